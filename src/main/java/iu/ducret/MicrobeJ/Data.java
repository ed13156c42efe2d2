package iu.ducret.MicrobeJ;

import ij.gui.Roi;
import ij.process.ImageProcessor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * One row of a Result: ordered values by key, the image it comes from and its overlay outline.
 */
public class Data implements Serializable {

	/**
	 * Unique over the session, given once by the first Result.add; -1 until then.
	 */
	public int id = -1;
	/**
	 * The id of the row of the parent result this row belongs to, -1 for none.
	 */
	public int parentId = -1;
	private int index;
	private transient LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
	private ImPlus image;
	private Roi overlay;
	private static final long serialVersionUID = 1L;

	public void set(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * The value under the exact key; else "A.b" gives the sub-value b of the value under A.
	 */
	public Object get(String key) {
		if (values.containsKey(key))
			return values.get(key);
		int dot = key.indexOf('.');
		if (dot > 0) {
			Object o = values.get(key.substring(0, dot));
			String label = key.substring(dot + 1);
			if (o instanceof FloatValue)
				return ((FloatValue) o).get(label);
			if (o instanceof StringValue)
				return ((StringValue) o).get(label);
		}
		return null;
	}

	public boolean contains(String key) {
		return values.containsKey(key) || get(key) != null;
	}

	public String getS(String key) {
		return Property.toString(get(key), 9);
	}

	public float getF(String key) {
		return Property.toFloat(get(key));
	}

	public Set<String> keys() {
		return values.keySet();
	}

	/**
	 * The 1-based position of this row in its table.
	 */
	public int getIndex() {
		return index;
	}

	void setIndex(int index) {
		this.index = index;
	}

	public void setImage(ImPlus image) {
		this.image = image;
	}

	public ImPlus getImage() {
		return image;
	}

	public void setOverlay(Roi roi) {
		this.overlay = roi;
	}

	public Roi getOverlay() {
		return overlay;
	}

	/**
	 * Image processors cannot be serialized: they are written as their picture (an ImageIcon).
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		LinkedHashMap<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object v = e.getValue();
			if (v instanceof ImageProcessor)
				v = new ImageIcon(((ImageProcessor) v).createImage());
			else if (v != null && !(v instanceof Serializable))
				v = v.toString();
			copy.put(e.getKey(), v);
		}
		out.writeObject(copy);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		values = (LinkedHashMap<String, Object>) in.readObject();
	}
}
