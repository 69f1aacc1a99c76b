package com.klg.jclass.higrid;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.Serializable;
import java.util.Vector;

/**
 * The PrintGrid class provides support for printing an HiGrid.
 */
public class PrintGrid12 extends
    com.klg.jclass.higrid.PrintGrid implements
    Printable, Pageable, Serializable {
    static final long serialVersionUID = 671101792413160098L;
    /**
     * The unit is 1/72 of an inch, so 72 is a one-inch margin on every side.
     */
    public static final int DEFAULT_PAGE_MARGIN_IN_72TH_INCHES = 72;
    protected static final int MARGIN_ADJUSTMENT_IN_72TH_INCHES = 15;
    protected transient HiGrid grid;
    protected transient PageFormat currentPageFormat;
    protected transient Insets defaultMargin;
    protected transient Insets margin;
    protected transient int totalNumPages;
    protected transient int currentPage;
    protected transient int rowPageIndex;
    protected transient int columnPageIndex;
    protected transient int printFormat;
    protected transient RowTree printRowTree;
    protected transient Vector rowNodeList;
    protected transient int rowPages;
    protected transient int columnPages;

    {
        // Instance initializers run before the constructor body, so defaultMargin is set before
        // setMargin(getDefaultMargin()) uses it.
        defaultMargin = new Insets(DEFAULT_PAGE_MARGIN_IN_72TH_INCHES,DEFAULT_PAGE_MARGIN_IN_72TH_INCHES,DEFAULT_PAGE_MARGIN_IN_72TH_INCHES,DEFAULT_PAGE_MARGIN_IN_72TH_INCHES);
        printFormat = 0;
        rowPages = 0;
        columnPages = 0;
    }

    /**
     * Constructs a new PrintGrid12 object for the specified HiGrid.
     * @param hiGrid The HiGrid to be printed
     */
    public PrintGrid12(HiGrid hiGrid) {
        super();
        grid = hiGrid;
        // setMargin replaces null with the default, so margin is never null after construction.
        setMargin(getDefaultMargin());
        printRowTree = null;
    }

    /**
     * Perform pre-printing using the specified PageFormat.
     * Builds a different RowTree if necessary for the different print formats.
     * Populates the rowNodeList.
     * @param pageFormat PageFormat object used for pre-printing
     * @see com.klg.jclass.higrid.PrePrintWalk
     */
    public void initialize(PageFormat pageFormat) {
        setPageFormat(pageFormat);

        // initialize must run before print. Until it builds the row tree and row node list, print
        // returns NO_SUCH_PAGE.
        printRowTree = getPrintTimeRowTree();
        if (printRowTree == null) return;

        PrePrintWalk prePrintWalk = new PrePrintWalk(this, grid, pageFormat);
        // Starts from the root's first child. The counts of the pre-print walk fix the total pages
        // and the top row of each row page.
        printRowTree.walk((RowNode)printRowTree.getRootNode().getFirstChild(), prePrintWalk);
        totalNumPages = prePrintWalk.getPrintPages();
        rowPages = prePrintWalk.getRowPages();
        columnPages = prePrintWalk.getColumnPages();
        rowNodeList = prePrintWalk.getRowNodeList();
    }

    /**
     * Release references to temporary objects created for printing.
     */
    protected void disposePrintTimeRowTree() {
        // After this, print returns NO_SUCH_PAGE until initialize is called again.
        printRowTree = null;
        rowNodeList = null;
    }

    protected RowTree getPrintTimeRowTree() {
        RowTree runtimeRowTree = grid.getRowTree();
        printFormat = grid.getPrintFormat();
        // Print format 0 prints the grid's runtime row tree as it is. Any other format needs a
        // separate tree built from the data model and format tree.
        if (printFormat == HiGrid.PRINT_AS_DISPLAYED) {
            return runtimeRowTree;
        } else if (grid.getDataModel() == null || grid.getFormatTree() == null) {
            return null;
        } else {
            PrePrintRowTreeWalk walk = new PrePrintRowTreeWalk();
            runtimeRowTree.walk((RowNode)runtimeRowTree.getRootNode().getFirstChild(), walk);
            int metaIDArray[] = walk.getMetaIDArray();
            if (metaIDArray == null) {
                // When no rows yield meta IDs, the runtime tree is used instead of building an
                // empty one.
                return runtimeRowTree;
            } else {
                // build a print-time row tree for the collected formats
                RowTree rowTree = new RowTree(grid, false);
                rowTree.createPrintTimeTree(grid.getFormatTree(), metaIDArray);
                return rowTree;
            }
        }
    }

    /**
     * Return the page width of current PageFormat object.
     * @return int page width
     */
    public int getPageWidth() {
        // This and the other size getters need a page format, set by initialize or print, or they
        // throw.
        return (int)getPageFormat().getWidth();
    }

    /**
     * Return the height of the current PageFormat object.
     * @return int page height
     */
    public int getPageHeight() {
        return (int)getPageFormat().getHeight();
    }

    /**
     * Return the printing margins.
     * @return the Insets, which describe the top, bottom, left, and right margins of the page
     */
    public Insets getMargin() {
        return margin;
    }

    /**
     * This sets a Margin for printing purposes.
     */
    public void setMargin(Insets margin) {
        if (margin == null)
            this.margin = getDefaultMargin();
        else
            this.margin = margin;
    }

    public Insets getDefaultMargin() {
        return defaultMargin;
    }

    public PageFormat getPageFormat() {
        return currentPageFormat;
    }

    public void setPageFormat(PageFormat pf) {
        currentPageFormat = pf;
    }

    /**
     * Return the height of the printable area defined by the current PageFormat.
     * @return int
     */
    public int getPrintableHeight() {
        return (int)getPageFormat().getImageableHeight();
    }

    /**
     * Return the width of the printable area defined by the current PageFormat.
     * @return int number of pixels
     */
    public int getPrintableWidth() {
        return (int)getPageFormat().getImageableWidth();
    }

    /**
     * Returns the coordinates on a page from where printing
     * can start, given by the left and top margins.
     * @param pageFormat the current page format
     * @return Point top left of print region.
     */
    protected Point getPrintOffset(PageFormat pageFormat) {
        return new Point(margin.left, margin.top);
    }

    /**
     * Returns the current row page index of the current page.
     * The rowPageIndex is used for displaying the rowNodeList.elementAt()
     * that represents the topRowNode.
     * @return int row page index
     */
    public int getRowPageIndex() {
        return rowPageIndex;
    }

    /**
     * Returns the current column page index of the current page.
     * The columnPageIndex represents the topDataColumn indexed 0..n to
     * determine which subrange of data columns to display on the current
     * print page.
     * @return int column page index
     */
    public int getColumnPageIndex() {
        return columnPageIndex;
    }

    /**
     * Returns the page index of the current page.
     * @return int current page number
     */
    public int getCurrentPageIndex() {
        return currentPage;
    }

    /**
     * Returns the total number of pages to print.
     * Used to label the current page number.
     * @return int total number of pages
     */
    public int getTotalNumPages() {
        return totalNumPages;
    }

    /**
     * This method contains the logic for printing. It invokes the doPrintPageHeader,
     * doPrintEnd and doPrintPageFooter methods. This supports the built in grid
     * printing mechanism, but may need to be overriden for custom printing.
     * To override, one would need to be sure that the total page counts were
     * accurate, and handle the paging to a particular page.
     * <br>PageFormat (pageFormat) is used to set the height and width of the printable
     * area on the page.
     * @param gc The graphics environment to render fonts, colors, etc. during
     *        printing.
     * @param pageFormat The page's format defines the format used to render
     *        graphics to the specified page. (Contains paper information,
     *        such as size, type and orientation).
     * @param pageIndex The index of the page number being printed. The index
     *        should start at zero and increase one from that point. If
     *        pageIndex is greater than or equal to the number of pages supported - a value
     *		  of NO_SUCH_PAGE is returned, and value of PAGE_EXISTS otherwise.
     * @return PAGE_EXISTS or NO_SUCH_PAGE
     */
    public int print(Graphics gc, PageFormat pageFormat, int pageIndex) {
        // If initialize could not build a tree or produced no pages, every index is rejected here.
        // Since total pages are row pages times column pages, passing this check also means
        // columnPages is not zero below.
        if (printRowTree == null || gc == null
            || rowNodeList == null || rowNodeList.isEmpty()
            || pageIndex >= getTotalNumPages() || pageIndex < 0)
            return Printable.NO_SUCH_PAGE;

        setPageFormat(pageFormat);

        // move to the specified page
        currentPage = Math.max(0, Math.min(pageIndex, getTotalNumPages() - 1));
        // Pages run row-major, with all column pages of one row page first. For example, with 3
        // column pages, page index 7 is row page 2, column page 1.
        rowPageIndex = pageIndex / columnPages;
        columnPageIndex = pageIndex - (rowPageIndex * columnPages);

        PrintWalk printWalk = new PrintWalk(this, grid, pageFormat);
        RowNode topRowNode = (RowNode)rowNodeList.elementAt(rowPageIndex);
        Point offset = getPrintOffset(pageFormat);

        // setclip to prevent any cross over between offsets
        gc.setClip(0,0,(int)pageFormat.getWidth(),(int)pageFormat.getHeight());
        // The clip is first reset to the whole page, so header, end and footer are not limited by
        // an earlier page's clip.
        doPrintPageHeader(gc, pageFormat);
        // clip the graphic context to fit on page
        Graphics gcGrid = gc.create();
        // The grid is drawn on a separate copy of the Graphics, clipped to the printable area at
        // the margin offset, so its clip and translation do not reach the header and footer.
        gcGrid.clipRect(offset.x, offset.y, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight());

        // move to top of page
        gcGrid.translate(offset.x, offset.y);
        // Once translated, the rows are drawn from 0,0 at the top-left margin corner.
        printWalk.init(gcGrid, currentPage);

        // walk the print row range
        printRowTree.walk(topRowNode, printWalk);
        // Dispose the copy only. gc is still used for the end and footer events.
        gcGrid.dispose();

        // The end area is printed only on pages of the last row page, below the rows printed
        // there.
        if (rowPageIndex == rowPages -1) {
            doPrintEnd(gc, pageFormat, offset.y + printWalk.getHeight());
        }

        doPrintPageFooter(gc, pageFormat);

        return Printable.PAGE_EXISTS;
    }

    public int getNumberOfPages()
    {
        return getTotalNumPages();
    }

    /**
     * Every page uses the same current page format, whatever the index.
     */
    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException
    {
        return getPageFormat();
    }

    /**
     * This object prints every page itself.
     */
    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException
    {
        return this;
    }

    /**
     * Event to print a header.
     * Generates a PageFrame print event labeled PAGE_HEADER that
     * can contain any desired information on the highest part of the page.
     *
     * @param graphicContext Graphics object that represents page
     * @param pageFormat PageFormat in effect for page
     */
    protected void doPrintPageHeader(Graphics graphicContext, PageFormat pageFormat) {
        // Each event gets its own copy of the Graphics, so the color, clip and translation set for
        // listeners do not leak back to the caller.
        Graphics gc = graphicContext.create();
        gc.setColor(Color.black);
        Insets margin = getMargin();

        // The header band is the top margin, as wide as the printable area, with its origin at the
        // left margin.
        gc.setClip(margin.left, 0,
            getPrintableWidth(), margin.top);
        gc.translate(margin.left, 0);
        grid.fireHiGridPrintEvent(new HiGridPrintEvent(grid, 2001, this, gc, pageFormat, getCurrentPageIndex(), getTotalNumPages()));
        gc.dispose();
    }

    /**
     * Event to print a footer.
     * Generates a PageFrame print event labeled PAGE_FOOTER that
     * can contain any desired information on the lowest part of the page.
     *
     * @param graphicContext Graphics object that represents page
     * @param pageFormat PageFormat in effect for page
     */
    protected void doPrintPageFooter(Graphics graphicContext, PageFormat pageFormat) {
        Graphics gc = graphicContext.create();
        gc.setColor(Color.black);
        Insets margin = getMargin();

        // The footer band is the bottom margin strip, with its origin at its top-left corner.
        gc.setClip(margin.left, getPageHeight() - margin.bottom,
            getPrintableWidth(), margin.bottom);
        gc.translate(margin.left, getPageHeight() - margin.bottom);
        grid.fireHiGridPrintEvent(new HiGridPrintEvent(grid, 2002, this, gc, pageFormat, getCurrentPageIndex(), getTotalNumPages()));
        gc.dispose();
    }


    /**
     * Event to print the end of the grid.
     * Generates a print event labeled PAGE_END for the area between
     * the last printed row and the bottom margin of the last row page.
     *
     * @param graphicContext Graphics object that represents page
     * @param pageFormat PageFormat in effect for page
     * @param top vertical position where the printed rows end
     */
    protected void doPrintEnd(Graphics graphicContext, PageFormat pageFormat, int top) {
        Graphics gc = graphicContext.create();
        gc.setColor(Color.black);
        Insets margin = getMargin();
        // Covers the area from the end of the rows down to the bottom margin. When the rows reach
        // the margin, this height is zero or less and the clip is empty.
        gc.clipRect(margin.left, top, getPrintableWidth(), getPageHeight() - top - margin.bottom);
        gc.translate(margin.left, top);
        grid.fireHiGridPrintEvent(new HiGridPrintEvent(grid, 2003, this, gc, pageFormat, getCurrentPageIndex(), getTotalNumPages()));
        gc.dispose();
    }

    /**
     * Draws a default page footer of the form "Page n of m" using the grid's font.
     * This can be overridden or implemented by the users to achieve
     * the desired results for each print grid's footer.
     * @param event HiGridPrintEvent that triggers printing of the page footer
     */
    public void printPageFooter(HiGridPrintEvent event) {
        Graphics gc = event.getGraphics();
        // The clip set by doPrintPageFooter bounds the footer band.
        Rectangle r = gc.getClipBounds();
        Font font = grid.getFont();
            if (font != null) {
            gc.setFont(font);
            gc.setColor(Color.black);
            // The page number is shown 1-based. For example, page index 2 of 12 pages shows as 3
            // of 12.
            String page = LocaleBundle.string("PrintTextPage") + " " + (event.getPageIndex() + 1) + " " + LocaleBundle.string("PrintTextOf") + " " + event.getNumPages();
            // The baseline is put at half the footer band height. Nothing is drawn if the grid has
            // no font.
            gc.drawString(page, 0, r.height / 2);
        }

    }

}
