/*
 * Computes and caches the values shown in the three summary rows of a grid level: footer,
 * before-details and after-details. getResultData looks up a column's kind in that row's
 * SummaryMetaData and returns one of three things: a label, a value fetched from the matching data
 * source row, or an aggregate built by walking the record rows under the summary row's parent.
 * Computed values are cached per row kind in a Vector of SummaryData, and a Hashtable maps each
 * cache ID to its position; resetSummaryDataTables either drops that cache or marks every entry
 * stale. Change detection runs the same path, with isResultDataChanged reporting through the
 * shared resultDataChanged field whether the value differed from the cache.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.util.JCEnvironment;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Provide internal information for SummaryColumn
 */

public class SummaryDataTable extends DataSourceTreeNode implements DataTableModel {
    /**  @serial  */
    static final long serialVersionUID = -3066187169744256335L;

    /**
     * Indexed by summary row kind as returned by getSummaryRow: 0 footer, 1 before details, 2
     * after details. The same index selects the matching entry in row, identifiers and numColumns.
     */
    private MetaDataModel[] metaData;
    /**
     * Per row kind, the cached SummaryData entries in the order their IDs were first stored; an
     * element stays null until that row kind caches its first value.
     */
    private Vector[] row;
    /**
     * Per row kind, maps a cache ID built by getCachedDataID to the Integer position of its entry
     * in row.
     */
    private Hashtable[] identifiers;
    /**
     * Per row kind, the next free position in row; setCachedData keeps it equal to the size of
     * that Vector.
     */
    private int[] numColumns;
    /**
     * Per-user data for getInternalData and setInternalData, created on the first non-null store.
     */
    protected Hashtable internalData;
    /**
     * Overwritten at the end of every getResultData call, so it only describes the most recent
     * call; isResultDataChanged reads it straight after.
     */
    private transient boolean resultDataChanged;

    protected int initialHashtableSize = 5;

    public SummaryDataTable(MetaDataModel footerMetaData, MetaDataModel beforeDetailsMetaData, MetaDataModel afterDetailsMetaData) {
        super(null);

        //store the meta data of each summary row: footer, before details, after details
        metaData = new MetaDataModel[3];
        metaData[0] = footerMetaData;
        metaData[1] = beforeDetailsMetaData;
        metaData[2] = afterDetailsMetaData;

        resetSummaryDataTables(true);
    }

    /**
     * With true, every cached value is discarded, so the next request recomputes and counts as a
     * change. With false, values are kept but marked stale, so they are recomputed and compared
     * against the old value.
     */
    protected void resetSummaryDataTables(boolean clearCachedData) {
        if (clearCachedData) {
            row = new Vector[3];
            identifiers = new Hashtable[3];
            numColumns = new int[3];
            numColumns[0] = 0;
            numColumns[1] = 0;
            numColumns[2] = 0;
        } else {
            resetSummaryRow(row[0]);
            resetSummaryRow(row[1]);
            resetSummaryRow(row[2]);
        }
    }

    protected void resetSummaryRow(Vector summaryRow) {
        if (summaryRow == null)
            return;

        Enumeration e = summaryRow.elements();
        while (e.hasMoreElements()) {
            SummaryData summaryData = (SummaryData) e.nextElement();
            if (summaryData != null) {
                summaryData.setUseCachedValue(false);
            }
        }
    }

    /**
     * Recomputes the named cell's value, refreshing the cache as a side effect, and reports
     * whether it differed from the cached one; a value with no cache entry counts as changed.
     */
    protected boolean isResultDataChanged(HiGrid grid, DataTableModel dataTable, RowFormat rowFormat, RowNode rowNode, String name) {
        getResultData(grid, dataTable, rowFormat, rowNode, name, true);
        return resultDataChanged;
    }

    public Object getResultData(HiGrid grid, DataTableModel dataTable, RowFormat rowFormat, RowNode rowNode, String name) {
        return getResultData(grid, dataTable, rowFormat, rowNode, name, false);
    }

    protected Object getResultData(HiGrid grid, DataTableModel dataTable, RowFormat rowFormat, RowNode rowNode, String name, boolean checkChanged) {
        int rowIndex = getSummaryRow(rowFormat);

        SummaryMetaData summaryMetaData = (SummaryMetaData) metaData[rowIndex];

        // The name must be a column of this row kind's meta data; an unknown name throws here,
        // outside the try below.
        SummaryColumn column = summaryMetaData.getColumn(name);

        boolean cacheValue = false;
        boolean useCachedValue = false;
        SummaryData summaryData = null;

        Object o = null;

        Aggregate aggregate = null;
        boolean dataChanged = false;

        try {
            switch (column.getColumnType()) {
                // Label columns display the column name itself and are never cached.
                case SummaryColumn.COLUMN_TYPE_LABEL:
                    o = column.getName();
                    break;

                case SummaryColumn.COLUMN_TYPE_DATASOURCE:
                    //Does data exist in the cached data list and can I use it?
                    String id = getCachedDataID(rowIndex, name, rowNode);
                    summaryData = getCachedData(rowIndex, id);
                    if (summaryData != null) {
                        useCachedValue = summaryData.getUseCachedValue();
                    }

                    if (useCachedValue) {
                        o = summaryData.getValue();
                    } else {
                        //get data from appropriate data source
                        RowNode rnSource = getDataSourceRowNode(column.getTable(), dataTable, rowNode);
                        // No row node carries the column's table, so the value stays null and
                        // nothing is cached.
                        if (rnSource == null)
                            break;

                        DataTableModel dataTableSource = rnSource.getDataTableModel();

                        if (dataTableSource != null) {
                            o = dataTableSource.getResultData(rnSource.getBookmark(), column.getName());

                            //If we are checking for a change we need to check the cached
                            //data against the data source.
                            if (summaryData != null) {
                                // An unchanged value revalidates the entry and leaves dataChanged
                                // false; the break leaves the switch before the cache write.
                                if (summaryData.equals(o, column.getDataType())) {
                                    summaryData.setUseCachedValue(true);
                                    break;
                                }
                            }

                            // Reached when there was no entry or the value differed; the entry is
                            // replaced by a fresh SummaryData whose reuse flag is set.
                            dataChanged = true;
                            setCachedData(rowIndex, id, o);
                        }
                    }
                    break;

                case SummaryColumn.COLUMN_TYPE_AGGREGATE:
                    // Aggregate type codes not listed leave aggregate null, so the value stays
                    // null.
                    switch (column.getAggregateType()) {
                        case SummaryColumn.AGGREGATE_TYPE_COUNT:
                            aggregate = new AggregateCount(column);
                            break;
                        case SummaryColumn.AGGREGATE_TYPE_SUM:
                            aggregate = new AggregateSum(column);
                            break;
                        case SummaryColumn.AGGREGATE_TYPE_AVERAGE:
                            aggregate = new AggregateAverage(column);
                            break;
                        case SummaryColumn.AGGREGATE_TYPE_MIN:
                            aggregate = new AggregateMin(column);
                            break;
                        case SummaryColumn.AGGREGATE_TYPE_MAX:
                            aggregate = new AggregateMax(column);
                            break;
                        case SummaryColumn.AGGREGATE_TYPE_FIRST:
                            aggregate = new AggregateFirst(column);
                            break;
                        case SummaryColumn.AGGREGATE_TYPE_LAST:
                            aggregate = new AggregateLast(column);
                            break;
                        default:
                            break;
                    }
                    break;

                case SummaryColumn.COLUMN_TYPE_UNBOUND:
                    // Unbound columns name an Aggregate class, which is loaded by name and created
                    // through its no-argument constructor. A missing class or a wrong type raises
                    // an exception that is caught below, leaving the value null.
                    Class c = Class.forName(column.getName());
                    if (c != null) {
                        aggregate = (Aggregate) c.newInstance();
                        if (aggregate != null)
                            aggregate.init(column);
                    }
                    break;
            }

            //column data type is label or table column, data already set in o
            if (aggregate != null) {
                //Does data exist in the cached data list and can I use it?
                String dataID = getCachedDataID(rowIndex, name, rowNode);
                summaryData = getCachedData(rowIndex, dataID);
                if (summaryData != null) {
                    useCachedValue = summaryData.getUseCachedValue();
                }

                // The cached value is reused only when the aggregate allows caching and the entry
                // is still valid. Otherwise o is still null here and the aggregate is recomputed;
                // a cached null also falls through to recomputation.
                if (aggregate.cacheResultData() && useCachedValue) {
                    o = summaryData.getValue();
                }
                if (o == null) {

                    //Do I need to traverse my children to get the data?
                    aggregateRowNode((RowNode) (rowNode.getParent()), aggregate, grid);

                    o = aggregate.getResultData();

                    //If we are checking for a change we need to check the cached
                    //data against the data source.
                    if (summaryData != null) {
                        // A matching result only revalidates the old entry; a different one
                        // replaces it and counts as a change.
                        if (summaryData.equals(o, column.getDataType())) {
                            summaryData.setUseCachedValue(true);
                        } else {
                            dataChanged = true;
                            setCachedData(rowIndex, dataID, o);
                        }
                    } else {
                        dataChanged = true;
                        setCachedData(rowIndex, dataID, o);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while resolving is swallowed. At design time the grid is flagged to
            // clear all formats, and the method still returns whatever o held at that point.
            if (JCEnvironment.isDesignTime())
                grid.adviseClearAllFormats = true;
        }

        resultDataChanged = dataChanged;
        // In change-check mode an unchanged value comes back as null, so callers rely on
        // resultDataChanged rather than on the return value.
        if (checkChanged && !dataChanged) {
            return null;
        } else {
            return o;
        }
    }

    /**
     * Any format that is neither footer nor before-details, including after-details, maps to index
     * 2.
     */
    protected int getSummaryRow(RowFormat rowFormat) {
        if (rowFormat instanceof FooterFormat) {
            return 0;
        } else if (rowFormat instanceof BeforeDetailsFormat) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Footer values are cached once per column name, while before- and after-details values are
     * cached per parent record. For example, name Total under a parent with bookmark 42 gives the
     * ID Total.42.
     */
    protected String getCachedDataID(int rowIndex, String name, RowNode rowNode) {
        if (rowIndex == 0) {
            return name;
        } else {
            return new String(name + "." + ((RowNode) (rowNode.getParent())).getBookmark());
        }
    }

    /**
     * Returns null when that row kind has nothing cached yet or the ID was never stored.
     */
    protected SummaryData getCachedData(int rowIndex, String name) {
        if (identifiers[rowIndex] == null)
            return null;

        Integer intValue = (Integer) (identifiers[rowIndex].get(name));
        if (intValue != null) {
            return (SummaryData) (row[rowIndex].elementAt(intValue.intValue()));
        } else {
            return null;
        }
    }

    /**
     * Creates the map and Vector for a row kind on first use. A new ID is appended at position
     * numColumns, so the first three IDs get 0, 1 and 2; a known ID has its entry replaced in
     * place.
     */
    protected void setCachedData(int rowIndex, String name, Object object) {
        if (identifiers[rowIndex] == null) {
            identifiers[rowIndex] = new Hashtable();
            row[rowIndex] = new Vector();
        }

        Integer intValue = (Integer) (identifiers[rowIndex].get(name));
        if (intValue == null) {
            row[rowIndex].addElement(new SummaryData(object));
            identifiers[rowIndex].put(name, new Integer(numColumns[rowIndex]));
            numColumns[rowIndex]++;
        } else {
            row[rowIndex].setElementAt(new SummaryData(object), intValue.intValue());
        }
    }

    /**
     * If the current table is the column's table, the summary row's own node is used when it is a
     * record row, otherwise its parent. If not, the ancestors, starting above rowNode, are
     * searched for the nearest one whose table has that meta ID. Returns null when none matches.
     */
    protected RowNode getDataSourceRowNode(int metaID, DataTableModel dataTable, RowNode rowNode) {
        RowNode rnFound = null;

        if (dataTable.getMetaData().getMetaID() == metaID) {
            rnFound = rowNode;
            if (!(rnFound.getRowFormat() instanceof RecordFormat)) {
                rnFound = (RowNode) (rnFound.getParent());
            }
        } else {
            RowNode rnCurrent = rowNode;
            while (rnCurrent != null) {
                rnCurrent = (RowNode) (rnCurrent.getParent());
                if (rnCurrent != null) {
                    if (rnCurrent.getDataTableModel().getMetaData().getMetaID() == metaID) {
                        rnFound = rnCurrent;
                        break;
                    }
                }
            }
        }
        return rnFound;
    }

    /**
     * Visits the nodes yielded by rootNode's iterator, feeds each record row to the aggregate and
     * skips every other row.
     */
    protected void aggregateRowNode(RowNode rootNode, Aggregate aggregate, HiGrid grid) {

        TreeIterator ti = rootNode.getIterator();

        while (ti.hasMoreElements()) {
            RowNode rowNode = (RowNode) (ti.get());
            if (rowNode.getRowFormat() instanceof RecordFormat) {

                aggregate.calculate(rowNode);

                // When the aggregate wants the next level, a node whose state is 1 is descended at
                // once. Otherwise its children are created on demand, and a node that still has
                // none is set to state 2 instead of being descended.
                if (aggregate.nextLevel(rowNode)) {
                    if (rowNode.getState() == 1) {
                        aggregateRowNode(rowNode, aggregate, grid);
                    } else {
                        //check to see if I have any children, if not try to create them
                        if (rowNode.hasChildren() == false) {
                            // A failure to create children is ignored; the check below then treats
                            // the node as childless.
                            try {
                                grid.getRowTree().createRuntimeChildren(rowNode);
                            } catch (Exception e) {
                            }
                        }

                        if (rowNode.hasChildren() == false) {
                            rowNode.setState((byte) 2);
                        } else {
                            aggregateRowNode(rowNode, aggregate, grid);
                        }
                    }
                }

                // Stops as soon as the aggregate reports done. Each enclosing level runs the same
                // check after its recursive call, so the whole walk unwinds while done() stays
                // true.
                if (aggregate.done())
                    return;
            }
            // Advancing comes after processing because get() reads the iterator's current element.
            ti.nextElement();
        }
    }

    /********  Required DataTableModel methods **********/

    public int getRowCount() {
        // One row per summary row kind.
        return 3;
    }

    public int getRowStatus(long bookmark) {
        return 4;
    }

    public long getRowIdentifier(int row) {
        return new Long(row);
    }

    public Object getResultData(long bookmark, String column_identifer) throws DataModelException {
        // Not needed for summary table
        return null;
    }

    public DataTableModel createTable(DataModelListener originator, long bookmark, TreeNode node) throws DataModelException {
        return null;
    }

    public DataTableModel getTable(long bookmark, TreeNode node) {
        return null;
    }

    public MetaDataModel getMetaData() {
        // Only the footer meta data is exposed through the DataTableModel interface.
        return metaData[0];
    }

    public long getParentBookmark() {
        return -1; //default all parent bookmarks to -1
    }

    public void deleteRow(DataModelListener originator, long bookmark) throws DataModelException {
    }

    public void updateCell(DataModelListener originator, long bookmark, String column_identifer, Object value) throws DataModelException {
    }

    public boolean commitRow(DataModelListener originator, long bookmark) throws DataModelException {
        return true;
    }

    public void commitAll(DataModelListener originator) throws DataModelException {
    }

    public void conditionallyCommitYourselfAndChildren(DataModelListener originator) {
    }

    public void cancelRowChanges(DataModelListener originator, long bookmark) throws DataModelException {
    }

    public void cancelAllRowChanges(DataModelListener originator) throws DataModelException {
    }

    public void rollbackTransaction() {
    }

    public long getRootAncestorBookmark(long bookmark) {
        return -1;
    }

    public void getAncestors(Vector ancestors) {
    }

    public void requeryRowAndDetails(DataModelListener originator, long bookmark) throws DataModelException {
    }

    public void requeryRow(DataModelListener originator, long bookmark) throws DataModelException {
    }

    public DataTableModel requeryLevel() {
        return null;
    }

    public boolean first() {
        return false;
    }

    public boolean last() {
        return false;
    }

    public boolean next() {
        return false;
    }

    public boolean previous() {
        return false;
    }

    public void beforeFirst() {
    }

    public void afterLast() {
    }

    public boolean isBeforeFirst() {
        return false;
    }

    public boolean isAfterLast() {
        return false;
    }

    public void relative(int rows) throws DataModelException {
    }

    public void absolute(int ordinal_position) throws DataModelException {
    }

    public long getCurrentBookmark() {
        return -1;
    }

    public Object getUserData(Object user) {
        return null;
    }

    public void setUserData(Object user, Object data) {
    }

    public void processEventQueue(DataModelListener originator) throws DataModelException {
    }

    public void clearEventQueue() {
    }

    public void moveCursorToRow(long bookmark) throws DataModelException {
    }

    public int getCursor() {
        return -1;
    }

    public int getRowIndex(long bookmark) {
        return -1;
    }

    public void deleteCacheChildren(DataModelListener originator) throws DataModelException {
    }

    public Object getInternalData(Object user) {
        // Returns null for a null user or before anything is stored.
        if (internalData != null && user != null)
            return internalData.get(user);
        else
            return null;
    }

    public void setInternalData(Object user, Object data) {
        // A null user is ignored and null data removes the user's entry, so the map never holds
        // null values, which Hashtable would reject.
        if (user == null)
            return;

        if (internalData == null)
            internalData = new Hashtable(initialHashtableSize);

        if (data == null)
            internalData.remove(user);
        else
            internalData.put(user, data);
    }

    public void moveToRow(long bookmark) {
    }

    public boolean isSubTreeModified(long subTreeRootBookmark) {
        return false;
    }

    public void commitSubTree(DataModelListener originator, long subTreeRootBookmark) {
    }

    public boolean isModified() {
        return false;
    }

    public long[] getUpdatedRowBookmarks() {
        return null;
    }

    public long[] getInsertedRowBookmarks() {
        return null;
    }

    public long[] getDeletedRowBookmarks() {
        return null;
    }

    public boolean isTableOrChildrenModified() {
        return false;
    }

    public boolean tableIsAncestor(DataTableModel table2) {
        return false;
    }

    public long addRow(DataModelListener originator) throws DataModelException {
        return -1;
    }

    public long addRow(DataModelListener originator, Object row, int status) throws DataModelException {
        return -1;
    }

    public long addRow(DataModelListener originator, Object row) throws DataModelException {
        return -1;
    }

    public long addRow(DataModelListener originator, Object row, int status, int ordinal) throws DataModelException {
        return -1;
    }

    public Object createNewRow() {
        return null;
    }

    public void requeryTable(DataModelListener originator) throws DataModelException {
    }
}
