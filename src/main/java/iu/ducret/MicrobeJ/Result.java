package iu.ducret.MicrobeJ;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * A named table of Data rows. Rows added with a sub-result put their own rows in the sub-result of
 * that name, each remembering the id of its parent row.
 */
public class Result implements Serializable {

	private static int nextId = 1;
	private final String name;
	private final ImageIcon icon;
	private final ArrayList<Data> rows = new ArrayList<Data>();
	private final LinkedHashMap<String, Result> subResults = new LinkedHashMap<String, Result>();
	private final ArrayList<Template> templates = new ArrayList<Template>();
	private Result parent;
	private transient ResultModel model;
	private static final long serialVersionUID = 1L;

	public Result(String name) {
		this(name, MJ.getIcon("data_table_mini"));
	}

	public Result(String name, ImageIcon icon) {
		this.name = name;
		this.icon = icon;
	}

	public void add(Data data) {
		if (data.id < 0)
			data.id = nextId++;
		rows.add(data);
		data.setIndex(rows.size());
		model = null;
	}

	public void add(Data data, Result sub) {
		add(data);
		join(sub, data.id);
	}

	/**
	 * Moves the rows of sub into the sub-result of the same name, created on first use, and does
	 * the same for the sub-results of sub. A parentId below 0 keeps the rows' own parents.
	 */
	private void join(Result sub, int parentId) {
		Result target = subResults.get(sub.name);
		if (target == null) {
			target = new Result(sub.name, sub.icon);
			target.parent = this;
			subResults.put(sub.name, target);
		}
		for (Data d : sub.rows) {
			if (parentId >= 0)
				d.parentId = parentId;
			target.add(d);
		}
		for (Result s : sub.subResults.values())
			target.join(s, -1);
	}

	public String getName() {
		return name;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public Data[] getData() {
		return rows.toArray(new Data[0]);
	}

	public Data getData(int id) {
		for (Data d : rows)
			if (d.id == id)
				return d;
		return null;
	}

	public Result[] getSubResults() {
		return subResults.values().toArray(new Result[0]);
	}

	public Result getSubResult(String name) {
		return getSubResult(name, false);
	}

	/**
	 * Recursive looks through the sub-results of the sub-results too, depth first.
	 */
	public Result getSubResult(String name, boolean recursive) {
		Result r = subResults.get(name);
		if (r == null && recursive)
			for (Result s : subResults.values())
				if ((r = s.getSubResult(name, true)) != null)
					break;
		return r;
	}

	public boolean containsSubResult(String name) {
		return subResults.containsKey(name);
	}

	/**
	 * Walks up from the row to the row of the parent result named parentName (ignoring case).
	 */
	public Data getParentData(Data data, String parentName) {
		Result r = this;
		Data d = data;
		while (r.parent != null && d != null) {
			d = r.parent.getData(d.parentId);
			r = r.parent;
			if (r.name.equalsIgnoreCase(parentName))
				return d;
		}
		return null;
	}

	/**
	 * True when the row descends from the row with that id, in any result above this one.
	 */
	private boolean descends(Data data, int parentId) {
		Result r = this;
		Data d = data;
		while (r.parent != null && d != null) {
			if (d.parentId == parentId)
				return true;
			d = r.parent.getData(d.parentId);
			r = r.parent;
		}
		return false;
	}

	/**
	 * The heading evaluated on the rows that descend from the parent row.
	 */
	public Object[] getDataO(String heading, int parentId) {
		Heading h = new Heading(heading);
		ArrayList<Object> list = new ArrayList<Object>();
		for (Data d : rows)
			if (descends(d, parentId))
				list.add(h.getValue(this, d));
		return list.toArray();
	}

	/**
	 * As getDataO, NaN for the values that are not numbers.
	 */
	public double[] getDataD(String heading, int parentId) {
		Object[] o = getDataO(heading, parentId);
		double[] d = new double[o.length];
		for (int i = 0; i < o.length; i++)
			d[i] = Property.toDouble(o[i]);
		return d;
	}

	/**
	 * 100 x the rows whose value is TRUE / the rows; NaN without rows.
	 */
	public double getPercentage(String heading, int parentId) {
		Object[] o = getDataO(heading, parentId);
		int n = 0;
		for (Object v : o)
			if (Boolean.TRUE.equals(v))
				n++;
		return o.length > 0 ? 100.0 * n / o.length : Double.NaN;
	}

	/**
	 * The images of the rows, each once, in row order.
	 */
	public ImPlus[] getImages() {
		LinkedHashSet<ImPlus> set = new LinkedHashSet<ImPlus>();
		for (Data d : rows)
			if (d.getImage() != null)
				set.add(d.getImage());
		return set.toArray(new ImPlus[0]);
	}

	public Template[] getTemplates() {
		return templates.toArray(new Template[0]);
	}

	public ResultModel getModel() {
		if (model == null)
			model = new ResultModel(this);
		return model;
	}

	/**
	 * Opens a window titled with the name, holding the result panel.
	 */
	public void show() {
		final ResultPanel panel = new ResultPanel(this);
		JFrame frame = new JFrame(name);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				panel.close();
			}
		});
		frame.add(panel);
		frame.setSize(800, 500);
		frame.setVisible(true);
		panel.updatePanel();
	}

	/**
	 * Reads a Java-serialized Result. A missing or unreadable file is reported and gives an empty
	 * result named after the file.
	 */
	public static Result load(String path) {
		Object o = read(path);
		if (o instanceof Result) {
			((Result) o).updateNextId();
			return (Result) o;
		}
		if (o != null)
			MJ.showError("Result.load: " + path + " holds no result");
		return new Result(path);
	}

	/**
	 * Reads a Java-serialized Template, keeps it with this result and draws its chart from this
	 * result.
	 */
	public void setTemplate(String path) {
		Object o = read(path);
		if (o instanceof Template) {
			templates.add((Template) o);
			new ResultChartDisplay(ResultChart.getChart(this, (Template) o));
		} else if (o != null) {
			MJ.showError("Result.setTemplate: " + path + " holds no template");
		}
	}

	static Object read(String path) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		} catch (Exception e) {
			MJ.showError("Cannot read " + path + ": " + e);
			return null;
		}
	}

	/**
	 * Rows made after a load get ids above the loaded ones.
	 */
	private void updateNextId() {
		for (Data d : rows)
			nextId = Math.max(nextId, d.id + 1);
		for (Result s : subResults.values())
			s.updateNextId();
	}

	@Override
	public String toString() {
		return name;
	}
}
