package com.klg.jclass.datasource;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;

import javax.swing.tree.TreeNode;

/**
* ReadOnlyBinding is a class providing methods for getting data out
* of a bound model.
**/
public abstract class ReadOnlyBinding implements BindingModel, Serializable 
{
  static final long serialVersionUID = 8241141894499940558L; 
  
  protected MetaDataModel metaDataModel;
  public DataModel dataModel;
  protected Binding parent;                // might be null if root tree Node
  protected JCListenerList listeners;      // listeners for events fired by this Binding
  protected String dataBinding;
  /**
   * One adapter kept for isDataAvailable; getRowCount and getCurrentRowIndex make a new adapter on
   * each call instead.
   */
  private DataModelListener eventAdapter  = new DataModelAdapter();
  
  /**
  * Create a ReadOnlyBinding that will get its data from datamodel.
  **/
  public ReadOnlyBinding(DataModel dataModel)
  {
    // The meta data root is read from dataModel at once, so dataModel must not be null here.
    this.dataModel = dataModel;
    setMetaDataModel( (MetaDataModel)dataModel.getMetaDataTree().getRoot() );
  }
  
  /*
  * Creates a read only binding that uses the data model of an existing
  * binding.
  */ 
  public ReadOnlyBinding(Binding parent)
  {
    // Shares the parent's data model, so this binding starts at that model's meta data root.
    this( parent.getDataModel());      
  }
  
  /**
  * Returns a DataTableModel that represents the table of data
  * that this column set represents.
  **/
  public DataTableModel getCurrentDataTableModel (DataModelListener originator)
  throws DataModelException
  {
    return(dataModel.getCurrentDataTable(originator, metaDataModel));
  }
  
  /**
  * returns the meta data model that corresponds to this binding
  **/
  public MetaDataModel getMetaDataModel()
  {
      return metaDataModel;
  }

  /**
  * Sets the coresponding meta data for this binding
  **/
  public void setMetaDataModel(MetaDataModel metaDataModel)
  {
     this.metaDataModel  = metaDataModel;
  }
  
  /**
  * Returns the parent of this data binding.
  **/
  public Binding getParent()
  {
     return parent;
  }
  
  /**
  * Get the dataModel.
  * @return The dataModel.
  */
  public DataModel getDataModel()
  {
    return dataModel;
  }
  
  /**
  * Set the dataModel.
  * @param dataModel The dataModel to set.
  */
  public void setDataModel(DataModel dataModel)
  {
    this.dataModel = dataModel;
  }

  /**
  * changes the description of this data binding.
  */
  public void setDescription(String name)
  {
    metaDataModel.setDescription(name);
  }
  
  /**
  * returns the description of this data binding
  **/
  public String getDescription()
  {
    return metaDataModel.getDescription();
  }
  
    
  /**
  * Adds a DataModelListener that listens directly to messages published
  * by this Binding.
  */
  public void addBindingListener( DataModelListener listener )
  {
    // The list helpers return the updated list, so the result is stored back. The field stays null
    // until the first listener is added.
    listeners = JCListenerList.add( listeners, listener );
  }

  /**
  * Removes a DataModelListener that was listening directly to
  * messages published by this Binding.
  */
  public void removeBindingListener( DataModelListener listener )
  {
    listeners = JCListenerList.remove( listeners, listener );
  }

  /**   
  * Returns the listeners of this Binding.
  */
  public Object getListeners()
  {
      return listeners;
  }
  
  /**
  * returns the number of rows within the current dataset
  **/
  public int getRowCount()
  {
     int rows = 0;
     try
     {
        // Any DataModelException is swallowed and reported as 0 rows.
        DataTableModel dtm = getCurrentDataTableModel(new DataModelAdapter());
        rows = (dtm != null) ? dtm.getRowCount() : 0;
     }
     catch( DataModelException e )
     {
     }
     return rows;
  }
  
  /**
  * returns the number of columns within the current dataset
  **/
  public int getColumnCount()
  {
     int cols = 0;
     try
     {
        // Any DataModelException is swallowed and reported as 0 columns.
        cols = metaDataModel.getColumnCount();
     }
     catch( DataModelException e )
     {
     }
     return cols;
  }
  
  public boolean moveToRowIndex ( DataModelListener originator, int rowIndex ) 
   throws DataModelException
  {
    // dataModel moves by bookmark, so the row index is first mapped to its bookmark in the current
    // table.
    DataTableModel dtm=getCurrentDataTableModel(originator);
    long bookmark = dtm.getRowIdentifier(rowIndex);
    return(dataModel.moveToRow(originator, dtm, bookmark));
  }
  
  /**
  * Checks if there is data available for the table set up by this 
  * Binding.
  **/
  public boolean isDataAvailable()
  {
     boolean dataAvailable = false;  // assume no data

     try
     {
        DataTableModel dtm = getCurrentDataTableModel(eventAdapter);
        // A bookmark of -1 means there is no current row. Rows whose status is 3 or 5 also count
        // as having no data.
        long bookmark      = metaDataModel.getCurrentBookmark();
        dataAvailable      = ((dtm   != null) &&
                              (bookmark != -1) &&
                              (dtm.getRowStatus(bookmark) != 5) &&
                              (dtm.getRowStatus(bookmark) != 3));
     }
     catch( DataModelException e )
     {
     }
     return dataAvailable;
  }
      
  /**
  * returns the dataIdentifier of the column based on the index
  **/
  public String getColumnIdentifier(int colIndex)
  {
    String columnName="";
    try{
      // Any DataModelException leaves the empty default in place.
      columnName=metaDataModel.getColumnIdentifier(colIndex);
    }
    catch( DataModelException e )
    {
    }
    return(columnName);
  }
  /**
  * returns the java.sql type of the column based on the name
  **/
  public int getJavaColumnType(String columnName)
  {
    // -1 is returned when the meta data lookup throws.
    int type = -1; //  assume error
    try
    {
          type = metaDataModel.getJavaColumnType(columnName);
    }
    catch( DataModelException e )
    {
    }
    return type;
  }
  
  /**
  * returns the java.sql type of the column based on the index
  **/
  public int getJavaColumnType(int columnIndex)
  {
    return getJavaColumnType( getColumnIdentifier( columnIndex ) );
  }
                    
  /**
  * Get the cell based on the rownumber and columnnumber
  **/
  public Object getCell(DataModelListener originator, 
                        int rowIndex, int columnIndex)
  throws DataModelException
  {
    DataTableModel dataTableModel = getCurrentDataTableModel(originator);
    // The row index becomes a bookmark and the column index becomes an identifier, because the
    // table is read by those keys.
    return(dataTableModel.getResultData(dataTableModel.getRowIdentifier(rowIndex),
                                        metaDataModel.
                                        getColumnIdentifier(columnIndex)));
  }
  
  /**
  * Get the cell based on the rownumber and columnname
  **/
  public Object getCell(DataModelListener originator, 
                        int rowIndex, String columnName)
  throws DataModelException
  {
    return(getCell(originator,rowIndex,getColumnIndex(columnName)));
  }

  /**
  * Get the cell of the current row based on the columnname.
  * The value is retrieved through the dataModel.
  **/
  public Object getCurrentCell( DataModelListener originator,
                                String columnName)
  throws DataModelException
  {
    Object o = dataModel.getCurrentDataItem(originator, metaDataModel, columnName);
    return(o);
  }

  /**
  * Gets the index of the current row.
  *
  * @return The index of the current row or -1 if there is no current row.
  */
  public int getCurrentRowIndex()
  {
    int          rowIndex = -1;
    // The bookmark is read outside the try, so only table lookup failures give -1.
    long bookmark = metaDataModel.getCurrentBookmark();
     
    try
    {
      DataTableModel dtm = getCurrentDataTableModel(new DataModelAdapter());
      rowIndex = (dtm != null) ? dtm.getRowIndex(bookmark) : -1;
    }
    catch( DataModelException ex )
    {
    }
    return rowIndex;
  }

  public void requeryRow( DataModelListener originator, 
                          int rowIndex ) 
  throws DataModelException
  {
    DataTableModel dataTableModel = getCurrentDataTableModel(originator);
    dataTableModel.requeryRow( originator,
                               dataTableModel.getRowIdentifier( rowIndex ) );
    
  }

  public void requeryCurrentRow( DataModelListener originator)
  throws DataModelException
  {
     requeryRow( originator, getCurrentRowIndex() );
  }
  
  public void requeryRowAndDetails(DataModelListener originator, int rowIndex)
  throws DataModelException
  {
    DataTableModel dataTableModel = getCurrentDataTableModel(originator);
    dataTableModel.requeryRowAndDetails(originator, dataTableModel.getRowIdentifier(rowIndex));
  }

  public void requeryCurrentRowAndDetails(DataModelListener originator)
  throws DataModelException
  {
    requeryRowAndDetails(originator, getCurrentRowIndex());
  }
  
  public void requeryAll( DataModelListener originator)
  throws DataModelException
  {
     dataModel.requeryAll(originator);
  }
  
  /**
  * retrieve the columnIndex based on the columnName.
  **/
  public int getColumnIndex( String columnName )
  {
     try
     {
        // -1 is returned when the meta data lookup throws. getCell(String) passes that value on
        // unchanged.
        return( metaDataModel.getColumnIndex( columnName ) );
     }
     catch( DataModelException e )
     {
        return( -1 ) ;
     }
  }

  
  /** 
  * Requeries this level, or all data if there is no parent row.
  */
  public void requeryLevel( DataModelListener originator)
  throws DataModelException
  {
     DataTableModel dataTableModel = getCurrentDataTableModel(originator);
     // With no current table or no parent bookmark, everything is requeried.
     if (dataTableModel == null)
     {
        dataModel.requeryAll(originator);
     }
     else
     {
        long bm   = dataTableModel.getParentBookmark();
        if( bm == -1 ) //  no parent
        {
           dataModel.requeryAll(originator);
        }
        else
        {  
           MetaDataModel parentLevel = (MetaDataModel)metaDataModel.getParent();
           DataTableModel parentData = dataModel.getCurrentDataTable( originator, parentLevel ); 
           parentData.requeryRowAndDetails(originator,bm);
        }
     }
  }

    /**
    * Returns true if the data is owns by this metaDataModel.
    * @return Returns true if the data is owns by this metaDataModel.
    */
    public boolean isOurData( DataModelEvent e )
    {
       boolean    ourData=false;
       DataTableModel dtm = e.getTable();
       if (dtm != null)
         if (dtm.getMetaData() == metaDataModel)
            ourData=true;
       return ourData;
    }

   
   public boolean isOutDataOrOurAncestors(DataModelEvent e)
   {
       // True when the event's table belongs to this binding's meta data, or to any ancestor of
       // it.
       if (isOurData(e) || (e.getTable() != null && isDescendantOf( e.getTable().getMetaData() )))
          return true;
       else
          return false;
   }
   
   
   /**
    * Pass in a TreeNode to see if it is a parent of one of the
    * DataModel's in our node's hierarchy
    */
   public boolean isDescendantOf (MetaDataModel possibleParent ) 
   {
      // Walks up from this binding's own meta data node and compares each node's parent, so only
      // proper ancestors match, never the node itself.
      for( TreeNode node = metaDataModel; node != null; node = node.getParent() )
      {
         if( node.getParent() == possibleParent) {
            return true;
         }
      }
      return false;
   }

/**
* returns the formatting ColumnModel object (if available)
**/
  public ColumnModel getColumnObject(String columnName)
  {
    ColumnModel columnModel = null;
    try {
      columnModel = metaDataModel.getColumnObject(columnName);
    }
    catch( DataModelException e )
    {
    }
    return columnModel;
  }
   
}
