package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.BaseMetaData;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.util.ColumnMap;
import com.klg.jclass.datasource.util.SqlParser;
import com.klg.jclass.datasource.util.SqlStatementColumn;
import com.klg.jclass.datasource.util.SqlStatementTable;
import com.klg.jclass.util.JCEnvironment;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MetaData is a java.sql.PreparedStatement that is run against a 
 * database, and various utility methods that help the user 
 * retrieve information from a database.
 *
 * <p> Note that MetaData.setAutoCommit(false) must be called before calls
 * to DataModel.commitTransaction() and DataModel.rollbackTransaction()
 * will work.
 *
 * <p> Every '?' in the statement is counted as a parameter place holder,
 * so the number of join columns must match the number of '?' signs
 * in the statement.
 *
 * @see DataTableConnection
 * @see DataModel
 * @see DataTable
 */
public class MetaData
extends BaseMetaData
implements Serializable {
    static final long serialVersionUID = 4469150227741079237L;
    /**
     * The default maximum number of rows that are fetched at design time.
     */
    public static final int DEFAULT_DESIGN_TIME_MAX_ROWS=10;
    /**
     * The connection that will be used to issue statements
     * to the database.
     */
    protected DataTableConnection ds_connection;
    /**
     * The current statement that will be executed.
     */
    protected transient PreparedStatement query_statement;
    /**
     * Contains the number of columns being retrieved.
     */
    protected int numColumns = 0;
    /**
     * Maps a table to a list of primary keys.
     */
    protected Hashtable tableToPrimaryKeyMap = new Hashtable();
    /**
     * Allows a parent/child value to be related through JOINs.
     */
    protected MetaData parent_control;
    /**
     * Saves the columns joined between master and detail (child).
     */
    protected Vector join_columns = new Vector();
    /**
     * Holds the list of tables of the retrieved columns.
     */
    protected Vector tables;
    /**
     * The query as a statement.
     */
    protected String query;
    /**
     * The column indexes for each table.
     */
    protected Vector tableColumnIndexes  = new Vector();
    /**
     * This variable indicates if the open method has been run.
     */
    protected boolean open = false;
    /**
     * The name of the table that is treated as the driver table.
     */
    protected String driverTable = null;
    /**
     * Handles persistence for this MetaData.
     */
    protected PersistorModel persistor = null;
    /**
     * The parser is used to parse a SQL statement.
     */
    protected SqlParser parser;
    /**
     * Used at design time for limiting the number of rows returned.
     */
    protected static int designTimeMaxRows = DEFAULT_DESIGN_TIME_MAX_ROWS;
    /**
     * Integer constant defined for easy comparison.
     */
    protected static int NOT_FOUND = -1;

    /**
     * This is the most minimal constructor for creating a
     * MetaData object.
     * @param meta_data The DataModel this MetaData belongs to.
     */
    MetaData(DataModel meta_data) {
        super(meta_data);
        // A failure is printed, not thrown, and leaves persistor null.
        createDefaultPersistor();
    }


    /**
     * Constructor for creating a MetaData object.  
     *
     * @param meta_data The DataModel this MetaData belongs to.
     * @param ds_connection The DataTableConnection used
     * to connect to the database.
     */
    public MetaData(DataModel meta_data,
                        DataTableConnection ds_connection) {
        this(meta_data);
        this.ds_connection = ds_connection;
        tables = new Vector();
    }


    /**
     * Constructor for creating a MetaData object that
     * represents the root node for a datamodel.  This should
     * be used if a root node has not already been created.  The
     * root node is used by DataModel.executeQuery() to get a table of
     * rows as a result of calling the root node query
     * statement.
     *
     * @param meta_data The DataModel this MetaData belongs to.
     * @param ds_connection The DataTableConnection used
     * to connect to the database.
     * @param statement The query as a SQL statement.
     * @param max_rows The maximum number of rows, or -1 for no limit.
     */
    public MetaData(DataModel meta_data,
                        DataTableConnection ds_connection,
                        String statement,int max_rows)
					throws DataModelException
    {
        this(meta_data, ds_connection);
        MetaDataModel root = null;
        if (meta_data.getMetaDataTree().getRoot() != null) {
            DataSourceTreeNode treeRoot = (DataSourceTreeNode)meta_data.getMetaDataTree().getRoot();
        }
        if (root != null){
            Exception e = new Exception(LocaleBundle.string("The root level MetaData has already been "+
                                                            "set.  This root-level convenience constructor "+
                                                            "should only be called when the root does not "+ 
                                                            "already exist. ") +
                                        root.getDescription());
            throw new DataModelException(107, e);
        }
        ((DataSourceTreeModel)meta_data.getMetaDataTree()).setRoot(this);
        setStatement(statement);
        this.query= statement;
        open();
        if (JCEnvironment.isDesignTime())
        {
            // At design time the shared design limit always applies. Otherwise -1 keeps the
            // current limit.
            setMaxRows(designTimeMaxRows);
        }
        else
        {
            if (max_rows > -1)
                setMaxRows(max_rows);
        }
                    
        ((DataSourceTreeModel)meta_data.getDataTableTree()).setRoot(executeQuery());

        // open() has already set this when it opened the statement.
        open = true;
    }

    /**
     * Constructor for creating a MetaData object that
     * represents the root node for a datamodel.  This should
     * be used if a root node has not already been created.  The
     * root node is used by DataModel.executeQuery() to get a table of
     * rows as a result of calling the root node query
     * statement.
     *
     * @param meta_data The DataModel this MetaData belongs to.
     * @param ds_connection The DataTableConnection used
     * to connect to the database.
     * @param statement The query as a SQL statement.
     */
    public MetaData(DataModel meta_data,
                        DataTableConnection ds_connection,
                        String statement)
					throws DataModelException
    {
    	this(meta_data,ds_connection,statement,-1);
    }




    /**
     * Constructor to instantiate a MetaData object that
     * will be used as the child to the 'parent' parameter.  This makes this MetaData
	 * object a dependent of the parent MetaData object.  The child
	 * is joined to the parent using MetaData's designated join columns.
     *
     * @param meta_data The DataModel this MetaData belongs to.
     * @param parent The parent of "this" MetaData.
     * @param ds_connection The DataTableConnection used
     * to connect to the database.
     */
    public MetaData(DataModel meta_data,
                        MetaDataModel parent,
                        DataTableConnection ds_connection){
        this(meta_data, ds_connection);
		// The next line will cause a ClassCastException if the
		// parent does not implement the DataSourceTreeNode interface
		 ((DataSourceTreeNode)parent).add(this);
    }

    /**
     * Sets the DataTableConnection
     * for this MetaData.
     */
    public void setConnection(DataTableConnection ds_connection) {
        this.ds_connection = ds_connection;
    }

    /**
     * Gets the DataTableConnection 
     * used for this MetaData.
     */
    public DataTableConnection getDataTableConnection() {
        return ds_connection;
    }


    /**
     * Assigns a statement to this MetaData object.
     * The statement will get parsed and values for each
     * '?' in correct order, as per the java.sql.PreparedStatement 
     * specification.
     *
     * @param statement String.
     */
    public void setStatement(String statement)
					throws DataModelException {

        // The query text and parser are replaced before preparing, so they change even when
        // preparing fails.
        query= statement;
		parser = new SqlParser(statement);
        try {
			// close the previously prepared statement, if any.
			if(query_statement != null){
				query_statement.close();
			}
			// A callable statement is tried first. If the driver rejects it, a plain prepared
			// statement is used, and only a second failure is reported.
			query_statement = ds_connection.getConnection().prepareCall(statement);
		}
        catch(SQLException ex)
        {
            try
            {
                query_statement = ds_connection.getConnection().prepareStatement(statement);
            }
            catch(SQLException e)
            {
                throw new DataModelException(107, e);
            }
        }
	}
    
    /**
     * Changes the where clause of the current query without  
     * compromising the select and from clauses.  
     * The new where clause parameters must then be set
     * using setParameter(int, Object, int). The order of the parameters is
     * dictated by the order of the '?' as per the JDBC specification. 
     *
     * @param clause The where clause with the necessary parameter delimiters
     * for using a java.sql.PreparedStatement.
     */
     public void setWhereClause(String clause) throws DataModelException{
        // The first two parsed clauses are kept, and the new text is appended exactly as given.
        // setStatement() must have run first so that parser exists. The new text's '?' count must
        // match the join columns when open() next runs.
        String statement=parser.getClause(0,true) + " ";
        statement += parser.getClause(1,true) + " ";
        statement += clause;
        setStatement(statement);       
    }


    /**
     * Returns the text of the current where clause, or an empty
     * string if no statement has been set.
     */
     public String getWhereClause(){
		return parser == null ? "" : parser.getClause(2);	
    }

    /**
     * Gets the statement of this meta-data.
     * 
     * @return The java.util.String statement 
     * assigned to this MetaData.
     */
    public String getStatement() {
        return query;
    }

    /**
     * Fill in parent column names as strings from the parent
     * that will be used to join the parent with the values
     * of the child table.<br>
     * For example (select country, city, stateOrProvince, from mytable 
     * where country=?). The parent returns datatable with all countries.  
     * The question mark will be replaced
     * with the actual country and a query will be performed for each country
     * value.
     *
     * @param parentColumnName The column name of the
     * column name in the parent statement.
     * @param childColumn The column name for this MetaData.
     * @see #setParameter
     */
    public void joinOnParentColumn(String parentColumnName,
                                       String childColumn) {
        join_columns.addElement(new ColumnMap(parentColumnName, childColumn));
    }


    /**
     * Sets the column id and value to make up one parameter.  Multiple
     * parameters can be submitted.  If it makes sense, a null value can be
     * submitted as well.
     * <br>
     * @param columnId The column ID is the index of the parameter in the 
     * '?'mark.  The first parameter is 1, the second parameter is
     * 2, and so on.
     * @param value A value is required to be setup as a parameter.
     * @param type The type of this column parameter.
     * @see PreparedStatement
     */
    public void setParameter(int columnId,Object value,int type)
					throws DataModelException {
        try {
            if (value == null) {
                // columnId is 1-based.
                query_statement.setNull(columnId,type);
                // date, time and timestamp are also set with their
                // legacy type codes.
                switch(type) {
                    case java.sql.Types.DATE:
                        query_statement.setNull(columnId, 9);
                        break;
                    case java.sql.Types.TIME:
                        query_statement.setNull(columnId, 10);
                        break;
                    case java.sql.Types.TIMESTAMP:
                        query_statement.setNull(columnId, 11);
                        break;
                } //end switch        
            }
            else {
                // For non-null values the driver picks the SQL type, and type is not used.
                query_statement.setObject(columnId, value);
            }
        }
		catch (SQLException e) {
			throw new DataModelException(107, e);
		}
    }


    /**
     * Gets a list of the tables of the retrieved columns.
     */
    public Vector getTables() {
        //only scan the columns once
        if (tables.size() != 0)
            return tables;
        
        // The result is cached. Once any table is found, the list is never rescanned. Tables
        // appear in the order their first column appears. Only the first numColumns columns, those
        // created from the result set, are scanned.
        for(int col=0; col < numColumns; col++){
            String table = ((ColumnModel)getColumnObjects().elementAt(col)).
                    getTableName();
             if(table != null && !table.equals(""))
                if(tables.contains(table) == false)
                    tables.addElement(table);
        }

        return tables;
    }

    /**
     * Based on getTables() get a list of column indexes that correspond to a particular table.
     *@return Vector containing indexes of columns.
     */
    public Vector getColumnIndexesForTable(String db_table) {
        Enumeration e;
        // The per-table index lists are built once, in the order of the tables field, so list i
        // belongs to tables[i]. They are read from the tables field, so getTables() must have
        // filled it first. An unknown table name gives index -1 and an out-of-range lookup.
        if (tableColumnIndexes.size() != 0)
            return (Vector)tableColumnIndexes.elementAt(tables.indexOf(db_table));
        e = tables.elements();
        while(e.hasMoreElements()) {
            String table = (String)e.nextElement();
            //create the list for the particular table
            Vector v = new Vector();
            //add the list to a vector for column indexes by table index
            tableColumnIndexes.addElement(v);
            for(int col=0; col < numColumns; col++){
				String t  =
		((ColumnModel)getColumnObjects().elementAt(col)).getTableName();
                if(t != null && t.equals(table))
                    v.addElement(new Integer(col));
            }
        }

        return (Vector)tableColumnIndexes.elementAt(tables.indexOf(db_table));

    }

    /**
     * Executes the query statement of this MetaData, opening
     * it first if necessary.
     * @see MetaData#executeQuery(long)
     */
    public DataTable executeQuery()
					throws DataModelException {
		// The no-argument form passes -1 as the row index.
		if(!open) {
			open();
		}
		return executeQuery(-1L);
    }
    /**
     * Used by DataTable to execute a query statement.
     * @see DataTable
     */
    public DataTable executeQuery(long row_index)
					throws DataModelException {
        if (ds_connection.getConnection() == null) {
			Exception e = new Exception(LocaleBundle.string("Connection or query is null")
									);
            throw new DataModelException(107,e);
		}

        DataTable result_table = null;
        ResultSet result_set = null;
		try {
			// At design time the static designTimeMaxRows overrides this MetaData's own limit.
			// Drivers that do not support a row limit are ignored.
			query_statement.setMaxRows(
                (JCEnvironment.isDesignTime()) ?
                designTimeMaxRows :
                getMaxRows());
		} catch(SQLException e) {
			// this would occur if the DataSource does not
			// support the behaviour.
		}
        try {
            try{
                result_set= query_statement.executeQuery();
            }catch(SQLException e){
                // If the statement fails, it is prepared again from the saved query text and run
                // once more. A second failure is reported as a DataModelException.
                setStatement(query);
                result_set= query_statement.executeQuery();
            }
            result_table = new DataTable(numColumns, this, row_index);
            int rows =0;

            // Rows are added in result-set order.
            while(result_set.next()) {
                result_table.addInternalRow(createRowFromResultSet(result_set));
            }
            result_set.close();
        }
        catch (SQLException sql) {
			throw new DataModelException(107, sql);
		}
        finally {
            if (result_set != null)
                try {
                    result_set.close();
                } catch(SQLException e) {
                }
        }
        return result_table;
	}




    /**
     * Adds a column identifier with its corresponding position
     * in the column list.
     * @exception DataModelException Thrown if the identifier is already used.
     */
    public void addColumnToIdentifiers(String identifier, int position)
					throws DataModelException {

        if(getColumnMap().containsKey(identifier)) {
			Exception e = new Exception(LocaleBundle.string("Duplicate columns not allowed. Use aliasing. Column: ") +
				identifier);

			throw new DataModelException(107,e);
        }
       getColumnMap().put(identifier, new Integer(position));
    }


    /**
     * Creates a row of values from the current row of the result set.
     * @param result_set the ResultSet used as the data source
     * for the row.
     */
     Object[] createRowFromResultSet(java.sql.ResultSet result_set)
					throws  DataModelException {

        Object[] row = new Object[numColumns];
        try {
            // JDBC columns start at 1 while the row array starts at 0, so column col goes to
            // row[col-1]. The row always has numColumns entries.
            for(int col=1; col < numColumns+1; col++) {
                Object object = null;
				ColumnModel cm =
((ColumnModel)getColumnObjects().elementAt(col-1));
				// binary stream columns are read into a byte array
				if(cm.getMetaColumnType() == 1013) {
					InputStream in = result_set.getBinaryStream(col);
					object = createByteArrayFromBinaryStream(in);
				}
				else
                	object = result_set.getObject(col);
                row[col-1] = object;
            }
            return row;
        }
        catch(SQLException e) {
			throw new DataModelException(107, e);
		}
    }

	/**
     * Creates a column for each column of the result set meta data.
     * @see java.sql.ResultSet
     * @see java.sql.ResultSetMetaData
     */
     void createColumnInfo(ResultSetMetaData  rsmd)
		throws DataModelException{
        try{
            numColumns = rsmd.getColumnCount();
        }catch (SQLException e) {
			throw new DataModelException(107, e);
		}

        // New columns are appended to any existing ones. open() calls this only when the list is
        // empty.
        for(int col=1; col < numColumns+1; col++){
            ColumnModel column = new Column(rsmd, col);
			getColumnObjects().addElement(column);
        }
    }

	/**
	 * Does nothing for this MetaData.
	 */
	@Override
	public void clear(){
	}



    /** Sets the primary key column(s) for a given table.  Use this
     *  method when getPrimaryKeys does not return the primary key
     *  information.
     *
     *@param tableName The table to which the column(s) belongs.
     *@param columnNames One or more columns that belongs to the key.
     */
    public void setPrimaryKeys(String tableName, String[] columnNames) {
	// These names are stored exactly as given and returned unchanged by getPrimaryKeys(), so
	// tableName must match the name later looked up.
	Vector v = new Vector(columnNames.length);
	for (int i = 0; i < columnNames.length; i++) {
	    v.addElement(columnNames[i]);
	}
	tableToPrimaryKeyMap.put(tableName, v);
    }


    /**
     *Based on a table name, return a list of primary keys for that table.
     *@param tableName The table name for which you want the primary keys.
     *@return Vector of Strings that contain the primary key(s) for a table.
     */
    Vector getPrimaryKeys(String tableName)
					throws DataModelException {

	// allow table name to be null.
        if (tableName == null) {
            return new Vector(0);
	}

	// first, let's find out if we've already found the primary key
	// for the table name passed in.  If we have, just return it.
	if (tableToPrimaryKeyMap.containsKey(tableName)) {
	    // The cached Vector itself is returned, so changing it changes what later calls return.
	    return (Vector)tableToPrimaryKeyMap.get(tableName);
	}

	// now, lets find the primary key or the best identifier for the table passed in.
	Vector keys = new Vector();
        DatabaseMetaData d;
        try {
            d = ds_connection.getConnection().getMetaData();
            ResultSet rs;
            String schema =  null;
			// check to see if tablename includes schema
			if(tableName.indexOf(".") > NOT_FOUND) {
				int i = tableName.indexOf(".");
				schema = tableName.substring(0,i);
				tableName = tableName.substring(i+1,tableName.length());
			}
	    		// first try primary key
			rs = null;
			try {
				rs = d.getPrimaryKeys(null,null,tableName);
			} catch(SQLException e) {
				// if the database does not support getPrimaryKeys, try
				// getBestRowIdentifier
				rs = d.getBestRowIdentifier(null,null,tableName,
					DatabaseMetaData.bestRowSession,
					true);
			}
			// Keys have the form schema.table.column. For example, column ID of "sales.orders"
			// gives "sales.orders.ID".
			while(rs.next()) {
				String key =
				    (schema + "." + tableName + "." +
					 rs.getString("COLUMN_NAME"));
				keys.addElement(key);
			}
			rs.close();
			// if we could not get a primary key, then try the best identifier
			if (keys.size() == 0) {
				rs = d.getBestRowIdentifier(null,null,tableName,
					DatabaseMetaData.bestRowSession,
					true);
				while(rs.next()) {
				String key =
				    (schema + "." + tableName + "." +
					 rs.getString("COLUMN_NAME"));
				keys.addElement(key);
				}
			}
			rs.close();
			// Having no key at all is an error, and setPrimaryKeys() is the way around it.
			if (keys.size() == 0) {
				String message = LocaleBundle.string(
				    "Cannot determine primary key automatically. Use MetaData.setPrimaryKeys() to set the primary key for table: ");
				message = message + tableName;
               	Exception e = new Exception(message);
				throw new DataModelException(107,e);
            }
        }
        catch(SQLException e){
			throw new DataModelException(107, e);
        }

		tableToPrimaryKeyMap.put(tableName, keys);
	    return keys;
    }

    /**
     * Get the best primary key (or set of keys) that can be used to uniquely
	 * identify a row in a table.
     *@param tableName  The table for which you want the best row identifier.
     *@return Vector of Strings that contain the primary key(s) for a table.
     */
    private Vector getBestIdentifier( String tableName )
	{
        // Unlike getPrimaryKeys, errors here are printed and whatever keys were gathered so far
        // are returned, possibly none.
        Vector keys = new Vector();
        try
        {
            DatabaseMetaData d = ds_connection.getConnection().getMetaData();
            ResultSet rs;
            String schema =  null;
			// check to see if tablename includes schema
			if( tableName.indexOf( "." ) > NOT_FOUND )
			   {
               int i       = tableName.indexOf( "." );
               schema      = tableName.substring( 0,i );
               tableName   = tableName.substring( i + 1,tableName.length() );
               }
			rs = d.getBestRowIdentifier( null,null, tableName,
				DatabaseMetaData.bestRowSession, true );
		    while( rs.next() )
			   {
			   String key =
				    (schema + "." + tableName + "." +
					 rs.getString( "COLUMN_NAME" ));
			   keys.addElement( key );
			   }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
	    return keys;
	}

    /**
     * Gets all necessary information associated with the prepared statement.
     * The join parameters are set with dummy values, the statement is
     * executed and, if no columns exist yet, the columns are created
     * from the result set's meta data.
     * <br>
     * @return null if this MetaData is already open, otherwise an empty DataTable.
     */
    public DataTable open()
					throws DataModelException
	{

        // An open MetaData returns null rather than an empty table.
        if ( isOpen() )
			return null;

        ResultSetMetaData rsmd;
        ResultSet result_set = null;
		if(query_statement == null) {
			Exception e = new Exception(LocaleBundle.string("You must set the query statement"
								+ " before using/opening this MetaData object. ")
								+getDescription());
			throw new DataModelException(107, e);
		}

		try {

			if (!parameterCountsMatch()) {
				String message = LocaleBundle.string("The number of join columns and the number of " +
								"question mark place holders do not match: ")
								+getDescription();
				throw new DataModelException(107,
                                             new Exception(message));
			}


			MetaDataModel parent = (MetaDataModel)getParent();
			int cnt = 1;
			Enumeration e = join_columns.elements();
			while(e.hasMoreElements()) {
 				ColumnMap cm =  (ColumnMap)e.nextElement();
				// The parent must have a column named by the join mapping, because its type picks
				// the placeholder value.
				ColumnModel model = parent.getColumnObject(cm.getParentColumn());
				int type = model.getColumnType();
				Object object = new Object();
			    String dummyValue = "-1";

			    switch(type) {
				case java.sql.Types.CHAR:
				case java.sql.Types.VARCHAR:
				case java.sql.Types.LONGVARCHAR:
				    object = new String(dummyValue);
				    break;
				case java.sql.Types.NUMERIC:
				    object =  new java.math.BigDecimal(dummyValue);
				    break;
				case java.sql.Types.BIT:
				    object = new Boolean(false);
				    break;
				case java.sql.Types.TINYINT:
				    object = new Byte(dummyValue);
				    break;
				case java.sql.Types.SMALLINT:
				    object = new Short(dummyValue);
				    break;
				case java.sql.Types.INTEGER:
				    object = new Integer(dummyValue);
				    break;
				case java.sql.Types.BIGINT:
				    object = new java.math.BigInteger(dummyValue);
				    break;
				case java.sql.Types.REAL:
				    object = new Float(dummyValue);
				    break;
				case java.sql.Types.DOUBLE:
				    object = new Double(dummyValue);
				    break;
				case java.sql.Types.BINARY:
				case java.sql.Types.VARBINARY:
				case java.sql.Types.LONGVARBINARY:
				    object = new Byte(dummyValue);
				    break;
				case java.sql.Types.DATE:
				    object = new java.sql.Date(System.currentTimeMillis());
				    break;
				case java.sql.Types.TIME:
				    object = new java.sql.Time(System.currentTimeMillis());
				    break;
				case java.sql.Types.TIMESTAMP:
				    object = new java.sql.Timestamp(System.currentTimeMillis());
				    break;
			    } //end switch
				// Placeholders are numbered from 1 and bound in the order joinOnParentColumn() was
				// called, so that order must follow the order of the '?' marks. These values only
				// let the statement run once for its metadata. Types not listed above pass a plain
				// Object.
				query_statement.setObject(cnt++, object,type);
			} //end while
			// The flag is set before the statement runs and is cleared again when a
			// SQLException or DataModelException escapes the block below.
			open = true;
			DatabaseMetaData dbmd = ds_connection.getConnection().getMetaData();

			// the row limit is not changed for jConnect drivers
			boolean isJconnect = false;
			if(dbmd != null){
				String driverName = dbmd.getDriverName();
				if(driverName != null){
					isJconnect = driverName.toLowerCase().indexOf("jconnect") > -1;
				}
			}

			// show max of one row of information for creating the table.
			if (!isJconnect)
				try {
					query_statement.setMaxRows(1);
				} catch(SQLException ex) {
				}

            result_set= query_statement.executeQuery();
            // Columns are built only on the first successful open. A later open keeps the existing
            // columns and only rebinds and reruns the statement.
            if (getColumnObjects().size() == 0) {
                rsmd = result_set.getMetaData();
                createColumnInfo(rsmd);
                // The database is asked which table each column belongs to only when no column
                // already has a table name from the driver's metadata.
                if (!columnTableRelationsSet())
                    queryColumnTableRelations();

                for(int i=0;i < numColumns;i++) {
                    Column column =
(Column)getColumnObjects().elementAt(i);
					// Identifiers come from the parsed statement. A repeated identifier makes
					// addColumnToIdentifiers throw, so selected columns with equal names need
					// aliases.
					column.determineIdentifier(parser);
                    addColumnToIdentifiers(column.getIdentifier(),i);
                }
            }
	    // The remaining rows are read before closing. Under the one-row limit that is at most one
	    // row, but for jConnect it can be the whole result.
	    while( result_set.next() ){}
			result_set.close();
			if (!isJconnect)
				try {
					// In JDBC, 0 means no row limit. executeQuery(long) sets its own limit before
					// each run.
					query_statement.setMaxRows(0);
				} catch(SQLException ex) {
				}

        } catch(SQLException e) {
			open = false;
            throw new DataModelException(107, e);
		} catch(DataModelException e) {
			open = false;
            throw e;
		} finally {
            if (result_set != null)
                try {
                    result_set.close();
                } catch(SQLException e) {
                }
		}

        // The returned table has no rows.
        return new DataTable(columns.size(), this);
    }


    /**
     *@returns true if the columns have already been set with the table name.
     */
    private boolean columnTableRelationsSet()
    {
        ColumnModel c;

        for(int col=0; col < numColumns; col++) {
	    c= (ColumnModel)getColumnObjects().elementAt(col);
            String t = c.getTableName();
            if(t != null && !t.equals(""))
                  return true;
        }
        return false;
    }

    /**
     *If it is a single table being specified in the query, check to
     *see if column_name and column_type are equal.  If there is more than one table and column names are
     *ambiquous, then check column name and column type if specified, and
     *the table name also specified.  Only the first matching column gets
     *the table name.
     *
     */
    private void queryColumnTableRelations()
    {
        // The saved query is parsed again here, separately from the parser field.
        SqlParser sp = new SqlParser(query);
        try {
            DatabaseMetaData d = ds_connection.getConnection().getMetaData();
    
            final int number_of_tables = sp.getTables().size();
            for(Enumeration e = sp.getTables().elements();
                e.hasMoreElements();)
            {
                SqlStatementTable table = (SqlStatementTable)e.nextElement();
                ResultSet rs = d.getColumns(table.getCatalogName(), table.getSchemaName(), 
                                        table.getTableName(), null);
                while(rs.next())
                {
                    String column = rs.getString("COLUMN_NAME");
                    int type = rs.getInt("DATA_TYPE");
                    String type_name = rs.getString("TYPE_NAME");
    
                    for(Enumeration i = getColumnObjects().elements();
                        i.hasMoreElements();)
                    {
                        ColumnModel c = (ColumnModel)i.nextElement();
    
                        // Columns are matched by name. With a single table the first column of
                        // that name takes the table. With several tables, columnBelongsToTable()
                        // must also agree.
                        if ( ! c.getColumnName().equals(column))
                            continue;
                        else
                        {
                            if (number_of_tables == 1)
                            {
                                //This is a special, easy case -- only one table.
                                //do nothing, set its column name below
                            }
                            else
                            {
                                if ( ! columnBelongsToTable(table, c, column, type, type_name))
                                    continue;
                            }
                            c.setTableName(table.getTableName());
                            // Only one column takes the table name for each database column row.
                            break;
                        }
                    }
                }
                rs.close();
            }
        }
        catch(SQLException e) {
            // On failure, tables assigned so far stay, and the rest of the columns keep no table
            // name.
            System.out.println(e.toString());
        }
    }
    /**
     *@param table The table in which the column is supposed to belong.
     *@param c The Column itself
     *@param column The column name
     *@param type The column type.
     *@param type_name the column type name.
     */
    private boolean columnBelongsToTable(SqlStatementTable table, ColumnModel c, String column, int type, String type_name)
    {
        boolean asterisk_present = false;

        asterisk_present = false;
        SqlStatementColumn ssc = null;
        // This looks through the columns the parser found for this table alias. It stops at one
        // that has no table name, has the same name, or is "*".
        for(Enumeration e = parser.getColumnsForTable(table.getAlias()).elements();
            e.hasMoreElements();)
        {
            ssc = (SqlStatementColumn)e.nextElement(); 
            if (ssc.getTableName() == null)
            {
                asterisk_present = true;
                break;
            }
            if (ssc.getColumnName().equals(column))
            {
                asterisk_present = true;
                break;
            }
            if (ssc.getColumnName().equals("*"))
            {
                asterisk_present = true;
                break;
            }
        }
        if (!asterisk_present)
            return false;

        // A match needs the same name, the same type code or type name, and no table assigned yet,
        // so a column keeps the first table that claims it.
        if (                        
                (c.getColumnName().equals(column) || 
                (ssc != null && ssc.getColumnName().equals(column)))
                &&
                ( 
                c.getColumnType() == type ||
                c.getColumnTypeName().equals(type_name)
                )
                &&
                (c.getTableName() == null || c.getTableName().equals(""))
                )
        {
            return true;
        }
        return false;
    }

    /**
     * Each join column should have a corresponding '?' mark in the SQL
     * statement.
     */
    private boolean parameterCountsMatch() {

        // open() refuses to run unless there is exactly one '?' for each join column, because each
        // join column binds the next placeholder by position.
        if (join_columns.size() == countQuestionMarks()) {
            return true;
        }
        return false;
    }

    /**
     * @return The number of question marks in this SQL String.
     */
    private int countQuestionMarks() {
        int count = 0;
        int idx = 0;

        // Every '?' in the query text counts, wherever it appears. Example: for "x=? or y=?" the
        // first search finds '?' at 2, so idx becomes 3; the search in " or y=?" finds it at 6, so
        // idx becomes 10; the empty rest stops the loop, giving 2.
        while( query.substring(idx, query.length()).indexOf("?") > NOT_FOUND) {
            idx += query.substring(idx, query.length()).indexOf("?");
            // account for the length of the question mark character.
            idx++;
            count++;
        }
        return count;
    }


    /**
     *@param table This table must match a table name in the table list
     *@param columnNames A list of columns for the specified table.
     */
    public void setColumnTableRelations(String table, String[] columnNames)
					throws DataModelException
    {
        if (!isOpen()) {
			Exception e = createNotOpenException("setColumnTableRelations()");
			throw new DataModelException(107, e);
		} else if (columnNames[0].equals("*")) {
            for(int i=0; i < getColumnCount(); i++) {
                ((ColumnModel)getColumnObjects().elementAt(i)).setTableName(table);
            }
            return;
        }
        // clean the table name if necessary.  This will allow you to set the tables
        // over and over without causing an error.
        for(int j = 0; j < getColumnObjects().size(); j++) {
            ColumnModel c = (ColumnModel)getColumnObjects().elementAt(j);
            if (c.getTableName() != null && c.getTableName().equals(table))
                c.setTableName("");

        }

        for(int i=0; i < columnNames.length; i++) {

            for(int j = 0; j < getColumnObjects().size(); j++) {
                ColumnModel c = (ColumnModel)getColumnObjects().elementAt(j);
                String column_name = columnNames[i];
                // A name matches by column name or identifier, and only the first matching column
                // is assigned.
                if (c.getColumnName().  equals(columnNames[i]) ||
                    c.getIdentifier().equals(columnNames[i]) )
                {
                    c.setTableName(table);
                    break;
                }
            }

        }
    }


    public boolean isOpen()
	{
		return open;
    }


    /**
     * @see #open()
     */
    private Exception createNotOpenException(String method) {
		String message = LocaleBundle.string
		("MetaData is not open.  Call MetaData.open() before calling: ");
		message = message + getDescription();
		message = message + " " + method;
		return new Exception(message);

    }

    /**
     *@param name The name of the table that should be treated as the driver
     *table.
     */
    public void setDriverTable(String name) {
		driverTable = name;
    }

    /**
     *@return The name of the driver table
     */
     public String getDriverTable() {
		if(driverTable == null) {
			// The first table from getTables() becomes the default and is kept. With no tables
			// known, elementAt(0) throws.
			driverTable = (String)getTables().elementAt(0);
		}
		return driverTable;
    }

     /**
     *@return The driver table's index (position).
     */
     public int getDriverTableIndex() {
		if(getDriverTable() == null)
			return 0;
		// This returns -1 when a driver table set by name is not among the known tables.
		return getTables().indexOf(driverTable);
    }

    /**
     * Sets the auto commit to 'false' or 'true'.  Auto commit
     * is required to be set to 'false' if you want to manually manage transactions.
     * @see #commitTransaction()
     * @see #rollbackTransaction()
     */
    @Override
    public void setAutoCommit(boolean auto_commit)
					throws DataModelException
    {
        try {
            ds_connection.setAutoCommit(auto_commit);
        } catch(SQLException e) {
            throw new DataModelException(107, e);
        }
    }

    /**
     * Gets auto commit state of the underlying datasource.  Auto commit
     * is enabled if the value returned from this method is 'true'.
     */
    @Override
    public boolean getAutoCommit()
					throws DataModelException
    {
        try {
            return ds_connection.getAutoCommit();
        } catch(SQLException e) {
            throw new DataModelException(107, e);
        }
    }


    /**
     * Rolls back this transaction and those of all children.
     */
	@Override
	public void rollbackTransaction()
					throws DataModelException
	{

		try {
			// The connection is committed or rolled back only when auto commit is off, but
			// children are always visited. Each child does its own check.
			if(getAutoCommit() == false) {
				getDataTableConnection().getConnection().rollback();
			}
			for(Enumeration e = children(); e.hasMoreElements();) {
				MetaDataModel child = (MetaDataModel)e.nextElement();
					child.rollbackTransaction();
			}
		}
		catch(SQLException sql) {
			throw new DataModelException(107, sql);
		}
	}


    /**
     * Commits this transaction and those of all children.
     */
    @Override
    public void commitTransaction()
					throws DataModelException
    {
        Enumeration e;
		try {
			if(getAutoCommit() == false) {
				// The connection is committed only when auto commit is off, but children are
				// always visited. Each child does its own check.
				getDataTableConnection().getConnection().commit();
			}
			for(e = children(); e.hasMoreElements();) {
				MetaDataModel child = (MetaDataModel)e.nextElement();
					child.commitTransaction();
			}
		}

		catch(SQLException sql) {
			throw new DataModelException(107, sql);
		}
    }


    /**
     * @see MetaDataModel#isUpdateAllowedOnColumn(String column)
     */
 	@Override
 	public boolean isUpdateAllowedOnColumn(String columnIdentifier)
					throws DataModelException {
		Enumeration columns = getColumnObjects().elements();
		ColumnModel c;
		while(columns.hasMoreElements()) {
			c  = (ColumnModel)columns.nextElement();
			if(c.getIdentifier().equals(columnIdentifier)) {
				String table = c.getTableName();
				if(table == null || table.equals(""))
					return false;
				try {
					// A table without a determinable key throws here.
					getPrimaryKeys(table);
				}catch(DataModelException x) {
					throw new DataModelException(4, x);

				}

				SqlStatementTable sql_table =  parser.getSqlStatementTable(table);
				if(sql_table == null || sql_table.equals(""))
					return false;
				return getUpdateAllowed(sql_table.getAlias());
			}
			else
				continue;
		}
        // An identifier that matches no column counts as updatable.
        return true;
    }

    /**
     * Gets the parser of the current statement.
     */
    public SqlParser getParser() {
    	return parser;

    }

    /**
     *@exception DataModelException Thrown when the MetaData is not yet open.
     */
 	@Override
 	public void addColumn(ColumnModel column)
					throws DataModelException{
 		 if(!isOpen()) {
			Exception e = createNotOpenException("addColumn()");
			throw new DataModelException(107, e);
 		 }
 		 try {
 		 	// The new identifier maps to the position after all current entries, which matches
 		 	// where super.addColumn() appends it.
 		 	addColumnToIdentifiers(column.getIdentifier(), getColumnMap().size());
 		}
 		catch(DataModelException e) {
 			throw new DataModelException(107, e);
 		}
		 super.addColumn(column);
 	}


	@Override
	public Object getNativeMetaData() {
		return this;
	}


    /**
     * @see PersistorModel
     */
    public void setPersistor(String className)
					throws DataModelException {
        try {
            // The class needs an accessible no-argument constructor. A class that does not
            // implement PersistorModel fails the cast unwrapped.
            persistor =
((PersistorModel)(Class.forName(className)).newInstance());

        }
        catch(ClassNotFoundException e) {
            throw new DataModelException(107, e);
        }
        catch(IllegalAccessException e) {
            throw new DataModelException(107, e);
        }
        catch(InstantiationException e) {
            throw new DataModelException(107, e);
        }

    }

    /**
     * Gets the persistor class for this MetaData.
     * @see #setPersistor
     */
    public PersistorModel getPersistor() {
        return persistor;
    }




	/**
	 * Sets the maximum number of rows fetched by executeQuery()
	 * at design time.
	 */
	 public static void setDesignTimeMaxRows(int max) {
		// This is static, so it affects every MetaData in the process.
		designTimeMaxRows = max;
	}

     public static int getDesignTimeMaxRows() {
	return designTimeMaxRows;
	}

     public Vector getJoinColumns() {
	return join_columns;
	}


	/**
	 * Creates the default persistor.
	 */
	private void createDefaultPersistor() {
		try {
			setPersistor("com.klg.jclass.datasource.jdbc.Persistor");
		} catch(DataModelException e) {
			// debug message
			System.out.println(e.toString());
		}


	}

	/**
	 * MetaData specific finalize.
	 */
	@Override
	protected void finalize() {
		if(query_statement != null)
			try {
				// Close failures are ignored because nothing could act on them here.
				query_statement.close();
			} catch (SQLException e) {
				// can't handle this.
			}
	}
	


}
