/*
 * Sums the heights of visited rows, in either direction, until the walk reaches a given node or
 * the total passes a pixel limit; the caller then reads the summed total.
 */
package com.klg.jclass.higrid;

class PixelCountWalk implements Walkable {
    static final long serialVersionUID = -7960339023128286143L;
    private boolean downward;
    private int pixelCount;
    private int maxPixels;
    private boolean found;
    private RowNode lastNode;

    public PixelCountWalk(RowNode lastNode, int maxPixels, boolean downward) {
        this.lastNode = lastNode;
        pixelCount = 0;
        this.maxPixels = maxPixels;
        found = false;
        this.downward = downward;
    }

    public boolean getDownward() {
        return downward;
    }

    public boolean done() {
        return found;
    }

    public void next(RowNode thisNode) {
        pixelCount += thisNode.getHeight();
    }

    public void previous(RowNode thisNode) {
    }

    public boolean find(RowNode thisNode) {
        // Reaching lastNode ends the walk; when walking downward, its own height is taken back
        // out, so the count covers only the rows before it.
        if (thisNode == lastNode) {
                found = true;
                /* remove last node height */
                if (downward) pixelCount -= thisNode.getHeight();
        }
        // This check runs even after the node match, so either condition alone ends the walk.
        if (pixelCount > maxPixels) found = true;
        return found;
    }

    public int getPixelCount() {
        return pixelCount;
    }
}
