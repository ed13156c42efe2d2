/*
 * Shows the rows of a Result, or of any sub-result chosen in the combo box, as a sortable table
 * with one column per heading of that result's ResultModel. Rows adapts the model's data and
 * headings to JTable, and CellRenderer draws each value by its type. A typed formula adds a
 * heading to the shown model and rebuilds the columns. Each finished selection change rebuilds one
 * overlay per image from the selected rows' rois, hidden while overlays are switched off.
 */
package iu.ducret.MicrobeJ;

import ij.ImagePlus;
import ij.gui.Overlay;
import ij.gui.Roi;
import ij.process.ImageProcessor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The main table: the rows of the result or of one of its sub-results, one column per heading,
 * each value drawn by its type. Selected rows show their outlines on their images.
 */
public class EditListPanelResult extends PanelTree {

	private final Result result;
	private final JComboBox<Result> choice = new JComboBox<Result>();
	private final JTextField formula = new JTextField();
	private final JTable table;
	private final Rows rows = new Rows();
	private boolean overlayVisible = true;
	private static final long serialVersionUID = 1L;

	public EditListPanelResult(Result result, boolean visible) {
		this.result = result;
		table = new JTable(rows);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(Object.class, new CellRenderer());
		// Every column sorts with ResultData.ORDER applied to the raw cell values rather than
		// their toString text.
		table.setRowSorter(new TableRowSorter<TableModel>(rows) {
			@Override
			public Comparator<?> getComparator(int column) {
				return ResultData.ORDER;
			}

			@Override
			protected boolean useToString(int column) {
				return false;
			}
		});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events while a selection is being dragged, so overlays are
				// rebuilt once per finished change.
				if (!e.getValueIsAdjusting())
					updateSelection();
			}
		});
		choice.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showTable();
			}
		});
		// One listener serves both Enter in the formula field and the Add button.
		ActionListener add = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addHeading(formula.getText());
			}
		};
		formula.addActionListener(add);
		JButton button = new JButton("Add");
		button.addActionListener(add);
		JPanel field = new JPanel(new BorderLayout());
		field.add(formula, BorderLayout.CENTER);
		field.add(button, BorderLayout.EAST);
		JPanel top = new JPanel(new BorderLayout());
		top.add(choice, BorderLayout.WEST);
		top.add(field, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * The choice of tables: the result and its sub-results, recursively.
	 */
	@Override
	public void updatePanel() {
		// Returns early while the inherited model field is null.
		if (model == null)
			return;
		Object current = choice.getSelectedItem();
		ArrayList<Result> list = new ArrayList<Result>();
		addTables(result, list);
		choice.setModel(new DefaultComboBoxModel<Result>(list.toArray(new Result[0])));
		// Keeps the previous table if it is still listed; otherwise the new combo model has
		// selected its first entry, the top result.
		if (list.contains(current))
			choice.setSelectedItem(current);
		showTable();
	}

	/**
	 * Depth-first, each result before its sub-results.
	 */
	private static void addTables(Result r, ArrayList<Result> list) {
		list.add(r);
		for (Result s : r.getSubResults())
			addTables(s, list);
	}

	private void showTable() {
		Result r = (Result) choice.getSelectedItem();
		if (r == null)
			return;
		// Swaps in the chosen result's model and fires a structure change, which rebuilds the
		// columns.
		rows.set(r.getModel());
		ResultModel m = rows.model;
		// Rows are tall enough for thumbnails when the model holds image values; otherwise 18
		// pixels.
		table.setRowHeight(m.holds(ImageProcessor.class) || m.holds(ImPlus.class) || m.holds(ImageIcon.class) ? ImPlus.ICON_SIZE + 2 : 18);
	}

	/**
	 * Adds a column "label#formula" to the table shown, computed at once for every row.
	 */
	void addHeading(String text) {
		// Ignored when no table is shown or the text is blank.
		if (rows.model == null || text.trim().isEmpty())
			return;
		rows.model.addHeading(text.trim());
		// Setting the same model again re-reads its headings so the new column appears; the field
		// is cleared only after that.
		rows.set(rows.model);
		formula.setText("");
	}

	/**
	 * Puts the outlines of the selected rows on their images, one overlay per image.
	 */
	@Override
	public void updateSelection() {
		if (rows.model == null)
			return;
		// Every image of the shown rows first gets an empty overlay, so images whose rows are all
		// deselected lose their old outlines.
		LinkedHashMap<ImPlus, Overlay> overlays = new LinkedHashMap<ImPlus, Overlay>();
		for (Data d : rows.data)
			if (d.getImage() != null)
				overlays.put(d.getImage(), new Overlay());
		for (int i : table.getSelectedRows()) {
			// Selected indices are view rows that the sorter may reorder, so they are mapped back
			// to the model's data array.
			Data d = rows.data[table.convertRowIndexToModel(i)];
			Roi roi = d.getOverlay();
			// Rows without an outline or an image add nothing.
			if (roi != null && d.getImage() != null)
				overlays.get(d.getImage()).add(roi);
		}
		for (ImPlus image : overlays.keySet())
			setToOverlay(overlays.get(image), image);
	}

	@Override
	public void setToOverlay(Overlay overlay, ImPlus image) {
		ImagePlus imp = image.getImagePlus();
		// Images without an open ImagePlus are skipped; a hidden overlay is still set, ready for
		// setOverlayVisible.
		if (imp != null) {
			imp.setOverlay(overlay);
			imp.setHideOverlay(!overlayVisible);
		}
	}

	@Override
	public void setOverlayVisible(boolean visible) {
		// Stored so overlays set later by setToOverlay follow the same visibility.
		overlayVisible = visible;
		if (rows.model != null)
			for (ImPlus image : rows.model.getResult().getImages())
				if (image.getImagePlus() != null)
					image.getImagePlus().setHideOverlay(!visible);
	}

	@Override
	public String getIcon() {
		return "data_table_mini";
	}

	@Override
	public String getTipLabel() {
		return "Table";
	}

	@Override
	public boolean isPanelActive(ResultModel model) {
		// The table is offered only for a model with at least one row.
		return model != null && model.getData().length > 0;
	}

	/**
	 * The rows and headings of one ResultModel.
	 */
	private static class Rows extends AbstractTableModel {

		ResultModel model;
		Data[] data = new Data[0];
		Heading[] headings = new Heading[0];
		private static final long serialVersionUID = 1L;

		/**
		 * Caches the arrays, so changes to the model show only after this is called again.
		 */
		void set(ResultModel model) {
			this.model = model;
			data = model.getData();
			headings = model.getHeadings();
			fireTableStructureChanged();
		}

		@Override
		public int getRowCount() {
			return data.length;
		}

		@Override
		public int getColumnCount() {
			return headings.length;
		}

		@Override
		public String getColumnName(int column) {
			return headings[column].getLabel();
		}

		@Override
		public Object getValueAt(int row, int column) {
			return model.getValue(data[row], headings[column]);
		}
	}

	/**
	 * Draws each value by its type: colour swatch, coloured label, thumbnail, check box, number or
	 * text.
	 */
	private static class CellRenderer extends DefaultTableCellRenderer {

		private final JCheckBox check = new JCheckBox();
		private static final long serialVersionUID = 1L;

		CellRenderer() {
			check.setHorizontalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
			// Booleans use the shared check box, painted with the selection background when
			// selected.
			if (value instanceof Boolean) {
				check.setSelected((Boolean) value);
				check.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
				return check;
			}
			// The renderer is reused for every cell: clearing the foreground drops a colour left
			// by a ColorValue, and null goes to the superclass so it applies only the selection
			// colours and border.
			setForeground(null);
			super.getTableCellRendererComponent(table, null, selected, focus, row, column);
			setHorizontalAlignment(LEFT);
			Icon icon = null;
			String text = "";
			if (value instanceof Color) {
				icon = new Swatch((Color) value, 30, 12);
			} else if (value instanceof ImageProcessor) {
				icon = ImPlus.getThumbnail((ImageProcessor) value, ImPlus.ICON_SIZE);
			} else if (value instanceof ImPlus) {
				icon = ((ImPlus) value).getIcon();
				text = ((ImPlus) value).getTitle();
			} else if (value instanceof ImageIcon) {
				icon = (ImageIcon) value;
			} else if (value instanceof Number || value instanceof FloatValue) {
				text = Property.toString(value, 3);
				// Distance values get their unit after the formatted number.
				if (value instanceof DistanceValue)
					text += " " + ((DistanceValue) value).unit;
				setHorizontalAlignment(RIGHT);
			} else {
				text = Property.toString(value, 3);
				// Selected cells keep the foreground the superclass set.
				if (value instanceof ColorValue && !selected)
					setForeground(((ColorValue) value).getColor());
			}
			setIcon(icon);
			setText(text);
			return this;
		}
	}
}
