/*
 * Counts down from the given number on each next call and back up on each previous call. find
 * keeps the first record row it sees once the count is at zero or below, and done then becomes
 * true.
 */
package com.klg.jclass.higrid;

/**
 * Walks the given number of rows and finds the next record row.
 */
class RecordWalk
	implements Walkable
{
	static final long serialVersionUID = 3734115117592764512L;
	
  private boolean downward;
  private int count;
  private RowNode foundNode;

  public RecordWalk(int count, boolean downward) {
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
    // For example, with a count of 2, after two next calls the count is 0; non-record rows offered
    // to find are passed over until a RecordFormat row arrives.
    if (count <= 0 && rowNode != null && rowNode.getRowFormat() instanceof RecordFormat) {
      foundNode = rowNode;
      return true;
    }
    return false;
	}
  
  public RowNode getFoundNode() {
    return foundNode;
  }
}
