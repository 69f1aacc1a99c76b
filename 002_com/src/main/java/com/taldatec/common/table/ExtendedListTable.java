/*
 * On each resize, with repaint suspended, widens the last visible column so the columns fill the
 * new width, leaving room for a vertical scroll bar when one is shown or the rows overflow the
 * height. A ConcurrentModificationException raised while measuring is swallowed, and repaint is
 * restored afterwards if it was enabled on entry.
 */
package com.taldatec.common.table;

import java.awt.Rectangle;
import java.util.ConcurrentModificationException;

public class ExtendedListTable extends PopupListTable {

    public synchronized void setBounds(int x, int y, int width, int height) {
        boolean repaintEnabled = isRepaintEnabled();
        try {
            if (repaintEnabled) {
                setRepaintEnabled(false);
            }
            super.setBounds(x, y, width, height);

            int cols = getNumColumns();

            // With no columns there is nothing to fit, so repaint is restored here before the
            // early return.
            if (cols == 0) {
                if (repaintEnabled) {
                    setRepaintEnabled(true);
                }
                return;
            }
            // w starts from the corner cell width and then adds every column's header width,
            // hidden columns included, while lastcol ends on the highest-index visible column.
            int w = (int) getCellBounds(-1, -1).getWidth();
            int lastcol = -1;
            int h = (int) getCellBounds(-1, -1).getHeight();

            for (int i = 0; i < getNumColumns(); i++) {
                Rectangle r = getCellBounds(-1, i);  // request the column header
                w += (int) r.getWidth();             // add the width for this column to the compute size

                if (!isColumnHidden(i)) {
                    lastcol = i;
                }
            }
            boolean verSBVisible = super.getVertSBDisplay() == 1;

            // Rows are summed from the header height, and the scan stops at the first row that
            // pushes the total past the new height.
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
                // A scroll bar that has not been laid out yet has zero width, so its preferred
                // width is used instead.
                if (super.getVertSB().getWidth() == 0) {
                    delta = (int) super.getVertSB().getPreferredSize().getWidth();  // the width for the newly made visible scroll bar
                } else {
                    delta = super.getVertSB().getWidth();
                }

                pad -= delta;
            }
            // A positive pad always widens the last visible column, but a negative pad only
            // shrinks it when its pixel width is 33001 or 33002. Example: width 500, w 370 and a
            // 15 pixel scroll bar give pad 115, so that column grows by 115 pixels.
            if ((pad > 0)
                    || ((pad != 0)
                    && ((getPixelWidth(lastcol) == 33001) || (getPixelWidth(lastcol) == 33002)))) {
                setCharWidth(lastcol, -999);
                setPixelWidth(lastcol, (int) getCellBounds(-1, lastcol).getWidth() + pad); // last column should CELL_AUTOSIZE !
            }
        } catch (ConcurrentModificationException cme) {
        }
        if (repaintEnabled) {
            setRepaintEnabled(true);
        }
    }
}
