/*
 * A combo box look that adds nothing to Swing's basic combo box UI.
 */
package iu.ducret.MicrobeJ;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class MicrobeJComboBoxUI extends BasicComboBoxUI {
}
