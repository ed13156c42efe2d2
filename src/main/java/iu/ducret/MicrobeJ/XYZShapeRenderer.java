package iu.ducret.MicrobeJ;

import java.awt.Paint;

/**
 * Points coloured by their z through the dataset's paint scale, over the series' polygons.
 */
public class XYZShapeRenderer extends PolyXYLineAndShapeRenderer {
	private final XYScaleSeriesCollection dataset;
	private static final long serialVersionUID = 1L;

	public XYZShapeRenderer(boolean lines, boolean shapes, XYScaleSeriesCollection dataset) {
		super(lines, shapes, false);
		this.dataset = dataset;
	}

	@Override
	public Paint getItemPaint(int series, int item) {
		return dataset.getScaleAxis().getPaintScale().getPaint(dataset.getZValue(series, item));
	}
}
