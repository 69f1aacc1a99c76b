package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModelAdapter;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.TreeIterator;

import java.io.Serializable;
import java.util.Vector;

/**
 * HiGrid DataModel Listener. This listener is created by HiGrid for its datamodel.
 * It responds to datamodel events fired by the datamodel or table.
 * This listener is internal to HiGrid and cannot be used to register listener on the datamodel.
 */
public class DefaultDataModelListener extends DataModelAdapter implements Serializable
{
	static final long serialVersionUID = 6484051278069816163L;

	// variables
	private HiGrid grid = null;

	// protected fields
	protected boolean refreshGrid = true;
	/**
	 * Target row for the current cell, set by afterDeleteRow and consumed by
	 * originatorNavigateRow.
	 */
	protected RowNode cellRowNode = null;
	/**
	 * Read and cleared by every afterInsertRow. When the new row fails to take the current cell,
	 * this folder is closed again.
	 */
	protected RowNode lastOpenedRowNode = null;

	/************************ CONSTRUCTOR ************************/

	protected DefaultDataModelListener(HiGrid grid)
	{
		this.grid = grid;
		this.refreshGrid = true;
		this.setLastOpenedRowNode(null);
	}

	/************************ PUBLIC METHODS **************************/

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeInsertRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeReset(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeRequery(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeEditCell(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeDeleteRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeCommitAll(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeCancelAll(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * Not used. Don't override this method.
	 */
	public void beforeCancelRowChanges(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	/**
	 * If the user is currently editing the current cell through the HiGrid user-interface,
	 * commit the data in the cell back to the data model so that the datamodel operation on changes does not nullify
	 * what the user has typed.
	 * If the validate editor fails, cancel the datamodel request.
	 */
	public void beforeCommitConditional(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();
		RowNode rowNode = grid.getCurrentRowNode();

		// A conditional commit on this row or on any bookmark returned by the current row's table
		// getAncestors first pushes the open editor value into the model. A failed conversion or
		// validation vetoes the commit.
		if (rowNode != null && isAncestor(rowNode, row))
		{
			if (!grid.getController().commitAndConvert())
			{
				// VALIDATE FAILED - CANCEL THE PROPOSED ACTION
				e.cancelProposedAction();
			}
		}
	}

	/**
	 * If the user is currently editing the current cell through the HiGrid user-interface,
	 * commit the data in the cell back to the data model so that the datamodel operation on changes does not nullify
	 * what the user has typed.
	 * If the validate editor fails, cancel the datamodel request.
	 */
	public void beforeCommitRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();
		RowNode rowNode = grid.getCurrentRowNode();

		// Unlike beforeCommitConditional, only an exact bookmark match on the current row commits
		// the editor.
		if (rowNode != null && rowNode.getBookmark() == row)
		{
			if (!grid.getController().commitAndConvert())
			{
				// VALIDATE FAILED - CANCEL THE PROPOSED ACTION
				e.cancelProposedAction();
			}
		}
	}

	/**
	 * Validates the current cell before the move; cancels the move if validation fails.
	 */
	public void beforeMoveToCurrentRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		// A cell that fails validation vetoes the move, so the invalid value stays in place for
		// the user to correct.
		if (!grid.getController().validateCell(null, false))
		{
			// TEST PHASE FAILED - CANCEL PROPOSED ACTION
			e.cancelProposedAction(); // this prevents an over editing of a cell that has validate errors
		}
	}

	/**
	 * If the folder containing the table's rows is not closed in the grid,
	 * cancel the table delete.
	 */
	public void beforeDeleteTable(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		DataTableModel table = e.getTable();

		// Vetoes the table delete while the folder holding its rows is open in the grid.
		if (!grid.getRowTree().parentFolderClosed(table))
		{
			e.cancelProposedAction();
		}
	}

	/***************************
	* AFTER EVENTS
	***************************/

	/**
	 * This event is fired after the data of a row has changed.
	 * A datarow node is searched for and its representation is updated.
	 */
	public void afterChangeOfRowData(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();

		// find the sortData and regenerate its column data to keep it up-to-date with datamodel
		grid.resetSortIndications(row, false);

		RowTree rt = grid.getRowTree();
		RowNode rowNode = rt.findRecordRowNode(null, row);

		if (rowNode != null)
		{
			// State 2 is the mark set on freshly inserted, uncommitted rows. After a data change
			// it drops to 0, but only when the row's format has child levels.
			if (rowNode.getState() == 2 && rowNode.getFormatNode().hasChildren())
				rowNode.setState((byte) 0);

			refreshRow(rowNode);
		}
	}

	/**
	 * This event is fired after a new row has been inserted in the datatablemodel.
	 */
	public void afterInsertRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();

		// find the sortData and regenerate its column data to keep it up-to-date with datamodel
		grid.resetSortIndications(row, false);

		boolean status_ok = false;
		DataTableModel dtm = e.getTable();
		RowTree rt = grid.getRowTree();

		// Read once and cleared at once, so the folder applies only to this insert, including when
		// the insert takes no branch below.
		RowNode rnOpenedFolder = this.getLastOpenedRowNode();
		this.setLastOpenedRowNode(null); // clear the last opened rowNode

		// need to get the first child before creating a new one
		RowNode rnFirst = rt.findFirstRowNode(null, dtm);
		RowNode rowNode = null;

		// CASE 1 - the current cell is null: build the root level rows

		CellPosition cell = grid.getCurrentCell();

		// With no current cell, nodes are appended under the root in the order header, record,
		// footer. Each one is added to the scrollable row count.
		if (cell == null)
		{
			RowNode rnParent = (RowNode) rt.getRoot();
			FormatNode formatNode = (FormatNode) grid.getFormatTree().getRoot();

			if (formatNode.getHeaderFormat().isShowing())
			{
				RowNode header = rt.createRowNode(formatNode, formatNode.getHeaderFormat(), dtm, /*header*/0);
				rt.addRowNode(rnParent, header, /*sibling*/null);
				rt.addTotalNumberOfScrollableRows(header, formatNode);
			}

			rowNode = rt.createRowNode(formatNode, formatNode.getRecordFormat(), dtm, row);
			rt.addRowNode(rnParent, rowNode, /*sibling*/null);
			// must set state of rowNode before summaries are tabulated
			rowNode.setState((byte) 2);
			rt.addTotalNumberOfScrollableRows(rowNode, formatNode);

			if (formatNode.getFooterFormat().isShowing())
			{
				RowNode footer = rt.createRowNode(formatNode, formatNode.getFooterFormat(), dtm, /*footer*/0);
				rt.addRowNode(rnParent, footer, /*sibling*/null);
				rt.addTotalNumberOfScrollableRows(footer, formatNode);
			}

			status_ok = true;
		}

		// CASE 2 - the table already has rowNodes in the tree
		// the rowNodes that are already in the tree do not require a refresh
		else if (rnFirst != null)
		{
			// this row must follow the order of the rows in the specified DataTableModel
			// find what rowNode in the tree to insert this record BEFORE

			int rowIndex = e.getRowIndex();
			RowNode firstRowNode = rt.findFirstRowNode(null, dtm);
			RowNode rnParent = (RowNode) firstRowNode.getParent();
			RowNode rnBefore;

			// loop through the rowTree to find the RowNode that the new node will be inserted before
			rnBefore = firstRowNode;
			// This walks this table's sibling nodes while the new row index is at or past theirs.
			// With rowIndex 2 and siblings at 0, 1 and 3, it stops at the node for 3, and the new
			// node goes before it. When no larger index exists, rnBefore ends as the node after
			// the table's run, or null.
			while (rowIndex >= dtm.getRowIndex(rnBefore.getBookmark()))
			{
				RowNode next = (RowNode) rnBefore.getNextSibling();

				// if no more siblings or we have come to a node on another table
				if (next == null || next.getDataTableModel() != dtm)
				{
					// insert before the next sibling (or append if there is none)
					rnBefore = (RowNode) rnBefore.getNextSibling();
					break;
				}

				// otherwise keep looking along the list
				rnBefore = (RowNode) rnBefore.getNextSibling();
			}

			FormatNode formatNode = rnFirst.getFormatNode();

			rowNode = rt.createRowNode(formatNode, formatNode.getRecordFormat(), dtm, row);
			rt.addRowNode(rnParent, rowNode, rnBefore);
			rt.addTotalNumberOfScrollableRows(rowNode, formatNode);
			rowNode.setState((byte) 2); // must set state of rowNode before summaries are tabulated
			status_ok = true;

			// When the table has sort data, it is re-sorted, replacing the position chosen above
			// with sort order.
			HiGridInternalData idata = (HiGridInternalData) dtm.getInternalData(grid);
			if (idata != null)
			{
				SortData sortData = idata.getSortData();
				if (sortData != null) // resort the table
					grid.sortDataTable(rowNode, sortData.getColumnName(), sortData.getDirection(), false);
			}


		}

		// CASE 3 - the table has no rowNodes yet: create them under the parent record, if it is in the tree
		else
		{
			// When the parent record is not in the tree, nothing is built, status_ok stays false
			// and no refresh happens.
			RowNode rnParent = rt.findRecordRowNode(null, dtm.getParentBookmark());

			if (rnParent != null) // the parent exists in the tree
			{
				// A parent with no children gets every child level built, counted and its state
				// set to 1. Otherwise only this table's level is added beside the existing
				// children.
				if (!rnParent.hasChildren())
				{
					try
					{
						// prevent sort after refresh, don't need to sort yet
						rt.setSortTable(false);

						rt.createRuntimeChildren(rnParent);
						// re-enable sort
						rt.setSortTable(true);
					}
					catch (Exception ex)
					{
						rt.setSortTable(true);
						grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, ex));
					}

					// get the number of scrollable rows from each subsequent level
					rt.addTotalNumberOfScrollableRows(rt.getNumberOfScrollableRows(rnParent, /*partial*/true));

					// if hiding, duplicate the header
					rt.addRepeatHeader(rnParent);

					rnParent.setState((byte) 1);
				}
				else
				{
					// sort table
					rt.setSortTable(false);
					FormatNode formatNode = rt.createRuntimeChildren(rnParent, dtm);
					rt.setSortTable(true);

					if (formatNode != null)
						rt.addTotalNumberOfScrollableRows(rt.getNumberOfScrollableRows(rnParent, formatNode, /*partial*/true));
				}

				rowNode = rt.findRecordRowNode(rnParent, row);
				// mark rowNode - this data has not been committed
				if (rowNode != null)
					rowNode.setState((byte) 2);

				status_ok = true;
			}
		}

		// verify the insert
		if (status_ok && e.getOriginator() == grid.getDataModelListener())
		{
			rt.setGridAreaRows();

			// hold sticky row data
			CellPosition newPosition = new CellPosition(rowNode, rowNode.getRowFormat().getFirstVisibleCell());
			grid.getHorizontalScrollbar().setValue(0);

			// When the cell cannot move to the new row, the insert is undone through
			// cancelRowChanges. The folder opened for it is closed again, or the grid rows are
			// recomputed.
			if (!grid.getController().validateAndTraverse(newPosition,
			                                              grid.getController().getVisibleIndex(newPosition), null))
			{
				// do not requery - cancel the row changes instead
				try
				{
					dtm.cancelRowChanges(this, row);
				}
				catch(Exception ex)
				{
					grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, ex));
				}

				if (rnOpenedFolder != null)
					rt.closeFolder(rnOpenedFolder);
				else
					rt.setGridAreaRows();
			}
		}

		if (status_ok)
			refresh();
	}

	/**
	 * This event is fired after a data row has been deleted from the datamodel
	 * The rowNode for the bookmark is found and deleted from the rowTree. If this rowNode is the only rowNode on this level,
	 * the parent's folder state is reset.
	 *
	 * This event can be fired by both lookup tables and actual registered datatables.
	 */
	public void afterDeleteRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();
		RowTree rt = grid.getRowTree();

		// look for this bookmark in the gridTree, to delete it
		RowNode rowNode = rt.findRecordRowNode(null, row);

		if (rowNode != null)
		{
			// The target is found while the node is still in the tree. It is held in cellRowNode
			// until originatorNavigateRow applies it.
			cellRowNode = moveCurrentCell(rowNode, /*excludeRow*/false);

			// close the folder of this node before removing it
			if (rowNode.getState() == 1)
				rt.closeFolder(rowNode);

			FormatNode formatNode = rowNode.getFormatNode();

			// check if this is the only child in the formatTree of this type
			RowNode rnPrev = rt.findPreviousRecordRowNode(rowNode, formatNode);
			RowNode rnNext = rt.findNextRecordRowNode(rowNode, formatNode);

			// if this child is the last sibling, but not the only sibling of this formatNode type
			if (rnPrev != null && rnNext == null)
				rt.removeRepeatHeader(rnPrev);

			RowNode rnParent = (RowNode) rowNode.getParent();

			// remove this deleted node
			rt.subtractTotalNumberOfScrollableRows(rowNode, formatNode);
			rnParent.remove(rowNode);

			// check if this is the only child of this type
			boolean otherLevel = false;

			// With no record of this format left under the parent, every remaining node of that
			// format is removed too. When no other format remains, the parent goes to state 2 and
			// loses its repeat header.
			if (rt.findRecordRowNode(rnParent, formatNode) == null)
			{
				// bubble through parents children
				// and remove any of this level of child
				TreeIterator ti = rnParent.getIterator();

				while (ti.hasMoreElements())
				{
					RowNode rn = (RowNode) ti.get();

					if (rn.getFormatNode() == formatNode)
					{
						rt.subtractTotalNumberOfScrollableRows(rn, formatNode);
						rnParent.remove(rn);
					}
					else
						otherLevel = true;

					ti.nextElement();
				}

				if (!otherLevel)
				{
					if (rnParent.getState() != 2)
						rnParent.setState((byte) 2);

					rt.removeRepeatHeader(rnParent);
				}
			}

			// The top row is reapplied from the scrollbar because the row count changed.
			rt.setTopRow(grid.getVerticalScrollbar().getValue());

			// reset summary row values
			((HiGridData) grid.getDataModel()).resetSummaryDataTables(grid, true); // clear values of summary tables


			refresh();

		}
	}

	/**
	 * This event is fired after the datasource has been reset/requeryed
	 */
	public void afterReset(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		// reset the run-time grid and refresh screen
		grid.resetRunTimeGrid();
		refresh();


	}

	/**
	 * This event occurs after the DataModel.moveToCurrentRow/Bookmark has been run
	 */
	public void afterMoveToCurrentRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();
		CellPosition cell = grid.getCurrentCell();

		// check if the currentRow has been repositioned
		if (cell != null && cell.row != null && cell.row.getBookmark() != row)
		{
			RowNode rowNode = grid.getRowTree().findRecordRowNode(null, row);

			// move the cellPosition - currently uneditable when move triggered by this
			if (rowNode != null && rowNode != cell.row && !grid.getController().isTraversing()) // not in move mode
				grid.getController().repositionCurrentCell(rowNode, true, false);
		}

		if (grid.isScrollOnMoveEvent())
			grid.getController().makeCellEditorVisible();


	}

	/**
	 * This event occurs after a DataModel.requeryRowAndDetails(row_bookmark)
	 */
	public void afterRequeryRowAndDetails(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();

		// find the sortData and regenerate its column data to keep it up-to-date with datamodel
		grid.resetSortIndications(row, true);

		// find and close and open respective rowNode
		RowTree rt = grid.getRowTree();
		RowNode cellRowNode = null;

		// find the folder rowNode that corresponds to the specified bookmark
		RowNode rowNode = rt.findRecordRowNode(null, row);

		if (rowNode != null)
		{
			// An open folder is closed, emptied and reopened, so its children are rebuilt from the
			// requeried data. A closed folder is only emptied.
			boolean folderOpened = rowNode.getState() == 1;

			if (folderOpened)
			{
				cellRowNode = moveCurrentCell(rowNode, /*excludeRow*/true);
				rt.closeFolder(rowNode);
			}

			rowNode.removeAllChildren();

			if (folderOpened)
				rt.openFolder(rowNode);

			// No originatorNavigateRow follows a requery, so the cell leaves the removed children here.
			if (cellRowNode != null)
				grid.getController().repositionCurrentCell(cellRowNode, true, true);

			rt.setTopRow(grid.getVerticalScrollbar().getValue());
			refresh();
		}
	}

	/**
	 * This event occurs after a datatable has been re-queried.
	 *
	 * Re-creates the rowNodes for the datatable and deletes the old ones.
	 * Moves the current cell to the previous rowNode, if one is found.
	 */
	public void afterRequeryTable(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();

		// find the sortData and regenerate its column data to keep it up-to-date with datamodel
		grid.resetSortIndications(row, false);

		RowNode rowNode = grid.getCurrentRowNode();
		DataTableModel dataTable = e.getTable();

		// find the currentRowNode
		if (rowNode != null && dataTable != null)
		{
			RowTree rt = grid.getRowTree();
			FormatNode fn;
			RowNode rnFirst, rn;
			RowNode originalRowNode = rowNode;

			rn = rowNode;
			rnFirst = rn;
			fn = rowNode.getFormatNode();

			// find the first rowNode of this type
			while ((rn = (RowNode) rn.getPreviousSibling()) != null)
			{
				if (rn != null && rn.getFormatNode() == fn)
					rnFirst = rn;
				else
					break;
			}

			// requery
			int scrollableRows = rt.createRuntimeChildren((RowNode) originalRowNode.getParent(),
			                                              fn, dataTable, /*permBookmarks*/true, rnFirst);

			// With zero rows, the cell goes to the nearest preceding record of any format.
			// Otherwise it goes to the preceding record of this format, then to its level's home
			// cell.
			if (scrollableRows == 0) // no rows
				cellRowNode = rt.findPreviousRecordRowNode(rnFirst, null);
			else
			{
				cellRowNode = rt.findPreviousRecordRowNode(rnFirst, fn);
				CellPosition cellPosition = grid.getController().goLevelHome(cellRowNode);
				cellRowNode = cellPosition.row;
			}

			// if a rowNode is found, set focus to that area
			if (cellRowNode != null)
			{
				grid.getController().repositionCurrentCell(cellRowNode, true, true);
				// Cleared so originatorNavigateRow does not reposition a second time.
				cellRowNode = null;
			}

			else
				grid.getController().setCurrentCell(null); // removes any traversal issues


			// proceed along the old rowNodes of this type and remove them with their children
			rn = rnFirst;
			// This removes rnFirst and the following siblings of the same format, closing open
			// folders first. The next sibling is read before removal detaches the node.
			while (rn != null)
			{
				if (rn != null)
				{
					boolean folderOpened = rn.getState() == 1;

					if (folderOpened)
						rt.closeFolder(rn);

					rn.removeAllChildren();
				}

				RowNode nodeToRemove = rn;
				rn = (RowNode) rn.getNextSibling();
				((RowNode) nodeToRemove.getParent()).remove(nodeToRemove);

				if (rn == null || rn.getFormatNode() != fn)
					break; // node of this type not found

			}

			rt.setTopRow(grid.getVerticalScrollbar().getValue());
			refresh();
		}
	}

	/**
	 * This event is fired by the datasource before events about to be issued.
	 */
	public void beginEvents(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		// While false, refresh() does nothing, so a burst of events repaints once, at endEvents.
		refreshGrid = false; // stop refreshing within this HiGrid. This is important if multiple events are generated by the datamodel.
	}

	/**
	 * This event is fired by the datasource after events are issued.
	 * Refreshing of the grid is enabled again and the grid is refreshed.
	 */
	public void endEvents(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		long row = e.getBookmark();
		refreshGrid = true; // allow refreshing within this HiGrid again
		refresh();
	}

	/**
	 * Moves the current cell to the rowNode saved by an earlier event, if any.
	 */
	public void originatorNavigateRow(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;

		// Applies a target left by afterDeleteRow, then clears it so it is used only once.
		if (cellRowNode != null)
		{
			// set the row only or the whole cell
			grid.getController().repositionCurrentCell(cellRowNode, true, true);
			cellRowNode = null;
		}
	}

	/***************************
	* OTHER METHODS
	***************************/

	/**
	 * Not used. Don't override this method.
	 */
	public void initialize(DataModelEvent e)
	{
		if (grid == null || e == null)
			return;
	}

	protected RowNode getLastOpenedRowNode()
	{
		return lastOpenedRowNode;
	}

	protected void setLastOpenedRowNode(RowNode rowNode)
	{
		this.lastOpenedRowNode = rowNode;
	}

	protected void refreshRow(RowNode rowNode)
	{
		// The editor is initialized before the row is refreshed without it.
		grid.getController().initializeEditor(); // set the correctFormat of the current cell (if any)
		grid.refreshRowWithoutEditor(rowNode); // don't refresh the editor if currentCell has a rowNode
		((HiGridData) grid.getDataModel()).resetSummaryDataTables(grid, false);

		// repaint row
		SummaryRefreshWalk walkable = new SummaryRefreshWalk(grid, grid.getGridArea().getSize().height);
		grid.getRowTree().walk(grid.getRowTree().getTopRowNode(), walkable);
	}

	protected void refresh()
	{
		if (refreshGrid)
		{
			((HiGridData) grid.getDataModel()).resetSummaryDataTables(grid, false);
			grid.refresh();
		}
	}

	protected boolean updateEditStatus(long row)
	{
		RowTree rt = grid.getRowTree();
		RowNode rowNode = rt.findRecordRowNode(null, row);

		if (rowNode != null)
		{
			grid.refreshEditStatus(rowNode);
			return true;
		}
		return false;
	}

	/**
	 * This returns the row the current cell should move to, without moving it. With excludeRow,
	 * only a cell inside rowNode's descendants counts, and the answer is rowNode itself.
	 * Otherwise, a cell on rowNode or inside it looks for the next, then previous, record of the
	 * same format, then of any format, then the parent, but never the root. When nothing is found,
	 * the current cell is cleared and null is returned.
	 */
	protected RowNode moveCurrentCell(RowNode rowNode, boolean excludeRow)
	{
		CellPosition cell = grid.getCurrentCell();
		RowNode newRowNode = null;

		if (cell != null && cell.row != null)
		{
			if (excludeRow)
			{
				if (cell.row.isChildOf(rowNode))
					newRowNode = rowNode; // move this rowNode
			}

			else if (cell.row == rowNode || cell.row.isChildOf(rowNode))
			{
				RowTree rt = grid.getRowTree();
				FormatNode formatNode = rowNode.getFormatNode();

				// find the next or prev rowNode with same formatnode as rowNode
				RowNode rn = rt.findNextRecordRowNode(rowNode, formatNode);

				if (rn == null)
					rn = rt.findPreviousRecordRowNode(rowNode, formatNode);

				if (rn == null) // try again but permit different formatnodes
				{
					rn = rt.findNextRecordRowNode(rowNode, null);

					if (rn == null)
						rn = rt.findPreviousRecordRowNode(rowNode, null);
				}

				// rn is still null, must be folder level - go to parent
				if (rn == null)
				{
					rn = (RowNode) rowNode.getParent();

					if (rn == (RowNode) rt.getRoot())
						rn = null;
				}

				if (rn != null)
					newRowNode = rn;

				// no rowNode to move to - clear the current cell
				if (newRowNode == null)
					grid.getController().setCurrentCell(/*cellPosition*/null);
			}
		}
		return newRowNode;
	}

	/**
	 * This is true when row is rowNode's own bookmark or one of the bookmarks from its table's
	 * getAncestors.
	 */
	protected boolean isAncestor(RowNode rowNode, long row)
	{
		// if the rowNode is the one editing, then return true
		if (rowNode.getBookmark() == row)
			return true;

		// else sweep list of ancestors for this bookmark
		Vector ancestors = new Vector();
		rowNode.getDataTableModel().getAncestors(ancestors);

		// iterate over and match ancestor bookmarks to given row bookmark
		for (int index = 0; index < ancestors.size(); index++)
		{
			// getAncestors fills the Vector with Long bookmarks.
			long ancestor = ((Long) ancestors.elementAt(index)).longValue();

			if (row == ancestor)
				return true;
		}
		return false;
	}
}
