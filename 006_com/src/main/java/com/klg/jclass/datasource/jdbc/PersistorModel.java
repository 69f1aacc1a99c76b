package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataTableModel;

/**
 * Writes a changed, inserted or deleted row of a JDBC table back to the database. Persistor is
 * the default; MetaData.setPersistor names another.
 */
public interface PersistorModel {

    public void saveRow(long bookmark, MetaData metaData, DataTableModel dataTable)
        throws DataModelException;
}
