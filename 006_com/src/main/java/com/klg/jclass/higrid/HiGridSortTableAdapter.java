package com.klg.jclass.higrid;

/**
 * This class implements the  <code>HiGridSortTableListener</code>
 * interface, overriding each of the methods in the interface.
 * The methods defined in this adapter class are empty;  this
 * class exists as convenience for creating listener objects.
 * <p>
 * To use, extend this class and override only the required methods.
 * All other methods in the adapter class remain empty and no action
 * is taken for that event.
 *
 */
public abstract class HiGridSortTableAdapter implements HiGridSortTableListener {

    /** Creates the <code>HiGridSortTableAdapter</code> object */
    public HiGridSortTableAdapter() {
    }

    /** {@inheritDoc} */
    public void beforeSortTable(HiGridSortTableEvent ste) {
    }

    /** {@inheritDoc} */
    public void afterSortTable(HiGridSortTableEvent ste) {
    }
}
