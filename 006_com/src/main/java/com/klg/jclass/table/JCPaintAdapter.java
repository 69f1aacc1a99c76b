package com.klg.jclass.table;

/**
 * The adapter class for receiving Paint events.
 */
public abstract class JCPaintAdapter implements JCPaintListener {
    
    /**
     * Called before painting.
     */
    public void beforePaint(JCPaintEvent ev) {
    }

    /**
     * Called after painting.
     */
    public void afterPaint(JCPaintEvent ev) {
    }

}
