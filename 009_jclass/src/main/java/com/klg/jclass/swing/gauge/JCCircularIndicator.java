/*
 * Draws one marker at a value on a circular scale. paint skips drawing when the indicator is
 * hidden or has no scale, or when its scale range, extent range or width is empty. Otherwise it
 * passes the geometry to GaugeUtil, which draws a circle for the CIRCLE style and a polygon for
 * every other style.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Graphics;

/**
 * JCCircularIndicator is a base class for indicators on a circular gauge.
 */
public class JCCircularIndicator extends JCAbstractIndicator{

  static final long serialVersionUID = 6509202418618173656L;
  
  public JCCircularIndicator(JCCircularScale scale) {
    super(scale);
  }
  
  public JCCircularIndicator(Color foreground,
           double indicatorWidth,
           JCCircularScale scale,
           boolean visible,
           double inner_extent,
           double outer_extent,
           JCIndicatorStyle indicatorStyle,
           double value){
    super(foreground, indicatorWidth, scale, visible, inner_extent, outer_extent, indicatorStyle, value);
  }

 /** As scale is defined in the superclass, this method returns it
   * as the appropriate subclass.
   */
  protected JCCircularScale getCircularScale() {
    // The cast throws ClassCastException if the scale held is not a JCCircularScale.
    return (JCCircularScale)getScale();
  }

  /** Method to draw the indicator */
  public void paint(Graphics g) {
    JCCircularScale cscale = getCircularScale();
    // These checks skip degenerate cases: a min not below max leaves no value range, and an
    // inner_extent not below outer_extent or a width of zero or less leaves no area, so extents of
    // 0.5 and 0.5 draw nothing.
    if(isVisible() == false ||
       cscale == null ||
       cscale.getMin() >= cscale.getMax() ||
       inner_extent >= outer_extent ||
       indicatorWidth <= 0) {

      return;
    }

    if(indicatorStyle == JCIndicatorStyle.CIRCLE) {

      GaugeUtil.drawCircleForCircularScale(g, cscale,
                                          this.getForeground(),
                                          this.value,
                                          inner_extent, outer_extent);
    }
    else {
      // The width is used only on this polygon path, since the circle path above does not receive
      // it.
      GaugeUtil.drawCircularPolygon(g, cscale,
                                          this.getForeground(),
                                          inner_extent,
                                          outer_extent,
                                          indicatorWidth,
                                          value, reversed, false, indicatorStyle);
    } //draws circle, triangle, etc.

  }

}
