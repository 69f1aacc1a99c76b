package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

/**
 * Class that implements region detection for the grid data.  These regions
 * are used so that the surface can keep track of what has been drawn, and
 * to determine what text to draw along the edges.
 */
public class GridRegion implements Serializable {
	// regional points
	// The algorithm for positioning labels is:
	//   If the surface is formed by a single intersecting plane, then mark
	//   the points of interest:
	//      The point farthest from the eye position.
	//		The point closest to 0 that is still visible.
	//      The display starting and ending points.
	//   Hide the regions in between.
	//
	//   If the surface is formed by 2 or more intersecting planes, then mark
	//   the points of interest (for each plane):
	//      The display starting and ending points.
	//      The points closest to 0 that are still visible.
	//   Show labels from the display starting point to the last intersection
	//   that is closer than the next intersection.
	// To support this we will save 9 regions:
	//
	//     +---+---+---+	    y->
	//     | 8 | 2 | 6 |       |     ------
	//     +---+---+---+	    x         /
	//     | 5 | 1 | 4 |           -----
	//     +---+---+---+
	//     | 9 | 3 | 7 |
	//     +---+---+---+
	//
	// The regional point will decide on which region it is in.
	public static final int REGION_1 = 1;
	public static final int REGION_2 = 2;
	public static final int REGION_3 = 3;
	public static final int REGION_4 = 4;
	public static final int REGION_5 = 5;
	public static final int REGION_6 = 6;
	public static final int REGION_7 = 7;
	public static final int REGION_8 = 8;
	public static final int REGION_9 = 9;
	
	/**
	 * All of the positions below are grid indices, and calcRegions sets them.
	 */
	protected int xEye;   // x point closet to the eye
	protected int yEye;   // y point closet to the eye
	protected int xBegin; // x point that is visible and has lowest index
	protected int yBegin; // y point that is visible and has lowest index
	protected int xLeft;  // x point that is closet to 0 on the left hand side
	protected int yLeft;  // y point that is closets to 0 on the left hand side
	protected int xRight; // x point that is closet to 0 on the right hand side
	protected int yRight; // y point that is closet to 0 on the right hand side
	protected int xEnd;   // x point that is vis and has the highest index
	protected int yEnd;   // y point that is vis and has the highest index
	
	protected DrawGrid drawGrid = null; // associated drawGrid instance
	
	GridRegion() {
	}
	
	/**
	 * Constructor.  Takes in an associated drawGrid instance.  It will be
	 * used to recalculate the points and to get the appropriate grid data
	 * instance.
	 * @param drawGrid
	 */
	GridRegion(DrawGrid drawGrid) {
		this.drawGrid = drawGrid;
	}
	
	/**
	 * Gets the DrawGrid instance associated with this GridRegion.
	 * @return DrawGrid
	 */
	protected DrawGrid getDrawGrid() {
		return this.drawGrid;
	}

	/**
	 * Sets the DrawGrid instance associated with this GridRegion.
	 * @param drawGrid
	 */
	protected void setDrawGrid(DrawGrid drawGrid) {
		this.drawGrid = drawGrid;
	}
	
	/**
	 * Gets the x point closet to the eye.
	 * @return int
	 */
	protected int getXEye() {
		return this.xEye;
	}
	
	/**
	 * Sets the x point closet to the eye.
	 * @param num
	 */
	protected void setXEye(int num) {
		this.xEye = num;
	}
	
	/**
	 * Gets the y point closet to the eye.
	 * @return int
	 */
	protected int getYEye() {
		return this.yEye;
	}
	
	/**
	 * Sets the y point closet to the eye.
	 * @param num
	 */
	protected void setYEye(int num) {
		this.yEye = num;
	}
	
	/**
	 * Gets the x point that is visible and has the lowest index.
	 * @return int
	 */
	protected int getXBegin() {
		return this.xBegin;
	}
	
	/**
	 * Sets the x point that is visible and has the lowest index.
	 * @param num
	 */
	protected void setXBegin(int num) {
		this.xBegin = num;
	}
	
	/**
	 * Gets the y point that is visible and has the lowest index.
	 * @return int
	 */
	protected int getYBegin() {
		return this.yBegin;
	}
	
	/**
	 * Sets the y point that is visible and has the lowest index.
	 * @param num
	 */
	protected void setYBegin(int num) {
		this.yBegin = num;
	}
	
	/**
	 * Gets the x point that is closet to 0 on the left hand side.
	 * @return int
	 */
	protected int getXLeft() {
		return this.xLeft;
	}
	
	/**
	 * Sets the x point that is closet to 0 on the left hand side.
	 * @param num
	 */
	protected void setXLeft(int num) {
		this.xLeft = num;
	}
	
	/**
	 * Gets the y point that is closet to 0 on the left hand side.
	 * @return int
	 */
	protected int getYLeft() {
		return this.yLeft;
	}
	
	/**
	 * Sets the y point that is closet to 0 on the left hand side.
	 * @param num
	 */
	protected void setYLeft(int num) {
		this.yLeft = num;
	}
	
	/**
	 * Gets the x point that is closet to 0 on the right hand side.
	 * @return int
	 */
	protected int getXRight() {
		return this.xRight;
	}
	
	/**
	 * Sets the x point that is closet to 0 on the right hand side.
	 * @param num
	 */
	protected void setXRight(int num) {
		this.xRight = num;
	}
	
	/**
	 * Gets the y point that is closet to 0 on the right hand side.
	 * @return int
	 */
	protected int getYRight() {
		return this.yRight;
	}
	
	/**
	 * Sets the y point that is closet to 0 on the right hand side.
	 * @param num
	 */
	protected void setYRight(int num) {
		this.yRight = num;
	}
	
	/**
	 * Gets the x point that is visible and has the highest index.
	 * @return int
	 */
	protected int getXEnd() {
		return this.xEnd;
	}
	
	/**
	 * Sets the x point that is visible and has the highest index.
	 * @param num
	 */
	protected void setXEnd(int num) {
		this.xEnd = num;
	}
	
	/**
	 * Gets the y point that is visible and has the highest index.
	 * @return int
	 */
	protected int getYEnd() {
		return this.yEnd;
	}
	
	/**
	 * Sets the y point that is visible and has the highest index.
	 * @param num
	 */
	protected void setYEnd(int num) {
		this.yEnd = num;
	}
	
	/**
	 * Calculate all of the various regions.
	 */
	protected void calcRegions() {
		// This needs drawGrid to be set, with grid limits already computed on its grid data.
		Chart3dDataView	dataView = drawGrid.getDataView();
		JCChart3dArea	c3dArea = dataView.getChart3d().getChart3dArea();
		Chart3dGridData	gridData = drawGrid.getGridData();
		GridLimits limits = gridData.getGridLimits();
		
		// the easy cases first -- initialize the begin and ends
		this.xBegin = limits.getXOffset();
		this.yBegin = limits.getYOffset();
		// End starts one below the last index. Type 2, and type 1 on an axis whose bar format is
		// 1, use the last index itself. For example, xLast 9 gives xEnd 8 for type 0 and 9 for
		// type 2.
		this.xEnd   = limits.getXLast() - 1;
		this.yEnd   = limits.getYLast() - 1;
		
		JCBar bar = c3dArea.getBar();
		
		if (dataView.getChartType() == 1) {
			if (bar.getXFormat() == 1) this.xEnd++;
			if (bar.getYFormat() == 1) this.yEnd++;
		} else if (dataView.getChartType() == 2) {
			this.xEnd++;
			this.yEnd++;
		}
		
		Transform transform = c3dArea.getTransform();
		
		Point4d eye = transform.getEyePosition();
		
		// first pick the xEye and yEye points
		this.xEye = gridData.getGridIndex(eye.x, true, true);
		this.yEye = gridData.getGridIndex(eye.y, false, true);
		
		// the tough cases now
		// we need the data as well as the plane it rests on
        // imagine it as being:
        //  P2 - P1
        //              Y
        //	P3 - P4     |Z
        //              |/_X
		Point4d[] plane = JCChart3dUtil.constructBarPlane(gridData, xEye, yEye);
		
		Matrix4d absolute = transform.getAbsolute();
        
        // these are the true values of the eye point in data coordinates
        double dxEye = (eye.x - absolute.m03) / absolute.m00;
        double dyEye = (eye.y - absolute.m13) / absolute.m11;
		
        // first check to see if we are not on a valid region
        this.xLeft  = this.xEye - 1;
        this.yLeft  = this.yEye - 1;
        this.xRight = this.xEye + 1;
        this.yRight = this.yEye + 1;
        
        // check to see if there is a labelable region to the right.
        // we process the 3 to 4 line first
        if (dxEye < plane[1].x) {
        	this.xRight--;
        }
        
        // now check to see if there is a labelable region to the left
        if (dxEye > plane[3].x) {
        	this.xLeft++;
        }
        
        // check to see if there is a labelable region to the top
        if (dyEye < plane[1].y) {
        	this.yRight--;
        }
        
        // check to see if there is a labelable region to the bottom
        if (dyEye > plane[2].y) {
        	this.yLeft++;
        }
	}
	
	/**
	 * Given an (x, y) data point the function will return which region
	 * the data point should be in.
	 * @param x
	 * @param y
	 * @return Int
	 */
	public int getRegion(int x, int y) {
		boolean	l = false; // between 0 and left
		boolean	m = false; // middle
		boolean	r = false; // between 0 and right
		
		// If the left bound falls before the visible start, every x counts as right; if the right
		// bound passes the visible end, every x counts as left. In both cases the middle flag
		// stays false.
		if (xLeft < xBegin) {
			l = false;
			m = false;
			r = true;
		} else if (xRight > xEnd) {
			l = true;
			m = false;
			r = false;
		} else {
			// When a bound equals the eye index, x == xEye sets several flags at once. The order
			// of the tests below then lets the middle flag win.
			l = (x <= xLeft);
			m = (x == xEye);
			r = (x >= xRight);
		}
		
		boolean b = false; // between 0 and back
		boolean n = false; // middle
		boolean f = false; // between 0 and front
		
		if ( yLeft < yBegin) {
			b = false;
			n = false;
			f = true;
		} else if (yRight > yEnd) {
			b = true;
			n = false;
			f = false;
		} else {
			b = (y <= yLeft);
			n = (y == yEye);
			f = (y >= yRight);
		}
		
		// The flag pairs map onto the nine cells drawn in the diagram above: x picks left, middle
		// or right, and y picks back, middle or front.
		if (m && n) return REGION_1;
		if (m && f) return REGION_2;
		if (m && b) return REGION_3;
		if (r && n) return REGION_4;
		if (l && n) return REGION_5;
		if (r && f) return REGION_6;
		if (r && b) return REGION_7;
		if (l && f) return REGION_8;
		if (l && b) return REGION_9;
		
		return REGION_9;
	}
}
