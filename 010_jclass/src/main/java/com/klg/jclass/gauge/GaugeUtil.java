package com.klg.jclass.gauge;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for the package.
 * This class performs a lot of the heavy-lifting of the widget, namely
 * calculating needle perimeters and drawing them.
 * Some ancillary functionality is also included.
 *
 * @see JCPolygon
 */
public class GaugeUtil {
  /**
   * Clamp a value within a specified range.
   *
   * @param value  The value to clamp.
   * @param min    The minimum value to set <i>value</i> to if it is less.
   * @param max    The maximum value to set <i>value</i> to if it is more.
   * @return The minimum value if <i>value</i> &lt; <i>min</i>, or the
   * maximum value if <i>value</i> &gt; <i>max</i>, or <i>value</i>.
   */
  public static double clamp(double value, double min, double max) {
    // If min exceeds max, the second check always wins and the result is max. NaN passes both
    // checks unchanged.
    if (value < min) {
      value = min;
    }
    if (value > max) {
      value = max;
    }
    return value;
  }

  /**
   * Convert a value to an angle.
   *
   * @param value        value to convert
   * @param start_value  value associated with numerically smallest angle
   * @param start_angle  smallest angle associated with a value
   * @param stop_value   value associated with numerically largest angle
   * @param stop_angle   largest angle associated with a value
   * @return the angle associated with <i>value</i>
   */
  public static double valueToAngle(double value,
                                    double start_value,
                                    double stop_value,
                                    double start_angle,
                                    double stop_angle) {
    // Special adjustment for angles that overlap 359.9... and 0
    if (start_angle >= stop_angle) {
      // This handles a range that crosses 0. Example: start 300, stop 60 becomes 300 to 420, a 120
      // degree span.
      stop_angle += 360;
    }

    // Convert angle to value via ratio (ratio_ang/ratio_val = (val-st)/(ret-st))
    double angle_diff = stop_angle - start_angle;
    double value_diff = Math.max(stop_value, start_value) -
        Math.min(start_value, stop_value);
    // The value span is a magnitude, so the direction always comes from start_angle toward
    // stop_angle. Equal start and stop values divide by zero here.
    double degrees_per_value = angle_diff / value_diff;

    double angle = degrees_per_value * (value - start_value) + start_angle;
    // Example: values 0 to 100 over 300 to 420 map value 50 to 360, which normalizes to 0.
    angle = normalizeAngle(angle);

    return angle;
  }

  /**
   * Convert a value to a position given initial and ending values via the following
   * relationship: (ratio_val/ratio_pos = (value-st)/(position-st)).
   *
   * @param value      value to convert
   * @param start_value start_value value associated with numerically smallest position
   * @param stop_value stop_value value associated with numerically largest position
   * @param start_pos  smallest position associated with a value
   * @param stop_pos   largest position associated with a value
   * @return the position associated with <i>value</i>
   */
  public static double valueToPositionDouble(double value,
                                             double start_value,
                                             double stop_value,
                                             double start_pos,
                                             double stop_pos) {

    double length_diff = Math.max(stop_pos, start_pos) -
        Math.min(start_pos, stop_pos);
    double value_diff = Math.max(stop_value, start_value) -
        Math.min(start_value, stop_value);
    double pixels_per_value = length_diff / value_diff;
    return pixels_per_value * (value - start_value) + start_pos;
  }

  /**
   * Convert value to position on the logarithmic scale.
   * Linear scale (vertical=backward=false)
   *   Lower value = lower position,  higher value = higher position
   * Inverse linear scale (vertical=true)
   *   Lower value = higher position, higher value = lower position
   * Backward scale (backward=true):
   *   High value = lower position, lower value = higher position
   * Both vertical and backward=true:
   *   High value = higher position, lower value = lower position
   *
   * @param value value to convert.
   * @param startValue Minimum value of log scale.
   * @param stopValue Maximum value of log scale.
   * @param startPos Starting position in pixels.
   * @param stopPos Ending position in pixels.
   * @param vertical Vertical (inverted linear) scale.
   * @param backward Reverse direction.
   * @return value translated to position.
   */
  public static double valueToPositionLog(double value,
                                          double startValue,
                                          double stopValue,
                                          double startPos,
                                          double stopPos,
                                          boolean vertical,
                                          boolean backward) {
    double logStart = JCNumberUtil.log10(startValue);
    double logStop = JCNumberUtil.log10(stopValue);
    double diff = logStop - logStart;
    double length = stopPos - startPos;
    if (backward) {
      length *= -1.0;
    }
    // Example: values 1 to 1000 over positions 0 to 300 give logs 0 and 3, scale 100 and shift 0,
    // so value 10 maps to 100. When backward, length is -300, scale is -100 and shift is 300, so
    // value 10 maps to 200. Equal log ends give scale 0, and every value maps to shift.
    double scale = diff != 0.0 ? length / diff : 0.0;
    double shift = length < 0.0 ? startPos - logStop * scale : startPos - logStart * scale;
    // log10 needs a positive argument, so values at or below zero are pinned to startValue.
    if (value <= 0) {
      value = startValue;
    }
    double v = scale * JCNumberUtil.log10(value) + shift;
    // Mirrors within [startPos, stopPos]. Example: positions 0 to 300 map 100 to 200.
    if (vertical) {
      return stopPos + startPos - v;
    } else {
      return v;
    }
  }

  /**
   * Convert a value to a position given initial and ending values via the following
   * relationship: (ratio_val/ratio_pos = (value-st)/(position-st)).
   *
   * @param value      value to convert
   * @param start_value start_value value associated with numerically smallest position
   * @param stop_value stop_value value associated with numerically largest position
   * @param start_pos  smallest position associated with a value
   * @param stop_pos   largest position associated with a value
   * @return the position associated with <i>value</i>
   */
  public static int valueToPosition(double value,
                                    double start_value,
                                    double stop_value,
                                    int start_pos,
                                    int stop_pos) {

    double length_diff = Math.max(stop_pos, start_pos) -
        Math.min(start_pos, stop_pos);
    double value_diff = Math.max(stop_value, start_value) -
        Math.min(start_value, stop_value);
    double pixels_per_value = length_diff / value_diff;
    // Only the offset is cast, so it truncates toward zero before start_pos is added. Example:
    // offsets 2.7 and -2.7 become 2 and -2.
    return (int) (pixels_per_value * (value - start_value)) + start_pos;
  }

  /**
   * Convert a point to an angle.
   *
   * @param x       x-coordinate of a point
   * @param y       y-coordinate of a point
   * @param x_orig  x-coordinate of origin
   * @param y_orig  y-coordinate of origin
   * @return the angle associated with <i>x</i> and <i>y</i>
   */
  public static double pointToAngle(double x,
                                    double y,
                                    double x_orig,
                                    double y_orig) {
    double x_dist = x - x_orig;
    double y_dist = y - y_orig;

    // On the vertical through the origin, a point above gives 90. Every other case gives -90,
    // including the origin itself.
    double dval = (y_dist < 0.0) ?
        Math.PI / 2.0 : -Math.PI / 2.0;
    // atan2 gives (-180, 180] after conversion. Examples: offset (10, 0) gives 0, (0, -10) above
    // the origin gives 90, and (-10, 0) gives 180.
    double angle =
            Math.abs(x_dist) > 0.0 ?
                    // Negate y because screen y grows downward.
                    Math.atan2(-y_dist, x_dist) :
                    dval;

    // The result is not normalized and may be negative, e.g. -90 for a point straight below.
    return fromRadians(angle);
  }

  /**
   * Convert an angle to a value.
   * 
   * @param angle          angle to convert
   * @param startValue     value associated with numerically smallest angle
   * @param stopValue      value associated with numerically largest angle
   * @param startAngle     smallest angle associated with a value
   * @param stopAngle      largest angle associated with a value
   * @return the value associated with <i>angle</i>
   */
  public static double angleToValue(double angle,
                                    double startValue,
                                    double stopValue,
                                    double startAngle,
                                    double stopAngle) {
    // Special adjustment for angles that overlap 359.9... and 0
    if (startAngle >= stopAngle) {
      // As in valueToAngle, a range that crosses 0 is unwrapped. An input angle past 360 on such a
      // range must be given unwrapped. Example: range 300 to 60 with values 0 to 100 maps 390
      // (that is, 30) to 75.
      stopAngle += 360;
    }

    // Convert angle to value via ratio (ratio_ang/ratio_val = (val-st)/(ret-st))
    double angleDiff = stopAngle - startAngle;
    double valueDiff = Math.max(stopValue, startValue) -
        Math.min(startValue, stopValue);
    double valuePerDegrees = valueDiff / angleDiff;
    return valuePerDegrees * (angle - startAngle) + Math.min(startValue, stopValue);
  }

  /**
   * Convert a position to a value.
   *
   * @param pos         position to convert
   * @param start_value value associated with numerically smallest position
   * @param stop_value  value associated with numerically largest position
   * @param start_pos   smallest position associated with a value
   * @param stop_pos    largest position associated with a value
   * @return the value associated with <i>pos</i>
   */
  public static double positionToValue(int pos,
                                       double start_value,
                                       double stop_value,
                                       int start_pos,
                                       int stop_pos) {
    double length_diff = Math.max(stop_pos, start_pos) -
        Math.min(start_pos, stop_pos);
    double value_diff = Math.max(stop_value, start_value) -
        Math.min(start_value, stop_value);
    // The ratio uses magnitudes of both spans. Example: positions 0 to 200 and values 0 to 100
    // give 0.5 per pixel, so pos 50 maps to 25.
    double value_per_pos = value_diff / length_diff;

    return value_per_pos * (pos - start_pos) + start_value;
  }

  /**
   * Convert a position to a value.
   *
   * @param pos         position to convert
   * @param start_value value associated with numerically smallest position
   * @param stop_value  value associated with numerically largest position
   * @param start_pos   smallest position associated with a value
   * @param stop_pos    largest position associated with a value
   * @return the value associated with <i>pos</i>
   */
  public static double positionToValueDouble(double pos,
                                       double start_value,
                                       double stop_value,
                                       double start_pos,
                                       double stop_pos) {
    double length_diff = Math.max(stop_pos, start_pos) -
        Math.min(start_pos, stop_pos);
    double value_diff = Math.max(stop_value, start_value) -
        Math.min(start_value, stop_value);
    // Same mapping as positionToValue, without rounding positions to int.
    double value_per_pos = value_diff / length_diff;

    return value_per_pos * (pos - start_pos) + start_value;
  }

  /**
   * Convert a position to a value on a Logarithmic scale.
   * Linear scale (vertical=backward=false)
   *   Lower value = lower position,  higher value = higher position
   * Inverse linear scale (vertical=true)
   *   Lower value = higher position, higher value = lower position
   * Backward scale (backward=true):
   *   High value = lower position, lower value = higher position
   * Both vertical and backward=true:
   *   High value = higher position, lower value = lower position
   * @param pos position to convert.
   * @param startValue Value associated with the numerically smallest position.
   * @param stopValue Value associated with the numerically largest position.
   * @param startPos The smallest position associated with a value.
   * @param stopPos The largest position associated with a value.
   * @param vertical Vertical (inverted linear) scale.
   * @param backward Toggle direction.
   * @return the value associated with pos
   */
  public static double positionToValueLog(double pos,
                                          double startValue,
                                          double stopValue,
                                          double startPos,
                                          double stopPos,
                                          boolean vertical,
                                          boolean backward) {
    double logStart = JCNumberUtil.log10(startValue);
    double logStop = JCNumberUtil.log10(stopValue);
    double diff = logStop - logStart;
    double length = stopPos - startPos;
    if (backward) {
      length *= -1.0;
    }
    double scale = diff != 0.0 ? length / diff : 0.0;
    double shift = length < 0.0 ? startPos - logStop * scale : startPos - logStart * scale;
    if (vertical) {
      // Undoes the vertical mirror before the log mapping is inverted.
      pos = stopPos + startPos - pos;
    }
    // This inverts valueToPositionLog with the same scale and shift. Example: backward over 1 to
    // 1000 and 0 to 300, pos 200 gives 10^((200 - 300) / -100) = 10.
    return Math.pow(10, (pos - shift) / scale);
  }

  /**
   * Return the distance between two angles.
   *
   * @param a1  angle 1
   * @param a2  angle 2
   * @return the distance
   */
  public static double distanceBetweenAngles(double a1, double a2) {
    double distance = Math.abs(a1 - a2);
    // Takes the shorter way round. Example: 350 and 10 differ by 340, and 360 - 340 = 20 is
    // returned.
    if (Math.abs(360 - distance) < distance) {
      distance = Math.abs(360 - distance);
    }
    return distance;
  }

  /**
   * Return a normal arc angle.
   *
   * @param   startAngle starting angle
   * @param   stopAngle  ending angle
   */
  public static double arcAngle(double startAngle, double stopAngle) {
    double arcAngle;
    if (startAngle == stopAngle) {
      // Equal start and stop angles mean a full circle.
      arcAngle = 360;
    } else if (startAngle < stopAngle) {
      arcAngle = stopAngle - startAngle;
    }
    else {
      arcAngle = stopAngle + 360 - startAngle;
    }
    return arcAngle;
  }

  /**
   * Normalize an angle to lie in [0,360).
   *
   * @param   angle  angle to normalize
   */
  public static double normalizeAngle(double angle) {
    // Normalize angle (360 degrees is equivalent to 0)
    while (angle >= 360) {
      // Example: 725 becomes 5, and -30 becomes 330 in the loop below.
      angle -= 360;
    }
    while (angle < 0)    {
      angle += 360;
    }

    return angle;
  }

  /**
   *  Converts degrees to radians.
   *  @return Value of x in radians.
   *  @param x Value of the angle, measured in degrees.
   */
  public static double toRadians(double x) {
    return Math.toRadians(x);
  }

  /**
   *  Converts radians to degrees.
   *  @return Value of x in degrees.
   *  @param x Value of the angle, measured in radians.
   */
  public static double fromRadians(double x) {
    return Math.toDegrees(x);
  }

    /**
     * Convert a custom Polygon to a List of Point2D
     * @param polygon Polygon to convert.
     * @return List of points, contained in Point2D objects.
     */
  public static List<Point2D.Double> convertPolygonToPointList(Polygon polygon) {
      // A null polygon gives null, and an empty one gives an empty list.
      if (polygon == null) {
          return null;
      }
      List<Point2D.Double> pointList = new ArrayList<Point2D.Double>();
      for (int i = 0; i < polygon.npoints; i++) {
        Point2D.Double p = new Point2D.Double(polygon.xpoints[i], polygon.ypoints[i]);
        pointList.add(p);
      }
      return pointList;
    }


  /**
   * Scale a Polygon.
   * @param p the source Polygon
   * @param xAmount the factor in the x direction
   * @param yAmount the factor in the y direction
   * @return Polygon scaled
   */
  public static Polygon scale(Polygon p, double xAmount, double yAmount) {
    Polygon poly = new Polygon();
    int[] xpoints = p.xpoints;
    int[] ypoints = p.ypoints;

    for(int i = 0; i < p.npoints; ++i) {
      // Each coordinate is truncated toward zero after scaling, so small shapes lose precision.
      poly.addPoint((int)((double)xpoints[i] * xAmount), (int)((double)ypoints[i] * yAmount));
    }

    return poly;
  }

  /**
   * Scale a list of Point2D objects.
   * @param pointList the source list of points
   * @param xAmount the factor in the x direction
   * @param yAmount the factor in the y direction
   * @return list of Point2D scaled
   */
  public static List<Point2D.Double> scalePointList(List<Point2D.Double> pointList,
      double xAmount, double yAmount) {
    if (pointList == null) {
      return null;
    }
    ArrayList<Point2D.Double> newList = new ArrayList<Point2D.Double>();
    for (Point2D.Double p : pointList) {
      Point2D.Double newP = new Point2D.Double((p.getX() * xAmount),
                                               (p.getY() * yAmount));
      newList.add(newP);
    }
    return newList;
  }

  /**
   * Rotate a Polygon.
   * @param p the source Polygon
   * @param degrees amount of rotation in degrees
   * @return Polygon rotated
   */
  public static Polygon rotate(Polygon p, double degrees) {
    // A zero rotation returns the same instance, not a copy.
    if (degrees == 0) {
      return p;
    }

    Polygon poly = new Polygon();
    int[] xpoints = p.xpoints;
    int[] ypoints = p.ypoints;
    double radians = toRadians(degrees);
    double sin = Math.sin(radians);
    double cos = Math.cos(radians);

    for(int i = 0; i < p.npoints; ++i) {
      int old_x = xpoints[i];
      int old_y = ypoints[i];
      // A positive angle turns a shape counter-clockwise on screen, where y grows downward.
      // Example: (1, 0) at 90 degrees becomes (0, -1), which is upward. Results are truncated to
      // int.
      int new_x = (int)((double)old_x * cos + (double)old_y * sin);
      int new_y = (int)((double)old_y * cos - (double)old_x * sin);
      poly.addPoint(new_x, new_y);
    }

    return poly;
  }

  /**
   * Rotate a list of Point2D objects.
   * @param pointList the source list of points
   * @param degrees amount of rotation in degrees
   * @return list of Point2D rotated
   */
  public static List<Point2D.Double> rotatePointList(List<Point2D.Double> pointList,
      double degrees) {
    // A zero rotation returns the same list, or null, without copying.
    if (degrees == 0.0) {
      return pointList;
    }
    if (pointList == null) {
      return null;
    }
    double radians = toRadians(degrees);
    double sin = Math.sin(radians);
    double cos = Math.cos(radians);

    ArrayList<Point2D.Double> newList = new ArrayList<Point2D.Double>();
    for (Point2D.Double p : pointList) {
      double x = p.getX();
      double y = p.getY();
      // Same rotation as rotate(Polygon, double), kept in double precision.
      Point2D.Double newP = new Point2D.Double((x * cos + y * sin),
                                               (y * cos - x * sin));
      newList.add(newP);
    }
    return newList;
  }


    /**
   * Translate a Polygon.
   * @param p the source Polygon
   * @param xamount the translation in the x direction
   * @param yamount the translation in the y direction
   * @return Polygon translated
   */
  public static Polygon translate(Polygon p, int xamount, int yamount) {
    // Always builds a new polygon; the input is left unchanged.
    Polygon poly = new Polygon();

    for(int i = 0; i < p.npoints; ++i) {
      int newX = p.xpoints[i] + xamount;
      int newY = p.ypoints[i] + yamount;
      poly.addPoint(newX, newY);
    }

    return poly;
  }

  /**
  * Internal method for getting a correctly scaled and rotated polygon
  * polygon for a circular gauge.
  * @param cscale JCCircularScale object.
  * @param inner_extent Inner extent of arc containing polygon.
  * @param outer_extent Outer extent of arc containing polygon.
  * @param width Width of arc.
  * @param value Value for which arc is drawn.
  * @param is_reversed True if the coordinate system is to be reversed.
  * @param polygonIsCentered True if the polygon is centered around 0,0.
  * @param polygon set polygon used for the path
  */
  public static Polygon getCircularPolygon(JCCircularScale cscale,
                                           double inner_extent,
                                           double outer_extent,
                                           double width,
                                           double value,
                                           boolean is_reversed,
                                           boolean polygonIsCentered,
                                           JCPolygon polygon) {
    double radius_size = cscale.getRadius();
    inner_extent *= radius_size;
    outer_extent *= radius_size;

    double drawLength = outer_extent - inner_extent;

    // get scale based upon polygon
    Rectangle extrema = polygon.getExtrema();
    // This stays 0 when the shape is not centred and its extrema width is 0, which collapses every
    // x to 0.
    double xScale = 0;
    if (polygonIsCentered) {
      xScale = drawLength / (extrema.x - extrema.width);
    } else if (extrema.width != 0) {
      xScale = drawLength / extrema.width;
    }
    double yScale = width / (extrema.y - extrema.height);
    Polygon p = polygon;
    // Absolute values keep the scale factors from mirroring the shape; direction comes only from
    // the rotation below.
    p = scale(p, Math.abs(xScale), Math.abs(yScale));

    double circ_min = cscale.getMin();
    double circ_max = cscale.getMax();
    double tmpValue = clamp(value, circ_min, circ_max);
    if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
      // Clamping first keeps the mirrored value in range. Example: min 0, max 100, value 30 maps
      // to 70.
      tmpValue = circ_max - tmpValue + circ_min;
    }

    double start_angle = normalizeAngle(cscale.getStartAngle());
    double stop_angle  = normalizeAngle(cscale.getStopAngle());
    double angle = valueToAngle(tmpValue, circ_min, circ_max, start_angle, stop_angle);

    // Rotate coordinates for geometry
    if (is_reversed) {
      // This flips the shape to point inward. The anchor code below undoes the flip for the
      // anchor's own position.
      angle = normalizeAngle(angle + 180);
    }
    double radians = toRadians(angle);

    p = rotate(p, angle);

    // Determine where the polygon is placed
    double midway = inner_extent + drawLength/2;
    double extent_val = polygonIsCentered ? midway : inner_extent;

    Rectangle2D.Double bounds = cscale.getCircularGauge().getArcBounds();
    // The arc centre is taken as the arc bounds origin plus the radius on both axes.
    double originX = bounds.x + radius_size;
    double originY = bounds.y + radius_size;

    double x_inner, y_inner;

    // After the 180 degree turn, cos and sin change sign, so these signs keep the anchor on the
    // value's own ray. The shape itself points back toward the centre.
    if (is_reversed) {
      if (!polygonIsCentered) {
        // With the shape flipped inward, the anchor moves to the outer extent so the shape still
        // spans inner to outer. Example: radius 100, extents 0.2 and 0.8 give an anchor 80 from
        // the origin, not 20.
        extent_val += drawLength;
      }
      x_inner = originX - (extent_val * Math.cos(radians));
      y_inner = originY + (extent_val * Math.sin(radians));
    } else {
      x_inner = originX + (extent_val * Math.cos(radians));
      // Screen y grows downward, so the sine term is subtracted to make larger angles go upward.
      y_inner = originY - (extent_val * Math.sin(radians));
    }

    // put x_inner and y_inner into the polygon
    int length = p.npoints + 1;
    // The contour holds the anchor first and then the rotated, scaled shape relative to it,
    // npoints + 1 entries in all. translateContour and the draw methods depend on this layout.
    Polygon contour = new Polygon(new int[length], new int[length], length);
    contour.xpoints[0] = (int)x_inner;
    contour.ypoints[0] = (int)y_inner;
    for (int i = 1; i < contour.npoints; i++) {
      contour.xpoints[i] = p.xpoints[i - 1];
      contour.ypoints[i] = p.ypoints[i - 1];
    }

    return contour;
  }

  /**
  * Internal method for getting a correctly scaled and rotated polygon
  * polygon for a circular gauge.
  * @param cscale JCCircularScale object.
  * @param inner_extent Inner extent of arc containing polygon.
  * @param outer_extent Outer extent of arc containing polygon.
  * @param width Width of arc.
  * @param value Value for which arc is drawn.
  * @param is_reversed True if the coordinate system is to be reversed.
  * @param polygonIsCentered True if the polygon is centered around 0,0.
  * @param polygon set polygon used for the path
  */
  public static List<Point2D.Double> getCircularPolygonPointList(JCCircularScale cscale,
                                           double inner_extent,
                                           double outer_extent,
                                           double width,
                                           double value,
                                           boolean is_reversed,
                                           boolean polygonIsCentered,
                                           JCPolygon polygon) {
    // A null polygon yields null, which the draw methods treat as nothing to draw.
    List<Point2D.Double> pointList = convertPolygonToPointList(polygon);
    if (pointList == null) {
      return null;
    }
    double radius_size = cscale.getRadius();
    inner_extent *= radius_size;
    outer_extent *= radius_size;

    double drawLength = outer_extent - inner_extent;

    // get scale based upon polygon
    Rectangle extrema = polygon.getExtrema();
    double xScale = 0;
    if (polygonIsCentered) {
      xScale = drawLength / (extrema.x - extrema.width);
    } else if (extrema.width != 0) {
      xScale = drawLength / extrema.width;
    }
    double yScale = width / (extrema.y - extrema.height);
    pointList = scalePointList(pointList, Math.abs(xScale), Math.abs(yScale));

    double circ_min = cscale.getMin();
    double circ_max = cscale.getMax();
    double tmpValue = clamp(value, circ_min, circ_max);
    if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
      tmpValue = circ_max - tmpValue + circ_min;
    }

    double start_angle = normalizeAngle(cscale.getStartAngle());
    double stop_angle  = normalizeAngle(cscale.getStopAngle());
    double angle = valueToAngle(tmpValue, circ_min, circ_max, start_angle, stop_angle);

    // Rotate coordinates for geometry
    if (is_reversed) {
      angle = normalizeAngle(angle + 180);
    }
    double radians = toRadians(angle);

    pointList = rotatePointList(pointList, angle);

    // Determine where the polygon is placed
    double midway = inner_extent + drawLength/2;
    double extent_val = polygonIsCentered ? midway : inner_extent;

    Rectangle2D.Double bounds = cscale.getCircularGauge().getArcBounds();
    double originX = bounds.x + radius_size;
    double originY = bounds.y + radius_size;

    double x_inner, y_inner;

    if (is_reversed) {
      if (!polygonIsCentered) {
        extent_val += drawLength;
      }
      x_inner = originX - (extent_val * Math.cos(radians));
      y_inner = originY + (extent_val * Math.sin(radians));
    } else {
      x_inner = originX + (extent_val * Math.cos(radians));
      y_inner = originY - (extent_val * Math.sin(radians));
    }

    // put x_inner and y_inner into the polygon
    pointList.add(0, new Point2D.Double(x_inner, y_inner));

    // Element 0 is the absolute anchor and the rest are relative offsets. The add(0, ...) changes
    // only a list built here, never the caller's polygon.
    return pointList;
  }

  /**
  * Internal method for drawing a correctly scaled and rotated polygon
  * for a circular gauge.
  * @param g 2D Graphics Object.
  * @param cscale JCCircularScale object.
  * @param color Color to use for drawing.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  * @param width Width of arc.
  * @param value Value at which arc is drawn.
  */
  public static void drawCircularPolygon(Graphics g,
                                         JCCircularScale cscale,
                                         Color color,
                                         double inner_extent,
                                         double outer_extent,
                                         double width,
                                         double value,
                                         boolean is_reversed,
                                         boolean polygonIsCentered,
                                         JCPolygon polygon) {

    // A null fill style means a plain fill in the given colour.
    drawCircularPolygon(g, cscale, color, inner_extent, outer_extent,
                        width, value, is_reversed,
                        polygonIsCentered, polygon, null);
  }

  /**
  * Internal method for drawing a correctly scaled and rotated polygon
  * for a circular gauge.
  * It supports drawing with a JCFillStyle.
  * @param g 2D Graphics Object.
  * @param cscale JCCircularScale object.
  * @param color Color to use for drawing.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  * @param width Width of arc.
  * @param value Value at which arc is drawn.
  */
  public static void drawCircularPolygon(Graphics g,
                                         JCCircularScale cscale,
                                         Color color,
                                         double inner_extent,
                                         double outer_extent,
                                         double width,
                                         double value,
                                         boolean is_reversed,
                                         boolean polygonIsCentered,
                                         JCPolygon polygon,
                                         JCFillStyle fillStyle) {

    List<Point2D.Double> contour = getCircularPolygonPointList(cscale, inner_extent, outer_extent,
                                                               width, value, is_reversed,
                                                               polygonIsCentered, polygon);
    if (contour == null) {
      return;
    }
    // Colour and translate go on a copy, so the caller's Graphics is untouched. The copy is
    // disposed at the end.
    Graphics2D gc = (Graphics2D) g.create();
    gc.setColor(color);

    GeneralPath gp = new GeneralPath();

    // Add the polygon to the shape to draw
    Point2D.Double p = contour.get(0);
    // Element 0 is the anchor; the remaining points are relative to it. Translating the graphics
    // copy places them, so the path holds only elements 1 onward.
    gc.translate(p.getX(), p.getY());
    for (int i = 1; i < contour.size(); i++) {
      p = contour.get(i);
      if (i == 1) {
        gp.moveTo((float) p.getX(), (float) p.getY());
      } else {
        gp.lineTo((float) p.getX(), (float) p.getY());
      }
    }
    gp.closePath();

    if (fillStyle != null) {
      // The fill style is anchored to this shape's bounds while it fills. The anchor is then
      // cleared so a shared fill style keeps no stale rectangle.
      fillStyle.updateAnchorRect(gp.getBounds2D());
      fillStyle.fillPolygon(gc, gp);
      fillStyle.updateAnchorRect(null);
    } else {
      gc.fill(gp);
    }
    
    gc.dispose();
  }

  /**
  * Internal method for getting a correctly scaled and rotated polygon for
  * a linear gauge.
  * @param lscale JCLinearScale object.
  * @param inner_extent Inner extent of arc containing polygon.
  * @param outer_extent Outer extent of arc containing polygon.
  * @param width Width of arc.
  * @param value Value for which arc is drawn.
  * @param is_reversed True if the coordinate system is to be reversed.
  * @param polygonIsCentered True if the polygon is centered around 0,0.
  * @param polygon set polygon used for the path
  */
  public static Polygon getLinearPolygon(JCLinearScale lscale,
                                         double inner_extent,
                                         double outer_extent,
                                         double width,
                                         double value, 
                                         boolean is_reversed,
                                         boolean polygonIsCentered,
                                         JCPolygon polygon,
                                         Rectangle bounds) {
    JCLinearScale.Orientation orientation = lscale.getOrientation();
    boolean vertical = orientation == JCLinearScale.Orientation.VERTICAL;
    JCAbstractScale.Direction direction = lscale.getDirection();
    boolean backward = direction.equals(JCAbstractScale.Direction.BACKWARD);

    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    value = clamp(value, lin_min, lin_max);
    // Linear scales are mirrored when exactly one of backward and vertical holds. A vertical scale
    // measures from the top edge, so higher values must map nearer the top. Log scales are not
    // mirrored here; valueToPositionLog receives both flags instead.
    if (backward ^ vertical && !lscale.isLogarithmic()) {
      value = lin_max - value + lin_min;
    }

    if (vertical) {
      // Extents are fractions of the cross axis: width for a vertical scale and height for a
      // horizontal one.
      inner_extent *= bounds.width;
      outer_extent *= bounds.width;
    } else {
      inner_extent *= bounds.height;
      outer_extent *= bounds.height;
    }
    double drawLength = Math.abs(outer_extent - inner_extent);

    // get scale based upon polygon
    Rectangle extrema = polygon.getExtrema();
    double xScale = 0;
    if (polygonIsCentered) {
      xScale = drawLength / (extrema.x - extrema.width);
    } else if (extrema.width != 0) {
      xScale = drawLength / extrema.width;
    }
    double yScale = width / (extrema.y - extrema.height);
    Polygon p = polygon;
    p = scale(p, Math.abs(xScale), Math.abs(yScale));

    // Rotate coordinates for geometry
    double angle = (vertical) ? (is_reversed ? 180 : 0) : (is_reversed ? 90 : 270);
    // This aims the shape's +x axis along the cross axis: right for vertical (0) and down for
    // horizontal (270). is_reversed turns it by a further 180.
    p = rotate(p, angle);

    // Determine where the polygon is placed
    double midway = inner_extent + drawLength/2;
    double extent_val = polygonIsCentered ? midway : inner_extent;
    // A reversed shape points back toward the inner side, so the anchor moves to the outer extent.
    // Example: extents 10 and 30 give an anchor at 30.
    if (is_reversed && !polygonIsCentered) {
      extent_val += drawLength;
    }

    double startPos = vertical ? bounds.getY(): bounds.getX();
    double stopPos = vertical ? bounds.getY() + bounds.getHeight() :
                                bounds.getX() + bounds.getWidth();
    double position;
    if (lscale.isLogarithmic()) {
      position = valueToPositionLog(value, lin_min, lin_max, startPos, stopPos, vertical, backward);
    } else {
      position = valueToPositionDouble(value, lin_min, lin_max, startPos, stopPos);
    }

    double x_inner, y_inner;
    if (vertical) {
      // The anchor sits at the value's position along the scale and at extent_val across it.
      x_inner = bounds.getX() + extent_val;
      y_inner = position;
    } else {
      x_inner = position;
      y_inner = bounds.getY() + extent_val;
    }

    // put x_inner and y_inner into the polygon
    int length = p.npoints + 1;
    Polygon contour = new Polygon(new int[length], new int[length], length);
    contour.xpoints[0] = (int)x_inner;
    contour.ypoints[0] = (int)y_inner;
    for (int i = 1; i < contour.npoints; i++) {
      contour.xpoints[i] = p.xpoints[i - 1];
      contour.ypoints[i] = p.ypoints[i - 1];
    }

    return contour;
  }

  /**
  * Internal method for getting a correctly scaled and rotated polygon for
  * a linear gauge.
  * @param lscale JCLinearScale object.
  * @param inner_extent Inner extent of arc containing polygon.
  * @param outer_extent Outer extent of arc containing polygon.
  * @param width Width of arc.
  * @param value Value for which arc is drawn.
  * @param is_reversed True if the coordinate system is to be reversed.
  * @param polygonIsCentered True if the polygon is centered around 0,0.
  * @param polygon set polygon used for the path
  */
  public static List<Point2D.Double> getLinearPolygonPointList(JCLinearScale lscale,
                                         double inner_extent,
                                         double outer_extent,
                                         double width,
                                         double value,
                                         boolean is_reversed,
                                         boolean polygonIsCentered,
                                         JCPolygon polygon,
                                         Rectangle2D bounds) {

    List<Point2D.Double> pointList = convertPolygonToPointList(polygon);
    if (pointList == null) {
      return null;
    }
    JCLinearScale.Orientation orientation = lscale.getOrientation();
    boolean vertical = orientation == JCLinearScale.Orientation.VERTICAL;
    JCAbstractScale.Direction direction = lscale.getDirection();
    boolean backward = direction.equals(JCAbstractScale.Direction.BACKWARD);

    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    value = clamp(value, lin_min, lin_max);
    if (backward ^ vertical && !lscale.isLogarithmic()) {
      value = lin_max - value + lin_min;
    }

    if (vertical) {
      inner_extent *= bounds.getWidth();
      outer_extent *= bounds.getWidth();
    } else {
      inner_extent *= bounds.getHeight();
      outer_extent *= bounds.getHeight();
    }
    double drawLength = Math.abs(outer_extent - inner_extent);

    // get scale based upon polygon
    Rectangle extrema = polygon.getExtrema();
    double xScale = 0;
    if (polygonIsCentered) {
      xScale = drawLength / (extrema.x - extrema.width);
    } else if (extrema.width != 0) {
      xScale = drawLength / extrema.width;
    }
    double yScale = width / (extrema.y - extrema.height);
    pointList = scalePointList(pointList, Math.abs(xScale), Math.abs(yScale));

    // Rotate coordinates for geometry
    double angle = (vertical) ? (is_reversed ? 180 : 0) : (is_reversed ? 90 : 270);
    pointList = rotatePointList(pointList, angle);

    // Determine where the polygon is placed
    double midway = inner_extent + drawLength/2;
    double extent_val = polygonIsCentered ? midway : inner_extent;
    if (is_reversed && !polygonIsCentered) {
      extent_val += drawLength;
    }

    double startPos = vertical ? bounds.getY(): bounds.getX();
    double stopPos = vertical ? bounds.getY() + bounds.getHeight() :
                                bounds.getX() + bounds.getWidth();
    double position;
    if (lscale.isLogarithmic()) {
      position = valueToPositionLog(value, lin_min, lin_max, startPos, stopPos, vertical, backward);
    } else {
      position = valueToPositionDouble(value, lin_min, lin_max, startPos, stopPos);
    }

    double x_inner, y_inner;
    if (vertical) {
      x_inner = bounds.getX() + extent_val;
      y_inner = position;
    } else {
      x_inner = position;
      y_inner = bounds.getY() + extent_val;
    }

    // put x_inner and y_inner into the polygon
    pointList.add(0, new Point2D.Double(x_inner, y_inner));

    return pointList;

  }

  /**
  * Internal method for drawing a correctly scaled and rotated polygon
  * for a linear gauge.
  * @param g 2D Graphics Object.
  * @param lscale JCLinearScale object.
  * @param color Color to use for drawing.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  * @param width Width of arc.
  * @param value Value at which arc is drawn.
  * @param is_reversed True if drawing is reversed.
  * @param polygon set polygon used for the path
  */
  public static void drawLinearPolygon(Graphics g,
                                       JCLinearScale lscale,
                                       Color color,
                                       double inner_extent,
                                       double outer_extent,
                                       double width,
                                       double value,
                                       boolean is_reversed,
                                       boolean polygonIsCentered,
                                       JCPolygon polygon) {

    // A null fill style means a plain fill in the given colour.
    drawLinearPolygon(g, lscale, color, inner_extent, outer_extent,
                      width, value, is_reversed,
                      polygonIsCentered, polygon, null);
  }

  /**
  * Internal method for drawing a correctly scaled and rotated polygon
  * for a linear gauge.
  * @param g 2D Graphics Object.
  * @param lscale JCLinearScale object.
  * @param color Color to use for drawing.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  * @param width Width of arc.
  * @param value Value at which arc is drawn.
  * @param is_reversed True if drawing is reversed.
  * @param polygonIsCentered True if the polygon is centered around 0,0.
  * @param polygon set polygon used for the path
  * @param fillStyle Fill style with which to draw the polygon
  */
  public static void drawLinearPolygon(Graphics g,
                                       JCLinearScale lscale,
                                       Color color,
                                       double inner_extent,
                                       double outer_extent,
                                       double width,
                                       double value,
                                       boolean is_reversed,
                                       boolean polygonIsCentered,
                                       JCPolygon polygon,
                                       JCFillStyle fillStyle) {

    // Bounds come from the scale itself, so the anchor uses the same rectangle as the scale.
    List<Point2D.Double> contour = getLinearPolygonPointList(lscale, inner_extent,
                                                             outer_extent, width,
                                                             value, is_reversed,
                                                             polygonIsCentered, polygon,
                                                             lscale.getScaleSize());
    if (contour == null) {
      return;
    }
    Graphics2D gc = (Graphics2D) g.create();
    gc.setColor(color);

    GeneralPath gp = new GeneralPath();

    // Add the polygon to the shape to draw
    Point2D.Double p = contour.get(0);
    // Element 0 is the anchor and the other points are relative to it, as in drawCircularPolygon.
    // The translate places them on screen.
    gc.translate(p.getX(), p.getY());
    for (int i = 1; i < contour.size(); i++) {
      p = contour.get(i);
      if (i == 1) {
        gp.moveTo((float) p.getX(), (float) p.getY());
      } else {
        gp.lineTo((float) p.getX(), (float) p.getY());
      }
    }
    gp.closePath();

    // Anchors the fill style to this shape only and clears it afterward, as in
    // drawCircularPolygon.
    if (fillStyle != null) {
      fillStyle.updateAnchorRect(gp.getBounds2D());
      fillStyle.fillPolygon(gc, gp);
      fillStyle.updateAnchorRect(null);
    } else {
      gc.fill(gp);
    }
    gc.dispose();

  }

  /**
   * Compute the center of a dot given a value, inner and outer extents, and JCCircularScale.
   * The center of the dot is the middle of the inner and outer extent and it is placed at
   * the angle that corresponds to <i>value</i>'s position along the arc.
   * @param cscale the scale for which the dot is to be drawn
   * @param inner_extent the inner extent of the ring
   * @param outer_extent the outer extent of the ring
   * @param value the value for which the dot is to be drawn
   * @return 3-element array containing center x and y coordinates of the dot and its radius
   */
  public static double[] getCircleForCircularScale(JCCircularScale cscale,
                                                   double value,
                                                   double inner_extent,
                                                   double outer_extent) {
    Rectangle2D.Double bounds = cscale.getCircularGauge().getArcBounds();
    double radius_size = cscale.getRadius();

    double x_orig = bounds.x + radius_size;
    double y_orig = bounds.y + radius_size;

    inner_extent *= radius_size; // Size ring/dot according to arc radius
    outer_extent *= radius_size; // Size ring/dot according to arc radius

    // Example: radius 100 with extents 0.6 and 0.8 gives 60 to 80, a dot of radius 10 centred 70
    // from the origin.
    double length      = outer_extent - inner_extent;
    double half_length = length/2;
    double midway      = inner_extent + half_length;

    double circ_min = cscale.getMin();
    double circ_max = cscale.getMax();
    double tmpValue = clamp(value, circ_min, circ_max);
    if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
      tmpValue = circ_max - tmpValue + circ_min;
    }

    double start_angle = normalizeAngle(cscale.getStartAngle());
    double stop_angle  = normalizeAngle(cscale.getStopAngle());
    double angle = valueToAngle(tmpValue, circ_min, circ_max,
                                start_angle, stop_angle);

    double radians = toRadians(angle);
    double x = x_orig + (midway * Math.cos(radians));
    // Screen y grows downward, so the sine term is subtracted.
    double y = y_orig - (midway * Math.sin(radians));

    double[] coords = new double[3];
    coords[0] = x;
    coords[1] = y;
    // The third element is the radius of the dot, half the ring thickness.
    coords[2] = half_length;
    return coords;
  }

  /**
  * Draws a ring or circle for the circular scale.
  * @param g 2D Graphics object.
  * @param cscale JCCircularScale object.
  * @param color Color to use for drawing.
  * @param value Value at which object is drawn.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  */
  public static void drawCircleForCircularScale(Graphics g,
                                                JCCircularScale cscale,
                                                Color color,
                                                double value,
                                                double inner_extent,
                                                double outer_extent) {
    drawCircleForCircularScale(g, cscale, color, value, inner_extent, outer_extent, null);
  }

  /**
  * Draws a ring or circle for the circular scale.
  * @param g 2D Graphics object.
  * @param cscale JCCircularScale object.
  * @param color Color to use for drawing.
  * @param value Value at which object is drawn.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  * @param fillStyle Fill style with which to draw the circle
  */
  public static void drawCircleForCircularScale(Graphics g,
                                                JCCircularScale cscale,
                                                Color color,
                                                double value,
                                                double inner_extent,
                                                double outer_extent,
                                                JCFillStyle fillStyle) {
 
    double[] circle = getCircleForCircularScale(cscale, value, inner_extent, outer_extent);
    double x = circle[0];
    double y = circle[1];
    double radius = circle[2];

    Graphics2D gc = (Graphics2D) g.create();
    gc.setColor(color);

    // Arc2D and fillArc take the top-left corner of the bounding square, not the centre.
    x = x - radius;
    y = y - radius;
    double diameter = 2*radius;

    if (fillStyle != null) {
      fillStyle.updateAnchorRect(new Rectangle2D.Double(x, y, diameter, diameter));
      fillStyle.fillArc(gc, x, y, diameter, diameter, 0, 360);
      fillStyle.updateAnchorRect(null);
    } else {
      // A 360 degree pie arc is a full disc.
      Arc2D.Double arc = new Arc2D.Double(x, y, diameter, diameter, 0, 360, Arc2D.PIE);
      gc.fill(arc);
    }
    gc.dispose();
  }

  /**
   * Compute the center of the dot given a value, inner and outer extents, and JCLinearScale.
   * The center of the dot is the middle of the inner and outer extent and it is placed at
   * the position that corresponds to <i>value</i> along the scale.
   * @param lscale the scale for which the dot is to be drawn
   * @param inner_extent the inner extent of the ring
   * @param outer_extent the outer extent of the ring
   * @param value the value for which the dot is to be drawn
   * @return 3-element array containing center x and y coordinates of the dot and its radius
   */
  public static double[] getCircleForLinearScale(JCLinearScale lscale,
                                                 double value,
                                                 double inner_extent,
                                                 double outer_extent,
                                                 Rectangle2D bounds) {
    JCLinearScale.Orientation orientation = lscale.getOrientation();
    boolean vertical = orientation == JCLinearScale.Orientation.VERTICAL;
    JCAbstractScale.Direction direction = lscale.getDirection();

    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    value = clamp(value, lin_min, lin_max);
    boolean backward = direction.equals(JCAbstractScale.Direction.BACKWARD);
    // Mirroring follows the same rule as getLinearPolygon, so dots and polygons line up on the
    // same scale.
    if (backward ^ vertical && !lscale.isLogarithmic()) {
      value = lin_max - value + lin_min;
    }

    if (vertical) {
      inner_extent *= bounds.getWidth();
      outer_extent *= bounds.getWidth();
    } else {
      inner_extent *= bounds.getHeight();
      outer_extent *= bounds.getHeight();
    }

    double length      = outer_extent - inner_extent;
    double half_length = length/2;
    double midway      = inner_extent + half_length;
    
    double startPos = vertical ? bounds.getY(): bounds.getX();
    double stopPos = vertical ? bounds.getY() + bounds.getHeight() :
                                bounds.getX() + bounds.getWidth();
    double position;
    if (lscale.isLogarithmic()) {
      position = valueToPositionLog(value, lin_min, lin_max, startPos, stopPos, vertical, backward);
    } else {
      position = valueToPositionDouble(value, lin_min, lin_max, startPos, stopPos);
    }
    double x, y;
    if (vertical) {
      // The dot is centred midway between the extents across the scale.
      x = bounds.getX() + midway;
      y = position;
    } else {
      x = position;
      y = bounds.getY() + midway;
    }
    double[] coords = new double[3];
    coords[0] = x;
    coords[1] = y;
    coords[2] = half_length;
    return coords;
  }

  /**
  * Draws a ring or circle for the linear scale.
  * @param g 2D Graphics object.
  * @param lscale JCLinearScale object.
  * @param color Color to use for drawing.
  * @param value Value at which object is drawn.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  */
  public static void drawCircleForLinearScale(Graphics g,
                                              JCLinearScale lscale,
                                              Color color,
                                              double value,
                                              double inner_extent,
                                              double outer_extent) {
    drawCircleForLinearScale(g, lscale, color, value, inner_extent, outer_extent, null);
  }

  /**
  * Draws a ring or circle for the linear scale.
  * @param g 2D Graphics object.
  * @param lscale JCLinearScale object.
  * @param color Color to use for drawing.
  * @param value Value at which object is drawn.
  * @param inner_extent Inner extent.
  * @param outer_extent Outer extent.
  * @param fillStyle Fill style with which to draw the circle
  */
  public static void drawCircleForLinearScale(Graphics g,
                                              JCLinearScale lscale,
                                              Color color,
                                              double value,
                                              double inner_extent,
                                              double outer_extent,
                                              JCFillStyle fillStyle) {

    double[] circle = getCircleForLinearScale(lscale, value, inner_extent, outer_extent, lscale.getScaleSize());
    double x = circle[0];
    double y = circle[1];
    double radius = circle[2];

    Graphics2D gc = (Graphics2D) g.create();
    gc.setColor(color);

    x = x - radius;
    y = y - radius;
    double diameter = 2*radius;

    if (fillStyle != null) {
      fillStyle.updateAnchorRect(new Rectangle2D.Double(x, y, diameter, diameter));
      fillStyle.fillArc(gc, x, y, diameter, diameter, 0, 360);
      fillStyle.updateAnchorRect(null);
    } else {
      Arc2D.Double arc = new Arc2D.Double(x, y, diameter, diameter, 0, 360, Arc2D.PIE);
      gc.fill(arc);
    }
    gc.dispose();
  }

  /**
   * Method for drawing the dynamic image specified by a PortableImage.
   * @param g Graphics object to draw to
   * @param image PortableImage object containing the image used for the fill.
   * @param boundingRect Bounding rectangle for the shape which is filled.
   * @param shape Shape to be drawn.
   * @param doFill Fill the shape if true, otherwise just outline it. 
   */
  public static void drawImage(Graphics2D g, PortableImage image, Rectangle2D boundingRect,
                               Shape shape, boolean doFill) {
    // Missing input draws nothing and throws nothing.
    if ((image == null) || (image.getImage() == null) ||
        (boundingRect == null) || (shape == null)) {
      return;
    }
    JCFillStyle fs = new JCFillStyle(Color.black, JCFillStyle.CUSTOM_FILL);
    fs.setImage(image.getImage());
    fs.setImageLayoutHint(image.isImageScaled() ? 2 : 0);
    fs.setFillOrientation(JCFillStyle.CENTER);
    // The image is laid out relative to the shape's bounding rectangle, not the shape itself.
    fs.updateAnchorRect(boundingRect);

    if (doFill) {
      fs.fillPolygon(g, shape);
    } else {
      // For an outline, the fill style's settings are applied to g only around the draw call.
      fs.updateGraphics(g);
      g.draw(shape);
      fs.resetGraphics(g);
    }
    // Clears the anchor so the rectangle is not kept after drawing.
    fs.updateAnchorRect(null);
  }

  public static void createLegendPopulatorRenderer(JCGauge gauge, JCScale scale) {
    JCLegend legend = gauge.getLegend();

    DefaultLegendPopulatorRenderer pop = new DefaultLegendPopulatorRenderer(legend, scale.getRanges());

    // One object serves as both populator and renderer, and it replaces any already set on the
    // legend.
    legend.setLegendPopulator(pop);
    legend.setLegendRenderer(pop);
  }

  /**
   * Translate the coordinates of a contour.
   * @param input input polygon.
   * @return translated polygon.
   */
  public static Polygon translateContour(Polygon input) {
    int length = input.npoints;
    // The input must hold at least the anchor point at index 0; with zero points the array size is
    // -1 and construction throws NegativeArraySizeException.
    Polygon contour = new Polygon(new int[length -1], new int[length -1], length -1);
    for (int i = 0; i < contour.npoints; i++) {
      // Adds the anchor to each relative point, so the result has npoints - 1 absolute vertices.
      // Example: anchor (50, 40) with a point (3, -2) gives (53, 38).
      contour.xpoints[i] = input.xpoints[i +1] + input.xpoints[0];
      contour.ypoints[i] = input.ypoints[i +1] + input.ypoints[0];
    }
    return contour;
  }

}
