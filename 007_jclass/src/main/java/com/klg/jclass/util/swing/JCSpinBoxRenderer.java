package com.klg.jclass.util.swing;

import java.awt.Component;

/**
 * Draws the value of a spin box that is not editable.
 * @see AbstractSpinBox#setRenderer
 */
public interface JCSpinBoxRenderer {
    /**
     * Returns a component set up to show the value.
     */
    public Component getComponent(AbstractSpinBox box, Object value);
}
