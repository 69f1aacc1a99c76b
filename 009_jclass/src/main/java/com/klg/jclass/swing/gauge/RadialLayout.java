/*
 * Places each child of a container around a circular scale at the angle and radial extent its
 * RadialConstraint names. The result is offset by the gauge's arc bounds and centred on the
 * child's current size. The radius comes from the scale of the first stored constraint's gauge.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Container;
import java.io.Serializable;

public class RadialLayout extends GaugeLayout implements Serializable {
   static final long serialVersionUID = -7628614352061334896L;


   public void layoutContainer (Container target) {
       if (components.size() > 0) {
          target.getInsets();
          int ncomponents = target.getComponentCount();
          
          JCCircularScale cscale = (JCCircularScale)((RadialConstraint)constraints.elementAt(0)).getGauge() .getScale();
          cscale.getDirection();
          double radius = cscale.getRadius();

          for (int i = 0; i < ncomponents; i++) {
              Component comp = target.getComponent(i);
              RadialConstraint constraint = (RadialConstraint)constraints.elementAt(components.indexOf(comp));
              
              // Extent is a fraction of the radius: with radius 100 and extent 0.8, the child sits
              // 80 pixels from the centre.
              double labelExtent = radius * constraint.getExtent();
              int x=0, y=0;
              
              int w = comp.getPreferredSize().width;
              int h = comp.getPreferredSize().height;
              
              // Double.MAX_VALUE marks a component without a position on the scale
              if (constraint.getExtent() != Double.MAX_VALUE) {
                 double angle =constraint.getAngle();
                 // For tick containers the angle is relative to the scale's start angle; for other
                 // containers it is used as given.
                 if (target instanceof JCCircularTick)
                    angle += cscale.getStartAngle();
                 double r = GaugeUtil.toRadians(angle);
                 
                    // The centre is taken at (radius, radius) inside the arc bounds, and the sine
                    // is subtracted because screen y grows downward.
                    x = (int)radius + (int)(labelExtent * Math.cos(r)) ;
                    y = (int)radius - (int)(labelExtent * Math.sin(r));
                                
                 x +=  ((JCCircularGauge)constraint.getGauge()).getArcBounds().x;
                 y +=  ((JCCircularGauge)constraint.getGauge()).getArcBounds().y;
                    

                 x -= ( comp.getSize().width/2);
                 y -= ( comp.getSize().height/2);
              }
              
              comp.setBounds(x, y, w, h);
          }
       }
   } 
}
