package com.klg.jclass.table.db;

import com.klg.jclass.datasource.util.NavigatorDataBinding;

/**
 * Relays binding callbacks to the table and to the table's data source.
 */
class TableDataBinding extends NavigatorDataBinding {

    DataTable                   dataTable;
    DataBoundSource             dataSource;
    
    TableDataBinding( DataTable dt, DataBoundSource dbs ) {
        super( dt );
        dataSource = dbs;
        dataTable = dt;
    }

    /**
     * Exposed here for DataTable.traverseCell.
     */
    public int getCurrentRowIndex() {
        return super.getCurrentRowIndex();
    }

    // command the table to line up with the binding
    protected void currentRowChanged( int row ) {
        // The table ignores a call for the row it is already on.
        dataTable.setCurrentCell( row );
    }

    // check with the table to see if the binding should change rows
    protected boolean beforeCurrentRowChange() {
        return dataTable.beforeCurrentRowChange();
    }

    // tell the table that there has been a change to the data model
    protected void tableChanged() {
        // Listeners of the source see the reset before the table cancels its edit and clears its
        // selection.
        dataSource.fireDataReset();
        dataTable.tableChanged();
    }

    protected void rowDataChanged( int row ) {
        dataSource.fireRowChanged( row );
        dataSource.fireRowLabelChanged( row );
    }

    protected void rowInserted() {
        dataSource.fireNumRowsChanged();
        dataTable.updatePopupMenu();
    }


    protected void rowDeleted() {
        dataSource.fireNumRowsChanged();
        dataTable.updatePopupMenu();
    }

    protected void cellDataChanged( int row, String column ) {
        // The binding reports columns by name; listeners need the index.
        int col = binding.getColumnIndex( column );
        dataSource.fireValueChanged( row, col );
        dataSource.fireRowLabelChanged( row );
    }

    boolean moveToRow( int rowIndex ) {
        return super.moveToRowIndex( rowIndex );
    }
    
}
