package iu.ducret.MicrobeJ;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The columns of a Result and the data behind its charts. The headings are every key of the rows
 * in order, each followed by the sub-values of its values ("SHAPE.area"), then the formula
 * headings that the user adds.
 */
public class ResultModel {

	private final Result result;
	private final ArrayList<Heading> headings = new ArrayList<Heading>();

	public ResultModel(Result result) {
		this.result = result;
		LinkedHashSet<String> keys = new LinkedHashSet<String>();
		for (Data d : result.getData())
			for (String key : d.keys()) {
				keys.add(key);
				for (String label : getLabels(d.get(key)))
					keys.add(key + "." + label);
			}
		for (String key : keys)
			headings.add(new Heading(key));
	}

	/**
	 * The sub-value names of a FloatValue or StringValue, none for other values.
	 */
	public static String[] getLabels(Object value) {
		if (value instanceof FloatValue)
			return ((FloatValue) value).getLabels();
		if (value instanceof StringValue)
			return ((StringValue) value).getLabels();
		return new String[0];
	}

	public Result getResult() {
		return result;
	}

	public Data[] getData() {
		return result.getData();
	}

	public Heading[] getHeadings() {
		return headings.toArray(new Heading[0]);
	}

	public String[] getHeadingLabels() {
		String[] s = new String[headings.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = headings.get(i).getLabel();
		return s;
	}

	/**
	 * Adds a column written "label#formula" (or a plain key) and returns it.
	 */
	public Heading addHeading(String text) {
		Heading h = new Heading(text);
		headings.add(h);
		return h;
	}

	/**
	 * The column with that label or text, else a new heading of the text, so that formulas work
	 * where a column name is expected.
	 */
	public Heading getHeading(String text) {
		for (Heading h : headings)
			if (h.isIdentical(text))
				return h;
		return new Heading(text != null ? text : "");
	}

	public Object getValue(Data data, Heading heading) {
		return heading.getValue(result, data);
	}

	/**
	 * The rows for which the filter criteria (such as "SHAPE.area>100") gives TRUE, all rows for
	 * an empty filter, with the headings of the axes, series and groups.
	 */
	public ResultData getResultData(String x, String y, String z, String series, String groups, String filter) {
		Heading f = filter != null && !filter.isEmpty() ? getHeading(filter) : null;
		ArrayList<Data> rows = new ArrayList<Data>();
		for (Data d : getData())
			if (f == null || Boolean.TRUE.equals(f.getValue(result, d)))
				rows.add(d);
		return new ResultData(result, rows, new Heading[] { getHeading(x), getHeading(y), getHeading(z) }, getHeading(series), getHeading(groups));
	}

	/**
	 * True when some row holds a value of that type, directly or as a sub-value.
	 */
	public boolean holds(Class<?> type) {
		for (Data d : getData())
			for (String key : d.keys()) {
				Object v = d.get(key);
				if (type.isInstance(v))
					return true;
				for (String label : getLabels(v))
					if (type.isInstance(d.get(key + "." + label)))
						return true;
			}
		return false;
	}

	public boolean isShapeActive() {
		return holds(ContourShape.class);
	}
}
