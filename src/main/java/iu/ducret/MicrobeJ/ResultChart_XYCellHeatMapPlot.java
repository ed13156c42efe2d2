/*
 * Heat-map version of the polar cell plot: feature 2 makes the parent add an XYHeatMapAnnotation
 * behind the points, and the Normalize option switches that annotation to relative values.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

public class ResultChart_XYCellHeatMapPlot extends ResultChart_XYCellPolarPlot implements Serializable {

	public static String[] FIELDS = { "XYCellMap", "Polar Coord", "", "", "", "Grid", "Criteria", "", "", "Lut", "", "", "Shape" };
	public static String[] CHECKBOXES = { "Contour", "Shape", "Line", "Straighten", "Normalize" };
	public static boolean[] CHECKBOXES_DEFAULT = { true, false, false, true, false, false };
	public static String ICON = "XYMapCell_icon";
	public static final int CATEGORY = 1;
	private static final long serialVersionUID = 1L;
	
	public ResultChart_XYCellHeatMapPlot(Property parameters) {
		this(null, parameters);
	}

	public ResultChart_XYCellHeatMapPlot(Result result, Property parameters) {
		super(result, parameters, 2);
		// Re-enables the scale axis that the parent constructor turned off, then sets the paint
		// scale's background value to 0.0.
		sAxis.setActive(true);
		sAxis.getPaintScale().setBackgroundValue(0.0);
    }

	public ResultChart duplicate() {
		return new ResultChart_XYCellHeatMapPlot(getResult(), getParameters());
	}
	
	public int getDefaultBackgroundMode() {
		return 1;
	}
}
