/*
 * Walks in the direction given to the constructor. It counts down on next and up on previous, and
 * find keeps the first non-null row it sees once the count is at zero or below.
 */
package com.klg.jclass.higrid;

/**
 * Walks the given number of rows and finds the row there.
 */
class RowWalk
	implements Walkable
{
	static final long serialVersionUID = -8071876696714948076L;
	
  private boolean downward;
  private int count;
  private RowNode foundNode;

  public RowWalk(int count, boolean downward) {
    this.count = count;
    foundNode = null;
    this.downward = downward;
  }

	public boolean getDownward()
	{
    return downward;
  }

	public boolean done()
	{
    if (foundNode != null) return true;
    return false;
	}
  
	public void next(RowNode rowNode)
	{
    count--;
	}

	public void previous(RowNode rowNode)
	{
    count++;
	}

	public boolean find(RowNode rowNode)
	{
    // For example, a count of 3 needs three net next calls before a row is kept; each previous
    // call adds one back.
    if (count <= 0 && rowNode != null) {
      foundNode = rowNode;
      return true;
    }
    return false;
	}
  
  public RowNode getFoundNode() {
    return foundNode;
  }
}
