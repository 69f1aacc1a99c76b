package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Resize Cell events while a row or column is dragged.
 */
public interface JCResizeCellMotionListener extends EventListener {

    public void resizeCellDragged(JCResizeCellEvent e);
}
