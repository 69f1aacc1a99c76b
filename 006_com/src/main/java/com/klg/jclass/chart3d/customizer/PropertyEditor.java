package com.klg.jclass.chart3d.customizer;

import java.awt.Component;

/**
 * Interface used to represent classes that allow for
 * viewing and modifying chart-related settings.
 */
public interface PropertyEditor {

  /**
   * Perform all finalization for this node.  This node will no
   * longer be used after this method is called.
   */
  void finalizeEditor();

  /**
   * Perform all finalization for this node and all descendents of
   * this node.  The receiver should free all resources held here.
   * This node will no longer be used after this method is called.
   */
  void finalizeEditorTree();

  /**
   * Return the child at specified index.
   *
   * @param    index    an index into this node's children
   */
  PropertyEditor getChildAt(int index);

  /**
   * Returns the number of children of this node.
   */
  int getChildCount();

  /**
   * Return the property editor component.
   */
  Component getEditor();

  /**
   * Returns the index of {@code child} in this node's children.
   */
  int getIndexOfChild(PropertyEditor child);

  /**
   * Return the name for this property editor.
   */
  String getName();

  /**
   * Return this node's parent or null if this node has no parent.
   */
  PropertyEditor getParent();

  /**
   * Returns the root of the editor tree
   */
  PropertyEditorRoot getRoot();

  /**
   * Return true if this node is a leaf.  This implies that the node
   * has no children and as such further branching of the hierarchy
   * should not start from this node.
   */
  boolean isLeaf();

  /**
   * Ask the receiver to refresh its editor component to synchronize
   * itself with the internal data values.  Classes using an editor
   * should call this method when the internal data may be updated by
   * an external source.
   */
  void refreshEditor();

  /**
   * Ask the receiver and its descendents to refresh its editor
   * component to synchronize itself with the internal data values.
   */
  void refreshEditorTree();

  /**
   * Set this node's parent.
   *
   * @param    parent    this node's new parent
   */
  void setParent(PropertyEditor parent);
}
