/*
 * Coordinates parent-child data held as two parallel trees: a metadata tree describing the levels
 * and a data-table tree holding the tables loaded for them, plus one globally current table and
 * row bookmark. Navigation and the bulk operations (commit, cancel, requery) each first fire a
 * "before" event that any listener may veto, then act on the trees, then fire a closing event.
 * Every event goes through sendDataModelEvent, which calls listeners in turn and stops at the
 * first one that cancels. Each metadata level also stores its own current table and bookmark,
 * which getCurrentDataTable rebuilds from the root downward when they no longer match the
 * ancestors' current rows.
 */
package com.klg.jclass.datasource;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class TreeData implements DataModel, Serializable {
   static final long serialVersionUID = -280385478977847078L;

    /**
     * Serialized with the model; its nodes also carry each level's current table and bookmark,
     * which requeryAll and getCurrentDataTable maintain.
     */
    protected DataSourceTreeModel    meta_tree;
    /**
     * Transient, so unlike meta_tree it is not written when the model is serialized; requeryAll
     * replaces its root.
     */
    protected transient DataSourceTreeModel    data_tree;

    /**
     * Reassigned from the result of each JCListenerList.add or remove call; sendDataModelEvent
     * enumerates it when an event goes to all listeners.
     */
    protected JCListenerList                    listeners;

    /* table and bookmark of the row most recently moved to */
    protected transient DataTableModel          currentDataTable;
    /**
     * -1 means no current row; the constructor sets it, and cancelAll checks for it before
     * cancelling the current row.
     */
    protected long                              currentBookmark;

    /**
     * When false, sendDataModelEvent delivers nothing and reports every event as accepted.
     */
    protected boolean       eventsEnabled     = true;

    /**
     * Static, so shared by all instances and incremented once per construction to build default
     * model names.
     */
    protected static int    nameCounter      = 0;
    protected String        modelName;
    
    public TreeData() {
        currentBookmark         = -1;
        // Both trees start with the NullRoot node; requeryAll later installs a real data root.
        meta_tree        = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
        data_tree        = new DataSourceTreeModel(DataSourceTreeModel.NullRoot);
        // The first instance built gets "TreeData0", the next "TreeData1", and so on; setModelName
        // can replace it.
        modelName               = new StringBuilder("TreeData").append(nameCounter++).toString();
    }

    public TreeModel getMetaDataTree() {
        return meta_tree;
    }

    public TreeModel getDataTableTree() {
        return data_tree;
    }

    public void addDataModelListener(DataModelListener li) {
        listeners = JCListenerList.add(listeners, li);
    }       

    public void removeDataModelListener(DataModelListener li) {
        listeners = JCListenerList.remove(listeners, li);
    }   

    /**
     * Returns the JCListenerList holder held in the field, not a copy made here.
     */
    public Object getListeners(){
        return listeners;
    }

    /**
    *@returns false if move was cancelled
    */    
    public boolean moveToRow(DataModelListener originator, DataTableModel data_table, long bookmark)
        throws DataModelException {
        // Defaults moveIdeCursor to true, so the target table's own cursor is moved as well.
        return moveToRow(originator, data_table, bookmark, true);
    }
    
    /**
     * Returns false when a listener vetoes BEFORE_MOVE_TO_CURRENT_ROW or a required commit reports
     * failure; the previous position is then kept, apart from the first-move seeding below, and a
     * DataModelException from a subtree commit propagates.
     */
    public boolean moveToRow(DataModelListener originator, DataTableModel data_table, long bookmark, boolean moveIdeCursor)
        throws DataModelException {
 
        // Compares only the bookmark, not the table, and returns true without firing any event
        // once a current table exists.
        if (currentDataTable != null && bookmark == currentBookmark) return true;

        // ask listeners if it is ok to move...
        if (!fireDataModelEvent(new DataModelEvent(this, originator, data_table, bookmark, "", DataModelEvent.BEFORE_MOVE_TO_CURRENT_ROW)))
            return false;


        // On the first move, the position is seeded from the data tree root: its first row if
        // first() succeeds, else the requested bookmark, so the commit checks below have a row to
        // compare against.
        if (currentDataTable == null) {
            currentDataTable = (DataTableModel)getDataTableTree().getRoot();
            if (currentDataTable.first())
                currentBookmark = currentDataTable.getCurrentBookmark();
            else currentBookmark = bookmark;             
        }

        // Taken before any commit, because committing can reset the tree; the index is used below
        // to find the row at the same position in the current table.
        int rowIndex = data_table.getRowIndex(bookmark);

        // same root row: commit the current row if the table auto-commits
         if (currentDataTable.getRootAncestorBookmark(currentBookmark) == data_table.getRootAncestorBookmark(bookmark)) {
             // Within the same root row, the row being left is committed only when the table's
             // commit policy is 1, its status is neither 4 nor 5, and the target is a different
             // bookmark; a false commitRow result cancels the move.
             if (currentDataTable.getMetaData().getCommitPolicy() == 1) {
                 if ((currentDataTable.getRowStatus(currentBookmark) != 4) &&
                        (currentDataTable.getRowStatus(currentBookmark) != 5) &&
                        (currentBookmark != bookmark)) {
                     if (!currentDataTable.commitRow(originator, currentBookmark))
                         return false;
                 }
             } 
         } else {
             // moving to another root row: conditionally commit the modified subtree of the current root row
             if (((DataTableModel)getDataTableTree().getRoot()).isSubTreeModified(currentDataTable.getRootAncestorBookmark(currentBookmark)))
                 if (!conditionallyCommitSubTreeRootedAt(originator, currentDataTable.getRootAncestorBookmark(currentBookmark))) {
                     // Leaving a root row whose subtree is modified commits that whole subtree
                     // conditionally; a vetoed commit cancels the move.
                     return false;
                 }
         }


        // if a reset has happened, take the row at the same index in the current table
        if (resetHappened(data_table, bookmark)) {
            // After a reset the passed table is stale, so the current table is kept and the
            // bookmark is looked up by index; a target at index 3 becomes whatever row now sits at
            // index 3.
            bookmark = currentDataTable.getRowIdentifier(rowIndex);
        } else {
            currentDataTable = data_table;
        }                        
        currentBookmark = bookmark;
        
        // With false, only this model's record of the position changes; the table's own cursor
        // stays where it was.
        if (moveIdeCursor) {
            currentDataTable.moveToRow(bookmark);
        }
    
        // now fire a notification that we moved...
        fireDataModelEvent(new DataModelEvent(this, originator, currentDataTable, bookmark, "", DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW));
        // The AFTER_MOVE_TO_CURRENT_ROW result is ignored, so listeners cannot undo a completed
        // move.
        return true;            
    } 
    
    // true when the table has been detached from the tree, or its root row no longer exists
    private boolean resetHappened(DataTableModel dataTable, long bookmark) {
        DataTableModel root = (DataTableModel) getDataTableTree().getRoot();
        // A parentless table other than the current data root has been detached, for example by
        // requeryAll removing all children.
        if (((TreeNode) dataTable).getParent() == null) {
            if (dataTable != root)
                return true;
        }
        // Otherwise the table counts as reset when the root table no longer contains the root-row
        // bookmark this row descends from.
        if (root.getRowIndex(dataTable.getRootAncestorBookmark(bookmark)) == -1)
            return true;
        return false;
    }
    
    /**
     * Commits one root row and every child table hanging off it inside a single transaction on the
     * metadata root, then flushes queued events; returns false only when BEFORE_COMMIT_CONDITIONAL
     * is vetoed, and rethrows any commit failure.
     */
    private boolean conditionallyCommitSubTreeRootedAt(DataModelListener originator, long rootBookmark) throws DataModelException  {
        DataTableModel dataRoot = (DataTableModel) data_tree.getRoot();
            
        MetaDataModel metaRoot = (MetaDataModel) getMetaDataTree().getRoot();
            
        // fire notification that a conditional commit is about to occur
        if (!fireDataModelEvent(new DataModelEvent(this, originator, dataRoot, rootBookmark, "", DataModelEvent.BEFORE_COMMIT_CONDITIONAL))) {
            return false;
        }
            try {
                // The root row itself is committed only under commit policy 1 and when its status
                // is neither 4 nor 5.
                if (dataRoot.getMetaData().getCommitPolicy() == 1) {                                               
                    if ((dataRoot.getRowStatus(rootBookmark) != 4) &&
                            (dataRoot.getRowStatus(rootBookmark) != 5)) 
                        dataRoot.commitRow(originator, rootBookmark);
                }
                Enumeration e = ((TreeNode)dataRoot).children();
                while (e.hasMoreElements()) {
                    DataTableModel dtm = (DataTableModel) e.nextElement();
                    // Children of the root belong to different root rows; with rootBookmark 8, a
                    // child table whose parent bookmark is 9 is skipped.
                    if (dtm.getParentBookmark() != rootBookmark)
                        continue;
                    dtm.conditionallyCommitYourselfAndChildren(originator);
                }
                                        
                // Committed only after all table commits returned, so an exception from any of
                // them reaches the catch block and rolls the whole transaction back.
                metaRoot.commitTransaction();
                    
                // Queued events reach listeners only once the transaction has been committed.
                dataRoot.processEventQueue(originator);
               return true;
            } catch (DataModelException cre) {
                try {
                    // A failing rollback is swallowed so the original commit exception is the one
                    // rethrown.
                    metaRoot.rollbackTransaction();
                } catch (DataModelException e) { }
                // Events queued during the failed commit are discarded, not delivered.
                dataRoot.clearEventQueue();
                // END_EVENTS is sent before rethrowing, so listeners are told the
                // event sequence is over even on failure.
                fireDataModelEvent(new DataModelEvent(this, originator, dataRoot, -2L, "", DataModelEvent.END_EVENTS));            
                throw cre;
            } 
    }
    
    /**
     * Commits every table as one transaction: a vetoable BEFORE_COMMIT_ALL, then BEGIN_EVENTS,
     * commitAll, the metadata transaction commit, delivery of queued events and finally
     * END_EVENTS.
     */
    public void updateAll(DataModelListener originator) throws DataModelException {
        /* obtain the start of the datatable tree */
         DataTableModel dataRoot = (DataTableModel) getDataTableTree().getRoot();
         
         MetaDataModel metaRoot = (MetaDataModel) getMetaDataTree().getRoot();
        
        // before events can be vetoed
        if (!fireDataModelEvent(new DataModelEvent(this, originator, dataRoot, -2L, "", DataModelEvent.BEFORE_COMMIT_ALL))) 
            return;        

        // Unlike the BEFORE event, a cancel of BEGIN_EVENTS is ignored and the commit still runs.
        fireDataModelEvent(new DataModelEvent(this, originator, dataRoot, -2L, "", DataModelEvent.BEGIN_EVENTS));
        try {
            dataRoot.commitAll(originator);
                    
            // If commitAll or this commit throws, the catch block rolls back and drops the queued
            // events instead of flushing them.
            metaRoot.commitTransaction();
                    
             // flush the queued up events to the client
             dataRoot.processEventQueue(originator);   
        } catch (DataModelException cre) {
            // roll back the transaction in which the commit failed
            try {
                // Rollback errors are swallowed so the caller sees the commit exception.
                metaRoot.rollbackTransaction();
            } catch (DataModelException rbe) { }
            dataRoot.clearEventQueue();
            // Failure also ends with END_EVENTS, so every path after BEGIN_EVENTS sends one endEvents.
            fireDataModelEvent(new DataModelEvent(this, originator, dataRoot, -2L, "", DataModelEvent.END_EVENTS));    
            throw cre;       
        }
        
        // now fire a notification that our updating is over
        fireDataModelEvent(new DataModelEvent(this, originator, dataRoot, -2L, "", DataModelEvent.END_EVENTS));        
             
    }
    
    /**
     * After a vetoable BEFORE_CANCEL_ALL, discards pending changes inside a
     * BEGIN_EVENTS/END_EVENTS pair: first the current row's, then those reached through the root
     * table's cancelAllRowChanges.
     */
    public void cancelAll(DataModelListener originator) throws DataModelException {
        DataTableModel root = (DataTableModel) getDataTableTree().getRoot();

         // fire an event that cancel is starting
        if (!fireDataModelEvent(new DataModelEvent(this, originator, root, -2L, "", DataModelEvent.BEFORE_CANCEL_ALL)))
            return;        
                                          
        fireDataModelEvent(new DataModelEvent(this, originator, root, -2L, "", DataModelEvent.BEGIN_EVENTS));                             
        
        // Skipped before any move, while there is no current table or the bookmark is still -1.
        if (!(currentDataTable == null) && !(currentBookmark == -1)) {
            currentDataTable.cancelRowChanges(originator, currentBookmark);
        }
        root.cancelAllRowChanges(originator);
                          
        fireDataModelEvent(new DataModelEvent(this, originator, root, -2L, "", DataModelEvent.END_EVENTS));                             
    }
    
  	/**
  	 * Rebuilds the data tree from a fresh query: after a vetoable BEFORE_RESET it drops all child
  	 * tables, clears every metadata level's current table and bookmark, requeries the root level,
  	 * installs the result as the data root positioned on its first row, and records that row on
  	 * the metadata root and as the global position before firing AFTER_RESET.
  	 */
  	public void requeryAll(DataModelListener originator) throws DataModelException {
        DataTableModel root = (DataTableModel) data_tree.getRoot();

        // fire an event that requery is starting
        if (!fireDataModelEvent(new DataModelEvent(this, originator, root, -2L, "", DataModelEvent.BEFORE_RESET)))
            return;        
            
        ((DataSourceTreeNode)root).removeAllChildren();
            
        MetaDataModel metaRoot = (MetaDataModel) getMetaDataTree().getRoot();
        // clearCurrentPath clears only the levels below metaRoot, so the root level is cleared
        // explicitly on the next two lines.
        clearCurrentPath(metaRoot);
        metaRoot.setCurrentDataTable(null);
        metaRoot.setCurrentBookmark(-1);
            
        DataTableModel newDataRoot = root.requeryLevel();
            
        // install the requeried table as the new data tree root
        data_tree.setRoot((TreeNode) newDataRoot);
            
        metaRoot.setCurrentDataTable(newDataRoot);
        newDataRoot.first(); // new DataTable
        long newCurrentBookmark = newDataRoot.getCurrentBookmark();
        metaRoot.setCurrentBookmark(newCurrentBookmark);

        // update currentDataTable and currentBookmark variables
        currentDataTable = newDataRoot;
        // Keeping the global position in step means a later moveToRow compares against the new
        // root instead of a table removed above.
        currentBookmark = newCurrentBookmark;
        DataModelEvent event = new DataModelEvent(this, originator, newDataRoot, newCurrentBookmark, "", DataModelEvent.AFTER_RESET);
        fireDataModelEvent(event);
    }

    // metadata routines 

    public void clearCurrentPath(MetaDataModel parentMeta) {
        // Clears every descendant of parentMeta but leaves parentMeta itself untouched; null input
        // does nothing.
        if (parentMeta == null)
            return;
        Enumeration e = parentMeta.children();
        while (e.hasMoreElements()) {
            MetaDataModel childMeta = (MetaDataModel) e.nextElement();
            clearCurrentPath2(childMeta);
        }
    }
    
    /**
     * Post-order: children are cleared before the node, so every level of the subtree ends with a
     * null table and bookmark -1.
     */
    void clearCurrentPath2(MetaDataModel parentMeta) {
        if (parentMeta == null)
            return;
        Enumeration e = parentMeta.children();
        while (e.hasMoreElements()) {
            MetaDataModel childMeta = (MetaDataModel) e.nextElement();
            clearCurrentPath2(childMeta);
        }
        parentMeta.setCurrentDataTable(null);
        parentMeta.setCurrentBookmark(-1);
    }
    
    /**
     * Delivers to that one listener only; a null listener delivers to all registered ones.
     */
    public boolean fireDataModelEvent(DataModelEvent event, DataModelListener listener) {
        return sendDataModelEvent(event, listener);
    }
    
    public boolean fireDataModelEvent(DataModelEvent event) {
        return sendDataModelEvent(event, null);
    }    
    
    /**
     * Calls listeners one at a time in JCListenerList order and stops at the first that marks the
     * event cancelled, returning false; with listeners A, B, C where B cancels, A and B are
     * called, C is not.
     */
    protected boolean sendDataModelEvent(DataModelEvent event, DataModelListener listener) {
    	boolean accepted = true;
    	if (!eventsEnabled) {
    		// With events disabled, every event counts as accepted, so vetoable operations such as
    		// updateAll proceed without asking anyone.
    		return accepted;
    	}
        // target listeners consists of all explicitly registered listeners
        
        Enumeration e;
        
        if (listener == null)   // send to all
        {
            e = JCListenerList.elements(listeners);   
                    
        } else {
            // Wrapping the single listener in a one-element Vector lets both cases share the loop
            // below.
            Vector v = new Vector(1);
            v.addElement(listener);
            e = v.elements();
        }

        while (e.hasMoreElements())
        {
            DataModelListener l = (DataModelListener) e.nextElement();
            fireDataModelEventInternal(event, l);    
            
            // Checked after each call, so a listener sees the event only if no earlier listener
            // cancelled it.
            if (event != null && event.getCancelled()) {
            	accepted = false;
                break;                   // if any listener cancels, we are done
            }
        }
        return accepted;
    }
	
	protected void fireDataModelEventInternal(DataModelEvent event, DataModelListener listener) {
	    // A command with no case here calls no listener method, so the event is accepted unless
	    // already marked cancelled.
	    switch(event.getCommand())  {            
	    
        case DataModelEvent.BEFORE_INSERT_ROW:
            listener.beforeInsertRow(event);
            break;
        case DataModelEvent.AFTER_INSERT_ROW:
            listener.afterInsertRow(event);
            break;
        case DataModelEvent.AFTER_CHANGE_OF_ROW_DATA:
            listener.afterChangeOfRowData(event);
            break;
        case DataModelEvent.BEFORE_EDIT_CELL:
            listener.beforeEditCell(event);
            break;
        case DataModelEvent.BEFORE_COMMIT_ROW:
            listener.beforeCommitRow(event);
            break;
        case DataModelEvent.BEFORE_COMMIT_ALL:
            listener.beforeCommitAll(event);
            break;
        case DataModelEvent.BEGIN_EVENTS:
            listener.beginEvents(event);
            break;
        case DataModelEvent.END_EVENTS:
            listener.endEvents(event);
            break;
        case DataModelEvent.BEFORE_COMMIT_CONDITIONAL:
            listener.beforeCommitConditional(event);
            break;
        case DataModelEvent.BEFORE_DELETE_ROW:
            listener.beforeDeleteRow(event);
            break;
        case DataModelEvent.AFTER_DELETE_ROW:
            listener.afterDeleteRow(event);
            break;
        case DataModelEvent.BEFORE_CANCEL_ALL:
            listener.beforeCancelAll(event);
            break;
        case DataModelEvent.BEFORE_REQUERY:
            listener.beforeRequery(event);
            break;
        case DataModelEvent.AFTER_REQUERY_TABLE:
            listener.afterRequeryTable(event);
            break;
        case DataModelEvent.BEFORE_RESET:
            listener.beforeReset(event);
            break;
        case DataModelEvent.AFTER_RESET:
            listener.afterReset(event);
            break;
        case DataModelEvent.BEFORE_CANCEL_ROW_CHANGES:
            listener.beforeCancelRowChanges(event);
            break;
        case DataModelEvent.INITIALIZE:
            listener.initialize(event);
            break;
        case DataModelEvent.AFTER_REQUERY_ROW_AND_DETAILS:
            listener.afterRequeryRowAndDetails(event);
            break;
        case DataModelEvent.BEFORE_DELETE_TABLE:
            listener.beforeDeleteTable(event);
            break;
        case DataModelEvent.ORIGINATOR_NAVIGATE_ROW:
          listener.originatorNavigateRow(event);
          break;
        case DataModelEvent.BEFORE_MOVE_TO_CURRENT_ROW:
            listener.beforeMoveToCurrentRow(event);
            break;
        case DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW:
            listener.afterMoveToCurrentRow(event);
            break;
        }
	}
	
	/**
	 * Also disables vetoes, since sendDataModelEvent then returns true for every event.
	 */
	public void enableDataModelEvents(boolean value) {
		eventsEnabled = value;
	}
	
	public boolean getEventsEnabled() {
		return eventsEnabled;
	}
    
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    
    public String getModelName() {
        return modelName;
    }     
    
    /**
     * Updated by moveToRow and requeryAll; null until the first of those runs.
     */
    public DataTableModel getCurrentGlobalTable() {
        return currentDataTable;
    }
    
    /**
     * Stays -1 from construction until a move or requery sets it.
     */
    public long getCurrentGlobalBookmark() {
        return currentBookmark;
    }
    
    // makes sure every level from the root down to myLevel has a current table, then returns myLevel's
    
    public DataTableModel getCurrentDataTable(DataModelListener originator, MetaDataModel myLevel) throws DataModelException {
        // Rebuilds current tables from the root down to myLevel where needed, so the result
        // matches the ancestors' current rows; it can be null when no table could be created.
        setOrCreatePathFromRootToMe(originator, myLevel);   
        return myLevel.getCurrentDataTable();
    }
    
    /**
     * Recursive: the root level always takes the data tree root; any other level keeps its table
     * when ancestorPathPointsToMe confirms it, otherwise it first makes sure its parent level has
     * a current table, then creates its own table for the parent's current bookmark.
     */
    private void setOrCreatePathFromRootToMe(DataModelListener originator, MetaDataModel myLevel) throws DataModelException {
      
        MetaDataModel parentMetaData = (MetaDataModel) myLevel.getParent();
        if (parentMetaData == null) {  // yes, I am the root object
            myLevel.setCurrentDataTable( (DataTableModel) getDataTableTree().getRoot());
            return;
        }
        
        // get out my current data table
        DataTableModel myLevelTable = myLevel.getCurrentDataTable();
        myLevel.getCurrentBookmark();
        
        if (myLevelTable != null) {
            // if the current table still hangs off the current rows of its ancestors, nothing to do
            if (ancestorPathPointsToMe(myLevelTable)) return;

            setOrCreatePathFromRootToMe(originator, (MetaDataModel) myLevel.getParent());
        } else 
            // we have no table - so make sure the parent level has one first
            setOrCreatePathFromRootToMe(originator, (MetaDataModel) myLevel.getParent());
             
        DataTableModel parentDataTable = parentMetaData.getCurrentDataTable();

        // If the recursion above still left the parent without a table, the call is repeated once;
        // if that fails too, no table is created.
        if (parentDataTable == null) { 
            setOrCreatePathFromRootToMe(originator, parentMetaData);
            parentDataTable = parentMetaData.getCurrentDataTable();
        }

        // now create the table
        DataTableModel current_table = null;
        long current_table_bookmark = -1;
        if (parentDataTable != null) {
            // The new table belongs to the parent's current row: a parent positioned at bookmark 7
            // yields myLevel's table under row 7.
            current_table = parentDataTable.createTable(originator, parentMetaData.getCurrentBookmark(), myLevel);
            if (current_table != null) {
                current_table.first();
                // An empty table keeps bookmark -1, so getCurrentDataItem returns null for it.
                if (current_table.getRowCount() > 0)
                    current_table_bookmark = current_table.getCurrentBookmark();
            }
        }
        // if no table could be created, the level is left with a null table and bookmark -1
        myLevel.setCurrentDataTable(current_table);
        myLevel.setCurrentBookmark(current_table_bookmark);
    }
    
    /**
     * getAncestors fills the vector with this table's ancestor bookmarks; climbing one parent
     * table per entry, each parent level's current bookmark must be among them, and a missing
     * parent or metadata gives false. With ancestors {12, 3}, the parent and grandparent levels
     * must each be positioned on 12 or 3.
     */
    private boolean ancestorPathPointsToMe(DataTableModel dtm) {
        DataTableModel parent;
        Vector ancestors = new Vector();
        dtm.getAncestors(ancestors);
        // check that each parent's current bookmark is one of the ancestor bookmarks
        for ( int i=0 ; i < ancestors.size() ; i++ ) {
            parent = ((DataTableModel)((TreeNode)dtm).getParent());
            if (parent == null) return false;
            MetaDataModel parentMeta = parent.getMetaData();
            if (parentMeta == null) return false;
            // Boxed to Long because Vector.contains compares with equals, so it matches only Long
            // entries.
            if (!ancestors.contains(new Long(parentMeta.getCurrentBookmark()))) return false;
            dtm = ((DataTableModel)((TreeNode)dtm).getParent());
        }
        return true;
    }
      
    /**
     * Returns null when the level has no table, no current row (-1), or a current row with status
     * 5 or 3; otherwise the column value from getResultData.
     */
    public Object getCurrentDataItem(DataModelListener originator, MetaDataModel myLevel, String column) throws DataModelException {
        DataTableModel dtm = getCurrentDataTable( originator, myLevel );
        long bm = myLevel.getCurrentBookmark();
        if (dtm != null && bm != -1 && dtm.getRowStatus(bm) != 5 && dtm.getRowStatus(bm) != 3)
            return dtm.getResultData(bm, column);
        return null;
    }
    
    public MetaDataModel getMetaData(String metaDataName) {
        MetaDataModel root = (MetaDataModel) getMetaDataTree().getRoot();
        return getMetaDataByName(root, metaDataName);
    }
    
    private MetaDataModel getMetaDataByName(MetaDataModel root, String name) {
        // Depth-first, pre-order: the root is returned if its description equals name, else
        // children are searched in order and the first match wins; a null root or no match gives
        // null.
        if ((root != null) && (!root.getDescription().equals(name))) {
            Enumeration e = root.children();
            MetaDataModel mdm = null;
            while (e.hasMoreElements()) {
                MetaDataModel child = (MetaDataModel) e.nextElement();
                mdm = getMetaDataByName(child, name);
                if (mdm != null) {
                    break;
                }
            }                    
            return mdm;
        }
        return root;
    }

    // search the datatabletree for rows that are modified
    public boolean isModified() {
    	// True when the root table reports itself modified or, failing that,
    	// isTableOrChildrenModified does; a null tree or root gives false.
    	DataTableModel root;
    	boolean modified = false;
        
		TreeModel tree = getDataTableTree();		
		if (tree != null) {   
			root = (DataTableModel) tree.getRoot();
			if (root != null) {
		        if (root.isModified())
		            modified = true;
		        else
		        	modified = root.isTableOrChildrenModified();
			}
		}
        return modified;
    }

    /*
     * Takes the object passed into it as the key and removes the user data
     * stored under that key in every table of the data table tree
     * @param user	Object used to identify which UserData to remove 
     */
    public void clearDataTableTreeUserData(Object user) {
        DataTableModel root = (DataTableModel) getDataTableTree().getRoot();
        // Breadth-first over the root and every table below it, setting this key's entry to null
        // in each.
        Enumeration e = ((DataSourceTreeNode) root).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DataTableModel dataTable = (DataTableModel) e.nextElement();
            dataTable.setUserData(user, null);
        }
    }
    
    /*
     * Takes the object passed into it as the key and removes the internal data
     * stored under that key in every table of the data table tree
     * @param user	Object used to identify which InternalData to remove 
     */
    public void clearDataTableTreeInternalData(Object user) {
        DataTableModel root = (DataTableModel) getDataTableTree().getRoot();
        // Same traversal as clearDataTableTreeUserData, applied to internal data.
        Enumeration e = ((DataSourceTreeNode) root).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DataTableModel dataTable = (DataTableModel) e.nextElement();
            dataTable.setInternalData(user, null);
        }
    }
}
