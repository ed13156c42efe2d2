package iu.ducret.MicrobeJ;

import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

/**
 * Statistics over arrays; NaN values are left out. Stat codes are Heading.STATISTIC_NAME index + 1.
 */
public class Geometry {
	public static final int MEAN = 1, MEDIAN = 2, MIN = 3, MAX = 4, COUNT = 5, PERCENTAGE = 6, FIRST = 7, LAST = 8,
			STDV = 10, SEM = 11, AMPLITUDE = 12, IQR = 13, MEAN_STDV = 14, MEAN_SEM = 15, MEDIAN_IQR = 16;

	private static DescriptiveStatistics stats(double[] a) {
		DescriptiveStatistics ds = new DescriptiveStatistics();
		for (double d : a)
			if (!Double.isNaN(d))
				ds.addValue(d);
		return ds;
	}

	private static double[] toDouble(float[] a) {
		double[] d = new double[a.length];
		for (int i = 0; i < a.length; i++)
			d[i] = a[i];
		return d;
	}

	/**
	 * The statistic of that code; NaN for a code with no meaning over a plain sample (percentage,
	 * get) or for an empty sample.
	 */
	private static double stat(int stat, DescriptiveStatistics ds) {
		long n = ds.getN();
		switch (stat) {
			case MEAN:
			case MEAN_STDV:
			case MEAN_SEM:
				return ds.getMean();
			case MEDIAN:
			case MEDIAN_IQR:
				return ds.getPercentile(50);
			case MIN:
				return ds.getMin();
			case MAX:
				return ds.getMax();
			case COUNT:
				return n;
			case FIRST:
				return n > 0 ? ds.getElement(0) : Double.NaN;
			case LAST:
				return n > 0 ? ds.getElement((int) n - 1) : Double.NaN;
			case STDV:
				return ds.getStandardDeviation();
			case SEM:
				return ds.getStandardDeviation() / Math.sqrt(n);
			case AMPLITUDE:
				return ds.getMax() - ds.getMin();
			case IQR:
				return ds.getPercentile(75) - ds.getPercentile(25);
		}
		return Double.NaN;
	}

	public static double mean(double[] a) { return stats(a).getMean(); }
	public static double mean(float[] a) { return mean(toDouble(a)); }
	public static double median(double[] a) { return stat(MEDIAN, stats(a)); }
	public static double median(float[] a) { return median(toDouble(a)); }
	public static double min(double[] a) { return stats(a).getMin(); }
	public static double min(float[] a) { return min(toDouble(a)); }
	public static double max(double[] a) { return stats(a).getMax(); }
	public static double max(float[] a) { return max(toDouble(a)); }
	public static double count(double[] a) { return stats(a).getN(); }
	public static double stdev(double[] a) { return stats(a).getStandardDeviation(); }
	public static double sem(double[] a) { return stat(SEM, stats(a)); }
	public static double amplitude(double[] a) { return stat(AMPLITUDE, stats(a)); }
	public static double iqr(double[] a) { return stat(IQR, stats(a)); }
	public static double lowerQuartile(float[] a) { return stats(toDouble(a)).getPercentile(25); }
	public static double higherQuartile(float[] a) { return stats(toDouble(a)).getPercentile(75); }

	public static Object first(Object[] a) {
		return a.length > 0 ? a[0] : null;
	}

	public static Object last(Object[] a) {
		return a.length > 0 ? a[a.length - 1] : null;
	}

	/**
	 * The values from index from to index to (exclusive). A range with from after to wraps around
	 * the end of a closed outline: from..end, then 0..to.
	 */
	public static double[] copyOfRange(double[] a, int from, int to) {
		if (from <= to)
			return Arrays.copyOfRange(a, from, to);
		double[] d = Arrays.copyOf(Arrays.copyOfRange(a, from, a.length), a.length - from + to);
		System.arraycopy(a, 0, d, a.length - from, to);
		return d;
	}

	/**
	 * The lower edge of the bin holding value, out of bins equal bins over min..max; values outside
	 * fall in the first or last bin.
	 */
	public static double getBin(float value, float min, float max, int bins) {
		double width = (max - min) / (double) bins;
		int i = (int) Math.floor((value - min) / width);
		return min + Math.max(0, Math.min(bins - 1, i)) * width;
	}

	public static StatItem getStatObject(int stat, double[] a) {
		DescriptiveStatistics ds = stats(a);
		double v = stat(stat, ds);
		double lower = v, upper = v;
		if (stat == MEAN_STDV || stat == MEAN_SEM) {
			double e = stat(stat == MEAN_STDV ? STDV : SEM, ds);
			lower = v - e;
			upper = v + e;
		} else if (stat == MEDIAN_IQR) {
			lower = ds.getPercentile(25);
			upper = ds.getPercentile(75);
		}
		return new StatItem(stat, v, lower, upper, (int) ds.getN());
	}

	/**
	 * The statistic of the values for a chart point. The mean gets mean -+ stdv as its interval,
	 * the median q1..q3; the percentage is 100 x the values / the count of key in counts.
	 */
	public static StatItem getItem(int stat, Object[] values, String key, HashMap counts) {
		double[] d = new double[values.length];
		for (int i = 0; i < d.length; i++)
			d[i] = Property.toDouble(values[i]);
		StatItem item = getStatObject(stat == MEAN ? MEAN_STDV : stat == MEDIAN ? MEDIAN_IQR : stat, d);
		item.stat = stat;
		if (stat == PERCENTAGE)
			item.value = item.lowerValue = item.upperValue = 100.0 * values.length / Property.toDouble(counts.get(key));
		return item;
	}

	/**
	 * The number of rows of each X key (the text of the axis 0 value) over all series; with axis -1,
	 * every key maps to the total number of rows.
	 */
	public static HashMap getUniqueCount(int stat, ResultData rd, int axis, Object handle) {
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		int total = 0;
		for (Object series : rd.series()) {
			for (Object o : rd.getO(0, series, handle)) {
				String key = String.valueOf(o);
				Integer n = counts.get(key);
				counts.put(key, n == null ? 1 : n + 1);
				total++;
			}
		}
		if (axis < 0)
			for (String key : counts.keySet())
				counts.put(key, total);
		return counts;
	}
}
