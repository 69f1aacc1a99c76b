package com.klg.jclass.table;

/**
 * The adapter class for receiving Edit Cell events.
 */
public abstract class JCEditCellAdapter implements JCEditCellListener {

    /**
     * Called before a cell is edited.
     */
    public void beforeEditCell(JCEditCellEvent e) {
    }

    /**
     * Called when a cell is edited.
     */
    public void editCell(JCEditCellEvent e) {
    }

    /**
     * Called after a cell is edited.
     */
    public void afterEditCell(JCEditCellEvent e) {
    }

}
