package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Turns a button into a colour picker: the button shows a swatch of the colour and opens a
 * JColorChooser; each pick is sent to the listeners.
 */
public class ColorSelector implements ActionListener {
	private final JButton button;
	private Color color = Color.BLACK;
	private final ArrayList<ColorSelectorListener> listeners = new ArrayList<ColorSelectorListener>();

	public ColorSelector(JButton button) {
		this.button = button;
		setColor(color);
		button.addActionListener(this);
	}

	public void setColor(Color color) {
		this.color = color;
		button.setIcon(new Swatch(color, 14, 14));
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

}
