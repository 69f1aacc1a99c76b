/*
 * Walks rows downward from a starting row, spending a pixel budget on each visited row's height;
 * it reports the index and node of the last row that still fits, and signals done once the budget
 * runs out.
 */
package com.klg.jclass.higrid;

class PageDownWalk implements Walkable {
    static final long serialVersionUID = 6030984035765326972L;
    private int rowIndex;
    private int height;
    private boolean found;
    private RowNode foundNode;

    public PageDownWalk(int rawRowIndex, int firstRowHeight) {
        rowIndex = rawRowIndex;
        height = firstRowHeight;
        found = false;
        foundNode = null;
    }

    public boolean getDownward() {
        return true;
    }

    public boolean done() {
        return found;
    }

    public void next(RowNode thisNode) {
        // E.g. budget 100, rows 30, 30, 50: the budget falls to 70 and 40, advancing the index
        // twice; at -10 it stops advancing and find reports done.
        if (thisNode!=null && height >= 0) {
            height -= thisNode.getHeight();
            if (height >= 0) {
                rowIndex++;
                foundNode = thisNode;
            }
        }
    }

    public void previous(RowNode thisNode) {
        rowIndex--;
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
