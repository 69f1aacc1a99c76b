package com.klg.jclass.chart3d;

import java.awt.Color;

/**
 * A JCGridColor is used in a JCContour to specify
 * the color of a specific rectangle, given its index.
 */
public class JCGridColor {
    static final long serialVersionUID = -5542417106751358122L;
    protected JCData3dGridIndex dataIndex;
    protected Color   color;
    // notified of changes, if non-null
    protected TrackChange parent = null; 

    
    // no-arg constructor
    public JCGridColor() {
        dataIndex = new JCData3dGridIndex();
        // Linking the grid index to this object routes its changes through setChanged below to
        // this color's parent.
        dataIndex.parent = this;
        color = null;
    }
    public JCGridColor(int x, int y, Color color) {
        dataIndex = new JCData3dGridIndex(x,y);
        dataIndex.parent = this;
        this.color = color;
    }

    /**
     * Required for JavaBeans property get/set pattern
     */
    public JCData3dGridIndex getDataIndex() {
        return dataIndex;
    }
    /**
     * Required for JavaBeans property get/set pattern
     */
    public void setDataIndex(JCData3dGridIndex dataIndex) {
        // A new grid index must be non-null, because its parent is set right after.
        if (this.dataIndex == dataIndex) return;
        this.dataIndex = dataIndex;
        this.dataIndex.parent = this;
        setChanged(true, 1);
    }
    /**
     * x index of grid rect.
     */
    public int getX() {
        return dataIndex.getX();
    }
    /**
     * x index of grid rect.
     */
    public void setX(int x) {
        // Change tracking for x and y is left to the grid index.
        dataIndex.setX(x);
    }
    /**
     * y index of grid rect.
     */
    public int getY() {
        return dataIndex.getY();
    }
    /**
     * y index of grid rect.
     */
    public void setY(int y) {
        dataIndex.setY(y);
    }
    /**
     * Color referred to by grid rect.
     */
    public Color getColor() {
        return color;
    }
    /**
     * Color referred to by grid rect.
     */
    public void setColor(Color color) {
        // Colors are compared by identity, so an equal color in a new instance still counts as a
        // change.
        if (this.color == color) return;
        this.color = color;
        setChanged(true, 1);
    }

    // called by various setXxx methods when change flags need to be set.
    // pass on the set change message to the parent, if non-null
    protected void setChanged(boolean b, int cf) {
      if (parent != null) 
        parent.setChanged(b,cf);
    }
}
