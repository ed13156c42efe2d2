/*
 * A FloatValue that holds a time point and adds no behaviour of its own.
 */
package iu.ducret.MicrobeJ;

/**
 * A time point.
 */
public class TimeValue extends FloatValue {

	private static final long serialVersionUID = 1L;

	public TimeValue(double time) {
		super(time);
	}
}
