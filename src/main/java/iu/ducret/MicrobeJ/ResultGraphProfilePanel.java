/*
 * Shows a set of profiles as an image. Each profile becomes one row of a float image, resampled to
 * a common width. The image is coloured through the LUT chosen in the tool bar and drawn stretched
 * over the panel. Choosing another LUT redraws the display through updatePanelDisplay.
 */
package iu.ducret.MicrobeJ;

import ij.plugin.LutLoader;
import ij.process.FloatProcessor;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The profiles, resampled to the length of the longest, as the rows of an image coloured through
 * the chosen LUT and stretched over the panel.
 */
public class ResultGraphProfilePanel extends ResultProfilePlotPanel {
	private static final long serialVersionUID = 1L;
	final JComboBox<String> lutBox = new JComboBox<String>(ResultChart.getLutTitle());

	public ResultGraphProfilePanel(Result result, boolean visible) {
		super(result, visible);
		tools.add(new JLabel("LUT"));
		tools.add(lutBox);
		lutBox.addActionListener(e -> updatePanelDisplay());
	}

	static FloatProcessor getImage(double[][] profiles) {
		// n is the image width, one column per resampled sample; the height is one row per
		// profile.
		int n = getLength(profiles);
		FloatProcessor fp = new FloatProcessor(n, profiles.length);
		for (int y = 0; y < profiles.length; y++) {
			double[] r = resample(profiles[y], n);
			for (int x = 0; x < n; x++)
				fp.setf(x, y, (float) r[x]);
		}
		// Sets the display range to the data's own minimum and maximum, so the LUT spans exactly
		// the values present.
		fp.resetMinAndMax();
		return fp;
	}

	@Override
	protected JComponent getDisplay(double[][] profiles, String label) {
		FloatProcessor fp = getImage(profiles);
		// The colour model must be set before createImage, which uses it to build the image.
		fp.setColorModel(LutLoader.getLut((String) lutBox.getSelectedItem()));
		final Image image = fp.createImage();
		return new JPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// The panel's width and height are used, so the image is stretched and its aspect
				// ratio is not kept.
				g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
			}
		};
	}

	@Override
	public String getIcon() {
		return "graph_profile_mini";
	}

	@Override
	public String getTipLabel() {
		return "Profile image";
	}
}
