package com.klg.jclass.higrid;

/**
 * This class implements the  <code>HiGridMoveCellListener</code>
 * interface, overriding each of the methods in the interface.
 * The methods defined in this adapter class are empty;  this
 * class exists as convenience for creating listener objects.
 * <p>
 * To use, extend this class and override only the required methods.
 * All other methods in the adapter class remain empty and no action
 * is taken for that event.
 *
 */
public abstract class HiGridMoveCellAdapter implements HiGridMoveCellListener {

    /** Creates the <code>HiGridMoveCellAdapter</code> object */
    public HiGridMoveCellAdapter() {
    }

    /** {@inheritDoc} */
    public void beforeMoveColumn(HiGridMoveCellEvent mce) {
    }

    /** {@inheritDoc} */
    public void afterMoveColumn(HiGridMoveCellEvent mce) {
    }
}
