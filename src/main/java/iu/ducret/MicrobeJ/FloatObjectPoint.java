package iu.ducret.MicrobeJ;

import org.jfree.data.xy.XYDataItem;

public class FloatObjectPoint extends FloatPoint {
	public Object object;
	public FloatObjectPoint(float x, float y, float z, Object object) {
		super(x, y, z);
		this.object = object;
	}
	public Item getItem() {
		return new Item(this);
	}

	/**
	 * A chart item that keeps its point, so renderers can read z and the row behind it.
	 */
	public static class Item extends XYDataItem {
		public final FloatObjectPoint point;
		private static final long serialVersionUID = 1L;
		public Item(FloatObjectPoint point) {
			super(point.x, point.y);
			this.point = point;
		}
	}
}
