package com.klg.jclass.higrid;

/**
 * This class implements the  <code>HiGridRowSelectionListener</code>
 * interface, overriding each of the methods in the interface.
 * The methods defined in this adapter class are empty;  this
 * class exists as convenience for creating listener objects.
 * <p>
 * To use, extend this class and override only the required methods.
 * All other methods in the adapter class remain empty and no action
 * is taken for that event.
 *
 */
public abstract class HiGridRowSelectionAdapter implements HiGridRowSelectionListener {

    /** Creates the <code>HiGridRowSelectionAdapter</code> object */
    public HiGridRowSelectionAdapter() {
    }

    /** {@inheritDoc} */
    public void beforeSelectRow(HiGridRowSelectionEvent rse) {
    }

    /** {@inheritDoc} */
    public void afterSelectRow(HiGridRowSelectionEvent rse) {
    }
}
