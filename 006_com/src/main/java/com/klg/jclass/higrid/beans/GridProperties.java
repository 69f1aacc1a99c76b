package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.datasource.beans.SerializedProperties;
import com.klg.jclass.higrid.JCVersion;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.util.JCListenerList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * GridProperties class extends SerializedProperties class.
 * It provides all the properties to build a fully and completely functional JCHiGrid outside
 * of any IDE. For convenience the JCHiGrid allows for loading a JCHiGridProperties
 * bean directly.
 *
 */

public class GridProperties extends SerializedProperties
	implements JCHiGridListener
{
	// Data source type.
	protected int dataSourceType                          = 1;
	/**
	 * Not transient: the whole tree is serialized with the properties.
	 */
	private DataSourceTreeModel tree;
	private transient Object[]	    dataSources;		// an Array of actual data sources
	private transient String[]		dataSourceNames;	// Array of data source names
	private String					modelName;			// Model name
	private String					dataBinding;		// Data Binding
	private transient JCListenerList JCHiGridListeners = null;
	private transient boolean isFiringJCHiGridEvent = false;
	static final long serialVersionUID  = -8818261247530958236L;
	private static transient String serializedVersion =
		new String(""); // Serialized version number
// base of an grid properties serialization file (to distinguish it from JDataSource)
	private final static String base                      = "jchigrid";
	// Use only for debugging purposes.
	private final static boolean TRACE                    = false;
	/**
	 * Static: all instances share one sequence unless a subclass overrides getCounter and
	 * setCounter.
	 */
	private static int counter                            = 0;
	// Counter used to build default model names.
	private static int counterModelName                   = 1;
	protected boolean externalDS;

/**
 * Constructor.
 */
	public GridProperties()
	{
		this(1, false);
	}

/**
 * Constructor.
 */
	public GridProperties(boolean externalDS)
	{
		this(1, externalDS);
	}

/**
 * Constructor.
 */
	public GridProperties(int type, boolean externalDS)
	{
		dataSourceType = type;
		this.externalDS = externalDS;
		tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
		setDefaultSerializationFileBase(getBase());
		// getBase and getCounter are virtual, so a subclass's base and counter are used even
		// during this constructor.
		serializationFile = getDefaultSerializationFile(getBase(), getCounter());
		try
		{
			// Takes the number between the base and ".ser" of the default name, e.g.
			// "jchigrid3.ser" gives 3, and makes 4 the counter. Any name that does not parse is
			// ignored and the counter keeps its value.
			String s = serializationFile.substring(serializationFile.indexOf(getBase()) + getBase().length());
			s = s.substring(0, s.indexOf(".ser"));
			setCounter(Integer.parseInt(s) + 1);
		}
		catch (Exception e)
		{}
		// Static and post-incremented, so the first instance is "HiGridData1", the next
		// "HiGridData2", and so on across all instances.
		modelName = "HiGridData" + (counterModelName++);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param cl Caller class loader.
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties NodeProperties#setDataSource(Object)
 */
	public GridProperties(String resource_name, ClassLoader cl)
		throws DataModelException
	{
		this(resource_name, cl, null, null);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param sfile Serialization file name (all runtime relevant information are saved into).
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties NodeProperties#setDataSource(Object)
 */
	public GridProperties(String resource_name, Class caller_class,
		String sfile)
		throws DataModelException
	{
		this(resource_name, caller_class, sfile, null, null);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param sfile Serialization file name (all runtime relevant information are saved into).
 * @param names Array of data source names.
 * 		@param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
	public GridProperties(String resource_name, Class caller_class,
		String sfile, String[] names, Object[] data_sources)
		throws DataModelException
	{
		this(resource_name, caller_class, sfile, names, data_sources, false);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param sfile Serialization file name (all runtime relevant information are saved into).
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
	public GridProperties(String resource_name, Class caller_class,
		String sfile, String[] names, Object[] data_sources,  boolean externalDS)
 		throws DataModelException
	{
		try
		{
			tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);

			if (resource_name != null)
			{
				GridProperties comp = (GridProperties) fromResource(
					caller_class, resource_name);

				// A loaded resource also supplies externalDS, so the check below compares the
				// stored flag with the requested one.
				copyProperties(comp);
			} else
			{ // create a new serialized runtime properties.
				int c = getCounter();
				// Without sfile, post-increment: a counter of 0 gives "jchigrid0.ser" and stores 1
				// for the next instance.
				serializationFile = (sfile != null) ? sfile : getBase() + (c++) + ".ser";
				setCounter(c);
				// Set resource name - because serialization file and resource
				// name are the same, I have to create one.
				resourceName = serializationFile;
				this.externalDS = externalDS;
			}
			// Data sources and names are transient, so they always come from the arguments, even
			// when the rest is loaded from a resource.
			dataSources = data_sources;
			dataSourceNames = names;
			// A mismatch only shows an error dialog; construction still completes with the stored
			// flag.
			if (this.externalDS != externalDS)
				ErrorDialog.showError(null, LocaleBundle.string("WrongDataSourceType"));
		} catch (Exception ex)
		{
			// Every failure, including a resource that is not a GridProperties, is wrapped with
			// code 107.
			throw new DataModelException(107, ex);
		}
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties NodeProperties#setDataSource(Object)
 */
	public GridProperties(String resource_name, Class caller_class)
 		throws DataModelException
	{
		this(resource_name, caller_class, null, null);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
	public GridProperties(String resource_name, Class caller_class,
 		String[] names, Object[] data_sources)
 		throws DataModelException
	{
		this(resource_name, caller_class, names, data_sources, false);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
	public GridProperties(String resource_name, Class caller_class,
 		String[] names, Object[] data_sources, boolean externalDS)
 		throws DataModelException
	{
		try
		{
			tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);

			if (resource_name != null)
			{
				GridProperties comp = (GridProperties) fromResource(
					caller_class, resource_name);
				copyProperties(comp);
			} else
			{ // create a new serialized runtime properties.
				int c = getCounter();
				serializationFile = getBase() + (c++) + ".ser";
				setCounter(c);
				// Set resource name - because serialization file and resource
		        // name are the same, I have to create one.
				resourceName = serializationFile;
				this.externalDS = externalDS;
			}
			dataSources = data_sources;
			dataSourceNames = names;
			if (this.externalDS != externalDS)
				ErrorDialog.showError(null, LocaleBundle.string("WrongDataSourceType"));
		} catch (Exception ex)
		{
			throw new DataModelException(107, ex);
		}
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param cl Caller class loader.
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
    public GridProperties(String resource_name, ClassLoader cl,
		String[] names, Object[] data_sources)
		throws DataModelException
	{
		this(resource_name, cl, names, data_sources, false);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param cl Caller class loader.
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
    public GridProperties(String resource_name, ClassLoader cl,
		String[] names, Object[] data_sources, boolean externalDS)
		throws DataModelException
	{
		try
		{
			tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);

			if (resource_name != null)
			{
				GridProperties comp = (GridProperties) fromResource(
					cl, resource_name);
				copyProperties(comp);
			} else
			{ // create a new serialized runtime properties.
				int c = getCounter();
				serializationFile = getBase() + (c++) + ".ser";
				setCounter(c);
				// Set resource name - because serialization file and resource
		        // name are the same, I have to create one.
				resourceName = serializationFile;
				this.externalDS = externalDS;
			}
			dataSources = data_sources;
			dataSourceNames = names;
			if (this.externalDS != externalDS)
				ErrorDialog.showError(null, LocaleBundle.string("WrongDataSourceType"));
		} catch (Exception ex)
		{
			throw new DataModelException(107, ex);
		}
	}

/**
 * Copy useful properties from GridProperties instance to this instance..
 *  @param comp GridProperties instance to copy.
 */
	private void copyProperties(GridProperties comp)
	{
		// Each setter except setExternalDS marks the object changed, so a copied instance starts
		// dirty.
		setRoot(comp.getRoot());
		setSerializationFile(comp.getSerializationFile());
		setResourceName(comp.getResourceName());
		setDataSourceType(comp.getDataSourceType());
		setModelName(comp.getModelName());
		setDataBinding(comp.getDataBinding());
		setExternalDS(comp.isExternalDS());
	}

/**
 * Get current base to drive the serialization file name.
 * @return base Base to drive the serialization file name.
 */
	protected String getBase()
	{
		return base;
	}

/**
 * Get current counter to drive the serialization file name.
 * @return counter Counter to drive the serialization file name.
 */
	protected int getCounter()
	{
		return counter;
	}

/**
 * Set new counter for the current base to drive the serialization file name.
 * @param counter Counter to drive the serialization file name.
 */
	protected void setCounter(int counter)
	{
		GridProperties.counter = counter;
	}

/**
 * Set data source type for the root node.
 * @param type Data source type for the root node.
 * @see com.klg.jclass.datasource.beans.NodeProperties constants
 */
	public void setDataSourceType(int type)
	{
		// An unchanged value returns early so the dirty flag is not set.
		if (dataSourceType == type)
		{
			return;
		}
		dataSourceType = type;
		setChanged();
	}

/**
 * Get data source type of the root node.
 * @return type Data source type of the root node.
 * @see com.klg.jclass.datasource.beans.NodeProperties constants
 */
	public int getDataSourceType()
	{
		return dataSourceType;
	}

/**
 * Get array of data source names of the source model.
 * @return dataSourceNames Array of data source names.
 */
	public String[] getDataSourceNames()
	{
		return dataSourceNames;
	}

/**
 * Get array of data sources of the source model.
 * @return dataSources Array of data sources.
 */
	public Object[] getDataSources()
	{
		return dataSources;
	}

/**
 * Set model name.
 * @param s Model name.
 */
	public void setModelName(String s)
	{
		// An unchanged name leaves the dirty flag as it is.
		if (isSameString(modelName, s))
		{
			return;
		}
		modelName = s;
		setChanged();
	}

/**
 * Get model name.
 * @return modelName Model name.
 */
	public String getModelName()
	{
		return modelName;
	}

/**
 * Set a flag if datasource is external.
 * @param externalDS Flag to show if datasource is external.
 */
	public void setExternalDS(boolean externalDS) {
		// Unlike the other setters, this one does not mark the object changed.
		this.externalDS = externalDS;
	}

/**
 * Get the flag value as a boolean.
 * @return flag value
 */
	public boolean isExternalDS() {
		return externalDS;
	}

/**
 * Set data binding.
 * @param s Data binding.
 */
	public void setDataBinding(String s)
	{
		if (isSameString(dataBinding, s))
		{
			return;
		}
		dataBinding = s;
		setChanged();
	}

/**
 * Get data binding.
 * @return dataBinding Data binding.
 */
	public String getDataBinding()
	{
		return dataBinding;
	}

/**
 * Reconstruct previously serialized <I>GridProperties object, from its serialized file version.
 * @param cl Caller class loader.
 * @param name Resource name.
 * @return GridProperties The previously serialized <I>JCHiGridProperties</I> object, from its serialized file version.
 * @exception ClassNotFoundException Class not found exception.
 * @exception IOException Input/Output exception.
 */
	public static SerializedProperties fromResource(ClassLoader cl,
		String name) throws ClassNotFoundException, IOException
	{
		// Throws ClassCastException if the resource holds a different type.
		GridProperties comp = (GridProperties)
			SerializedProperties.fromResource(cl, name);
		return comp;

	}

/**
 * Gets JCHiGrid component version.
 * @return The version.
 */
	public static String getVersion()
	{
		return JCVersion.getVersionNumber();
	}

/**
 * Gets the version read from the last deserialized instance.
 */
	public static synchronized String getSerializedVersion()
	{
		// Static and shared, so it reflects only the most recent deserialization of any instance.
		return serializedVersion;
	}

/**
 * Get the root node the source tree model.
 * @return root Root node the source tree model.
 */
	public DataSourceTreeNode getRoot()
	{
		return (DataSourceTreeNode) tree.getRoot();
	}

/**
 * Set the root node the source tree model.
 * @param root Root node the source tree model.
 */
	public void setRoot(DataSourceTreeNode root)
	{
		tree.setRoot(root);
		setChanged();
	}

/**
 * Remove the whole data source tree model.
 */
	public void removeAll()
	{
		tree.setRoot(null);
		setChanged();
	}

/**
 * Remove the entire sub-tree attached to the node designated
 * by the <I>node parameter.
 * @param node Node to remove.
 */
	public void remove(DataSourceTreeNode node)
	{
		// Any node without a parent is treated as the root, which clears the whole tree.
		DataSourceTreeNode parent = (DataSourceTreeNode) node.getParent();

		// if the parent is null it means that this is the root
		if (parent == null)
		{
			removeAll();
		}
		//  if this is not the root then I have have to remove the node
		//  from the parent children structure.
		else
		{
			parent.remove(node);
		}
		setChanged();
	}

/**
 * Access to the superclass method to set the
 * dirty bit for serialization purposes.
 */
	protected void setChanged()
	{
		super.setChanged();
	}

/**
 * Adds a listener to the list.
 */
	public synchronized void addJCHiGridListener(JCHiGridListener listener)
	{
		JCHiGridListeners = JCListenerList.add(JCHiGridListeners, listener);

	}

/**
 * Removes element from the list.
 */
	public synchronized void removeJCHiGridListener(JCHiGridListener listener)
	{
		JCHiGridListeners = JCListenerList.remove(JCHiGridListeners, listener);

	}

/**
 * Fires event if the list has elements.
 */
	public void fireJCHiGridEvent(JCHiGridEvent event)
	{
		// events with value 3 are not guarded against re-entrant firing
		boolean checkInFire = event.getValue() != 3;
		// While an event is being fired, a nested event of any value other than 3 is dropped
		// without being delivered.
		if (checkInFire)
		{
			if (isFiringJCHiGridEvent)
				return;
			isFiringJCHiGridEvent = true;
		}

		try
		{
			Enumeration e = JCListenerList.elements(JCHiGridListeners);
			while (e.hasMoreElements())
			{
				JCHiGridListener listener = (JCHiGridListener) e.nextElement();
				listener.JCHiGridValueChanged(event);
			}
		}
		finally
		{
			if (checkInFire)
			{
				// Only the outermost guarded fire clears the flag, and a value-3 event never touches
				// it.
				isFiringJCHiGridEvent = false;
			}
		}
	}

/*
 * Appends a textual dump of the node and its sub-tree to the buffer.
 */
	private void buildTree(StringBuffer s, DataSourceTreeNode node, int level)
	{
		if (node == null) return;

		// Post-increment: this node prints its own level and its children print the next one, e.g.
		// root 0, children 1.
		s.append("\n\tLEVEL" + ": " + level++);
		s.append("\n");
		s.append(node);

		s.append("\n");
		s.append(node.getUserObject());
		s.append("\n");

		// recurse into the children
		TreeIterator ti = node.getIterator();

		while (ti.hasMoreElements())
		{
			DataSourceTreeNode child = (DataSourceTreeNode) ti.nextElement();
			buildTree(s, child, level);
		}
	}

/**
 * Override toString().
 */
	public String toString()
	{
		String result = super.toString();
		String newline = System.getProperty("line.separator");
		return result;
	}

	/*
	 * Writes the component version, then the default fields.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// The version string is written before the default fields; readObject must read them in
		// the same order.
		out.writeObject(getVersion());
		try
		{
			out.defaultWriteObject();
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
			if (e instanceof IOException)
				throw (IOException) e;
			throw new IOException(e.toString());
		}
	}

// Reads the serialized version, then the default fields.
	private void readObject(ObjectInputStream in) throws IOException
	{
		synchronized (GridProperties.class)
		{
			try
			{
				// Reads the version first to match writeObject. A failure is printed and passed on
				// as an IOException.
				serializedVersion = (String) in.readObject();
				in.defaultReadObject();
			} catch (Exception e)
			{
				e.printStackTrace(System.out);
				if (e instanceof IOException)
					throw (IOException) e;
				throw new IOException(e.toString());
			}
		}
	}

/**
 * Listener for JCHiGrid value changes; re-fires the event from this object.
 * @param e Associated event.
 */
	public void JCHiGridValueChanged(JCHiGridEvent e)
	{
		// Every forwarded event marks the properties dirty, whatever its value.
		setChanged();
		if (e.getJCHiGridNode() != null)
		{
			// Value 2 with a node makes that node retrieve all fields.
			if (e.getValue() == 2)
				e.getJCHiGridNode().setDoRetrieveAllFields(true);
		}
		// Re-fires with this object as the source. The re-entrance guard applies, so an event
		// arriving while this object is already firing is dropped unless its value is 3.
		fireJCHiGridEvent(new JCHiGridEvent(this, e.getValue(),
					e.getJCHiGridNode(), e.getNodeProperties()));
	}
}
