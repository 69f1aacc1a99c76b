package com.taldatec.common.table;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCListTable;
import com.klg.jclass.table.TablePopupMenu;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A list table (whole rows are selected) with a popup menu of its own
 * items: the menu starts empty, owners add their items with
 * getPopupMenu().addItem, and isPopupAllowed decides before each showing.
 * The selection can be copied to the clipboard as tab separated text.
 */
public class PopupListTable extends JCListTable {

  public PopupListTable() {
    super();
  }

  protected TablePopupMenu createPopupMenu() {
    TablePopupMenu menu = new TablePopupMenu(this);
    menu.removeAll();
    return menu;
  }

  /**
   * Returns the popup menu, creating it on first use.
   */
  public TablePopupMenu getPopupMenu() {
    if (popupMenu == null) {
      popupMenu = createPopupMenu();
    }
    return popupMenu;
  }

  /**
   * Tells whether the popup menu may be shown at the given point; owners
   * override it to enable or disable items first.
   */
  public boolean isPopupAllowed(int x, int y) {
    return true;
  }

  protected boolean showPopupMenu(int x, int y) {
    if (!isPopupAllowed(x, y) || (getPopupMenu().getComponentCount() == 0)) {
      return false;
    }
    getPopupMenu().show(this, x, y);
    return true;
  }

  /**
   * Copies the selected cells (as shown) to the system clipboard, one line a
   * row and the cells of a row separated by tabs.
   */
  public void copySelectionToClipBoard() {
    Collection sel = getSelectedCells();
    if (sel == null) {
      return;
    }
    StringBuilder text = new StringBuilder();
    for (Iterator it = sel.iterator(); it.hasNext(); ) {
      JCCellRange range = new JCCellRange();
      JCCellRange r = (JCCellRange) it.next();
      range.start_row = r.start_row;
      range.end_row = r.end_row;
      range.start_column = r.start_column;
      range.end_column = r.end_column;
      TableUtils.setRangeAfterCopy(range);
      int lastColumn = Math.min(range.end_column, getNumColumns() - 1);
      for (int row = Math.max(0, range.start_row);
           (row <= range.end_row) && (row < getNumRows()); row++) {
        for (int col = Math.max(0, range.start_column); col <= lastColumn; col++) {
          Object v = getDataView().getTableDataItem(row, col);
          if (col > Math.max(0, range.start_column)) {
            text.append('\t');
          }
          text.append((v == null) ? "" : v.toString());
        }
        text.append('\n');
      }
    }
    StringSelection s = new StringSelection(text.toString());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
  }
}
