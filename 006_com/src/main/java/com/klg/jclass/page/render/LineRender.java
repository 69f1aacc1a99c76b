/*
 * Draws a polyline through a list of points, using a JCDrawStyle for colour, width and line type.
 * setPoints copies the points and derives the inherited origin and bounds as their bounding box,
 * so every constructor that takes points also sets the layout rectangle. draw chooses a colour and
 * builds a stroke for the style's line type. It then either fills or strokes one path through all
 * the points. The double-line type on a single horizontal or vertical segment is instead drawn as
 * two parallel strokes. draw needs a non-null style and at least one point.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.JCUnit.Dimension;
import com.klg.jclass.page.JCUnit.Point;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class LineRender extends Render implements Cloneable {

// fields
    protected Point[] points;
    /**
     * Must be set before draw, which reads it without a null check. The reference is shared, not
     * copied.
     */
    protected JCDrawStyle style;
    /**
     * When true, draw fills the area enclosed by the path instead of stroking it.
     */
    protected boolean fill;

// constructors
    public LineRender() {
      // Uses point units and leaves points null, so setPoints must be called before draw.
      bounds = new Dimension(JCUnit.POINTS);
      origin = new Point(JCUnit.POINTS);
      points = null;
      style = null;
    }

    public LineRender(Point point1, Point point2, JCDrawStyle style) {
      this.style = style;
      Point[] points = new Point[2];
      points[0] = point1;
      points[1] = point2;
      // The two end points go through setPoints, so origin and bounds are set as for any other
      // point list.
      setPoints(points);
    }

    public LineRender(Point[] points, JCDrawStyle style) {
      this.style = style;
      setPoints(points);
    }

// Point[] property
    public Point[] getPoints() {
      return this.points;
    }

    public void setPoints(Point[] points) {
      double x, y;
      double y_max = Double.NEGATIVE_INFINITY, x_max = Double.NEGATIVE_INFINITY;
      double y_min = Double.POSITIVE_INFINITY, x_min = Double.POSITIVE_INFINITY;

      // The elements are cloned below, so later changes to the caller's points do not move this
      // line.
      this.points = new Point[points.length];
      for (int i=0; i < points.length; i++) {
        Point point = points[i];
        // The box uses the values from xInt and yInt, and the result is stored in JCUnit.INTERNAL
        // units. For points (10,40) and (30,20), the origin is (10,20) and the size is 20 by 20.
        x = point.xInt();
        y = point.yInt();
        if (x < x_min) {
          x_min = x;
        }
        if (y < y_min) {
          y_min = y;
        }
        if (x > x_max) {
          x_max = x;
        }
        if (y > y_max) {
          y_max = y;
        }
        this.points[i] = (Point)point.clone();
      }
      this.origin = new Point(JCUnit.INTERNAL, x_min, y_min);
      this.bounds = new Dimension(JCUnit.INTERNAL,
                                  x_max - x_min, y_max - y_min);
    }

// Style/rendering attributes methods
    public JCDrawStyle getStyle() {
      return this.style;
    }

    public void setStyle(JCDrawStyle drawStyle) {
      this.style = drawStyle;
    }

    public boolean isFilled() {
      return this.fill;
    }

    public void setFilled(boolean filled) {
      this.fill = filled;
    }

// Render overrides
    public boolean isAtomic() {
      return true;
    }

    public void draw(Graphics2D gc) {
      Color colour;

      // A filled line prefers the fill foreground colour and falls back to the foreground colour.
      // With no colour at all, nothing is drawn.
      if (this.fill) {
        colour = this.style.getFillForegroundColor();
        if (colour == null) {
          colour = this.style.getForegroundColor();
        }
      } else {
        colour = this.style.getForegroundColor();
      }
      if (colour == null) {
        return;
      }
      gc.setColor(colour);

    // create appropriate line drawing method
      double line_width = this.style.getLineWidth().getAs(JCUnit.POINTS);
      BasicStroke stroke;
      int line_type = this.style.getLineType();
      if (line_type == 3) {

      // dashed lines
        double dash = this.style.getDashLength().getAs(JCUnit.POINTS);
        // Dash and gap use the same length, so a dash length of 3 gives 3 points on and 3 points
        // off.
        float[] dashes = new float[2];
        dashes[0] = (float)dash;
        dashes[1] = (float)dash;
        stroke = new BasicStroke((float)line_width, BasicStroke.CAP_BUTT,
                                 BasicStroke.JOIN_MITER,
                                 10.0f,         // default miter limit
                                 dashes, 0.0f); // offset
      } else if (line_type == 4) {

      // double lines
        double spacing = this.style.getLineSpacing().getAs(JCUnit.POINTS);
      // can only do horizontal and vertical lines as two separate lines
        if (this.points.length == 2 &&
            (this.points[0].getX().equals(this.points[1].getX()) ||
             this.points[0].getY().equals(this.points[1].getY()))) {

          // Each copy is offset by half of spacing plus width, which puts the centres spacing plus
          // width apart and leaves exactly spacing between the stroke edges. A width of 1 and a
          // spacing of 2 give offsets of 1.5 and a 2 point gap.
          double x_delta, y_delta;
          // Equal y means a horizontal line, so the copies are shifted up and down. A segment with
          // both coordinates equal is also treated as horizontal.
          if (this.points[0].getY().equals(this.points[1].getY())) {
            x_delta = 0.0;                        // horizontal
            y_delta = (spacing + line_width) / 2.0;
          } else {
            x_delta = (spacing + line_width) / 2.0; // vertical
            y_delta = 0.0;
          }

        // end points converted to points
          double x1 = JCUnit.getAsPoints(this.points[0].units,
                                         this.points[0].x);
          double y1 = JCUnit.getAsPoints(this.points[0].units,
                                         this.points[0].y);
          double x2 = JCUnit.getAsPoints(this.points[1].units,
                                         this.points[1].x);
          double y2 = JCUnit.getAsPoints(this.points[1].units,
                                         this.points[1].y);

          stroke = new BasicStroke((float)line_width,
                                   BasicStroke.CAP_BUTT,
                                   BasicStroke.JOIN_MITER);

        // render two lines
          gc.setStroke(stroke);
          GeneralPath path = new GeneralPath(this.style.getFillRule(), 2);
          path.moveTo((float)(x1 + x_delta),
                      (float)(y1 + y_delta));
          path.lineTo((float)(x2 + x_delta),
                      (float)(y2 + y_delta));
          gc.draw(path);                                             // line 1
          path.reset();
          path.moveTo((float)(x1 - x_delta), (float)(y1 - y_delta));
          path.lineTo((float)(x2 - x_delta), (float)(y2 - y_delta));
          gc.draw(path);                                             // line 2
          // This returns early, so the fill flag is not used in this case.
          return;
        } else {
          // Any other shape gets one wide stroke that covers both lines and the gap. A width of 1
          // and a spacing of 2 give a 4 point stroke.
          line_width = line_width * 2 + spacing;
          stroke = new BasicStroke((float)line_width,
                                   BasicStroke.CAP_BUTT,
                                   BasicStroke.JOIN_MITER);
        }
      } else if (line_type != 2) {

      // other line types are not drawn
        return;
      } else {

      // solid lines
        stroke = new BasicStroke((float)line_width,
                                 BasicStroke.CAP_BUTT,
                                 BasicStroke.JOIN_MITER);
      }

      // The fill rule comes from the style, and the point count is only an initial capacity.
      GeneralPath path = new GeneralPath(this.style.getFillRule(),
                                         this.points.length);
      path.moveTo((float)JCUnit.getAsPoints(this.points[0].units,
                                            this.points[0].x),
                  (float)JCUnit.getAsPoints(this.points[0].units,
                                            this.points[0].y));
      for (int i=1; i < this.points.length; i++) {
        path.lineTo((float)JCUnit.getAsPoints(this.points[i].units, points[i].x),
                    (float)JCUnit.getAsPoints(this.points[i].units, points[i].y));
      }
      if (this.fill) {
        // Filling does not use the stroke, so the stroke is set only when the outline is drawn.
        gc.fill(path);
      } else {
        gc.setStroke(stroke);
        gc.draw(path);
      }
    }

// Cloneable interface implementation
    public Object clone() {
      // Render.clone has already deep-copied origin and bounds, and the style stays shared.
      LineRender new_line = (LineRender)super.clone();

    // copy the Point[] array; its elements are shared
      if (this.points != null) {
        new_line.points = new Point[this.points.length];
        System.arraycopy(this.points, 0, new_line.points, 0, this.points.length);
      }
      return new_line;
    }
}
