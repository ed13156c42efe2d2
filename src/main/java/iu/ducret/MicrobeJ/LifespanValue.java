package iu.ducret.MicrobeJ;

/**
 * How long an object lives: the time, with the number of frames as the sub-value "frame".
 */
public class LifespanValue extends FloatValue {

	private static final long serialVersionUID = 1L;

	public LifespanValue(int frame, double time) {
		super(time);
		set("frame", frame);
	}
}
