package com.klg.jclass.datasource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Column list with an identifier-to-index map, per-table insert, update and delete permissions,
 * and commit and row-display settings for one data model node.
 */
public class BaseMetaData extends DataSourceTreeNode implements MetaDataModel {

  static final long serialVersionUID = -5410672693378221172L;

  protected DataModel dataModel;

  protected String description = "";

  /**
   * Keyed by table name. A missing entry means the operation is allowed.
   */
  protected Hashtable insertPermissions, updatePermissions, deletePermissions;
  /**
   * Maps a column identifier to its Integer position in columns. The two must always change
   * together.
   */
  protected Hashtable idxToColumnMap;
  protected Vector columns = new Vector();

  protected int    commitPolicy = 1;

  protected Class storeClass = null;

  protected int initialHashtableSize = 5;
  protected int metaDataID;
  /**
   * Shared by every instance. Each constructor takes the next value, and setMetaID moves it.
   */
  protected static int counter = 0;

  protected int maxRows = 0;
  protected boolean cacheChildren = false;
  protected boolean showDeletedRows = true;                 // default value

  /**
   * Transient, so it is null after deserialization.
   */
  protected transient DataTableModel currentDataTable;

  /**
   * -1 means no bookmark. getCurrentBookmark then picks the first row.
   */
  protected long currentBookmark = -1;

  protected int bufferSize = 5 * 1000;

  protected BindingModel binding;

  protected ProviderModel provider;

  public BaseMetaData (DataModel dataModel) {
    this.dataModel = dataModel;
    metaDataID = BaseMetaData.counter++;
    insertPermissions = new Hashtable(initialHashtableSize);
    updatePermissions = new Hashtable(initialHashtableSize);
    deletePermissions = new Hashtable(initialHashtableSize);
    idxToColumnMap = new Hashtable(initialHashtableSize);
  }

  /**
  * Sets whether insert operations are allowed on the given table. Default is true.
  */
  public void setInsertAllowed(String table, boolean v) {
    // table must not be null, since Hashtable rejects null keys.
    if (insertPermissions.containsKey(table))
      insertPermissions.remove(table);
    insertPermissions.put(table, new Boolean(v));
  }
  public void setUpdateAllowed(String table, boolean v) {
    if (updatePermissions.containsKey(table))
      updatePermissions.remove(table);
    updatePermissions.put(table, new Boolean(v));
  }
  public void setDeleteAllowed(String table, boolean v) {
    if (deletePermissions.containsKey(table))
      deletePermissions.remove(table);
    deletePermissions.put(table, new Boolean(v));
  }

  /**
  * Returns true if a insert operation on the aTable is enabled on this table, false otherwise.
  */
  public boolean getInsertAllowed(String table) {
    // A null table skips the lookup and reports allowed; Hashtable.get(null) would throw.
    if (table == null)
      return true;

    if (insertPermissions.get(table) != null)
      return ((Boolean)(insertPermissions.get(table))).booleanValue();
    else
      return true;
  }
  public boolean getUpdateAllowed(String table) {
    if (table == null)
      return true;

    if (updatePermissions.get(table) != null)
      return ((Boolean)(updatePermissions.get(table))).booleanValue();
    else
      return true;
  }
  public boolean getDeleteAllowed(String table) {
    if (table == null)
      return true;

    if (deletePermissions.get(table) != null)
      return ((Boolean)(deletePermissions.get(table))).booleanValue();
    else
      return true;
  }

  public DataModel getDataModel(){
    return dataModel;
  }

  /**
   * Returns the id of this MetaDataModel.
   */
  public int getMetaID() {
    return metaDataID;
  }

  public void setMetaID(int metaDataID) {
    this.metaDataID = metaDataID;
    // The counter restarts at id + 1 whatever its previous value, so later instances number from
    // here.
    BaseMetaData.counter = metaDataID + 1;
  }

  /**
  * Returns the description.
  */
  public String getDescription() {
    return description;
  }

  /**
  * Sets the description.
  */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
  * Returns the auto-commit state. The base implementation always returns true.
  * @return - the current auto-commit state
  * @exception DataModelException
  * @see #setAutoCommit
  */
  public boolean getAutoCommit() throws DataModelException {
    return true;
  }

  /**
  * Sets the auto-commit flag. The base implementation does nothing.
  * @param b the new auto-commit state
  * @see #getAutoCommit
  * @exception DataModelException
  */
  public void setAutoCommit(boolean b) throws DataModelException {
  }

  public void rollbackTransaction() throws DataModelException{
  }
  public void commitTransaction() throws DataModelException{
  }

  /**
  * Set the commit policy in the case a current record is changed and
  * the user scrolls from one record to another.
  * COMMIT_LEAVING_RECORD (1) is the default.
  */
  public void setCommitPolicy(int commit_policy) throws DataModelException{
    // Hiding deleted rows is not allowed together with COMMIT_LEAVING_RECORD.
    if (!getShowDeletedRows() && commit_policy == 1) {
        Exception e = new Exception(LocaleBundle.string("setShowDeletedRows cannot be false if commit policy is COMMIT_LEAVING_RECORD"));
        throw new DataModelException(107, e);
    }
    commitPolicy = commit_policy;
  }

  /**
  * Get the commit policy in the case a current record is changed and
  * the user scrolls from one record to another.
  * COMMIT_LEAVING_RECORD (1) is the default.
  */
  public int getCommitPolicy(){
    return commitPolicy;
  }

//
// Interface MetaDataModel methods
//
  /**
  * Returns the vector of ColumnModel objects.
  */
  public Vector getColumnObjects(){
    // Returns the live vector, not a copy. Adding to it directly leaves the identifier map without
    // an entry.
    return columns;
  }

  /**
  * Returns the number of columns in the associated DataTable.
  */
  public int getColumnCount(){
    return columns.size();
  }

  /**
  * Adds the column object information to the collection of ColumnModel objects.
  * @param column - The column information object.
  */
  public void addColumn(ColumnModel column) throws DataModelException {
    // Verify that the column does not already exist.
    Enumeration enm = columns.elements();
    // Existing columns with a null identifier are skipped in this check.
    while(enm.hasMoreElements()){
      ColumnModel cm = (ColumnModel)enm.nextElement();
      if(cm.getIdentifier() != null && cm.getIdentifier().equals(column.getIdentifier())){
        String msg = LocaleBundle.string("Duplicate columns not allowed. Use aliasing. Column: ") + cm.getIdentifier();
        throw new DataModelException(107, new Exception(msg));
      }
    }
    columns.addElement(column);
    // The new column's index is its position just appended. For example, a third column maps to 2.
    // The identifier must not be null, since Hashtable rejects null keys.
    getColumnMap().put(column.getIdentifier(), new Integer(columns.size() - 1));
  }

  /**
  * Returns the column identifier for the specified index. The column identifier will be used inside the DataSource to make distinction between
  * similar column names, which can become practical when doing joins between tables which contain columns with the same
  * name but which have different data.
  * @param columnIndex - The column index.
  */
  public String getColumnIdentifier(int columnIndex) throws DataModelException{
    // An out-of-range index throws ArrayIndexOutOfBoundsException from Vector, not
    // DataModelException.
    ColumnModel col = (ColumnModel)columns.elementAt(columnIndex);
    return col.getIdentifier();
  }

  /**
  * Returns the meta column type for the specified column
  * identifier. The column identifier will be used inside the DataSource to make distinction between
  * similar column names, which can become practical when doing joins between tables which contain columns with the same
  * name but which have different data.
  * @param columnIdentifier - the column identifier.
  */
  public int getJavaColumnType(String columnIdentifier) throws DataModelException {
    return getColumnObject(columnIdentifier).getMetaColumnType();
  }

  /**
  * Returns the column object for the specified column identifier.
  * The column identifier will be used inside the DataSource to make distinction between
  * similar column names, which can become practical when doing joins between tables which contain columns with the same
  * name but which have different data.
  * @exception DataModelException - if the column does not exist.
  * @param columnIdentifier - the column identifier.
  */
  public ColumnModel getColumnObject(String columnIdentifier) throws DataModelException{
    // Goes through getColumnIndex, so an unknown identifier raises DataModelException instead of
    // an index error.
    return (ColumnModel)getColumnObjects().elementAt(getColumnIndex(columnIdentifier));
  }

  /**
  * Returns the column index for the specified column identifier.
  * The column identifier will be used inside the DataModel to make distinction between
  * similar column names. This can become practical when doing joins between tables which contain columns with the same
  * name but which have different data.
  * @exception DataModelException - if the column does not exist.
  * @param columnIdentifier - the column identifier.
  */
  public int getColumnIndex(String columnIdentifier) throws DataModelException{
    if(!getColumnMap().containsKey(columnIdentifier)) {
      Exception e = new Exception(LocaleBundle.string("Column not found: ") + columnIdentifier);
      throw new DataModelException(107, e);
    }
    return ((Integer)idxToColumnMap.get(columnIdentifier)).intValue();
  }

  public Hashtable getColumnMap() {
    return idxToColumnMap;
  }

  /**
  * Get the native metadata, this flag is used to indentify
  * if a match can be made in BaseDataSource to determine if the
  * datatype needs to be modified. This will be a unique key
  * to the SQL Bindings or other data binding methods to
  * help find the correct data binding Object.
  */
  public Object getNativeMetaData() {
    // Base implementation return null.
    return null;
  }

  /**
  * Returns true if the column allows update operations.
  * The method will query the ColumnModel to find the table that it belongs to.
  */
  public boolean isUpdateAllowedOnColumn(String columnIdentifier) throws DataModelException {
    ColumnModel cm = getColumnObject(columnIdentifier);
    // A column with a null or empty table name is always updatable. Otherwise that table's
    // permission decides.
    if ( cm != null && cm.getTableName() != null && !cm.getTableName().equals("") ) {
      return getUpdateAllowed(cm.getTableName());
    }
    return true;
  }

  /**
   * Clears all data.
   */
  public void clear() {
    // The map and vector are cleared together so they stay in step. Permissions are kept.
    idxToColumnMap.clear();
    columns.removeAllElements();
    // Resetting to -1 makes the next getCurrentBookmark pick the first row again.
    setCurrentBookmark(-1);
  }

  /**
   * The defaults are policy 1 with deleted rows shown. To hide deleted rows, change the commit
   * policy first, or this throws.
   */
  public void setShowDeletedRows(boolean value) throws DataModelException{

    // Hiding deleted rows is not allowed together with COMMIT_LEAVING_RECORD.
    if (!value && getCommitPolicy() == 1) {
        Exception e = new Exception(LocaleBundle.string("setShowDeletedRows cannot be false if commit policy is COMMIT_LEAVING_RECORD"));
        throw new DataModelException(107, e);
    }

    showDeletedRows = value;
  }

  public boolean getShowDeletedRows() {
    return showDeletedRows;
  }

  public void setMaxRows(int maxRows) {
    this.maxRows = maxRows;
  }

  public int getMaxRows() {
    return maxRows;
  }

  public void setCacheChildren(boolean cacheChildren) {
    this.cacheChildren = cacheChildren;
  }

  public boolean getCacheChildren() {
    return cacheChildren;
  }


  /**
  * Returns the current data table
  */
  public DataTableModel getCurrentDataTable() {
    return currentDataTable;
  }

  /**
  * Returns the current bookmark. If none is set, the first row of the
  * current data table becomes the current bookmark.
  */
  public long getCurrentBookmark() {
    try {
      // As a side effect this moves the current data table to its first row. With no table or no
      // rows, -1 is returned. Errors are printed and -1 is returned.
      if (currentBookmark == -1) {
        DataTableModel dtm = getCurrentDataTable();
        if (dtm != null && dtm.getRowCount() > 0) {
          dtm.first();
          setCurrentBookmark(dtm.getCurrentBookmark());
        }
      }
    } catch (DataModelException e) {
      e.printStackTrace();
    }
    return currentBookmark;
  }


  /**
  * Sets the current data table
  */
  public void setCurrentDataTable(DataTableModel currentDataTable) {
    this.currentDataTable = currentDataTable;
  }

  /**
  * Sets the current bookmark
  */
  public void setCurrentBookmark(long currentBookmark) {
    this.currentBookmark = currentBookmark;
  }

  /**
   * Read the bytes from the inputStream and create a byteArray.
   */
  public byte[] createByteArrayFromBinaryStream(InputStream is)
    throws DataModelException {
    if (is == null) {
      return null;
    }
    byte[] buffer = new byte[getBufferSize()];
    byte[] blob   = new byte[0];
    byte[] oldData = null;
    int totalRead = 0;
    int numRead = 0;
    try {
      if (is.markSupported()) {
        // Rewinds to the stream's mark when marks are supported and one is set, so bytes consumed
        // earlier are read again.
        try {
          is.reset();
        } catch (IOException noMark) {
          // No mark set; read from the current position.
        }
      }
      // Each chunk reallocates blob to the exact total and copies it over. For example, reads of
      // 5000, 5000 and 1200 bytes give sizes 5000, 10000 and 11200. The loop ends when read
      // returns -1 or 0.
      while ( (numRead = is.read(buffer)) > 0) {
        oldData = blob;
        blob = new byte[totalRead + numRead];
        System.arraycopy(oldData, 0, blob, 0, totalRead);
        System.arraycopy(buffer, 0, blob, totalRead, numRead);
        totalRead += numRead;
      }
      return blob;
    }
    catch (IOException ioe) {
      throw new DataModelException(107, ioe);
    }
  }

  public void setBufferSize(int bufferSize) {
    this.bufferSize = bufferSize;
  }

  public int getBufferSize() {
    return this.bufferSize;
  }


  /**
  * Sets the implementing store's class name. The Store class is responsible for the DataModel
  * persistency management.
  * @param storeClassName - The name of the Store class. For instance com.klg.jclass.datasource.Store"
  */
  public void setStoreClass(String storeClassName) throws DataModelException {
    try{
      storeClass = Class.forName(storeClassName);
    }catch (ClassNotFoundException e){
      throw new DataModelException( 107, e);
    }
  }

  /**
  * Returns the implementing Store's class name.
  * @return - The class name. For instance com.klg.jclass.datasource.Store"
  */
  public Class getStoreClass() throws DataModelException {
    // Defaults lazily to the package's Store class.
    if(storeClass == null)
      setStoreClass("com.klg.jclass.datasource.Store");
    return storeClass;
  }

  /**
  * Sets the {@link BindingModel}to be used with this DataModel.
  * By setting the binding, you actually bind a DataModel to a data source. The persistence is handled by the DataSource and hidden from the DataModel.
  * For information on creating application specific (JDBC, SQL) BindingModel objects, see @com.klg.jclass.datasource.Binding.
  * @see BindingModel
  */
  public void setBinding(BindingModel binding) {
    this.binding = binding;
  }

  /**
  * Returns the {@link BindingModel}used with this DataModel.
  * @return - The BindingModel object.
  */
  public BindingModel getBinding() {
    // Lazily creates a Binding and points it back at this metadata, so the pair always refer to
    // each other.
    if (binding == null) {
      this.binding = new Binding(this.dataModel);
      this.binding.setMetaDataModel(this);
    }
    return this.binding;
  }

  /**
   * returns the Provider associated with this MetaData.
   */
  public ProviderModel getProvider() {
    return provider;
  }

  /**
  * Sets up the ProviderModel for this DataModel.
  * The ProviderModel is responsible for managing external data types like XML or any data structure.
  * The external data will be mapped in one or more DataTableModel objects that define the structure and data for that external data type.
  * @param providerModelClassName the Provider name to set on the dataModel
  */
  public void setProviderClassName(String providerModelClassName) throws DataModelException {
    // A null or empty name does nothing and leaves any existing provider in place.
    if (providerModelClassName != null && !providerModelClassName.equals("")) {
      Exception e = null;
      try {
        // The class needs an accessible no-argument constructor. A class that is not a
        // ProviderModel fails the cast with ClassCastException, which is not wrapped.
        this.provider = (ProviderModel)Class.forName(providerModelClassName).newInstance();
      }catch (ClassNotFoundException cnfe){
        e = cnfe;
      }catch (IllegalAccessException iae){
        e = iae;
      }catch (InstantiationException ie){
        e = ie;
      }
      if (e != null){
        throw new DataModelException(107, e );
      }
      // Only a root metadata node (no parent) loads the provider data and installs it as the root
      // of the data table tree.
      if (getParent() == null) {
        Object[][] data = provider.getData(null, -1, this);
        DataTableModel root = BaseDataTable.createDataTableModelFromProviderData(this, -1, data);
        ((DataSourceTreeModel)dataModel.getDataTableTree()).setRoot((TreeNode)root);
      }
    }
  }
} // end of class
