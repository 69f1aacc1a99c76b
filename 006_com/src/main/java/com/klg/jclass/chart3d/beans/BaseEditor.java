/*
 * Gives Swing property editors a shared base in which the panel itself is the custom editor, its
 * center filled by whatever makePropertyPanel builds. The value is kept as a plain object, and the
 * property sheet shows a fixed prompt in place of it.
 */
package com.klg.jclass.chart3d.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;

public abstract class BaseEditor extends JPanel implements PropertyEditor {

  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  /**
   * init runs inside the constructor, so a subclass's makePropertyPanel is called before that
   * subclass's own field initializers have run.
   */
  public BaseEditor() {
    init();
  }

  protected void init() {
    setLayout(new BorderLayout());
    JPanel propertyPanel = makePropertyPanel();
    if (propertyPanel != null) {
      add("Center", propertyPanel);
    }
  }

  /**
   * Returning null leaves the center of the panel empty.
   */
  protected abstract JPanel makePropertyPanel();

  Object valueObj = null;

  public void setValue(Object value) {
    valueObj = value;
  }

  public Object getValue() {
    return valueObj;
  }

  public void setAsText(String text) throws IllegalArgumentException {
  }

  public String getAsText() {
    return "Click to edit...";
  }

  public String[] getTags() {
    return null;
  }

  public String getJavaInitializationString() {
    // append(Object) writes a null value as the text null, so the quoted result is "null".
    return new StringBuilder("\"").append(valueObj).append("\"").toString();
  }

  public Dimension getPreferredSize(){
    return new Dimension(200,0);
  }

  public boolean isPaintable() {
    return true;
  }

  public void paintValue(Graphics gc, Rectangle box) {
    String s = JCChart3dBeanBundle.string("Click to edit...");
    if (s == null) {
      s = new String("");
    }
    FontMetrics fm = gc.getFontMetrics();
    // Centers the font ascent in the box: a 20-pixel box with ascent 12 gives vpad 4 and a
    // baseline 16 pixels below the top.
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
