package com.klg.jclass.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.Serializable;

import javax.swing.JScrollBar;

/**
 * The table's default mouse wheel listener: the wheel scrolls the rows with
 * the vertical scrollbar, by its unit increment per notch.
 */
public class TableMouseWheelListener implements MouseWheelListener, Serializable {

    protected JCTable table;

    public TableMouseWheelListener(JCTable table) {
        this.table = table;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        JScrollBar sb = table.getVertSB();
        if (sb == null || !sb.isVisible()) return;
        int delta = e.getWheelRotation() * Math.max(1, sb.getUnitIncrement(e.getWheelRotation()));
        sb.setValue(sb.getValue() + delta * e.getScrollAmount());
    }
}
