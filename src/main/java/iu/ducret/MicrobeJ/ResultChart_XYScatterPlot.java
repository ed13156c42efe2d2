/*
 * Builds an XY scatter chart with one XYSeries per series of the ResultData, keeping only rows
 * whose X and Y both convert to numbers. The count set on the chart is the number of plotted
 * points. The Line and Shape check boxes choose how the renderer draws them.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Y against X, one series per SERIES value, drawn as points and/or lines.
 */
public class ResultChart_XYScatterPlot extends ResultChart implements Serializable {
	public static String[] FIELDS = { "XYScatter", "X axis", "Y axis", "", "Series", "Grid", "Criteria", "Legend", "Colors" };
	public static String[] CHECKBOXES = { "Shape", "Line" };
	public static boolean[] CHECKBOXES_DEFAULT = { true, false };
	public static String ICON = "XYScatter_icon";
	private static final long serialVersionUID = 1L;

	public ResultChart_XYScatterPlot(Result result, Property parameters) {
		super(result, parameters);
	}

	public ResultChart duplicate() {
		return new ResultChart_XYScatterPlot(result, parameters);
	}

	/**
	 * Rows whose x or y is not a number are left out.
	 */
	public JFreeChart getChart(ResultData rd, Object handle) {
		XYSeriesCollection dataset = new XYSeriesCollection();
		int n = 0;
		if (rd != null) {
			for (Object s : rd.series()) {
				Object[] x = rd.getO(0, s, handle);
				Object[] y = rd.getO(1, s, handle);
				// autoSort false keeps the points in row order, which decides the path when lines
				// join them; duplicate X values are allowed. The n in the heading counts all kept
				// rows, before NaN filtering.
				XYSeries series = new XYSeries(rd.getSeriesHeading(s, x.length), false, true);
				for (int i = 0; i < x.length; i++) {
					double a = Property.toDouble(x[i]), b = Property.toDouble(y[i]);
					if (!Double.isNaN(a) && !Double.isNaN(b))
						series.add(a, b);
				}
				// Only points actually added are counted, unlike the n shown in the heading.
				n += series.getItemCount();
				dataset.addSeries(series);
			}
		}
		setCount(n);
		// The factory is asked for a legend and tooltips but no URLs. Its renderer is then
		// replaced by one that follows the Line and Shape check boxes.
		chart = ChartFactory.createScatterPlot(title, getLabelXAxis(), getLabelYAxis(), dataset, orientation, true, true, false);
		chart.getXYPlot().setRenderer(new XYLineAndShapeRenderer(isActive("Line"), isActive("Shape")));
		return chart;
	}
}
