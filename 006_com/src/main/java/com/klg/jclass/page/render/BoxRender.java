/*
 * Draws an axis-aligned rectangle, outlined or filled, onto a Graphics2D from its inherited origin
 * and bounds, and keeps the lowerLeft and upperRight corner points in step with them. One
 * constructor takes two opposite corners in any order and sorts them so that origin and lowerLeft
 * hold the smaller x and y; another takes a location and a size. setLocation and setSize rebuild
 * the upper-right corner as origin plus bounds. draw takes colour and stroke from the JCDrawStyle,
 * which must be set first.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class BoxRender extends Render implements Cloneable {
   protected JCUnit.Point lowerLeft, upperRight;
   protected JCDrawStyle style;
   protected boolean fill;

   /**
    * The corners and style stay null here; getPoints and clone need corners, which setLocation
    * provides, and draw needs a style.
    */
   public BoxRender() {
      bounds = new JCUnit.Dimension(JCUnit.POINTS);
      origin = new JCUnit.Point(JCUnit.POINTS);
      style = null;
   }

   public BoxRender(JCUnit.Point point1, JCUnit.Point point2, JCDrawStyle style) {
      this.style = style;
      double x1int = point1.xInt(), y1int = point1.yInt();
      double x2int = point2.xInt(), y2int = point2.yInt();
      // If one point is at or below-left of the other on both axes, the points are kept as given,
      // in their own units, and the smaller one becomes origin and lowerLeft.
      if ((x1int <= x2int && y1int <= y2int) || (x1int >= x2int && y1int >= y2int)) {
         if (x1int <= x2int && y1int <= y2int) {
            origin = (JCUnit.Point)point1.clone();
            lowerLeft = (JCUnit.Point)point1.clone();
            upperRight = (JCUnit.Point)point2.clone();
         } else {
            origin = (JCUnit.Point)point2.clone();
            lowerLeft = (JCUnit.Point)point2.clone();
            upperRight = (JCUnit.Point)point1.clone();
         }
         // Size is the upper corner minus the origin, so corners (10, 20) and (30, 50) give 20 by
         // 30, labelled with upperRight's units.
         JCUnit.Measure width = upperRight.getX();
         width.subtract(origin.getX());
         JCUnit.Measure height = upperRight.getY();
         height.subtract(origin.getY());
         bounds = new JCUnit.Dimension(upperRight.units, width.distance, height.distance);
      }
      else {
         //force both points into the same units
         if (point1.units != point2.units) {
            // The conversion writes into point2 itself, so the caller's point is changed to
            // point1's units.
            point2.x = JCUnit.getAs(point1.units, point2.units, point2.x);
            point2.y = JCUnit.getAs(point1.units, point2.units, point2.y);
            point2.units = point1.units;
         }
         // Crossed corners are split axis by axis: for (10, 50) and (30, 20), x runs from 10 to 30
         // and y from 20 to 50, giving lowerLeft (10, 20), upperRight (30, 50) and bounds of 20 by
         // 30.
         double x_min, x_max, y_min, y_max;
         if (x1int >= x2int) {
            x_min = point2.x;
            x_max = point1.x;
         }
         else {
            x_min = point1.x;
            x_max = point2.x;
         }
         if (y1int >= y2int) {
            y_min = point2.y;
            y_max = point1.y;
         }
         else {
            y_min = point1.y;
            y_max = point2.y;
         }
         lowerLeft = new JCUnit.Point(point1.units, x_min, y_min);
         upperRight = new JCUnit.Point(point1.units, x_max, y_max);
         origin = new JCUnit.Point(point1.units, x_min, y_min);
         bounds = new JCUnit.Dimension(point1.units, x_max - x_min, y_max - y_min);
      }
   }

   public BoxRender(JCUnit.Point location, JCUnit.Dimension size, JCDrawStyle style) {
      this.style = null;
      this.style = style;
      // Location and size are cloned, and the upper-right corner is origin plus size: location (5,
      // 5) with size 10 by 20 gives (15, 25).
      origin = (JCUnit.Point)location.clone();
      bounds = (JCUnit.Dimension)size.clone();
      lowerLeft = (JCUnit.Point)location.clone();
      JCUnit.Measure urx = origin.getX();
      urx.add(bounds.getWidth());
      JCUnit.Measure ury = origin.getY();
      ury.add(bounds.getHeight());
      upperRight = new JCUnit.Point(origin.units, urx.distance, ury.distance);
   }

   /**
    * Returns fresh copies of the four corners in the order lower-left, lower-right, upper-right,
    * upper-left; the two middle-order corners are built by swapping the x between the stored
    * corners.
    */
   public JCUnit.Point[] getPoints() {
      JCUnit.Point[] points = new JCUnit.Point[4];
      points[0] = (JCUnit.Point)lowerLeft.clone();
      points[1] = (JCUnit.Point)lowerLeft.clone();
      points[1].setX(upperRight.getX());
      points[2] = (JCUnit.Point)upperRight.clone();
      points[3] = (JCUnit.Point)upperRight.clone();
      points[3].setX(lowerLeft.getX());
      return points;
   }

   public JCUnit.Point getLowerLeft() { return lowerLeft; }

   public JCUnit.Point getUpperRight() { return upperRight; }

   public void setLocation(JCUnit.Point point) {
      // Moves the box and keeps its size; upperRight is rebuilt from the new origin plus bounds.
      origin = (JCUnit.Point)point.clone();
      lowerLeft = (JCUnit.Point)point.clone();
      JCUnit.Measure urx = origin.getX();
      urx.add(bounds.getWidth());
      JCUnit.Measure ury = origin.getY();
      ury.add(bounds.getHeight());
      upperRight = new JCUnit.Point(origin.units, urx.distance, ury.distance);
   }

   public void setSize(JCUnit.Dimension size) {
      // Keeps the given dimension itself rather than a copy and rebuilds upperRight from the
      // unchanged origin; lowerLeft does not move.
      bounds = size;
      JCUnit.Measure urx = origin.getX();
      urx.add(bounds.getWidth());
      JCUnit.Measure ury = origin.getY();
      ury.add(bounds.getHeight());
      upperRight = new JCUnit.Point(origin.units, urx.distance, ury.distance);
   }

   public JCDrawStyle getStyle() { return style; }

   public void setStyle(JCDrawStyle style) { this.style = style; }

   public boolean isFilled() { return fill; }

   public void setFilled(boolean filled) { fill = filled; }

   public boolean isAtomic() { return true; }

   public void draw(Graphics2D gc) {
      // set color
      Color colour;
      // A fill prefers the fill foreground colour over the foreground colour, and with neither set
      // nothing is drawn.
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
      // Kept as doubles because Rectangle2D.Double takes fractional coordinates.
      double x = JCUnit.getAsPoints(origin.units, origin.x);
      double y = JCUnit.getAsPoints(origin.units, origin.y);
      double width = JCUnit.getAsPoints(bounds.units, bounds.width);
      double height = JCUnit.getAsPoints(bounds.units, bounds.height);
      int line_type = style.getLineType();
      if (line_type == 3) {
         float[] dashes = new float[2];
         double dash = style.getDashLength().getAs(JCUnit.POINTS);
         dashes[0] = (float)dash;
         dashes[1] = (float)dash;
         stroke = new BasicStroke((float)line_width, BasicStroke.CAP_SQUARE, 0, 10.0f, dashes, 0.0f);
      }
      else if (line_type == 4) {
         // inner rectangle; the outer one is drawn below
         double spacing = style.getLineSpacing().getAs(JCUnit.POINTS);
         stroke = new BasicStroke((float)line_width, BasicStroke.CAP_SQUARE, 0);
         gc.setStroke(stroke);
         // The inner rectangle is inset by the spacing on every side: box (0, 0, 100, 50) with
         // spacing 4 gives (4, 4, 92, 42).
         double x2 = x + spacing;
         double y2 = y + spacing;
         double width2 = width - 2 * spacing;
         double height2 = height - 2 * spacing;
         Rectangle2D.Double rect = new Rectangle2D.Double(x2, y2, width2, height2);
         gc.draw(rect);
      }
      else if (line_type == 2) {
         stroke = new BasicStroke((float)line_width, BasicStroke.CAP_SQUARE, 0);
      }
      else {
         // other line types are not drawn
         return;
      }
      gc.setStroke(stroke);

      Rectangle2D.Double rect = new Rectangle2D.Double(x, y, width, height);

      // Filling ignores the stroke, but line type 4 has already drawn its inner outline before
      // this point.
      if (fill) {
         gc.fill(rect);
      }
      else {
         gc.draw(rect);
      }
   }

   public Object clone() {
      // The corner points are cloned so the copy and the original hold separate corner objects.
      BoxRender new_box = (BoxRender)super.clone();
      new_box.lowerLeft = (JCUnit.Point)lowerLeft.clone();
      new_box.upperRight = (JCUnit.Point)upperRight.clone();
      return new_box;
   }
}
