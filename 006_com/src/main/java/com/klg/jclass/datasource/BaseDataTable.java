package com.klg.jclass.datasource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A table of rows held in a StoreModel, plus three caches that track uncommitted changes by
 * bookmark. Child (detail) tables are tree children of this node, each tied to one parent-row
 * bookmark.
 */
public class BaseDataTable extends DataSourceTreeNode
implements DataTableModel, DataTableAbstractionLayer {

    static final long serialVersionUID = 3364765541867247105L;

    protected MetaDataModel   metaData;
    protected long            parentRow;
    protected StoreModel   store;

    /**
     * Field initializers run before the private constructor body, so this value is already set
     * when the caches are sized.
     */
    protected int             initialHashtableSize = 5;

    /*
     * Row caches are keyed by bookmark
     */
    protected Hashtable       updatedRows;
    /*
	 * Holds rows added by the Client.
	 */
    protected Hashtable       insertedRows;

    /**
     * Holds a row's last store index while the row is being removed, so listeners handling the
     * removal events can still call getRowIndex on it. Every put is followed by a remove once the
     * events have fired.
     */
    protected Hashtable       rowIndexBeforeEvent;

    /**
     * Holds the same Hashtable objects as logicallyDeletedRows, updatedRows and insertedRows.
     * Reassigning one of those fields would leave this array pointing at the old table.
     */
    protected Hashtable[]     rowCaches;

    /*
     * Bridges DataModel position-oriented methods to DataTable
     */
    protected int             cursor            = -1;

    /*
	 * Holds rows that have been deleted locally.
	 */
    protected Hashtable       logicallyDeletedRows;

    /*
     * Data attached to this table, keyed by the object that owns it.
     */
    protected Hashtable       userData          = null;
    protected Hashtable       internalData      = null;

    /*
     * Used with the manual commit policy to queue up which rows
     * need to be processed after the store commits transactions.
     */
    protected Vector          eventQueue;

    /*
     * Used to bookmark entrys into the cache.
     */
    protected static long     bookmark          = 1;

    protected String          currentColumn;


    /**
     * Every public constructor goes through here, so the three caches and rowCaches are always
     * built together.
     */
    private BaseDataTable () {
        /* these hashtables must be consistent, hence one ctor */
        logicallyDeletedRows = new Hashtable(initialHashtableSize);
        updatedRows = new Hashtable(initialHashtableSize);
        insertedRows = new Hashtable(initialHashtableSize);
        // This order (deleted, updated, inserted) is the order in which commitThisLevel and
        // cancelAllRowChanges visit the caches.
        rowCaches = new Hashtable[] { logicallyDeletedRows, updatedRows,
                insertedRows };

        eventQueue = new Vector();
        rowIndexBeforeEvent = new Hashtable(initialHashtableSize);
    }

    /*
     * public ctor for Root table
     */
    public BaseDataTable (MetaDataModel metaData) {
        this();

        this.metaData = metaData;
        // -1 marks a root table. getAncestors skips it and createTable only materializes children
        // for a bookmark other than -1.
        this.parentRow = -1;
        createStore();
    }
    /*
     * public constructor for child or detail tables
     */
    public BaseDataTable (MetaDataModel metaData, long parentRow) {
        this();

        this.metaData = metaData;
        this.parentRow = parentRow;
        createStore();
    }

    /*
     * Implementation of the DataTableModel public methods (APL)
     */

    /**
     * Returns total number of rows in the table.
     * @return int number of rows, uncommitted.
     */
    @Override
	public int getRowCount() {
        return store.getRowCount();
    }

    /**
     * Returns a code indicating the status of the record on the
     * row identified by the bookmark.
     * Possible values: 1 modified, 2 inserted, 3 deleted, <br>
     * 4 unchanged, 5 unknown <br>
     * <br>
     * @param bookmark long unique internal identifier
     * @return code int status code of the row.
     */
    @Override
	public int getRowStatus(long bookmark) {
        // The checks run in this order, so a bookmark in more than one cache reports deleted
        // first, then modified, then inserted.
        if (logicallyDeleted(bookmark)) {
            return 3;
        }
        if (updatedRows.containsKey(Long.valueOf(bookmark))) {
            return 1;
        }
        if (insertedRows.containsKey(Long.valueOf(bookmark))) {
            return 2;
        }
        // A row is unchanged only when it has no cache entry and the store still holds it. A row
        // removed from the store while still flagged as deleted keeps reporting 3.
        if (store.getIndex(bookmark) != -1) {
            return 4;
        }
        return 5;
    }

    /**
     * Returns the bookmark of the row at the given index.
     * @param row_index int row index.
     * @return long bookmark.
     */
    @Override
	public long getRowIdentifier(int row_index) {
        return store.getBookmark(row_index);
    }

    /**
     * Returns the value in the column indicated by the column_id for the row indicated
     * by the bookmark.  Derived columns are calculated by this method and returned.
     * @param bookmark long unique internal identifier.
     * @param col_id extended dot-joined name of cell, e.g., "customer.salesrep.fname"
     * @return Object data contained in the cell.
     */
    @Override
	public Object getResultData(long bookmark, String col_id)
    throws DataModelException {
        ColumnModel c = metaData.getColumnObject(col_id);
        // Virtual columns are computed by their column model and never read from the stored row.
        return (c instanceof VirtualColumnModel) ?
                ((VirtualColumnModel) c).getResultData(this, bookmark) :
                    getCell(bookmark, col_id);
    }

    /**
     * Returns the child table for the given row and meta data, creating it
     * if it does not exist yet. May return null.
     * @param bookmark long bookmark of the parent row.
     * @param child TreeNode MetaData of the child table.
     * @exception DataModelException.
     * @return DataTableModel the child table.
     */
    @Override
	public DataTableModel createTable(DataModelListener originator, long bookmark, TreeNode child)
    throws DataModelException {
        DataTableModel dtm = getTable(bookmark, child);
        // The existing child for this bookmark and metadata is reused, so each child table is
        // created once until the children are removed.
        if (dtm == null) {
            ProviderModel provider = null;
            // With a provider the bookmark is passed through even when it is -1. Without one, a -1
            // bookmark yields null and nothing is added.
            if ((provider = metaData.getProvider()) != null) {
                Object data[][] = provider.getData(originator, bookmark, (MetaDataModel) child);
                dtm = createDataTableModelFromProviderData((MetaDataModel) child, bookmark, data);
            } else if (bookmark != -1) {
                dtm = materializeTable(originator, bookmark, child);
            }
            if (dtm != null) {
                // Adding the table as a child is what lets a later getTable call find it.
                add((DataSourceTreeNode) dtm);
            }
        }
        return dtm;
    }

    /**
     * The new table is a root when the metadata has no parent, and otherwise a detail of
     * parentRow.
     */
    public static DataTableModel createDataTableModelFromProviderData(
            MetaDataModel metaData, long parentRow, Object[][] data) {
        BaseDataTable table;
        if (metaData.getParent() == null) {
            /* Root */
            table = new BaseDataTable(metaData);
        } else {
            table = new BaseDataTable(metaData, parentRow);
        }
        // data must not be null. These rows go in through addInternalRow with no cache entry, so
        // they report status 4 (unchanged).
        for (int row = 0; row < data.length; row++) {
            table.addInternalRow(data[row]);
        }
        return (DataTableModel) table;
    }

    /**
     * If it exists, returns the child table for the given row and meta data.
     * Returns null if it does not exist.
     * @param bookmark long bookmark of the parent row.
     * @param node TreeNode MetaData of the child table.
     * @return DataTableModel the child table.
     */
    @Override
	public DataTableModel getTable(long bookmark, TreeNode node) {
        MetaDataModel md = (MetaDataModel) node;
        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel dtm = (DataTableModel) e.nextElement();
            // A child matches only when both the parent bookmark and the metadata are equal.
            // Tables for other parent rows share the same metadata.
            if (dtm.getParentBookmark() == bookmark &&
                    dtm.getMetaData().equals(md)) {
                return dtm;
            }
        }
        return null;
    }

    /*
     * Implementation of public methods
     */

    /**
     * This returns the metadata of the table.
     * 
     * @return MetaDataModel the metadata
     */
    @Override
	public MetaDataModel getMetaData() {
        return metaData;
    }

    @Override
	public long getParentBookmark() {
        return parentRow;
    }

    /**
     * Adds a default row. See notes on {@link #addRow(DataModelListener, Object)} for further elaboration
     */
    @Override
	public long addRow(DataModelListener originator) throws DataModelException {
        Object new_row = createNewRow();
        return addRow(originator, new_row);
    }

    @Override
	public long addRow(DataModelListener originator, Object row, int status) throws DataModelException {
        return addRow(originator, row, status, -1);
    }

    @Override
	public long addRow(DataModelListener originator, Object row, int status, int ordinal)
    throws DataModelException {
        // Listeners are asked first, with bookmark -2 because no row exists yet. A veto returns -1
        // and leaves the table unchanged.
        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, -2, "", 1))) {
            return -1;
        }

        Object new_row[] = (Object []) row;

        long bookmark;

        // A negative ordinal appends the row at the end; otherwise it is placed at that position
        // in the store.
        if (ordinal < 0) {
            bookmark = addInternalRow(new_row);
        } else {
            bookmark = addInternalRow(new_row, ordinal);
        }


        // Any status other than 2 or 3 leaves the row without a cache entry, so it reads as
        // unchanged (4).
        switch (status) {
        case 2:
            /* inserted */
            insertedRows.put(Long.valueOf(bookmark), new_row);
            break;
        case 3:
            /* deleted */
            logicallyDeletedRows.put(Long.valueOf(bookmark), new_row);
            break;
        default:
            /* noop */
            break;
        }

        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                101));
        return bookmark;
    }

    /**
     * Adds a new row to the end of a table.  The row is marked as inserted for
     * interpretation by the underlying datasource upon commitRow.  The row is
     * expected to be an Object array.
     * @param row Object array holding the cell values
     * @return long unique internal identifier
     * @exception DataModelException.
     */
    @Override
	public long addRow(DataModelListener originator, Object row) throws DataModelException {
        // A row added through this overload is flagged as inserted, so it reports status 2 until
        // it is committed or cancelled.
        return addRow(originator, row, 2);
    }



    @Override
	public void deleteRow(DataModelListener originator, long bookmark) throws DataModelException {

        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                5))) {
            return;
        }

        /*
         * Any changed row has its modifications undone first by
         * cancelChanges. Inserted rows are simply removed.
         */

        int rowStatus = getRowStatus(bookmark);

        // Pending changes are undone first. For an inserted row that removes it completely, so
        // there is nothing left to delete. For an unknown bookmark (5), the getRowFromCache call
        // below throws.
        if (rowStatus != 4) {
            cancelChanges(originator, bookmark);
            if (rowStatus == 2) {
                return;
            }
        }

        // For a modified row this saves the row after restoreRow, so the values kept here are the
        // original ones.
        logicallyDeletedRows.put(Long.valueOf(bookmark), getRowFromCache(bookmark));

        // Commit policy 1 writes the deletion immediately. If saving or committing fails, the
        // deleted flag is dropped, and the exception is rethrown.
        if (metaData.getCommitPolicy() == 1) {
            try {
                commitRow2(originator, bookmark);
                commitTransactionAndProcessEvent(originator, bookmark);
            } catch (DataModelException dme) {
                removeRowFromLogicallyDeletedTable(bookmark);
                throw dme;
            }

        } else {
            // When deleted rows are shown, the row stays in the store and only its status changes.
            if (metaData.getShowDeletedRows()) {
                fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                        originator, this, bookmark, "",
                        100));
            } else {
                Long bm = Long.valueOf(bookmark);
                // The index has to be captured before the row leaves the store; afterwards
                // store.getIndex no longer knows the bookmark.
                rowIndexBeforeEvent.put(bm, Integer.valueOf(store
                        .getIndex(bookmark)));

                // The row leaves the store now but stays in logicallyDeletedRows, which still
                // holds its values for a later commit or cancel.
                removeRowFromOriginalRowTable(bookmark);

                fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                        originator, this, bookmark, "",
                        102));
                fireOriginatorDataModelEvent(new DataModelEvent(metaData
                        .getDataModel(), originator, this, bookmark, "",
                        108));
                rowIndexBeforeEvent.remove(bm);
            }

        }
    }

    @Override
	public void updateCell(DataModelListener originator, long bookmark, String column_id, Object value)
    throws DataModelException {

        // Setting a cell to a value equal to its current one (including null to null) is a no-op
        // and fires no events.
        if (!hasValueChanged(value, getResultData(bookmark, column_id))) {
            return; // no change
        }

        if (!prepareCellUpdate(originator, bookmark, column_id)) {
            return; // aborted by listener
        }

        // This must run before setValueAt so that the snapshot in updatedRows holds the pre-edit
        // values.
        setRowDirty(bookmark);

        setValueAt(bookmark, column_id, value);

        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, column_id,
                100));
    }

    @Override
	public boolean commitRow(DataModelListener originator, long bookmark) throws DataModelException {

        // A listener veto returns false. Unchanged and unknown rows return true below without
        // saving.
        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                10))) {
            return false;
        }

        /* unchanged or unknown rows have nothing to commit */
        if ((getRowStatus(bookmark) == 4) ||
            (getRowStatus(bookmark) == 5)) {
            return true;
        }

        // saveRow runs first. If autocommit is off, the bookmark is queued, and the transaction
        // commit that follows does not clear the row's flags.
        commitRow2(originator, bookmark);

        commitTransactionAndProcessEvent(originator, bookmark);

        return true;
    }

    @Override
	public void commitAll(DataModelListener originator) throws DataModelException {
        commitThisLevel(originator);

        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel table = (DataTableModel) e.nextElement();
            table.commitAll(originator);
        }
    }

    @Override
	public void conditionallyCommitYourselfAndChildren(DataModelListener originator)
    throws DataModelException {
        // Policy 3 skips only this level; children are still visited and apply their own policy.
        if (metaData.getCommitPolicy() != 3) {
            commitThisLevel(originator);
        }

        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel table = (DataTableModel) e.nextElement();
            table.conditionallyCommitYourselfAndChildren(originator);
        }
    }

    @Override
	public void cancelAllRowChanges(DataModelListener originator)
    throws DataModelException {
        for (int i = 0; i < rowCaches.length; i++) {
            // Cancelling removes entries from the live cache, so the keys are enumerated from a
            // copy.
            Hashtable ht = (Hashtable) rowCaches[i].clone(); // protect interation
            for (Enumeration e = ht.keys(); e.hasMoreElements();) {
                cancelRowChanges(originator, ((Long) e.nextElement()).longValue());
            }
        }

        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel table = (DataTableModel) e.nextElement();
            table.cancelAllRowChanges(originator);
        }
    }

    @Override
	public void cancelRowChanges(DataModelListener originator, long bookmark)
    throws DataModelException {

        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                8))) {
            return;
        }

        cancelChanges(originator, bookmark);
    }


    @Override
	public long getRootAncestorBookmark(long bookmark) {
        DataTableModel parentTable;

        // Having no parent means this is the top table, so the given bookmark is already the root
        // ancestor.
        if ((parentTable = (DataTableModel) getParent()) == null) {
            return bookmark;
        } else if (((TreeNode) parentTable).getParent() == null) {
            /* parent is RootNode */
            return parentRow;
        }

        return parentTable.getRootAncestorBookmark(bookmark);
    }

    @Override
	public void getAncestors(Vector ancestors) {
        DataTableModel parentTable;

        // Recursing before adding puts ancestor bookmarks outermost first.
        if (((parentTable = (DataTableModel) getParent()) != null) &&
            ((TreeNode) parentTable).getParent() != null) {

            /* this one condition excludes the RootNode */
            parentTable.getAncestors(ancestors);
        }

        if (parentRow != -1) {
            ancestors.addElement(Long.valueOf(parentRow));
        }
    }


    @Override
	public void requeryRowAndDetails(DataModelListener originator, long bookmark)
    throws DataModelException {

        // requeryRow fires its own event 3 as well, so a listener can still veto at that second
        // step.
        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                3))) {
            return;
        }

        requeryRow(originator, bookmark);

        /* just running through this to remove hanging refs */
        removeAllChildren();

        // The children are dropped here and rebuilt on demand through createTable.
        metaData.getDataModel().clearCurrentPath(metaData);

        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                109));
    }

    @Override
	public DataTableModel requeryLevel()
    throws DataModelException {
        return this;
    }

    /*
     *  Data Table Cursor methods.
     */


    @Override
	public boolean first() {
        // The cursor ranges from -1 (before first) to getRowCount() (after last).
        if (getRowCount() > 0) {
            cursor = 0;
            return true;
        }
        return false;
    }

    /*
     * Last row, EOF
     */
    @Override
	public boolean last() {
        if (getRowCount() > 0) {
            cursor = store.getRowCount() - 1;
            return true;
        }
        return false;
    }

    /*
     * Respond with state of cursor move to next row.
     */
    @Override
	public boolean next() {
        // next never moves past the last row. With 3 rows and the cursor at 2, it returns false
        // and the cursor stays at 2 instead of moving to 3.
        if (++cursor < store.getRowCount()) {
            return true;
        }
        cursor--;
        return false;
    }

    /*
     * Respond with state of cursor move to previous row.
     */
    @Override
	public boolean previous() {
        // From row 0 this returns false and the cursor stays at 0.
        if (--cursor > -1) {
            return true;
        }
        cursor++;
        return false;
    }

    /*
     * Move to start of  table.  BOF
     */
    @Override
	public void beforeFirst() {
        cursor = -1;
    }

    /*
     * Move to end of  table.  EOF  == last row + 1
     */
    @Override
	public void afterLast() {
        cursor = store.getRowCount();
    }

    /*
     * Test for BOF
     */
    @Override
	public boolean isBeforeFirst() {
        if (cursor == -1) {
            return true;
        }
        return false;
    }

    /*
     * Test for EOF
     */
    @Override
	public boolean isAfterLast() {
        if (cursor >= store.getRowCount()) {
            return true;
        }
        return false;
    }

    /*
     * Move cursor to relative position.  Positive moves towards EOF,
     * negative number moves towards to front of table.
     */
    @Override
	public void relative(int rows) throws DataModelException {
        int new_position = cursor + rows;
        // The accepted range is -1 to rowCount inclusive. With 3 rows and the cursor at 1,
        // relative(2) gives 3 (after last), but relative(3) gives 4 and throws.
        if (new_position < (store.getRowCount() + 1) &&
                new_position > -2) {
            cursor = new_position;
            return;
        }
        Exception e = new Exception(LocaleBundle.string("Relative move failed. Index out of bounds. ")
                + new_position);
        throw new DataModelException(107, e);
    }

    @Override
	public void absolute(int ordinal_position) throws DataModelException {
        // Ordinal positions are 1-based, so absolute(1) sets the cursor to 0.
        if (ordinal_position > 0 &&
                ordinal_position <= store.getRowCount()) {
            cursor = ordinal_position - 1;
            return;
        }
        Exception e = new Exception(LocaleBundle.string("Absolute move failed. Ordinal out of bounds. ")
                + ordinal_position);
        throw new DataModelException(107, e);

    }

    /*
     * Bookmark current position of the cursor in the table.
     */
    @Override
	public long getCurrentBookmark()
    throws DataModelException {
        /* Empty table is OK, not an error */
        if (store.getRowCount() < 1) {
            // Bookmarks are issued starting at 1, so 0 never names a row here.
            return 0;
        }

        if (cursor < store.getRowCount() && cursor >= 0) {
            return store.getBookmark(cursor);
        }
        Exception e = new Exception(LocaleBundle.string("Error getting current bookmark. Are there any rows?"));
        throw new DataModelException(-2L, "", this,
                107, e);
    }

    /*
     * User data methods
     */
    @Override
	public Object getUserData(Object user) {
        // A null user is ignored because Hashtable does not accept null keys.
        if (userData != null && user != null) {
            return userData.get(user);
        }
        return null;
    }

    @Override
	public void setUserData(Object user, Object data) {
        if (user == null) {
            return;
        }
        if (userData == null) {
            userData = new Hashtable(initialHashtableSize);
        }

        // Hashtable cannot store null values, so null data removes the entry instead.
        if (data == null) {
            userData.remove(user);
        } else {
            userData.put(user, data);
        }
    }

    /*
     * Internal data methods
     */
    @Override
	public Object getInternalData(Object user) {
        if (internalData != null && user != null) {
            return internalData.get(user);
        }
        return null;
    }

    @Override
	public void setInternalData(Object user, Object data) {
        if (user == null) {
            return;
        }
        if (internalData == null) {
            internalData = new Hashtable(initialHashtableSize);
        }

        if (data == null) {
            internalData.remove(user);
        } else {
            internalData.put(user, data);
        }
    }

    @Override
	public void processEventQueue(DataModelListener originator)
    throws DataModelException {
        // Queued rows are processed first and the queue is cleared afterwards. An exception part
        // way through leaves the whole queue in place.
        for (Enumeration e = eventQueue.elements(); e.hasMoreElements();) {
            long bookmark = ((Long) e.nextElement()).longValue();
            processRowEvent(originator, bookmark);
        }
        eventQueue.removeAllElements();
        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel cacheModel = (DataTableModel) e.nextElement();
            cacheModel.processEventQueue(originator);
        }
    }

    @Override
	public void clearEventQueue() {
        eventQueue.removeAllElements();
        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel cacheModel = (DataTableModel) e.nextElement();
            cacheModel.clearEventQueue();
        }
    }

    @Override
	public void moveCursorToRow(long bookmark) throws DataModelException {
        int index = getRowIndex(bookmark);
        if (index == -1) {
            Exception e = new Exception(LocaleBundle.string("Move failed, bookmark not found: ")
                    + bookmark);
            throw new DataModelException(bookmark, "", this,
                    107, e);
        }
        cursor = index;
    }

    @Override
	public int getCursor() {
        return cursor;
    }

    @Override
	public int getRowIndex(long bookmark) {
        if (bookmark < 0) {
            return -1;
        }
        int row_index = store.getIndex(bookmark);
        if (row_index == -1) {
            /* use index from before a row event */
            Integer i = (Integer) rowIndexBeforeEvent.get(Long.valueOf(bookmark));
            if (i != null) {
                row_index = i.intValue();
            } else {
                row_index = -1;
            }
        }
        return row_index;
    }

    /*
     * remove children from cache model
     */
    @Override
	public void deleteCacheChildren(DataModelListener originator)
    throws DataModelException {
        /*
         * Delete only within the scope of this BaseDataTable ancestor tree. DataTableModels
         * may have a parent or no parent. Recursively travel the ancestor
         * tree to delete children.
         */
        BaseDataTable dt;
        // Children are removed only if every leaf table in the subtree was approved. Approvals
        // given before a veto are not undone.
        if (recursivelyDeleteChildren(this, originator)) {
            removeAllChildren();
        }

        // detach this table from its parent to keep the tree clean

        if (((dt = (BaseDataTable) getParent())) != null) {
            // The parent must be a BaseDataTable. This table is detached only if a listener
            // approves event 12.
            if (fireDataModelEvent(new DataModelEvent(
                            metaData.getDataModel(), originator, this, -2, "",
                            12))) {
                dt.remove(this);
            }
        }
    }

    /*
     * Recursively asks listeners for permission to delete the children of the given table.
     */
    protected boolean recursivelyDeleteChildren(BaseDataTable node, DataModelListener originator)
    throws DataModelException {
        if (node == null) {
            return true;
        }

        // node is reassigned inside the loop, but the enumeration was taken from the original
        // node, so iteration is unaffected.
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            node = (BaseDataTable) e.nextElement();
            // A table that has children recurses and is not asked about itself; only leaf tables
            // get event 12.
            if (node.getChildCount() > 0) {
                if (!recursivelyDeleteChildren(node, originator)) {
                    return false;
                }
                continue;
            }
            if (!fireDataModelEvent(new DataModelEvent(
                            metaData.getDataModel(), originator, (DataTableModel) node, -2,
                            "", 12))) {
                return false;
            }
        }
        return true;
    }

    @Override
	public void moveToRow(long bookmark) throws DataModelException {
        /* establish currency (form in Access terms) */
        setAncestorPath();

        // setAncestorPath runs first, so the ancestors' current table and bookmark are set before
        // this level's.
        getMetaData().setCurrentDataTable((DataTableModel) this);
        getMetaData().setCurrentBookmark(bookmark);
    }

    /*
     * this is the subtree as defined by the master.  We only want changes that fall
     * within the master record
     */
    @Override
	public boolean isSubTreeModified(long subTreeRootBookmark) {
        DataTableModel d;

        // The row itself counts as modified for any status other than unchanged or unknown.
        int rowStatus = getRowStatus(subTreeRootBookmark);
        if (rowStatus != 4 && rowStatus != 5) {
            return true;
        }

        /*
         * check only for children that are actually part of this subtree, e.g.,
         * have subTreeRootBookmark for their parent
         */
        for (Enumeration e = children(); e.hasMoreElements();) {
            d = (DataTableModel) e.nextElement();
            // Only children that belong to this parent row are checked, unlike commitSubTree.
            if (d.getParentBookmark() == subTreeRootBookmark) {
                if (d.isTableOrChildrenModified()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
	public boolean isTableOrChildrenModified() {
        boolean modified = false;
        if (!isModified()) {
            for (Enumeration e = children(); e.hasMoreElements();) {
                DataTableModel child = (DataTableModel) e.nextElement();
                if (child.isTableOrChildrenModified()) {
                    modified = true;
                    break;
                }
            }
        } else {
            modified = true;
        }

        return modified;
    }

    @Override
	public void commitSubTree(DataModelListener originator, long subTreeRootBookmark)
    throws DataModelException {
        /*
         * commit the row in the parent level table
         */
        commitRow(originator, subTreeRootBookmark);

        /*
         * this is the subtree as defined by the master. Commit all rows. We need
         * to get the complete subtree becasue we don't know which children have
         * actually have parent id match subTreeRootBookmark
         */
        for (Enumeration e = children(); e.hasMoreElements();) {
            DataTableModel table = (DataTableModel) e.nextElement();
            table.commitAll(originator);
        }
    }

    @Override
	public boolean isModified() {
        // Any pending insert, update or delete marks the table as modified, regardless of where
        // those rows are in the store.
        if (insertedRows.size() + updatedRows.size() +
                logicallyDeletedRows.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
	public long[] getUpdatedRowBookmarks() {
        return getBookmarksFromTable(updatedRows);
    }

    @Override
	public long[] getInsertedRowBookmarks() {
        return getBookmarksFromTable(insertedRows);
    }

    @Override
	public long[] getDeletedRowBookmarks() {
        return getBookmarksFromTable(logicallyDeletedRows);
    }

    @Override
	public void requeryTable(DataModelListener originator)
    throws DataModelException {

        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, getParentBookmark(), "",
                3))) {
            return;
        }

        // This cancels changes in child tables as well, before the children are dropped.
        cancelAllRowChanges(originator);

        /* just running through this to remove hanging refs */
        removeAllChildren();

        metaData.getDataModel().clearCurrentPath(metaData);

        // Set to 0 even for an empty table.
        cursor = 0;

        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, getParentBookmark(), "",
                110));
    }

    /*
     * Implementation of protected methods (SPL or "special" methods)
     */

    @Override
	public Object cloneRow(long bookmark)
    throws DataModelException {
        Object dtr[] = (Object[]) getRowFromCache(bookmark);
        // Object[].clone is shallow, so the copy shares cell objects with the live row.
        return dtr.clone();
    }

    @Override
	public void setValueAt(long bookmark, String col_id, Object value)
    throws DataModelException {
        Object dtr[] = (Object[]) getRowFromCache(bookmark);
        // Writes straight into the cached row array. No flags are set and no events fire;
        // updateCell handles both.
        dtr[metaData.getColumnIndex(col_id)] = value;
    }

    @Override
	public void restoreRow(long bookmark) {
        // Only modified rows have an original row. Inserted and unchanged rows are left as they
        // are.
        Object original_row[] = (Object [])getOriginalRow(bookmark);
        if (original_row == null) {
            return;
        }

        for (int i = 0; i < original_row.length; i++) {
            try {
                String column = metaData.getColumnIdentifier(i);
                // Only cells whose current value differs from the original are written back.
                if (columnModified(bookmark, column)) {
                    setValueAt(bookmark, column, original_row[i]);
                }
            } catch (DataModelException dme) {
                /* should never happen */
            }
        }
    }

    @Override
	public Object createNewRow()
    throws DataModelException {
        int number_of_columns = metaData.getColumnCount();
        Object row[] = new Object[number_of_columns];
        for (int i = 0; i < number_of_columns; i++) {
            row[i] = null;
        }
        return row;
    }

    /*
     * The default version of the saveRow() refreshRow() methods do nothing;
     * subclasses backed by a real datasource override them.
     */
    @Override
	public void refreshRow(long bookmark)
    throws DataModelException {
    }

    /*
     * This is for an application designer to override
     */
    @Override
	public void saveRow(long bookmark)
    throws DataModelException {
    }

    @Override
	public Object getCell(long bookmark, String col_id)
    throws DataModelException {
        int column_idx = metaData.getColumnIndex(col_id);
        Object dtr[] = (Object[]) getRowFromCache(bookmark);
        if (dtr != null) {
            return dtr[column_idx];
        }
        return null;
    }

    /*
     * This is for an application designer to override
     */
    @Override
    public DataTableModel materializeTable(DataModelListener originator, long bookmark, TreeNode node)
    throws DataModelException {
        return new BaseDataTable((MetaDataModel) node, bookmark);
    }

    /**
     * Informs all data model listeners that an event
     * has occurred.
     * 
     * @param event
     *            the firing event.
     */
    public boolean fireDataModelEvent(DataModelEvent event) 
    {
        // The returned value is the listeners' verdict; false means the action was vetoed.
        return metaData.getDataModel().fireDataModelEvent(event);
    }

    /**
     * Informs the listeners that an event
     * has occurred for the originating node.
     * 
     * @param event
     *            the event.
     */
    public boolean fireOriginatorDataModelEvent(DataModelEvent event) 
    {
        // The model's result is ignored, so this event can never veto.
        metaData.getDataModel().fireDataModelEvent(event, event.getOriginator());
        return true;
    }

    protected long getNextBookmark() {

        // bookmark is static, so numbering is shared by every BaseDataTable. A bookmark is
        // therefore unique across tables, and the first one issued is 1.
        return bookmark++;
    }

    /**
     * Adds to the store only. No cache flag is set and no event fires.
     */
    public long addInternalRow(Object row) {
        long bm = getNextBookmark();
        store.addRow(bm, row);
        return bm;
    }

    public long addInternalRow(Object row, int ordinal) {
        long bm = getNextBookmark();
        store.addRow(bm, row, ordinal);
        return bm;
    }


    /*
     * --- Row processing methods ---
     */

    public Object getRowFromCache(long bookmark)
    throws DataModelException {
        Object o;
        // A bookmark the store does not hold raises error code 107 instead of returning null.
        if ((o = store.getRow(bookmark)) == null) {
            Exception e = new Exception(LocaleBundle.string("Internal error: bookmark not found in cache: ")
                    + bookmark);
            throw new DataModelException(bookmark, "", this,
                    107, e);
        }
        return o;
    }

    /*
     * Whether the row is marked as deleted but the deletion is not yet committed.
     */
    private boolean logicallyDeleted(long bookmark) {
        if (logicallyDeletedRows.size() > 0 && logicallyDeletedRows.containsKey(
                    Long.valueOf(bookmark))) {
            return true;
        }

        return false;
    }

    protected void removeRowFromLogicallyDeletedTable(long bookmark) {
        if (logicallyDeleted(bookmark)) {
            logicallyDeletedRows.remove(Long.valueOf(bookmark));
        }
    }

    public void removeRowFromUpdatedTable(long bookmark) {
        Long bm = Long.valueOf(bookmark);
        if (updatedRows.containsKey(bm)) {
            updatedRows.remove(bm);
        }
    }

    public void removeRowFromInsertedTable(long bookmark) {
        Long bm = Long.valueOf(bookmark);
        if (insertedRows.containsKey(bm)) {
            insertedRows.remove(bm);
        }
    }

    protected void removeRowFromOriginalRowTable(long bookmark) {
        store.removeRow(bookmark);
    }

    private void commitThisLevel(DataModelListener originator)
    throws DataModelException {
        // Commits take entries out of the caches, so each cache is enumerated from a copy.
        for (int i = 0; i < rowCaches.length; i++) {
            Hashtable ht = (Hashtable) rowCaches[i].clone(); // protect interation
            for (Enumeration e = ht.keys(); e.hasMoreElements();) {
                long bookmark = ((Long) e.nextElement()).longValue();
                // With autocommit each row gets its own commitRow (event 10 and a transaction
                // commit). Without it, commitRow2 only saves and queues the bookmark.
                if (metaData.getAutoCommit()) {
                    commitRow(originator, bookmark);
                } else {
                    commitRow2(originator, bookmark);
                }
            }
        }
    }

    public void cancelChanges(DataModelListener originator, long bookmark)
    throws DataModelException {
        long new_bookmark;
        Object row;
        switch (getRowStatus(bookmark)) {
        case 1:
            /* modified */
            restoreRow(bookmark);
            removeRowFromUpdatedTable(bookmark);

            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    100));
            break;

        // When deleted rows are hidden, deleteRow already took the row out of the store. It comes
        // back at the end under a new bookmark, not at its old position, and the old bookmark is
        // dropped.
        case 3:
            /* was deleted by client but now is undone */
            if (!metaData.getShowDeletedRows()) {
                row = logicallyDeletedRows.get(Long.valueOf(bookmark));
                new_bookmark = addInternalRow(row);
                removeRowFromLogicallyDeletedTable(bookmark);

                fireDataModelEvent(new DataModelEvent(
                        metaData.getDataModel(), originator, this, new_bookmark,
                        "", 101));
            } else {
                removeRowFromLogicallyDeletedTable(bookmark);

                fireDataModelEvent(new DataModelEvent(
                        metaData.getDataModel(), originator, this, bookmark, "",
                        100));
            }
            break;

        case 2:
            /* inserted */
            Long bm = Long.valueOf(bookmark);
            // The index is saved before the row leaves the store, for listeners handling the
            // events below.
            rowIndexBeforeEvent.put(bm, Integer.valueOf(store
                    .getIndex(bookmark)));

            removeInsertedRow(bookmark);

            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    102));
            fireOriginatorDataModelEvent(new DataModelEvent(metaData
                    .getDataModel(), originator, this, bookmark, "",
                    108));
            rowIndexBeforeEvent.remove(bm);
            break;

        default:
            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    100));
            break;
        }
    }

    /*
     * Commits the datasource transaction and then updates the client data.
     */
    private void commitTransactionAndProcessEvent(DataModelListener originator, long bookmark)
    throws DataModelException {
        try {
            metaData.commitTransaction();
        } catch (DataModelException e) {
            // On failure the reported action is 102 for a deleted row and 100 otherwise, and the
            // row keeps its flags.
            int action = getRowStatus(bookmark) ==
            3 ?
                    102 :
                        100;
            throw new DataModelException(bookmark, "", this, action, e);
        }
        /*
         * If the datasource commit does not fail, update the client data.
         */
        processRowEvent(originator, bookmark);
    }

    /*
     * Do everything commitRow does, except for the commit.
     */
    private void commitRow2(DataModelListener originator, long bookmark)
    throws DataModelException {
        // Unchanged rows are skipped, but an unknown bookmark still reaches saveRow.
        if (getRowStatus(bookmark) == 4) {
            return;
        }

        /*
         * This is where the user can override it from the application side
         * to save the row data back to the database
         */
        try {
            saveRow(bookmark);
        } catch (DataModelException e) {
            int action = getRowStatus(bookmark) ==
            3 ?
                    102 :
                        100;
            throw new DataModelException(bookmark, "", this, action, e);
        }

        // Without autocommit the flags are cleared later by processEventQueue, after the store
        // commits.
        if (!metaData.getAutoCommit()) {
            eventQueue.addElement(Long.valueOf(bookmark));
        } else {
            processRowEvent(originator, bookmark);
        }
    }

    private void processRowEvent(DataModelListener originator, long bookmark)
    throws DataModelException {
        Long bm;

        // This clears a row's pending state after a successful save and commit.
        switch (getRowStatus(bookmark)) {
        case 1:
            /* modified */
            removeRowFromUpdatedTable(bookmark);
            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    100));
            break;

        case 3:
            /* deleted */
            bm = Long.valueOf(bookmark);
            rowIndexBeforeEvent.put(bm, Integer.valueOf(store
                    .getIndex(bookmark)));

            removeRowFromLogicallyDeletedTable(bookmark);
            removeRowFromOriginalRowTable(bookmark);

            // When deleted rows are hidden, listeners were already told about the removal in
            // deleteRow, so no event fires here.
            if (metaData.getShowDeletedRows()) {
                fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                        originator, this, bookmark, "",
                        102));
                fireOriginatorDataModelEvent(new DataModelEvent(metaData
                        .getDataModel(), originator, this, bookmark, "",
                        108));
            }
            rowIndexBeforeEvent.remove(bm);

            break;

        // An inserted row stays in the store; only its inserted flag is dropped.
        case 2:
            /* inserted */
            removeRowFromInsertedTable(bookmark);
            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    100));
            break;

        default:
            break;
        }
    }

    @Override
	public void requeryRow(DataModelListener originator, long bookmark)
    throws DataModelException {

        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                originator, this, bookmark, "",
                3))) {
            return;
        }

        // The status is read before getRow because getRow clears the flags it depends on.
        int status = getRowStatus(bookmark);

        Long bm = Long.valueOf(bookmark);
        // The index is saved first, because for an inserted row getRow removes the row from the
        // store.
        rowIndexBeforeEvent.put(bm, Integer.valueOf(store.getIndex(bookmark)));
        getRow(originator, bookmark);

        // Requerying an inserted row discards it, so listeners get remove events instead of a
        // change.
        if (status == 2) {
            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    102));
            fireOriginatorDataModelEvent(new DataModelEvent(metaData
                    .getDataModel(), originator, this, bookmark, "",
                    108));
        } else {
            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(),
                    originator, this, bookmark, "",
                    100));
        }
        rowIndexBeforeEvent.remove(bm);
    }

    private void getRow(DataModelListener originator, long bookmark)
    throws DataModelException {
        // An inserted row has nothing to refresh from, so it is simply dropped.
        if (insertedRows.containsKey(Long.valueOf(bookmark))) {
            removeInsertedRow(bookmark);
            return;
        }

        if (getRowStatus(bookmark) == 1) {
            cancelChanges(originator, bookmark);
        }

        // refreshRow does nothing in this class, so here the row keeps its restored values.
        refreshRow(bookmark);
        removeRowFromUpdatedTable(bookmark);
        removeRowFromLogicallyDeletedTable(bookmark);
    }

    private void removeInsertedRow(long bookmark) {
        removeRowFromInsertedTable(bookmark);
        removeRowFromOriginalRowTable(bookmark);
    }

    /*
     * Because we're using arrays of Objects, we can allow nulls.
     */
    public boolean originalCellWasNull(int idx, Vector columns,
            Object []original_row) {
        // idx indexes the columns vector, whose element is the index into original_row.
        int col_idx = ((Integer) columns.elementAt(idx)).intValue();
        Object value = original_row[col_idx];
        return (value == null);
    }

    public boolean columnModified(long bookmark, String col_id)
    throws DataModelException {
        int col_idx = metaData.getColumnIndex(col_id);
        Object original_row[] = (Object [])getOriginalRow(bookmark);
        if (original_row == null) {
            return false;
        }

        Object newValue = getResultData(bookmark, col_id);
        Object oldValue = original_row[col_idx];
        return hasValueChanged(newValue, oldValue);
    }

    /**
     * Comparison is null-safe. Two nulls are equal, and otherwise newValue.equals decides.
     */
    public boolean hasValueChanged(Object newValue, Object oldValue) {
        if ((newValue == null && oldValue != null) ||
            (oldValue == null && newValue != null) ||
            (oldValue != null && newValue != null &&
             !newValue.equals(oldValue))) {
            return true;
        }

        return false;
    }

    /**
     * Returns the snapshot taken by setRowDirty. It is null for rows that are not modified,
     * including inserted ones.
     */
    public Object getOriginalRow(long bookmark) {
        return updatedRows.get(Long.valueOf(bookmark));
    }

    public Object getDeletedRow(long bookmark) {
        return logicallyDeletedRows.get(Long.valueOf(bookmark));
    }

    @Override
	public boolean tableIsAncestor(DataTableModel table) {
        // Walks up from the given table, so this returns true when table is this table itself.
        for (TreeNode parent = (TreeNode) table; parent != null;
        parent = parent.getParent()) {
            if (parent == (TreeNode) this) {
                return true;
            }
        }
        return false;
    }

    /*
     * Sets the current table and parent bookmark on the meta data of each ancestor.
     */
    private void setAncestorPath() {
        // Recursion goes up to the table with no parent, then sets currency outermost first on the
        // way back down.
        DataTableModel parent_data_table = (DataTableModel) getParent();
        if (parent_data_table == null) {
            return;
        }

        ((BaseDataTable)parent_data_table).setAncestorPath();

        /* cascade down the ancestor path */
        MetaDataModel parent_meta_data = parent_data_table.getMetaData();
        parent_meta_data.setCurrentDataTable(parent_data_table);
        parent_meta_data.setCurrentBookmark(getParentBookmark());
    }

    /*
     * Checks that the cell may be updated and asks the listeners for approval.
     */
    public boolean prepareCellUpdate(DataModelListener originator, long bookmark,
            String column_id) throws DataModelException {
        // Rows flagged as deleted reject edits with error code 4.
        if (logicallyDeleted(bookmark)) {
            Exception e = new Exception(LocaleBundle.string("Deleted rows cannot be modified."));
            throw new DataModelException(bookmark, column_id, this,
                    4, e);
        }

        // Check that that the row and column is modifiable
        ColumnModel cm = metaData.getColumnObject(column_id);
        // Unknown columns and virtual columns are both rejected with the derived-column message.
        if (cm != null &&
                !(cm instanceof VirtualColumnModel)) {
            if (metaData.isUpdateAllowedOnColumn(column_id) &&
                    !cm.isReadOnly()) {
                if (!fireDataModelEvent(new DataModelEvent(
                                metaData.getDataModel(), originator,
                                this, bookmark, column_id,
                                4))) {
                    return false;
                }
            } else {
                Exception e = new Exception(
                        LocaleBundle.string("Cell cannot be updated: permissions disallow it or its table name cannot be determined.")
                        + ": " + column_id);
                throw new DataModelException(bookmark, column_id, this,
                        4, e);
            }
        } else {
            Exception e = new Exception(
                    LocaleBundle.string("This is a derived column.  It cannot be modified."));
            throw new DataModelException(bookmark, column_id, this,
                    4, e);
        }
        return true;
    }

    /*
     * Convert a Hashtable containing bookmarks (Longs) as keys into
     * a long[] of the bookmarks.
     */
    private long[] getBookmarksFromTable(Hashtable t) {
        // Order follows Hashtable key enumeration and is not sorted.
        long rows[] = new long[t.size()];
        int cnt = 0;

        for (Enumeration e = t.keys(); e.hasMoreElements(); ) {
            rows[cnt++] = ((Long) e.nextElement()).longValue();
        }

        return rows;
    }

    private void createStore() {
        try {
            // The store class comes from the metadata. If instantiation fails, the error is
            // printed and store stays null.
            store = (StoreModel) metaData.getStoreClass().newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace ();
        } catch (InstantiationException e) {
            e.printStackTrace ();
        } catch (DataModelException e) {
            e.printStackTrace ();
        }
    }

    /**
     * Saves the row's values before its first edit. Later edits keep that first snapshot, and
     * inserted rows get none.
     */
    public void setRowDirty(long bookmark) {
        // return if row has already been dirtied
        if (insertedRows.containsKey(Long.valueOf(bookmark)) ||
                updatedRows.containsKey(Long.valueOf(bookmark))) {
            return;
        }

        // clone the row for the original row
        try {
            // If cloning fails, the row gets no snapshot, but updateCell still goes on to set the
            // value.
            updatedRows.put(Long.valueOf(bookmark), cloneRow(bookmark));
        } catch (DataModelException e) {
            System.out.println(e.toString());
        }
    }
}
