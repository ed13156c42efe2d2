package iu.ducret.MicrobeJ;

/**
 * A calibrated distance with its unit; the length in pixels is the sub-value "raw".
 */
public class DistanceValue extends FloatValue {

	public final String unit;
	private static final long serialVersionUID = 1L;

	public DistanceValue(double value, String unit, double raw) {
		super(value);
		this.unit = unit;
		set("raw", raw);
	}

	@Override
	public String toString() {
		return super.toString() + " " + unit;
	}
}
