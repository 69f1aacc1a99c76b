/*
 * Edits a String property that encodes a font, converting between the text and a Font with
 * JCSwingTypeConverter. The string lives in target. getCustomEditor lazily creates one chooser
 * pane and loads it from target on each call. fontChanged writes the chosen font back as text and
 * notifies listeners only when the text changed. In the property sheet the value is painted as a
 * fixed localized label, not as the string itself.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class
FontStringEditor implements PropertyEditor, JCFontListener {

  public static final String FONT_EDITOR = "Font Editor";

  static {
    // Registers the bundle with the shared locale manager that paintValue uses for its label
    // lookup.
    JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
  }

 
  //---------------------------------------------------------------------- 
  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  protected String target = "";

  protected JCFontChooserPane fontChooser = null;

  public void setValue(Object value) {
    // Takes the value as it is, without firing a change; a non-String value throws
    // ClassCastException.
    target = (String)value;
  }

  public Object getValue() {
    return target;
  }

  public boolean isPaintable() {
    return true;
  }

  public void paintValue(Graphics gfx, Rectangle box) {
    FontMetrics fm = gfx.getFontMetrics();
    // Centres the text vertically: with a 20-pixel box and an ascent of 12, vpad is 4 and the
    // baseline lands 16 pixels below box.y.
    int vpad = (box.height - fm.getAscent()) / 2;
    gfx.drawString(JCBeanInfo.getLocaleManager().getString("Font Editor"), 
        box.x+2, box.y + box.height - vpad );
  }

  public String getAsText() {
    return target;
  }

  public void setAsText(String t) {
    target = t;
    if (support != null) {
      // Fires even when the text is unchanged, because the old value passed is null.
      support.firePropertyChange("", null, getValue());
    }
  }

  public String[] getTags() {
    return null;
  }

  public java.awt.Component getCustomEditor() {
    // Built once and reused, so the listener is registered only one time.
    if (fontChooser == null) {
      fontChooser = new JCFontChooserPane();
      fontChooser.addJCFontListener(this);
      fontChooser.setStyleControls(3);
    }
    // Resynchronises the pane with target on every request, so text set through setAsText shows
    // the next time the editor opens.
    fontChooser.setSelectedFont(JCSwingTypeConverter.toFont(target));
    return fontChooser;
  }

  public boolean supportsCustomEditor() {
    return true;
  }
    
  public String getJavaInitializationString() {
    // Produces a Java string literal by wrapping target in double quotes.
    return "\"" + target + "\"";
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }
  
  /**
  * JCFontListener
  */
  public void fontChanging(JCFontEvent event) {
  }
  
  /**
  * JCFontListener
  */
  public void fontChanged(JCFontEvent event) {
    if (event.getSource() == fontChooser) {
      String newTarget = JCSwingTypeConverter.fromFont(fontChooser.getSelectedFont());
      // Comparing the converted text avoids firing when the new selection maps to the same string.
      if (target == null || !target.equals( newTarget )) {
        target = newTarget;
        support.firePropertyChange("", null, null);
      }
    }
  }

}
