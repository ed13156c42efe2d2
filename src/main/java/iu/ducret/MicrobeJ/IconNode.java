package iu.ducret.MicrobeJ;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node drawn with its own name and icon.
 */
public class IconNode extends DefaultMutableTreeNode {

	private final String name;
	private final ImageIcon icon;
	private static final long serialVersionUID = 1L;

	public IconNode(String name, ImageIcon icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public ImageIcon getIcon() {
		return icon;
	}
}
