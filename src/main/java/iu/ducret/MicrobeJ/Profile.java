package iu.ducret.MicrobeJ;

import ij.process.ImageProcessor;

public class Profile {

	/**
	 * The intensity at each point of the polygon, sampled across the given width perpendicular to
	 * the line and reduced by the method (0 mean, else max).
	 */
	public static double[] getProfile(ImageProcessor ip, DoublePolygon polygon, int width, int method) {
		int n = polygon.npoints, w = Math.max(width, 1);
		float[] x = polygon.xpoints, y = polygon.ypoints;
		double[] profile = new double[n];
		for (int i = 0; i < n; i++) {
			int a = Math.max(i - 1, 0), b = Math.min(i + 1, n - 1);
			double dx = x[b] - x[a], dy = y[b] - y[a], d = Math.sqrt(dx * dx + dy * dy);
			double sum = 0, max = Double.NEGATIVE_INFINITY;
			for (int k = 0; k < w; k++) {
				double offset = k - (w - 1) / 2.0;
				double v = ip.getInterpolatedValue(x[i] - offset * dy / d, y[i] + offset * dx / d);
				sum += v;
				max = Math.max(max, v);
			}
			profile[i] = method == 0 ? sum / w : max;
		}
		return profile;
	}
}
