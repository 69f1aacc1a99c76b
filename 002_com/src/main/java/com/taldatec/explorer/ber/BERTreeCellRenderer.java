/*
 * Draws tree rows whose user object is a BER node, painting suspect nodes in red and showing the
 * node's tag info as the row's tooltip.
 */
package com.taldatec.explorer.ber;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class BERTreeCellRenderer extends DefaultTreeCellRenderer {


  private Color foregroundColor;

  public BERTreeCellRenderer() {
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected,
                                                boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {
    // The tree's own foreground is captured on first use and restored for normal nodes, because
    // one renderer instance is reused for every row and keeps the last colour set.
    if(foregroundColor == null) {
      foregroundColor = tree.getForeground();
    }
    if (((DefaultMutableTreeNode) value).getUserObject() instanceof BERNode) {
      BERNode node = (BERNode)((DefaultMutableTreeNode) value).getUserObject();
      // A tag of -1, or a non-empty list of expected tags, selects red.
      if (node.getTag() == -1 || (node.getExpectedTags() != null
                                  && node.getExpectedTags().size() > 0)) {
        setTextNonSelectionColor(Color.red);
      }
      else {
        setTextNonSelectionColor(foregroundColor);
      }
      setToolTipText(node.getTagInfo());
    }
    // The colour is set before the superclass call, which reads it while configuring this label.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    return this;
  }
}
