package com.klg.jclass.datasource;

import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class develops abstract behavior for a family of
 * JClass IDE classes.
 */
public abstract class IdeMetaData 
                             extends BaseMetaData 
                             implements IdeMetaDataModel
{
     /**
     * The serialVersionUID is the version of this class for serialization purposes.
     */
     static final long serialVersionUID = 7967981952927611609L;

     /**
      * Static, so shared by every IdeMetaData in every model. navigated records the global
      * position here just before each move. -1 and null mean nothing has been recorded yet.
      */
     public static long globalBookmarkBeforeLastMove = -1L;
     public static DataTableModel globalDataTableBeforeLastMove = null;
   
     /**
     * Creates a new instance of an IdeMetaData object,
     *@param dm the DataModel to which this object will be bound.
     *@see BaseDataTable
     */
     public IdeMetaData (DataModel dm) {
        super (dm);
     }

     /**
     * Tells this BaseMetaData object when JClass has moved to a new current row.
     * This allows an opporunity for the MetaData the change it's current bookmark
     * and move the DataModel to the new row. In order for
     * the selection to occur in the table it requires knowledge of the bookmarks
     * in any parent table.
     *@param row the row index of a DataTableModel that it should align with
     * the DataModel and set current to this table and row.
     */
    public void navigated (int row) {
       // While events are off, as during handleIDEUpdateCellRequest, navigation is ignored and the
       // saved position is kept.
       if (!getDataModel().getEventsEnabled()) {return;}
       globalBookmarkBeforeLastMove = getDataModel().getCurrentGlobalBookmark();
       globalDataTableBeforeLastMove = getDataModel().getCurrentGlobalTable();

       try {        
         MetaDataModel parentMeta = (MetaDataModel)getParent(); 
         DataTableModel dt = null;
         // A root meta data reads the root of the data table tree. A child takes the table under
         // its parent's current bookmark, and no table means no move.
         if (parentMeta == null) {
           dt = (DataTableModel)getDataModel().getDataTableTree().getRoot();
         } else {
           DataTableModel parentTable = parentMeta.getCurrentDataTable();
           if (parentTable != null) {
             dt = parentTable.getTable(parentMeta.getCurrentBookmark(), this);
           }
         }

         if (dt == null) return;
         long bookmark = dt.getRowIdentifier(row);
         long previousBookmark = getCurrentBookmark();
         this.setCurrentBookmark(bookmark);
         this.setCurrentDataTable(dt);
         // only attempt events on setRow if row has changed
         //
         if ((dt.getMetaData().getDataModel().getCurrentGlobalBookmark() != bookmark)
            || (previousBookmark != bookmark) ) {
            // dt serves as both originator and table, so it must also be a DataModelListener. Any
            // failure here, including a failed cast, is only printed.
            getDataModel().moveToRow( (DataModelListener)dt, dt,
                                 bookmark, false);
         }
       } catch (Exception e) {
           System.out.println ("navigated: "+e.toString());
       } 
    }

    /**
     * For a root table, the table is reloaded from the IDE source, its path is cleared, its
     * bookmark is set to -1, and AFTER_RESET is sent. Otherwise dt is detached, the parent's path
     * and cached children are cleared, and AFTER_REQUERY_ROW_AND_DETAILS is sent. The event
     * carries dt's parent bookmark and is fired even with no parent table.
     */
    public void requeryCurrentRowAndBelow(DataModelListener originator,
                                          DataTableModel dt) {
          try {
            if (dt == null) return;
            long parentBookmark = dt.getParentBookmark();
            MetaDataModel parentMeta = (MetaDataModel)dt.getMetaData().getParent(); 
            int eventToSend = DataModelEvent.AFTER_REQUERY_ROW_AND_DETAILS;
            DataTableModel parentData = null;

            // This is the RowAndDetails behavior
            if (parentMeta == null) {
              parentData = dt;
              eventToSend = DataModelEvent.AFTER_RESET;
            } else {
             parentData = getDataModel().getCurrentDataTable(originator, parentMeta);
            }

            if (parentData != null) {
              // acknowledge the requery to the ide 
              // and perform any changes to the DataSet
              // that may result from IDE activities.
              if (eventToSend == DataModelEvent.AFTER_RESET) {
                ((IdeDataTableModel)parentData).requeryFromIdeDataSource();
                getDataModel().clearCurrentPath(this);
                this.setCurrentBookmark(-1L);
              } else {
                ((MutableTreeNode)dt).setParent(null);
                // allow the parent to clear current for us from below...
                getDataModel().clearCurrentPath(parentMeta);
                parentData.deleteCacheChildren(originator);
              }
            }

            DataModelEvent dmEvent = new DataModelEvent(
                                                        (Object)getDataModel(),
                                                        originator,
                                                        parentData,
                                                        parentBookmark,
                                                        "",
                                                        eventToSend
                                                       );
            getDataModel().fireDataModelEvent(dmEvent);
          } catch (Exception e) {
              System.out.println (e.toString());
          }
        } 


    /**
     * Works in two passes over the columns. The first finds the first column whose getCell2 value
     * differs from the result data, comparing nulls safely. If none differs, the last column is
     * used, e.g. index 2 of three columns. A refusal from prepareCellUpdate leaves the row
     * untouched and not dirty.
     */
    public void handleIDEUpdateCellRequest(IdeDataTableModel dt, long bookmark) {
            try {
              String firstModifiedColumn = null;

              // Determine which column was modified 
              for (int col = 0; col < getColumnCount(); col++) {
                String column = getColumnIdentifier(col);
                Object newCell = dt.getCell2(bookmark, column);
                Object oldCell = dt.getResultData(bookmark, getColumnIdentifier(col));
                if ((newCell == null && oldCell != null)
                    || (oldCell == null && newCell != null)
                    || (oldCell != null && newCell != null && !newCell.equals(oldCell))) {
                       firstModifiedColumn = column;
                       break;
                }
              }
              if (firstModifiedColumn == null) {
                 firstModifiedColumn = getColumnIdentifier(getColumnCount() - 1);
              }

              // Check whether edit is allowed
              if (!((BaseDataTable)dt).prepareCellUpdate((DataModelListener)dt,
                                                bookmark, firstModifiedColumn)) {
                return;
              }
              ((BaseDataTable)dt).setRowDirty(bookmark);
            } catch (Exception e) {
                System.out.println (e.toString());
                return;
            }

            // Each changed cell is then written with model events off. A single
            // AFTER_CHANGE_OF_ROW_DATA follows once events are back on.
            turnOffDataModelEvents();
            try {
              // set the value
              for (int col = 0; col < getColumnCount(); col++) {
                String column = getColumnIdentifier(col);
                Object newCell = dt.getCell2(bookmark, column);
                Object oldCell = dt.getResultData(bookmark, getColumnIdentifier(col));
                if ((newCell == null && oldCell != null)
                    || (oldCell == null && newCell != null)
                    || (oldCell != null && newCell != null && !newCell.equals(oldCell))) {
                  dt.setValueAt2(bookmark, column, newCell);
                }
              }
            } catch (Exception e) {
                // A failed write stops the loop and leaves the earlier columns written. This
                // change event is fired while events are still off.
                System.out.println (e.toString());
                try {
                  DataModelEvent dmEvent = new DataModelEvent(
                                                            (Object)getDataModel(),
                                                            (DataModelListener)dt,
                                                            (DataTableModel)dt,
                                                            bookmark,
                                                            "",
                                                            DataModelEvent.AFTER_CHANGE_OF_ROW_DATA
                                                           );
                  getDataModel().fireDataModelEvent(dmEvent);
                } catch (DataModelException e1) {}
            }
            // Every Exception raised above is caught, so this line is reached after any of them.
            turnOnDataModelEvents();
            try {
              // redraw the row
             DataModelEvent dmEvent = new DataModelEvent(
                                                            (Object)getDataModel(),
                                                            (DataModelListener)dt,
                                                            (DataTableModel)dt,
                                                             bookmark,
                                                            "",
                                                            DataModelEvent.AFTER_CHANGE_OF_ROW_DATA
			                                   );
              getDataModel().fireDataModelEvent(dmEvent);
            } catch (DataModelException e) {}

    } 

    public void turnOffDataModelEvents() {
          getDataModel().enableDataModelEvents(false);
    }

    public void turnOnDataModelEvents() {
          getDataModel().enableDataModelEvents(true);
    }

    /**
     * Refreshes every descendant depth first, each parent before its children, but not this node
     * itself. The first failure stops the walk, and every child must be an IdeMetaData.
     */
    public void cleanChildDataSets() throws DataModelException {
      // Refresh the data sets of all meta data objects below this one.
      Enumeration e = children();
      while (e.hasMoreElements()) {
        IdeMetaData md = (IdeMetaData)e.nextElement();
        cleanChildDataSets(md);
      }      
    }
    protected void cleanChildDataSets(IdeMetaData md) 
                                      throws DataModelException {
      md.refreshDataSet();
      Enumeration e = md.children();
      while (e.hasMoreElements()) {
        IdeMetaData childMd = (IdeMetaData)e.nextElement();
        cleanChildDataSets(childMd);
      }
    }

    public void setCommitPolicy(int commit_policy) throws DataModelException {
      // Only policy 1 is accepted. Any other throws with INITIALIZE as the action and leaves the
      // policy unchanged.
      if (commit_policy != 1) {
          Exception e = new Exception(LocaleBundle.string("Only COMMIT_LEAVING_RECORD is currently supported in ide environments"));
          throw new DataModelException(DataModelEvent.INITIALIZE, e);  
      }  
      super.setCommitPolicy(commit_policy);
    }

    /**
     * Returns false when the meta data tree has levels below its root. Otherwise everything is
     * requeried with events off and a fresh DataModelAdapter as originator. Events are switched
     * back on along every path, and any failure returns false.
     */
    protected boolean handledAsSingleLevelBindingMove() throws Exception {
      // When the meta data tree has no levels below the root,
      // requery everything with events turned off.
      try{
        TreeNode metaRoot = null;
        metaRoot = (TreeNode)getDataModel().getMetaDataTree().getRoot();
        if (metaRoot.getChildCount() != 0) return false;
        turnOffDataModelEvents();
        getDataModel().requeryAll(new DataModelAdapter());
        turnOnDataModelEvents(); 
        return true;
       } catch (Exception e) {
          turnOnDataModelEvents();
          return false;
       }
    }

}  // IdeMetaData
