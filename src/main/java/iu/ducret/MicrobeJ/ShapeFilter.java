/*
 * Holds one filter's settings, read from Property keys with defaults; the static methods merge an
 * array of filters into the values a detection uses. Only active filters count. A flag is true if
 * any active filter sets it, a number is the maximum over the active filters, and the area range
 * is their union converted to pixels. The edge-correction settings come together from the first
 * active filter that enables it. setCalibration has to be called before area or setImage, because
 * both read the calibration.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.io.Serializable;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * One morphology filter of a detection, read from its own keys. The areas are given in calibrated
 * units.
 */
public class ShapeFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	public Display display = new Display();
	private boolean active, excludeOnEdges, edgeCorrection, edgeDebug, colocalization;
	private boolean clusterSegmentation, clusterEdgeSegmentation, featureSegmentation, convexHull;
	private Range area;
	private int cutOff, edgeThickness, edgeChannel, edgeProcess;
	private double edgeSigma, colocalizationTolerance, areaCutOff;
	private ImCalibration calibration;

	public ShapeFilter() {
		this(new Property());
	}

	public ShapeFilter(Property p) {
		active = p.getB("ACTIVE", true);
		// The default range, from 0 to infinity, accepts every area.
		area = new Range(p.getD("AREA_MIN", 0), p.getD("AREA_MAX", Double.POSITIVE_INFINITY));
		excludeOnEdges = p.getB("EXCLUDE_ON_EDGES", false);
		cutOff = p.getI("CUT_OFF", 0);
		edgeCorrection = p.getB("EDGE_CORRECTION", false);
		edgeSigma = p.getD("EDGE_SIGMA", 1);
		edgeThickness = p.getI("EDGE_THICKNESS", 1);
		edgeDebug = p.getB("EDGE_DEBUG", false);
		edgeChannel = p.getI("EDGE_CHANNEL", 0);
		edgeProcess = p.getI("EDGE_PROCESS", 0);
		colocalization = p.getB("COLOCALIZATION", false);
		colocalizationTolerance = p.getD("COLOCALIZATION_TOLERANCE", 0);
		clusterSegmentation = p.getB("CLUSTER_SEGMENTATION", false);
		clusterEdgeSegmentation = p.getB("CLUSTER_EDGE_SEGMENTATION", false);
		featureSegmentation = p.getB("FEATURE_SEGMENTATION", false);
		convexHull = p.getB("CONVEX_HULL", false);
		// The default of 1 matches the fallback that areaCutOff uses when no filter is active.
		areaCutOff = p.getD("AREA_CUT_OFF", 1);
		// Only a Color stored under this key replaces the yellow default; any other object there
		// is ignored.
		Object color = p.get("BOUNDARY_COLOR");
		if (color instanceof Color)
			display.boundary.color = (Color) color;
	}

	public boolean isActive() {
		return active;
	}

	public void setCalibration(ImCalibration calibration) {
		this.calibration = calibration;
	}

	/**
	 * The calibration follows the image.
	 */
	public void setImage(ImPlus image) {
		calibration.update(image);
	}

	public static boolean isActive(ShapeFilter[] s) {
		// The predicate adds no condition, so this is true as soon as one filter is active.
		return any(s, f -> true);
	}

	/**
	 * The union of the active filters' area ranges, in pixels; every area without an active
	 * filter.
	 */
	public static Range area(ShapeFilter[] s) {
		Range r = null;
		for (ShapeFilter f : s)
			if (f.active) {
				// Area scales with the square of the pixel width; e.g. width 0.5 gives 0.25 per
				// pixel, so 10 calibrated units become 40 pixels.
				double pixel = f.calibration.pixelWidth * f.calibration.pixelWidth;
				double min = f.area.min / pixel, max = f.area.max / pixel;
				// The union is a single span: ranges 10..20 and 30..40 give 10..40, gap included.
				r = r == null ? new Range(min, max) : new Range(Math.min(r.min, min), Math.max(r.max, max));
			}
		return r != null ? r : new Range(0, Double.POSITIVE_INFINITY);
	}

	public static boolean excludeOnEdges(ShapeFilter[] s) {
		return any(s, f -> f.excludeOnEdges);
	}

	public static int cutOff(ShapeFilter[] s) {
		// The maximum is taken as a double and cast back to int; with no active filter it is 0.
		return (int) max(s, f -> f.cutOff, 0);
	}

	/**
	 * The edge correction is one pass: its settings are those of the first active filter that asks
	 * for it (the defaults when none does).
	 */
	private static ShapeFilter edge(ShapeFilter[] s) {
		for (ShapeFilter f : s)
			if (f.active && f.edgeCorrection)
				return f;
		// A default filter has edgeCorrection false, sigma 1, thickness 1, channel 0 and process
		// 0, so the getters below return these values.
		return new ShapeFilter();
	}

	public static boolean edgeCorrection(ShapeFilter[] s) {
		// Each getter looks the filter up again, so all of them read from the same filter for an
		// unchanged array.
		return edge(s).edgeCorrection;
	}

	public static double edgeCorrectionSigma(ShapeFilter[] s) {
		return edge(s).edgeSigma;
	}

	public static int edgeCorrectionThickness(ShapeFilter[] s) {
		return edge(s).edgeThickness;
	}

	public static boolean edgeCorrectionDebug(ShapeFilter[] s) {
		return edge(s).edgeDebug;
	}

	public static int edgeCorrectionChannel(ShapeFilter[] s) {
		return edge(s).edgeChannel;
	}

	public static int edgeCorrectionProcess(ShapeFilter[] s) {
		return edge(s).edgeProcess;
	}

	public static boolean colocalization(ShapeFilter[] s) {
		return any(s, f -> f.colocalization);
	}

	public static double colocalizationTolerance(ShapeFilter[] s) {
		return max(s, f -> f.colocalizationTolerance, 0);
	}

	public static boolean clusterSegmentation(ShapeFilter[] s) {
		return any(s, f -> f.clusterSegmentation);
	}

	public static boolean clusterEdgeSegmentation(ShapeFilter[] s) {
		return any(s, f -> f.clusterEdgeSegmentation);
	}

	public static boolean featureSegmentation(ShapeFilter[] s) {
		return any(s, f -> f.featureSegmentation);
	}

	public static boolean convexHull(ShapeFilter[] s) {
		return any(s, f -> f.convexHull);
	}

	public static double areaCutOff(ShapeFilter[] s) {
		// Falls back to 1 when no filter is active, the same value as the per-filter default.
		return max(s, f -> f.areaCutOff, 1);
	}

	private static boolean any(ShapeFilter[] s, Predicate<ShapeFilter> p) {
		for (ShapeFilter f : s)
			if (f.active && p.test(f))
				return true;
		return false;
	}

	/**
	 * The largest value over the active filters, the default when none is active.
	 */
	private static double max(ShapeFilter[] s, ToDoubleFunction<ShapeFilter> v, double def) {
		double max = Double.NEGATIVE_INFINITY;
		for (ShapeFilter f : s)
			if (f.active)
				max = Math.max(max, v.applyAsDouble(f));
		// A maximum still at NEGATIVE_INFINITY means no active filter gave a larger value, and def
		// is returned instead.
		return max == Double.NEGATIVE_INFINITY ? def : max;
	}

	/**
	 * One of the lists holds the name.
	 */
	public static boolean contains(String[][] lists, String s) {
		// Names are matched exactly with equals.
		for (String[] list : lists)
			for (String e : list)
				if (e.equals(s))
					return true;
		return false;
	}

	public static boolean contains(String[][] lists, String[] s) {
		// True as soon as any one of the names is found in any of the lists.
		for (String e : s)
			if (contains(lists, e))
				return true;
		return false;
	}

	public static class Display implements Serializable {
		private static final long serialVersionUID = 1L;
		public Boundary boundary = new Boundary();
	}

	public static class Boundary implements Serializable {
		private static final long serialVersionUID = 1L;
		private Color color = Color.yellow;

		public Color getColor() {
			return color;
		}
	}
}
