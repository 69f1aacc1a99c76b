/*
 * Gives a cell-selecting table a popup menu that is created on first use and shown only when
 * isPopupAllowed agrees and the menu holds at least one item.
 */
package com.taldatec.common.table;

import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.TablePopupMenu;

/**
 * A table (cells are selected) with a popup menu of its own items, like
 * PopupListTable.
 */
public class PopupTable extends JCTable {

  public PopupTable() {
    super();
  }

  protected TablePopupMenu createPopupMenu() {
    TablePopupMenu menu = new TablePopupMenu(this);
    // removeAll drops whatever the menu is built with, so only items owners add appear.
    menu.removeAll();
    return menu;
  }

  public TablePopupMenu getPopupMenu() {
    if (popupMenu == null) {
      popupMenu = createPopupMenu();
    }
    return popupMenu;
  }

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
}
