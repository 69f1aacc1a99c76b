package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * FontStringEditor is the PropertyEditor for a String that corresponds to a Font.
 * This property editor allows the user to customize the properties of a font:
 * name, size and style.
 */
public class FontStringEditor implements PropertyEditor, JCFontListener {
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected String target = "";
	protected JCFontChooserPane fontChooser = null;

	public final static String FONT_EDITOR = "Font Editor";

	static {
		// Registers this package's resource class so the FONT_EDITOR label drawn by paintValue can
		// be looked up.
		JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
	}

	/**
	 * Create new FontStringEditor.
	 */
	public FontStringEditor() {
	}

	/**
	 * Implement interface PropertyEditor.
	 * @param p the property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) {
		support.addPropertyChangeListener(p);
	}

	/**
	 * Called when the font is changed.
	 */
	public void fontChanged(JCFontEvent evt) {
		// Only events from this editor's own chooser pane update the edited string.
		if (evt.getSource() == fontChooser) {
			String tts = JCSwingTypeConverter.fromFont(fontChooser.getSelectedFont());
			// Both values passed below are null, and PropertyChangeSupport always fires in that
			// case. This equality check is the only thing that suppresses repeated notifications
			// for an unchanged font.
			if (target == null || !target.equals(tts)) {
				target = tts;
				support.firePropertyChange("", null, null);
			}
		}
	} 

	/**
	 * Called when font is about to be changed.
	 */
	public void fontChanging(JCFontEvent evt) {
	}

	/**
	 * Implement interface PropertyEditor.
	 * @return The font info as a string.
	 */
	public String getAsText() {
		return target;
	}

	/**
	 * Return the custom editor.
	 */
	public Component getCustomEditor() {
		// The pane is built once and reused. The listener is added only here, so this editor is
		// never registered twice.
		if (fontChooser == null) {
			fontChooser = new JCFontChooserPane();
			fontChooser.addJCFontListener(this);
			fontChooser.setStyleControls(3);
		}
		// Each request resyncs the pane with the current string, since setValue or setAsText may
		// have changed it since the last call.
		fontChooser.setSelectedFont(JCSwingTypeConverter.toFont(target));
		return fontChooser;
	}

	/**
	 * Implement interface PropertyEditor.
	 * @return The String representing this object.
	 */
	public String getJavaInitializationString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\"");
		sb.append(target);
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * Implement interface PropertyEditor.
	 * @return null. This method should only be called when the String for which getValue() is called represents an enumeration.
	 */
	public String[] getTags() {
		return null;
	}

	/**
	 * Returns the String for which this editor is editing.
	 */
	public Object getValue() {
		return target;
	}

	/**
	 * Implement interface PropertyEditor.
	 */
	public boolean isPaintable() {
		return true;
	}

	/**
	 * Implement interface PropertyEditor. Paint the text required to get the custom editor.
	 */
	public void paintValue(Graphics g, Rectangle r) {
		FontMetrics fm = g.getFontMetrics();
		// y is the spare height left beside the ascent, split in half, which centres the text
		// vertically. Example: height 20 and ascent 12 give y = 4, so the baseline lands at r.y +
		// 16.
		int y = (r.height - fm.getAscent()) / 2;
		g.drawString(JCBeanInfo.getLocaleManager().getString(FONT_EDITOR),
				r.x+2, r.y+r.height-y);
	}

	/**
	 * Implement interface PropertyEditor.
	 */
	public void removePropertyChangeListener(PropertyChangeListener p) {
		support.removePropertyChangeListener(p);
	}

	/**
	 * Implement interface PropertyEditor. Sets the String for which this object is editing.
	 * @param s		This object does not do any error checking, so this String must be a valid Java identifier for a Swing Font.
	 */
	public void setAsText(String s) {
		target = s;
		if (support != null) {
			// Unlike setValue, this notifies listeners.
			support.firePropertyChange("", null, getValue());
		}
	}

	/**
	 * Implement interface PropertyEditor.
	 */
	public void setValue(Object a) {
		// Listeners are not notified. A non-String argument throws ClassCastException.
		target = (String)a;
	}

	/**
	 * Implement interface PropertyEditor.
	 */
	public boolean supportsCustomEditor() {
		return true;
	}

}
