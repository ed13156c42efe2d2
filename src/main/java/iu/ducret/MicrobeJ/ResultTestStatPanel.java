/*
 * Compares a numeric heading between the groups of another heading. Any change in either combo box
 * calls compare, which splits the numeric column's non-NaN values by the grouping heading's text
 * and writes one table row for each pair of groups. updatePanel has to run before compare can do
 * anything, because it sets the columns field from ResultStatPanel.getNumericColumns and fills
 * both choices. Group keys come from Property.toString with 9 as the second argument, both when
 * counting groups and when splitting, so the groups counted and the groups compared agree.
 */
package iu.ducret.MicrobeJ;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.inference.TTest;

/**
 * A numeric heading compared between the groups of another heading: the Student t-test p-value
 * of each pair of groups, with their counts and means.
 */
public class ResultTestStatPanel extends PanelTree {

	private final JComboBox<Heading> valueChoice = new JComboBox<Heading>();
	private final JComboBox<Heading> groupChoice = new JComboBox<Heading>();
	private final JTable table = ResultStatPanel.newTable(2, "group 1", "group 2", "count 1", "mean 1", "count 2", "mean 2", "p-value");
	/**
	 * The values of each numeric heading, in the row order of model.getData(). updatePanel sets it
	 * and compare reads it by index against the same rows.
	 */
	private LinkedHashMap<Heading, double[]> columns;
	private static final long serialVersionUID = 1L;

	public ResultTestStatPanel(Result result, boolean visible) {
		ActionListener compare = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				compare();
			}
		};
		valueChoice.addActionListener(compare);
		groupChoice.addActionListener(compare);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Value"));
		top.add(valueChoice);
		top.add(new JLabel("Groups"));
		top.add(groupChoice);
		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * Lists the numeric headings and the headings with 2+ distinct values; the latter start on the
	 * one with the fewest groups.
	 */
	@Override
	public void updatePanel() {
		if (model == null)
			return;
		columns = ResultStatPanel.getNumericColumns(model);
		// Both selections are read before setModel replaces the lists, so they can be restored
		// afterwards.
		Object value = valueChoice.getSelectedItem(), group = groupChoice.getSelectedItem();
		ArrayList<Heading> groups = new ArrayList<Heading>();
		Heading fewest = null;
		int min = Integer.MAX_VALUE;
		for (Heading h : model.getHeadings()) {
			int n = countGroups(model, h);
			if (n > 1)
				groups.add(h);
			// The strict comparison keeps the first heading in model order when several have the
			// same count.
			if (n > 1 && n < min) {
				min = n;
				fewest = h;
			}
		}
		valueChoice.setModel(new DefaultComboBoxModel<Heading>(columns.keySet().toArray(new Heading[0])));
		groupChoice.setModel(new DefaultComboBoxModel<Heading>(groups.toArray(new Heading[0])));
		// The value is kept only if it is still numeric; otherwise the new model's first heading
		// stays selected.
		if (columns.containsKey(value))
			valueChoice.setSelectedItem(value);
		// Falls back to the heading with the fewest groups; e.g. headings with 3 and 2 distinct
		// texts make the one with 2 the default.
		groupChoice.setSelectedItem(groups.contains(group) ? group : fewest);
		// compare is called directly, so the table is rebuilt for the new lists even when neither
		// selection changed.
		compare();
	}

	private static int countGroups(ResultModel model, Heading h) {
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		for (Data d : model.getData())
			set.add(Property.toString(model.getValue(d, h), 9));
		return set.size();
	}

	/**
	 * One row per pair of groups; a group of fewer than 2 values gives no p-value (NaN).
	 */
	void compare() {
		DefaultTableModel rows = (DefaultTableModel) table.getModel();
		rows.setRowCount(0);
		Heading value = (Heading) valueChoice.getSelectedItem(), group = (Heading) groupChoice.getSelectedItem();
		if (value == null || group == null)
			return;
		double[] v = columns.get(value);
		Data[] data = model.getData();
		LinkedHashMap<String, ArrayList<Double>> groups = new LinkedHashMap<String, ArrayList<Double>>();
		// Rows whose value is NaN are skipped, so a group can hold fewer values than it has rows.
		for (int i = 0; i < v.length; i++)
			if (!Double.isNaN(v[i])) {
				String key = Property.toString(model.getValue(data[i], group), 9);
				// The LinkedHashMap keeps groups in the order they are first seen, which sets the
				// order of the pair rows.
				if (!groups.containsKey(key))
					groups.put(key, new ArrayList<Double>());
				groups.get(key).add(v[i]);
			}
		String[] keys = groups.keySet().toArray(new String[0]);
		double[][] samples = new double[keys.length][];
		for (int i = 0; i < keys.length; i++) {
			ArrayList<Double> list = groups.get(keys[i]);
			samples[i] = new double[list.size()];
			for (int j = 0; j < samples[i].length; j++)
				samples[i][j] = list.get(j);
		}
		TTest test = new TTest();
		for (int i = 0; i < keys.length; i++)
			for (int j = i + 1; j < keys.length; j++) {
				double[] a = samples[i], b = samples[j];
				// Commons Math's tTest(double[], double[]) returns the two-sided p-value without
				// assuming equal variances. It needs at least 2 values in each sample, so smaller
				// groups get NaN and the call is skipped.
				double p = a.length > 1 && b.length > 1 ? test.tTest(a, b) : Double.NaN;
				// The counts are cast to double because every column after the first two is
				// declared Double.
				rows.addRow(new Object[] { keys[i], keys[j], (double) a.length, Geometry.mean(a), (double) b.length, Geometry.mean(b), p });
			}
	}

	@Override
	public String getIcon() {
		return "test_mini";
	}

	@Override
	public String getTipLabel() {
		return "Tests";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		// The panel needs a numeric heading to compare and some heading with at least 2 distinct
		// texts to split it.
		if (model == null || ResultStatPanel.getNumericColumns(model).isEmpty())
			return false;
		for (Heading h : model.getHeadings())
			if (countGroups(model, h) > 1)
				return true;
		return false;
	}
}
