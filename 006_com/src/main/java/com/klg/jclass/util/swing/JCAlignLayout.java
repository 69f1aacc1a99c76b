package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

/**
 * Lays out labels and the fields they name in aligned columns, two by default: each column is as
 * wide as its widest component, and each component keeps its preferred size, centered vertically
 * in its row and aligned left in its column. A component marked with setResizeWidth fills its
 * column instead. Space beyond the preferred width goes to the last column; rows stay at the top.
 */
public class JCAlignLayout extends JCGridLayout {

    protected HashMap resizeWidth = new HashMap();

    public JCAlignLayout() {
        this(2, 5, 5);
    }

    /**
     * @param cols the number of columns
     * @param hgap the gap between columns
     * @param vgap the gap between rows
     */
    public JCAlignLayout(int cols, int hgap, int vgap) {
        super(0, cols, hgap, vgap);
    }

    /**
     * Sets whether a component fills the width of its column.
     */
    public void setResizeWidth(Component c, boolean resize) {
        if (resize)
            resizeWidth.put(c, Boolean.TRUE);
        else
            resizeWidth.remove(c);
    }

    public boolean getResizeWidth(Component c) {
        return resizeWidth.containsKey(c);
    }

    public void removeLayoutComponent(Component c) {
        resizeWidth.remove(c);
    }

    protected void addExtraSpace(int[] widths, int[] heights, int extraWidth, int extraHeight) {
        if (widths.length > 0 && extraWidth > 0)
            widths[widths.length - 1] += extraWidth;
    }

    protected void placeComponent(Component c, int x, int y, int width, int height) {
        Dimension d = c.getPreferredSize();
        int w = getResizeWidth(c) ? width : Math.min(d.width, width);
        int h = Math.min(d.height, height);
        c.setBounds(x, y + (height - h) / 2, w, h);
    }
}
