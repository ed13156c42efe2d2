/*
 * A closed interval: contains accepts both ends, so min 2, max 5 accepts 2, 5 and 3.5.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

/**
 * A closed interval of values.
 */
public class Range implements Serializable {

	public double min, max;
	private static final long serialVersionUID = 1L;

	public Range(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public boolean contains(double value) {
		return value >= min && value <= max;
	}
}
