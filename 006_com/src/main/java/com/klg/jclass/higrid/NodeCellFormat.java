package com.klg.jclass.higrid;

import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * NodeCellFormat represents the format of the node cell.
 */
public class NodeCellFormat extends IndicatorCellFormat {

    static final long serialVersionUID = 7663113766506785548L;

    /**
     * A flag indicating whether the node cells are displaying.
     */
    protected static boolean globalShowing = true;

    /**
     * The inset area around the border of the node cells.
     */
    protected static Insets globalBorderInsets = new Insets(2, 2, 2, 2);

    /**
     * The inset area around the margin of the node cells.
     */
    protected static Insets globalMarginInsets = new Insets(2, 2, 2, 2);

    /**
     * Width of the node cell.
     */
    protected static int globalWidth = 20;

    /**
     * Transient, so a deserialized format has no grid and reports the shared static width. The
     * static settings below are not serialized either.
     */
    private transient HiGrid grid = null;
    public static final String NAME = "NodeCell";

    /**
     * Constructor taking a HiGrid reference.
     * @param grid the grid used by this NodeCellFormat.
     */
    public NodeCellFormat(HiGrid grid) {
        this.grid = grid;
        if (grid != null) {
            copyFromCellStyle(grid.getHeaderCellStyle());
        }

        // These overrides must stay after the header style copy, or the copy would replace them.
        // Selected colours equal the normal ones, so selection does not change how node cells
        // look.
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setSelectedBackground(getBackground());
        setSelectedForeground(getForeground());
        setName(NAME);
    }

    /**
     * Returns the width used to format the node cells within a HiGrid.
     * When a grid is set, the width of the NodeCellFormat is tied with the grid.
     * The default width is 20 pixels.
     * @return width used to format node cells.
     */
    public int getWidth() {
        // With a grid, the grid's node width wins, so globalWidth only matters for formats without
        // one.
        if (grid == null) {
            return globalWidth;
        } else {
            return grid.getNodeWidth();
        }
    }

    /**
     * Sets the width used to format the node cells within a HiGrid.
     * When a grid is set, the width of the NodeCellFormat is tied with the grid.
     * @param width used to format node cells.
     */
    public void setWidth(int width) {
        // Static, so every NodeCellFormat shares it. The cached areas are invalidated only when a
        // grid is set.
        globalWidth = width;

        if (grid != null) {
            grid.setNodeWidth(globalWidth);
            drawingAreaValid = false;
            totalAreaValid = false;
            preferredTotalAreaValid = false;
        }
    }

    /**
     * Returns whether the node cells are showing.
     * @return the showing flag.
     */
    public boolean isShowing() {
        return globalShowing;
    }

    /**
     * Sets a flag indicating whether the node cells should be showing.
     * @param showing the flag
     */
    public void setShowing(boolean showing) {
        // Static, so this shows or hides node cells for every format at once.
        this.globalShowing = showing;
    }

    /**
     * Returns the inset area around the border of the node cells.
     * @return border inset area.
     */
    public Insets getBorderInsets() {
        return globalBorderInsets;
    }

    /**
     * Sets the inset area around the border of the node cells.
     * @param borderInsets border inset area
     */
    public void setBorderInsets(Insets borderInsets) {
        // Static and held by reference, so it applies to every format. Changing this Insets object
        // later also changes the layout, without invalidating the cached areas.
        this.globalBorderInsets = borderInsets;

        this.drawingAreaValid = false;
        this.totalAreaValid = false;
        this.preferredTotalAreaValid = false;
        this.translationOffsetValid = false;
    }

    /**
     * Returns the inset area around the margins of the node cells.
     * @return margin inset area.
     */
    public Insets getMarginInsets() {
        return globalMarginInsets;
    }

    /**
     * Sets the inset area around the margins of the node cells.
     * @param marginInsets margin inset area
     */
    public void setMarginInsets(Insets marginInsets) {
        this.globalMarginInsets = marginInsets;

        this.drawingAreaValid = false;
        this.totalAreaValid = false;
        this.preferredTotalAreaValid = false;
        this.translationOffsetValid = false;

    }
}
