package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Edit Cell events.
 */
public interface JCEditCellListener extends EventListener {

    public void beforeEditCell(JCEditCellEvent e);

    public void editCell(JCEditCellEvent e);

    public void afterEditCell(JCEditCellEvent e);
}
