/*
 * Renders tree cells whose label and icon depend on the node type: an IconNode supplies both
 * itself, while a DefaultMutableTreeNode is labelled from its user object. Template,
 * ResultTemplate and Property get fixed icons; ResultSubPanel and ImPlus supply their own.
 */
package iu.ducret.MicrobeJ;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class IconTreeRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The superclass sets the default text, icons and selection colours first; the later
		// setText and setIcon calls override only text and icon.
		Component comp = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if(value instanceof IconNode) {
			IconNode node = (IconNode) value;
			setText(node.getName());
			setIcon(node.getIcon());
			return comp;
		} else if(value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object obj = node.getUserObject();
			if(obj instanceof Template) {
				Template t = (Template) obj;
				setText(t.getName());
				setIcon(MJ.getIcon("graph_mini"));
			} else if(obj instanceof ResultTemplate) {
				ResultTemplate r = (ResultTemplate) obj;
				setIcon(MJ.getIcon("data_table_mini"));
				setText(r.getShortName());
			} else if(obj instanceof ResultSubPanel) {
				ResultSubPanel r = (ResultSubPanel) obj;
				setIcon(r.getIcon());
				setText(r.getName());
			} else if(obj instanceof Property) {
				Property property = (Property) obj;
				setIcon(MJ.getIcon("default"));
				setText(property.getName());
			} else if (obj instanceof ImPlus) {
                ImPlus imp = (ImPlus) obj;
				setIcon(imp.getIcon());
				setText(imp.getTitle());
			}
		}
		// Any other value keeps the default label and icon set by the superclass.
		return comp;
	}
}
