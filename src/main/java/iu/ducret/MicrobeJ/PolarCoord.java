package iu.ducret.MicrobeJ;

/**
 * A polar coordinate with the value (z) and the row it stands for.
 */
public class PolarCoord {
	public final PolarCoordinateValue value;
	public final float z;
	public final Object object;

	public PolarCoord(PolarCoordinateValue value, float z, Object object) {
		this.value = value;
		this.z = z;
		this.object = object;
	}
}
