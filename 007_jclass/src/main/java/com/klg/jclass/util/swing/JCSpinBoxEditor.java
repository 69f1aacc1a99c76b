package com.klg.jclass.util.swing;

import java.awt.Component;

/**
 * The editor of a spin box: the component that shows and edits its value.
 * @see AbstractSpinBox#setEditor
 */
public interface JCSpinBoxEditor {
    public Component getEditorComponent();
    /**
     * The edited value.
     */
    public Object getItem();
    /**
     * Shows a value for editing.
     */
    public void setItem(Object anObject);
}
