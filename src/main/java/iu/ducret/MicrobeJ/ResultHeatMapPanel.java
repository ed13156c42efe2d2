/*
 * Draws a plate heat map. The user picks a numeric heading and a well heading. getWellMeans
 * averages the value per well over a [row][col] grid, and updatePanelDisplay draws one coloured
 * block per well that has a mean. The choices come from getHeadings and are refreshed in
 * updatePanel, which keeps the current selections where it can. Changing either box rebuilds the
 * chart.
 */
package iu.ducret.MicrobeJ;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.data.xy.DefaultXYZDataset;

/**
 * A numeric heading averaged per well, drawn on the plate grid given by a heading whose values
 * carry "row" and "col" sub-values (row letters A, B... or numbers from 1, columns from 1).
 */
public class ResultHeatMapPanel extends PanelTree {
	private static final long serialVersionUID = 1L;
	private final JComboBox<String> valueBox = new JComboBox<String>();
	private final JComboBox<String> wellBox = new JComboBox<String>();
	private final JPanel view = new JPanel(new BorderLayout());

	public ResultHeatMapPanel(Result result, boolean visible) {
		setActive(visible);
		JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tools.add(new JLabel("Value"));
		tools.add(valueBox);
		tools.add(new JLabel("Well"));
		tools.add(wellBox);
		valueBox.addActionListener(e -> updatePanelDisplay());
		wellBox.addActionListener(e -> updatePanelDisplay());
		setLayout(new BorderLayout());
		add(tools, BorderLayout.NORTH);
		add(view, BorderLayout.CENTER);
	}

	/**
	 * The headings with a numeric value in some row, or (wells) whose values carry "row" and "col"
	 * sub-values.
	 */
	private static String[] getHeadings(ResultModel model, boolean wells) {
		ArrayList<String> list = new ArrayList<String>();
		for (Heading h : model.getHeadings())
			for (Data d : model.getData())
				if (wells ? d.get(h.getLabel() + ".row") != null && d.get(h.getLabel() + ".col") != null : !Double.isNaN(Property.toDouble(model.getValue(d, h)))) {
					list.add(h.getLabel());
					break;
				}
		return list.toArray(new String[0]);
	}

	private static int getIndex(Object o) {
		String s = String.valueOf(o).trim();
		// Numbers count from 1 and letters from A, ignoring case: "3" gives 2 and "b" gives 1.
		return Property.isNumeric(s) ? Property.toInt(s) - 1 : Character.toUpperCase(s.charAt(0)) - 'A';
	}

	/**
	 * The mean of the value per well, [row][col] over the plate the wells span; NaN values are
	 * left out, a well without value is NaN.
	 */
	double[][] getWellMeans(String value, String well) {
		Heading h = model.getHeading(value);
		ArrayList<double[]> cells = new ArrayList<double[]>();
		int rows = 0, cols = 0;
		for (Data d : model.getData()) {
			Object r = d.get(well + ".row"), c = d.get(well + ".col");
			if (r != null && c != null) {
				double[] cell = { getIndex(r), getIndex(c), Property.toDouble(model.getValue(d, h)) };
				// The plate size comes from every positioned row, even rows with a NaN value, so
				// wells without values still widen the grid.
				rows = Math.max(rows, (int) cell[0] + 1);
				cols = Math.max(cols, (int) cell[1] + 1);
				if (!Double.isNaN(cell[2]))
					cells.add(cell);
			}
		}
		double[][] sum = new double[rows][cols], n = new double[rows][cols];
		for (double[] cell : cells) {
			sum[(int) cell[0]][(int) cell[1]] += cell[2];
			n[(int) cell[0]][(int) cell[1]]++;
		}
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				sum[i][j] /= n[i][j];
		return sum;
	}

	@Override
	public void updatePanel() {
		if (model != null) {
			// Saved before the models are replaced so the user's choices survive a refresh. A
			// label that no longer exists leaves the new model's first item selected.
			Object value = valueBox.getSelectedItem(), well = wellBox.getSelectedItem();
			valueBox.setModel(new DefaultComboBoxModel<String>(getHeadings(model, false)));
			wellBox.setModel(new DefaultComboBoxModel<String>(getHeadings(model, true)));
			if (value != null)
				valueBox.setSelectedItem(value);
			if (well != null)
				wellBox.setSelectedItem(well);
		}
		// Redrawn even when there is no model.
		updatePanelDisplay();
	}

	/**
	 * One block per well holding values, coloured through the paint scale of a ScaleAxis ranged
	 * over the means.
	 */
	@Override
	public void updatePanelDisplay() {
		view.removeAll();
		String value = (String) valueBox.getSelectedItem(), well = (String) wellBox.getSelectedItem();
		if (value != null && well != null) {
			double[][] means = getWellMeans(value, well);
			int rows = means.length, cols = means[0].length, count = 0;
			double[][] xyz = new double[3][rows * cols];
			double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
			String[] letters = new String[rows];
			for (int i = 0; i < rows; i++) {
				// Rows are always labelled by letter, even when the wells gave numbers: row "3"
				// shows as C.
				letters[i] = String.valueOf((char) ('A' + i));
				for (int j = 0; j < cols; j++)
					if (!Double.isNaN(means[i][j])) {
						// Columns are placed at j + 1 so the axis reads from 1. Rows are placed at
						// their index i, matching the letters of the symbol axis.
						xyz[0][count] = j + 1;
						xyz[1][count] = i;
						xyz[2][count++] = means[i][j];
						min = Math.min(min, means[i][j]);
						max = Math.max(max, means[i][j]);
					}
			}
			DefaultXYZDataset dataset = new DefaultXYZDataset();
			for (int k = 0; k < 3; k++)
				xyz[k] = Arrays.copyOf(xyz[k], count);
			dataset.addSeries(value, xyz);
			ScaleAxis scale = new ScaleAxis(value);
			// A single distinct mean would give an empty range, so the top is moved up by one: a
			// lone 5 gives a range of 5 to 6.
			scale.setRange(min, max > min ? max : min + 1);
			XYBlockRenderer renderer = new XYBlockRenderer();
			renderer.setPaintScale(scale.getPaintScale());
			NumberAxis x = new NumberAxis(well + ".col");
			x.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
			// Half a unit beyond the first and last column, so the unit-wide blocks centred on
			// each column fit inside.
			x.setRange(0.5, cols + 0.5);
			SymbolAxis y = new SymbolAxis(well + ".row", letters);
			// Inverted so row A is at the top.
			y.setInverted(true);
			y.setRange(-0.5, rows - 0.5);
			JFreeChart chart = new JFreeChart(value, new XYPlot(dataset, x, y, renderer));
			// The series legend is replaced by the scale's colour bar.
			chart.removeLegend();
			chart.addSubtitle(scale.getLegend());
			view.add(new ChartPanel(chart));
		}
		view.revalidate();
		view.repaint();
	}

	@Override
	public String getIcon() {
		return "heatmap_mini";
	}

	@Override
	public String getTipLabel() {
		return "Heat map";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		// The panel is offered only when some heading gives well positions.
		return model != null && getHeadings(model, true).length > 0;
	}
}
