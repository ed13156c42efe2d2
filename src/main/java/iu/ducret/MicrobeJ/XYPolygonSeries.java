/*
 * XY series that also holds a list of polygons; addPolygon appends to it and getPolygons returns
 * that same live list rather than a copy.
 */
package iu.ducret.MicrobeJ;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.XYSeries;

/**
 * A series with polygons (cell contours) drawn under its points.
 */
public class XYPolygonSeries extends XYSeries {
	private final ArrayList<DoublePolygon> polygons = new ArrayList<DoublePolygon>();
	private static final long serialVersionUID = 1L;

	public XYPolygonSeries(Comparable key, boolean autoSort) {
		super(key, autoSort);
	}

	public void addPolygon(DoublePolygon polygon) {
		polygons.add(polygon);
	}

	public List<DoublePolygon> getPolygons() {
		return polygons;
	}
}
