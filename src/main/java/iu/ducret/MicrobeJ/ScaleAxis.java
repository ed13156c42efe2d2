package iu.ducret.MicrobeJ;

import java.util.Arrays;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;

/**
 * The colour scale of a chart: its range sets the bounds of its paint scale, so the colours
 * follow the range typed or slid in the axis editor. The raw bounds are those of the data.
 */
public class ScaleAxis extends NumberAxis {
	public static final String[] AXIS_LOCATION_NAME = { "right", "bottom", "left", "top" };
	private static final RectangleEdge[] EDGES = { RectangleEdge.RIGHT, RectangleEdge.BOTTOM, RectangleEdge.LEFT, RectangleEdge.TOP };
	private final ProfilePaintScale paintScale = new ProfilePaintScale();
	private boolean active = true;
	private double rawLower = 0, rawUpper = 1;
	private int legendLocation;
	private transient PaintScaleLegend legend;
	private static final long serialVersionUID = 1L;

	public ScaleAxis(String label) {
		super(label);
		paintScale.axis = this;
	}

	/**
	 * The edge of a location name of AXIS_LOCATION_NAME, null for any other name.
	 */
	public static RectangleEdge getEdge(String location) {
		int i = Arrays.asList(AXIS_LOCATION_NAME).indexOf(location);
		return i >= 0 ? EDGES[i] : null;
	}

	@Override
	public void setRange(Range range, boolean turnOffAutoRange, boolean notify) {
		paintScale.setBounds(range.getLowerBound(), range.getUpperBound());
		super.setRange(range, turnOffAutoRange, notify);
	}

	void changed() {
		fireChangeEvent();
	}

	/**
	 * The bounds of the data; the range is set to them.
	 */
	void setRawBounds(double min, double max) {
		rawLower = min;
		rawUpper = max;
		if (max > min)
			setRange(min, max);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public ProfilePaintScale getPaintScale() {
		return paintScale;
	}

	/**
	 * The colour bar of this scale, drawn at the legend location.
	 */
	public PaintScaleLegend getLegend() {
		if (legend == null) {
			legend = new PaintScaleLegend(paintScale, this);
			legend.setPosition(EDGES[legendLocation]);
		}
		return legend;
	}

	public boolean isScaleInteger() {
		return rawLower == Math.rint(rawLower) && rawUpper == Math.rint(rawUpper);
	}

	public double getRawLowerBound() {
		return rawLower;
	}

	public double getRawUpperBound() {
		return rawUpper;
	}

	public int getLegendLocation() {
		return legendLocation;
	}

	public void setLegendLocation(int location) {
		legendLocation = location;
		if (legend != null)
			legend.setPosition(EDGES[location]);
	}
}
