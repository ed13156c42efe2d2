package iu.ducret.MicrobeJ;

/**
 * A template of a result table, shown by its short name.
 */
public class ResultTemplate extends Property {

	private static final long serialVersionUID = 1L;

	/**
	 * The name without its folders and extension.
	 */
	public String getShortName() {
		String s = getName().replaceAll(".*[/\\\\]", "");
		return s.contains(".") ? s.substring(0, s.lastIndexOf('.')) : s;
	}
}
