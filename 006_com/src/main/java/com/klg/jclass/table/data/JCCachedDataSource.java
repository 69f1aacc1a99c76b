package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;

import java.util.Vector;

/**
A TableDataModel that acts as a layer between the JCTable
and another TableDataModel.  Values from the data source
are cached so that they do not have to be requested every
time they are needed.
<P>
Note that for most TableDataModel's caching is unnecessary,
and will actually cause a slight performance degradation.  You
may find this model useful, however it is unneccessary for the
JCTable to interact with its TableDataModel.
*/
public class JCCachedDataSource extends AbstractVectorDataSource
                                implements JCTableDataListener {

    /**
     * The wrapped model. Row and column counts are always read from it, never cached.
     */
    protected TableDataModel dataSource;

    protected Vector cached_row_labels = createVector();
    protected Vector cached_column_labels = createVector();
    protected Vector cached_cells = createVector();

    /**
   Create a new JCCachedDataSource that sits in front
   of the provided TableDataModel.

	@param source The TableDataModel that this table model will
	cache data for.
    */
    public JCCachedDataSource(TableDataModel source) {
	dataSource = source;
	// A null source fails here. Registering lets cache entries be dropped when the source changes.
	dataSource.addTableDataListener(this);
    }

    /**
    Returns the number of rows in this TableDataModel.
    */
    public int getNumRows() {
	return dataSource.getNumRows();
    }

    /**
    Returns the number of columns in this TableDataModel.
    */
    public int getNumColumns() {
	return dataSource.getNumColumns();
    }

    /**
    Returns the item at the specified row and column.
    */
    public Object getTableDataItem(int row, int column) {
	// The row is beyond the cached rows. A null value from the source is not stored, so it is
	// fetched again on every call.
	if (row > cached_cells.size() - 1) {
	    Object data = dataSource.getTableDataItem(row, column);
	    Vector row_values = createVector();
	    setElementAt(row_values, column, data);
	    setElementAt(cached_cells, row, row_values);
	    return data;
	} else {
	    Vector row_values = (Vector)cached_cells.elementAt(row);
	    // Rows below the highest cached row may be null padding left by setElementAt.
	    if (row_values == null) {
		row_values = createVector();
	    }
	    if (column > row_values.size() - 1 ||
		row_values.elementAt(column) == null) {
		Object data = dataSource.getTableDataItem(row, column);
		setElementAt(row_values, column, data);
		setElementAt(cached_cells, row, row_values);
		return data;
	    } else {
		return ((Vector)cached_cells.elementAt(row)).elementAt(column);
	    }
	}
    }

    /**
    Returns the label of the specified row.
    */
    public Object getTableRowLabel(int row) {
	// Labels follow the same rule as cells: a missing or null entry is fetched from the source and
	// stored.
	if (row > cached_row_labels.size() - 1 ||
	    cached_row_labels.elementAt(row) == null) {
	    Object data = dataSource.getTableRowLabel(row);
	    setElementAt(cached_row_labels, row, data);
	    return data;
	} else {
	    return cached_row_labels.elementAt(row);
	}
    }

    /**
    Returns the label of the specified column.
    */
    public Object getTableColumnLabel(int column) {
	if (column > cached_column_labels.size() - 1 ||
            cached_column_labels.elementAt(column) == null) {
	    Object data = dataSource.getTableColumnLabel(column);
	    setElementAt(cached_column_labels, column, data);
	    return data;
	} else {
	    return cached_column_labels.elementAt(column);
	}
    }

    /**
    Called by the TableDataModel when an actual change in data
    happens.
    */
    public void dataChanged(JCTableDataEvent e) {
	int row = e.getRow();
	int column = e.getColumn();
        switch (e.getCommand()) {
        case 1:
            // If the row was never cached, elementAt or setElementAt throws. The message is
            // printed, and the event is still forwarded.
            try {
                setElementAt((Vector)cached_cells.elementAt(row), column, null);
            } catch (Exception ex) {
                System.out.println("An error in JCCachedDataSource.dataChanged()");
            }
            break;
        case 2:
        case 3:
        case 4:
        case 10:
        case 12:
            // These commands drop the row labels and all cells but keep the column labels.
            cached_row_labels = createVector();
            cached_cells = createVector();
            break;
        case 5:
        case 6:
        case 7:
        case 11:
        case 13:
            // These commands drop the column labels and all cells but keep the row labels.
            cached_column_labels = createVector();
            cached_cells = createVector();
            break;
        case 8:
            setElementAt(cached_row_labels, row, null);
            break;
        case 9:
            setElementAt(cached_column_labels, column, null);
            break;
        case 14:
	    cached_row_labels = createVector();
	    cached_column_labels = createVector();
	    cached_cells = createVector();
            break;
        default:
	            // Ignore;
            break;
        }
	// Forwarded only after the cache is updated, so listeners that read back see the source's
	// current values.
	fireTableDataEvent(e);
    }
}
