/*
 * Callback for each colour picked in a ColorSelector's dialog; cancelling the dialog sends
 * nothing.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;

public interface ColorSelectorListener {
	void selectColor(Color color);
}
