package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * A text with named sub-values ("WELL" with "row" and "col").
 */
public class StringValue implements Serializable {

	private final String text;
	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
	private static final long serialVersionUID = 1L;

	public StringValue(String text) {
		this.text = text;
	}

	public void set(String label, Object value) {
		values.put(label, value);
	}

	public Object get(String label) {
		return values.get(label);
	}

	public String[] getLabels() {
		return values.keySet().toArray(new String[0]);
	}

	/**
	 * Equal to a value of the same class and text, so that charts group rows by value.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && Objects.equals(((StringValue) o).text, text);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(text);
	}

	@Override
	public String toString() {
		return text;
	}
}
