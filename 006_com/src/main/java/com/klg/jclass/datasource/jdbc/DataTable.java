/*
 * Stores relational rows in the row cache as Object arrays, one slot per column, keyed by
 * bookmark, and reads cells by column index through MetaData. Child tables are built by binding
 * the parent row's join-column values as statement parameters and running the child's query.
 * refreshRow reruns the statement restricted to one row's primary key through a prepared statement
 * that is kept and reused. It then puts the fetched row back in the cache at its old position.
 * Saving goes to the persistor, and requerying either reruns the root query or rebuilds a child
 * table from its parent.
 */
package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.BaseDataTable;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.util.ColumnMap;
import com.klg.jclass.datasource.util.SqlStatementColumn;
import com.klg.jclass.datasource.util.SqlStatementTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**The DataTable class is an internal utility class used by the JDBC driver
 * for representing relational table data.
 */
public class DataTable extends BaseDataTable
{   
    static final long serialVersionUID = 6356453874717375331L;
    protected static final int NO_ROWS_CHANGED = 0;
    protected static final int ONE_ROW_CHANGED = 1;

	/**
	 * The size given at construction; it sets the length of every row array made by createNewRow.
	 */
	protected int columns=0;
    /**
     * Prepared on the first getRowFromServer call and only given cleared parameters on later
     * calls; being transient, it is null again after deserialization.
     */
    protected transient PreparedStatement statement=null;
    protected MetaData metaData;
	
    
    DataTable(int size,MetaData metaData) {
        super(metaData);
        this.metaData=metaData;
        columns=size;
    }
    
    DataTable(int size,MetaData metaData,long parent_row) {
    	super(metaData,parent_row);
        this.metaData=metaData;
        columns=size;
    }
    
    
    /**
     * Returns null when no cached row exists for the bookmark.
     */
    public Object getCell(long bookmark,String col_id) throws DataModelException 
	{
        int column_idx = metaData.getColumnIndex( col_id );
        Object dtr[] = (Object[]) getRowFromCache(bookmark);
        if (dtr!=null) { 
        	return dtr[column_idx];
        } else {
        	return null;
        }
    }
   
    
    public DataTableModel materializeTable(DataModelListener originator,
                                          long bookmark,
                                          TreeNode node) throws DataModelException
	{
		// The node must be MetaData, and it must be open, or error 107 is thrown before any query
		// runs.
		MetaData child = (MetaData) node;
	
		if (!child.isOpen()) {
			String message = LocaleBundle.string("MetaData is not open.  Call MetaData.open() before calling: ");
			message += metaData.getDescription() + ".createTable() or getTable()";
			throw new DataModelException(107, new Exception( message ));
		}
	
		DataTable table = null;
	
		try {
			// Parameters are numbered from 1 in join_columns order, each taking the parent row's
			// value for the parent column. The parent column's type is used, or VARCHAR when
			// unknown, and it only matters when the value is null.
			java.util.Enumeration e=child.join_columns.elements();
			int cnt=1;
			while (e.hasMoreElements()) {
				ColumnMap cm=(ColumnMap)e.nextElement();
				ColumnModel c=getMetaData().getColumnObject(cm.getParentColumn());
				int columnType=(c==null) ? Types.VARCHAR : c.getColumnType();
				child.setParameter(cnt++,getResultData(bookmark,cm.getParentColumn()),columnType);
			}

			table = child.executeQuery(bookmark);
		}
		catch (Exception e)
		{   throw new DataModelException( bookmark, "", this, 107, e );   }

		return table;
	}
    
    /**
     * Each slot starts null, so a new row has no values until they are set.
     */
    public Object createNewRow() {
    	Object row[]=new Object[columns];
    	for (int i=0;i<columns;i++) {
    		row[i]=null;
    	}
    	return row;
    }
    
    /**
     * Without a persistor the call does nothing and raises no error.
     */
    public void saveRow(long bookmark) throws DataModelException {
        PersistorModel p=metaData.getPersistor();
        if (p!=null) {
            p.saveRow(bookmark, metaData, this);
        }
    }
    
    /**
     * The cache and cursor are cleared before the root check, so a non-root table is left empty
     * even though it then throws error 107.
     */
    public DataTableModel requeryLevel() throws DataModelException {
    	store.clear();
        cursor = 0;
        
        if ( parentRow < 0 ) {
            return (metaData.executeQuery());
        } else {
            java.lang.Exception e = new Exception( LocaleBundle.string("requeryLevel() can only be called on root") );
            throw new DataModelException( 107, e );
        }
    }
    
    /**
     * Values are written back by position, with slot i going to the column with identifier i. A
     * failing cell is skipped so the rest are still restored.
     */
    public void restoreRow(long bookmark) {
    	Object[] original_row = (Object[]) getOriginalRow( bookmark );
        int column = 0;
        
        for ( int i = 0; i < original_row.length; i++) {
            try {
            	setValueAt(bookmark,metaData.getColumnIdentifier(column++),original_row[i]);
            } 
            catch ( java.lang.Exception e ) {} 
        }
    }
    
    public void refreshRow(long bookmark) throws DataModelException {    
        boolean and_needed = false;
        
        // Clauses 0 to 2 are copied. An empty clause 2 gets " WHERE ", otherwise the key
        // conditions are joined to it with " AND ".
        String query = metaData.getParser().getClause(0);
        query += " " + metaData.getParser().getClause(1);
        query += " " + metaData.getParser().getClause(2);
        
        if ( metaData.getParser().getClause(2).equals( "" ) )
            query += " WHERE ";
        else
            query += " AND ";
        
        String table = (String) metaData.getTables().elementAt( metaData.getDriverTableIndex() );
        
		Vector keys = metaData.getPrimaryKeys(table);
        
		// The table entry of the statement supplies the alias used to qualify the key columns
		SqlStatementTable sst=metaData.getParser().getSqlStatementTable(table);
		// A table not found in the parsed statement gives error 107, and this check runs before
		// the key count check, which gives error 109.
		if (sst==null)
		{
			Exception e = new Exception(LocaleBundle.string("Cannot requery row for table. Is case correct? Table: ") + table);
            throw new DataModelException( bookmark, "", this, 107, e );
		}

		if ( keys.size() == 0 )
		{
			String msg = ("\n" + LocaleBundle.string("Cannot requery this row. The primary key for the table is unknown. Table: "));
            msg += ("\"" + table + "\"");

            Exception exc = new Exception ( msg );
            throw new DataModelException( 109,
                 exc );        
        }
		
        Enumeration e = keys.elements();
        while (e.hasMoreElements()) {
            String col_id = (String)e.nextElement();
            // Strips any qualifier, so "hr.emp.id" becomes "id".
            col_id =col_id.substring((col_id.lastIndexOf(".") + 1 ), col_id.length());
            
            query = query + ( and_needed ? " AND " : " " );
            and_needed = true;
			
			// Qualify the key column with the table alias, or the table name if there is no alias
			String alias=(sst.getAlias()!=null) ? sst.getAlias() : sst.getTableName();
			// For example, with an empty clause 2, key "emp.id" and table alias "e", the query
			// gains " WHERE  e.id = ? ".
			query = query + alias + "." + col_id + " = ? ";
            
        }
        
        query = query + " " + metaData.getParser().getClause(3);
		
		// Parameters are bound by position in getCombinedKeys order, join columns first and then
		// keys, so the placeholders in the query must appear in that order.
		Object row[]=getRowFromServer(table,query,bookmark);
		
		// The row's ordinal is read before removal so the refreshed row goes back at the same
		// position under the same bookmark.
		int ordinal=store.getIndex(bookmark);
        store.removeRow(bookmark);
        store.addRow(bookmark,row,ordinal);
    }
    
    public void requeryTable(DataModelListener originator) throws DataModelException {
        DataTable parentTable=(DataTable)getParent();
    	if (parentTable==null) {
    		metaData.getDataModel().requeryAll(originator);
    		return;
    	} else {
    		// A listener can veto the requery by making the type 3 event return false, and then
    		// nothing is changed.
    		if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),originator,this,getParentBookmark(),"", 3))) {
        		return;
        	}
    			
            removeAllChildren();
            metaData.getDataModel().clearCurrentPath( metaData );
			
			try {
				// The table is rebuilt from the parent at this table's parent bookmark, and only
				// its store is taken, so this object and its listeners stay in place.
				DataTable newDt=(DataTable)parentTable.materializeTable(originator,getParentBookmark(),getMetaData());
				store=newDt.store;
				cursor=0;
			} catch (Exception e) {
				throw new DataModelException(110, e);
			}
        	
        	fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),originator,this,getParentBookmark(),"",110));
    	}
    }
    
    
    /**
     * Only the first row of the result is used; an empty result gives error 107 with the query in
     * the message.
     */
    protected Object[] getRowFromServer(String table,String query,long bookmark) throws DataModelException {
    	try {
    		if ( statement == null )
             	statement = metaData.getDataTableConnection().getConnection().prepareStatement( query );
            else
            	statement.clearParameters();
            
            int cnt=1;
            Enumeration e=getCombinedKeys(table).elements();
            while (e.hasMoreElements()) {
                String col_id = (String)e.nextElement();
				SqlStatementColumn ssc=metaData.getParser().getSqlStatementColumn(table,col_id);
				String alias=null;
				if (ssc!=null) { 
					alias = metaData.getParser().getSqlStatementColumn(table,col_id).getAlias(); 
				}
				// Uses the statement alias when the parser knows the column, because row values
				// and column models are looked up by that identifier.
				col_id=(alias!=null) ? alias : col_id;
				ColumnModel cm=getMetaData().getColumnObject(col_id);
				int type=(cm==null) ? Types.VARCHAR : cm.getColumnType();
				setParameter(cnt++,getResultData(bookmark,col_id),type);
            }
            
            ResultSet rs=statement.executeQuery();            
			if (rs.next()) {
				Object row[]=metaData.createRowFromResultSet(rs);
				rs.close();
				return row;
			} else {
				rs.close();
				String msg=LocaleBundle.string("Requery row failed. Query: ");
				msg+=query;
				throw new DataModelException(107, new Exception(msg));
			}
        }
        catch ( java.sql.SQLException e ) {
            throw new DataModelException(107, e);
        }
    }
    
    /**
     * A null value is bound with setNull using the given type; otherwise setObject lets the driver
     * choose the type.
     */
    protected void setParameter(int number, Object value, int columnType) throws DataModelException {
		try {
			if (value==null) {
				statement.setNull(number,columnType);
			} else {
				statement.setObject(number,value);
			}
		}
		
		catch ( SQLException e )
        {   throw new DataModelException( 107, e );   }
	}
	
	/**
	 * Returns join child columns, then primary-key columns, each with its qualifier stripped.
	 * Duplicates are kept, so a column that is both gets two parameters.
	 */
	Vector getCombinedKeys(String table) throws DataModelException {
		Vector v=new Vector();
		Enumeration joins=metaData.join_columns.elements();
		while (joins.hasMoreElements()) {
			ColumnMap cm=(ColumnMap)joins.nextElement();
			String col_id=cm.getChildColumn();
            col_id =col_id.substring((col_id.lastIndexOf(".") + 1 ), col_id.length());
            v.addElement(col_id);
		}
		Enumeration keys=metaData.getPrimaryKeys(table).elements();
		while (keys.hasMoreElements()) {
			String col_id = (String)keys.nextElement();
            col_id =col_id.substring((col_id.lastIndexOf(".") + 1 ), col_id.length());
            v.addElement(col_id);
		}
		return v;
	}    
    
    /**
     * Closes the kept statement when the table is finalized, and any SQLException is ignored.
     */
    protected void finalize() {
        if ( statement != null )
            try { statement.close(); } catch ( SQLException e ) {}
    }

}
