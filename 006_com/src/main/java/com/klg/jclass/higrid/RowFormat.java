package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.util.JCEnvironment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.CellRendererPane;

/**
 * RowFormat handles the creation, arrangement and drawing
 * of the physical row area. This class handles layout, but
 * passes off (most of) the actual drawing to the appropriate cell
 * formats. There are several types of RowFormat objects which
 * reflect the different types of table formatting available (such as
 * records, column headers, etc.). RowFormat objects are parents
 * of various kinds of CellFormat objects (which are direct children).
 */

public abstract class RowFormat implements Serializable {
    static final long serialVersionUID = 7179966897087512288L;

    /**
     * Shared sentinel for height and cachedPreferredHeight. Setting height to this value makes the
     * row follow its cells' preferred height again.
     */
    private static final int USE_DEFAULT_HEIGHT_VALUE = -1;
    public static final int MIXED_BORDER_STYLES = -1;

    /**
     * Pixel distances used by the row and column divider hit tests.
     */
    protected static final int ROW_SIZING_TOLERANCE = 8;
    protected static final int COLUMN_SIZING_TOLERANCE = 4;

    public static final int MIXED_STYLE = -1;
    public static final int MIXED_SIZE = -1;

    /**
     * The FormatNode which this row format belongs to
     */
    private FormatNode parent;

    /**
     * Vector collection of CellFormat objects (indicator columns)
     * that belong to this row format.
     */
    private Vector indicatorFormats = new Vector();

    /**
     * Vector collection of CellFormat objects (data columns)
     * that belong to this row format.
     */
    private Vector dataFormats = new Vector();

    /**
     * The explicit height of this row format. If it is
     * USE_DEFAULT_HEIGHT_VALUE, the row height is determined from the
     * preferred heights of the contained cells.
     */
    private int height = USE_DEFAULT_HEIGHT_VALUE;

    /**
     * This value is calculated from the widths of contained cells and
     * represents the total width needed to display all cells
     * in this row format.
     */
    private int width = 0;

    /** The meta data for this format. */
    private transient MetaDataModel metaData = null;

    /**
     * <code>true</code> if this format should allow interactive height sizing.
     */
    private boolean allowHeightSizing = true;

    /**
     * Running x of the right edge of the last cell visited while printing. It is reset to the
     * row's start in draw().
     */
    private int printRectOffset = 0;

    private int cachedPreferredHeight = USE_DEFAULT_HEIGHT_VALUE;
    /**
     * One pane is shared by all row formats for component renderers.
     */
    private static CellRendererPane rendererPane = new CellRendererPane();

    protected FormatNode getParent() {
	return parent;
    }

    protected void setParent(FormatNode parent) {
	this.parent = parent;
    }

    /**
     * Returns the height of this row format.
     *
     * @return int The height of this row format
     */
    public int getHeight() {
    	if (height == USE_DEFAULT_HEIGHT_VALUE) {
    	    return getPreferredHeight();
    	} else {
	    return height;
    	}
    }

    /**
     * Sets the height of this row format.
     *
     * @param height  The desired height of this row format
     */
    public void setHeight(int height) {
	// Every cell is told, including hidden ones, so each can react to the new height.
	this.height = height;
	for(Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.rowHeightChanged();
	}
	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.rowHeightChanged();
	}
    }

    public int getWidth() {
	return width;
    }

    protected void setWidth(int width) {
	this.width = width;
    }

    public MetaDataModel getMetaData() {
	return this.metaData;
    }

    public void setMetaData(MetaDataModel propertySource) {
	this.metaData = propertySource;
    }

    /**
     * Rows always report showing, and setShowing has no effect.
     */
    public boolean isShowing() {
	return true;
    }

    public void setShowing(boolean showing) {
    }

    protected int getFirstVisibleCell() {
	// Only record formats report visible cells. The result is an index into dataFormats, or -1
	// when none is showing.
	if (!(this instanceof RecordFormat) || dataFormats.isEmpty()) {
	    return -1;
	}
	for (int index = 0, limit = dataFormats.size()-1 ; index <= limit ; index++) {
	    if (((CellFormat) dataFormats.elementAt(index)).isShowing()) {
	        return index;
	    }
	}
	return -1;
    }

    protected int getLastVisibleCell() {
	if (!(this instanceof RecordFormat) || dataFormats.isEmpty()) {
	    return -1;
	}
	for (int index = dataFormats.size() - 1 ; index >= 0 ; index--) {
	    if (((CellFormat) dataFormats.elementAt(index)).isShowing()) {
		return index;
	    }
	}
	return -1;
    }

    public boolean getAllowHeightSizing() {
	return this.allowHeightSizing;
    }

    public void setAllowHeightSizing(boolean allowHeightSizing) {
	this.allowHeightSizing = allowHeightSizing;
    }

    public void setCellStyle(CellStyleModel cellStyle) {
	setIndicatorCellStyle(cellStyle);
	setDataCellStyle(cellStyle);
    }

    public void setIndicatorCellStyle(CellStyleModel cellStyle) {
	setCellStyle(cellStyle, getIndicatorFormats());
    }

    public void setDataCellStyle(CellStyleModel cellStyle) {
	setCellStyle(cellStyle, getDataFormats());
    }

    protected void setCellStyle(CellStyleModel cellStyle, Vector v) {
	for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.copyFromCellStyle(cellStyle);
	}
    }

    /**
     * Returns MIXED_BORDER_STYLES when any two cells differ or when there are no cells.
     */
    public int getBorderStyle() {
	int borderStyle = MIXED_BORDER_STYLES;

	for(Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (borderStyle == MIXED_BORDER_STYLES) {
		borderStyle = cellFormat.getBorderStyle();
	    } else if (borderStyle != cellFormat.getBorderStyle()) {
		return MIXED_BORDER_STYLES;
	    }
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (borderStyle == MIXED_BORDER_STYLES) {
		borderStyle = cellFormat.getBorderStyle();
	    } else if (borderStyle != cellFormat.getBorderStyle()) {
		return MIXED_BORDER_STYLES;
	    }
	}

	return borderStyle;
    }

    public void setBorderStyle(int borderStyle) {

	for(Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.setBorderStyle(borderStyle);
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.setBorderStyle(borderStyle);
	}
    }

    /**
     * Falls back to 2 on each side when cells disagree or there are none.
     */
    public Insets getBorderInsets() {
	Insets insets = null;
	Insets defaultInsets = new Insets(2, 2, 2, 2);

	for(Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (insets == null) {
		insets = cellFormat.getBorderInsets();
	    } else if (!insets.equals(cellFormat.getBorderInsets())) {
		return defaultInsets;
	    }
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (insets == null) {
		insets = cellFormat.getBorderInsets();
	    } else if (!insets.equals(cellFormat.getBorderInsets())) {
		return defaultInsets;
	    }
	}
	if (insets == null) {
	    insets = defaultInsets;
	}
	return insets;
    }

    public void setBorderInsets(Insets insets) {

	for(Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.setBorderInsets(insets);
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.setBorderInsets(insets);
	}
    }

    /**
     * Only data cells are considered. The result is null when they disagree or when there are no
     * data cells.
     */
    public Color getForeground() {
	Color color = null;

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (color == null) {
		color = cellFormat.getForeground();
	    } else {
		if (! color.equals(cellFormat.getForeground())) {
		    return null;
		}
	    }
	}
	return color;
    }

    /**
     * A null color is ignored. Indicator cells keep their colors.
     */
    public void setForeground(Color color) {
	if (color == null) {
	    return;
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.setForeground(color);
	}
    }

    public Color getBackground() {
	Color color = null;

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (color == null) {
		color = cellFormat.getBackground();
	    } else {
		if (! color.equals(cellFormat.getBackground())) {
		    return null;
		}
	    }
	}
	return color;
    }

    public void setBackground(Color color) {
	if (color == null) {
	    return;
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    cellFormat.setBackground(color);
	}
    }

    /**
     * null means the data cells use different names or there are none.
     */
    public String getFontName() {
	String fontFamily = null;

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (fontFamily == null) {
		fontFamily = cellFormat.getFont().getName();
	    } else {
		if (! fontFamily.equals(cellFormat.getFont().getName())) {
		    return null;
		}
	    }
	}
	return fontFamily;
    }

    public int getFontStyle() {
	int fontStyle = MIXED_STYLE;

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (fontStyle == MIXED_STYLE) {
		fontStyle = cellFormat.getFont().getStyle();
	    } else {
		if (fontStyle != cellFormat.getFont().getStyle()) {
		    return MIXED_STYLE;
		}
	    }
	}
	return fontStyle;
    }

    public int getFontSize() {
	int fontSize = MIXED_SIZE;

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (fontSize == MIXED_SIZE) {
		fontSize = cellFormat.getFont().getSize();
	    } else {
		if (fontSize != cellFormat.getFont().getSize()) {
		    return MIXED_SIZE;
		}
	    }
	}
	return fontSize;
    }

    /**
     * A null name, MIXED_STYLE or MIXED_SIZE means keep each cell's own value. If all three are
     * given, one Font is shared by every data cell. Example: null, bold, MIXED_SIZE makes each
     * cell bold and leaves its name and size unchanged.
     */
    public void setFont(String fontName, int fontStyle, int fontSize,
                        FontMetrics fm) {
	if (fontName == null && fontStyle == MIXED_STYLE && fontSize == MIXED_SIZE) {
	    // nothing to do.
	    return;
	}

	// one font applies to all DataFormats (so this is really a copy)
	Font oneFont = null;
	if (fontName != null && fontStyle != MIXED_STYLE && fontSize != MIXED_SIZE) {
	    oneFont = new Font(fontName, fontStyle, fontSize);
	}

	for(Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (oneFont != null) {
		cellFormat.setFont(fm, oneFont);
	    } else {
	        cellFormat.setFont(fm, new Font((fontName != null) ? fontName :
								cellFormat.getFont().getName(),
					        (fontStyle != MIXED_STYLE) ? fontStyle :
								cellFormat.getFont().getStyle(),
					        (fontSize != MIXED_SIZE) ? fontSize :
								cellFormat.getFont().getSize()));
	    }
	}
    }

    /**
     * Returns a Vector of CellFormatObjects that reflect the indicator
     * columns in this row format.
     *
     * @return Vector A Vector of CellFormatObjects
     */
    public Vector getIndicatorFormats() {
	return this.indicatorFormats;
    }

    /**
     * Sets the indicator formats collection for this row.   This allows the
     * specification of the CellFormat objects that reflect the indicator columns
     * (if any) used for this row.
     *
     * @param indicatorFormats A Vector of CellFormat objects
     */
    public void setIndicatorFormats(Vector indicatorFormats) {
	// The given Vector itself is kept, not a copy. Edits made later through getIndicatorFormats()
	// do not recompute size or height.
	this.indicatorFormats = indicatorFormats;
	computeSize(indicatorFormats);
	heightChanged();
    }

    /**
     * Returns a Vector of CellFormatObjects that reflect the data
     * columns contained in this row format.
     *
     * @return Vector A Vector of CellFormatObjects
     */
    public Vector getDataFormats() {
	return this.dataFormats;
    }

    /**
     * Sets the data formats collection for this row.   This allows the
     * specification of the CellFormat objects (determining cell types) that
     * will apply to this row
     *
     * @param dataFormats A Vector of CellFormat objects
     */
    public void setDataFormats(Vector dataFormats) {
	// The given Vector itself is kept. Size and cached height are recomputed only here.
	this.dataFormats = dataFormats;
	computeSize(dataFormats);
	heightChanged();
    }

    /**
     * Set the width for the all data cells.
     * @param newWidth The new width for all data cells
     */
    protected void setCellWidths(int newWidth) {
	Enumeration e = getDataFormats().elements();
	while (e.hasMoreElements()) {
	    CellFormat cell = (CellFormat) e.nextElement();
	    cell.setWidth(newWidth, true);
	}
    }

    /**
     * heightChanged(). This is called to flag that our contents (components)
     * have changed in their height. We cache the preferred height to save
     * calculations.
     */
    protected void heightChanged() {
	// The cache is cleared before setHeight notifies the cells, so any height read during that
	// notice is recomputed.
	cachedPreferredHeight = USE_DEFAULT_HEIGHT_VALUE;
	setHeight(height);
    }

    /**
     * Returns the preferred height of this row format. This value
     * is calculated from the height of contained cells and
     * represents the total minimum height needed to display all cells
     * in this row format.
     *
     */
    public int getPreferredHeight() {
	// calculatePreferredHeight never returns the sentinel because it starts at 0, so a computed
	// height is always kept.
	if (cachedPreferredHeight == USE_DEFAULT_HEIGHT_VALUE) {
	    cachedPreferredHeight = calculatePreferredHeight();
	}
	return cachedPreferredHeight;
    }

    /**
     * Helper for getPreferredHeight() (above). This method calculates
     * the preferred height of this row format for caching.
     *
     */
    protected int calculatePreferredHeight() {
	// Check each cell format inside the row format to see
	// if one of them needs more vertical space that the current height
	// value indicates.
	int height = 0;

	// Indicator cells count even when hidden; data cells count only when showing. With no cells
	// the height is 0.
	for (Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    Rectangle r = cellFormat.getPreferredTotalArea();
	    height = Math.max(height, r.height);
	}

	for (Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (cellFormat.isShowing()) {
		Rectangle r = cellFormat.getPreferredTotalArea();
		height = Math.max(height, r.height);
	    }
	}
	return height;
    }

    protected int getDataWidth() {
	int width = 0;

	for (Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (cellFormat.isShowing()) {
		width += cellFormat.getPreferredTotalArea().width;
	    }
	}

	return width;
    }

    /**
     * Calculates the width of this row format from the preferred widths
     * of its indicator cells and its showing data cells.
     *
     */
    protected void computeWidth() {

	// Sum the widths of all indicator cells and the showing data cells.
	int width = 0;

	// All indicator cells count here, showing or not.
	for (Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    width += cellFormat.getPreferredTotalArea().width;
	}

	width += getDataWidth();

	setWidth(width);
    }

    /**
     * The cells argument is not used; both lists are measured. getHeight() is called to refill the
     * preferred height cache.
     */
    protected void computeSize(Vector cells) {
	getHeight();
	computeWidth();
    }

    protected int getTotalWidth(HiGrid grid, FormatNode node) {
	computeWidth();
	return getInitialLevelIndent(grid, node) + getWidth();
    }

    /**
     * Packs cells onto pages of printableWidth. A cell that does not fit starts a new page, and
     * each completed page counts as a full printableWidth. The level indent counts toward the
     * first page. Example: width 100, cells 60, 50, 30 give 100 + 80 = 180.
     */
    protected int getTotalPrintWidth(HiGrid grid, FormatNode node,
			       	  	       int printableWidth) {
	int printWidth = getInitialLevelIndent(grid, node);
	int totalPrintWidth = 0;
	int width = 0;

	// Indicator cells count only when they are drawn, matching draw().
	if (grid.isDrawingFoldersAndConnections()) {
	    for (Enumeration e = getIndicatorFormats().elements(); e.hasMoreElements(); ) {
	        CellFormat cellFormat = (CellFormat) e.nextElement();
	        width = cellFormat.getPreferredTotalArea().width;
		if (printWidth + width > printableWidth) {
		    totalPrintWidth += printableWidth;
		    printWidth = width;
		} else {
		    printWidth += width;
		}
	    }
	}

	for (Enumeration e = getDataFormats().elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (cellFormat.isShowing()) {
	        width = cellFormat.getPreferredTotalArea().width;
		if (printWidth + width > printableWidth) {
		    totalPrintWidth += printableWidth;
		    printWidth = width;
		} else {
		    printWidth += width;
		}
	    }
	}
	totalPrintWidth += printWidth;

	return totalPrintWidth;
    }

    /**
     * The node indicator column must be present in indicatorFormats. Example: width 16, borders
     * 2+2, margins 1+1 give 22.
     */
    protected int getNodeIndent(HiGrid grid, Vector indicatorFormats) {
	// -10 identifies the node indicator column
	int index = grid.getIndicatorIndex(indicatorFormats, -10);
	CellFormat nodeFormat = (CellFormat) indicatorFormats.elementAt(index);
	int nodeIndent = nodeFormat.getWidth() +
				nodeFormat.getBorderInsets().left +
				nodeFormat.getBorderInsets().right +
				nodeFormat.getMarginInsets().left +
				nodeFormat.getMarginInsets().right;
	return nodeIndent;
    }

    /**
     * Example: level 2 with a node indent of 22 gives 44. The width comes from the node's record
     * format, not from this format.
     */
    public int getInitialLevelIndent(HiGrid grid, FormatNode node) {
	if (grid.isLevelIndented()) {
	    int nodeWidth = getNodeIndent(grid, node.getRecordFormat().getIndicatorFormats());
	    return node.getIndent() * nodeWidth;
	} else {
	    return 0;
	}
    }

    /**
     * Example: level 2, node indent 22 and a showing edit status 20 wide give 3 * 22 + 20 = 86.
     * Without level indenting the result is 42.
     */
    public int getIndicatorIndent(HiGrid grid, FormatNode node) {
	int nodeWidth = getNodeIndent(grid, node.getRecordFormat().getIndicatorFormats());
	int indentCount = grid.isLevelIndented() ? node.getIndent() : 0;
	int indent = (indentCount+1) * nodeWidth;

	// -11 identifies the edit status indicator column
	int index = grid.getIndicatorIndex(indicatorFormats, -11);
	if (index != -1) {
	    CellFormat cellFormat = (CellFormat) indicatorFormats.elementAt(index);
	    if (cellFormat.isShowing()) {
		indent += cellFormat.getTotalArea().width;
	    }
	}

	return indent;
    }

    /**
     * nextRow(). This method advances to the next row by the height
     * of the given row.
     *
     * With a NullGraphics context, the accumulated row height (and the
     * current cell position, if any) is advanced; otherwise the graphics
     * context is translated down by the row height.
     *
     */
    protected void nextRow(Graphics gc, HiGrid grid,
                           RowNode rowNode) {

	if (gc instanceof NullGraphics) {
	    NullGraphics nullgc = (NullGraphics)gc;
	    if (nullgc.cell != null) {
		nullgc.cell.point.y += rowNode.getHeight();
	    }
	    nullgc.gridAreaRowsHeight += rowNode.getHeight();

	} else {
	    gc.translate(0, rowNode.getHeight());
	}

    }

    protected boolean shouldConnect(RowNode rowNode) {
	if (rowNode == null) {
	    return false;
	}
	return !(rowNode.getRowFormat() instanceof HeaderFormat);
    }

    /**
     * drawCells() draws the given cell formats.
     *
     * @param gc  The graphics object to be painted
     * @param grid  The enclosing grid
     * @param rowNode  The row being drawn
     * @param cells Vector of CellFormats to draw
     * @param rect Current rectangle of drawing area for row
     * @param intersectRect Rectangle of intersection w/vis rectangle
     */
    public void drawCells(Graphics gc, HiGrid grid,
		   	  RowNode rowNode,
			  Vector cells,
			  Rectangle rect,
			  Rectangle intersectRect) {

	DataTableModel dataTable = rowNode.getDataTableModel();
	int xOffset = 0;
	boolean drawCell = false;
	int startColumn = 0;
	int columnIndex = 0;

	if (grid.isPrinting()) {
	    columnIndex = grid.getPrintColumnPageIndex();
	}

	for(Enumeration e = cells.elements(); e.hasMoreElements(); ) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();

	    if (! cellFormat.isShowing()) {
		continue;
	    }

	    String name = cellFormat.getName();

	    Rectangle totalArea = cellFormat.getTotalArea();

	    xOffset = totalArea.width;

	    gc.setClip(totalArea);

	    // Printing has its own logic
	    if (grid.isPrinting()) {
	        // While printing, a cell belongs to the page column in which its right edge falls.
	        // printRectOffset carries that right edge across calls, and each page spans
	        // printableWidth pixels.
	        int printableWidth = grid.getPrintGrid().getPrintableWidth();
	        int startWidth = startColumn * printableWidth;
	        int endWidth = startWidth + printableWidth;

	        printRectOffset += xOffset;
		drawCell = false;

	        if (printRectOffset > startWidth &&
		    printRectOffset <= endWidth) {
		    if (startColumn == columnIndex) {
		        drawCell = true;
		    }
		} else if (printRectOffset > endWidth) {
		    // A cell that crosses the page end is pushed whole onto the next page. The offset is
		    // clamped to the page end, the page advances, and the cell's width is added again.
		    // Example: printableWidth 100, printing page 1, cells 60 and 50. The first ends at 60
		    // on page 0 and is skipped. The second would end at 110, so the offset becomes 100,
		    // then 150 on page 1, and the cell is drawn.
		    printRectOffset = endWidth;
		    if (startColumn == columnIndex) {
		        // Already drew it
			break;
		    } else {
		        startColumn++;
		    }
		    printRectOffset += xOffset;
		    if (startColumn == columnIndex) {
		        drawCell = true;
		    }
		}
		if (!drawCell) {
		    continue;
		}

	    } else {
	        // Off-screen cells are skipped, but they are still advanced past below.
	        drawCell = (rect.x + xOffset >= intersectRect.x &&
	           	    rect.x <=  (intersectRect.x + intersectRect.width));
	    }

	    if (drawCell) {
	        JCCellRenderer renderer = grid.lookupTable.getCellRendererInstance(cellFormat.getCellRenderer());
		if (rowNode.getRowFormat() instanceof RecordFormat &&
			name != null && (! (cellFormat instanceof IndicatorCellFormat))) {

		    int type = 1005;
		    MetaDataModel md = rowNode.getFormatNode().getRecordFormat().getMetaData();
		    if (md != null) {
		        // At design time a metadata failure only flags the grid to clear all formats. At
		        // run time an error event is fired.
		        try {
			    type = md.getJavaColumnType(name);
		        } catch (Exception exc) {
		            if (JCEnvironment.isDesignTime()) {
		                grid.adviseClearAllFormats = true;
		            } else {
			        grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, exc));
			    }
		        }
		    }

		}

	        Object drawable = null;

	        // Node and edit status indicator cells need their own renderers
	        if (cellFormat instanceof NodeCellFormat) {
		    // A node cell always ends up with a node renderer. The format's renderer class is
		    // replaced, not just this drawing.
		    if ((renderer == null) ||
		        (! (renderer instanceof HiGridNodeRenderer))) {
			cellFormat.setCellRenderer(grid.lookupTable.getNodeRenderer().getClass());
			renderer = grid.lookupTable.getCellRendererInstance(cellFormat.getCellRenderer());
		    }
		    if (renderer instanceof HiGridNodeRenderer) {
			int state = rowNode.getState();
			drawable = new NodeStatus(grid, state, grid.getFolderIcon(state));
		    }

		} else if (cellFormat instanceof EditStatusCellFormat) {

		    if ((renderer == null) ||
		        (! (renderer instanceof HiGridEditStatusRenderer))) {
			cellFormat.setCellRenderer(grid.lookupTable.getEditStatusRenderer().getClass());
			renderer = grid.lookupTable.getCellRendererInstance(cellFormat.getCellRenderer());
		    }

		    // Edit status values exist only for record rows. Other rows draw with a null value.
		    if ((renderer instanceof HiGridEditStatusRenderer) &&
			(this instanceof RecordFormat)) {
			CellPosition currentCell = grid.getCurrentCell();
			boolean isCurrentRow = (currentCell == null) ?
							false : currentCell.row == rowNode;
			drawable = new EditStatus(grid, dataTable.getRowStatus(
							  rowNode.getBookmark()), isCurrentRow,
							  rowNode.getBookmark());
		    }
	        } else if (this instanceof RecordFormat) {
		    // At run time a failed lookup leaves drawable null, and the cell draws empty.
		    try {
			drawable = dataTable.getResultData(rowNode.getBookmark(), name);
		    } catch (Exception exc) {
			// In design mode, the meta data may be bad
			// and it will momentarily be out of sync with
			// the actual dataTable.  Advise to clear out all
			// formats.

			if (JCEnvironment.isDesignTime()) {
			    grid.adviseClearAllFormats = true;
			}
		    }

	        } else if (this instanceof HeaderFormat)  {
		    drawable = getHeaderLabel(grid, rowNode, cellFormat);
	        } else {
		    // Any row that is neither record nor header is a summary row. Its data table's
		    // internal data must hold a SummaryDataTable.
		    drawable = ((SummaryDataTable)((HiGridInternalData)
                                         dataTable.getInternalData(grid)).
                                         getDataTable()).
                                         getResultData(grid, dataTable,
						       this, rowNode, name);
		}

	        // NodeRenderers are responsible for drawing themselves
	        if (!(renderer instanceof HiGridNodeRenderer)) {
	            prepareDrawingArea(gc, cellFormat, totalArea, rowNode.isSelected());
	        }

		Point p = cellFormat.getTranslationOffset();
		Rectangle drawingArea = cellFormat.getDrawingArea();

		/* Light renderers draw directly into the translated and clipped
		 * drawing area; component renderers are painted through the
		 * shared renderer pane.
		 */
	        if (renderer instanceof JCLightCellRenderer) {
		    // reset the origin to the draw at the right location
		    gc.translate(p.x, p.y);

		    // setup clipping region..
		    gc.setClip(drawingArea);
		    ((JCLightCellRenderer)renderer).draw(gc, cellFormat, drawable, rowNode.isSelected());

		    // reset origin..
		    gc.translate(-p.x, -p.y);

	        } else if (renderer instanceof JCComponentCellRenderer) {
		    // renderers pull their colors from the format
		    Component rendererComp = ((JCComponentCellRenderer)renderer).getRendererComponent(cellFormat, drawable, rowNode.isSelected());
		    // The shared pane paints the component at the drawing area's offset and size. It
		    // validates the component first because the component is reconfigured for each cell.
		    rendererPane.paintComponent(gc, rendererComp, grid, p.x, p.y, drawingArea.width, drawingArea.height, true);
	        } else {
		    // A renderer of any other type, including none at all, stops the row with this
		    // exception.
		    throw new HiGridException("Bad cell renderer: " + renderer);
		}
	    }
	    // Every showing cell moves rect.x and the origin right by its width, even when it was not
	    // drawn. This keeps later cells at their true x positions. Hidden cells never move either.
	    rect.x +=  xOffset;
	    gc.translate(xOffset, 0);
	}
	// At this point the origin sits rect.x to the right of the row's left edge, so -rect.x is that
	// edge.
	gc.setClip(-rect.x, 0, rect.width, rect.height);
    }


    /**
     * draw(). This method is the main method that receives a graphics
     * object and instructs the cells of this row to draw on it.
     * With a NullGraphics context no drawing happens; the row is
     * measured and hit tested instead.
     *
     * @param gc  The graphics object to be painted
     * @param grid  The containing grid
     * @param rowNode  The row being drawn
     *
     * @return boolean Returns true to keep drawing, false if nothing else on
     *  current grid viewport
     */
    public boolean draw(Graphics gc, HiGrid grid,
		        RowNode rowNode) {

	if (gc instanceof NullGraphics) {
	    return nullDraw((NullGraphics)gc, grid, rowNode);
	}

	// Get the current active clip region to determine if any actual
	// painting is necessary..
	Rectangle originalClipRect = gc.getClipBounds();

	// We are painting something completely outside our drawing
	// area, so specify that this will be the last thing drawn
	if (-originalClipRect.y > originalClipRect.height) {
	    // The clip is relative to this row's top. When the row top lies further below the clip top
	    // than the clip is tall, this row and all rows after it are out of view. Example: clip y
	    // -300, height 200 stops painting.
	    return false;
	}

	int totalLevelIndent = getInitialLevelIndent(grid, rowNode.getFormatNode());

	// Determine if this row will be visibile from the current
	// clipping region, etc. (offset by x-level indentation)

	Rectangle rowRect = new Rectangle(
				0,
				0,
				totalLevelIndent + rowNode.getWidth(),
				rowNode.getHeight());

	// If this contains some intersecting information, draw the components of the
	// row in question in their columnar order...
	Rectangle intersectRect = rowRect.intersection(originalClipRect);
	// A row outside the clip is not painted, but the origin is still moved down by its height
	// afterwards, so later rows keep their positions.
	if (!intersectRect.isEmpty()) {

	    // Inform our listeners that this row is about to be painted
	    grid.fireHiGridRepaintEvent(new HiGridRepaintEvent(grid,
				      1,
			     	      rowNode, intersectRect));

	    Rectangle rect = new Rectangle(0, 0, 0, rowNode.getHeight());

	    // The node indicator width is used for the connection lines
	    // drawn for each ancestor level of this row.

	    int nodeIndent = getNodeIndent(grid, rowNode.getRowFormat().getIndicatorFormats());
	    RowNode node = rowNode;
	    RowTree rowTree = grid.getRowTree();

	    boolean drawIndicators = grid.isDrawingFoldersAndConnections();
	    boolean drawConnections = grid.isConnectionsVisible() &&
					 drawIndicators &&
					 !grid.isPrintingSubsequentColumnPages();
	    boolean indentRow = !grid.isPrintingSubsequentColumnPages();

	    rect.x += totalLevelIndent;

	    int levelIndent = grid.isLevelIndented() ? nodeIndent : 0;

	    // If we are anywhere viewable, then we need to draw the
	    // connection lines (lines from the parent to the child)
	    if (rect.x + 0 >= intersectRect.x &&
		    rect.x <= (intersectRect.x + intersectRect.width)) {

		// One pass per ancestor level, moving left one node width each time. A vertical
		// pass-through line is drawn where the ancestor at that level has a following sibling.
		// rect.x runs from totalLevelIndent down to 0 and is restored after the loop.
		for (int i=0; i < rowNode.getFormatNode().getIndent(); i++) {
		    rect.x -= levelIndent;
		    gc.translate(rect.x, 0);

		    if (rowTree.getNextUncle(node) != null &&
			    drawConnections) {

		        Vector indicators = ((RowNode)node.getParent()).getRowFormat().getIndicatorFormats();
		        gc.setColor(((CellFormat)indicators.elementAt(
			    grid.getIndicatorIndex(indicators, -10))).getForeground());

		        gc.drawLine(nodeIndent/2, 0,
				nodeIndent/2, rowNode.getHeight());
		    }

		    // Move up the parent chain for the next level
		    node = (RowNode)node.getParent();

		    gc.translate(-rect.x, 0);
	        }
	        rect.x += totalLevelIndent;
	    }

	    int initialOffset = 0;

	    if (indentRow) {
		gc.translate(rect.x, 0);
	    } else {
		// On later column pages the row is not shifted by its indent. initialOffset keeps that
		// amount so the closing translate, which subtracts rect.x, still returns the origin to
		// where it started.
		initialOffset = rect.x;
	    }

	    // Example: height 21 gives 10, height 20 gives 9.
	    int verticalMiddle = (rowNode.getHeight()-1)/2;

	    if (drawConnections) {
	        // Now draw down from parent->child connections...
	        boolean connectNext = rowNode.getNextSibling() != null;

	        // The vertical line runs to the bottom of the row only if
	        // another sibling follows; otherwise it stops at the middle.
	        Vector indicators = rowNode.getRowFormat().getIndicatorFormats();
	        gc.setColor(((CellFormat)indicators.elementAt(
		    grid.getIndicatorIndex(indicators, -10))).getForeground());
	        gc.drawLine(nodeIndent/2, 0,
		            nodeIndent/2, connectNext ? rowNode.getHeight() : verticalMiddle);

	        // Add the line pointing to this node from parent (for non-Header types)
	        if (shouldConnect(rowNode)) {
		    // The horizontal connector runs from the middle of the node column to its right edge.
		    // Header rows get none.
		    gc.drawLine(nodeIndent/2, verticalMiddle, nodeIndent, verticalMiddle);
	        }
	    }

	    // the way the drawing is composed, rect.x will be on the left-most part of the
    	    // bounding box of this row. rect.y will be at the top.
	    // drawCells advances rect.x and the graphics origin past each cell it handles.

	    // Special handling for Printing.
	    if (grid.isPrinting()) {
		printRectOffset = rect.x;
	    }

	    // Paint our indicator formats (ie the little areas left of the first
	    // data column, such as the node folder and edit status indicators)
	    if (drawIndicators) {
		// Indicator cells are painted only when the grid draws folders and connections. Otherwise
		// data cells begin at rect.x.
		this.drawCells(gc, grid, rowNode, getIndicatorFormats(), rect,
				intersectRect);
	    }

	    // Paint our actual data components...
	    this.drawCells(gc, grid, rowNode, getDataFormats(), rect, intersectRect);

	    // Reset the graphics origin and restore the clip region
	    // we started with.
	    gc.translate(-rect.x + initialOffset, 0);

	    gc.setClip(originalClipRect);
	}
	// Advance to the next row.
	this.nextRow(gc, grid, rowNode);

	return true;
    }

    protected boolean nullDraw(NullGraphics nullgc,
	    		       HiGrid grid,
		               RowNode rowNode) {

	// Stop once the rows already fill the grid area.
	if (nullgc.gridAreaRowsHeight > nullgc.gridAreaHeight) {
	    return false;
	}

	// are we done with this operation?  If so, don't waste computation time
	if (nullgc.finishedOperation) {
	    return false;
	}

	// Determine whether this row fits completely within the grid area.
	nullgc.fullyVisible =
	    nullgc.gridAreaRowsHeight + rowNode.getHeight() <=
	    nullgc.gridAreaHeight;

	switch(nullgc.operation) {

	// locate the position of a cell in this row
	case 1:
	// Case 1 locates a data cell and case 2 an indicator cell. Both need nullgc.cell set, with its
	// row and format.
	case 2:
	    if (nullgc.cell.row == rowNode) {
		getXPosition(nullgc, grid, rowNode, nullgc.operation);
		nullgc.cell.row = rowNode;
		nullgc.finishedOperation = true;
	    }

	    break;
	// hit test at the mouse position
	case 3:
	    int heightRowNode = rowNode.getHeight();

	    // mouse.y is reduced by each row's height until it falls inside a row, so it ends as a
	    // row-local y. Example: rows 20 high, mouse y 45. After two rows it is 5, and the third
	    // row is hit.
	    if (nullgc.mouse.y >= heightRowNode) {
		nullgc.mouse.y -= heightRowNode;

	    } else {
		nullgc.cell.row = rowNode;
		hitTest(nullgc, grid, nullgc.cell.row);
		nullgc.finishedOperation = true;
	    }
	    break;

	// count the fully visible rows
	case 4:
	    // Counting stops at the first row that is only partly inside the grid area.
	    if (nullgc.fullyVisible) {
		nullgc.numberOfGridAreaRows++;
	    } else {
		nullgc.finishedOperation = true;
	    }
	    break;
	}

	// After the operation finishes the position stops advancing. For cases 1 and 2, cell.point.y
	// is then left at the found row's top.
	if (nullgc.finishedOperation == false) {
	    // Process "NullDraw" and get next row
	    nextRow(nullgc, grid, rowNode);
	}
	return true;

    }

    /**
     * x accumulates only over showing cells before the target, while columnIndex counts every
     * cell, so it is an index into the full list. Example: widths 30 (hidden), 40, 50 with the
     * third as target give x + 40 and index 2. Returns false if the format is not in the list.
     */
    protected boolean findFromFormat(NullGraphics nullgc, Enumeration e, int x) {

	// Locate the cell's format and record its x position and column index.

	int i = 0;
	while(e.hasMoreElements()) {
	    CellFormat cellFormat = (CellFormat) e.nextElement();
	    if (cellFormat == nullgc.cell.format) {
		nullgc.cell.point.x = x;
		nullgc.cell.columnIndex = i;
		return true;
	    }
	    if (cellFormat.isShowing()) {
		x += cellFormat.getTotalArea().width;
	    }
	    i++;
	}

	return false;

    }

    protected void getXPosition(NullGraphics nullgc, HiGrid grid,
                                RowNode rowNode, int operation) {

	nullgc.cell.isIndicator = false;

	if (rowNode == null) {
	    return;
	}

	int x = getInitialLevelIndent(grid, rowNode.getFormatNode());

	Enumeration e = getIndicatorFormats().elements();

	// 2 searches the indicator cells, 1 searches the data cells
	if (operation == 2) {
	    if (findFromFormat(nullgc, e, x)) {
		nullgc.cell.isIndicator = true;
	    }
	} else if (operation == 1) {

	    int i=0;
	    while(e.hasMoreElements()) {
		CellFormat cellFormat = (CellFormat) e.nextElement();

		if (cellFormat.isShowing()) {
		    x += cellFormat.getTotalArea().width;
		}
		i++;
	    }
	    // Data cells start after all showing indicator cells, whatever the grid's folder drawing
	    // setting.
	    e = getDataFormats().elements();

	    findFromFormat(nullgc, e, x);
	}
    }

    /**
     * Returns -1 when a cell was hit. Otherwise it returns the x reached, which becomes the
     * starting x for the next list. The scan stops as soon as the mouse is no longer right of the
     * current cell start.
     */
    protected int hitTestWithinRow(NullGraphics nullgc, HiGrid grid,
				   RowNode rowNode,
				   Vector cells, int x) {

	boolean found = false;
	int i = 0;

	Enumeration e = cells.elements();
	while(e.hasMoreElements() && nullgc.mouse.x > x && !found) {

	    CellFormat cell = (CellFormat) e.nextElement();

	    if (cell.isShowing()) {
		int columnX = x + cell.getTotalArea().width;

		// Within the display of this format?
		if (nullgc.mouse.x >= x && nullgc.mouse.x < columnX) {

		    boolean overColumnDivider = nullgc.overColumnDivider;

		    nullgc.cell.format = cell;
		    nullgc.cell.point.x = x;
		    nullgc.cell.columnIndex = i;
		    found = true;
		}

		// Near the column divider?
		if (nullgc.mouse.x >= columnX-COLUMN_SIZING_TOLERANCE &&
		    nullgc.mouse.x <= columnX+COLUMN_SIZING_TOLERANCE) {

		    nullgc.overColumnDivider = true;
		    nullgc.columnX = columnX;
		    nullgc.columnIndex = i;
		    nullgc.resizeFormat = cell;

		    nullgc.cell.format = cell;
		    nullgc.cell.point.x = x;
		    nullgc.cell.columnIndex = i;

		    found = true;
		}

		x += cell.getTotalArea().width;
	    }
	    // i counts hidden cells too, so columnIndex is an index into the full list.
	    i++;
	}

	if (found) {
	    x = -1;
	}

	return x;
    }

    protected void checkForRowResizing(NullGraphics nullgc, RowNode rowNode) {

	// Example: row height 25 and mouse y 20 give 5, which is within ROW_SIZING_TOLERANCE, so the
	// row can be resized.
	int rowYOffset = rowNode.getHeight() - nullgc.mouse.y;

	if (rowYOffset < ROW_SIZING_TOLERANCE) {
	    nullgc.overRowDivider = true;
	    nullgc.rowYOffset = rowYOffset;
	}
    }

    public int getVisibleColumnCount() {
    	int visibleCount = 0;
	for (int i=0; i < this.dataFormats.size(); i++) {
	    if (((CellFormat)this.dataFormats.elementAt(i)).isShowing()) {
		visibleCount++;
	    }
	}
	return visibleCount;
    }

    /**
     * Returns the visible index of the last showing column at or before actualColumnIndex, or -1
     * if none. Example: showing flags T,F,T give 1 for index 2 and 0 for index 1.
     */
    public int getVisibleColumnIndex(int actualColumnIndex) {
    	int visibleIndex = -1;

	for (int i=0; i < this.dataFormats.size(); i++) {
	    if (((CellFormat)this.dataFormats.elementAt(i)).isShowing()) {
		visibleIndex ++;
	    }
	    if (i >= actualColumnIndex) {
		break;
            }
        }
	return visibleIndex;
    }

    /**
     * Returns the actual index of the given visible column. Example: T,F,T with visible index 1
     * gives 2. If there are too few showing columns the result is the last index, and an empty
     * list gives -1.
     */
    public int getActualColumnIndex(int visibleColumnIndex) {
    	int actualIndex = -1;

	for (int i=0; i < this.dataFormats.size(); i++) {
            actualIndex++;
	    if (((CellFormat)this.dataFormats.elementAt(i)).isShowing()) {
		visibleColumnIndex--;
	    }
	    if (visibleColumnIndex < 0) {
		break;
            }
        }
	return actualIndex;
    }

    /**
     * hitTest(). This is used to facilitate implementing selection.
     * Given a nullgc context and the appropriate mouse settings,
     * this determines which cell of this row is hit and records
     * it in the context.
     *
     * @param nullgc  NullGraphics object used for diagnostics
     * @param grid   The hierarchical grid containing this cell
     * @param rowNode   The row we are within
     *
     */
    protected void hitTest(NullGraphics nullgc,
		           HiGrid grid,
	   		   RowNode rowNode) {

	// cellLocation: 0 = none, 1 = indicator cell, 2 = data cell
	nullgc.cellLocation = 0;
	nullgc.cell.isIndicator = false;

	if (rowNode == null) {
	    return;
	}

	// Walk components, and find a valid component
	int x = getInitialLevelIndent(grid, rowNode.getFormatNode());

	x = hitTestWithinRow(nullgc, grid, rowNode,
	     getIndicatorFormats(), x);

	if (x == -1) {
	    nullgc.cellLocation = 1;
	    nullgc.cell.isIndicator = true;

	    // Check to see if we intersected folder drawer area
	    // (this only applies to RecordFormats)
	    if (nullgc.cell.columnIndex ==
		    grid.getIndicatorIndex(rowNode.getFormatNode(), -10)) {

		if (rowNode.getRowFormat() instanceof RecordFormat) {
		    nullgc.overFolderIcon = true;
		}
	    } else if (nullgc.cell.columnIndex ==
	               grid.getIndicatorIndex(rowNode.getFormatNode(), -11)) {
		checkForRowResizing(nullgc, rowNode);
	    }
	} else {
	    x = hitTestWithinRow(nullgc, grid, rowNode,
	         getDataFormats(), x);

	    if (x == -1) {
		nullgc.cellLocation = 2;
		if (grid.isRowHeightResizingAll()) {
		    checkForRowResizing(nullgc, rowNode);
		}
	    }
	}
    }

    /**
     * Fills the cell's background and draws its border.
     *
     */
    public static void prepareDrawingArea(Graphics gc, CellFormat cell,
	Rectangle totalArea, boolean isSelected) {

        // Drawing starts at 0,0, so the caller must already have moved the origin to the cell's
        // left edge.
        int width = totalArea.width;
        int height = totalArea.height;
        int x = 0;
        int y = 0;
        Color bg = isSelected ? cell.getSelectedBackground() :
				cell.getBackground();

        // Paint  -- background, content, border

	// set the background so things like space margin areas
	// don't punch out and show through the overlying

	gc.setColor(bg);
	gc.fillRect(x, y, width , height);

        // Actual text data..
	gc.setColor(cell.getForeground());

	// Paint any borders
        Insets marginInsets = cell.getBorderInsets();
        // Only the left border inset is passed to the border painter.
        HiGridBorder.draw(gc, cell.getBorderStyle(),
                                 marginInsets.left, x, y, width, height,
                                 bg, cell.getForeground());

    }

    /**
     * getHeaderLabel. This creates a SortLabel string to display in the
     * cell area. The SortLabel offers special paintable visibility
     * for the text and shows direction of the sorting as well.
     *
     * This is invoked by the RowFormat object when it is
     * about to paint a cell format.
     *
     * @param grid  The enclosing grid (so we can look at previous sorts)
     * @param rowNode  The RowNode this owns the row (which we will use
     * for determining sort data -- the resulting data
     * (dataTable) may be locally representing the column in question
     * @param cellFormat The CellFormat which is being painted
     *
     */
    public Object getHeaderLabel(HiGrid grid,
	       		         RowNode rowNode,
			         CellFormat cellFormat) {

	SortLabel sortLabel = null;

	String columnName = cellFormat.getName();
	String columnText = cellFormat.getText();
	int direction = 0;

	if (rowNode.getDataTableModel() != null) {

	    HiGridInternalData internalData =
		(HiGridInternalData) rowNode.getDataTableModel().getInternalData(grid);
	    if (internalData != null) {
		SortData sortData = internalData.getSortData();
		if (sortData != null) {
		    // Does the sort string match this column?
		    if (sortData.getColumnName().compareTo(columnName) == 0) {
			direction = sortData.getDirection();
		    }
		}
	    }

	}

	sortLabel = new SortLabel(columnText, direction);

	return sortLabel;
    }

    /**
     * Creates the default indicatorFormats (node and edit status).
     */
    public void createIndicatorFormats(HiGrid grid) {
        // The node column is added first so it is the leftmost indicator, ahead of edit status.
        Vector cellFormatVector = new Vector(2);
        cellFormatVector.addElement(createNodeFormat(grid));
        cellFormatVector.addElement(createEditStatus(grid));
        setIndicatorFormats(cellFormatVector);
    }

    /**
     *
     * @param grid The grid to create the cell with

     */
    protected CellFormat createEditStatus(HiGrid grid) {

        EditStatusCellFormat cellFormat = new EditStatusCellFormat(grid);
	cellFormat.setParent(this);
	if (grid != null) {
            cellFormat.setFont(grid.getFontMetrics(cellFormat.getFont()), cellFormat.getFont());
            cellFormat.setCellRenderer(grid.lookupTable.getEditStatusRenderer().getClass());
            cellFormat.setWidth(grid.getEditStatusWidth());
	} else {
            // Without a grid no font or renderer is set. drawCells substitutes the grid's edit
            // status renderer when the one found is missing or of the wrong type.
            cellFormat.setWidth(20);
	}
        return cellFormat;
    }

    /**
     *
     * @param grid The grid to create the cell with

     */
    protected CellFormat createNodeFormat(HiGrid grid) {

        NodeCellFormat cellFormat = new NodeCellFormat(grid);
	cellFormat.setParent(this);
	if (grid != null) {
            cellFormat.setFont(grid.getFontMetrics(cellFormat.getFont()), cellFormat.getFont());
            cellFormat.setCellRenderer(grid.lookupTable.getNodeRenderer().getClass());
            cellFormat.setWidth(grid.getNodeWidth());
	} else {
            // Without a grid no font or renderer is set. drawCells substitutes the grid's node
            // renderer when needed.
            cellFormat.setWidth(20);
	}
        return cellFormat;
    }
}
