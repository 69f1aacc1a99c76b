package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.datasource.beans.NodeProperties;

/**
 * Design time JCHiGrid.
 *
 */
public class IdeJCHiGrid extends JCHiGrid
{
  static final long       serialVersionUID  = 619892702520906928L;

	/**
	 * Construct with the data source type and the external data source flag.
	 */
	public IdeJCHiGrid(int type, boolean externalDS)
	{
		super(type, externalDS);
	}
	/**
	 * Set the grid properties from a grid properties bean resource.
	 * @param resource_name Resource name of the source object.
	 * @param cl Caller class loader.
	 * @param names Array of data source names.
	 * @param data_sources Array of data source objects.
	 * NodeProperties#setDataSource(Object)
	 * @exception DataModelException Errors creating the serialized runtime
	 * properties.
	 * @see com.klg.jclass.datasource.beans.SerializedProperties
	 * NodeProperties#setDataSource(Object)
	 */
	public void setGridProperties(String resource_name, ClassLoader cl,
		String[] names, Object[] data_sources)
		throws DataModelException
	{
		// A null resource name leaves the current grid properties unchanged.
		if (resource_name == null) return;
		// Always builds a plain GridProperties with externalDS false; a resource stored as
		// external triggers the type mismatch dialog.
		setGridProperties(new GridProperties(resource_name, cl, names, data_sources));
	}

	/**
	 * Create meta data.
	 */

  protected void createMetaData()
  	throws DataModelException
  {
  	//Set data source objects for the DataSourceTreeNode nodes. If the nodes
	//using the JCHiGrid metadata editor (DataSource design side) were created,
	//the NodeProperties root data source remains to be set. In the case when
	//the JCHiGrid was coded (NO NodeProperties design side) then every node
	//will not hold any data source object. Therefore we have to traverse the
	//tree, going though each and every node and set the corresponding data
	//source if any.
	setDataSources(comp.getRoot(), getGridProperties().getDataSourceNames(), getGridProperties().getDataSources());
  	// Data sources must be attached to the nodes before the superclass builds the meta data from
  	// them.
  	super.createMetaData();
  }

	/*
	 * Sets the matching data source, by name, on each node of the sub-tree.
	 */
	private void setDataSources(DataSourceTreeNode node, String[] names,  Object[] data_sources)
	{
		// Stops at a node with a null user object, so none of its descendants get a data source.
		if (node == null || node.getUserObject() == null || data_sources == null) return;
		// Each user object must be a JCHiGridNode.
		NodeProperties data = ((JCHiGridNode) node.getUserObject()).getNodeProperties();
		for (int i = 0; i < data_sources.length; i++)
		{
			// names must be non-null and at least as long as data_sources, with matching indices.
			if (data.getDataSourceName() != null && names[i] != null && data.getDataSourceName().equals(names[i]))
			{
				data.setDataSource(data_sources[i]);
				// The first matching name wins, and later duplicates are ignored.
				break;
			}
		}
		TreeIterator ti = node.getIterator();

		while (ti.hasMoreElements())
		{
			DataSourceTreeNode child = (DataSourceTreeNode) ti.nextElement();
			setDataSources(child, names, data_sources);
		}
	}
}
