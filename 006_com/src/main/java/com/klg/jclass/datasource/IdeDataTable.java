package com.klg.jclass.datasource;

import java.util.Hashtable;

/**
 * This class develops abstract behavior borrowed by
 * JClass IDE data tables.
 */
public abstract class IdeDataTable 
                                  extends BaseDataTable 
                                  implements IdeDataTableModel, DataModelListener {

    /**
     * The serialVersionUID is the version of this class for serialization purposes.
     */
    static final long serialVersionUID = -7437669651971881789L;

    // The (addRow2) method sets this to the bookmark of the new row.

    public long bookmarkOfLastRowAdded;

    // Maps IDE row indexes to the bookmarks of rows added through addRow2.
    protected Hashtable ideRowIndexToBookmarkMap = new Hashtable();

    /**
     * Creates a new instance of an IdeDataTable.
     * @param   metaData an instance of a BaseMetaData object that should be invoked to initiate creation of the CachedRowSet.
     * @see         com.klg.jclass.datasource.IdeMetaData
     */
    public IdeDataTable (MetaDataModel metaData) {
        super(metaData);
    }

    /**
     * Creates a new instance of an IdeDataTable, including the parent bookmark.
     * This bookmark represents the current row value residing in the parent for this instance
     * of the IdeDataTable. In the IDE, such a parent row must be requeried to obtain a child recordset.
     * @param   metaData an instance of a BaseMetaData object that should be invoked to initiate creation of the CachedRowSet.
     * @param   parentRow the bookmark representing the row in the parent's query.
     * @see         com.klg.jclass.datasource.IdeMetaData
     */
    public IdeDataTable (MetaDataModel metaData, long parentRow) {
        super(metaData, parentRow);
    }

    /**
     * Calls the BaseDataTable setter directly, skipping any override of setValueAt in subclasses.
     */
    public void    setValueAt2(long bookmark,
                               String col_id,
                               Object value) throws DataModelException {
      super.setValueAt(bookmark, col_id, value);
    }

    /**
     * Order matters. The row is added and recorded both under its IDE index and among the inserted
     * rows. Then AFTER_INSERT_ROW is fired, and only after that does the model move to the new
     * bookmark, so listeners learn of the row before navigation lands on it.
     */
    public long   addRow2 (int newRowIndex)
      throws DataModelException {

        // prepare the buffer to keep track of the new row...
        Object[] new_row = duplicateRow(newRowIndex);

        bookmarkOfLastRowAdded = addInternalRow(new_row);
        // Later lookups by this IDE index resolve to the new bookmark until the map is cleared.
        ideRowIndexToBookmarkMap.put(new Integer(newRowIndex), new Long(bookmarkOfLastRowAdded));

        insertedRows.put (new Long(bookmarkOfLastRowAdded), new_row);
        fireDataModelEvent(new DataModelEvent
              ((Object) metaData.getDataModel(),
                (DataModelListener) this,
                this,
                bookmarkOfLastRowAdded,
                "",
                DataModelEvent.AFTER_INSERT_ROW));
          /* the following affords the elements of JClass an opportunity to
             jump from the next row before insertion to the new row ...
          */
            getMetaData().getDataModel().moveToRow(this, this, bookmarkOfLastRowAdded, true);
            return (bookmarkOfLastRowAdded);
    } // addRow2

    /**
     * Drops the row from every change-tracking table. The whole IDE index map is cleared, not just
     * this row, so later lookups fall back to getRowIdentifier. A failure to fire the event is
     * ignored.
     */
    public void    deleteRow2 (long bookmark)    {
        // Remove row due to impending deletion of cursor
        final Long bm = new Long(bookmark);
        removeRowFromOriginalRowTable(bookmark);
        removeRowFromLogicallyDeletedTable(bookmark);
        removeRowFromInsertedTable(bookmark);
        removeRowFromUpdatedTable(bookmark);
        ideRowIndexToBookmarkMap.clear();
        try {
          fireDataModelEvent(new DataModelEvent
              ((Object) metaData.getDataModel(),
                (DataModelListener) this,
                this,
                bookmark,
                "",
                DataModelEvent.AFTER_DELETE_ROW));
         } catch (DataModelException e) {}
    } // deleteRow2

    public void   commitRow2 (long bookmark)    {
       // -1 marks no row, and nothing is committed or fired.
       if (bookmark == -1) return;

        final Long bm = new Long(bookmark);
        // Unlike deleteRow2, this keeps the original-row copy.
        removeRowFromUpdatedTable(bookmark);
        removeRowFromLogicallyDeletedTable(bookmark);
        removeRowFromInsertedTable(bookmark);
        ideRowIndexToBookmarkMap.clear();
        try {
          fireDataModelEvent(new DataModelEvent
              ((Object) metaData.getDataModel(),
                (DataModelListener) this,
                this,
                bookmark,
                "",
                DataModelEvent.AFTER_CHANGE_OF_ROW_DATA));
        } catch (DataModelException e) {}
    } // commitRow2

    /**
     * Uses the superclass lookup when the map is empty, has no entry for the index, or holds -1
     * for it.
     */
    public long getBookmarkFromIdeIndex(int ideIndex) {
      if (ideRowIndexToBookmarkMap.size() > 0) {
        Long bookmark = (Long) ideRowIndexToBookmarkMap.get(new Integer(ideIndex));
        if (bookmark == null || bookmark.equals(new Long(-1))) return super.getRowIdentifier(ideIndex);  
        else return bookmark.longValue();
      } else return super.getRowIdentifier(ideIndex);  
    }


    public void requeryFromIdeDataSource() throws DataModelException {

         // All caches are emptied before copyTable. If copyTable fails, the table may be left
         // empty or partly filled, and the failure is thrown to the caller.
         store.clear(); logicallyDeletedRows.clear();
         updatedRows.clear(); insertedRows.clear();
         ideRowIndexToBookmarkMap.clear();
         try {
           copyTable();
         } catch (Exception e) {
           throw new DataModelException(getParentBookmark(), "", this, DataModelEvent.AFTER_RESET, e);
         }
    }

    public void removeRowFromIdeMap(long bookmark) {
         final Long bm = new Long(bookmark);
         // Hashtable.contains searches values, not keys. Removing through values() drops only the
         // first entry holding this bookmark.
         if (ideRowIndexToBookmarkMap.contains(bm)) ideRowIndexToBookmarkMap.values().remove(bm);
    }

    public void requeryRowAndDetails(DataModelListener originator, long bookmark) 
                                           throws DataModelException {

      // A veto of BEFORE_REQUERY ends the request quietly, with nothing requeried.
      if (!this.fireDataModelEvent(new DataModelEvent((Object) metaData.getDataModel(),
                                                     originator,
                                                     this,
                                                     bookmark,
                                                     "",
                                                     DataModelEvent.BEFORE_REQUERY)
                                  )
         ) return;

      requeryRow(originator, bookmark);
      // The child tables and the current path are cleared before the child data sets are
      // refreshed.
      removeAllChildren();
      metaData.getDataModel().clearCurrentPath(metaData);
      // The meta data must be an IdeMetaData. A failed cast or refresh is rethrown as a
      // DataModelException tagged AFTER_REQUERY_ROW_AND_DETAILS, and the after event is then not
      // fired.
      try {
        ((IdeMetaData) getMetaData()).cleanChildDataSets();
      } catch (Exception e) {
        throw new DataModelException(bookmark, "",
                                     this,
                                     DataModelEvent.AFTER_REQUERY_ROW_AND_DETAILS, e);
      }

      this.fireDataModelEvent(new DataModelEvent((Object) metaData.getDataModel(),
                                                     originator,
                                                     this,
                                                     bookmark,
                                                     "",
                                                     DataModelEvent.AFTER_REQUERY_ROW_AND_DETAILS));
    }

// <P> This is part of a pantheon of interfaces which
// listens to the DataModel objects. These
// interfaces are stand-in code for a potentially
// full implementation. The DataModelAdapter class
// can be a realistic implementation
// of these methods, and might be subclassed and
// used instead.
 
    public void beforeInsertRow(DataModelEvent e) {}

    public void beforeReset(DataModelEvent e) {}

    public void beforeRequery(DataModelEvent e) {}

    public void beforeEditCell(DataModelEvent e) {}

    public void beforeDeleteRow(DataModelEvent e) {}

    public void beforeCommitAll(DataModelEvent e) {}

    public void beforeCancelAll(DataModelEvent e) {}

    public void beforeCancelRowChanges(DataModelEvent e) {}

    public void beforeCommitConditional(DataModelEvent e) {}

    public void beforeCommitRow(DataModelEvent e) {}

    public void beforeMoveToCurrentRow(DataModelEvent e) {}

    public void beforeDeleteTable(DataModelEvent e) {}

    public void afterChangeOfRowData(DataModelEvent e) {}

    public void afterInsertRow(DataModelEvent e) {}

    public void afterDeleteRow(DataModelEvent e) {}

    public void afterReset(DataModelEvent e) {}

    public void afterMoveToCurrentRow(DataModelEvent e) {}

    public void afterRequeryRowAndDetails(DataModelEvent e) {}

    public void afterRequeryTable(DataModelEvent e) {}

    public void beginEvents(DataModelEvent e) {}

    public void endEvents(DataModelEvent e) {}

    public void originatorNavigateRow(DataModelEvent e) {}

    public void initialize(DataModelEvent e) {}

} // IdeDataTable
