/*
 * A mutable point of three public float coordinates, x, y and z.
 */
package iu.ducret.MicrobeJ;

public class FloatPoint {
	public float x, y, z;
	public FloatPoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
