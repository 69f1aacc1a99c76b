package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.BaseVirtualColumn;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.JCVersion;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.util.JCEnvironment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
	Stores properties for a DataSource bean.
*/
public class NodeProperties extends SerializedProperties {	

	///////////////////////////////////////////////////////
	//	Datamember declarations
	///////////////////////////////////////////////////////
	/**
		@serial
	*/
	
  	static final long serialVersionUID = 3857956278383656657L;

	public final static int	JBUILDER	= 0;
	/*
		The DataSource is configured using a JBuilder Data Model.
	*/
/**
	Jdbc connection information.  Driver, url, user, password.
*/
	public final static int		JDBC		= 1;	

/**	PowerJ data source.*/
	public final static int		POWERJ		= 2;	
/**	Visual Cafe data source.*/
	public final static int		VCAFE		= 3;	
/**	Array data source.*/
	public final static int		ARRAY		= 4;	
/**	Unbound data source.*/
	public final static int		UNBOUND		= 5;	
	/**	Type is not known.*/
	public final static int		UNKNOWN	    = -999;

	/**
	 * Positions in the three-element Boolean array passed to setTableAccess.
	 */
	public final static int		INSERT_ALLOWED_INDEX	= 0;
	public final static int		UPDATE_ALLOWED_INDEX	= 1;
	public final static int		DELETE_ALLOWED_INDEX	= 2;
	protected String	providerName; 	// used for unbound data sources

	protected Vector unboundColumns   = new Vector();  // used for unbound data providers

	/**
	 * Stays -1 until setMetaID is called or a value is copied from a resource.
	 */
	private int metaID = -1;
	
	private String modelName;		
	private String dataSourceName;	
	/**
	 * Transient, like connection below. After deserialization both are null until setDataSource or
	 * getConnection fills them.
	 */
	private transient Object dataSource;
	
	private String vcFullName;		
	private String vcClassName;
	private String description;
	private int type;
	private int commitPolicy = 1;
	private boolean autoCommit = true;
	private java.util.Hashtable tableAccess;
	
	private Vector virtualColumns;
	
	// deleted rows
	private boolean showDeletedRows = true;
	private boolean cacheChildren = false;

	private boolean useParentConnection = false;
	private NodeProperties parentComp;

	private Vector joinColumns, parentJoinColumns;
	
	// jdbc connection
	private String driver;
	private String url;
	private String user;			
	private String password;
	private String database;
	private String sqlStatement;
	private boolean expertMode = false;
	private String driverTable;
	private Vector driverTablePrimaryKeys;

	private boolean promptUserForLogin = false;

	/**
	 * Cached by getConnection. It is cleared whenever connection settings, the statement or
	 * useParentConnection change.
	 */
	private transient DataTableConnection connection; // cache connection	
	
	private static transient String serializedVersion = new String("");
	private static final String base = "jcdbcomp";
	/**
	 * Shared by every instance. init() sets it past the number of the last default serialization
	 * file name, so the next instance gets a different default name.
	 */
	private static int counter = 0;

	private static final boolean TRACE = false;

	///////////////////////////////////////////////////////
	//	Constructor declarations
	///////////////////////////////////////////////////////
	/**
		Default constructor.
	*/
	public NodeProperties() {
		this(JDBC, null);
	}

	/**
		Constructs a NodeProperties instance for a bound or unbound data source.
		
		@param	type	The specific type of data source that this source provider will be creating: JBUILDER, POWERJ, JDBC, VCAFE.
		@param  dataSourceName	The name associated with the data source.
	*/
	public NodeProperties (int type, String dataSourceName) {
		this(type, dataSourceName, null, null);
	}
	/**
		Constructs a NodeProperties instance for a bound or unbound data source.
		
		@param	type	The specific type of data source that this source provider will be creating: JBUILDER, POWERJ, JDBC, VCAFE.
		@param	dataSourceName	The name associated with the data source.
		@param description description of the data used.
		@param model_name name of model used in data source.
	*/
	public NodeProperties (int type, String dataSourceName, String description, String model_name) {
		this.type = type;
		this.dataSourceName = dataSourceName;
		this.description = description;
		this.modelName = model_name;
		init();
	}
	/**
		Creates a NodeProperties from the specified resource.
		
		@param	resource_name	Name of the NodeProperties resource.
		@param cl	ClassLoader to use to find the resources.
		The ClassLoader may be null.

		@exception com.klg.jclass.datasource.DataModelException Exception creating resource.
	*/
	public NodeProperties(final String resource_name, final ClassLoader cl) throws DataModelException {
		this(resource_name, cl, null);
	}	
	/**
		Creates a NodeProperties from the specified resource.
		
		@param	resource_name	Name of the NodeProperties resource.
		@param cl	ClassLoader to use to find the resources.
		The ClassLoader may be null.
		@param data_source Data object used to provide the data (useful if resource_name is not null).

		@exception com.klg.jclass.datasource.DataModelException Exception creating resource.
	*/
	public NodeProperties(final String resource_name, final ClassLoader cl, final Object data_source) throws DataModelException {
		try {
			if (resource_name != null) {
				NodeProperties comp = (NodeProperties)fromResource(cl, resource_name);
				// The data source is attached to the loaded copy before copyProperties, because
				// copyProperties takes dataSource from that copy.
				comp.setDataSource(data_source);
				copyProperties(comp);
			} else {
				// With no resource, type keeps its int default of 0 (JBUILDER). The no-argument
				// constructor uses JDBC instead.
				init();
			}
		} catch (Exception ex) {
			// Any failure, including a resource that is not a NodeProperties, is wrapped with code
			// 107.
			throw new DataModelException(107, ex);
		}
	}
	/**
		Creates a NodeProperties from the specified resource.
		
		@param	resource_name	Name of the NodeProperties resource.
		@param caller_class
		The caller class is the Class that will be used to load the resources.
		@param sfile	serialization filename.
		@exception com.klg.jclass.datasource.DataModelException Exception creating resource.
	*/
	public NodeProperties (final String resource_name, final Class caller_class, final String sfile) throws DataModelException {
		this(resource_name, caller_class, sfile, null);
	}
	/**
		Creates a NodeProperties from the specified resource.
		
		@param	resource_name	Name of the NodeProperties resource.
		@param caller_class
		The caller class is the Class that will be used to load the resources.
		@param sfile	serialization filename.
		@param data_source Data object used to provide the data (useful if resource_name is not null).
		@exception com.klg.jclass.datasource.DataModelException Exception creating resource.
	*/
	public NodeProperties (final String resource_name, final Class caller_class, final String sfile, final Object data_source) throws DataModelException {
		try {
			if (resource_name != null) {
				NodeProperties comp = (NodeProperties)fromResource(caller_class, resource_name);
				comp.setDataSource(data_source);
				copyProperties(comp);
			} else {
				init();
				if (sfile != null) serializationFile = sfile;
			}
		} catch (Exception ex) {
			throw new DataModelException(107, ex);
		}
	}
	/**
		Creates a NodeProperties from the specified resource.
		
		@param	resource_name	Name of the NodeProperties resource.
		@param caller_class
		The caller class is the Class that will be used to load the resources.
		@exception com.klg.jclass.datasource.DataModelException Exception creating resource.
	*/
	public NodeProperties(final String resource_name, final Class caller_class) throws DataModelException {
		this(resource_name, caller_class, null);
	}
	/**
		Creates a NodeProperties from the specified resource.
		
		@param	resource_name	Name of the NodeProperties resource.
		@param caller_class
		The caller class is the Class that will be used to load the resources.
		@param data_source Data object used to provide the data (useful if resource_name is not null).
		@exception com.klg.jclass.datasource.DataModelException Exception creating resource.
	*/
	public NodeProperties(final String resource_name, final Class caller_class, final Object data_source) throws DataModelException {
		try {
			if (resource_name != null) {
				NodeProperties comp = (NodeProperties)fromResource(caller_class, resource_name);
				comp.setDataSource(data_source);
				copyProperties(comp);
			} else {
				init();
			}
		} catch (Exception ex) {
			throw new DataModelException(107, ex);
		}
	}

	/**
	 * virtualColumns, tableAccess and driverTablePrimaryKeys are assigned by reference, so this
	 * object and comp share those collections. Joins are appended pair by pair through addJoin.
	 * commitPolicy, expertMode and unboundColumns are not taken from comp.
	 */
	private void copyProperties(NodeProperties comp) {
			type = comp.getDataSourceType();
			dataSource = comp.getDataSource();
			dataSourceName = comp.getDataSourceName();
			
			vcFullName = comp.getVCFullName();
			vcClassName = comp.getVCClassName();
			description = comp.getDescription();
			modelName = comp.getModelName();
			virtualColumns = comp.getVirtualColumns();
			tableAccess = comp.getTableAccess();
			if (comp.getJoins() != null) {
				if (joinColumns == null) joinColumns = new Vector();
				if (parentJoinColumns == null) parentJoinColumns = new Vector();
				for (int i=0; i<comp.getJoins().length; i++) {
					addJoin(comp.getJoins()[i][0], comp.getJoins()[i][1]);
				}
			}
			metaID = comp.getMetaID();
			autoCommit = comp.getAutoCommit();
			showDeletedRows = comp.getShowDeletedRows();
			cacheChildren = comp.getCacheChildren();
			useParentConnection = comp.getUseParentConnection();
			parentComp = comp.getParentNodeProperties();
			driver = comp.getDriver();
			url = comp.getURL();
			user = comp.getUser();
			password = comp.getPassword();
			database = comp.getDatabase();			
			sqlStatement = comp.getStatement();
			promptUserForLogin = comp.getPromptUserForLogin();
			driverTable = comp.getDriverTable();
			driverTablePrimaryKeys = comp.getDriverTablePrimaryKeys();
						
			serializationFile = comp.getSerializationFile();
			resourceName = comp.getResourceName();
			providerName = comp.getProviderName();

	}

	private void init() {		
		virtualColumns = new Vector();
		tableAccess = new java.util.Hashtable();
		joinColumns = new Vector();
		parentJoinColumns= new Vector();
		driverTablePrimaryKeys = new Vector();
		// Sets up the name used for default serialization files. The next line picks the file name
		// that the counter is then read from.
		setDefaultSerializationFileBase(base);
		serializationFile = getDefaultSerializationFile(base, counter);
		// update counter.
		try {
			// Takes the digits between the base name and ".ser" plus one as the new counter, so a
			// file name ending "jcdbcomp3.ser" sets counter to 4. If the name lacks either marker or
			// the digits do not parse, the exception is swallowed and counter keeps its previous
			// value.
			String s = serializationFile.substring(serializationFile.indexOf(base)+base.length());
			s = s.substring(0, s.indexOf(".ser"));
			counter = Integer.parseInt(s) + 1;
		} catch (Exception e) {}
	}
	//////////////////////////////////////////////////////////////////////
	// Accessor method declarations
	//////////////////////////////////////////////////////////////////////
	/**
		Sets the name of the JBuilder Data Model resource.
	*/
	public void setModelName(String s) {
		// Setters of this form return early on an unchanged value, so setChanged fires only on a
		// real change.
		if (isSameString(modelName, s)) return;
		modelName = s;
		setChanged();
	}
	
	/**
		Retrieves the name of the JBuilder Data Model resource.
	*/
	public String getModelName() {
		return modelName;
	}

	/**
		Returns the metadata ID to be used by jdbc to specify a connection.
	*/
	
	public int getMetaID() {
		return metaID;
	}
	
	/**
		Sets the metadata ID to be used by jdbc to specify a connection.
	*/
	public void setMetaID(int id) {
		if (metaID == id) return;
		metaID = id;
		setChanged();
	}
	
	/**
		Returns description of the data provided.
	*/
	public String getDescription() {
		return description;
	}
	
	/**
		Sets a description of the data provided.
	*/
	public void setDescription(String description) {
		if (isSameString(this.description, description)) return; 
		this.description = description;
		setChanged();
	}
	
	/**
		Sets the data source provider type.
		
		@param type The specific type of data source that this source provider will be creating:
		JBUILDER, JDBC, VCAFE, POWERJ
	*/
	public void setDataSourceType(int type) {
		if (this.type == type) return;
		this.type = type;
		setChanged();
	}
	/**
		Returns the data source provider type.
		
		@return the type of data source: JBUILDER, JDBC, VCAFE, POWERJ
	*/
	public int getDataSourceType(){ 
		return type;
	}
	
	/**
		Sets the VisualCafe or PowerJ data class name.
		
		@param s The VisualCafe or PowerJ data class name.
	*/
	public void setVCClassName(String s) {
		if (isSameString(this.vcClassName, s)) return; 
		vcClassName = s;
		setChanged();
	}
	
	/**
		Gets the VisualCafe or PowerJ data class name.
		
		@return s The VisualCafe or PowerJ data class name.		
	*/
	public String getVCClassName() {
		return vcClassName;
	}
	
	public void setVCFullName(String s) {
		if (isSameString(this.vcFullName, s)) return; 
		vcFullName = s; 
		setChanged();
	}
	
	/**
		Gets the VisualCafe or PowerJ data full name.
		
		@return s The VisualCafe or PowerJ data full name.		
	*/
	public String getVCFullName() {
		return vcFullName;
	}
	
	/**
		Sets the data source name this data source refers to.
		
		@param s The name of the data source.
	*/
	public void setDataSourceName(String s) {
		if (isSameString(this.dataSourceName, s)) return; 
		dataSourceName = s;
		setChanged();
	}
	
	/**
		Returns the data source name this data source refers to.
		
		@return name The name of the data source.
	*/
	public String getDataSourceName() {
		return dataSourceName;		
	}

	/**
		Sets the data or object to use to get data.
		@param o the data source to use.
	*/
	public void setDataSource(Object o) {
		// Unlike most setters, this fires setChanged even when the same object is set again.
		this.dataSource = o;
		setChanged();
	}
	/**
		Returns the data or object.
	*/
	public Object getDataSource() {
		return dataSource;
	}
		
	/**
		Returns the commit policy.
		
		@return commitPolicy AUTOMATIC, MANUAL, IMMEDIATE, BATCH
	*/
	public int getCommitPolicy() {
		return commitPolicy;
	}
	
	/**
		Sets the commit policy.
		
		@param commitPolicy AUTOMATIC, MANUAL, IMMEDIATE, BATCH
	*/
	public void setCommitPolicy(int commit_policy) {
		// An unchanged value returns before validation. A new value must pass checkCommitPolicy
		// before it is stored.
		if (commitPolicy == commit_policy) return;
		JCDataConverter.checkCommitPolicy(commit_policy);
		commitPolicy = commit_policy;
		setChanged();
	}
	
	/**
		Returns the status of the autoCommit attribute.
		
		@return autoCommit true/false
	*/
	public boolean getAutoCommit() {
		return autoCommit;
	}
	
	/**
		Sets the auto commit attribute.
	*/
	public void setAutoCommit(boolean auto_commit) {
		if (autoCommit == auto_commit) return;
		autoCommit = auto_commit;
		setChanged();
	}
	
	/**
		Sets the displayDeleted attribute of the data object to indicate whether deleted rows
		should be displayed or not.
		@param v New value.
	*/
	public void setShowDeletedRows(boolean v) {
		if (showDeletedRows == v) return;
		showDeletedRows = v;
		setChanged();
	}
	
	/**
		Returns the displayDeleted attribute of the data object.
		@return boolean Specifies whether deleted rows should be displayed or not.
	*/
	public boolean getShowDeletedRows(){
		return showDeletedRows;
	}
	
	/**
		Sets whether to cache all the children regardless of whether they are displayed or not.		
		@param v New value.
	*/
	public void setCacheChildren(boolean v) {
		if (cacheChildren == v) return;
		cacheChildren = v;
		setChanged();
	}
	/**
		Returns whether all children are cached.
		@return boolean Specifies whether all children are cached.
	*/	
	public boolean getCacheChildren() {
		return cacheChildren;
	}
	
	/** 
		Tests whether data source type represents a DataSourceBean
		@param type on of the data source types: JBUILDER, JDBC, VCAFE, POWERJ, UNBOUND, ARRAY
	*/
	public static boolean isIDEDataSourceType(int type) {
		// True only for JBUILDER, VCAFE and POWERJ. JDBC, ARRAY, UNBOUND and UNKNOWN return false.
		if (type == JBUILDER || type == VCAFE ||
			  type == POWERJ) return true;
		else return false;
	}
	
	/**
		Sets the table access information to be used when accessing a database table.
	*/
	public void setTableAccess(String alias, Boolean[] access) {
		// The array must have exactly three entries, read at INSERT_ALLOWED_INDEX,
		// UPDATE_ALLOWED_INDEX and DELETE_ALLOWED_INDEX. The caller's array is stored as given.
		if (access.length != 3) throw new IllegalArgumentException();
		if (tableAccess == null) tableAccess = new java.util.Hashtable();
		boolean changed = false;
		if (tableAccess.containsKey(alias)) {
			Boolean[] old = (Boolean[])tableAccess.get(alias);
			// An existing entry is replaced only if one of the three flags differs, so setChanged
			// fires only on a real change.
			if (old[INSERT_ALLOWED_INDEX].booleanValue() != access[INSERT_ALLOWED_INDEX].booleanValue() ||
					old[UPDATE_ALLOWED_INDEX].booleanValue() != access[UPDATE_ALLOWED_INDEX].booleanValue() ||
					old[DELETE_ALLOWED_INDEX].booleanValue() != access[DELETE_ALLOWED_INDEX].booleanValue()) {
				changed = true;
				tableAccess.put(alias, access);
			}
		} else  {
			changed = true;
			tableAccess.put(alias, access);
 		}
 		if (changed) setChanged();
	}
	/**
		Returns the table access information to be used when accessing a database table.
	*/
	public java.util.Hashtable getTableAccess() {
		if (tableAccess == null) tableAccess = new java.util.Hashtable();
		return tableAccess;
	}
	
	/**
		Removes access for the specified alias.
	
		@param alias The name of the alias to remove.
	*/
	public void removeTableAccess(String alias) {
		// setChanged fires only when an entry was actually removed.
		if (tableAccess == null) return;
		if (tableAccess.containsKey(alias)) {
			 tableAccess.remove(alias); 
		} else {
			return;
		}
		setChanged();
	}
	
	/**
		Adds a virtual column.
		
		@param vc Virtual column to be added.
	*/
	public void addVirtualColumn(BaseVirtualColumn vc) {
		virtualColumns.addElement(vc);
		setChanged();
	}
	
	/**
		Removes a previously defined virtual column.
		
		@param vc Virtual column to remove.
	*/
	public void removeVirtualColumn(BaseVirtualColumn vc) {
		virtualColumns.removeElement(vc);
		setChanged();
	}
	
	/**
		Removes all previously defined virtual columns.		
	*/
	public void removeAllVirtualColumns() {
		virtualColumns.removeAllElements();
		setChanged();
	}
	
	/**
		Returns the previously defined virtual columns.
		@see com.klg.jclass.datasource.BaseVirtualColumn
		@return The virtual columns
	*/
	public Vector getVirtualColumns(){
		return virtualColumns;
	}
	
	/**
		Returns the virtual column specified by <code>column_name</code>.
		
		@param column_name Name of the virtual column.
		@return A BaseVirtualColumn
		@see com.klg.jclass.datasource.BaseVirtualColumn		
	*/
	public BaseVirtualColumn getVirtualColumn(String column_name) {
		// Returns the first column whose name matches, or null if none does. Every stored column
		// must have a non-null name.
		BaseVirtualColumn col = null;
		for (Enumeration e = virtualColumns.elements(); e.hasMoreElements();) {
			col = (BaseVirtualColumn)e.nextElement();
			if (col.getColumnName().equals(column_name)) {
				return col;
			}
		}
		return null;
	}	

	/**
		Sets the provider name.
	*/
	public void setProviderName(String providerName) {
		// Fires setChanged on every call, even for an unchanged name.
		this.providerName = providerName;
		setChanged();
	}
	/**
		Returns the provider name.
	*/
	public String getProviderName(){ 
		return providerName;
	}

	/**
		Returns the current collection of previously defined unbound columns.
		These columns are of type com/klg/jclass/datasource/ColumnModel.class.

		@return Previously defined unbound columns.
	*/
	public Vector getUnboundColumns(){
		return unboundColumns;
	}
	
	/**
		Adds an unbound column.
				
		@param c unbound column to be added.
	*/
	public void addUnboundColumn(ColumnModel c){
		// Does not call setChanged, unlike the virtual column methods.
		unboundColumns.addElement(c);
	}

	/**
		Removes a previously defined unbound column.
		
		@param c unbound column to be removed.
	*/
	public void removeUnboundColumn(ColumnModel c){
		unboundColumns.removeElement(c);
	}

	/**
		Sets the flag indicating whether to prompt the user for a valid login
		if appropriate information hasn't been specified.
	*/
	public void setPromptUserForLogin(boolean v) {
		if (promptUserForLogin == v) return;
		promptUserForLogin = v;
		setChanged();
	}
	/**
		Returns whether to prompt the user for a valid login
		if appropriate information hasn't been specifed.
	*/
	public boolean getPromptUserForLogin() {
		return promptUserForLogin;
	}
	
	/**
	 * All the single-field JDBC setters below go through here. Each one therefore requires type
	 * JDBC and drops the cached connection when any field really changes.
	 */
	public void setJDBCInfo(String driver, String url, String user, String password,
	  String database) throws Exception {
		if (type != JDBC) throw new Exception (LocaleBundle.string("Cannot set JDBC connection information for non-JDBC type data source."));
		if (isSameString(this.driver, driver) && isSameString(this.url, url) &&
	  	isSameString(this.user, user) && isSameString(this.password, password) &&
			isSameString(this.database, database)) return;
	
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
		this.database = database;
		
		// Forces the next getConnection to reconnect using the new values.
		connection = null;

		setChanged();
	}	
	
	public void setDriver(String s) throws Exception {
		setJDBCInfo(s, url, user, password, database);	 
	}
	
	public String getDriver() {
		return driver;
	}

	public void setURL(String s) throws Exception {
		setJDBCInfo(driver, s, user, password, database);
	}
	
	public String getURL() {
		return url;
	}   
	
	public void setUser(String s) throws Exception {
		setJDBCInfo(driver, url, s, password, database);
	} 
	
	public String getUser() {
		return user;
	} 
		
	public void setPassword(String s) throws Exception {
		setJDBCInfo(driver, url, user, s, database);
	}
	
	public String getPassword() {
		return password;
	} 				

	public void setDatabase(String s) throws Exception {
		setJDBCInfo(driver, url, user, password, s);
	}	
	
	public String getDatabase() {
		return database;
	} 


	public void setStatement(String s) throws Exception {
		if (type != JDBC) throw new Exception(LocaleBundle.string("Cannot set JDBC connection information for non-JDBC type data source."));
		// replace control characters such as nl and cr with blanks
		s = stripWhitespace(s);
		if (isSameString(sqlStatement, s)) return;
		sqlStatement = s;
		// The cached connection is dropped so it is rebuilt for the new statement.
		this.connection = null;
		setChanged();
	}

	/**
	 * Returns null for null input. Every char below a space is replaced one for one, and then the
	 * ends are trimmed.
	 */
	static String stripWhitespace(String text) {
		if (text == null) return text;
		char[] bytes = text.toCharArray();
		for (int i = 0; i < bytes.length;i++) {
			if (bytes[i] < ' ') bytes [i] = ' ';
		}
		String s = new String(bytes);
		if (s != null)
			s = s.trim();
		return s;
	}
	
	public String getStatement() {
		return sqlStatement;
	}
	public boolean isExpertMode() {
		return expertMode;
	}
	
	public void setExpertMode(boolean v) {
		if (expertMode == v) return;
		expertMode = v;
		setChanged();
	}
	public void setDriverTable(String s) throws Exception {
		
		// Like the other JDBC setters, this throws for any type other than JDBC.
		if (type != JDBC) throw new Exception(LocaleBundle.string("Cannot set JDBC connection information for non-JDBC type data source."));
		if (isSameString(driverTable, s)) return;
		driverTable = s;		
		setChanged();
	}	
	
	public String getDriverTable() {
		return driverTable;
	}	
	
	public void setDriverTablePrimaryKeys(Vector v) throws Exception {

		// The vector is stored as given. It is also used by equals.
		if (type != JDBC) throw new Exception(LocaleBundle.string("Cannot set JDBC connection information for non-JDBC type data source."));
		this.driverTablePrimaryKeys = v;
		setChanged();
	}
	
	public Vector getDriverTablePrimaryKeys() {
		return driverTablePrimaryKeys;
	}

	public boolean getUseParentConnection() {
		return useParentConnection;
	}
	public void setUseParentConnection (boolean v) {
		if (useParentConnection == v) return;
		useParentConnection = v;
		// The cached connection is dropped so the next getConnection follows the new choice
		// between parent and own settings.
		connection = null;
		setChanged();
	}
	
	/**
		Returns the connection to use for jdbc. (DataTableConnection object)
	*/
	public DataTableConnection getConnection() throws DataModelException {
		// Returns the cached connection while there is one. Setters that change connection
		// settings clear the cache.
		if (connection != null) return connection;
		if (getUseParentConnection()) {
			// Requires a parent NodeProperties when useParentConnection is set. The child caches
			// the parent's connection object.
			connection = getParentNodeProperties().getConnection();
		}else{
			// At design time, a blank or null URL leaves connection null, and null is returned.
			if (JCEnvironment.isDesignTime()) {
					if (getURL() != null && getURL().trim().length() != 0)
					connection = com.klg.jclass.datasource.jdbc.MetaDataCreator.getJdbcConnection(null, this);
			} else { // runtime
				DataTableConnection conn = new DataTableConnection();
				// load driver - make sure it is called before creating connection.
				if (getDriver() != null && getDriver().trim().length() != 0)
					conn.loadDriver(getDriver().trim());
				conn.connect(getURL(), getUser(), getPassword(), getDatabase());
				connection = conn;
			}
		}
		return connection;
	}
	/**
		Resets the connection.
	*/
	public void resetConnection() {
		connection = null;
		// The design-time connection is reset only when a URL is set, matching the condition
		// getConnection uses to create one.
		if (JCEnvironment.isDesignTime() && getURL() != null && getURL().trim().length() != 0) {
			com.klg.jclass.datasource.jdbc.MetaDataCreator.resetJdbcConnection(this);
		}
	}
	
	/**
		Returns the parent DataSourceProperties.
	*/
	public NodeProperties getParentNodeProperties() { return parentComp; }
	/**
		Sets the parent DataSource properties.
	*/
	public void setParentNodeProperties(NodeProperties parent) {
		parentComp = parent;
		setChanged();
	}
	
	/**
		Adds join columns.
	*/
	public synchronized void addJoin(String parent_column, String column) {
		parentJoinColumns.addElement(parent_column);
		joinColumns.addElement(column);
		setChanged();
	}
	
	/**
		Removes join columns.
	*/	
	public synchronized void removeJoin(String parent_column, String column) {
		// Removes only the first matching pair. setChanged fires even when no pair matched.
		for (int i = 0; i < joinColumns.size(); i++) {
			String current_parent_column = (String)parentJoinColumns.elementAt(i);
			String current_column = (String)joinColumns.elementAt(i);
			if (current_parent_column.equals(parent_column) && current_column.equals(column)) {
				parentJoinColumns.removeElementAt(i);
				joinColumns.removeElementAt(i);
				break;
			}
		}
		setChanged();
	}
	/**
		Removes all join columns.
	*/	
	public synchronized void removeAllJoins() {
		parentJoinColumns.removeAllElements();
		joinColumns.removeAllElements();
		setChanged();
	}
	
	/**
	 * Returns a new array of {parent column, column} rows. The result is null only when
	 * joinColumns is null, and empty when there are no joins.
	 */
	public synchronized String[][] getJoins() {
		if (joinColumns != null) {
			String[][] s = new String[joinColumns.size()][2];
			for (int i = 0;i < joinColumns.size(); i++) {
				s[i] = new String[] {(String)parentJoinColumns.elementAt(i),
					(String)joinColumns.elementAt(i)};
			}
			return s;
		}	else return null;
	}		
	
	public static String getVersion() {
		return JCVersion.getVersionNumber();
	}
	
	public static synchronized String getSerializedVersion() {
		return serializedVersion;
	}
	
	@Override
	public boolean equals(Object o) {
		// The collections are compared element by element in order, so the same joins added in a
		// different order compare unequal. dataSource, metaID, showDeletedRows, cacheChildren,
		// expertMode, providerName, unboundColumns and connection take no part in the comparison.
		if (!(o instanceof NodeProperties)) return false;
		NodeProperties	comp = (NodeProperties)o;
		
		boolean v = true;
		if (tableAccess != null && comp.tableAccess != null) {
			// Only the access arrays are compared, in the hashtable's enumeration order. The alias
			// keys are not compared.
			v = elementsEqual(tableAccess.elements(), comp.tableAccess.elements());
		} else v = tableAccess == null && comp.tableAccess == null;
		if (!v) return v;		
	
		if (virtualColumns != null && comp.virtualColumns != null) {			
			v = baseVirtualColumnsEqual(virtualColumns.elements(), comp.virtualColumns.elements());
		} else v = virtualColumns == null && comp.virtualColumns == null;
		if (!v) return v;
		if (joinColumns != null && comp.joinColumns != null) {
			v = elementsEqual(joinColumns.elements(), comp.joinColumns.elements());
		} else v = joinColumns == null && comp.joinColumns == null;
		if (!v) return v;
		
		if (parentJoinColumns != null && comp.parentJoinColumns != null) {
			v = elementsEqual(parentJoinColumns.elements(), comp.parentJoinColumns.elements());
		} else v = parentJoinColumns == null && comp.parentJoinColumns == null;
		if (!v) return v;
		
		if (driverTablePrimaryKeys != null && comp.driverTablePrimaryKeys != null) {
			v = elementsEqual(driverTablePrimaryKeys.elements(), comp.driverTablePrimaryKeys.elements());
		} else v = driverTablePrimaryKeys == null && comp.driverTablePrimaryKeys == null;
		if (!v) return v;
		
		return
			isSameString(dataSourceName,comp.dataSourceName) &&		
			isSameString(resourceName, comp.resourceName) && 
			isSameString(serializationFile, comp.serializationFile) &&
			isSameString(description, comp.description) &&
			isSameString(modelName,comp.modelName) &&		
			type == comp.type &&
			commitPolicy == comp.commitPolicy &&
			autoCommit == comp.autoCommit &&
			useParentConnection == comp.useParentConnection &&
			(parentComp == null && comp.parentComp == null ||
				(parentComp != null && comp.parentComp != null && parentComp.equals(comp.parentComp))) &&
			isSameString(driver, comp.driver) &&
			isSameString(url, comp.url) &&
			isSameString(user, comp.user) &&
			isSameString(password, comp.password) &&
			isSameString(database, comp.database) &&
			isSameString(sqlStatement, comp.sqlStatement) &&
			isSameString(driverTable, comp.driverTable) &&
			promptUserForLogin == comp.promptUserForLogin;
	}


	@Override
	public String toString() {
	   return super.toString();
	}

	/**
	 * True only when both sequences have the same length and equal elements at each position.
	 * Elements of e1 must be non-null.
	 */
	private boolean elementsEqual(Enumeration e1, Enumeration e2) {
		
		boolean v = true;
		while (e1.hasMoreElements() && e2.hasMoreElements()) {			
			Object o1 = e1.nextElement(), o2 = e2.nextElement();
			boolean same = (o1 instanceof Object[] && o2 instanceof Object[]) ?
				java.util.Arrays.equals((Object[])o1, (Object[])o2) : o1.equals(o2);
			if (!same) {
				v = false;
				break;
			} 
		}
		// Catches sequences of different length after the shorter one ran out with all elements
		// matching.
		if (v) v = !e1.hasMoreElements() && !e2.hasMoreElements();
		return v;
	}

	// compares two sequences of virtual columns
	private boolean baseVirtualColumnsEqual(Enumeration e1, Enumeration e2) {
		
		boolean v = true;
		BaseVirtualColumn col1, col2;
		while (e1.hasMoreElements() && e2.hasMoreElements()) {			
			col1 = (BaseVirtualColumn)e1.nextElement();
			col2 = (BaseVirtualColumn)e2.nextElement();
			if (!isSameBaseVirtualColumn(col1, col2)) {				
				v = false;
				break;
			} 
		}
		if (v) v = !e1.hasMoreElements() && !e2.hasMoreElements();
		return v;
	}

	@Override
	public void setChanged() {
		super.setChanged();
	}
	
	/**
	 * Two virtual columns match when their source column lists are equal in order, and their name,
	 * operation and column type are equal. Two null source lists count as equal.
	 */
	private boolean isSameBaseVirtualColumn(BaseVirtualColumn col1, BaseVirtualColumn col2) {
		boolean v = true;
		if (col1.getColumns() != null && col2.getColumns() != null) {
			v = col1.getColumns().length == col2.getColumns().length;
			if (v) {
				for (int i = 0; i < col1.getColumns().length; i++)
					if (!isSameString(col1.getColumns()[i], col2.getColumns()[i])) {
						v = false;
						break;
					}
			}
		} else v = col1.getColumns() == null && col2.getColumns() == null;
		
		if (!v) return v;
		return col1.getColumnName().equals(col2.getColumnName()) &&			
			 col1.getOperation() == col2.getOperation() &&
			 col1.getColumnType() == col2.getColumnType();
	}
	
	//////////////////////////////////////////////////////////
	///
	///  Serialization of this class.
	///
	//////////////////////////////////////////////////////////
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The version string goes into the stream ahead of the default fields. readObject reads it
		// back first, so these two methods must keep the same order or existing streams will not
		// load.
		out.writeObject(getVersion());
		try { 
			// A failure while writing the fields is printed and then passed on to the caller as an
			// IOException.
			out.defaultWriteObject(); 
		} catch (Exception e) {
			e.printStackTrace(System.out);
			if (e instanceof IOException) throw (IOException)e;
			throw new IOException(e.toString());
		}		
	}

	private void readObject(ObjectInputStream in) throws IOException {
		synchronized(NodeProperties.class) {
			try {
				// The version read last is stored in a static field shared by all instances. It
				// reflects whichever object was deserialized most recently.
				serializedVersion=(String)in.readObject();
				in.defaultReadObject();
			} catch (Exception e) {
				e.printStackTrace(System.out);
				if (e instanceof IOException) throw (IOException)e;
				throw new IOException(e.toString());
			}
		}
	}
}
