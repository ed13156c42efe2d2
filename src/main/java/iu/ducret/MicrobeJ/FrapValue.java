/*
 * Reduces a time series of values, with optional distances, to one ratio plus fit diagnostics,
 * placed on a plot with the ratio as X and the distance as Y. The constructor does all the work:
 * it separates the time-zero samples from the others, fits the others, and sets every field once.
 * get, getLabels and the XY accessors only read those results.
 */
package iu.ducret.MicrobeJ;

import ij.measure.CurveFitter;

import java.io.Serializable;
import java.util.Arrays;

public class FrapValue extends FloatValue implements Serializable, XYCoord{
	/**
	 * obs is the value at time zero and theo is the value compared with it. coef always equals the
	 * ratio. dist is null when no distances were given, which also selects LABELS1 over LABELS2.
	 */
	public final Float coef, dist,theo, obs, goodness;
	/**
	 * Index into FIT and FIT_NAME of the better-scoring model, or -1 when fewer than two samples
	 * had a non-zero time; get then reports "error".
	 */
	public final int fit;
	public final Float r2;
	
	public static final String[] LABELS1 = new String[]{"obs", "theo", "ratio", 
		"coef", "goodness", "fit", "r2"};
	public static final String[] LABELS2 = new String[]{"obs", "theo", "ratio", 
			"coef", "goodness", "fit", "r2", "dist"};
	
	public static final String X_LABEL =  "value";
	public static final String Y_LABEL = "dist";
	
	public static final int[] FIT = new int[]{CurveFitter.EXP_RECOVERY, CurveFitter.STRAIGHT_LINE};
	public static final String[] FIT_NAME = new String[]{"exp", "linear"};
	
	public FrapValue(double[] time, double[] values, double[] distances){
		double[] x = new double[time.length];
		double[] y = new double[values.length];
		int n = 0;
		double initValue = Double.NaN;
		double initDist = Double.NaN;
		// Samples with time exactly 0 supply the reference value and distance; if there are
		// several, the last one wins. If there are none, obs stays NaN, and so do the ratio and
		// coef.
		for(int i=0; i<time.length; i++){
			if(time[i] != 0){
				x[n] = time[i]; 
				y[n] = values[i]; 
				n++;
			}else{
				initValue = values[i];
				if(distances != null) initDist = distances[i];
			}
		}
		x = Arrays.copyOf(x, n);
		y = Arrays.copyOf(y, n);
		double ratio = Double.NaN;
		double theo = Double.NaN;
		double coef = Double.NaN;
		double goodness = Double.NaN;
		double r2 = Double.NaN;
		int bestFit = -1;
		CurveFitter cf = new CurveFitter(x,y);
		// With fewer than two fitted points every result stays NaN.
		if(x.length > 1 && y.length > 1){
			double fit = Double.NaN;
			// Each model refits the same fitter. The first model is always kept, and a later one
			// replaces it only with higher goodness, carrying its r2 and its curve value at time
			// 0.
			for(int i=0, f; i<FIT.length; i++){
				f = FIT[i];
				cf.doFit(f);
				double g = cf.getFitGoodness();
				if(Double.isNaN(goodness) || g > goodness){
					goodness = g;
					r2 = cf.getRSquared();
					bestFit = i;
					fit = cf.f(0);
				}
			}
			// The fitted time-0 value is used only when goodness exceeds 0.8, and never below the
			// lowest observed value. Example: obs 100, fit 30, minimum 40 gives theo 40, so ratio
			// = 1 - 40/100 = 0.6.
			theo = goodness > 0.8 ? Math.max(fit, Geometry.min(y)) : Geometry.min(y);
			ratio = 1 - theo / initValue;
			coef = (initValue - theo) / initValue;
		}
		this.fit = bestFit;
		this.obs = new Float(initValue);
		this.theo = new Float(theo);
		this.coef = new Float(coef);
		this.dist = Double.isNaN(initDist) ? null : new Float(initDist);
		this.goodness = new Float(goodness);
		this.r2 = new Float(r2);
		set(ratio);
	}

	@Override
	public Object get(String label){
		if("ratio".equals(label)) return getF();
		if("obs".equals(label)) return obs;
		if("theo".equals(label)) return theo;
		if("goodness".equals(label)) return goodness;
		if("coef".equals(label)) return coef;
		if("fit".equals(label)) return  fit >= 0 ? FIT_NAME[fit] : "error";
		if("r2".equals(label)) return r2;
		if("dist".equals(label)) return dist;
		return super.get(label);
	}

	@Override
	public String[] getLabels(){
		return dist != null ? LABELS2 : LABELS1;
	}

	@Override
	public double getX(){
		return getF().doubleValue();
	}

	@Override
	public double getY(){
		// Without distances Y is NaN.
		return dist != null ? dist.doubleValue() : Double.NaN;
	}

	@Override
	public String getXLabel(){
		return X_LABEL;
	}

	@Override
	public String getYLabel(){
		return Y_LABEL;
	}

	private static final long serialVersionUID = 1L;

}
