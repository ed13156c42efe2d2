package iu.ducret.MicrobeJ;

/**
 * A category of a box plot: its key and its rows.
 */
public class ResultBin {
	public final Object key;
	public final Object[] rows;

	public ResultBin(Object key, Object[] rows) {
		this.key = key;
		this.rows = rows;
	}
}
