package iu.ducret.MicrobeJ;

import java.awt.Component;
import java.awt.Container;

/**
 * Helpers shared by the tests.
 */
public class Fixtures {

	/**
	 * The first component of exactly that class under c (c included), depth first.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(Component c, Class<T> type) {
		if (c.getClass() == type)
			return (T) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type);
				if (t != null)
					return t;
			}
		return null;
	}

	/**
	 * An ellipse of the given length and width, tilted and off the origin.
	 */
	public static DoublePolygon ellipse(double len, double wid, double angle, int n) {
		DoublePolygon p = new DoublePolygon();
		for (int i = 0; i < n; i++) {
			double t = 2 * Math.PI * i / n, x = wid / 2 * Math.cos(t), y = len / 2 * Math.sin(t);
			p.addPoint(30 + x * Math.cos(angle) - y * Math.sin(angle), 20 + x * Math.sin(angle) + y * Math.cos(angle));
		}
		return p;
	}
}
