package com.klg.jclass.higrid;

/*
** AutoTraverseCallbackAdapter.
**
*/
/**
 *
 * @see AutoTraverseCallback
 */


public abstract class AutoTraverseCallbackAdapter implements AutoTraverseCallback {

//
// methods
//
    /**
     * Performs no action. Override this class, if needed.
     */
    public byte getState(HiGrid g, RowNode node) {
        // Every node gets state 0. Subclasses override only what they need.
        return 0;
    }
}
