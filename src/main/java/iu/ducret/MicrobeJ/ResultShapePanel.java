/*
 * Graph panel in mode 2 for shape results. It puts the shape field on the X axis for "XYShapePlot"
 * or on the Y axis for "ShapeBoxPlot". It is active only when the model has shapes active.
 */
package iu.ducret.MicrobeJ;

public class ResultShapePanel extends ResultGraphPanel {

	public ResultShapePanel(Result result, boolean visible) {
		super(result, visible, 2);
	}

	@Override
	public Property getParameters() {
		return getParameters(new Property());
	}

	@Override
	public Property getParameters(Property parameters) {
		parameters = super.getParameters(parameters);
		String id = getChartId();
		if ("XYShapePlot".equals(id))
			parameters.set("X_AXIS", "SHAPE.shape");
		else if ("ShapeBoxPlot".equals(id))
			parameters.set("Y_AXIS", "SHAPE.shape");
		return parameters;
	}

	@Override
	public boolean[] getAxisState(String id) {
		// Only the third axis flag can be true, and only for "ShapeBoxPlot".
		return new boolean[] { false, false, "ShapeBoxPlot".equals(id) };
	}

	@Override
	public String getIcon() {
		return "shape_mini";
	}

	@Override
	public String getTipLabel() {
		return "Shape(s)";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		return model != null && model.isShapeActive();
	}

}
