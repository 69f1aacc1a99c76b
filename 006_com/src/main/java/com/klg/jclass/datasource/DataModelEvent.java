package com.klg.jclass.datasource;

/**
* Notifies DataModel observers the type of event and what data is involved.
*/
public class DataModelEvent 
    extends java.util.EventObject {

    /**
     * The before insert row event (BEFORE_INSERT_ROW) allows observers to interrupt when a new row is about to be inserted.  This event will be distributed to all registered DataModelListeners from the DataTableModel and parent DataModel.  The DataModel's moveToRow method is used to determine if requery should occur.
    */
    public static final int BEFORE_INSERT_ROW = 1;

    /**
     * The before reset event (BEFORE_RESET) allows observers to interrupt when a request is made to reset or requery.  This event will be distributed to all registered DataModelListeners from the DataTableModel and parent DataModel.  A true/false value is returned by the Listener to allow the requery to occur. 
    */
    public static final int BEFORE_RESET = 2;

    /**
     * The before requery row event (BEFORE_REQUERY allows observers to interrupt when a request is made to requery a DataTableModel. It requires the DataModel to check bookmarks and perhaps cells of any dirty and deleted rows.
    */
    public static final int BEFORE_REQUERY = 3;

    /**
     * The before edit cell event (BEFORE_EDIT_CELL) allows observers to interrupt when a request is made to edit a cell. If the cell value will change or has been changed in a non-interactive fashion be sure to prevent the edit so as not to overwrite that data. 
    */
    public static final int BEFORE_EDIT_CELL = 4;

    /**
     * The before delete row event (BEFORE_DELETE_ROW) allows observers to interrupt when a request is made for a row delete. This event will be distributed to all registered DataModelListeners. The DataModel will consider intervening exceptions as consent to bypass the delete request.
    */
    public static final int BEFORE_DELETE_ROW = 5;

    /**
     * The before commit all event (BEFORE_COMMIT_ALL) allows observers to interrupt when a request is made to commit the DataModel. The entire DataModel including all of its child DataTables will be commited after this event.
    */
    public static final int BEFORE_COMMIT_ALL = 6;

    /**
     * The before cancel all event allows observers to interrupt when a request is made to cancel a DataModel. The entire DataModel including all of its DataTables will be cancelled. This event will be distributed to all registered DataModelListeners. The DataModel will consider a cancelProposedAction as consent to bypass the cancel request.
    */
    public static final int BEFORE_CANCEL_ALL = 7;

    /**
     * The before cancel row changes event (BEFORE_CANCEL_ROW_CHANGES) allows observers to interrupt when a request is made to revert the changes for a particular row. This event will be distributed to all registered DataModelListeners from the DataTableModel and parent DataModel. The DataModel will consider a cancelProposedAction as consent to bypass the cancel request.
    */
    public static final int BEFORE_CANCEL_ROW_CHANGES = 8;

    /**
     * The before commit conditional event (BEFORE_COMMIT_CONDITIONAL) allows observers to interrupt when a commit occurs whenever the programmer has changed the commit policy and committed the change at a later time using the DataModel.commit method.
    */
    public static final int BEFORE_COMMIT_CONDITIONAL = 9;

    /**
     * The before commit row event (BEFORE_COMMIT_ROW) allows observers to interrupt when a request is made to commit a row. This event will be distributed to all registered DataModelListeners from the DataTableModel and parent DataModel. The DataModel will consider a cancelProposedAction as consent to bypass the commit request. This event assumes a commit currentRow is occurring.
    */
    public static final int BEFORE_COMMIT_ROW = 10;

    /**
     * The before move to current row event (BEFORE_MOVE_TO_CURRENT_ROW) allows observers to interrupt when a request is made to move to a current row. This event will be distributed to all registered DataModelListeners from the master DataTableModel and parent DataModel. A true/false value is returned by the Listener to allow the move to occur. 
    */
    public static final int BEFORE_MOVE_TO_CURRENT_ROW = 11;

    /**
     * The before delete table event (BEFORE_DELETE_TABLE) allows observers to interrupt when a request is made to delete the table and all of its detail data sets. This event will be distributed to all registered DataModelListeners. The DataModel will allow deletion if no cancelProposedAction occurs.
    */
    public static final int BEFORE_DELETE_TABLE = 12;

    /**
     * The after change of row data event (AFTER_CHANGE_OF_ROW_DATA) indicates those events that cause the data in a row to change. This includes editCell, cancelRowChanges and commitRow.
    */
    public static final int AFTER_CHANGE_OF_ROW_DATA = 100;

    /**
     * The after insert row event (AFTER_INSERT_ROW) indicates that a new row has been successfully added to the DataModel.
    */
    public static final int AFTER_INSERT_ROW = 101;

    /**
     * The after delete row event (AFTER_DELETE_ROW) indicates that a row has been successfully deleted from the DataModel. 
    */
    public static final int AFTER_DELETE_ROW = 102;

    /**
     * The after reset event (AFTER_RESET) indicates that the DataModel has been successfully requeried. All DataTables in the DataModel will be affected.
    */
    public static final int AFTER_RESET = 103;

    /**
     * The begin events event (BEGIN_EVENTS) is fired by the DataModel just before bindings begin distributing DataModelEvents to each registered Listener.
    */
    public static final int BEGIN_EVENTS = 104;

    /**
     * The end events event (END_EVENTS) is fired by the DataModel just before bindings end distributing DataModelEvents to each registered Listener.
    */
    public static final int END_EVENTS = 105;

    /**
      * The after move to current row event (AFTER_MOVE_TO_CURRENT_ROW) indicates that the DataModel has moved to a new row in the master DataTable.
    */
    public static final int AFTER_MOVE_TO_CURRENT_ROW = 106;

    /**
      * The initialize event is fired by the DataModel to establish the default row for a particular table. Because there is typically no row navigation (except (BEFORE_MOVE_TO_CURRENT_ROW and AFTER_MOVE_TO_CURRENT_ROW) initially to move to the default row, this event should be treated like a move to current row.
    */
    public static final int INITIALIZE = 107;

    /**
      * The originator navigate row event (ORIGINATOR_NAVIGATE_ROW) indicates that the DataModel has notified an originator to navigate to a new row.
    */
    public static final int ORIGINATOR_NAVIGATE_ROW = 108;

    /**
      * The after requery row and details event (AFTER_REQUERY_ROW_AND_DETAILS) indicates that the DataModel has requeried the current row and below.
    */
    public static final int AFTER_REQUERY_ROW_AND_DETAILS = 109;

    /**
      * The after requery table event (AFTER_REQUERY_TABLE) indicates that the DataModel has requeried the current table.
    */
    public static final int AFTER_REQUERY_TABLE = 110;

    /**
      * The NOT_APPLICABLE constant allows an originator to pass a reserved rowIndex value where rowindex is not an attribute of the event such as a new row insertion.
    */
    public static final int NOT_APPLICABLE = -2;

    /**
       * The serialVersionUID is the version of this class for serialization purposes.
    */
    static final long serialVersionUID = -1946917255406654889L;
    /**
     * Fixed at construction from the table's index for the bookmark, or NOT_APPLICABLE when there
     * is no table. It does not follow later row moves.
     */
    protected int rowIndex;
    protected int command;
    protected long bookmark;
    protected String column;
    /**
     * Filled on the first call to getAncestorBookmarks and then returned as is, so it acts as a
     * cache.
     */
    protected java.util.Vector ancestors = new java.util.Vector();
    /**
     * Only ever set to true, and only for cancelable commands. Nothing resets it.
     */
    protected boolean cancelled = false;
    protected DataTableModel table;
    /**
     * Never null once construction succeeds.
     */
    protected DataModelListener originator;

    /**
     * The originator is required: a null one throws DataModelException carrying this event's
     * bookmark, column, table and command. The source goes to EventObject first, which rejects
     * null with IllegalArgumentException.
     */
    public DataModelEvent(
       Object source,
       DataModelListener originator,
       DataTableModel table,
       long bookmark,
       String column,
       int command) 
       throws DataModelException {
        super(source);    
        if (originator == null) {
           Exception e = new Exception(LocaleBundle.string("NullOriginator"));
           throw new DataModelException(
             bookmark,
             column,
             table,
             command,
             e);
                 
        } 
        this.table = table; 

        this.originator = originator;
        this.column = column;
        this.command = command;
        this.bookmark = bookmark;

        // The row index is looked up once, here. With a null table, as for an insertion, -2 is
        // stored instead.
        if (table != null) {
          rowIndex = table.getRowIndex(bookmark);
        } else {
          rowIndex = NOT_APPLICABLE;
        }
    } // constructor

    public DataTableModel getTable() {return table;}

    public int getRowIndex() {return rowIndex;}

    public long getBookmark() {return bookmark;}

    /**
     * A null column is reported as an empty string, so callers need no null check.
     */
    public String getColumn() {return (column == null ? "" : column);}

    public int getCommand() {return command;}

    /**
     * Returns the event's own vector, not a copy. The first call with a table fills it with the
     * table's ancestor bookmarks and then this event's bookmark last. Without a table it stays
     * empty, and each later call tries again.
     */
    public java.util.Vector getAncestorBookmarks() {
        if (ancestors.size() > 0) {
          return ancestors;
        } else if ((getTable() != null) && (getTable() instanceof DataTableModel)){
          DataTableModel dtm = getTable();
          dtm.getAncestors(ancestors);
          ancestors.addElement(new Long(getBookmark()));
        }
        return ancestors;
    }

    /**
     * Ignored for after-events (command 100 and up). The request is dropped without error, so
     * listeners of those events cannot veto them.
     */
    public void cancelProposedAction() {
       if (isCancelable()) {
            cancelled = true;
       }
    } 

    public boolean getCancelled() {
      return cancelled;
    }

    /**
     * Before-events use codes 1 to 12 and after-events 100 and up. Any command below 100 counts as
     * cancelable, including zero or negative values.
     */
    public boolean isCancelable() {
      if (getCommand() < AFTER_CHANGE_OF_ROW_DATA) {
          return true;
      }
      return false;
    }
    public DataModelListener getOriginator() {
      return originator;
    }
    
   
}
