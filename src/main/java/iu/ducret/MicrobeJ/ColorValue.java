/*
 * A StringValue label paired with a Color, which the table renderer uses as the text colour of
 * unselected cells.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;

/**
 * A label drawn in its colour.
 */
public class ColorValue extends StringValue {

	public final Color color;
	private static final long serialVersionUID = 1L;

	public ColorValue(String text, Color color) {
		super(text);
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
