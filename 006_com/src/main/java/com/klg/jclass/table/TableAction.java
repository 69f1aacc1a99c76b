/*
 * Pairs an ActionInitiator, which decides whether an AWT event counts, with one of the int action
 * codes below, and tests both against the cell that the event hit.
 */
package com.klg.jclass.table;

import java.awt.AWTEvent;
import java.io.Serializable;

public class TableAction implements Serializable {

  protected ActionInitiator initiator;
  protected int             action;

  // actions
  //
  public static final int COLUMN_SELECT_ACTION = 1;
  public static final int COLUMN_SORT_ACTION   = 2;
  public static final int COLUMN_DRAG_ACTION   = 3;
  public static final int ROW_SELECT_ACTION    = 4;
  public static final int ROW_DRAG_ACTION      = 5;
  public static final int COPY_ACTION          = 6;
  public static final int PASTE_ACTION         = 7;

  public TableAction(ActionInitiator initiator, int action) {
    this.initiator = initiator;
    setAction(action);
  }

  public ActionInitiator getInitiator() {
    return initiator;
  }

  public void setInitiator(ActionInitiator value) {
    initiator = value;
  }

  public int getAction() {
    return action;
  }

  public void setAction(int value) {
    action = value;
  }

  /**
   * The initiator is checked first, so an event it rejects returns false for every action. Column
   * actions then need row == -1, and row actions need column == -1. Copy, paste and any other code
   * match at any cell.
   */
  public boolean isMatch(AWTEvent event, int row, int column) {
    boolean match = initiator.isMatch(event);
    if (!match) {
      return false;
    }
    switch (action) {
    case COLUMN_SELECT_ACTION:
    case COLUMN_SORT_ACTION:
    case COLUMN_DRAG_ACTION:
      if (row == -1) {
	return true;
      }
      return false;
    case ROW_SELECT_ACTION:
    case ROW_DRAG_ACTION:
      if (column == -1) {
	return true;
      }
      return false;
    default:
      return true;
    }
  }

}
