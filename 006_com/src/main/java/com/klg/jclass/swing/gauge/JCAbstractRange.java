/*
 * Holds a gauge range from startValue to stopValue between an inner and an outer extent, with a
 * foreground color, an optional name and an optional image. Each setter stores its value and then
 * calls redraw, which is empty here and can be overridden.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.JComponent;

abstract public class JCAbstractRange
  extends JCRange {

  static final long serialVersionUID = -2632092271480949157L;

  protected JCScale scale;
  protected double innerExtent;
  protected double outerExtent;
  protected double startValue;
  protected double stopValue;
  protected String rangeName;
  /**
   * Shared by all instances and used only to name ranges that have no name of their own.
   */
  protected static int rangeCounter = 0;
  protected Image image;
  protected boolean scaleImage = true;

  public JCAbstractRange(Color foreground, JCScale scale, double innerExtent,
                      double outerExtent, double startValue, double stopValue) {
    setForeground(foreground);

    this.scale         = scale;
    this.innerExtent   = innerExtent;
    this.outerExtent   = outerExtent;
    this.startValue    = startValue;
    this.stopValue     = stopValue;
  }

  public JCScale getScale() {
    return scale;
  }

  public double getInnerExtent() {
    return innerExtent;
  }

  public void setInnerExtent(double innerExtent) {
    this.innerExtent = innerExtent;
    redraw();
  }

  public double getOuterExtent() {
    return outerExtent;
  }

  public void setOuterExtent(double outerExtent) {
    this.outerExtent = outerExtent;
    redraw();
  }

  public double getStartValue() {
    return startValue;
  }

  public void setStartValue(double startValue) {
    this.startValue = startValue;
    redraw();
  }

  public double getStopValue() {
    return stopValue;
  }

  public void setStopValue(double stopValue) {
    this.stopValue = stopValue;
    redraw();
  }

  /**
   * The first call on an unnamed range assigns a name from the shared counter and increments it,
   * so the first two unnamed ranges asked for names get "Range 0" and "Range 1". Later calls keep
   * that name. Because it goes through setRangeName, this getter also calls redraw once.
   */
  public String getRangeName() {
    if (this.rangeName == null) {
      setRangeName("Range " + (rangeCounter++));
    }

    return this.rangeName;
  }

  public void setRangeName(String rangeName) {
    this.rangeName = rangeName;
    redraw();
  }

  public Image getImage() {
    return this.image;
  }

  public void setImage(Image image) {
    this.image = image;
    redraw();
  }

  public boolean getScaleImage() {
    return this.scaleImage;
  }

  public void setScaleImage(boolean scaleImage) {
    this.scaleImage = scaleImage;
    redraw();
  }

  /**
   * Every setter in this class calls this after storing its value.
   */
  public void redraw() {

  }
  
}
