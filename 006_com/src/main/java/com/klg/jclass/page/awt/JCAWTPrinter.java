package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.util.JCEnvironment;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Stack;

/**
 * A class that prints documents to the screen or to a specific printer.
 * Refer to the <i>JClass PageLayout Developer's Guide</i>
 * for additional information, related classes
 *  and  thread usage details.
 * <p>
 * Supported options:
 * @see JCPrinter#setNumCopies
 * @see JCPrinter#setReverseOrder
 * @see JCPrinter#setCollate
 * @see JCPrinter#setPrintToFile
 * @see #setShowDialog
 */
public class JCAWTPrinter extends JCPrinter {
    /**
     *  The thread that contains the code for printing a document.
     * It is instantiated and started in the <code> getGraphics() </code>
     * method.  It causes the <code> Printable.print() </code> method to
     * be called for each page on separate threads.
     */
    protected PrinterThread printerThread;

    /**
     * The worker thread that is used to manage the Java Runnable interface.
     */
    protected Thread thread;

    /**
     * The object that handles the printing.
     */
    protected PrinterJob printerJob;

    /**
     * Indicates whether the printerThread is handling a print request or
     * is still waiting for a command.
     */
    protected boolean actuallyPrinting;

    /**
     * The document that is printing.
     */
    protected JCDocument document;

    /**
     * Read only when getGraphics first creates the job; setShowDialog does not change it.
     */
    protected boolean showDialog = true;

    /**
     *  These attributes are necessary to allow the printer to maintain state
     * across printing different jobs.  This is because the pageFormat
     * object is new for each job which means all settings would be wiped
     * out without this method.
     */
    protected Stack clipStack = new Stack();

    protected PageFormat pageFormat = new PageFormat();

    /**
     * Set by cancel or a printer error and never cleared in this class. It ends the graphics poll
     * and makes a waiting print call return NO_SUCH_PAGE.
     */
    protected boolean abort = false;

    /**
     * -1 means no limit. Both bounds are clamped to the document in PrinterThread.wakeUp.
     */
    protected int firstToPrint = -1;

    protected int lastToPrint = -1;

    /**
     * Set by the printing thread when the job fails and rethrown by the constructors.
     */
    protected PrinterException threadException = null;


    /**
     * Constructs a new AWT printer using all of the default settings for a
     * pageformat.  After the constructor is called an AWT PrinterJob
     * object is available for printing.  Depending on the 'showDialog'
     * setting the new printer will pop up a Print dialog to let the
     * user change the default pageformat settings.
     */
    public JCAWTPrinter() throws PrinterJobCancelledException, PrinterException {
        this(true);
    }


    /**
     * Constructs a new AWT printer using all of the default settings for a
     * pageformat.  After the constructor is called an AWT PrinterJob
     * object is available for printing.  Depending on the 'showDialog'
     * setting the new printer will pop up a Print dialog to let the
     * user change the default pageformat settings.
     * @param showDialog dictates whether or not to display a printer dialog.
     */
    public JCAWTPrinter(boolean showDialog) throws PrinterJobCancelledException, PrinterException {
        this.showDialog = showDialog;
        Paper paper = new Paper();
        // Paper units are 1/72 inch, so 612x792 is an 8.5 x 11 inch sheet. The imageable area
        // covers all of it, with no margins.
        paper.setImageableArea(0, 0, 612, 792);
        pageFormat.setPaper(paper);
        Graphics2D tempGraphics;
        // Shows the dialog if enabled, starts the printing thread and blocks until it supplies a
        // graphics. null means cancelled or failed.
        tempGraphics = (Graphics2D) getGraphics();
        if (tempGraphics == null) {
            // Cancelled, or an error was thrown.
            if (threadException != null)
                throw threadException;
            throw new PrinterJobCancelledException();
        }
    }


    /**
     * Constructs a new AWT printer using the pageFormat passed in to set the
     * defaults for the printerJob.  After the constructor is called an AWT
     * PrinterJob object is available for printing.  Depending on the
     * 'showDialog' setting the new printer will pop up a Print dialog
     * to let the user change the pageformat settings.  Using a pageformat
     * allows the application to set the correct orientation and allows you
     * to have full control over the page size settings in the printer
     * dialog box and on the Graphics object for the page.
     * @see PageFormat
     */
    public JCAWTPrinter(PageFormat pageFormat) throws PrinterJobCancelledException, PrinterException {
        this(pageFormat, true);
    }


    /**
     * Constructs a new AWT printer using the pageFormat passed in to set the
     * defaults for the printerJob.  After the constructor is called an AWT
     * PrinterJob object is available for printing.  Depending on the
     * 'showDialog' setting the new printer will pop up a Print dialog
     * to let the user change the pageformat settings.  Using a pageformat
     * allows the application to set the correct orientation and allows you
     * to have full control over the page size settings in the printer
     * dialog box and on the Graphics object for the page.
     * @param showDialog dictates whether or not to display a printer dialog.
     * @see PageFormat
     */
    public JCAWTPrinter(PageFormat pageFormat, boolean showDialog) throws PrinterJobCancelledException, PrinterException {
        this.showDialog = showDialog;
        this.pageFormat = pageFormat;
        Graphics2D tempGraphics;
        tempGraphics = (Graphics2D) getGraphics();
        if (tempGraphics == null) {
            // Cancelled, or an error was thrown.
            if (threadException != null)
                throw threadException;
            throw new PrinterJobCancelledException();
        }
    }

    public JCAWTPrinter(PrinterJob printerJob, PageFormat pageFormat) throws PrinterJobCancelledException, PrinterException {
        this(printerJob, pageFormat, true);
    }

    public JCAWTPrinter(PrinterJob printerJob, PageFormat pageFormat, boolean showDialog) throws PrinterJobCancelledException, PrinterException {
        this.showDialog = showDialog;
        this.printerJob = printerJob;
        this.pageFormat = pageFormat;
        Graphics2D tempGraphics;
        tempGraphics = (Graphics2D) getGraphics();
        if (tempGraphics == null) {
            // Cancelled, or an error was thrown.
            if (threadException != null)
                throw threadException;
            throw new PrinterJobCancelledException();
        }
    }


    /**
     * Does nothing for this printer.
     */
    public void setup() {
        // no-op
    }


    public boolean isImageScalable() {
        return false;
    }


    /**
     * Registers the document being printed.
     *
     *<p>
     * @param document  This <code>Printable</code> used for the source of
     * drawing primitives.
     *<p>
     */
    public void registerDocument(JCDocument document) {
        this.document = document;
    }


    /**
     * Allows the user to control which pages of a document get printed.
     * Out-of-range values are clamped when printing starts.
     *
     *<p>
     * @param first  First page to print <i>(0 based)</i>.
     * @param last  Last page to print <i>(0 based)</i>.
     *<p>
     */
    public void registerFirstLast(int first, int last) {
        // No checks here; clamping happens when a job is woken.
        firstToPrint = first;
        lastToPrint = last;
    }


    /**
     * Starts a print job resetting property flags as well.
     * It is called by the main thread
     * and then wakes up the printerThread.  It is then put to sleep to
     * allow the printerThread to access data from the main thread
     * considered necessary to allow the printerThread to gain access
     * to the main thread's document, parameters, etc.
     */
    public synchronized void openDocument(Rectangle2D pageSize) {

        // This method wakes up the printing thread, which then runs
        // printerThread.print() and waits.
        if (printerThread == null) {
            if (getGraphics() == null)
                return;
        }
        // This monitor is held from wakeUp until wait(), so the printing thread's wakeUpMainThread
        // cannot notify before the wait begins. It is woken after pj.print returns.
        if (!actuallyPrinting) {
            actuallyPrinting = true;
            printerThread.wakeUp();
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
    }


    /**
     * Reaches the base-class open directly, so the printing thread does not re-enter the handshake
     * above.
     */
    public void openDocument(Rectangle2D pageSize, boolean superclass) {
        super.openDocument(pageSize);
    }


    /**
     * Simply notifies all waiting threads to proceed. This method is called
     * when the printerThread has received all information necessary from the
     * main thread.
     */
    protected synchronized void wakeUpMainThread() {
        notifyAll();
    }


    /**
     * clearThread() sets both the printerThread and graphics objects
     * to null to indicate no threads are running.
     * This is made synchronized to allow the thd that has control to get
     * a lock on the graphics object.
     */
    protected synchronized void clearThread() {
        // A null printerThread makes the next openDocument start a new job through getGraphics.
        printerThread = null;
        graphics = null;
    }


    /**
     * Call this method to print a document.
     *<p>
     * @param document  This <code>Printable</code> used for the source of
     * drawing primitives.
     *<p>
     */
    public void print(JCDocument document) {
        this.document = document;
        // Unlike openDocument, this does not wait for the job. As there, a finished job has
        // cleared the printer thread, so getGraphics starts a new one.
        if (printerThread == null) {
            if (getGraphics() == null)
                return;
        }
        actuallyPrinting = true;
        printerThread.wakeUp();
    }


    /**
     * Empty because the printing thread closes the document through the two-argument form once the
     * pages run out.
     */
    public synchronized void closeDocument(Rectangle2D pageSize) {
    }


    public void closeDocument(Rectangle2D pageSize, boolean superclass) {
        super.closeDocument(pageSize);
    }


    /**
     * Doesn't do anything.
     */
    public void beginPage(Rectangle2D pageSize, int pageNumber) {
    }


    /**
     * Doesn't do anything.
     */
    public void endPage(Rectangle2D pageSize) {
    }

    /**
     * A new PrinterThread is made for every job, but a PrinterJob given to a constructor is
     * reused.
     */
    protected void initPrinterJob() {
        if (printerJob == null)
            printerJob = PrinterJob.getPrinterJob();
        printerThread = new PrinterThread(printerJob);
        printerJob.setPrintable(printerThread, pageFormat);
    }

    public Graphics getGraphics() {
        if (graphics == null) {
            initPrinterJob();
            if (showDialog) {
                // Cancel returns null and drops the job's thread, which was never started, so the
                // next call asks again.
                if (!printerJob.printDialog()) {
                    printerThread = null;
                    return null;
                }
            }

            /*
             * Make the thread monitor the queue of pages, then send them to
             * the printer.
             */
            thread = new Thread(printerThread, "PageLayout print thread");
            thread.start();

            // Wait here until the print job has been set up.
            while (graphics == null && !abort) {
                // Poll until the printing thread has supplied a graphics object.
                try {
                    // The graphics arrives from the printing thread's first print call via
                    // setGraphics. A failure before that sets abort, which also ends the loop.
                    Thread.currentThread().sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return graphics;
    }


    /**
     * Invokes the draw method to do the page printing.
     */
    protected void printPage(JCDocument document, int pageIndex) {
        // beginPage is there in case we need to do anything useful.

        super.beginPage(null, pageIndex);

        // Use pageIndex as the page number, because that should correspond
        // to the page number that the user selected.
        JCPage page = (JCPage) document.getPages().get(pageIndex);
        // This is the graphics print() stored for the current page.
        page.draw((Graphics2D) getGraphics());

        super.endPage(null);
    }


    /**
     *  Add all the initialization code here. This is to avoid recomputing
     * when there is no change.
     */
    protected void setGraphics(Graphics2D g) {
        graphics = g;

        // Applied to every page graphics, because print() calls this once per page.
        if (JCEnvironment.getJavaVersion() < 130) {
            graphics.translate(-13, -13);
        }
    }


    /* 
     * Has no effect; the dialog setting is fixed at construction.
     *
     */
    public void setShowDialog(boolean showDialog) {
    }


    public boolean getShowDialog() {
        return showDialog;
    }


    /**
     * Cancel a print job.
     */
    public void cancel() {
        abort = true;
        if (printerJob != null) {
            // The printing thread may be blocked waiting in print(); waking it lets it see abort
            // and end the job.
            printerJob.cancel();
            if (printerThread != null)
                printerThread.wakeUp();
        }
    }


    public void cancelFromPrinterThread(PrinterException e) {
        threadException = e;
        abort = true;
        if (printerJob != null) {
            printerJob.cancel();
        }
    }


    /**
     *      Created by initPrinterJob() and registered with the printer job
     * as its Printable.
     */
    protected class PrinterThread implements Runnable, Printable {
        /**
         * Object that performs the output to the printer.
         */
        protected PrinterJob pj;

        protected int copies, first, last, pageCount, currentPage;

        protected boolean collate;

        protected boolean reverse;

        /*
         * The number of pages to print, pageCount*copies.
         */
        protected int numPages;

        /**
         * Hack to discard double print call first if on Solaris
         */
        protected boolean firstPass = true;


        public PrinterThread(PrinterJob pj) {
            this.pj = pj;
        }


        /**
         * Runs the print job. A PrinterException thrown by the job
         * cancels printing and is kept for the main thread.
         */
        public void run() {
            try {
                // Reset per run so the PrintingUse2ndCall skip applies to the first print call of
                // each job.
                firstPass = true;
                pj.print();
                /*
                 * As soon as "clearThread" is called on this printer
                 * thread, the main thread may immediately call
                 * "openDocument". The latter (?) method previously created a
                 * printerThread as well. In cases where we have two print
                 * jobs going at once in the app, and this method has yet to
                 * complete, we may end up creating two thread threads,
                 * making us unhappy. Therefore, we must clean up and report
                 * back that we are done as soon as possible.
                 */
                clearThread();
                // Releases openDocument, which waits on this printer's monitor.
                wakeUpMainThread();
            } catch (PrinterException e) {
                /*
                 * Important to null-ify the printerThread and
                 * graphics ASAP, so that subsequent calls to openDocument
                 * don't use up the old ones.
                 */
                clearThread();
                // Sets abort and keeps the exception, so the graphics poll ends and the
                // constructor can rethrow it.
                cancelFromPrinterThread(e);
                wakeUpMainThread();
            }
        }


        /**
         * This method is invoked for each page to get a Graphics object for
         * each page.
         */
        synchronized public int print(Graphics g, PageFormat pf, int pageIndex)
                throws PrinterException {
            int ret = PAGE_EXISTS;

            // When this environment switch is on, the first call of a job returns PAGE_EXISTS
            // without drawing.
            if (JCEnvironment.isWorking("PrintingUse2ndCall") == 1) {
                // Hack: ignore the first page.
                if (firstPass) {
                    firstPass = false;
                    return ret;
                }
            }

            // Stored before waiting, so the main thread's graphics poll ends as soon as the first
            // page call arrives.
            setGraphics((Graphics2D) g);

            try {
                if (!actuallyPrinting) {
                    // Now wait for the main thread to give us some data.
                    wait();
                    /*
                     * hack to prevent SunOS from double-skipping a
                     * notification thru print
                     */
                    if (abort)
                        return NO_SUCH_PAGE;

                    // Opens through the base class only; the one-argument openDocument would
                    // restart the handshake.
                    openDocument(null, true);
                }
            } catch (InterruptedException e) {
            }

            // Job indices run from 0 to numPages-1 and map onto the selected range.
            if (reverse == false) {
                // printing forward
                if (copies == 1) {
                    currentPage = first + pageIndex;
                    // one to print
                } else if (collate) {
                    // With first 2, pageCount 3 and 2 copies, indices 0..5 give pages 2,3,4,2,3,4.
                    currentPage = first + pageIndex % pageCount;
                } else {
                    // The same setup uncollated gives 2,2,3,3,4,4.
                    currentPage = first + pageIndex / copies;
                    // same page duplicated
                }
            } else {
                // printing in reverse
                if (copies == 1) {
                    // In reverse, first is the highest page: first 4 down to last 2 gives 4,3,2.
                    currentPage = first - pageIndex;
                } else if (collate) {
                    currentPage = first - pageIndex % pageCount;
                } else {
                    currentPage = first - pageIndex / copies;
                }
            }

            // numPages was fixed by wakeUp, and the first index past it ends the job.
            if (pageIndex < numPages) {
                printPage(document, currentPage);
            } else {
                ret = NO_SUCH_PAGE;
                // Cleared so the next job's first print call waits for wakeUp again.
                actuallyPrinting = false;
                closeDocument(null, true);
            }

            return ret;
        }


        /**
         * This is called from the main thread to determine that we have to
         * move on the next document.
         */
        synchronized public void wakeUp() {

            // Zero or negative copies are treated as 1.
            copies = getNumCopies();
            if (copies <= 0)
                copies = 1;
            collate = getCollate();
            reverse = getReverseOrder();
            first = firstToPrint;
            last = lastToPrint;
            // pageCount starts as the document's page count and is narrowed to the selected range
            // below.
            pageCount = document == null ? 0 : document.getPages().size();
            boolean noPages = pageCount == 0;

            // Find out the number of pages to print.
            if (reverse == false) {
                if (first < 0)
                    first = 0;
                if (last == -1 || last >= pageCount)
                    last = pageCount - 1;
                if (first > last)
                    first = last;
                // For example, 10 pages with first and last at -1 give 0..9 and pageCount 10. With
                // 2 copies numPages is 20.
                pageCount = last - first + 1;
                numPages = pageCount * copies;
            } else {
                if (last < 0)
                    last = 0;
                if (first == -1 || first >= pageCount)
                    first = pageCount - 1;
                if (last > first)
                    last = first;
                // In reverse, last is the lowest page, so first -1 on 10 pages gives 9 down to 0.
                pageCount = first - last + 1;
                numPages = pageCount * copies;
            }

            if (noPages)
                numPages = 0;

            // Really should be reset at openDocument time
            currentPage = -1;

            // Releases a print call blocked in wait() on this thread object.
            notifyAll();
        }
    }

    /**
     *  An exception indicating that the user pressed the Cancel button
     * in a print dialog box.  Normally the exception is thrown by the
     * method that causes the box to display, and then the client is
     * responsible for catching the exception.<p>
     */

    public static class PrinterJobCancelledException extends Exception {

        /**
         * Constructs a new {@code PrinterJobCancelledException}.
         */
        public PrinterJobCancelledException() {
            super("User elected not to print");
        }
    }
};
