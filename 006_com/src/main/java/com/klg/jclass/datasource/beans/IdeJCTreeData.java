package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.DataSourceTreeNode;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
* A component that contains a mirrored collection of tables from the database
* arranged according to schema(s) provided by the user.
*/
public abstract class IdeJCTreeData extends JCTreeData {

    static final long serialVersionUID = 4199716935197832460L;

    public IdeJCTreeData(int type) {
        super(type);

    }

    /**
    * Used to get data sources into the tree after data modified. Tree
    * serialized before going to IDE which means that the original model
    * saved into the tree is no longer used after the JCTreeData deserialized,
    * thus how we get it back into the tree.
    */
    protected void createMetaData() throws com.klg.jclass.datasource.DataModelException {

        // Data sources must be reattached to the tree nodes before the superclass builds metadata
        // from them.
        setDataSources(getTreeProperties().getRoot(), 
                        getTreeProperties().getDataSourceNames(), 
                        getTreeProperties().getDataSources());
        super.createMetaData();
    }

    public void setTreeProperties(String resource_name, 
                                ClassLoader cl, 
                                String[] names, 
                                Object[] data_sources)
        throws com.klg.jclass.datasource.DataModelException
    {
        // A null resource name leaves the current tree properties untouched.
        if (resource_name == null) {
            return;
        }

        TreeProperties tree = new TreeProperties(resource_name, 
                                                cl, 
                                                names, 
                                                data_sources);
        setTreeProperties(tree);
    }

    /**
    * Assumes that the 2 arrays have the same ordering, i.e. index of
    * names[0] corresponds to data_sources[0].
    */
    void setDataSources(TreeNode node, 
                        String[] names, Object[] data_sources)
    {
        // Every node must be a DataSourceTreeNode holding NodeProperties, or the casts throw. A
        // node with no user object ends the walk there, so its children are not visited either.
        if ((node == null)
          || (((DataSourceTreeNode)node).getUserObject() == null)
          || (data_sources == null)) 
        {
            return;
        }

        NodeProperties data = 
            (NodeProperties)((DataSourceTreeNode)node).getUserObject();

        // names must be at least as long as data_sources, and the node's data source name must be
        // non-null. The first matching name wins.
        for(int i=0; i<data_sources.length; i++) {
            if (data.getDataSourceName().equals(names[i])) {
                data.setDataSource(data_sources[i]);
                break;
            }
        }
        Enumeration e = node.children();
        while(e.hasMoreElements()) {
            setDataSources((TreeNode)e.nextElement(), names, data_sources);
        }
    }
    
}
