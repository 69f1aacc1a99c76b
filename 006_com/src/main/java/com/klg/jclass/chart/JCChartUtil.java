package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Contains additional math functions for use by the Chart Bean.
 * These are not generally useful mathematical functions
 * and are only used in specific parts of the Bean.
 */
public class JCChartUtil extends JCNumberUtil
{

/**
 * Gives the distance from (x,y) to the rectangle, with 0 inside it. Focus 1 keeps only the x gap
 * and focus 2 only the y gap, and invert swaps the two. Any other focus adds them together. For
 * example, the rectangle 10,10,20,20 and the point (35,5) give 5 + 5 = 10.
 */
static int distanceToFrontRect(int x, int y, int left, int top, int width,
          int height, boolean invert, int focus) {

   int tol;
   int right = left + width;
   int bottom = top + height;
   int xtol = 0;
   int ytol = 0;
                                               // Establish x distance
   if(x > right)
      xtol = x - right;
   else if(x < left)
      xtol = left - x;

                                               // Establish y distance
   if(y < top)
      ytol = top - y;
   else if(y > bottom)
      ytol = y - bottom;

   // focus 1 is the x axis, focus 2 the y axis
   switch(focus) {
      case 1:
          tol = (invert) ? ytol : xtol;
          break;
      case 2:
          tol = (invert) ? xtol : ytol;
          break;
      default:
          tol = xtol + ytol;
   }

   return tol;
}


/**
 * pts[0] is the anchor, pts[1] the depth offset and pts[2] the face extent, so at least three
 * points are needed. A zero pts[2].y selects a top face, otherwise a side face. Offsets whose x
 * and y have the same sign pick the "2nd" variants.
 */
static int distanceTo3dPolygon(int x, int y, Point pts[], boolean invert,
          int focus) {
   if(pts == null)
      return Integer.MAX_VALUE;

   int tol;
   int left = pts[0].x;
   if(pts[1].x < 0)
      left += pts[1].x;

   int bottom = pts[0].y;
   if(pts[1].y > 0)
      bottom += pts[1].y;

   int delta_x = Math.abs(pts[1].x);
   int delta_y = Math.abs(pts[1].y);
   int width = Math.abs(pts[2].x);
   int height = Math.abs(pts[2].y);

   if(pts[2].y == 0) {
      if(pts[2].x < 0)
         left += pts[2].x;

      if((pts[1].x > 0 && pts[1].y > 0) || (pts[1].x < 0 && pts[1].y < 0))
         tol = distanceTo2ndTop(x, y, left, bottom, width, delta_x, delta_y,
                   invert, focus);
      else
         tol = distanceToMainTop(x, y, left, bottom, width, delta_x, delta_y,
                   invert, focus);
    }
    else {
       if(pts[2].y > 0)
          bottom += pts[2].y;

       if((pts[1].x > 0 && pts[1].y > 0) || (pts[1].x < 0 && pts[1].y < 0))
          tol = distanceTo2ndSide(x, y, left, bottom, height, delta_x,
            delta_y, invert, focus);
       else
          tol = distanceToMainSide(x, y, left, bottom, height, delta_x,
            delta_y, invert, focus);
   }
   return tol;
}

/**
 * Measures to a side face whose vertical edges lie at left and left + delta_x, joined by slanted
 * edges. When delta_x is zero the face collapses to a zero-width rectangle.
 */
static int distanceToMainSide(int x, int y, int left, int bottom, int height,
          int delta_x, int delta_y, boolean invert, int focus) {
   int tol;
   if(delta_x == 0)
     return distanceToFrontRect(x, y, left, bottom - height - delta_y, 0,
                height + delta_y, invert, focus);

   int right = left + delta_x;
   int top = bottom - height - delta_y;
   int left_corner = bottom - height;
   int right_corner = bottom - delta_y;
   // m is the y rise per unit of x. For example, delta_x 10 and delta_y 5 give m 0.5, so a point 4
   // px across lies 2 px along the slant.
   double m = (double) delta_y / delta_x;
   int xtol = 0;
   int ytol = 0;

                                               // Establish x distance
   if(y <= top)
      xtol = Math.abs(x - right);
   else if(y >= bottom)
      xtol = Math.abs(x - left);
   else {
      // Between top and bottom, the horizontal gap is measured to the slanted edge at this y
      // rather than to a fixed x.
      if(y < left_corner)
         xtol = (int) Math.max(xtol, (left + Math.round((left_corner - y) / m) - x));
      else
         xtol = Math.max(xtol, left - x);
      if(y <= right_corner)
         xtol = Math.max(xtol, x - right);
      else
         xtol = (int) Math.max(xtol, x - (left + Math.round((bottom - y) / m)));
   }

                                               // Establish y distance
   if(left < x && x < right) {
      ytol = (int) Math.max(ytol, left_corner - Math.round((x - left) * m) - y);
      ytol = (int) Math.max(ytol, y - (bottom - Math.round((x - left) * m)));
   }
   else {
      ytol = Math.max(ytol, top - y);
      ytol = Math.max(ytol, y - bottom);
   }

   // Adjust results if focus has been set
   switch(focus) {
      case 1:
          tol = (invert) ? ytol : xtol;
          break;
      case 2:
          tol = (invert) ? xtol : ytol;
          break;
      default:
          tol = xtol + ytol;
   }
   return tol;
}

/**
 * This mirrors distanceToMainSide for the opposite depth direction, so the corners swap and the
 * slant is measured from the right edge.
 */
static int distanceTo2ndSide(int x, int y, int left, int bottom, int height,
               int delta_x, int delta_y, boolean invert, int focus) {
   int tol;
   if(delta_x == 0)
     return distanceToFrontRect(x, y, left, bottom - height - delta_y, 0,
                height + delta_y, invert, focus);

   int right = left + delta_x;
   int top = bottom - height - delta_y;
   int left_corner = bottom - delta_y;
   int right_corner = bottom - height;
   double m = (double) delta_y / delta_x;
   int xtol = 0;
   int ytol = 0;

                                               // Establish x distance
   if(y <= top)
      xtol = Math.abs(x - left);
   else if(y >= bottom)
      xtol = Math.abs(x - right);
   else {
      if(y < right_corner)
         xtol = (int) Math.max(xtol, (x - right + Math.round((right_corner - y) / m)));
      else
         xtol = Math.max(xtol,  x - right);
      if(y <= left_corner)
         xtol = Math.max(xtol, left - x);
      else
         xtol = (int) Math.max(xtol, (right - x - Math.round((bottom - y) / m)));
   }

                                               // Establish y distance
   if(left < x && x < right) {
      ytol = (int) Math.max(ytol, right_corner - Math.round((right - x) * m) - y);
      ytol = (int) Math.max(ytol, y - (bottom - Math.round((right - x) * m)));
   }
   else {
      ytol = Math.max(ytol, top - y);
      ytol = Math.max(ytol, y - bottom);
   }
   // Adjust results if focus has been set
   switch(focus) {
      case 1:
          tol = (invert) ? ytol : xtol;
          break;
      case 2:
          tol = (invert) ? xtol : ytol;
          break;
      default:
          tol = xtol + ytol;
   }
   return tol;
}


/**
 * Measures to a top face whose horizontal edges lie at bottom and bottom - delta_y, joined by
 * slanted ends. When delta_x is zero it falls back to a plain rectangle.
 */
static int distanceToMainTop(int x, int y, int left, int bottom, int width,
               int delta_x, int delta_y, boolean invert, int focus) {
   int tol;
   if(delta_x == 0)
     return distanceToFrontRect(x, y, left, bottom - delta_y, width, delta_y,
                invert, focus);

   int right = left + width + delta_x;
   int top = bottom - delta_y;
   int top_corner = left + delta_x;
   int bottom_corner = left + width;
   double m = (double) delta_y / delta_x;
   int xtol = 0;
   int ytol = 0;
                                               // Establish x distance
   if(top < y && y < bottom) {
      xtol = (int) Math.max(xtol, left + Math.round((bottom - y) / m) - x);
      xtol = (int) Math.max(xtol, x - (bottom_corner + Math.round((bottom - y) / m)));
   }
   else {
      xtol = Math.max(xtol, left - x);
      xtol = Math.max(xtol, x - right);
   }
                                               // Establish y distance
   if(x <= left)
      ytol = Math.abs(y - bottom);
   else if(x >= right)
      ytol = Math.abs(y - top);
   else {
      if(x < top_corner)
         ytol = (int) Math.max(ytol, bottom - Math.round((x - left) * m) - y);
      else
         ytol = Math.max(ytol, top - y);
      if(x <= bottom_corner)
         ytol = Math.max(ytol, y - bottom);
      else
         ytol = (int) Math.max(ytol, y - (bottom -  Math.round((x - bottom_corner) * m)));
   }
   // Adjust results if focus has been set
   switch(focus) {
      case 1:
          tol = (invert) ? ytol : xtol;
          break;
      case 2:
          tol = (invert) ? xtol : ytol;
          break;
      default:
          tol = xtol + ytol;
   }
   return tol;
}

/**
 * This mirrors distanceToMainTop for the opposite depth direction, measuring the slant down from
 * top.
 */
static int distanceTo2ndTop(int x, int y, int left, int bottom, int width,
               int delta_x, int delta_y, boolean invert, int focus) {
   int tol;
   if(delta_x == 0)
     return distanceToFrontRect(x, y, left, bottom - delta_y, width, delta_y,
                invert, focus);

   int right = left + width + delta_x;
   int top = bottom - delta_y;
   int top_corner = left + width;
   int bottom_corner = left + delta_x;
   double m = (double) delta_y / delta_x;
   int xtol = 0;
   int ytol = 0;
                                               // Establish x distance
   if(top < y && y < bottom) {
      xtol = (int) Math.max(xtol, left + Math.round((y - top) / m) - x);
      xtol = (int) Math.max(xtol, x - (top_corner + Math.round((y - top) / m)));
   }
   else {
      xtol = Math.max(xtol, left - x);
      xtol = Math.max(xtol, x - right);
   }
                                               // Establish y distance
   if(x <= left)
      ytol = Math.abs(y - top);
   else if(x >= right)
      ytol = Math.abs(y - bottom);
   else {
      if(x < bottom_corner)
         ytol = (int) Math.max(ytol, y - top - Math.round((x - left) * m));
      else
         ytol = Math.max(ytol, y - bottom);
      if(x <= top_corner)
         ytol = Math.max(ytol, top - y);
      else
         ytol = (int) Math.max(ytol, bottom - y + Math.round((x - right) * m));
   }
   // Adjust results if focus has been set
   switch(focus) {
      case 1:
          tol = (invert) ? ytol : xtol;
          break;
      case 2:
          tol = (invert) ? xtol : ytol;
          break;
      default:
          tol = xtol + ytol;
   }
   return tol;
}

/**
 * Segment i joins vertex i to vertex i+1, and the last one joins the last vertex back to the
 * first, so n vertices give n segments. Fewer than two vertices give none.
 */
public static Line2D.Double[] getLineSegments(Polygon poly) {
   int nPoints = poly.npoints > 1 ? poly.npoints : 0;
   Line2D.Double[] lineSegments = new Line2D.Double[nPoints];

   for(int i = 0; i < nPoints; i++) {
      int j = (i + 1) % nPoints;
      lineSegments[i] = new Line2D.Double(poly.xpoints[i], poly.ypoints[i], poly.xpoints[j], poly.ypoints[j]);
   }

   return lineSegments;
}

/**
 * Returns 0 inside the polygon, and otherwise the smallest distance to an edge. With a single
 * vertex there are no segments, so Double.MAX_VALUE is returned.
 */
public static double getPolygonDistance(int px, int py, Polygon poly) {
   if(poly.contains(px, py))
      return 0.0;

   double length, len;
   length = Double.MAX_VALUE;
   Line2D.Double[] lineSegments = getLineSegments(poly);

   for(int i = 0; i < lineSegments.length; i++) {
      len = lineSegments[i].ptSegDist(px, py);
      if(len < length)
         length = len;
   }

   return length;
}

public static double getShapeDistance(Point2D.Double pt, Shape shape, double flatness) {
   if(shape.contains(pt))
      return 0.0;

   Point2D.Double firstPoint, lastPoint, newPoint;
   firstPoint = lastPoint = null;
   Line2D.Double lineSegment = null;
   double distance = Double.MAX_VALUE;
   double minDist = Double.MAX_VALUE;
   double coords[];
   int type;

   // Passing a flatness turns curves into line segments, so only MOVETO, LINETO and CLOSE need
   // handling. An empty path returns Double.MAX_VALUE.
   PathIterator pathIterator = shape.getPathIterator(null, flatness);
   while(!pathIterator.isDone()) {
      coords = new double[6];
      type = pathIterator.currentSegment(coords);

      switch(type) {
         case PathIterator.SEG_MOVETO:
            firstPoint = lastPoint = new Point2D.Double(coords[0], coords[1]);
            break;
         case PathIterator.SEG_LINETO:
            newPoint = new Point2D.Double(coords[0], coords[1]);
            lineSegment = new Line2D.Double(lastPoint, newPoint);
            lastPoint = newPoint;
            distance = lineSegment.ptSegDist(pt);
            if(distance < minDist)
               minDist = distance;
            break;
         case PathIterator.SEG_CLOSE:
            // Close the segment from lastPoint back to the first point
            lineSegment = new Line2D.Double(lastPoint, firstPoint);
            distance = lineSegment.ptSegDist(pt);
            if(distance < minDist)
               minDist = distance;
            break;
         default:
            break;
      }
      pathIterator.next();
   }
   return minDist;
}

public static double getDistanceToVector(Point2D.Double endPoint1, Point2D.Double endPoint2,
                         Point2D.Double point) {

   Line2D.Double lineSegment = new Line2D.Double(endPoint1, endPoint2);
   return lineSegment.ptSegDist(point.x, point.y);
}

// ----------------------------------------------------------------------
// 				 Tik
/**
 * Given a tik spacing and a precision, returns a DoubleCoord with
 * the rounded tik spacing and twice that spacing. If the rounded
 * spacing is zero, a spacing derived from the precision is used
 * instead and returned with half of it.
 */
public static DoubleCoord calcTik(double ts, int prec)
{
	DoubleCoord	rval = new DoubleCoord(0.0, 0.0);

	// Round the last digit of the string representation of ts
	// up to 5 or to the next power of ten, instead of using logs.

	char buffer[] = internalFormat(ts, prec).toCharArray();

	// With prec of zero or below, the last digit is left as it is.
	if (prec > 0) {
		int len = buffer.length - 1;
		// A last digit of 1-4 becomes 5, and 6-9 becomes 0 with a carry. For example "0.32"
		// becomes "0.35" and "0.37" becomes "0.40", giving (0.4, 0.8).
		switch(buffer[len]) {
		case('1'):
		case('2'):
		case('3'):
		case('4'):
			buffer[len] = '5';
			break;
		case('6'):
		case('7'):
		case('8'):
		case('9'):
			buffer[len] = '0';

			// Carry the 1 to the next digit

			len--;
			while(len >= 0) {
				// The carry skips over the decimal point character.
				if (buffer[len] != (char) getDecimalPointChar()) {
					if (buffer[len] == '9')
						buffer[len] = '0';
					else {
						buffer[len]++;
						break;
					}
				}
				len--;
			}

			// The carry ran past the first character, so the digits shift right and a leading 1 is
			// added. For example "9.96" becomes "10.00".
			if (len < 0)		// grew during carry!
			{
				char oldbuff[] = buffer; // point to old
				buffer = new char[oldbuff.length + 1];

				len = buffer.length - 1;
				while (len > 0)
				{
					buffer[len] = oldbuff[len - 1];
					len--;
				}
				buffer[0] = '1';
			}
			break;
		default:
			;				// unchanged
		}
	}

	double val = Double.valueOf(new String(buffer)).doubleValue();

	// A zero spacing falls back to 10^-prec. For example prec 2 gives (0.005, 0.01) and prec -2
	// gives (50, 100).
	if (val == 0 ) {// can't have a tik distance of zero. 

		if(prec >= 0) {
			val = 1.0;
			int len =0;
			while( len < prec) {
				val /= 10.0;
				len++;
			}
		}
		else {
			val = 1.0;
			prec = -prec;
			int len = 0;
			while( len < prec) {
				val *= 10.0;
				len++;
			}
		}
		rval = new DoubleCoord(val /2.0, val);

	}
	else rval = new DoubleCoord(val, val * 2.0);
	return rval;
}

/**
 * When drawing radar charts we use this function to figure
 * out the angle of a point.
 * angleUnits could be degrees (1), gradians (3), or radians (otherwise).
 * If numberPoints is zero, the angle is zero.
 * index is the index of the point we want.
 * isReversed negates the angle.
 */
public static double getRadarAngle(int angleUnits, int numberPoints,
	int index, boolean isReversed)
{
	double circum;
	switch(angleUnits) {
	case 1:
		circum = 360.0;			// circumference in degrees
		break;
	case 3:
		circum = 400.0;			// circumference in gradians
		break;
	default:
		circum = Math.PI * 2;	// circum is in radians
		break;
	}

	double radarAngle = 0.0;
	// Zero points yields 0 rather than a division by zero. For example, degrees with 4 points at
	// index 1 gives 90.
	if (numberPoints != 0)
		radarAngle = (index * circum / numberPoints);
	if (isReversed)
		radarAngle *= -1.0;

	return radarAngle;
}

/**
 * Returns the position of the given angle, relative to the angle origin,
 * as a fraction of a full circle, rounded to two decimals and clamped
 * to the range 0 to 1.
 */
//--------------------------------------------------------------------
protected static double getAngleRatio(int unit, double angle, double angleOrigin, boolean clockwise)
{
	double dAngle = (clockwise
				? angleOrigin - angle
				: angleOrigin + angle);

	boolean	negative = (dAngle < 0.0);

	double circum;
	switch(unit) {
	case 1:
		circum = 360.0;			// circumference in degrees
		break;
	case 3:
		circum = 400.0;			// circumference in gradians
		break;
	default:
		circum = Math.PI * 2;	// circum is in radians
		break;
	}

	// Taking the modulus of the absolute value and then mirroring a negative result maps any angle
	// into [0, circum). For example, degrees with origin 0 and angle 90 clockwise give -90, which
	// becomes 270 and a ratio of 0.75.
	dAngle = fmod(Math.abs(dAngle), circum);
	if (negative && dAngle != 0.0)
		dAngle = circum - dAngle;

	// Adding 0.005 and then truncating to hundredths rounds half up, so 0.374 gives 0.37 and 0.375
	// gives 0.38.
	double ratio = (dAngle / circum) + 0.005; // round for display

	int i_ratio = (int)(ratio * 100);
	ratio = (double)i_ratio / 100.0;

	ratio = Math.max(0.0, ratio);
	ratio = Math.min(1.0, ratio);
	return ratio;
}
}
