package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;

/**
  * The utility class for the package.  These methods are not intended
  * to be used externally.
  */
public class JCChartUtil extends JCNumberUtil {

    /**
      * Calculates a "nice" tik length given the parameters.
      */
    public static DoubleCoord calcTik(double bTik, int decdigits) {

		DoubleCoord tik = new DoubleCoord(0.0, 0.0);
		// tmp aliases tmp_orig, so digits rewritten by the carry below are also seen when the
		// array is widened.
		char []tmp_orig = internalFormat(bTik, decdigits).toCharArray();
		char []tmp = tmp_orig;
		// round the last digit up to 5 or 10
		if(decdigits > 0) {
			int tiklen = tmp.length-1;
			// Only the last character is rounded. 1–4 become 5, 6–9 become 0 with a carry, and 0
			// and 5 stay as they are. For example, 0.37 becomes 0.40.
			switch(tmp[tiklen]) {
				case '1':case '2':case '3':case '4':
					tmp[tiklen] = '5';
					break;
				case '6':case '7':case '8':case '9':
					tmp[tiklen] = '0';
					// increment the next number
					tiklen--;
					while(tiklen >= 0) {
						// The decimal point is stepped over, so the carry moves from the fraction
						// into the integer digits.
						if (tmp[tiklen] != getDecimalPointChar())
						{
							if(tmp[tiklen] == '9') {
								tmp[tiklen] = '0';
							} else {
								tmp[tiklen]++;
								break;
							}
						}
						tiklen--;
					}
					// the carry ran past the first digit: prepend a '1'
					if(tiklen < 0) {
						// The carry ran past the first digit. For example, 9.8 becomes 0.0 in
						// place, then 10.0 once the leading '1' is added.
						tmp = new char[tmp_orig.length+1];
						for(int i=tmp.length-1;i>0;i--) {
							tmp[i] = tmp_orig[i-1];
						}
						tmp[0] = '1';
					}
					break;
			}
		}
		// With decdigits <= 0 no rounding happens, and the formatted value is parsed as it is.
		double tik_temp = Double.valueOf(new String(tmp)).doubleValue();
		// build out the tik value according to the decimal digits
		if(tik_temp == 0.0) {
			// A zero tik falls back to one unit of the last shown digit. decdigits 2 gives 0.01,
			// so tik = (0.005, 0.01). decdigits -2 gives 100, so tik = (50, 100).
			if(decdigits >= 0) {
				tik_temp = 1.0;
				for(int i=0;i<decdigits;i++)
					tik_temp = tik_temp/10;
			} else {
				tik_temp = 1.0;
				decdigits = -decdigits;
				for(int i=0;i<decdigits;i++)
					tik_temp = tik_temp*10;
			}
			tik = new DoubleCoord(tik_temp/2, tik_temp);
		} else {
			// A nonzero tik t yields (t, 2t). For example, 0.4 gives (0.4, 0.8).
			tik = new DoubleCoord(tik_temp, 2*tik_temp);
		}
		return tik;
    }


    /**
      * Calculates the distance from the point ({@code px},{@code py}) to the
      * second side face of a 3D region, given by its bottom left point
      * ({@code x},{@code y}) and the extents {@code dx}, {@code dy} and {@code dd}.
      */
	static int distanceTo2ndSide (
		int px, int py,
		int x, int y,
		int dx, int dy, int dd,
		boolean selectX, int sel3D) {
		
	 	// the case where dy = 0
	 	if (dy == 0)
	 		return distanceToFrontRect (px, py, x, y-dx-dd, 0, dx+dd, selectX, sel3D);

		// Test Y
		int minX = x;		// minimum x value of region
		// Screen y grows downward, so the face extends upward from y. dy is the horizontal depth
		// offset and dd the vertical one.
		int maxX = x+dy;	// maximum x value of region

		int minY = y-dx-dd;	// minimum y val at minX
		int maxY = y-dd;	// maximum y val at minX
		int minYmaxX = y-dx;// minimum y val at maxX

		// dy is nonzero here, because dy == 0 was redirected to a flat rectangle above, where this
		// division would give an infinite or NaN slope.
		double slope = (double)dd/(double)dy;

		// Both distances start at 0 and only grow through Math.max, so a point inside the face
		// yields 0.
		int detectY = 0;
		int detectX = 0;

		// for this point, test nearest x/y side
		if(py <= minY)
			detectY = Math.abs(px-(int)minX);
		else if(py >= y)
			detectY = Math.abs(px-(int)maxX);
		else {
			if(py < minYmaxX)
				detectY = (int)Math.max(detectY, (px-maxX)+Math.round((minYmaxX-py)/slope));
			else
				detectY = Math.max(detectY, px-maxX);
			if(py <= maxY)
				detectY =  Math.max(detectY, minX-px);
			else {
				long pts = Math.round((y-py)/slope);
				detectY = (int)Math.max(detectY, (maxX-px)-pts);
			}
		}

		// Test X

		if (minX < px && px < maxX) {
			detectX = (int)Math.max(detectX, (minYmaxX-Math.round((maxX-px)*slope))-py);
			detectX = (int)Math.max(detectX, py-(y-Math.round((maxX-px)*slope)));
		} else {
			detectX = Math.max(detectX, minY-py);
			detectX = Math.max(detectX, py-y);
		}

		// sel3D: 1 and 2 pick one of the distances, anything else sums both
		return ((sel3D == 1) ? (selectX ? detectX : detectY) :
		       ((sel3D == 2) ? (selectX ? detectY : detectX) :
		                       (detectY+detectX)));
	}

	/**
      * Calculates the distance from the point ({@code px},{@code py}) to the
      * second top face of a 3D region, given by its bottom left point
      * ({@code x},{@code y}) and the extents {@code dx}, {@code dy} and {@code dd}.
      */
	static int distanceTo2ndTop (
		int px, int py,
		int x, int y,
		int dx, int dy, int dd,
		boolean selectX, int sel3D) {

		// the case where dy = 0
		if (dy == 0)
			return distanceToFrontRect (px, py, x, y-dd, dx, dd, selectX, sel3D);

		// Test Y
		int minX = x;		// minimum x value of region
		int maxX = x+dx+dy; 	// maximum x value of region
		int minY = y-dd;	// minimum y value of region

		double slope = (double)dd/(double)dy;

		int detectY = 0;
		int detectX = 0;

		// for this point, test nearest x/y side
		if(minY < py && py < y) {
			detectY = (int)Math.max(detectY, (minX+Math.round((py-minY)/slope))-px);
			detectY = (int)Math.max(detectY, px-((x+dx)+Math.round((py-minY)/slope)));
		} else {
			detectY = Math.max(detectY, minX-px);
			detectY = Math.max(detectY, px-maxX);
		}

		// Test X

		if(px <= minX)
			detectX = Math.abs(py-minY);
		else if(px >= maxX)
			detectX = Math.abs(py-y);
		else {
			if(px < (x+dy))
				detectX = (int)Math.max(detectX, py-minY-Math.round((px-minX)*slope));
			else
				detectX = Math.max(detectX, py-y);

			if(px <= (x+dx)) {
				detectX = Math.max(detectX, minY-py);
			} else {
				detectX = (int)Math.max(detectX, y-py + Math.round((px-maxX)*slope));
			}
		}
		// sel3D: 1 and 2 pick one of the distances, anything else sums both
		return ((sel3D == 1) ? (selectX ? detectX : detectY) :
		       ((sel3D == 2) ? (selectX ? detectY : detectX) :
		                       (detectY+detectX)));
	}

	/**
      * Calculates the distance from the point ({@code px},{@code py}) to the
      * 3D polygon described by a "points" coord array:<br>
      * <pre>{@code
      *      Point[] points = { bottomleftPoint,
      *                         leftvectorPoint,
      *                         rightvectorPoint };
      * }</pre>
      * Returns Integer.MAX_VALUE if {@code points} is null.
     */
	static int distanceTo3dPolygon (
		int px, int py,
		Point[] points,
		boolean selectX, int sel3D) {

	 	// points must hold at least three entries. Only indices 0 to 2 are read.
	 	if (points == null) return Integer.MAX_VALUE;
	 	int x, y;
	 	int dx, top, bottom, right;

	 	int numPoints = points.length;


		// populate coords
		x = points[0].x;
		// A leftward or downward-pointing vector moves the reference corner, so x and y stay the
		// face's left and bottom edges.
		if(points[1].x < 0) x = x + points[1].x;
		y = points[0].y;
		if(points[1].y > 0) y = y + points[1].y;

		dx = Math.abs(points[1].x);
		top = Math.abs(points[1].y);
		right = Math.abs(points[2].x);
		bottom = Math.abs(points[2].y);

		// A horizontal second vector (y == 0) means a top face. Otherwise the face is a side.
		if(points[2].y == 0) {
			if(points[2].x < 0) x = x + points[2].x;
			// peform a top detection
			if ((points[1].x > 0 && points[1].y > 0) || (points[1].x < 0 && points[1].y < 0)) {
				// When the first vector's components have the same sign, the "2nd" variant is
				// chosen. The arguments map as right to dx, |points[1].x| to dy and |points[1].y|
				// to dd.
				return distanceTo2ndTop (px, py,x,y,right,dx,top,selectX,sel3D);
			} else {
				return distanceToMainTop (px, py,x,y,right,dx,top,selectX,sel3D);
			}
		} else {
			if(points[2].y > 0) y = y + points[2].y;
			// perform a side detection
			if ((points[1].x > 0 && points[1].y > 0) || (points[1].x < 0 && points[1].y < 0)) {
				return distanceTo2ndSide (px, py,x,y,bottom,dx,top,selectX,sel3D);
			} else {
				return distanceToMainSide (px, py,x,y,bottom,dx,top,selectX,sel3D);
			}
		}
	}

	/**
      * Calculates the distance from the point ({@code px},{@code py}) to the polygon determined
      * by (x,y), dx, and dy.
      */
	static int distanceToFrontRect (
		int px, int py,
		int x, int y,
		int dx, int dy,
		boolean selectX, int sel3D) {

		// maximum x and y values of region
		int maxX = x + dx;
		// The rectangle spans [x, x+dx] by [y, y+dy]. For example, for (10,10,20,5) and point
		// (35,2): detectX = 5, detectY = 8, and the sum is 13.
		int maxY = y + dy;

		// Unlike the face methods, sel3D 1 with selectX returns the y distance here, and sel3D 2
		// returns the x distance.
		int detectX = 0;
		int detectY = 0;

		// do the x test
		if(px > maxX)
			detectX = px - maxX;
		else if(px < x)
			detectX = x - px;

		// do the y test
		if(py < y)
			detectY = y - py;
		else if(py > maxY)
			detectY = py - maxY;

		// sel3D: 1 and 2 pick one of the distances, anything else sums both
		return ((sel3D == 1) ? (selectX ? detectY : detectX) :
		       ((sel3D == 2) ? (selectX ? detectX : detectY) :
		                       (detectY+detectX)));
	}

	/**
      * Calculates the distance from the point ({@code px},{@code py}) to the
      * main side face of a 3D region, given by its bottom left point
      * ({@code x},{@code y}) and the extents {@code dx}, {@code dy} and {@code dd}.
      */
	static int distanceToMainSide (
		int px, int py,
		int x, int y,
		int dx, int dy, int dd,
		boolean selectX, int sel3D) {

		// the case where dy = 0
		if (dy == 0)
			return distanceToFrontRect (px, py, x, y-dx-dd, 0, dx+dd, selectX, sel3D);

		// maximum x value of region
		int maxX = x+dy;

		// top(front) and bottom left y values
		int topY = y-dx;
		// The back-left corner sits dd above the front-left one. The right edge is offset by dy
		// across and dd up.
		int botY = y-dx-dd;

		int detectY = 0;
		int detectX = 0;

		// this is the offset sloping slope
		double slope = (double)dd/(double)dy;

		// for this point, test nearest x/y side
		if(py <= botY)
			detectY = Math.abs(px-(int)maxX);
		else if(py >= y)
			detectY = Math.abs(px-(int)x);
		else {
			// test the left side
			if(py < topY) {
				// Above the front-left corner, the left edge slopes. A point at height h above
				// topY is matched against x + h/slope.
				detectY = (int)Math.max(detectY, (x+Math.round((topY-py)/slope))-px);
			} else {
				detectY = Math.max(detectY, x-px);
			}
			// test the bottom
			if(py <= (y-dd)) {
				detectY = Math.max(detectY, px-maxX);
			} else {
				long pts = Math.round((y-py)/slope);
				detectY = (int)Math.max(detectY, px-(x+pts));
			}
		}

		// this is the test for the right size
		if(x < px && px < maxX) {
			detectX = (int)Math.max(detectX, topY-Math.round((px-x)*slope)-py);
			detectX = (int)Math.max(detectX, py-(y-Math.round((px-x)*slope)));
		} else {
			detectX = Math.max(detectX, botY-py);
			detectX = Math.max(detectX, py-y);
		}

		// sel3D: 1 and 2 pick one of the distances, anything else sums both
		return ((sel3D == 1) ? (selectX ? detectX : detectY) :
		       ((sel3D == 2) ? (selectX ? detectY : detectX) :
		                       (detectY+detectX)));
	}

	/**
      * Calculates the distance from the point ({@code px},{@code py}) to the
      * main top face of a 3D region, given by its bottom left point
      * ({@code x},{@code y}) and the extents {@code dx}, {@code dy} and {@code dd}.
      */
	static int distanceToMainTop (
		int px, int py,
		int x, int y,
		int dx, int dy, int dd,
		boolean selectX, int sel3D) {

	 	// the case where dy = 0
	 	if (dy == 0)
	 		return distanceToFrontRect (px, py, x, y-dd, dx, dd, selectX, sel3D);

		// The top face is a parallelogram. The front edge runs x..botX at y, and the back edge
		// runs x+dy..maxX at y-dd.
		int maxX = x+dx+dy; // maximum x value for the region
		int botX = x+dx;    // right end of the front edge
		int topX = x+dy;    // right end of the back edge

		int topY = y-dd;   // minimum y value of region

		// this is the offset sloping slope
		double slope = (double)dd/(double)dy;

		// local vars
		int detectY = 0;
		int detectX = 0;

		// for this point, test nearest x/y side
		if(topY < py && py < y) {
			// Inside the face's height band, the left and right edges are shifted by (y-py)/slope
			// to follow the slant.
			detectY = (int)Math.max(detectY, (x+Math.round((y-py)/slope))-px);
			detectY = (int)Math.max(detectY, px-(botX+Math.round((y-py)/slope)));
		} else {
			detectY = Math.max(detectY, x-px);
			detectY = Math.max(detectY, px-maxX);
		}

		// this is the test for the right size
		if(px <= x) {
			detectX = Math.abs(py-y);
		} else if(px >= maxX) {
			detectX = Math.abs(py-topY);
		} else {
			if(px < topX)
				detectX = (int)Math.max(detectX, y-Math.round((px-x)*slope)-py);
			else
				detectX = Math.max(detectX, topY-py);
			if(px <= botX) {
				detectX = Math.max(detectX, py-y);
			} else {
				detectX = (int)Math.max(detectX, py-(y-Math.round((px-botX)*slope)));
			}
		}

		// sel3D: 1 and 2 pick one of the distances, anything else sums both
		return ((sel3D == 1) ? (selectX ? detectX : detectY) :
		       ((sel3D == 2) ? (selectX ? detectY : detectX) :
		                       (detectY+detectX)));
	}
}
