package com.klg.jclass.page;

import com.klg.jclass.page.render.ArcRender;
import com.klg.jclass.page.render.BoxRender;
import com.klg.jclass.page.render.Embedable;
import com.klg.jclass.page.render.Floatable;
import com.klg.jclass.page.render.HRuleMarker;
import com.klg.jclass.page.render.ImageMarker;
import com.klg.jclass.page.render.ImageRender;
import com.klg.jclass.page.render.LineRender;
import com.klg.jclass.page.render.MacroRender;
import com.klg.jclass.page.render.Render;
import com.klg.jclass.page.render.RoundRectRender;
import com.klg.jclass.page.render.Splitable;
import com.klg.jclass.page.render.StringRender;
import com.klg.jclass.page.render.SymbolRender;
import com.klg.jclass.page.render.TableMarker;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.swing.JCSwingUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The JCFrame class defines a region of a JCPage or another frame within which
 * objects such as text, images, tables, etc. are printed.  Frames
 * have a location relative to the upper left corner of the page or frame in which they
 * are contained, a size, a border style, and
 * a list of objects to be printed.
 *
 * @see JCPage
 * @see Render
 *
 */
public class JCFrame extends PageArea implements Cloneable, Floatable {
    /// Use to specify a flexible size when initializing a dimension object
    static protected JCUnit.Measure FLEXIBLE_SIZE = new JCUnit.Measure(JCUnit.INTERNAL, 10000.);

    //  The border for this frame.
    protected JCDrawStyle          border;
    //  The columnCount for this frame.
    protected int              columnCount = 1;
    //  The columnSpace for this frame.
    protected JCUnit.Measure       columnSpace = new JCUnit.Measure(JCUnit.INTERNAL,0.25);
    //  The computed width of one column.
    protected JCUnit.Measure columnWidth;
    //  The list of margin thicknesses.
    protected JCUnit.Margins       margin      = new JCUnit.Margins();
    //  The list of objects to be printed.
    protected List            renderList;
    /**
     * Null means no clipping; setClipMask is the only place that sets a mask.
     */
    protected JCUnit.Margins       clipMask;
    //  The lowest y position reached by drawn shapes.
    protected JCUnit.Measure yExtent;
    //
    //  Parameters used by the printing methods.
    //
    protected JCFlowInfo  info;

    /**
     * setAlignment only accepts 1 to 5; the value is 0 until it is called.
     */
    protected int        floatAlignment;

    /**
     * Reference to the Page object that this frame belongs to.
     */
    protected JCPage         page;

    /**
     * Constant for the header frame for autoheaders.
     */
    public static final String HEADER = "header";
    /**
     * Constant for the footer frame for autofooters.
     */
    public static final String FOOTER = "footer";

    /**
     * Create a JCFrame.  Location and size default to (0,0).
     */
    public JCFrame() {
        super();
        border = JCDrawStyle.stringToStyle("default blank");
        columnWidth   = new JCUnit.Measure();
        info          = new JCFlowInfo();
        renderList    = new Vector();
        yExtent       = new JCUnit.Measure();
        clipMask      = null;
    }

    /**
     * Create a JCFrame associated with a particular JCDocument and with default coordinates.
     * @param document  The JCDocument object to associate this frame with.
     */
    public JCFrame(JCDocument document) {
        super(document);
        border = JCDrawStyle.stringToStyle("default blank");
        columnWidth   = new JCUnit.Measure();
        info          = new JCFlowInfo();
        renderList    = new Vector();
        yExtent       = new JCUnit.Measure();
        clipMask      = null;
    }

    /**
     * Create a JCFrame with a specified name.  Location and size default to (0,0).
     * @param name  The name to assign to this page area.
     */
    public JCFrame(String  name) {
        super(name);
        border = JCDrawStyle.stringToStyle("default blank");
        columnWidth   = new JCUnit.Measure();
        info          = new JCFlowInfo();
        renderList    = new Vector();
        yExtent       = new JCUnit.Measure();
        clipMask      = null;
    }

    /**
     * Create a JCFrame associated with a particular JCDocument, with a specified name and default coordinates.
     * @param name  The name to assign to this page area.
     * @param document  The JCDocument object to associate this frame with.
     */
    public JCFrame(String  name, JCDocument document) {
        super(name, document);
        border = JCDrawStyle.stringToStyle("default blank");
        columnWidth   = new JCUnit.Measure();
        info          = new JCFlowInfo();
        renderList    = new Vector();
        yExtent       = new JCUnit.Measure();
        clipMask      = null;
    }


    /**
     * Create a JCFrame with a specified name and specified coordinates.
     * @param name  The name to assign to this page area.
     * @param location  The location (JCUnit.Point object) in the parent frame in which this
     * frame should be placed.
     * @param size  The size (JCUnit.Dimension object) of this frame.
     */
    public JCFrame(String  name, JCUnit.Point location, JCUnit.Dimension size) {
        super(name, location, size);
        border = JCDrawStyle.stringToStyle("default blank");
        columnWidth   = new JCUnit.Measure();
        // Sized constructors compute the column width right away, which throws if the margins do
        // not fit. The others keep the initial width until setSize, setMargins or setColumnCount
        // computes it.
        computeColumnWidth();
        info          = new JCFlowInfo();
        renderList    = new Vector();
        yExtent       = new JCUnit.Measure();
        clipMask      = null;
    }

    /**
     * Create a JCFrame with associated with a particular JCDocument object, with a specified name
     * and specified location, and size.
     * @param name  The name to assign to this page area.
     * @param location  The location (JCUnit.Point object) in the parent boundary in which this
     * area should be placed.
     * @param size     The size (JCUnit.Dimension object) of this area.
     */
    public JCFrame(String name, JCDocument document, JCUnit.Point location, JCUnit.Dimension size) {
        super(name, document, location, size);
        border = JCDrawStyle.stringToStyle("default blank");
        columnWidth   = new JCUnit.Measure();
        computeColumnWidth();
        info          = new JCFlowInfo();
        renderList    = new Vector();
        yExtent       = new JCUnit.Measure();
        clipMask      = null;
    }

    /**
     * Gets the horizontal alignment for auto header/footers.
     * @return  The horizontal alignment
     * @see #setAlignment
     */
    @Override
    public int getAlignment() {
        return floatAlignment;
    }

    /**
     * Sets the horizontal alignment for autoheaders/footers.
     * @param alignment  The new horizontal alignment
     * @see #getAlignment
     */
    public void setAlignment(int alignment) {
        // Accepts 1 to 5, the same range pasteFloats and hRule handle.
        if (alignment <= 0 || alignment > 5) {
            throw new IllegalArgumentException("Unrecognised horizontal alignment");
        }
        this.floatAlignment = alignment;
    }

    /**
     * Query the border of this frame.
     * @return The style of the border of this frame.
     * @see JCDrawStyle
     * @see #setBorder
     */
    public JCDrawStyle getBorder() {
        return border;
    }

    /**
     * Specify the border of this frame.
     * @param border  The new border style.
     * @see JCDrawStyle
     * @see #getBorder
     */
    public void setBorder(JCDrawStyle border) {
        if (border == null) {
            throw new IllegalArgumentException("border style must be non-null");
        }
        // The immutable form of the style is stored.
        border = border.getImmutable();
        this.border = border;
    }
    /**
     * Query the clip mask for this frame.  If the returned value is null, no clipping will be performed.
     * @return A JCUnit.Margins defining an interior rectangle to which the contents
     * of the frame will be clipped.
     * @see #setClipMask(JCUnit.Margins)
     */
    public JCUnit.Margins getClipMask() {
        return clipMask;
    }

    /**
     * Specify the clip mask for this frame.
     * @param clip  A JCUnit.Margins specifying what space to clip (for example, if you
     *        set the left & right margins to 1 inch each and the top & bottom margins to 2
     *        inches each, a rectangle of size 6.5" x 7" starting at (1,2) would be clipped to.)
     * @see #getClipMask
     */
    public void setClipMask(JCUnit.Margins clip) {

        // The caller's margins are copied. A negative left or top is raised to 0. Right becomes
        // the given left plus right, or the frame width minus the clamped left when that sum
        // passes the width; bottom is handled the same way with the height. draw reads right and
        // bottom as the clip width and height.
        JCUnit.Margins newMask = (JCUnit.Margins) clip.clone();

        JCUnit.Measure base = newMask.getLeft();
        JCUnit.Measure sum = newMask.getRight();
        JCUnit.Measure max = null;

        sum.add(base);

        if (base.isNegative()) {
            newMask.setLeft(new JCUnit.Measure());
            base = newMask.getLeft();
        }

        max = size.getWidth();

        if (sum.greaterThan(max)) {
            max.subtract(base);
            newMask.setRight(max);
        } else {
            newMask.setRight(sum);
        }

        base = newMask.getTop();
        sum = newMask.getBottom();

        sum.add(base);

        if (base.isNegative()) {
            newMask.setTop(new JCUnit.Measure());
            base = newMask.getTop();
        }

        max = size.getHeight();

        if (sum.greaterThan(max)) {
            max.subtract(base);
            newMask.setBottom(max);
        } else {
            newMask.setBottom(sum);
        }

        clipMask = newMask;
    }
    ///  Get Number of newspaper-type columns for this frame.

    /**
     * Query the column count for the frame.
     * @return The number of newspaper-like columns associated with this frame.
     * @see #setColumnCount
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Specify the column count for the frame.
     * @param columnCount  The desired column count.
     * @see #getColumnCount
     */
    public void setColumnCount(int columnCount) {
        if (columnCount < 1) {
            throw new IllegalArgumentException("Number of columns must be >= 1");
        }
        // The recompute throws if the gaps no longer fit the inner width.
        if (this.columnCount != columnCount) {
            this.columnCount = columnCount;
            computeColumnWidth();
        }
    }

    ///  Return the computed column width.

    /**
     * Query the width of one column in this frame.  Will be the width of the
     * frame (minus the margins) divided by the column count or margin space
     * with the space between columns substracted first, if the column count
     * is greater than 1.
     *
     * @return The column width.
     */
    public JCUnit.Measure getColumnWidth() {
        // Returns the field itself, which computeColumnWidth updates in place.
        return columnWidth;
    }

    /**
     * Query the column spacing for this frame.  Column count can not be
     * greater than 1 for this value to have any effect.
     * @return The space between columns.
     * @see #setColumnSpace
     */
    public JCUnit.Measure getColumnSpace() {
        return columnSpace;
    }

    /**
     * Specify the amount of white space between columns.  Column count must
     * be greater than 1 for this value to have any effect.
     * @param columnSpace The desired space between columns.
     * @see #getColumnSpace
     */
    public void setColumnSpace(JCUnit.Measure columnSpace) {
        if (columnSpace.isNegative()) {
            throw new IllegalArgumentException("Column spacing must be >= 0");
        }
        // Compared by value. The caller's Measure is kept as is, not copied.
        if (this.columnSpace.internal() != columnSpace.internal()) {
            this.columnSpace = columnSpace;
            computeColumnWidth();
        }
    }

    /**
     * Query the margin sizes for this area.
     * @return A JCUnit.Margins object describing this area's margins.
     * @see #setMargins
     */
    public JCUnit.Margins getMargins() {
        return (JCUnit.Margins)margin.clone();
    }
    /**
     * Specify the margins for this area.
     * @param margins  An JCUnit.Margins object.
     * @see #getMargins
     */
    public void setMargins(JCUnit.Margins margins) {

        if (margins.top      < 0. ||
                margins.bottom < 0. ||
                margins.left   < 0. ||
                margins.right  < 0.) {
            throw new IllegalArgumentException("Margin width must be >= 0");
        }

        // Margins are checked against the current size; neither pair may use more than the width
        // or height.
        JCUnit.Measure  width = size.getWidth();
        width.subtract(margins.getLeft());
        width.subtract(margins.getRight());

        if (width.isNegative()) {
            throw new IllegalArgumentException("Margins can't be wider than the frame");
        }

        JCUnit.Measure height = size.getHeight();
        height.subtract(margins.getTop());
        height.subtract(margins.getBottom());

        if (height.isNegative()) {
            throw new IllegalArgumentException("Margins can't be taller than the frame");
        }

        //
        //  Only change the margins if they are valid.
        //
        boolean  recompute =    !margin.getLeft().equals(margins.getLeft())
        || !margin.getRight().equals(margins.getRight());
        // Top and bottom do not affect column width, so only a change to left or right triggers a
        // recompute. The margins are copied.
        margin = (JCUnit.Margins)margins.clone();
        if (recompute) {
            computeColumnWidth();
        }
    }

    /**
     * Associate this frame with a Page object.  A frame's page must be set
     * before the frame is used.
     *
     * @param page The page that this frame belongs to.
     */
    public void setPage(JCPage page) {
        // Subframes get the same page, recursively.
        this.page = page;

        int count = frameList.size();

        for (int i = 0; i < count; i++) {
            JCFrame  frame = (JCFrame) frameList.get(i);
            frame.setPage(page);
        }
    }
    /**
     * Specify the size of the frame.
     * @param size An JCUnit.Dimension object containing the new size.
     * @see #getSize
     */
    @Override
    public void setSize(JCUnit.Dimension size) {

        if (size.width < 0. || size.height < 0.) {
            throw new IllegalArgumentException("Dimensions must be non-negative");
        }

        // The new size is already stored when computeColumnWidth checks the margins against it.
        this.size = (JCUnit.Dimension)size.clone();
        computeColumnWidth();

        //  Verify clipMask dimensions after resize

        if (clipMask != null) {
            // After a resize, a negative left or top is raised to 0, and right and bottom are
            // capped at the new width and height.
            JCUnit.Measure base = clipMask.getLeft();
            JCUnit.Measure sum = clipMask.getRight();

            if (base.isNegative()) {
                sum.add(base);
                clipMask.setLeft(new JCUnit.Measure());
            }
            if (sum.greaterThan(size.getWidth())) {
                clipMask.setRight(size.getWidth());
            }

            base = clipMask.getTop();
            sum = clipMask.getBottom();

            if (base.isNegative()) {
                sum.add(base);
                clipMask.setTop(new JCUnit.Measure());
            }
            if (sum.greaterThan(size.getHeight())) {
                clipMask.setBottom(size.getHeight());
            }
        }
    }

    /**
     * Retrieve the internal information stored by the JCFrame.
     *
     */
    public JCFlowInfo getInfo() {
        return info;
    }

    /**
     * Use this method to write to the frame.  All writing occurs after the current
     * insertion point marker (starts at upper left of the frame).  Text inserted with this method will be formatted according to the specified JCTextStyle.
     * <b>Important!</b> Make sure your frame has a page set before calling this method!
     * @param style    The text style attributes for the string.
     * @param string   The string to be printed.
     */
    public void print(JCTextStyle style, String string) throws EndOfFrameException {
        style = style.getImmutable();
        info.currentTextStyle = style;
        Graphics2D gc  = (Graphics2D)document.getPrinterGraphics();
        StringRender    render = new StringRender(gc, string, style);
        flowPrint(gc, render, false);
    }

    /**
     * Use this method to write dynamically generated text to the frame.  All writing occurs after the current
     * insertion point marker (starts at upper left of the frame).  Text inserted with this method will be formatted according to the specified JCTextStyle.
     * <b>Important!</b> Make sure your frame has a page set before calling this method!
     * @param style    The text style attributes for the string.
     * @param macro A TextMacro object.
     * @see TextMacro
     */
    public void print(JCTextStyle style, TextMacro macro) throws EndOfFrameException {
        style = style.getImmutable();
        info.currentTextStyle = style;
        // The macro is evaluated against the page before its render is measured, so a page must be
        // set.
        macro.evaluate(null, page);
        Graphics2D  gc  = (Graphics2D)document.getPrinterGraphics();
        MacroRender render = new MacroRender(gc, macro, style);
        flowPrint(gc, render, false);
    }

    /**
     * Use this method to write dynamically generated text to the frame.  All writing occurs after the current
     * insertion point marker (starts at upper left of the frame).  Text inserted with this method will be formatted according to the specified JCTextStyle.
     * <b>Important!</b> Make sure your frame has a page set before calling this method!
     * @param style    The text style attributes for the string.
     * @param render A MacroRender object.
     * @see MacroRender
     */
    public void print(JCTextStyle style, MacroRender render) throws EndOfFrameException {
        style = style.getImmutable();
        info.currentTextStyle = style;
        Graphics2D  gc  = (Graphics2D)document.getPrinterGraphics();
        flowPrint(gc, render, false);
    }

    /**
     * Use this method to write to the frame.  All writing occurs at the specified location.
     * Multiple lines are <b>not</b> allowed.  Only the specified text style is supported.
     * @param style    The text style attributes for the string.
     * @param string   The string to be printed.
     * @param location The location of the string.
     * @see #print(JCTextStyle,String)
     */
    public void print(JCTextStyle style, String string, JCUnit.Point  location) {
        // Added at the given location straight into renderList, so no wrapping happens and the
        // insertion point stays where it was.
        style = style.getImmutable();
        info.currentTextStyle = style;
        Graphics2D    gc  = (Graphics2D)document.getPrinterGraphics();
        StringRender  render = new StringRender(gc, string, style);
        render.setLocation(location);
        renderList.add(render);
    }

    /**
     * Prints the text piece by piece, splitting it at \n and
     * starting a new line after each piece.
     *
     * @param style the style to use for each token.
     * @param string Text to process.
     */
    protected void printWithNewlines(JCTextStyle style, String string) throws EndOfFrameException{

        if (string == null) {
            return;
        }

        // StringTokenizer drops empty tokens, so a run of newlines gives one break. Every piece,
        // including the last, is followed by a break. Null or empty text prints nothing.
        StringTokenizer st = new StringTokenizer(string, "\n");
        while (st.hasMoreTokens()) {
            print(style, st.nextToken());
            this.newLine(style);
        }
    }

    /**
     * Write a Table into this page area, starting at the current
     * insertion point marker for this page area.  This method will write
     * as many rows from the table as the frame height will allow.  When the frame is full, an EndOfFrameException will be thrown.
     * @param table JCPageTable The table to print.
     * @see #newColumn(JCTextStyle)
     * @see JCDrawStyle
     * @see JCPageTable
     */
    public void print(JCPageTable table) throws EndOfFrameException {

        //
        //  Store the table and its current text style in case this
        //  frame is copied before it is printed.
        //
        renderList.add(new TableMarker(table, info.currentTextStyle));
        print(table, 0, 0);
    }

    /**
     * Write a Table into this page area, starting at the specified
     * row/column and the current insertion point marker for this page area.  This method will write
     * as many rows from the table as the frame height will allow.  When the frame is full, an EndOfFrameException will be thrown.
     * @param table JCPageTable The table to print.
     * @param firstRow   The starting row to print.
     * @param firstColumn   The starting column to print.
     * @see #newColumn(JCTextStyle)
     * @see JCDrawStyle
     * @see JCPageTable
     */
    public void print(JCPageTable table, int firstRow, int firstColumn)
    throws EndOfFrameException {
        // An empty table gives last_row -1, which prints only its headers.
        int last_row = table.getRowCount() - 1;
        int last_column = table.getColumnCount() - 1;
        try {
            print(table, firstRow, firstColumn, last_row, last_column);
        } catch (EndOfFrameException e) {
            throw e;
        }
    }

    /**
     * The method which actually draws the table.
     *
     * @see #print(JCPageTable,int,int)
     */
    public void print(JCPageTable table, int firstRow, int firstColumn,
                      int last_row, int last_column)
    throws EndOfFrameException {
        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        int start_row = firstRow;
        JCUnit.Measure height;
        JCUnit.Measure base = null;
        JCUnit.Measure vspace   = null;
        JCUnit.Measure remaining_height;
        JCUnit.Measure actual_height;
        JCUnit.Measure available_height;
        int end_row;

        renderList.add(new TableMarker(table, info.currentTextStyle, firstRow, firstColumn));

        table.completeLayout();

        // A last_row of -1 means the table has no body rows. Only its headers are printed, through
        // the same method, and nothing else.
        if (last_row == -1) {
            //
            //  If there are no body rows in the table but there
            //  are headers, call to print the headers and return.
            //
            if (table.hasHeaders()) {
                JCPageTable header_table = table.getHeaders();
                int header_rows   = header_table.getRowCount() - 1;
                if (header_rows != -1) {
                    print(header_table, 0, firstColumn);
                }
            }
            return;
        }

        int header_rows   = -1;
        JCUnit.Measure width = table.getColumnRangeWidth(firstColumn, last_column);

        height = table.getRowRangeHeight(start_row, last_row);
        JCUnit.Measure header_height;

        //
        //  Reduce the amount of space available for table drawing
        //  if headers are involved.
        //
        if (table.hasHeaders()) {
            JCPageTable header_table = table.getHeaders();
            header_rows   = header_table.getRowCount() - 1;
            header_height = header_table.getRowRangeHeight(0, header_rows);
        } else {
            header_height = new JCUnit.Measure();
        }

        if (info.currentTextStyle == null) {
            info.currentTextStyle = JCTextStyle.DEFAULT_TEXT;
        }

        //
        //  If a line has been started, force it to output.
        //

        if (info.currentLine.size() != 0) {
            doLineBreak(info.currentTextStyle, false);
        }

        //
        //  Mini-algorithm to see how much can be written in one column.
        //
        //  1.   Find the rows that fit in the space left in this column.
        //
        //  2.   If they don't fit and a new column would help, create a new
        //       column and start again from step 1.
        //
        //  3.   Otherwise write what fits and advance the start row,
        //       moving to a new column if rows remain.  Loop back to step 1.
        //
        JCUnit.Measure frame_height = size.getHeight();

        // vspace is the room left in the current column: frame height minus insertion y minus
        // bottom margin. Headers are drawn with every part, so their height is taken off the room
        // for body rows.
        vspace = (JCUnit.Measure)frame_height.clone();
        vspace.subtract(info.insertion.getY());
        vspace.subtract(margin.getBottom());

        int start_column = firstColumn;
        int end_column = last_column;

        remaining_height    = (JCUnit.Measure)height.clone();
        actual_height = (JCUnit.Measure)height.clone();
        JCUnit.Measure actual_width = (JCUnit.Measure)width.clone();
        available_height = (JCUnit.Measure)vspace.clone();
        available_height.subtract(header_height);

        int overflow_mode = table.getOverflowMode();

        // When the table is wider than one column and the overflow mode is not
        // OVERFLOW_CLIP_COLUMNS, only the columns that fit are drawn now. getColumnSet returns the
        // last such column and stores their width in actual_width.
        if (columnWidth.lessThan(width) &&
                overflow_mode != JCPageTable.OVERFLOW_CLIP_COLUMNS) {
            end_column = table.getColumnSet(start_column, columnWidth,
                                            actual_width);
        }
        // The loop runs until every row of every column set is drawn. Each pass either moves to a
        // new column or draws a part.
        while (remaining_height.distance > 0.) {

            // end_row is the last row whose heights fit in available_height; actual_height
            // receives their total.
            end_row = table.getRowSet(start_row, available_height,
                                      actual_height);

            JCUnit.Measure start_space = margin.getTop();
            start_space.add(getFirstLineOffset(info.currentTextStyle));
            // A new column is taken only when the part overflows and moving could help: three or
            // more rows were chosen, or the insertion point is below the top of the column.
            // Otherwise the part is drawn as is, since a fresh column would give no more room.
            if (actual_height.greaterThan(available_height) &&
                    (start_row+1 < end_row ||
                     info.insertion.getY().greaterThan(start_space)) ) {
                //
                //  Step 2.
                //
                try {
                    newColumn(info.currentTextStyle, false);
                } catch (EndOfFrameException e) {
                    // The exception records where the next frame resumes. While still on the first
                    // requested row, only the start column is recorded. Later the current end
                    // column is recorded too, so the same column set continues.
                    if (start_row == firstRow) {
                        e.setTableFlow(table, start_row, start_column);
                    } else {
                        e.setTableFlow(table, start_row, start_column,
                                       end_column);
                    }
                    throw e;
                }
                vspace = (JCUnit.Measure)frame_height.clone();
                vspace.subtract(info.insertion.getY());
                vspace.subtract(margin.getBottom());

                available_height = (JCUnit.Measure)vspace.clone();
                available_height.subtract(header_height);
            } else {

                //
                //  Step 3.
                //
                table.drawTablePart(this, start_row, start_column, end_row,
                                    end_column, header_height, actual_height,
                                    actual_width);

                // The insertion point moves below the part: its rows, its headers and one
                // first-line offset of spacing.
                base = info.insertion.getY();
                base.add(actual_height);
                base.add(header_height);
                base.add(getFirstLineOffset(info.currentTextStyle));
                info.insertion.setY(base);

                start_row = end_row+1;

                // Rows remain, so they continue in the next column; that call throws if this was
                // the last one.
                if (start_row <= last_row) {
                    remaining_height = table.getRowRangeHeight(start_row, last_row);

                    try {
                        newColumn(info.currentTextStyle, false);
                    } catch (EndOfFrameException e) {
                        if (start_row == firstRow) {
                            e.setTableFlow(table, start_row, start_column);
                        } else {
                            e.setTableFlow(table, start_row, start_column,
                                           end_column);
                        }
                        throw e;
                    }

                    vspace = (JCUnit.Measure)frame_height.clone();
                    vspace.subtract(info.insertion.getY());
                    vspace.subtract(margin.getBottom());
                }
                else if (end_column < last_column &&
                         overflow_mode == JCPageTable.OVERFLOW_WRAP_COLUMNS) {
                    // Wrapping with undrawn columns: the next column set starts again at firstRow,
                    // directly below the drawn part in the same column.
                    start_column = end_column + 1;
                    end_column = table.getColumnSet(start_column, columnWidth,
                                                    actual_width);
                    start_row = firstRow;
                    remaining_height = height;
                    vspace = (JCUnit.Measure)frame_height.clone();
                    vspace.subtract(info.insertion.getY());
                    vspace.subtract(margin.getBottom());
                }
                else if (end_column < last_column &&
                         overflow_mode == JCPageTable.OVERFLOW_WRAP_COLUMNS_NEXT) {
                    // Wrap-next does the same, but starts the next column set in a new column.
                    start_column = end_column + 1;
                    end_column = table.getColumnSet(start_column, columnWidth,
                                                    actual_width);
                    start_row = firstRow;
                    remaining_height = height;
                    try {
                        newColumn(info.currentTextStyle, false);
                    } catch (EndOfFrameException e) {
                        if (start_row == firstRow) {
                            e.setTableFlow(table, start_row, start_column);
                        } else {
                            e.setTableFlow(table, start_row, start_column,
                                           end_column);
                        }
                        throw e;
                    }

                    vspace = (JCUnit.Measure)frame_height.clone();
                    vspace.subtract(info.insertion.getY());
                    vspace.subtract(margin.getBottom());
                }
                else {
                    // All rows and column sets are drawn, which ends the loop.
                    remaining_height.distance = 0.;
                }

                available_height = (JCUnit.Measure)vspace.clone();
                available_height.subtract(header_height);
            }
        }
    }

    /**
     * Moves the insertion point to the first tab stop right of it and records a tab symbol
     * whose leader spans the jump. Stop positions are relative to the column's left edge. When no
     * stop is left, or the stop lies past lineEnd, the tab is recorded with leader fill 1 and the
     * line is broken.
     */
    public void tab(JCTextStyle style) {
        SymbolRender    tabSymbol;
        JCTab selectedTab = null;
        JCUnit.Measure    current_y;
        JCUnit.Point    tab_location;
        JCUnit.Measure    position = null;
        JCUnit.Measure    current_x;
        Iterator    tabs;
        JCTab   tab;
        style = style.getImmutable();
        info.currentTextStyle = style;

        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        // On an empty first line the bounds are recomputed with this style, so the tab is measured
        // from the right indent.
        if (info.currentLine.size() == 0 && info.firstLine) {
            computeLineBounds(style, info.firstLine);
            info.insertion.setX(info.lineBegin);
        }

        current_x = info.insertion.getX();

        tabs = style.getTabs().iterator();

        while (tabs.hasNext()) {
            tab = (JCTab)tabs.next();
            position = (JCUnit.Measure) tab.getPosition().clone();
            position.add(info.leftOfColumn);
            if (position.greaterThan(current_x)) {
                selectedTab = tab;
                break;
            }
        }

        if (selectedTab == null || position.greaterThan(info.lineEnd)) {
            //
            //  No usable tab stop on this line: record the tab
            //  and break the line.
            //
            tabSymbol = new SymbolRender(SymbolRender.TAB_SYMBOL, style);
            tabSymbol.setLeaderFill(1);
            info.currentLine.add(tabSymbol);

            current_y = info.insertion.getY();
            current_y.add(info.ascender);
            tab_location = (JCUnit.Point)info.insertion.clone();
            tab_location.setY(current_y);
            tabSymbol.setLocation(tab_location);

            this.doLineBreak(style, false);
            return;
        }

        info.insertion.setX(position);
        info.currentTab  = selectedTab;
        info.tabUsed     = true;
        // tabIndex points one past the symbol added below, at the first item printed after this
        // tab. flowPrint slides items from there for right, centred and decimal stops.
        info.tabIndex    = info.currentLine.size() + 1;
        tabSymbol = new SymbolRender(SymbolRender.TAB_SYMBOL, style);
        // The symbol sits on the baseline: insertion y plus the current ascender.
        current_y = info.insertion.getY();
        current_y.add(info.ascender);
        tab_location = (JCUnit.Point)info.insertion.clone();
        tab_location.setY(current_y);
        tabSymbol.setLocation(tab_location);
        tabSymbol.setLeaderStart(current_x);
        tabSymbol.setLeaderEnd(info.insertion.getX());
        tabSymbol.setLeaderFill(selectedTab.getTabFill());
        tabSymbol.setAlignment(selectedTab.getTabAlignment());
        info.currentLine.add(tabSymbol);
        info.tabSymbol = tabSymbol;
    }

    /**
     * Method to obtain a reference to the tab that would be used by
     * a tab() call at the current insertion point marker and style.  If
     * no tab is found to be appropriate, this methods returns null.
     * @param style the text style whose tabs are searched.
     * @see #tab
     */
    public JCTab nextTab(final JCTextStyle style) {
        // Runs the same stop search as tab without changing the line or the insertion point. It
        // does set up the flow info if that has not happened yet.
        final JCTextStyle roStyle = style.getImmutable();
        JCTab selected = null;
        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        JCUnit.Measure current_x = info.insertion.getX();

        Iterator i = roStyle.getTabs().iterator();

        while (i.hasNext()) {
            JCTab   tab = (JCTab)i.next();
            JCUnit.Measure position = tab.getPosition();
            position.add(info.leftOfColumn);
            if (position.greaterThan(current_x)) {
                selected = tab;
                break;
            }
        }

        return selected;

    }

    /**
     * Float an image in this page area.
     * The image will be placed after the current line, and it will be centered.
     * @param image The image to float.
     */
    public void floatImage(Image image) {
        // Assuming 72 dpi if creating from an Image object.

        Icon            temp_icon = new ImageIcon(image);
        // ImageIcon waits for the image to load, so its width and height are known; one pixel
        // becomes one point.
        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, temp_icon.getIconWidth(), temp_icon.getIconHeight());
        // Alignment 4 centres the float between the column edges in pasteFloats.
        ImageRender render = new ImageRender(image, size, 4);

        // The marker records the float in renderList where it was requested. The render itself is
        // added when pasteFloats places it.
        renderList.add(new ImageMarker(render));

        addFloat(render);

    }

    /**
     * Float an image in this page area.
     * @param image The image to float.
     * @param alignment Direction to float the image.
     */
    public void floatImage(Image image, int alignment) {
        // Assuming 72 dpi if creating from an Image object.

        Icon            temp_icon = new ImageIcon(image);
        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, temp_icon.getIconWidth(), temp_icon.getIconHeight());
        ImageRender render = new ImageRender(image, size, alignment);

        renderList.add(new ImageMarker(render));

        addFloat(render);
    }



    /**
     * Float an image in this page area.
     * The image will be placed after the current line, and it will be centered.
     * @param image The image to float.
     * @param size  A JCUnit.Dimension object specifying how to scale the image
     * if desired.
     */
    public void floatImage(Image image, JCUnit.Dimension size) {
        ImageRender render = new ImageRender(image, size, 4);
        renderList.add(new ImageMarker(render));
        addFloat(render);
    }


    /**
     * Float an image in this page area.
     * @param image  The Image to float.
     * @param alignment  Direction to float the image.
     * @param size   A JCUnit.Dimension object specifying how to scale the image
     * if desired.
     */
    public void floatImage(Image image, int alignment, JCUnit.Dimension size) {
        ImageRender render = new ImageRender(image, size, alignment);
        renderList.add(new ImageMarker(render));
        addFloat(render);
    }

    /**
     * Float an icon in this page area.  The icon will be displayed at its
     * natural dimensions as determined by getIconWidth() and getIconHeight().
     * @param icon The Icon to float.
     */
    public void floatIcon(Icon icon) {

        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, icon.getIconWidth(), icon.getIconHeight());
        ImageRender render = new ImageRender(icon, size, 4);
        renderList.add(new ImageMarker(render));

        addFloat(render);

    }

    /**
     * Float an icon in this page area.  The icon will be displayed at its
     * natural dimensions as determined by getIconWidth() and getIconHeight().
     * @param icon The Icon to float.
     * @param alignment The alignment to use.
     */
    public void floatIcon(Icon icon, int alignment) {

        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, icon.getIconWidth(), icon.getIconHeight());
        ImageRender render = new ImageRender(icon, size, alignment);
        renderList.add(new ImageMarker(render));

        addFloat(render);

    }

    /**
     * Float an icon in this page area.
     * @param icon The Icon to float.
     * @param size  A JCUnit.Dimension object specifying how to scale the icon.
     */
    public void floatIcon(Icon icon, JCUnit.Dimension size) {

        ImageRender render = new ImageRender(icon, size, 4);
        renderList.add(new ImageMarker(render));

        addFloat(render);

    }

    /**
     * Float an icon in this page area at a specific alignment
     * @param icon The Icon to float.
     * @param alignment The alignment to use.
     * @param size  A JCUnit.Dimension object specifying how to scale the icon.
     */
    public void floatIcon(Icon icon, int alignment, JCUnit.Dimension size) {

        ImageRender render = new ImageRender(icon, size, alignment);
        renderList.add(new ImageMarker(render));

        addFloat(render);

    }


    /**
     * Float a Swing component in this page area.
     * @param c The component to float.
     */
    public void floatComponent(Component c) {
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        JCUnit.Dimension size = sizeComponent(c, gc, 0, 0);
        ImageRender   render = new ImageRender(c, size, 4);

        renderList.add(new ImageMarker(render));

        addFloat(render);

    }

    /**
     * Float a Swing component in this page area.
     * @param c The component to float.
     * @param alignment The alignment to use.
     */
    public void floatComponent(Component c, int alignment) {
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        JCUnit.Dimension size = sizeComponent(c, gc, 0, 0);
        ImageRender   render = new ImageRender(c, size, alignment);

        renderList.add(new ImageMarker(render));

        addFloat(render);

    }


    /**
     * Float a Swing component in this page area.
     * @param c The component to float.
     * @param size  A JCUnit.Dimension object specifying how to scale the image
     * if desired.
     */
    public void floatComponent(Component c, JCUnit.Dimension size) {
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        // Only the component is resized here; the render keeps the given size.
        sizeComponent(c, gc,
                      (int)JCUnit.getAsPoints(size.units, size.width),
                      (int)JCUnit.getAsPoints(size.units, size.height));

        ImageRender   render = new ImageRender(c, size, 4);

        renderList.add(new ImageMarker(render));

        addFloat(render);

    }
    /**
     * Float a Swing component in this page area.
     * @param c The component to float.
     * @param alignment The alignment to use.
     * @param size  A JCUnit.Dimension object specifying how to scale the image
     * if desired.
     */
    public void floatComponent(Component c, int alignment, JCUnit.Dimension size) {
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        sizeComponent(c, gc,
                      (int)JCUnit.getAsPoints(size.units, size.width),
                      (int)JCUnit.getAsPoints(size.units, size.height));

        ImageRender   render = new ImageRender(c, size, alignment);

        renderList.add(new ImageMarker(render));

        addFloat(render);

    }

    /**
     * Float an EPSImage in this page area.
     * The image will be sized according to the BoundingBox in the PostScript.
     *
     * @param eps The eps image to float.
     */
    public void floatEPS(EPSImage eps) {
        // The bounding box is converted to points before building the render.
        JCUnit.Dimension bbox = eps.getSize();
        double width  = JCUnit.getAsPoints(bbox.units, bbox.width);
        double height = JCUnit.getAsPoints(bbox.units, bbox.height);

        bbox = new JCUnit.Dimension(JCUnit.POINTS, width, height);

        ImageRender render = new ImageRender(eps, bbox, 4);
        renderList.add(new ImageMarker(render));
        addFloat(render);
    }

    /**
     * Float an EPSImage in this page area.
     * The image will be sized according to the BoundingBox in the PostScript.
     *
     * @param eps The eps image to float.
     * @param alignment Direction to float the image.
     */
    public void floatEPS(EPSImage eps, int alignment) {
        JCUnit.Dimension bbox = eps.getSize();
        double width  = JCUnit.getAsPoints(bbox.units, bbox.width);
        double height = JCUnit.getAsPoints(bbox.units, bbox.height);

        bbox = new JCUnit.Dimension(JCUnit.POINTS, width, height);

        ImageRender render = new ImageRender(eps, bbox, alignment);
        renderList.add(new ImageMarker(render));
        addFloat(render);
    }


    /**
     * Float an EPSImage in this page area.
     *
     * @param eps The eps image to float.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     */
    public void floatEPS(EPSImage eps, JCUnit.Dimension size) {
        ImageRender render = new ImageRender(eps, size, 4);
        renderList.add(new ImageMarker(render));
        addFloat(render);
    }
    /**
     * Float an EPSImage in this page area.
     *
     * @param eps The eps image to float.
     * @param alignment Direction to float the image.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     */
    public void floatEPS(EPSImage eps, int alignment,  JCUnit.Dimension size) {
        ImageRender render = new ImageRender(eps, size, alignment);
        renderList.add(new ImageMarker(render));
        addFloat(render);
    }

    /**
     * A float joins the queue and is placed at once only when no line is in progress; otherwise
     * doLineBreak places it below the current line.
     */
    protected void addFloat(ImageRender render) {
        info.floatList.add(render);
        if (info.currentLine 	== null || info.currentLine.size() == 0) {
            pasteFloats();
        }
    }


    /**
     * Embed an image in a string at the current insertion point.
     * The image will be printed at 72 dpi.
     * @param style Text size and color for frame and amount of indent.
     * @param image The image to embed.
     * @exception EndOfFrameException .
     */
    public void embedImage(JCTextStyle style, Image image)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        // Assuming 72 dpi if creating from an Image object.

        Icon            temp_icon = new ImageIcon(image);
        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, temp_icon.getIconWidth(), temp_icon.getIconHeight());

        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(image, size);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }
    /**
     * Embed an image in a string.
     * The image will be printed at 72 dpi.
     * @param style Text size and color for frame and amount of indent.
     * @param image image the java.awt.Image object to embed.
     * @param alignment  The vertical alignment of the image.
     * @exception EndOfFrameException .
     */
    public void embedImage(JCTextStyle style, Image image, int alignment)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        // Assuming 72 dpi if creating from an Image object.

        Icon            temp_icon = new ImageIcon(image);
        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, temp_icon.getIconWidth(), temp_icon.getIconHeight());

        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(image, size);
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed an image in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param image The image to embed.
     * @param size       JCUnit.Dimension object giving the size to print the image at.
      * @exception EndOfFrameException .
     */
    public void embedImage(JCTextStyle style, Image image, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(image, size);
        // The render scales the image itself when the printer reports it cannot.
        render.setScaleImage(!document.getPrinter().isImageScalable());

        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed an image in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param image image the java.awt.Image object to embed.
     * @param alignment  The vertical alignment of the image.
     * @param size       JCUnit.Dimension object giving the size to print the image at.
      * @exception EndOfFrameException .
     */
    public void embedImage(JCTextStyle style, Image image, int alignment, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(image, size);
        render.setScaleImage(!document.getPrinter().isImageScalable());
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed an icon in a string.
     * The icon will be printed at 72 dpi.
     * @param style Text size and color for frame and amount of indent.
     * @param icon The icon to embed.
     * @exception EndOfFrameException .
     */
    public void embedIcon(JCTextStyle style, Icon icon)
    throws EndOfFrameException {
        info.currentTextStyle = style;

        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, icon.getIconWidth(), icon.getIconHeight());
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(icon, size);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed an icon in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param icon icon the javax.swing.Icon object to embed.
     * @param alignment  The vertical alignment of the icon.
     * @exception EndOfFrameException .
     */
    public void embedIcon(JCTextStyle style, Icon icon, int alignment)
    throws EndOfFrameException {
        info.currentTextStyle = style;

        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, icon.getIconWidth(), icon.getIconHeight());
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(icon, size);
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed an icon in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param icon The icon to embed.
     * @param size       JCUnit.Dimension object giving the size to print the image at.
      * @exception EndOfFrameException .
     */
    public void embedIcon(JCTextStyle style, Icon icon, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(icon, size);
        render.setScaleImage(!document.getPrinter().isImageScalable());
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed an icon in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param icon image the javax.swing.Icon object to embed.
     * @param alignment  The vertical alignment of the icon.
     * @param size       JCUnit.Dimension object giving the size to print the image at.
      * @exception EndOfFrameException .
     */
    public void embedIcon(JCTextStyle style, Icon icon, int alignment, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender        render = new ImageRender(icon, size);
        render.setScaleImage(!document.getPrinter().isImageScalable());
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }
    /**
     * Embed a component in a string.
     * The component will be printed at its preferred size.
     * @param style Text size and color for frame and amount of indent.
     * @param c The component.
     * @exception EndOfFrameException .
     */
    public void embedComponent(JCTextStyle style, Component c)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        JCUnit.Dimension size = sizeComponent(c, gc, 0, 0);

        ImageRender render = new ImageRender(c, size);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed a component in a string.
     * The component will be printed at its preferred size.
     * @param style Text size and color for frame and amount of indent.
     * @param c The component.
     * @param alignment  The vertical alignment of the component.
     * @exception EndOfFrameException .
     */
    public void embedComponent(JCTextStyle style, Component c, int alignment)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        JCUnit.Dimension size = sizeComponent(c, gc, 0, 0);

        ImageRender render = new ImageRender(c, size);
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed a component in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param c The component to embed.
     * @param size       JCUnit.Dimension object giving the size to print the component at.
     * @exception EndOfFrameException .
     */
    public void embedComponent(JCTextStyle style, Component c, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        sizeComponent(c, gc,
                      (int)JCUnit.getAsPoints(size.units, size.width),
                      (int)JCUnit.getAsPoints(size.units, size.height));

        ImageRender render = new ImageRender(c, size);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }

    /**
     * Embed a component in a string.
     * @param style Text size and color for frame and amount of indent.
     * @param c The component to print.
     * @param alignment  The vertical alignment of the component.
     * @param size       JCUnit.Dimension object giving the size to print the component at.
     * @exception EndOfFrameException .
     */
    public void embedComponent(JCTextStyle style, Component c, int alignment, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        sizeComponent(c, gc,
                      (int)JCUnit.getAsPoints(size.units, size.width),
                      (int)JCUnit.getAsPoints(size.units, size.height));

        ImageRender render = new ImageRender(c, size);
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);

    }


    /**
     * Sizes a component whose width or height is zero. Any requested dimension that is 0 falls
     * back to the preferred size. A component that already has a size keeps it, and the request is
     * ignored. The result is in points, one per pixel.
     */
    protected JCUnit.Dimension sizeComponent(Component c, Graphics gc,
            int width, int height) {
        int comp_width  = c.getWidth();
        int comp_height = c.getHeight();

        if (comp_width == 0 || comp_height == 0) {

            // only set the graphics if the component is not showing
            if (!c.isShowing() && (c instanceof ServerRenderable)) {
                ((ServerRenderable) c).setGraphics(gc);
            }

            // Swing components have their preferred size measured with the printer graphics.
            Dimension dim;
            if (c instanceof JComponent) {
                JComponent jc = (JComponent) c;
                dim = JCSwingUtilities.getPreferredSizeFromGraphics(jc, gc, false);
            } else {
                dim = c.getPreferredSize();
            }

            if (width == 0) {
                comp_width = dim.width;
            } else {
                comp_width = width;
            }
            if (height == 0) {
                comp_height = dim.height;
            } else {
                comp_height = height;
            }

            c.setSize(comp_width, comp_height);
        }

        return (new JCUnit.Dimension(JCUnit.POINTS, comp_width, comp_height));
    }


    /**
     * Embed an EPSImage in a string.
     * The image will be sized according to the BoundingBox in the PostScript.
     *
     * @param style Text size and color for frame and amount of indent.
     * @param eps The eps image to embed.
     * @exception EndOfFrameException .
     */

    public void embedEPS(JCTextStyle style, EPSImage eps)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        JCUnit.Dimension bbox = eps.getSize();
        double width  = JCUnit.getAsPoints(bbox.units, bbox.width);
        double height = JCUnit.getAsPoints(bbox.units, bbox.height);

        bbox = new JCUnit.Dimension(JCUnit.POINTS, width, height);

        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender   render = new ImageRender(eps, bbox);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);
    }

    /**
     * Embed an EPSImage in a string.
     * The image will be sized according to the BoundingBox in the PostScript.
     * @param style Text size and color for frame and amount of indent.
     * @param eps The eps image to embed.
     * @param alignment  The vertical alignment of the image.
     * @exception EndOfFrameException .
     */
    public void embedEPS(JCTextStyle style, EPSImage eps, int alignment)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        JCUnit.Dimension bbox = eps.getSize();
        double width  = JCUnit.getAsPoints(bbox.units, bbox.width);
        double height = JCUnit.getAsPoints(bbox.units, bbox.height);

        bbox = new JCUnit.Dimension(JCUnit.POINTS, width, height);

        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender   render = new ImageRender(eps, bbox);
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);
    }


    /**
     * Embed an EPSImage in a string.
     *
     * @param style Text size and color for frame and amount of indent.
     * @param eps The eps image to embed.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     * @exception EndOfFrameException .
     */
    public void embedEPS(JCTextStyle style, EPSImage eps, JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;

        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();
        ImageRender   render = new ImageRender(eps, size);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);
    }


    /**
     * Embed an EPSImage in a string.
     *
     * @param style Text size and color for frame and amount of indent.
     * @param eps The eps image to embed.
     * @param alignment  The vertical alignment of the image.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     * @exception EndOfFrameException .
     */
    public void embedEPS(JCTextStyle style, EPSImage eps, int alignment,  JCUnit.Dimension size)
    throws EndOfFrameException {
        info.currentTextStyle = style;
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        ImageRender   render = new ImageRender(eps, size);
        render.setVerticalAlignment(alignment);
        renderList.add(new ImageMarker(render, true));

        flowPrint(gc, render, false);
    }



    /**
     * Paste an image at a specified location in this page area.
     * The image will be printed at 72 dpi.
     * @param image The image to paste.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteImage( Image image, JCUnit.Point location) {
        // Assuming 72 dpi if creating from an Image object.

        Icon            temp_icon = new ImageIcon(image);
        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, temp_icon.getIconWidth(), temp_icon.getIconHeight());

        // Pasted items go straight into renderList at the given location, outside the text flow;
        // the insertion point does not move.
        ImageRender render = new ImageRender(image, size, 4);
        render.setLocation(location);
        renderList.add(render);

    }

    /**
     * Paste an image at a specified location in this page area.
     * @param image The image to paste.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteImage(Image image, JCUnit.Dimension size, JCUnit.Point location) {
        ImageRender render = new ImageRender(image, size, 4);
        render.setLocation(location);
        renderList.add(render);
    }

    /**
     * Paste an icon at a specified location in this page area.
     * The icon will be printed at 72 dpi.
     * @param icon The icon to paste.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteIcon( Icon icon, JCUnit.Point location) {
        // Assuming 72 dpi if creating from an Icon object.

        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, icon.getIconWidth(), icon.getIconHeight());

        ImageRender render = new ImageRender(icon, size, 4);
        render.setLocation(location);
        renderList.add(render);

    }

    /**
     * Paste an Icon at a specified location in this page area.
     * @param icon The icon to paste.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteIcon(Icon icon, JCUnit.Dimension size, JCUnit.Point location) {
        ImageRender render = new ImageRender(icon, size, 4);
        render.setLocation(location);
        renderList.add(render);
    }

    /**
     * Paste a component at a specified location in this page area.
     * The image will be printed at 72 dpi.
     * @param c The component to paste.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteComponent( Component c, JCUnit.Point location) {
        // Assuming 72 dpi if creating from a Component object.
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        sizeComponent(c, gc, 0, 0);

        JCUnit.Dimension    size = new JCUnit.Dimension(JCUnit.POINTS, c.getWidth(), c.getHeight());

        ImageRender render = new ImageRender(c, size, 4);
        render.setLocation(location);
        renderList.add(render);

    }

    /**
     * Paste a component at a specified location in this page area.
     * @param c The component to paste.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteComponent(Component c, JCUnit.Dimension size, JCUnit.Point location) {
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();

        sizeComponent(c, gc,
                      (int)JCUnit.getAsPoints(size.units, size.width),
                      (int)JCUnit.getAsPoints(size.units, size.height));

        ImageRender render = new ImageRender(c, size, 4);
        render.setLocation(location);
        renderList.add(render);
    }

    /**
     * Paste an EPS image at a specified location in this page area.
     * @param eps The EPSImage to paste.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteEPS(EPSImage eps, JCUnit.Point location) {
        JCUnit.Dimension bbox = eps.getSize();
        double width  = JCUnit.getAsPoints(bbox.units, bbox.width);
        double height = JCUnit.getAsPoints(bbox.units, bbox.height);

        bbox = new JCUnit.Dimension(JCUnit.POINTS, width, height);

        ImageRender   render = new ImageRender(eps, bbox, 4);
        render.setLocation(location);
        renderList.add(render);
    }

    /**
     * Paste an EPS image at a specified location in this page area.
     * @param eps The EPSImage to paste.
     * @param size  A JCUnit.Dimension object specifying how to scale the image if desired.
     * @param location JCUnit.Point giving the upper-left hand corner of the image relative to the upper-left hand corner of the frame.
     */
    public void pasteEPS(EPSImage eps, JCUnit.Dimension size, JCUnit.Point location) {
        ImageRender   render = new ImageRender(eps, size, 4);
        render.setLocation(location);
        renderList.add(render);
    }

    /**
     * Insert a horizontal line into this page area at the current insertion point.
     * @param style   The text style that sets the rule's alignment.
     * @param dstyle  The draw style of the rule.
     * @param percent_width The width of the rule as a percentage of the column
     * width (values are from 0 to 100).
     */
    public void hRule(JCTextStyle style, JCDrawStyle dstyle, double percent_width)
    throws EndOfFrameException {
        style = style.getImmutable();
        dstyle = dstyle.getImmutable();
        // precompute the length of the rule then call the measure version

        JCUnit.Measure length = (JCUnit.Measure) (info.rightOfColumn.clone());
        // The length is a share of the current column: 50 on a column 400 wide gives 200.
        length.subtract(info.leftOfColumn);
        length.multiply(percent_width / 100.0);
        this.hRule(style, dstyle, length);

    }

    /**
     * Insert a horizontal line of the given length into this page area at the
     * current insertion point, aligned according to the text style.
     * @param style   The text style that sets the rule's alignment.
     * @param dstyle  The draw style of the rule.
     * @param rule_length The length of the rule.
     */
    public void hRule(JCTextStyle style, JCDrawStyle dstyle, JCUnit.Measure rule_length)
    throws EndOfFrameException {
        renderList.add(new HRuleMarker(style, dstyle, rule_length));

        JCUnit.Measure x0;
        JCUnit.Measure x1;
        JCUnit.Measure y;
        JCUnit.Point p1;
        JCUnit.Point p2;
        int   alignment;
        style = style.getImmutable();
        dstyle = dstyle.getImmutable();

        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        // A rule always starts on its own line.
        if (info.currentLine.size() != 0) {
            doLineBreak(style, false);
        }
        alignment = style.getAlignment();

        // Alignments 1 and 2 start the rule at the left edge, 3 ends it at the right edge, and 4
        // and 5 centre it. The rule is always trimmed to the column.
        switch (alignment) {
        case 1:
        case 2:
            x0 = (JCUnit.Measure)info.leftOfColumn.clone();
            x1 = (JCUnit.Measure)x0.clone();
            x1.add(rule_length);
            if (x1.greaterThan(info.rightOfColumn)) {
                x1 = (JCUnit.Measure)info.rightOfColumn.clone();
            }
            break;
        case 3:
            x1 = (JCUnit.Measure)info.rightOfColumn.clone();
            x0 = (JCUnit.Measure)info.rightOfColumn.clone();
            x0.subtract(rule_length);
            if (x0.lessThan(info.leftOfColumn)) {
                x0 = (JCUnit.Measure)info.leftOfColumn.clone();
            }
            break;
        case 4:
        case 5:
            x0 = (JCUnit.Measure)info.leftOfColumn.clone();
            x0.add(info.rightOfColumn);
            x0.subtract(rule_length);
            x0.divide(2.);
            x1 = (JCUnit.Measure)x0.clone();
            x1.add(rule_length);
            if (x0.lessThan(info.leftOfColumn)) {
                x0 = (JCUnit.Measure)info.leftOfColumn.clone();
            }
            if (x1.greaterThan(info.rightOfColumn)) {
                x1 = (JCUnit.Measure)info.rightOfColumn.clone();
            }
            break;
        default:
            throw new IllegalArgumentException("Invalid text alignment");
        }

        y = info.insertion.getY();

        // The rule needs twice its drawn width below y. If that passes the bottom margin it moves
        // to the next column, which may throw.
        JCUnit.Measure line_width = dstyle.getDrawnWidth();
        JCUnit.Measure end_y = (JCUnit.Measure)line_width.clone();
        end_y.multiply(2.);
        end_y.add(y);
        JCUnit.Measure bottom = size.getHeight();
        bottom.subtract(margin.getBottom());
        if (end_y.greaterThan(bottom)) {
            newColumn(style, false);
            y = info.insertion.getY();
        }

        // The line is drawn 1.5 widths below y. The insertion point then moves down another 1.5
        // widths, at least 2 pt: a 2 pt rule uses 6 pt, a 1 pt rule 3.5 pt.
        line_width.multiply(1.5);
        y.add(line_width);
        p1 = new JCUnit.Point(x0.units, x0.distance, 0.);
        p1.setY(y);
        p2 = new JCUnit.Point(x1.units, x1.distance, 0.);
        p2.setY(y);

        drawLine(dstyle, p1, p2);

        JCUnit.Measure pad_spacing = new JCUnit.Measure(JCUnit.POINTS, 2.);
        if (line_width.lessThan(pad_spacing)) {
            y.add(pad_spacing);
        } else {
            y.add(line_width);
        }
        info.insertion.setY(y);
    }


    /**
     * Terminate the current line, breaking at the current insertion
     * point marker for this page area.  The next insertion point is found
     * on the next line.
     * @param style The new line character may have a text style.
     */
    public void newLine(JCTextStyle style) {
        SymbolRender  newline_symbol;
        // A newline symbol marks a plain line end; updateLayoutStatus, macroAdjustLine and reflow
        // look for it.
        newline_symbol = new SymbolRender(SymbolRender.NEWLINE_SYMBOL, style);
        newline_symbol.setLocation(info.insertion);
        info.currentLine.add(newline_symbol);
        doLineBreak(style, false);
    }

    /**
     * Break the current line and insert a paragraph.
     * @param style The new paragraph character may have a text style.
     */
    public void newParagraph(JCTextStyle style) {
        SymbolRender    newline_symbol;
        // A new-paragraph symbol marks a paragraph end. The break uses paragraph spacing, and the
        // next line gets the paragraph indent.
        newline_symbol = new SymbolRender(SymbolRender.NEWPARAGRAPH_SYMBOL,style);
        newline_symbol.setLocation(info.insertion);
        info.currentLine.add(newline_symbol);
        doLineBreak(style, true);
    }

    /**
     * Terminate the current line, breaking at the current insertion
     * point marker for this page area.  The next insertion point is found
     * on the next line.  If the paragraph flag is true, the following
     * line will be indented according to the paragraphIndent specification,
     * and additional space between the current and the next line will
     * be given, according to the paragraph spacing.
     * @param paragraph if true, start a new paragraph.
     * @param style The new line character may have a text style.
     */
    protected void newLine(JCTextStyle style, boolean paragraph) {
        if (paragraph) {
            this.newParagraph(style);
        } else {
            this.newLine(style);
        }
    }

    protected void doLineBreak(JCTextStyle style, boolean paragraph) {
        this.doLineBreak(style, paragraph, false);
    }

    /**
     * Moves the current line into renderList after applying horizontal alignment, then advances
     * the insertion point to the next line. With endOfFrame true, as complete uses it, no line
     * spacing or leading is added after the last line unless floats are queued to go below it.
     */
    protected void doLineBreak(JCTextStyle style, boolean paragraph, boolean endOfFrame) {
        JCUnit.Measure  space;
        JCUnit.Measure  around_space;
        JCUnit.Measure  new_x;
        JCUnit.Measure  new_y;
        JCUnit.Point    position;
        int     alignment;
        int     i;
        int     j;

        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        style   = style.getImmutable();
        alignment = style.getAlignment();
        // A line holding a tab keeps the positions the tab logic gave it; re-aligning would move
        // the tabbed columns.
        if (info.tabUsed) {
            alignment = 1;
        }

        int count = info.currentLine.size();
        // For alignments 3, 4 and 5, trailing blanks of the last string are trimmed and the
        // insertion point pulled back. The spare space measured below then excludes them.
        if (count > 0 && (alignment == 4 ||
                          alignment == 3 ||
                          alignment == 5)) {
            Render item = (Render)info.currentLine.get(count - 1);
            if (item instanceof StringRender) {
                ((StringRender)item).trimTrailingWhitespace();
                new_x = item.getLocation().getX();
                new_x.add(item.getSize().getWidth());
                info.insertion.setX(new_x);
            }
        }

        //  Space left between the end of the line and the right indent.
        around_space = (JCUnit.Measure)(info.rightOfColumn.clone());
        around_space.subtract(info.insertion.getX());
        around_space.subtract(style.getRightIndent());

        // With no spare space, or text already past the right indent, positions are left as they
        // are.
        if (around_space.isZero() || around_space.isNegative()) {
            alignment = 1;
        }

        // Under alignment 5 the last line of a paragraph is not spread out; it stays where it was
        // placed.
        if (paragraph && (alignment == 5)) {
            alignment = 1;
        }

        switch (alignment) {
        case 3:
        case 4:
        {
            // Alignment 3 shifts every item by all the spare space, alignment 4 by half of it.
            // Example: 100 pt spare moves each item 50 pt under alignment 4.
            if (alignment == 4) {
                around_space.divide(2.);
            }

            for (i = 0; i < count; i++) {
                Render item = (Render)info.currentLine.get(i);
                position = item.getLocation();
                new_x = position.getX();

                new_x.add(around_space);
                position.setX(new_x);
            }

            break;
        }
        case 5:
        {
            List wordList;
            int   space_count = 0;

            // Alignment 5 first splits strings into word renders. The walk runs backwards, so
            // inserting words after index i never disturbs indexes not yet visited. space_count
            // counts words and other non-symbol renders.
            for (i = count - 1; i >= 0; i--) {
                Render item = (Render)info.currentLine.get(i);
                if (item instanceof StringRender) {
                    wordList = ((StringRender)item).splitIntoWords();
                    space_count += wordList.size();
                    for (j = 0; j < wordList.size(); j++) {
                        info.currentLine.insertElementAt(wordList.get(j), i+1);
                    }
                    info.currentLine.remove(i);
                } else if (!(item instanceof SymbolRender)) {
                    space_count++;
                }
            }

            count = info.currentLine.size();

            if (space_count == 0) {
                break;
            }

            // A single word or object cannot be spread, so it is shifted by half the spare space
            // instead.
            if (space_count == 1) {
                around_space.divide(2.);
                for (i = 0; i < count; i++) {
                    Render item = (Render)info.currentLine.get(i);
                    if (!(item instanceof SymbolRender)) {
                        position = item.getLocation();
                        new_x = position.getX();
                        new_x.add(around_space);
                        position.setX(new_x);
                    }
                }
            } else {
                // Spare space is shared over the gaps between the space_count items. The first
                // item stays put and each later one moves by one more share. Example: 30 pt spare
                // over 4 words moves them 0, 10, 20 and 30 pt.
                around_space.divide(space_count - 1);
                space  = (JCUnit.Measure)around_space.clone();

                boolean first_text = true;
                for (i = 0; i < count; i++) {
                    Render item = (Render)info.currentLine.get(i);
                    if (!(item instanceof SymbolRender)) {
                        if (first_text) {
                            first_text = false;
                        } else {
                            position = item.getLocation();
                            new_x = position.getX();
                            new_x.add(space);
                            position.setX(new_x);
                            space.add(around_space);
                        }
                    }
                }
            }
            break;
        }
        default:
            break;
        }

        // The line's renders are drawn only once they are in renderList; currentLine is emptied
        // right after.
        Iterator renders = info.currentLine.iterator();
        while (renders.hasNext()) {
            Render   render = (Render)renders.next();
            renderList.add(render);
        }

        info.currentLine.removeAllElements();

        // Bounds for the next line use this style, with the paragraph indent when a paragraph ends
        // here.
        computeLineBounds(style, paragraph);
        info.insertion.setX(info.lineBegin);

        if (endOfFrame && info.floatList.size() <= 0) {
            new_y = new JCUnit.Measure(JCUnit.POINTS, 0.);
        } else {
            // Extra space is the point size times the spacing factor minus one. A 12 pt style with
            // line spacing 1.5 adds 6 pt.
            new_y = new JCUnit.Measure(JCUnit.POINTS, style.getPointSize());

            if (paragraph) {
                new_y.multiply(style.getParagraphSpacing() - 1.0);
            } else {
                new_y.multiply(style.getLineSpacing() - 1.0);
            }
        }

        // A line with no printed content has lineSpacing 0. Its height is then taken as the point
        // size, and the leading is computed from the font metrics, at least 1 pt.
        if (info.lineSpacing.isZero()) {
            double point_size = style.getPointSize();
            new_y.add(new JCUnit.Measure(JCUnit.POINTS, point_size));
            Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();
            FontMetrics fm = gc.getFontMetrics(style.getFont());
            point_size -= (double)(fm.getAscent() + fm.getDescent());
            if (point_size <= 0.) {
                point_size = 1.;
            }
            info.leading = new JCUnit.Measure(JCUnit.POINTS, point_size);
        } else {
            new_y.add(info.lineSpacing);
        }
        if (!endOfFrame || info.floatList.size() > 0) {
            new_y.add(info.leading);
        }
        new_y.add(info.insertion.getY());
        info.insertion.setY(new_y);

        // Line metrics are reset so the next line measures only its own content.
        info.lineSpacing = new JCUnit.Measure(JCUnit.POINTS);
        info.ascender    = new JCUnit.Measure(JCUnit.POINTS);
        info.descender   = new JCUnit.Measure(JCUnit.POINTS);
        info.leading     = new JCUnit.Measure(JCUnit.POINTS);
        info.height      = new JCUnit.Measure(JCUnit.POINTS);
        info.embedAscent = new JCUnit.Measure(JCUnit.POINTS);
        info.embedDescent = new JCUnit.Measure(JCUnit.POINTS);

        // Floats queued during this line are placed below it now, before the next line starts.
        pasteFloats();

        // Tab state never carries over a line break.
        info.currentTab    = null;
        info.tabSymbol     = null;
        info.tabIndex      = -1;
        info.tabUsed       = false;

    }

    /**
     * lineBegin and lineEnd are the usable span of the next line: the column edges narrowed by the
     * paragraph or left indent and by the right indent. firstLine is set for paragraphs so the
     * first printed item can recompute the bounds with its own style.
     */
    private void computeLineBounds(JCTextStyle style, boolean paragraph) {
        info.lineBegin.assign(info.leftOfColumn);
        info.lineEnd.assign(info.rightOfColumn);

        info.lineEnd.subtract(style.getRightIndent());

        if (paragraph) {
            info.lineBegin.add(style.getParagraphIndent());
            info.firstLine = true;
        } else {
            info.lineBegin.add(style.getLeftIndent());
            info.firstLine = false;
        }
        // Example: a column from 72 to 272 with left indent 150 and right indent 60 gives 222 to
        // 212, an empty line, so both indents are dropped.
        if (!info.lineBegin.lessThan(info.lineEnd)) {
            //
            //  Ignore indenting if it makes the line zero-width.
            //
            info.lineBegin.assign(info.leftOfColumn);
            info.lineEnd.assign(info.rightOfColumn);
        }
    }

    /**
     * Starts a new column.  If the column count is 1
     * for this frame, an EndOfFrameException will be thrown.
     * @param style The new column character may have a text style.
     * @see #setColumnCount
     */
    public void newColumn(JCTextStyle style)
    throws EndOfFrameException {
        newColumn(style, true);
    }

    /**
     * Moves to the next column, taking any unfinished line with it. With newLine true the line is
     * flushed first, so only the false form, used while a line is being built, moves pending
     * items.
     */
    private void newColumn(JCTextStyle style, boolean newLine)
    throws EndOfFrameException {
        JCUnit.Measure new_x;
        JCUnit.Measure new_y;
        JCUnit.Measure baseline;
        JCUnit.Point   position;
        Render    item;
        int       i;
        int       count;

        if (newLine) {
            newLine(style);
        }

        // Pending items are first made relative to the column's left edge and the line's top, so
        // they can be re-anchored in the new column unchanged. Type 1 symbols, which tab creates,
        // carry absolute leader x values too and are shifted the same way.
        baseline = info.insertion.getY();
        count = info.currentLine.size();

        for (i = 0; i < count; i++) {
            item = (Render)info.currentLine.get(i);
            position = item.getLocation();

            new_x = position.getX();
            new_x.subtract(info.leftOfColumn);
            new_y = position.getY();
            new_y.subtract(baseline);
            position.setX(new_x);
            position.setY(new_y);

            if (item instanceof SymbolRender) {
                SymbolRender tabItem = (SymbolRender)item;
                if (tabItem.getType() == SymbolRender.TAB_SYMBOL) {
                    tabItem.getLeaderStart().subtract(
                        info.leftOfColumn);

                    tabItem.getLeaderEnd().subtract(
                        info.leftOfColumn);
                }
            }
        }

        // The column index is zero-based, so the last column is columnCount - 1. Past it, the
        // exception is built from the flow info before the pending line is cleared from this
        // frame.
        if (info.currentColumn + 1 == columnCount) {
            //
            //  If a new frame is needed, the end-of-frame exception
            //  carries the flow information seen so far in this frame.
            //
            EndOfFrameException    e;
            e = new EndOfFrameException(info, "Frame end reached");
            info.currentLine.clear();
            throw e;
        }
        // The x offset within the old column is kept, so a partial line continues at the same
        // offset in the new column.
        new_x = info.insertion.getX();
        new_x.subtract(info.leftOfColumn);
        info.currentColumn++;

        // The left edge of column n is n times (columnWidth + columnSpace), plus the left margin.
        // Example: width 200, space 18, left margin 36 and column 2 give 472.
        info.leftOfColumn.assign(columnWidth);

        info.leftOfColumn.add(columnSpace);
        info.leftOfColumn.multiply(info.currentColumn);
        info.leftOfColumn.add(margin.getLeft());
        info.rightOfColumn.assign(info.leftOfColumn);
        info.rightOfColumn.add(columnWidth);
        computeLineBounds(style, info.firstLine);

        info.insertion.setX(info.lineBegin);
        new_y = getFirstLineOffset(style);

        new_y.add(margin.getTop());

        new_x.add(info.leftOfColumn);
        info.insertion.setX(new_x);
        info.insertion.setY(new_y);
        // Queued floats are placed at the top of the new column before the moved line is anchored
        // below them.
        pasteFloats();

        // The pending items return to absolute positions relative to the new insertion point.
        baseline = info.insertion.getY();
        count = info.currentLine.size();

        for (i = 0; i < count; i++) {
            item = (Render)info.currentLine.get(i);
            position = item.getLocation();

            new_x = position.getX();
            new_x.add(info.leftOfColumn);
            new_y = position.getY();
            new_y.add(baseline);
            position.setX(new_x);
            position.setY(new_y);

            if (item instanceof SymbolRender) {
                SymbolRender tabItem = (SymbolRender)item;
                if (tabItem.getType() == SymbolRender.TAB_SYMBOL) {
                    tabItem.getLeaderStart().add(
                        info.leftOfColumn);

                    tabItem.getLeaderEnd().add(
                        info.leftOfColumn);
                }
            }
        }
    }

    /**
     * Gap above the first baseline in a column: the point size minus font ascent and descent, at
     * least 1 pt. Example: 12 pt with ascent 10 and descent 3 gives -1, raised to 1.
     */
    public JCUnit.Measure getFirstLineOffset(JCTextStyle style) {
        Graphics2D  gc = (Graphics2D)document.getPrinterGraphics();
        FontMetrics fm = gc.getFontMetrics(style.getFont());
        double                space;

        space = style.getPointSize() - fm.getAscent() - fm.getDescent();
        if (space <= 0.) {
            space = 1.;
        }
        return new JCUnit.Measure(JCUnit.POINTS, space);
    }

    /**
     * Obtain the insertion point marker for this page area.
     * @return location object containing location of the insertion point marker.
     */
    public JCUnit.Point getInsertionPoint() {
        // The live point is returned, so changing it moves the insertion point.
        return info.insertion;
    }
    /**
     * Insertion point is set to given position regardless of frame size and boundaries.
     * @param point point to set the insertion point to
     */
    public void setInsertionPoint(JCUnit.Point point) {
        if (point == null) {
            return;
        }
        if (!isInfoInitialised()) {
            initialiseInfo();
        }
        // A pending line is flushed only when y changes, so moving along the same row lets
        // printing continue there. firstLine is cleared so the next item does not reapply the
        // paragraph indent.
        if (!point.getY().equals(info.insertion.getY())) {
            if (info.currentLine.size() > 0) {
                JCTextStyle  tempStyle = info.currentTextStyle;
                if (tempStyle == null) {
                    tempStyle = JCTextStyle.DEFAULT_TEXT;
                }
                doLineBreak(tempStyle, false);
            }
        }
        info.insertion = (JCUnit.Point)point.clone();
        info.firstLine = false;

    }

    /**
     * Obtain the current maximum ascender.
     *
     * @return a JCUnit.Measure object that gives the baseline's distance
     * from the top of the current insertion point marker.
     */
    public JCUnit.Measure getCurrentAscender() {
        return info.ascender;
    }
    /**
     * Obtain the current maximum descender.
     *
     * @return a JCUnit.Measure object that indicates the portion below
     * the baseline for the current insertion point marker.
     */
    public JCUnit.Measure getCurrentDescender() {
        return info.descender;
    }

    /**
     * Obtain the current baseline position.
     *
     * @return a JCUnit.Measure object giving the y position of the
     * baseline at the current insertion point marker.
     */
    public JCUnit.Measure getCurrentBaseline() {
        JCUnit.Measure baseline;
        // The baseline is insertion y plus the current ascender.
        baseline =info.insertion.getY();
        baseline.add(info.ascender);
        return baseline;
    }

    /**
     * Get the current column number for this page area. The first
     * column is column 0.
     * @see #newColumn(JCTextStyle)
     * @return The (zero-based) column number for text printing.
     */
    public int getCurrentColumn() {
        return info.currentColumn;
    }

    public JCFlowInfo getFlowInfo() {
        return info;
    }

    public void addFloats(List floatObjectList) {
        // Floats are only queued here; they are placed at the next line break or column.
        info.floatList.addAll(floatObjectList);
    }

    public void setCurrentLine(List oldCurrentList) throws EndOfFrameException {
        // The carried line is printed again here, and the caller's list is emptied only if that
        // succeeds.
        Graphics2D gc = (Graphics2D)document.getPrinterGraphics();
        reflow(gc, oldCurrentList);
        oldCurrentList.clear();
    }

    public void drawCircle(JCDrawStyle style, JCUnit.Point center, JCUnit.Measure radius) {
        style = style.getImmutable();
        if (radius.isNegative()) {
            throw new IllegalArgumentException("Radius must be positive");
        }
        ArcRender circle = new ArcRender(center, radius, 0., 360., style);
        renderList.add(circle);

        // yExtent keeps the lowest drawn y, counting half the stroke below the shape. Example:
        // centre y 100, radius 20 and width 2 give 121. A zero radius is accepted.
        JCUnit.Measure max_y = style.getDrawnWidth();
        max_y.divide(2.);
        max_y.add(center.getY());
        max_y.add(radius);

        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a filled circle.
     * @param style    JCDrawStyle
     * @param center    x,y location of the center of the circle
     * @param radius    The radius of the circle.
     */
    public void fillCircle(JCDrawStyle style, JCUnit.Point center, JCUnit.Measure radius) {
        style = style.getImmutable();
        if (radius.isNegative()) {
            throw new IllegalArgumentException("Radius must be positive");
        }
        ArcRender circle = new ArcRender(center, radius, 0., 360., style);
        circle.setFilled(true);
        renderList.add(circle);

        JCUnit.Measure max_y = style.getDrawnWidth();
        max_y.divide(2.);
        max_y.add(center.getY());
        max_y.add(radius);

        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }


    /**
     * Draw a rectangle.
     *
     * @param style JCDrawStyle
     * @param origin The upper-left hand corner of the rectangle.
     * @param size   The size (JCUnit.Dimension object) of the rectangle.
     */
    public void drawRectangle(JCDrawStyle style, JCUnit.Point origin, JCUnit.Dimension size) {
        style = style.getImmutable();
        BoxRender rectangle = new BoxRender(origin, size, style);
        renderList.add(rectangle);

        JCUnit.Measure max_y = style.getDrawnWidth();
        max_y.divide(2.);
        max_y.add(origin.getY());
        max_y.add(size.getHeight());
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a rectangle.
     * @param style JCDrawStyle
     * @param startPoint The coordinate where one corner of the rectangle
     * should be placed.
     * @param endPoint The coordinate where the opposite corner from startPoint
     * should go.
     */
    public void drawRectangle(JCDrawStyle style, JCUnit.Point startPoint, JCUnit.Point endPoint) {
        style = style.getImmutable();
        BoxRender rectangle = new BoxRender(startPoint, endPoint, style);
        renderList.add(rectangle);

        JCUnit.Measure max_y;
        JCUnit.Measure y1 = startPoint.getY();
        JCUnit.Measure y2 = endPoint.getY();
        max_y = style.getDrawnWidth();
        max_y.divide(2.);
        // Corners may come in either order; the lower one counts for yExtent.
        if (y1.greaterThan(y2)) {
            max_y.add(y1);
        } else {
            max_y.add(y2);
        }
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }


    /**
     * Draw a filled rectangle.
     * @param style JCDrawStyle
     * @param origin The upper-left hand corner of the rectangle.
     * @param size   The size (JCUnit.Dimension object) of the rectangle.
     */
    public void fillRectangle(JCDrawStyle style, JCUnit.Point origin, JCUnit.Dimension size) {
        style = style.getImmutable();
        BoxRender rectangle = new BoxRender(origin, size, style);
        rectangle.setFilled(true);
        renderList.add(rectangle);

        JCUnit.Measure max_y = style.getDrawnWidth();
        max_y.divide(2.);
        max_y.add(origin.getY());
        max_y.add(size.getHeight());
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a filled rectangle.
     * @param style JCDrawStyle
     * @param startPoint The coordinate where one corner of the rectangle
     * should be placed.
     * @param endPoint The coordinate where the opposite corner from startPoint
     * should go.
     */
    public void fillRectangle(JCDrawStyle style, JCUnit.Point startPoint, JCUnit.Point endPoint) {
        style = style.getImmutable();
        BoxRender rectangle = new BoxRender(startPoint, endPoint, style);
        rectangle.setFilled(true);
        renderList.add(rectangle);

        JCUnit.Measure max_y;
        JCUnit.Measure y1 = startPoint.getY();
        JCUnit.Measure y2 = endPoint.getY();
        max_y = style.getDrawnWidth();
        max_y.divide(2.);
        if (y1.greaterThan(y2)) {
            max_y.add(y1);
        } else {
            max_y.add(y2);
        }

        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a line from startPoint to endPoint.  Multiple drawLine
     * calls can be made on a frame, but is it preferrable
     * to use the array of points version of the method when you
     * have three of more points.
     * @param style           The style for the line.
     * @param startPoint      The line's starting point (in x,y coordinates).
     * @param endPoint        The line's ending point (in x,y coordinates).
     */
    public void drawLine(JCDrawStyle style, JCUnit.Point startPoint, JCUnit.Point endPoint) {
        style = style.getImmutable();
        LineRender line = new LineRender(startPoint, endPoint, style);
        renderList.add(line);

        JCUnit.Measure max_y;
        JCUnit.Measure y1 = startPoint.getY();
        JCUnit.Measure y2 = endPoint.getY();
        max_y = style.getDrawnWidth();
        max_y.divide(2.);
        if (y1.greaterThan(y2)) {
            max_y.add(y1);
        } else {
            max_y.add(y2);
        }
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a series of lines.  This takes a list of points and draws
     * a line from each point to the next.  If you need to draw multiple
     * independent lines on the same frame, call drawLine repeatedly.
     * @param style           The style for the line.
     * @param pointList    the points (in x,y coordinates)
     */
    public void drawLine(JCDrawStyle style, List pointList) {
        style = style.getImmutable();
        JCUnit.Measure max_y;
        int nPoints = pointList.size();
        JCUnit.Point points[] = new JCUnit.Point[nPoints];
        JCUnit.Point point;
        max_y = new JCUnit.Measure();

        JCUnit.Measure y1;
        for (int i = 0; i < nPoints; i++) {
            point = (JCUnit.Point)pointList.get(i);
            points[i] = point;
            y1 = point.getY();
            if (y1.greaterThan(max_y)) {
                max_y = y1;
            }
        }

        LineRender    line = new LineRender(points, style);
        renderList.add(line);

        JCUnit.Measure y2 = style.getDrawnWidth();
        y2.divide(2.);
        max_y.add(y2);

        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a series of lines.  This takes an array of points and draws
     * a line from each point to the next.  If you need to draw multiple
     * independent lines on the same frame, call drawLine repeatedly.
     * @param style           The style for the line.
     * @param points   The array of points that lie on the line (in x,y coordinates).
     */
    public void drawLine(JCDrawStyle style, JCUnit.Point points[]) {
        style = style.getImmutable();
        JCUnit.Measure max_y;
        int nPoints = points.length;

        JCUnit.Measure y1;
        max_y = new JCUnit.Measure();
        for (int i = 0; i < nPoints; i++) {
            y1 = points[i].getY();
            if (y1.greaterThan(max_y)) {
                max_y = y1;
            }
        }

        LineRender line = new LineRender(points, style);
        renderList.add(line);

        JCUnit.Measure y2 = style.getDrawnWidth();
        y2.divide(2.);
        max_y.add(y2);
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a  closed polygon.
     * @param style           The style of the polygon's sides.
     * @param pointList    the list of points (in x,y coordinates).
     */
    public void drawPolygon(JCDrawStyle style, List pointList) {
        boolean close = false;
        int extraPoints = 0;
        JCUnit.Point first;
        JCUnit.Point second = null;
        style = style.getImmutable();
        JCUnit.Measure max_y;

        int nPoints = pointList.size();
        first  = (JCUnit.Point)pointList.get(0);
        if (nPoints > 1) {
            second = (JCUnit.Point)pointList.get(1);
        }

        // An open list is closed by appending copies of the first point and then the second: A, B,
        // C becomes A, B, C, A, B. A closed list only gets the second point again. An empty list
        // throws from get(0).
        JCUnit.Point last = (JCUnit.Point)pointList.get(nPoints-1);
        if (!first.equals(last)) {
            close= true;
            if (second != null) {
                extraPoints = 2;
            } else {
                extraPoints = 1;
            }
        } else {
            if (second != null) {
                extraPoints = 1;
            }
        }

        JCUnit.Point points[] = new JCUnit.Point[nPoints + extraPoints];

        max_y = new JCUnit.Measure();
        JCUnit.Measure y1;
        JCUnit.Point   p;

        for (int i = 0; i < nPoints; i++) {
            p = (JCUnit.Point)pointList.get(i);
            points[i] = p;
            y1 = p.getY();
            if (y1.greaterThan(max_y)) {
                max_y = y1;
            }
        }

        if (close) {
            points[nPoints] = (JCUnit.Point)first.clone();
            if (second != null) {
                points[nPoints+1] = (JCUnit.Point)second.clone();
            }
        } else {
            if (second != null) {
                points[nPoints] = (JCUnit.Point)second.clone();
            }
        }
        LineRender line = new LineRender(points, style);
        renderList.add(line);

        JCUnit.Measure y2 = style.getDrawnWidth();
        y2.divide(2.);
        max_y.add(y2);
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a  closed polygon.
     * @param style           The style of the polygon's sides.
     * @param points   The array of points (in x,y coordinates).
     */
    public void drawPolygon(JCDrawStyle style, JCUnit.Point points[]) {
        boolean close = false;
        JCUnit.Point new_points[] = null;
        style = style.getImmutable();
        JCUnit.Measure max_y;

        int nPoints = points.length;
        JCUnit.Measure y1;
        max_y = new JCUnit.Measure();

        // The array form only appends a copy of the first point: A, B, C becomes A, B, C, A. A
        // closed array is used as given.
        if (!points[0].equals(points[nPoints-1])) {
            nPoints++;
            close= true;
            new_points = new JCUnit.Point[nPoints];
            new_points[nPoints-1] = (JCUnit.Point)points[0].clone();
        }

        // The loop runs to nPoints - 1. That covers every original point when one was added, and
        // skips only the last point, equal to the first, when none was.
        for (int i = 0; i < nPoints-1; i++) {
            if (close) {
                new_points[i] = points[i];
            }
            y1 = points[i].getY();
            if (y1.greaterThan(max_y)) {
                max_y = y1;
            }
        }

        if (close) {
            points = new_points;
        }
        LineRender line = new LineRender(points, style);
        renderList.add(line);

        JCUnit.Measure y2 = style.getDrawnWidth();
        y2.divide(2.);
        max_y.add(y2);
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a  filled polygon consisting of a minimum of three points (in x,y coordinates)
     * @param style           The style of the polygon's sides.
     * @param pointList    the list of points (in x,y coordinates).
     */
    public void fillPolygon(JCDrawStyle style, List pointList) {
        boolean close = false;
        JCUnit.Point point;
        style = style.getImmutable();
        JCUnit.Measure max_y;

        int nPoints = pointList.size();
        JCUnit.Point first = (JCUnit.Point)pointList.get(0);
        JCUnit.Point last  = (JCUnit.Point)pointList.get(nPoints-1);

        // The filled list form only appends a copy of the first point when the list is open.
        if (!first.equals(last)) {
            nPoints++;
            close= true;
        }

        JCUnit.Point points[] = new JCUnit.Point[nPoints];

        max_y = new JCUnit.Measure();
        JCUnit.Measure y1;

        for (int i = 0; i < pointList.size(); i++) {
            point = (JCUnit.Point)pointList.get(i);
            points[i] = point;
            y1 = point.getY();
            if (y1.greaterThan(max_y)) {
                max_y = y1;
            }
        }

        if (close) {
            points[nPoints-1] = (JCUnit.Point)first.clone();
        }


        LineRender line = new LineRender(points, style);
        line.setFilled(true);
        renderList.add(line);

        JCUnit.Measure y2 = style.getDrawnWidth();
        y2.divide(2.);
        max_y.add(y2);
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a  filled polygon consisting of a minimum of three points (in x,y coordinates)
     * @param style           The style of the polygon's sides.
     * @param points   The array of points (in x,y coordinates).
     */
    public void fillPolygon(JCDrawStyle style, JCUnit.Point points[]) {
        boolean close = false;
        JCUnit.Point new_points[] = null;
        style = style.getImmutable();
        JCUnit.Measure max_y;

        int nPoints = points.length;

        max_y = new JCUnit.Measure();
        JCUnit.Measure y1;

        if (!points[0].equals(points[nPoints-1])) {
            nPoints++;
            close= true;
            new_points = new JCUnit.Point[nPoints];
            new_points[nPoints-1] = (JCUnit.Point)points[0].clone();
        }

        for (int i = 0; i < nPoints-1; i++) {
            if (close) {
                new_points[i] = points[i];
            }
            y1 = points[i].getY();
            if (y1.greaterThan(max_y)) {
                max_y = y1;
            }
        }

        if (close) {
            points = new_points;
        }

        LineRender line = new LineRender(points, style);
        line.setFilled(true);
        renderList.add(line);

        JCUnit.Measure y2 = style.getDrawnWidth();
        y2.divide(2.);
        max_y.add(y2);
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a rounded rectangle.
     * @param style JCDrawStyle
     * @param origin The upper-left hand corner of the rectangle.
     * @param size   The size (JCUnit.Dimension object) of the rectangle.
     * @param r     The radius of the rounded corners.
      */
    public void drawRoundedRectangle(JCDrawStyle style, JCUnit.Point origin, JCUnit.Dimension size, JCUnit.Measure r) {
        style = style.getImmutable();
        // A negative radius is rejected; zero is accepted.
        if (r.isNegative()) {
            throw new IllegalArgumentException("Radius must be positive");
        }
        RoundRectRender rectangle = new RoundRectRender(origin, size, r, style);
        renderList.add(rectangle);

        JCUnit.Measure max_y = style.getDrawnWidth();
        max_y.divide(2.);
        max_y.add(origin.getY());
        max_y.add(size.getHeight());
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a rounded rectangle.
     * @param style JCDrawStyle
     * @param startPoint The coordinate where one corner of the rectangle
     * should be placed.
     * @param endPoint The coordinate where the opposite corner from startPoint
     * should go.
     * @param r    The curve radius.
     */
    public void drawRoundedRectangle(JCDrawStyle style, JCUnit.Point startPoint, JCUnit.Point endPoint, JCUnit.Measure r) {
        style = style.getImmutable();
        if (r.isNegative()) {
            throw new IllegalArgumentException("Radius must be positive");
        }
        RoundRectRender rectangle = new RoundRectRender(startPoint, endPoint, r, style);
        renderList.add(rectangle);

        JCUnit.Measure max_y;
        JCUnit.Measure y1 = startPoint.getY();
        JCUnit.Measure y2 = endPoint.getY();
        max_y = style.getDrawnWidth();
        max_y.divide(2.);
        if (y1.greaterThan(y2)) {
            max_y.add(y1);
        } else {
            max_y.add(y2);
        }
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }
    /**
     * Draw a filled rounded rectangle.
     * @param style JCDrawStyle
     * @param origin The upper-left hand corner of the rectangle.
     * @param size   The size (JCUnit.Dimension object) of the rectangle.
     * @param r     The radius of the rounded corners.
      */
    public void fillRoundedRectangle(JCDrawStyle style, JCUnit.Point origin, JCUnit.Dimension size, JCUnit.Measure r) {
        style = style.getImmutable();
        if (r.isNegative()) {
            throw new IllegalArgumentException("Radius must be positive");
        }
        RoundRectRender rectangle = new RoundRectRender(origin, size, r, style);
        rectangle.setFilled(true);
        renderList.add(rectangle);

        JCUnit.Measure max_y = style.getDrawnWidth();
        max_y.divide(2.);
        max_y.add(origin.getY());
        max_y.add(size.getHeight());
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Draw a filled rounded rectangle.
     * @param style JCDrawStyle
     * @param startPoint The coordinate where one corner of the rectangle
     * should be placed.
     * @param endPoint The coordinate where the opposite corner from startPoint
     * should go.
     * @param r    The curve radius.
     */
    public void fillRoundedRectangle(JCDrawStyle style, JCUnit.Point startPoint, JCUnit.Point endPoint, JCUnit.Measure r) {
        style = style.getImmutable();
        if (r.isNegative()) {
            throw new IllegalArgumentException("Radius must be positive");
        }
        RoundRectRender rectangle = new RoundRectRender(startPoint, endPoint, r, style);
        rectangle.setFilled(true);
        renderList.add(rectangle);

        JCUnit.Measure max_y;
        JCUnit.Measure y1 = startPoint.getY();
        JCUnit.Measure y2 = endPoint.getY();
        max_y = style.getDrawnWidth();
        max_y.divide(2.);
        if (y1.greaterThan(y2)) {
            max_y.add(y1);
        } else {
            max_y.add(y2);
        }
        if (max_y.greaterThan(yExtent)) {
            yExtent.assign(max_y);
        }
    }

    /**
     * Complete a JCFrame.  Any text that remains to be flushed
     * after printing a JCFrame will be printed.
     *
     * When you have finished printing to the frame, the complete()
     * method should be used to print any residual text and prepare
     * the frame.
     */
    public void complete() {
        // The last line is flushed with endOfFrame true, so no spacing follows it. A frame not yet
        // complete is updated; otherwise the flow is told the frame is finished.
        if (info.currentLine.size() > 0) {
            JCTextStyle  tempStyle = info.currentTextStyle;
            if (tempStyle == null) {
                tempStyle = JCTextStyle.DEFAULT_TEXT;
            }
            doLineBreak(tempStyle, false, true);
        }

        calcLayoutStatus();

        if (layoutStatus < Render.LAYOUT_COMPLETE) {
            updateLayoutStatus(document.getFlow(), page);
        } else {
            document.getFlow().fireFrameCompleted(this);
        }
    }


    /**
     * The frame status is lowered to the lowest status among its renders. LAYOUT_COMPLETE is the
     * starting value and is never raised here.
     */
    @Override
    public void calcLayoutStatus() {

        int worst_status = Render.LAYOUT_COMPLETE;

        super.calcLayoutStatus();
        Iterator i = renderList.iterator();
        while (i.hasNext()) {
            Render   item = (Render)i.next();
            int render_status = item.getLayoutStatus();
            if (Render.isLayoutLower(worst_status, render_status)) {
                worst_status = render_status;
            }
        }
        if (Render.isLayoutLower(layoutStatus, worst_status)) {
            layoutStatus = worst_status;
        }
    }

    /**
     * @see JCFlowRegion#updateLayoutStatus
     */
    @Override
    public void updateLayoutStatus(JCFlow flow, JCPage page) {

        MacroRender macro;
        SymbolRender symbol;

        JCUnit.Measure old_width;
        JCUnit.Measure new_width;

        Render item;
        int     index;
        int new_line = -1;
        int render_status;
        int    worst_status = Render.LAYOUT_COMPLETE;

        // A frame already complete needs no further pass.
        if (layoutStatus == Render.LAYOUT_COMPLETE) {
            return;
        }

        super.updateLayoutStatus(flow, page);

        int count = renderList.size();

        // Macros are re-evaluated against the flow and page, and a width change shifts the rest of
        // their line. new_line follows the last newline or paragraph symbol, so macroAdjustLine
        // only touches the macro's own line. Every other render is marked complete.
        for (index = 0; index < count; index++) {
            item = (Render)renderList.get(index);

            if (item instanceof MacroRender) {
                macro = (MacroRender)item;
                if (macro.getStatus() != Render.LAYOUT_COMPLETE) {
                    old_width = macro.getSize().getWidth();
                    macro.evaluateMacro(flow, page);
                    new_width = macro.getSize().getWidth();
                    if (!new_width.equals(old_width)) {
                        new_width.subtract(old_width);
                        macroAdjustLine(macro, new_width, new_line);
                    }
                }
            } else if (item instanceof SymbolRender) {
                symbol = (SymbolRender)item;
                if (symbol.getType() == SymbolRender.NEWPARAGRAPH_SYMBOL ||
                    symbol.getType() == SymbolRender.NEWLINE_SYMBOL) {
                    new_line = index;
                }
                item.setLayoutStatus(Render.LAYOUT_COMPLETE);
            } else {
                item.setLayoutStatus(Render.LAYOUT_COMPLETE);
            }

            render_status = item.getLayoutStatus();
            if (Render.isLayoutLower(worst_status, render_status)) {
                worst_status = render_status;
            }
        }

        if (Render.isLayoutLower(layoutStatus, worst_status)) {
            layoutStatus = worst_status;
        }
    }

    /**
     * After a macro's text changes width by delta, shifts the other renders on its line so the
     * line's alignment holds. new_line is the index of the last newline or paragraph symbol before
     * the macro, or -1. The scan stops at the next such symbol or at the first tab after the
     * macro.
     */
    private void macroAdjustLine(MacroRender macro, JCUnit.Measure delta, int new_line) {

        int alignment = 2;
        int line_end = -1;
        int index;
        int object_count = 0;
        int macro_index = -1;
        int tab_alignment = 1;

        int count;

        Render item;
        JCUnit.Point position;
        JCUnit.Measure new_x;
        JCUnit.Measure add_space;
        JCUnit.Measure step_space;

        boolean before = true;
        boolean tabs = false;
        boolean tab_begin = false;
        boolean tab_end = false;

        count = renderList.size();
        for (index = new_line+1; index < count && line_end == -1; index++) {
            item = (Render)renderList.get(index);
            if (item instanceof SymbolRender) {
                SymbolRender symbol = (SymbolRender)item;
                if (symbol.getType() == SymbolRender.NEWPARAGRAPH_SYMBOL ||
                    symbol.getType() == SymbolRender.NEWLINE_SYMBOL) {

                    line_end = index;
                } else if (symbol.getType() == SymbolRender.TAB_SYMBOL) {
                    tabs = true;
                    // A tab before the macro moves the segment start to that tab, and the tab's
                    // alignment decides how the segment moves.
                    if (before) {
                        tab_alignment = symbol.getAlignment();
                        new_line = index;
                        tab_begin = true;
                    } else {
                        line_end = index;
                        tab_end = true;
                    }
                }
            } else {
                if (macro == item) {
                    before      = false;
                    macro_index = index;
                    // After a decimal tab, the macro is handled like a right-tab item, and the
                    // segment ends right after it.
                    if (tab_alignment == 4) {
                        tab_alignment = 2;
                        line_end = index+1;
                    }
                } else {
                    // A decimal tab followed by an item other than the macro was used up by that
                    // item. The rest of the line is then handled as left-aligned from there.
                    if (tab_alignment == 4 &&
                        index == new_line+1) {
                        tab_alignment = 1;
                        new_line = index;
                        tab_begin = false;
                    }
                }
                object_count++;
            }
        }

        // Tab alignments map onto line alignments: centred tab 3 becomes 4, right tab 2 becomes 3,
        // and anything else becomes 2.
        if (tabs) {
            if (tab_alignment == 3) {
                alignment = 4;
            } else if (tab_alignment == 2) {
                alignment = 3;
            } else {
                alignment = 2;
            }
        } else {
            // Without tabs, alignment comes from the line-ending symbol's style. When the line has
            // no end symbol yet, it comes from the last string or macro after new_line.
            if (line_end == -1) {
                //
                //  Find the last text style on this line.
                //
                for (index = count -1; index > new_line; index--) {
                    item = (Render)renderList.get(index);
                    if (item instanceof StringRender || item instanceof MacroRender) {
                        JCTextStyle style;
                        if (item instanceof StringRender) {
                            style = ((StringRender)item).getStyle();
                        } else {
                            style = ((MacroRender)item).getStyle();
                        }
                        alignment = style.getAlignment();
                        index = new_line;
                    }
                }
                line_end = count;
            } else {
                SymbolRender symbol = (SymbolRender)renderList.get(line_end);
                JCTextStyle  style  = symbol.getStyle();
                alignment = style.getAlignment();
            }
        }

        // One object cannot be spread, so alignment 5 is handled as 4.
        if (alignment == 5 && object_count == 1) {
            alignment = 4;
        }

        before = true;

        switch (alignment) {
        // Alignment 2 keeps the start edge fixed. Only items after the macro move by delta, and a
        // trailing tab's leader starts later by the same amount.
        case 2:
            for (index = new_line + 1; index < line_end; index++) {
                item = (Render)renderList.get(index);
                if (before) {
                    if (macro == item) {
                        before = false;
                    }
                } else {
                    position = item.getLocation();
                    new_x = position.getX();
                    new_x.add(delta);
                    position.setX(new_x);
                }
            }
            if (tab_end) {
                SymbolRender symbol = (SymbolRender)renderList.get(line_end);
                new_x = symbol.getLeaderStart();
                new_x.add(delta);
                symbol.setLeaderStart(new_x);
            }
            break;
        // Alignment 3 keeps the end edge fixed. Items up to and including the macro move left by
        // delta, and the leader of a starting tab shrinks to match.
        case 3:
            for (index = new_line + 1;
                    before && index < line_end; index++) {
                item = (Render)renderList.get(index);
                if (before) {
                    position = item.getLocation();
                    new_x = position.getX();
                    new_x.subtract(delta);
                    position.setX(new_x);
                    if (macro == item) {
                        before = false;
                    }
                }
            }
            if (tab_begin) {
                SymbolRender symbol = (SymbolRender)renderList.get(new_line);
                new_x = symbol.getLeaderEnd();
                new_x.subtract(delta);
                symbol.setLeaderEnd(new_x);
            }
            break;
        // Alignment 4 moves both halves by half of delta in opposite directions. Example: a macro
        // growing by 10 pt moves earlier items 5 pt left and later ones 5 pt right.
        case 4:
            delta.divide(2.);
            for (index = new_line + 1; index < line_end; index++) {
                item = (Render)renderList.get(index);
                if (before) {
                    position = item.getLocation();
                    new_x = position.getX();
                    new_x.subtract(delta);
                    position.setX(new_x);
                    if (macro == item) {
                        before = false;
                    }
                } else {
                    position = item.getLocation();
                    new_x = position.getX();
                    new_x.add(delta);
                    position.setX(new_x);
                }
            }
            if (tab_begin) {
                SymbolRender symbol = (SymbolRender)renderList.get(new_line);
                new_x = symbol.getLeaderEnd();
                new_x.subtract(delta);
                symbol.setLeaderEnd(new_x);
            }
            if (tab_end) {
                SymbolRender symbol = (SymbolRender)renderList.get(line_end);
                new_x = symbol.getLeaderStart();
                new_x.add(delta);
                symbol.setLeaderStart(new_x);
            }
            break;
        // Alignment 5 keeps the first and last items fixed and spreads delta over the gaps.
        // Example: delta 6 over 4 items with the macro second moves them 0, 2 left, 2 right and 0.
        case 5:
            add_space = new JCUnit.Measure(JCUnit.POINTS);

            step_space = (JCUnit.Measure)delta.clone();
            step_space.divide(object_count-1);
            for (index = new_line+1; index < line_end; index++) {
                item = (Render)renderList.get(index);
                position = item.getLocation();
                new_x = position.getX();
                new_x.subtract(add_space);
                position.setX(new_x);

                if (before && macro == item) {
                    before = false;
                    add_space.subtract(delta);
                }
                add_space.add(step_space);
            }
            break;
        default:
            break;
        }
    }


    protected List getRenderList() {
        return renderList;
    }

    /**
     * Create a deep copy of this JCFrame.
     * @return the copy of this frame
     */
    @Override
    public Object clone() {
        // A pending line is flushed first because the copy gets a fresh JCFlowInfo; the flush
        // changes the original too. Subframes and renders are cloned one by one into new lists.
        if (info.currentLine.size() > 0) {
            doLineBreak(info.currentTextStyle, false);
        }

        JCFrame new_frame;

        try {
            new_frame = (JCFrame) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }

        new_frame.info         = new JCFlowInfo();
        new_frame.columnWidth  = (JCUnit.Measure) columnWidth.clone();
        new_frame.yExtent      = (JCUnit.Measure) yExtent.clone();

        new_frame.frameList         = new Vector();
        Iterator i = frameList.iterator();
        while (i.hasNext()) {
            JCFrame  subframe = (JCFrame) i.next();
            new_frame.frameList.add((JCFrame)subframe.clone());
        }

        new_frame.renderList        = new Vector();
        i = renderList.iterator();
        while (i.hasNext()) {
            Render    render = (Render)i.next();
            boolean isStringRender = (render instanceof StringRender);
            new_frame.renderList.add(render.clone());
        }

        return new_frame;
    }
    /**
     * Paint method.
     * Draws the background, the border, the printed objects and the subframes.
     * @param gc            The Graphics object.
     */
    @Override
    public void draw(Graphics2D gc) {
        // Draws in layers: background, border, renders, then subframes, each subframe clipped and
        // translated.
        Render item;

        if (gc instanceof Graphics2DBase) {
            ((Graphics2DBase)gc).setFrameRoot();
            ((Graphics2DBase)gc).updateContext();
        }

        //
        //  Layer0:  Solidly filled background
        //
        if (color != null) {
            JCDrawStyle style = new JCDrawStyle();
            style.setFillForegroundColor(color);
            style.makeImmutable();
            // The filled background box is built on the first draw and reused after that.
            if (background == null) {
                background = new BoxRender(new JCUnit.Point(), size, style);
                ((BoxRender)background).setFilled(true);
            }
            background.draw(gc);
        }

        //  Layer1:  Border
        //
        if (border != null && border.getForegroundColor() != null) {
            // A drawn width of 0 or less is drawn as 1 pt, so the border stays visible.
            double line_width = border.getDrawnWidth().getAs(JCUnit.POINTS);
            if (line_width <= 0)
                line_width = 1;

            double frame_width  = size.getWidth().getAs(JCUnit.POINTS);
            double frame_height = size.getHeight().getAs(JCUnit.POINTS);

            // The stroke is centred on the box edge, so the box is inset by half the line width to
            // keep the whole stroke inside the frame. Example: a 200 by 100 frame with a 4 pt line
            // gives a 196 by 96 box at (2, 2). A line at least as wide as the frame covers it from
            // 0. A line wider than half the frame is inset by the floor of half its width.
            double half_line_width   = line_width/2.0;
            double half_frame_width  = frame_width/2.0;
            double half_frame_height = frame_height/2.0;

            double box_width;
            if (line_width >= frame_width)
                box_width = frame_width;
            else if (line_width > half_frame_width)
                box_width = frame_width - half_line_width;
            else
                box_width = frame_width - line_width;

            double box_height;
            if (line_width >= frame_height)
                box_height = frame_height;
            else if (line_width > half_frame_height)
                box_height = frame_height - half_line_width;
            else
                box_height = frame_height - line_width;

            JCUnit.Dimension box_size = new JCUnit.Dimension(JCUnit.POINTS, box_width, box_height);

            double box_x;
            if (line_width >= frame_width)
                box_x = 0;
            else if (line_width > half_frame_width)
                box_x = Math.floor(half_line_width);
            else
                box_x = half_line_width;

            double box_y;
            if (line_width >= frame_height)
                box_y = 0;
            else if (line_width > half_frame_height)
                box_y = Math.floor(half_line_width);
            else
                box_y = half_line_width;

            JCUnit.Point border_origin = new JCUnit.Point(JCUnit.POINTS, box_x, box_y);

            BoxRender border_rect = new BoxRender(border_origin, box_size, border);
            border_rect.draw(gc);
        }

        //  Layer 2: Fill rules and render elements.
        //
        int count = renderList.size();

        for (int i = 0; i < count; i++) {
            item = (Render)renderList.get(i);
            item.draw(gc);
        }

        // Do not continue on if this is Markup.
        if (gc instanceof Markup) {
            return;
        }

        //  Layer3:  Paint the Frames themselves.
        //

        Iterator i = frameList.iterator();
        while (i.hasNext()) {
            JCFrame frame  = (JCFrame) i.next();

            //
            //  The following computes the clip rectangle.
            //  (a) the frame bounds
            //  (b) the intersection of the sub-frame and the parent frame
            //  (c) the clip mask for the subframe after it is translated and trimmed using (b)
            //

            double x, y, width, height;

            double frame_width  = size.getWidth().getAs(JCUnit.POINTS);
            double frame_height = size.getHeight().getAs(JCUnit.POINTS);

            JCUnit.Point frame_location = frame.getLocation();
            x = frame_location.getX().getAs(JCUnit.POINTS);
            y = frame_location.getY().getAs(JCUnit.POINTS);

            JCUnit.Dimension frame_size = frame.getSize();
            width  = frame_size.getWidth().getAs(JCUnit.POINTS);
            height = frame_size.getHeight().getAs(JCUnit.POINTS);

            // If the frame is completely to the right, left, bottom, or top of this frame, then
            // it is not visible.  Skip it and go on.

            if ((x > frame_width) || (x+width < 0) || (y > frame_height) || (y+height < 0))
                continue;

            // The clip is the subframe's bounds cut to this frame, in this frame's coordinates,
            // set before the translation.
            Rectangle2D.Double r2d = new Rectangle2D.Double(x, y, width, height);
            Rectangle2D.Double frame_r2d = new Rectangle2D.Double(0, 0, frame_width, frame_height);
            Rectangle2D.Double clipRect = clipToFrame(frame_r2d, r2d);
            Graphics2D gc1 = (Graphics2D) gc.create();

            if (gc1 instanceof Graphics2DBase) {
                ((Graphics2DBase)gc1).setFrameRoot();
            }
            gc1.setClip(clipRect);
            gc1.translate(x, y);
            // frame_r2d is moved into the subframe's coordinates, so the clip mask, which is in
            // those coordinates, is also cut to this frame.
            frame_r2d.x = frame_r2d.x - x;
            frame_r2d.y = frame_r2d.y - y;

            JCUnit.Margins clip_mask = frame.getClipMask();

            if (clip_mask != null) {
                x      = clip_mask.getLeft().getAs(JCUnit.POINTS);
                y      = clip_mask.getTop().getAs(JCUnit.POINTS);
                width  = clip_mask.getRight().getAs(JCUnit.POINTS);
                height = clip_mask.getBottom().getAs(JCUnit.POINTS);
                r2d = new Rectangle2D.Double(x, y, width, height);
                clipRect = clipToFrame(frame_r2d, r2d);

                gc1.setClip(clipRect);
            }
            frame.draw(gc1);
            // Each subframe draws on its own copy of the context, disposed afterwards, so its clip
            // and translation do not reach later siblings.
            gc1.dispose();
        }
    }

    /*
     * Helper method for draw method
     */
    private Rectangle2D.Double clipToFrame(Rectangle2D.Double frameRect, Rectangle2D.Double newRect) {
        // Intersects two rectangles in the same space. Example: a frame at 0 with width 100 and a
        // rectangle at -20 with width 50 give x 0, width 30. Disjoint rectangles give a negative
        // size; draw skips those subframes before calling this.
        Rectangle2D.Double clipRect = new Rectangle2D.Double(0, 0, 0, 0);

        if (newRect.x < frameRect.x) {
            clipRect.x     = frameRect.x;
            clipRect.width = newRect.width + newRect.x - frameRect.x;
        } else {
            clipRect.x     = newRect.x;
            clipRect.width = newRect.width;
        }

        if (newRect.y < frameRect.y) {
            clipRect.y = frameRect.y;
            clipRect.height = newRect.height + newRect.y - frameRect.y;
        } else {
            clipRect.y = newRect.y;
            clipRect.height = newRect.height;
        }

        if (clipRect.x + clipRect.width > frameRect.x + frameRect.width) {
            clipRect.width = frameRect.x + frameRect.width - clipRect.x;
        }

        if (clipRect.y + clipRect.height > frameRect.y + frameRect.height) {
            clipRect.height = frameRect.y + frameRect.height - clipRect.y;
        }

        return clipRect;
    }

    /*
     * Set the columnWidth field
     */
    private void computeColumnWidth() {
        // One column's width is the inner width minus the gaps, shared by the columns. Example:
        // 500 wide, 36 pt margins each side, 3 columns 14 pt apart: (428 - 28) / 3 = 133.33.
        // Throws when margins or gaps use more than the width.
        JCUnit.Measure   width = size.getWidth();
        width.subtract(margin.getLeft());
        width.subtract(margin.getRight());
        if (width.isNegative()) {
            throw new IllegalArgumentException("Printable space would be < 0");
        }
        if (columnCount > 1) {
            JCUnit.Measure gutter = (JCUnit.Measure)columnSpace.clone();
            gutter.multiply(columnCount-1);
            width.subtract(gutter);
            width.divide(columnCount);
            if (width.isNegative()) {
                throw new IllegalArgumentException("Column widths would be < 0");
            }
        }
        columnWidth.assign(width);
    }

    /*
     * A method for use during reflow.  The current line is printed
     * with the different alignment/tab/header parameters getting
     * recalculated during the print process.
     */

    private void reflow(Graphics2D gc, List itemList)
    throws EndOfFrameException {
        // Replays a line carried over from another frame through the normal print path, so
        // positions, tabs and alignment are recomputed for this frame. Symbol types 2 and 3 are
        // both replayed through newLine.
        int type;
        Render item;
        int count = itemList.size();

        for (int i = 0; i < count; i++) {
            item = (Render)itemList.get(i);
            if (item instanceof SymbolRender) {
                type = ((SymbolRender)item).getType();
                info.currentTextStyle = 
                                        ((SymbolRender)item).getStyle();
                if (type == 1) {

                    tab(info.currentTextStyle);
                } else if (type == 3 ||
                           type == 2) {
                    newLine(info.currentTextStyle);
                }
            } else {
                if (item instanceof StringRender) {
                    info.currentTextStyle = 
                                            ((StringRender)item).getStyle();
                }
                if (item instanceof MacroRender) {
                    ((MacroRender)item).evaluateMacro(null, page);
                }
                try {
                    flowPrint(gc, item, false);
                } catch (EndOfFrameException e) {
                    // flowPrint already put the current item on the exception's line. The rest
                    // start at i + 1 and are appended in order to carry into the next frame.
                    i++;
                    while (i < count) {
                        e.currentLine.add(itemList.get(i++));
                    }
                    throw e;
                }
            }
        }
    }

    private boolean isInfoInitialised() {
        // Flow info counts as unset while lineEnd holds -1; computeLineBounds in initialiseInfo
        // replaces that value.
        if (info.lineEnd.distance != -1.) {
            return true;
        }
        return false;
    }

    protected void initialiseInfo() {
        initialiseInfo(true);
    }

    /**
     * Starts in column 0 at the left margin. The first line gets the paragraph indent unless false
     * is passed, and its y is one first-line offset below the top margin.
     */
    protected void initialiseInfo(boolean paragraph) {
        JCTextStyle style;
        if (info.currentTextStyle == null) {
            style = JCTextStyle.DEFAULT_TEXT;
        } else {
            style = info.currentTextStyle;
        }
        info.leftOfColumn.assign(margin.getLeft());
        info.rightOfColumn.assign(info.leftOfColumn);
        info.rightOfColumn.add(columnWidth);
        info.insertion = new JCUnit.Point(info.leftOfColumn.units);

        computeLineBounds(style, paragraph);
        info.insertion.setX(info.lineBegin);

        JCUnit.Measure insertion_y = getFirstLineOffset(style);
        insertion_y.add(margin.getTop());
        info.insertion.setY(insertion_y);
    }

    /**
     * Places one render on the current line, splitting it or breaking the line as needed, and
     * recurses on the pieces. Every path does one of three things: it consumes the item, it breaks
     * the line first, or it sets force, which skips the fit test on the next call. That is what
     * keeps the recursion finite for items that never fit.
     */
    private void flowPrint(Graphics2D gc, Render item, boolean force)
    throws EndOfFrameException {
        //
        //  The basic algorithm is
        //
        //  1.  To print, a render element must (a) be small enough to fit on a line
        //      and (b) fit on the line.
        //
        //  2.  If the element fits, print it.
        //      If it does not fit and it is not too wide, insert a LineBreak
        //      and attempt to print it with flowPrint.
        //
        //  3.  If the element does not fit and it is too wide, split it and call
        //      flowPrint on either side of the split.
        //

        JCTextStyle    style;
        Render  fitItem;
        Render  remainItem;
        Render  temp_item;
        int index;

        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        double  item_ascent = 0.;
        double item_descent = 0.;

        JCUnit.Measure  width = item.getSize().getWidth();
        JCUnit.Measure  bottom = size.getHeight();
        bottom.subtract(margin.getBottom());
        JCUnit.Measure  total_space;
        JCUnit.Measure  temp_width;
        JCUnit.Measure  left_space;
        JCUnit.Measure  right_space;
        JCUnit.Measure  line_space;

        JCUnit.Measure  need_space;
        JCUnit.Measure  style_size;
        JCUnit.Measure new_x;
        JCUnit.Measure new_y;
        JCUnit.Measure baseline;
        JCUnit.Measure decimal;
        JCUnit.Measure delta_x;

        JCUnit.Measure leading;
        JCUnit.Point  position;

        int tab_align;

        // Strings are fitted by their trimmed width, so trailing blanks may hang past lineEnd. The
        // insertion point still advances by the full width held in width.
        if (item instanceof StringRender) {
            style = ((StringRender)item).getStyle();
            // Width of text to be positioned on line.
            temp_width = ((StringRender)item).getTrimWidth(gc);
        } else {
            style = info.currentTextStyle;
            if (style == null) {
                style = JCTextStyle.DEFAULT_TEXT;
            }
            temp_width = width;
        }

        // On an empty first line the bounds are recomputed with this item's style. The paragraph
        // indent therefore comes from the first thing printed, not from the style active at the
        // last line break.
        if (info.currentLine.size() == 0 && info.firstLine) {
            computeLineBounds(style, info.firstLine);
            info.insertion.setX(info.lineBegin);
        }

        // For right, centred and decimal tabs, the leader between the tab start and the stop is
        // room the item may slide back into. It therefore counts toward the space the item can
        // use.
        left_space = new JCUnit.Measure();   //  Distance from first tab to current position
        if (info.currentTab != null) {
            tab_align = info.currentTab.getTabAlignment();

            switch (tab_align) {
            case 2:
            case 3:

                left_space.assign(info.tabSymbol.getLeaderEnd());
                left_space.subtract(info.tabSymbol.getLeaderStart());
                // A zero-length leader leaves nothing to slide into, so the item is placed as if
                // no tab were pending.
                if (left_space.isZero()) {
                    tab_align = 1;
                }
                break;

            case 4:
                left_space.assign(info.tabSymbol.getLeaderEnd());
                left_space.subtract(info.tabSymbol.getLeaderStart());
                if (item instanceof StringRender &&
                    ((StringRender)item).hasDecimal()) {
                    decimal = ((StringRender)item).getDecimalPosition();
                    // The slide is capped at the decimal position, so the part before the decimal
                    // point ends at the stop. For example, a leader of 40 and a decimal position
                    // of 12 give left_space 12.
                    if (left_space.greaterThan(decimal)) {
                        left_space = decimal;
                    }
                }
                force = true;   // Decimal alignment forces the split!
                break;
            default:
                break;
            }
        } else {
            tab_align = 1;
        }

        // Usable space is what remains to lineEnd plus the leader room. With lineEnd 300,
        // insertion at 250 and a 40 leader, total_space is 90. A zero or negative result is
        // clamped to 0, so any item with width counts as too wide.
        right_space = (JCUnit.Measure)info.lineEnd.clone();
        right_space.subtract(info.insertion.getX());
        total_space = (JCUnit.Measure)right_space.clone();
        total_space.add(left_space);

        if (total_space.isZero() || total_space.isNegative()) {
            total_space.distance = 0.;
        }
        if (temp_width.greaterThan(total_space) && !force) {
            // Atomic items are never split. If something already sits on the line, the line is
            // broken and the item retried on the next one.
            if (item.isAtomic()) {
                //
                //  If the object to be printed is atomic, but wider than the page,
                //  print it anyway on an empty line and hope for the best!
                //
                if (info.insertion.getX().greaterThan(info.lineBegin)) {
                    doLineBreak(style, false);
                    flowPrint(gc, item, false);
                } else {
                    // Already at the start of the line: retry with force so the oversized item is
                    // placed anyway, instead of breaking lines without end.
                    flowPrint(gc, item, true);
                }
            } else {
                // The item can be split.
                fitItem = ((Splitable)item).splitBefore(gc, total_space);// fits on line
                remainItem = ((Splitable)item).splitAfter(gc, total_space);// needs new line
                // Nothing up to a word boundary fits in the remaining space. The code then checks
                // whether the item could fit on a whole empty line before breaking it mid-word.
                if (fitItem.getSize().width == 0.) {
                    // Not even a single word fits on this line.
                    line_space = (JCUnit.Measure)info.lineEnd.clone();
                    line_space.subtract(info.lineBegin);
                    if (width.greaterThan(line_space)) {
                        temp_item = ((Splitable) item).splitBefore(gc, line_space);
                    } else {
                        temp_item = item;
                    }
                    if (temp_item.getSize().width == 0. ||
                        info.currentLine.size() == 0) {
                        // forceSplit is used when even a full line cannot hold the first piece, or
                        // when the line is empty. On an empty line its result is accepted even if
                        // it overflows, so every pass places some part of the item.
                        Render force_item = ((Splitable) item).forceSplit(gc, total_space);
                        if (force_item.getSize().width <= total_space.getAs(JCUnit.POINTS)
                                || info.currentLine.size() == 0) {
                            fitItem = force_item;
                            force = true;
                            remainItem = ((Splitable)item).splitAfter(gc, total_space);
                        }
                    }
                }

                // A zero-width fitting part is skipped, and the whole of remainItem then goes to
                // the next line.
                if (fitItem.getSize().width > 0.) {
                    try {
                        flowPrint(gc, fitItem, force);
                    } catch (EndOfFrameException e) {
                        // Make sure remaining text is put in the correct order!
                        List   temp_line = e.getCurrentLine();
                        // If the frame ends while placing the fitting part, the carried line's
                        // last render is joined back with the unplaced remainder. The text then
                        // resumes in the next frame as one piece, in its original order.
                        int lastIndex = temp_line.size() - 1;
                        Render last = (Render)temp_line.get(lastIndex);
                        ((StringRender)last).unsplit(gc, remainItem);
                        throw e;
                    }
                }

                // The remainder always starts on a fresh line. The break is skipped when nothing
                // was placed, so no blank line is added.
                if (info.insertion.getX().greaterThan(info.lineBegin)) {
                    doLineBreak(style, false);
                }

                if (remainItem.getSize().width > 0.) {
                    flowPrint(gc, remainItem, false);
                }
            }
        } else { // we have not maxed the space available for the line

            style_size = new JCUnit.Measure(JCUnit.POINTS,style.getPointSize());

            // set this to the largest point size of current text or the text on a line
            if (info.lineSpacing.lessThan(style_size)
                || info.currentLine.size() == 0) {
                info.lineSpacing = style_size;
            }

            if (item instanceof StringRender || item instanceof MacroRender) {
                Font font = style.getFont();
                FontMetrics fm = gc.getFontMetrics(font);

                // Determine Ascent and Descent

                double local_ascent;
                double local_descent;

                String text;

                if (item instanceof MacroRender) {
                    text = ((MacroRender) item).getText();
                } else {
                    text = ((StringRender) item).getText();
                }

                double baseline_offset;

                if (style.getBaselineOffset() == 1) {
                    local_ascent = fm.getAscent();
                    local_descent = fm.getDescent();

                    // With underline style 2 the underline can reach below the font descent. The
                    // line descent then grows to the underline offset plus its thickness when that
                    // is larger.
                    if (style.getUnderlining() == 2) {
                        LineMetrics lm = fm.getLineMetrics(text, gc);
                        double alt_descent = lm.getUnderlineOffset();
                        alt_descent += lm.getUnderlineThickness();

                        if (alt_descent > local_descent) {
                            local_descent = alt_descent;
                        }
                    }

                    baseline_offset = 0;
                } else {
                    // Baseline offsets other than 1 measure the text in a font scaled by the
                    // subscript ratio. The x height of that font comes from the logical bounds of
                    // an "x" glyph. getY is negative above the baseline, hence the sign flips.
                    Font ss_font = FontBase.deriveFont(font, (float) (FontBase.getSize2D(font) * style.getSubscriptRatio()));
                    FontMetrics ffm = gc.getFontMetrics(ss_font);
                    // Get the real font
                    ss_font = ffm.getFont();

                    //  We need the FontRenderContext for the reference graphics
                    //  device if antialiasing is turned on.
                    FontRenderContext frc = gc.getFontRenderContext();

                    GlyphVector gv_x = FontBase.createGlyphVector(ss_font, frc, "x");
                    GlyphVector gv_text = FontBase.createGlyphVector(ss_font, frc, text);

                    Rectangle2D lb_x = gv_x.getLogicalBounds();
                    Rectangle2D lb_text = gv_text.getLogicalBounds();

                    double ss_x_height = -lb_x.getY();
                    double ss_ascender = -lb_text.getY();
                    double ss_descender = lb_text.getHeight() + lb_text.getY();

                    // Offset 3 lifts the baseline by the scaled x height and adds it to the
                    // ascent. Other values shift it by the x height minus the scaled ascent.
                    // local_descent is then corrected by the same shift.
                    if (style.getBaselineOffset() == 3) {
                        local_ascent = ss_x_height + ss_ascender;
                        baseline_offset    = ss_x_height;
                    } else {
                        local_ascent = ffm.getAscent();
                        baseline_offset    = ss_x_height - ffm.getAscent();
                    }

                    local_descent = ss_descender - baseline_offset;

                    // Shifted text still raises the line ascender and descender to the full-size
                    // font's metrics, so mixed shifted and normal text share one baseline spacing.
                    if (fm.getAscent() > info.ascender.getAs(JCUnit.POINTS)) {
                        info.ascender = new JCUnit.Measure(JCUnit.POINTS,
                                                  fm.getAscent());
                    }
                    if (fm.getDescent() > info.descender.getAs(JCUnit.POINTS)) {
                        info.descender = new JCUnit.Measure(JCUnit.POINTS,
                                                  fm.getDescent());
                    }
                }

                // Determine the Leading

                double local_leading = fm.getLeading();
                // Leading is the point size minus ascent and descent, not the font's own leading.
                // For a 12 pt style with ascent 11 and descent 3 it is -2. The line keeps the
                // largest leading seen.
                local_leading = style.getPointSize() - fm.getAscent() - fm.getDescent();

                leading = new JCUnit.Measure(JCUnit.POINTS, local_leading);

                if (leading.greaterThan(info.leading)) {
                    info.leading = leading;
                }

                // Only unshifted text widens lineSpacing here. Shifted text affects line height
                // through ascender, descender and height below.
                if (local_ascent + local_descent + local_leading >
                    info.lineSpacing.getAs(JCUnit.POINTS) &&
                    style.getBaselineOffset() == 1) {
                    info.lineSpacing = new JCUnit.Measure(JCUnit.POINTS,
                                   local_ascent + local_descent + local_leading);
                }

                // After this block, local_descent is the largest descent on the line so far,
                // including embedded items. It feeds the height test further down.
                double old_descent = info.descender.getAs(JCUnit.POINTS);
                double embed_descent = info.embedDescent.getAs(JCUnit.POINTS);

                // And the Descender

                if (local_descent > old_descent) {
                    info.descender = new JCUnit.Measure(JCUnit.POINTS,
                                                          local_descent);
                } else if (old_descent > embed_descent) {
                    local_descent = old_descent;
                } else {
                    local_descent = embed_descent;
                }

                // And finally the Ascender

                double old_ascent = info.ascender.getAs(JCUnit.POINTS);
                double embed_ascent = info.embedAscent.getAs(JCUnit.POINTS);

                // When this item raises the ascender, everything already on the line moves down by
                // the increase, so all items keep a common baseline. If the embedded ascent was
                // already higher, the baseline has not moved and nothing is pushed.
                if (local_ascent > old_ascent) {
                    info.ascender = new JCUnit.Measure(JCUnit.POINTS,
                                                         local_ascent);
                    if (local_ascent > embed_ascent) {
                        pushLineDown(local_ascent - old_ascent,
                                     local_descent - old_descent, true);
                    }
                } else if (old_ascent > embed_ascent) {
                    local_ascent = old_ascent;
                } else {
                    local_ascent = embed_ascent;
                }

                if (local_ascent + local_descent + local_leading >
                    info.height.getAs(JCUnit.POINTS)) {
                    info.height.assign(info.ascender);
                    info.height.add(info.descender);
                    info.height.add(new JCUnit.Measure(JCUnit.POINTS, local_leading));
                }

                // A string's location is its baseline: the top of the line plus the line ascent,
                // minus any shift from the baseline offset.
                JCUnit.Point p1 = item.getLocation();
                JCUnit.Measure temp_y = new JCUnit.Measure(JCUnit.POINTS,
                        (local_ascent - baseline_offset));
                temp_y.add(info.insertion.getY());

                p1.setY(temp_y);

            } else {    //not a string render

                double renderHeightPoints = item.getSize().getHeight().getAs(JCUnit.POINTS);

                int v_align;

                if (item instanceof Embedable) {
                    v_align = ((Embedable) item).getVerticalAlignment();
                } else {
                    // Renders that are not Embedable use alignment 3, which computeAscent places
                    // half above and half below the baseline.
                    v_align = 3;
                }

                item_ascent = computeAscent(renderHeightPoints, v_align);
                item_descent = renderHeightPoints - item_ascent;
                // Fixed alignments feed the line ascender and descender directly. Variable ones (4
                // to 7) depend on those same metrics, so they are kept in embedAscent and
                // embedDescent instead of feeding back into their own placement.
                if (!isVariable(v_align)) {
                    double old_descent = info.descender.getAs(JCUnit.POINTS);
                    if (item_descent > old_descent) {
                        info.descender = new JCUnit.Measure(JCUnit.POINTS,
                                                              item_descent);
                    }

                    double old_ascent = info.ascender.getAs(JCUnit.POINTS);
                    if (item_ascent > old_ascent) {
                        info.ascender = new JCUnit.Measure(JCUnit.POINTS,
                                                             item_ascent);

                        pushLineDown(item_ascent - old_ascent,
                                     item_descent - old_descent, true);
                    }

                    baseline = new JCUnit.Measure(JCUnit.POINTS, -item_ascent);

                    if (info.ascender.greaterThan(info.embedAscent)) {
                        baseline.add(info.ascender);
                    } else {
                        baseline.add(info.embedAscent);
                    }
                } else {
                    // A variable item pushes the line down only when its ascent passes the text
                    // ascender. Passing false keeps pushLineDown from recomputing the variable
                    // items in the process.
                    double old_ascent = info.embedAscent.getAs(JCUnit.POINTS);
                    double old_descent = info.embedDescent.getAs(JCUnit.POINTS);

                    if (item_ascent > old_ascent) {
                        info.embedAscent = new JCUnit.Measure(JCUnit.POINTS,
                                                     item_ascent);
                        if (info.embedAscent.greaterThan(info.ascender)) {
                            old_ascent = info.ascender.getAs(JCUnit.POINTS);
                            pushLineDown(item_ascent - old_ascent, 0., false);
                        }
                    }

                    if (item_descent > old_descent) {
                        info.embedDescent   = new JCUnit.Measure(JCUnit.POINTS,
                                                       item_descent);
                    }

                    // A non-text location is its top edge: the baseline y (insertion plus the
                    // larger of both ascents) minus the item's ascent.
                    baseline = new JCUnit.Measure(JCUnit.POINTS, -item_ascent);

                    if (info.ascender.greaterThan(info.embedAscent)) {
                        baseline.add(info.ascender);
                    } else {
                        baseline.add(info.embedAscent);
                    }
                }

                position = item.getLocation();
                baseline.add(info.insertion.getY());
                position.setY(baseline);
            }

            // Line height is the larger ascent plus the larger descent over text and embedded
            // items, and lineSpacing is raised to at least that.
            if (info.ascender.greaterThan(info.embedAscent)) {
                info.height.assign(info.ascender);
            } else {
                info.height.assign(info.embedAscent);
            }

            if (info.descender.greaterThan(info.embedDescent)) {
                info.height.add(info.descender);
            } else {
                info.height.add(info.embedDescent);
            }

            if (info.height.greaterThan(info.lineSpacing)) {
                (info.lineSpacing).assign(info.height);
            }

            // Store the current position.

            position = item.getLocation();

            // Without a pending tab, the item goes at the insertion point and the insertion point
            // advances by its full width.
            if (tab_align == 1) {
                new_x = info.insertion.getX();
                position.setX(new_x);
                new_x.add(width);
            } else if (tab_align == 3) {
                // centered tab
                need_space = (JCUnit.Measure)width.clone();
                need_space.divide(2.);

                // Centred tab: the item needs half its width to the left of the stop. If the
                // leader is shorter than that, the item slides back by the whole leader, the tab
                // is dropped and later items flow normally. Example: width 60 with a 20 leader
                // gives delta_x 20.
                if (need_space.greaterThan(left_space)) {
                    delta_x = left_space;
                    need_space.multiply(2.);
                    need_space.subtract(left_space);
                    info.currentTab = null;

                } else if (need_space.greaterThan(right_space)) {
                    // If the right half does not fit before lineEnd, the slide grows so the item
                    // ends at lineEnd. Example: width 60 with 20 left to the right gives delta_x
                    // 40.
                    delta_x = (JCUnit.Measure)width.clone();
                    delta_x.subtract(right_space);
                    need_space = right_space;
                } else {
                    delta_x = need_space;
                }

                // Items placed since the tab (from tabIndex on) slide left with the new one, and
                // the leader shrinks by the same amount. All renders after one tab are thus
                // centred or right-aligned as a group.
                for (index = info.tabIndex; index < info.currentLine.size(); index++) {
                    Render move_item = (Render)info.currentLine.get(index);
                    JCUnit.Point temp_position = move_item.getLocation();
                    new_x = temp_position.getX();
                    new_x.subtract(delta_x);
                    temp_position.setX(new_x);
                }

                new_x = info.tabSymbol.getLeaderEnd();
                new_x.subtract(delta_x);
                info.tabSymbol.setLeaderEnd(new_x);

                new_x = info.insertion.getX();
                new_x.subtract(delta_x);
                position.setX(new_x);

                if (info.currentTab == null) {
                    info.tabIndex = -1;
                }
                new_x.add(width);

            } else if (tab_align == 2) {
                // right tab

                need_space = new JCUnit.Measure();

                // Right tab: the item slides back by its whole width so it ends at the stop. If it
                // is wider than the leader, it slides back by the whole leader and the tab is
                // dropped.
                if (width.greaterThan(left_space)) {
                    delta_x = left_space;
                    need_space.assign(width);
                    need_space.subtract(left_space);
                    info.currentTab = null;
                } else {
                    delta_x = width;
                }

                for (index = info.tabIndex;
                        index < info.currentLine.size(); index++) {
                    Render move_item = (Render)info.currentLine.get(index);
                    JCUnit.Point temp_position = move_item.getLocation();
                    new_x = temp_position.getX();
                    new_x.subtract(delta_x);
                    temp_position.setX(new_x);
                }

                new_x = info.tabSymbol.getLeaderEnd();
                new_x.subtract(delta_x);
                info.tabSymbol.setLeaderEnd(new_x);

                new_x = info.insertion.getX();
                new_x.subtract(delta_x);
                position.setX(new_x);

                if (info.currentTab == null) {
                    info.tabIndex = -1;
                }
                new_x.add(width);
            }

            else { // decimal tab
                // Decimal tab: a string with a decimal point slides back by the decimal position
                // so the point lands on the stop, limited by the leader. Other items behave like a
                // right tab. The tab is always used up by this one item.
                boolean align_decimal = false;

                if (item instanceof StringRender) {
                    align_decimal = ((StringRender)item).hasDecimal();
                }

                need_space = new JCUnit.Measure();

                if (align_decimal) {
                    JCUnit.Measure decimal_location = ((StringRender)item).getDecimalPosition();
                    if (decimal_location.greaterThan(left_space)) {
                        delta_x = left_space;
                    } else {
                        delta_x = decimal_location;
                    }
                } // align delimeter

                else if (width.greaterThan(left_space)) {
                    delta_x = left_space;           // align left of the string instead of the delimeter
                }
                else {                                // we align like we were left aligning.
                    delta_x = width;
                }

                need_space.assign(width);
                need_space.subtract(delta_x);
                new_x = info.tabSymbol.getLeaderEnd();
                new_x.subtract(delta_x);
                info.tabSymbol.setLeaderEnd(new_x);

                new_x = info.insertion.getX();
                new_x.subtract(delta_x);
                position.setX(new_x);
                // Make sure that the indices are reset.

                info.currentTab = null;
                info.tabIndex = -1;
                new_x.add(width);
            }

            // The new bottom of the line is checked against the bottom margin. Crossing it moves
            // the unfinished line into the next column, which can throw EndOfFrameException with
            // this item already on the line.
            info.currentLine.add(item);
            info.insertion.setX(new_x);
            new_y = info.insertion.getY();
            new_y.add(info.height);

            // Creating a new column here may throw an EndOfFrameException.

            if (new_y.greaterThan(bottom)) {
                newColumn(style,false);
            }
            // Begin a new line if the item passed the line end.
            if (new_x.greaterThan(info.lineEnd)) {
                // The break happens after the item is placed. An item reaching past lineEnd stays
                // on this line, and the next item starts a new one.
                doLineBreak(style, false);
            }

        }
        // Only strings change the current style. Embedded items set it only when no style was set
        // yet.
        if (info.currentTextStyle == null || item instanceof StringRender) {
            info.currentTextStyle = style;
        }
    }


    /**
     * Moves the renders already on the line down when the line's ascent grows by add_ascent, so
     * they keep a shared baseline.
     */
    private void pushLineDown(double add_ascent,
                              double delta_descent, boolean adjust_variable) {
        JCUnit.Point position;
        JCUnit.Measure new_y;
        double  old_ascent;
        double  item_ascent;

        double  item_descent;
        double max_ascent;
        double  max_descent;
        double  delta;
        double  item_height;
        int   index;
        int   count;
        int v_align;

        Render        item;

        count = info.currentLine.size();
        // With adjust_variable, variable embeds are measured again, because their ascent depends
        // on the ascender that just changed. embedAscent and embedDescent are rebuilt from them,
        // and any drop in embedAscent is taken off the push.
        if (adjust_variable) {
            max_ascent   = 0.;
            max_descent  = 0.;
            //
            //  First a loop to find out how far down to push the
            //  variable elements.
            //
            for (index = 0; index < count; index++) {
                item = (Render)info.currentLine.get(index);
                if (item instanceof Embedable) {
                    v_align = ((Embedable)item).getVerticalAlignment();
                    if (isVariable(v_align)) {
                        item_height = item.getSize().getHeight().getAs(JCUnit.POINTS);
                        item_ascent = computeAscent(item_height, v_align);
                        item_descent = item_height - item_ascent;
                        if (item_ascent > max_ascent) {
                            max_ascent = item_ascent;
                        }
                        if (item_descent > max_descent) {
                            max_descent = item_descent;
                        }
                    }
                }
            }

            old_ascent = info.embedAscent.getAs(JCUnit.POINTS);
            delta = old_ascent - max_ascent;
            info.embedAscent = new JCUnit.Measure(JCUnit.POINTS,
                                         max_ascent);
            info.embedDescent = new JCUnit.Measure(JCUnit.POINTS,
                                          max_descent);
            add_ascent -= delta;
        }
        for (index = 0; index < count; index++) {
            item = (Render)info.currentLine.get(index);
            if (item instanceof Embedable && adjust_variable) {
                v_align = ((Embedable)item).getVerticalAlignment();
                if (isVariable(v_align)) {
                    item_height = item.getSize().getHeight().getAs(JCUnit.POINTS);
                    item_ascent = computeAscent(item_height, v_align);
                    item_descent = item_height - item_ascent;
                    // Variable items are placed afresh from the new baseline rather than shifted,
                    // so they do not move twice.
                    new_y = info.insertion.getY();
                    if (info.ascender.greaterThan(info.embedAscent)) {
                        new_y.add(info.ascender);
                    } else {
                        new_y.add(info.embedAscent);
                    }
                    new_y.subtract(new JCUnit.Measure(JCUnit.POINTS, item_ascent));
                    position = item.getLocation();
                    position.setY(new_y);
                    continue;       // Don't push variable down twice!
                }
            }
            // Everything else keeps its offset from the line top and moves by add_ascent.
            position = item.getLocation();
            new_y = position.getY();

            new_y.add(new JCUnit.Measure(JCUnit.POINTS, add_ascent));
            position.setY(new_y);
        }
    }

    /**
     * Values 4 to 7 depend on the line's current ascender or descender, so they change as the line
     * grows.
     */
    private boolean isVariable(int v_align) {
        switch (v_align) {
        case 4:
        case 5:
        case 6:
        case 7:
            return true;
        default:
            return false;
        }
    }

    /**
     * Returns the part of an item's height above the baseline, by vertical alignment: 1 all of it,
     * 2 none, 3 half. Value 4 centres the item on half the ascender, 5 on half of ascender minus
     * descender. Value 6 puts its top at the ascender and 7 its bottom at the descender. Example:
     * ascender 10 and height 20 under 4 give 15 above and 5 below. Other values give -1.
     */
    private double computeAscent(double item_height, int v_align) {
        double item_ascent;
        double center_line;
        switch (v_align) {
        case 1:
            item_ascent = item_height;
            break;
        case 2:
            item_ascent = 0;
            break;
        case 3:
            item_ascent = item_height/2.;
            break;
        case 4:
            center_line = info.ascender.getAs(JCUnit.POINTS)/2.;
            item_ascent = center_line + item_height/2.;
            break;
        case 5:
            center_line = (info.ascender.getAs(JCUnit.POINTS) -
                           info.descender.getAs(JCUnit.POINTS))/2.;
            item_ascent = center_line + item_height/2.;
            break;
        case 6:
            item_ascent = info.ascender.getAs(JCUnit.POINTS);
            break;
        case 7:
            item_ascent = item_height - info.descender.getAs(JCUnit.POINTS);
            break;
        default:
            item_ascent = -1.;
        }
        return item_ascent;
    }


    /*
     * Places the pending floats at the insertion point, one after
     * another, as long as they fit in the rest of the column.
     */
    private void pasteFloats() {
        // Places queued floats in order at the insertion point while each one is shorter than the
        // room left above the bottom margin. The first that does not fit stops the loop; it and
        // all after it wait for the next line break or column.
        if (info.floatList.size() == 0) {
            return;
        }

        Floatable floatItem;

        if (info.currentTextStyle == null) {
            info.currentTextStyle = JCTextStyle.DEFAULT_TEXT;
        }

        if (!isInfoInitialised()) {
            initialiseInfo();
        }

        floatItem = (Floatable)info.floatList.firstElement();

        JCUnit.Dimension itemSize = floatItem.getSize();

        JCUnit.Measure availSpace = size.getHeight();
        availSpace.subtract(margin.getBottom());

        // At y 0 nothing has been printed yet, so the float starts one first-line offset down.
        if (info.insertion.getY().distance == 0) {  // the first line
            info.insertion.setY(getFirstLineOffset(info.currentTextStyle));
        }

        availSpace.subtract(info.insertion.getY());

        while (itemSize.getHeight().lessThan(availSpace)) {
            JCUnit.Point position = floatItem.getLocation();

            // Alignments 1 and 2 put the float at the column's left edge, 3 flush right, and 4 and
            // 5 centred. Other values throw after earlier floats were already placed.
            switch (floatItem.getAlignment()) {
            case 1:
            case 2:
                position.setX(info.leftOfColumn);
                break;
            case 3:
            {
                JCUnit.Measure new_x = (JCUnit.Measure)info.rightOfColumn.clone();
                new_x.subtract(itemSize.getWidth());
                position.setX(new_x);
                break;
            }
            case 4:
            case 5:
            {
                JCUnit.Measure new_x = (JCUnit.Measure)info.rightOfColumn.clone();
                new_x.add(info.leftOfColumn);
                new_x.subtract(itemSize.getWidth());
                new_x.divide(2.);
                position.setX(new_x);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid alignment");
            }

            JCUnit.Measure new_y = info.insertion.getY();
            position.setY(new_y);

            info.floatList.remove(0);
            renderList.add(floatItem);

            // The insertion point moves below the float plus one first-line offset, and the room
            // left shrinks by the same amount.
            JCUnit.Measure whitespace = getFirstLineOffset(info.currentTextStyle);
            whitespace.add(itemSize.getHeight());
            availSpace.subtract(whitespace);
            new_y.add(whitespace);
            info.insertion.setY(new_y);

            if (info.floatList.size() == 0) {
                break;
            }
            floatItem = (Floatable)info.floatList.firstElement();
            itemSize = floatItem.getSize();
        }
    }
}
