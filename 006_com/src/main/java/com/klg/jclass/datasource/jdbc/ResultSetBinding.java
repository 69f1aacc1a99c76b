package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.TreeData;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A class for binding a ResultSet obtained from a JDBC driver to
 * a readonly datasource component.
 */
public class ResultSetBinding extends Binding {

        static final long serialVersionUID = 6356453874717375331L;

/**
 * Creates a new binding from an existing ResultSet.
 * All rows in the ResultSet are loaded.
 *
 * @param rs    The ResultSet object to bind to.
 */
    public ResultSetBinding(ResultSet rs) throws DataModelException {
        super(new TreeData() );

        // The metadata is built on the binding's data model and linked back to this binding.
        metaDataModel = new MetaData(dataModel);
        metaDataModel.setBinding(this);
        int numColumns = 0;
        try {
            ResultSetMetaData rsmd = rs.getMetaData();
            numColumns = rsmd.getColumnCount();
            // set the column objects in the metadata
            ((MetaData)metaDataModel).createColumnInfo(rsmd);
            // Add the identifiers for columns so that they can be accessed via
            // column name after table row data is added
            for (int i = 0; i < rsmd.getColumnCount(); i++) {
                // The column objects are read in result-set order. Each identifier maps to its
                // zero-based index i.
                Column column = (Column)metaDataModel.getColumnObjects().elementAt(i);
                 ((MetaData)metaDataModel).addColumnToIdentifiers(column.getIdentifier(), i);
            }
            // create and initialize the DataTable
            DataTable dtm = new DataTable(numColumns, (MetaData)metaDataModel, -1L);

            // insert all the row data
            int rows = 0;
            // Reads the ResultSet to its end and holds every row in memory. The cursor is left
            // after the last row.
            while (rs.next()) {
                dtm.addInternalRow(( (MetaData)metaDataModel).createRowFromResultSet(rs));
            }

            ( (DataSourceTreeModel)dataModel.getDataTableTree()).setRoot(dtm);
        }
        catch (SQLException e) {
            // A SQLException is wrapped with the same code used by the other JDBC paths.
            throw new DataModelException(107, e);
        }
    }

/**
 * Overriden to indicate that this binding should not be
 * writable.
 *
 * @return false to indicate this binding should not be 
 * writable.
 */
    @Override
    public boolean isColumnEditable(String columnName) {
        // Every column is read-only, whatever its name or index.
        return false;
    }

/**
 * Overriden to indicate that this binding should not be
 * writable.
 *
 * @return false to indicate this binding should not be 
 * writable.
 */
    @Override
    public boolean isColumnEditable(int columnIndex) {
        return false;
    }
}
