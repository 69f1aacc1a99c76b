/*
 * Implements the sort listener with an empty sort body, for subclasses to override.
 */
package com.klg.jclass.table;

public abstract class     JCSortAdapter
    implements            JCSortListener {

    @Override
    public void sort(JCSortEvent e) { }
}
