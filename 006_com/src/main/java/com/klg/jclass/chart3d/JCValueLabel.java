package com.klg.jclass.chart3d;

import java.awt.Color;
import java.io.Serializable;

/**
 * The JCValueLabel class represents a label and located value for an axis.
 */
public class JCValueLabel implements Cloneable, Serializable {

  protected double    value;
  protected String    label;
  protected boolean   tickDrawn = true;
  protected boolean   labelDrawn = true;
  protected boolean   minorTick = false;
  protected Color     background = null;
  protected Color     foreground = null;
  /**
   * -1 until the owning axis assigns a position in its list.
   */
  protected int       index = -1;
  protected JCAxis    axis = null;
  /**
   * False only in clones, which therefore never notify the axis.
   */
  protected boolean   allowUpdates = true;


  public JCValueLabel() {
    value = 0;
    label = null;
  }
/**
 * Creates a value label object with the given value and label.
 * @param value The value.
 * @param label The string value to be displayed as the label
 */
  public JCValueLabel(double value, String label) {
    this.value = value;
    this.label = label;
  }
/**
 * Creates a value label object with the given value and label.
 * @param value The value.
 * @param label The string value to be displayed as the label
 * @param tickOnly Is the label a minor tick.
 */
  public JCValueLabel(double value, String label, boolean tickOnly) {
    this.value = value;
    this.label = label;
    minorTick = tickOnly;
    // A tick-only label is a minor tick with its label hidden.
    labelDrawn = !tickOnly;
  }
/**
 * Creates a value label object with all fields specified.
 * @param value The value.
 * @param label The string value to be displayed as the label.
 * @param labelDrawn Is the label drawn.
 * @param tickDrawn Is the tick drawn.
 * @param minorTick Is the label a minor tick.
 */
  public JCValueLabel(double value, String label, boolean labelDrawn, boolean tickDrawn, boolean minorTick) {
    this.value = value;
    this.label = label;
    this.labelDrawn = labelDrawn;
    this.tickDrawn = tickDrawn;
    this.minorTick = minorTick;
  }

  public JCAxis getAxis() {
    return axis;
  }
  protected void setAxis(JCAxis parent) {
    axis = parent;
  }

/**
 * Returns the axis value.
 * @return The location, in value units, of this label.
 */
  public double getValue() {
    return value;
  }
/**
 * Sets the axis value.
 * @param newValue The location, in value units, of this label.
 */
  public void setValue(double newValue) {
    if(value == newValue) {
      return;
    }
    value = newValue;
    setChanged(true, 2);
  }

/**
 * Returns the label text.
 * @return The label text.
 */
  public String getLabel() {
    return label;
  }
/**
 * Sets the label text.
 * @param newLabel The label text.
 */
  public void setLabel(String newLabel) {
    // Reference comparison: equal text in a distinct String still counts as a change.
    if(label == newLabel) {
      return;
    }
    label = newLabel;
    setChanged(true, 2);
  }

/**
 * Returns whether the label is drawn.
 * @return Whether the label is drawn.
 */
  public boolean isLabelDrawn() {
    return labelDrawn;
  }
/**
 * Sets whether the label is drawn.
 * @param newLabelDrawn Whether the label is drawn.
 */
  public void setLabelDrawn(boolean newLabelDrawn) {
    if(labelDrawn == newLabelDrawn) {
      return;
    }
    labelDrawn = newLabelDrawn;
    setChanged(true, 2);
  }

/**
 * Returns whether the tick is drawn.
 * @return Whether the tick is drawn.
 */
  public boolean isTickDrawn() {
    return tickDrawn;
  }
/**
 * Sets whether the tick is drawn.
 * @param newTickDrawn Whether the tick is drawn.
 */
  public void setTickDrawn(boolean newTickDrawn) {
    if(tickDrawn == newTickDrawn) {
      return;
    }
    tickDrawn = newTickDrawn;
    setChanged(true, 1);
  }

/**
 * Returns whether this is a minor tick.
 * @return Whether this is a minor tick.
 */
  public boolean isMinorTick() {
    return minorTick;
  }
/**
 * Sets whether this is a minor tick.
 * @param newMinorTick Is the tick minor.
 */
  public void setMinorTick(boolean newMinorTick) {
    if(minorTick == newMinorTick) {
      return;
    }
    minorTick = newMinorTick;
    setChanged(true, 1);
  }

/**
 * Returns the label background color.
 * @return The label background color.
 */
  public Color getBackground() {
    return background;
  }
/**
 * Sets the label background color.
 * @param newColor The label background color.
 */
  public void setBackground(Color newColor) {
    if(background == newColor) {
      return;
    }
    background = newColor;
    setChanged(true, 1);
  }

/**
 * Returns the label foreground color.
 * @return The label foreground color.
 */
  public Color getForeground() {
    return foreground;
  }
/**
 * Sets the label foreground color.
 * @param newColor The label foreground color.
 */
  public void setForeground(Color newColor) {
    if(foreground == newColor) {
      return;
    }
    foreground = newColor;
    setChanged(true, 1);
  }

/**
 * Returns the index of this value label in the axis list.
 * @return The index.
 */
  public int getIndex() {
    return index;
  }
  protected void setIndex(int newIndex) {
    index = newIndex;
  }

/**
 * Returns whether the label is a minor tick.
 * @return Whether the label is a minor tick.
 */
  public boolean isTickOnly() {
    // True only when both hold; a minor tick whose label is drawn is not tick-only.
    if(minorTick && !labelDrawn) {
      return true;
    }
    return false;
  }
/**
 * Sets whether the label is a minor tick.
 * @param newTickOnly Whether the label is a minor tick.
 */
  public void setTickOnly(boolean newTickOnly) {
    // Returns early only when both minorTick and labelDrawn already match the requested state.
    if(minorTick == newTickOnly && labelDrawn == !newTickOnly) {
      return;
    }
    minorTick = newTickOnly;
    labelDrawn = !newTickOnly;
    setChanged(true, 2);
  }

/**
 * @undocumented
 */
  protected void setChanged(boolean layoutChanged, int changeFlag) {
    // Changes to a label with no axis, or to a clone, are stored but never reported.
    if(axis == null  || !allowUpdates) {
        return;
    }
    axis.callParentSetChanged(layoutChanged, changeFlag);
  }

/**
 * @exclude
 */
  public String toString() {
    return "value:"+value+" label:"+label;
  }

/**
 * Returns a clone of this object.
 * @return The object.
 */
  public Object clone() {
    JCValueLabel retval = null;
    try {
        // The clone shares the axis and the color objects with this label.
        retval = (JCValueLabel)super.clone();
        retval.value = this.value;
        retval.label = this.label;
        retval.tickDrawn = this.tickDrawn;
        retval.labelDrawn = this.labelDrawn;
        retval.minorTick = this.minorTick;
        retval.background = this.background;
        retval.foreground = this.foreground;
        retval.index = this.index;
        retval.axis = this.axis;
        // Clones keep the axis reference but do not report changes to it.
        retval.allowUpdates = false;
    }
    catch (CloneNotSupportedException e) {
        // Unreachable while the class implements Cloneable.
        throw new RuntimeException("JCValueLabel does not support cloneable.");
    }
    return retval;
  }
}
