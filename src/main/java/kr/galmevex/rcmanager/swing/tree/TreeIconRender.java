package kr.galmevex.rcmanager.swing.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer of the policy tree. Every node below the root is a policy group, so a group shows
 * the folder icon even when it has no child.
 */
public class TreeIconRender extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	public TreeIconRender() {
		setLeafIcon(getClosedIcon());
	}
}
