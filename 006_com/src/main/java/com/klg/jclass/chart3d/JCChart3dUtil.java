package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.Rectangle;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

public class JCChart3dUtil extends JCNumberUtil {

// Used in rounding off evaluation for special cases where floating point
// arithmetic yields values just below an integer ( for instance log10(1e-3)
// may evaluate to slightly more than -3 ).

	public static final double roundOffEpsilon = 1.0e-13;

	/**
	* This method is used for determining if the polygon defined by the arrays
	* is backfacing the viewpoint. This function assumes the points to be
	* in plane.
	**/

	public static boolean backfacing( int[] xPoints, int[] yPoints) {

       long val = 0;
       // Arrays of unequal length are read only up to the shorter one.
       int length = Math.min(xPoints.length, yPoints.length);

       for (int i = 0; i < length; i ++) {
           // The last vertex pairs with vertex 0 to close the polygon.
           int j = (i < (length-1)) ? i + 1 : 0;
           // Products are taken in long so coordinates near the int limits cannot overflow; the
           // sum is twice the signed area (shoelace formula), and a zero sum, from a degenerate
           // polygon, counts as front-facing.
           val += (long) xPoints[i] * (long) yPoints[j] - (long) yPoints[i] * (long) xPoints[j];
       }

       if ( val < 0) {
           return true;
       } else {
           return false;
       }

    }

    /**
    * This method is used for determining if the 3 points for a grid point mesh are backfacing
    * the viewpoint.
    **/

    public static boolean gridBackfacing( ScreenPoint p1, ScreenPoint p2, ScreenPoint p3) {

       long x0 = (long) p1.getXPixel();
       long y0 = (long) p1.getYPixel();
       long x1 = (long) p2.getXPixel();
       long y1 = (long) p2.getYPixel();
       long x2 = (long) p3.getXPixel();
       long y2 = (long) p3.getYPixel();

       // This is the negated shoelace sum of the triangle, so it agrees with backfacing(): true
       // exactly when that sum would be negative, and collinear points are not backfacing.
       if ( ( (y1 - y0) * (x2 - x0) - (x1 - x0) * (y2 - y0) ) > 0) {
           return true;
       } else {
           return false;
       }

    }


    public static void getScreenPoint(JCChart3d chart3d, double x, double y, double z, double holeValue, ScreenPoint point) {
		Transform transform = chart3d.getChart3dArea().getTransform();

		// A hole point is projected at holeValue rather than at the given z.
		if (point.isHoleValue()) z = holeValue;

		Point4d pt = new Point4d(x, y, z, 1);
		
		// The projected result is read back from pt, so a fresh Point4d is built per call.
		Transform.transformPoint(transform.getView(), pt);
		
		// pixel coordinates are rounded to the nearest integer
		point.setXPixel((int)Math.round(pt.x));	
		point.setYPixel((int)Math.round(pt.y));        
		
	}

   /**
   * This method computes the distance of the point from the eye position
   */
   public static double distanceToEye ( JCChart3d chart3d, double x, double y, double z ) {

	    Transform transform = chart3d.getChart3dArea().getTransform();

		Point4d point = new Point4d(transform.getEyePosition());

		// The eye position is passed through the inverse transform before it is compared with x,
		// y, z.
		Transform.transformPoint(transform.getInverseAbsolute(), point);

        double dx = point.x - x;
        double dy = point.y - y;
        double dz = point.z - z;

        return Math.sqrt ( dx*dx + dy*dy + dz*dz );
	}

    public static void printMatrix ( Matrix4d mat) {
        System.out.println("["+mat.m00+", "+mat.m01+", "+mat.m02+", "+mat.m03+"]");
        System.out.println("["+mat.m10+", "+mat.m11+", "+mat.m12+", "+mat.m13+"]");
        System.out.println("["+mat.m20+", "+mat.m21+", "+mat.m22+", "+mat.m23+"]");
        System.out.println("["+mat.m30+", "+mat.m31+", "+mat.m32+", "+mat.m33+"]");
    }


    protected static void printAxisExtents( JCAxis ax ) {
	    if ( ax == null )
		return;
	    
	    String s = null;

	    switch( ax.getAxisId() ) {
	    case 1:
		s = LocaleBundle.string("X axis")+":";
		break;
	    case 2:
		s = LocaleBundle.string("Y axis")+":";
		break;
	    case 3:
		s = LocaleBundle.string("Z axis")+":";
		break;
	    default:
		return;
	    }

	    System.out.println( s );
	    String sMin = LocaleBundle.string("minimum");
	    String sMax = LocaleBundle.string("maximum");
	    System.out.println( sMin+": "+ax.getMin()+" "+sMax+": "+ax.getMax() );
	    System.out.println( "Anno "+sMin+":"+ax.getAnnoMin()+" Anno "+sMax+": "+ax.getAnnoMax() );
	    System.out.println( "Dataport "+sMin+": "+ax.getDataportMin()+" Dataport "+sMax+": "+ax.getDataportMax() );
    }

    /**
    *  Fast fill: copies the already filled part of the array onto the rest, doubling each time.
    **/
     
    public static void booleanfill(boolean[] array, boolean value) {
        int len = array.length;
        if (len > 0) {
            array[0] = value;
        }
        // Each pass copies the filled prefix onto the next block, doubling it; for length 10 the
        // copies are 1, 2, 4, then 2 elements. An empty array is left untouched.
        for (int i = 1; i < len; i += i) {
            System.arraycopy( array, 0, array, i, (len-i) < i ? (len-i) : i);
        }
    }

    public static int min4(int s1, int s2, int s3, final int s4) {
        final int min1 = Math.min(s1, s2);
        final int min2 = Math.min(s3, s4);
        return Math.min(min1, min2);
    }

    public static int max4(int s1, int s2, int s3, final int s4) {
        final int max1 = Math.max(s1, s2);
        final int max2 = Math.max(s3, s4);
        return Math.max(max1, max2);
    }

    public static double floor(double val) {
        // avoid weird floating arithmetic round off for special
        // cases like, floor(pow(10, 3)) is 2.99999999999999
        return Math.floor(val + roundOffEpsilon);  // round off tardy values
    }

    public static double ceil(double val) {
        // avoid weird floating arithmetic round off for special
        // cases where a value lies just above an integer
        return Math.ceil(val - roundOffEpsilon);  // round off toward lower
    }

    public static int nDigits(double val) {
       if (val == 0.0) {
           // Zero has no magnitude; half of MAX_VALUE leaves room for callers that add to the
           // result without overflowing.
           return Integer.MAX_VALUE/2;
       } else {
           // Example: 0.005 gives floor(-2.3) = -3, so 3 digits; 250 gives floor(2.39) = 2, so -2.
           return -((int)floor(log10(abs(val))));
       }
    }

    public static double niceNum (double x, boolean round) {
        if (x == 0.0) return 0;

        // The sign is dropped, so the result is never negative.
        if (x < 0) x = -x;

        final int exp ;

        double f; /* fractional part of x */
        double nf = 0; /* nice, rounded fraction */

        // Example: 0.037 gives exp -2 and f 3.7, which maps to 5, returning 0.05. For f 1.2,
        // rounding gives 1 but the ceiling branch gives 2.
        exp = (int)floor(log10(x));
        final double pow10 = pow10(exp);
        f = x / pow10;

        if (round) {
            if (f < 1.5) nf = 1.0;
            else if (f < 3.0) nf = 2.0;
            else if (f < 7.0) nf = 5.0;
            else nf = 10.0;
        } else {
            if (f <= 1) nf = 1.0;
            else if (f <= 2) nf = 2.0;
            else if (f <= 5) nf = 5.0;
            else
                nf = 10.0;

        }

        return nf*pow10;
    }

    public static Point4d[] constructBarPlane(Chart3dGridData data, int indexX, int indexY) {

        final Chart3dDataView dataView = data.getDataView();
        JCChart3d chart3d = dataView.getChart3d();
        final int chartType = dataView.getChartType();


        Point4d[] barPoly3d = new Point4d[4];

        JCBar bar = chart3d.getChart3dArea().getBar();

        double[] xValArray = data.getXGrid();
        double[] yValArray = data.getYGrid();

        for (int i = 0; i < 4; i ++) {
            barPoly3d[i] = new Point4d();
        }

        // The bar is centred on the grid value and its width is a percentage of the smallest step;
        // with step 2 and spacing 80 the width is 1.6, spanning x - 0.8 to x + 0.8.
        if (chartType == 2 || (chartType == 1 && bar.getXFormat() == 1)) {
            double mapX = xValArray[indexX];
            double inc = data.getMinXStep() * bar.getXSpacing() / 100.0;
            barPoly3d[1].x = mapX - inc / 2.0;
            barPoly3d[3].x = mapX + inc / 2.0;
        } else
        {
            // The cell spans from this grid line to the next, so indexX + 1 must lie inside the
            // grid.
            barPoly3d[1].x = xValArray[indexX];
            barPoly3d[3].x = xValArray[indexX+1];
        }

        if (chartType == 2 || (chartType == 1 && bar.getYFormat() == 1)) {
            double mapY = yValArray[indexY];
            double inc = data.getMinYStep() * bar.getYSpacing() / 100.0;
            barPoly3d[1].y = mapY - inc / 2.0;
            barPoly3d[2].y = mapY + inc / 2.0;
        } else
        {
            barPoly3d[1].y = yValArray[indexY];
            barPoly3d[2].y = yValArray[indexY+1];
        }

        // x and y values
        barPoly3d[0].x = barPoly3d[3].x;
        // Corners run around the rectangle: 0 (high x, low y), 1 (low x, low y), 2 (low x, high
        // y), 3 (high x, high y). z is left at 0.
        barPoly3d[0].y = barPoly3d[1].y;
        barPoly3d[2].x = barPoly3d[1].x;
        barPoly3d[3].y = barPoly3d[2].y;

        barPoly3d[0].w = barPoly3d[1].w = barPoly3d[2].w = barPoly3d[3].w = 1;
        return barPoly3d;
    }


   /**
   *   Returns true if any corner of the facet at the given indices is a hole value,
   *   or if the facet lies outside the grid.
   **/

    public static boolean holeInFacet(Chart3dGridData data, int indexX, int indexY) {
        if (data == null) return true;
        ScreenPoint[][] tmpGrid = data.getScreenPoints();
		if ( tmpGrid == null )
		    return true;
		int NUM_X = data.getNumX();
		int NUM_Y = data.getNumY();

        if ( indexX < 0 || indexY < 0 || indexX >= NUM_X || indexY >= NUM_Y )
            return true;

		// Neighbours past the last row or column are skipped, so an edge cell checks only the
		// corners that exist.
		boolean facetIsAHole = tmpGrid[indexX][indexY].isHoleValue();

		if ((indexX+1 < NUM_X) && (!facetIsAHole) )
			facetIsAHole = tmpGrid[indexX+1][indexY].isHoleValue();

		if ((indexY+1 < NUM_Y) && (!facetIsAHole) ) {
			facetIsAHole = tmpGrid[indexX][indexY+1].isHoleValue();
			if ((indexX+1 < NUM_X) && (!facetIsAHole) )
				facetIsAHole = tmpGrid[indexX+1][indexY+1].isHoleValue();
        }

        return facetIsAHole;
	}

    /**
    * This method uses bilinear interpolation to derive the z value given the x and y coordinates from a cell.
    */
    public static double biLinearInterp (Chart3dGridData data, int ix, int iy, double x, double y) {

        final double z1, z2, xlow, ylow;
        double z;

        xlow = data.getX(ix);
        ylow = data.getY(iy);
        // These are cell widths; a zero-width cell divides by zero below. ix + 1 and iy + 1 must
        // be valid indices.
        z1 = (data.getX(ix+1)- xlow);      // delX
        z2 = (data.getY(iy+1)- ylow);     // delY
        // interpolate along x at y = y0 and at y = y1

        z = data.getZValue( ix,iy) ;
        double z2z1 = data.getZValue( ix+1, iy) - z;
        double tempRes1 = z2z1 * (x - xlow)/z1 + z;

        z = data.getZValue( ix,iy+1) ;
        z2z1 = data.getZValue( ix+1, iy+1) - z;
        double tempRes2 = z2z1 * (x - xlow)/z1 + z;

        return (tempRes1) + (y - ylow)* (tempRes2 - tempRes1)/z2;

    }

    /**
     * Returns a resulting rectangle as a bounding rectangle of both arguments.
     * If one argument is null, the other one is returned.
     */

    public static Rectangle computeBoundingRectangle(Rectangle rect1, Rectangle rect2) {

        if (rect1 == null) {
            return rect2;
        } else if (rect2 == null) {
            return rect1;
        }

        Rectangle resultRect = new Rectangle();
        resultRect.x = Math.min(rect1.x, rect2.x);
        resultRect.y = Math.min(rect1.y, rect2.y);
        // The width runs from the leftmost x to the farthest right edge of either rectangle.
        resultRect.width = ( Math.max(rect1.x + rect1.width, rect2.x + rect2.width) - resultRect.x);
        resultRect.height = ( Math.max(rect1.y + rect1.height, rect2.y + rect2.height) - resultRect.y);

        return resultRect;
    }



}
