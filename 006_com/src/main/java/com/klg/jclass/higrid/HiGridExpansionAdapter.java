package com.klg.jclass.higrid;

/**
 * This class implements the  <code>HiGridExpansionListener</code>
 * interface, overriding each of the methods in the interface.
 * The methods defined in this adapter class are empty;  this
 * class exists as convenience for creating listener objects.
 * <p>
 * To use, extend this class and override only the required methods.
 * All other methods in the adapter class remain empty and no action
 * is taken for that event.
 *
 */
public abstract class HiGridExpansionAdapter implements HiGridExpansionListener {

    /** Creates the <code>HiGridExpansionAdapter</code> object */
    public HiGridExpansionAdapter() {
    }

    /** {@inheritDoc} */
    public void beforeExpandRow(HiGridExpansionEvent ee) {
    }

    /** {@inheritDoc} */
    public void beforeCollapseRow(HiGridExpansionEvent ee) {
    }

    /** {@inheritDoc} */
    public void afterExpandRow(HiGridExpansionEvent ee) {
    }

    /** {@inheritDoc} */
    public void afterCollapseRow(HiGridExpansionEvent ee) {
    }
}
