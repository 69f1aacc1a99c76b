package com.klg.jclass.swing;

import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeSelectionModel;

/** 
  * This class just exposes the ListSelectionModel of the parent
  * DefaultTreeSelectionModel.
  */
public class DefaultTreeTableSelectionModel 
  extends DefaultTreeSelectionModel
  implements JCTreeTableSelectionModel
{
  public DefaultTreeTableSelectionModel()
  {
  	super();
  }
  
  public ListSelectionModel getListSelectionModel()
  {
  	// Returns the list selection model inherited from DefaultTreeSelectionModel, which tracks
  	// selected rows alongside selected tree paths.
  	return listSelectionModel;
  }
}
