package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.DataModelAdapter;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.JCVersion;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeData;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCTypeConverter;

import java.applet.Applet;
import java.applet.AppletContext;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.tree.TreeNode;

/**
 * The JClass datasource tree bean.
 * <p>
 * This bean serves to bind data to data-aware components.
 *
 * @see    JCDataEvent
 */
public class JCTreeData extends TreeData implements Serializable {

    static final long serialVersionUID = 4891867884806222984L;

    //Member Variables
    protected transient Applet applet;
    protected String name = "com.klg.jclass.datasource.beans.JCTreeData";
    protected MetaDataCreator metaDataCreator = null;
    TreeProperties comp;  
    //Useful class to perform type conversion
    static JCTypeConverter conv = new JCTypeConverter();
    
    private JComponent component = new JLabel();
    private boolean isComponentSet = false;
    private static String base = "JCTreeData";
    private static int nameCounter = 0;
    private static int descriptionCounter = 0;
    private static final boolean TRACE = false;
    
    private DataModelListener dataModelListener = new DataModelAdapter();

    public JCTreeData() {
        this(1);
    }

    public JCTreeData(int type) {
    	metaDataCreator = MetaDataCreator.getCreator(type);
    	String model_name;
    	// The counter is shared by all instances, so each bean gets a distinct default model name:
    	// "TreeData1", "TreeData2", and so on.
    	descriptionCounter++;
    	model_name = "TreeData"+descriptionCounter;
        comp = new TreeProperties(type,model_name);
        super.setModelName(model_name);
    }

    /**
     * Constructor to create a new tree data object from HTML parameters.
     * @param  applet    the applet containing these parameters
     * @param  name      the unique name of this tree data object
     * @see    #getParameters
     */
    public JCTreeData(Applet applet, String name) {
        this();

        this.applet = applet;
        // A null name gets a generated one from a shared counter: "JCTreeData0", then
        // "JCTreeData1", and so on.
        this.setName( (name == null) ? (base + nameCounter++) : name);

        // Parameters are read here only when the runtime class name equals this exact string.
        if (getClass().getName().equals("com.klg.jclass.datasource.beans.JCTreeData")) {
            getParameters(applet);
        }

    }

    /**
     * Gets the name of this datasource bean.
     * @return String  the name of this bean
     */
    public String getName() {
        return (name == null) ? "" : name;
    }

    /**
     * Sets the name of this datasource bean.
     *
     * @param  name      the new name of this bean
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the applet and reads the parameters for this datasource.
     * @param  applet the new applet to go with this datasource
     */

    public void getParameters(Applet applet) {
     	getParameters(applet,null);
    }


    /**
     * Sets the applet and reads the parameters for this datasource.
     * @param  applet the new applet to go with this datasource
     * @param  param  the parameter file, or null to look it up
     */

    public void getParameters(Applet applet, String param) {
        this.applet = applet;
    	if (param == null) param = getParam("paramFile");
        // getParam returns null in this class, so parameters are read only when a file was passed
        // in or an applet context exists.
        if (param != null || getAppletContext() != null) { 
            getParameters();
        }
    }
    
    public AppletContext getAppletContext() {
    	return getAppletContext(applet);
    }
    
    public static AppletContext getAppletContext(Applet applet) {
        if (applet == null) {
            return null;
        }
        AppletContext c = null;
        // getAppletContext can throw, for example before the applet is fully set up; that case
        // counts as having no context.
        try {
        	c = applet.getAppletContext();
        } catch (Exception e) {
        	// no context available
        }
        return c;
    }
    /**
     * Method to get About information.
     * @return The product information
     */
    public java.lang.String getAbout() {
        return LocaleBundle.string("About JClass Datasource");
    }

    /** Method to set About information.
     * @param new_about The product information
     */
    public void setAbout(java.lang.String new_about) {
        // not used, for property mechanism
    }

    /**
     * Gets the JClass version string.
     * @return The version
     */
    public java.lang.String getVersion() {
        return JCVersion.getVersionString();
    }

    /** Sets the JClass version string; ignored.
     * @param new_version The product information
     */
    public void setVersion(String new_version) {
        // not used, for property mechanism
    }

    @Override
    public void setModelName(String name) {
    	// The registry is looked up by model name, so this bean's entry under the old name is
    	// removed before renaming to avoid a stale entry; another bean's entry stays.
    	if (DataSourceBeanInstance.getInstance(this.getModelName()) == this)
		    DataSourceBeanInstance.removeInstance(this.getModelName());
    	super.setModelName(name);
    	comp.setModelName(name);
        // If another bean already holds the new name, that bean stays registered and this one is
        // not added.
        if (DataSourceBeanInstance.getInstance(name) == null)
		    DataSourceBeanInstance.addInstance(this);
    	comp.fireJCDataEvent(new JCDataEvent(comp));    	
    }
    
    public void setTreeProperties(TreeProperties c) throws DataModelException {
        // Deregister only when the model name actually changes and the entry is this bean;
        // otherwise the existing entry is kept and re-checked below.
        if (!this.getModelName().equals(c.getModelName())
            && DataSourceBeanInstance.getInstance(this.getModelName()) == this) {
		    DataSourceBeanInstance.removeInstance(this.getModelName());
        }
        comp = c;
        super.setModelName(c.getModelName());
        createMetaData();
        // Listeners are initialized only once a root meta node exists; isComponentSet lets
        // listeners added later be initialized at once.
        if (getMetaDataTree().getRoot() != null) {
            isComponentSet = true;
            fireDataModelEvent(new DataModelEvent(this, dataModelListener,
                            (DataTableModel)getDataTableTree().getRoot(), -1, "",
                            107));                
        }
        
        if (DataSourceBeanInstance.getInstance(this.getModelName()) == null)
		    DataSourceBeanInstance.addInstance(this);
    }
    
    public TreeProperties getTreeProperties() {
    	return comp;
    }

    public void setTreeProperties(String resource_name, ClassLoader cl) throws DataModelException {
    	setTreeProperties(new TreeProperties(resource_name, cl));
    }
    
    @Override
    public void addDataModelListener(DataModelListener l) {
    	// Listeners are compared with equals, so a duplicate is neither added again nor
    	// initialized a second time.
    	boolean exists = false;
		Enumeration e = JCListenerList.elements(listeners);
        while (e.hasMoreElements()) {
            if (l.equals(e.nextElement())) {
                exists = true;
                break;
            }
        }
    	if (!exists) super.addDataModelListener(l);
        if (!exists && isComponentSet) {
            try {
                // A failure in one listener's initialize is ignored, so adding the listener still
                // succeeds.
                l.initialize(new DataModelEvent(this, dataModelListener,
                                (DataTableModel)getDataTableTree().getRoot(), -1, "",
                                107));                    
            } catch (DataModelException dme) {
                // initialization failures are ignored
            }
        }
    }
    
    protected void createMetaData() throws DataModelException {
    	loadModelData(comp.getRoot(),null);    	
    }
    
    protected void getParameters() {
        JCTreeDataConverter.getParams(this);
    }
    
    String getParam(String param) {
    	return null;
    }
    
    void loadModelData(TreeNode node, MetaDataModel meta_parent) throws DataModelException {
        // A null node, or one without a user object, ends the branch, and its children are not
        // loaded.
        if (node == null || ( (DataSourceTreeNode) node).getUserObject() == null) {
            return;
        }
        NodeProperties data = (NodeProperties) ( (DataSourceTreeNode) node).getUserObject();
        MetaDataModel meta = null;
        // The parent's meta data is created before its children's, so each child can attach to the
        // meta just built.
        meta = metaDataCreator.createMetaData(this, meta_parent, data);

        Enumeration e = node.children();
        while (e.hasMoreElements()) {
            loadModelData( (TreeNode) e.nextElement(), meta);
        }
    }

    /**
     * Reads the bean and registers it as a datasource instance.
     * @param  ois           ObjectInputStream
     * @exception java.io.IOException
     */
    private void readObject(ObjectInputStream ois) throws IOException {
        try {
            ois.defaultReadObject();
            // After deserialization the bean registers itself again unless it is already listed;
            // the applet field is transient and is null here.
            if (!DataSourceBeanInstance.getInstances().contains(this))
               DataSourceBeanInstance.addInstance(this);
        } catch (IOException e) {
        	throw e;
        } catch (Exception e) {
        	IOException ioe = new IOException(e.toString());
        	ioe.initCause(e);
        	throw ioe;
        }

    }


}
