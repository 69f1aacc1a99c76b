package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Resize Cell events.
 */
public interface JCResizeCellListener extends EventListener {

    public void beforeResizeCell(JCResizeCellEvent e);

    public void resizeCell(JCResizeCellEvent e);

    public void afterResizeCell(JCResizeCellEvent e);
}
