package com.klg.jclass.cell;

import java.awt.event.KeyEvent;

/**
 * This is an interface that describes the operations performed on a
 * Text based cell editor.
 */

public interface JCCellTextEditor extends JCCellEditor {
    /**
     * Gets the text for the cell editor.
     */
    public String getCellEditorText();
    /**
     * Sets the text for the cell editor.
     * @param text the text to set.
     */
    public void setCellEditorText(String text);
    /**
     * Tells whether or not the text in the cell editor is
     * automatically highlighted for selection.
     */
    public boolean getSelectAll();
    /**
     * Handles a key event that the container passes on to the editor.
     * @param e the key event.
     */
    public void processKeyEvent(KeyEvent e);
}
