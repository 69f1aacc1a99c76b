/*
 * Makes a BranchGroup that can be detached and whose children can be read, written and extended
 * after it is live. It also adds a way to empty it of all children.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.BranchGroup;

public class JCBranchGroup extends BranchGroup  {

    public JCBranchGroup() {
        super();
        init();
    }


    private void init() {
        this.setCapability(BranchGroup.ALLOW_DETACH);
        this.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        this.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        this.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    }

    public void removeAllChildren() {
        // The count is taken once, because removing index 0 shifts the remaining children down;
        // removing by a growing index would skip half of them.
        int nChildren = numChildren();
        for (int i=0; i < nChildren; i++) {
            removeChild(0);
        }
    }


}
