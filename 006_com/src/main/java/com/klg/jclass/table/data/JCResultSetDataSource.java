package com.klg.jclass.table.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

/**
A TableDataModel that is derived from a database
query or similar query.
*/
public class JCResultSetDataSource extends JCVectorDataSource {

    /**
    The database connection.
    */
    protected Connection dbcon = null;

    /**
    The database query.
    */
    protected String query = null;

    /**
    The column count.
    */
    protected int column_count;

    /**
    The SQL type of each column, derived from the JDBC metadata.
    */
    protected int[] column_type;

    /**
    Basic, no parameter constructor.
    */
    public JCResultSetDataSource() {
	super();
    }

    /**
    Constructor. Takes a database connection and the query to
    perform on that connection.  The query can be exected once or
    multiple times.  It is executed by calling executeQuery().

    @param dbcon The connection to use to perform the query.
    @param query The query to perform on the connection.
    @see #executeQuery()
    */
    public JCResultSetDataSource(Connection dbcon, String query) {
	super();
	this.dbcon = dbcon;
	this.query = query;
    }

    /**
    Executes the query against the connection and reads in all
    the information, so it can potentially be a slow operation.
    Returns a boolean that is true if the query and loading of
    the data was successful.

	@return true if executed successfully, false otherwise.
    */
    public boolean executeQuery() throws SQLException {
	boolean success = false;
	Vector v = new Vector();
	// Starts at -1 so that after n rows it holds n-1 and setNumRows gets n. An empty result gives
	// 0 rows.
	int row_count = -1;

	// Returns false without touching the current data or the connection.
	if (dbcon == null) {
	    return success;
	}

	Statement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = dbcon.createStatement();
	    rs = stmt.executeQuery(query);
	    ResultSetMetaData rsmd = rs.getMetaData();
	    column_count = rsmd.getColumnCount();
	    setNumColumns(column_count);
	    column_type = new int[column_count];
	    for (int c = 0; c < column_count; c++) {
	        // JDBC columns are 1-based and model columns are 0-based, hence c+1.
	        setColumnLabel(c, rsmd.getColumnName(c+1));
	        column_type[c] = rsmd.getColumnType(c+1);
	    }
	    while (rs.next()) {
		row_count++;
		for (int c = 0; c < column_count; c++) {
		    setCell(row_count, c, rs.getObject(c+1));
		}
	    }
	    // Set only after every row is read. A SQLException propagates instead of returning false.
	    success = true;
	    rs.close();
	    stmt.close();
	} catch (SQLException e) {
            throw e;
	} finally {
	    if (rs != null) {
		try { rs.close(); } catch (SQLException ce) { }
	    }
	    if (stmt != null) {
		try { stmt.close(); } catch (SQLException ce) { }
	    }
	}

	setNumRows(row_count+1);

	return success;
    }

    /**
    Returns the database connection this model is using.

	@return the database connection this model is using.
    */
    public Connection getConnection() {
	return dbcon;
    }

    /**
    Sets the database connection this model is using.  Setting
    the dabase connection does not execute any queries.

	@param dbcon the database connection this model is using.
    @see #executeQuery()
    */
    public void setConnection(Connection dbcon) {
	this.dbcon = dbcon;
    }

    /**
    Returns the query this model is using.

	@return the query this model is using.
    */
    public String getQuery() {
	return query;
    }

    /**
    Sets the query this model is using.  Setting the query does
    not execute the query.

	@param query the query this model is using.
    @see #executeQuery()
    */
    public void setQuery(String query) {
	this.query = query;
    }

    /**
    Returns an array of column types or null.
    @see #getColumnType(int column)
    */
    public int[] getColumnTypes() {
            return column_type;
    }

    /**
    Returns the SQL type (as in java.sql.Types) of the column,
    or -1 if the column is out of range.

        @param column The column to return a type for.
        @return the SQL type of the <I>column</I> or -1, if it cannot be
        determined.
    */
    public int getColumnType(int column) {
        // The range check uses the inherited column count. column_type is only filled by
        // executeQuery.
        if (column >= 0 && column < columns) {
	    return column_type[column];
        }
	else {
	    return -1;
	}
    }

    /**
    Returns the datatype of the column, derived from its SQL type.

        @param column The column to return a type for.
        @return an open datatype.
    */
    public int getColumnDatatype(int column) {
        // 5 is returned for out-of-range columns, text types and any SQL type not listed.
        int type = 5;
        if (column >= 0 && column < columns) {
                switch(column_type[column]) {
                    case Types.BIT:
                    case Types.TINYINT:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        type = 4;
                        break;
                    case Types.BIGINT:
                    case Types.DOUBLE:
                        type = 2;
                        break;
                    case Types.LONGVARCHAR:
                    case Types.CHAR:
                    case Types.VARCHAR:
                         type = 5;
                         break;
                    case Types.NUMERIC:
                    case Types.DECIMAL:
                    case Types.FLOAT:
                    case Types.REAL:
                         type = 3;
                         break;
                    case Types.DATE:
                    case Types.TIME:
                    case Types.TIMESTAMP:
                        type = 1;
                        break;
                    default:
                        type = 5;
                        break;
                }
        }
        return type;
    }

    /**
    Convenience method for connecting to a database using the
    given driver and url. If an error occurs a message is
    posted to the console.

    @param driver The driver to use. An example of a driver is
	<TT>"oracle.jdbc.driver.OracleDriver"</TT>.
    @param url The url to connect to.
    @return <CODE>true</CODE> if the connection was successful.
    */
    public boolean connect(String driver, String url, Properties properties) throws SQLException
    {
	boolean success = false;
	
	try {
	    
	    // Loading the class lets a JDBC driver register itself with DriverManager before
	    // getConnection.
	    Class.forName(driver).newInstance();
	    // dbcon is replaced only when a connection is obtained.
	    dbcon = DriverManager.getConnection(url, properties);
	    success = true;
	    
	} 
        catch(SQLException se) {
            // Connection failures propagate. Only driver loading errors are printed and give
            // false.
            throw se;
	}
	catch (Exception e) {
	    System.out.println("Unable to load driver: " + e.getMessage());
	}
	
	return success;
    }
}
