package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCTableDataEvent;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * This class provides the default implementation of a data model to
 * be displayed in a table.
 */
public class JCTableModelDataSource extends AbstractDataSource
        implements EditableTableDataModel, TableModelListener {

    protected TableModel model=null;

    /**
     * Constructs a new JCTableModelDataSource with the specified data.
     * @param model The TableModel to be used as the data source.
     */
    public JCTableModelDataSource(TableModel model) {
        // The model must be non-null here. The null checks in other methods do not protect
        // construction.
        this.model = model;
        // Registers this source as a listener so model changes are forwarded through tableChanged.
        this.model.addTableModelListener(this);
    }

// DataSource implementation (used to attach to table)
    public TableModel getTableModel() {
        return model;
    }

    public int getNumRows() {
        return (model==null) ? 0 : model.getRowCount();
    }

    public int getNumColumns() {
        return (model==null) ? 0 : model.getColumnCount();
    }

    /**
     * A TableModel has no row names, so row labels are always empty.
     */
    public Object getTableRowLabel(int row) {
        return "";
    }

    public Object getTableColumnLabel(int column) {
        return (model==null) ? "" : model.getColumnName(column);
    }

    public Object getTableDataItem(int row, int column) {
        // Unlike the count and label getters, this calls the model without a null check.
        return model.getValueAt(row, column);
    }

    public boolean setTableDataItem(Object value, int row, int column) {
        // Always reports success; isCellEditable is not consulted first.
        model.setValueAt(value, row, column);
        return true;
    }


// EditableTableDataModel implementation
    public boolean isEnabled() {
        if (model != null) return true;
        return false;
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

/** Forward TableModelEvents to the TableDataListeners.
*/
    public void tableChanged(TableModelEvent TME) {
        int firstRow = TME.getFirstRow();

        // Entire table changed
        if(firstRow == TableModelEvent.HEADER_ROW) {
            fireDataReset();
            return;
        }

        int type = TME.getType();
        int column = TME.getColumn();
        // The range is inclusive: rows 3 to 5 give numRows = 3.
        int numRows = TME.getLastRow()-firstRow+1;

        if (type == TableModelEvent.UPDATE) {
            // all columns changed
            if (column == TableModelEvent.ALL_COLUMNS) {
                // refresh all columns in display
                JCTableDataEvent tde =
                        new JCTableDataEvent(this, 0, column, getNumColumns(), 0, 5);
                fireTableDataEvent(tde);
            }
            else if (numRows == 1) {
                // A single row in a single column is reported as one changed value.
                fireValueChanged(firstRow, column);
            }
            else {
                // refresh the changed rows
                JCTableDataEvent tde =
                        new JCTableDataEvent(this, firstRow, 0, numRows, 0, 2);
                fireTableDataEvent(tde);
            }
        }
        // Inserts and deletes only report a changed row count, not which rows moved.
        if(type == TableModelEvent.INSERT || type == TableModelEvent.DELETE) {
            fireNumRowsChanged();
        }
    }
}
