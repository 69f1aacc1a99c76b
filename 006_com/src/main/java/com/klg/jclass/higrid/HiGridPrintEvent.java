/*
 * Event with a HiGrid as source that describes one printing step: its type, the PrintGrid, the
 * Graphics to draw with, the PageFormat, and the page index and count.
 */
package com.klg.jclass.higrid;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.EventObject;

public class HiGridPrintEvent extends EventObject {

    static final long serialVersionUID = -7415088550638858357L;

    // Event type constants
    public static final int PRINT_HEADER = 2001;
    public static final int PRINT_FOOTER = 2002;
    public static final int PRINT_END = 2003;

    /**
     * One of the PRINT_ constants, though the constructor stores any int without checking.
     */
    protected int eventType;
    protected PrintGrid printGrid;
    protected Graphics gc;
    /**
     * Index of the page being printed out of numPages; the constructor stores both as given, with
     * no range check.
     */
    protected int pageIndex;
    protected int numPages;
    protected PageFormat pageFormat;

    public HiGridPrintEvent(HiGrid source, int type, PrintGrid thePrintGrid,
                            Graphics theGc, PageFormat thePf,
                            int thePageIdx, int theNumPages) {
        super(source);
        eventType = type;
        printGrid = thePrintGrid;
        gc = theGc;
        pageFormat = thePf;
        pageIndex = thePageIdx;
        numPages = theNumPages;
    }

    public int getEventType() {
        return eventType;
    }

    public PrintGrid getPrintGrid() {
        return printGrid;
    }

    public Graphics getGraphics() {
        return gc;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getNumPages() {
        return numPages;
    }
}
