package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving changes to table data.
 */
public interface JCTableDataListener extends EventListener {

    public void dataChanged(JCTableDataEvent e);
}
