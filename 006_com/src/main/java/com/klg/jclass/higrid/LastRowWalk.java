/*
 * Remembers the last row node a downward walk passes to next, because each visit overwrites
 * foundNode and neither done nor find ever ends the walk early.
 */
package com.klg.jclass.higrid;

public class LastRowWalk implements Walkable {
	static final long serialVersionUID = -6353847996233300376L;
	private RowNode foundNode = null;
	private boolean onlyRecordFormat;
	
	public LastRowWalk() {
		this(false);
	}
	
	public LastRowWalk(boolean  onlyRecordFormat) {
		this.onlyRecordFormat = onlyRecordFormat;
	}
	
	public boolean getDownward()
	{
		return true;
	}

	public boolean done()
	{
		return false;
	}

	public void next(RowNode rowNode)
	{
		if (rowNode != null)
			if (onlyRecordFormat) {
				if (rowNode.getRowFormat() instanceof RecordFormat) {
					foundNode = rowNode;
				}
			}
			else
				foundNode = rowNode;
	}

	public void previous(RowNode rowNode) {}

	public boolean find(RowNode rowNode)
	{
		return false;
	}

	/**
	 * Null when the walk visits no node, or no RecordFormat row while onlyRecordFormat is set.
	 */
	public RowNode getFoundNode()
	{
		return foundNode;
	}
	
}
