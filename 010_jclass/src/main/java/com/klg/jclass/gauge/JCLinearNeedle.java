/*
 * Draws a needle on a linear scale in the same way as the linear indicator. paint returns early
 * for hidden or degenerate settings, sets antialiasing from a render-properties parent when one
 * exists, and picks a circle or a polygon by style. It then restores the earlier hint. The two
 * full constructors also set how the needle can be interacted with.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Linear Needle
 * 
 * @see        JCAbstractNeedle
 * @see        JCLinearScale
 */

public class JCLinearNeedle extends JCAbstractNeedle {

    public JCLinearNeedle(JCLinearScale scale) {
        super(scale);
    }

    public JCLinearNeedle(Color color, double needleWidth, JCLinearScale scale,
            InteractionType interactionType, boolean visible, double inner_extent, double outer_extent,
            JCIndicatorStyle needleStyle, double value)
    {
        super(color, needleWidth, scale, visible, inner_extent, outer_extent, needleStyle, value);
        // The base constructor takes no interaction type, so it is applied after super returns.
        setInteractionType(interactionType);
    }

    public JCLinearNeedle(Color color, double needleWidth, JCLinearScale scale,
            InteractionType interactionType, boolean visible, double length,
            JCIndicatorStyle needleStyle, double value)
    {
        // The needle runs from extent 0 out to length. A length of 0 or less gives inner_extent >=
        // outer_extent, so paint draws nothing.
        super(color, needleWidth, scale, visible, 0, length, needleStyle, value);
        setInteractionType(interactionType);
    }

    protected JCLinearScale getLinearScale() {
        return (JCLinearScale) getScale();
    }

    // description of following overridden in base class
    @Override
    public void paint(Graphics g) {
        JCLinearScale lscale = this.getLinearScale();
        // Check that painting is needed
        if (!isVisible() || lscale.getMin() >= lscale.getMax() || inner_extent >= outer_extent || indicatorWidth <= 0.0) {
            // For example, a width of 0, or a scale with min 10 and max 0, ends painting here.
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
            // The CIRCLE call takes no width. Other styles pass the width, reversed and the style
            // to the polygon drawer.
            GaugeUtil.drawCircleForLinearScale(g, lscale, color, value, inner_extent, outer_extent, this.fillStyle);
        } else {
            GaugeUtil.drawLinearPolygon(g, lscale, color, inner_extent, outer_extent, indicatorWidth, value, reversed, false, this.indicatorStyle, this.fillStyle);
        }

        if (rpParent != null && rhSave != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
        }
    }

}
