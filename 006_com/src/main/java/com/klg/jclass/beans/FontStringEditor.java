/*
 * Edits a String property that holds a font description, either as plain text or through a font
 * chooser pane. The current value lives in target; setAsText and a font change in the chooser both
 * update it and then fire a property change to registered listeners. The chooser is created on the
 * first getCustomEditor call and is loaded with the font parsed from target each time it is shown.
 */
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
* A property editor to specify font strings in a java.lang.String element
*/

public class FontStringEditor implements PropertyEditor, JCFontListener {
  static {
    // Registers this resource bundle with the shared locale manager when the class loads, so the
    // FONT_EDITOR key can be looked up when painting.
    JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
  }


  /**
   * Resource key for the label that paintValue draws in place of the value itself.
   */
  public static final String FONT_EDITOR = "Font Editor";
  protected PropertyChangeSupport support = new PropertyChangeSupport(this);
  protected String target = "";
  protected JCFontChooserPane fontChooser = null;

  public FontStringEditor() {
  }

  @Override
  public void setValue(Object value) {
    // A non-String value throws ClassCastException; unlike setAsText, no change event is fired
    // here.
    target = (String)value;
  }

  @Override
  public Object getValue() {
    return target;
  }

  @Override
  public boolean isPaintable() {
    return true;
  }

  @Override
  public void paintValue(java.awt.Graphics gc, java.awt.Rectangle box) {
    FontMetrics fm = gc.getFontMetrics();
    // Centres the text vertically. For example, a height of 20 and an ascent of 12 give vpad 4, so
    // the baseline sits at y+16.
    int vpad = (box.height-fm.getAscent())/2;
    gc.drawString(
        JCBeanInfo.getLocaleManager().getString(FONT_EDITOR),
        box.x+2, box.y+box.height-vpad);
  }

  @Override
  public String getAsText() {
    return target;
  }

  @Override
  public void setAsText(String t) {
    target = t;
    if (support != null) {
      // A null old value means PropertyChangeSupport always delivers the event, even when the text
      // is unchanged.
      support.firePropertyChange("", null, getValue());
    }
  }

  @Override
  public String[] getTags() {
    return null;
  }

  @Override
  public java.awt.Component getCustomEditor() {
    // The chooser is built and registered as a listener only once; later calls reuse it.
    if (fontChooser == null) {
      fontChooser = new JCFontChooserPane();
      fontChooser.addJCFontListener(this);
      fontChooser.setStyleControls(3);
    }
    // Resyncs the chooser with target on every call, so edits made through setAsText appear when
    // the pane is reopened.
    fontChooser.setSelectedFont(JCSwingTypeConverter.toFont(target));
    return fontChooser;
  }

  @Override
  public boolean supportsCustomEditor() {
    return true;
  }

  @Override
  public String getJavaInitializationString() {
    return new StringBuilder().append("\"").append(target).append("\"").toString();
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }

  @Override
public void fontChanging(JCFontEvent e) {
}
  @Override
public void fontChanged(JCFontEvent e) {
    // Ignores events from any chooser other than the one this editor created.
    if(e.getSource() == fontChooser) {
      String newTarget = JCSwingTypeConverter.fromFont(fontChooser.getSelectedFont());
      // Fires only when the converted font string differs from target, or when target is null.
      if(target == null || !target.equals(newTarget)) {
        target = newTarget;
        support.firePropertyChange("", null, null);
      }
    }
  }
}
