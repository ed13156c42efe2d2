/*
 * addTo places the marker on a JFreeChart XY plot for each axis it covers: axis 0 only the domain,
 * 1 only the range, and any other value both.
 */
package iu.ducret.MicrobeJ;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;

import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;

/**
 * A line at a value: axis 0 domain, 1 range, 2 both; style 1 dashed, else solid.
 */
public class PlotMarker implements Serializable {
	private final int axis, style;
	private final double value;
	private final Color color;
	private static final long serialVersionUID = 1L;

	public PlotMarker(int axis, int style, double value, Color color) {
		this.axis = axis;
		this.style = style;
		this.value = value;
		this.color = color;
	}

	public void addTo(XYPlot plot) {
		if (axis != 1)
			plot.addDomainMarker(getMarker());
		if (axis != 0)
			plot.addRangeMarker(getMarker());
	}

	/**
	 * A new marker is built on each call, so a marker on both axes puts two separate objects in
	 * the domain and range lists.
	 */
	private ValueMarker getMarker() {
		float[] dash = style == 1 ? new float[] { 4f, 4f } : null;
		return new ValueMarker(value, color, new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
	}
}
