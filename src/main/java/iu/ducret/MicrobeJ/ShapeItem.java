/*
 * Wraps a ContourShape in a JFreeChart box-and-whisker item, so a box renderer can read the usual
 * statistics and also get the shape's cell and error polygons for a given mode.
 */
package iu.ducret.MicrobeJ;

import java.util.List;

import org.jfree.data.statistics.BoxAndWhiskerItem;

/**
 * A box whose statistics come from a (statistic) contour shape, drawn as that shape.
 */
public class ShapeItem extends BoxAndWhiskerItem {
	private final ContourShape shape;
	private static final long serialVersionUID = 1L;

	public ShapeItem(ContourShape shape, double mean, double median, double q1, double q3, double min, double max, double minRegularValue, double maxRegularValue, List outliers) {
		// The superclass takes the regular range before the outlier bounds, so min and max become
		// its minimum and maximum outlier values.
		super(mean, median, q1, q3, minRegularValue, maxRegularValue, min, max, outliers);
		this.shape = shape;
	}

	public DoublePolygon getErrorPolygon(int mode) {
		return shape.getErrorPolygon(mode);
	}

	public DoublePolygon getPolygon(int mode) {
		return shape.getCellPolygon(mode);
	}
}
