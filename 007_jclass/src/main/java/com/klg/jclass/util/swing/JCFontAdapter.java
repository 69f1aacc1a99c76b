package com.klg.jclass.util.swing;

import java.io.Serializable;

/**
 * JCFontAdapter is an implementation of <code>JCFontListener</code>
 * whose methods are all no-ops. Subclasses override only the
 * methods they need.
 * @see JCFontListener
 * 
 */
public abstract class JCFontAdapter implements JCFontListener, Serializable {

    /**
     * Trap JCFontEvent.
     * This method is provided as a place holder for
     * inherited classes to provide meaning for the callback.
     */
    public void fontChanged(JCFontEvent e) {}

    /**
     * Place holder - no-op.
     */
    public void fontChanging(JCFontEvent e) {}
}
