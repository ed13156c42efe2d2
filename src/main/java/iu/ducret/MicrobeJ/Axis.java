package iu.ducret.MicrobeJ;

/**
 * The polygons of a cell: 0 the medial axis, 5 the contour.
 */
public class Axis {
	private final DoublePolygon[] polygons = new DoublePolygon[6];
	private final Object parent;
	private final int channel, position;
	private final double width;

	public Axis(Object parent, DoublePolygon medial, DoublePolygon contour, int channel, double width, int position) {
		this.parent = parent;
		polygons[0] = medial;
		polygons[5] = contour;
		this.channel = channel;
		this.width = width;
		this.position = position;
	}

	public DoublePolygon get(int i) {
		return polygons[i];
	}

	public int getChannel() {
		return channel;
	}

	public double getWidth() {
		return width;
	}

	public int getPosition() {
		return position;
	}

	public Object getParent() {
		return parent;
	}

	/**
	 * Method 1 divides each value by the profile's mean; any other leaves the profile as it is.
	 */
	public double[] getProfile(double[] profile, int method) {
		if (method != 1)
			return profile;
		double mean = Geometry.mean(profile);
		double[] ratio = new double[profile.length];
		for (int i = 0; i < profile.length; i++)
			ratio[i] = profile[i] / mean;
		return ratio;
	}
}
