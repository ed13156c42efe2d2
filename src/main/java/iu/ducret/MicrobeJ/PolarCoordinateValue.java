package iu.ducret.MicrobeJ;

/**
 * A position in a cell: along its axis (0..1, pole to pole; the value) and lateral (-1..1).
 */
public class PolarCoordinateValue extends FloatValue {
	public ContourShape shape;
	private static final long serialVersionUID = 1L;

	public PolarCoordinateValue(ContourShape shape, double position, double lateral) {
		super(position);
		this.shape = shape;
		set("position", position);
		set("lateral", lateral);
	}
}
