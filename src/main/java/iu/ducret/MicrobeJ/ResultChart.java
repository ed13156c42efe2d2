/*
 * Builds JFreeChart charts from a Result according to a Property of parameters whose keys are
 * listed in KEYS. getChart picks the subclass named ResultChart_ plus the CHART parameter and
 * calls its (Result, Property) constructor. The constructor reads the axes, series, groups and
 * filter headings, and getResultData passes them to the result's model. getCharts then asks the
 * subclass for one chart per group value, or a single chart, and gives each the shared legend,
 * colour and marker styling. The checkbox, choice and category lookups read static fields of the
 * subclasses by reflection.
 */
package iu.ducret.MicrobeJ;

import ij.IJ;

import java.awt.Paint;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.ui.RectangleEdge;

/**
 * A chart of a result, built from its parameters (keys of KEYS). Each chart class keeps its own
 * static FIELDS, CHECKBOXES, CHECKBOXES_DEFAULT, ICON and CATEGORY, read by reflection.
 */
public abstract class ResultChart implements Serializable {
	/**
	 * The index of a key here is the field number that getChoices takes; index 11 has no key and
	 * no choices.
	 */
	public static final String[] KEYS = { "CHART", "X_AXIS", "Y_AXIS", "Z_AXIS", "SERIES", "GROUPS", "FILTER", "LEGEND", "COLORS", "LUT", "STAT", "", "SHAPE", "DEVIATION" };
	public static final String[] TICK_LABEL_ORIENTATION_NAME = { "+90\u00b0", "+45\u00b0", "Standard", "-45\u00b0", "-90\u00b0" };
	private static final CategoryLabelPositions[] TICK_LABEL_ORIENTATION = { CategoryLabelPositions.UP_90, CategoryLabelPositions.UP_45, CategoryLabelPositions.STANDARD, CategoryLabelPositions.DOWN_45, CategoryLabelPositions.DOWN_90 };
	/**
	 * The chart ids that getChartIds can list, in this order.
	 */
	private static final String[] CHART_IDS = { "XYScatterPlot", "XYStatPlot", "BoxAndWhisker", "XYScalePlot", "ShapeBoxPlot", "XYCellPolarPlot", "XYCellDensityPlot", "XYCellHeatMapPlot" };
	/** Legend positions (ScaleAxis.AXIS_LOCATION_NAME names) or none. */
	private static final String[] LEGEND_NAME = { "bottom", "right", "left", "top", "none" };
	/** Only "single" differs: one series (SERIES ignored) and its contour drawn once. */
	private static final String[] SHAPE_NAME = { "default", "series", "single" };
	private static final String[] DEVIATION_NAME = { "none", "bars", "bars without caps", "band" };
	private static final String[] BUILT_IN_LUTS = { "Fire", "Grays", "Ice", "Spectrum", "3-3-2 RGB", "Red", "Green", "Blue", "Cyan", "Magenta", "Yellow", "Red/Green" };
	/**
	 * Subclasses hide these with their own; getStatic reads them from the subclass, falling back
	 * to these inherited values.
	 */
	public static String[] FIELDS = {};
	public static String[] CHECKBOXES = {};
	public static boolean[] CHECKBOXES_DEFAULT = {};
	public static String ICON = "default";
	public static final int CATEGORY = 0;
	public Result result;
	public Property parameters;
	public transient ResultModel resultModel;
	public transient JFreeChart chart;
	public String title;
	public PlotOrientation orientation;
	public boolean multiChart;
	public String xAxis, yAxis, zAxis, series, groups, filter;
	public int deviation, shape;
	/**
	 * Filled in by the subclass and summed over the grouped charts by getCharts; shown as "n =" in
	 * the chart window.
	 */
	private int count;
	private final ArrayList<PlotMarker> markers = new ArrayList<PlotMarker>();
	private static final long serialVersionUID = 1L;

	protected ResultChart(Result result, Property parameters) {
		this.result = result;
		this.parameters = parameters;
		resultModel = result != null ? result.getModel() : null;
		// An unnamed parameter set gives a null title, so the display uses the chart id instead.
		title = parameters.getName().isEmpty() ? null : parameters.getName();
		// An ORIENTATION of 1 gives a horizontal plot; any other value gives a vertical one, and
		// an absent key uses the subclass default.
		orientation = parameters.getI("ORIENTATION", getDefaultAxisMode()) == 1 ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL;
		xAxis = parameters.getS("X_AXIS", "");
		yAxis = parameters.getS("Y_AXIS", "");
		zAxis = parameters.getS("Z_AXIS", "");
		series = parameters.getS("SERIES", "");
		groups = parameters.getS("GROUPS", "");
		filter = parameters.getS("FILTER", "");
		// A GROUPS heading splits the data into one chart per group value.
		multiChart = !groups.isEmpty();
		deviation = parameters.getI("DEVIATION", 0);
		shape = parameters.getI("SHAPE", 0);
	}

	/**
	 * The chart whose id (class name less "ResultChart_") is the CHART parameter.
	 */
	public static ResultChart getChart(Result result, Property parameters) {
		String id = parameters.getS("CHART", "");
		try {
			// With CHART "XYScatterPlot" this instantiates ResultChart_XYScatterPlot in the same
			// package.
			return (ResultChart) getChartClass(id).getConstructor(Result.class, Property.class).newInstance(result, parameters);
		} catch (ReflectiveOperationException e) {
			// An unknown id or a failing constructor both end here; a constructor's own exception
			// is passed on as the cause instead of its reflective wrapper.
			throw new IllegalArgumentException("Chart " + id, e.getCause() != null ? e.getCause() : e);
		}
	}

	private static Class<?> getChartClass(String id) throws ClassNotFoundException {
		return Class.forName(ResultChart.class.getName() + "_" + id);
	}

	public static String[] getChartIds(int category) {
		ArrayList<String> ids = new ArrayList<String>();
		for (String id : CHART_IDS)
			if (Integer.valueOf(category).equals(getStatic(id, "CATEGORY")))
				ids.add(id);
		return ids.toArray(new String[0]);
	}

	/**
	 * A public static field of the chart class (inherited ones count), null when there is none.
	 */
	public static Object getStatic(String id, String field) {
		try {
			// getField also finds public fields inherited from ResultChart, so a subclass without
			// its own CATEGORY reports 0.
			return getChartClass(id).getField(field).get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public static String[] getChoices(int field) {
		switch (field) {
		case 7:
			return LEGEND_NAME;
		case 8:
			ArrayList<String> colors = new ArrayList<String>(Arrays.asList(getLutTitle()));
			// "default" sits at 0, so a COLORS value k above 0 stands for the LUT at k - 1, as
			// setStyle reads it.
			colors.add(0, "default");
			return colors.toArray(new String[0]);
		case 9:
			return getLutTitle();
		case 10:
			return Heading.STATISTIC_NAME;
		case 12:
			return SHAPE_NAME;
		case 13:
			return DEVIATION_NAME;
		default:
			return new String[0];
		}
	}

	public Result getResult() {
		return result;
	}

	public Property getParameters() {
		return parameters;
	}

	public abstract ResultChart duplicate();

	public abstract JFreeChart getChart(ResultData rd, Object handle);

	public ResultData getResultData() {
		return resultModel != null ? resultModel.getResultData(xAxis, yAxis, zAxis, series, groups, filter) : null;
	}

	/**
	 * One chart per group value when multiChart, else one; the count is summed over them.
	 */
	public JFreeChart[] getCharts() {
		ResultData rd = getResultData();
		// Without data there are no group values, so a single chart is built with a null handle.
		Object[] values = multiChart && rd != null ? rd.getGroups() : null;
		JFreeChart[] charts = new JFreeChart[values != null ? values.length : 1];
		int n = 0;
		for (int i = 0; i < charts.length; i++) {
			charts[i] = getChart(rd, values != null ? rd.getHandle(values[i]) : null);
			// The subclass sets the count while building each chart; the total is stored after the
			// loop.
			n += getCount();
			if (values != null)
				charts[i].setTitle(getLabelAxis(groups) + ": " + Property.toString(values[i], 3));
			setStyle(charts[i]);
		}
		setCount(n);
		return charts;
	}

	/**
	 * Applies the LEGEND and COLORS choices and the markers.
	 */
	private void setStyle(JFreeChart chart) {
		// LEGEND indexes LEGEND_NAME; an edge of null removes the legend.
		RectangleEdge edge = ScaleAxis.getEdge(LEGEND_NAME[parameters.getI("LEGEND", 0)]);
		if (chart.getLegend() != null) {
			if (edge == null)
				chart.removeLegend();
			else
				chart.getLegend().setPosition(edge);
		}
		Plot plot = chart.getPlot();
		int colors = parameters.getI("COLORS", 0);
		AbstractRenderer renderer = (AbstractRenderer) (plot instanceof XYPlot ? ((XYPlot) plot).getRenderer() : ((CategoryPlot) plot).getRenderer());
		// XY plots colour series and category plots colour dataset rows; both are counted here.
		int n = plot instanceof XYPlot ? ((XYPlot) plot).getDataset().getSeriesCount() : ((CategoryPlot) plot).getDataset().getRowCount();
		ProfilePaintScale scale = null;
		if (colors > 0) {
			scale = new ProfilePaintScale();
			scale.setLut(getLutTitle()[colors - 1]);
			// Spreads the series across the LUT, so three series take the colours at positions 0,
			// 1 and 2.
			scale.setBounds(0, n - 1);
		}
		// A deviation band is filled in its series' colour.
		for (int i = 0; i < n; i++) {
			// Without a LUT the renderer's own colour is set explicitly so that the fill matches
			// it.
			Paint paint = scale != null ? scale.getPaint(i) : renderer.lookupSeriesPaint(i);
			renderer.setSeriesPaint(i, paint);
			renderer.setSeriesFillPaint(i, paint);
		}
		if (plot instanceof XYPlot) {
			XYPlot xy = (XYPlot) plot;
			// Markers are cleared first so that styling a chart again does not add them twice.
			xy.clearDomainMarkers();
			xy.clearRangeMarkers();
			for (PlotMarker marker : markers)
				marker.addTo(xy);
		}
	}

	public boolean isActive(String checkbox) {
		// An explicit parameter wins over the class default.
		if (parameters.contains(checkbox))
			return parameters.getB(checkbox, false);
		// CHECKBOXES and CHECKBOXES_DEFAULT are parallel: a name's default sits at the same index;
		// an unlisted name gives false.
		String[] names = (String[]) getStatic(getId(), "CHECKBOXES");
		boolean[] defaults = (boolean[]) getStatic(getId(), "CHECKBOXES_DEFAULT");
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(checkbox))
				return defaults[i];
		return false;
	}

	private String getId() {
		// Drops the ResultChart prefix and the underscore, so ResultChart_BoxAndWhisker gives
		// "BoxAndWhisker".
		return getClass().getName().substring(ResultChart.class.getName().length() + 1);
	}

	/**
	 * The label of the axis heading: 0 x, 1 y, 2 z.
	 */
	public String getLabelAxis(int i) {
		return getLabelAxis(i == 0 ? xAxis : i == 1 ? yAxis : zAxis);
	}

	private static String getLabelAxis(String heading) {
		return new Heading(heading).getLabel();
	}

	public String getLabelXAxis() {
		return getLabelAxis(0);
	}

	public String getLabelYAxis() {
		return getLabelAxis(1);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	/**
	 * The STAT choice as a statistic code (Heading.STATISTIC_NAME index + 1); 1, the mean, by
	 * default.
	 */
	public int getStatMode() {
		// A STAT choice of 0 gives code 1, so an absent key means the first statistic.
		return parameters.getI("STAT", 0) + 1;
	}

	public boolean isDeviationActive() {
		return deviation > 0;
	}

	public boolean isErrorActive() {
		return false;
	}

	public void addMarker(PlotMarker marker) {
		markers.add(marker);
	}

	/**
	 * 0 vertical, 1 horizontal.
	 */
	public int getDefaultAxisMode() {
		return 0;
	}

	public ScaleAxis getScaleAxis() {
		return null;
	}

	public static CategoryLabelPositions getTickLabelOrientation(int index) {
		return TICK_LABEL_ORIENTATION[index];
	}

	public static int getTickLabelOrientationIndex(CategoryLabelPositions positions) {
		int i = Arrays.asList(TICK_LABEL_ORIENTATION).indexOf(positions);
		// A position set not in the table maps to 2, "Standard".
		return i >= 0 ? i : 2;
	}

	/**
	 * ImageJ's built-in LUTs, then those of its luts folder.
	 */
	public static String[] getLutTitle() {
		ArrayList<String> luts = new ArrayList<String>(Arrays.asList(BUILT_IN_LUTS));
		// LUTs that duplicate a built-in name are listed only once.
		for (String lut : IJ.getLuts())
			if (!luts.contains(lut))
				luts.add(lut);
		return luts.toArray(new String[0]);
	}
}
