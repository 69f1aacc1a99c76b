package com.klg.jclass.util.swing;

import java.util.EventListener;

/**
 * Told by a font chooser before its font changes (fontChanging: a listener may put another font
 * in its place or cancel the change) and after it has changed.
 * @see JCFontEvent
 * @see JCFontAdapter
 */
public interface JCFontListener extends EventListener {
    public void fontChanging(JCFontEvent e);
    public void fontChanged(JCFontEvent e);
}
