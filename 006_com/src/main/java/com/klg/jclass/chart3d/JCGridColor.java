package com.klg.jclass.chart3d;

import java.awt.Color;

/**
 * This class pairs a grid cell index with a color.
 */
public class JCGridColor {
    static final long serialVersionUID = -5542417106751358122L;
    
    /**
     * row (y-index) and column (x-index) of the grid point
     */
    protected JCData3dGridIndex dataIndex;

    /**
     * Color to associate with the grid point.
     */
    protected Color color;

    /**
     *  parent Color object.
     */
    protected TrackChange parent = null;
        
    /**
     * default constructor
     */
    public JCGridColor() {
        dataIndex = new JCData3dGridIndex();
        // The index gets this object as its parent, so its setX and setY changes are forwarded to
        // this object's parent.
        dataIndex.parent = this;
        // The color stays null until it is set.
        color = null;
    }

    /**
     * JCGridColor
     *
     * @param     x
     *            column (x-index) of the data grid
     * @param     y
     *            row (y-index) of the data grid          
     * @param     c
     *            Color to set
     */
    public JCGridColor(int x, int y, Color c) {
        dataIndex = new JCData3dGridIndex(x, y);
        dataIndex.parent = this;
        color = c;
    }
    
    /**
     * getColor
     * Returns the Color for this grid point
     *
     * @return    Color for this grid point
     */
    public Color getColor() {
        return color;
    }

    /**
     * getDataIndex
     * Returns the grid point's dataIndex object
     */
    public JCData3dGridIndex getDataIndex() {
        return dataIndex;
    }

    /**
     * getX
     * Returns the column (x-index) of the grid point
     */
    public int getX() {
        return dataIndex.getX();
    }

    /**
     * getY
     * Returns the row (y-index) of the grid point
     */
    public int getY() {
        return dataIndex.getY();
    }

    /**
     * setChanged
     * passes the change on to the parent, if there is one
     */
    protected void setChanged(boolean flags, int changeType) {
        if (parent != null) {
            // Without a parent the change is dropped.
            parent.setChanged(flags, changeType);
        }
    }
    
    /**
     * setColor
     * Sets the Color for this grid point
     *
     * @param     c
     *            Color to set
     */
    public void setColor(Color c) {
        // Colors are compared by identity, so an equal but distinct Color is still reported as a
        // change.
        if (this.color == c)
            return;
        this.color = c;
        setChanged(true, 1);
    }

    /**
     * setDataIndex
     * Sets the grid point's dataIndex object
     */
    public void setDataIndex(JCData3dGridIndex dataIndex) {
        if (this.dataIndex == dataIndex)
            return;
        this.dataIndex = dataIndex;
        // The new index must be non-null, and its parent link is moved to this object.
        this.dataIndex.parent = this;
        setChanged(true, 1);
    }

    /**
     * setX
     * Sets the column (x-index) of the grid point
     *
     * @param     newX
     *            new column for the grid point
     */
    public void setX(int newX) {
        // The change is reported by the index itself, through its parent link to this object.
        dataIndex.setX(newX);
    }

    /**
     * setY
     * Sets the row (y-index) of the grid point
     *
     * @param     newY
     *            new row for the grid point
     */
    public void setY(int newY) {
        dataIndex.setY(newY);
    }

}
