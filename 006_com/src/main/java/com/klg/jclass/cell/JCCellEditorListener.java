package com.klg.jclass.cell;

import java.util.EventListener;

/**
 * Told by a cell editor when the user ends (Enter) or cancels (Escape) an edit.
 */
public interface JCCellEditorListener extends EventListener {
    public void editingStopped(JCCellEditorEvent e);
    public void editingCanceled(JCCellEditorEvent e);
}
