package com.klg.jclass.table;

import java.awt.Component;

/**
 * This interface defines the methods which need to be implemented in
 * order to display programmer defined components inside the JCTable.
 * <p>
 * This is implemented by ComponentHandler.
 */
public interface ComponentModel extends SeriesModel {

    /**
     * Retrieves the command table for this component handler.
     */
    JCTable getTable();

    /**
     * Sets the table for this component handler.
     */
    void setTable(JCTable table);

    /**
     * Adds all the components being handled by this component handler
     * to their parent cell areas.
     */
    void addComponentsToParent();

    /**
     * Retrieves the table position for a table cell component
     */
    JCCellPosition findPosition(Component c);

    /**
     * Reports whether handled components still need adding to their cell areas through
     * addComponentsToParent.
     */
    boolean isParentSetRequired();

    /**
     * Set false once components are parented and true to request parenting again.
     */
    void setParentSetRequired(boolean needsParent);

    /**
     * Removes all components which may display in the table's body, footer, or headers from the table
     */
    void removeCellComponents();

    /**
     * Shows the components inside the visible cells and hides the others.
     */
    void reconfigureComponents();
}
