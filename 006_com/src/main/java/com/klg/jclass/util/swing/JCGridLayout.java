package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * A grid layout whose columns are as wide as their widest component and whose rows are as tall
 * as their tallest one, rather than all cells being the same size. As with GridLayout, a row or
 * column count of 0 means "as many as the components need", and components fill their cells.
 * Space beyond the preferred size is shared equally among the columns and among the rows.
 */
public class JCGridLayout extends GridLayout {

    public JCGridLayout(int rows, int cols) {
        this(rows, cols, 0, 0);
    }

    public JCGridLayout(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }

    /**
     * The grid as {rows, columns} for the given number of components.
     */
    protected int[] getGridSize(int count) {
        int rows = getRows(), cols = getColumns();
        if (rows > 0)
            cols = Math.max(1, (count + rows - 1) / rows);
        else
            rows = Math.max(1, (count + cols - 1) / cols);
        return new int[] {rows, cols};
    }

    /**
     * The width of each column and the height of each row, from the components' preferred sizes.
     */
    protected int[][] getCellSizes(Container parent) {
        int count = parent.getComponentCount();
        int[] grid = getGridSize(count);
        int[] widths = new int[grid[1]];
        int[] heights = new int[grid[0]];
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            int r = i / grid[1], col = i % grid[1];
            widths[col] = Math.max(widths[col], d.width);
            heights[r] = Math.max(heights[r], d.height);
        }
        return new int[][] {widths, heights};
    }

    private static int sum(int[] a) {
        int s = 0;
        for (int i = 0; i < a.length; i++)
            s += a[i];
        return s;
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[][] sizes = getCellSizes(parent);
            Insets in = parent.getInsets();
            return new Dimension(
                in.left + in.right + sum(sizes[0]) + (sizes[0].length - 1) * getHgap(),
                in.top + in.bottom + sum(sizes[1]) + (sizes[1].length - 1) * getVgap());
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    /**
     * Shares extra over the cells: each gets extra / n, and the first extra % n get one more.
     */
    protected static void share(int[] sizes, int extra) {
        if (extra <= 0 || sizes.length == 0)
            return;
        for (int i = 0; i < sizes.length; i++)
            sizes[i] += extra / sizes.length + (i < extra % sizes.length ? 1 : 0);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[][] sizes = getCellSizes(parent);
            int[] widths = sizes[0], heights = sizes[1];
            Dimension pref = preferredLayoutSize(parent);
            addExtraSpace(widths, heights, parent.getWidth() - pref.width,
                          parent.getHeight() - pref.height);
            Insets in = parent.getInsets();
            int count = parent.getComponentCount();
            int y = in.top;
            for (int r = 0; r < heights.length; r++) {
                int x = in.left;
                for (int col = 0; col < widths.length; col++) {
                    int i = r * widths.length + col;
                    if (i < count)
                        placeComponent(parent.getComponent(i), x, y, widths[col], heights[r]);
                    x += widths[col] + getHgap();
                }
                y += heights[r] + getVgap();
            }
        }
    }

    /**
     * Gives the space beyond the preferred size to the columns and rows; here it is shared
     * equally.
     */
    protected void addExtraSpace(int[] widths, int[] heights, int extraWidth, int extraHeight) {
        share(widths, extraWidth);
        share(heights, extraHeight);
    }

    /**
     * Puts a component in its cell; here it fills the cell.
     */
    protected void placeComponent(Component c, int x, int y, int width, int height) {
        c.setBounds(x, y, width, height);
    }
}
