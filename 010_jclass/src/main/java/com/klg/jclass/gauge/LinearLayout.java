/*
 * Places each child of a linear tick or scale centred on the point its LinearConstraint names, at
 * its preferred size. The gauge and scale bounds are taken from the first constraint, and each
 * component's own constraint is found at the same index in constraints as the component's index in
 * components. Position is a percentage along the axis from the left or top edge; extent is a
 * fraction across the axis.
 */
package com.klg.jclass.gauge;

import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class LinearLayout extends GaugeLayout implements Serializable
{
    static final long serialVersionUID = 3406266177708900157L;
    public void layoutContainer(Container target)
    {
        if (components.size() > 0)
        {
            int ncomponents  = target.getComponentCount();
            LinearConstraint lConst = (LinearConstraint)constraints.elementAt(0);
            if (lConst == null) 
                return;
            JCLinearGauge gauge = (JCLinearGauge)lConst.getGauge();
            JCLinearScale lscale                    = gauge.getLinearScale();
            JCLinearScale.Orientation orientation = lscale.getOrientation();
            Rectangle2D bounds                 = lscale.getScaleSize();
            for (int i = 0; i < ncomponents; i++) 
            {
                Component comp      = target.getComponent(i);
                int index                   = components.indexOf(comp);
                lConst              = (LinearConstraint)constraints.elementAt(index);
                // Position the centre of the label/ticks component in the correct position of the gauge
                double labelExtent = lConst.getExtent();
                double x = 0,  y = 0;
                int w = comp.getPreferredSize().width;
                int h = comp.getPreferredSize().height;
                
                // An extent of Double.MAX_VALUE skips placement, leaving the component at 0,0 with
                // its preferred size.
                if (labelExtent != Double.MAX_VALUE) 
                {
                    double position     = lConst.getPositionAsDouble() / 100.0;
                    if (orientation == JCLinearScale.Orientation.VERTICAL) 
                    {
                        x = bounds.getX() + labelExtent * bounds.getWidth();
                        y = bounds.getY() + bounds.getHeight() * position;
                    }
                    else 
                    {
                        // For a horizontal scale with x 10 and width 200, position 25 gives x 60,
                        // and a 40-pixel-wide label then starts at 40.
                        x = bounds.getX() + bounds.getWidth() * position;
                        y = bounds.getY() + labelExtent * bounds.getHeight();
                    }
                    x -= w/2.0;
                    y -= h/2.0;
                }
                comp.setBounds((int)x, (int)y, w, h);
            }
        }
    }
}
