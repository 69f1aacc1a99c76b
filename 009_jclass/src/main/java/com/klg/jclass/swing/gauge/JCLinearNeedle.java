package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A JCLinearNeedle is a component that is part of a linear gauge
 * that represents a data value in the form of a needle pointing
 * at a position on a scale.
 *
 */

public class JCLinearNeedle
	extends JCAbstractNeedle
{
    static final long serialVersionUID = 783053371828851844L;
    public JCLinearNeedle(JCLinearScale scale) {
        super (scale);
    }

    /**
     * Constructs an instance.
     * @param  foreground        color of needle
     * @param  indicatorWidth    a width in units
     * @param  scale             scale associated with this needle
     * @param  interactionType   whether mouse events are allowed
     * @param  visible           whether visable or not
     * @param  inner_extent      percent inner edge is away from scale in inner direction
     * @param  outer_extent      percent outer edge is away from scale in outer direction
     * @param  needleStyle       style of the needle
     * @param  value             position indicator is at along the scale
     */
    public JCLinearNeedle(Color foreground, double indicatorWidth, JCLinearScale scale,
										InteractionType interactionType, boolean visible,
										double inner_extent, double outer_extent,
										JCIndicatorStyle needleStyle, double value) {
        super (foreground, indicatorWidth, scale, visible, inner_extent, outer_extent, needleStyle, value);
        // The interaction type decides whether mouseClicked, mouseDragged or both can move this
        // needle. NONE-like values leave it fixed to setValue calls.
        super.setInteractionType(interactionType);
    }

    /**
     * Constructs an instance.
     * @param  foreground        color of needle
     * @param  indicatorWidth    a width in units
     * @param  scale             scale associated with this needle
     * @param  interactionType   whether mouse events are allowed
     * @param  visible           whether visable or not
     * @param  length            length of the needle from the scale's axis
     * @param  needleStyle       style of the needle
     * @param  value             position indicator is at along the scale
     */
    public JCLinearNeedle(Color foreground, double indicatorWidth, JCLinearScale scale,
						   InteractionType interactionType, boolean visible, double length, JCIndicatorStyle needleStyle, double value) {

        // The length becomes the outer extent with an inner extent of 0. A length of 0 or less
        // therefore makes paint draw nothing, since inner must be below outer.
        super (foreground, indicatorWidth, scale, visible, 0.0, length, needleStyle, value);
	this.interactionType = interactionType;
    }

    protected JCLinearScale getLinearScale() {
        return (JCLinearScale) getScale();
    }

    @Override
    public void paint(Graphics g) {
	JCLinearScale lscale = getLinearScale();

        // Nothing is drawn when the needle is hidden, when the scale range is empty or inverted,
        // when the inner extent is not below the outer extent, or when the width is not positive.
        if (!isVisible()   ||
            lscale.getMin() >= lscale.getMax() ||
            inner_extent >= outer_extent ||
            indicatorWidth <= 0)
	{
            return;
        }


        // The CIRCLE style ignores indicatorWidth and reversed. All other styles are drawn as
        // polygons.
        if(indicatorStyle == JCIndicatorStyle.CIRCLE){
            GaugeUtil.drawCircleForLinearScale(g, lscale, getForeground(), value, inner_extent,
                    outer_extent);
        }

        else{
            GaugeUtil.drawLinearPolygon(g, lscale, getForeground(), inner_extent,
                    outer_extent, indicatorWidth, value, reversed, false, indicatorStyle);
        }

    }
} // end of class JCLinearNeedle
