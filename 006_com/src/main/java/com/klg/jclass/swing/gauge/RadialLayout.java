package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The RadialLayout is used to properly lay out JCCircularPointer components
 * that are attached to the JCCircularScale.
 */
public class RadialLayout extends GaugeLayout implements Serializable
{
    /**
     * Changing this breaks deserialization of streams written with the current value.
     */
    static final long serialVersionUID = -7628614352061334896L;

    /**
     * Lay out all of the components for the given target JCCircularScale.
     *@param target The target JCCircularScale to lay out the GaugeComponents on.
     */
    public void layoutContainer(Container target)
    {
        if(components.size() > 0) {
            int ncomponents = target.getComponentCount();
            int i;

            // As in LinearLayout, the first constraint only locates the gauge and its scale.
            RadialConstraint rConst = (RadialConstraint)constraints.elementAt(0);
            if(rConst == null)
                return;


            // avoid casting every component...
            JCCircularScale cscale = (JCCircularScale)rConst.getGauge().getScale();
            double radius = cscale.getRadius();
            double labelExtent;
            int x, y, w, h;

            for (i = 0; i < ncomponents; i++) {
                Component comp = target.getComponent(i);
                int index = components.indexOf(comp);
                rConst = (RadialConstraint)constraints.elementAt(index);
                // Extent is a fraction of the radius: 0.8 on radius 100 gives 80.
                labelExtent = radius * rConst.getExtent();

                x = 0;
                y = 0;
                w = comp.getPreferredSize().width;
                h = comp.getPreferredSize().height;

                // The Double.MAX_VALUE sentinel leaves the component at (0,0) at its preferred
                // size.
                if(rConst.getExtent() != Double.MAX_VALUE) {
                    double angle = rConst.getAngle();

                    // Tick label angles are measured from the scale's start angle; pointer angles
                    // are used as given.
                    if (target instanceof JCCircularTick) {
                        // we are on JCCircularTick not JCCircularPointer
                        double start_angle = cscale.getStartAngle();
                        angle += start_angle;
                    }

                    double r = GaugeUtil.toRadians(angle);
                    // The centre is taken as (radius, radius) from the arc bounds' corner. With
                    // radius 100, extent 0.8 and angle 0 the component centre lands at (180, 100).
                    x = (int)radius + (int)(labelExtent * Math.cos(r));
                    // Subtracting the sine flips it because screen y grows downward.
                    y = (int)radius - (int)(labelExtent * Math.sin(r));
                    Rectangle arcBounds = ((JCCircularGauge)rConst.getGauge()).getArcBounds();
                    x += arcBounds.x;
                    y += arcBounds.y;
                    Dimension size = comp.getSize();
                    // Integer halving, so an odd size shifts the component half a pixel left or
                    // up.
                    x -= (size.width/2);
                    y -= (size.height/2);
                }
                comp.setBounds(x, y, w, h);
            }
        }
    }
}
