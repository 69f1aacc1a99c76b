/*
 * Visits rows downward and passes the meta ID of each row's format metadata to RowTree.addUnique,
 * collecting them in a list that is then handed back as an int array.
 */
package com.klg.jclass.higrid;

import java.util.Vector;

/**
 * Class which traverses the RowTree and collects the distinct
 * list of MetaData IDs.
 */
class PrePrintRowTreeWalk implements Walkable {
    static final long serialVersionUID = 7311698931341104035L;
    private int[] metaIDArray = null;
    private Vector metaIDs = new Vector(5);
    /**
     * Never set true here, so done and find never end the walk early.
     */
    private boolean stop;

    public PrePrintRowTreeWalk() {
        stop = false;
    }

    public boolean getDownward() {
        return true;
    }

    public boolean done() {
        return stop;
    }

    public void next(RowNode thisNode) {
        RowTree.addUnique(metaIDs,  new Integer(thisNode.getRowFormat().getMetaData().getMetaID()));
    }

    public void previous(RowNode thisNode) {
    }

    public boolean find(RowNode thisNode) {
        return stop;
    }

    public int[] getMetaIDArray() {
        // Returns null rather than an empty array when no IDs were gathered.
        if (metaIDs.isEmpty())
            return null;

        int count = metaIDs.size();
        metaIDArray = new int[count];
        for (int i = 0; i < count; i++)
            metaIDArray[i] = ((Integer) metaIDs.elementAt(i)).intValue();
        return metaIDArray;
    }
}
