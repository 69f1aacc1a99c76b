package com.klg.jclass.util.treetable;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

/**
 * The default node icon renderer.
 * It just renders the PLAFs tree icon for each node.
 */
public class DefaultTreeIconRenderer implements JCTreeIconRenderer, Serializable {
     @Override
    public Icon getNodeIcon(TreeModel treemodel, Object node, Object value,
            Class object_class, boolean is_leaf, boolean is_expanded,
            Icon plaf_icon) {
          // Node state and value are ignored. The look-and-feel icon passed in already reflects
          // leaf and expanded state.
          return plaf_icon;
     }
}
