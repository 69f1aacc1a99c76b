package com.taldatec.common.table;

import java.awt.Rectangle;
import java.util.ConcurrentModificationException;

public class ExtendedTable extends PopupTable {

  /**
   * Routes the Rectangle form through the int override so both resize paths stretch the last
   * column.
   */
  public void setBounds(Rectangle r) {
	  setBounds(r.x, r.y, r.width, r.height);
  }
	
  /**
   * Same last-column stretch as ExtendedListTable.setBounds, but not synchronized; with zero
   * columns only the plain resize runs.
   */
  public void setBounds(int x, int y, int width, int height) {
	boolean repaintEnabled = isRepaintEnabled();
	try {
	  if (repaintEnabled) {
	    setRepaintEnabled(false);
	  }
    super.setBounds(x,y,width,height);

    int cols = getNumColumns();

    if (cols > 0) {
    int w = (int) getCellBounds(-1, -1).getWidth();
    int lastcol = -1;
    int h = (int) getCellBounds(-1, -1).getHeight();

    for (int i = 0; i < getNumColumns(); i++) {
      Rectangle r = getCellBounds(-1, i);  // request the column header
      w += (int) r.getWidth();             // add the width for this column to the compute size
      if (!isColumnHidden(i)) lastcol = i;
    }
    boolean verSBVisible = super.getVertSBDisplay() == 1;
    if (!verSBVisible) {
      for (int i = 0; i < getNumRows(); i++) {
        Rectangle r = getCellBounds(i, 0);  // request the cell bounds
        h += (int) r.getHeight();           // add the height to the compute size
        if (h > height) {
          verSBVisible = true;
          break;
        }
      }
    }
    int pad = width - w;
    int delta = 0;
    if (verSBVisible) {
      // A zero width means the scroll bar is not laid out yet, so its preferred width is reserved
      // instead.
      if (super.getVertSB().getWidth() == 0) {
        delta = (int) super.getVertSB().getPreferredSize().getWidth();  // the width for the newly made visible scroll bar
      }
      else {
        delta = super.getVertSB().getWidth();
      }
      pad -= delta;
    }
    // A positive pad always widens the last column; a negative pad shrinks it only at pixel width
    // 33001 or 33002.
    if ((pad > 0)
        || ((pad != 0)
            && ((getPixelWidth(lastcol) == 33001) || (getPixelWidth(lastcol) == 33002)))) {
      setCharWidth(lastcol, -999);
      setPixelWidth(lastcol, (int) getCellBounds(-1, lastcol).getWidth() + pad); // last column should CELL_AUTOSIZE !
    }
    }
    } catch (ConcurrentModificationException cme) {
    } finally {
      if (repaintEnabled) {
        setRepaintEnabled(true);
      }
    }
  }
}
