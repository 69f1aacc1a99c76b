package com.klg.jclass.table;

import java.awt.Component;

/**
 * Moves the keyboard focus between a table, its cell editor and the
 * components in its cells.
 */
public interface FocusModel {

    public void setTable(JCTable table);

    /** Gives the focus to the component. */
    public boolean requestFocus(Component component);

    /** Gives the focus to the table. */
    public boolean requestFocus();

    public EditTraverseHandler getEditTraverseHandler();

    public void setEditTraverseHandler(EditTraverseHandler editTraverseHandler);

    public ComponentModel getComponentModel();

    public ComponentModel createDefaultComponentModel();

    public boolean isFocusTraversable(Component c);

    /** Returns the component inside the given one that has the focus. */
    public Component findFocusOwner(Component componentToFind);

    /** Moves the focus out of the table with control-tab. */
    public void handleControlTab(boolean isShift, boolean doCommit);

    public void transferFocusCycle();
}
