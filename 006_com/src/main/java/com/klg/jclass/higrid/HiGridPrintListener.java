package com.klg.jclass.higrid;

/**
 * The listener interface for receiving printing events: it draws the header and footer of each
 * page and learns when printing ends. Without a listener the grid prints its own page footer.
 */
public interface HiGridPrintListener extends java.util.EventListener {

    public void printPageHeader(HiGridPrintEvent event);

    public void printPageFooter(HiGridPrintEvent event);

    public void printEnd(HiGridPrintEvent event);
}
