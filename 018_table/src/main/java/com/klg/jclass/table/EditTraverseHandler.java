package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * The cell editing and traversal model of a JCTable: it moves the current
 * cell, opens, moves, commits and cancels the cell editor, and passes the
 * focus between the table and the editor. EditTraverseHandlerAbstract holds
 * the implementation; FocusModel creates it.
 */
public interface EditTraverseHandler {

    /** Returns the open cell editor, or null. */
    public JCCellEditor getCellEditor();

    public int getEditRow();

    public int getEditColumn();

    /**
     * Moves the current cell to row, column, opening its editor if autoEdit.
     * @return false if the move was refused
     */
    public boolean traverse(int row, int column, boolean select, AWTEvent evt, int reason, boolean autoEdit);

    /** Moves to the first traversable cell. */
    public void traverseInitial();

    /**
     * Stores the editor's value in the cell.
     * @param hide if true the editor is closed
     * @return false if the value was refused; the editor stays open
     */
    public boolean commit(boolean hide);

    /** Drops the edit; if hide the editor is closed. */
    public boolean cancel(boolean hide);

    public void setWidth(int value);

    public void setHeight(int value);

    /** Places the editor over its cell again. */
    public void repositionEditor();

    /** Moves the editor by value pixels in the direction (0 horizontal, 1 vertical). */
    public void move(int direction, int value);

    /** Puts the editor into the cell area that now shows its cell. */
    public void checkAndReparentEditor();

    public void setFocusOnEditor();

    /** Returns the child of the component that takes the focus. */
    public Component getFocusableChild(Component c);
}
