package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Turns a button into a colour picker: the button shows a swatch of the colour and opens a
 * JColorChooser; each pick is sent to the listeners.
 */
public class ColorSelector implements Icon, ActionListener {
	private final JButton button;
	private Color color = Color.BLACK;
	private final ArrayList<ColorSelectorListener> listeners = new ArrayList<ColorSelectorListener>();

	public ColorSelector(JButton button) {
		this.button = button;
		button.setIcon(this);
		button.addActionListener(this);
	}

	public void setColor(Color color) {
		this.color = color;
		button.repaint();
	}

	public Color getColor() {
		return color;
	}

	/**
	 * False for a fully transparent colour.
	 */
	public boolean isActive() {
		return color.getAlpha() > 0;
	}

	public void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}

	public void addColorSelectorListener(ColorSelectorListener listener) {
		listeners.add(listener);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Color c = JColorChooser.showDialog(button, "Color", color);
		if (c != null) {
			setColor(c);
			for (ColorSelectorListener l : listeners)
				l.selectColor(c);
		}
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(color);
		g.fillRect(x, y, 13, 13);
		g.setColor(Color.GRAY);
		g.drawRect(x, y, 13, 13);
	}

	@Override
	public int getIconWidth() {
		return 14;
	}

	@Override
	public int getIconHeight() {
		return 14;
	}
}
