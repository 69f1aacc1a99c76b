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

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MetaData extends BaseMetaData implements Serializable {

	static final long serialVersionUID = 4469150227741079237L;

  // constant
	public static final int DEFAULT_DESIGN_TIME_MAX_ROWS = 10;

  // persistent
  protected DataTableConnection ds_connection;
  protected MetaData parent_control;
  protected Vector join_columns = new Vector();
	protected int numColumns = 0;
  protected String query;
  protected PersistorModel persistor = null;
  protected boolean open = false;
  protected String driverTable = null;
	protected Vector tableColumnIndexes = new Vector();
  protected Vector tables;

	// transient marked since they are set via datas source connection
  protected transient Connection connection;
	/**
	 * Not serialized: after deserialization, setConnection and setStatement must run again before
	 * any query.
	 */
	protected transient PreparedStatement query_statement;

	protected SqlParser parser;
	protected Hashtable tableToPrimaryKeyMap = new Hashtable();
	/**
	 * Static, so the design-time limit is shared by all MetaData objects.
	 */
	protected static int designTimeMaxRows = DEFAULT_DESIGN_TIME_MAX_ROWS;
	protected static int NOT_FOUND = -1;

  /**
   * Construct a MetaData object and add it as a child of the given parent node.
   * Note that for a MetaData at the root level of the data model, use
   * MetaData(DataModel, DataTableConnection, String)
   * @param m - DataModel that contains this MetaData
   * @param parentNode - parent MetaData node
   * @param connection - DataTableConnection to which this MetaData will execute queries
   */
  public MetaData(DataModel m, MetaDataModel parentNode, DataTableConnection connection){
		this(m, connection);
    ((DataSourceTreeNode)parentNode).add(this);
  }
  /**
   * Construct a MetaData object that uses the given connection.
   * @param m - DataModel that contains this MetaData
   * @param connection - DataTableConnection to which this MetaData will execute queries
   */
  public MetaData(DataModel m, DataTableConnection connection)
  {
		this(m);
		ds_connection = connection;
		// The JDBC connection is fetched once here; setConnection replaces both references
		// together.
		this.connection = connection.getConnection();
		tables = new Vector();
	}

  /**
   * Construct a MetaData object at the root level of the data model.
   * @param m - DataModel that contains this MetaData
   * @param connection - DataTableConnection to which this MetaData will execute queries
	 * @param query - SQL query statement
	 */
	public MetaData(DataModel m, DataTableConnection connection, String query) throws DataModelException {
		// -1 keeps the statement's current max rows outside design time.
		this(m, connection, query, -1);
	}

  MetaData(DataModel m){
  	super(m);
    createDefaultPersistor();
  }

  public void clear(){
  }
  /**
   * Returns the maximum number of rows allowed at design time
   */
  public static int getDesignTimeMaxRows() {
		return designTimeMaxRows;
	}
	/**
	 * Adds a column to this MetaData object. The MetaData must be open.
	 */
	public void addColumn(ColumnModel column) throws DataModelException {
		if (!isOpen())
			throw new DataModelException(107, createNotOpenException("addColumn()"));
		try {
			// The new column takes the next position, the current map size; duplicates are
			// rejected before the column is added.
			addColumnToIdentifiers(column.getIdentifier(), getColumnMap().size());
		}
		catch (DataModelException e) {
			throw new DataModelException(107, e);
		}
		super.addColumn(column);
	}
	public void addColumnToIdentifiers(String id, int n) throws DataModelException {
		// Identifiers map to column positions and must be unique; aliasing a column avoids the
		// clash.
		if (getColumnMap().containsKey(id)) {
			Exception cause = new Exception(LocaleBundle.string("Duplicate columns not allowed. Use aliasing. Column: ") + id);
			throw new DataModelException(107, cause);
		}
		getColumnMap().put(id, new Integer(n));
	}
  public void commitTransaction() throws DataModelException {
		try {
			// Commits only when auto-commit is off, then passes the commit to every child, whose
			// own setting decides again.
			if (!getAutoCommit()) {
				getDataTableConnection().getConnection().commit();
				}
			for (Enumeration e = children(); e.hasMoreElements();)
			  ((MetaDataModel)e.nextElement()).commitTransaction();
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
	}
	private boolean columnBelongsToTable(SqlStatementTable t, Column parsed, String name, int type, String typeName) {
		boolean matchesCurrentTable = false;
		Vector cols = parser.getColumnsForTable(t.getAlias());
		SqlStatementColumn sssc = null;
		for (Enumeration se = cols.elements(); se.hasMoreElements();) {
			sssc = (SqlStatementColumn)se.nextElement();
			// First step: for this table alias, the parsed statement lists an unqualified column,
			// this column name, or "*"; the loop leaves the matching entry in sssc.
			if (sssc.getTableName() == null || sssc.getColumnName().equals(name) || sssc.getColumnName().equals("*")) {
				matchesCurrentTable = true;
				break;
				}
			}
		if (!matchesCurrentTable)
			return false;
		// Second step: the name matches, the type number or type name matches the database's, and
		// the result column has no table assigned yet.
		if ((parsed.getColumnName().equals(name) || (sssc != null && sssc.getColumnName().equals(name)))
			&& (parsed.getColumnType() == type || parsed.getColumnTypeName().equals(typeName))
			&& (parsed.getTableName() == null || parsed.getTableName().equals(""))) {
			return true;
			}
		return false;
	}
	/**
	 * True as soon as any column carries a non-empty table name, which makes open() skip the
	 * database lookup.
	 */
	private boolean columnTableRelationsSet() {
	  for (int i = 0; i<numColumns; i++) {
		  String tname = ((Column)getColumnObjects().elementAt(i)).getTableName();
		  if(tname != null && !tname.equals("")) {
	  		return true;
		  }
		}
	  return false;
	}
	/**
	 * Counts the question mark place holders in the query statement.
	 */
  private int countQuestionMarks() {
		int found = NOT_FOUND;
		int startIndex = 0;
		int count = 0;
		while (true) {
			// found is relative to the substring, so adding it to startIndex and stepping one past
			// gives the absolute resume point. For "a=? and b=?" the hits are at 2 and 10,
			// startIndex becomes 3 then 11, and the count is 2. Every '?' character in the text
			// counts.
			found = query.substring(startIndex,query.length()).indexOf("?");
			if (found<=NOT_FOUND) {
				return count;
				}
			startIndex += found;
			startIndex ++;
			count ++;
		}
  }
	void createColumnInfo(ResultSetMetaData rsmd) throws DataModelException {
		try {
			numColumns = rsmd.getColumnCount();
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
		for (int i = 1; i < numColumns+1; i++) {
			Column col = new Column(rsmd, i);
			getColumnObjects().addElement(col);
		}
	}
	private void createDefaultPersistor() {
		try {
			setPersistor("com.klg.jclass.datasource.jdbc.Persistor");
		} catch (DataModelException x) {
			// A failure is only printed, leaving persistor null.
			System.out.println(x.toString());
		}
	}
	private Exception createNotOpenException(String methodName) {
		String s = LocaleBundle.string("MetaData is not open.  Call MetaData.open() before calling: ");
		s = s + getDescription();
		s = s + " " + methodName;
		return new Exception(s);
	}
	Object[] createRowFromResultSet(ResultSet rs) throws DataModelException {
		Object[] values = new Object[numColumns];
		Object val;
		try {
			// JDBC columns are 1-based while the row array is 0-based, hence i - 1.
			for (int i = 1; i < numColumns+1; i++) {
				val = null;
	      // Columns with meta column type 1013 are read through the binary stream and copied into
	      // a byte array; all others go through getObject.
	      if (( (ColumnModel)getColumnObjects().elementAt(i - 1)).getMetaColumnType() == 1013)
	        val = createByteArrayFromBinaryStream(rs.getBinaryStream(i));
	      else val = rs.getObject(i);
				values[ (i - 1)] = val;
	    }
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
		return values;
	}
  public DataTable executeQuery() throws DataModelException {
		if(!open) {
			open();
		}
		// Opens first so the column information exists; -1 is passed as the DataTable row limit.
		return executeQuery(-1L);
  }

  /**
   * Executes the query statement of this MetaData object and returns a
   * DataTable holding the resulting rows.
   * @param rowLimit - row limit passed to the DataTable
   * @return a populated DataTable instance
   * @exception DataModelException thrown when there is no connection or the
   *            query could not be executed
   * @see MetaData
   */
  public DataTable executeQuery(long rowLimit) throws DataModelException {
		if (connection == null) {
			Exception c = new Exception(LocaleBundle.string("Connection or query is null"));
			throw new DataModelException(107, c);
		}
		ResultSet rs = null;

    try {
    	// At design time rows are always capped at designTimeMaxRows. If the driver rejects
    	// setMaxRows, the error is ignored and the statement keeps its previous limit.
    	query_statement.setMaxRows(JCEnvironment.isDesignTime() ? designTimeMaxRows : getMaxRows());
    } catch (SQLException x) {
		}
	  try
	  {
      rs = query_statement.executeQuery();
	    DataTable dt = new DataTable(numColumns, this, rowLimit);
	    int rc = 0;
	    while (rs.next())
	    {
          dt.addInternalRow(createRowFromResultSet(rs));
      }
      rs.close();
	    return dt;
	  }
      catch (SQLException x)
    {
    	throw new DataModelException(107, x);
    }
    finally
    {
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException x) {
        }
      }
    }
  }

  /**
   * Get the autocommit attribute from the Connection that this MetaData is
   * using. DB operation will fallback to this value.
   */
  public boolean getAutoCommit() throws DataModelException {
		try {
			return ds_connection.getAutoCommit();
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
	}

  /**
   * Returns a Vector containing the columns best suited for use as a primary
   * key of the given table.
   * @param table The table name
   * @return See summary.
   */
	private Vector getBestIdentifier(String table) {
		Vector bestIdFields = new Vector();
    ResultSet idRS = null;
		int index = NOT_FOUND;
		String schema = null;
    try {
			DatabaseMetaData meta = connection.getMetaData();
			// A dotted name is split at the first dot. For example, "sales.orders" gives schema
			// "sales" and table "orders" (NOT_FOUND + 1 is 0), and the returned names read
			// "sales.orders.id".
			if ( (index = table.indexOf(".")) > NOT_FOUND) {
				schema = table.substring(NOT_FOUND + 1, index);
				table = table.substring(index + 1, table.length());
			}
			// Only the table name goes to the database lookup; the schema part appears only in the
			// returned names.
			idRS = meta.getBestRowIdentifier(null, null, table, DatabaseMetaData.bestRowSession, true);
			while (idRS.next()) {
        bestIdFields.addElement(schema + "." + table + "." + idRS.getString("COLUMN_NAME"));
      }
		}
    catch (SQLException x)
    {
    	// Errors are printed, and whatever columns were read so far are returned.
    	x.printStackTrace();
    }

		return bestIdFields;
	}

  /**
   * Returns a Vector of Integers indicating the indexes of the columns that
   * belong to the given table.
   */
	public Vector getColumnIndexesForTable(String table) {
		// The index lists are built once for all tables, in the same order as tables, and then
		// only looked up. The table must be one of getTables(), because indexOf returns -1
		// otherwise and elementAt throws.
		if (tableColumnIndexes.size() != 0)
			return (Vector)tableColumnIndexes.elementAt(tables.indexOf(table));
		for (Enumeration e = tables.elements(); e.hasMoreElements(); ) {
			String t = (String)e.nextElement();
			Vector v = new Vector();
			tableColumnIndexes.addElement(v);
			// Entries are the 0-based positions of the columns whose table name equals t.
			for (int i = 0; i < numColumns; i++) {
				String tname = ((Column)getColumnObjects().elementAt(i)).getTableName();
				if (tname != null && tname.equals(t))
					v.addElement(new Integer(i));
			}
		}
		return (Vector)tableColumnIndexes.elementAt(tables.indexOf(table));
	}

  public DataTableConnection getDataTableConnection() {
    return ds_connection;
  }

  /**
   * Returns the name of table representing the driver of the result set.
   */
  public String getDriverTable(){
		if (driverTable == null)
			driverTable = (String)getTables().elementAt(0);
		return driverTable;
	}
  /**
   * Returns the index of the driver table.
   */
	public int getDriverTableIndex() {
		if (getDriverTable() == null)
			return 0;
		return getTables().indexOf(driverTable);
	}
  public Vector getJoinColumns() {
  	return join_columns;
  }

	/**
   * Returns this MetaData object.
   */
  public Object getNativeMetaData(){
    return this;
  }
  public SqlParser getParser() {
		return parser;
	}

  public PersistorModel getPersistor(){
    return persistor;
  }

  Vector getPrimaryKeys(String tableName) throws DataModelException {
		if (tableName == null) {
			return new Vector(0);
			}
		// Keys set through setPrimaryKeys or found earlier are returned without querying the
		// database.
		if (tableToPrimaryKeyMap.containsKey(tableName)) {
			return (Vector)tableToPrimaryKeyMap.get(tableName);
			}
		Vector primaryKeys = new Vector();
		try {
			DatabaseMetaData meta = connection.getMetaData();
			ResultSet pkRS = null;
			int index = NOT_FOUND;
			String schema = null;
			if ( (index = tableName.indexOf(".")) > NOT_FOUND) {
				schema = tableName.substring(NOT_FOUND + 1, index);
				tableName = tableName.substring(index + 1, tableName.length());
			}
			Exception cause = null;
			try {
				pkRS = meta.getPrimaryKeys(null, null, tableName);
			} catch (SQLException e) {
				// A driver that fails getPrimaryKeys falls back to the best row identifier; the
				// same fallback runs again below if no keys came back.
				pkRS = meta.getBestRowIdentifier(null, null, tableName, DatabaseMetaData.bestRowSession, true);
			}
			while (pkRS.next()) {
				primaryKeys.addElement(schema + "." + tableName + "." + pkRS.getString("COLUMN_NAME"));
				}
			pkRS.close();
			if (primaryKeys.size() == 0) {
				pkRS = meta.getBestRowIdentifier(null, null, tableName, DatabaseMetaData.bestRowSession, true);
				while (pkRS.next()) {
					primaryKeys.addElement(schema + "." + tableName + "." + pkRS.getString("COLUMN_NAME"));
					}
				pkRS.close();
				}
			// Finding no key from either source is an error; callers can supply keys through
			// setPrimaryKeys.
			if (primaryKeys.size() == 0) {
				String s = LocaleBundle.string("Cannot determine primary key automatically. Use MetaData.setPrimaryKeys() to set the primary key for table: ");
				Exception c = new Exception(s + tableName);
				throw new DataModelException(107, c);
				}
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
		// The cache key is the table name after any schema part has been removed.
		tableToPrimaryKeyMap.put(tableName, primaryKeys);
		return primaryKeys;
  }

  /**
   * Returns the query statement.
   */
  public String getStatement(){
    return query;
  }

	public Vector getTables() {
		// Built lazily from the column table names in first-seen order, skipping duplicates and
		// empty names; once non-empty, the list is not rebuilt.
		if (tables.size() != 0) {
			return tables;
			}
		for (int i = 0; i < numColumns; i++) {
			String name = ((Column)getColumnObjects().elementAt(i)).getTableName();
			if (name != null && !name.equals("") && !tables.contains(name)) {
				tables.addElement(name);
				}
		}
		return tables;
	}

  /**
   * get the where clause from the parser
   */
  public String getWhereClause() {
		return parser == null ? "" : parser.getClause(2);
	}

  public boolean isOpen() {
		return open;
	}

	public boolean isUpdateAllowedOnColumn(String id) throws DataModelException {
		for (Enumeration e = getColumnObjects().elements(); e.hasMoreElements(); ) {
			Column col = (Column)e.nextElement();
			if (col.getIdentifier().equals(id)) {
				String tableName = col.getTableName();
		  	// Columns with no table, or with a table the parser does not know, are not updatable;
		  	// an id that matches no column returns true.
		  	if (tableName == null || tableName.equals("")) {
					return false;
				}
				try {
					getPrimaryKeys(tableName);
				} catch (DataModelException x) {
					// Allow user to set primary key manually; Issue exception
					throw new DataModelException(4, x);
				}
				SqlStatementTable t = parser.getSqlStatementTable(tableName);
				if (t == null || t.equals(""))
					return false;
				return getUpdateAllowed(t.getAlias());
			}
		}
		return true;
	}
  public void joinOnParentColumn(String parentColumn, String myColumn){
    join_columns.addElement(new ColumnMap(parentColumn, myColumn));
  }

	/**
	 * Binds dummy values to the join parameters, executes the query and reads
	 * the column information.
	 */
	public DataTable open() throws DataModelException {
		if (isOpen()) {
			// Opening twice does nothing and returns null instead of a table.
			return null;
		}
		if (query_statement == null) {
			Exception initException = new Exception(
			    LocaleBundle.string("You must set the query statement before using/opening this MetaData object. ") + getDescription());
			throw new DataModelException(107, initException);
		}
		DataTable dt;
		Object jn;
		MetaDataModel parent;
		ResultSet rs = null;
		ResultSetMetaData rsmd;
		try {
			if (!parameterCountsMatch()) {
				String s = LocaleBundle.string("The number of join columns and the number of question mark place holders do not match: ");
				throw new DataModelException(107, new Exception(s + getDescription()));
			}
			parent = (MetaDataModel)getParent();
			Enumeration e = join_columns.elements();
			ColumnMap jo;
			int i = 1;
			int type;
			while (e.hasMoreElements()) {
				jo = (ColumnMap)e.nextElement();
				type = parent.getColumnObject(jo.getParentColumn()).getColumnType();
				jn = new Object();
				Object o;
        // Dummy values stand in for the join parameters so the statement can run before any parent
        // row exists; only the column information of the result is used. Each value is built from
        // "-1" according to the parent column's SQL type, dates and times use the current time,
        // and any other type gets a plain Object.
        final String tempVal = "-1";
				switch (type)
        {
          case Types.TINYINT: o = new Byte(tempVal); break;
          case Types.SMALLINT: o = new Short(tempVal); break;
          case Types.INTEGER: o = new Integer(tempVal); break;
          case Types.BIGINT: o = new BigInteger(tempVal); break;
          case Types.REAL: o = new Float(tempVal); break;
          case Types.DOUBLE: o = new Double(tempVal); break;
          case Types.NUMERIC: o = new BigDecimal(tempVal); break;
          case Types.CHAR: o = new String(tempVal); break;
          case Types.VARCHAR: o = new String(tempVal); break;
          case Types.LONGVARCHAR: o = new String(tempVal); break;
          case Types.DATE: o = new Date(System.currentTimeMillis()); break;
          case Types.TIME: o = new Time(System.currentTimeMillis()); break;
          case Types.TIMESTAMP: o = new Timestamp(System.currentTimeMillis()); break;
          case Types.BIT: o = new Boolean(false); break;
          case Types.BINARY: o = new Byte(tempVal); break;
          case Types.VARBINARY: o = new Byte(tempVal); break;
          case Types.LONGVARBINARY: o = new Byte(tempVal); break;
          default: o = new Object(); break;
        }
				jn = o;
				// Parameters are bound in join_columns order starting at 1, so the n-th join
				// column feeds the n-th question mark.
				query_statement.setObject(i++, jn, type);
			}
			// Marked open before executing; an error below resets it to false.
			open = true;

      boolean jconnect = false;
      DatabaseMetaData md = connection.getMetaData();
      if (md != null) {
        String str = md.getDriverName();
        if (str != null) {
					jconnect = str.toLowerCase().indexOf("jconnect") > -1;
        }
      }

      // Only the column info is needed here, so fetch a single row
      // unless the driver is jConnect
			if(!jconnect) {
			  try {
					query_statement.setMaxRows(1);
				}
				catch(SQLException ex) {
				}
			}

	    rs = query_statement.executeQuery();
			// Column objects are created only when none exist yet; columns added beforehand are
			// kept, and no identifiers are registered for them here.
			if (getColumnObjects().size() == 0) {
				rsmd = rs.getMetaData();
				createColumnInfo(rsmd);
				if (!columnTableRelationsSet())
					queryColumnTableRelations();
			  for (int i1 = 0; i1 < numColumns; i1++){
					Column col = (Column)getColumnObjects().elementAt(i1);
	        col.determineIdentifier(this.parser);
					// Identifiers are registered with their 0-based position, so identifier
					// lookups line up with row array indexes.
					addColumnToIdentifiers(col.getIdentifier(), i1);
				}
	    }
			// drain the result set before closing it
			while(rs.next()){}

			rs.close();

			// restore the unlimited row count of the statement
			if(!jconnect) {
			  try {
					query_statement.setMaxRows(0);
				}
				catch(SQLException ex) {
				}
			}

      dt = new DataTable(columns.size(), this);
		} catch (SQLException x) {
			open = false;
			throw new DataModelException(107, x);
		} catch (DataModelException x) {
			open = false;
			throw x;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException x) {
				}
			}
		}

    return dt;
  }
	private boolean parameterCountsMatch() {
		// open() runs only when there is exactly one join column per question mark.
		return join_columns.size() == countQuestionMarks();
	}
	private void queryColumnTableRelations() {
		String query = this.query;
		SqlParser parser = new SqlParser(query);
		DatabaseMetaData meta;
    ResultSet columnRS = null;
		try {
			meta = connection.getMetaData();
			int tCount = parser.getTables().size();
			// With a single table, a name match is enough; with several, columnBelongsToTable also
			// checks the parsed statement and the types. Each database column goes to the first
			// matching result column only.
			for (Enumeration e = parser.getTables().elements(); e.hasMoreElements(); ) {
				SqlStatementTable ssst = (SqlStatementTable)e.nextElement();
				columnRS = meta.getColumns( ssst.getCatalogName(), ssst.getSchemaName(), ssst.getTableName(), null);
				while (columnRS.next()) {
					String dbColumnName = columnRS.getString("COLUMN_NAME");
					int dbType = columnRS.getInt("DATA_TYPE");
					String dbTypeName = columnRS.getString("TYPE_NAME");
					for (Enumeration se = getColumnObjects().elements(); se.hasMoreElements(); ) {
						Column nextColumn = (Column)se.nextElement();
						if (nextColumn.getColumnName().equals(dbColumnName) &&
								(tCount == 1 || columnBelongsToTable(ssst, nextColumn, dbColumnName, dbType, dbTypeName))) {
							nextColumn.setTableName(ssst.getTableName());
							break;
							}
						}
					}
				columnRS.close();
			}
		}
		catch (SQLException x) {
			// Errors are printed and ignored, so columns matched so far keep their table names and
			// the rest stay unassigned.
			System.out.println(x.toString());
		}
	}
  public void rollbackTransaction() throws DataModelException {
		try {
			// Same order as commitTransaction: this connection first, then the children.
			if (!getAutoCommit()) {
				getDataTableConnection().getConnection().rollback();
			}
			for (Enumeration e = children(); e.hasMoreElements();) {
				((MetaDataModel)e.nextElement()).rollbackTransaction();
			}
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
	}

  /**
   * Sets whether changes take effect immediately. This property can be used to
   * batch consecutive database operations.
   */
  public void setAutoCommit(boolean autoCommit) throws DataModelException {
		try {
			ds_connection.setAutoCommit(autoCommit);
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
	}
  public void setColumnTableRelations(String table, String[] columnNames) throws DataModelException {
		if (!isOpen()) {
			throw new DataModelException(107, createNotOpenException("setColumnTableRelations()"));
			}
		// A first name of "*" assigns every column to the table; columnNames must not be empty.
		if (columnNames[0].equals("*")) {
			for (int i = 0; i < getColumnCount(); i++) {
				((Column)getColumnObjects().elementAt(i)).setTableName(table);
				}
			return;
		} else {
			// Otherwise the table's earlier assignments are cleared first, then each name goes to
			// the first column with that name.
			for (int c = 0; c < getColumnObjects().size(); c++) {
				Column col = (Column)getColumnObjects().elementAt(c);
				if (col.getTableName() != null && col.getTableName().equals(table)) {
					col.setTableName("");
					}
				}
			}
		for	(int n = 0; n < columnNames.length; n++) {
			for (int i = 0; i < getColumnObjects().size(); i++) {
				Column col = (Column)getColumnObjects().elementAt(i);
				String colName = columnNames[n];
				if (col.getColumnName().equals(columnNames[n])) {
					col.setTableName(table);
					break;
					}
				}
			}
	}
  public void setConnection(DataTableConnection dtc) {
		ds_connection = dtc;
		connection = dtc.getConnection();
	}
	/**
	 * Sets the maximum number of rows allowed at design time.  This is used
	 * by the designer.
	 *
	 * @param rows - maximum row count
	 */
	public static void setDesignTimeMaxRows(int rows) {
		designTimeMaxRows = rows;
	}
  public void setDriverTable(String driverTable) {
  	this.driverTable = driverTable;
  }
  public void setParameter(int index, Object o, int type) throws DataModelException {
		try {
			if(o == null) {
				query_statement.setNull(index, type);
				switch(type) {
					case Types.DATE:
							query_statement.setNull(index, 9);
							break;
					case Types.TIME:
							query_statement.setNull(index, 10);
							break;
					case Types.TIMESTAMP:
							query_statement.setNull(index, 11);
							break;
					default:
							break;
				}
			}
			else {
				// the data type is not passed to setObject here
				query_statement.setObject(index, o);
			}
		} catch (SQLException x) {
			throw new DataModelException(107, x);
		}
  }
  public void setPersistor(String persistorClass) throws DataModelException {
    try{
      // The class is loaded by name and needs a public no-argument constructor; it must implement
      // PersistorModel.
      persistor = (PersistorModel)Class.forName(persistorClass).newInstance();
    }
    catch(ClassNotFoundException x){
			throw new DataModelException(107, x);
    }
    catch(IllegalAccessException x){
      throw new DataModelException(107, x);
    }
    catch(InstantiationException x){
			throw new DataModelException(107, x);
    }
  }
	/**
	 * Set the primary key(s) for a table. This method can be used to provide constraint information
	 * for tables when the constraints were not defined in the database schema.
	 *
	 * @param tableName table name to assign to the primary key(s)
	 * @param primaryKeyColumnMetaNames ColumnModel identifier names that contain the primary key data
	 */
	public void setPrimaryKeys(String tableName, String[] primaryKeyColumnMetaNames) {
		Vector v = new Vector(primaryKeyColumnMetaNames.length);
		for (int i = 0; i < primaryKeyColumnMetaNames.length; i++) {
			v.addElement(primaryKeyColumnMetaNames[i]);
		}
		tableToPrimaryKeyMap.put(tableName, v);
	}
	public void setStatement(String s) throws DataModelException {
    query = s;
		parser = new SqlParser(query);
		try {
			// The previous statement is closed before it is replaced. A callable statement is
			// tried first, with a plain prepared statement as fallback, and values bound earlier
			// do not carry over.
			if (query_statement != null) {
				query_statement.close();
				}
			query_statement = connection.prepareCall(query);
		} catch (SQLException x2) {
			try {
				query_statement = connection.prepareStatement(query);
			} catch (SQLException x) {
				throw new DataModelException(107, x);
			}
		}
	}
  /**
   * Sets the where clause on the query statement.
   */
  public void setWhereClause(String clause) throws DataModelException {
		// Keeps clauses 0 and 1 of the current statement, appends the given text as is, and
		// prepares the result through setStatement.
		String pre = parser.getClause(0, true);
		pre = pre + " ";
		pre = pre + parser.getClause(1, true);
		pre = pre + " ";
		pre = pre + clause;
		setStatement(pre);
  }
  /**
   * Construct a MetaData object and set it as the root of the meta data tree.
   * The query is opened and its result is set as the root of the data table tree.
   * @param m - DataModel that contains this MetaData
   * @param dtc - DataTableConnection to which this MetaData will execute queries
   * @param query - SQL query statement
   * @param maxRows - maximum number of rows; -1 leaves the current setting
   */
  public MetaData(DataModel m, DataTableConnection dtc, String query, int maxRows) throws DataModelException {
  	this(m, dtc);
		Exception c;
    MetaDataModel mdm = null;
    if (m.getMetaDataTree().getRoot() != null) {
      DataSourceTreeNode root = (DataSourceTreeNode)m.getMetaDataTree().getRoot();
    }
    if (mdm != null) {
			c = new Exception(LocaleBundle.string("The root level MetaData has already been set.  This root-level convenience constructor should only be called when the root does not already exist. ") + mdm.getDescription());
			throw new DataModelException(107, c);
		}
		else {
		  ((DataSourceTreeModel)m.getMetaDataTree()).setRoot(this);
			setStatement(query);
			this.query = query;
			open();
			// At design time the row cap always wins over maxRows.
			if(JCEnvironment.isDesignTime()) {
				setMaxRows(designTimeMaxRows);
			}
			else {
				if(maxRows > -1) {
			    setMaxRows(maxRows);
				}
			}
			((DataSourceTreeModel)m.getDataTableTree()).setRoot(executeQuery());
			open = true;
		}
  }
}
