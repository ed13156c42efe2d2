package iu.ducret.MicrobeJ;

/**
 * Gaussian kernel density of points, computed on a bands x bands grid of nodes spanning
 * the bounds {xmin, xmax, ymin, ymax}; the bandwidth of each axis follows Scott's rule, at least
 * one grid step.
 */
public class KernelDensityEstimator2D {
	private final double[][] grid;
	private final double x0, y0, dx, dy;
	private double max;

	/**
	 * Each point weighs 1 (weights is not used); normalize: divided by the maximum of the grid.
	 */
	public KernelDensityEstimator2D(double[] x, double[] y, double[] weights, int bands, double[] bounds, boolean normalize) {
		x0 = bounds[0];
		y0 = bounds[2];
		dx = (bounds[1] - bounds[0]) / (bands - 1);
		dy = (bounds[3] - bounds[2]) / (bands - 1);
		double hx = Math.max(Geometry.stdev(x) * Math.pow(x.length, -1 / 6.0), dx);
		double hy = Math.max(Geometry.stdev(y) * Math.pow(y.length, -1 / 6.0), dy);
		grid = new double[bands][bands];
		for (int i = 0; i < bands; i++)
			for (int j = 0; j < bands; j++) {
				double v = 0;
				for (int k = 0; k < x.length; k++) {
					double u = (x0 + i * dx - x[k]) / hx, w = (y0 + j * dy - y[k]) / hy;
					v += Math.exp(-0.5 * (u * u + w * w));
				}
				grid[i][j] = v / (x.length * 2 * Math.PI * hx * hy);
				max = Math.max(max, grid[i][j]);
			}
		if (normalize) {
			for (double[] column : grid)
				for (int j = 0; j < bands; j++)
					column[j] /= max;
			max = 1;
		}
	}

	/**
	 * The density at (x, y), interpolated between the grid nodes; points outside the bounds take
	 * the value at the edge.
	 */
	public double getKDEValue(double x, double y) {
		int n = grid.length;
		double fx = Math.min(Math.max((x - x0) / dx, 0), n - 1), fy = Math.min(Math.max((y - y0) / dy, 0), n - 1);
		int i = Math.min((int) fx, n - 2), j = Math.min((int) fy, n - 2);
		double tx = fx - i, ty = fy - j;
		return (1 - tx) * ((1 - ty) * grid[i][j] + ty * grid[i][j + 1]) + tx * ((1 - ty) * grid[i + 1][j] + ty * grid[i + 1][j + 1]);
	}

	/**
	 * The maximum of the grid (1 when normalized).
	 */
	public double getMax() {
		return max;
	}
}
