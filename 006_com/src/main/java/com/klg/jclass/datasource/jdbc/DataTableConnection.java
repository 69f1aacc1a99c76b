package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.DataModelException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The DataTableConnection class holds a database connection together with
 * the information needed to reconnect it.
 */
public class DataTableConnection implements Serializable 
{
    static final long serialVersionUID = 5569509834849517005L;

	/**
	 * Connection is transient, so it is null after deserialization until connect or reconnect
	 * runs. The stored url, login and properties make that possible; the password is transient
	 * too, so a connection made with a password is made again by connect.
	 */
	protected transient Connection connection;
    protected boolean autoCommitFlag = true;

    private String url;
    private String login;
    private transient String password;
    private String driver;
    private Properties properties;


    /**
     * Constructs a new connection object with no connection information.
     */ 
    public DataTableConnection() 
    {}
    
    /**
     * Constructs a new connection object with the given connection information.
     * @param driver The driver to load.
     * @param url The url of the jdbc connection.
     * @param user The username to a database connection.
     * @param password The password to a database connection.
     * @param database The database to connect to (ignored if null or empty)
     */ 
    public DataTableConnection(String driver, String url, String user, String password, String database) throws DataModelException
    {
        loadDriver(driver);
        connect(url, user, password, database);
    }
    

    /**
     * Load the given driver.
     * @param driver The driver to load.
     */
    public void loadDriver(String driver) throws DataModelException
    {
        try 
        {
            // Loading the class is what makes the driver available to DriverManager. The name is
            // recorded only if loading succeeds.
            Class.forName(driver).newInstance();
            this.driver = driver;
        }
        catch(Exception e) 
        {
            throw new DataModelException( 107, e );
        }
    }
    

    /**
     * Make a connection to the specified database.
     * @param url The url of the jdbc connection.
     * @param user The username to a database connection.
     * @param password The password to a database connection.
     * @param database The database to connect to, appended to the url (ignored if null or empty)
     * @exception DataModelException
     */
    public void connect(String url, String user, String password, String database) throws DataModelException 
    {
        if ( database != null && !database.equals("")) {
            url += "/";
            url += database;
        }
        connect( url, user, password );
    }

    
    /**
     * Make a connection to the specified database.
     * @param url The url of the jdbc connection.
     * @param login The username to a database connection.
     * @param password The password to a database connection.
     * @exception DataModelException
     */
    public void connect(String url, String login, String password) throws DataModelException 
    {
        try 
        {
         	// The fields change only after getConnection succeeds, so reconnect always uses the
         	// last working values.
         	setConnection(DriverManager.getConnection(url, login, password));
         	this.url = url;
         	this.login = login;
         	this.password = password;
         	this.properties = null;
        }
        catch(Exception e) 
        {
            throw new DataModelException( 107, e );   
        }
    }


    /**
     * Connect to the specified url and properties.
     * @param url The url of the jdbc connection.
     * @param properties The properties of the connection.
     * @exception DataModelException
     */
    public void connect(String url, Properties properties) throws DataModelException 
    {
         // This path stores properties. Reconnect prefers them over login and password until a
         // login and password connect succeeds.
         try {
             setConnection(DriverManager.getConnection(url, properties));
             this.url = url;
         	this.properties = properties;
        }
        catch(Exception e) {
            throw new DataModelException( 107, e );   
        }
    }


    /** 
     * Returns the database connection.
     * @return Connection
     */
    public Connection getConnection() 
    {
        return connection;
    }
    
    
    /**
     *  Closes the current connection to the database.
     */
    public void disconnect() 
    {
    	
        // A failure is printed, not thrown, and the connection field keeps its reference.
        try 
        {
            connection.close();
        } 
        catch(Exception e) 
        {
            System.out.println(e.toString());
        }
    }
    
    /**
     *  Connects again using the connection information of the last successful connect.
     */
    public void reconnect() throws DataModelException 
    {
        if ( properties != null )
        	connect(url, properties);
		else
			connect(url, login, password);
    }

    private void setConnection(Connection newConnection) throws SQLException
    {
        if (!autoCommitFlag)
            newConnection.setAutoCommit(false);
        if (connection != null && connection != newConnection)
            disconnect();
        connection = newConnection;
    }



    /** 
     * Allows the developer to set the commit mode.
     * @param value The desired commit mode.
     * @throws SQLException
     */
    public void setAutoCommit(boolean value) throws SQLException 
    {
    	// The flag starts true and tracks only values set here, and getAutoCommit returns it
    	// without asking the driver. It is updated after the driver call, so a failed call leaves
    	// it unchanged.
    	if (autoCommitFlag!=value) {
            connection.setAutoCommit(value);
            this.autoCommitFlag = value;
    	}
    }

    /** 
     * Returns the commit mode.
     * @return the commit mode.
     * @throws SQLException
     */
    public boolean getAutoCommit() throws SQLException 
    {
        return autoCommitFlag;
    }

}
