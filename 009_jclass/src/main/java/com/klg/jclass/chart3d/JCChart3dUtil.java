package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Rectangle;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

/**
 * This class contains methods that are not needed in the core of JCChart3d but 
 * that are used from time to time.  For example,
 * finding the back-facing facet of the presentation,
 * computing minimum and maximum values, etc.
 * @exclude
 */
public class JCChart3dUtil
	extends JCNumberUtil
{
	public static final double roundOffEpsilon = 1e-13;

	/**
	 * Returns true if the polygon defined by the given pixel coordinates
	 * has a negative signed area, i.e. is facing away from the user.
	 */
	public static boolean backfacing(int[] x_pixel, int[] y_pixel)
	{
		// A shoelace sum taken in long, so products of large pixel values cannot overflow int. The
		// square (0,0),(1,0),(1,1),(0,1) sums to 2, giving false; the reverse order sums to -2,
		// giving true. A zero area gives false. With arrays of different lengths, the shorter
		// length is used.
		long val = 0L;
		int length = Math.min(x_pixel.length, y_pixel.length);
		int end;

		for (int i = 0; i < length; i++)
		{
			// The last vertex pairs with the first to close the polygon.
			end = (i < (length - 1)) ? (i + 1) : 0;
			val += ((long)x_pixel[i] * (long)y_pixel[end]) - ((long)y_pixel[i] * (long)x_pixel[end]);
		}
		return val < 0;
	}
	/**
	 * Utility function specifically used when creating grid lines.  This
	 * function determines if the facet defined by p1, p2, and p3 is facing away
	 * from the user.
	 * @param p1 first defining point.
	 * @param p2 second defining point.
	 * @param p3 third defining point.
	 */
	public static boolean gridBackfacing(ScreenPoint p1,
		ScreenPoint p2,
		ScreenPoint p3)
	{
		// The same orientation test as backfacing for a triangle: true when x12*y13 - y12*x13 is
		// negative. Collinear points give false.
		long x12 = p2.getXPixel() - p1.getXPixel();
		long x13 = p3.getXPixel() - p1.getXPixel();
		long y12 = p2.getYPixel() - p1.getYPixel();
		long y13 = p3.getYPixel() - p1.getYPixel();

		return (((x13*y12) - (x12*y13)) > 0);
	}
	
	/**
	 * Sets the pixel position of a ScreenPoint for a specific data coordinate.
	 * @param chart3d the JCChart3d.
	 * @param x the x coordinate of the point.
	 * @param y the y coordinate of the point.
	 * @param z the z coordinate of the point.
	 * @param inValue the z coordinate value to use in case of hole values.
	 * @param outPoint this parameter is set to the screen position corresponding to the data coordinate.
	 */
	public static void getScreenPoint(JCChart3d chart3d, 
		double x, 
		double y, 
		double z, 
		double inValue, 
		ScreenPoint outPoint)
	{
		// For a hole point, inValue replaces z before the transform.
		if (outPoint.isHoleValue())
			z = inValue;
			
		Point4d dummyptd = new Point4d(x, y, z, 1.0d);
		JCChart3dArea chart3dArea = chart3d.getChart3dArea();
		Transform tf = chart3dArea.getTransform();
		Transform.transformPoint(tf.getView(), dummyptd);
		// The transformed point is read back from dummyptd and rounded to whole pixels.
		outPoint.setXPixel( (int) java.lang.Math.round(dummyptd.x));
		outPoint.setYPixel( (int) java.lang.Math.round(dummyptd.y));
	}
	/**
	 * Computes and returns the distance from the Eye Point to
	 * a 3D point in the presentation space.
	 */
	public static double distanceToEye(JCChart3d chart3d, double px, double py, double pz)
	{
		JCChart3dArea chart3dArea = chart3d.getChart3dArea();
		Transform transform = chart3dArea.getTransform();
		// The eye position is passed through the inverse absolute transform before its distance to
		// (px, py, pz) is taken.
		Point4d off = new Point4d(transform.getEyePosition());
		Transform.transformPoint(transform.getInverseAbsolute(), off);
		double offx = off.x - px;
		double offy = off.y - py;
		double offz = off.z - pz;
		return Math.sqrt(offx * offx + offy * offy + offz * offz);
	}
	
	/**
	 * A method to print matrix
	 */
	public static void printMatrix(Matrix4d m)
	{
		System.out.println("[" + m.m00 + ", " + m.m01 + ", " + m.m02 +", " + m.m03 + "]");
		System.out.println("[" + m.m10 + ", " + m.m11 +", " + m.m12 +", " + m.m13 + "]");
		System.out.println("[" + m.m20 + ", " + m.m21 + ", " + m.m22 +", " + m.m23 + "]");
		System.out.println("[" + m.m30 + ", " + m.m31 + ", " + m.m32 +", " + m.m33 + "]");
	}

	/**
	 * A method to print the axis data to console
	 */
	protected static void printAxisExtents(JCAxis axis)
	{
		if(axis == null)
			return;

		// Only axis ids 1 to 3 are printed; any other id prints nothing.
		switch(axis.getAxisId())
		{
		case 1:
			System.out.println("X axis:");
			break;
		case 2:
			System.out.println("Y axis:");
			break;
		case 3:
			System.out.println("Z axis:");
			break;
		default:
			return;
		}

		System.out.println("minimum: " + axis.getMin() + " " + "maximum" + ": " + axis.getMax());
		System.out.println("Anno minimum:" + axis.getAnnoMin() + " Anno " + "maximum" + ": " + axis.getAnnoMax());
		System.out.println("Dataport minimum: " + axis.getDataportMin() + " Dataport " + "maximum" + ": " + axis.getDataportMax());
	}

	/**
	 * A fast method to set all elements of a boolean array to a value,
	 * doubling the copied block on each step.
	 */
	 public static void booleanfill(boolean[] ba, boolean bl)
	 {
		// Each pass copies the filled prefix onto the next block, doubling it. For length 5 that
		// is [0], then 1 element to [1], 2 to [2..3], and 1 to [4]. An empty array is left as it
		// is.
		int len = ba.length;

		if (len > 0)
			ba[0] = bl;

		for (int i = 1; i < len; i += i) {
			System.arraycopy(ba, 0, ba, i, ((len - i) < i) ? (len - i) : i);
		}
	}

	/**
     * Utility method to get the min of 4 ints
     */
    public static int min4(int a1, int a2, int a3, int a4)
	{
        int tmpMin1;
        int tmpMin2;

        tmpMin1 = Math.min(a1, a2);
        tmpMin2 = Math.min(a3, a4);

        return Math.min(tmpMin1, tmpMin2);
    }
	
    /**
     * Utility method to get the max of 4 ints
     */
    public static int max4(int a1, int a2, int a3, int a4)
	{
        int tmpMax1;
        int tmpMax2;
        tmpMax1 = Math.max(a1, a2);
        tmpMax2 = Math.max(a3, a4);
        return Math.max(tmpMax1, tmpMax2);
    }
	/**
	 * Floor math function, written to avoid floating errors
	 * @exclude
	 */
	public static double floor(double a)
	{
		// The epsilon absorbs round-off just below an integer: floor(2.9999999999999996) gives 3,
		// not 2. It is absolute, so for large magnitudes it is smaller than the spacing of doubles
		// and changes nothing.
		return Math.floor(a + roundOffEpsilon);	
	}
	/**
	 * ceil math function, written to avoid floating errors
	 * @exclude
	 */
	public static double ceil(double a)
	{
		// Mirror of floor: ceil(1.0000000000000002) gives 1, not 2.
		return Math.ceil(a - roundOffEpsilon);	
	}
	/**
	 * Returns number of significant digits at decimal
	 * point in a floating point number.
	 * For zero this method returns 2^30-1.
	 */
	public static int nDigits(double value)
	{
		// Returns minus the decimal exponent: 0.05 gives 2, 7 gives 0 and 250 gives -2. Zero has
		// no exponent, so it returns the large sentinel instead.
		if (value == 0.0)
			return (1 << 30) -1;
		else
			return -(int) (floor(log10(abs(value))));
}
	/**
	 * Utility function for finding a "nice" number near some value.
	 * This is useful in both finding the minimum/maximum for axes, and
	 * for finding the minor/major tic interval.
	 * @param x value to find a nice number near
	 * @param round whether or not to round (if false, ceiling is used)
	 * @return the nice value
	 */
	public static double niceNum(double x, boolean round)
	{
		// The sign is dropped, so -2.3 is handled as 2.3. With rounding, 2.3 gives 2 and 0.0034
		// gives 0.005; without rounding (ceiling), 2.3 gives 5.
		if (x == 0) return 0;

		if (x < 0) x = -x;

		int exp = (int) (floor(log10(x)));
		double pow = pow10(exp);
		double f = x / pow; // between 1 and 10
		double nf = 0;

		if (round == true)
		{
			if (f < 1.5) nf = 1;
			else if (f < 3) nf = 2;
			else if (f < 7) nf = 5;
			else nf = 10;
		}
		else
		{
			if (f <= 1) nf = 1;
			else if (f <= 2) nf = 2;
			else if (f <= 5) nf = 5;
			else nf = 10;
		}
		return (nf * pow);
	}

	// Method to initialize the 4 3d-points that define the plane for a bar   
	// 0 3
	// 1 2  
	// in the given grid data

	public static Point4d[] constructBarPlane(Chart3dGridData dataview_data, int i, int j)
	{
		// Corners 0 to 3 take their x from corner 1 or 3 and their y from corner 1 or 2; z stays 0
		// and w is 1.
		Chart3dDataView dataView = dataview_data.getDataView();
		int plane;
		int type = dataView.getChartType();
		Point4d myplane[] = new Point4d[4];
        JCBar bars;
		double bardepth;

		bars = dataView.getChart3d().getChart3dArea().getBar();
		double[] xgrid = dataview_data.getXGrid();
		double[] ygrid = dataview_data.getYGrid();

		// create 4 points belonging to this plane
		for (plane = 0; plane < 4; plane++)
		{
			myplane[plane] = new Point4d();
		}

		// initialize the 2 positions in X
		if ((type == 2) ||
			((type == 1) && (bars.getXFormat() == 1)))
		{
			double x = xgrid[i];
			bardepth = dataview_data.getMinXStep() * bars.getXSpacing() / 200.;

			myplane[1].x = x - bardepth;
			myplane[3].x = x + bardepth;
		}
		else
		{
			myplane[1].x = xgrid[i];
			myplane[3].x = xgrid[i + 1];
		}
        
		// initialize the 2 positions in Y
		if ((type == 2) ||
			((type == 1) && (bars.getYFormat() == 1)))
		{
			double y = ygrid[j];
			bardepth = dataview_data.getMinYStep() * bars.getYSpacing() / 200.;

			myplane[1].y = y - bardepth;
			myplane[2].y = y + bardepth;
		}
		else
		{
			myplane[1].y = ygrid[j];
			myplane[2].y = ygrid[j + 1];
		}

		// set the remaining positions for X and Y
		myplane[0].x = myplane[3].x;
		myplane[0].y = myplane[1].y;
		myplane[2].x = myplane[1].x;
		myplane[3].y = myplane[2].y;

		// homogeneous coordinate
		myplane[0].w = 1.0d;
		myplane[1].w = 1.0d;
		myplane[2].w = 1.0d;
		myplane[3].w = 1.0d;

		return myplane;
	}
	
	/**
	 * Method to check whether the facet contains a hole
	 * @return true if the facet contains a hole value
	 */
	public static boolean holeInFacet(Chart3dGridData dataview_data, int i, int j)
	{
		// Null data, null points or indices out of range all count as a hole.
		if (dataview_data == null) return true;

		ScreenPoint[][] plainGridPoints = dataview_data.getScreenPoints();

		if (plainGridPoints == null) return true;

		int numX  = dataview_data.getNumX();
		int numY  = dataview_data.getNumY();
		boolean hole = true;

	    //Sanity check
		if ((i<0)||(j<0)||(i>=numX)||(j>=numY))
			return true;

		// check whether any of the surrounding points are hole values
		hole = plainGridPoints[i][j].isHoleValue();

		if ((i+1) < numX)
			if (hole == false)
				hole = plainGridPoints[i+1][j].isHoleValue();

		if ((j+1) < numY)
		{
			if (hole == false)
				hole = plainGridPoints[i][j+1].isHoleValue();
                
			if ((i+1) < numX)
				if (hole == false)
					hole = plainGridPoints[i+1][j+1].isHoleValue();
		}
            
		return hole;
	}
	
	// Bi-linear Interpolation
    

	/** 
	 * Bilinear interpolation function for a surface
	 * PRECONDITIONS: 
	 *       1) x & y must be within the range specified
	 *       2) some points must be specified in the data
	 */
	public static double biLinearInterp(Chart3dGridData dataview_data, int x_index, int y_index, 
		double x_value, double y_value)
	{
		double x0,x1,y0,y1;
		double z0,z1,alpha,beta,myinterp;

		// Needs x_index+1 and y_index+1 in range. Equal neighbouring grid values make the
		// divisions below zero-width. For corners z00=0, z10=2, z01=4, z11=6 on a unit cell, the
		// point (0.5, 0.5) gives z0=1, z1=5 and a result of 3.
		x0 = dataview_data.getX(x_index);
		y0 = dataview_data.getY(y_index);

		x1 = (dataview_data.getX(x_index+1)-x0);
		y1 = (dataview_data.getY(y_index+1)-y0);

		double z00 = dataview_data.getZValue(x_index,y_index);
		double z01 = dataview_data.getZValue(x_index,y_index+1);
		double z10 = dataview_data.getZValue(x_index+1,y_index);
		double z11 = dataview_data.getZValue(x_index+1,y_index+1);

		// do all the linear interpolatation multiplications first (and then the addition)
		alpha = z10-z00;
		z0 = (((alpha * (x_value - x0)) / x1 ) + z00);
		alpha = z11-z01;
		z1 = (((alpha * (x_value - x0)) / x1 ) + z01);

		beta = z1-z0;

		myinterp = (((beta * (y_value - y0)) / y1) + z0);

		return myinterp;
	}      
	/*
	 * Computes the smallest rectangle that encloses both of the
	 * rectangles passed as arguments.
	 */
	public static Rectangle computeBoundingRectangle(Rectangle r0, Rectangle r)
	{
		// When one argument is null, the other argument itself is returned; when both are null,
		// the result is null. Example: (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
		if (r0 == null) return r;

		if (r == null) return r0;

		Rectangle result = new Rectangle();

		result.x = Math.min(r0.x, r.x);
		result.y = Math.min(r0.y, r.y);
		result.width = Math.max(r0.x + r0.width, r.x + r.width) - result.x;
		result.height = Math.max(r0.y + r0.height, r.y + r.height) - result.y;
		return result;
	}    
}
