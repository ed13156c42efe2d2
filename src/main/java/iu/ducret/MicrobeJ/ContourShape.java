package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cell outline in its own frame: long axis along y, poles at -length/2 and length/2, centred
 * laterally on its centroid. Keeps the outline resampled from the lower pole (counter-clockwise)
 * and the half widths and chord centres at evenly spaced positions from pole to pole.
 */
public class ContourShape implements Serializable {

	static final int POINTS = 100, POSITIONS = 40;
	private float[] x, y, w, c;
	private float length;
	private ContourShape lower, upper;
	private static final long serialVersionUID = 1L;

	public ContourShape(DoublePolygon outline) {
		float[][] r = resample(outline.xpoints, outline.ypoints, outline.npoints);
		float[] px = r[0], py = r[1];
		double mx = 0, my = 0, sxx = 0, syy = 0, sxy = 0;
		for (int i = 0; i < POINTS; i++) {
			mx += px[i] / POINTS;
			my += py[i] / POINTS;
		}
		for (int i = 0; i < POINTS; i++) {
			sxx += (px[i] - mx) * (px[i] - mx);
			syy += (py[i] - my) * (py[i] - my);
			sxy += (px[i] - mx) * (py[i] - my);
		}
		// rotates the principal axis onto y
		double a = Math.PI / 2 - 0.5 * Math.atan2(2 * sxy, sxx - syy);
		double cos = Math.cos(a), sin = Math.sin(a), area = 0;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (int i = 0; i < POINTS; i++) {
			double dx = px[i] - mx, dy = py[i] - my;
			px[i] = (float) (dx * cos - dy * sin);
			py[i] = (float) (dx * sin + dy * cos);
			min = Math.min(min, py[i]);
			max = Math.max(max, py[i]);
		}
		int start = 0;
		for (int i = 0; i < POINTS; i++) {
			int j = (i + 1) % POINTS;
			area += px[i] * py[j] - px[j] * py[i];
			if (py[i] < py[start])
				start = i;
		}
		x = new float[POINTS];
		y = new float[POINTS];
		for (int i = 0; i < POINTS; i++) {
			int j = Math.floorMod(area > 0 ? start + i : start - i, POINTS);
			x[i] = px[j];
			y[i] = py[j] - (min + max) / 2;
		}
		length = max - min;
		w = new float[POSITIONS];
		c = new float[POSITIONS];
		for (int k = 0; k < POSITIONS; k++) {
			float yk = -length / 2 + k * length / (POSITIONS - 1), lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
			for (int i = 0; i < POINTS; i++) {
				int j = (i + 1) % POINTS;
				if ((y[i] <= yk && yk <= y[j]) || (y[j] <= yk && yk <= y[i])) {
					float xk = y[i] == y[j] ? x[i] : x[i] + (yk - y[i]) * (x[j] - x[i]) / (y[j] - y[i]);
					lo = Math.min(lo, xk);
					hi = Math.max(hi, xk);
				}
			}
			w[k] = lo <= hi ? (hi - lo) / 2 : 0;
			c[k] = lo <= hi ? (hi + lo) / 2 : 0;
		}
	}

	private ContourShape(float[] v) {
		x = copy(v, 0, POINTS);
		y = copy(v, POINTS, POINTS);
		w = copy(v, 2 * POINTS, POSITIONS);
		c = copy(v, 2 * POINTS + POSITIONS, POSITIONS);
		length = v[v.length - 1];
	}

	private static float[] copy(float[] v, int from, int n) {
		float[] a = new float[n];
		System.arraycopy(v, from, a, 0, n);
		return a;
	}

	/**
	 * Every number of the shape in one vector, in the order the private constructor reads them.
	 */
	private float[] pack() {
		float[] v = new float[2 * POINTS + 2 * POSITIONS + 1];
		System.arraycopy(x, 0, v, 0, POINTS);
		System.arraycopy(y, 0, v, POINTS, POINTS);
		System.arraycopy(w, 0, v, 2 * POINTS, POSITIONS);
		System.arraycopy(c, 0, v, 2 * POINTS + POSITIONS, POSITIONS);
		v[v.length - 1] = length;
		return v;
	}

	/**
	 * The closed outline resampled to POINTS points evenly spaced along its perimeter.
	 */
	private static float[][] resample(float[] px, float[] py, int n) {
		double[] cum = new double[n + 1];
		for (int i = 0; i < n; i++)
			cum[i + 1] = cum[i] + Math.hypot(px[(i + 1) % n] - px[i], py[(i + 1) % n] - py[i]);
		float[][] r = new float[2][POINTS];
		int i = 0;
		for (int k = 0; k < POINTS; k++) {
			double s = k * cum[n] / POINTS;
			while (cum[i + 1] < s)
				i++;
			int j = (i + 1) % n;
			double f = cum[i + 1] > cum[i] ? (s - cum[i]) / (cum[i + 1] - cum[i]) : 0;
			r[0][k] = (float) (px[i] + f * (px[j] - px[i]));
			r[1][k] = (float) (py[i] + f * (py[j] - py[i]));
		}
		return r;
	}

	/**
	 * Mode 0: the straightened shape (right side up, left side down); 1: the outline itself.
	 */
	public DoublePolygon getCellPolygon(int mode) {
		if (mode == 1)
			return new DoublePolygon(x.clone(), y.clone());
		DoublePolygon p = new DoublePolygon();
		for (int k = 0; k < POSITIONS; k++)
			p.addPoint(w[k], -length / 2 + k * length / (POSITIONS - 1));
		for (int k = POSITIONS - 1; k >= 0; k--)
			p.addPoint(-w[k], -length / 2 + k * length / (POSITIONS - 1));
		return p;
	}

	public DoublePolygon getCellPolygon(int mode, String name, Color color, float width) {
		DoublePolygon p = getCellPolygon(mode);
		p.color = color;
		p.width = width;
		return p;
	}

	/**
	 * The band between the upper and the lower outline of a statistic shape: the upper ring,
	 * then the lower ring reversed, back to the start; null for a plain shape.
	 */
	public DoublePolygon getErrorPolygon(int mode) {
		if (lower == null)
			return null;
		DoublePolygon p = upper.getCellPolygon(mode), q = lower.getCellPolygon(mode);
		p.addPoint(p.xpoints[0], p.ypoints[0]);
		for (int i = q.npoints; i >= 0; i--)
			p.addPoint(q.xpoints[i % q.npoints], q.ypoints[i % q.npoints]);
		p.addPoint(p.xpoints[0], p.ypoints[0]);
		return p;
	}

	/**
	 * The statistic (Heading.STATISTIC_NAME index + 1) of the shapes point by point: 1 mean,
	 * 2 median, 3 min, 4 max, 14 mean -+ stdv, 15 mean -+ sem, 16 median with q1/q3 as the lower
	 * and upper shapes; null for no shapes.
	 */
	public static ContourShape getContourStat(int stat, ContourShape[] shapes) {
		ArrayList<float[]> list = new ArrayList<float[]>();
		for (ContourShape s : shapes)
			if (s != null)
				list.add(s.pack());
		if (list.isEmpty())
			return null;
		int n = list.get(0).length;
		float[][] v = new float[3][n];
		float[] a = new float[list.size()];
		for (int j = 0; j < n; j++) {
			for (int i = 0; i < a.length; i++)
				a[i] = list.get(i)[j];
			for (int part = -1; part <= 1; part++)
				v[part + 1][j] = stat(stat, a, part);
		}
		ContourShape shape = new ContourShape(v[1]);
		if (stat >= Geometry.MEAN_STDV && stat <= Geometry.MEDIAN_IQR) {
			shape.lower = new ContourShape(v[0]);
			shape.upper = new ContourShape(v[2]);
		}
		return shape;
	}

	/**
	 * The central value (part 0), or the lower (-1) or upper (1) bound taken on the absolute
	 * values, with the sign of the central value, so the upper outline lies outside.
	 */
	private static float stat(int stat, float[] a, int part) {
		double m;
		switch (stat) {
		case Geometry.MEDIAN:
		case Geometry.MEDIAN_IQR:
			m = Geometry.median(a);
			break;
		case Geometry.MIN:
			m = Geometry.min(a);
			break;
		case Geometry.MAX:
			m = Geometry.max(a);
			break;
		default:
			m = Geometry.mean(a);
		}
		if (part == 0 || stat < Geometry.MEAN_STDV || stat > Geometry.MEDIAN_IQR)
			return (float) m;
		float[] b = new float[a.length];
		double[] d = new double[a.length];
		for (int i = 0; i < a.length; i++)
			d[i] = b[i] = Math.abs(a[i]);
		double e;
		if (stat == Geometry.MEDIAN_IQR)
			e = part < 0 ? Geometry.lowerQuartile(b) : Geometry.higherQuartile(b);
		else
			e = Geometry.mean(d) + part * (stat == Geometry.MEAN_STDV ? Geometry.stdev(d) : Geometry.sem(d));
		return (float) (m < 0 ? -e : e);
	}

	/**
	 * Each coordinate placed in this shape: y from its position along the axis, x from its
	 * lateral position times the half width there (plus the chord centre for the outline, mode 1),
	 * z its value. The folding flags are not used: the positions are placed as they are.
	 */
	public FloatObjectPoint[] getPolarCoord(PolarCoord[] coords, boolean foldLongitudinal, boolean foldLateral, int mode) {
		FloatObjectPoint[] points = new FloatObjectPoint[coords.length];
		for (int i = 0; i < coords.length; i++) {
			double t = Property.toDouble(coords[i].value.get("position")) - 0.5;
			double l = Property.toDouble(coords[i].value.get("lateral"));
			double f = Math.min(Math.max(t + 0.5, 0), 1) * (POSITIONS - 1);
			int k = Math.min((int) f, POSITIONS - 2);
			double r = f - k;
			double wk = w[k] + r * (w[k + 1] - w[k]);
			double ck = mode == 1 ? c[k] + r * (c[k + 1] - c[k]) : 0;
			points[i] = new FloatObjectPoint((float) (ck + l * wk), (float) (t * length), coords[i].z, coords[i].object);
		}
		return points;
	}

	/**
	 * The shapes behind the objects: ContourShapes, the shape of a PolarCoordinateValue, or the
	 * "shape" sub-value of a FloatValue or StringValue; others are skipped.
	 */
	public static ContourShape[] toContourShape(Object[] objects) {
		ArrayList<ContourShape> list = new ArrayList<ContourShape>();
		for (Object o : objects) {
			if (o instanceof PolarCoordinateValue)
				o = ((PolarCoordinateValue) o).shape;
			else if (o instanceof FloatValue)
				o = ((FloatValue) o).get("shape");
			else if (o instanceof StringValue)
				o = ((StringValue) o).get("shape");
			if (o instanceof ContourShape)
				list.add((ContourShape) o);
		}
		return list.toArray(new ContourShape[0]);
	}
}
