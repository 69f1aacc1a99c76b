package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.DataModelException;

import java.awt.Component;

/**
 * Abstract <CODE>DataBinding</CODE> class for Navigator DataBinding.
 * This class provides basic data-bound functionality for manipulating rows within
 * a navigator.  All navigators must extend from this class. This class 
 * defines data-aware functionality for Navigator components.
*/

public abstract class NavigatorDataBinding extends DataBinding {
    /**
     * Constructs a new Navigator DataBinding which binds to the specified Navigator.
    */
    public NavigatorDataBinding(Component navigator) {
        super(navigator);
    }

    /**
     * Constructs a new Navigator DataBinding for the specified Navigator
     * bound to the specified Binding
     */
    public NavigatorDataBinding (Component navigator, Binding dataBinding) {
        // The superclass constructor must run first; only then is the given Binding attached.
        super(navigator);
        setDataBinding(dataBinding);
    }
        
    /**
     * Adds an empty row to the end of the current data model. The empty row
     * will marked as an insert row once one of the fields in the row has
     * been edited.
     * @see #deleteRows
     * @see #deleteRow
     * @see Binding#addRow
     */
    public boolean addRow () {
        try {
            ((Binding)binding).addRow(this);
            // Evaluated after addRow, so the count includes the new row: with 5 rows before the
            // call, the cursor moves to index 5. This assumes the new row is appended at the end.
            moveToRowIndex(getNumRows() - 1);
            return true;
        } catch (DataModelException e) {
            // Model failures go to processException and are reported as a false return instead of
            // being thrown. The other operations in this class follow the same rule.
            processException(e);
            return false;
        }
    }

    /**
     * Deletes the current row in the data model.
     * @see #deleteRows
     * @see #addRow
     * @see Binding#deleteRows
     */
    public boolean deleteRow () {
        int currentRow = getCurrentRowIndex();
        // A negative current index means there is no current row, so nothing is deleted and false
        // is returned. The single-row requery, cancel and commit methods below follow the same
        // rule.
        return (currentRow >= 0) ? deleteRows(currentRow, 1) : false;
    }

    /**
     * Deletes <CODE>count</CODE> row(s) from the data model, starting at the
     * specified row (<CODE>row</CODE>, zero based).
     *
     * @param row Index of the starting row to delete.
     * @param count Number of rows to delete.
     * @see #deleteRow
     * @see #addRow
     */
    public boolean deleteRows (int row, int count) {
        // A zero or negative count is rejected before the model is touched.
        if (count <= 0) {
            return false;
        }
        try {
            ((Binding)binding).deleteRows(this, row, count);
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Requery the current row.
     */
    public boolean requeryRow() {
        int currentRow = getCurrentRowIndex();
        return (currentRow >= 0) ? requeryRows(currentRow, 1) : false;
    }

    /**
     * Requery a given <code>count</code> number of rows, starting from a given
     * <code>row</code>.
     *
     * @param startRow The starting row.
     * @param count The number of rows.
     */
    public boolean requeryRows (int startRow, int count) {
        if (count <= 0) {
            return false;
        }

        try {
            // Rows are handled one at a time. If one fails, the loop stops there, earlier rows in
            // the range stay requeried, and false is returned.
            for (int i=startRow; i<(startRow + count); i++) {
                binding.requeryRow(this, i);
            }
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Requery the current row, and all detail rows associated with it.
     */
    public boolean requeryRowAndDetails () {
        int currentRow = getCurrentRowIndex();
        return (currentRow >= 0) ? requeryRowsAndDetails(currentRow, 1) : false;
    }
    
    /**
     * Requery a given <code>count</code> number of rows, and all detail
     * rows associated with those starting from a given
     * <code>row</code>.
     *
     * @param startRow The starting row.
     * @param count The number of rows.
     */
    public boolean requeryRowsAndDetails (int startRow, int count) {
        if (count <= 0) {
            return false;
        }

        try {
            // As in requeryRows, a failure part way through leaves the earlier rows requeried.
            for (int i=startRow; i<(startRow + count); i++) {
                binding.requeryRowAndDetails(this, i);
            }
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Requery all rows (clears all cached local data and requeries all data).
     */
    public boolean requeryAll() {
        try {
            binding.requeryAll(this);
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Cancel any changes to the values in the current row.
     *
     * @see #cancelRows
     * @see #cancelAll
     */
    public boolean cancelRow() {
        int currentRow = getCurrentRowIndex();
        return (currentRow >= 0) ? cancelRows(currentRow, 1) : false;
    }

    /**
     * Cancel any changes to the values in the given <code>count</code>
     * number of rows, starting from a given <code> row </code>.
     *
     * @param startRow The starting row.
     * @param count The number of rows.
     * @see #cancelRow
     * @see #cancelAll
     */
    public boolean cancelRows(int startRow, int count) {
        if (count <= 0) {
            return false;
        }
        try {
            // Cancelling stops at the first failing row; changes in earlier rows are already
            // discarded.
            for (int i=startRow; i<(startRow + count); i++) {
                ((Binding)binding).cancelRowChanges(this, i);
            }
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Cancel any changes to all rows.
     * @see #cancelRow
     * @see #cancelRows
     */
    public boolean cancelAll() {
        try {
            ((Binding)binding).cancelAll(this);
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Commit any changes to the current row.
     * @see #commitAll
     * @see #commitRows
     */
    public boolean commitRow() {
        int currentRow = getCurrentRowIndex();
        return (currentRow >= 0) ? commitRows(currentRow, 1) : false;
    }

    /**
     * Commit any changes to the given <code>count</code> number of rows
     * starting from a given <code> row </code>.
     *
     * @param startRow The starting row.
     * @param count The number of rows.
     * @see #commitAll
     * @see #commitRow
     */
    public boolean commitRows(int startRow, int count) {
        if (count <= 0) {
            return false;
        }
        try {
            // Committing stops at the first failing row; earlier rows in the range remain
            // committed.
            for (int i=startRow; i<(startRow + count); i++) {
                ((Binding)binding).commitRow(this, i);
            }
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Commit any changes for all rows.
     * @see #commitRow
     * @see #commitRows
     */
    public boolean commitAll() {
        try {
            ((Binding)binding).commitAll(this);
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Returns the label for the row at <code>row</code> index, followed
     * by "*" if the row is modified.
     */
    public Object getTableRowLabel(int row) {
        // Unmodified rows get two spaces instead of "*": row 3 shows "3*" when modified and "3  "
        // otherwise. If the modified check fails, the row is labelled as unmodified.
        return ""+row+(isRowModified(row) ? "*" : "  ");       //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Returns the cell at <code>row</code> index and <code>column</code>
     * index.
     */
    public Object getResultData(int row, int column) {
        try {
            return binding.getCell(this, row, column);
        } catch (DataModelException e) {
            processException(e);
            // Callers cannot tell a failed read from a cell whose value is null.
            return null;
        }
    }

    /**
     * Update the value specified by <code>newValue</code>
     * in the cell specified by <code>row</code>,<code>column</code>.
     * @return true if the update was successful; else, false.
     */
    public boolean updateCell(Object newValue, int row, int column) {
        try {
            ((Binding)binding).setCell(this, row, column, newValue);
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Returns true if the row is modified or inserted, meaning
     * at least one of the values has been changed and not committed
     * to the server.
     */
    public boolean isRowModified(int row) {
        boolean modified = false;
        try {
            modified = ((Binding)binding).isRowModified(row);
        } catch(DataModelException e) {
            // After the failure is reported, the row counts as unmodified.
            processException(e);
        }
        return modified;
    }

    /**
     * Returns the status for row at <code> row </code> index.
     */
    public int getRowStatus(int row) {
        try {
            return ((Binding)binding).getRowStatus(row);
        } catch(DataModelException e) {
            processException(e);
            // -1 marks a failed status lookup.
            return -1;
        }
    }


    /** 
      * Requery at the current heirachy level.
      */
    public boolean requeryLevel () {
        try {
            binding.requeryLevel(this);
            return true;
        } catch (DataModelException e) {
            processException(e);
            return false;
        }
    }

    /**
     * Enable or disable the component based on the availability of data.
     * @param bool The value to set.
     */
    @Override
    protected void setDataAvailable (boolean bool) {
        boolean curIsEnabled = component.isEnabled();
        // The argument is overwritten. Enablement follows isEnabled(), that is, whether both data
        // models are present, whatever the caller passes.
        bool = this.isEnabled();
        // setEnabled is called only when the state actually changes.
        if (bool != curIsEnabled) {
            component.setEnabled(bool);
        }
    }

    /** 
     * Returns <code>true</code> if the binding has both a data model and
     * a meta data model; <code>false</code> otherwise.
     */
    public boolean isEnabled() {
        // With no binding, or a binding missing either model, the navigator stays disabled.
        if ((binding != null)) {
                if ((binding.getDataModel() != null) &&
                (binding.getMetaDataModel() != null)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                  return false;
           }
    }
    
    /**
     * Returns <code>true</code> if data is available; <code>false</code> otherwise.
     */
    public boolean isAvailable() {
        return isDataAvailable();
    }
}
