/*
 * A button look that adds nothing to Swing's basic button UI.
 */
package iu.ducret.MicrobeJ;

import javax.swing.plaf.basic.BasicButtonUI;

public class MicrobeJButtonUI extends BasicButtonUI {
}
