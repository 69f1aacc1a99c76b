/*
 * Edits a color property whose value is kept as a String, converting through JCSwingTypeConverter
 * to paint a swatch and to seed a JColorChooser. The custom editor is the chooser itself, with
 * this object registered on its selection model, so each pick is turned back into text in
 * stateChanged and announced to listeners. setValue stores silently, while setAsText and chooser
 * picks fire events with an empty property name.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JColorChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorStringEditor
    implements
        PropertyEditor,
        ChangeListener
{

    protected PropertyChangeSupport support =
        new PropertyChangeSupport(this);

    /**
     * The color as text, in the format JCSwingTypeConverter reads and writes.
     */
    protected String target = "";

    protected JColorChooser colorChooser = null;


    public void setValue(Object value) {
        // Stores without notifying listeners; a value that is not a String throws
        // ClassCastException.
        target = (String)value;
    }

    public Object getValue() {
        return target;
    }

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics gc,
                           Rectangle box) {
        Color col = gc.getColor();

        // Fills the box with the parsed color, then restores the caller's color and outlines the
        // box with it.
        gc.setColor(JCSwingTypeConverter.toColor(target));
        gc.fillRect(box.x, box.y, box.width, box.height);
        
        gc.setColor(col);
        gc.drawRect(box.x, box.y, box.width, box.height);
    }

    public String getAsText() {
        return target;
    }

    public void setAsText(String t) {
        target = t;
        // Unlike setValue, text input notifies listeners, with an empty property name and a null
        // old value.
        if (support != null) support.firePropertyChange("", null, getValue());
    }

    public String[] getTags() {
        return null;
    }

    public Component getCustomEditor() {
        // Detaching first means seeding the chooser below does not echo back through stateChanged,
        // and repeated calls never register this listener twice.
        if (colorChooser == null)
            colorChooser = new JColorChooser();
        else
            colorChooser.getSelectionModel().removeChangeListener(this);
        Color currentColor = JCSwingTypeConverter.toColor(target);
        // If the text does not convert, the chooser keeps the color it last showed.
        if (currentColor != null)
            colorChooser.setColor(currentColor);
        colorChooser.getSelectionModel().addChangeListener(this);
        return colorChooser;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public String getJavaInitializationString() {
        // The text is emitted inside double quotes as a Java string literal.
        return "\"" + target + "\"";
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    public void stateChanged(ChangeEvent ev) {
        Object src = ev.getSource();
        String newTarget;
        // Only changes from this editor's own chooser model are handled.
        if (src == colorChooser.getSelectionModel()) {
            newTarget = JCSwingTypeConverter.fromColor(colorChooser.getSelectionModel().getSelectedColor());
            // Fires only when the converted text differs, with null old and new values, so
            // listeners must call getValue to read the new text.
            if (target == null || !target.equals(newTarget)) {        // avoid unnecessary events
                target = newTarget;
                support.firePropertyChange("",null,null);
            }
        }
    }
}
