/*
 * Describes a table's look as a named bundle of seven border draw styles, a background color, a
 * text style, an optional alternation setting and a nested header style. It also keeps each style
 * built through a public constructor in a static doubly linked list. All three public constructors
 * pass through JCTableStyle(String), which appends the new style to the tail and raises a count.
 * As a result, the predefined STYLE_ constants come out of elements() in declaration order, and
 * size() reports how many styles have been registered. The protected constructor skips that step
 * and builds the private header styles.
 */
package com.klg.jclass.page;

import java.awt.Color;
import java.util.Enumeration;

public class JCTableStyle implements Cloneable {
    protected String name;
    /**
     * Any of these may be null; the private header styles leave all seven null, and clone() copies
     * only the non-null ones.
     */
    protected JCDrawStyle bottomBorder, topBorder, leftBorder, rightBorder, headerBorder, columnBorder, rowBorder;
    protected Color background;
    protected boolean showFirstRowTopBorder;
    protected boolean firstColumnSpecial;
    protected JCTextStyle textStyle;
    /**
     * Set only by the fourteen-argument constructor or setAlternate, so it is null for every other
     * style.
     */
    protected JCAlternate alternate;
    /**
     * Filled in lazily by getHeaderStyle() when null, and given its own copy by clone().
     */
    protected JCTableStyle headerStyle;

    /* ------------------------------------------------------------------------
     * Linked list code
     */

    private JCTableStyle prev;
    /**
     * Registry links; both stay null for styles made by the protected constructor, and for the
     * ends of the list.
     */
    private JCTableStyle next;
    /**
     * These three statics are declared, and therefore initialized, before the style constants
     * below, whose constructors increment and link against them. If they were declared after the
     * constants, their explicit initializers would run later and reset the count to 0 and the ends
     * to null.
     */
    private static int upperBound = 0;
    /**
     * Set only once, by the earliest registered style, and never moved afterwards.
     */
    private static JCTableStyle first = null;
    private static JCTableStyle last = null;

    /* ------------------------------------------------------------------------
     * Default Styles
     */

    private final static JCTableStyle INTERNAL_USE_HEADER1 = new JCTableStyle("BlackHeader",
	    null,
	    null,
	    null,
	    null,
	    null,
	    null,
	    null,
	    true,
	    false,
	    null,
	    JCTextStyle.WHITE_BOLD,
	    Color.black, true);

    /**
     * Like the header above it, this one ends with true, which selects the protected constructor,
     * so it is not counted by size() or reached through elements().
     */
    private final static JCTableStyle INTERNAL_USE_HEADER2 = new JCTableStyle("GrayHeader",
	    null,
	    null,
	    null,
	    null,
	    null,
	    null,
	    null,
	    true,
	    false,
	    null,
	    JCTextStyle.WHITE_BOLD,
	    Color.gray, true);

    /**
     * Serves as the template that getHeaderStyle() clones for styles that have no header style.
     */
    private final static JCTableStyle INTERNAL_USE_HEADER3 = new JCTableStyle("Null Header",
	    null,
	    null,
	    null,
	    null,
	    null,
	    null,
	    null,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null, true);



    /**
     * Arguments are positional: name, then the top, bottom, left, right, header, row and column
     * borders, then showFirstRowTopBorder, firstColumnSpecial, headerStyle, textStyle and
     * background. For example, STYLE_5 has a BLANK top border but LINE_2POINT bottom, left, right
     * and header borders.
     */
    public final static JCTableStyle STYLE_DEFAULT = new JCTableStyle("default",
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    public final static JCTableStyle STYLE_0 = new JCTableStyle("Style 0",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    /**
     * The only predefined style with firstColumnSpecial true; it also hides the first row's top
     * border.
     */
    public final static JCTableStyle STYLE_1 = new JCTableStyle("Style 1",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    false,
	    true,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    public final static JCTableStyle STYLE_2 = new JCTableStyle("Style 2",
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    public final static JCTableStyle STYLE_3 = new JCTableStyle("Style 3",
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    /**
     * STYLE_4, 5, 6 and 13 hold the same INTERNAL_USE_HEADER1 object. Changing the header returned
     * by getHeaderStyle() on one of them changes it for all four, whereas a clone() of a style
     * gets its own copy.
     */
    public final static JCTableStyle STYLE_4 = new JCTableStyle("Style 4",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    false,
	    false,
	    INTERNAL_USE_HEADER1,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_5 = new JCTableStyle("Style 5",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    false,
	    false,
	    INTERNAL_USE_HEADER1,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_6 = new JCTableStyle("Style 6",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    true,
	    false,
	    INTERNAL_USE_HEADER1,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_7 = new JCTableStyle("Style 7",
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    false,
	    false,
	    INTERNAL_USE_HEADER2,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_8 = new JCTableStyle("Style 8",
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    true,
	    false,
	    INTERNAL_USE_HEADER2,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_9 = new JCTableStyle("Style 9",
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    INTERNAL_USE_HEADER2,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_10 = new JCTableStyle("Style 10",
	    JCDrawStyle.LINE_DOUBLE,
	    JCDrawStyle.LINE_DOUBLE,
	    JCDrawStyle.LINE_DOUBLE,
	    JCDrawStyle.LINE_DOUBLE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    public final static JCTableStyle STYLE_11 = new JCTableStyle("Style 11",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    /**
     * The only predefined style with a non-null background.
     */
    public final static JCTableStyle STYLE_12 = new JCTableStyle("Style 12",
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.BLANK,
	    false,
	    false,
	    INTERNAL_USE_HEADER2,
	    JCTextStyle.WHITE_BOLD,
	    Color.lightGray);

    public final static JCTableStyle STYLE_13 = new JCTableStyle("Style 13",
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    INTERNAL_USE_HEADER1,
	    JCTextStyle.WHITE_BOLD,
	    null);

    public final static JCTableStyle STYLE_14 = new JCTableStyle("Style 14",
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    public final static JCTableStyle STYLE_15 = new JCTableStyle("Style 15",
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    JCDrawStyle.LINE,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null);

    /**
     * Uses the fourteen-argument constructor to alternate by row; STYLE_17 below does the same by
     * column.
     */
    public final static JCTableStyle STYLE_16 = new JCTableStyle("Style 16",
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    INTERNAL_USE_HEADER2,
	    JCTextStyle.WHITE_BOLD,
	    null,
	    JCAlternate.ROW);

    public final static JCTableStyle STYLE_17 = new JCTableStyle("Style 17",
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE,
	    JCDrawStyle.LINE_2POINT,
	    JCDrawStyle.LINE,
	    JCDrawStyle.BLANK,
	    true,
	    false,
	    null,
	    JCTextStyle.DEFAULT_TEXT,
	    null,
	    JCAlternate.COLUMN);

    /**
     * Calls this(name) first, so the style is registered before its fields are assigned; alternate
     * is left null.
     */
    public JCTableStyle(String name,
	    JCDrawStyle topBorder,
	    JCDrawStyle bottomBorder,
	    JCDrawStyle leftBorder,
	    JCDrawStyle rightBorder,
	    JCDrawStyle headerBorder,
	    JCDrawStyle rowBorder,
	    JCDrawStyle columnBorder,
	    boolean showFirstRowTopBorder,
	    boolean firstColumnSpecial,
	    JCTableStyle headerStyle,
	    JCTextStyle textStyle,
	    Color background) {
	this(name);
	this.topBorder = topBorder;
	this.bottomBorder = bottomBorder;
	this.leftBorder = leftBorder;
	this.rightBorder = rightBorder;
	this.headerBorder = headerBorder;
	this.rowBorder = rowBorder;
	this.columnBorder = columnBorder;
	this.showFirstRowTopBorder = showFirstRowTopBorder;
	this.firstColumnSpecial = firstColumnSpecial;
	this.background = background;
	this.textStyle = textStyle;
	this.headerStyle = headerStyle;
    }

    /**
     * Lets the thirteen-argument constructor register the style and set every other field, then
     * adds the alternation setting.
     */
    public JCTableStyle(String name,
	    JCDrawStyle topBorder,
	    JCDrawStyle bottomBorder,
	    JCDrawStyle leftBorder,
	    JCDrawStyle rightBorder,
	    JCDrawStyle headerBorder,
	    JCDrawStyle rowBorder,
	    JCDrawStyle columnBorder,
	    boolean showFirstRowTopBorder,
	    boolean firstColumnSpecial,
	    JCTableStyle headerStyle,
	    JCTextStyle textStyle,
	    Color background,
	    JCAlternate alternate) {
	this(name,
		topBorder,
		bottomBorder,
		leftBorder,
		rightBorder,
		headerBorder,
		rowBorder,
		columnBorder,
		showFirstRowTopBorder,
		firstColumnSpecial,
		headerStyle,
		textStyle,
		background);
	this.alternate = alternate;
    }

    /**
     * Selected by the trailing boolean argument. It sets the same fields as the public constructor
     * but does not call JCTableStyle(String), so the style is neither linked into the list nor
     * counted.
     */
    protected JCTableStyle(String name,
	    JCDrawStyle topBorder,
	    JCDrawStyle bottomBorder,
	    JCDrawStyle leftBorder,
	    JCDrawStyle rightBorder,
	    JCDrawStyle headerBorder,
	    JCDrawStyle rowBorder,
	    JCDrawStyle columnBorder,
	    boolean showFirstRowTopBorder,
	    boolean firstColumnSpecial,
	    JCTableStyle headerStyle,
	    JCTextStyle textStyle,
	    Color background,
	    boolean internalUse) {
	this.name = name;
	this.topBorder = topBorder;
	this.bottomBorder = bottomBorder;
	this.leftBorder = leftBorder;
	this.rightBorder = rightBorder;
	this.headerBorder = headerBorder;
	this.rowBorder = rowBorder;
	this.columnBorder = columnBorder;
	this.showFirstRowTopBorder = showFirstRowTopBorder;
	this.firstColumnSpecial = firstColumnSpecial;
	this.background = background;
	this.textStyle = textStyle;
	this.headerStyle = headerStyle;
    }

    /**
     * Appends to the registry. The first style registered becomes both first and last; each later
     * one is linked behind the old tail. For example, with nothing registered before them, after
     * STYLE_DEFAULT and STYLE_0 are built, first is STYLE_DEFAULT, last is STYLE_0, the two link
     * to each other through next and prev, and upperBound is 2.
     */
    public JCTableStyle(String name) {	
	this.name = name;
	upperBound++;
	if (first == null)
	    first = this;
	if (last != null) {
	    prev = last;
	    last.next = this;
	}
	last = this;	
    }


    public Color getBackground() {
	return background;
    }

    public void setBackground(Color background) {
	this.background = background;
    }

    public JCDrawStyle getBottomBorder() {
	return bottomBorder;
    }

    public void setBottomBorder(JCDrawStyle bottomBorder) {
	this.bottomBorder = bottomBorder;
    }

    public JCDrawStyle getColumnBorder() {
	return columnBorder;
    }

    public void setColumnBorder(JCDrawStyle columnBorder) {
	this.columnBorder = columnBorder;
    }

    public JCDrawStyle getHeaderBorder() {
	return headerBorder;
    }

    public void setHeaderBorder(JCDrawStyle headerBorder) {
	this.headerBorder = headerBorder;
    }

    public JCDrawStyle getLeftBorder() {
	return leftBorder;
    }

    public void setLeftBorder(JCDrawStyle leftBorder) {
	this.leftBorder = leftBorder;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public JCDrawStyle getRightBorder() {
	return rightBorder;
    }

    public void setRightBorder(JCDrawStyle rightBorder) {
	this.rightBorder = rightBorder;
    }

    public JCDrawStyle getRowBorder() {
	return rowBorder;
    }

    public void setRowBorder(JCDrawStyle rowBorder) {
	this.rowBorder = rowBorder;
    }

    public JCDrawStyle getTopBorder() {
	return topBorder;
    }

    public void setTopBorder(JCDrawStyle topBorder) {
	this.topBorder = topBorder;
    }

    /**
     * Lazily stores a private copy of the plain header template, so repeated calls return the same
     * object. A null passed to setHeaderStyle is replaced again on the next call.
     */
    public JCTableStyle getHeaderStyle() {
	if (headerStyle == null)
	    headerStyle = (JCTableStyle)INTERNAL_USE_HEADER3.clone();
	return headerStyle;
    }

    public void setHeaderStyle(JCTableStyle headerStyle) {
	this.headerStyle = headerStyle;
    }

    /**
     * super.clone() copies every field, including prev and next. The copy therefore points at the
     * same neighbours but is not linked into the list or counted by size(), and it still shares
     * name, background and alternate with the original.
     */
    public Object clone() {
	JCTableStyle newStyle = null;
	try {
	    newStyle = (JCTableStyle) super.clone();
	} catch (CloneNotSupportedException e) {
	    // Cannot happen while the class implements Cloneable.
	    return null;
	}
	// Each non-null part gets its own object from that part's clone(); a nested header style is
	// copied by this same method, recursively.
	newStyle.bottomBorder = (bottomBorder == null) ? null : (JCDrawStyle)bottomBorder.clone();
	newStyle.topBorder = (topBorder == null) ? null : (JCDrawStyle)topBorder.clone();
	newStyle.leftBorder = (leftBorder == null) ? null : (JCDrawStyle)leftBorder.clone();
	newStyle.rightBorder = (rightBorder == null) ? null : (JCDrawStyle)rightBorder.clone();
	newStyle.headerBorder = (headerBorder == null) ? null :  (JCDrawStyle)headerBorder.clone();
	newStyle.columnBorder = (columnBorder == null) ? null :  (JCDrawStyle)columnBorder.clone();
	newStyle.rowBorder =  (rowBorder == null) ? null :(JCDrawStyle)rowBorder.clone();
	newStyle.textStyle = (textStyle == null) ? null : (JCTextStyle)textStyle.clone();
	newStyle.headerStyle = (headerStyle == null) ? null : (JCTableStyle)headerStyle.clone();
	return newStyle;
    }


    public JCAlternate getAlternate() {
	return alternate;
    }

    public void setAlternate(JCAlternate alternate) {
	this.alternate = alternate;
    }

    public boolean getShowFirstRowTopBorder() {
	return showFirstRowTopBorder;
    }

    public void setShowFirstRowTopBorder(boolean b) {
	showFirstRowTopBorder = b;
    }


    public JCTextStyle getTextStyle() {
	return textStyle;
    }

    public void setTextStyle(JCTextStyle textStyle) {
	this.textStyle = textStyle;
    }

    /**
     * Starts from whatever first is at the time of the call and follows next links. Call
     * nextElement only after hasMoreElements returns true, because at the end curr is null and
     * curr.next() throws NullPointerException. A style registered before the walk reaches the tail
     * will still be visited.
     */
    public static Enumeration elements() {
	return new Enumeration() {
	    private JCTableStyle curr = first;
	    public boolean hasMoreElements() {
		if (curr != null)
		    return true;
		return false;
	    }
	    public Object nextElement() {
		JCTableStyle c = curr;
		curr = curr.next();
		return c;
	    }
	};
    }

    public String toString() {
	return name;
    }

    /**
     * Counts registrations, not live objects, and never goes down. With only this class's
     * constants registered it is 19: STYLE_DEFAULT plus STYLE_0 to STYLE_17.
     */
    public static int size()
    {
	return upperBound;
    }

    public static JCTableStyle first()
    {
	return first;
    }

    public static JCTableStyle last()
    {
	return last;
    }

    /**
     * Returns null for the head of the list and for styles that were never registered.
     */
    public JCTableStyle prev()
    {
	return prev;
    }

    public JCTableStyle next()
    {
	return next;
    }
}
