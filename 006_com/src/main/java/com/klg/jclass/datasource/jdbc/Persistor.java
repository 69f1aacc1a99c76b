/*
 * Writes one changed row of a data table back to the database, one SQL statement per underlying
 * table that the row's columns come from. saveRow picks UPDATE, DELETE or INSERT from the row's
 * status and calls a build method, which prepares the statement into the shared update_statement
 * field. setUpdateParameter then binds values in placeholder order, and commit runs the statement
 * and demands exactly one changed row. Each build call replaces update_statement, so binding and
 * executing must follow the matching build before the next table is handled.
 */
package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.util.SqlStatementTable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class Persistor implements PersistorModel, Serializable {

        static final long serialVersionUID = 922782684857133093L;
    
        protected static final int ONE_ROW_CHANGED = 1;
        /**
         * Holds the statement from the latest build call; being transient, it is not serialized
         * and is rebuilt before each use.
         */
        protected transient PreparedStatement update_statement;
	
    @Override
    public void saveRow(long bookmark, MetaData metaDataModel, DataTableModel dataTableModel) throws DataModelException {
        MetaData metaData = metaDataModel;
        DataTable dataTable = (DataTable)dataTableModel;
        // A status of 4 writes nothing; status 1 becomes an UPDATE, 3 a DELETE, and any other
        // value an INSERT.
        int row_status = dataTable.getRowStatus(bookmark);
        if (row_status == 4)
            return;
            
        Object[] original_row = (Object[])null;
        
        Vector tables = metaData.getTables();
        // Placeholders are numbered from 1 per statement, so param is reset after each table's
        // commit.
        int param = 1;
        Vector columns;
        Enumeration e = tables.elements();
        while (e.hasMoreElements()) {
            String table = (String)e.nextElement();
            columns = metaData.getColumnIndexesForTable(table);
        
            if (row_status == 1) {
                if (original_row == null) {
                    original_row = (Object[])dataTable.getOriginalRow(bookmark);
                    }
                // An updated row must still have its original values, because the WHERE clause is
                // matched against them.
                if (original_row == null) {
                    Exception exc = new Exception(LocaleBundle.string("Internal error: bookmark not found in cache: ") + bookmark);
                    throw new DataModelException(107, exc);
                }
                // Tables with no edited columns are skipped, so a row spanning two tables where
                // only one changed sends a single UPDATE.
                if (! tablesColumnsModified(bookmark, columns, metaData, dataTable) )
                    continue;
                buildUpdateStatement(table, columns, bookmark, metaData, dataTable);
                Enumeration x = columns.elements();
                while (x.hasMoreElements()) {
                    int col_idx = ((Integer)x.nextElement()).intValue();
                    if (! dataTable.columnModified(bookmark, metaData.getColumnIdentifier(col_idx)) )
                        continue;
                    Object value = dataTable.getResultData(bookmark, metaData.getColumnIdentifier(col_idx));
                    // SET placeholders come first, so modified values are bound before the WHERE
                    // values below. For columns a, b, c with only b edited and original c null,
                    // the SQL is UPDATE t SET b = ? WHERE a = ? AND b = ? AND c IS NULL, and
                    // params 1, 2, 3 get new b, original a, original b.
                    setUpdateParameter(param++, value, metaData.getColumnIdentifier(col_idx), metaData);
                }
            } else if (row_status == 3) {
                // Tables that disallow delete or insert are skipped without error, and the row's
                // other tables are still written.
                if (! metaData.getDeleteAllowed(table) )
                    continue;
                original_row = (Object[])dataTable.getDeletedRow(bookmark);
                buildDeleteStatement(table, columns, original_row, metaData, dataTable);
            } else {
                if (! metaData.getInsertAllowed(table) )
                    continue;
                original_row = (Object[])dataTable.getRowFromCache(bookmark);
                buildInsertStatement(table, columns, original_row, metaData, dataTable);
            }

            // Binds original values for the WHERE placeholders of UPDATE and DELETE, or the cached
            // values for INSERT; null cells are skipped because they were written as IS NULL or
            // left out of the column list, keeping the placeholder count in step.
            for (int i = 0; i < columns.size(); i++) {
                if (dataTable.originalCellWasNull(i, columns, original_row) )
                    continue;
                int col_idx = ((Integer)columns.elementAt(i)).intValue();
                Object value = original_row[col_idx];
                setUpdateParameter(param++, value, metaData.getColumnIdentifier(col_idx), metaData);
            }

            commit(metaData);
            param = 1;
        }
    }
	
    /**
     * For UPDATE and DELETE the WHERE clause compares every column of the table with its original
     * value, so a count of zero means the stored row no longer matches; any count other than one
     * is reported as a change by another user.
     */
    protected void commit(MetaData metaData) throws DataModelException  {
        int rows_changed = executeUpdate(metaData);
        if (rows_changed != ONE_ROW_CHANGED) {
            Exception e = new Exception(LocaleBundle.string("The data has been changed in the data source by another user. Please requery then make your changes") );
            throw new DataModelException(107, e);
        }
    }

    protected boolean tablesColumnsModified(long bookmark, Vector columns, MetaData metaData, DataTable dataTable) throws DataModelException {
        Enumeration e = columns.elements();
        while (e.hasMoreElements()) {
            int col_idx = ((Integer)e.nextElement()).intValue();
            if (dataTable.columnModified(bookmark, metaData.getColumnIdentifier(col_idx)) ) {
                    return true;
            }
        }
        return false;
    }

    protected void buildDeleteStatement(String table, Vector columns, Object[] original_row, MetaData metaData, DataTable dataTable) throws DataModelException {
        String update = " DELETE FROM ";
        update += getQualifiedTableName(table, false, metaData);
        update += buildWhereClause(columns, original_row, false, metaData, dataTable);
        setUpdateStatement(update, metaData);
    }

    /**
     * Only modified columns appear in SET, joined by commas; each name is cut after its last dot,
     * so EMP.NAME is written as NAME.
     */
    protected void buildUpdateStatement(String table, Vector columns, long bookmark, MetaData metaData, DataTable dataTable) throws DataModelException {
        Object[] original_row = (Object[])dataTable.getOriginalRow(bookmark);
        String update = " UPDATE ";
        update += getQualifiedTableName(table, false, metaData);
        update += " SET ";
        boolean commaNeeded = false;

        for (int i = 0; i < columns.size(); i++) {
            int idx = ((Integer)columns.elementAt(i)).intValue();
            if (dataTable.columnModified(bookmark, metaData.getColumnIdentifier(idx)) ) {
                update += (commaNeeded ? "," : " ");
                ColumnModel cm = metaData.getColumnObject(metaData.getColumnIdentifier(idx));
                String column = cm.getColumnName();
                update += column.substring(column.lastIndexOf(".") + 1, column.length());
                update += " = ? ";
                commaNeeded = true;
            }
        }
        update += buildWhereClause(columns, original_row, false, metaData, dataTable);
        setUpdateStatement(update, metaData);
    }

    /**
     * Null cells are left out of both the column list and the VALUES list, which stay the same
     * length; if every cell is null no column was added, and an error is thrown rather than
     * running a statement with empty lists.
     */
    private void buildInsertStatement(String table, Vector columns, Object[] original_row, MetaData metaData, DataTable dataTable) throws DataModelException {
        boolean commaNeeded = false;
        String insert = " INSERT INTO ";
        insert += getQualifiedTableName(table, false, metaData);
        insert += " (";

        for (int i = 0; i < columns.size(); i++) {
            if (dataTable.originalCellWasNull(i, columns, original_row) )
                continue;
            insert += (commaNeeded ? ", " : " ");
            int idx = ((Integer)columns.elementAt(i)).intValue();
            ColumnModel cm = metaData.getColumnObject(metaData.getColumnIdentifier(idx));
            String column = cm.getColumnName();
            insert += column.substring(column.lastIndexOf(".") + 1, column.length());
            commaNeeded = true;
        }
        insert += " ) VALUES ( ";
        commaNeeded = false;
        for (int i = 0; i < columns.size(); i++) {
            if (dataTable.originalCellWasNull(i, columns, original_row) )
                continue;
            insert += (commaNeeded ? ", " : " ");
            insert += " ? ";
            commaNeeded = true;
        }
        insert += " ) ";
        if (! commaNeeded) {
            String msg = "\n" + LocaleBundle.string("Attempt to insert failed. The sql statement is malformed: ");
            msg += " level \"" + metaData.getDescription() + "\"";
            msg += " statement \"" + insert + "\"";
            Exception exc = new Exception(msg);
            throw new DataModelException(101, exc);
        }
        setUpdateStatement(insert, metaData);
    }

    /**
     * Every column of the table is compared: a null original cell becomes IS NULL, since = ? never
     * matches a null, and every other cell gets a placeholder bound later in saveRow.
     */
    private String buildWhereClause(Vector columns, Object[] original_row, boolean qualify, MetaData metaData, DataTable dataTable) {
        String update = " WHERE ";
        boolean andNeeded = false;
        for (int i = 0; i < columns.size(); i++) {
            update += (andNeeded ? " AND " : " ");
            int idx = ((Integer)columns.elementAt(i)).intValue();
            try {
                ColumnModel cm = metaData.getColumnObject(metaData.getColumnIdentifier(idx));
                String column = cm.getColumnName();
                update += (qualify ? column : column.substring(column.lastIndexOf(".") + 1, column.length()));
            }
            catch (Exception e) {
            }

            if (dataTable.originalCellWasNull(i, columns, original_row) )
                update += " IS NULL ";
            else
                update += " = ? ";
            andNeeded = true;
        }
        return update;
    }

    /**
     * With qualifier dbo and table emp the result is dbo.emp; with includeAlias, an alias that
     * differs from that name is appended after a space, otherwise a single space is appended.
     */
    protected String getQualifiedTableName(String table, boolean includeAlias, MetaData metaData) {
        SqlStatementTable t = metaData.getParser().getSqlStatementTable(table);
        String qualified = (t.getQualifier() != null && ! t.getQualifier().equals("") ? t.getQualifier() + "." + table : table);
        if (includeAlias)
            qualified += (t.getAlias() != null  && ! t.getAlias().equals(qualified) ? " " + t.getAlias() : " ");
        return qualified;
    }

    /**
     * The previous statement is closed first so at most one is held per Persistor; prepareCall is
     * tried first and prepareStatement used if it throws, and only the second failure is reported.
     */
    protected void setUpdateStatement(String update, MetaData metaData) throws DataModelException {
        if (update_statement != null) {
            try {
                update_statement.close();
            } catch (SQLException e) {
            }
            update_statement = null;
        }
        try {
            update_statement = metaData.getDataTableConnection().getConnection().prepareCall(update);
        } catch (Exception e) {
            try {
                update_statement = metaData.getDataTableConnection().getConnection().prepareStatement(update);
            } catch (Exception e2) {
                throw new DataModelException(107, e2);
            }
        }
    }
	
    /**
     * The JDBC type is read from the column model so setNull gets a typed null; byte-array types
     * are streamed with their exact length, and everything else goes through setObject.
     */
    protected  void setUpdateParameter(int number, Object value, String col_id, MetaData metaData) throws DataModelException {
        int type = getJDBCColumnType(col_id, metaData);
        InputStream barray_input;
        try {
            if (value == null) {
                try {
                    update_statement.setNull(number, type);
                } catch (SQLException e) {
                    // fall back to the older date/time type codes
                    switch (type) {
                        case java.sql.Types.DATE:
                            update_statement.setNull(number, 9);
                            break;
                        case java.sql.Types.TIME:
                            update_statement.setNull(number, 10);
                            break;
                        case java.sql.Types.TIMESTAMP:
                            update_statement.setNull(number, 11);
                            break;
                        default:
                            throw new DataModelException(107, e);
                    }
                }
            } else {
                switch (type) {
                    case java.sql.Types.BINARY:
                    case java.sql.Types.LONGVARBINARY:
                    case java.sql.Types.VARBINARY:
                            barray_input = new ByteArrayInputStream((byte[])value);
                    	    update_statement.setBinaryStream(number, barray_input, ((byte[])value).length);
                    	    break;
                    default:

                        update_statement.setObject(number, value);
                }
            }
        } catch (java.sql.SQLException sqle) {
            throw new DataModelException(107, sqle);
        }
    }

    protected int executeUpdate(MetaData metaData) throws DataModelException {
        int rows_affected = 0;
        // Checked before executing so that a closed MetaData gives a message naming its
        // description and this method.
        if (! metaData.isOpen())
            throw new DataModelException(107, createNotOpenException("executeUpdate()", metaData) );
        try {
            rows_affected = update_statement.executeUpdate();
        } catch (java.sql.SQLException e) {
            throw new DataModelException(107, e);
        }

        return rows_affected;
    }

    private Exception createNotOpenException(String method, MetaData metaData) {
        String message = LocaleBundle.string("MetaData is not open.  Call MetaData.open() before calling: ");
        message += metaData.getDescription();
        message += " " + method;
        return (new Exception(message) );
    }

    /**
     * The column object is cast to this package's Column to read its java.sql.Types code.
     */
    private int getJDBCColumnType(String column_identifier, MetaData metaData) throws DataModelException {
        return ((Column)metaData.getColumnObject(column_identifier)).getColumnType();
    }
}
