package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCIntComparator;
import com.klg.jclass.util.JCMappingSort;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A default implementation of the <code>JCRowSortTableModel</code> that
 * presents a sorted view of another <code>TableModel</code>.
 *
 * @see JCRowSortTableModel
 */
public class DefaultRowSortTableModel extends AbstractTableModel
	implements JCRowSortTableModel, TableModelListener {
    
    public static final int FORWARD = 1;
    public static final int REVERSE = -1;

    protected int         order = FORWARD;
    protected TableModel  tableModel = null;
    protected int         sortColumn = -1;
    /**
     * Maps view rows to model rows in forward order. When it is null, the view is unsorted and
     * rows pass straight through. REVERSE reads the array from the end instead of sorting again.
     */
    protected int[]       indices = null;

    protected JCRowComparator	rowComparator = null;
    /**
     * Holds one optional key-column array per column, indexed by column. It is sized from the
     * model's column count at first use and dropped when the model is replaced.
     */
    protected int[][]		keyColumnsArray;
    protected RowIntComparator  rowIntComparator = null;
    
    protected boolean     autoSort = false;
    /**
     * needsResorting means indices must be recomputed after a change to the comparator, sort
     * column or data. needsReordering means only the order flipped, which needs no sort because
     * lookups read indices backwards.
     */
    protected boolean     needsResorting = true;
    protected boolean     needsReordering = true;
    
    /**
     * Constructor for the row-sort table model.
     *
     * @param model the <code>TableModel</code> to use for the
     *              data 
     */
    public DefaultRowSortTableModel(TableModel model) {
	// setModel registers this object as a listener, so every change to the model reaches
	// tableChanged.
	setModel(model);
    }
    
    /**
     * Another constructor for the row-sort table model.
     *
     * @param model the <code>TableModel</code> to use for the
     *              data
     * @param comparator a <code>JCRowComparator</code> defining the
     *                   comparator to use
     */
    public DefaultRowSortTableModel(TableModel model, 
	    JCRowComparator comparator) {
	this(model);
	rowComparator = comparator;
    }
    
    /**
     * Returns true if auto sort is enabled. Returns false otherwise.
     *
     * @return false disables auto sorting; true enables it
     *
     * @see #setAutoSort
     */
    public boolean getAutoSort() {
	return autoSort;
    }
    
    /**
     * Returns the column class.
     */
    public Class getColumnClass(int column) {
	return tableModel.getColumnClass(column);
    }

    /**
     * Returns the column count.
     */
    public int getColumnCount() {
	return tableModel.getColumnCount();
    }

    /**
     * Returns the column name.
     */
    public String getColumnName(int column) {
	return tableModel.getColumnName(column);
    }

    /**
     * Returns the comparator.
     *
     * @return the JCRowComparator
     *
     * @see #setComparator
     */
    public JCRowComparator getComparator() {
	return rowComparator;
    }
    
    /**
     * Return the list of columns used as the sort key when sorting on the
     * given column.
     */
    public int[] getKeyColumns(int column) {
	return keyColumnsArray == null ? null : keyColumnsArray[column];
    }

    /**
     * Returns the table model.
     *
     * @return the TableModel
     *
     * @see #setModel
     */
    public TableModel getModel() {
	return tableModel;
    }

    /**
     * Returns the row count.
     */
    public int getRowCount() {
	return tableModel.getRowCount();
    }

    /**
     * Return the sorted column.
     *
     * @return the column used to for sorting
     *
     * @see #setSortColumn
     */
    public int getSortColumn() {
	return sortColumn;
    }
    
    /**
     * Returns the sort order. Either FORWARD or REVERSE.
     *
     * @return FORWARD or REVERSE
     *
     * @see #setSortOrder
     */
    public int getSortOrder() {
	return order;
    }

    /**
     * If data is not sorted, return the row passed in. Otherwise, return the
     * row in the unsorted set that corresponds to the row passed in.
     *
     * @param row an integer representing a row in the sorted set. 
     *
     * @return int the corresponding row in the unsorted model
     */
    public int getUnsortedRow(int row) {
        if (indices == null) {
            return row;
        } else if (order == FORWARD) {
            return indices[row];
        } else {
            // For example, with 5 rows in REVERSE, view row 0 maps to indices[4].
            return indices[indices.length - row - 1];
        }
    }
    
    /**
     * Returns the sorted row at which an unsorted row shows; the reverse of getUnsortedRow.
     *
     * @param row a row of the unsorted model
     *
     * @return int the corresponding row in the sorted set, or -1 if there is none
     */
    public int getSortedRow(int row) {
        if (indices == null) {
            return row;
        }
        for (int i = 0; i < indices.length; i++) {
            if (indices[i] == row) {
                return order == FORWARD ? i : indices.length - i - 1;
            }
        }
        return -1;
    }

    /**
     * Returns the value of a particular row and column.
     */
    public Object getValueAt(int row, int column) {
	int newRow = row;
	if (indices != null) {
	    newRow = indices[order == FORWARD
			     ? row : indices.length - row - 1];
	}
	return tableModel.getValueAt(newRow, column);
    }

    /**
     * Returns true if the cell is editable.
     */
    public boolean isCellEditable(int row, int column) {
	// Editability is asked of the model row, not the view row.
	return tableModel.isCellEditable(getUnsortedRow(row), column);
    }

    /**
     * Returns true if data is is sorted (but not unsorted), false otherwise.
     *
     * @return boolean Set to true if data is sorted 
     *
     * @see #setDataSorted
     */
    public boolean isDataSorted() {
        // A pending sort or reorder reports unsorted until setDataSorted(true) runs.
        if ((indices == null) || (needsReordering) || (needsResorting)) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Enable sorting (if it has not already been set). When enabled,
     * sorting occurs automatically when the table data, the comparator,
     * the sort column or the sort order changes.
     * 
     * @param enabled Set to true to enable
     * 
     * @see #getAutoSort
     */
    public void setAutoSort(boolean enabled) {
	if (autoSort == enabled) {
	    return;
	} else {
	    autoSort = enabled;
	    if (enabled) {
		// Turning auto sort on sorts at once, but only if a sort column is set and work is
		// pending.
		setDataSorted(true);
	    }
	}
    }
    
    /**
     * Set the implementation of JCRowComparator that will be used for
     * comparing two rows and determining which comes first (less than) and
     * which comes second (greater than).
     *
     * @param comparator the JCRowComparator to use
     *
     * @see #getComparator
     */
    public void setComparator(JCRowComparator comparator) {
	if (rowComparator == comparator) {
	    return;
	}
	rowComparator = comparator;
	needsResorting = true;
	if (autoSort) {
	    setDataSorted(true);
	}
    }
    
    /**
     * Sets data as sorted, unsorted or refresh if sorted.
     *
     * @param sortedNow  true sets data as sorted, false unsorts it
     *
     * @see #isDataSorted
     */
    public void setDataSorted(boolean sortedNow) {
        if (!sortedNow) {
            unsort();
	    return;
        }

	// set sorted

        // nothing to sort without a sort column
        if (sortColumn == -1) {
	    // -1 means no sort column. Only the initial value, setModel and unsort produce it,
	    // because setSortColumn rejects negatives.
	    return;
	}

	// if needed resort and/or reorder data, else return
	if (!needsReordering && !needsResorting) {
	    return;
	}

	if (needsResorting) {
	    // set up comparator
	    if (rowComparator == null) {
		// A missing comparator is replaced by a default one, which then stays in place.
		rowComparator = new DefaultRowComparator(FORWARD);
	    }

	    // create key columns array if needed
	    if (keyColumnsArray == null) {
		keyColumnsArray = new int[tableModel.getColumnCount()][];
	    }

	    // if column doesn't have keyColumns
	    int[] defaultKeyColumns = { sortColumn };
	    // Without configured key columns, the sort key is the sort column alone. These key columns
	    // overwrite the comparator's own, including one the caller passed in.
	    int[] keyColumns = (keyColumnsArray[sortColumn] == null ?
		    defaultKeyColumns : keyColumnsArray[sortColumn]);

	    // set the comparator
	    rowComparator.setKeyColumns(keyColumns);
	    setComparator(rowComparator);

	    // create intComparator based on table model
	    if (rowIntComparator == null) {
		rowIntComparator = new RowIntComparator();
	    }

	    // create indices
	    if (indices == null) {
		// Indices start as the identity mapping only when none exist. Otherwise the previous order
		// is sorted again in place.
		indices = new int[tableModel.getRowCount()];
		for (int i=0 ; i < indices.length; i++) {
		    indices[i] = i;
		}
	    }

	    // figure out the new sort order for the indices
	    JCMappingSort.sort(rowIntComparator, indices);
	    needsResorting = false;
	}

	// Reordering needs no work of its own. Clearing the flag is enough, because order is read at
	// lookup time.
	needsReordering = false;

	// This fires on both paths, so views redraw with the new mapping.
	fireTableDataChanged();
    }

    /**
     * Set the columns to be used as the key when a particular column is used
     * to tie-break a comparison generated by RowComparator. For some columns,
     * the key columns may just be the column itself (just specify null for
     * those columns). For other columns, the key columns may be the column
     * and an invisible column that backs the column onscreen (for instance,
     * when sorting by department, the key column may also be the department
     * ID number or department name and not just the string that appears
     * onscreen).
     * <p>
     * Setting the key columns is optional, but can provide for more accurate
     * sorting.
     *
     * @param column The column for which to set the key columns
     * @param keyColumns The array of column numbers that can be used as
     *                   a tie-breaker when sorting based on the column.
     *
     * @see #getKeyColumns
     */
    public void setKeyColumns(int column, int[] keyColumns) {
	if (keyColumnsArray == null) {
	    keyColumnsArray =
		new int[tableModel.getColumnCount()][];
	}
	// A null entry makes the column fall back to sorting on itself. The column must be below the
	// column count seen at first use.
	keyColumnsArray[column] = keyColumns;
    }

    /**
     * Set the data to be displayed and manipulated.
     *
     * @param model the table model to use
     *
     * @see #getModel
     */
    public void setModel(TableModel model) {
	if (model == tableModel) {
	    return;
	}

	if (tableModel != null) {
	    tableModel.removeTableModelListener(this);
	}
	tableModel = model;
	// The mapping, key columns and sort column belong to the old model, so the new one shows
	// unsorted.
	indices = null;
	keyColumnsArray = null;
	sortColumn = -1;

	model.addTableModelListener(this);
	fireTableStructureChanged();
    }
   
    /**
     * Set the column used for sorting.
     *
     * @param column index of the column to sort on
     *
     * @see #getSortColumn
     */
    public void setSortColumn(int column) {
	// Negative indices are rejected, because -1 is reserved for "no sort column".
	if (column < 0) {
	    throw new IllegalArgumentException("Sorting column number is "
		    + "less than 0");
	}
	if (sortColumn == column) {
	    return;
	}
	sortColumn = column;
	needsResorting = true;
	if (autoSort) {
	    setDataSorted(true);
	}
    }

    /**
     * Set the sort order. Either FORWARD or REVERSE sort order.
     *
     * @param sortOrder FORWARD or REVERSE sort order
     *
     * @see #getSortOrder
     * @see #toggleSortOrder
     */
    public void setSortOrder(int sortOrder) {
	if (sortOrder == order) {
	    return;
	}
	// Any value other than FORWARD is read as reverse by the row lookups.
	order = sortOrder;
	needsReordering = true;
	if (autoSort) {
	    setDataSorted(true);
	}
    }
    
    /**
     * Sets the value in the underlying model, translating the sorted row
     * to the unsorted one.
     */
    public void setValueAt(Object value, int row, int column) {
        int newRow = row;
        if (indices != null) {
            // Writes go to the model row, so the same view-to-model mapping as getValueAt applies.
            newRow = indices[order == FORWARD ? row : indices.length - row - 1];
        }
        tableModel.setValueAt(value, newRow, column);
    }
    
    /**
     * Receives table model event and resorts or unsorts the data.
     *
     * @param evt the event to receive
     */
    public void tableChanged(TableModelEvent evt) {
        if (autoSort) {
            // The row count may have changed, so the old mapping is dropped and rebuilt from the
            // identity before sorting.
            indices = null;
	    needsResorting = true;
            setDataSorted(true);
        } else {
            // Without auto sort, any model change discards the sorted view.
            unsort();
        }
    }
    
    /**
     * Reverse the current sort order and mark the model for reordering.
     *
     * @see #getSortOrder
     * @see #setSortOrder
     */
    public void toggleSortOrder() {
        // Unlike setSortOrder, this never sorts or fires an event, even under auto sort. Call
        // setDataSorted(true) to show the new order.
        order = ((order == FORWARD) ? REVERSE : FORWARD);
	needsReordering = true;
    }
    
    /**
     * Unsort the model and redisplay in normal order.
     */
    public void unsort() {
        if (indices != null) {
            indices = null;
	    // sortColumn is cleared only when a mapping existed. The event fires either way.
	    sortColumn = -1;
        }
        fireTableDataChanged();
    }
    
    /*
     * Inner classes
     */
    
    /*
     * ComparableRow
     */
    class ComparableRow implements JCComparableRow {
	/**
	 * Stays -1 until RowIntComparator assigns a model row before each comparison.
	 */
	private int row = -1;
	
	/**
	 * Return the integer row index for this comparable row.
	 *
	 * @return integer row index for this comparable row 
	 */
	public int getRowIndex() {
	    return row;
	}

	/**
	 * Returns the value at a particular row and column.
	 */
	public Object getValueAt(int column) {
	    // row is a model row, so this reads the underlying model directly without translation.
	    return tableModel.getValueAt(row, column);
	}
    }

    /*
     * RowIntComparator
     */
    class RowIntComparator implements JCIntComparator {
	private ComparableRow first;
	private ComparableRow second;
	
	/**
	 * Compare two row integers.
	 *
	 * @return 0 if equal, less than zero if first is less than second,
	 * 	   or greater than zero if first is greater than second.
	 */
	public int compare(int row1, int row2) {
	    // The same two ComparableRow objects are reused for every call, so compare is not
	    // reentrant and must not run on two threads at once.
	    first.row = row1;
	    second.row = row2;
	    return rowComparator.compare(first, second);
	}

	RowIntComparator() {
	    first = new ComparableRow();
	    second = new ComparableRow();
	}
    }
}
