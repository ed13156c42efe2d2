/*
 * Builds an XY chart whose points also carry a Z value that a colour scale turns into paint. The
 * constructor sets up the scale axis with the LUT chosen in the parameters and the default
 * background mode. getChart fills an XYScaleSeriesCollection with one XYPolygonSeries per series
 * and sets the scale's bounds to the range of the Z values that are not NaN. When the scale axis
 * is active, its colour bar is added as a subtitle and the plot takes the scale's background
 * paint. In this class, getLabelScaleAxis, getDefaultBackgroundMode and isUniformActive fix the Z
 * label, the background mode and the axis ranging.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.util.ArrayList;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;

/**
 * Y against X, each point coloured by its Z value through the scale axis sAxis, whose colour
 * bar is drawn beside the plot.
 */
public class ResultChart_XYScalePlot extends ResultChart implements Serializable {
	public static String[] FIELDS = { "XYScale", "X axis", "Y axis", "Z axis", "Series", "Grid", "Criteria", "Legend", "", "Lut" };
	public static String[] CHECKBOXES = { "Shape", "Line" };
	public static boolean[] CHECKBOXES_DEFAULT = { true, false };
	public static String ICON = "XYScale_icon";
	public ScaleAxis sAxis;
	public transient XYScaleSeriesCollection xyScaleDataset;
	private static final long serialVersionUID = 1L;

	public ResultChart_XYScalePlot(Result result, Property parameters) {
		super(result, parameters);
		sAxis = new ScaleAxis(getLabelScaleAxis());
		// The LUT parameter is an index into getLutTitle(); the default 0 picks the first title.
		sAxis.getPaintScale().setLut(getLutTitle()[parameters.getI("LUT", 0)]);
		sAxis.getPaintScale().setBackgroundMode(getDefaultBackgroundMode());
	}

	public ResultChart duplicate() {
		return new ResultChart_XYScalePlot(result, parameters);
	}

	public JFreeChart getChart(ResultData rd, Object handle) {
		// With multiChart, a new dataset is built on every call. Otherwise the previous
		// xyScaleDataset, if there is one, is emptied and refilled, so successive charts share the
		// same object.
		xyScaleDataset = getDataset(multiChart ? null : xyScaleDataset, rd, handle);
		NumberAxis x = new NumberAxis(getLabelXAxis()), y = new NumberAxis(getLabelYAxis());
		// Both axes fit the data without being stretched to include zero.
		x.setAutoRangeIncludesZero(false);
		y.setAutoRangeIncludesZero(false);
		// Besides the line and shape switches, the renderer is handed the dataset itself.
		XYPlot plot = new XYPlot(xyScaleDataset, x, y, new XYZShapeRenderer(isActive("Line"), isActive("Shape"), xyScaleDataset));
		plot.setOrientation(orientation);
		chart = new JFreeChart(title, plot);
		ChartUtilities.applyCurrentTheme(chart);
		if (sAxis.isActive()) {
			chart.addSubtitle(sAxis.getLegend());
			plot.setBackgroundPaint(sAxis.getPaintScale().getBackgroundPaint());
		}
		return chart;
	}

	public XYScaleSeriesCollection getDataset() {
		return new XYScaleSeriesCollection(sAxis);
	}

	/**
	 * One series per SERIES value; the scale's bounds are those of the z values.
	 */
	public XYScaleSeriesCollection getDataset(XYScaleSeriesCollection dataset, ResultData data, Object handle) {
		// A reused dataset has its series cleared first, so old points never mix with the new
		// ones.
		if (dataset != null)
			dataset.removeAllSeries();
		else
			dataset = getDataset();
		// Reset first so that a null ResultData leaves the count at 0.
		setCount(0);
		if (data != null) {
			double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
			int n = 0;
			for (Object s : data.series()) {
				Object[] x = data.getO(0, s, handle), y = data.getO(1, s, handle), z = data.getO(2, s, handle);
				Object[] rows = data.getP(s, handle);
				XYPolygonSeries series = new XYPolygonSeries(data.getSeriesHeading(s, x.length), false);
				for (int i = 0; i < x.length; i++) {
					// x, y, z and rows come from the same series and handle, so index i is one
					// row, and each point keeps its row object.
					FloatObjectPoint point = new FloatObjectPoint(Property.toFloat(x[i]), Property.toFloat(y[i]), Property.toFloat(z[i]), rows[i]);
					series.add(point.getItem());
					// Points with a NaN z are still plotted but do not widen the scale's bounds: z
					// values 2, NaN and 8 give bounds 2 and 8.
					if (!Double.isNaN(point.z)) {
						min = Math.min(min, point.z);
						max = Math.max(max, point.z);
					}
				}
				// The count takes every row of the series, including rows with NaN coordinates.
				n += x.length;
				dataset.addSeries(series);
			}
			dataset.setBounds(min, max);
			setCount(n);
		}
		return dataset;
	}

	/**
	 * The polygons of the dataset's series.
	 */
	public DoublePolygon[] getPolygons(XYScaleSeriesCollection dataset) {
		ArrayList<DoublePolygon> polygons = new ArrayList<DoublePolygon>();
		for (Object series : dataset.getSeries())
			polygons.addAll(((XYPolygonSeries) series).getPolygons());
		return polygons.toArray(new DoublePolygon[0]);
	}

	/**
	 * Sets the ranges of both axes; when isUniformActive() both take the larger span, each about
	 * its own centre.
	 */
	public void setRangeDataset(XYPlot plot, Range x, Range y) {
		// Example with x from 0 to 10 and y from 0 to 4: uniform ranging gives a span of 10, so x
		// stays 0 to 10 and y becomes -3 to 7 around its centre 2. Otherwise each axis keeps its
		// own span.
		double span = Math.max(x.max - x.min, y.max - y.min);
		double sx = isUniformActive() ? span : x.max - x.min, sy = isUniformActive() ? span : y.max - y.min;
		plot.getDomainAxis().setRange((x.min + x.max - sx) / 2, (x.min + x.max + sx) / 2);
		plot.getRangeAxis().setRange((y.min + y.max - sy) / 2, (y.min + y.max + sy) / 2);
	}

	/**
	 * Always false here, so setRangeDataset sets each axis to its own data range.
	 */
	public boolean isUniformActive() {
		return false;
	}

	public String getLabelScaleAxis() {
		return getLabelAxis(2);
	}

	/**
	 * The paint scale's background mode: 0 the default colour, 1 the LUT's.
	 */
	public int getDefaultBackgroundMode() {
		return 0;
	}

	public ScaleAxis getScaleAxis() {
		// Callers get null rather than an inactive axis.
		return sAxis.isActive() ? sAxis : null;
	}
}
