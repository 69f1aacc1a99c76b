package com.klg.jclass.higrid;

public class LastVisibleRowWalk implements Walkable {
	static final long serialVersionUID = 6534241420157799047L;

	/**
	 * Stays null if the first row visited already does not fit.
	 */
	private RowNode foundNode;
	private int height;
	private boolean done;

	/**
	 * Construct a LastVisibleRowWalk that will stop at the last 
	 * visible row.
	 *
	 * @param	height		The height of the visible area.
	 */
	public LastVisibleRowWalk(int height) {
		this.height = height;
		foundNode = null;
		done = false;
	}

	public boolean getDownward()
	{
		// The walk runs upward.
		return false;
	}

	/**
	 * Check to see if we are done.  We are done once the visible height
	 * has been used up.
	 * 
	 * @return		True if done, false if there is more to go.
	 */
	public boolean done()
	{
		return done;
	}

	/**
	 * Visit the next row node.  
	 *
	 * @param rowNode	The next node found.
	 */
	public void next(RowNode rowNode)
	{
		// If the rowNode is null, or is the root row node, i.e. it has no parent,
		// just return.
		if (rowNode == null || rowNode.getParent() == null)
			return;

		// Decrease the height by substracting the rowNodes height
		height -= rowNode.getHeight();

		// Remember the node while it still fits in the visible area.
		if (height >= 0)
			foundNode = rowNode;
	}

	public void previous(RowNode node) {}

	public boolean find(RowNode node)
	{
		// This is the only place done is set, once the remaining height is negative. E.g. height
		// 100 and rows of 40, 40 and 30 leave 20 and then -10, so the second row is kept and the
		// walk stops.
		if (height < 0)
			done = true;

		return done;
	}

	public RowNode getFoundNode() {
		return foundNode;
	}
}
