package com.klg.jclass.higrid;

/**
 * This class implements the  <code>HiGridErrorListener</code>
 * interface, overriding each of the methods in the interface.
 * The methods defined in this adapter class are empty;  this
 * class exists as convenience for creating listener objects.
 * <p>
 * To use, extend this class and override only the required methods.
 * All other methods in the adapter class remain empty and no action
 * is taken for that event.
 *
 */
public abstract class HiGridErrorAdapter implements HiGridErrorListener {

    /** Creates the <code>HiGridErrorAdapter</code> object */
    public HiGridErrorAdapter() {
    }

    /** {@inheritDoc} */
    public void processError(HiGridErrorEvent ee) {
    }
}
