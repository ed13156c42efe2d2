/*
 * Drives the result table windows end to end. Example plug-ins are run by class name, their frames
 * are found by title, and the checks cover cell renderers, the statistics panel, a formula column,
 * switching to a sub-result, overlays on open images and the result tree. A separate test builds
 * cells in three groups and reads the t-test table. The After method disposes all frames and
 * closes the ImageJ windows, so each test starts without the previous test's windows; frame
 * depends on this because it returns the first visible match.
 */
package iu.ducret.MicrobeJ;

import static iu.ducret.MicrobeJ.Fixtures.find;
import static org.junit.Assert.*;

import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;
import ij.process.ByteProcessor;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

public class TablePanelTest {

	@After
	public void close() {
		for (Frame f : Frame.getFrames())
			f.dispose();
		WindowManager.closeAllWindows();
	}

	/**
	 * Runs a plug-in of the default package, which a named package cannot import.
	 */
	static void run(String plugin) throws Exception {
		((PlugIn) Class.forName(plugin).newInstance()).run("");
	}

	static JFrame frame(String title) {
		// Returns the first visible JFrame with exactly this title, or null if there is none.
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && title.equals(f.getTitle()) && f.isVisible())
				return (JFrame) f;
		return null;
	}

	static List<String> columns(JTable table) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < table.getColumnCount(); i++)
			list.add(table.getColumnName(i));
		return list;
	}

	static Component cell(JTable table, int row, String column) {
		int c = columns(table).indexOf(column);
		// The column is found by its header name, and the renderer is prepared as for painting, so
		// the returned component shows the type and text the table would draw.
		return table.prepareRenderer(table.getCellRenderer(row, c), row, c);
	}

	static Object value(JTable table, int row, String column) {
		return table.getValueAt(row, columns(table).indexOf(column));
	}

	@Test
	public void experimentTableAndStatistics() throws Exception {
		run("Result_ex1");
		JFrame f = frame("Experiment");
		EditListPanelResult main = find(f, EditListPanelResult.class);
		JTable table = find(main, JTable.class);
		// Result_ex1 fills the table with 200 rows.
		assertEquals(200, table.getRowCount());
		assertTrue(columns(table).containsAll(Arrays.asList("SHAPE.width", "WELL.row", "LIFESPAN", "DISTANCE")));
		// Boolean values render as check boxes, colours and images as labels with icons, and the
		// distance text ends with its unit.
		assertTrue(cell(table, 0, "BOOLEAN") instanceof JCheckBox);
		assertNotNull(((JLabel) cell(table, 0, "COLOR")).getIcon());
		assertNotNull(((JLabel) cell(table, 0, "IMAGE")).getIcon());
		assertTrue(((JLabel) cell(table, 0, "DISTANCE")).getText().endsWith(" micron"));
		double sum = 0;
		// The values are summed so the mean reported by the statistics panel can be checked
		// against it.
		for (int i = 0; i < 200; i++)
			sum += (Double) value(table, i, "NUMBER");
		ResultStatPanel stat = find(f, ResultStatPanel.class);
		stat.getButton().doClick();
		// After the click, the stat panel sits at x 0 and the main table has moved to x 5000.
		assertEquals(0, stat.getX());
		assertEquals(5000, main.getX());
		JTable stats = find(stat, JTable.class);
		// The first statistics row is NUMBER, with the count 200 in column 1 and the mean in
		// column 2.
		assertEquals("NUMBER", stats.getValueAt(0, 0));
		assertEquals(sum / 200, (Double) stats.getValueAt(0, 2), 1e-9);
		assertEquals(200, (Double) stats.getValueAt(0, 1), 0);
	}

	static ImagePlus blobs(String title, int n) {
		ByteProcessor ip = new ByteProcessor(200, 200);
		ip.setColor(255);
		for (int i = 0; i < n; i++)
			ip.fillOval(10 + 36 * i, 10 + 30 * i, 20, 20);
		ImagePlus imp = new ImagePlus(title, ip);
		imp.show();
		return imp;
	}

	@Test
	public void platesColoniesOverlayFormulaAndTree() throws Exception {
		// Images a and b hold 3 and 5 discs. The test expects two plate rows, the second counting
		// 5 colonies like image b.
		ImagePlus a = blobs("a", 3), b = blobs("b", 5);
		run("ResultJ_advanced");
		JFrame f = frame("Plate");
		EditListPanelResult panel = find(f, EditListPanelResult.class);
		JTable table = find(panel, JTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals(5, Property.toInt(value(table, 1, "COUNT")));
		// The formula adds a column named n. After the first button applies it, each plate's n
		// must equal its COUNT.
		find(panel, JTextField.class).setText("n#Colony.count()");
		find(panel, JButton.class).doClick();
		for (int i = 0; i < 2; i++)
			assertEquals(Property.toDouble(value(table, i, "COUNT")), Property.toDouble(value(table, i, "n")), 0);
		// Index 1 switches the table to the Colony sub-result, giving 3 + 5 = 8 rows.
		find(panel, JComboBox.class).setSelectedIndex(1);
		assertEquals(8, table.getRowCount());
		// A 20-pixel disc covers about pi * 10^2, roughly 314 pixels, which is within 30 of 316.
		assertEquals(316, Property.toDouble(value(table, 0, "SHAPE.area")), 30);
		// Rows 3 and 4 come after a's three colonies, so they belong to b. Selecting them draws
		// two outlines on b's overlay and none on a's, and clearing the selection empties b's
		// overlay again.
		table.setRowSelectionInterval(3, 4);
		assertEquals(2, b.getOverlay().size());
		assertEquals(0, a.getOverlay().size());
		table.clearSelection();
		assertEquals(0, b.getOverlay().size());
		ResultTreePanel treePanel = find(f, ResultTreePanel.class);
		treePanel.updatePanel();
		JTree tree = find(treePanel, JTree.class);
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// The Plate root has three children: the Colony sub-result and one node for each image, a
		// and b.
		assertEquals(3, root.getChildCount());
		Object[] nodes = { root, root.getChildAt(0), root.getChildAt(1), root.getChildAt(2) };
		String[] texts = { "Plate", "Colony", "a", "b" };
		Result plate = find(f, ResultPanel.class).result;
		Icon[] icons = { plate.getIcon(), plate.getSubResult("Colony").getIcon() };
		for (int i = 0; i < nodes.length; i++) {
			// Each node is rendered at row i, as a leaf unless it is the root. The first two nodes
			// show their results' own icons, and the image nodes show a thumbnail ImPlus.ICON_SIZE
			// wide.
			JLabel node = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, nodes[i], false, false, i > 0, i, false);
			assertEquals(texts[i], node.getText());
			if (i < 2)
				assertSame(icons[i], node.getIcon());
			else
				assertEquals(ImPlus.ICON_SIZE, node.getIcon().getIconWidth());
		}
	}

	@Test
	public void tTestBetweenGroups() {
		Result r = new Result("Cells");
		for (int i = 0; i < 21; i++) {
			Data d = new Data();
			// Ten short cells of length 1.0 to 1.9 (mean 1.45), ten long cells of 11.0 to 11.9,
			// and one odd cell of length 5.
			d.set("LENGTH", i < 10 ? 1 + 0.1 * i : i < 20 ? 10 + 0.1 * i : 5);
			d.set("TYPE", i < 10 ? "short" : i < 20 ? "long" : "odd");
			r.add(d);
		}
		ResultPanel rp = new ResultPanel(r);
		rp.updatePanel();
		ResultTestStatPanel test = find(rp, ResultTestStatPanel.class);
		assertTrue(test.getToolBarButton().isEnabled());
		test.updatePanel();
		// The fourth component of the first inner panel is the grouping combo box, which defaults
		// to TYPE here.
		assertEquals("TYPE", ((JComboBox<?>) find(test, JPanel.class).getComponent(3)).getSelectedItem().toString());
		JTable t = find(test, JTable.class);
		// Three groups give three pairs. Row 0 is short against long, with 10.0 in column 2 and
		// the short mean 1.45 in column 3.
		assertEquals(3, t.getRowCount());
		assertEquals(Arrays.asList("short", "long", 10.0), Arrays.asList(t.getValueAt(0, 0), t.getValueAt(0, 1), t.getValueAt(0, 2)));
		assertEquals(1.45, (Double) t.getValueAt(0, 3), 1e-9);
		// For the well separated short and long groups, column 6 is below 1e-10, while row 1 reads
		// NaN there.
		assertTrue((Double) t.getValueAt(0, 6) < 1e-10);
		assertTrue(Double.isNaN((Double) t.getValueAt(1, 6)));
		Result text = new Result("Text");
		Data d = new Data();
		d.set("NAME", "x");
		text.add(d);
		// A result whose only column is text leaves the test panel inactive.
		assertFalse(test.isPanelActive(text.getModel()));
	}
}
