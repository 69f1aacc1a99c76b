/*
 * Turns table changes into the recalculation, layout and repaint work they require. process takes
 * a bit mask of the constants below plus an optional row and column. Earlier stages can add
 * TABLE_LAYOUT and TABLE_REPAINT to the mask, and the later layout and repaint stages act on the
 * accumulated mask. While repainting is disabled, the work is recorded as required on the table
 * rather than done. As a listener, it also reacts to cell style changes.
 */
package com.klg.jclass.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public class TableChangeHandler implements Serializable, PropertyChangeListener 
{
  /**
   * Each constant is a single bit, so several can be OR'ed into one mask; bit 0 is not used.
   */
  public static final int TABLE_RESET                = 1 << 1;
  public static final int TABLE_REPAINT              = 1 << 2;
  public static final int TABLE_LAYOUT               = 1 << 3;
  public static final int TABLE_RECALC_ROW_HEIGHTS   = 1 << 4;
  public static final int TABLE_RECALC_COLUMN_WIDTHS = 1 << 5;
  public static final int CELL_RECALC_HEIGHT         = 1 << 6;
  public static final int CELL_RECALC_WIDTH          = 1 << 7;
  public static final int CELL_REPAINT               = 1 << 8;

  protected JCTable table;

  public TableChangeHandler(JCTable table) {
    this.table = table;
  }
  
  protected void process(int flags) {
    // Passes -999 for both row and column. With that value the row and column recalc stages cover
    // all rows and columns, and the CELL_RECALC stages do nothing.
    process(flags, -999, -999);
  }    

  protected void process(int flags, int row, int column) {
    if (!table.isDisplayable()) {
      return;
    }

    // A pending recalc or TABLE_RESET replaces the whole mask with TABLE_LAYOUT | TABLE_REPAINT,
    // so other bits passed in, such as CELL_REPAINT, are dropped for this call. The recalc flag is
    // cleared only while repainting is enabled, so with repainting off every later call takes this
    // path again.
    if (table.isRecalcRequired() || 
	(flags & TABLE_RESET) != 0) {
      table.adjustmentHandler.adjustOrigin();
      CellSizeHandler.resetDimensions(table);
      if (table.isRepaintEnabled()) {
	table.setRecalcRequired(false);
      }
      flags = TABLE_LAYOUT | TABLE_REPAINT;
    }
    
    if ((flags & TABLE_RECALC_ROW_HEIGHTS) != 0) {
      // A row of -999 or -998 recalculates from row -1 to the end, -997 from row 0, and any other
      // value only that row. Column widths below follow the same rule.
      if ((row == -999) ||
	  (row == -998)) {
	CellSizeHandler.calcRowHeights(table, -1, 
				       Integer.MAX_VALUE, 
				       -1, 
				       Integer.MAX_VALUE);
      }
      else if (row == -997) {
	CellSizeHandler.calcRowHeights(table, 0, 
				       Integer.MAX_VALUE, 
				       -1, 
				       Integer.MAX_VALUE);
      }
      else {
	CellSizeHandler.calcRowHeights(table, row, row, -1, 
				       Integer.MAX_VALUE);
      }
      flags = flags | TABLE_LAYOUT | TABLE_REPAINT;
    }
    
    if ((flags & TABLE_RECALC_COLUMN_WIDTHS) != 0) {
      if ((column == -999) ||
	  (column == -998)) {
	CellSizeHandler.calcColumnWidths(table, -1, 
					 Integer.MAX_VALUE,
					 -1, 
					 Integer.MAX_VALUE);
      }
      else if (column == -997) {
	CellSizeHandler.calcColumnWidths(table, -1, 
					 Integer.MAX_VALUE,
					 0, 
					 Integer.MAX_VALUE);
      }
      else {
	CellSizeHandler.calcColumnWidths(table, -1, 
					 Integer.MAX_VALUE, 
					 column, 
					 column);
      }
      flags = flags | TABLE_LAYOUT | TABLE_REPAINT;
    }
    
    // Recalculate a specific row height or column width
    //
    if ((flags & CELL_RECALC_HEIGHT) != 0) {
      // Unlike the stages above, this adds layout and repaint only when calcRowHeights returns
      // true, and a row of -999 skips the stage.
      if (row != -999) { 
	if (CellSizeHandler.calcRowHeights(table, row, row, -1, 
					   Integer.MAX_VALUE)) {
	  flags = flags | TABLE_LAYOUT | TABLE_REPAINT;
	}
      }
    }
    
    if ((flags & CELL_RECALC_WIDTH) != 0) {
      if (column != -999) {
	if (CellSizeHandler.calcColumnWidths(table, -1, 
					     Integer.MAX_VALUE, 
					     column, column)) {
	  flags = flags | TABLE_LAYOUT | TABLE_REPAINT;
	}
      }
    }
    
    // Repaint the affected cells
    //
    if ((flags & CELL_REPAINT) != 0) {
      int sr = row;
      int er = row;
      int sc = column;
      int ec = column;
      // On each axis, -998 widens to -1 through Integer.MAX_VALUE and -997 to 0 through
      // Integer.MAX_VALUE; any other value repaints just that row or column.
      if (sr == -998) {
	sr = -1;
	er = Integer.MAX_VALUE;
      }
      else if (sr == -997) {
	sr = 0;
	er = Integer.MAX_VALUE;
      }
      if (sc == -998) {
	sc = -1;
	ec = Integer.MAX_VALUE;
      }
      else if (sc == -997) {
	sc = 0;
	ec = Integer.MAX_VALUE;
      }
      if (!table.isRepaintEnabled()) {
	table.setRepaintRequired(true);
      }
      else {
	CellAreaRenderer car = 
	  table.getCellAreaHandler().getCellAreaRenderer();
	car.repaintRange(sr, sc, er, ec);
      }
    }
    
    // validate any spans that may have been affected
    //
    if (table.spanHandler != null &&
	(table.frozen_rows > 0 ||
	 table.frozen_columns > 0)) {
      // Spans are revalidated only when frozen rows or columns exist. A failure prints its message
      // and processing continues.
      try {
	table.spanHandler.validateAllRanges();
      }
      catch (IllegalArgumentException ex) {
	System.out.println(ex.getMessage());
      }
    }
    
    // LAYOUT TABLE IF ANY VALUES HAVE CHANGED
    //
    if ((flags & TABLE_LAYOUT) != 0) {
      if (table.isRepaintEnabled()) {
	table.layoutAreas();
	table.setRelayoutRequired(false);
      }
      else {
	table.setRelayoutRequired(true);
      }
    }
    else if (table.isRepaintEnabled() && table.isRelayoutRequired()) {
      // Performs a relayout deferred by an earlier call made while repainting was off, even when
      // this call's mask lacks TABLE_LAYOUT.
      table.layoutAreas();
      table.setRelayoutRequired(false);
    }
    
    // initial traverse and top/left setting
    //
    if (table.needs_initial_traverse) {
      // Runs only once, because needs_initial_traverse is cleared right after. The top row and
      // left column are set again only when the current row or column differs from them.
      table.getEditTraverseHandler().traverseInitial();
      table.needs_initial_traverse = false;
      
      // for cases where row/column headers were not set until the
      // traversal, must re-set the top and/or left
      //
      table.needs_initial_set_top_check = false;
      if (table.set_initial_top && 
	  table.current_row != table.getTopRow()) {
	table.setTopRow(table.getTopRow());
	table.set_initial_top = false;
      }
      
      table.needs_initial_set_left_check = false;
      if (table.set_initial_left &&
	  table.current_column != table.getLeftColumn()) {
	table.setLeftColumn(table.getLeftColumn());
	table.set_initial_left = false;
      }
    }
    
    // Finally, repaint the table if needed
    //
    ComponentModel componentHandler = table.getComponentModel();
    
    // Components are added to the parent once, guarded by isParentSetRequired, but
    // reconfigureComponents runs on every repaint. When image storing is enabled, store_image is
    // set to null before repaint.
    if (table.isRepaintEnabled() && (flags & TABLE_REPAINT) != 0) {
      if (componentHandler != null) {
	if (componentHandler.isParentSetRequired()) {
	  componentHandler.addComponentsToParent();
	  componentHandler.setParentSetRequired(false);
	}
	componentHandler.reconfigureComponents();
      }
      
      if (table.store_image_enabled) {
	table.store_image = null;
      }
      table.repaint();
      table.setRepaintRequired(false);
    }
  }
  
  /**
   * A styleFont change runs a full TABLE_RESET. Any other property repaints every range using the
   * style, then sends a copy of the event, with each child style as source, back through this
   * method for every style whose parent is this one. With repainting off, it only marks a repaint
   * as required.
   */
  public void propertyChange(PropertyChangeEvent e) {
    if (e.getSource() instanceof CellStyleModel) {
      CellStyleModel csm = (CellStyleModel)e.getSource();
      Collection ranges = table.getCellStyleRanges(csm);
      if (e.getPropertyName().equals("styleFont")) {
	process(TABLE_RESET);
      }
      else {
	if (table.isRepaintEnabled()) {
	  Iterator it = ranges.iterator();
	  CellAreaRenderer car = 
	    table.getCellAreaHandler().getCellAreaRenderer();
	  while (it.hasNext()) {
	    CellRangeValue cr = (CellRangeValue)it.next();
	    car.repaintRange(cr.start_row, 
			     cr.start_column,
			     cr.end_row, cr.end_column);
	  }
	  // Pass the change on to every style whose parent
	  // is this style
	  Collection styles = table.getCellStyles();
	  Iterator sit = styles.iterator();
	  while (sit.hasNext()) {
	    CellStyleModel model = (CellStyleModel)sit.next();
	    if (model.getParentStyle() == csm) {
	      PropertyChangeEvent pce = 
		new PropertyChangeEvent(model, 
					e.getPropertyName(), 
					e.getOldValue(), 
					e.getNewValue());
	      propertyChange(pce);
	    }
	  }
	}
	else {
	  table.setRepaintRequired(true);
	}
      }
    }
  }
  
}
