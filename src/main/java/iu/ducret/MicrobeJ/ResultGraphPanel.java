/*
 * Lets the user pick a chart type from one category, fill in its parameters and plot it. Each
 * chart class is looked up by id through ResultChart.getStatic, which gives its FIELDS labels,
 * ICON, CHECKBOXES and their defaults. showFields rebuilds the form from these whenever the
 * selection changes. The field controls are built once and reused, so values entered for one chart
 * carry over to the next. getParameters reads back the shown fields and the check boxes into a
 * Property, which ResultChart.getChart turns into a chart when Plot is pressed.
 */
package iu.ducret.MicrobeJ;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The chart classes of one category; for the selected one a control per field (FIELDS, by the
 * parameter key of ResultChart.KEYS) and a check box per option. Plot draws it in a chart window.
 */
public class ResultGraphPanel extends PanelTree {
	private static final long serialVersionUID = 1L;
	private final Result result;
	private final String[] ids;
	/**
	 * Entries follow the order of ids, so the selected index is also the index into ids.
	 */
	private final JComboBox<IconLabel> chartBox = new JComboBox<IconLabel>();
	/** One control per parameter key, kept across charts: heading choices (1-5), criteria (6), choices. */
	private final JComponent[] controls = new JComponent[ResultChart.KEYS.length];
	/**
	 * The check boxes of the chart currently shown; showFields rebuilds this list.
	 */
	private final ArrayList<JCheckBox> checks = new ArrayList<JCheckBox>();
	private final JPanel form = new JPanel(new GridBagLayout());

	public ResultGraphPanel(Result result, boolean visible) {
		this(result, visible, 0);
	}

	public ResultGraphPanel(Result result, boolean visible, int category) {
		this.result = result;
		setActive(visible);
		ids = ResultChart.getChartIds(category);
		for (String id : ids)
			chartBox.addItem(new IconLabel(getFields(id)[0], MJ.getIcon((String) ResultChart.getStatic(id, "ICON"))));
		chartBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				super.getListCellRendererComponent(list, value, index, selected, focus);
				// The default renderer supplies the text; the icon is added here so each entry
				// shows both.
				setIcon(value != null ? ((IconLabel) value).getIcon() : null);
				return this;
			}
		});
		// Index 0 stays null, so the chart-name field never gets a control or a form row. Keys
		// with an empty name also stay null, and isShown skips them.
		for (int i = 1; i < controls.length; i++) {
			if (i <= 5) {
				// Editable, with an empty first item, so a heading can be left blank or typed by
				// hand.
				JComboBox<String> box = new JComboBox<String>(new String[] { "" });
				box.setEditable(true);
				controls[i] = box;
			} else if (i == 6)
				controls[i] = new JTextField();
			else if (!ResultChart.KEYS[i].isEmpty())
				controls[i] = new JComboBox<String>(ResultChart.getChoices(i));
		}
		JButton plot = new JButton("Plot");
		// Parameters are read at click time, so the chart follows the form as it stands at that
		// moment.
		plot.addActionListener(e -> new ResultChartDisplay(ResultChart.getChart(this.result, getParameters())));
		chartBox.addActionListener(e -> showFields());
		setLayout(new BorderLayout());
		add(chartBox, BorderLayout.NORTH);
		add(new JScrollPane(form), BorderLayout.CENTER);
		add(plot, BorderLayout.SOUTH);
		// Lays out the form of the first chart before the panel is shown.
		showFields();
	}

	private static String[] getFields(String id) {
		return (String[]) ResultChart.getStatic(id, "FIELDS");
	}

	/**
	 * Field i of the chart has a label, and for the X, Y and Z axes getAxisState lets it show.
	 */
	private boolean isShown(int i, String[] fields, boolean[] axes) {
		// Indices 1 to 3 are X, Y and Z and also need axes[i - 1]. For example, the box plot's
		// empty FIELDS[1] hides the X axis control.
		return controls[i] != null && !fields[i].isEmpty() && (i > 3 || axes[i - 1]);
	}

	/**
	 * Lays out the controls of the selected chart, with its check boxes at their defaults.
	 */
	private void showFields() {
		String id = getChartId();
		String[] fields = getFields(id);
		boolean[] axes = getAxisState(id);
		form.removeAll();
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(2, 4, 2, 4);
		// Bounded by both arrays, so entries of FIELDS beyond KEYS are ignored.
		for (int i = 1; i < fields.length && i < controls.length; i++)
			if (isShown(i, fields, axes)) {
				// Row i keeps the fields in key order; rows left out stay empty, and GridBagLayout
				// gives them no height.
				gc.gridy = i;
				gc.gridx = 0;
				gc.weightx = 0;
				form.add(new JLabel(fields[i]), gc);
				gc.gridx = 1;
				gc.weightx = 1;
				form.add(controls[i], gc);
			}
		// Switching charts resets every check box to the new chart's defaults. An empty name
		// leaves out both its box and its default.
		checks.clear();
		JPanel boxes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		String[] names = (String[]) ResultChart.getStatic(id, "CHECKBOXES");
		boolean[] defaults = (boolean[]) ResultChart.getStatic(id, "CHECKBOXES_DEFAULT");
		for (int i = 0; i < names.length; i++)
			if (!names[i].isEmpty()) {
				JCheckBox box = new JCheckBox(names[i], defaults[i]);
				checks.add(box);
				boxes.add(box);
			}
		// controls.length lies past every field row, so the check boxes sit below all fields.
		gc.gridy = controls.length;
		gc.gridx = 0;
		gc.gridwidth = 2;
		form.add(boxes, gc);
		gc.gridy++;
		// The empty filler takes the extra height and pushes the form to the top.
		gc.weighty = 1;
		form.add(new JPanel(), gc);
		form.revalidate();
		form.repaint();
	}

	public String getChartId() {
		return ids[chartBox.getSelectedIndex()];
	}

	public Property getParameters() {
		return getParameters(new Property());
	}

	/**
	 * Headings and the criteria as text, choices as the chosen index, check boxes under their names.
	 */
	public Property getParameters(Property parameters) {
		String id = getChartId();
		String[] fields = getFields(id);
		boolean[] axes = getAxisState(id);
		parameters.set("CHART", id);
		for (int i = 1; i < fields.length && i < controls.length; i++)
			if (isShown(i, fields, axes)) {
				Object value;
				if (i <= 5)
					value = String.valueOf(((JComboBox<?>) controls[i]).getEditor().getItem());
				else if (i == 6)
					value = ((JTextField) controls[i]).getText();
				else
					value = ((JComboBox<?>) controls[i]).getSelectedIndex();
				parameters.set(ResultChart.KEYS[i], value);
			}
		for (JCheckBox box : checks)
			parameters.set(box.getText(), box.isSelected());
		return parameters;
	}

	public boolean[] getAxisState(String id) {
		// All three axis fields are allowed here.
		return new boolean[] { true, true, true };
	}

	/**
	 * Refills the heading choices from the model, keeping what each shows.
	 */
	@Override
	public void updatePanel() {
		// Without a model, only the blank item is offered.
		String[] labels = model != null ? model.getHeadingLabels() : new String[0];
		for (int i = 1; i <= 5; i++) {
			@SuppressWarnings("unchecked")
			JComboBox<String> box = (JComboBox<String>) controls[i];
			// Read before removeAllItems, which changes the selection.
			Object text = box.getEditor().getItem();
			box.removeAllItems();
			box.addItem("");
			for (String label : labels)
				box.addItem(label);
			// Because the box is editable, it shows the old text even when that text is no longer
			// among the labels.
			box.setSelectedItem(text);
		}
	}

	@Override
	public String getIcon() {
		return "graph_mini";
	}

	@Override
	public String getTipLabel() {
		return "Graph(s)";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		// The panel is offered only when the model has rows.
		return model != null && model.getData().length > 0;
	}
}
