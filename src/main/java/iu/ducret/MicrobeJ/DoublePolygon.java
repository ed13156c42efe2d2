package iu.ducret.MicrobeJ;

import ij.gui.PolygonRoi;
import ij.gui.Roi;
import ij.process.FloatPolygon;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.util.Arrays;

/**
 * A FloatPolygon whose arrays are always exactly npoints long, with the style it is drawn with.
 */
public class DoublePolygon extends FloatPolygon {

	Color color = Color.BLACK;
	float width = 1;

	public DoublePolygon() {
		super(new float[0], new float[0]);
	}

	public DoublePolygon(int n) {
		this();
	}

	public DoublePolygon(float[] x, float[] y) {
		super(x, y);
	}

	@Override
	public void addPoint(float x, float y) {
		xpoints = Arrays.copyOf(xpoints, npoints + 1);
		ypoints = Arrays.copyOf(ypoints, npoints + 1);
		super.addPoint(x, y);
	}

	public Color getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public void setStyle(Property style) {
		Object c = style.get("COLOR");
		if (c instanceof Color)
			color = (Color) c;
		if (style.contains("WIDTH"))
			width = (float) style.getD("WIDTH", width);
	}

	/**
	 * Fills, then outlines; the path is closed when isPolygon().
	 */
	public void draw(Graphics2D g2, Paint line, Stroke stroke, Paint fill) {
		Path2D.Float path = new Path2D.Float(Path2D.WIND_EVEN_ODD);
		for (int i = 0; i < npoints; i++) {
			if (i == 0)
				path.moveTo(xpoints[i], ypoints[i]);
			else
				path.lineTo(xpoints[i], ypoints[i]);
		}
		if (isPolygon())
			path.closePath();
		g2.setPaint(fill);
		g2.fill(path);
		g2.setPaint(line);
		g2.setStroke(stroke);
		g2.draw(path);
	}

	/**
	 * Closed when the last point lies within two mean segment lengths of the first.
	 */
	public boolean isPolygon() {
		if (npoints < 3)
			return false;
		double gap = Math.hypot(xpoints[npoints - 1] - xpoints[0], ypoints[npoints - 1] - ypoints[0]);
		return gap < 2 * getLength(true) / (npoints - 1);
	}

	public Roi getRoi() {
		return new PolygonRoi(duplicate(), isPolygon() ? Roi.POLYGON : Roi.POLYLINE);
	}

	/**
	 * Points a..b-1; when a > b it wraps: a..n-1 then 0..b-1.
	 */
	public DoublePolygon sub(int a, int b) {
		DoublePolygon p = new DoublePolygon();
		int end = a > b ? b + npoints : b;
		for (int i = a; i < end; i++)
			p.addPoint(xpoints[i % npoints], ypoints[i % npoints]);
		return p;
	}

	public DoublePolygon fitSplineForStraightening() {
		PolygonRoi roi = (PolygonRoi) getRoi();
		roi.fitSplineForStraightening();
		FloatPolygon fp = roi.getFloatPolygon();
		return new DoublePolygon(Arrays.copyOf(fp.xpoints, fp.npoints), Arrays.copyOf(fp.ypoints, fp.npoints));
	}

	/**
	 * One value per point: the signed turning angle between the chords (i-delta, i) and
	 * (i, i+delta) over half the arc length from i-delta to i+delta (1/r on a circle); indices
	 * wrap when closed and are clamped at the ends otherwise.
	 */
	public double[] getSignedCurvature(int delta, boolean closed) {
		double[] k = new double[npoints];
		for (int i = 0; i < npoints; i++) {
			int p = closed ? i - delta : Math.max(i - delta, 0);
			int q = closed ? i + delta : Math.min(i + delta, npoints - 1);
			int a = Math.floorMod(p, npoints), c = Math.floorMod(q, npoints);
			double x1 = xpoints[i] - xpoints[a], y1 = ypoints[i] - ypoints[a];
			double x2 = xpoints[c] - xpoints[i], y2 = ypoints[c] - ypoints[i];
			double arc = 0;
			for (int j = p; j < q; j++) {
				int j0 = Math.floorMod(j, npoints), j1 = Math.floorMod(j + 1, npoints);
				arc += Math.hypot(xpoints[j1] - xpoints[j0], ypoints[j1] - ypoints[j0]);
			}
			k[i] = 2 * Math.atan2(x1 * y2 - y1 * x2, x1 * x2 + y1 * y2) / arc;
		}
		return k;
	}

	/**
	 * The number of pixels inside the roi.
	 */
	public static double getArea(Roi roi) {
		return roi.getContainedPoints().length;
	}
}
