/*
 * Builds an XY chart in which each distinct X key of each series becomes one point, whose Y value
 * and interval come from a statistic over the data sharing that key. getChart first refreshes the
 * dataset through getDataset, then builds a chart only when none exists yet or multiChart is set.
 * With deviation display active, it assembles its own XYPlot around an error or deviation
 * renderer; otherwise it uses a line chart when "Line" is active, else a scatter plot. getDataset
 * also stores the summed item count through setCount.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.util.HashMap;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DeviationRenderer;
import org.jfree.chart.renderer.xy.XYErrorRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYIntervalSeries;
import org.jfree.data.xy.XYIntervalSeriesCollection;

public class ResultChart_XYStatPlot extends ResultChart_XYScatterPlot implements Serializable {

	public transient XYIntervalSeriesCollection dataset;

	public static String[] FIELDS = { "XYStat", "X axis", "Y axis", "", "Series", "Grid", "Criteria", "Legend", "Colors", "", "Stat", "", "", "Deviation" };
	public static String[] CHECKBOXES = { "Shape", "Line", "Continuous", "", "", "" };
	public static boolean[] CHECKBOXES_DEFAULT = { true, true, false, false, false, false };
	public static String ICON = "XYStat_icon";

	private static final long serialVersionUID = 1L;

	public ResultChart_XYStatPlot(Property parameters) {
		this(null, parameters);
	}

	public ResultChart_XYStatPlot(Result result, Property parameters) {
		super(result, parameters);
	}

	@Override
	public ResultChart duplicate() {
		return new ResultChart_XYStatPlot(result, parameters);
	}

	@Override
	public JFreeChart getChart(ResultData rd, Object action) {
		// In multiChart mode null forces a new collection, so charts built earlier keep their own
		// data; otherwise the held collection is cleared and refilled in place, so an already
		// built chart shows the new series without being rebuilt.
		dataset = getDataset(multiChart ? null : dataset, rd, action);
		if (chart == null || multiChart) {
			if (this.isDeviationActive()) {
				XYLineAndShapeRenderer renderer;
				// Mode 2 draws error bars without caps, mode 3 draws a shaded band, and every
				// other mode draws error bars with the renderer's default caps.
				switch (deviation) {
				case 2:
					renderer = new XYErrorRenderer();
					((XYErrorRenderer) renderer).setCapLength(0);
					break;
				case 3:
					renderer = new DeviationRenderer();
					break;
				default:
					renderer = new XYErrorRenderer();
					break;
				}
				chart = new JFreeChart(title, new XYPlot(dataset, new NumberAxis(getLabelXAxis()), new NumberAxis(getLabelYAxis()), renderer));
				ChartUtilities.applyCurrentTheme(chart);
				// Only this hand-built plot gets domain panning turned on here.
				chart.getXYPlot().setDomainPannable(true);
			} else if (this.isActive("Line"))
				chart = ChartFactory.createXYLineChart(title, getLabelXAxis(), getLabelYAxis(), dataset, orientation, true, true, false);
			else
				chart = ChartFactory.createScatterPlot(title, getLabelXAxis(), getLabelYAxis(), dataset, orientation, true, true, false);
		}
		return chart;
	}

	@Override
	public String getLabelXAxis() {
		return getLabelAxis(0);
	}

	@Override
	public String getLabelYAxis() {
		return getLabelAxis(1);
	}

	@Override
	public boolean isErrorActive() {
		return true;
	}

	public XYIntervalSeriesCollection getDataset(XYIntervalSeriesCollection dataset, ResultData rd, Object action) {
		if (dataset != null)
			dataset.removeAllSeries();
		else
			dataset = new XYIntervalSeriesCollection();
		// The count is reset before the null check, so a null rd leaves an empty dataset and a
		// count of 0.
		setCount(0);
		if (rd != null) {
			int stat = getStatMode();
			int countT = 0;
			// Computed once over the whole data and shared by every getItem call below; the third
			// argument is -1 when no X axis field is set, otherwise 0.
			HashMap vs = Geometry.getUniqueCount(stat, rd, xAxis.isEmpty() ? -1 : 0, action);
			for (Object series : rd.series()) {
				Object[] t = rd.getO(0, series, action);
				Object[] t2 = rd.getO(1, series, action);
				Object[] l = rd.getP(series, action);
				XYIntervalSeries intervalSeries = new XYIntervalSeries(rd.getSeriesHeading(series, t.length));
				// keyData[0] feeds the statistic and keyData[1] is attached to the item.
				for (Object key : ResultData.getUniqueObject(t)) {
					Object[][] keyData = ResultData.getSubDataObject(key, t, t2, l);
					double keyValue = Property.toDouble(key);
					StatItem statItem = Geometry.getItem(stat, keyData[0], key.toString(), vs);
					countT += (statItem.count);
					// X, its lower and its upper bound are all the key, so only Y has an interval;
					// key 3 with value 5 and bounds 4 and 6 gives point (3, 5) spanning 4 to 6 in
					// Y.
					XYObjectIntervalDataItem data = new XYObjectIntervalDataItem(keyValue, keyValue, keyValue, statItem.value, statItem.lowerValue, statItem.upperValue, keyData[1]);
					intervalSeries.add(data, true);
				}
				dataset.addSeries(intervalSeries);
			}
			setCount(countT);
		}
		return dataset;
	}

}
