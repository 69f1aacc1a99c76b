/*
 * Adapts a TableDataBinding to the table data model interfaces so that a DataTable can read and
 * edit bound data. Each public constructor first runs the private one, which creates the binding
 * tied to the table and to this source. It then configures that binding from a data model, a meta
 * data model, a binding string or a binding model. Reads and writes are forwarded to the binding,
 * which returns empty results while no data is available.
 */
package com.klg.jclass.table.db;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.data.AbstractDataSource;

/**
 * @exclude
 * Stub class to hold binding information
 */

class DataBoundSource extends AbstractDataSource implements EditableTableDataModel {

    /**
     * Created once in the private constructor and never reassigned here; DataTable reaches into it
     * directly for navigation and record commands.
     */
    TableDataBinding    dataBinding;

    DataBoundSource(DataTable dt, DataModel db) {
        // The cast picks the MetaDataModel overload, since a bare null would match more than one
        // three-argument constructor.
        this( dt, db, (MetaDataModel) null );
    }

    DataBoundSource(DataTable dt, DataModel db, MetaDataModel im) {
        this( dt );
        dataBinding.setDataBinding( db, im );
    }

    DataBoundSource(DataTable dt, DataModel db, String binding) {
        this( dt );
        dataBinding.setDataBinding( db, binding );
    }

    DataBoundSource(DataTable dt, String binding) {
        this( dt );
        dataBinding.setDataBinding( binding );
    }

    DataBoundSource(DataTable dt, BindingModel binding) {
        this( dt );
        dataBinding.setDataBinding( binding );
    }

    
    private DataBoundSource(DataTable dt) {
        // prevent direct runtime creation by making constructor private.
        dataBinding = new TableDataBinding( dt, this );
    }


    public String getDataBinding() {
        return dataBinding.getDataBinding();
    }

    public void setDataBinding( String binding ) {
        dataBinding.setDataBinding( binding );
    }

    protected void setDataBinding( DataModel db, MetaDataModel im ) {
        // only the binding of the meta data model is used
        dataBinding.setDataBinding( im.getBinding() );
    }
    
    /**
     * Invoked by the garbage collector, so the binding is released even when no caller invoked
     * dispose.
     */
    public void finalize() {
        dispose();
    }

    public void dispose() {
        dataBinding.dispose();
    }
    
    // implement: TableDataModel

    public int getNumRows() {
        // Until the binding reports data, the model looks empty: zero rows and columns, null
        // labels and items, and setTableDataItem returns false without calling updateCell.
        return dataBinding.isDataAvailable() ?  dataBinding.getNumRows() : 0;
    }

    public int getNumColumns() {
        return dataBinding.isDataAvailable() ?  dataBinding.getNumColumns() : 0;
    }

    public Object getTableRowLabel( int row ) {
        return dataBinding.isDataAvailable() ?  dataBinding.getTableRowLabel(row) : null;
    }

    public Object getTableColumnLabel( int column ) {
        return dataBinding.isDataAvailable() ?  dataBinding.getTableColumnLabel(column) : null;
    }

    public Object getTableDataItem( int row, int column ) {
        return dataBinding.isDataAvailable() ?  dataBinding.getResultData( row, column ) : null;
    }

    // implement: EditableTableDataModel

    public boolean setTableDataItem( Object data, int row, int column ) {
        return dataBinding.isDataAvailable() ?  dataBinding.updateCell(data, row, column ) : false;
    }
    
    // pass-throughs

    public Object getNativeMetaData() {
        return dataBinding.getNativeMetaData();
    }

    public int getJavaColumnType( String column ) {
        return dataBinding.getJavaColumnType(column);
    }
}
