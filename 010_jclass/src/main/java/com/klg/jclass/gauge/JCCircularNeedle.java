/*
 * Paints a needle on a circular scale with the same steps as the circular indicator: skip when
 * nothing can be drawn, take antialiasing from the render-properties parent, draw a circle or
 * polygon by needle style through GaugeUtil, restore the old hint.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Circular Needle
 *
 * @see        JCAbstractNeedle
 * @see        JCCircularScale
 */

public class JCCircularNeedle extends JCAbstractNeedle {

    public JCCircularNeedle(JCCircularScale scale) {
        super(scale);
    }

    protected JCCircularScale getCircularScale() {
        return (JCCircularScale) getScale();
    }

    // description of following overridden in base class
    @Override
    public void paint(Graphics g) {
        // Hidden needles, a scale whose min is not below its max (min 10, max 5), an inner extent
        // not below the outer, or a non-positive width all leave the graphics untouched.
        JCCircularScale cscale = this.getCircularScale();
        // Check that painting is needed
        if (!isVisible() || cscale.getMin() >= cscale.getMax() || inner_extent >= outer_extent || indicatorWidth <= 0.0) {
            return;
        }

        // Turn antialiasing on if necessary
        Graphics2D g2d = (Graphics2D) g;
        Object rhSave = null;

        RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
        if (rpParent != null) {
            rhSave = GraphicsUtil.setAntiAliasing(g2d, rpParent.getAntiAliasing());
        }

        // Paint the needle
        if (this.indicatorStyle == JCIndicatorStyle.CIRCLE) {
            GaugeUtil.drawCircleForCircularScale(g, cscale, color, value, inner_extent, outer_extent, this.fillStyle);
        } else {
            // Every other style, pointer and arrow shapes included, goes to the polygon drawer
            // with the width and the reversed flag.
            GaugeUtil.drawCircularPolygon(g, cscale, color, inner_extent, outer_extent, indicatorWidth, value, reversed, false, this.indicatorStyle, this.fillStyle);
        }

        if (rpParent != null && rhSave != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
        }
    }

}
