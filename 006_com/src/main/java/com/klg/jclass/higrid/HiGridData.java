package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeIterator;

import java.io.Serializable;

import javax.swing.tree.TreeModel;

/**
 * HiGridData is the data layer for HiGrid.  JClass DataSource exposes three
 * tiers of trees:  an optional metadata tree, an optional data table tree,
 * and a required DataModel.  Conveniently, there is a fourth tree in HiGrid
 * data processing: the format tree.  HiGrid provides the implementation for
 * the format tree; the remaining trees are contained in this class.  The class
 * of choice for DataSource trees is DataSourceTreeModel.
 *
 * <p>In addition, when summary processing is turned on, HiGridData contains
 * three separate metadata trees - for footers, before details, and after
 * details.  The data for these trees are contained in the DataModel's
 * internal data.
 *
 */
public class HiGridData implements DataModel, Serializable {

    /**
     * Keep this value fixed so that serialized HiGridData instances stay readable.
     */
    static final long serialVersionUID = 1222248980540293497L;

    // Summary data identifiers
    public static final int FOOTER = 0;
    public static final int BEFORE_DETAILS = 1;
    public static final int AFTER_DETAILS = 2;
    /**
     * SUMMARY_ROWS is not a case in createSummaryMetaData, so passing it falls to the default
     * branch and yields DetailsMetaData.
     */
    public static final int SUMMARY_ROWS = 3;

    /**
     * Every DataModel method below delegates here. Under the protected no-argument constructor
     * this stays null, and each delegating call throws NullPointerException until a subclass
     * assigns it.
     */
    protected DataModel dataModel;
    /**
     * Each summary tree starts as its own empty model, so the getters never return null before any
     * summary tree is built.
     */
    private DataSourceTreeModel footerMetaTree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
    private DataSourceTreeModel beforeDetailsMetaTree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
    private DataSourceTreeModel afterDetailsMetaTree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);

    /**
     * Leaves dataModel null; a subclass using this constructor must set the field itself.
     */
    protected HiGridData() { /* Empty Constructor */ }

    /**
     * The primary constructor.
     * @param dataModel appropriate data model class
     */
    public HiGridData(DataModel dataModel) {
        this();
        this.dataModel = dataModel;
    }

    /**
     * Summary metatrees are built from this tree, so it must already be populated when
     * createSummaryMetaTree runs.
     */
    public TreeModel getMetaDataTree() {
        return dataModel.getMetaDataTree();
    }

    /** {@inheritDoc} */
    public TreeModel getDataTableTree() {
        return dataModel.getDataTableTree();
    }

    /** {@inheritDoc} */
    public void addDataModelListener(DataModelListener listener) {
        dataModel.addDataModelListener(listener);
    }

    /** {@inheritDoc} */
    public void removeDataModelListener(DataModelListener listener) {
        dataModel.removeDataModelListener(listener);
    }

    /** {@inheritDoc} */
    public boolean moveToRow(DataModelListener originator, DataTableModel data_table, long bookmark)
            throws DataModelException {
        return dataModel.moveToRow(originator, data_table, bookmark);
    }

    /** {@inheritDoc} */
    public boolean moveToRow(DataModelListener originator, DataTableModel data_table, long bookmark,
            boolean moveIdeCursor) throws DataModelException {
        return dataModel.moveToRow(originator, data_table, bookmark, moveIdeCursor);
    }

    /** {@inheritDoc} */
    public void updateAll(DataModelListener originator) throws DataModelException {
        dataModel.updateAll(originator);
    }

    /** {@inheritDoc} */
    public void cancelAll(DataModelListener originator) throws DataModelException {
        dataModel.cancelAll(originator);
    }

    /** {@inheritDoc} */
    public void requeryAll(DataModelListener originator) throws DataModelException {
        dataModel.requeryAll(originator);
    }

    /** {@inheritDoc} */
    public Object getListeners() {
        return dataModel.getListeners();
    }

    /** {@inheritDoc} */
    public boolean fireDataModelEvent(DataModelEvent dataModelEvent) {
        return dataModel.fireDataModelEvent(dataModelEvent);
    }

    /** {@inheritDoc} */
    public boolean fireDataModelEvent(DataModelEvent dataModelEvent, DataModelListener listener) {
        return dataModel.fireDataModelEvent(dataModelEvent, listener);
    }

    /** {@inheritDoc} */
    public void enableDataModelEvents(boolean state) {
        dataModel.enableDataModelEvents(state);
    }

    /** {@inheritDoc} */
    public boolean getEventsEnabled() {
        return dataModel.getEventsEnabled();
    }

    /** {@inheritDoc} */
    public void setModelName(String model_name) {
        dataModel.setModelName(model_name);
    }

    /** {@inheritDoc} */
    public String getModelName() {
        return dataModel.getModelName();
    }

    /** {@inheritDoc} */
    public DataTableModel getCurrentGlobalTable() {
        return dataModel.getCurrentGlobalTable();
    }

    /** {@inheritDoc} */
    public long getCurrentGlobalBookmark() {
        return dataModel.getCurrentGlobalBookmark();
    }

    /** {@inheritDoc} */
    public boolean isModified() {
        return dataModel.isModified();
    }

    /** {@inheritDoc} */
    public DataTableModel getCurrentDataTable(DataModelListener originator, MetaDataModel parentMeta)
            throws DataModelException {
        return dataModel.getCurrentDataTable(originator, parentMeta);
    }

    /** {@inheritDoc} */
    public Object getCurrentDataItem(DataModelListener originator, MetaDataModel parentMeta, String itemName)
            throws DataModelException {
        return dataModel.getCurrentDataItem(originator, parentMeta, itemName);
    }

    /** {@inheritDoc} */
    public MetaDataModel getMetaData(String metaName) {
        return dataModel.getMetaData(metaName);
    }

    /** {@inheritDoc} */
    public void clearCurrentPath(MetaDataModel parentMeta) {
        dataModel.clearCurrentPath(parentMeta);
    }



    /**
     * Retrieve the summary rows metadata tree
     * @return summary rows metadata tree
     */
    public TreeModel getFooterMetaTree() {
        return footerMetaTree;
    }

    /**
     * Retrieve the before details metadata tree
     * @return before details metadata tree
     */
    public TreeModel getBeforeDetailsMetaTree() {
        return beforeDetailsMetaTree;
    }

    /**
     * Retrieve the after details metadata tree
     * @return after details metadata tree
     */
    public TreeModel getAfterDetailsMetaTree() {
        return afterDetailsMetaTree;
    }


    /**
     * Create the summary rows metatree from the root metadata, and set that
     * to the footer metatree.
     */
    protected void createFooterMetaTree() {
        // The current tree is passed in only so createSummaryMetaTree can decide whether to reuse
        // it; the returned tree always replaces the field.
        footerMetaTree = createSummaryMetaTree(footerMetaTree, FOOTER);
    }

    /**
     * Create the before details metatree from the root metadata, and set that
     * to the before details metatree.
     */
    protected void createBeforeDetailsMetaTree() {
        beforeDetailsMetaTree = createSummaryMetaTree(beforeDetailsMetaTree, BEFORE_DETAILS);
    }

    /**
     * Create the after details metatree from the root metadata, and set that
     * to the after details metatree.
     */
    protected void createAfterDetailsMetaTree() {
        afterDetailsMetaTree = createSummaryMetaTree(afterDetailsMetaTree, AFTER_DETAILS);
    }

    /**
     * Create all three summary metatrees (footer, before details and
     * after details) from the root metadata.
     */
    protected void createSummaryMetaTree() {
        // Each of the three calls reads getMetaDataTree independently, so the order does not
        // matter. All three mirror the same metadata structure.
        createFooterMetaTree();
        createBeforeDetailsMetaTree();
        createAfterDetailsMetaTree();
    }

    /**
     * Create a summary metatree that replicates the structure of the regular
     * dataset metatree, using summary metadata for each node.
     *
     * @param summaryTree tree to add summary metadata
     * @param summary which summary metadata to generate
     * @return generated summary metadata tree
     */
    protected DataSourceTreeModel createSummaryMetaTree(DataSourceTreeModel summaryTree, int summary) {
        // A tree that already has a root is not cleared. A new empty tree takes its place, so
        // anyone holding the old tree object keeps the old structure.
        if (summaryTree.getRoot() != null)
            summaryTree = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);

        TreeModel metaTree = getMetaDataTree();
        // With no metadata tree, or one without a root, the empty summary tree is returned
        // unchanged.
        if ((metaTree != null) && (metaTree.getRoot() != null)) {
            // Retrieve the root metadata (i.e., root table) and the summary metadata
            // Then replicate the metadata structure
            MetaDataModel rootMetaData = (MetaDataModel)metaTree.getRoot();
            // The summary root copies the data root's meta ID, which ties each summary node to its
            // source table.
            MetaDataModel rootSummary = createSummaryMetaData(summary, rootMetaData.getMetaID());
            summaryTree.setRoot(rootSummary);
            createSummaryMetaTreeFromNode(summaryTree, rootMetaData, rootSummary, summary);

            return summaryTree;
        }
        else
            return summaryTree;
    }

    /**
     * Recursive function that is called to create the entire summary metadata
     * structure from the regular dataset metadata structure, starting with the
     * root table.
     *
     * @param summaryTree tree to add summary metadata
     * @param rootMetaData root metadata
     * @param rootSummary root summary metadata
     * @param summary which summary metadata to generate
     */
    protected void createSummaryMetaTreeFromNode(DataSourceTreeModel summaryTree,
        MetaDataModel rootMetaData, MetaDataModel rootSummary, int summary) {
        // Depth first: each child is copied and its whole subtree recursed before the iterator
        // moves on. The summary tree therefore matches the metadata tree in both shape and child
        // order.
        TreeIterator i = ((DataSourceTreeNode)rootMetaData).getIterator();
        while (i.hasMoreElements()) {
            // Retrieve the current child metadata (i.e., table) and the summary metadata
            // Then replicate the metadata structure
            MetaDataModel metaData = (MetaDataModel)i.get();
            MetaDataModel summaryMeta = createSummaryMetaData(summary, metaData.getMetaID());
            ((DataSourceTreeNode)rootSummary).add((DataSourceTreeNode)summaryMeta);

            // recurse through the children
            createSummaryMetaTreeFromNode(summaryTree, metaData, summaryMeta, summary);
            // Advance only after the recursion. Without this the loop would revisit the first
            // child forever.
            i.nextElement();
        }
    }

    /**
     * Creates a summary metadata object of the correct, summary type using the
     * specified summary type and metadata identifier
     *
     * @param summary type of summary metadata to create
     * @param metaID the metadata identifier
     * @return the newly constructed metadata
     */
    protected MetaDataModel createSummaryMetaData(int summary, int metaID) {
        // FOOTER gets FooterMetaData. Every other value, including unknown ones, gets
        // DetailsMetaData.
        MetaDataModel mdm = null;
        switch (summary) {
            case FOOTER:
                mdm = new FooterMetaData();
                break;
            case BEFORE_DETAILS:
                mdm = new DetailsMetaData();
                break;
            case AFTER_DETAILS:
                mdm = new DetailsMetaData();
                break;
            default:
                mdm = new DetailsMetaData();
                break;
        }
        // Both concrete types are assigned their meta ID through SummaryMetaData. Any new summary
        // type must extend it, or the cast throws ClassCastException.
        if (mdm != null)
            ((SummaryMetaData)mdm).setMetaID(metaID);
        return mdm;
    }

    /**
     * Allocate the root summary data table from the three summary metatrees
     * and attach it to the internal data of the root data table.
     *
     * @param grid HiGrid that contains the summary metatrees
     * @param recordData root data table
     */
    protected void setSummaryDataRoot(HiGrid grid, DataTableModel recordData) {
        // Without a root data table, no summary table is allocated.
        if (recordData == null)
            return;

        // First allocate the summary rows metatables
        DataTableModel rootData = new SummaryDataTable(
            (MetaDataModel)footerMetaTree.getRoot(),
            (MetaDataModel)beforeDetailsMetaTree.getRoot(),
            (MetaDataModel)afterDetailsMetaTree.getRoot());

        // Retrieve the internal data associated with the data table and set it
        HiGridInternalData internalData = (HiGridInternalData)recordData.getInternalData(grid);
        // Internal data is keyed by grid, so several grids over the same table keep separate
        // summary tables. It is created lazily the first time it is needed.
        if (internalData == null) {
            internalData = new HiGridInternalData();
            recordData.setInternalData(grid, internalData);
        }
        // Replaces any summary table already attached for this grid.
        internalData.setDataTable(rootData);
    }

    /**
     * Allocate a summary data table for the specified format node and attach
     * it to the internal data of the specified data table.
     *
     * @param grid HiGrid that contains the summary metatrees
     * @param recordData data table
     * @param node format node associated with recordData
     */
    protected void createSummaryDataTable(HiGrid grid, DataTableModel recordData, FormatNode node) {
        // A null table or node is ignored. The node's footer, before-details and after-details
        // formats must all be non-null, or building the table throws NullPointerException.
        if ((recordData == null) || (node == null))
            return;

        // First allocate the summary rows table
        DataTableModel summaryData =
            new SummaryDataTable(node.getFooterFormat().getMetaData(),
                node.getBeforeDetailsFormat().getMetaData(),
                node.getAfterDetailsFormat().getMetaData());

        // Retrieve the internal data associated with the data table and set it
        HiGridInternalData internalData = (HiGridInternalData)recordData.getInternalData(grid);
        if (internalData == null) {
            internalData = new HiGridInternalData();
            recordData.setInternalData(grid, internalData);
        }
        // Replaces any summary table already attached for this grid.
        internalData.setDataTable(summaryData);
    }

    /**
     * Recursively reset the summary data tables of the whole dataset,
     * starting with the root of the data table tree.
     *
     * @param grid HiGrid that contains the summary metatrees and tables
     * @param clearCachedData whether cached summary data is cleared
     */
    protected void resetSummaryDataTables(HiGrid grid, boolean clearCachedData) {
        // Requires a non-null data table tree. A null root is handled by the overload as an empty
        // dataset.
        DataTableModel rootTable = (DataTableModel)getDataTableTree().getRoot();
        resetSummaryDataTables(grid, rootTable, clearCachedData);
    }

    /**
     * Recursively reset the summary data tables attached to the specified
     * data table and all of its descendants.
     *
     * @param grid HiGrid that contains the summary metatrees and tables
     * @param rootTable root data table
     * @param clearCachedData whether cached summary data is cleared
     */
    protected void resetSummaryDataTables(HiGrid grid, DataTableModel rootTable, boolean clearCachedData) {
        // A null table ends this branch of the recursion.
        if (rootTable != null) {
            // Retrieve the internal data associated with the data table
            HiGridInternalData internalData = (HiGridInternalData)rootTable.getInternalData(grid);

            SummaryDataTable dataTable = null;
            // A table without internal data or without a summary table is skipped, but its
            // children are still visited. An attached table must be a SummaryDataTable, or the
            // cast fails.
            if (internalData != null)
                dataTable = (SummaryDataTable)internalData.getDataTable();
            if (dataTable != null)
                dataTable.resetSummaryDataTables(clearCachedData);

            // Recurse through the rest of the dataset
            TreeIterator ti = ((DataSourceTreeNode)rootTable).getIterator();
            // Recursion depth equals the depth of the data table tree.
            while (ti.hasMoreElements()) {
                DataTableModel recordTable = (DataTableModel)ti.get();
                resetSummaryDataTables(grid, recordTable, clearCachedData);
                ti.nextElement();
            }
        }
    }

    /** {@inheritDoc} */
    public void clearDataTableTreeUserData(Object userData) {
        dataModel.clearDataTableTreeUserData(userData);
    }
    
    /**
     * Clears the internal data from all nodes in the data table tree.
     *
     * @param user the owner of internal data on DataTableModel objects
     */
    public void clearDataTableTreeInternalData(Object user) {
        dataModel.clearDataTableTreeInternalData(user);
    }
}
