package com.klg.jclass.table.db.datasource;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.table.db.DataTable;

/**
 * DSdbTable corresponds to the DBTable component from
 * the JClass DB Table package.
 *
 */

public class DSdbTable extends DataTable {

    /**
     * Default constructor. Creates a table using the defaults of the
     * superclass.
     *
     */
    public DSdbTable () {
        super ();
    }

    @Override
    public String getDataBinding() {
        // Declared here so bean introspection pairs it with setDataBinding on this class.
        return super.getDataBinding();
    }

    // Same as setDataSource(String)
    public void setDataBinding(String cbsource) {
        // Routed through setDataSource(String) so any override of that method also applies when
        // the binding is set through the dataBinding bean property.
        setDataSource(cbsource);
    }

    @Override
    public void setDataSource(String cbsource) {
        super.setDataSource(cbsource);
    }

    @Override
    public void setDataSource(DataModel model, String metaDescription) {
        super.setDataSource(model, metaDescription);
    }

    /**
     * @param bm the binding model
     */
    @Override
    public void setDataSource(BindingModel bm) {
        super.setDataSource(bm);
    }

}
