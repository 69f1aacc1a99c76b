/*
 * Edits a color kept as a string, converting to and from Color through JCSwingTypeConverter for
 * painting and for the color chooser that serves as the custom editor. setAsText and chooser
 * selections that change the string notify listeners; setValue does not.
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

public class ColorStringEditor implements PropertyEditor, ChangeListener {
   
  protected PropertyChangeSupport support = new java.beans.PropertyChangeSupport	(this);
  protected String target = "";
  protected JColorChooser colorChooser = null;

  /**
   * Any non-String value fails the cast with ClassCastException.
   */
  public void setValue(Object value) {
    this.target = (String)value;
  }

  public Object getValue() { return target; }
   
  public boolean isPaintable() { return true; }
   
  /**
   * Fills the box with the string's color, restores the caller's graphics color and outlines the
   * box in that color.
   */
  public void paintValue(Graphics gc, Rectangle box) {
    Color col = gc.getColor();
    gc.setColor(JCSwingTypeConverter.toColor(target));
    gc.fillRect(box.x, box.y, box.width, box.height);
    gc.setColor(col);
    gc.drawRect(box.x, box.y, box.width, box.height);
  }
   
  public String getAsText() { return target; }
   
  public void setAsText(String t) { 
    target = t; 
    if(support != null)
      support.firePropertyChange("", null, getValue());
  }
   
  public String[] getTags() { return null; }
   
  public Component getCustomEditor()
  {
    // Created once; later calls return the same chooser re-seeded from target.
    if(colorChooser == null)
      colorChooser = new JColorChooser();
    else
      colorChooser.getSelectionModel().removeChangeListener(this);
    // The listener is removed above and re-added below, so setColor here does not feed back into
    // stateChanged and the chooser never holds two registrations.
    Color currentColor = JCSwingTypeConverter.toColor(target);
    if(currentColor != null)
      colorChooser.setColor(currentColor);
        
    colorChooser.getSelectionModel().addChangeListener(this);
        
    return colorChooser;
  }
   
  public boolean supportsCustomEditor() { return true; }
   
  /**
   * Emits the string wrapped in double quotes as a Java literal.
   */
  public String getJavaInitializationString() {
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
            
    // Only changes from the current chooser's selection model count. The new string is compared
    // with the old one, so selecting the same color again fires nothing.
    if(src == colorChooser.getSelectionModel()) {
      String newTarget = JCSwingTypeConverter.fromColor(
          colorChooser.getSelectionModel().getSelectedColor());
      // only fire the PropertyChangeListeners if the
      // target string has changed
      if(target == null || !target.equals(newTarget)) {
        target = newTarget;
        // Fires with both values null, so listeners must call getValue to read the new string.
        support.firePropertyChange("", null, null);
      }
    }
  }   
}
