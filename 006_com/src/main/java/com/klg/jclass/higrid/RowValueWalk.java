/*
 * Adds one for each next call and subtracts one for each previous call until find meets the
 * searched row, so getCount gives the number of rows stepped past before reaching it.
 */
package com.klg.jclass.higrid;

/**
 * Counts the rows walked until the given row is reached.
 */
class RowValueWalk
	implements Walkable
{
	static final long serialVersionUID = -3521023259496640508L;
	
  private int count;
  private RowNode searchNode;
  private boolean found;

  public RowValueWalk(RowNode rowNode) {
    searchNode = rowNode;
    count = 0;
    found = false;
  }

	public boolean getDownward() {
    return true;
	}

	public boolean done() {
    return found;
	}
  
	public void next(RowNode rowNode) {
    count++;
	}

	public void previous(RowNode rowNode) {
    count--;
	}

	public boolean find(RowNode rowNode) {
    // The match is by identity, not equality; for example, three next calls before the target
    // reaches find give a count of 3.
    if (rowNode == searchNode) found = true;
    return found;
	}
  
  public int getCount() {
    return count;
  }
}
