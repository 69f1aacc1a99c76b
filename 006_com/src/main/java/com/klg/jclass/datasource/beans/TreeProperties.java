/*
 * Keeps a DataSourceTreeModel together with a model name and a data-source type as saved
 * properties, building on SerializedProperties' dirty flag and file storage. Constructors either
 * start an empty tree under a generated jcdbtree<N>.ser name, or copy the root, file, resource
 * name, model name and type out of an instance loaded through fromResource. Tree edits and setters
 * mark the object changed. When it receives a JCDataEvent it also marks itself changed and
 * re-fires to its own listeners. Serialization writes the library version string ahead of the
 * default fields; reading stores that string in a static field returned by getSerializedVersion.
 */
package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.JCVersion;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

public class TreeProperties extends SerializedProperties implements
		JCDataListener {

	static final long serialVersionUID =  1589381497924439329L;

	/**
	 * The type of DataSource info.
	 */
	protected int dataSourceType = 1;
	/**
	 * The tree model.
	 */
	private DataSourceTreeModel tree;
	/**
	 * All the various datasources.
	 */
	private transient Object[] dataSources;
	/**
	 * The names of the datasources.
	 */
	private transient String[] dataSourceNames;
	/**
	 * The model name.
	 */
	private String modelName;
	/**
	 * The serialized version.
	 */
	private static transient String serializedVersion = new String("");

	// Debug
    private static final boolean TRACE = false;

	private static final String base = "jcdbtree";
	/**
	 * Static sequence shared by all instances for generating default file names.
	 */
	private static int counter = 0;

	public TreeProperties() {
		this(1, null);
	}

	public TreeProperties(int dataSourceType, String modelName) {
		tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
		this.dataSourceType = dataSourceType;
		setDefaultSerializationFileBase(base);
		serializationFile = getDefaultSerializationFile(base, counter);
		// Parses the number from the chosen name and continues after it: "jcdbtree3.ser" gives
		// "3", so counter becomes 4. Outside design time the name is null, the substring call
		// throws, and the catch leaves counter unchanged and the file null.
		try {
			String s = serializationFile.substring(serializationFile
					.indexOf(base)
					+ base.length());
			s = s.substring(0, s.indexOf(".ser"));
			counter = Integer.parseInt(s) + 1;
		} catch (Exception e) {
			// Ignore
		}
		this.modelName = modelName;

	}

	public TreeProperties(String resourceName, Class cls, String serializationFile
			) throws DataModelException {
		this(resourceName, cls, serializationFile, null, null);
	}
	
	public TreeProperties(String resourceName, Class cls, String serializationFile,
			String[] dataSourceNames, Object[] data_sources)
			throws DataModelException {
		try {
			this.tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
			// The loaded instance is copied through setters; setRoot always calls setChanged, so
			// the new object starts dirty. Any failure, such as a resource that is not a
			// TreeProperties, ends up as DataModelException 107.
			if (resourceName != null) {
				TreeProperties dct = (TreeProperties) SerializedProperties.fromResource(cls, resourceName);
				setRoot(dct.getRoot());
				setSerializationFile(dct.getSerializationFile());
				setResourceName(dct.getResourceName());
				setModelName(dct.getModelName());
				setDataSourceType(dct.getDataSourceType());
			} else if (serializationFile != null) {
				this.serializationFile = serializationFile;
			} else {
				// Unlike the design-time path, this does not check for existing files: with
				// counter at 2 it names jcdbtree2.ser and leaves counter at 3.
				this.serializationFile = new StringBuilder().append(base)
						.append(counter++).append(".ser").toString();
			}
			this.dataSources = data_sources;
			this.dataSourceNames = dataSourceNames;
		} catch (Exception ex) {
			throw new DataModelException(107, ex);
		}
	}

	public TreeProperties(String resourceName, Class cls) throws DataModelException {
		this(resourceName, cls, null, null);
	}
	
	public TreeProperties(String resourceName, Class cls, String[] dataSourceNames,
			Object[] data_sources) throws DataModelException {
		try {
			this.tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
			if (resourceName != null) {
				TreeProperties dct = (TreeProperties) SerializedProperties.fromResource(cls, resourceName);
				setRoot(dct.getRoot());
				setSerializationFile(dct.getSerializationFile());
				setResourceName(dct.getResourceName());
				setModelName(dct.getModelName());
				setDataSourceType(dct.getDataSourceType());
			} else {
				this.serializationFile = new StringBuilder().append(base)
						.append(counter++).append(".ser").toString();
			}
			this.dataSources = data_sources;
			this.dataSourceNames = dataSourceNames;
		} catch (Exception ex) {
			throw new DataModelException(107, ex);
		}
	}

	public TreeProperties(String resourceName, ClassLoader loader) throws DataModelException {
		this(resourceName, loader, null, null);
	}
	
	public TreeProperties(String resourceName, ClassLoader loader, String[] dataSourceNames,
			Object[] data_sources) throws DataModelException {
		try {
			this.tree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
			if (resourceName != null) {
				// Calls this class's own fromResource, so the cast to TreeProperties is already
				// made there.
				TreeProperties dct = (TreeProperties) fromResource(loader, resourceName);
				setRoot(dct.getRoot());
				setSerializationFile(dct.getSerializationFile());
				setResourceName(dct.getResourceName());
				setModelName(dct.getModelName());
				setDataSourceType(dct.getDataSourceType());
			} else {
				this.serializationFile = new StringBuilder().append(base)
						.append(counter++).append(".ser").toString();
			}
			this.dataSources = data_sources;
			this.dataSourceNames = dataSourceNames;
		} catch (Exception ex) {
			throw new DataModelException(107, ex);
		}
	}
	
	public void setModelName(String modelName) {
		if (isSameString(this.modelName, modelName)) {
			return;
		}
		this.modelName = modelName;
		setChanged();
	}

	public String getModelName() {
		return modelName;
	}

	/**
	 * Sets the data source type to the type specified.
	 * 
	 * @param dataSourceType
	 *            the new data source type
	 */
	public void setDataSourceType(int dataSourceType) {
		if (this.dataSourceType == dataSourceType) {
			return;
		}
		this.dataSourceType = dataSourceType;
		setChanged();
	}

	public int getDataSourceType() {
		return dataSourceType;
	}

	public String[] getDataSourceNames() {
		return dataSourceNames;
	}

	public Object[] getDataSources() {
		return dataSources;
	}
	
	@Override
	public void JCDataValueChanged(JCDataEvent e) {
		setChanged();
		fireJCDataEvent(new JCDataEvent(this, (NodeProperties) e.getSource()));
	}

	/**
	 * Hides the superclass method of the same signature and casts the result. A loaded object of
	 * another subclass throws ClassCastException here.
	 */
	public static SerializedProperties fromResource(ClassLoader loader, String resourceName)
			throws ClassNotFoundException, IOException {
		TreeProperties comp = (TreeProperties) SerializedProperties.fromResource(
				loader, resourceName);
		return comp;
	}

	/**
	 * Get the root node of this tree.
	 * 
	 * @return DataSourceTreeNode
	 */
	public DataSourceTreeNode getRoot() {
		return (DataSourceTreeNode) tree.getRoot();
	}

	/**
	 * Sets the root node of the tree.
	 * 
	 * @param node
	 *            : The new root node.
	 */
	public void setRoot(DataSourceTreeNode node) {
		tree.setRoot(node);
		setChanged();
	}

	/**
	 * Remove all nodes.
	 */
	public void removeAll() {
		// Afterwards getRoot returns null.
		tree.setRoot(null);
		setChanged();
	}

	/**
	 * Remove node.
	 */
	public void remove(DataSourceTreeNode node) {
		// A node without a parent is treated as the root, so removing it clears the whole tree.
		DataSourceTreeNode parent = (DataSourceTreeNode) node.getParent();
		if (parent == null) {
			removeAll();
		} else {
			parent.remove(node);
		}
		setChanged();
	}

	/**
	 * Gets the current version of the class.
	 * 
	 * @return The version.
	 */
	public static String getVersion() {
		return JCVersion.getVersionNumber();
	}

	/**
	 * Gets the version of the source that was serialized.
	 * 
	 * @return The version.
	 */
	public static synchronized String getSerializedVersion() {
		return serializedVersion;
	}

	/**
	 * Walks the tree depth-first, appending a level header, the node and its user object for each
	 * node. The post-increment passes level+1 to the children, so the root is reported at the
	 * level given and its children one deeper.
	 */
	private void buildTree(StringBuffer sbuffer,
			DataSourceTreeNode uninitializeTree, int level) {
		if (uninitializeTree == null) {
			return;
		}
		sbuffer.append(new StringBuilder().append("\n\tLEVEL: ").append(
				level++).toString());
		sbuffer.append("\n");
		sbuffer.append(uninitializeTree);
		sbuffer.append("\n");
		sbuffer.append(uninitializeTree.getUserObject());
		sbuffer.append("\n");
		Enumeration e = uninitializeTree.children();
		while (e.hasMoreElements()) {
			buildTree(sbuffer, (DataSourceTreeNode) e.nextElement(), level);
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/* BEGIN NON-PUBLIC METHODS */

	private void writeObject(ObjectOutputStream output) throws IOException {
		// The version string precedes the default fields, and readObject must read it first in the
		// same order.
		output.writeObject(getVersion());
		try {
			output.defaultWriteObject();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
		}
	}

	private void readObject(ObjectInputStream input) throws IOException {
		// Locks the class because serializedVersion is static; the static synchronized
		// getSerializedVersion uses the same lock.
		synchronized (TreeProperties.class) {
			try {
				serializedVersion = (String) input.readObject();
				input.defaultReadObject();
			} catch (Exception ex) {
				ex.printStackTrace(System.out);
				// After printing, non-IO failures such as ClassNotFoundException are wrapped so
				// that only IOException leaves the method.
				throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
			}
		}
	}

}
