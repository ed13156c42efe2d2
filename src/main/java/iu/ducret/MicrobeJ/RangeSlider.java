package iu.ducret.MicrobeJ;

/**
 * Integer range slider seen as a double one: each integer step stands for one increment; the ends
 * of the slider stand for the double bounds exactly.
 */
public class RangeSlider extends com.jidesoft.swing.RangeSlider {
	private static final long serialVersionUID = 1L;
	private double increment = 1, min, max = 100;

	public void setIncrement(double increment) {
		this.increment = increment;
	}

	public void setDoubleMinimum(double min) {
		this.min = min;
		setMinimum((int) Math.floor(min / increment));
	}

	public void setDoubleMaximum(double max) {
		this.max = max;
		setMaximum((int) Math.ceil(max / increment));
	}

	public double getDoubleMinimum() {
		return min;
	}

	public double getDoubleMaximum() {
		return max;
	}

	public void setLowerDoubleValue(double value) {
		setLowValue(toStep(value));
	}

	public void setUpperDoubleValue(double value) {
		setHighValue(toStep(value));
	}

	public double getLowerDoubleValue() {
		return toDouble(getLowValue());
	}

	public double getUpperDoubleValue() {
		return toDouble(getHighValue());
	}

	private int toStep(double value) {
		return value <= min ? getMinimum() : value >= max ? getMaximum() : (int) Math.round(value / increment);
	}

	private double toDouble(int step) {
		return Math.max(min, Math.min(max, step * increment));
	}
}
