package iu.ducret.MicrobeJ;

import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Series of FloatObjectPoint items, z being the z of each point (NaN for other items), coloured
 * through a scale axis.
 */
public class XYScaleSeriesCollection extends XYSeriesCollection {
	private final ScaleAxis axis;
	private static final long serialVersionUID = 1L;

	public XYScaleSeriesCollection(ScaleAxis axis) {
		this.axis = axis;
	}

	public ScaleAxis getScaleAxis() {
		return axis;
	}

	public double getZValue(int series, int item) {
		XYDataItem d = getSeries(series).getDataItem(item);
		return d instanceof FloatObjectPoint.Item ? ((FloatObjectPoint.Item) d).point.z : Double.NaN;
	}

	/**
	 * The bounds of the z values: the raw bounds and the range of the scale axis.
	 */
	public void setBounds(double min, double max) {
		axis.setRawBounds(min, max);
	}
}
