package com.klg.jclass.util.swing;

import java.io.Serializable;

/**
 * An empty implementation of the <code>JCFontListener</code> interface. Subclasses
 * override only the font events they are interested in.
 */
public abstract class JCFontAdapter implements JCFontListener, Serializable {

    /**
     * Empty implementation
     */
    public void fontChanging(JCFontEvent e) {
    }
    /**
     * Empty implementation
     */
    public void fontChanged(JCFontEvent e) {
    }

}
