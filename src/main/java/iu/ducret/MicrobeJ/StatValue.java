package iu.ducret.MicrobeJ;

/**
 * The statistics of a sample: the value is the mean, the others are sub-values.
 */
public class StatValue extends FloatValue {

	private static final long serialVersionUID = 1L;

	public StatValue(double[] data) {
		super(Geometry.mean(data));
		set("mean", Geometry.mean(data));
		set("stdv", Geometry.stdev(data));
		set("sem", Geometry.sem(data));
		set("median", Geometry.median(data));
		set("min", Geometry.min(data));
		set("max", Geometry.max(data));
		set("count", Geometry.count(data));
	}
}
