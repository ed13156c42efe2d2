package iu.ducret.MicrobeJ;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Paint;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;

/**
 * The chart window: the charts of a ResultChart (a grid when there are several), their count, and
 * an AxisPanel for the domain, range and scale axes of the first chart. The domain and range
 * settings edited there are copied to the other charts of the grid.
 */
public class ResultChartDisplay extends JFrame implements AxisChangeListener {
	private static final long serialVersionUID = 1L;
	private static final String[] AXIS_NAME = { "Domain", "Range" };
	private final JFreeChart[] charts;
	private final ScaleAxis scaleAxis;
	private final ArrayList<AxisPanel> panels = new ArrayList<AxisPanel>();
	private Color backgroundColor = Color.WHITE;
	private boolean backgroundActive = true;

	public ResultChartDisplay(ResultChart chart) {
		super(chart.title != null && !chart.title.isEmpty() ? chart.title : chart.getClass().getSimpleName().replace("ResultChart_", ""));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		charts = chart.getCharts();
		scaleAxis = chart.getScaleAxis();
		Plot plot = charts[0].getPlot();
		if (plot.getBackgroundPaint() instanceof Color)
			backgroundColor = (Color) plot.getBackgroundPaint();
		JPanel grid = new JPanel(new GridLayout(0, (int) Math.ceil(Math.sqrt(charts.length))));
		grid.setPreferredSize(new Dimension(760, 500));
		for (JFreeChart c : charts)
			grid.add(new ChartPanel(c));
		JTabbedPane tabs = new JTabbedPane();
		for (int i = 0; i < 2; i++) {
			Axis axis = getAxis(plot, i);
			if (axis != null) {
				addPanel(tabs, AXIS_NAME[i], axis);
				axis.addChangeListener(this);
			}
		}
		if (scaleAxis != null) {
			addPanel(tabs, "Scale", scaleAxis);
			scaleAxis.addChangeListener(this);
		}
		setBackgroundColor(backgroundColor);
		add(grid, BorderLayout.CENTER);
		add(tabs, BorderLayout.EAST);
		add(new JLabel("n = " + chart.getCount()), BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}

	private void addPanel(JTabbedPane tabs, String name, Axis axis) {
		AxisPanel panel = new AxisPanel(this, axis);
		panels.add(panel);
		tabs.addTab(name, panel);
	}

	/**
	 * The domain (0) or range (1) axis of an XY or category plot.
	 */
	private static Axis getAxis(Plot plot, int i) {
		if (plot instanceof XYPlot)
			return i == 0 ? ((XYPlot) plot).getDomainAxis() : ((XYPlot) plot).getRangeAxis();
		if (plot instanceof CategoryPlot)
			return i == 0 ? ((CategoryPlot) plot).getDomainAxis() : ((CategoryPlot) plot).getRangeAxis();
		return null;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Keeps the colour, shows it in every axis panel and repaints the plots.
	 */
	public void setBackgroundColor(Color color) {
		backgroundColor = color;
		for (AxisPanel panel : panels)
			panel.setBackgroundColor(color);
		updateGraphColor();
	}

	public void setPlotBackgroundColorActive(boolean active) {
		backgroundActive = active;
	}

	/**
	 * The plot background: the chosen colour when active, else the background of the scale.
	 */
	public void updateGraphColor() {
		Paint paint = backgroundActive || scaleAxis == null ? backgroundColor : scaleAxis.getPaintScale().getBackgroundPaint();
		for (JFreeChart c : charts)
			c.getPlot().setBackgroundPaint(paint);
	}

	/**
	 * Copies an edited axis of the first chart onto the same axis of the other charts; a change of
	 * the scale recolours the plot background.
	 */
	@Override
	public void axisChanged(AxisChangeEvent event) {
		Axis a = event.getAxis();
		if (a == scaleAxis) {
			updateGraphColor();
			return;
		}
		int i = a == getAxis(charts[0].getPlot(), 0) ? 0 : 1;
		for (int k = 1; k < charts.length; k++) {
			Axis b = getAxis(charts[k].getPlot(), i);
			if (b == null || b == a)
				continue;
			charts[k].setNotify(false);
			b.setLabel(a.getLabel());
			b.setLabelFont(a.getLabelFont());
			b.setLabelPaint(a.getLabelPaint());
			b.setTickLabelFont(a.getTickLabelFont());
			b.setTickLabelPaint(a.getTickLabelPaint());
			b.setVisible(a.isVisible());
			b.setAxisLineVisible(a.isAxisLineVisible());
			b.setTickLabelsVisible(a.isTickLabelsVisible());
			b.setTickMarksVisible(a.isTickMarksVisible());
			if (a instanceof CategoryAxis && b instanceof CategoryAxis)
				((CategoryAxis) b).setCategoryLabelPositions(((CategoryAxis) a).getCategoryLabelPositions());
			if (a instanceof ValueAxis && b instanceof ValueAxis) {
				ValueAxis va = (ValueAxis) a, vb = (ValueAxis) b;
				if (va.isAutoRange())
					vb.setAutoRange(true);
				else
					vb.setRange(va.getRange());
				if (a instanceof NumberAxis && b instanceof NumberAxis && !va.isAutoTickUnitSelection())
					((NumberAxis) b).setTickUnit(((NumberAxis) a).getTickUnit());
				else
					vb.setAutoTickUnitSelection(va.isAutoTickUnitSelection());
			}
			charts[k].setNotify(true);
		}
	}
}
