package com.klg.jclass.cell;

import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the listeners of a cell editor and sends them its events.
 */
public class JCCellEditorSupport implements Serializable {
    protected Vector listeners = new Vector();

    public synchronized void addCellEditorListener(JCCellEditorListener l) {
        if (l != null && !listeners.contains(l))
            listeners.addElement(l);
    }

    public synchronized void removeCellEditorListener(JCCellEditorListener l) {
        listeners.removeElement(l);
    }

    /**
     * A listener may remove itself while it is told, so the listeners are copied first.
     */
    protected synchronized JCCellEditorListener[] getListeners() {
        JCCellEditorListener[] list = new JCCellEditorListener[listeners.size()];
        listeners.copyInto(list);
        return list;
    }

    public void fireStopEditing(JCCellEditorEvent e) {
        JCCellEditorListener[] list = getListeners();
        for (int i = 0; i < list.length; i++)
            list[i].editingStopped(e);
    }

    public void fireCancelEditing(JCCellEditorEvent e) {
        JCCellEditorListener[] list = getListeners();
        for (int i = 0; i < list.length; i++)
            list[i].editingCanceled(e);
    }
}
