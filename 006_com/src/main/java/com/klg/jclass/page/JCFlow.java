/*
 * Lays content out across the flow frames of pages that it creates one after another from
 * templates, and tells registered flow listeners as frames and pages begin, end and complete. Each
 * content call is passed to the current frame with the current text or draw style. When the frame
 * throws EndOfFrameException, the line, first-line flag and floats carried by the exception are
 * moved into the next flow frame. A new page is started whenever the current page has no flow
 * frames left. Page, section and document counters advance as pages are numbered. endFlow closes
 * the last page, publishes the totals and refreshes the layout status of every page.
 */
package com.klg.jclass.page;

import com.klg.jclass.page.render.MacroRender;
import com.klg.jclass.page.render.Render;
import com.klg.jclass.page.render.TableMarker;
import com.klg.jclass.util.JCListenerList;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public class JCFlow {
    protected JCDocument document;
    /**
     * Both are replaced by startPage and startFrame, so a page or frame fetched through the
     * getters stops being current after a frame or page break.
     */
    protected JCPage currentPage;
    protected JCFrame currentFrame;
    /**
     * Starts at 0. A new page is named from this value plus one, and updatePageNumbers adds each
     * counted page to it.
     */
    protected int currentPageNumber;
    protected int currentSectionNumber;
    protected JCTextStyle currentTextStyle;
    protected JCDrawStyle currentDrawStyle;
    /**
     * Flow frames of the current page in fill order. nextFrameIndex is the next one startFrame
     * takes, and nextFrame returns null once the index equals the list size, which makes callers
     * start a new page.
     */
    protected List flowFrameList;
    protected int nextFrameIndex;
    /**
     * Shared float list that is swapped into the frame's flow info only while a table is printed.
     */
    protected Vector floatList = new Vector();
    /**
     * Counters grow as pages are numbered. The totals stay -1 until known: documentTotalPages is
     * set by endFlow, and sectionTotalPages is set only briefly in newSection and then permanently
     * by endFlow.
     */
    protected int documentPageCount = 0;
    protected int sectionPageCount = 0;
    protected int documentTotalPages = -1;
    protected int sectionTotalPages = -1;

    /**
     * Null until a listener is added. JCListenerList.add and remove return the list to keep, so
     * the field is always reassigned.
     */
    protected JCListenerList flowListeners = null;

    /**
     * Stays FLOW_INIT while the constructor opens the first page and frame, so the first
     * PAGE_BEGIN and FRAME_BEGIN events are fired before the flow reports itself active.
     */
    protected int flowStatus;

    /**
     * True only while newSection refreshes the pages of the section just finished, and from
     * endFlow onward.
     */
    protected boolean sectionComplete = false;

    /**
     * Pages registered through deferCountingNewPage but not yet added to the counters. The next
     * updatePageNumbers call flushes them, and endPage makes that call whenever the count is
     * positive.
     */
    protected int deferredPageCount = 0;

    public static final int FLOW_INIT = 0;
    public static final int FLOW_ACTIVE = 1;
    public static final int FLOW_COMPLETE = 2;

    public JCFlow(JCDocument doc) {
        this(doc, (JCFlowListener) null, (List) null);
    }

    public JCFlow(JCDocument doc, JCFlowListener fl) {
        this(doc, fl, (List) null);
    }

    public JCFlow(JCDocument doc, List templates) {
        this(doc, (JCFlowListener) null, templates);
    }

    public JCFlow(JCDocument doc, JCFlowListener fl, List templates) {
        JCPage              first;

        document = doc;
        first = null;
        currentPageNumber = 0;
        currentSectionNumber = 1;
        flowStatus = FLOW_INIT;

        // Templates that are passed in replace the document's own. If the document still has none,
        // a default letter-size template is built whose body frame is the only flow frame.
        if (templates != null)
            doc.setTemplates(templates);

        if (document.getTemplates().size() == 0)
            createDefaultTemplate(document);

        first = document.findFirstTemplate();

        // Text and draw styles start from the named defaults. Content printed later uses whatever
        // style is current at the time of the call.
        currentTextStyle = JCTextStyle.stringToStyle("default text");
        currentDrawStyle = JCDrawStyle.stringToStyle("default line");

        if (fl != null)
            flowListeners = JCListenerList.add(flowListeners, fl);

        doc.setFlow(this);

        // The first page comes from the first template. After that, pages are added from each
        // page's flow page template until one of them has a flow frame to start, and the loop only
        // ends when such a page is found.
        startPage(first);
        while (startFrame() == false) {
            startPage();
        }

        flowStatus = FLOW_ACTIVE;
    }

    public boolean isFlowComplete() {
        if (flowStatus == FLOW_COMPLETE)
            return true;
        return false;
    }

    public boolean isFlowActive() {
        if (flowStatus != FLOW_ACTIVE)
            return false;
        return true;
    }

    public boolean isSectionComplete() {
        return sectionComplete;
    }

    public int getSectionTotalPages() {
        return sectionTotalPages;
    }

    public int getSectionPageNumber() {
        return sectionPageCount;
    }

    public int getDocumentTotalPages() {
        return documentTotalPages;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    /**
     * Only currentPageNumber and the current page change, and sectionPageCount and
     * documentPageCount are left alone. The next page is named from this new value plus one.
     */
    public void setCurrentPageNumber(int number) {
        currentPageNumber = number;
        if (currentPage != null) {
            currentPage.setPageNumber(number);
            currentPage.updateLayoutStatus(this, currentPage);
        }
    }

    public int getCurrentSectionNumber() {
        return currentSectionNumber;
    }

    /**
     * Unlike newSection, this resets no page counters and starts no page. It only refreshes the
     * current page.
     */
    public void setCurrentSectionNumber(int number) {
        currentSectionNumber = number;
        if (currentPage != null) {
            currentPage.updateLayoutStatus(this, currentPage);
        }
    }

    public JCPage getCurrentPage() {
        return currentPage;
    }

    public JCFrame getCurrentFrame() {
        return currentFrame;
    }

    public JCTextStyle getCurrentTextStyle() {
        return currentTextStyle;
    }

    public void setCurrentTextStyle(JCTextStyle style) {
        currentTextStyle = style;
    }

    public JCDrawStyle getCurrentDrawStyle() {
        return currentDrawStyle;
    }

    public void setCurrentDrawStyle(JCDrawStyle style) {
        currentDrawStyle = style;
    }

    public List getTemplates() {
        return document.getTemplates();
    }


    /**
     * The text is not printed again after a break. What overflowed travels in the exception's
     * current line, and nextFlowFrame places that line in the next frame.
     */
    public void print(String text) {
        try {
            currentFrame.print(currentTextStyle, text);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void print(TextMacro macro) {
        // The macro is evaluated against the current page before it is measured, and the measuring
        // uses the document's printer graphics.
        macro.evaluate(this, currentPage);
        // need to create a Graphics for printer-friendly metrics
        Graphics2D gc = (Graphics2D)document.getPrinterGraphics();
        MacroRender render = new MacroRender(gc, macro, currentTextStyle);
        try {
            // If the render causes a frame break, the macro is evaluated again against the page
            // that is current afterwards, which may be a new page.
            currentFrame.print(currentTextStyle, render);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
            render.evaluateMacro(this, currentPage);
        }
    }


    public void print(JCPageTable table) {
        JCFlowInfo info = currentFrame.getFlowInfo();
        // A partly filled line is broken first so that the table starts on a line of its own.
        if (info.currentLine.size() != 0)
            currentFrame.doLineBreak(info.currentTextStyle, false);

        // The marker enters the frame's render list before any table rows are printed.
        TableMarker marker = new TableMarker(table, currentTextStyle);
        currentFrame.getRenderList().add(marker);

        // Row and column counts act as exclusive ends. When the table reports zero rows, the loop
        // below still makes one print attempt and passes -1 as the last row index.
        int last_row = table.getRowCount();
        int last_column = table.getColumnCount();
        int current_row = 0;
        int current_column = 0;
        // The frame's own float list is set aside while the table prints with the flow's shared
        // list. It is then restored on the frame that is current afterwards, which may be a later
        // frame than the one the table started in.
        Vector savedFloatList = info.floatList;
        info.floatList = floatList;
        print(table, current_row, current_column, last_row, last_column);
        info = currentFrame.getFlowInfo();
        info.floatList = savedFloatList;
    }

    protected void print(JCPageTable table, int current_row, int current_column, int last_row, int last_column) {
        print(table, current_row, current_column, last_row, last_column, false);
    }

    /**
     * Prints rows current_row to last_row-1 and columns current_column to last_column-1, moving to
     * a new frame on each EndOfFrameException. If the exception reports a column group ending
     * before last_column, that group is finished recursively from the reported row, and the loop
     * then restarts at row 0 with the next group. Example: with 10 columns, if a frame reports end
     * column 3, the recursive call prints columns 0-3 from the reported row to the end, and the
     * loop continues at row 0, column 4.
     */
    protected void print(JCPageTable table, int current_row, int current_column, int last_row, int last_column, boolean newFlow) {
        boolean done = false;
        while (!done && ((current_row < last_row) || (last_row == 0)) && current_column < last_column) {
            try {
                // In wrap-next mode, each later column group starts in a new column. This is
                // skipped when newFlow is set, because the slice already begins at the top of a
                // fresh frame.
                if (table.getOverflowMode() == JCPageTable.OVERFLOW_WRAP_COLUMNS_NEXT && !newFlow
                    && (current_column > 0) && (current_row == 0)) {
                    newColumn();
                }
                currentFrame.print(table, current_row, current_column, last_row - 1, last_column - 1);
                done = true;
            } catch (EndOfFrameException e) {
                // Only the exception's own table gives restart positions. If the exception names
                // another table, both positions are set to their ends, so this loop stops.
                JCPageTable tmp_table = e.getTable();
                nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
                newFlow = true;
                if (table == tmp_table) {
                    current_row = e.getTableStartRow();
                    current_column = e.getTableStartColumn();
                    int sub_last_column = e.getTableEndColumn();
                    // Recursion happens only while rows remain and the end column is real (not -1)
                    // and short of last_column. Otherwise the loop retries in the next frame from
                    // the reported row and column.
                    if (current_row < last_row && sub_last_column != -1 && sub_last_column < last_column) {
                        print(table, current_row, current_column, last_row, sub_last_column + 1, true);
                        // The next column group starts after the recursion, in whatever frame that
                        // left current. Clearing newFlow lets wrap-next mode open a new column for
                        // it.
                        newFlow = false;
                        current_row = 0;
                        current_column = sub_last_column + 1;
                    }
                }
                else {
                    current_row = last_row;
                    current_column = last_column;
                }
                e = null;
            }
        }
    }

    public void tab() {
        currentFrame.tab(currentTextStyle);
    }


    /**
     * The float, embed and break calls below all go to the frame that is current when they are
     * made. Floats still pending when the flow moves on are carried through the flow info's float
     * list by advanceFrame.
     */
    public void floatImage(Image image) {
        currentFrame.floatImage(image);
    }

    public void floatImage(Image image, int alignment) {
        currentFrame.floatImage(image, alignment);
    }

    public void floatImage(Image image, JCUnit.Dimension size) {
        currentFrame.floatImage(image, size);
    }

    public void floatImage(Image image, int alignment, JCUnit.Dimension size) {
        currentFrame.floatImage(image, alignment, size);
    }


    public void floatIcon(Icon icon) {
        currentFrame.floatIcon(icon);
    }

    public void floatIcon(Icon icon, int alignment) {
        currentFrame.floatIcon(icon, alignment);
    }

    public void floatIcon(Icon icon, JCUnit.Dimension size) {
        currentFrame.floatIcon(icon, size);
    }

    public void floatIcon(Icon icon, int alignment, JCUnit.Dimension size) {
        currentFrame.floatIcon(icon, alignment, size);
    }


    public void floatComponent(Component c) {
        currentFrame.floatComponent(c);
    }

    public void floatComponent(Component c, int alignment) {
        currentFrame.floatComponent(c, alignment);
    }

    public void floatComponent(Component c, JCUnit.Dimension size) {
        currentFrame.floatComponent(c, size);
    }

    public void floatComponent(Component c, int alignment, JCUnit.Dimension size) {
        currentFrame.floatComponent(c, alignment, size);
    }


    public void floatEPS(EPSImage eps) {
        currentFrame.floatEPS(eps);
    }

    public void floatEPS(EPSImage eps, int alignment) {
        currentFrame.floatEPS(eps, alignment);
    }

    public void floatEPS(EPSImage eps, JCUnit.Dimension size) {
        currentFrame.floatEPS(eps, size);
    }

    public void floatEPS(EPSImage eps, int alignment, JCUnit.Dimension size) {
        currentFrame.floatEPS(eps, alignment, size);
    }


    /**
     * Embed image without aligning it.
     */
    public void embedImage(Image image) {
        // As with print(String), the embed is not repeated after a break. Whatever the exception
        // carries in its current line is placed in the next frame.
        try {
            currentFrame.embedImage(currentTextStyle, image);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    /**
     * Embed image with the requested alignment.
     */
    public void embedImage(Image image, int alignment) {
        try {
            currentFrame.embedImage(currentTextStyle, image, alignment);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    /**
     * Embed image and force to some dimension.
     */
    public void embedImage(Image image, JCUnit.Dimension size) {
        try {
            currentFrame.embedImage(currentTextStyle, image, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    /**
     * Embed image with the requested alignment and force to some dimension.
     */
    public void embedImage(Image image, int alignment, JCUnit.Dimension size) {
        try {
            currentFrame.embedImage(currentTextStyle, image, alignment, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }


    /**
     * Icons follow the same frame-break handling as embedImage.
     */
    public void embedIcon(Icon icon) {
        try {
            currentFrame.embedIcon(currentTextStyle, icon);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedIcon(Icon icon, int alignment) {
        try {
            currentFrame.embedIcon(currentTextStyle, icon, alignment);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedIcon(Icon icon, JCUnit.Dimension size) {
        try {
            currentFrame.embedIcon(currentTextStyle, icon, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedIcon(Icon icon, int alignment, JCUnit.Dimension size) {
        try {
            currentFrame.embedIcon(currentTextStyle, icon, alignment, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }


    /**
     * Components follow the same frame-break handling as embedImage.
     */
    public void embedComponent(Component c) {
        try {
            currentFrame.embedComponent(currentTextStyle, c);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedComponent(Component c, int alignment) {
        try {
            currentFrame.embedComponent(currentTextStyle, c, alignment);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedComponent(Component c, JCUnit.Dimension size) {
        try {
            currentFrame.embedComponent(currentTextStyle, c, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedComponent(Component c, int alignment, JCUnit.Dimension size) {
        try {
            currentFrame.embedComponent(currentTextStyle, c, alignment, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }


    /**
     * EPS images follow the same frame-break handling as embedImage.
     */
    public void embedEPS(EPSImage eps) {
        try {
            currentFrame.embedEPS(currentTextStyle, eps);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedEPS(EPSImage eps, int alignment) {
        try {
            currentFrame.embedEPS(currentTextStyle, eps, alignment);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedEPS(EPSImage eps, JCUnit.Dimension size) {
        try {
            currentFrame.embedEPS(currentTextStyle, eps, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void embedEPS(EPSImage eps, int alignment, JCUnit.Dimension size) {
        try {
            currentFrame.embedEPS(currentTextStyle, eps, alignment, size);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }


    /**
     * Unlike the embed calls, the rule is drawn again after each break until one frame accepts it
     * whole, so a rule is never split across frames.
     */
    public void hRule(double percent_width) {
        boolean done = false;
        while (!done) {
            try {
                currentFrame.hRule(currentTextStyle, currentDrawStyle, percent_width);
                done = true;
            } catch (EndOfFrameException e) {
                nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
            }
        }
    }

    /**
     * Same retry loop as the percentage form, but the rule length is an absolute measure.
     */
    public void hRule(JCUnit.Measure rule_length) {
        boolean done = false;
        while (!done) {
            try {
                currentFrame.hRule(currentTextStyle, currentDrawStyle, rule_length);
                done = true;
            } catch (EndOfFrameException e) {
                nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
            }
        }
    }

    public void newLine() {
        currentFrame.newLine(currentTextStyle);
    }

    public void newParagraph() {
        currentFrame.newParagraph(currentTextStyle);
    }

    /**
     * A frame break raised while moving to a new column moves the flow on to the next flow frame.
     */
    public void newColumn() {
        try {
            currentFrame.newColumn(currentTextStyle);
        } catch (EndOfFrameException e) {
            nextFlowFrame(e.getCurrentLine(), e.isFirstLine(), e.getFloatList());
        }
    }

    public void newFrame() {
        // newColumn runs once for each column after the current one. For example, with a column
        // count of 3 and getCurrentColumn returning 1, columns is 2 and newColumn runs once. The
        // frame then ends with its pending first-line flag and floats passed to the next frame.
        currentFrame.doLineBreak(currentTextStyle, true);
        int columns = currentFrame.getColumnCount() - currentFrame.getCurrentColumn();
        for (int i = 1; i < columns; ++i)
            newColumn();
        JCFlowInfo pending = currentFrame.getFlowInfo();
        advanceFrame(pending.firstLine, pending.floatList);
    }

    public void newPage() {
        // endSection closes the current frame and places any pending floats. The page itself ends
        // inside startPage, where PAGE_END listeners learn the template chosen here.
        endSection();
        JCPage templatePage = currentPage.getFlowPageTemplate();
        newFlowedPage(templatePage);
    }

    public void newSection() {
        endSection();
        // The finished section's page count becomes its total, and the count restarts at 0 before
        // the new section's first page is created.
        currentSectionNumber++;
        sectionTotalPages = sectionPageCount;
        sectionPageCount = 0;
        JCPage templatePage = currentPage.getFlowSectionTemplate();
        newFlowedPage(templatePage);
        sectionComplete = true;
        List page_list = document.getPages();
        // Refreshes the pages of the finished section while its total is known. For example, if
        // the section held 3 pages and documentPageCount is 6 once the new page is counted,
        // indices 2, 3 and 4 are refreshed and the new page at index 5 is left out.
        for (int i = documentPageCount - sectionTotalPages - 1; i < documentPageCount - 1; ++i) {
            JCPage page = (JCPage)page_list.get(i);
            page.updateLayoutStatus(this, page);
        }
        // Reset so the new section's pages see an unknown total again.
        sectionTotalPages = -1;
        sectionComplete = false;
    }


    public void endFlow() {
        newLine();
        // Unused columns are skipped the same way as in newFrame, before any leftover floats are
        // placed.
        int columns = currentFrame.getColumnCount() - currentFrame.getCurrentColumn();
        int i;
        for (i = 1; i < columns; ++i)
            newColumn();
        JCFlowInfo pending = currentFrame.getFlowInfo();
        // Each pass opens another frame only to place leftover floats, skips its columns, and
        // stops once the frame that is now current has none pending.
        while (pending.getFloatList().size() > 0) {
            advanceFrame(pending.firstLine, pending.floatList);
            for (i = 1; i < currentFrame.getColumnCount(); ++i)
                newColumn();
            pending = currentFrame.getFlowInfo();
        }
        endFrame();
        // A null next template tells PAGE_END listeners that no page follows.
        endPage(null);
        // Totals are published only after the last page has ended. Every page in the document is
        // then refreshed so that layout depending on them can resolve.
        sectionTotalPages = sectionPageCount;
        sectionComplete = true;
        flowStatus = FLOW_COMPLETE;
        documentTotalPages = documentPageCount;
        Iterator page_iterator = document.getPages().iterator();
        while (page_iterator.hasNext()) {
            JCPage page = (JCPage)page_iterator.next();
            page.updateLayoutStatus(this, page);
        }
    }


    public void addFlowListener(JCFlowListener listener) {
        flowListeners = JCListenerList.add(flowListeners, listener);
    }

    public void removeFlowListener(JCFlowListener listener) {
        flowListeners = JCListenerList.remove(flowListeners, listener);
    }


    /**
     * Matches the first half of endFlow but leaves the page open. The caller ends the page through
     * the startPage that follows.
     */
    private void endSection() {
        newLine();
        int columns = currentFrame.getColumnCount() - currentFrame.getCurrentColumn();
        int i;
        for (i = 1; i < columns; ++i)
            newColumn();
        JCFlowInfo pending = currentFrame.getFlowInfo();
        while (pending.getFloatList().size() > 0) {
            advanceFrame(pending.firstLine, pending.floatList);
            for (i = 1; i < currentFrame.getColumnCount(); ++i)
                newColumn();
            pending = currentFrame.getFlowInfo();
        }
        endFrame();
    }

    private void newFlowedPage(JCPage templatePage) {
        startPage(templatePage);
        while (startFrame() == false) {
            startPage();
        }
    }

    /**
     * Advances one frame and sets the carried line into it. If the line still does not fit, that
     * frame throws, and the line, flag and floats it reports are carried further. A null line
     * means only floats are carried, so one advance is enough.
     */
    private void nextFlowFrame(List currentLine, boolean first, List floatList) {
        boolean done = false;
        while (!done) {
            advanceFrame(first, floatList);
            if (currentLine != null) {
                try {
                    currentFrame.setCurrentLine(currentLine);
                    done = true;
                }
                catch (EndOfFrameException eof) {
                    first = eof.isFirstLine();
                    floatList = eof.getFloatList();
                    currentLine = eof.getCurrentLine();
                }
            }
            else
                done = true;
        }
    }


    /**
     * Starts the next frame with default flow info and no carried floats.
     */
    private void advanceFrame() {
        endFrame();
        while (startFrame() == false) {
            startPage();
        }
    }

    private void advanceFrame(boolean first, List floatList) {
        // endFrame runs first because its event reports nextFrame() as the following frame, before
        // startFrame uses that frame up.
        endFrame();
        while (startFrame(first, floatList) == false) {
            startPage();
        }
    }

    /**
     * Looks at the next flow frame without using it up. incrementFrame is what moves past it.
     */
    private JCFrame nextFrame() {
        if (nextFrameIndex == flowFrameList.size())
            return (null);
        return ((JCFrame)flowFrameList.get(nextFrameIndex));
    }

    private void incrementFrame() {
        nextFrameIndex++;
    }

    private boolean startFrame(boolean first, List floatList) {
        JCFlowEvent event;
        Enumeration e;

        currentFrame = nextFrame();
        if (currentFrame == null)
            return (false);
        incrementFrame();
        // The flow's text style is copied into the frame's flow info before the info is
        // initialised with the first-line flag.
        currentFrame.getFlowInfo().currentTextStyle = currentTextStyle;
        currentFrame.initialiseInfo(first);

        event = new JCFlowEvent(this, JCFlowEvent.FRAME_BEGIN, currentFrame);
        e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.frameBegin(event);
        }
        // Carried floats are added only after FRAME_BEGIN listeners have seen the frame.
        currentFrame.addFloats(floatList);
        return (true);
    }

    private boolean startFrame() {
        JCFlowEvent event;
        Enumeration e;

        currentFrame = nextFrame();
        if (currentFrame == null)
            return (false);
        incrementFrame();
        currentFrame.getFlowInfo().currentTextStyle = currentTextStyle;
        currentFrame.initialiseInfo();

        event = new JCFlowEvent(this, JCFlowEvent.FRAME_BEGIN, currentFrame);
        e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.frameBegin(event);
        }

        return (true);
    }

    /**
     * Listeners get FRAME_END, along with the upcoming frame or null, before the frame is
     * completed.
     */
    private void endFrame() {
        JCFlowEvent event = new JCFlowEvent(this, JCFlowEvent.FRAME_END,
                                            currentFrame, nextFrame());
        Enumeration e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.frameEnd(event);
        }
        currentFrame.complete();
    }

    /**
     * Fires FRAME_COMPLETE for the given frame, which need not be the current one.
     */
    protected void fireFrameCompleted(JCFrame frame) {
        JCFlowEvent event = new JCFlowEvent(this, JCFlowEvent.FRAME_COMPLETE, frame);
        Enumeration e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.frameComplete(event);
        }
    }

    private void startPage(JCPage templatePage) {
        JCFlowEvent event;
        Enumeration e;

        // The old page ends first, and its PAGE_END event carries the template of the page about
        // to be created.
        endPage(templatePage);

        // The name is the running number plus one. For example, with currentPageNumber 4 the new
        // page is named "5".
        currentPage = new JCPage(Integer.toString(currentPageNumber + 1),
                                 document, templatePage);
        document.addPage(currentPage, true, true);
        currentPage.updateLayoutStatus(this, currentPage);
        flowFrameList = currentPage.getFlowFrameList();
        // Flow frames on the new page are filled from the first one.
        nextFrameIndex = 0;

        event = new JCFlowEvent(this, JCFlowEvent.PAGE_BEGIN, currentPage);
        e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.pageBegin(event);
        }

        // Get flow frame list again, in case it's been modified by the listeners
        flowFrameList = currentPage.getFlowFrameList();
    }

    private void startPage() {
        JCFlowEvent event;
        Enumeration e;

        // Requires a current page. The template comes from that page's flow page template before
        // the page ends, so each page decides which template follows it.
        JCPage templatePage = currentPage.getFlowPageTemplate();
        endPage(templatePage);

        currentPage = new JCPage(Integer.toString(currentPageNumber + 1),
                                 document, templatePage);
        document.addPage(currentPage, true, true);
        currentPage.updateLayoutStatus(this, currentPage);
        flowFrameList = currentPage.getFlowFrameList();
        nextFrameIndex = 0;

        event = new JCFlowEvent(this, JCFlowEvent.PAGE_BEGIN, currentPage);
        e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.pageBegin(event);
        }

        // Get flow frame list again, in case it's been modified by the listeners
        flowFrameList = currentPage.getFlowFrameList();
    }

    /**
     * Counts the given page, if any, plus every deferred page. For example, with a page and 2
     * deferred pages, all three counters grow by 3 and the page gets the new documentPageCount.
     * Passing null only flushes the deferred pages.
     */
    protected void updatePageNumbers(JCPage newPage) {
        int newPageCount = 0;
        if (newPage != null)
            newPageCount = 1;
        newPageCount += deferredPageCount;
        deferredPageCount = 0;
        currentPageNumber += newPageCount;
        sectionPageCount += newPageCount;
        documentPageCount += newPageCount;
        if (newPage != null)
            newPage.setPageNumber(documentPageCount);
    }

    /**
     * The page is numbered ahead of the counters. For example, with documentPageCount 5, the first
     * deferred page gets 6 and a second one gets 7, and the counters stay unchanged until
     * updatePageNumbers runs.
     */
    protected void deferCountingNewPage(JCPage newPage) {
        ++deferredPageCount;
        if (newPage != null)
            newPage.setPageNumber(documentPageCount + deferredPageCount);
    }

    /**
     * Returns early on the first call, when no page exists yet. Every frame on the page is
     * completed, not only the flow frames. pageComplete and checkOutputPage run only when
     * calcLayoutStatus gives LAYOUT_COMPLETE. Any deferred page count is flushed last.
     */
    private void endPage(JCPage next_template) {
        if (currentPage == null)
            return;

        Iterator frames = currentPage.getFrameList().iterator();
        while (frames.hasNext()) {
            JCFrame frame = (JCFrame)frames.next();
            frame.complete();
        }
        // next_template is the page's successor template, or null when called from endFlow.
        JCFlowEvent event = new JCFlowEvent(this, JCFlowEvent.PAGE_END, currentPage, next_template);
        Enumeration e = JCListenerList.elements(flowListeners);
        while (e.hasMoreElements()) {
            JCFlowListener listener = (JCFlowListener)e.nextElement();
            listener.pageEnd(event);
        }

        // Layout status is recalculated after the PAGE_END listeners run, so changes they make are
        // counted.
        currentPage.calcLayoutStatus();
        if (currentPage.getLayoutStatus() == Render.LAYOUT_COMPLETE) {
            event = new JCFlowEvent(this, JCFlowEvent.PAGE_COMPLETE, currentPage);
            e = JCListenerList.elements(flowListeners);
            while (e.hasMoreElements()) {
                JCFlowListener listener = (JCFlowListener)e.nextElement();
                listener.pageComplete(event);
            }
            document.checkOutputPage(currentPage);
        }
        if (deferredPageCount > 0)
            updatePageNumbers(null);
    }

    /**
     * Builds a letter-size template of 8.5 by 11 inches with 0.5 inch side margins. It holds a
     * header from 0.5 to 0.75 inches, a body from 1.0 to 10.0 inches and a footer from 10.25 to
     * 10.5 inches down the page.
     */
    private void createDefaultTemplate(JCDocument doc) {
        JCFrame       frame;
        List           frameList;
        JCPage        page;

        page = new JCPage("default", doc);
        page.setPageType(JCPage.PAGE_TYPE_TEMPLATE);
        doc.getTemplates().add(page);
        page.setSize(new JCUnit.Dimension(JCUnit.INCHES, 8.5, 11));
        // The template names itself as both its page and section successor, so every flowed page
        // repeats this layout.
        page.setFlowPageTemplate(page);
        page.setFlowSectionTemplate(page);

        frameList = page.getFrameList();
        frame = new JCFrame("header", doc);
        frame.setLocation(new JCUnit.Point(JCUnit.INCHES, 0.5, 0.5));
        frame.setSize(new JCUnit.Dimension(JCUnit.INCHES, 7.5, 0.25));
        frameList.add(frame);
        frame = new JCFrame("footer", doc);
        frame.setLocation(new JCUnit.Point(JCUnit.INCHES, 0.5, 10.25));
        frame.setSize(new JCUnit.Dimension(JCUnit.INCHES, 7.5, 0.25));
        frameList.add(frame);
        frame = new JCFrame("body", doc);
        frame.setLocation(new JCUnit.Point(JCUnit.INCHES, 0.5, 1.0));
        frame.setSize(new JCUnit.Dimension(JCUnit.INCHES, 7.5, 9));
        frameList.add(frame);

        // frame still holds the body here, so the body is the only flow frame. The header and
        // footer are completed by endPage but never filled by the flow.
        frameList = page.getFlowFrameList();
        frameList.add(frame);
    }

} // JCFlow
