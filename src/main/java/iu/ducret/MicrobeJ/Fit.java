package iu.ducret.MicrobeJ;

import ij.measure.CurveFitter;

/**
 * A curve fitted to a column of a sub-result over its row order (x = 1..n), or to the last column
 * over the first when two are given. The value is R², the fitted parameters are the sub-values
 * "a", "b", ... and "fit" is the model's name.
 */
public class Fit extends FloatValue {
	public static final String[] FIT_NAME = { "none", "linear", "poly", "exp", "power", "log", "gaussian", "exprecovery" };
	private static final int[] FIT = { -1, CurveFitter.STRAIGHT_LINE, CurveFitter.POLY2, CurveFitter.EXPONENTIAL,
			CurveFitter.POWER, CurveFitter.LOG, CurveFitter.GAUSSIAN, CurveFitter.EXP_RECOVERY };
	private static final long serialVersionUID = 1L;

	/**
	 * model is an index in FIT_NAME.
	 */
	public Fit(int model, Result sub, String[] columns, int parentId) {
		double[] y = sub.getDataD(columns[columns.length - 1], parentId);
		double[] x = columns.length > 1 ? sub.getDataD(columns[0], parentId) : new double[y.length];
		for (int i = 0; columns.length == 1 && i < x.length; i++)
			x[i] = i + 1;
		CurveFitter cf = new CurveFitter(x, y);
		cf.doFit(FIT[model]);
		set(cf.getRSquared());
		double[] p = cf.getParams();
		for (int i = 0; i < cf.getNumParams(); i++)
			set(String.valueOf((char) ('a' + i)), p[i]);
		set("fit", FIT_NAME[model]);
	}
}
