package com.klg.jclass.higrid;

// finds the first row of the given format under each new parent
class SortGridWalk
		implements Walkable
{
	static final long serialVersionUID = 4829162024717664091L;

	/**
	 * The found row and its parent are kept between walks. parentNode is what lets repeated walks
	 * move on to the next group.
	 */
	private RowNode lastRowNode;
	private RowNode parentNode;
	private FormatNode formatNode;
	private boolean stop;

	public SortGridWalk(FormatNode formatNode)
	{
		this.formatNode = formatNode;
		lastRowNode = null;
		parentNode = null;

		// With no format to match, the walk is marked done before it starts and finds nothing.
		if (formatNode == null)
		{
			stop = true;
		}
		else
		{
			stop = false;
		}
	}

	/**
	* always walk downward
	*/
	public boolean getDownward()
	{
		return true;
	}

	/*
	 * walking done
	 */
	public boolean done()
	{
		return stop;
	}

	/*
	 * Process rowNode
	 */
	public void next(RowNode rowNode)
	{
		// A row matches when it has the format and a parent other than the one recorded last. The
		// first match ends the walk.
		if (rowNode.getFormatNode() == formatNode && (parentNode == null || parentNode != (RowNode) rowNode.getParent()))
		{
			lastRowNode = rowNode;
			parentNode = (RowNode) rowNode.getParent();
			stop = true;
		}
	}

	/*
	 * nothing to do when walking backward
	 */
	public void previous(RowNode rowNode)
	{
	}

	/*
	 * return if we found it
	 */
	public boolean find(RowNode rowNode)
	{
		return stop;
	}

	//reintialized the value
	protected void init()
	{
		lastRowNode = null;
		stop = false;
	}

	/*
	 * get the last rowNode that specified the walk criteria
	 */
	public RowNode getLastRowNode()
	{
		return lastRowNode;
	}
}
