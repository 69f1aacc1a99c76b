package com.klg.jclass.swing;

import javax.swing.ListSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The selection model of a JCTreeTable: a tree selection model of paths that also hands out the
 * row selection model the table uses, so that the two stay in step.
 * @see DefaultTreeTableSelectionModel
 */
public interface JCTreeTableSelectionModel extends TreeSelectionModel
{
  public ListSelectionModel getListSelectionModel();
}
