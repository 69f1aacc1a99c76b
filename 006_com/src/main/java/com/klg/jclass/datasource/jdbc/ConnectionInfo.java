/*
 * Holds the five connection settings and a DataTableConnection that can be attached to them.
 * Equality compares only the five strings, treating two nulls as equal, and ignores the attached
 * connection.
 */
package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.beans.NodeProperties;

import java.io.Serializable;

class ConnectionInfo implements Serializable {	
	String driver;
	String url;
	String user;
	String password;
	String database;
	DataTableConnection connection;

	ConnectionInfo(NodeProperties comp) {
		this(comp.getDriver(),comp.getURL(),comp.getUser(),comp.getPassword(),comp.getDatabase());
	}

	ConnectionInfo(String driver,String url,String user,String password,String database) {
		this.driver=driver;
		this.url=url;
		this.user=user;
		this.password=password;
		this.database=database;	
	}
	
	/**
	 * Assumes obj is a ConnectionInfo, because the cast comes before any check.
	 */
	public boolean equals(Object obj) {
		ConnectionInfo ci = (ConnectionInfo)obj;
		if (isSameString(driver,ci.driver) &&
			isSameString(url,ci.url) &&
			isSameString(user,ci.user) &&
			isSameString(password,ci.password) &&
			isSameString(database,ci.database)) {
				return true;
		} 
		
		return false;
	}

	void setConnection(DataTableConnection connection) {
		this.connection=connection;
	}

	DataTableConnection getConnection() {
		return connection;
	}

	boolean isSameString(String s1, String s2) {
		if ( (s1 == null && s2 == null) || (s1 != null && s2 != null && s1.equals(s2))) {
			return true;
		} else {
			return false;
		}
	}
}
