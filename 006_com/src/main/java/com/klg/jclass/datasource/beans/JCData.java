/*
 * A data bean that owns a NodeProperties (comp) describing its data. It builds metadata from comp
 * through a MetaDataCreator, then exposes the root of the resulting data table tree through the
 * DataTableModel methods. Each of those methods forwards to that root table, or returns a fixed
 * default while no table has been read. Model names are kept in step with the static registry in
 * DataSourceBeanInstance: setModelName and setNodeProperties unregister this bean under its old
 * name and register it under the new one if that name is free, and readObject registers it again
 * after deserialization. setNodeProperties is the only step that fills the table and enables
 * immediate initialization of listeners added later.
 */
package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCTypeConverter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
* A component that contains a mirrored collection of tables from the database
* arranged according to schema(s) provided by the user.
*/
public class JCData extends com.klg.jclass.datasource.TreeData 
    implements com.klg.jclass.datasource.DataTableModel, 
        Serializable 
{

    static final long serialVersionUID = -2129016695629947676L;
    
    /**
     * Transient, so it is null after deserialization, and getAppletContext then returns null.
     */
    protected transient java.applet.Applet applet;
    /**
     * Holds this default class-name string until setName replaces it; the applet constructor
     * always calls setName.
     */
    protected String name = "com.klg.jclass.datasource.beans.JCData";
    protected String label = "JCData";

    /**
     * Set only in the constructor for type 1; for other types it stays null unless it is assigned
     * elsewhere.
     */
    protected MetaDataCreator metaDataCreator = null;

    /**
     * Created by every constructor and replaced by setNodeProperties. Many setters and getters
     * call it without a null check.
     */
    private NodeProperties comp;
    /**
     * The root of the data table tree, assigned only in setNodeProperties. Every forwarding method
     * checks it for null first.
     */
    private com.klg.jclass.datasource.DataTableModel table; 
    /**
     * Shared by all instances; JCDataConverter.getParams reads it from here.
     */
    static JCTypeConverter conv = new JCTypeConverter();

    private javax.swing.JComponent component = new javax.swing.JLabel();
    private boolean isComponentSet = false;

	 private static String base = "JCData";
	 /**
	  * Static counters shared by all instances of this class and its subclasses.
	  */
	 private static int    nameCounter = 0;
	 private static int    descriptionCounter = 0;
	 private static final boolean TRACE = false;

    /**
     * Used as the source and originator of the initialization events that this bean sends to
     * listeners.
     */
    private com.klg.jclass.datasource.DataModelListener dataModelListener = 
                    new com.klg.jclass.datasource.DataModelAdapter();

    public JCData() {
        // The default bean is type 1, the only type that gets a MetaDataCreator in the
        // constructor.
        this(1);
    }

    public JCData(int type) {
        if (type == 1) {
            metaDataCreator = 
                com.klg.jclass.datasource.jdbc.MetaDataCreator.getCreator(1);
        }
        String description, model_name;
        // Incremented before use, so the first instance gets model name "JCData1", the second
        // "JCData2", and so on.
        descriptionCounter++;
        description = com.klg.jclass.datasource.LocaleBundle.string("Node")
                        +descriptionCounter;
        model_name = "JCData"+descriptionCounter;
        comp = new NodeProperties(type, null, description, model_name);
        // Calls the superclass setter, not the overridden one, so construction neither touches the
        // registry nor fires an event. The bean is first registered by setModelName,
        // setNodeProperties or readObject.
        super.setModelName(model_name);
    }

	 public JCData(java.applet.Applet applet, String name) {
		this();

      this.applet = applet;
      // nameCounter is post-incremented, so the first unnamed bean is called "JCData0" while its
      // model name starts at 1.
      setName(name == null ? base+(nameCounter++) : name);

      // The test is on the exact runtime class name, not instanceof, so only an object whose class
      // has exactly this name reads applet parameters here.
      if (getClass().getName().equals("com.klg.jclass.datasource.JCData"))
        getParameters(applet);
      
	 }

    public String getName() {
	   return name;
    }

    public void setName(String name) {
	   this.name = name;
    }

	 public void getParameters(java.applet.Applet applet) {
		 getParameters(applet, null);
	 }

	 public void getParameters(java.applet.Applet applet, String file) {
		 this.applet = applet;

		// With getParam as shown, file becomes "" rather than null, so the test below passes and
		// getParameters runs.
		if (file == null) file = getParam("paramFile");
        if ((file != null) || (getAppletContext() != null)) {
            getParameters();
        }
	 }

	 public java.applet.AppletContext getAppletContext() {
		return getAppletContext(applet);
	 }

	 /**
	  * A null applet, or any exception thrown by getAppletContext, yields null.
	  */
	 public static java.applet.AppletContext getAppletContext(java.applet.Applet applet) {
		java.applet.AppletContext appletContext = null;
		if (applet != null) {
		 try {
			appletContext = applet.getAppletContext();
		 } catch (Exception e) {}
		}
		return appletContext;
	 }
  

    /**
     * setNodeProperties reads the table root only after this returns, because the root comes from
     * the tree that this step builds.
     */
    protected void createMetaData() throws com.klg.jclass.datasource.DataModelException {
        metaDataCreator.createMetaData(this, null, comp);
    }

    /**
     * comp must be non-null. The steps run in order: this bean's registry entry is dropped when the
     * name changes, the new name is applied, metadata is built, and only then is the table root
     * read.
     */
    public void setNodeProperties(NodeProperties comp) 
        throws com.klg.jclass.datasource.DataModelException {

        // The old entry is removed only when the registry maps the old name to this bean, so
        // another bean that holds the name keeps its entry.
        if (!getModelName().equals(comp.getModelName())
            && DataSourceBeanInstance.getInstance(getModelName()) == this) {
            DataSourceBeanInstance.removeInstance(getModelName());
        }
        this.comp = comp;
        // The old name was already dropped above, so setModelName only registers this bean under
        // the new name, provided the name is free.
        setModelName(comp.getModelName());
        createMetaData();
        // The root may be null if no table was built. In that case every forwarding method keeps
        // returning its default.
        table = (com.klg.jclass.datasource.DataTableModel)(getDataTableTree().getRoot());

        boolean isDesignTime = false;
        isDesignTime = JCEnvironment.isDesignTime();
        // The condition reduces to !isDesignTime || table != null: at design time the event fires
        // only when a table exists, but at run time it fires even for a null root.
        if (!isDesignTime || (isDesignTime && table != null)) {
            // Set before the event fires, so a listener added from inside an event handler is
            // initialized at once.
            isComponentSet = true;
            fireDataModelEvent(new DataModelEvent(
                        dataModelListener, 
                        dataModelListener,
                        (com.klg.jclass.datasource.DataTableModel) 
                        getDataTableTree().getRoot(), 
                        -1, 
                        "", 
                        107));
        }

        // Adds this bean only if no DataModel holds the name at this point. setModelName above
        // normally registered it already.
        if (DataSourceBeanInstance.getInstance(getModelName()) == null) {
            DataSourceBeanInstance.addInstance(this);
        }

    }

    public NodeProperties getNodeProperties() {
        return comp;
    }

    public void setNodeProperties(String resource_name, ClassLoader cl)
    throws com.klg.jclass.datasource.DataModelException {
        // Loads the NodeProperties from the named resource with the given class loader, then runs
        // the full sequence above.
        setNodeProperties(new NodeProperties(resource_name, cl));
        
    }
  
    /**
     * Read from comp, not from the metadata root that setCommitPolicy also updates.
     */
    public int getCommitPolicy() {
        return comp.getCommitPolicy();
    }
    
    public void setCommitPolicy(int commit_policy) 
    throws com.klg.jclass.datasource.DataModelException {
        // The value is checked against commitPolicyValues (2, 1, 3) before any state changes.
        com.klg.jclass.datasource.beans.JCDataConverter.checkCommitPolicy(commit_policy);
        // Before the metadata tree exists, only comp receives the new policy.
        if (getMetaDataTree().getRoot() != null) {
            ((com.klg.jclass.datasource.MetaDataModel)getMetaDataTree().getRoot()).setCommitPolicy(commit_policy);
        }
        comp.setCommitPolicy(commit_policy);
        // The event's source is comp. Its NodeProperties field stays null, because the
        // one-argument constructor is used.
        comp.fireJCDataEvent(new JCDataEvent(comp));
    }

    public String getDescription() {
        // A null description is reported as "".
        return comp.getDescription() == null ? "" : comp.getDescription();
    }
    
    public void setDescription(String description) {
        if (getMetaDataTree().getRoot() != null) {
            ((com.klg.jclass.datasource.MetaDataModel)getMetaDataTree().getRoot()).setDescription(description);
        }
        comp.setDescription(description);
        comp.fireJCDataEvent(new JCDataEvent(comp));
    }
    
    /**
     * Removes the model registered under the old name only when it is this one.
     * It then registers this instance only if the new name is free.
     */
    public void setModelName(String s) {
        // The check runs before super.setModelName, while getModelName still returns the old name.
        if (DataSourceBeanInstance.getInstance(getModelName()) == this) {
            DataSourceBeanInstance.removeInstance(getModelName());
        }
        super.setModelName(s);
        // Keeps comp in step, so setNodeProperties compares against the same name the bean
        // reports.
        comp.setModelName(s);
        // If another bean already owns s, this bean stays unregistered and getInstance(s) keeps
        // returning the other bean.
        if (DataSourceBeanInstance.getInstance(s) == null) {
            DataSourceBeanInstance.addInstance(this);
        }
        // Fires even when the name did not change.
        comp.fireJCDataEvent(new JCDataEvent(comp));
    }

    public String getAbout() {
        return com.klg.jclass.datasource.LocaleBundle.string("About JClass Datasource");
    }

    /**
     * Ignores its argument; getAbout always reads the text from the locale bundle.
     */
    public void setAbout(String s) {}

    public String getVersion() {
        return com.klg.jclass.datasource.JCVersion.getVersionString();
    }

    /**
     * Ignores its argument; the version always comes from JCVersion.
     */
    public void setVersion(String s) {}

    /**
    * This is a change from the normal behaviour: each newly added
    * listener is initialized once the component has been set.
    */
    public void addDataModelListener(
        com.klg.jclass.datasource.DataModelListener listener) 
    {
        boolean contains = false;
        // Duplicates are found with equals against the inherited listeners list. A listener
        // already present is neither added again nor initialized again.
        java.util.Enumeration e = com.klg.jclass.util.JCListenerList.elements(listeners);
        while(e.hasMoreElements()) {
            if (listener.equals(e.nextElement())) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            super.addDataModelListener(listener);
        }
        // Before setNodeProperties has run, a new listener is only added, and its first
        // initialization is the event fired there.
        if (!contains && isComponentSet) {
            try {
                listener.initialize(new DataModelEvent(
                            dataModelListener, 
                            listener,
                            (com.klg.jclass.datasource.DataTableModel)getDataTableTree().getRoot(), 
                            -1, 
                            "", 
                            107));
            } 
            catch(com.klg.jclass.datasource.DataModelException ex) {
                // An initialization failure is printed, but the listener stays registered.
                ex.printStackTrace();
            }
        }
    }

//-----------------------------------------------------------------
//    DataTableModel methods
//-----------------------------------------------------------------

    public int getCurrentRowStatus() 
    throws com.klg.jclass.datasource.DataModelException {
       if (table == null) {
            // Returns the same code, 4, that getRowStatus returns when there is no table.
            return 4;
		 }
       // Two calls on the same table: first the current bookmark, then its status.
       return table.getRowStatus(table.getCurrentBookmark());
    }

    public int getRowCount() {
		 	// Returns -1 rather than 0 when no table has been read yet.
		 	if(table == null) return -1;
       return table.getRowCount();
    }

    public int getRowStatus(long bookmark) {
	 		if (table == null) {
            return 4;
			}
       return table.getRowStatus(bookmark);
    }

    public long getRowIdentifier(int row) {
      if (table == null) return -1;
      return table.getRowIdentifier(row);
    }

    public Object getResultData(long bookmark,
                                String column_identifier)
                throws com.klg.jclass.datasource.DataModelException {
        if (table == null) return null;
		  return table.getResultData(bookmark, column_identifier);
    }

    public com.klg.jclass.datasource.DataTableModel createTable(
                                com.klg.jclass.datasource.DataModelListener originator, 
                                long anchor_row_bookmark, 
                                javax.swing.tree.TreeNode node)
                throws com.klg.jclass.datasource.DataModelException {
		 // Both table-creating methods return null until setNodeProperties supplies a root.
		 if (table == null) return null;
		 return table.createTable(originator, anchor_row_bookmark, node);
    }

    public com.klg.jclass.datasource.DataTableModel getTable(
                                long anchor_row_bookmark,
                                javax.swing.tree.TreeNode node) {
		 if (table == null) return null;
		 return table.getTable(anchor_row_bookmark, node);
    }

    public com.klg.jclass.datasource.MetaDataModel getMetaData() {
		 if (table == null) return null;
		 return table.getMetaData();
    }

    public long getParentBookmark() {
		 // Never forwarded: this bean reports -1 whether or not a table exists.
		 return -1;
    }

    public void deleteRow(com.klg.jclass.datasource.DataModelListener originator,
                      long row_bookmark)
    throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.deleteRow(originator, row_bookmark);
    }


    public void updateCell(com.klg.jclass.datasource.DataModelListener originator,
                       long bookmark,
                       String column_identifier, 
                       Object data)
    throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.updateCell(originator, bookmark, column_identifier, data);
    }


    public boolean commitRow(com.klg.jclass.datasource.DataModelListener originator, long bookmark)
    throws com.klg.jclass.datasource.DataModelException {
		 // Returns true without a table, unlike the query methods, which return false.
		 if (table == null) return true;
		 return table.commitRow(originator, bookmark);
    }

    public void commitAll(com.klg.jclass.datasource.DataModelListener originator)
    throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.commitAll(originator);
    }

    public void cancelRowChanges(com.klg.jclass.datasource.DataModelListener originator, 
      long bookmark) 
    throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.cancelRowChanges(originator, bookmark);
    }


    public void cancelAllRowChanges(com.klg.jclass.datasource.DataModelListener originator)
    throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.cancelAllRowChanges(originator);
    }

    public void getAncestors(java.util.Vector ancestors) {
		 if (table == null) return;
		 table.getAncestors(ancestors);
    }

    public long getRootAncestorBookmark(long row_bookmark) {
		 if (table == null) return -1;
		 return table.getRootAncestorBookmark(row_bookmark);
    }

    public void requeryRowAndDetails(
      com.klg.jclass.datasource.DataModelListener originator, long bookmark)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.requeryRowAndDetails(originator, bookmark);
    }


    public void requeryRow(com.klg.jclass.datasource.DataModelListener originator, long bookmark)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.requeryRow(originator, bookmark);
    }

  
    public com.klg.jclass.datasource.DataTableModel requeryLevel()
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return null;
		 return table.requeryLevel();
    }


    public int getCursor() {
		 // Index-like results such as the cursor and row index fall back to -1 without a table.
		 if (table == null) return -1;
		 return table.getCursor();
    }

    public void moveCursorToRow(long bookmark)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.moveCursorToRow(bookmark);
    }


    public void relative(int offset) 
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.relative(offset);
    }

    public void absolute(int ordinal_position)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.absolute(ordinal_position);
    }

    /**
     * Each cursor movement returns false and does nothing while no table exists.
     */
    public boolean first() {
		 if (table == null) return false;
		 return table.first();
    }

    public boolean previous() {
		 if (table == null) return false;
		 return table.previous();
    }


    public boolean next() {
		 if (table == null) return false;
		 return table.next();
    }


    public boolean last() {
		 if (table == null) return false;
		 return table.last();
    }

    public void beforeFirst() {
		 if (table == null) return;
		 table.beforeFirst();
    }

    public void afterLast() {
		 if (table == null) return;
		 table.afterLast();
    }

    public boolean isBeforeFirst() {
		 if (table == null) return false;
		 return table.isBeforeFirst();
    }


    public boolean isAfterLast() {
		 if (table == null) return false;
		 return table.isAfterLast();
    }

    public long getCurrentBookmark() 
          throws com.klg.jclass.datasource.DataModelException {
		 // -1 stands in for the bookmark when there is no table, matching getRowIdentifier.
		 if (table == null) return -1;
		 return table.getCurrentBookmark();
    }

    public Object getUserData(Object key) {
		 if (table == null) return null;
		 return table.getUserData(key);
    }

    public void setUserData(Object key, Object data) {
		 if (table == null) return;
		 table.setUserData(key, data);
    }
  

    public void conditionallyCommitYourselfAndChildren(com.klg.jclass.datasource.DataModelListener originator)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.conditionallyCommitYourselfAndChildren(originator);
    }

  
    public void processEventQueue(com.klg.jclass.datasource.DataModelListener exclude_control)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.processEventQueue(exclude_control);
    }

  
    public void clearEventQueue() {
		 if (table == null) return;
		 table.clearEventQueue();
    }
  

    public int getRowIndex(long bookmark) {
		 if (table == null) return -1;
		 return table.getRowIndex(bookmark);
    }

  
    public void deleteCacheChildren(com.klg.jclass.datasource.DataModelListener originator)
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.deleteCacheChildren(originator);
    }

  
    public Object getInternalData(Object key) {
		 if (table == null) return null;
		 return table.getInternalData(key);
    }

  
    public void setInternalData(Object key, Object data) {
		 if (table == null) return;
		 table.setInternalData(key, data);
    }


    public void moveToRow(long bookmark) 
          throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.moveToRow(bookmark);
    }

    public boolean isSubTreeModified(long subTreeRootBookmark) {
		 if (table == null) return false;
		 return table.isSubTreeModified(subTreeRootBookmark);
    }

    public boolean isTableOrChildrenModified() {
		 if (table == null) return false;
		 return table.isTableOrChildrenModified();
    }

    public void commitSubTree(
      com.klg.jclass.datasource.DataModelListener originator, long subTreeRootBookmark) 
        throws com.klg.jclass.datasource.DataModelException {
		 if (table == null) return;
		 table.commitSubTree(originator, subTreeRootBookmark);
    }

    public boolean isModified() {
		 if (table == null) return false;
		 return table.isModified();
    }

    public long[] getUpdatedRowBookmarks() {
		 // The three bookmark-list getters return null, not an empty array, without a table.
		 if (table == null) return null;
		 return table.getUpdatedRowBookmarks();
    }

    public long[] getInsertedRowBookmarks() {
		 if (table == null) return null;
		 return table.getInsertedRowBookmarks();
    }

    public long[] getDeletedRowBookmarks() {
		 if (table == null) return null;
		 return table.getDeletedRowBookmarks();
    }
    
    public boolean tableIsAncestor( 
                    com.klg.jclass.datasource.DataTableModel other)
			 
    {
		 // With no table, no other table is treated as an ancestor.
		 if (table == null) return false;
		 return table.tableIsAncestor(other);
    }


	 protected void getParameters() {
        // JCDataConverter.getParams calls setNodeProperties, setCommitPolicy, setDescription and
        // setModelName in that order. It reads the class loader from applet, so applet must be
        // non-null.
        JCDataConverter.getParams(this);
	 }

   String getParam(String param) {
		// Returns "" for every parameter name, so getParams receives "" for the resource,
		// description and model name.
		return "";
	}

   /**
    * The registry is static and not serialized, so a deserialized copy re-registers itself;
    * contains compares with equals. Any failure, including in defaultReadObject, is rethrown
    * as an IOException.
    */
   private void readObject(ObjectInputStream in) throws IOException {
     try {
       // Restores the non-transient fields, including comp and table; applet is left null.
       in.defaultReadObject();
       if (!DataSourceBeanInstance.getInstances().contains(this)) {
          DataSourceBeanInstance.addInstance(this);
       }
     }
     catch(IOException ex) { throw ex; }
     catch(Exception ex) { throw (IOException) new IOException(ex.toString()).initCause(ex); }
   }
   
   // -----------------------------------------------------------------------------------

    public long addRow(com.klg.jclass.datasource.DataModelListener originator)
        throws com.klg.jclass.datasource.DataModelException
    {
		 // Every addRow overload returns -1 and adds nothing while no table exists.
		 if (table == null) return -1;
		 return table.addRow(originator);
    }

    public long addRow(
                com.klg.jclass.datasource.DataModelListener originator,
                Object values,
                int row_status) 
        throws com.klg.jclass.datasource.DataModelException
    {
		 if (table == null) return -1;
		 return table.addRow(originator, values, row_status);
    }

    public long addRow(
                com.klg.jclass.datasource.DataModelListener originator,
                Object values,
                int row_status,
                int ordinal_position) 
        throws com.klg.jclass.datasource.DataModelException
    {
		 if (table == null) return -1;
		 return table.addRow(originator, values, row_status, ordinal_position);
    }

    public long addRow(
                com.klg.jclass.datasource.DataModelListener originator,
                Object values) 
        throws com.klg.jclass.datasource.DataModelException
    {
		 if (table == null) return -1;
		 return table.addRow(originator, values);
    }

    public Object createNewRow() 
        throws com.klg.jclass.datasource.DataModelException
    {
		 // Returns null instead of a row object until a table has been read.
		 if (table == null) return null;
		 return table.createNewRow();
    }

	public void requeryTable(
				com.klg.jclass.datasource.DataModelListener originator)
		throws com.klg.jclass.datasource.DataModelException
	{
		// Without a table there is nothing to requery, and no exception is raised.
		if (table == null) return;
		table.requeryTable(originator);
	}

    /**
     * The label is independent of name and model name and defaults to "JCData".
     */
    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }
}
