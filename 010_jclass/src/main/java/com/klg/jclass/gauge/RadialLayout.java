/*
 * Places children of a circular gauge on a circle, each at the angle and extent given by its
 * RadialConstraint. The extent is a fraction of the scale radius, and the point is measured from
 * (radius, radius) offset by the gauge's arc bounds origin. Each component is centred on that
 * point at its preferred size, and the gauge comes from the first constraint, as in LinearLayout.
 */
package com.klg.jclass.gauge;

import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class RadialLayout extends GaugeLayout implements Serializable
{
    static final long serialVersionUID = -7628614352061334896L;

    /**
    * Lays out the container in the specified panel.
    */
    public void layoutContainer(Container target)
    {
        if (components.size() > 0)
        {
            int ncomponents             = target.getComponentCount();
            RadialConstraint rConst = (RadialConstraint)constraints.elementAt(0);
            if (rConst == null) 
                return;
            JCCircularGauge gauge = (JCCircularGauge)rConst.getGauge();
            JCCircularScale cscale                    = gauge.getCircularScale();
            double radius                      = cscale.getRadius();
            for (int i = 0; i < ncomponents; i++) 
            {
                Component comp      = target.getComponent(i);
                int index                   = components.indexOf(comp);
                rConst              = (RadialConstraint)constraints.elementAt(index);
                // Position the centre of the label/ticks component in the correct position of the gauge
                double labelExtent = radius * rConst.getExtent();
                double x = 0,  y = 0;
                int w = comp.getPreferredSize().width;
                int h = comp.getPreferredSize().height;
                
                // An extent of Double.MAX_VALUE skips placement, leaving the component at 0,0 with
                // its preferred size.
                if (rConst.getExtent() != java.lang.Double.MAX_VALUE) 
                {
                    double angle                  = rConst.getAngle();
                    // For children of a JCCircularTick the constraint angle is counted from the
                    // scale's start angle, which is added here; other containers use the angle as
                    // it is.
                    if (target instanceof JCCircularTick)
                        angle +=  cscale.getStartAngle();
                    double r = GaugeUtil.toRadians(angle);
                    
                    // For radial labels, labelExtent actually is used for radius
                    x = radius + labelExtent * Math.cos(r);
                    // The sine term is subtracted because screen y grows downward: with r of pi/2,
                    // radius 100 and extent 0.8, x is 100 and y is 20, so the component sits above
                    // the centre.
                    y = radius - labelExtent * Math.sin(r);
                    
                    Rectangle2D.Double arcBounds = ((JCCircularGauge)rConst.getGauge()).getArcBounds();
                    x += arcBounds.x;
                    y += arcBounds.y;
                    x -= w/2.0;
                    y -= h/2.0;
                }
                comp.setBounds((int)x, (int)y, w, h);
            }
        }
    }
}
