package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A colour swatch with a grey border: a Color in the table, the colour of a ColorSelector.
 */
class Swatch implements Icon {

	private final Color color;
	private final int width, height;

	Swatch(Color color, int width, int height) {
		this.color = color;
		this.width = width;
		this.height = height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(color);
		g.fillRect(x, y, width, height);
		g.setColor(Color.GRAY);
		g.drawRect(x, y, width - 1, height - 1);
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}
}
