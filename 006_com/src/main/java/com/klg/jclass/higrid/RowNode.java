package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;

import java.awt.Graphics;

/**
 * A tree node holding one row of the grid.
 */
public class RowNode
	extends DataSourceTreeNode
{
	static final long serialVersionUID = 6907178340899502322L;
	
	// constants for Boolean fields
	private static final byte TRUE  = 1;
	/**
	 * Boolean fields are stored as these byte values.
	 */
	private static final byte FALSE = 0;

	// format node of this row
	private FormatNode formatNode = null;
	// row format used to draw this row
	private RowFormat rowFormat = null;
	// table model holding this row
	private DataTableModel dataTableModel = null;
	// bookmark of the record in the table
	private long bookmark = 0;
	// state of the row
	private byte state = 2;
	// selected state of the row
	private byte selected = FALSE;

	public RowNode()
	{
		// Built with no user object. The data is kept in the fields below.
		super(null);
	}

	/**
	 * Creates a RowNode with the given setup.
	 * @param fmtNode	com.klg.jclass.higrid.FormatNode
	 * @param rowFmt	com.klg.jclass.higrid.RowFormat
	 * @param tableModel	com.klg.jclass.datasource.DataTableModel
	 * @param bkmk	long
	 */
	public RowNode(FormatNode fmtNode, RowFormat rowFmt, DataTableModel tableModel, long bkmk)
	{
		this();
		setFormatNode(fmtNode);
		setRowFormat(rowFmt);
		// Record rows start in state 0. Rows of any other format keep the default of 2.
		if (rowFmt instanceof RecordFormat) setState((byte) 0);
		dataTableModel = tableModel;
		bookmark = bkmk;
	}

	/**
	 * Gets the Bookmark for this record.
	 * @return	long
	 */
	public long getBookmark()
	{
		return bookmark;
	}

	/**
	 * The table model holding this row.
	 * @return com.klg.jclass.datasource.DataTableModel
	 */
	public DataTableModel getDataTableModel()
	{
		return dataTableModel;
	}

	/**
	 * @param tableModel	com.klg.jclass.datasource.DataTableModel
	 */
	protected void setDataTableModel(DataTableModel tableModel)
	{
		dataTableModel = tableModel;
	}

	/**
	 * Get the FormatNode associated with the RowFormat.
	 * @return com.klg.jclass.higrid.FormatNode
	 */
	public FormatNode getFormatNode()
	{
		return formatNode;
	}

	/**
	 * @param fmtNode com.klg.jclass.higrid.FormatNode.
	 */
	protected void setFormatNode(FormatNode fmtNode)
	{
		formatNode = fmtNode;
	}

	/**
	 * Get the RowFormat for this RowNode.
	 * @return	com.klg.jclass.higrid.RowFormat
	 */
	public RowFormat getRowFormat()
	{
		return rowFormat;
	}

	/**
	 * @param rowFormt	com.klg.jclass.higrid.RowFormat
	 */
	protected void setRowFormat(RowFormat rowFormt)
	{
		rowFormat = rowFormt;
	}

	/**
	 * Get the state of this RowNode.
	 * @return byte
	 */
	public byte getState()
	{
		return state;
	}

	/**
	 * @param newState	byte
	 */
	protected void setState(byte newState)
	{
		state = newState;
	}

	/**
	 * The selected state of the row.
	 * @return	boolean
	 */
	public boolean isSelected()
	{
		if(selected == TRUE) return true;
		return false;
	}

	/**
	 * @param flag	boolean
	 */
	protected void setSelected(boolean flag)
	{
		// Stored as the TRUE or FALSE byte.
		selected = (flag==true) ? TRUE : FALSE;
	}

	/**
	 * Draws the row of the treenode hierarchy handled by this treenode, using the row format and the treenode contents.
	 * @param gc java.awt.Graphics
	 * @param grid com.klg.jclass.higrid.HiGrid
	 */
	protected boolean draw(Graphics gc, HiGrid grid)
	{
		// Drawing and sizing delegate to rowFormat, so they need a row format to be set.
		return rowFormat.draw(gc, grid, this);
	}

	/**
	 * The height of the contents in this RowNode as held by the RowFormat for this row.
	 * @return	int
	 */
	public int getHeight()
	{
		return rowFormat.getHeight();
	}

	/**
	 * @param hgt	int
	 */
	protected void setHeight(int hgt)
	{
		// The height is written to the row format, not the node. Every node that refers to the
		// same format object sees the change.
		rowFormat.setHeight(hgt);
	}

	/**
	 * The total width of the visible contents in this RowNode as held by the RowFormat for this RowNode.
	 * @return	int
	 */
	public int getWidth()
	{
		return rowFormat.getWidth();
	}

	/**
	 * @param wide	int
	 */
	protected void setWidth(int wide)
	{
		rowFormat.setWidth(wide);
	}

	/**
	 * The representation of the RowNode as a java.lang.String.
	 * @return	java.lang.String
	 */
	public String toString()
	{
		// A missing row format is tolerated here, unlike in draw and the size methods.
		String s = (rowFormat == null) ? "" : "RowFormat=" + rowFormat.toString();

		if (rowFormat instanceof RecordFormat) {
			s += " Bookmark=" + bookmark;
		}
		s += " State=" + state + " Selected=" + (selected == TRUE);

		return s;
	}

}
