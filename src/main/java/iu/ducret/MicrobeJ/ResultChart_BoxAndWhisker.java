/*
 * Builds a box-and-whisker category chart from a ResultData. For each series it splits the Y
 * values by their distinct Z value and turns each group into a box built from its numeric values.
 * The box is added under the series label, with the Z value as its category. The renderer's mean,
 * median and fill switches follow the check boxes of the same names. The count set on the chart is
 * the number of values placed in categories.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.util.ArrayList;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.statistics.BoxAndWhiskerCalculator;
import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;

/**
 * Y per category (the Z heading), one box per series in each category.
 */
public class ResultChart_BoxAndWhisker extends ResultChart implements Serializable {
	public static String[] FIELDS = { "BoxPlot", "", "Y axis", "Categories", "Series", "Grid", "Criteria", "Legend", "Colors" };
	public static String[] CHECKBOXES = { "Mean", "Median", "Filled" };
	public static boolean[] CHECKBOXES_DEFAULT = { true, true, true };
	public static String ICON = "BoxPlot_icon";
	private static final long serialVersionUID = 1L;

	public ResultChart_BoxAndWhisker(Result result, Property parameters) {
		super(result, parameters);
	}

	public ResultChart duplicate() {
		return new ResultChart_BoxAndWhisker(result, parameters);
	}

	public JFreeChart getChart(ResultData rd, Object handle) {
		DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
		int n = 0;
		if (rd != null) {
			for (Object s : rd.series()) {
				// z, y and rows are read with the same series and handle, so index i in each array
				// refers to the same row; getSubDataObject relies on that pairing.
				Object[] z = rd.getO(2, s, handle);
				Object[] y = rd.getO(1, s, handle);
				Object[] rows = rd.getP(s, handle);
				// The n in the label is y.length, so it counts every kept row of the series,
				// including rows whose null Z puts them in no category.
				String label = rd.getSeriesHeading(s, y.length);
				// Categories have no null and are sorted by ResultData.ORDER: z values {2, "a", 1,
				// 2} give the categories 1, 2 and "a", in that order.
				for (Object key : ResultData.getUniqueObject(z)) {
					Object[][] bin = ResultData.getSubDataObject(key, z, y, rows);
					// The series label is the row key and the Z text is the column key, so each
					// category shows one box per series.
					dataset.add(getItem(bin[0], new ResultBin(key, bin[1])), label, Property.toString(key, 3));
					// Counts the values of the category before NaN filtering, so a Y that is not a
					// number still adds to the total.
					n += bin[0].length;
				}
			}
		}
		setCount(n);
		CategoryPlot plot = new CategoryPlot(dataset, new CategoryAxis(getLabelXAxis()), new NumberAxis(getLabelYAxis()), getRenderer());
		plot.setOrientation(orientation);
		chart = new JFreeChart(title, plot);
		ChartUtilities.applyCurrentTheme(chart);
		return chart;
	}

	/**
	 * The box of the numeric values of a category.
	 */
	public BoxAndWhiskerItem getItem(Object[] series, ResultBin datum) {
		ArrayList<Double> values = new ArrayList<Double>();
		for (Object o : series)
			if (!Double.isNaN(Property.toDouble(o)))
				values.add(Property.toDouble(o));
		return BoxAndWhiskerCalculator.calculateBoxAndWhiskerStatistics(values);
	}

	public CategoryItemRenderer getRenderer() {
		BoxAndWhiskerRenderer renderer = new BoxAndWhiskerRenderer();
		renderer.setMeanVisible(isActive("Mean"));
		renderer.setMedianVisible(isActive("Median"));
		renderer.setFillBox(isActive("Filled"));
		return renderer;
	}

	public String getLabelXAxis() {
		return getLabelAxis(2);
	}
}
