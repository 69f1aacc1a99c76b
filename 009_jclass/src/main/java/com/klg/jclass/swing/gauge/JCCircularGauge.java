package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * JCCircularGauge contains a JCCircularScale, a layout manager, and an
 * appropriate set of indicators and i/o management methods.
 */
public class JCCircularGauge extends JCGauge implements Serializable,
                                                         ServerRenderable {

  /**
   * Enumeration constants are compared by identity, so a serialized gauge should keep referring to
   * these shared instances.
   */
  static final long serialVersionUID = -5471322510947631802L;
  
  protected GaugeType gaugeType = GaugeType.FULL_CIRCLE;
  protected JCCenter center;
  protected Vector labels = new Vector();

  /** The Graphics object set by the setGraphics(...) method or null. **/
  private Graphics     prevSetGraphics       = null;


  /**
   * Describes the visible arc of a gauge as a start angle and a sweep, both in degrees. The nine
   * shared constants are the only instances, because the constructor is private.
   */
  public static class GaugeType implements Serializable
  {
    public static final GaugeType FULL_CIRCLE = new GaugeType(0, 360);
    public static final GaugeType TOP_HALF_CIRCLE = new GaugeType(0, 180);
    public static final GaugeType BOTTOM_HALF_CIRCLE = new GaugeType(180, 180);
    public static final GaugeType LEFT_HALF_CIRCLE = new GaugeType(90, 180);
    public static final GaugeType RIGHT_HALF_CIRCLE = new GaugeType(270, 180);
    public static final GaugeType UPPER_RIGHT_QUARTER_CIRCLE = new GaugeType(0, 90);
    public static final GaugeType LOWER_RIGHT_QUARTER_CIRCLE = new GaugeType(270, 90);
    public static final GaugeType UPPER_LEFT_QUARTER_CIRCLE = new GaugeType(90, 90);
    public static final GaugeType LOWER_LEFT_QUARTER_CIRCLE = new GaugeType(180, 90);

    
    /**
     * The sweep is 360 for the full circle, 180 for halves and 90 for quarters.
     */
    int startAngle, sweepAngle;
    
    private GaugeType(int start, int sweep)
    {
      startAngle = start;
      sweepAngle = sweep;
    }

    public int getStartAngle() 
    {
      return startAngle;
    }

    public int getSweepAngle() 
    {
      return sweepAngle;
    }
    
    /** compares the sweep and start angles */
    public boolean equals(GaugeType type)
    {
      if ((startAngle == type.startAngle) && (sweepAngle == type.sweepAngle)) 
        return true;
      else
        return false;
    }
  }

  /** Create a new gauge with a circular scale, center, needle and tick. */
  public JCCircularGauge() {
    // The scale is added to the gauge area only after the center, needle and tick. The center goes
    // in at index 0, which puts it above the scale in z-order.
    super();
    JCCircularScale cscale = new JCCircularScale(this);
    setScale(cscale, false);

    JCCenter center = new JCCenter(cscale);
    setCenter(center);

    JCCircularNeedle needle = new JCCircularNeedle(cscale);
    addNeedle(needle);

    JCCircularTick tick = new JCCircularTick(cscale);
    addTick(tick);
    gaugeArea.add(cscale);

    setPreferredSize(new Dimension(75, 75));
  }
  
  /** Create a new, empty gauge.
    * @param createScale Whether to create a circular scale.
    */
  public JCCircularGauge(boolean createScale) {
    super();
    if (createScale) {
      JCCircularScale cscale = new JCCircularScale(this);
      setScale(cscale);
    }
  }

  /** Create a new, empty gauge of the given type.
    * @param gaugeType Whether to create a full circle, upper half, lower half, etc.
    */
  public JCCircularGauge(GaugeType gaugeType) {
    // Only the type is stored. No scale exists yet, so no start or stop angles are applied.
    super();
    this.gaugeType = gaugeType;
  }
  
  /** method to draw this. Parameter is the drawing context.*/
  public void paintComponent(Graphics g) {
      Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    // paints the image and then paints all the children.
    if (image != null) {
      drawImage(g, image, bounds, getBackground());
    }
    // Lays out the children against the current size before they paint.
    gaugeArea.doLayout();
    super.paintComponent(g);
  }


  /** As scale is defined in the superclass, this method
    * returns it as the appropriate scale subclass.
    */
  public JCCircularScale getCircularScale() {
    return (JCCircularScale)getScale();
  }
  
  /** Sets the scale object for this gauge.
    * @param scale The scale object.
    * @param addToGaugeArea Whether to add this scale to the gauge's assigned gauge area.
    */
  public void setScale(JCCircularScale scale, boolean addToGaugeArea){
    // The old scale is removed even when it was set with addToGaugeArea false.
    if (this.scale != null){
      gaugeArea.remove((Component)this.scale);
    }
    this.scale = scale;
    if (addToGaugeArea)
      gaugeArea.add(scale);
    // Rebinds the existing indicators and needles so they follow the new scale.
    setIndicatorScales(scale);
    setNeedleScales(scale);
  }
  
  /** Sets the scale object for this gauge and adds it to the gauge's assigned gauge area.
    * @param scale The scale object.
    */
  public void setScale(JCCircularScale scale){
    setScale(scale, true);
  }


  //--LABELS-----------------------------------

/** Method to add a label to the gauge. */
  public void addLabel(JComponent label, RadialConstraint constraint) {
    // Index 0 puts the label at the top of the z-order. The same label added twice is recorded
    // twice in labels.
    labels.addElement(label);
    getGaugeArea().add(label, constraint, 0);
  }

  /** Method to add a label to the gauge.
   */
  public void addLabel(JComponent label, RadialConstraint constraint, int index) {
    labels.addElement(label);
    getGaugeArea().add(label, constraint, index);
  }

  /** Method to remove a label from the gauge. */
  public void removeLabel(JComponent label) {
    // Labels not added through addLabel are left alone.
    if (labels.contains(label)) {
      labels.removeElement(label);
      getGaugeArea().remove(label);
    }
  }


  //--CENTER-----------------------------------

  /** Method to get the Center object or null.
   */
  public JCCenter getCenter() {
    return center;
  }

  /** Method to set the gauge center to the given component at the given index.
   */
  public void setCenter(JCCenter center, int index) {
    // Passing null removes the current center and leaves none.
    if (this.center != null) {
      gaugeArea.remove(this.center);
    }
    this.center = center;
    if (center != null) {
      getGaugeArea().add(center, new RadialConstraint(this,0,0), index);
    }
  }


  /** Method to set the gauge center to the given component. */
  public void setCenter(JCCenter center) {
    setCenter(center, 0);
  }


  /** Get the scale type */
  public GaugeType getGaugeType() {
    return gaugeType;
  }

  /** Set the scale type.  The scale's start and stop angles are set to match. */
  public void setGaugeType(GaugeType gaugeType) {
    this.gaugeType = gaugeType;

    
    // This layout runs before the new angles are applied. The scale and ticks are laid out again
    // below.
    if (gaugeArea != null)
    {
      gaugeArea.doLayout();
    }

    JCCircularScale cscale = getCircularScale();
    if (cscale != null) 
    {
      if (gaugeType == GaugeType.FULL_CIRCLE) 
      {
        cscale.setStartAngle(0);
        cscale.setStopAngle(360);
      } 
      else if (gaugeType == GaugeType.TOP_HALF_CIRCLE)
      {
        cscale.setStartAngle(0);
        cscale.setStopAngle(180);
      }
      else if (gaugeType == GaugeType.BOTTOM_HALF_CIRCLE)
      {
        cscale.setStartAngle(180);
        cscale.setStopAngle(360);
      }
      else if (gaugeType == GaugeType.LEFT_HALF_CIRCLE)
      {
        cscale.setStartAngle(90);
        cscale.setStopAngle(270);
      }
      else if (gaugeType == GaugeType.RIGHT_HALF_CIRCLE)
      {
        // The right half wraps through 0, so here the stop angle is less than the start angle.
        cscale.setStartAngle(270);
        cscale.setStopAngle(90);
      }
      else if (gaugeType == GaugeType.LOWER_LEFT_QUARTER_CIRCLE)
      {
        cscale.setStartAngle(180);
        cscale.setStopAngle(270);
      }
      else if (gaugeType == GaugeType.LOWER_RIGHT_QUARTER_CIRCLE)
      {
        cscale.setStartAngle(270);
        cscale.setStopAngle(360);
      } 
      else if (gaugeType == GaugeType.UPPER_RIGHT_QUARTER_CIRCLE)
      {
        cscale.setStartAngle(0);
        cscale.setStopAngle(90);
      } 
      else if (gaugeType == GaugeType.UPPER_LEFT_QUARTER_CIRCLE)
      {
        cscale.setStartAngle(90);
        cscale.setStopAngle(180);
      }
    
      cscale.doLayout();
    
      // Every tick on the scale must be a JCCircularTick, or the cast fails.
      for (int i=0; i < cscale.getTicks().size(); i++)
      {
        JCCircularTick t = (JCCircularTick)cscale.getTicks().elementAt(i);
        t.doLayout();
      }
    }

    redraw();
  }
  
  
  /**
   * Returns the bounding square of the full circle whose visible arc fits the gauge area minus the
   * scale insets. For halves and quarters, part of the square lies outside the area. Needs a
   * circular scale. Returns null for a type whose angles match none of the nine constants.
   */
  public Rectangle getArcBounds()
  {
    Rectangle bounds = null;
    JCCircularScale cscale = getCircularScale();
    // Radius and diameter are truncated separately. For example, radius 60.7 gives 60 and 121.
    int radius = (int)cscale.getRadius();
    int diameter = (int)(cscale.getRadius()*2);
    Insets insets  = cscale.getScaleInsets();
    int x = insets.left;
    int y = insets.top;
    int width = gaugeArea.getBounds().width;
    int height = gaugeArea.getBounds().height;
    width -= (insets.left + insets.right);
    height -= (insets.top + insets.bottom);
    
    Rectangle gab = new Rectangle(x, y, width, height);
    
    if (gaugeType.equals(GaugeType.FULL_CIRCLE))
    {
      // Example: area 200x150, insets 10 on each side, radius 60. Then gab is 180x130, and the
      // result is x=40, y=15, width and height 120.
      bounds = new Rectangle(x + ((gab.width - diameter)/2),  y+((gab.height - diameter)/2), diameter, diameter);
    }
    else if (gaugeType.equals(GaugeType.TOP_HALF_CIRCLE))
    {
      bounds = new Rectangle(x + ((gab.width - diameter)/2), y,  diameter, diameter);
    }
    else if (gaugeType.equals(GaugeType.BOTTOM_HALF_CIRCLE))
    {
      // y minus radius places the circle's center on the top inset line, so only the lower half
      // falls inside. With a top inset of 10 and radius 60, y is -50.
      bounds = new Rectangle(x + ((gab.width - diameter)/2), -(radius - y), diameter, diameter);
    }
    else if (gaugeType.equals(GaugeType.LEFT_HALF_CIRCLE))
    {
      bounds = new Rectangle(x, y + ((gab.height - diameter)/2), diameter, diameter);
    }
    else if (gaugeType.equals(GaugeType.RIGHT_HALF_CIRCLE))
    {
      bounds = new Rectangle(-(radius - x), y + ((gab.height - diameter)/2), diameter, diameter);        

    }
    else if (gaugeType.equals(GaugeType.LOWER_LEFT_QUARTER_CIRCLE))
    {
      bounds = new Rectangle(x, -(radius - y), diameter, diameter);        
    }
    else if (gaugeType.equals(GaugeType.LOWER_RIGHT_QUARTER_CIRCLE))
    {
      bounds = new Rectangle(-(radius - x), -(radius - y), diameter, diameter);
    }
    else if (gaugeType.equals(GaugeType.UPPER_RIGHT_QUARTER_CIRCLE))
    {
      bounds = new Rectangle(-(radius - x), y, diameter, diameter);
    }
    else if (gaugeType.equals(GaugeType.UPPER_LEFT_QUARTER_CIRCLE))
    {
      bounds = new Rectangle(x, y, diameter, diameter);
    }
    
    return bounds;
    

  }
  
  //--MOUSE EVENTS--------------------------

  /** Handles the mouseClicked event */
  public void mouseClicked(MouseEvent event) {
    super.mouseClicked(event);

    // pick returns null when the point does not map to a value, and then nothing changes.
    JCGaugePickEvent pe = pick(event.getPoint());
    
    if (pe != null) {
      JCCircularNeedle closest = getClosestNeedle(pe,JCAbstractNeedle.InteractionType.CLICK);
      
      if(closest != null) {
        closest.setValue(pe.getValue());
        redraw();
      }
    }
  }
  
  /** Handles the mouseDragged event */
  public void mouseDragged(MouseEvent event) {
    super.mouseDragged(event);

    JCGaugePickEvent pe = pick(event.getPoint());
    if (pe != null) {
      // Once chosen, the needle keeps being used while draggedNeedle is set. This stops the drag
      // jumping to another needle that comes closer.
      if (draggedNeedle == null) {
        draggedNeedle =
          getClosestNeedle(pe,JCAbstractNeedle.InteractionType.DRAG);
      }

      if(draggedNeedle != null) {
        draggedNeedle.setValue(pe.getValue());
        redraw();
      }
    }
  }

  /** Method to get the needle
    * that most closely matches the mouse event provided. */
  public JCCircularNeedle getClosestNeedle(JCGaugePickEvent pe, JCAbstractNeedle.InteractionType interactionType) {
    // A CLICK_DRAG needle matches either interaction type. On a tie, the earlier needle wins
    // because the comparison is strict. Returns null when no needle matches. Every needle must be
    // a JCCircularNeedle.
    JCCircularNeedle closestNeedle = null;
    double pointAngle = valueToAngle(pe.getValue());
    Enumeration e = needles.elements();

    while(e.hasMoreElements()) {
      JCCircularNeedle needle = (JCCircularNeedle)e.nextElement();

      if(needle.getInteractionType() == JCAbstractNeedle.InteractionType.CLICK_DRAG ||
         needle.getInteractionType() == interactionType) {

        if(closestNeedle == null) {
          closestNeedle = needle;
        }
        else {
          double newAngle = valueToAngle(needle.getValue());
          double oldAngle = valueToAngle(closestNeedle.getValue());

          double newDistance = GaugeUtil.distanceBetweenAngles(pointAngle,newAngle);
          double oldDistance = GaugeUtil.distanceBetweenAngles(pointAngle,oldAngle);
          
          if(oldDistance > newDistance) {
            closestNeedle = needle;
          }
        }
      }
    }
    return closestNeedle;
  }

  /* the conversion is dependent on the shape of the gauge */
  protected double valueToAngle(double value) {
    // Maps the value linearly from the scale's min..max onto its start..stop angles.
    JCCircularScale cscale = (JCCircularScale) getCircularScale();
    return (GaugeUtil.valueToAngle(value,
                                   cscale.getMin(),
                                   cscale.getMax(),
                                   cscale.getStartAngle(),
                                   cscale.getStopAngle()));
  }

  /**
   * Repaints the gauge if repainting is enabled.
   */
  public void redraw() {
    if(getRepaintEnabled()) {
      repaint();
    }
  }

  /* draw the image. */
  protected void drawImage(Graphics g, Image image, Rectangle bounds,
                           Color color) {
    // The background color fills transparent pixels. With scaling on, the image is stretched to
    // the bounds; otherwise it is drawn at its natural size at the bounds' origin.
    ImageObserver observer = new JLabel();
    if (super.getScaleImage()) {
      g.drawImage(image, bounds.x, bounds.y,
                  bounds.width, bounds.height,
                  color,
                  observer);
    }
    else {
      g.drawImage(image, bounds.x, bounds.y, color, observer);
    }
  }

  /** Method to get the graphics for this component
   *  Overrides Component.getGraphics().
   */
  public Graphics getGraphics() {
    
      // Once setGraphics has been given a non-null context, that context is returned instead of
      // the component's own. Passing null restores the default.
      if (prevSetGraphics == null) {
        return super.getGraphics();
      }
      else {
        return prevSetGraphics;
      }
  }

  /** Method to set the graphics for this component.
   *  @param g The printing-specific context for drawing
   */
  public void setGraphics(Graphics g) {
    prevSetGraphics = g;
    // The legend is switched to the same context, so both draw into the same target.
    getLegend().setGraphics(g);
  }
  
  /**
   * Double-pixel mode is not supported: this setter does nothing and the getter always reports
   * false.
   */
  public void setUsingDoublePixels(boolean usingDoubles){}

  public boolean isUsingDoublePixels(){return false;}


  //------------------------------------------------------------------------
  //--ServerRenderable impl------------------------------------------------
  // These methods are provided for server-side (servlets, JSP, JMS) only!
  //------------------------------------------------------------------------

  /**
   * serverSnapshot()
   * Creates an image snapshot of the gauge component.
   */
  public Image serverSnapshot() {
    return ServerRenderer.snapshot(this);
  }

  /**
   * serverPaint(Graphics igc)
   * This method paints the gauge into the given graphics.  This method
   * exists specifically to support server-side scenarios, providing an
   * alternate method to paint that does not require a component hierarchy.
   * The igc parameter must be an instance of java.awt.Graphics2D created in
   * server-side fashion (i.e., not by some graphics instance supplied by a
   * Swing or AWT (java.awt.Component.getGraphics()) component).
   */
  public void serverPaint(Graphics igc) {
    ServerRenderer.paintContainer(igc, this);
  }
}
