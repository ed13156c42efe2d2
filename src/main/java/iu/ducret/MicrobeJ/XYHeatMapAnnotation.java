package iu.ducret.MicrobeJ;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.annotations.AbstractXYAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.PaintScale;

/**
 * The kernel density of the points, painted through the dataset's paint scale inside the first
 * contour of a series. The density is that of the points of that series with singleShape, of all
 * series otherwise; its bounds (0 to the maximum) become the scale's.
 */
public class XYHeatMapAnnotation extends AbstractXYAnnotation {
	private static final int BANDS = 50, STEP = 2;
	private final XYScaleSeriesCollection dataset;
	private final DoublePolygon contour;
	private final double[] x, y;
	private KernelDensityEstimator2D kde;
	private static final long serialVersionUID = 1L;

	public XYHeatMapAnnotation(XYScaleSeriesCollection dataset, int series, boolean singleShape) {
		this.dataset = dataset;
		List<DoublePolygon> polygons = series < dataset.getSeriesCount() ? ((XYPolygonSeries) dataset.getSeries(series)).getPolygons() : null;
		contour = polygons != null && !polygons.isEmpty() ? polygons.get(0) : null;
		int first = singleShape ? series : 0, last = singleShape ? series : dataset.getSeriesCount() - 1, n = 0;
		for (int s = first; s <= last && s < dataset.getSeriesCount(); s++)
			n += dataset.getItemCount(s);
		x = new double[n];
		y = new double[n];
		n = 0;
		for (int s = first; s <= last && s < dataset.getSeriesCount(); s++)
			for (int i = 0; i < dataset.getItemCount(s); i++, n++) {
				x[n] = dataset.getXValue(s, i);
				y[n] = dataset.getYValue(s, i);
			}
		setRelative(false);
	}

	/**
	 * Relative: the density divided by its maximum, so the scale runs from 0 to 1.
	 */
	public void setRelative(boolean relative) {
		if (contour == null || x.length == 0)
			return;
		Rectangle2D r = contour.getFloatBounds();
		kde = new KernelDensityEstimator2D(x, y, null, BANDS, new double[] { r.getMinX(), r.getMaxX(), r.getMinY(), r.getMaxY() }, relative);
		dataset.setBounds(0, kde.getMax());
	}

	public void draw(Graphics2D g2, XYPlot plot, Rectangle2D dataArea, ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex, PlotRenderingInfo info) {
		if (kde == null)
			return;
		PaintScale scale = dataset.getScaleAxis().getPaintScale();
		boolean horizontal = plot.getOrientation() == PlotOrientation.HORIZONTAL;
		for (double px = dataArea.getMinX(); px < dataArea.getMaxX(); px += STEP)
			for (double py = dataArea.getMinY(); py < dataArea.getMaxY(); py += STEP) {
				double a = domainAxis.java2DToValue((horizontal ? py : px) + STEP / 2.0, dataArea, plot.getDomainAxisEdge());
				double b = rangeAxis.java2DToValue((horizontal ? px : py) + STEP / 2.0, dataArea, plot.getRangeAxisEdge());
				if (contour.contains(a, b)) {
					g2.setPaint(scale.getPaint(kde.getKDEValue(a, b)));
					g2.fill(new Rectangle2D.Double(px, py, STEP, STEP));
				}
			}
	}
}
