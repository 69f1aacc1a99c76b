/*
 * Runs a pre-pass over the rows before printing. It packs row heights into pages of the printable
 * height, records the widest row print width, and keeps the first row of each row page. The page
 * counts are derived from these totals afterwards.
 */
package com.klg.jclass.higrid;

import java.awt.print.PageFormat;
import java.util.Vector;

class PrePrintWalk implements Walkable {
    static final long serialVersionUID = 2182520562385955747L;
    private PrintGrid printGrid;
    private HiGrid grid;
    private int rowPageCount;
    private int printableHeight;
    private int printableWidth;
    private int height, width;
    private Vector rowNodeList;
    private boolean stop;

    public PrePrintWalk(PrintGrid12 printGrid, HiGrid grid, PageFormat pageFormat) {
        this.printGrid = printGrid;
        this.grid = grid;
        height = 0;
        width = 0;
        rowPageCount = 0;
        rowNodeList = null;
        // With no grid or print grid, the walk stops at once and every count stays 0.
        if (grid == null || printGrid == null) {
            stop = true;
            return ;
        }
        printableHeight = (int)pageFormat.getImageableHeight();
        printableWidth = (int)pageFormat.getImageableWidth();
        stop = false;
    }

    public boolean getDownward() {
        return true;
    }

    public boolean done() {
        return stop;
    }

    public void next(RowNode thisNode) {
        width = Math.max(width, thisNode.getRowFormat().getTotalPrintWidth(grid, thisNode.getFormatNode(), printableWidth));
        int rowHeight = thisNode.getHeight();
        // E.g. printable height 100, rows 60, 60, 60: the list gets all three rows, rowPageCount
        // ends at 2 and height at 60, giving 3 row pages.
        if (height + rowHeight > printableHeight) {
            // this row starts a new page
            rowPageCount++;
            height = rowHeight;
            if (rowNodeList!= null)
                rowNodeList.addElement(thisNode);
        } else {
            height += rowHeight;
        }
        // The first visited row always opens the list; later entries are the rows that begin a new
        // page.
        if (rowNodeList == null) {
            rowNodeList = new Vector(10);
            rowNodeList.addElement(thisNode);
        }
    }

    public void previous(RowNode thisNode) {
    }

    public boolean find(RowNode thisNode) {
        return stop;
    }

    public int getColumnPages() {
        int pages = 0;
        if (printableWidth != 0) {
            // Ceiling division: width 250 over 100 gives 2, plus 1 for the remainder, so 3 pages.
            pages = width / printableWidth;
            if (width % printableWidth > 0)
                pages++;
        }
        return pages;
    }

    public int getRowPages() {
        int pages = rowPageCount;
        // A partly filled last page counts too.
        if (height > 0)
            pages++;
        return pages;
    }

    public int getPrintPages() {
        return getRowPages() * getColumnPages();
    }

    public Vector getRowNodeList() {
        return rowNodeList;
    }
}
