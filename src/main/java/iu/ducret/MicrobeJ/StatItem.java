package iu.ducret.MicrobeJ;

/**
 * A statistic with its error interval and the number of values it was computed from.
 */
public class StatItem {
	public double value, lowerValue, upperValue;
	public int count;
	int stat;

	public StatItem(int stat, double value, double lowerValue, double upperValue, int count) {
		this.stat = stat;
		this.value = value;
		this.lowerValue = lowerValue;
		this.upperValue = upperValue;
		this.count = count;
	}

	/**
	 * "m ± e" for mean-stdv and mean-sem, "m [q1-q3]" for median-iqr, else the number.
	 */
	@Override
	public String toString() {
		String m = Property.toString(value, 3);
		if (stat == Geometry.MEAN_STDV || stat == Geometry.MEAN_SEM)
			return m + " \u00b1 " + Property.toString(upperValue - value, 3);
		if (stat == Geometry.MEDIAN_IQR)
			return m + " [" + Property.toString(lowerValue, 3) + "-" + Property.toString(upperValue, 3) + "]";
		return m;
	}
}
