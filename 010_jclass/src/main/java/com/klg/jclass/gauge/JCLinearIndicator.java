/*
 * Draws a value marker on a linear scale: paint returns early for hidden or degenerate settings,
 * applies the parent's antialiasing setting if one is found, draws a circle or a polygon at the
 * current value, and then restores the earlier hint.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
  * Linear Indicator
  * 
  * @see        JCAbstractIndicator
  * @see        JCLinearScale
  */

public class JCLinearIndicator extends JCAbstractIndicator {

  public JCLinearIndicator(JCLinearScale scale) {
    super(scale);
  }

  /**
   * Passes every setting straight to the base class with no range checks here, so bad extents or a
   * bad width only show up as a skipped paint.
   */
  public JCLinearIndicator(Color color, double indicatorWidth, JCLinearScale scale, boolean visible,
                              double inner_extent, double outer_extent, JCIndicatorStyle indicatorStyle, double value) {
    super(color, indicatorWidth, scale, visible, inner_extent, outer_extent, indicatorStyle, value);
  }

  protected JCLinearScale getLinearScale() {
    // The constructors take a JCLinearScale, and this cast relies on that.
    return (JCLinearScale) getScale();
  }

  // description of following overridden in base class
  @Override
  public void paint(Graphics g) {
    JCLinearScale lscale = this.getLinearScale();
    // Check that painting is needed
    if (!isVisible() || lscale.getMin() >= lscale.getMax() || inner_extent >= outer_extent || indicatorWidth <= 0.0) {
      // For example, min 5 with max 5, or inner_extent 0.8 with outer_extent 0.8, returns here
      // without drawing.
      return;
    }

    // Turn antialiasing on if necessary
    Graphics2D g2d = (Graphics2D) g;
    Object rhSave = null;

    RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
    if (rpParent != null) {
      rhSave = GraphicsUtil.setAntiAliasing(g2d, rpParent.getAntiAliasing());
    }

    // Paint the indicator
    if (this.indicatorStyle == JCIndicatorStyle.CIRCLE) {
      GaugeUtil.drawCircleForLinearScale(g, lscale, color, value, inner_extent, outer_extent, this.fillStyle);
    } else {
      GaugeUtil.drawLinearPolygon(g, lscale, color, inner_extent, outer_extent, indicatorWidth, value, reversed, false, this.indicatorStyle, this.fillStyle);
    }

    // Writes back the saved hint so that later painting on this Graphics is not left with the
    // parent's setting.
    if (rpParent != null && rhSave != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
    }
  }

}
