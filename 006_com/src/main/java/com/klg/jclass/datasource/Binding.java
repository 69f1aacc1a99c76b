package com.klg.jclass.datasource;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * The Binding class provides indirection to a real DataModel underneath. If the
 * real DataModel changes this won't affect bindings (of course you need to make
 * sure the metadata for old model and new model is similar.) Binding provides
 * the following methods: <br>
 * deleteRows, deleteCurrentRow, addRow, cancelRowChanges, cancelCurrentRowChanges,
 * cancelAll, commitRow, commitCurrentRow, commitAll, setCell, setCurrentCell,
 * isRowModified, isCurrentRowModified, getRowStatus, getCurrentRowStatus, 
 * requeryLevel, moveToBestRowAfterDelete, isColumnEditable
 */
public class Binding extends ReadOnlyBinding {
    static final long serialVersionUID = -1517190061360439012L;

    /**
     * Registered on the DataModel by the constructor. It relays model events to this binding's own
     * listeners and drops most events about other tables.
     */
    protected EventListener eventListener;

    /**
    * Creates a Binding from a DataModel.
    *
    * @param dataModel The DataModel to form a binding around.
    */
    public Binding(DataModel dataModel) {
        super(dataModel);
        eventListener = new EventListener();
        this.dataModel.addDataModelListener(eventListener);
    }

    /**
    * Create a Binding around an existing binding.
    *
    * @param parent The binding underneath to place a new Binding around.
    */
    public Binding(Binding parent) {
        // Wraps the parent's DataModel, not the parent itself, so the new binding registers its
        // own relay on that model.
        this(parent.getDataModel());
    }

    /**
     * Returns true if the column is editable, otherwise (non-existent or virtual columns) it returns false.
     *
     * @param columnName Column name to lookup to see if it is editable.
     */
    @Override
    public boolean isColumnEditable(String columnName) {
        // A failed column lookup answers not editable instead of throwing.
        try {
            ColumnModel cm = metaDataModel.getColumnObject(columnName);
            if ((cm == null) || (cm instanceof VirtualColumnModel) || cm.isReadOnly()) {
                return false;
            }
        }
        catch (DataModelException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true if the column is editable, otherwise (non-existent or virtual columns) it returns false.
     *
     * @param columnIndex Column index to lookup to see if it is editable.
     */
    @Override
    public boolean isColumnEditable(int columnIndex) {
        return isColumnEditable(getColumnIdentifier(columnIndex));
    }

    /**
     * Delete a number of rows in a table.
     * @param originator The listener that can be used to determine what event caused this
     * @param rowIndex The row to start deleting at.
     * @param number The number of rows to delete.
     */
    @Override
    public void deleteRows(DataModelListener originator, int rowIndex, int number) throws DataModelException {
        DataTableModel dataTableModel = getCurrentDataTableModel(originator);
        // All row identifiers are collected before the first delete, so no index is read after
        // earlier rows are gone. For example, rowIndex 1 with number 3 takes indexes 1, 2 and 3. A
        // number of 0 deletes nothing, and a negative number makes the Vector constructor throw
        // IllegalArgumentException.
        Vector v = new Vector(number);
        for (int i = rowIndex; i < rowIndex + number; i++) {
            v.addElement(new Long(dataTableModel.getRowIdentifier(i)));
        }
        for (int i = 0; i < v.size(); i++) {
            dataTableModel.deleteRow(originator, ((Long)v.elementAt(i)).intValue());
        }
    }

    /**
     * Delete a row from a table.
     * @param originator The listener that can be used to determine what event caused this
     * @param rowIndex The row to delete.
     */
    @Override
    public void deleteRow(DataModelListener originator, int rowIndex) throws DataModelException {
        DataTableModel dataTableModel = getCurrentDataTableModel(originator);
        // The index is turned into a row identifier first. The table call takes that identifier,
        // not the index.
        dataTableModel.deleteRow(originator, dataTableModel.getRowIdentifier(rowIndex));
    }

    /**
     * Delete the current row from a table. This is recommended over deleteRow since
     * the current row may have a different index.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void deleteCurrentRow(DataModelListener originator) throws DataModelException {
        deleteRow(originator, getCurrentRowIndex());
    }

    /**
     * Adds a new row to a table.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void addRow(DataModelListener originator) throws DataModelException {
        DataTableModel dataTableModel = getCurrentDataTableModel(originator);
        dataTableModel.addRow(originator);
    }

    /**
     * Cancel changes to a row. Will revert changes back to last cached value.
     * @param originator The listener that can be used to determine what event caused this
     * @param rowIndex The row index to revert.
     */
    @Override
    public void cancelRowChanges(DataModelListener originator, int rowIndex) throws DataModelException{
        DataTableModel dataTableModel = getCurrentDataTableModel(originator);
        dataTableModel.cancelRowChanges(originator, dataTableModel.getRowIdentifier(rowIndex));
    }

    /**
     * Cancel changes to current row. Will revert changes back to last cached value.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void cancelCurrentRowChanges(DataModelListener originator) throws DataModelException {
        cancelRowChanges(originator, getCurrentRowIndex());
    }

    /**
     * Abandon changes to all tables.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void cancelAll(DataModelListener originator) throws DataModelException {
        dataModel.cancelAll(originator);
    }

    /**
     * Write changes for a given row. All changes are submitted for this record.
     * @param originator The listener that can be used to determine what event caused this
     * @param rowIndex The row index to commit.
     */
    @Override
    public void commitRow(DataModelListener originator, int rowIndex) throws DataModelException {
        DataTableModel dataTableModel = getCurrentDataTableModel(originator);
        dataTableModel.commitRow(originator, dataTableModel.getRowIdentifier(rowIndex));
    }

    /**
     * Write changes for current row. All changes are submitted for this record.
     * This is recommended over commitRow since the current row can have a different index.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void commitCurrentRow(DataModelListener originator) throws DataModelException {
        commitRow(originator, getCurrentRowIndex());
    }

    /**
     * Write changes for all tables.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void commitAll(DataModelListener originator) throws DataModelException {
        dataModel.updateAll(originator);
    }

    /**
     * Modify the contents of a cell in a table.
     * @param originator The listener that can be used to determine what event caused this
     * @param rowIndex The row index to modify the cell.
     * @param columnIndex The column index to modify the cell.
     * @param newValue The new value to insert into the cell.
     */
    @Override
    public void setCell(DataModelListener originator, int rowIndex, int columnIndex, Object newValue) throws DataModelException{
        String columnName = metaDataModel.getColumnIdentifier(columnIndex);
        DataTableModel dtm = getCurrentDataTableModel(originator);
        long bookmark = dtm.getRowIdentifier(rowIndex);
        // The old value is read through the same bookmark the update will use.
        Object oldValue = dtm.getResultData(bookmark, columnName);
        // update only if the value really changed; an empty string over null counts as unchanged
        if (oldValue != newValue && !(oldValue == null && newValue instanceof String && ((String)newValue).length() == 0)) {
            // Equal but distinct objects are skipped as well, so updateCell is reached only for a
            // real change. For example, "5" over an equal "5" does nothing, and neither does ""
            // over null.
            if ((oldValue == null) || !oldValue.equals(newValue)) {
                getCurrentDataTableModel(originator).updateCell(originator, bookmark, columnName, newValue);
            }
        }
    }

    /**
     * Modify the contents of a cell in a table.
     * @param dataModelListener The listener that can be used to determine what event caused this
     * @param columnName The column name to modify the cell.
     * @param newValue The new value to insert into the cell.
     */
    @Override
    public void setCurrentCell(DataModelListener dataModelListener, String columnName, Object newValue)
                               throws DataModelException {
        // The name is mapped to an index here, and setCell maps it back to a name.
        setCell(dataModelListener, getCurrentRowIndex(), metaDataModel.getColumnIndex(columnName), newValue);
    }

    /**
     * Determine if a given row is modified.
     * @param rowIndex the row index of the real table to use to lookup modification flags.
     */
    @Override
    public boolean isRowModified(int rowIndex) throws DataModelException{
        // Status lookups pass this binding's relay as the originator. Every status other than 4
        // reports true, including new and deleted rows.
        DataTableModel dataTableModel = getCurrentDataTableModel(eventListener);
        // row status 4 is the unmodified state
        if (dataTableModel.getRowStatus(dataTableModel.getRowIdentifier(rowIndex)) != 4) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Determine if current row is modified. This is recommended over isRowModified which can point
     * to a different possible record.
     */
    @Override
    public boolean isCurrentRowModified() throws DataModelException {
        return isRowModified(getCurrentRowIndex());
    }

    /**
     * Determine the status of a row in the table. This can be ROW_UNMODIFIED, ROW_MODIFIED, ROW_NEW
     * or ROW_DELETED.
     * @param rowIndex the row index of the real table to use to lookup the row status.
     */
    @Override
    public int getRowStatus(int rowIndex) throws DataModelException {
        DataTableModel dataTableModel = getCurrentDataTableModel(eventListener);
        return dataTableModel.getRowStatus(dataTableModel.getRowIdentifier(rowIndex));
    }

    /**
     * Determine the status of a row in the table. This can be ROW_UNMODIFIED, ROW_MODIFIED, ROW_NEW
     * or ROW_DELETED. This is recommended over getRowStatus which can point to a different possible record.
     */
    @Override
    public int getCurrentRowStatus() throws DataModelException {
        return getRowStatus(getCurrentRowIndex());
    }

    /**
     * Refresh the current table level.
     * @param originator The listener that can be used to determine what event caused this
     */
    @Override
    public void requeryLevel(DataModelListener originator) throws DataModelException {
        DataTableModel dataTableModel = getCurrentDataTableModel(originator);
        // With no current table, or with a parent bookmark of -1, the whole model is requeried.
        // Otherwise only the row at the parent bookmark and its details are requeried.
        if (dataTableModel == null) {
            dataModel.requeryAll(originator);
        }
        else {
            long bm = dataTableModel.getParentBookmark();
            if (bm == -1) {
                dataModel.requeryAll(originator);
            }
            else {
                MetaDataModel parentLevel = (MetaDataModel)this.metaDataModel.getParent();
                DataTableModel parentData = (DataTableModel)((TreeNode)dataTableModel).getParent();
                parentData.requeryRowAndDetails(originator, bm);
            }
        }
    }

    /**
     * Move to an optimum row after a delete: the row at the deleted index, clamped to the
     * table, or the parent row if the table is empty.
     * @param originator The listener that can be used to determine what event caused this
     * @param event the event describing the table you moved from.
     */
    @Override
    public void moveToBestRowAfterDelete(DataModelListener originator, DataModelEvent event) throws DataModelException {
        int rowIndex;
        // An index equal to the row count is stepped back by one, and a negative index becomes 0.
        // For example, with 4 rows left and an event index of 4, the move goes to row 3.
        int numRows = event.getTable().getRowCount();
        if (numRows > 0) {
            rowIndex = event.getRowIndex();
            if (rowIndex < 0) {
                rowIndex = 0;
            }
            else if (rowIndex == numRows){
                rowIndex--;
            }
            dataModel.moveToRow(originator, event.getTable(), event.getTable().getRowIdentifier(rowIndex));
        }
        else {
            // no rows left: move to the parent row, if any
            DataTableModel parentTable = (DataTableModel)((TreeNode)event.getTable()).getParent();
            // The cast above needs the table to be a TreeNode. Without a parent table the current
            // row is left where it was.
            if (parentTable != null) {
                dataModel.moveToRow(originator, parentTable, event.getTable().getParentBookmark());
            }
        }
    }

    /**
     * Forwards model events to every listener of this binding. Most row and table events pass only
     * when isOurData holds, and the requery events also pass for isOutDataOrOurAncestors. Resets,
     * current-row moves, commit all, cancel all and row commits pass with no table filter.
     */
    public class EventListener implements DataModelListener, Serializable {
        final long serialVersionUID = 7619120133353473409L;

        protected EventListener() {}

        @Override
        public void afterReset(DataModelEvent e) {
            // Listeners receive initialize for a reset, not afterReset. Unlike beforeReset, this
            // is not filtered by table.
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.initialize(e);
            }
        }

        @Override
        public void afterMoveToCurrentRow(DataModelEvent e) {
            // Not filtered, so a current-row move in any table reaches every listener.
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.afterMoveToCurrentRow(e);
            }
        }

        @Override
        public void afterRequeryRowAndDetails(DataModelEvent e) {
            // this isn't our table and we aren't master to it then we don't
            // care
            if (!isOutDataOrOurAncestors(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.afterRequeryRowAndDetails(e);
            }
        }

        @Override
        public void afterRequeryTable(DataModelEvent e) {
            // this isn't our table and we aren't master to it then we don't
            // care
            if (!isOutDataOrOurAncestors(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.afterRequeryTable(e);
            }
        }

        @Override
        public void afterChangeOfRowData(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.afterChangeOfRowData(e);
            }
        }

        @Override
        public void afterInsertRow(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.afterInsertRow(e);
            }
        }

        @Override
        public void afterDeleteRow(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.afterDeleteRow(e);
            }
        }

        /**
         * Not forwarded, although endEvents is, so listeners see only the closing call of a group.
         */
        @Override
        public void beginEvents(DataModelEvent e) {
        }

        @Override
        public void endEvents(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.endEvents(e);
            }
        }

        @Override
        public void initialize(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.initialize(e);
            }
        }

        @Override
        public void beforeInsertRow(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeInsertRow(e);
            }
        }

        @Override
        public void beforeReset(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeReset(e);
            }
        }

        @Override
        public void beforeRequery(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeRequery(e);
            }
        }

        @Override
        public void beforeEditCell(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeEditCell(e);
            }
        }

        @Override
        public void beforeDeleteRow(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeDeleteRow(e);
            }
        }

        /**
         * No table filter here, matching commitAll and cancelAll, which act on the whole model.
         */
        @Override
        public void beforeCommitAll(DataModelEvent e) {
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeCommitAll(e);
            }
        }

        @Override
        public void beforeCancelAll(DataModelEvent e) {
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeCancelAll(e);
            }
        }

        @Override
        public void beforeCancelRowChanges(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeCancelRowChanges(e);
            }
        }

        @Override
        public void beforeCommitConditional(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeCommitConditional(e);
            }
        }

        @Override
        public void beforeCommitRow(DataModelEvent e) {
            // Unfiltered, unlike beforeCancelRowChanges and beforeCommitConditional, so row
            // commits in other tables reach listeners too.
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeCommitRow(e);
            }
        }

        @Override
        public void beforeMoveToCurrentRow(DataModelEvent e) {
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeMoveToCurrentRow(e);
            }
        }

        @Override
        public void beforeDeleteTable(DataModelEvent e) {
            // If the lookup throws, the table stays null and the event is relayed without any
            // veto.
            DataTableModel dataTableModel = null;
            try {
                // The relay itself is passed as the originator.
                dataTableModel = getCurrentDataTableModel(this);
            }
            catch (DataModelException e1) {
                // no current table: nothing to protect
            }
            // veto the deletion of a table our current table depends on, when it can be vetoed
            if (dataTableModel != null && dataTableModel.tableIsAncestor(e.getTable()) && e.isCancelable())
            {
                // A vetoed deletion returns here, so listeners never see it. A deletion that
                // cannot be cancelled is relayed even when it removes an ancestor of the current
                // table.
                e.cancelProposedAction();
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.beforeDeleteTable(e);
            }
        }

        @Override
        public void originatorNavigateRow(DataModelEvent e) {
            // this isn't our table then we don't care
            if (!isOurData(e)) {
                return;
            }
            DataModelListener l;
            for (Enumeration enum1 = JCListenerList.elements(listeners); enum1.hasMoreElements();) {
                l = (DataModelListener)enum1.nextElement();
                l.originatorNavigateRow(e);
            }
        }
    }
}
