/*
 * Density version of the polar cell plot: it passes feature 1 to the parent, so each point gets a
 * kernel density estimate as its z value and is drawn with the XYZ shape renderer.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

public class ResultChart_XYCellDensityPlot extends ResultChart_XYCellPolarPlot implements Serializable {

	public static String[] FIELDS = { "XYDensityCell", "Polar Coord", "", "", "", "Grid", "Criteria", "", "", "Lut" };
	public static String[] CHECKBOXES = { "Contour", "Shape", "Line", "Straighten", "", ""};
	public static boolean[] CHECKBOXES_DEFAULT = { true, true, false, true, false, false };
	public static String ICON = "XYPolarDensityCell_icon";
	public static final int CATEGORY = 1;
	private static final long serialVersionUID = 1L;
	
	public ResultChart_XYCellDensityPlot(Property parameters) {
		this(null, parameters);
	}

	public ResultChart_XYCellDensityPlot(Result result, Property parameters) {
		super(result, parameters, 1);
		// The parent constructor switches the scale axis off, so it is switched back on here for
		// the density scale.
		sAxis.setActive(true);
    }

	public ResultChart duplicate() {
		return new ResultChart_XYCellDensityPlot(getResult(), getParameters());
	}
	
	public int getDefaultBackgroundMode() {
		return 1;
	}
}
