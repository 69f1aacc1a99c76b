/*
 * Upward counterpart of the page-down walk: subtracts each visited row's height from a pixel
 * budget and moves the row index back while the row still fits, ending once the budget goes
 * negative.
 */
package com.klg.jclass.higrid;

class PageUpWalk implements Walkable {
    static final long serialVersionUID = 773228427001927446L;
    private int rowIndex;
    private int height;
    private boolean found;
    private RowNode foundNode;

    public PageUpWalk(int rawRowIndex, int firstRowHeight, RowNode foundRowNode) {
        rowIndex = rawRowIndex;
        height = firstRowHeight;
        found = false;
        // The starting node is kept as the result if not even the first visited row fits.
        foundNode = foundRowNode;
    }

    public boolean getDownward() {
        return false;
    }

    public boolean done() {
        return found;
    }

    public void next(RowNode thisNode) {
        // Reaching index 0 halts counting, so the index never goes below zero.
        if (thisNode!=null && rowIndex > 0) {
            height -= thisNode.getHeight();
            if (height >= 0) {
                rowIndex--;
                foundNode = thisNode;
            }
        }
    }

    public void previous(RowNode thisNode) {
    }

    public boolean find(RowNode thisNode) {
        if (height < 0) found = true;
        return found;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public RowNode getFoundNode() {
        return foundNode;
    }
}
