package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * One legend entry, filled in by the legend populator and placed by the legend. symbolPos and
 * textPos are offsets from pos; a title entry has no symbol.
 */
public class JCLegendItem implements Serializable {

    public Point pos = new Point(0, 0);
    public Point symbolPos = new Point(0, 0);
    public Point textPos = new Point(0, 0);

    public Dimension dim;
    public Dimension symbolDim;
    public Dimension textDim;

    /** The area that picking the item covers, in legend coordinates. */
    public Rectangle pickRectangle;

    /** What the item stands for, as the populator defines it (e.g. a chart data index). */
    public Object itemInfo;
    /** How the symbol is drawn: one of JCLegend's NONE, BOX, IMAGE, IMAGE_OUTLINED, CUSTOM_SYMBOL, CUSTOM_ALL, BOX_PLAIN or LINE. */
    public int drawType = JCLegend.BOX;
    /** The style the symbol is drawn in, as the renderer uses it. */
    public Object drawStyle;
    /** The symbol: an Image, or null. */
    public Object symbol;
    /** The text: a String, or an object the renderer draws. */
    public Object contents;

    public JCLegendItem() {
    }

    /**
     * Copies the item; positions and sizes are copied, what it stands for and shows is shared.
     */
    public JCLegendItem(JCLegendItem item) {
        pos = new Point(item.pos);
        symbolPos = new Point(item.symbolPos);
        textPos = new Point(item.textPos);
        dim = (item.dim == null) ? null : new Dimension(item.dim);
        symbolDim = (item.symbolDim == null) ? null : new Dimension(item.symbolDim);
        textDim = (item.textDim == null) ? null : new Dimension(item.textDim);
        pickRectangle = (item.pickRectangle == null) ? null : new Rectangle(item.pickRectangle);
        itemInfo = item.itemInfo;
        drawType = item.drawType;
        drawStyle = item.drawStyle;
        symbol = item.symbol;
        contents = item.contents;
    }

    public int getDrawType() {
        return drawType;
    }
}
