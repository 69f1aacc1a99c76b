/*
 * Places each child of a container at the point its LinearConstraint names on a linear scale. Each
 * child gets its preferred size and is centred on that point by its current size. The scale comes
 * from the gauge of the first stored constraint, so every child is placed against that one scale.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.Serializable;

public class LinearLayout extends GaugeLayout implements Serializable {
    static final long serialVersionUID = 3406266177708900157L;

   ///////////////////
   // Layout Manager functions.
   ///////////////////
   public void layoutContainer (Container target) {
       if (components.size() > 0) {
          target.getInsets();
          int ncomponents = target.getComponentCount();
          
          JCLinearScale lscale = (JCLinearScale)((LinearConstraint)constraints.elementAt(0)).getGauge().getScale();
          lscale.getDirection();
          JCLinearScale.Orientation orientation = lscale.getOrientation();
          Rectangle bounds = lscale.getScaleSize();
    
          for (int i = 0; i < ncomponents; i++) {
              Component comp = target.getComponent(i);
              // Constraints and components are parallel lists, matched through the component's
              // index.
              LinearConstraint constraint = (LinearConstraint)constraints.elementAt(components.indexOf(comp));
              
              double labelExtent = constraint.getExtent();
              double x=0, y=0;
              
              int w = comp.getPreferredSize().width;
              int h = comp.getPreferredSize().height;
              
              // Double.MAX_VALUE marks a component without a position on the scale
              if (labelExtent != Double.MAX_VALUE) {
                 // Position is a percentage, so 25 becomes 0.25; a horizontal scale at x 10 with
                 // width 200 gives x = 60 before centring.
                 double position = constraint.getPositionAsDouble()/100;
                 if (orientation == JCLinearScale.Orientation.VERTICAL) {
                    x = bounds.x + labelExtent * bounds.width;
                    y = bounds.y + bounds.height *  position;
                 }
                 else {
                    x = bounds.x + bounds.width  *  position;
                    y = bounds.y + labelExtent * bounds.height ;
                 }
                 // Centres by the current size, not by the preferred size w and h that setBounds
                 // applies below.
                 x -= ( comp.getSize().width/2.0);
                 y -= ( comp.getSize().height/2.0);
              }
              
              comp.setBounds((int)x, (int)y, w, h);
          }
       }
   } 
}
