/*
 * Builds meta data nodes for a data model from NodeProperties. createMetaData calls create, which
 * builds a BaseMetaData holding the unbound columns and attaches it either as the tree root or
 * under a parent. It then copies the commit, caching, access and virtual column settings onto the
 * node. When the properties hold an unassigned meta ID of -1, the new node's ID is written back
 * and a data event is fired. getCreator hands out one cached creator per type: the jdbc creator
 * for type 1, this base class for any other type.
 */
package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.BaseDataTable;
import com.klg.jclass.datasource.BaseMetaData;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.VirtualColumnModel;
import com.klg.jclass.util.JCEnvironment;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class MetaDataCreator implements Serializable {
	public static final long serialVersionUID = 5993967531083794512L;
	private static final boolean TRACE = false;
	
	private static MetaDataCreator jdbcCreator = null;
	private static MetaDataCreator unboundCreator = null;

    public MetaDataModel createMetaData( DataModel data_model, NodeProperties comp) throws DataModelException {
    	return createMetaData(data_model, null, comp);
    }
    public MetaDataModel createMetaData( DataModel data_model, MetaDataModel meta_parent, NodeProperties comp) throws DataModelException {
 
    	MetaDataModel meta = null;
        
        // Null properties yield null; no meta data is built and no tree is changed.
        if (comp == null) return meta;

        meta = create( data_model, meta_parent, comp);
        setMetaDataProperties(meta, comp);  
        // setMetaDataProperties has already applied a stored ID of 0 or more. Only an unassigned
        // ID is copied back here, so a node rebuilt later reuses the same ID.
        if (meta != null && comp.getMetaID() == -1) {
        	comp.setMetaID(meta.getMetaID());
        	comp.fireJCDataEvent(new JCDataEvent(comp));
        }
        return meta;
    }
    
    private void setMetaDataProperties(MetaDataModel meta, NodeProperties comp) throws DataModelException {
    	if (meta == null) return;
    	try {
    		meta.setAutoCommit(comp.getAutoCommit());
    	} catch (Exception e) {
    		// At design time a failure to set auto commit is ignored, so the remaining properties
    		// are still applied. At run time it is wrapped with code 107.
    		if (!JCEnvironment.isDesignTime()) {
    			throw new DataModelException(107, e);
    		}
    	}
        meta.setCommitPolicy(comp.getCommitPolicy());
        meta.setCacheChildren(comp.getCacheChildren());
        meta.setShowDeletedRows(comp.getShowDeletedRows());
        meta.setDescription(comp.getDescription());
        if (comp.getMetaID() > -1) meta.setMetaID(comp.getMetaID());
		Enumeration e = comp.getTableAccess().keys();
		while (e.hasMoreElements()) {
			String table = (String)e.nextElement();
			// Each table access entry is a three-element array of insert, update and delete flags,
			// read in that order.
			Boolean[] access = (Boolean[]) comp.getTableAccess().get(table);
			meta.setInsertAllowed(table, access[0]);
			meta.setUpdateAllowed(table, access[1]);
			meta.setDeleteAllowed(table, access[2]);
		}

        e = comp.getVirtualColumns().elements();
        while(e.hasMoreElements()){
        	meta.addColumn((VirtualColumnModel)e.nextElement());
        }
    }

    /**
     * Creators are cached in static fields, so all beans of one type share an instance; types 0
     * and 2 both get the base creator.
     */
    public static MetaDataCreator getCreator(int type) {
        switch (type) {
        	case 1:
        		if (jdbcCreator == null) {
        			jdbcCreator = new com.klg.jclass.datasource.jdbc.MetaDataCreator();
        		}
        		return jdbcCreator;
        	default:
        		if (unboundCreator == null) {
        			unboundCreator = new MetaDataCreator();
        		}
        		return unboundCreator;
        }
    }
    
    protected MetaDataModel create(DataModel data_model, MetaDataModel meta_parent, NodeProperties comp) throws DataModelException {
        
		BaseMetaData meta = new BaseMetaData(data_model);
      
	    meta.setDescription(comp.getDescription());

		try {
			Vector v = comp.getUnboundColumns();
			int numCols = v.size();
			for (int i=0; i < numCols; i++)	{
				ColumnModel c = (ColumnModel)v.elementAt(i);
				System.out.println("Adding column " + c.getColumnName() + " to " + meta.getDescription());
				meta.addColumn(c);
			}
		} catch (DataModelException dme) {
			dme.printStackTrace();
			throw dme;
		}
		// With no parent, the meta becomes the meta data tree root, and a new BaseDataTable over
		// it becomes the data table tree root; otherwise it is appended under the parent node.
		if (meta_parent == null) {
			((DataSourceTreeModel)(data_model.getMetaDataTree())).setRoot(meta);
			((DataSourceTreeModel)(data_model.getDataTableTree())).setRoot(new BaseDataTable(meta));
		} else {
			((DataSourceTreeNode)meta_parent).add(meta);
		}
        meta.setProviderClassName(comp.getProviderName());
        return (MetaDataModel)meta;
    }
}
