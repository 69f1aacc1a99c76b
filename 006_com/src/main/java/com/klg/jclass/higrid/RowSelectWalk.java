/*
 * Collects record rows from whichever of the last selected row and the current row comes first
 * through the other, both ends included. found counts how many of those two rows have been passed.
 * Rows are added once found is positive, provided the controller allows them, and find ends the
 * walk after both ends have been passed.
 */
package com.klg.jclass.higrid;

import java.util.Vector;

/**
 * Collects the record rows between the last selected row and the current row.
 */
class RowSelectWalk
	implements Walkable
{
	static final long serialVersionUID = 820932069783880501L;

	private HiGrid grid;
  private int selectionMode;
  private boolean finished;
  private RowNode lastSelectedRowNode;
  private RowNode currentRowNode;
  private int found;

  private Vector selectedRows = null;

  public RowSelectWalk(HiGrid grid, int selectionMode, 
  		RowNode lastSelectedRowNode, RowNode currentRowNode) {
    this.grid = grid;  
    this.selectionMode = selectionMode; 
    this.lastSelectedRowNode = lastSelectedRowNode;
    this.currentRowNode = currentRowNode; 
    finished = false;
    found = 0;
    selectedRows = new Vector();    
  }

	public boolean getDownward()
	{
    return true;
   }

	public boolean done()	{
    return finished;
	}

	public void next(RowNode rowNode) {
    if (rowNode != null) {
      selectRow(rowNode);
    }
	}

	public void previous(RowNode rowNode) {
	} 

	public boolean find(RowNode rowNode) {
    if (found > 1) finished = true;	  
    return finished;
  }
  
  /**
   * If the last selected and current rows are the same node, found becomes 2 on that row, so only
   * it is collected and the next find ends the walk. Rows the controller rejects are skipped
   * without stopping the walk.
   */
  private void selectRow(RowNode rowNode) {
    if (rowNode.getRowFormat() instanceof RecordFormat) {
      if (rowNode == lastSelectedRowNode) found++;
      if (rowNode == currentRowNode) found++;
      if (found > 0) {
        if (!grid.controller.canSelectRowNode(selectionMode, lastSelectedRowNode, rowNode))
          return;
        selectedRows.addElement(rowNode);
      }
    }
  }
  
  public Vector getSelectedRows() {
    return selectedRows;
  }
  
}
