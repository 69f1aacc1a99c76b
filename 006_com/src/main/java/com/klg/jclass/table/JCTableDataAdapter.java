/*
 * Implements the data listener with an empty dataChanged body, for subclasses to override.
 */
package com.klg.jclass.table;

public abstract class     JCTableDataAdapter
    implements            JCTableDataListener {

    @Override
    public void dataChanged(JCTableDataEvent e) { }

}
