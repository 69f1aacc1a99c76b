/*
 * Decrements the count on each next call. find keeps the first non-null row it sees once the count
 * is at zero or below, and done is true from then on.
 */
package com.klg.jclass.higrid;

/**
 * Walks down the given number of rows and finds the row there.
 */
class RowNodeWalk
	implements Walkable
{
	static final long serialVersionUID = -3009641764489914022L;
	
  private int count;
  private RowNode foundNode;

  public RowNodeWalk(int count) {
    this.count = count;
    foundNode = null;
  }

	public boolean getDownward()
	{
    return true;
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
    // A starting count of zero or less accepts right away; for example, new RowNodeWalk(0) keeps
    // the first row passed to find.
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
