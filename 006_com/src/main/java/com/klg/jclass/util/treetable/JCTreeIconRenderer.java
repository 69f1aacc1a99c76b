package com.klg.jclass.util.treetable;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

/**
 * An implementation may return currentIcon unchanged to keep the icon already chosen for the node.
 */
public interface JCTreeIconRenderer {
	/**
	Returns the icon that should be used for the node <i>node</i>.
	@return javax.swing.Icon — The icon that should be used for node <i>node</i>.
	**/
	public Icon getNodeIcon( TreeModel treeModel, Object root, Object node,
			Class columnClass, boolean isExpanded, boolean isLeaf, Icon currentIcon );

}
