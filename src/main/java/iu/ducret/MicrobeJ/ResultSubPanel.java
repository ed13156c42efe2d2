package iu.ducret.MicrobeJ;

import javax.swing.ImageIcon;

/**
 * A sub-result as a node of the result tree: its name and icon.
 */
public class ResultSubPanel {

	private final Result result;

	public ResultSubPanel(Result result) {
		this.result = result;
	}

	public String getName() {
		return result.getName();
	}

	public ImageIcon getIcon() {
		return result.getIcon();
	}
}
