/*
 * Wraps an AWT event in an EventObject that reports the same source.
 */
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.util.EventObject;

public class JCCellEditorEvent extends EventObject {
    protected AWTEvent event;

    public JCCellEditorEvent(AWTEvent e) {
        super(e.getSource());
        event = e;
    }

    /**
     * Leaves event null, so getEvent returns null.
     */
    public JCCellEditorEvent(Object e) {
        super(e);
    }

    public AWTEvent getEvent() {
        return event;
    }
}
