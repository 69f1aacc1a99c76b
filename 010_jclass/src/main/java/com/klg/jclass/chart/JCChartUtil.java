package com.klg.jclass.chart;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.calendar.ICalendar;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contains chart related utility methods.
 */
public class JCChartUtil extends JCNumberUtil {
    /**
     * Returns the distance from a point to a rectangle, relative to the
     * given focus.
     */
    static int distanceToFrontRect(int x, int y,
                                   int left, int top, int width, int height,
                                   boolean invert, int focus) {

        int right,bottom;

        right  = left+width;
        bottom = top+height;

        /* Calculate tolerance for individual co-ordinates */
        int xtol=0;
        int ytol=0;

        // The gap on an axis is 0 when the point lies within the rectangle on that axis, edges
        // included.
        if (x>right)
            xtol = x-right;
        else if (x < left)
            xtol = left-x;

        if (y<top)
            ytol = top-y;
        else if (y>bottom)
            ytol = y-bottom;

        /* Calculate tolerance for point relative to given focus */
        int tol;
        // Focus 1 keeps the x gap and focus 2 the y gap, swapped when invert is set; any other
        // focus sums both. Example: a rectangle with left 10, top 20, width 30 and height 40, and
        // the point (50,10), give an x gap of 10 and a y gap of 10, so focus 0 returns 20.
        switch(focus) {
        case 1:
            tol = invert ? ytol : xtol;
            break;
        case 2:
            tol = invert ? xtol : ytol;
            break;
        default:
            tol = xtol+ytol;
            break;
        }

        return tol;
    }

    /**
     * Measures from a point to a 3D bar face given by three points: pts[0] is a corner, pts[1] the
     * depth offset and pts[2] the face extent. A pts[2].y of zero means a top face, otherwise a
     * side face. At least three points are needed.
     */
    static int distanceTo3dPolygon(int x, int y, Point[] pts, boolean invert, 
                                   int focus) {
        int left, bottom, width, height, delta_x, delta_y;

        if (pts == null) {
            // A null face counts as infinitely far, so it never wins a nearest-face search.
            return Integer.MAX_VALUE;
        }
        left   = pts[0].x;
        // Moves left and bottom to the face's extreme x and y, whatever the signs of the offsets.
        if (pts[1].x < 0) {
            left += pts[1].x;
        }
        bottom = pts[0].y;
        if (pts[1].y > 0) {
            bottom += pts[1].y;
        }

        delta_x = Math.abs (pts[1].x);
        delta_y = Math.abs (pts[1].y);
        width   = Math.abs (pts[2].x);
        height  = Math.abs (pts[2].y);

        int tol;
        if (pts[2].y == 0) { /* Top */
            if (pts[2].x < 0) {
                left += pts[2].x;
            }
            // Offset components with the same sign slant the face the other way, so the 2nd
            // variants are used.
            if ((pts[1].x > 0 && pts[1].y > 0) ||
                (pts[1].x < 0 && pts[1].y < 0)) {
                /* Use distanceTo2ndTop instead of distanceToMainTop */
                tol = distanceTo2ndTop(x, y, left, bottom, width,
                                       delta_x, delta_y, invert, focus);

            }
            else {
                tol = distanceToMainTop(x, y, left, bottom, width,
                                        delta_x, delta_y, invert, focus);
            }
        }
        // Side
        else {
            if (pts[2].y > 0) {
                bottom += pts[2].y;
            }
            if ((pts[1].x > 0 && pts[1].y > 0) ||
                (pts[1].x < 0 && pts[1].y < 0)) {
                tol = distanceTo2ndSide(x, y, left, bottom, height,
                                        delta_x, delta_y, invert, focus);
            }
            else {
                tol = distanceToMainSide (x, y, left, bottom, height,
                                          delta_x, delta_y, invert, focus);
            }
        }
        return tol;
    }

    // Distance to the side face when the depth offset components have mixed signs
    static int distanceToMainSide(int x, int y,
                                  int left, int bottom, int height,
                                  int delta_x, int delta_y,
                                  boolean invert, int focus) {

        int tol;

        // With no horizontal offset the face is a vertical line, measured as a zero-width
        // rectangle of height height+delta_y.
        if (delta_x==0) {

            int top = bottom - height - delta_y;
            tol = distanceToFrontRect(x, y, left, top, 0, height+delta_y,
                                          invert, focus);
            return tol;
        }
        // The face is a parallelogram with vertical edges at left and right. The left edge runs
        // from left_corner down to bottom, the right edge from top down to right_corner, and m is
        // the slope of the slanted edges.
        int right   = left + delta_x;
        int top     = bottom - height - delta_y;
        int left_corner = bottom - height;
        int right_corner = bottom - delta_y;

        double m = (double)delta_y/(double)delta_x;

        /* Calculate tolerance for individual co-ordinates */
        int xtol=0;
        int ytol=0;

        // Entirely above or below the face, only the horizontal gap to the corner at that extreme
        // counts.
        if (y <= top) {
            xtol = Math.abs(x - right);
        }
        else if (y >= bottom) {
            xtol = Math.abs(x - left);
        }
        else {
            if (y < left_corner) {
                xtol = (int)Math.max(xtol, left + Math.round((left_corner - y)/m) - x);
            }
            else {
                xtol = Math.max(xtol, left - x);
            }
            if (y <= right_corner) {
                xtol = Math.max(xtol, x - right);
            }
            else {
                xtol = (int)Math.max(xtol, x - (left + Math.round((bottom - y)/m)));
            }
        }

        // Between the vertical edges, the vertical gap is taken to the slanted edges at this x;
        // outside them, to the face's overall top and bottom.
        if (left < x && x < right) {
            ytol = (int)Math.max(ytol, left_corner - Math.round((x - left)*m) - y);
            ytol = (int)Math.max(ytol, y - (bottom - Math.round((x - left)*m)));
        }
        else {
            ytol = Math.max(ytol, top - y);
            ytol = Math.max(ytol, y - bottom);
        }

        /* Calculate tolerance for point relative to given focus */
        switch(focus) {
        case 1:
            tol = invert ? ytol : xtol;
            break;
        case 2:
            tol = invert ? xtol : ytol;
            break;
        default:
            tol = xtol+ytol;
            break;
        }

        return tol;
    }


    // Distance to the side face when the depth offset components have the same sign
    static int distanceTo2ndSide(int x, int y,
                                  int left, int bottom, int height,
                                  int delta_x, int delta_y,
                                  boolean invert, int focus) {

        int tol;

        if (delta_x==0) {

            int top = bottom - height - delta_y;
            tol = distanceToFrontRect(x, y, left, top, 0, height+delta_y,
                                          invert, focus);
            return tol;
        }
        // This mirrors the main side face: the left edge runs from top to left_corner, and the
        // right edge from right_corner to bottom.
        int right   = left + delta_x;
        int top     = bottom - height - delta_y;
        int left_corner = bottom - delta_y;
        int right_corner = bottom - height;

        double m = (double)delta_y/(double)delta_x;

        /* Calculate tolerance for individual co-ordinates */
        int xtol=0;
        int ytol=0;

        if (y <= top) {
            xtol = Math.abs(x - left);
        }
        else if (y >= bottom) {
            xtol = Math.abs(x - right);
        }
        else {
            if (y < right_corner) {
                xtol = (int)Math.max(xtol, x - right + Math.round((right_corner - y)/m));
            }
            else {
                xtol = Math.max(xtol, x - (right));
            }
            if (y <= left_corner) {
                xtol = Math.max(xtol, left - x);
            }
            else {
                xtol = (int)Math.max(xtol, right - x -Math.round((bottom - y)/m));
            }
        }

        if (left < x && x < right) {
            ytol = (int)Math.max(ytol, right_corner - Math.round((right - x)*m) - y);
            ytol = (int)Math.max(ytol, y - (bottom - Math.round((right - x)*m)));
        }
        else {
            ytol = Math.max(ytol, top - y);
            ytol = Math.max(ytol, y - bottom);
        }

        /* Calculate tolerance for point relative to given focus */
        switch(focus) {
        case 1:
            tol = invert ? ytol : xtol;
            break;
        case 2:
            tol = invert ? xtol : ytol;
            break;
        default:
            tol = xtol+ytol;
            break;
        }

        return tol;
    }


    // Distance to the top face when the depth offset components have mixed signs
    static int distanceToMainTop(int x, int y,
                                  int left, int bottom, int width,
                                  int delta_x, int delta_y,
                                  boolean invert, int focus) {

        int tol;

        // With no horizontal offset the face is a rectangle of the given width and height delta_y.
        if (delta_x==0) {

            int top = bottom - delta_y;
            tol = distanceToFrontRect(x, y, left, top, width, delta_y,
                                          invert, focus);
            return tol;
        }

        // The top face has horizontal edges: the lower one runs from left to bottom_corner at y
        // bottom, and the upper one from top_corner to right at y top.
        int right   = left + width + delta_x;
        int top     = bottom - delta_y;
        int top_corner = left + delta_x;
        int bottom_corner = left + width;
        double m = (double)delta_y/(double)delta_x;

        /* Calculate tolerance for individual co-ordinates */
        int xtol=0;
        int ytol=0;

        if (top < y && y < bottom) {
            xtol = (int)Math.max(xtol, left + Math.round((bottom - y)/m) - x);
            xtol = (int)Math.max(xtol, x - (bottom_corner + Math.round((bottom - y)/m)));
        }
        else {
            xtol = Math.max(xtol, left - x);
            xtol = Math.max(xtol, x - right);
        }

        if (x <= left) {
            ytol = Math.abs(y - bottom);
        }
        else if (x >= right) {
            ytol = Math.abs(y - top);
        }
        else {
            if (x < top_corner) {
                ytol = (int)Math.max(ytol, bottom - Math.round((x - left)*m) - y);
            }
            else {
                ytol = Math.max(ytol, top - y);
            }
            if (x <= bottom_corner) {
                ytol = Math.max(ytol, y - bottom);
            }
            else {
                int yval = y - (bottom - (int)Math.round((x - bottom_corner)*m));
                ytol = Math.max(ytol,yval );
            }
        }

        /* Calculate tolerance for point relative to given focus */
        switch(focus) {
        case 1:
            tol = invert ? ytol : xtol;
            break;
        case 2:
            tol = invert ? xtol : ytol;
            break;
        default:
            tol = xtol+ytol;
            break;
        }

        return tol;
    }

    // Distance to the top face when the depth offset components have the same sign
    static int distanceTo2ndTop(int x, int y,
                                  int left, int bottom, int width,
                                  int delta_x, int delta_y,
                                  boolean invert, int focus) {

        int tol;

        if (delta_x==0) {

            int top = bottom - delta_y;
            tol = distanceToFrontRect(x, y, left, top, width, delta_y,
                                          invert, focus);
            return tol;
        }

        // This mirrors the main top face: the upper edge runs from left to top_corner, and the
        // lower edge from bottom_corner to right.
        int right   = left + width + delta_x;
        int top     = bottom - delta_y;
        int top_corner = left + width;
        int bottom_corner = left + delta_x;
        double m = (double)delta_y/(double)delta_x;

        /* Calculate tolerance for individual co-ordinates */
        int xtol=0;
        int ytol=0;

        if (top < y && y < bottom) {
            xtol = (int)Math.max(xtol, left + Math.round((y - top)/m) - x);
            xtol = (int)Math.max(xtol, x - (top_corner + Math.round((y -top)/m)));
        }
        else {
            xtol = Math.max(xtol, left - x);
            xtol = Math.max(xtol, x - (right));
        }

        if (x <= left) {
            ytol = Math.abs(y - top);
        }
        else if (x >= right) {
            ytol = Math.abs(y - bottom);
        }
        else {
            if (x < bottom_corner) {
                ytol = (int)Math.max(ytol,y  - top  - Math.round((x - left)*m));
            }
            else {
                ytol = Math.max(ytol, y - bottom);
            }
            if (x <= top_corner) {
                ytol = Math.max(ytol, top - y);
            }
            else {
                ytol = (int)Math.max(ytol, bottom - y + Math.round((x-right)*m));
            }
        }

        /* Calculate tolerance for point relative to given focus */
        switch(focus) {
        case 1:
            tol = invert ? ytol : xtol;
            break;
        case 2:
            tol = invert ? xtol : ytol;
            break;
        default:
            tol = xtol+ytol;
            break;
        }

        return tol;
    }

    
    
    /**
     * Return lines that make up the polygon.
     * @return Returns an array of Line2D.Double that represent the line segments of the polygon. */
      public static Line2D.Double[] getLineSegments(Polygon poly) {
          // Builds npoints segments between consecutive vertices, the last one joining the last
          // vertex back to the first; fewer than two vertices give none.
          int nPoints = poly.npoints > 1 ? poly.npoints : 0;
          Line2D.Double [] lineSegments = new Line2D.Double[nPoints];
          for (int i=0; i< nPoints; i++) {
              int j = (i+1) % nPoints;
              lineSegments[i] = new Line2D.Double(poly.xpoints[i], poly.ypoints[i], poly.xpoints[j], poly.ypoints[j]);
          } 
          return lineSegments;
      }
      
      /**
       * Return the distance between the given point and the closest point on this polygon.
       * @param px the X point coordinate
       * @param py the Y point coordinate
        * @return 0 if this point is inside of the polygon, otherwise return the distance between the given point and the closest point on this polygon
       */
      public static double getPolygonDistance(int px, int py, Polygon poly) {
          // A point inside counts as 0. A polygon with fewer than two points has no segments and
          // yields Double.MAX_VALUE.
          if (poly.contains(px, py)) return 0;
          double length = Double.MAX_VALUE;
          Line2D.Double [] lineSegments = getLineSegments(poly);
          for (int i=0; i < lineSegments.length; i++) {
              double len = lineSegments[i].ptSegDist(px, py);
              if (len < length) {
                  length = len;
              }
          
          }
          return length;
      }
      
      /**
       * With solid true a point inside counts as 0; with solid false the distance is to the
       * outline even from inside. A flattened iterator yields only MOVETO, LINETO and CLOSE, so
       * curves are measured through their line approximations. An empty shape yields
       * Double.MAX_VALUE.
       */
      public static double getShapeDistance(Point2D.Double pt, Shape shape, double flatness, boolean solid) {
          if (solid && shape.contains(pt)) return 0;
          Point2D.Double firstPoint = null;
          Point2D.Double lastPoint = null;
          double minDist = Double.MAX_VALUE;
          for(PathIterator pathIterator = shape.getPathIterator(null, flatness); !pathIterator.isDone(); ) {
              double [] coords = new double[6];
              int type = pathIterator.currentSegment(coords);
              switch(type) {  
                  case PathIterator.SEG_MOVETO:
                      firstPoint = lastPoint = new Point2D.Double(coords[0], coords[1]);
                      break;
                  case PathIterator.SEG_LINETO:
                      Point2D.Double newPoint = new Point2D.Double(coords[0], coords[1]);
                      Line2D.Double lineSegment =  new Line2D.Double(lastPoint, newPoint);
                      lastPoint = newPoint;
                      double distance = lineSegment.ptSegDist(pt);
                      if (distance < minDist) minDist = distance; 
                      break;
                  case PathIterator.SEG_CLOSE:
                      // CLOSE measures the edge back to the first point of the current subpath.
                      lineSegment =  new Line2D.Double(lastPoint, firstPoint);
                      distance = lineSegment.ptSegDist(pt);
                      if (distance < minDist) minDist = distance; 
                      break;
                  default:
                      JCDebug.println("chartUtil","JCChartUtil.getShapeDistance()  Bad PathIterator enum!");
              
              }        
              pathIterator.next();
          }
          return minDist;
      }
      
      /**
       * Treats the shape as solid, so points inside count as 0.
       */
      public static double getShapeDistance(Point2D.Double pt, Shape shape, double flatness) {
          
          return getShapeDistance(pt, shape, flatness, true);
      
      }


    /**
    * Returns distance from a line segment to a point.
    * @param endPoint1 - vector endpoint 1
    * @param endPoint2 - vector endpoint 2
    * @param point - point to determine distance from
    */
    /**
     * Returns the remainder of value / divisor, with the sign of value, as C's fmod does.
     */
    public static double fmod(double value, double divisor) {
        return value % divisor;
    }

    /**
     * Returns true for a color that is not fully opaque; such colors are filled plainly, without
     * highlight or shadow shades.
     */
    public static boolean isTransparentColor(Color color) {
        return color != null && color.getAlpha() < 255;
    }

    public static double getDistanceToVector (Point2D.Double endPoint1, Point2D.Double endPoint2, Point2D.Double point) {
        // This is the distance to the segment, not to the infinite line through the endpoints.
        Line2D.Double l = new Line2D.Double(endPoint1,endPoint2);
        return l.ptSegDist(point.x,point.y);
    }

    /** 
     * Returns a tick interval and twice that interval, derived from the
     * given value rounded at the given precision.
     * @param ts the value to calculate tic marks for.
     * @param prec the desired precision for the returned result.
     */
    public static DoubleCoord calcTik(double ts, int prec) {
        return calcTik(ts, prec, 0, false);
    }

    public static DoubleCoord calcTik(double ts, int prec, double range,
                               boolean annotateToRange) {
        // When prec is positive, the last character of the formatted value is rounded to a tidy
        // digit. 1 to 4 become 5, 6 to 9 become 0 with a carry, and 0 or 5 stay. For example
        // "0.12" at prec 2 becomes "0.15", and "0.37" becomes "0.40".
        char[] buffer = internalFormat(ts, prec).toCharArray();

        if (prec > 0) {
            int len = buffer.length-1;
            switch(buffer[len]) {
            case '1':
            case '2':
            case '3':
            case '4':
                buffer[len] = '5';
                break;
            case '6':
            case '7':
            case '8':
            case '9':
                buffer[len] = '0';
                len--;
                // The carry walks left, skipping the decimal point character and turning each 9
                // into 0 until a digit below 9 can be raised by one.
                for (; len >= 0; len--) {
                    if (buffer[len] != getDecimalPointChar()) {
                        if (buffer[len] != '9') {
                            buffer[len]++;
                            break;
                        }
                        else {
                            buffer[len] = '0';
                        }
                    }
                }
                // Every digit was 9, so the carry runs off the front and a leading 1 is added;
                // "9.9" at prec 1 becomes "10.0".
                if (len < 0) {
                    char[] oldbuff = buffer;
                    buffer = new char[oldbuff.length+1];
                    for (len = buffer.length-1; len > 0; len--) {
                        buffer[len] = oldbuff[len-1];
                    }
                    buffer[0] = '1';
                }
                break;
            default:
              break;
            }
        }

        double val = Double.valueOf(new String(buffer)).doubleValue();

        // For whole-number precision only, the tick is adjusted so that twice its value divides
        // the integer range evenly.
        if ((annotateToRange) && (range > 0) && (prec<=0) && (val != 0)) {
      	    // potential for adjustment
      	    int iBaseVal = (int) calcBaseValue(prec);
            int iRange = (int) range;
            int iVal = (int) val;
            // Candidate double-intervals start at 2*val and grow by 2*base. With range 100, val 15
            // and prec 0, the tries are 30, 32, up to 50; 50 divides 100, so the tick becomes 25.
            int curIncrement = 2*iVal; // starting low
      	    boolean done = (iRange%curIncrement) == 0; // already divides the range
      	    boolean succeeded = false;
      	    if (!done) {
      	    	while (!done && (curIncrement < iRange)) {
      	    		curIncrement += (2*iBaseVal);
      	    		done = (iRange%curIncrement) == 0;
      	    		if (done)
      	    			succeeded = true;
      	    	}
      	        if (curIncrement <= iRange) {
       	    		iVal = (curIncrement/2);
       	    	}
      	    }
      	    // val changes only when the loop finds a divisor. If the first candidate already
      	    // divides the range, or the steps pass the range without hitting one, the rounded
      	    // value stays.
      	    if (succeeded) {
      	    	val = iVal;
      	    }
      	    
        }

        DoubleCoord rval;
        // A value that rounds to zero falls back to the precision step: prec 2 gives (0.005, 0.01)
        // and prec -2 gives (50, 100).
        if (val == 0) {
            double baseVal = calcBaseValue(prec);
            rval = new DoubleCoord(baseVal/2, baseVal);
        }
        else {
   	        rval = new DoubleCoord(val, 2 * val);
        }
        return rval;
    }

    /**
     * Returns 10 to the power -prec: prec 3 gives 0.001, prec 0 gives 1, prec -2 gives 100.
     */
    private static double calcBaseValue(int prec) {
        int len;
        double baseVal = 1;
        if (prec >= 0) {
            for (len = 0; len < prec; len++) {
                baseVal /= 10;
            }
        }
        else {
            prec = -prec;
            for (len = 0; len < prec; len++) {
                baseVal *= 10;
            }
        }
        return baseVal;
    }

    /**
     * Gives the angle of point index when numberPoints points are spread evenly around a circle; 8
     * points at index 2 in degrees gives 90.
     */
    public static double getRadarAngle(int angleUnits, int numberPoints,
                                       int index, boolean isReversed) {
        return getRadarAngle(angleUnits, numberPoints, (double) index,
                isReversed);
    }

    public static double getRadarAngle(int angleUnits, int numberPoints,
                                       double value, boolean isReversed) {
        // A count of zero or less gives angle 0.
        if (numberPoints <= 0) {
            return 0;
        }

        double circum;
        // Unit 1 is degrees, 3 is grads, and anything else is radians.
        switch (angleUnits) {
            case 1: // degrees
                circum = 360;
                break;
            case 3: // grads
                circum = 400;
                break;
            default: // radians
                circum = 2*Math.PI;
        }

        double radarAngle = 0;
        if (numberPoints != 0) {
            radarAngle = value*circum/numberPoints;
        }
        if (isReversed) {
            radarAngle *= -1;
        }

        return radarAngle;
    }

    /**
     * Returns the summed angle as a fraction of a full turn in the given units, rounded to the
     * nearest hundredth and kept within 0 to 1.
     */
    protected static double getAngleRatio(int unit, double angle,
                                  double angleOrigin) {
        double dAngle = angleOrigin + angle;
        boolean negative = (dAngle < 0);
        double circum;
        switch (unit) {
            case 1: // degrees
                circum = 360;
                break;
            case 3: // grads
                circum = 400;
                break;
            default: // radians
                circum = 2*Math.PI;
        }
        dAngle = fmod(Math.abs(dAngle), circum);

        //positive angle
        if (negative && dAngle != 0 ) {
            dAngle = circum - dAngle;
        }

        // Adding 0.005 before truncating to hundredths rounds to nearest: 0.123 becomes 0.12,
        // 0.126 becomes 0.13 and 0.998 becomes 1.0.
        double ratio = dAngle/circum+0.005;
        int i_ratio = (int)(ratio * 100);
        ratio = (double)i_ratio/100;

        ratio=Math.max(0,ratio);
        ratio=Math.min(1,ratio);

        return ratio;
    }

    /**
     * Convenience method to return a Gregorian calendar class.
     * isICU true means GregorianCalendarICU
     * implementation, false means JCGregorianCalendar.
     * @param isICU whether to use the ICU implementation
     * $private no
     */
    public static Class<?> getCalendarClass(boolean isICU) {
        // Returns null when the class cannot be loaded; the stack trace is printed.
        Class<?> calendarClass = null;
        try {

            String base = "com.klg.jclass.util.calendar.";
            if (isICU) //ICU
                calendarClass = Class.forName(base+"GregorianCalendarICU");
            else // no ICU
                calendarClass = Class.forName(base+"JCGregorianCalendar");
        } catch (java.lang.ClassNotFoundException e) {
            e.printStackTrace();
        }
        return calendarClass;
    }

    /**
     * Convenience method to return a Gregorian calendar instance.
     * isICU true means GregorianCalendarICU
     * implementation, false means JCGregorianCalendar.
     * @param isICU whether to use the ICU implementation
     * $private no
     */
    public static ICalendar getGregorianCalendar(boolean isICU) {
        // Any failure to load or instantiate gives null, so callers must check the result.
        ICalendar calendar = null;
        try {
            Class<?> calendarClass = getCalendarClass(isICU);
            if (calendarClass!=null) {
                calendar = (ICalendar) calendarClass
                        .newInstance();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Convenience method to return a Gregorian calendar instance.
     * isICU true means GregorianCalendarICU
     * implementation, false means JCGregorianCalendar.
     * @param isICU whether to use the ICU implementation
     * $private no
     */
    public static ICalendar getGregorianCalendar(boolean isICU, Locale aLocale) {
        ICalendar calendar = null;
        
        Class<?> calendarClass = getCalendarClass(isICU);
        if (calendarClass!=null) {
            try {
                // The class needs a public constructor that takes a Locale.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = Class.forName("java.util.Locale");
                Constructor<?> constructor =
                        calendarClass.getConstructor(parameterTypes);
                Object[] initargs = new Object[1];
                initargs[0] = aLocale;
                calendar = (ICalendar) constructor.newInstance(initargs);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        
        return calendar;
    }

    /**
     * Convenience method to return a Gregorian calendar instance.
     * isICU true means GregorianCalendarICU
     * implementation, false means JCGregorianCalendar.
     * @param isICU whether to use the ICU implementation
     * $private no
     */
    public static ICalendar getGregorianCalendar(boolean isICU,
                                                 TimeZone timeZone, Locale aLocale) {
        ICalendar calendar = getGregorianCalendar(isICU, aLocale);
        if (calendar!=null) {
          // The time zone is set after construction; a null calendar is returned as it is.
          calendar.setTimeZone(timeZone);
        }
        return calendar;
    }
            
    //$private no
    public static void setToStartOfDay(ICalendar cal) {
        if (cal==null) return;
        // The date fields are read before clear() because clear() discards them; the time-of-day
        // fields are left at their cleared values.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DAY_OF_MONTH);
        cal.clear();
        cal.set(year, month, date);     // set time to 00:00:00
    }

    //$private no
    public static boolean isStartOfDay(ICalendar cal) {
        if (cal==null) return false;
        int minHour = cal.getMinimum(Calendar.HOUR_OF_DAY);
        int minMinute = cal.getMinimum(Calendar.MINUTE);
        int minSecond = cal.getMinimum(Calendar.SECOND);
    
        return ((cal.get(Calendar.HOUR_OF_DAY) == minHour) &&
                (cal.get(Calendar.MINUTE) == minMinute) &&
                (cal.get(Calendar.SECOND) == minSecond));
    }

    //$private no
    public static void setToEndOfDay(ICalendar cal) {
        if (cal==null) return;
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DAY_OF_MONTH);
        // The date fields are read before clearing, and the millisecond field stays at its cleared
        // value after the set.
        cal.clear();
        cal.set(year, month, date,
          cal.getMaximum(Calendar.HOUR_OF_DAY),
          cal.getMaximum(Calendar.MINUTE),
          cal.getMaximum(Calendar.SECOND));    // set time to 23:59:59
    }

    //$private no
    public static boolean isEndOfDay(ICalendar cal) {
        if (cal==null) return false;
        int maxHour = cal.getMaximum(Calendar.HOUR_OF_DAY);
        int maxMinute = cal.getMaximum(Calendar.MINUTE);
        // Any second within 4 of the maximum counts as end of day, so with a maximum of 59,
        // seconds 55 to 59 match; milliseconds are not checked.
        int maxSecond = cal.getMaximum(Calendar.SECOND)-4;
    
        return ((cal.get(Calendar.HOUR_OF_DAY) == maxHour) &&
                (cal.get(Calendar.MINUTE) == maxMinute) &&
                (cal.get(Calendar.SECOND) >= maxSecond));
    }
    
    /** 
     * Set the date fields of this {@link ICalendar} object to the start 
     * of the week.
     * @param cal
     */
    //$private no
    public static void setToStartOfWeek(ICalendar cal) {
        if (cal==null) return;
        // Moving to the start of the day first leaves the result at midnight; the loop then steps
        // back at most six days.
        setToStartOfDay(cal);
        int firstDayOfWeek = cal.getFirstDayOfWeek();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        while (dayOfWeek != firstDayOfWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1); // backup until the first day of the week
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        }
    }
  
    /**
     * Returns true if the given {@link ICalendar} object falls on the 
     * start of the week.
     * @param cal
     */
    //$private no
    public static boolean isStartOfWeek(ICalendar cal) {
        if (cal==null) return false;
        int firstDayOfWeek = cal.getFirstDayOfWeek();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return (dayOfWeek == firstDayOfWeek) && isStartOfDay(cal);
    }
  
    /** 
     * Returns true if the given {@link ICalendar} object falls on the 
     * start of the weekend.
     * 
     * @param cal
     * @param timeZone
     * @param locale
     */
    //$private no
    public static boolean isStartOfWeekend(ICalendar cal,
            TimeZone timeZone, Locale locale) {
        if (cal==null) return false;

        Date d = cal.getTime();

        // The weekend rules come from a calendar built for the given zone and locale, not from cal
        // itself; only cal's instant is carried over.
        ICalendar c = getGregorianCalendar(true, timeZone, locale);
        c.setTime(d);
        if (c.isWeekend()) {

            c.add(Calendar.DAY_OF_MONTH, -1);
            // A weekend day is the start only if the day before is not a weekend day and cal sits
            // at the start of its day.
            if (c.isWeekend()) return false; // previous day is also weekend

            return isStartOfDay(cal);
        }
        else {
            return false;
        }
    }
  
    /** 
     * Set the date fields of this {@link ICalendar} object to the end 
     * of the week.
     * @param cal
     */
    //$private no
    public static void setToEndOfWeek(ICalendar cal) {
        if (cal==null) return;
        // Moving to the end of the day first keeps that time; the loop then steps forward at most
        // six days.
        setToEndOfDay(cal);
        int firstDayOfWeek = cal.getFirstDayOfWeek();
        // This is the day just before firstDayOfWeek on the 1-to-7 scale: a first day of 1 gives
        // 7, and a first day of 2 gives 1.
        int lastDayOfWeek = (firstDayOfWeek-1+6)%7+1;
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        while (dayOfWeek != lastDayOfWeek) {
            cal.add(Calendar.DAY_OF_MONTH, 1 ); // advance until the last day of the week
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        }
    }
  
  /**
   * Returns true if the given {@link ICalendar} object falls on the 
   * end of the week.
   * @param cal
   */
  //$private
    public static boolean isEndOfWeek(ICalendar cal) {
      if (cal==null) return false;
      int firstDayOfWeek = cal.getFirstDayOfWeek();
      int lastDayOfWeek = (firstDayOfWeek-1+6)%7+1;
      int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
      return (dayOfWeek == lastDayOfWeek) && isEndOfDay(cal);
    }
  
  /** 
   * Returns true if the given {@link ICalendar} object falls on the 
   * end of the weekend.
   * @param cal
   * @param timeZone
   * @param locale
   */
  //$private
    public static boolean isEndOfWeekend(ICalendar cal,
                           TimeZone timeZone, Locale locale) {
      if (cal==null) return false;

      Date d = cal.getTime();
      ICalendar c = getGregorianCalendar(true, timeZone, locale);
      c.setTime(d);
      if (c.isWeekend()) {

        c.add(Calendar.DAY_OF_MONTH, 1);
        // A weekend day is the end only if the day after is not a weekend day and cal sits at the
        // end of its day.
        if (c.isWeekend()) return false; // next day is also weekend

        return isEndOfDay(cal);
      }
      else {
        return false;
      }
    }
  
  /**
   * Moves the date fields of this {@link ICalendar} object to the given
   * day of the week within the current week, according to this
   * {@link ICalendar} object's first day of the week.
   * @param cal {@link ICalendar} object
   * @param newDayOfWeek Day of the week to set to.
   */
  public static void setToGivenDayOfWeek(ICalendar cal, int newDayOfWeek) {
    if (cal==null) return;

    // A target outside the calendar's DAY_OF_WEEK range leaves cal unchanged.
    if (newDayOfWeek < cal.getMinimum(Calendar.DAY_OF_WEEK) ||
        newDayOfWeek > cal.getMaximum(Calendar.DAY_OF_WEEK)) return;

    int firstDayOfWeek = cal.getFirstDayOfWeek();
    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

    // shift days before the first day of the week into the following week
    if (dayOfWeek < firstDayOfWeek) {
      dayOfWeek += 7;
    }
    if (newDayOfWeek < firstDayOfWeek) {
      newDayOfWeek += 7;
    }
    if (dayOfWeek < newDayOfWeek) {
      while (dayOfWeek != newDayOfWeek) {
        cal.add(Calendar.DAY_OF_MONTH, 1); // advance until the day is matched
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek < firstDayOfWeek) {
          dayOfWeek += 7;
        }
      }
    }
    else if (dayOfWeek > newDayOfWeek) {
      while (dayOfWeek != newDayOfWeek) {
        cal.add(Calendar.DAY_OF_MONTH, -1); // reduce until the day is matched
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek < firstDayOfWeek) {
          dayOfWeek += 7;
        }
      }
    }
  }
}
