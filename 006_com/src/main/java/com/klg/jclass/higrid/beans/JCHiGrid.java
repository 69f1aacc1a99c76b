package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeData;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.datasource.beans.MetaDataCreator;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.higrid.FormatNode;
import com.klg.jclass.higrid.HiGrid;
import com.klg.jclass.higrid.HiGridFormatNodeAdapter;
import com.klg.jclass.higrid.HiGridFormatNodeEvent;
import com.klg.jclass.higrid.RowFormat;
import com.klg.jclass.higrid.SummaryMetaData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

/**
 * The hierarchical grid as a bean: its levels, their data sources and their formats are held
 * in a GridProperties (as the customizer designs and saves them). The grid reads the levels'
 * data through the data sources of their NodeProperties, and shows each level with the formats,
 * summary columns, sort order and auto traverse mode of its JCHiGridNode.
 */
public class JCHiGrid extends HiGrid {

    static final long serialVersionUID = -1245183627346557013L;

    /**
     * The properties the grid is built from.
     */
    protected GridProperties comp;

    /**
     * The level of the GridProperties that each level of the grid's data model was made from,
     * keyed by its MetaDataModel, for applying the level's formats as the grid creates them.
     */
    protected transient Hashtable levels = new Hashtable();

    public JCHiGrid() {
        this(1, false);
    }

    /**
     * @param type the data source type of the levels (1 for JDBC)
     * @param externalDS true if the data comes from a data source bean named by the data binding
     */
    public JCHiGrid(int type, boolean externalDS) {
        super();
        comp = externalDS ? new ExternalGridProperties(type, true) : new GridProperties(type, false);
        addHiGridFormatNodeListener(new HiGridFormatNodeAdapter() {
            public void afterCreateFormatNodeContents(HiGridFormatNodeEvent e) {
                applyLevel(e.getFormatNode(), e.getMetaData());
            }
        });
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        levels = new Hashtable();
    }

    public GridProperties getGridProperties() {
        return comp;
    }

    /**
     * Builds the grid from the properties: reads the data model of their levels and shows it.
     */
    public void setGridProperties(GridProperties comp) throws DataModelException {
        this.comp = comp;
        createMetaData();
    }

    /**
     * Sets the grid properties from a serialized GridProperties resource.
     */
    public void setGridProperties(String resourceName, ClassLoader cl) throws DataModelException {
        setGridProperties(new GridProperties(resourceName, cl));
    }

    /**
     * Creates the data model of the levels of the grid properties (their metadata, and the rows
     * of the top level) and shows it.
     */
    protected void createMetaData() throws DataModelException {
        DataModel dataModel = null;
        if (comp != null && comp.getRoot() != null && comp.getRoot().getUserObject() != null) {
            TreeData treeData = new TreeData();
            treeData.setModelName(comp.getModelName());
            loadModelData(treeData, comp.getRoot(), null);
            dataModel = treeData;
        }
        showDataModel(dataModel);
    }

    void loadModelData(DataModel dataModel, DataSourceTreeNode node, MetaDataModel parent)
        throws DataModelException {
        if (node == null || node.getUserObject() == null) {
            return;
        }
        NodeProperties data = ((JCHiGridNode) node.getUserObject()).getNodeProperties();
        MetaDataModel meta = MetaDataCreator.getCreator(data.getDataSourceType())
            .createMetaData(dataModel, parent, data);
        TreeIterator ti = node.getIterator();
        while (ti.hasMoreElements()) {
            loadModelData(dataModel, (DataSourceTreeNode) ti.nextElement(), meta);
        }
    }

    /**
     * Shows the data model, its levels paired by position with those of the grid properties.
     */
    protected void showDataModel(DataModel dataModel) {
        levels.clear();
        if (dataModel != null && comp != null) {
            pairLevels(comp.getRoot(), (DataSourceTreeNode) dataModel.getMetaDataTree().getRoot());
        }
        setDataModel(dataModel);
    }

    void pairLevels(DataSourceTreeNode node, DataSourceTreeNode meta) {
        if (node == null || meta == null || node.getUserObject() == null) {
            return;
        }
        levels.put(meta, node.getUserObject());
        TreeIterator nodes = node.getIterator();
        TreeIterator metas = meta.getIterator();
        while (nodes.hasMoreElements() && metas.hasMoreElements()) {
            pairLevels((DataSourceTreeNode) nodes.nextElement(), (DataSourceTreeNode) metas.nextElement());
        }
    }

    /**
     * Gives the format node that the grid created for a level the sections of the level's
     * JCHiGridNode that have cells, with the level's summary columns, sort order and auto
     * traverse mode.
     */
    protected void applyLevel(FormatNode formatNode, MetaDataModel meta) {
        JCHiGridNode node = (JCHiGridNode) levels.get(meta);
        if (node == null) {
            return;
        }
        for (int section = 0; section < JCHiGridNode.SECTION_MAX; section++) {
            RowFormat design = node.getRowFormat(section);
            RowFormat shown = formatNode.getRowFormat(sectionIndex(section));
            if (section == JCHiGridNode.SECTION_HEADER || section == JCHiGridNode.SECTION_RECORD) {
                if (design.getDataFormats().size() == 0) {
                    continue;
                }
            } else if (shown.getMetaData() instanceof SummaryMetaData) {
                ((SummaryMetaData) shown.getMetaData()).setupSumaryColumns(node.getSummaryColumns(section));
            }
            design.setMetaData(shown.getMetaData());
            formatNode.setRowFormat(design, sectionIndex(section));
        }
        formatNode.setAutoTraverse(node.getAutoTraverse());
        if (node.getDefaultSortData() != null) {
            formatNode.setDefaultSortData(node.getDefaultSortData());
        }
    }

    /**
     * The index of FormatNode.getRowFormat that holds a section of JCHiGridNode.
     */
    static int sectionIndex(int section) {
        switch (section) {
        case JCHiGridNode.SECTION_HEADER:
            return FormatNode.HEADER_FORMAT;
        case JCHiGridNode.SECTION_BEFORE_DETAILS:
            return FormatNode.BEFORE_DETAILS_FORMAT;
        case JCHiGridNode.SECTION_RECORD:
            return FormatNode.RECORD_FORMAT;
        case JCHiGridNode.SECTION_AFTER_DETAILS:
            return FormatNode.AFTER_DETAILS_FORMAT;
        default:
            return FormatNode.FOOTER_FORMAT;
        }
    }
}
