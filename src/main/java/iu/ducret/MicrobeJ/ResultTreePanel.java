/*
 * Shows the result as a JTree. Each updatePanel call builds a new tree model: the root is the
 * result, the sub-results are nested under it by addSubResults, each wrapped in a ResultSubPanel,
 * and the result's images and templates follow as leaves under the root. Every row is then
 * expanded.
 */
package iu.ducret.MicrobeJ;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The result as a tree: its sub-results (recursively), its images and its templates.
 */
public class ResultTreePanel extends PanelTree {

	private final Result result;
	private final JTree tree = new JTree(new DefaultTreeModel(null));
	private static final long serialVersionUID = 1L;

	public ResultTreePanel(Result result, boolean visible) {
		this.result = result;
		tree.setCellRenderer(new IconTreeRenderer());
		// A row height of 0 lets each row take its renderer's height, so icons of any size fit.
		tree.setRowHeight(0);
		setLayout(new BorderLayout());
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	@Override
	public void updatePanel() {
		if (model == null)
			return;
		IconNode root = new IconNode(result.getName(), result.getIcon());
		addSubResults(result, root);
		for (ImPlus image : result.getImages())
			root.add(new DefaultMutableTreeNode(image));
		for (Template template : result.getTemplates())
			root.add(new DefaultMutableTreeNode(template));
		tree.setModel(new DefaultTreeModel(root));
		// getRowCount grows as rows open, so the loop also reaches the rows revealed by earlier
		// expansions and ends with the whole tree open.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
	}

	private static void addSubResults(Result r, DefaultMutableTreeNode node) {
		for (Result sub : r.getSubResults()) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(new ResultSubPanel(sub));
			// Depth-first: each child gets its own sub-results before it is attached to its
			// parent.
			addSubResults(sub, child);
			node.add(child);
		}
	}

	@Override
	public String getIcon() {
		return "tree_mini";
	}

	@Override
	public String getTipLabel() {
		return "Tree";
	}
}
