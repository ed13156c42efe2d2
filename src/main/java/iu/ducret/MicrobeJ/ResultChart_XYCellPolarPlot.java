/*
 * Plots measurements at polar cell coordinates around one mean cell contour. getDataset gathers
 * the shape of every PolarCoordinateValue across all series and averages them into a single
 * ContourShape. It then maps each series' values onto that contour as points and attaches the
 * contour polygon. getChart replaces the renderer according to the feature given at construction
 * and sets both axis ranges symmetric about zero from the polygons. Subclasses differ only by
 * feature, scale-axis state and option lists.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.ui.Layer;

public class ResultChart_XYCellPolarPlot extends ResultChart_XYScalePlot implements Serializable {

	public static String[] FIELDS = { "XYPolarCell", "Polar Coord", "", "", "Series", "Grid", "Criteria", "Legend", "Colors", "", "", "", "Shape" };
	public static String[] CHECKBOXES = { "Shape", "Line", "Straighten", "", "" };
	public static boolean[] CHECKBOXES_DEFAULT = { true, false, true, false, false };
	public static String ICON = "XYPolarCell_icon";
	public final static int CATEGORY = 1;
	
	/**
	 * 1 selects the XYZ density renderer and density values; 2 adds a heat-map annotation; any
	 * other value uses the polygon renderer, and 0 also clears the subtitles.
	 */
	private final int feature;
	private final boolean SINGLE_SHAPE_SERIES = true;
	
	private static final long serialVersionUID = 1L;

	public ResultChart_XYCellPolarPlot(Property parameters) {
		this(null, parameters);
	}

	public ResultChart_XYCellPolarPlot(Result result, Property parameters) {
		this(result, parameters, 0);
	}
	
	public ResultChart_XYCellPolarPlot(Result result, Property parameters, int feature) {
		super(result, parameters);
		this.feature = feature;
		addMarker(new PlotMarker(2, 1, 0.0, Color.LIGHT_GRAY));
		// The scale axis starts off here; the density and heat-map subclasses turn it back on
		// after this constructor runs.
		sAxis.setActive(false);
	}

	public ResultChart duplicate() {
		// Uses the two-argument constructor, so the copy gets feature 0; the subclasses override
		// this to keep their own feature.
		return new ResultChart_XYCellPolarPlot(getResult(), getParameters());
	}
	
    public JFreeChart getChart(ResultData data, Object handleList) {
		chart = super.getChart(data, handleList);
		if (chart != null) {
			XYPlot xyPlot = chart.getXYPlot();
			XYScaleSeriesCollection dataset = (XYScaleSeriesCollection)xyPlot.getDataset();
			final XYLineAndShapeRenderer renderer;
			if (feature == 1) {
				renderer = new XYZShapeRenderer(isActive("Line"), isActive("Shape"), xyScaleDataset);
			} else {
				renderer = new PolyXYLineAndShapeRenderer(isActive("Line"), isActive("Shape"), shape == 2);
			}
			if (feature == 2) {
				XYHeatMapAnnotation annotation = new XYHeatMapAnnotation(dataset, 0, shape == 2);
				annotation.setRelative(isActive("Normalize"));
				renderer.addAnnotation(annotation, Layer.BACKGROUND);
			} else if (feature == 0) {
				chart.clearSubtitles();
			}
			xyPlot.setRenderer(renderer);
			// Example: a largest |x| of 3.5 across all polygon vertices gives an x range of -7 to
			// 7, keeping the cell centred at the origin.
			DoublePolygon[] polygons = getPolygons(dataset);
			if (polygons.length > 0) {
				double maxx = 0;
				double maxy = 0;
				for (DoublePolygon polygon : polygons) {
					for (int i = 0; i < polygon.npoints; i++) {
						maxx = Math.max(Math.abs(polygon.xpoints[i]) * 2, maxx);
						maxy = Math.max(Math.abs(polygon.ypoints[i]) * 2, maxy);
					}
				}
				setRangeDataset(xyPlot, new Range(-maxx, maxx), new Range(-maxy, maxy));
			}
		}
		return chart;
	}
    
	public String getLabelXAxis() {
		return "y";
	}
	
	public String getLabelYAxis() {
		return "x";
	}
	
	public String getLabelScaleAxis() {
		return "Density";
	}

	public boolean isUniformActive() {
		return true;
	}
	
	public int getDefaultAxisMode() {
		return 1;
	}
	
	public ResultData getResultData() {
		switch (shape) {
		case 2: 
			// Shape mode 2 passes an empty second field and puts yAxis in the series slot, so
			// series are grouped by yAxis instead of series.
			return resultModel != null ? resultModel.getResultData(xAxis, "", zAxis, yAxis, groups, filter) : null;
		default:
			return resultModel != null ? resultModel.getResultData(xAxis, yAxis, zAxis, series, groups, filter) : null;
		}
	}
	
	public XYScaleSeriesCollection getDataset(XYScaleSeriesCollection dataset, ResultData data, Object handleList) {
		if (dataset != null) {
			dataset.removeAllSeries();
		} else {
			dataset = getDataset();
		}
		// The count is reset first, so it stays 0 when data is null.
		setCount(0);
		if (data != null) {
			XYPolygonSeries series;
			int n = 0;
			// Straighten selects mode 0, otherwise mode 1; the same mode is used for both the
			// points and the contour, so they line up.
			int mode = isActive("Straighten") ? 0 : 1;
			ArrayList<PolarCoord> coords;
			ArrayList<ContourShape> shapes = new ArrayList<>();
			
			// First pass over every series, so one mean contour is shared by all series and their
			// points are comparable.
			for (Object seriesLabel : data.series()) {
				Object[] v = data.getO(0, seriesLabel, handleList);
				for (int i = 0; i < v.length; i++) {
					if (v[i] instanceof PolarCoordinateValue) {
						PolarCoordinateValue pcv = (PolarCoordinateValue)v[i];
						shapes.add(pcv.shape);
					}
				}
			}
			ContourShape contourStat = ContourShape.getContourStat(Geometry.MEAN, shapes.toArray(new ContourShape[0]));
			// ADD SERIES POINTS
			for (Object seriesLabel : data.series()) {
				Object[] v = data.getO(0, seriesLabel, handleList);
				Object[] values = data.getO(1, seriesLabel, handleList);
				Object[] params = data.getP(seriesLabel, handleList);
				coords = new ArrayList<>();
				shapes = new ArrayList<>();
				for (int i = 0; i < v.length; i++) {
					if (v[i] instanceof PolarCoordinateValue) {
						PolarCoordinateValue pcv = (PolarCoordinateValue)v[i];
						// values and params are read at the same index i as v, so the three arrays
						// must be aligned per series.
						coords.add(new PolarCoord(pcv, Property.toFloat(values[i]), params[i]));
						shapes.add(pcv.shape);
					}
				}
				// Without a mean contour, the series gets no points.
				FloatObjectPoint[] points = contourStat != null ? contourStat.getPolarCoord(coords.toArray(new PolarCoord[0]), false, false, mode) : new FloatObjectPoint[0];
				// CALCULATED DENSITY
				if (feature == 1) {
					setDensity(points, 50);
				}
				double min = Double.POSITIVE_INFINITY;
				double max = Double.NEGATIVE_INFINITY;
				series = new XYPolygonSeries(data.getSeriesHeading(seriesLabel), false);
				for (FloatObjectPoint point : points) {
					n++;
					series.add(point.getItem());
					// NaN z values are left out of min and max; if every z is NaN, min stays
					// +infinity and max -infinity.
					if (!Double.isNaN(point.z)) {
						min = Math.min(min, point.z);
						max = Math.max(max, point.z);
					}
				}
				// ADD CONTOUR POLYGON
				if (contourStat != null) {
					DoublePolygon polygon = contourStat.getCellPolygon(mode, "Contour", Color.DARK_GRAY, 1.0F);
					polygon.setStyle(getParameters().getP("POLYGON_1"));
					series.addPolygon(polygon);
				}
				dataset.addSeries(series);
				if (feature == 1) {
					// Called once per series, so the bounds left on the dataset are those of the
					// last series.
					dataset.setBounds(min, max);
				}
			}
			// n counts points over all series.
			setCount(n);
		}
		return dataset;
	}
	
	/**
	 * Replaces each point's z with a 2D kernel density estimate over a square domain shared by
	 * both axes. Example: x in [-2, 3] and y in [-1, 5] give the domain [-2, 5] for both, so x and
	 * y use the same scale.
	 */
	public void setDensity(FloatPoint[] points, int bands) {
		double[] x = new double[points.length];
		double[] y = new double[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		double lower = Math.min(Geometry.min(x), Geometry.min(y));
		double upper = Math.max(Geometry.max(x), Geometry.max(y));
		KernelDensityEstimator2D kde = new KernelDensityEstimator2D(x, y, null, bands, new double[]{lower, upper, lower, upper}, false);

		for (int i = 0; i < points.length; i++) {
			// The z values are written into the given points in place.
			points[i].z = (float)kde.getKDEValue(points[i].x, points[i].y);
		}
	} 
}
