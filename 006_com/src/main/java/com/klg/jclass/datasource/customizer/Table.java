package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.util.ColumnMap;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Columns are keyed by trimmed name, and the key lists are filled once from database metadata when
 * the object is built.
 */
class Table {
    /**
    * A hashtable of the columns in the table.
    */
    Hashtable columns = new Hashtable();
    
    /**
    * A vector of foreign keys in the table.
    */
    Vector fkeys = new Vector();
    
    /**
    * A vector of primary keys in the table.
    */
    Vector pkey_columns = new Vector();

    /**
    * The name of the table.
    */
    String name;
    
    /**
    * The schema for the table.
    */
    String schema;

    /**
     * Everything before the first dot is the schema and the rest is the table, so "sales.orders"
     * gives schema "sales" and table "orders".
     */
    public Table(Connection connection, String table) {
        String schema = null;
        String table_name = table;
        if (table.indexOf(".") > -1) {
            schema = table.substring(0, table.indexOf("."));
            table_name = table.substring(table.indexOf(".") + 1);
        }
        init(connection, schema, table_name);
    }
    
    public Table(Connection connection, String schema, String table_name) {
        init(connection, schema, table_name);
    }
    
    void init(Connection connection, String schema, String table_name) {
        // With no connection, name and schema stay null and every collection stays empty.
        if (connection == null) {
            return;
        }
        this.schema = schema;
        this.name = table_name;
        
        DatabaseMetaData data;
        
        try {
            data = connection.getMetaData();
        } 
        catch (Exception e) {
            return;
        }
            
        // get primary keys first
        
        ResultSet pkeys_rs = null;
        
        // Primary keys must be read before the columns, because each Column's is_pkey flag is
        // looked up in pkey_columns.
        try {
            pkeys_rs = data.getPrimaryKeys(null, schema, table_name);
        }
        catch (Exception e) {
            // we'll try getBestRowIdentifier if getPrimaryKeys fails
            try {
                // Falls back to the best row identifier only when getPrimaryKeys throws, not when
                // it returns no rows.
                pkeys_rs = data.getBestRowIdentifier(null, schema, table_name, DatabaseMetaData.bestRowSession, true);
            }
            catch (Exception e1) {
            }
        }
        
        try {
            if (pkeys_rs != null) {
                while (pkeys_rs.next()) {
                    String column = pkeys_rs.getString("COLUMN_NAME").trim();
                    pkey_columns.addElement(column);
                }
                pkeys_rs.close();
            }
        }
        catch (Exception e) {
            // A failure while reading the key rows ends init, so no columns or foreign keys are
            // loaded.
            try { pkeys_rs.close(); } catch (Exception e1) {}
            return;
        }
        
        ResultSet columns_rs = null;
        try {
            // get the columns in the table
            columns_rs = data.getColumns(null, schema, table_name, "%");
            
            while (columns_rs.next()) {
                // JDBC getColumns positions: 2 schema, 4 column name, 5 data type, 7 size, 9
                // decimal digits, 11 nullability.
                String column_name = columns_rs.getString(4).trim();
                // An unknown schema is taken from the first column row.
                if (this.schema == null) {
                    this.schema = columns_rs.getString(2);
                }
                int type = columns_rs.getShort(5);
                int width = columns_rs.getShort(7);
                int scale = columns_rs.getShort(9);
                int allow_null = columns_rs.getInt(11);
                boolean is_pkey = pkey_columns.contains(column_name);
                
                Column column = new Column(column_name, type, width, scale, allow_null, is_pkey);
                columns.put (column_name, column);
            }
            columns_rs.close();
            
        } catch (Exception e) {
        } finally {
            if (columns_rs != null) {
                try {
                    columns_rs.close();
                }
                catch (Exception e) {
                }
            }
        }
        
        ResultSet fkeys_rs = null;
        try {
            // Queried with the schema as passed in, not one filled in from the column rows.
            fkeys_rs = data.getImportedKeys(null, schema, table_name);
            
            while (fkeys_rs.next()) {
                // JDBC getImportedKeys positions: 2 and 3 the referenced schema and table, 4 the
                // referenced column, 8 the local column.
                String fkey_column = fkeys_rs.getString(8).trim();
                String pkey_schema = fkeys_rs.getString(2);
                // A null schema gives "orders.id" rather than "null.orders.id".
                String pkey_table = (pkey_schema != null ? pkey_schema + "." : "") + fkeys_rs.getString(3);
                String pkey_column = fkeys_rs.getString(4);
                fkeys.addElement(new ColumnMap(pkey_table + "." + pkey_column, fkey_column));
                
            }
            fkeys_rs.close();
        }
        catch (Exception e) {
            if (fkeys_rs != null) {
                try { fkeys_rs.close(); } catch (Exception e1) {}
            }
        }
    }
    
    /**
     * Gets the full name of the table including the schema, if it is known.
     */
    String getFullName() {
        // Schema "sales" and name "orders" give "sales.orders".
        return schema == null ? name : schema + "." + name;
    }
    
    /**
     * Returns true if column name is one of the columns contained in this table.
     */
    boolean containsColumn(String column) {
        return columns.containsKey(column);
    }
    
    /**
     * Returns a vector of foreign keys in the table.
     */
    Vector getForeignKeys() {
        // The live vector is returned, so changes made by the caller affect this table.
        return fkeys;
    }
    
    /**
     * Returns a vector of primary keys in the table.
     */
    Vector getPrimaryKeys() {
        return pkey_columns;
    }
    
    /**
     * Returns a list of the names of the columns in the table.
     */
    String[] getColumnNames() {
        Vector v = new Vector();
        int i = 0;
        for(Enumeration e = columns.elements(); e.hasMoreElements(); i++) {
            Column c = (Column)e.nextElement();
            // Duplicate names are dropped and the result is sorted, so the order does not depend
            // on the hashtable.
            if (!v.contains(c.name))
                v.addElement(c.name);
        }
        Collections.sort(v);
        String[] s = new String[v.size()];
        v.copyInto(s);    
        return s;
    }
}
