package com.klg.jclass.chart3d;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keeps a list of parent Changeable objects and forwards change
 * notifications to them.
 */
public abstract class ParentTrackChange implements Serializable {
    /**
     * Stays null until the first addParent, so every method treats null as "no parents".
     */
    protected ArrayList  parents = null;

    /**
     * addParent
     *
     * @param c Changeable
     */
    public void addParent(Changeable c) {
        if (parents == null) {
            parents = new ArrayList();
        }
        /* ensure the parent does not get added multiple times */
        if(!parents.contains(c)) {
            parents.add(c);
        }
    }

    /**
     * Calls setChanged on every parent.
     *
     * @param value boolean
     * @param changeType int
     */
    void callParentSetChanged(boolean value, int changeType) {
        if (parents == null)
            return;

        // Notifies parents in the order they were added. It does nothing when the list is null or
        // empty.
        for (int loop = 0; loop < parents.size(); loop++) {
            Changeable a = (Changeable) parents.get(loop);
            a.setChanged(value, changeType);
        }
    }

    /**
     * clearParents
     *
     */
    public void clearParents() {
        // Drops the whole list. A later addParent starts a new one.
        parents = null;
    }

    /**
     * removeParent
     *
     * @param c Changeable
     */
    public void removeParent(Changeable c) {
        if (parents == null) {
            return;
        }

        parents.remove(c);
    }
}
