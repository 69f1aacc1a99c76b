/*
 * Chart bean that keeps JDBC connection settings and an SQL query as string properties, runs the
 * query to build a JDBCDataSource, and can attach a data source to the chart's first data view.
 * loadData calls getDataFromDb, which loads the driver, opens a connection and executes the
 * statement. The result set's statement and connection stay open until loadData has built the data
 * source, and then closeResultSet closes all three. Every property starts as an empty string
 * except data1DbSource, which starts null.
 */
package com.klg.jclass.schart.beans.db;

import com.klg.jclass.chart.data.JDBCDataSource;
import com.klg.jclass.schart.beans.ServerChart;
import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BaseDBSChart extends ServerChart implements Serializable {

    protected String driverName = "";
    protected String dbURL = "";
    protected String xColumnName = "";
    protected String pointLabelColumnName = "";
    protected String statement = "";
    protected String user = "";
    protected String password = "";
    protected String activeColumnNames = "";
    protected JDBCDataSource data1DbSource = null;


    public String getActiveColumnNames() {
	return activeColumnNames;
    }

    public JDBCDataSource getData1DbSource() {
	return data1DbSource;
    }

    /**
     * Returns null when the driver class cannot be loaded or the connection or query fails. On
     * success the connection and statement stay open and can be reached through the result set, so
     * the caller must release them, as loadData does with closeResultSet.
     */
    public ResultSet getDataFromDb() {
	ResultSet rs = null;
	Connection conn = null;
	try{
	    // Loading the class by name lets an older JDBC driver register itself with DriverManager
	    // before getConnection is called.
	    Class.forName(driverName);
	    conn =
		DriverManager.getConnection(dbURL, user, password);
	    Statement stmt = conn.createStatement();
	    rs = stmt.executeQuery(statement);
	}
	catch (ClassNotFoundException driverNotFound) {
	    System.out.println("Driver not found: " + driverName);
	}
	catch(SQLException sqlError){
	    sqlError.printStackTrace();
	    // conn is still null here if getConnection itself failed, and closeConnection returns
	    // early in that case.
	    closeConnection(conn);
	}
	return rs;
    }

    private static void closeConnection(Connection conn) {
	if (conn == null) {
	    return;
	}
	try {
	    conn.close();
	} catch (SQLException ignored) {
	}
    }

    /**
     * Closes the result set, then its statement, then the statement's connection, fetching each
     * before the object that holds it is closed. An SQLException at any step silently skips the
     * remaining closes.
     */
    private static void closeResultSet(ResultSet rs) {
	if (rs == null) {
	    return;
	}
	try {
	    Statement st = rs.getStatement();
	    rs.close();
	    if (st != null) {
		Connection conn = st.getConnection();
		st.close();
		closeConnection(conn);
	    }
	} catch (SQLException ignored) {
	}
    }

    public String getDbURL() {
	return dbURL;
    }

    public String getDriverName() {
	return driverName;
    }

    public String getPassword() {
	return password;

    }

    public String getPointLabelColumnName() {
	return pointLabelColumnName;
    }

    public String getStatement() {
	return statement;
    }

    public String getUser() {
	return user;
    }

    public String getXColumnName() {
	return xColumnName;
    }

    public JDBCDataSource loadData() {
	JDBCDataSource ds = null;
	ResultSet rs = getDataFromDb();
	try {
	    // The single activeColumnNames string is converted into the array of column names the data
	    // source expects.
	    String[] stringArray = JCTypeConverter.toStringList(activeColumnNames);
	    ds = new JDBCDataSource(rs, xColumnName,
				    pointLabelColumnName, stringArray);
	} finally {
	    // Runs even if the JDBCDataSource constructor throws, so the connection opened by
	    // getDataFromDb is still released.
	    closeResultSet(rs);
	}
	return ds;
    }

    public void setActiveColumnNames(String s) {
	activeColumnNames = s;
    }

    public void setData1DbSource(JDBCDataSource ds) {
	data1DbSource=ds;
	// The source is also set on data view 0, so it is not only stored but attached to the chart.
	getDataView(0).setDataSource(data1DbSource);
    }

    public void setDbURL(String value) {
	dbURL = value;
    }

    public void setDriverName(String value) {
	driverName = value;
    }

    public void setPassword(String value) {
	password = value;
    }

    public void setPointLabelColumnName(String value) {
	pointLabelColumnName = value;
    }

    public void setStatement(String value) {
	statement = value;
    }

    public void setUser(String value) {
	user = value;
    }

    public void setXColumnName(String value) {
	xColumnName = value;
    }
}
