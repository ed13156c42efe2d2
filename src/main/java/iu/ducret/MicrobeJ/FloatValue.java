package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A number with named sub-values ("SHAPE" with "width", "height" ...). Read as a number by the
 * tables, the formulas and the charts.
 */
public class FloatValue implements Serializable {

	private float value;
	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
	private static final long serialVersionUID = 1L;

	public FloatValue() {
		this(Double.NaN);
	}

	public FloatValue(double value) {
		set(value);
	}

	public void set(double value) {
		this.value = (float) value;
	}

	public Float getF() {
		return value;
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
	 * Equal to a value of the same class and number, so that charts group rows by value.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((FloatValue) o).getF().equals(getF());
	}

	@Override
	public int hashCode() {
		return getF().hashCode();
	}

	@Override
	public String toString() {
		return Property.toString(getF(), 9);
	}
}
