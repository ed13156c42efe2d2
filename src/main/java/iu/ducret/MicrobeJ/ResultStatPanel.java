package iu.ducret.MicrobeJ;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Count, mean, stdv, sem, median, min and max of every numeric heading.
 */
public class ResultStatPanel extends PanelTree {

	private final JTable table = newTable(1, "Heading", "count", "mean", "stdv", "sem", "median", "min", "max");
	private static final long serialVersionUID = 1L;

	public ResultStatPanel(Result result, boolean visible) {
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	public void updatePanel() {
		if (model == null)
			return;
		DefaultTableModel rows = (DefaultTableModel) table.getModel();
		rows.setRowCount(0);
		LinkedHashMap<Heading, double[]> columns = getNumericColumns(model);
		for (Heading h : columns.keySet()) {
			double[] v = columns.get(h);
			rows.addRow(new Object[] { h.getLabel(), Geometry.count(v), Geometry.mean(v), Geometry.stdev(v), Geometry.sem(v), Geometry.median(v), Geometry.min(v), Geometry.max(v) });
		}
	}

	/**
	 * A read-only table whose first textColumns columns hold texts and the others numbers.
	 */
	static JTable newTable(final int textColumns, String... columns) {
		return new JTable(new DefaultTableModel(columns, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int column) {
				return column < textColumns ? String.class : Double.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
	}

	/**
	 * The values of each heading whose values are mostly numbers, over the model's rows (NaN for
	 * the values that are not).
	 */
	static LinkedHashMap<Heading, double[]> getNumericColumns(ResultModel model) {
		LinkedHashMap<Heading, double[]> columns = new LinkedHashMap<Heading, double[]>();
		Data[] data = model.getData();
		for (Heading h : model.getHeadings()) {
			double[] v = new double[data.length];
			int n = 0;
			for (int i = 0; i < v.length; i++)
				if (!Double.isNaN(v[i] = Property.toDouble(model.getValue(data[i], h))))
					n++;
			if (n > v.length / 2.0)
				columns.put(h, v);
		}
		return columns;
	}

	@Override
	public String getIcon() {
		return "stat_mini";
	}

	@Override
	public String getTipLabel() {
		return "Statistics";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		return model != null && !getNumericColumns(model).isEmpty();
	}
}
