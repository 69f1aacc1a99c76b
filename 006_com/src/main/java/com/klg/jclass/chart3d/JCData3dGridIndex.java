package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * This class identifies one grid cell by column x and row y. Both are -1 until set.
 */
public class JCData3dGridIndex
    extends JCData3dIndex
    implements Serializable {

    /**
     * column (x-index) of the grid point
     */
    protected int x = -1;

    /**
     * row (y-index) of the grid point
     */
    protected int y = -1;

    public JCData3dGridIndex() {
    }
  
    /**
     * Without a view, dataView stays null, and equals matches only other indexes whose view is
     * also null.
     */
    public JCData3dGridIndex(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public JCData3dGridIndex(Chart3dDataView view, int x, int y) {
        super(view);
        this.x = x;
        this.y = y;
    }

    /**
     * equals
     * Check if one JCData3dGridIndex object is equal to another
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj instanceof JCData3dGridIndex) {
            JCData3dGridIndex other = (JCData3dGridIndex) obj;
            // The data view is compared by reference.
            return (dataView == other.dataView && x == other.x && y == other.y);
        } else
            return false;
    }

    /**
     * Returns the column( x -index) of the grid point
     */
    public int getX() {
        return x;
    }

    /**
     * Returns the row (y-index) of the grid point
     */
    public int getY() {
        return y;
    }

    /**
     * setX
     * Sets the column (x-index) of the grid point
     */
    public void setX(int x) {
        if (this.x == x) {
            return;
        }
        this.x = x;
        // The change reaches the owning JCGridColor when one is linked as the parent.
        setChanged(true, 1);
    }

    /**
     * setY
     * Sets the row (y-index) of the grid point
     */
    public void setY(int y) {
        if (this.y == y) {
            return;
        }
        this.y = y;
        setChanged(true, 1);
    }
}
