package iu.ducret.MicrobeJ;

import java.io.Serializable;

/**
 * The named areas a detection is restricted to; none means anywhere.
 */
public class Location implements Serializable {
	private static final long serialVersionUID = 1L;
	public final String[] areas;

	public Location() {
		this(new String[0]);
	}

	public Location(String[] areas) {
		this.areas = areas;
	}
}
