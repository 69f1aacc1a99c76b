package com.klg.jclass.table;

/**
 * The adapter class for receiving Print events.
 */
public abstract class JCPrintAdapter implements JCPrintListener {

    /**
     * Called when printing the Page Header.
     */
    public void printPageHeader(JCPrintEvent e) {
    }

    /**
     * Called when printing the Page Body.
     */
    public void printPageBody(JCPrintEvent e) {
    }

    /**
     * Called when printing the Page Footer.
     */
    public void printPageFooter(JCPrintEvent e) {
    }
}
