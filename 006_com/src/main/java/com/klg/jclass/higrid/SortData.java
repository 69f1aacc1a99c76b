package com.klg.jclass.higrid;

import java.io.Serializable;

/**
 * An object encapsulating all of the data necessary for a HiGrid to perform a sort on data 
 */
public class SortData
	implements Serializable
{
	static final long serialVersionUID = 8860060724529410315L;
	
	protected String columnName;
  protected int direction;
  protected int previousDirection;

	public SortData(String columnName, int dir)
	{
		super();
		this.columnName = columnName;
		direction = dir;
		// previousDirection stays 0 until setDirection is first called.
		previousDirection = 0;
	}
	
	public SortData(String columnName)
	{
		super();
		this.columnName = columnName;
		// The direction defaults to 1, and previousDirection keeps its default of 0.
		direction = 1;
	}
	
	/**
	 * Creates a copy of the given SortData object.
	 * @param sortData	com.klg.jclass.higrid.SortData
	 */
	public SortData(SortData sortData)
	{
		super();
		// Copies only the column name and direction. previousDirection in the copy is 0.
		columnName = sortData.columnName;
		direction = sortData.direction;
	}

	/**
	 * @param s	com.klg.jclass.higrid.SortData
	 * @return	boolean
	 */
	public boolean equals(SortData s)
	{
		// Overloads rather than overrides Object.equals, so it is used only when the argument is
		// typed as SortData. previousDirection is not compared, and columnName must not be null.
		if(columnName.equals(s.columnName) && (direction == s.direction)) return true;
		return false;
	}

	/**
	 * Get the current column name.
	 * @return java.lang.String
	 */
	public String getColumnName()
	{
		return columnName;
	}

	/**
	 * Get the current direction.
	 * @return int
	 */
	public int getDirection()
	{
		return direction;
	}

	/**
	 * Get the previous direction.
	 * @return int
	 */
	public int getPreviousDirection()
	{
		return previousDirection;
	}

	/**
	 * @param sortdir int
	 */
	protected void setDirection(int sortdir)
	{
		// Saves the old direction before it is overwritten.
		previousDirection = direction;
		direction = sortdir;
	}

	/**
	 * @return int
	 */
	protected int getNextDirection()
	{
		// Toggles 1 to 2. Any other value, including 0, becomes 1.
		if(direction == 1)return 2;
		return 1;
	}

	protected void setNextDirection()
	{
		// From direction 1, this leaves direction 2 and previousDirection 1.
		setDirection(getNextDirection());
	}

}
