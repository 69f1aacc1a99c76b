package com.klg.jclass.page;

/**
 * The listener interface for the events a JCPrinter sends while printing.
 * @see JCPrintEvent
 */
public interface JCPrintListener {

    /** Called when a print job begins. */
    public void openDocument(JCPrintEvent event);

    /** Called when a print job ends. */
    public void closeDocument(JCPrintEvent event);

    /** Called when a page begins. */
    public void beginPage(JCPrintEvent event);

    /** Called when a page ends. */
    public void endPage(JCPrintEvent event);
}
