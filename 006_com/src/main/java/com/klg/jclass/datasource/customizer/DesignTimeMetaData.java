package com.klg.jclass.datasource.customizer;

import javax.swing.tree.TreeModel;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.MetaDataModel;

/**
 * An editor that can build the metadata of the bean it edits, so that its pages can show the
 * columns of a level while the bean is designed.
 */
public interface DesignTimeMetaData {

    /** The metadata tree built from the edited bean. */
    public TreeModel getMetaDataTree();

    /** The root of the tree of the edited levels, each node holding its NodeProperties. */
    public DataSourceTreeNode getModelTreeRoot();

    /**
     * The metadata of the level whose node holds findData, looked up in the level tree from
     * startNode and in the metadata tree from metaStart.
     */
    public MetaDataModel getMetaData(Object findData, DataSourceTreeNode startNode,
                                     DataSourceTreeNode metaStart);

    /** True if the node holds findData. */
    public boolean foundData(Object findData, DataSourceTreeNode node);
}
