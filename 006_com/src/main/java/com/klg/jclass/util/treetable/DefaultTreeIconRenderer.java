package com.klg.jclass.util.treetable;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

/**
Default renderer for child node icons. 
**/
public class DefaultTreeIconRenderer implements JCTreeIconRenderer, Serializable {
	/**
	Returns the icon that should be used for the node <i>node</i>. Just returns the passed in icon back.
	@return javax.swing.Icon — The icon that should be used for the node, <i>node</i> icon passed in.
	**/
	public Icon getNodeIcon( TreeModel treeModel, Object root, Object node,
			Class columnClass, boolean isExpanded, boolean isLeaf, Icon currentIcon ) {
		// Ignores the node's state and keeps whatever icon the tree had already chosen.
		return currentIcon;
	}
}
