package iu.ducret.MicrobeJ;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * The values of a chart's headings for the rows it draws: x, y and z (axis 0, 1, 2), the series
 * and the group of each row, each evaluated once. A handle is a collection of the rows to keep
 * (null keeps all).
 */
public class ResultData {
	private final Data[] rows;
	private final Object[][] values;
	private final Object[] seriesValues, groupValues;
	private final boolean single;
	private final String label;

	/**
	 * Numbers first, in numeric order, then the other values by their text.
	 */
	static final Comparator<Object> ORDER = new Comparator<Object>() {
		@Override
		public int compare(Object a, Object b) {
			double x = Property.toDouble(a), y = Property.toDouble(b);
			if (!Double.isNaN(x) && !Double.isNaN(y))
				return Double.compare(x, y);
			if (Double.isNaN(x) != Double.isNaN(y))
				return Double.isNaN(x) ? 1 : -1;
			return Property.toString(a, 9).compareTo(Property.toString(b, 9));
		}
	};

	/**
	 * An empty axis heading gives 0 for every row; an empty series heading one series.
	 */
	public ResultData(Result result, List<Data> rows, Heading[] axes, Heading series, Heading groups) {
		this.rows = rows.toArray(new Data[0]);
		values = new Object[axes.length][this.rows.length];
		seriesValues = new Object[this.rows.length];
		groupValues = new Object[this.rows.length];
		single = series.isEmpty();
		label = axes[1].getLabel();
		for (int r = 0; r < this.rows.length; r++) {
			for (int a = 0; a < axes.length; a++)
				values[a][r] = axes[a].isEmpty() ? 0 : axes[a].getValue(result, this.rows[r]);
			seriesValues[r] = single ? label : series.getValue(result, this.rows[r]);
			groupValues[r] = groups.getValue(result, this.rows[r]);
		}
	}

	/**
	 * The distinct series values in first-seen order.
	 */
	public Object[] series() {
		return new LinkedHashSet<Object>(Arrays.asList(seriesValues)).toArray();
	}

	private Object[] get(Object[] source, Object series, Object handle) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int r = 0; r < rows.length; r++)
			if (Objects.equals(seriesValues[r], series) && (handle == null || ((Collection<?>) handle).contains(rows[r])))
				list.add(source[r]);
		return list.toArray();
	}

	public Object[] getO(int axis, Object series, Object handle) {
		return get(values[axis], series, handle);
	}

	/**
	 * The rows (Data) of the series kept by the handle.
	 */
	public Object[] getP(Object series, Object handle) {
		return get(rows, series, handle);
	}

	/**
	 * The series text, or the Y label with one series.
	 */
	public String getSeriesHeading(Object series) {
		return single ? label : String.valueOf(series);
	}

	public String getSeriesHeading(Object series, int n) {
		return getSeriesHeading(series) + " (n=" + n + ")";
	}

	public Object[] getGroups() {
		return getUniqueObject(groupValues);
	}

	/**
	 * The rows of that group.
	 */
	public Object getHandle(Object group) {
		HashSet<Data> handle = new HashSet<Data>();
		for (int r = 0; r < rows.length; r++)
			if (Objects.equals(groupValues[r], group))
				handle.add(rows[r]);
		return handle;
	}

	/**
	 * The distinct values but null: numbers sorted numerically, then texts alphabetically.
	 */
	public static Object[] getUniqueObject(Object[] values) {
		LinkedHashSet<Object> set = new LinkedHashSet<Object>(Arrays.asList(values));
		set.remove(null);
		Object[] unique = set.toArray();
		Arrays.sort(unique, ORDER);
		return unique;
	}

	/**
	 * {the values whose key equals key, the rows whose key equals key}.
	 */
	public static Object[][] getSubDataObject(Object key, Object[] keys, Object[] values, Object[] rows) {
		ArrayList<Object> v = new ArrayList<Object>(), r = new ArrayList<Object>();
		for (int i = 0; i < keys.length; i++)
			if (Objects.equals(keys[i], key)) {
				v.add(values[i]);
				r.add(rows[i]);
			}
		return new Object[][] { v.toArray(), r.toArray() };
	}
}
