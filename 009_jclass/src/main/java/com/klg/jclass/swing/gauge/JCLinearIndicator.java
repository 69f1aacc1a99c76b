package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Linearly type indicator.  Internally JCLinearIndicator is drawn using GaugeUtil's
 * linear polygon method, or as a circle for the CIRCLE style.
 */

public class JCLinearIndicator
    extends JCAbstractIndicator
{
    static final long serialVersionUID = -1403769126069742224L;
    public JCLinearIndicator(JCLinearScale scale) {
        super (scale);
    }

    /**
     * Constructs an instance.
     * @param foreground color
     * @param indicatorWidth a width in units
     * @param scale associated with this indicator
     * @param visible whether visable or not
     * @param inner_extent percent inner edge is away from scale in inner direction
     * @param outer_extent percent outer edge is away from scale in outer direction
     * @param indicatorStyle the indicator shape
     * @param value position indicator is at along the scale
     */
    public JCLinearIndicator(Color foreground, double indicatorWidth, JCLinearScale scale,
            boolean visible, double inner_extent, double outer_extent, JCIndicatorStyle indicatorStyle, double value) {

        super(foreground, indicatorWidth, scale, visible, inner_extent, outer_extent, indicatorStyle, value);

    }

    /**
     * The cast assumes the indicator was built with a JCLinearScale, as both constructors require.
     */
    protected JCLinearScale getLinearScale() {
        return (JCLinearScale) getScale();
    }

    /**
     * paint the Indicator
     * @param g graphics object
     */
    @Override
    public void paint(Graphics g) {
        JCLinearScale lscale = getLinearScale();

        // Nothing is drawn when the indicator is hidden, when the scale range is empty or
        // inverted, when the inner extent is not below the outer extent, or when the width is not
        // positive.
        if (!isVisible()   ||
                lscale.getMin() >= lscale.getMax() ||
                inner_extent >=  outer_extent ||
                indicatorWidth <= 0) {
            return;
        }

        // The CIRCLE style ignores indicatorWidth and reversed. Every other style goes through the
        // polygon routine.
        if(indicatorStyle == JCIndicatorStyle.CIRCLE){
            GaugeUtil.drawCircleForLinearScale(g, lscale, getForeground(), value, inner_extent,
                    outer_extent);
        }

        else{
            GaugeUtil.drawLinearPolygon(g, lscale, getForeground(), inner_extent, outer_extent,
                    indicatorWidth, value,  reversed, false, indicatorStyle);
        }



    }

}// End of JCLinearIndicator
