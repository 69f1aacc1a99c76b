package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPrinter;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

/**
 * An unsupported printing class for use with the AWT Toolkit and
 * Java 1.1. Users should consider carefully before embarking on this,
 * as they will encounter numerous JVM-specific issues.
 *
 *
 */

public class JCAWT11Printer extends JCPrinter {
    protected PrintJob printJob;
    protected JCDocument document;
    /**
     * The constructor always shows the native dialog; this flag is only stored and returned.
     */
    public boolean showDialog = true;
    protected boolean first = true;

    /**
     *  Constructs a new AWT JDK 1.1 printer.  After the constructor is
     * called an AWT PrintJob object is available for printing.
     */
    public JCAWT11Printer() throws PrintJobCancelledException {
        //  get the PrintJob object
        Frame frame = new Frame();
        // getPrintJob shows the print dialog and returns null when the user cancels it, which
        // becomes PrintJobCancelledException.
        printJob = Toolkit.getDefaultToolkit().getPrintJob(frame,
                "JClass PageLayout", null);
        if (printJob == null)
            throw new PrintJobCancelledException();
        // This graphics serves the first page. beginPage fetches new ones only from the second
        // page on.
        graphics = new Graphics2D11(printJob.getGraphics());

        // Tell the graphics object we are the root
        ((Graphics2D11) graphics).setFrameRoot();
    }


    /**
     * Setting up the printer, this may include thing such as setting paper size
     * printer selection and prenting direction.
     * Currently not required for JDK 1.1.
     */
    public void setup() {}


    public boolean isImageScalable() {
        return false;
    }


    /**
     * Only stores the document; print(JCDocument) drives printing through the document itself.
     */
    public void registerDocument(JCDocument document) {
        this.document = document;
    }


    public void openDocument(Rectangle2D pageSize) {
	super.openDocument(pageSize);
    }


    /**
     * Call this method to print a document.
     */
    public void print(JCDocument document) {
        document.print(this);
    }


    /**
     * Closes the current document being printed.
     * Don't call drawing methods between <code>openDocument</code> and
     * <code>closeDocument</code>. These methods are generally not called
     * directly by clients.
     * Override this for specific drawing on close document.
     *
     */
    public synchronized void closeDocument(Rectangle2D pageSize) {

        //  end the job
        if (printJob != null)
            printJob.end();

        super.closeDocument(pageSize);
    }


    public void beginPage(Rectangle2D pageSize, int pageNumber) {
        //  start new page
        super.beginPage(pageSize, pageNumber);
        // Later pages need a fresh graphics from the PrintJob because endPage disposed the
        // previous one.
        if (!first) {
            Graphics2D11 g11 = new Graphics2D11(printJob.getGraphics());
            g11.setFrameRoot();
            setGraphics(g11);
        }
        first = false;
    }


    public void endPage(Rectangle2D pageSize) {
        Graphics g = getGraphics();
        // Disposing a PrintJob graphics is what sends that page to the printer.
        if (g != null)
            g.dispose();
        super.endPage(pageSize);
    }


    protected void printPage(JCDocument document, int pageIndex) {

        // Overrides printPage - not invoked
    }


    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }


    public boolean getShowDialog() {
        return showDialog;
    }


    public void cancel() {

        // Do nothing - not supported in JDK 1.1
    }


    /**
     * Replaces the page graphics without disposing the old one; endPage does the disposing.
     */
    public void setGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    /**
     *  An exception indicating that the user pressed the Cancel button
     * in a print dialog box.  Normally the exception is thrown by the
     * method that causes the box to display, and then the client is
     * responsible for catching the exception.<p>
     */

    public static class PrintJobCancelledException extends Exception {

        /**
         * Constructs a new {@code PrintJobCancelledException}.
         */
        public PrintJobCancelledException() {
            super("User elected not to print");
        }
    }
}
