package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Paint events.
 */
public interface JCPaintListener extends EventListener {

    public void beforePaint(JCPaintEvent ev);

    public void afterPaint(JCPaintEvent ev);
}
