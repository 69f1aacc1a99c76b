/*
 * Draws a circular arc, or a filled pie wedge, with a given center and radius between two angles
 * onto a Graphics2D. The constructor and the center and radius setters keep the inherited origin
 * and bounds on the square that encloses the whole circle: the origin is the center minus the
 * radius, and each side is twice the radius. draw passes that square to drawArc or fillArc and
 * takes colour and stroke from the JCDrawStyle, so a style must be set before drawing.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public class ArcRender extends Render implements Cloneable {
   protected JCUnit.Point center;
   protected JCUnit.Measure radius;
   /**
    * Angles are in degrees. draw passes theta1 as the start and theta2 - theta1 as the sweep, so
    * the defaults of 0 and 360 give a full circle.
    */
   protected double theta1, theta2;
   protected JCDrawStyle style;
   protected boolean fill;

   /**
    * Builds a full-circle arc of zero radius in points with no style and fill off; a style must be
    * set before draw is called.
    */
   public ArcRender() {
      bounds = new JCUnit.Dimension(JCUnit.POINTS);
      origin = new JCUnit.Point(JCUnit.POINTS);
      radius = new JCUnit.Measure(JCUnit.POINTS);
      center = new JCUnit.Point(JCUnit.POINTS);
      theta1 = 0;
      theta2 = 360;
      style = null;
   }

   public ArcRender(JCUnit.Point center, JCUnit.Measure r, double start_angle, double end_angle, JCDrawStyle style) {
      // Center and radius are cloned so the arc holds its own copies rather than the caller's
      // objects.
      this.center = (JCUnit.Point)(center.clone());
      this.radius = (JCUnit.Measure)r.clone();
      this.theta1 = start_angle;
      this.theta2 = end_angle;
      this.style = style;

      // The origin is the enclosing square's corner: center (100, 100) with radius 20 gives origin
      // (80, 80), in the units of x.
      JCUnit.Measure x = center.getX();
      x.subtract(r);
      JCUnit.Measure y = center.getY();
      y.subtract(r);
      origin = new JCUnit.Point(x.units, x.distance, y.distance);
      // x is reused, set to the radius and doubled, so radius 20 gives bounds of 40 by 40.
      x.assign(r);
      x.multiply(2);
      bounds = new JCUnit.Dimension(x.units, x.distance, x.distance);
   }

   public JCUnit.Point getCenter()
   {
      return center;
   }

   public void setCenter(JCUnit.Point point)
   {
      // Stores the given point itself rather than a copy, then moves origin to the new center
      // minus the current radius; bounds stay as they are because the radius has not changed.
      center = point;
      JCUnit.Measure x = center.getX();
      x.subtract(radius);
      JCUnit.Measure y = center.getY();
      y.subtract(radius);
      origin.setX(x);
      origin.setY(y);
   }

   public JCUnit.Measure getRadius()
   {
      return radius;
   }

   public void setRadius(JCUnit.Measure r)
   {
      // The new radius is copied into the existing measure, then origin and bounds are recomputed:
      // radius 15 about (50, 50) gives origin (35, 35) and sides of 30.
      radius.assign(r);
      JCUnit.Measure x = center.getX();
      x.subtract(r);
      JCUnit.Measure y = center.getY();
      y.subtract(r);
      origin.setX(x);
      origin.setY(y);
      x.assign(r);
      x.multiply(2);
      bounds.setWidth(x);
      bounds.setHeight(x);
   }

   public double getStartAngle()
   {
      return theta1;
   }

   public void setStartAngle(double theta)
   {
      theta1 = theta;
   }

   public double getEndAngle()
   {
      return theta2;
   }

   public void setEndAngle(double theta)
   {
      theta2 = theta;
   }

   public JCDrawStyle getStyle()
   {
      return style;
   }

   public void setStyle(JCDrawStyle style)
   {
      this.style = style;
   }

   public boolean isFilled()
   {
      return fill;
   }

   public void setFilled(boolean filled)
   {
      fill = filled;
   }

   public boolean isAtomic()
   {
      return true;
   }

   public void draw(Graphics2D gc) {
      // set color
      Color colour;
      // A filled wedge prefers the fill foreground colour and falls back to the foreground colour;
      // with neither colour set, nothing is drawn.
      if (fill) {
         colour = style.getFillForegroundColor();
         if (colour == null) {
            colour = style.getForegroundColor();
         }
      }
      else {
         colour = style.getForegroundColor();
      }
      if (colour == null) {
         return;
      }
      gc.setColor(colour);

      // set the line type and width
      BasicStroke stroke;
      double line_width = style.getLineWidth().getAs(JCUnit.POINTS);
      int line_type = style.getLineType();
      if (line_type == 3) {
         float[] dashes = new float[2];
         double dash = style.getDashLength().getAs(JCUnit.POINTS);
         dashes[0] = (float)dash;
         dashes[1] = (float)dash;
         stroke = new BasicStroke((float)line_width, BasicStroke.CAP_SQUARE, 0, 10.0f, dashes, 0.0f);
      }
      else if (line_type == 4) {
         double spacing = style.getLineSpacing().getAs(JCUnit.POINTS);
         // One wide stroke covers both lines and the gap between them: width 1 with spacing 2
         // gives a stroke 4 points wide.
         line_width = (line_width * 2) + spacing;
         stroke = new BasicStroke((float)line_width, BasicStroke.CAP_SQUARE, 0);
      }
      else if (line_type == 2) {
         // Square caps reach half the line width past each end; at a sweep of 360 or more,
         // butt caps are used instead.
         if (theta2 - theta1 >= 360) {
            stroke = new BasicStroke((float)line_width, BasicStroke.CAP_BUTT, 0);
         }
         else {
            stroke = new BasicStroke((float)line_width, BasicStroke.CAP_SQUARE, 0);
         }
      }
      else {
         // other line types are not drawn
         return;
      }
      gc.setStroke(stroke);

      // Coordinates are converted to points and truncated to whole numbers because drawArc and
      // fillArc take ints; the angles are truncated too.
      int x = (int)JCUnit.getAsPoints(origin.units, origin.x);
      int y = (int)JCUnit.getAsPoints(origin.units, origin.y);
      int width = (int)JCUnit.getAsPoints(bounds.units, bounds.width);
      int height = (int)JCUnit.getAsPoints(bounds.units, bounds.height);

      if (fill) {
         // Graphics reads the last argument as the sweep from the start angle, not as an end
         // angle, so the sweep is passed. Start 90 with theta2 180 covers 90 to 180 degrees,
         // counterclockwise from three o'clock.
         gc.fillArc(x, y, width, height, (int)theta1, (int)(theta2 - theta1));
      }
      else {
         gc.drawArc(x, y, width, height, (int)theta1, (int)(theta2 - theta1));
      }
   }

   public Object clone()
   {
      // Radius and center are cloned so that setRadius on the copy, which assigns into the radius
      // measure, leaves the original arc unchanged.
      ArcRender new_arc = (ArcRender)super.clone();
      new_arc.radius = (JCUnit.Measure)radius.clone();
      new_arc.center = (JCUnit.Point)center.clone();
      return new_arc;
   }
}
