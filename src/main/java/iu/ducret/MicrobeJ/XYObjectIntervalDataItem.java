/*
 * Interval data item, with x and y each carrying low and high bounds, that also keeps the source
 * rows it came from in the public array rows.
 */
package iu.ducret.MicrobeJ;

import org.jfree.data.xy.XYIntervalDataItem;

public class XYObjectIntervalDataItem extends XYIntervalDataItem {
	public final Object[] rows;
	private static final long serialVersionUID = 1L;
	public XYObjectIntervalDataItem(double x, double xLow, double xHigh, double y, double yLow, double yHigh, Object[] rows) {
		super(x, xLow, xHigh, y, yLow, yHigh);
		this.rows = rows;
	}
}
