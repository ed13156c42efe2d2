package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Insertion-ordered settings map with typed reads, plus the static parsers that the formulas and
 * tables share.
 */
public class Property implements Serializable {

	public String name;
	private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
	private transient ImPlus image;
	/**
	 * When false, a typed read that falls back to its default because the key is absent is
	 * reported through MJ.showError.
	 */
	private boolean silent = true;
	private static final String NUMBER = "[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?";
	private static final long serialVersionUID = 1L;

	public Property() {
		this("", null, true);
	}

	public Property(Property prop) {
		this(prop != null ? prop.name : "", prop, true);
	}

	public Property(String name, Property prop, boolean silent) {
		this.name = name;
		this.silent = silent;
		if (prop != null) {
			map.putAll(prop.map);
			image = prop.image;
		}
	}

	public boolean contains(String key) {
		return map.containsKey(key);
	}

	public Object g(String key) {
		return map.get(key);
	}

	public Object get(String key) {
		return get(key, null);
	}

	public Object get(String key, Object defaultObject) {
		return contains(key) ? g(key) : defaultObject;
	}

	public void set(String key, Object value) {
		map.put(key, value);
	}

	private Object read(String key, Object defaultObject) {
		if (!silent && !contains(key))
			MJ.showError(getName() + ": " + key + " is not set, " + defaultObject + " is used");
		return get(key, defaultObject);
	}

	public String getS(String key, String defaultValue) {
		Object o = read(key, defaultValue);
		return o != null ? (o instanceof String ? (String) o : toString(o, 9)) : defaultValue;
	}

	public int getI(String key, int defaultValue) {
		double d = toDouble(read(key, defaultValue));
		return Double.isNaN(d) ? defaultValue : (int) d;
	}

	public double getD(String key, double defaultValue) {
		double d = toDouble(read(key, defaultValue));
		return Double.isNaN(d) ? defaultValue : d;
	}

	public boolean getB(String key, boolean defaultValue) {
		Object o = read(key, defaultValue);
		if (o instanceof Boolean)
			return (Boolean) o;
		if (o instanceof String && ("true".equalsIgnoreCase((String) o) || "false".equalsIgnoreCase((String) o)))
			return Boolean.parseBoolean((String) o);
		double d = toDouble(o);
		return Double.isNaN(d) ? defaultValue : d != 0;
	}

	public Property getP(String key) {
		return getP(key, new Property());
	}

	public Property getP(String key, Property defaultValue) {
		Object o = read(key, defaultValue);
		return o instanceof Property ? (Property) o : defaultValue;
	}

	/**
	 * A Property[] or a collection of Properties; a single Property gives an array of one.
	 */
	public Property[] getArrayP(String key) {
		Object o = get(key);
		if (o instanceof Property[])
			return (Property[]) o;
		ArrayList<Property> list = new ArrayList<Property>();
		if (o instanceof Property)
			list.add((Property) o);
		else if (o instanceof Collection)
			for (Object e : (Collection<?>) o)
				if (e instanceof Property)
					list.add((Property) e);
		return list.toArray(new Property[0]);
	}

	public String getName() {
		return name;
	}

	public ImPlus getImage() {
		return image;
	}

	public void setImage(ImPlus image) {
		this.image = image;
	}

	/**
	 * Returns the previous mode, so callers can restore it.
	 */
	public boolean setSilent(boolean silent) {
		boolean previous = this.silent;
		this.silent = silent;
		return previous;
	}

	/**
	 * Hook for subclasses that keep fields derived from the entries; the base has none.
	 */
	public void updateProperty() {
	}

	public Property duplicate() {
		return duplicate(true);
	}

	public Property duplicate(boolean silent) {
		return new Property(name, this, silent);
	}

	@Override
	public String toString() {
		return name;
	}

	public static boolean isNumeric(String s) {
		return s != null && s.trim().matches(NUMBER);
	}

	/**
	 * Every element is a Number or a numeric text. NaN is a Double, so it counts as numeric.
	 */
	public static boolean isNumeric(Object[] a) {
		if (a == null)
			return false;
		for (Object o : a)
			if (!(o instanceof Number || (o instanceof String && isNumeric((String) o))))
				return false;
		return true;
	}

	public static boolean isAlphaNumeric(String s) {
		return s != null && s.matches("\\w+");
	}

	/**
	 * A text between matching quotes, such as 'abc' or "abc".
	 */
	public static boolean isChar(String s) {
		return s != null && s.matches("'[^']*'|\"[^\"]*\"");
	}

	public static boolean isCriteria(String s) {
		return s != null && (s.matches(".*[<>=!&|].*") || s.matches(".*\\b(and|or|xor)\\b.*"));
	}

	public static boolean isEquation(String s) {
		return s != null && !isNumeric(s) && s.matches(".*[-+*/^()].*");
	}

	/**
	 * Numbers, booleans (1 or 0), FloatValues and numeric texts; NaN for anything else.
	 */
	public static double toDouble(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			return (Boolean) o ? 1 : 0;
		if (o instanceof FloatValue)
			return ((FloatValue) o).getF();
		if (o instanceof String && isNumeric((String) o))
			return Double.parseDouble(((String) o).trim());
		return Double.NaN;
	}

	public static float toFloat(Object o) {
		return (float) toDouble(o);
	}

	public static int toInt(Object o) {
		return (int) toDouble(o);
	}

	/**
	 * Numbers are rounded to the given decimals without trailing zeros: 2.0 gives "2", 3.25 gives
	 * "3.25". A FloatValue is written as its number, null as an empty text.
	 */
	public static String toString(Object o, int decimals) {
		if (o instanceof FloatValue)
			o = ((FloatValue) o).getF();
		if (o instanceof Number) {
			double d = ((Number) o).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d))
				return Double.toString(d);
			BigDecimal b = o instanceof Float ? new BigDecimal(o.toString()) : BigDecimal.valueOf(d);
			b = b.setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
			return b.signum() == 0 ? "0" : b.toPlainString();
		}
		return o != null ? o.toString() : "";
	}

	public static String toString(double d) {
		return toString(d, 9);
	}
}
