package iu.ducret.MicrobeJ;

/**
 * The graph panel of the cell plots (category 1), for results holding polar coordinates.
 */
public class ResultBacteriaPanel extends ResultGraphPanel {
	private static final long serialVersionUID = 1L;

	public ResultBacteriaPanel(Result result, boolean visible) {
		super(result, visible, 1);
	}

	@Override
	public String getIcon() {
		return "bacteria_mini";
	}

	@Override
	public String getTipLabel() {
		return "Bacteria";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		return model != null && model.holds(PolarCoordinateValue.class);
	}
}
