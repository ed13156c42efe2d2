/*
 * Tests the result window's analysis panels: the window of the Result_ex1 plug-in, the chart
 * option controls of the graph and shape panels, the parameters those controls produce, per-well
 * means for the heat map, and profile resampling with its statistics. Helpers find a control by
 * the label text laid out before it, build and refresh a ResultPanel over a Result, and select a
 * chart type in a panel's combo box. Each test drives the Swing components directly and then reads
 * the panel's parameters or computed arrays. The example test disposes every frame once it is
 * done.
 */
package iu.ducret.MicrobeJ;

import static iu.ducret.MicrobeJ.Fixtures.find;
import static org.junit.Assert.*;

import ij.plugin.PlugIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

public class GraphPanelTest {

	/**
	 * The component laid out after the label of that text.
	 */
	static Component control(Container c, String label) {
		// The search is depth-first in layout order: each component at this level is checked as a
		// label and then descended into if it is a container, so the first matching label found
		// wins and its next sibling is returned.
		Component[] k = c.getComponents();
		for (int i = 0; i < k.length; i++) {
			if (k[i] instanceof JLabel && label.equals(((JLabel) k[i]).getText()))
				return k[i + 1];
			Component t = k[i] instanceof Container ? control((Container) k[i], label) : null;
			if (t != null)
				return t;
		}
		// Null when no label with exactly that text exists anywhere under c.
		return null;
	}

	static ResultPanel open(Result r) {
		ResultPanel panel = new ResultPanel(r);
		// The tests look up sub-panels and their buttons straight after this call, so the panel is
		// refreshed here first.
		panel.updatePanel();
		return panel;
	}

	static void choose(ResultGraphPanel g, String id) {
		// Chart ids come from group 2 for a shape panel and group 0 for any other panel. The id's
		// position in that list is used as the combo box index, so an unknown id gives -1, which
		// JComboBox treats as no selection.
		find(g, JComboBox.class).setSelectedIndex(Arrays.asList(ResultChart.getChartIds(g instanceof ResultShapePanel ? 2 : 0)).indexOf(id));
	}

	/**
	 * Result ex1's window: buttons follow the data; the graph panel plots NUMBER per WELL.col by
	 * STRING with a deviation band; the heat map spans the 8 x 12 plate.
	 */
	@Test
	public void exampleWindow() throws Exception {
		((PlugIn) Class.forName("Result_ex1").newInstance()).run("");
		// If several visible frames are titled Experiment, the last one found is kept; frame stays
		// null if there is none.
		JFrame frame = null;
		for (Frame f : Frame.getFrames())
			if ("Experiment".equals(f.getTitle()) && f.isVisible())
				frame = (JFrame) f;
		ResultPanel panel = find(frame, ResultPanel.class);
		// For this data only the graph and heat map buttons are enabled. Each profile, bacteria
		// and shape panel must report a disabled button, and its class name is used as the failure
		// message.
		assertTrue(find(panel, ResultGraphPanel.class).getButton().isEnabled());
		assertTrue(find(panel, ResultHeatMapPanel.class).getButton().isEnabled());
		for (Class<?> c : new Class<?>[] { ResultProfilePanel.class, ResultProfilePlotPanel.class, ResultGraphProfilePanel.class, ResultBacteriaPanel.class, ResultShapePanel.class })
			assertFalse(c.getSimpleName(), ((PanelTree) find(panel, c)).getButton().isEnabled());

		ResultGraphPanel graph = find(panel, ResultGraphPanel.class);
		// The panel is refreshed before its combo boxes are looked up by their labels.
		graph.updatePanel();
		choose(graph, "XYStatPlot");
		((JComboBox<?>) control(graph, "X axis")).setSelectedItem("WELL.col");
		((JComboBox<?>) control(graph, "Y axis")).setSelectedItem("NUMBER");
		((JComboBox<?>) control(graph, "Series")).setSelectedItem("STRING");
		((JComboBox<?>) control(graph, "Deviation")).setSelectedIndex(3);
		Property p = graph.getParameters();
		assertEquals("XYStatPlot", p.get("CHART"));
		assertEquals("WELL.col", p.get("X_AXIS"));
		assertEquals("STRING", p.get("SERIES"));
		// Deviation is chosen by index, and the parameters store that index as an integer.
		assertEquals(3, p.get("DEVIATION"));
		assertEquals(true, p.get("Shape"));
		assertFalse(p.contains("Z_AXIS"));
		// The first button in the graph panel triggers the plot. A visible ResultChartDisplay
		// frame afterwards shows that the chart was drawn.
		find(graph, JButton.class).doClick();
		boolean plotted = false;
		for (Frame f : Frame.getFrames())
			plotted |= f instanceof ResultChartDisplay && f.isVisible();
		assertTrue(plotted);

		ResultHeatMapPanel heat = find(panel, ResultHeatMapPanel.class);
		heat.updatePanel();
		double[][] means = heat.getWellMeans("NUMBER", "WELL");
		// The grid has one entry per plate row by column, 8 by 12 for this data.
		assertEquals(8, means.length);
		assertEquals(12, means[0].length);
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	/**
	 * The shape panel hides X and Y and forces SHAPE.shape onto the box plot's Y axis.
	 */
	@Test
	public void shapePanel() {
		ResultShapePanel shape = new ResultShapePanel(new Result("Empty"), false);
		choose(shape, "ShapeBoxPlot");
		((JComboBox<?>) control(shape, "Categories")).setSelectedItem("NAME");
		Property p = shape.getParameters();
		assertEquals("SHAPE.shape", p.get("Y_AXIS"));
		assertEquals("NAME", p.get("Z_AXIS"));
		assertFalse(p.contains("X_AXIS"));
	}

	/**
	 * Means per well over the plate the wells span; NaN values left out, empty wells NaN.
	 */
	@Test
	public void wellMeans() {
		Result r = new Result("Wells");
		// The wells are A1, A1, C2 and B1. Rows A to C and columns 1 to 2 give a 3 by 2 grid.
		Object[][] rows = { { "A", 1, 1.0 }, { "A", 1, 3.0 }, { "C", 2, 5.0 }, { "B", 1, Double.NaN } };
		for (Object[] row : rows) {
			Data d = new Data();
			// The well's text is the row letter followed by the column number, and row and col are
			// stored as its sub-values.
			StringValue well = new StringValue("" + row[0] + row[1]);
			well.set("row", row[0]);
			well.set("col", row[1]);
			d.set("WELL", well);
			d.set("VALUE", row[2]);
			r.add(d);
		}
		ResultHeatMapPanel heat = find(open(r), ResultHeatMapPanel.class);
		double[][] m = heat.getWellMeans("VALUE", "WELL");
		assertEquals(3, m.length);
		assertEquals(2, m[0].length);
		// A1 averages 1 and 3 to 2, and C2 is 5 at [2][1]. B1's only value is NaN, which is left
		// out, so that well has no values and reads NaN.
		assertEquals(2, m[0][0], 1e-9);
		assertEquals(5, m[2][1], 1e-9);
		assertTrue(Double.isNaN(m[1][0]));
	}

	/**
	 * Profiles of other lengths and types are resampled to the longest; rows without one are left
	 * out. The profile buttons are enabled, the heat map's is not.
	 */
	@Test
	public void profiles() {
		Result r = new Result("Profiles");
		// Two rows carry usable profiles, a double pair and a float triple; the string is not a
		// profile, so its row is dropped.
		Object[] values = { new double[] { 0, 2 }, new float[] { 2, 2, 2 }, "none" };
		for (Object v : values) {
			Data d = new Data();
			d.set("PROFILE", v);
			r.add(d);
		}
		ResultPanel panel = open(r);
		assertFalse(find(panel, ResultHeatMapPanel.class).getButton().isEnabled());
		ResultProfilePanel mean = find(panel, ResultProfilePanel.class);
		assertTrue(mean.getButton().isEnabled());
		assertTrue(find(panel, ResultProfilePlotPanel.class).getButton().isEnabled());
		double[][] profiles = mean.getProfiles("PROFILE");
		assertEquals(2, profiles.length);
		double[][] stat = ResultProfilePanel.getMeanProfile(profiles);
		// The pair 0,2 is resampled to three points, 0,1,2. Averaged with 2,2,2 this gives means
		// 1, 1.5 and 2, and sample standard deviations sqrt(2), sqrt(0.5) and 0.
		assertArrayEquals(new double[] { 1, 1.5, 2 }, stat[0], 1e-9);
		assertArrayEquals(new double[] { Math.sqrt(2), Math.sqrt(0.5), 0 }, stat[1], 1e-9);
		ResultGraphProfilePanel image = find(panel, ResultGraphProfilePanel.class);
		assertTrue(image.getButton().isEnabled());
		// Each resampled profile becomes one image row, 3 wide and 2 high, so the pixels read
		// 0,1,2 and then 2,2,2.
		assertArrayEquals(new float[] { 0, 1, 2, 2, 2, 2 }, (float[]) ResultGraphProfilePanel.getImage(profiles).getPixels(), 1e-6f);
	}
}
