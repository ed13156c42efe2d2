package iu.ducret.MicrobeJ;

import ij.ImagePlus;
import ij.gui.Plot;

import java.awt.Color;

/**
 * A profile against the relative position, with the threshold range as horizontal lines and the
 * position range as vertical lines.
 */
public class FeaturePlot extends Plot {
	private Object parent;

	public FeaturePlot(String title, String xLabel, String yLabel, double[] x, double[] y, DoublePolygon fit, Range threshold, Range position) {
		super(title, xLabel, yLabel);
		if (x == null) {
			x = new double[y.length];
			for (int i = 0; i < y.length; i++)
				x[i] = i / (double) y.length;
		}
		setLimits(0, 1, Double.NaN, Double.NaN);
		addPoints(x, y, Plot.LINE);
		setColor(Color.red);
		drawLine(0, threshold.min, 1, threshold.min);
		drawLine(0, threshold.max, 1, threshold.max);
		setColor(Color.blue);
		drawNormalizedLine(position.min, 0, position.min, 1);
		drawNormalizedLine(position.max, 0, position.max, 1);
	}

	/**
	 * The cell the profile belongs to, named in the window title.
	 */
	public void setParent(Object parent) {
		this.parent = parent;
	}

	@Override
	public ImagePlus getImagePlus() {
		ImagePlus imp = super.getImagePlus();
		if (parent != null)
			imp.setTitle(getTitle() + " - " + parent);
		return imp;
	}
}
