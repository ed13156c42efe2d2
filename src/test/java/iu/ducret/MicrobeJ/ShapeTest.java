/*
 * Tests contour geometry: the value range of a shape box plot item, centred cell polygons, mean
 * and median contour statistics with their error bands, placement of polar coordinates on a
 * contour, open and closed polygon rules with spline curvature, and pixel areas of ROIs. Cells are
 * ellipses of a given length, width 1, a rotation angle and a point count, wrapped in
 * ContourShape. The checks expect the polygons rotated and centred so that the cell's long axis
 * lies along y, from minus to plus half its length.
 */
package iu.ducret.MicrobeJ;

import static iu.ducret.MicrobeJ.Fixtures.ellipse;
import static org.junit.Assert.*;

import ij.gui.PolygonRoi;
import ij.gui.Roi;

import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.junit.Test;

public class ShapeTest {

	static float[] range(float[] a) {
		// The smallest and largest entry, as a float pair for the range assertions.
		return new float[] { (float) Geometry.min(a), (float) Geometry.max(a) };
	}

	static FloatValue cell(double len, double angle) {
		FloatValue v = new FloatValue(len);
		v.set("shape", new ContourShape(ellipse(len, 1, angle, 90)));
		return v;
	}

	@Test
	public void shapeBoxPlotItemSpansTheLongestAndShortestCell() {
		// The null entry is skipped. Lengths 4 and 6 give a range of -3 to 3, half the longer cell
		// on either side.
		BoxAndWhiskerItem item = new ResultChart_ShapeBoxPlot(new Property()).getItem(new Object[] { cell(4, 0.7), null, cell(6, -1.2) }, null);
		assertEquals(-3, item.getMinOutlier().doubleValue(), 0.02);
		assertEquals(3, item.getMaxOutlier().doubleValue(), 0.02);
	}

	@Test
	public void cellPolygonsAreCentredAndAsLongAsTheCell() {
		ContourShape s = new ContourShape(ellipse(4, 1, 0.7, 57));
		// Modes 0 and 1 both set the rotated ellipse upright: 4 long along y and 1 wide along x,
		// centred on the origin.
		for (int mode = 0; mode < 2; mode++) {
			DoublePolygon p = s.getCellPolygon(mode);
			assertEquals(p.npoints, p.ypoints.length);
			assertArrayEquals(new float[] { -2, 2 }, range(p.ypoints), 0.02f);
			assertArrayEquals(new float[] { -0.5f, 0.5f }, range(p.xpoints), 0.02f);
		}
	}

	@Test
	public void contourStatAndItsErrorBand() {
		// The string and the null are dropped, leaving two shapes.
		ContourShape[] shapes = ContourShape.toContourShape(new Object[] { cell(4, 0.3), "x", cell(6, 2), null });
		assertEquals(2, shapes.length);
		ContourShape mean = ContourShape.getContourStat(Geometry.MEAN, shapes);
		// The mean of lengths 4 and 6 is 5, so y spans -2.5 to 2.5, and MEAN yields no error band.
		assertArrayEquals(new float[] { -2.5f, 2.5f }, range(mean.getCellPolygon(0).ypoints), 0.02f);
		assertNull(mean.getErrorPolygon(0));
		ContourShape median = ContourShape.getContourStat(Geometry.MEDIAN_IQR, shapes);
		assertArrayEquals(new float[] { -2.5f, 2.5f }, range(median.getCellPolygon(1).ypoints), 0.02f);
		DoublePolygon band = median.getErrorPolygon(0);
		assertTrue(band.isPolygon());
		// The median band lies between the ends of the two cells, so it contains y = 2.75 and y =
		// -2.75, between half-lengths 2 and 3, but not the centre.
		assertTrue(band.contains(0.0, 2.75) && band.contains(0.0, -2.75) && !band.contains(0.0, 0.0));
		// A set that holds only null gives no statistic shape.
		assertNull(ContourShape.getContourStat(Geometry.MEAN, new ContourShape[] { null }));
	}

	@Test
	public void polarCoordPlacement() {
		ContourShape s = new ContourShape(ellipse(4, 2, 0, 80));
		PolarCoord[] c = { new PolarCoord(new PolarCoordinateValue(s, 0.05, -1), 7, "row"), new PolarCoord(new PolarCoordinateValue(s, 0.5, 0.5), 1, null) };
		FloatObjectPoint[] p = s.getPolarCoord(c, false, false, 0);
		// The ellipse is 4 long and 2 wide. The first coordinate, 0.05 of the length from one end,
		// lands at y = -2 + 0.05 * 4 = -1.8. The half-width there is sqrt(1 - 0.9^2), and the
		// lateral value -1 puts x at its negative.
		assertEquals(-1.8, p[0].y, 0.02);
		assertEquals(-Math.sqrt(1 - 0.81), p[0].x, 0.03);
		// The second coordinate, at mid-length with lateral value 0.5, lands at half of the
		// half-width 1, so x is 0.5 and y is 0.
		assertEquals(0.5, p[1].x, 0.02);
		assertEquals(0, p[1].y, 1e-6);
		// The placed point carries the item object and the value passed as z.
		assertSame("row", p[0].getItem().point.object);
		assertEquals(7, p[0].getItem().point.z, 0);
	}

	@Test
	public void polygonRules() {
		DoublePolygon p = ellipse(10, 10, 0, 20);
		assertEquals(20, p.xpoints.length);
		assertTrue(p.isPolygon());
		assertEquals(Roi.POLYGON, p.getRoi().getType());
		DoublePolygon open = p.sub(0, 12);
		// A partial run of points is open, so its ROI is a polyline rather than a polygon.
		assertFalse(open.isPolygon());
		assertEquals(Roi.POLYLINE, open.getRoi().getType());
		// A range whose end index comes before its start wraps past the last point: 17 to 2 gives
		// points 17, 18, 19, 0 and 1.
		DoublePolygon seam = p.sub(17, 2);
		assertArrayEquals(new float[] { p.xpoints[17], p.xpoints[18], p.xpoints[19], p.xpoints[0], p.xpoints[1] }, seam.xpoints, 0);
		double[] k = p.fitSplineForStraightening().getSignedCurvature(3, true);
		// A circle of diameter 10 has curvature 1/5 = 0.2, read here at the middle sample. Only
		// the magnitude is checked.
		assertEquals(0.2, Math.abs(k[k.length / 2]), 0.01);
	}

	@Test
	public void areaCountsThePixelsInside() {
		// The 10 by 10 square counts exactly 100 pixels, and the right triangle about half of
		// that, within 6 for the pixels along its edge.
		assertEquals(100, DoublePolygon.getArea(new PolygonRoi(new float[] { 0, 10, 10, 0 }, new float[] { 0, 0, 10, 10 }, Roi.POLYGON)), 0);
		assertEquals(50, DoublePolygon.getArea(new PolygonRoi(new float[] { 0, 10, 0 }, new float[] { 0, 0, 10 }, Roi.POLYGON)), 6);
		// A plain 10 by 7 rectangle ROI counts 70 pixels.
		assertEquals(70, DoublePolygon.getArea(new Roi(3, 4, 10, 7)), 0);
	}
}
