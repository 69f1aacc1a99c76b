package com.klg.jclass.higrid;

import java.util.Vector;

/**
 * Collects the record rows at the same level as a given row node.
 */
class LevelSelectWalk implements Walkable {
	static final long serialVersionUID = -2122003129413483709L;

	private HiGrid grid;
	private RowNode firstSelectedRowNode;
	private int	metaID;
	private int	found;
	private Vector selectedRows = null;
	
	/**
	 * Construct a LevelSelectWalk.
	 *
	 * @param grid			The HiGrid.
	 * @param rowNode		The starting row node.
	 */
	public LevelSelectWalk(HiGrid grid, RowNode rowNode) {
		this.grid = grid;	
		firstSelectedRowNode = null;
		// The level is identified by the meta ID of the starting row's record format, so the row
		// must have a format node with a record format.
		metaID = rowNode.getFormatNode().
				getRecordFormat().getMetaData().getMetaID();
		found = 0;
		selectedRows = new Vector();
	}

	/**
	 * Go downward from the root node.
	 */
	public boolean getDownward() { return true; }

	/**
	 * Continue to the end of the grid.
	 */
	public boolean done() { return false; }

	/**
	 * Check to see if the current rowNode is at the same level as
	 * the starting row node.
	 *
	 * @param rowNode			The current rowNode.
	 */
	public void next(RowNode rowNode) {
		if (rowNode != null)
			selectRow(rowNode);
	}
	
	/**
	 * Does nothing.
	 *
	 * @param rowNode			The previous rowNode.
	 */
	public void previous(RowNode rowNode) {
	}
	
	/**
	 * Never stops the walk.
	 *
	 * @param rowNode			The rowNode to find.
	 */
	public boolean find(RowNode rowNode) { return false; }

	/**
	 * Returns the first selected rowNode found.
	 */
	public RowNode first() {
		return firstSelectedRowNode;
	}

	/**
	 * Adds the given rowNode to the selected rows if it is a record
	 * at the same level as the starting row node.
	 *
	 * @param rowNode		The rowNode to check.
	 */
	protected void selectRow(RowNode rowNode)
	{
		// A row matches only if it is a record row with the same meta ID, so header and footer
		// rows at that level are skipped.
		if (rowNode.getRowFormat() instanceof RecordFormat &&
		    metaID == rowNode.getFormatNode().
				getRecordFormat().getMetaData().getMetaID())
		{
			// Rows are added in walk order, so first() is the first element, or null if nothing
			// matched.
			selectedRows.addElement(rowNode);
				
			if (firstSelectedRowNode == null) {
				firstSelectedRowNode = rowNode;
			}
		}
	}
	
	public Vector getSelectedRows() {
		// Returns the live vector, not a copy.
		return selectedRows;
	}
}
