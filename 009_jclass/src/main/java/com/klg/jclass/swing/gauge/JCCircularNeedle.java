/*
 * Draws a needle, the value marker a user can move with the mouse on a JCCircularGauge. The gauge
 * picks the needle whose angle is nearest the picked value and sets that needle's value, and paint
 * then draws the needle at that value. Painting uses the same guards and the same
 * circle-or-polygon split as JCCircularIndicator.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Graphics;

/** The gauge needle */
public class JCCircularNeedle extends JCAbstractNeedle {
  static final long serialVersionUID = -1480029503570557918L;
  
  public JCCircularNeedle(JCCircularScale scale) {
    super(scale);
  }

  public JCCircularNeedle(Color foreground,
           double needleWidth,
           JCCircularScale scale,
           boolean visible,
           double inner_extent,
           double outer_extent,
           JCIndicatorStyle needleStyle,
           double value){
    super(foreground, needleWidth, scale, visible, inner_extent, outer_extent, needleStyle, value);
  }

  /**
   * Only this constructor takes an interaction type. JCCircularGauge.getClosestNeedle considers a
   * needle only when that type is CLICK_DRAG or equals the mouse action, which is CLICK for clicks
   * and DRAG for drags.
   */
  public JCCircularNeedle(Color foreground,
           double needleWidth,
           JCCircularScale scale,
           JCAbstractNeedle.InteractionType interactionType,
           boolean visible,
           double length,
           JCIndicatorStyle needleStyle,
           double value){
    // The needle runs from extent 0 out to length and keeps the given interaction type.
    super(foreground, needleWidth, scale, interactionType, visible, length, needleStyle, value);
  }
  
  /** As scale is defined in the superclass, this method returns it
   * as the appropriate subclass.
   */
  protected JCCircularScale getCircularScale() {
    return (JCCircularScale)getScale();
  }
  
  /** Method to draw the needle */
  public void paint(Graphics g) {
    JCCircularScale cscale = getCircularScale();
    // A needle that fails these checks draws nothing, yet getClosestNeedle does not test
    // visibility or extents, so clicks and drags can still select it and change its value.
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
      GaugeUtil.drawCircularPolygon(g, cscale,
                                          this.getForeground(),
                                          inner_extent,
                                          outer_extent,
                                          indicatorWidth,
                                          value, reversed, false, indicatorStyle);
    } //draws circle, triangle, etc.
    
  }

}
