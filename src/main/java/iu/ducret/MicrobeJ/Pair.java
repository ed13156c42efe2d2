/*
 * Two immutable int values, a and b, fixed at construction.
 */
package iu.ducret.MicrobeJ;

public class Pair {
	public final int a, b;
	public Pair(int a, int b) {
		this.a = a;
		this.b = b;
	}
}
