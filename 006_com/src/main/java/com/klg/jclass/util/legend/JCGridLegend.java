package com.klg.jclass.util.legend;

import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

/**
 * A legend layout in which legend items are arranged in a grid.
 * In the vertical orientation, the items are displayed in columns
 * with the first column on the left. In the horizontal orientation,
 * legend items are shown in rows with the first row on top.
 * <p>So in the vertical orientation, the grid looks like this:
 * <pre>{@literal
 *   ___   ___   ___
 *  |   | |   | |   |
 *  |   | |   | |   |
 *  |___| |___| |___|
 * }</pre>
 * and in the horizontal orientation, like this:
 * <pre>{@literal
 *   ___ ___ ___
 *  |   |   |   |
 *  |___|___|___|
 *
 *  |   |   |   |
 *  |___|___|___|
 * }</pre>
 */
public class JCGridLegend extends JCLegend {

    /** Column widths */
    public int[] colWidths;

    /** Row heights */
    public int[] rowHeights;

    /** Row first line heights */
    public int[] rowFirstLineHeights;

    /** Symbol column widths */
    public int[] symWidths;

    /** String column widths */
    public int[] strWidths;

    /**
     * The margin around the grid of legend items in pixels.
     * Default is 2.
     */
    protected int marginGap = 2;

    /**
     * The number of pixels that each legend item will be separated
     * from the next legend item. Default is 2.
     */
    protected int itemGap = 2;

    /**
     * The number of pixels in between the symbol box
     * and the text box for each legend item. Default
     * is 2.
     */
    protected int insideItemGap = 2;

    /**
     * The number of pixels between groups of legend cells.
     * Default is 5.
     */
    protected int groupGap = 5;

    /**
     * Sets the margin around the grid of legend items in pixels.
     */
    public void setMarginGap(int gap) {
        this.marginGap = gap;
        setChanged(true, 2);
    }

    /**
     * Returns the margin around the grid of legend items in pixels.
     */
    public int getMarginGap() {
        return this.marginGap;
    }

    /**
     * Set the number of pixels that each legend item will be
     * separated from the next legend item.
     * Default is 2.
     */
    public void setItemGap(int gap) {
        this.itemGap = gap;
        setChanged(true, 2);
    }

    /**
     * Returns the number of pixels that each legend item will be
     * separated from the next legend item.
     * Default is 2.
     */
    public int getItemGap() {
        return this.itemGap;
    }

    /**
     * Sets the number of pixels in between the symbol box
     * and the text box for each legend item. Default
     * is 2.
     */
    public void setInsideItemGap(int gap) {
        this.insideItemGap = gap;
        setChanged(true, 2);
    }

    /**
     * Gets the number of pixels in between the symbol box
     * and the text box for each legend item. Default
     * is 2.
     */
    public int getInsideItemGap() {
        return insideItemGap;
    }

    /**
     * Sets the number of pixels between groups of legend cells.
     */
    public void setGroupGap(int gap) {
        this.groupGap = gap;
        setChanged(true, 2);
    }

    /**
     * Returns the number of pixels between groups of legend cells.
     */
    public int getGroupGap() {
        return this.groupGap;
    }

    /**
     * Lays out the legend items and returns the size needed to contain
     * all the items.
     * @return a Dimension object specifying the space needed for the items
     * @param items        a List of scaled legend items
     * @param vertical     whether the legend is vertically by column
     * @param font         a Font to use for layout
     */
    public Dimension layoutLegend(List items, boolean vertical, Font font) {

        // fillSizeArrays must run first, because both of the next calls read the width and height
        // arrays it replaces.
        fillSizeArrays(items, vertical, font);
        Dimension minDim = calcLegendSize(vertical);
        layoutLegendItems(items, vertical);

        return minDim;
    }

    /**
     * Computes the row and column width/height arrays.
     * @param itemList     a List of scaled legend items
     * @param vert         whether the legend is vertically by column
     * @param useFont      a Font to use for layout
     */
    public void fillSizeArrays(List itemList, boolean vert, Font useFont) {
        // Each inner list is one view. Vertical: a view is a column and j indexes rows.
        // Horizontal: a view is a row and j indexes columns. The short dimension gets the longest
        // view's length, so shorter views leave trailing cells empty.
        int numViews = itemList.size(), tr, tc;

        int maxItemsPerView = 0;

        for (int i = 0; i < numViews; i++)
            maxItemsPerView = Math.max(maxItemsPerView,
                    ((List)itemList.get(i)).size());

        rowHeights = new int[vert ? maxItemsPerView : numViews];
        for (tr = 0; tr < rowHeights.length; tr++)
            rowHeights[tr] = 0;

        rowFirstLineHeights = new int[vert ? maxItemsPerView : numViews];
        for (tr = 0; tr < rowFirstLineHeights.length; tr++)
            rowFirstLineHeights[tr] = 0;

        colWidths = new int[vert ? numViews : maxItemsPerView];
        for (tc = 0; tc < colWidths.length; tc++)
            colWidths[tc] = 0;

        symWidths = new int[vert ? numViews : maxItemsPerView];
        for (tc = 0; tc < symWidths.length; tc++)
            symWidths[tc] = 0;

        strWidths = new int[vert ? numViews : maxItemsPerView];
        for (tc = 0; tc < strWidths.length; tc++)
            strWidths[tc] = 0;

        for (int i = 0; i < numViews; i++) {
            List viewItems = (List)itemList.get(i);
            for (int j = 0; j < viewItems.size(); j++) {
                JCLegendItem thisItem = (JCLegendItem)viewItems.get(j);
                // Height of the first text line, used later to line up the symbol with the text's
                // first line. Plain strings use ascent rather than their full height, HTML is
                // measured line by line, and other contents use the whole text height.
                Dimension lineDim = null;
                if (thisItem.contents instanceof String) {
                    if(thisItem.textDim != null) {
                        if (TextRenderer.isHTML( (String) thisItem.contents)) {
                            lineDim = textRend.calcHTMLLineSize( (String)
                                    thisItem.contents, thisItem.textDim.width,
                                    thisItem.textDim.height);
                        }
                        else{
                            lineDim = new Dimension(thisItem.textDim.width, ascent);
                        }
                    }
                }
                else {
                    if (thisItem.textDim != null )
                        lineDim = new Dimension(thisItem.textDim.width,
                                thisItem.textDim.height);
                }
                if (vert) {
                    // In the vertical orientation, titles only widen the column directly and are
                    // kept out of the symbol and text widths, so a long title does not push the
                    // text right in the other cells.
                    if (isTitleItem(thisItem)) {
                        if ( thisItem.textDim != null && colWidths[i] < thisItem.textDim.width)
                            colWidths[i] = thisItem.textDim.width;
                    }
                    else {
                        if (thisItem.symbolDim != null && symWidths[i] < thisItem.symbolDim.width)
                            symWidths[i] = thisItem.symbolDim.width;

                        if ( thisItem.textDim != null &&strWidths[i] < thisItem.textDim.width)
                            strWidths[i] = thisItem.textDim.width;
                    }

                    if (thisItem.symbolDim != null && rowHeights[j] < thisItem.symbolDim.height)
                        rowHeights[j] = thisItem.symbolDim.height;

                    if (thisItem.textDim != null && rowHeights[j] < thisItem.textDim.height)
                        rowHeights[j] = thisItem.textDim.height;
                    if ( lineDim != null && rowFirstLineHeights[j] < lineDim.height)
                        rowFirstLineHeights[j] = lineDim.height;
                }
                else {
                    // In the horizontal orientation titles are not treated apart, so they feed the
                    // symbol and text widths like any other item.
                    if (thisItem.symbolDim != null && rowHeights[i] < thisItem.symbolDim.height)
                        rowHeights[i] = thisItem.symbolDim.height;

                    if (thisItem.textDim != null && rowHeights[i] < thisItem.textDim.height)
                        rowHeights[i] = thisItem.textDim.height;
                    if ( lineDim!= null && rowFirstLineHeights[i] < lineDim.height)
                        rowFirstLineHeights[i] = lineDim.height;

                    if (thisItem.symbolDim != null && symWidths[j] < thisItem.symbolDim.width)
                        symWidths[j] = thisItem.symbolDim.width;

                    if ( thisItem.textDim != null &&strWidths[j] < thisItem.textDim.width)
                        strWidths[j] = thisItem.textDim.width;
                }
            }
        }

        for (int i = 0; i < colWidths.length; i++) {
            // A column is as wide as its widest symbol plus its widest text, with insideItemGap
            // added only when both are nonzero, e.g. 10 + 40 + 2 = 52, but 0 + 40 = 40. A wider
            // title keeps its own width.
            int effColWidth = symWidths[i] + strWidths[i];
            if (symWidths[i] != 0 && strWidths[i] != 0)
                effColWidth += getInsideItemGap();

            if (colWidths[i] < effColWidth)
                colWidths[i] = effColWidth;
        }
    }

    /**
     * Return the minimum size needed to lay out a grid of the given
     * number of rows/columns, group gap, margin gap, and
     * item gap parameters.
     * @param vert         whether the legend is vertically by column
     */
    public Dimension calcLegendSize(boolean vert) {

        Dimension dim = new Dimension(0, 0);

        for (int wl = 0; wl < colWidths.length; wl++) {
            dim.width += colWidths[wl];
        }

        for (int hl = 0; hl < rowHeights.length; hl++) {
            dim.height += rowHeights[hl];
        }

        if (vert) {
            // Groups sit side by side here, so group gaps separate columns and item gaps separate
            // rows. For example, three 50-pixel columns and two 20-pixel rows with default gaps
            // give 150 + 2*5 + 2*2 = 164 by 40 + 1*2 + 2*2 = 46.
            dim.width += (colWidths.length - 1) * getGroupGap();
            dim.width += 2 * getMarginGap();
            dim.height += (rowHeights.length - 1) * getItemGap();
            dim.height += 2 * getMarginGap();
        }
        else {
            // Groups are rows here, so the gap roles swap.
            dim.width += (colWidths.length - 1) * getItemGap();
            dim.width += 2 * getMarginGap();
            dim.height += (rowHeights.length - 1) * getGroupGap();
            dim.height += 2 * getMarginGap();
        }

        return dim;
    }


    /**
     * Finish layout.
     * @param itemList     a List of scaled legend items
     * @param vert         whether the legend is vertically by column
     */
    public void layoutLegendItems(List itemList, boolean vert) {

        int major, minor;

        // major runs across groups (x when vertical, y otherwise) and minor runs along items
        // inside a group. Both start inside the margin.
        major = getMarginGap();
        for (int i = 0; i < itemList.size(); i++) {
            List viewItems = (List)itemList.get(i);
            minor = getMarginGap();

            for (int j = 0; j < viewItems.size(); j++) {
                JCLegendItem thisItem = (JCLegendItem)viewItems.get(j);

                thisItem.pos = new Point(vert ? major : minor,
                        vert ? minor : major);

                // Every cell takes the shared row and column size rather than its own, so pick
                // rectangles tile the grid.
                thisItem.dim = new Dimension(vert ? colWidths[i] : colWidths[j],
                        vert ? rowHeights[j] : rowHeights[i]);

                if (isTitleItem(thisItem)) {
                    thisItem.textPos = positionItemText(vert, thisItem,
                            thisItem.dim,
                            new Point(0, 0));
                }
                else {
                    // Non-title items are centred against the first-line height rather than the
                    // cell height, so symbol and text share a line even when the text wraps. Title
                    // items use the full cell.
                    int height = vert ? rowFirstLineHeights[j]: rowFirstLineHeights[i];
                    thisItem.symbolPos = positionItemSymbol(vert, thisItem,
                            new Dimension(0, height),
                            new Point(0, 0));

                    thisItem.textPos = positionItemText(vert, thisItem,
                            new Dimension(0, height),
                            new Point(getInsideItemGap() + (vert ?
                            symWidths[i] : symWidths[j]), 0));
                }

                // Rectangle used to check for clicks on legend component.
                // Generally includes the item's dim, but also includes any
                // item gap between adjacent item dims
                // First, the item's dim.
                thisItem.pickRectangle = new Rectangle(thisItem.pos.x,
                        thisItem.pos.y,
                        thisItem.dim.width, thisItem.dim.height);
                // Then include item gap to the right, unless last in row/column,
                // or vertical orientation in which case, include item gap below.
                if (j != viewItems.size()-1) {
                    if (vert)
                        thisItem.pickRectangle.height += getItemGap();
                    else
                        thisItem.pickRectangle.width += getItemGap();
                }
                // If not in last column (or row), also include the group gap
                // to the right of (or below) the current cell
                if (i != itemList.size()-1) {
                    if (vert)
                        thisItem.pickRectangle.width += getGroupGap();
                    else
                        thisItem.pickRectangle.height += getGroupGap();
                }

                // Advance past this cell and one item gap. The same steps as calcLegendSize keep
                // positions inside the returned size.
                minor += (vert ? rowHeights[j] : colWidths[j]) + getItemGap();
            }
            // Advance past this group and one group gap; minor restarts at the margin for the next
            // group.
            major += (vert ? colWidths[i] : rowHeights[i]) + getGroupGap();
        }
    }


    /**
     * Returns the position to use for drawing the item symbol
     * @param vertical     whether the legend is vertically by column
     * @param thisItem     a scaled legend item
     * @param boxDim       the dimension of the legend item cell
     * @param startPos     the top-left corner of the legend item cell
     */
    public Point positionItemSymbol(boolean vertical,
            JCLegendItem thisItem,
            Dimension boxDim,
            Point startPos) {
        if (vertical) {
            // Vertically, the symbol moves down only when it is shorter than the given box height.
            // Otherwise it stays at startPos.
            if (thisItem.symbolDim.height < boxDim.height)
                return centerItemComponentVertically(vertical,
                        thisItem.symbolDim,
                        boxDim.height,
                        startPos);

            return startPos;
        }
        // for horizontal orientation center the symbol
        return centerItemComponentVertically(vertical,
                thisItem.symbolDim,
                thisItem.dim.height,
                startPos);
    }

    /**
     * Returns the position to use for drawing the item text
     * @param vertical     whether the legend is vertically by column
     * @param thisItem     a scaled legend item
     * @param boxDim       the dimension of the legend item cell
     * @param startPos     the top-left corner of the legend item cell
     */
    public Point positionItemText(boolean vertical,
            JCLegendItem thisItem,
            Dimension boxDim,
            Point startPos) {
        if (vertical) {
            if (thisItem.textDim.height < boxDim.height)
                return centerItemComponentVertically(vertical,
                        thisItem.textDim,
                        boxDim.height,
                        startPos);

            return startPos;
        }
        // for horizontal orientation center the text
        return centerItemComponentVertically(vertical,
                thisItem.textDim,
                thisItem.dim.height,
                startPos);
    }

    /**
     * Returns the start position moved down so that a component of the
     * given size is centered vertically in the space between the start
     * position and the box height. The position is unchanged when the
     * component does not fit.
     */
    Point centerItemComponentVertically(boolean vertical,
            Dimension compDim,
            int boxHeight,
            Point startPos) {
        Point p = new Point(startPos.x, startPos.y);

        if (boxHeight - startPos.y > compDim.height) {
            // Moves down by half the spare space, rounded up, e.g. box 20, start 0, component 13
            // gives 4. Nothing moves unless there is strictly more room than the component needs.
            p.y += (int)Math.ceil(
                    (boxHeight - startPos.y - compDim.height) / 2.0);
        }
        return p;
    }


}
