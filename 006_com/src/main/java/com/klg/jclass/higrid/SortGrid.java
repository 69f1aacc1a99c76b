package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.TreeIterator;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
* SortGrid sorts the grid rows either from the default sort data kept in the
* FormatNode or from the sort data kept with each data table.<p>
*/
public class SortGrid
		implements Serializable
{

	static final long serialVersionUID = -7147369157833545298L;

	public static final int UNKNOWN = 0;
	public static final int ASCENDING = 1;
	public static final int DESCENDING = 2;

	protected HiGrid grid = null;
	protected boolean useDefaultSortData = false;

	/**
	* Creates a sorter for the grid. If useDefaultSortData is true, the sort data
	* kept in the FormatNode is used; otherwise the sort data kept with each data table.
	*/
	public SortGrid(HiGrid grid, boolean useDefaultSortData)
	{
		this.grid = grid;
		this.useDefaultSortData = useDefaultSortData;
	}

	/**
	* Gets the comparator to use for sorting the HiGrid.
	*/
	public Comparator getSortable(FormatNode node, String columnName)
	{
		// The grid's comparator is the fallback. It is returned as is when no node or column name
		// is given, or when the matching cell has no comparator of its own.
		Comparator sortable = grid.getSortable(); // use the default sortable
		if (node == null || columnName == null || columnName.length() == 0)
		{
			return sortable;
		}

		RowFormat rowFormat = node.getRecordFormat();
		Enumeration e = rowFormat.getDataFormats().elements();
		while (e.hasMoreElements())
		{
			CellFormat cellFormat = (CellFormat) e.nextElement();
			// Only the first cell whose name equals columnName counts. Once it matches, the search
			// stops even if that cell has no comparator, so the grid's default is kept.
			if ((columnName.compareTo(cellFormat.getName())) != 0)
			{
				continue;
			}
			// if this cell has a sortable use it, otherwise use the default sortable
			if (cellFormat.getSortable() != null)
			{
				sortable = cellFormat.getSortable();
			}
			break;
		}

		return sortable;
	}

	protected void setInternalData(DataTableModel dataModel, SortData defaultSortData)
	{
		// The sort state is kept per data table, keyed by this grid, and created the first time it
		// is needed.
		HiGridInternalData internalData = (HiGridInternalData) dataModel.getInternalData(grid);
		if (internalData == null)
		{
			internalData = new HiGridInternalData();
			dataModel.setInternalData(grid, internalData);
		}
		// Any sort data stored earlier for this table is replaced.
		internalData.setSortData(new SortData(defaultSortData));
	}

	/**************************************************************************************************
	**************************************************************************************************
	**************************************************************************************************
								Default Sort Data API
	**************************************************************************************************
	**************************************************************************************************
	**************************************************************************************************/

	/**
	* Sort the sibling rows of rowNode using the default sort data of the FormatNode.
	*/
	protected void sortColumn(FormatNode formatNode, RowNode rowNode)
	{
		// This overload only acts for a sorter built to use the FormatNode's default sort data.
		if (grid == null || !useDefaultSortData)
		{
			return;
		}
		SortData defaultSortData = formatNode.getDefaultSortData();
		if (defaultSortData == null)
		{
			return;
		}
		RowNode parent = (RowNode) rowNode.getParent();
		RowTree rowTree =  this.grid.getRowTree();

		// Only the rows of formatNode under rowNode's parent are reordered. If nothing was sorted,
		// the direction is set back so the header does not show a direction that was never
		// applied.
		if (sortDataTable(rowTree, parent, formatNode, defaultSortData.columnName, defaultSortData.direction, getSortable(formatNode, defaultSortData.columnName)) == false)
		{
			// flip-flop back to what it was becuase nothing was sorted
			defaultSortData.setDirection(defaultSortData.getPreviousDirection());
		}
		setInternalData(rowNode.getDataTableModel(), defaultSortData);
	}

	/**
	* Sort the rows by the column of the given cell, either in the cell's table only
	* or in all the tables that use the cell's FormatNode.
	*/
	public void sortColumn(CellPosition cellPosition, boolean singleTable)
	{
		if (grid == null)
		{
			return;
		}

		FormatNode formatNode = cellPosition.row.getFormatNode();

		// determine the sort data based on the sort format type, and set the default sort
		SortData defaultSortData = null;
		// Both branches step the direction when the same column is sorted again. The default
		// branch keeps one SortData shared by every table of the FormatNode. The other branch
		// keeps one per data table.
		if (useDefaultSortData)
		{
			setDefaultSortData(formatNode, cellPosition.format.getName());
			defaultSortData = formatNode.getDefaultSortData();
		}
		else
		{
			defaultSortData = getDataTableSortData(formatNode, cellPosition);
		}
		Comparator sortable = getSortable(formatNode, defaultSortData.columnName);
		RowTree rowTree =  this.grid.getRowTree();

		// Each walk stops at the first row of formatNode whose parent differs from the one found
		// last. That row's siblings are sorted, and the next walk starts from it. The loop ends
		// when a walk finds no new parent.
		if (singleTable == false) // sort all the recordTables
		{
			// sort all the recordTables that match the row format
			SortGridWalk sortGridWalker = new SortGridWalk(formatNode);
			RowNode rootNode = (RowNode) rowTree.getRootNode();
			RowNode rowNode = (RowNode) rootNode.getFirstChild();
			RowNode parent = null;

			while (rowNode != null)
			{
				// init clears only the found row and the stop flag. The walker's remembered parent
				// survives, so the next walk skips the group just sorted.
				sortGridWalker.init();
				rowTree.walk(rowNode, sortGridWalker);
				rowNode = sortGridWalker.getLastRowNode();
				if (rowNode != null)
				{
					parent = (RowNode) rowNode.getParent();
					if (sortDataTable(rowTree, parent, formatNode, defaultSortData.columnName, defaultSortData.direction, sortable) == false)
					{
						// flip-flop back to what it was becuase nothing was sorted
						defaultSortData.setDirection(defaultSortData.getPreviousDirection());
					}
					setInternalData(rowNode.getDataTableModel(), defaultSortData);
				}
			}
		}
		else
		{
			if (sortDataTable(rowTree, (RowNode) cellPosition.row.getParent(), formatNode, defaultSortData.columnName, defaultSortData.direction, sortable) == false)
			{
				// flip-flop back to what it was becuase nothing was sorted
				defaultSortData.setDirection(defaultSortData.getPreviousDirection());
			}
			setInternalData(cellPosition.getRowNode().getDataTableModel(), defaultSortData);
		}
	}

	/**
	* Sort the sibling rows of node using the given sort data.
	*/
	protected void sortColumn(FormatNode formatNode, RowNode node, SortData defaultSortData)
	{
		if (grid == null)
		{
			return;
		}

		RowNode parent = (RowNode) node.getParent();
		RowTree rowTree =  this.grid.getRowTree();

		if (sortDataTable(rowTree, parent, formatNode, defaultSortData.columnName, defaultSortData.direction, getSortable(formatNode, defaultSortData.columnName)) == false)
		{
			// flip-flop back to what it was becuase nothing was sorted
			defaultSortData.setDirection(defaultSortData.getPreviousDirection());
		}
		setInternalData(node.getDataTableModel(), defaultSortData);
		return;
	}

	/**
	* Set the default sort data of the FormatNode for the given column. Sorting the
	* same column again moves to the next direction.
	*/
	public static void setDefaultSortData(FormatNode formatNode, String columnName)
	{
		// A new column always starts ascending. Sorting the same column again moves on to the next
		// direction.
		SortData defaultSortData = formatNode.getDefaultSortData();
		if (defaultSortData == null)
		{
			defaultSortData = new SortData(columnName);
			formatNode.setDefaultSortData(defaultSortData);
		}
		else
		{

			if ((defaultSortData.columnName.compareTo(columnName)) == 0)
			{
				defaultSortData.setNextDirection();
			}
			else
			{
				defaultSortData.columnName = columnName;
				defaultSortData.direction = ASCENDING;
			}
		}
	}

	/**************************************************************************************************
	**************************************************************************************************
	**************************************************************************************************
								DataTableSort Data API
	**************************************************************************************************
	**************************************************************************************************
	**************************************************************************************************/
	public SortData getDataTableSortData(FormatNode formatNode, CellPosition cellPosition)
	{

		SortData defaultSortData = null;
		DataTableModel dataTableModel = cellPosition.getRowNode().getDataTableModel();
		if (dataTableModel != null)
		{
			HiGridInternalData internalData = (HiGridInternalData) dataTableModel.getInternalData(grid);
			if (internalData == null)
			{
				internalData = new HiGridInternalData();
				dataTableModel.setInternalData(grid, internalData);
			}
			defaultSortData = internalData.getSortData();
			// When the same column is sorted again, the direction moves on. Any other column gets
			// a fresh ascending SortData. The result is null when the row has no data table model.
			if (defaultSortData != null && (defaultSortData.getColumnName()).compareTo(cellPosition.getCellFormat().getName()) == 0)
			{
				defaultSortData.setNextDirection();
			}
			else  // no sort data for this column yet
			{
				defaultSortData = new SortData(cellPosition.format.getName(), ASCENDING);
				internalData.setSortData(defaultSortData);
			}
		}
		return defaultSortData;
	}

	/**
	* Sort the child rows of node that use formatNode by a single column.
	*/
	public boolean sortDataTable(RowTree rowTree, RowNode node, FormatNode formatNode, String sortColumnName, int direction, Comparator sortable)
	{
		// A single column is wrapped into one-element arrays so both overloads share one code
		// path.
		String sortColumnNames[] = { sortColumnName };
		int direction_array[] = { direction };
		return sortDataTable(rowTree, node, formatNode, sortColumnNames, direction_array, sortable);
	}

	/**
	* Sort the child rows of node that use formatNode by the given columns.
	* Returns false if nothing was sorted.
	*/
	public boolean sortDataTable(RowTree rowTree, RowNode node, FormatNode formatNode, String sortColumnName[], int direction[], Comparator sortable)
	{

		// A null comparator falls back to the grid's. With neither available, nothing is touched
		// and false is returned.
		if (sortable == null)
		{
			sortable = grid.getSortable();
			if (sortable == null)
			{
				return false;
			}
		}
		// This call also removes the repeat headers of the matching rows. They are put back by
		// addRepeatHeaders after the reorder.
		Vector rowData = setupRowData(rowTree, node, formatNode, sortColumnName);
		if (rowData == null || rowData.size() == 0)
		{
			return false;
		}

		// The event reports the row that was first before the sort.
		RowNode firstNode = (((SortRowData) rowData.elementAt(0)).rowNode);

		// Notify the grid before we sort the table.
		HiGridSortTableEvent event = new HiGridSortTableEvent(grid, 1, firstNode, sortColumnName[0]);
		// A false return from the listeners cancels the sort, and the method returns false.
		if (grid.fireHiGridSortTableEvent(event) == false)
		{
			return false;
		}

		ColumnSortable cSort = new ColumnSortable(sortable, direction);
		// Collections.sort is stable, so rows with equal keys keep their current order.
		Collections.sort(rowData, cSort);

		// Headers are added back only after the rows are in their new order, so each one lands
		// under the right row.
		resetRowData(rowTree, node, formatNode, rowData);
		addRepeatHeaders(rowTree, node, formatNode);

		// The applied direction is recorded on the FormatNode's default sort data whenever one
		// exists, even when sorting per data table.
		SortData defaultSortData = formatNode.getDefaultSortData();
		if (defaultSortData != null)
		{
			defaultSortData.setDirection(direction[0]);
		}

		// Notify the grid after we have sorted the table.
		event = new HiGridSortTableEvent(grid, 2, firstNode, sortColumnName[0]);
		grid.fireHiGridSortTableEvent(event);
		return true;
	}

	/**
	* Setup the array of SortRowData objects so they can be sorted when
	* the ColumnSortable Comparator class is used. This will return null if
	* the FormatNode does not have any children at this position
	*/
	protected Vector setupRowData(RowTree rowTree, RowNode node, FormatNode formatNode, String sortColumnNames[])
	{
		// Two passes are made. The first counts the matching rows and strips their repeat headers.
		// The second builds the entries, so the Vector is sized up front and the count bounds the
		// second pass.
		int nodeCount = 0;
		RowNode rowNode;

		// First remove the repeatHeaders as a result of an earlier sort.
		TreeIterator iter = node.getIterator();
		while (iter.hasMoreElements())
		{
			rowNode = (RowNode) iter.get();
			if (rowNode != null && (rowNode.getRowFormat()) instanceof RecordFormat && rowNode.getFormatNode() == formatNode)
			{
				rowTree.removeRepeatHeader(rowNode);
				nodeCount++;
			}
			iter.nextElement();
		}

		if (nodeCount == 0)
		{
			return null;
		}

		Vector rowData = new Vector(nodeCount);
		int index = 0;
		iter = node.getIterator();
		while (iter.hasMoreElements() && (index < nodeCount))
		{
			rowNode = (RowNode) iter.get();
			if (rowNode != null && (rowNode.getRowFormat()) instanceof RecordFormat && rowNode.getFormatNode() == formatNode)
			{
				SortRowData sortRowData = new SortRowData(rowNode, sortColumnNames.length);
				rowData.insertElementAt(sortRowData, index);

				DataTableModel dataTableModel = rowNode.getDataTableModel();
				if (dataTableModel != null)
				{

					for (int i = 0; i < sortColumnNames.length; i++)
					{
						try
						{
							// A failed lookup and a null value both become "". The comparator
							// therefore never sees null for a row that has a data table.
							sortRowData.resultData[i] = dataTableModel.getResultData(rowNode.getBookmark(), sortColumnNames[i]);
						}
						catch (Exception e)
						{
							sortRowData.resultData[i] = null;
						}

						if (sortRowData.resultData[i] == null)
						{
							sortRowData.resultData[i] = "";
						}
					}
				}
				index++;
			}

			iter.nextElement();
		}
		return rowData;
	}

	/**
	* Reinsert the rows back into the grid in the order established by the sort.
	*/
	protected void resetRowData(RowTree rowTree, RowNode node, FormatNode formatNode, Vector rowData)
	{
		// first remove all the sorted rowNodes from the tree
		Enumeration e = rowData.elements();
		SortRowData sortRowData = null;
		while (e.hasMoreElements())
		{
			sortRowData = (SortRowData) e.nextElement();
			// All sorted rows are detached before the insert position is found, so that position
			// can never be one of the rows being moved.
			node.remove(sortRowData.rowNode);
		}

		// Get the insert position for rows of this format
		RowNode insertBeforeNode = rowTree.findInsertBeforeNode(node, formatNode);

		e = rowData.elements();
		while (e.hasMoreElements())
		{
			sortRowData = (SortRowData) e.nextElement();

			if (insertBeforeNode == null)
			{
				node.add(sortRowData.rowNode);
			}
			else
			{
				// Every row is inserted before the same node, so the sorted order is kept. When
				// there is no such node, the rows are appended.
				node.insert(insertBeforeNode, sortRowData.rowNode);
			}
		}
	}

	/**
	* Add the header rows back into the grid in the order established by the sort.
	*/
	protected void addRepeatHeaders(RowTree rowTree, RowNode node, FormatNode formatNode)
	{
		HeaderFormat headerFormat = formatNode.getHeaderFormat();
		// Repeat headers are rebuilt only when the header is both showing and set to repeat.
		if (!headerFormat.isShowing() || !headerFormat.isRepeatHeader())
		{
			return;
		}

		RowNode rowNode;
		TreeIterator iter = node.getIterator();
		while (iter.hasMoreElements())
		{
			rowNode = (RowNode) iter.get();
			if (rowNode != null && (rowNode.getRowFormat()) instanceof RecordFormat && rowNode.getFormatNode() == formatNode)
			{
				// state 1: expanded
				if (rowNode.getState() == 1)
				{
					// Only expanded rows that have children get a repeat header.
					if (rowNode.hasChildren())
					{
						rowTree.addRepeatHeader(rowNode);
					}
				}
			}

			iter.nextElement();
		}
	}
}
