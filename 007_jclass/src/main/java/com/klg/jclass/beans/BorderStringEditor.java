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
 * Bean property editor for Strings that represent Borders.
 * Opens a GUI Border editor if the user needs to change the
 * representation.
 * Returns a String corresponding to the changed border.
 */
public class BorderStringEditor implements PropertyEditor, PropertyChangeListener {
	
	protected PropertyChangeSupport support;
	protected String target;
	protected BorderEditorPanel borderChooser;
	
	/** I18N key for             {"Border Editor" */
	public static final String BORDER_EDITOR = "Border Editor";
	
	/** 
	 * Default constructor.  Creates and initializes a
	 * BorderStringEditor for editing bean Strings that represent
	 * borders
	 */
	public BorderStringEditor() {
		super();
		support = new PropertyChangeSupport(this);
		target="";
		borderChooser = null;
	}
	
	static {
		// Registered once per class load so that paintValue can look up BORDER_EDITOR.
		JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
	}
	
	/**
	 * Adds a property change listener to this property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}
	
	/**
	 * Returns the String representation of the current Border.
	 */
	public String getAsText() {
		return target;
	}
	
	/**
	 * Returns an instance of a BorderEditorPanel.
	 * @see BorderEditorPanel
	 */
	public Component getCustomEditor() {
		if (borderChooser == null) {
			borderChooser = new BorderEditorPanel();
			borderChooser.addPropertyChangeListener(this);
			
		}
		borderChooser.setValue(JCSwingTypeConverter.toBorder(target));
		return borderChooser;
	}
	
	/**
	 * Returns the current border String as a quoted Java string literal.
	 */
	public String getJavaInitializationString() {
		return "\""+target+"\"";
	}
	
	/**
	 * Returns null because tags are not supported.
	 */
	public String[] getTags() {
		return null;
	}
	
	/**
	 * Returns the same value as getAsText.
	 */
	public Object getValue() {
		return target;
	}
	
	/**
	 * Always true.
	 */
	public boolean isPaintable() {
		return true;
	}
	
	/**
	 * Displays a "Border Editor" placeholder string in the property table.
	 */
	public void paintValue(Graphics gfx, Rectangle box) {
		FontMetrics fm = gfx.getFontMetrics();
		// Centres the text vertically. For a box height of 20 and an ascent of 12, y is 4, so the
		// baseline sits at box.y + 16.
		int y = (box.height - fm.getAscent()) / 2;
		
		gfx.drawString(JCBeanInfo.getLocaleManager().getString(BORDER_EDITOR), box.x + 2, box.y + box.height - y);
	}
	
	/**
	 * If the BorderEditorPanel property changes, this gets called
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Only changes from the panel are handled. The border is turned back into a String using
		// the panel as its component, and listeners are told only when that String differs.
		Object o = event.getSource();
		if (o == borderChooser) {
			String s = JCSwingTypeConverter.fromBorder((Border) borderChooser.getValue(), borderChooser);
			if (!target.equals(s)) {
				target = s;
				// With null for both old and new values, PropertyChangeSupport always fires the
				// event.
				support.firePropertyChange("", null, null);
			}
		}
	}
	
	/**
	 * Removes the given listener as one of this object's property
	 * change listeners.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}
	
	/**
	 * Sets the current Border from its String representation.
	 */
	public void setAsText(String text) {
		target = text;
		if (support != null) {
			support.firePropertyChange("", null, getValue());
		}
	}
	
	/**
	 * Sets the property value.
	 */
	public void setValue(Object value) {
		// Listeners are not notified here. A value that is not a String throws ClassCastException.
		target = (String)value;
	}
	
	/**
	 * Returns true, indicating that this property has a custom editor.
	 */
	public boolean supportsCustomEditor() {
		return true;
	}
}
