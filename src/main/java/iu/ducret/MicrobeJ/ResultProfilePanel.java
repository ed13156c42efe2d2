/*
 * Draws the mean of a heading's profiles as a line inside a filled band of one standard deviation
 * either side. getMeanProfile resamples every profile to the longest length with the inherited
 * getLength and resample, then takes the mean and standard deviation at each position. getDisplay
 * turns those two rows into a YIntervalSeries over relative position 0..1.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;

import javax.swing.JComponent;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DeviationRenderer;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;

/**
 * The mean profile with its standard deviation as a band, the profiles resampled to the length of
 * the longest.
 */
public class ResultProfilePanel extends ResultProfilePlotPanel {
	private static final long serialVersionUID = 1L;

	public ResultProfilePanel(Result result, boolean visible) {
		super(result, visible);
	}

	/**
	 * Per relative position: {mean, standard deviation} of the resampled profiles, NaN left out.
	 */
	static double[][] getMeanProfile(double[][] profiles) {
		// The longest profile sets the number of positions, and shorter ones are stretched to it:
		// lengths 3 and 5 both give 5 points, at 0, 0.25, 0.5, 0.75 and 1.
		int n = getLength(profiles);
		double[][] resampled = new double[profiles.length][];
		for (int i = 0; i < profiles.length; i++)
			resampled[i] = resample(profiles[i], n);
		double[][] stat = new double[2][n];
		// The column buffer is reused for every position; the inner loop overwrites all of its
		// entries, so nothing carries over from the previous position.
		double[] column = new double[profiles.length];
		for (int j = 0; j < n; j++) {
			for (int i = 0; i < profiles.length; i++)
				column[i] = resampled[i][j];
			stat[0][j] = Geometry.mean(column);
			stat[1][j] = Geometry.stdev(column);
		}
		return stat;
	}

	@Override
	protected JComponent getDisplay(double[][] profiles, String label) {
		double[][] stat = getMeanProfile(profiles);
		YIntervalSeries series = new YIntervalSeries(label + " (n=" + profiles.length + ")");
		for (int j = 0; j < stat[0].length; j++)
			series.add(getPosition(j, stat[0].length), stat[0][j], stat[0][j] - stat[1][j], stat[0][j] + stat[1][j]);
		YIntervalSeriesCollection dataset = new YIntervalSeriesCollection();
		dataset.addSeries(series);
		// Lines are drawn and shapes are not; the band between the interval bounds takes series
		// 0's fill paint.
		DeviationRenderer renderer = new DeviationRenderer(true, false);
		renderer.setSeriesFillPaint(0, Color.PINK);
		XYPlot plot = new XYPlot(dataset, new NumberAxis("Relative position"), new NumberAxis(label), renderer);
		return new ChartPanel(new JFreeChart(label, plot));
	}

	@Override
	public String getIcon() {
		return "profile_mini";
	}

	@Override
	public String getTipLabel() {
		return "Mean profile";
	}
}
