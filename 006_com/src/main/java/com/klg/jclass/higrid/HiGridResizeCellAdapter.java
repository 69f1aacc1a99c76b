package com.klg.jclass.higrid;

/**
 * This class implements the  <code>HiGridResizeCellListener</code>
 * interface, overriding each of the methods in the interface.
 * The methods defined in this adapter class are empty;  this
 * class exists as convenience for creating listener objects.
 * <p>
 * To use, extend this class and override only the required methods.
 * All other methods in the adapter class remain empty and no action
 * is taken for that event.
 *
 */
public abstract class HiGridResizeCellAdapter implements HiGridResizeCellListener {

    /** Creates the <code>HiGridResizeCellAdapter</code> object */
    public HiGridResizeCellAdapter() {
    }

    /** {@inheritDoc} */
    public void beforeResizeRow(HiGridResizeCellEvent rce) {
    }

    /** {@inheritDoc} */
    public void beforeResizeColumn(HiGridResizeCellEvent rce) {
    }

    /** {@inheritDoc} */
    public void afterResizeRow(HiGridResizeCellEvent rce) {
    }

    /** {@inheritDoc} */
    public void afterResizeColumn(HiGridResizeCellEvent rce) {
    }
}
