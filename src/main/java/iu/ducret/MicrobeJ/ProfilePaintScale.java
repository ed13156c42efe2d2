package iu.ducret.MicrobeJ;

import ij.plugin.LutLoader;

import java.awt.Color;
import java.awt.Paint;
import java.awt.image.IndexColorModel;
import java.io.Serializable;

import org.jfree.chart.renderer.PaintScale;

/**
 * Colours of an ImageJ LUT over [lower, upper] in bin steps, normal or inverted. The background
 * value is drawn in the background colour unless included: the default colour (background mode
 * 0) or the LUT's colour for that value (mode 1).
 */
public class ProfilePaintScale implements PaintScale, Serializable {
	public static final String[] LUT_BACKGROUND_MODE = { "default", "lut" };
	private String lut = "Fire";
	private int bin = 256, lutMode, backgroundMode;
	private boolean backgroundIncluded;
	private double lower = 0, upper = 1, backgroundValue = Double.NaN;
	private Color defaultBackgroundColor = Color.WHITE;
	private transient Color[] colors;
	/** The axis told of each change, so the charts showing it redraw. */
	ScaleAxis axis;
	private static final long serialVersionUID = 1L;

	public void setBounds(double lower, double upper) {
		this.lower = lower;
		this.upper = upper;
	}

	public double getLowerBound() {
		return lower;
	}

	public double getUpperBound() {
		return upper;
	}

	public Paint getPaint(double value) {
		if (!backgroundIncluded && value == backgroundValue)
			return getBackgroundPaint();
		return getColor(value);
	}

	/**
	 * The LUT colour of the bin of the value; values out of the bounds take the end colours, NaN
	 * the first.
	 */
	private Color getColor(double value) {
		if (colors == null) {
			IndexColorModel cm = LutLoader.getLut(lut);
			colors = new Color[cm.getMapSize()];
			for (int i = 0; i < colors.length; i++)
				colors[i] = new Color(cm.getRGB(i));
		}
		int b = Math.min(Math.max((int) Math.floor((value - lower) / (upper - lower) * bin), 0), bin - 1);
		double t = bin > 1 ? b / (bin - 1.0) : 0;
		int i = (int) Math.round((lutMode == 1 ? 1 - t : t) * (colors.length - 1));
		return colors[i];
	}

	private void changed() {
		if (axis != null)
			axis.changed();
	}

	public String getLut() {
		return lut;
	}

	public void setLut(String lut) {
		this.lut = lut;
		colors = null;
		changed();
	}

	public int getBin() {
		return bin;
	}

	public void setBin(int bin) {
		this.bin = bin;
		changed();
	}

	public int getBackgroundMode() {
		return backgroundMode;
	}

	public void setBackgroundMode(int mode) {
		backgroundMode = mode;
		changed();
	}

	/**
	 * 0 normal, 1 inverted.
	 */
	public int getLutMode() {
		return lutMode;
	}

	public void setLutMode(int mode) {
		lutMode = mode;
		changed();
	}

	public boolean isBackgroundIncluded() {
		return backgroundIncluded;
	}

	public void setBackgroundIncluded(boolean included) {
		backgroundIncluded = included;
		changed();
	}

	public void setBackgroundValue(double value) {
		backgroundValue = value;
		changed();
	}

	public void setDefaultBackgroundColor(Color color) {
		defaultBackgroundColor = color;
		changed();
	}

	public Paint getBackgroundPaint() {
		return backgroundMode == 0 ? defaultBackgroundColor : getColor(backgroundValue);
	}
}
