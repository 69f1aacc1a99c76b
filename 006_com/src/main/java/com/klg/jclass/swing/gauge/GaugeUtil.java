package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class GaugeUtil {

  /**
   * The max check runs last, so if min exceeds max the result is always max. NaN is returned
   * unchanged.
   */
  public static double clamp(double value, double min, double max) {
    if (value < min) {
      value = min;
    }
    if (value > max) {
      value = max;
    }
    return value;
  }

  /**
   * Maps a value onto the sweep from start_angle to stop_angle and returns the angle in [0, 360).
   */
  public static double valueToAngle(double value,
                                       double start_value, double stop_value,
                                       double start_angle, double stop_angle) {

    // Compute the angle to deal with
    if (start_angle >= stop_angle) {
      // Equal angles mean a full turn, and a stop angle at or below the start is unwrapped past
      // 360. With start 90, stop 0 and values 0..100, the sweep is 270 degrees at 2.7 per unit, so
      // value 50 maps to 225.
      stop_angle += 360.0;
    }

    double angle_diff = stop_angle - start_angle;

    // Compute the value range to deal with

    // Must use absolute value here
    double value_diff = Math.max(stop_value, start_value) -
        Math.min(start_value, stop_value);

    // The number of degrees per value unit
    double degrees_per_value = angle_diff / value_diff;

    // sweep around to find angle
    double angle = degrees_per_value * (value - start_value) + start_angle;

    // Get angle to desired range.
    angle = normalizeAngle(angle);
    return angle;
  }

  /**
   * Maps a value to a pixel position with no clamping. The offset is truncated toward zero before
   * start_pos is added. Value 25 on 0..100 over 10..210 is 2 pixels per unit, so 60. Equal start
   * and stop values make pixels_per_value non-finite.
   */
  public static int valueToPosition(double value,
                                       double start_value, double stop_value,
                                       int start_pos,              int stop_pos) {

    // Compute the length to deal with
    // Must use absolute values
    double length_diff = Math.max(stop_pos, start_pos) -
        Math.min(start_pos,  stop_pos);

    // Compute the value range to deal with
    // Must use absolute values
    double value_diff =  Math.max(stop_value,  start_value) -
        Math.min(start_value, stop_value);

    // The number of pixels per value unit
    double pixels_per_value = length_diff / value_diff;

    // sweep along to find the position
    return (int) (pixels_per_value * (value - start_value)) + start_pos;
  }

  //------------------------------------------------------------------------
  public static double pointToAngle(double x, double y, double x_orig, double y_orig) {

    // find the angle defined by the point (x,y) for the circle orig, radius = 1
    // no range checks are made on this function

    // compute the location for x, y relative to orig
    double x_dist = x - x_orig;
    double y_dist = y - y_orig;

    // convenience variables for the ranges
    final double PI_OVER_TWO = Math.PI / 2.0;

    // A point straight above or below the origin is 90 or 270 degrees
    double dval = y_dist < 0.0 ? PI_OVER_TWO : -PI_OVER_TWO;

    // y is negated because screen y grows downward, so the angle runs counterclockwise from +x.
    // The result is in degrees between -180 and 180 and is not normalized. A point on the origin
    // itself gives -90.
    double angle = Math.abs(x_dist) > 0.0 ? Math.atan2(-y_dist, x_dist) : dval;
    return fromRadians(angle);
  }

  //------------------------------------------------------------------------
  public static double angleToValue(double angle,
                                       double startValue,  double stopValue,
                                       double startAngle,  double stopAngle) {

    double angleDiff;
    double valueDiff;
    double valuePerDegrees;
    double value;

    // Compute the angle to deal with
    if (startAngle >= stopAngle) { stopAngle += 360.0; }
    angleDiff = stopAngle - startAngle;

    // Compute the value range to deal with
    // Must use absolute value
    valueDiff = Math.max(stopValue, startValue) -
        Math.min(startValue, stopValue);
    // The value per degree
    valuePerDegrees = valueDiff / angleDiff;

    value = valuePerDegrees * (angle - startAngle) + Math.min(startValue, stopValue);

    return value;
  }

  //------------------------------------------------------------------------
  public static double positionToValue(int pos,
                                          double startValue, double stopValue,
                                          int startPos,         int stopPos) {

    double lengthDiff;
    double valueDiff;
    double valuePerPixel;
    double value;

    // Compute the length to deal with
    // Must use absolute value
    lengthDiff = Math.max(stopPos, startPos) -
        Math.min(startPos,  stopPos);

    // Compute the value range to deal with
    // Must use absolute value
    valueDiff = Math.max(stopValue, startValue) -
        Math.min(startValue, stopValue);

    // The value per pixel
    valuePerPixel = valueDiff / lengthDiff;

    // sweep along to find value
    value = valuePerPixel * (pos - startPos) + startValue;
    return value;
  }

  /**
   * Gives the shortest way around the circle for inputs in [0, 360), and the result is then at
   * most 180. 350 and 10 give 20, not 340.
   */
  public static double distanceBetweenAngles(double a1, double a2) {
    double distance = Math.abs(a1 - a2);

    if (Math.abs(360.0 - distance) < distance) {
      distance = Math.abs(360.0 - distance);
    }
    return distance;
  }

  /**
   * The sweep runs upward from start to stop, wrapping through 0, and equal angles mean a full
   * circle. 300 to 60 is 120.
   */
  public static double arcAngle(double startAngle, double stopAngle) {
    double arcAngle = 0.0;

    if (startAngle == stopAngle) {
      arcAngle = 360.0;
    } else if (startAngle < stopAngle) {
      arcAngle = stopAngle - startAngle;
    } else {
      // the arc wraps around through 0 degrees
      arcAngle = stopAngle + 360.0 - startAngle;
    }
    return arcAngle;
  }

  /**
   * Each loop pass adds or removes one full turn, so 725 takes two passes to give 5, and -30 gives
   * 330. NaN passes through unchanged.
   */
  public static double normalizeAngle(double angle) {
    // Bring this into the [0, 360) range
    while (angle >= 360.0) {
      angle -= 360.0;
    }
    while (angle < 0.0) {
      angle += 360.0;
    }
    return angle;
  }

  /**
   * Converts   degrees to radians.
   * @param degrees 'Angle in degrees.
   * @return 'Angle in radians
   */
  public static double toRadians(double degrees) {
    // The constant is pi/180.
    return degrees * 0.017453292519943295;
  }

  public static double fromRadians(double radians) {
    return radians * 57.29577951308232;
  }



  /**
   * Scales the polygon's component points by the specified
   * x and y scale factors.
   * @param p the polygon to be scaled
   * @param xAmount the x scale factor - used to multiply all x
   * points by.
   * @param yAmount the y scale factor - used to multiply all y
   * points by.
   * @return a new Polygon that defines the scaled object
   */
  public static Polygon scale(Polygon p, double xAmount, double yAmount) {
    Polygon poly = new Polygon();
    int xpoints[] = p.xpoints;
    int ypoints[] = p.ypoints;
    for (int v = 0; v < p.npoints; v++) {
      poly.addPoint((int) (xpoints[v] * xAmount), (int) (ypoints[v] * yAmount));
    }
    return poly;
  }

  /**
   * Rotates the polygon by the specified number of degrees.
   * @param p the polygon to be rotated
   * @param degrees the angle to rotate by in degrees
   * @return a new Polygon that defines the rotated object
   */
  public static Polygon rotate(Polygon p, double degrees) {
    // Zero degrees returns the same Polygon object, not a copy. Every other angle builds a new
    // one.
    if(degrees == 0)
      return p;
    Polygon poly = new Polygon();
    final int xpoints[] = p.xpoints;
    final int ypoints[] = p.ypoints;
    final double radians = toRadians(degrees);
    final double sin = Math.sin(radians);
    final double cos = Math.cos(radians);
    for (int v = 0; v < p.npoints; v++) {
      int old_x = xpoints[v];
      int old_y = ypoints[v];
      // Turns counterclockwise as seen on screen, where y grows downward: rotating (10,0) by 90
      // gives (0,-10), straight up. Coordinates are truncated toward zero.
      int new_x = (int) (old_x * cos + old_y * sin);
      int new_y = (int) (old_y * cos - old_x * sin);
      poly.addPoint(new_x, new_y);
    }
    return poly;
  }

  /**
   * Translates the polygon by the specified number of x
   * and y pixels.
   * @param p the polygon to translate
   * @param xamount the number of pixels to translate in the x direction
   * @param yamount the number of pixels to translate in the y direction
   * @return a new Polygon that defines the translated object
   */
  public static Polygon translate(Polygon p, int xamount, int yamount) {
    Polygon poly = new Polygon();
    for (int v = 0; v < p.npoints; v++) {
      int newX = p.xpoints[v] + xamount;
      int newY = p.ypoints[v] + yamount;
      poly.addPoint(newX, newY);
    }
    return poly;
  }

  /**
   * Returns the Poylgon that defines the polygon for the
   * Circular Scale given the specified parameters.
   * @param cscale the circular scale to use
   * @param inner_extent the scale percentage from the center where
   * the drawing starts
   * @param outer_extent the scale percentage from the center where
   * the drawing will end
   * @param width the width in pixels of the polygon
   * @param value the current scale value (a value within min/max)
   * @param is_reversed is the polygon turned to point the opposite way?
   * @param polygonIsCentered is the polygon centered between the extents?
   * @param polygon the polygon object
   * @return The polygon with translated and scaled points
   */
  public static Polygon getCircularPolygon(JCCircularScale cscale,
                                            double inner_extent,
                                            double outer_extent,
                                            double width,
                                            double value,
                                            boolean is_reversed,
                                            boolean polygonIsCentered,
                                            JCPolygon polygon) {

    // ------------------------------------------------------------------------
    // Scale to inner/outer extent size
    // ------------------------------------------------------------------------

    // extents are fractions of the radius
    double radius_size = cscale.getRadius();
    inner_extent *= radius_size;
    outer_extent *= radius_size;
    double drawLength = outer_extent - inner_extent;

    Rectangle extrema  = polygon.getExtrema();

    // Only the magnitudes of these ratios are used below, so the order of terms in each difference
    // does not change the scaling.
    double xScale = drawLength / (extrema.x - extrema.width);
    double yScale = width / (extrema.y - extrema.height);

    Polygon scaled = scale(polygon, Math.abs(xScale), Math.abs(yScale));

    // ------------------------------------------------------------------------
    // handle direction mapping - fully handled by value (see valueToAngle)
    // ------------------------------------------------------------------------
    double circ_min = cscale.getMin();
    double circ_max = cscale.getMax();
    // The value is clamped before mirroring, so a BACKWARD value stays within min..max. On 0..100,
    // 130 clamps to 100 and then maps to 0.
    double tmpValue = clamp(value, circ_min, circ_max);

    if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
      tmpValue = circ_max - tmpValue + circ_min;
    }

    // ------------------------------------------------------------------------
    // rotate
    // ------------------------------------------------------------------------

    // ensure valid angular values
    double start_angle = GaugeUtil.normalizeAngle(cscale.getStartAngle());
    // Normalizing first lets valueToAngle's start >= stop test see values in [0, 360). Start 450
    // with stop 90 becomes 90 and 90, which is a full turn. Unnormalized, the same pair would give
    // a zero sweep.
    double stop_angle  = GaugeUtil.normalizeAngle(cscale.getStopAngle());

    // find the angle based on the value.
    double angle = GaugeUtil.valueToAngle(tmpValue, circ_min, circ_max, start_angle, stop_angle);

    if (is_reversed) {
      angle = GaugeUtil.normalizeAngle(angle+180);
    }

    // angle to rad
    double radians = GaugeUtil.toRadians(angle);

    // rotate takes degrees. The radians are used only to place the anchor.
    Polygon rotated = GaugeUtil.rotate(scaled, angle);

    // ------------------------------------------------------------------------
    // Find the anchor point along the radius
    // ------------------------------------------------------------------------
    double midway = inner_extent + (drawLength) / 2.0;
    double extent_val = polygonIsCentered ? midway : inner_extent;

    int x_inner;
    int y_inner;

    Rectangle bounds = cscale.getCircularGauge().getArcBounds();
    // The arc center is taken as the bounds corner offset by the radius on both axes.
    double originX = bounds.x + radius_size;
    double originY = bounds.y + radius_size;
    if (is_reversed) {
      // a reversed polygon is anchored at the outer extent
      if (!polygonIsCentered) {
        extent_val += drawLength;
      }

      // The anchor uses the already reversed angle, and cos(a+180) = -cos(a), so subtracting cos
      // and adding sin puts the anchor back on the value's own ray. Only the polygon's direction
      // flips.
      x_inner = ((int) originX) - ((int) ((extent_val) * Math.cos(radians)));
      y_inner = ((int) originY) + ((int) ((extent_val) * Math.sin(radians)));
    } else {
      x_inner = ((int) originX) + ((int) ((extent_val) * Math.cos(radians)));
      // y is subtracted because screen y grows downward while angles run counterclockwise.
      y_inner = ((int) originY) - ((int) ((extent_val) * Math.sin(radians)));
    }

    // The first point of the contour holds the anchor; the rest are
    // the rotated points relative to it

    int length = rotated.npoints + 1;
    // drawCircularPolygon and translateContour both read point 0 as the offset for every later
    // point.
    Polygon contour = new Polygon(new int[length], new int[length], length);

    contour.xpoints[0] = x_inner;
    contour.ypoints[0] = y_inner;

    for (int i = 1; i < contour.npoints; i++) {

      contour.xpoints[i] = rotated.xpoints[i-1];
      contour.ypoints[i] = rotated.ypoints[i-1];
    }
    return contour;
  }

  /**
   * Draws the Poylgon that defines the polygon for the
   * Circular Scale given the specified parameters.
   * @param g the Graphics object to use
   * @param cscale the circular scale to use
   * @param foreground the fill color
   * @param inner_extent the scale percentage from the center where
   * the drawing starts
   * @param outer_extent the scale percentage from the center where
   * the drawing will end
   * @param width the width in pixels of the polygon
   * @param value the current scale value (a value within min/max)
   * @param is_reversed is the polygon turned to point the opposite way?
   * @param polygonIsCentered is the polygon centered between the extents?
   * @param polygon the polygon object
   */
  public static void drawCircularPolygon(Graphics g,
                                         JCCircularScale cscale,
                                         Color foreground,
                                         double inner_extent,
                                         double outer_extent,
                                         double width,
                                         double value,
                                         boolean is_reversed,
                                         boolean polygonIsCentered,
                                         JCPolygon polygon) {

    Polygon contour = getCircularPolygon(cscale,  inner_extent,  outer_extent,  width, value, is_reversed, polygonIsCentered, polygon);

    // drop the anchor point; it is used as the translation instead
    int length = contour.npoints;
    Polygon drawPolygon = new Polygon(new int[length-1], new int[length-1], length-1);
    for (int i = 1; i < length; i++) {
      drawPolygon.xpoints[i-1] = contour.xpoints[i];
      drawPolygon.ypoints[i-1] = contour.ypoints[i];
    }

    // Drawing goes through a copy of g, so the color and translation do not carry over to the
    // caller's Graphics. The copy is disposed once filled.
    Graphics gc = g.create();
    gc.setColor(foreground);

    gc.translate(contour.xpoints[0], contour.ypoints[0]);
    gc.fillPolygon(drawPolygon);
    gc.dispose();
  }
  /**
   * Returns the Poylgon that defines the polygon for the
   * Linear Scale given the specified parameters.
   * @param lscale the linear scale to use
   * @param inner_extent the scale percentage from the orgin where
   * the drawing starts
   * @param outer_extent the scale percentage from the origin where
   * the drawing will end
   * @param width the width in pixels of the polygon
   * @param value the current scale value (a value within min/max)
   * @param is_reversed is the polygon turned to point the opposite way?
   * @param polygonIsCentered is the polygon centered between the extents?
   * @param polygon the polygon object
   * @param bounds the Rectangle that bounds drawing area of the scale
   * @return The polygon with translated and scaled points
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

    // References to a few data members for convenience
    JCLinearScale.Orientation orientation = lscale.getOrientation();
    JCAbstractScale.Direction direction = lscale.getDirection();

    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    value = clamp(value, lin_min, lin_max);

    // Must reverse if this is a vertical scale.
    if (direction.equals(JCAbstractScale.Direction.BACKWARD) ^
        (orientation == JCLinearScale.Orientation.VERTICAL)) {
      // Screen y grows downward, so a FORWARD vertical scale is mirrored to put min at the bottom.
      // A BACKWARD vertical scale, mirrored twice, keeps min at the top. On 0..100, 30 becomes 70.
      value = lin_max - value + lin_min;
    }

    // extents are fractions of the scale's thickness
    if (orientation == JCLinearScale.Orientation.VERTICAL) {
      inner_extent *= (double) bounds.width;
      outer_extent *= (double) bounds.width;
    } else {
      inner_extent *= (double) bounds.height;
      outer_extent *= (double) bounds.height;
    }

    // Absolute here, unlike the circular case, so the length is never negative.
    final double drawLength = Math.abs(outer_extent - inner_extent);
    Rectangle extrema  = polygon.getExtrema();

    double xScale = drawLength / (extrema.x - extrema.width);
    double yScale = width / (extrema.y - extrema.height);

    Polygon scaled = scale(polygon, Math.abs(xScale), Math.abs(yScale));

    // ------------------------------------------------------------------------
    // rotate
    // ------------------------------------------------------------------------

    double angle;

    // Must be performed after scaling.
    if (orientation == JCLinearScale.Orientation.VERTICAL) {
      // By rotate's convention, 0 keeps the polygon's length along +x and 180 turns it to -x. For
      // horizontal scales, 270 sends (10,0) to (0,10), pointing down into the scale from bounds.y,
      // and 90 points it up.
      angle = is_reversed ? 180 : 0;
    } else {
      angle = is_reversed ? 90 : 270;
    }
    Polygon rotated = GaugeUtil.rotate(scaled, angle);

    // ------------------------------------------------------------------------
    // Find the anchor point across the scale
    // ------------------------------------------------------------------------
    double midway = inner_extent + drawLength / 2.0;
    double extent_val = polygonIsCentered ? midway : inner_extent;

    // As in the circular case, a reversed polygon that is not centered is anchored at the outer
    // extent.
    if(is_reversed && !polygonIsCentered)
    {
      extent_val += drawLength;
    }

    int x_inner;
    int y_inner;

    if (orientation == JCLinearScale.Orientation.VERTICAL) {
      // Vertical positions run down from bounds.y. The earlier mirroring is what places min at the
      // bottom.
      y_inner = GaugeUtil.valueToPosition(value, lin_min, lin_max, bounds.y, bounds.y+bounds.height);
      x_inner = bounds.x + (int) extent_val;
    } else {
      x_inner = GaugeUtil.valueToPosition(value, lin_min, lin_max, bounds.x, bounds.x+bounds.width);
      y_inner = bounds.y + (int) extent_val;
    }

    // The first point of the contour holds the anchor; the rest are
    // the rotated points relative to it
    int length = rotated.npoints + 1;
    Polygon contour = new Polygon(new int[length], new int[length], length);
    contour.xpoints[0] = x_inner;
    contour.ypoints[0] = y_inner;

    for (int i = 1; i < contour.npoints; i++) {

      contour.xpoints[i] = rotated.xpoints[i-1];
      contour.ypoints[i] = rotated.ypoints[i-1];
    }

    return contour;
  }

  /**
   * Draws the Poylgon that defines the polygon for the
   * Linear Scale given the specified parameters.
   * @param g the Graphics object to use
   * @param lscale the linear scale to use
   * @param foreground the fill color
   * @param inner_extent the scale percentage from the orgin where
   * the drawing starts
   * @param outer_extent the scale percentage from the origin where
   * the drawing will end
   * @param width the width in pixels of the polygon
   * @param value the current scale value (a value within min/max)
   * @param is_reversed is the polygon turned to point the opposite way?
   * @param polygonIsCentered is the polygon centered between the extents?
   * @param polygon the polygon object
   */
  public static void drawLinearPolygon(Graphics g,
                                       JCLinearScale lscale,
                                       Color foreground,
                                       double inner_extent,
                                       double outer_extent,
                                       double width,
                                       double value,
                                       boolean is_reversed,
                                       boolean polygonIsCentered,
                                       JCPolygon polygon) {

    // The scale's own getScaleSize() rectangle serves as the bounds.
    Polygon contour = getLinearPolygon(lscale, inner_extent, outer_extent, width,
                                          value, is_reversed, polygonIsCentered, polygon, lscale.getScaleSize());

    // drop the anchor point; it is used as the translation instead
    int length = contour.npoints;
    Polygon drawPolygon = new Polygon(new int[length-1], new int[length-1], length-1);
    for (int i = 1; i < length; i++) {
      drawPolygon.xpoints[i-1] = contour.xpoints[i];
      drawPolygon.ypoints[i-1] = contour.ypoints[i];
    }

    Graphics gc = g.create();
    gc.setColor(foreground);

    gc.translate(contour.xpoints[0], contour.ypoints[0]);
    gc.fillPolygon(drawPolygon);
    gc.dispose();
  }

  /**
   * For use in calculating the x and y coordinates of a circle.
   */
  public static int[] getCircleForCircularScale(JCCircularScale cscale,
                                               double value,
                                               double inner_extent,
                                               double outer_extent) {

    // Returns {centerX, centerY, radius}. The circle fills the band between the extents at the
    // value's angle: with radius 100 and extents 0.6..0.8, the center lies 70 pixels out and the
    // circle's radius is 10.
    double radius_size = cscale.getRadius();

    Rectangle bounds = cscale.getCircularGauge().getArcBounds();
    double x_orig = bounds.x + radius_size;
    double y_orig = bounds.y + radius_size;

    // extents are fractions of the radius
    inner_extent *= radius_size;
    outer_extent *= radius_size;
    double length = outer_extent - inner_extent;

    double half_length = length / 2.0;
    double midway = inner_extent + half_length;

    // ------------------------------------------------------------------------
    // handle direction mapping - fully handled by value (see valueToAngle)
    // ------------------------------------------------------------------------
    double circ_min = cscale.getMin();
    double circ_max = cscale.getMax();
    double tmpValue = GaugeUtil.clamp(value, circ_min, circ_max);

    if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
      tmpValue = circ_max - tmpValue + circ_min;
    }

    // ensure valid angular values
    double start_angle = GaugeUtil.normalizeAngle(cscale.getStartAngle());
    double stop_angle  = GaugeUtil.normalizeAngle(cscale.getStopAngle());

    // find the angle based on the value.
    double angle = GaugeUtil.valueToAngle(tmpValue, circ_min, circ_max, start_angle, stop_angle);

    // angle to rad
    double radians = GaugeUtil.toRadians(angle);

    // ------------------------------------------------------------------------
    // circle center
    // ------------------------------------------------------------------------
    int x;
    int y;

    x = ((int) x_orig) + ((int) ((midway) * Math.cos(radians)));
    y = ((int) y_orig) - ((int) ((midway) * Math.sin(radians)));

    // coords
    int[] coords = new int[3];
    coords[0] = x;
    coords[1] = y;
    // radius
    coords[2] = (int) (half_length);

    return coords;
  }

  /**
   * Draws a circle on a circular scale.
   * @param g the Graphics object to use
   * @param cscale the circular scale to use
   * @param foreground the fill color
   * @param inner_extent the scale percentage from the orgin where
   * the drawing starts
   * @param outer_extent the scale percentage from the origin where
   * the drawing will end
   * @param value the current scale value (a value within min/max)
   */
  public static void drawCircleForCircularScale(Graphics g,
                                                JCCircularScale cscale,
                                                Color foreground,
                                                double value,
                                                double inner_extent,
                                                double outer_extent) {

    int[] circle = getCircleForCircularScale(cscale, value, inner_extent, outer_extent);
    int x = circle[0];
    int y = circle[1];
    int radius = circle[2];

    Graphics gc = g.create();
    gc.setColor(foreground);

    // fillArc takes a bounding box, so the corner is the center shifted back by the radius. The
    // radius was truncated, so the diameter is always even.
    x -= radius;
    y -= radius;
    int diameter = 2*radius;

    gc.fillArc(x, y, diameter, diameter, 0, 360);
    gc.dispose();
  }

  /**
   * For use in calculating the x and y coordinates of a circle.
   */
  public static int[] getCircleForLinearScale(JCLinearScale lscale,
                                               double value,
                                               double inner_extent,
                                               double outer_extent,
                                               Rectangle bounds) {

    // References to a few data members for convenience
    JCLinearScale.Orientation orientation = lscale.getOrientation();
    // Returns {centerX, centerY, radius}, with the center at the value's position along the scale
    // and midway between the extents across it.
    JCAbstractScale.Direction direction = lscale.getDirection();

    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    value = GaugeUtil.clamp(value, lin_min, lin_max);

    // Must reverse if this is a vertical scale.
    if (direction.equals(JCAbstractScale.Direction.BACKWARD) ^
        (orientation == JCLinearScale.Orientation.VERTICAL)) {
      value = lin_max - value + lin_min;
    }

    if (orientation == JCLinearScale.Orientation.VERTICAL) {
      inner_extent *= (double) bounds.width;
      outer_extent *= (double) bounds.width;
    } else {
      inner_extent *= (double) bounds.height;
      outer_extent *= (double) bounds.height;
    }

    double length = outer_extent - inner_extent;
    double half_length = length / 2.0;
    double midway = inner_extent + half_length;

    // Position of the value along the scale
    int position;

    if (orientation == JCLinearScale.Orientation.VERTICAL) {
      position = GaugeUtil.valueToPosition(value, lin_min, lin_max, bounds.y, bounds.y+bounds.height);
    } else {
      position = GaugeUtil.valueToPosition(value, lin_min, lin_max, bounds.x, bounds.x+bounds.width);
    }

    int x;
    int y;

    if (orientation == JCLinearScale.Orientation.VERTICAL) {
      x = bounds.x + (int) midway;
      y = position;
    } else {
      x = position;
      y = bounds.y + (int) midway;
    }

    // coords
    int[] coords = new int[3];
    coords[0] = x;
    coords[1] = y;
    coords[2] = (int) (half_length);

    return coords;
  }

  /**
   * Draws a circle on a linear scale.
   * @param g the Graphics object to use
   * @param lscale the linear scale to use
   * @param foreground the color.
   * @param inner_extent the scale percentage from the orgin where
   * the drawing starts
   * @param outer_extent the scale percentage from the origin where
   * the drawing will end
   * @param value the current scale value (a value within min/max)
   */
  public static void drawCircleForLinearScale(Graphics g,
                                              JCLinearScale lscale,
                                              Color foreground,
                                              double value,
                                              double inner_extent,
                                              double outer_extent) {

    int []circle = getCircleForLinearScale(lscale, value, inner_extent, outer_extent, lscale.getScaleSize());
    int x = circle[0];
    int y = circle[1];
    int radius = circle[2];

    Graphics gc = g.create();
    gc.setColor(foreground);

    x -= radius;
    y -= radius;
    int diameter = 2*radius;

    gc.fillArc(x, y, diameter, diameter, 0, 360);
    gc.dispose();
  }

  /**
   * One object serves as both populator and renderer, and it keeps the scale's ranges Vector as
   * passed.
   */
  public static void createLegendPopulatorRenderer(JCGauge gauge, JCScale scale) {
    JCLegend legend = gauge.getLegend();
    DefaultLegendPopulatorRenderer pop = new DefaultLegendPopulatorRenderer(legend, scale.getRanges());
    legend.setLegendPopulator(pop);
    legend.setLegendRenderer(pop);
  }

  public static Polygon translateContour(Polygon input) {
    int length = input.npoints;
    // Needs at least the anchor point; an empty polygon gives a negative array size. Adding point
    // 0 to every later point makes them absolute, the same offset the draw methods apply through
    // translate.
    Polygon contour = new Polygon(new int[length-1], new int[length-1], length-1);

    for (int i = 0; i < contour.npoints; i++) {
      contour.xpoints[i] = input.xpoints[i + 1] + input.xpoints[0];
      contour.ypoints[i] = input.ypoints[i + 1] + input.ypoints[0];
    }
    return contour;
  }

}
