package com.klg.jclass.datasource;

public class ReverseTreeIterator extends TreeIterator
{
    static final long serialVersionUID = 167836412643147172L;

    public ReverseTreeIterator(DataSourceTreeNode startNode)
    {
        super(startNode);
    }

	/**
	 * Return true if the enumeration has passed the first node,
	 * that is, when currentNode is below 0.
	 **/
	public boolean atEnd()
	{
		// advance stops once currentNode reaches -1, so it never goes below that.
		if (currentNode < 0)
			return true;
		else
			return false;
	}

	/**
	* Advance enumeration to the next object (towards 0)
	*/
	public void advance()
	{
		if(!atEnd())
			currentNode--;
	}

	/**
	 * Creates another reverse tree iterator with the starting node of the tree
	 * 
	*/
	public Object clone()
	{
		// The current position is not copied. The clone is built anew from the node at firstNode.
		DataSourceTreeNode startNode = (DataSourceTreeNode)(children.elementAt(firstNode));
		ReverseTreeIterator iterator = new ReverseTreeIterator(startNode);
		
		return iterator;
	}

}
