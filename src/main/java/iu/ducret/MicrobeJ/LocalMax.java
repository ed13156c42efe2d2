/*
 * A holder for one double, public and mutable, with no methods.
 */
package iu.ducret.MicrobeJ;

public class LocalMax {
	public double value;
}
