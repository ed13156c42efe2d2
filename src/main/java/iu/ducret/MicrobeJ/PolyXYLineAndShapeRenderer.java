package iu.ducret.MicrobeJ;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Points and lines over the polygons of the XYPolygonSeries, each polygon in its own colour and
 * width; with singleShape only those of the first series.
 */
public class PolyXYLineAndShapeRenderer extends XYLineAndShapeRenderer {
	private final boolean singleShape;
	private static final long serialVersionUID = 1L;

	public PolyXYLineAndShapeRenderer(boolean lines, boolean shapes, boolean singleShape) {
		super(lines, shapes);
		this.singleShape = singleShape;
	}

	/**
	 * Called once per drawing before the items: the polygons are drawn here, under the points.
	 */
	@Override
	public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset dataset, PlotRenderingInfo info) {
		XYItemRendererState state = super.initialise(g2, dataArea, plot, dataset, info);
		int n = singleShape ? Math.min(1, dataset.getSeriesCount()) : dataset.getSeriesCount();
		for (int s = 0; s < n; s++) {
			Object series = ((XYSeriesCollection) dataset).getSeries(s);
			if (series instanceof XYPolygonSeries)
				for (DoublePolygon p : ((XYPolygonSeries) series).getPolygons())
					draw(g2, dataArea, plot, p);
		}
		return state;
	}

	private static void draw(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, DoublePolygon p) {
		boolean horizontal = plot.getOrientation() == PlotOrientation.HORIZONTAL;
		DoublePolygon q = new DoublePolygon();
		for (int i = 0; i < p.npoints; i++) {
			double a = plot.getDomainAxis().valueToJava2D(p.xpoints[i], dataArea, plot.getDomainAxisEdge());
			double b = plot.getRangeAxis().valueToJava2D(p.ypoints[i], dataArea, plot.getRangeAxisEdge());
			q.addPoint(horizontal ? b : a, horizontal ? a : b);
		}
		q.draw(g2, p.getColor(), new BasicStroke(p.getWidth()), MJ.TRANSPARENT);
	}
}
