package com.klg.jclass.page;

import java.util.List;

/**
 * EndOfFrameException thrown by flow-control rules.
 */
public class EndOfFrameException extends Exception {

	protected List				currentLine			= null;
	protected List				floatList			= null;
	protected JCTextStyle		currentTextStyle	= null;
	protected boolean			firstLine			= false;
	protected JCPageTable		table				= null;
	/**
	 * -1 means no table position was saved. Only setTableFlow changes these.
	 */
	protected int				next_table_row		= -1;
	protected int				next_table_column	= -1;
	/**
	 * This has no initializer, so it reads 0 until setTableFlow runs. The three-argument form sets
	 * it to -1.
	 */
	protected int				last_table_column;

	public EndOfFrameException()
	{
	}

	/**
	 * Sets the specified detail message
	 *
	 * @param message	a specified message
	 */
	public EndOfFrameException(String message)
	{
		super(message);
	}

	/**
	 * Sets the specified detail message and information.
	 *
	 * @param fInfo	flow information to be saved
	 * @param message	a specified message
	 */
	public EndOfFrameException(JCFlowInfo fInfo, String message)
	{
		super(message);
		// The lists are cloned so that the exception keeps the line and floats as they were when
		// it was thrown. fInfo and both of its lists must be non-null.
		currentLine			= (List) fInfo.currentLine.clone();
		floatList			= (List) fInfo.floatList.clone();
		// The style is shared, not copied.
		currentTextStyle	= fInfo.currentTextStyle;
		firstLine			= fInfo.firstLine;
	}

	/**
	 * Returns the current line of text on the page.
	 * @return The current line.
	 */
	public List getCurrentLine() { return currentLine; }

	/**
	 * Returns the current text style.
	 * @return The current style.
	 */
	public JCTextStyle getCurrentStyle() { return currentTextStyle; }

	/**
	 * Returns the float list.
	 * @return The list of floats.
	 */
	public List getFloatList() { return floatList; }

	/**
	 * Returns whether the saved line is the first line.
	 * @return The saved first-line flag.
	 */
	public boolean isFirstLine() { return firstLine; }


	/**
	 * Returns the saved table row to restart the flow from.
	 * @return Table start row.
	 */
	public int getTableStartRow() { return next_table_row; }
	/**
	 * Returns the saved table column to restart the flow from.
	 * @return Table start column.
	 */
	public int getTableStartColumn() { return next_table_column; }
	/**
	 * Returns the saved last table column to be flowed.
	 * @return Table end column.
	 */
	public int getTableEndColumn() { return last_table_column; }
	/**
	 * Returns the table being flowed.
	 * @return The table being flowed.
	 */
	public JCPageTable getTable() { return table; }

	/**
	 * Saves the table flow information.
	 * @param table The flowed table
	 * @param row The table row to start flow on
	 * @param column The table colume to start flow on
	 */
	public void setTableFlow(JCPageTable table, int row, int column)
	{
		this.table = table;
		next_table_row = row;
		next_table_column = column;
		// -1 records that no last column was given. The field's untouched default is 0.
		last_table_column = -1;
	}
	/**
	 * Saves the table flow information.
	 * @param table The flowed table
	 * @param row The table row to start flow on
	 * @param column The table colume to start flow on
	 * @param last_column The last table column to be flowed.
	 */
	public void setTableFlow(JCPageTable table, int row, int column, int last_column)
	{
		this.table = table;
		next_table_row = row;
		next_table_column = column;
		last_table_column = last_column;
	}
}
