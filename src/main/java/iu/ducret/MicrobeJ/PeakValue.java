/*
 * Holds a peak's value together with its prominence, width and half width, all readable by key. A
 * ratio of prominence to half width is computed on each request. Any other key goes to the
 * superclass.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

public class PeakValue extends FloatValue implements Serializable {

	public final Float prominence, width, halfWidth;
	public static final String[] LABELS1 = { "value", "prominence", "width", "halfWidth", "ratio" };
	private static final long serialVersionUID = 1L;

	public PeakValue(double value, double prominence, double width, double halfWidth) {
		super(value);
		this.prominence = new Float(prominence);
		this.width = new Float(width);
		this.halfWidth = new Float(halfWidth);
	}

	@Override
	public Object get(String key) {
		if ("value".equals(key))
			return getF();
		else if ("prominence".equals(key))
			return prominence;
		else if ("width".equals(key))
			return width;
		else if ("halfWidth".equals(key))
			return halfWidth;
		else if ("ratio".equals(key))
			return prominence / halfWidth;
		return super.get(key);
	}

	@Override
	public String[] getLabels() {
		return LABELS1;
	}
}
