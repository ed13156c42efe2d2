/*
 * A check box look that adds nothing to Swing's basic check box UI.
 */
package iu.ducret.MicrobeJ;

import javax.swing.plaf.basic.BasicCheckBoxUI;

public class MicrobeJCheckBoxUI extends BasicCheckBoxUI {
}
