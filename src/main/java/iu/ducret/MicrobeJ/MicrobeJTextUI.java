/*
 * A text field look that adds nothing to Swing's basic text field UI.
 */
package iu.ducret.MicrobeJ;

import javax.swing.plaf.basic.BasicTextFieldUI;

public class MicrobeJTextUI extends BasicTextFieldUI {
}
