/*
 * Edits a border property that is held as a string, using BorderEditorPanel as the custom editor.
 * getCustomEditor converts the string to a Border with JCSwingTypeConverter and loads it into the
 * panel. When the panel reports a change, the border is converted back to a string, and listeners
 * are told only if that string differs from the stored one.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.border.Border;

/**
 * Editor to choose a Border string.
 */
public class BorderStringEditor 
    implements PropertyEditor,
	       PropertyChangeListener
{
    /** The message "Border Editor". */
    public static final String BORDER_EDITOR = 
	"Border Editor";

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Holds the border string; getValue and getAsText both return it.
     */
    protected String target = "";
    protected BorderEditorPanel borderChooser = null;

    static {
	// Registers the resources once, when the class loads, so the localized label in paintValue
	// resolves.
	JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
    }
    // PropertyEditor interface

    public void setValue(Object c) {
	// Only String values are accepted, and no change event is fired here.
	target = (String)c;
    }
  
    public Object getValue() {
	return target;
    }

    // Painting code
    public boolean isPaintable() {
	return true;
    }

    public void paintValue(Graphics gc, Rectangle box) {
	FontMetrics fm = gc.getFontMetrics();
	// quick centering in Y
	int vpad = ((box.height - fm.getAscent()) / 2);
	gc.drawString (JCBeanInfo.getLocaleManager().getString(BORDER_EDITOR),
		       box.x+2,box.y+box.height-vpad);
    }

    public String getAsText() {
	return target;
    }
  
    public void setAsText(String s) {
	target = s;
	if (support != null) {
	    support.firePropertyChange("", null, getValue());
	}
    }

    public String[] getTags() {
	return null;
    }

    public java.awt.Component getCustomEditor() {
	// The panel is created once and registered with this editor; later calls reuse it.
	if (borderChooser == null) {
	    borderChooser = new BorderEditorPanel();
	    borderChooser.addPropertyChangeListener(this);
	}
	// Each call reloads the panel from the current string.
	borderChooser.setValue(JCSwingTypeConverter.toBorder(target));
	return borderChooser;
    }

    /**
     * Supports a custom editor.
     */
    public boolean supportsCustomEditor() {
	return true;
    }

    /**
     * Returns an initialization string of this border.
     */
    public String getJavaInitializationString() {
	// Quotes the stored string; a target of Line gives the Java literal "Line".
	return "\""+target+"\"";
    }

    // *** Property Change

    public void addPropertyChangeListener(PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	support.removePropertyChangeListener(l);
    }

    public void propertyChange(PropertyChangeEvent ev) {
	Object o = ev.getSource();
	if (o == borderChooser) {
	    String newTarget = JCSwingTypeConverter.fromBorder((Border)borderChooser.getValue(), 
							       borderChooser);
	    // Listeners are notified only when the converted string actually changes.
	    if (!target.equals(newTarget)) {
		target = newTarget;
		support.firePropertyChange("", null, null);
	    }
	}
    }
}
