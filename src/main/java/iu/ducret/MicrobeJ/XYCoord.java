package iu.ducret.MicrobeJ;

/**
 * A value that can be placed as a point, with the names of its two coordinates.
 */
public interface XYCoord {
	double getX();
	double getY();
	String getXLabel();
	String getYLabel();
}
