package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * A cell editor: a component that is initialized with a cell's value, edits it, and tells its
 * listeners when the edit stops or is canceled.
 */
public interface JCCellEditor {
    /**
     * Prepares the editor for a cell.
     * @param ev the event that started the edit, or null
     * @param info the cell
     * @param value the cell's current value
     */
    public void initialize(AWTEvent ev, JCCellInfo info, Object value);
    public Component getComponent();
    public Object getCellEditorValue();
    public boolean isModified();
    /**
     * Returns false when the edited value is not accepted; the edit then goes on.
     */
    public boolean stopCellEditing();
    public void cancelCellEditing();
    /**
     * The keys the editor handles itself rather than leaving them to its container, or null.
     */
    public JCKeyModifier[] getReservedKeys();
    public void addCellEditorListener(JCCellEditorListener l);
    public void removeCellEditorListener(JCCellEditorListener l);
}
