package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A modal dialog that previews the pages of a document rendered by a
 * {@code JCAWTScreenPrinter}. Buttons allow paging through the document,
 * printing it and closing the dialog.
 */
public class JCAWTPreviewer extends JDialog implements WindowListener,
        ActionListener {

    //  BUTTONS
    protected JButton firstButton, prevButton, nextButton, lastButton;

    protected JButton printButton, closeButton;
    protected JScrollPane pane;

    //  STATUS
    protected JLabel status;
    int currentPage = 0;

    protected JCAWTScreenPrinter printer;
    protected JCDocument document;
    protected JCPrintPage printPage;

    /**
     * Construct a new previewer with the given title. This constructor should
     * be used when no previous page layout components have been previewed. This
     * creates a new printer with the print page.
     *<p>
     * @param title The title of this dialog.
     *<p>
     */
    public JCAWTPreviewer(String title, JFrame frame, JCDocument document) {
        this(title, frame, document, new JCAWTScreenPrinter());
    }

    /**
     * Construct a new previewer with the given title and printer. creates a new
     * print page
     *<p>
     * @param title The title of this dialog.
     * @param printer The printer that will return a page that contains a
     * component.
     *<p>
     */
    public JCAWTPreviewer(String title, JFrame frame, JCDocument document,
            JCPrinter printer) {

        //  set title
        super(frame, title);
        // Only a screen printer supplies the JCPrintPage component shown below, so any other
        // printer is rejected before use.
        if ((printer instanceof JCAWTScreenPrinter) == false)
            throw new RuntimeException(
                    "Printer must be instance of JCAWTScreenPrinter");

        // IMPORTANT: THE PRINTER/DOCUMENT/COMPONENT ARE ALL SETUP BY THIS POINT
        this.printer = (JCAWTScreenPrinter) printer;
        this.document = document;

        //  get the component that was printed
        printPage = (JCPrintPage) this.printer.getComponent();

        //  initialize
        int request_height = getPageHeight() + 133;
        // Request the page size plus fixed extra room, then clamp each side to the screen. A
        // 612x792 page asks for 700x925.
        int request_width = getPageWidth() + 88;

        Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
        //  limit the dialog to the screen size
        if (request_height > screen_size.height)
            request_height = screen_size.height;
        if (request_width > screen_size.width)
            request_width = screen_size.width;

        setSize(request_width, request_height);

        //  block the caller until the dialog is closed
        setModal(true);
        getContentPane().setLayout(new BorderLayout());
        setBackground(Color.lightGray);

        //  ADD NON-SCROLLED ITEMS FIRST
        //  BUTTONS
        JPanel buttons = new JPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        buttons.add(firstButton = new JButton("First"));
        firstButton.addActionListener(this);
        buttons.add(prevButton = new JButton("Previous"));
        prevButton.addActionListener(this);
        buttons.add(nextButton = new JButton("Next"));
        nextButton.addActionListener(this);
        buttons.add(lastButton = new JButton("Last"));
        lastButton.addActionListener(this);
        buttons.add(printButton = new JButton("Print"));
        printButton.addActionListener(this);
        buttons.add(closeButton = new JButton("Close"));
        closeButton.addActionListener(this);

        //  FINALLY, ADD COMPONENT TO SCROLL PANE
        //  adding more space around the component may force the
        //  horizontal scrollbar in certain cases
        Dimension d = new Dimension((int) (getPageWidth() * 1.05),
                (int) (getPageHeight() * 1.05));

        // d is the page size enlarged by 5% and truncated, so 612x792 becomes 642x831.
        pane = new JScrollPane();
        pane.setSize(d);

        //  add panels
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(pane, BorderLayout.CENTER);
        getContentPane().add(status = new JLabel("", JLabel.LEFT),
                BorderLayout.SOUTH);

        //  CREATE PAGE AND DISPLAY
        createPage(d);

        addWindowListener(this);
    }

    public void createPage(Dimension d) {

        // The page must have the document before showPage(0). A document with no pages makes
        // showPage throw here.
        pane.setViewportView(printPage);
        printPage.setPreferredSize(d);
        printPage.setSize(d);
        printPage.setDocument(document);
        showPage(0);
    }

    public void showPage(int pageIndex) {
        // Valid indices run from 0 to numPages-1, and anything else throws. The status is 1-based,
        // so index 2 of 10 shows "3 of 10.".
        if (pageIndex < getNumPages() && pageIndex > -1) {
            currentPage = pageIndex;
            printPage.setPage(pageIndex);
            status.setText((currentPage + 1) + " of " + getNumPages() + ".");
        } else
            throw new RuntimeException("Page index out of range " + pageIndex);
    }

    /**
     * Hidden before disposal. dispose then releases the document and page, so the dialog cannot be
     * shown again.
     */
    void close() {
        //  set false to prevent capturing future events
        setVisible(false);
        dispose();
    }

    /**
     * Drops the document, printer and page. getNumPages and showPage need the document and fail
     * afterwards.
     */
    public void dispose() {
        document = null;
        printer = null;
        printPage.dispose();
        printPage = null;
        pane.setViewportView(null);
        super.dispose();
    }

    /**
     * Counts the document's pages; fails once dispose has cleared the document.
     */
    protected int getNumPages() {
        return document.getPages().size();
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() instanceof JButton) {
            JButton b = (JButton) e.getSource();

            // First and Last call showPage unchecked, so Last on an empty document throws.
            // Previous and Next do nothing at the ends.
            if (b.equals(firstButton)) {
                showPage(0);
            } else if (b.equals(prevButton)) {
                if (currentPage > 0)
                    showPage(currentPage - 1);
            } else if (b.equals(nextButton)) {
                if (currentPage < getNumPages() - 1)
                    showPage(currentPage + 1);
            } else if (b.equals(lastButton)) {
                showPage(getNumPages() - 1);
            } else if (b.equals(printButton)) {

                // The document is null once the dialog has been disposed.
                if (document == null)
                    return;
                // The document is already setup for printing by displaying the
                // dialog.
                if (document.getPrinter() instanceof JCAWTScreenPrinter) {
                    // A screen printer cannot print to paper, so a new AWT printer is made whose
                    // imageable area matches the current page. Its constructor shows the print
                    // dialog, and cancel or a printer error just returns.
                    JCPage page = document.getFlow().getCurrentPage();

                    Rectangle2D r2d = page.getPageSize();
                    PageFormat pageFormat = new PageFormat();
                    Paper paper = new Paper();
                    paper.setImageableArea(r2d.getX(), r2d.getY(), r2d.getWidth(), r2d.getHeight());
                    pageFormat.setPaper(paper);
                    JCAWTPrinter awtPrinter = null;

                    try {
                        awtPrinter = new JCAWTPrinter(pageFormat);
                    } catch (PrinterException px) {
                        return;
                    } catch(JCAWTPrinter.PrinterJobCancelledException x) {
                        return;
                    }
                    awtPrinter.getGraphics();
                    awtPrinter.print(document);
                } else if (document.getPrinter() instanceof JCAWTPrinter) {
                    // The document already prints through an AWT printer.
                    document.print();
                } else {

                    // Any other printer writes to a stream. Its output goes to the chosen file for
                    // this print, and the previous stream is put back afterwards, also on an I/O
                    // error.
                    JFileChooser chooser = new JFileChooser();
                    int returnVal = chooser.showSaveDialog(this);
                    // Cancelling the chooser prints nothing.
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        File file = chooser.getSelectedFile();
                        OutputStream os = null;
                        OutputStream oldOs = null;
                        try {
                            os = new FileOutputStream(file);
                            oldOs = document.getPrinter().getOutputStream();
                            document.getPrinter().setOutputStream(os);

                            document.print();
                            os.flush();
                            os.close();
                            document.getPrinter().setOutputStream(oldOs);
                        } catch (IOException ioe) {
                            document.getPrinter().setOutputStream(oldOs);
                            JOptionPane.showMessageDialog(null, ioe.toString(), "File error", JOptionPane.ERROR_MESSAGE);
                            return;
                        } finally {
                            if (os != null) {
                                document.getPrinter().setOutputStream(oldOs);
                                try {
                                    os.close();
                                } catch (IOException x) {
                                }
                            }
                        }
                    }
                }
            } else if (b.equals(closeButton))
                close();
        }
    }

    public int getPageWidth() {
        // Taken from the flow's current page and truncated to whole units.
        return (int) document.getFlow().getCurrentPage().getPageSize().getWidth();
    }

    public int getPageHeight() {
        return (int) document.getFlow().getCurrentPage().getPageSize().getHeight();
    }

    public JCPrinter getPrinter() {
        return printer;
    }

    public void windowActivated(WindowEvent e) {
        // unused
    }

    public void windowClosed(WindowEvent e) {
        // unused
    }

    public void windowClosing(WindowEvent e) {
        // we received the close event (via the window close), perform the
        // same action as if the close button was pressed
        close();
    }

    public void windowDeactivated(WindowEvent e) {
        // unused
    }

    public void windowDeiconified(WindowEvent e) {
        // unused
    }

    public void windowIconified(WindowEvent e) {
        // unused
    }

    public void windowOpened(WindowEvent e) {
        // unused
    }
}
