/*
 * Puts a heading chooser above a chart view. updatePanel lists the model's headings that hold a
 * double[] or float[] in at least one row, restores the earlier choice, then calls
 * updatePanelDisplay. updatePanelDisplay replaces the view with getDisplay for the chosen
 * heading's profiles. Picking another heading runs the same redraw through the combo's listener.
 * The static helpers getPosition, getLength and resample turn sample indices into relative
 * positions and are shared with the subclasses' displays.
 */
package iu.ducret.MicrobeJ;

import ij.util.Tools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Profiles, the values of a heading holding numeric arrays (double[] or float[]): one line per row
 * along the relative position 0..1. ResultProfilePanel and ResultGraphProfilePanel show the same
 * profiles their own way through getDisplay.
 */
public class ResultProfilePlotPanel extends PanelTree {
	private static final long serialVersionUID = 1L;
	final JComboBox<String> headingBox = new JComboBox<String>();
	protected final JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JPanel view = new JPanel(new BorderLayout());

	public ResultProfilePlotPanel(Result result, boolean visible) {
		setActive(visible);
		tools.add(new JLabel("Profile"));
		tools.add(headingBox);
		// A new choice in the box redraws the view with that heading's profiles.
		headingBox.addActionListener(e -> updatePanelDisplay());
		setLayout(new BorderLayout());
		add(tools, BorderLayout.NORTH);
		add(view, BorderLayout.CENTER);
	}

	/**
	 * The profiles of the rows under that heading, float ones made double; rows without one are
	 * left out.
	 */
	double[][] getProfiles(String heading) {
		ArrayList<double[]> list = new ArrayList<double[]>();
		for (Data d : model.getData()) {
			Object o = d.get(heading);
			// Float arrays are converted first, so both kinds reach the single double[] check
			// below.
			if (o instanceof float[])
				o = Tools.toDouble((float[]) o);
			if (o instanceof double[])
				list.add((double[]) o);
		}
		return list.toArray(new double[0][]);
	}

	static double getPosition(int i, int n) {
		// The first sample sits at 0 and the last at 1; e.g. i = 2 of n = 5 gives 0.5. A single
		// sample sits at 0, which avoids dividing by zero.
		return n > 1 ? i / (n - 1.0) : 0;
	}

	static int getLength(double[][] profiles) {
		int n = 0;
		for (double[] p : profiles)
			n = Math.max(n, p.length);
		return n;
	}

	/**
	 * The profile linearly interpolated at n evenly spaced relative positions.
	 */
	static double[] resample(double[] p, int n) {
		double[] r = new double[n];
		for (int i = 0; i < n; i++) {
			// x is the fractional index into the source; resampling 3 values to 5 points gives x =
			// 0, 0.5, 1, 1.5 and 2.
			double x = getPosition(i, n) * (p.length - 1);
			int j = (int) x;
			// Interpolates between neighbours j and j + 1; at the last position j + 1 is past the
			// end, so the last value is copied. E.g. p = {0, 10, 20} and x = 1.5 give 15.
			r[i] = j + 1 < p.length ? p[j] + (x - j) * (p[j + 1] - p[j]) : p[j];
		}
		return r;
	}

	protected JComponent getDisplay(double[][] profiles, String label) {
		XYSeriesCollection dataset = new XYSeriesCollection();
		for (int i = 0; i < profiles.length; i++) {
			// Series keys are the row numbers 1, 2, 3 and so on, one distinct key per profile.
			XYSeries series = new XYSeries(i + 1);
			for (int j = 0; j < profiles[i].length; j++)
				series.add(getPosition(j, profiles[i].length), profiles[i][j]);
			dataset.addSeries(series);
		}
		// The three flags turn the legend off, tooltips on and URLs off.
		return new ChartPanel(ChartFactory.createXYLineChart(label, "Relative position", label, dataset, PlotOrientation.VERTICAL, false, true, false));
	}

	/**
	 * Lists the headings holding profiles, keeping the chosen one.
	 */
	@Override
	public void updatePanel() {
		if (model != null) {
			ArrayList<String> list = new ArrayList<String>();
			for (String label : model.getHeadingLabels())
				for (Data d : model.getData())
					if (d.get(label) instanceof double[] || d.get(label) instanceof float[]) {
						list.add(label);
						break;
					}
			// The selection is read before setModel replaces the list, so that it can be chosen
			// again in the new list.
			Object heading = headingBox.getSelectedItem();
			headingBox.setModel(new DefaultComboBoxModel<String>(list.toArray(new String[0])));
			if (heading != null)
				headingBox.setSelectedItem(heading);
		}
		// The redraw runs even when there is no model, so the view always matches the current
		// selection.
		updatePanelDisplay();
	}

	@Override
	public void updatePanelDisplay() {
		// Old children are removed first, so the view holds at most one chart.
		view.removeAll();
		String heading = (String) headingBox.getSelectedItem();
		if (heading != null)
			view.add(getDisplay(getProfiles(heading), heading));
		// The view's children were swapped, so it needs revalidate and repaint before the new
		// chart shows.
		view.revalidate();
		view.repaint();
	}

	@Override
	public String getIcon() {
		return "profile_plot_mini";
	}

	@Override
	public String getTipLabel() {
		return "Profile plot";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		// The panel is offered only when the model holds at least one double[] or float[] value.
		return model != null && (model.holds(double[].class) || model.holds(float[].class));
	}
}
