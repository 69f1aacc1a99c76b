package com.klg.jclass.beans;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;

/**
 * A property editor that is its own custom editor: a panel that a subclass fills with the
 * controls that edit the value, held in target.
 */
public abstract class PanelEditor extends JPanel implements PropertyEditor {
    /**
     * The value being edited.
     */
    protected Object target;
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void setValue(Object value) {
        target = value;
    }

    public Object getValue() {
        return target;
    }

    /**
     * No text form by default, so tools use the custom editor.
     */
    public String getAsText() {
        return null;
    }

    /**
     * Text input is ignored; the value changes through the panel.
     */
    public void setAsText(String text) throws IllegalArgumentException {
    }

    public String[] getTags() {
        return null;
    }

    public String getJavaInitializationString() {
        return "";
    }

    public boolean isPaintable() {
        return true;
    }

    /**
     * Draws the text form of the value, centered vertically in the box.
     */
    public void paintValue(Graphics gc, Rectangle box) {
        String s = getAsText();
        if (s == null)
            return;
        FontMetrics fm = gc.getFontMetrics();
        int vpad = (box.height - fm.getAscent()) / 2;
        gc.drawString(s, box.x, box.y + box.height - vpad);
    }

    public Component getCustomEditor() {
        return this;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}
