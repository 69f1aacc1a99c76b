/*
 * Places each child of a linear scale or tick inside the scale's usable rectangle from
 * getScaleSize. The scale is found through the first stored constraint's gauge, and each child's
 * constraint is looked up by its index in the components list, so components and constraints must
 * stay parallel. A child whose extent is Double.MAX_VALUE goes to 0,0; any other child is centred
 * on a point along and across the scale.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The LinearLayout is used to properly lay out JCLinearPointer components
 * that are attached to the JCLinearScale.
 */
public class LinearLayout extends GaugeLayout implements Serializable
{
    static final long serialVersionUID = 3406266177708900157L;

    public LinearLayout() 
    {
        super();
    }

    /**
     * Lay out all of the components for the given target JCLinearScale.
     *@param target The target JCLinearScale to lay out the GaugeComponents on.
     */
    public void layoutContainer(Container target)
    {
        if(components.size() > 0) {
            int ncomponents = target.getComponentCount();
            int i;

            LinearConstraint lConst = (LinearConstraint)constraints.elementAt(0);
            if(lConst == null)
                return;

            // avoid casting every component...
            JCLinearScale lscale = (JCLinearScale)lConst.getGauge().getScale();
            JCLinearScale.Orientation orientation = lscale.getOrientation();
            Rectangle bounds = lscale.getScaleSize();
            double labelExtent;
            double x;
            double y;
            int w, h;

            for (i = 0; i < ncomponents; i++) {
                Component comp = target.getComponent(i);
                // Every child must have been added with a constraint; an unregistered child gives
                // index -1, and elementAt then throws.
                int index = components.indexOf(comp);
                lConst = (LinearConstraint)constraints.elementAt(index);
                labelExtent = lConst.getExtent();

                x = 0.0;
                y = 0.0;
                w = comp.getPreferredSize().width;
                h = comp.getPreferredSize().height;

                if(labelExtent != Double.MAX_VALUE) {
                    // Position is a percentage of the scale length. Example: horizontal, bounds
                    // x=10, width=200, position 25 gives 0.25 and x = 10 + 50 = 60.
                    double position = lConst.getPositionAsDouble()/100;

                    if (orientation == JCLinearScale.Orientation.VERTICAL) {
                        // In vertical mode, extent is a fraction of the width and position runs
                        // down the height.
                        x = bounds.x + (labelExtent * bounds.width);
                        y = bounds.y + (bounds.height * position);
                    } else {
                        x = bounds.x + (bounds.width * position);
                        y = bounds.y + (labelExtent * bounds.height);                
                    }
                    // Centring uses the child's current size, not its preferred size, so a child
                    // still at zero size is not offset.
                    Dimension size = comp.getSize();
                    x -= size.width/(double)2;
                    y -= size.height/(double)2;
                }
                comp.setBounds((int)x, (int)y, w, h);

            }
        }
    }
}
