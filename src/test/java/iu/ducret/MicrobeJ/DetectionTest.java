/*
 * Checks that detection settings are read from Property maps, and that patches are found along an
 * axis from an image channel or from curvature. bands and circle give fixed geometry for the patch
 * tests. filter builds nested settings, and Parameter, PolarityParameters and FeatureParameter are
 * each built from one. Patch.getFeature takes an Axis, the channel images and the feature
 * settings.
 */
package iu.ducret.MicrobeJ;

import static org.junit.Assert.*;

import ij.process.ByteProcessor;
import ij.process.ImageProcessor;

import org.junit.Test;

public class DetectionTest {

	/**
	 * Keys at even positions are cast to String; values keep their type, including nested Property
	 * objects.
	 */
	static Property filter(Object... kv) {
		Property p = new Property();
		for (int i = 0; i < kv.length; i += 2)
			p.set((String) kv[i], kv[i + 1]);
		return p;
	}

	/**
	 * A 200x100 image at 20 with two bands at 200: x 50..60 and x 130..145.
	 */
	static ImageProcessor bands() {
		ByteProcessor ip = new ByteProcessor(200, 100);
		ip.setValue(20);
		ip.fill();
		ip.setValue(200);
		// A width of 11 from x 50 and 16 from x 130 fill columns 50 to 60 and 130 to 145.
		ip.setRoi(50, 0, 11, 100);
		ip.fill();
		ip.setRoi(130, 0, 16, 100);
		ip.fill();
		ip.resetRoi();
		return ip;
	}

	static DoublePolygon circle(int n) {
		DoublePolygon c = new DoublePolygon();
		for (int i = 0; i < n; i++)
			c.addPoint((float) (110 + 30 * Math.cos(2 * Math.PI * i / n)), (float) (50 + 30 * Math.sin(2 * Math.PI * i / n)));
		return c;
	}

	@Test
	public void settingsReadFromTheProperty() {
		ImCalibration cal = new ImCalibration();
		cal.pixelWidth = 0.5;
		// A pixel width of 0.5 makes one pixel 0.25 square units, which turns a distance of 2 into
		// 4 pixels and an area of 5 into 20.
		Property p = filter("NB_MORPHOLOGY", 3, "CALIBRATION", cal, "LOCATION_RANGE", true, "LOCATION_AREA", new String[] { "POLE" },
				"TRACKING", filter("ACTIVE", true, "MAX_DISTANCE", 2));
		p.set("morphology_0", filter("AREA_MIN", 5, "AREA_MAX", 10, "CUT_OFF", 2, "CLUSTER_SEGMENTATION", true, "AREA_CUT_OFF", 3));
		p.set("morphology_1", filter("AREA_MIN", 2, "AREA_MAX", 8, "CUT_OFF", 4, "EDGE_CORRECTION", true, "EDGE_SIGMA", 2.5, "EDGE_CHANNEL", 1));
		p.set("morphology_2", filter("ACTIVE", false, "AREA_MAX", 1000, "CUT_OFF", 9, "AREA_CUT_OFF", 50, "EXCLUDE_ON_EDGES", true));
		Parameter par = new Parameter(p);
		// morphology_2 is inactive, which leaves two active shapes.
		assertEquals(2, par.getActiveShapesCount());
		// areas in pixels of 0.25 calibrated units: [8, 40]; segmentation multiplies by 3
		assertEquals(8, par.area.min, 1e-9);
		// Shape 0 gives 20 to 40 pixels and shape 1 gives 8 to 32, so the union is 8 to 40; 40
		// times the area cut-off 3 gives 120.
		assertEquals(40, par.area.max, 1e-9);
		assertEquals(120, par.getAreaMax(), 1e-9);
		// The cut-off is 4, the larger value among the active shapes; the 9 of the inactive shape
		// does not count, and neither does its edge exclusion.
		assertEquals(4, par.getCutOff());
		assertFalse(par.isExcludeOnEdges());
		assertTrue(par.threshold.edges);
		assertEquals(2.5, par.threshold.edgeSigma, 0);
		assertEquals(1, par.threshold.edgeChannel);
		assertTrue(par.isTrackingActive());
		assertEquals(4, par.tracking.maxDistancePixel, 1e-9);
		assertArrayEquals(new String[] { "POLE" }, par.getLocation().areas);
	}

	@Test
	public void filterLayouts() {
		// Shapes given as an array: the second one, with feature segmentation, gives 9 times 2,
		// which is 18.
		Property array = filter("morphology", new Property[] { filter("AREA_MAX", 6), filter("AREA_MAX", 9, "FEATURE_SEGMENTATION", true, "AREA_CUT_OFF", 2) });
		Parameter par = new Parameter(array);
		assertEquals(2, par.getShapesCount());
		assertEquals(18, par.getAreaMax(), 1e-9);
		// A flat property with no morphology keys counts as one shape.
		par = new Parameter(filter("AREA_MIN", 3, "AREA_MAX", 7, "EXCLUDE_ON_EDGES", true));
		assertEquals(1, par.getShapesCount());
		assertEquals(3, par.area.min, 0);
		assertEquals(7, par.getAreaMax(), 0);
		assertTrue(par.isExcludeOnEdges());
		// With zero morphologies the shape filter is off and the area has no upper bound.
		par = new Parameter(filter("NB_MORPHOLOGY", 0));
		assertFalse(par.isShapeFilterActive());
		assertEquals(Double.POSITIVE_INFINITY, par.getAreaMax(), 0);
	}

	@Test
	public void orientationFlagsAndPropertyLists() {
		PolarityParameters pp = new PolarityParameters(filter("ORIENTATION", true, "ORIENTATION_LONGITUDINAL", "INTENSITY;h1"));
		// The longitudinal list is split on ';'.
		assertArrayEquals(new String[] { "INTENSITY", "h1" }, pp.getLongitudinalProperties());
		assertEquals(0, pp.getLateralProperties().length);
		assertTrue(pp.isIntensityActive());
		assertTrue(pp.isPortionActive());
		assertFalse(pp.isContactActive());
	}

	@Test
	public void patchesAlongAnAxisFromChannelAndCurvature() {
		DoublePolygon line = new DoublePolygon();
		for (int i = 0; i <= 16; i++)
			line.addPoint(20 + 10 * i, 50);
		FeatureParameter fp = new FeatureParameter(filter("PATCH_MODE", 1, "PATCH_SOURCE", "Channel 1", "PATCH_THRESHOLD_MIN", 100));
		Feature[] f = Patch.getFeature(new Axis("cell", line, null, 0, 3, 2), new ImageProcessor[] { bands() }, fp);
		assertEquals(2, f.length);
		assertEquals("p2", f[1].get("NAME"));
		// 161 samples, one per pixel from x 20: the bands end at samples 41 and 126
		assertEquals(41 / 161.0, f[0].getF("SHAPE.position"), 1e-6);
		assertEquals(126 / 161.0, f[1].getF("SHAPE.position"), 1e-6);
		// The lengths 10 and 15 are one less than the band widths of 11 and 16 pixels.
		assertEquals(10, f[0].getF("SHAPE.length"), 1e-6);
		assertEquals(15, f[1].getF("SHAPE.length"), 1e-6);
		assertEquals(200, f[1].getF("VALUE"), 1e-6);
		assertEquals(200, f[1].getF("INTENSITY"), 1e-6);
		// curvature of a circle of radius 30 over the first fifth of its contour
		fp = new FeatureParameter(filter("PATCH_SOURCE", "Curvature", "PATCH_RELATIVE_POSITION_MAX", 0.2));
		f = Patch.getFeature(new Axis("cell", null, circle(100), 0, 3, 2), new ImageProcessor[] { bands() }, fp);
		assertEquals(1, f.length);
		// A circle of radius 30 has curvature 1/30.
		assertEquals(1 / 30.0, f[0].getF("VALUE"), 1e-4);
		assertEquals(0.2, f[0].getF("SHAPE.position"), 0.01);
	}

	@Test
	public void seamOfAClosedContourIsMerged() {
		// the band x 130..145 holds the arc of the circle where its contour starts and ends
		FeatureParameter fp = new FeatureParameter(filter("PATCH_SOURCE", "Channel 1", "PATCH_THRESHOLD_MIN", 100, "PATCH_THICKNESS", 1));
		Feature[] f = Patch.getFeature(new Axis("cell", null, circle(100), 0, 1, 1), new ImageProcessor[] { bands() }, fp);
		assertEquals(1, f.length);
		java.awt.Rectangle r = f[0].getOverlay().getBounds();
		// Bounds that straddle y 50 show that the patch at the seam, near (140,50), was joined
		// across the start and end of the contour.
		assertTrue(r.y < 50 && r.y + r.height > 50);
	}

	@Test
	public void ratioToTheMean() {
		Axis axis = new Axis(null, null, null, 0, 1, 1);
		double[] p = { 1, 2, 3 };
		// Mode 1 divides by the mean, here 2; mode 0 returns the values unchanged.
		assertArrayEquals(new double[] { 0.5, 1, 1.5 }, axis.getProfile(p, 1), 1e-9);
		assertArrayEquals(p, axis.getProfile(p, 0), 0);
	}
}
