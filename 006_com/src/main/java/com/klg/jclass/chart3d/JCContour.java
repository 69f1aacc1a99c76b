package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.data.JCDefault3dPointDataSource;
import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;

/** Handles contouring a chart.
*/
public class JCContour extends ParentTrackChange implements JCContourMapping {

	/** Indicates to zone (fill) the areas between the contour lines.
	    It is the default zone method.
	    @see #setZoneMethod
	    @see #ZONE_CELLS_AVERAGE
	    @see #ZONE_CELLS_CORNER
	*/
	public static final int ZONE_CONTOURS     = 1;
	/** Indicates to zone each cell, using the average
	    of the surrounding grid points as the cell's color.
	    @see #setZoneMethod
	    @see #ZONE_CONTOURS
	    @see #ZONE_CELLS_CORNER
	*/
	public static final int ZONE_CELLS_AVERAGE= 2;
	/** Indicates to zone each cell, using the value
	    at one corner of each cell as the cell's color.
	    @see #setZoneMethod
	    @see #ZONE_CONTOURS
	    @see #ZONE_CELLS_AVERAGE
	*/
	public static final int ZONE_CELLS_CORNER = 3;

	// Cycle order (Clockwise or counterclockwise)
	protected static final int CYCLE_CLOCKWISE = 0;
	protected static final int CYCLE_COUNTER_CLOCKWISE = 1;

	// Boundary codes of grid points, used when marking holes
	protected static final int LEFT_EDGE = 1;
	protected static final int RIGHT_EDGE = 2;
	protected static final int BOTTOM_EDGE = 4;
	protected static final int TOP_EDGE = 8;
	protected static final int BOTTOM_LEFT_CORNER = 5;
	protected static final int TOP_LEFT_CORNER = 9;
	protected static final int TOP_RIGHT_CORNER = 10;
	protected static final int BOTTOM_RIGHT_CORNER = 6;


	// Booleans controlling whether we contour/zone
	protected boolean contoured = false;
	protected boolean zoned     = false;
	protected int     zoneMethod= ZONE_CONTOURS;

	// Levels object where we get the contour heights.
	protected JCContourLevels contourLevels = null;

	// Styles object used to set color/line styles for contours.
	protected ArrayList contourStyles = null;
	protected JCContourMapping contourMapping = (JCContourMapping) this;

	// Data view this contour belongs to.
	protected Chart3dDataView dataView = null;

	// Colors used to build the default contour styles.
	protected DefaultColors defaultColors = new DefaultColors();


	// Data we're using to calculate contours and zones.
	protected Chart3dGridData data     = null;
	protected Chart3dGridData zoneData = null;

	// Information on the data set that we need
	protected int    xOffset = -1;
	protected int    yOffset = -1;
	protected int    numX    = -1;
	protected int    numY    = -1;
	protected double dataHoleValue = Double.MAX_VALUE;
	protected double zoneHoleValue = Double.MAX_VALUE;

	// Current contour information
	protected ArrayList   contourLines  = null;
	protected ContourCell contourCells[]= null;
	protected ColorBin    bins[]        = null;

	// Polygons are drawn in bins based on z value of the zone.
	// These variables and methods manage the polygon points used by bins.
	protected PolygonChain fixedChain[] = null;
	protected PolygonChain freeList     = null;
	protected int          pCount       = 0;

	// When calculating the contours, this is the information on each
	// cell side.
	protected CellSide sides[]=null;
	protected int      nHorizontalSides=0;
	protected int      nVerticalSides=0;
	protected int      firstIndex=0;
	protected ContourSegment curSegment=null;

	// Used by rendering methods to pass a list of screen points to
	// the fillPolygon() and drawPolyline() methods of Graphics.
	// Allocated only when needed.
	protected int xPoints[] = null;
	protected int yPoints[] = null;

	/** Constructs a contour object with default values.
	    DataView is set later, when the contour is added to a
	    dataView.
	*/
	public JCContour() {
		super();
		defaultContourStyles();
	}

	/** Constructs a new contour using default values and the specified
	    DataView.
	    @param  newView Chart3dDataView to which this contour is added
	*/
	public JCContour(Chart3dDataView newView) {
		this();
		dataView = newView;
		addParent(dataView);
	}

	// Set new dataView variable for the contour.
	protected void setDataView(Chart3dDataView newView) {
		if (dataView == newView)
			return;
		dataView = newView;
		clearParents();
		addParent(dataView);
		callParentSetChanged(true, 34);
	}

	/** Returns the dataview to which the contour is to be rendered.

	    @return A Chart3dDataView object
	*/
	public Chart3dDataView getDataView() {
		return dataView;
	}

	/** Specifies whether to draw contour lines at contour levels.
	    Data must be grid data.

	    @param  newContoured true draws contours, false does not draw them
	    @see    #isContoured
	    @see    #setZoned
	*/
	public void setContoured(boolean newContoured) {
		if (contoured == newContoured)
			return;
		contoured = newContoured;
		callParentSetChanged(true, 34);
	}

	// Differs from public one because it doesn't call parents.
	protected void setContouredNoUpdate(boolean newContoured) {
		contoured = newContoured;
	}

	/** Gets whether this contour object will draw contours when
	    rendered.

	    @return true if contours are drawn, false if not
	    @see    #setContoured
	 */
	public boolean isContoured() {
		return contoured;
	}

	/** Specifies whether to fill the contour area with a color determined
	    from the range of values it is in.
	    @param  newZoned true fills, false does not fill
	    @see    #isZoned
	    @see    #setContoured
	    @see    #setZoneMethod
	*/
	public void setZoned(boolean newZoned) {
		if (zoned == newZoned)
			return;
		zoned = newZoned;
		callParentSetChanged(true, 34);
	}

	// Different from public one because it doesn't call parents.
	protected void setZonedNoUpdate(boolean newZoned) {
		zoned = newZoned;
	}

	/** Gets whether this contour object will fill areas between
	    contour lines.
	    @return true if fill area is drawn, false if not
	    @see   #setZoned
	 */
	public boolean isZoned() {
		return zoned;
	}

	/** Specifies what method to use in filling areas between
	    contour lines.
	    Uses one of ZONE_CONTOURS, ZONE_CELLS_AVERAGE, or ZONE_CELLS_CORNER.
	    Applies only when isZoned() returns <tt>true</tt>.<br>

	    ZONE_CONTOURS fills each zone (area between two contour lines).<br>

	    ZONE_CELLS_AVERAGE and ZONE_CELLS_CORNER fill each block of four
	    adjacent grid points.
	    ZONE_CELLS_AVERAGE takes the color from the average of all four values,
	    while ZONE_CELLS_CORNER uses the z value of one corner.<br>
	    @param  newMethod  one of ZONE_CONTOURS, ZONE_CELLS_AVERAGE, or
	                       ZONE_CELLS_CORNER.

	    @see    #getZoneMethod
	    @see    #setZoned
	    @see    #ZONE_CONTOURS
	    @see    #ZONE_CELLS_AVERAGE
	    @see    #ZONE_CELLS_CORNER
	*/
	public void setZoneMethod(int newMethod) {
		if (zoneMethod == newMethod)
			return;

		if (newMethod < ZONE_CONTOURS || newMethod > ZONE_CELLS_CORNER)
			throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Should be one of ZONE_CONTOURS or ZONE_CELLS."));

		zoneMethod = newMethod;
		callParentSetChanged(true, 34);
	}

	/** Gets the method used for filling between each contour level.

	    @return  one of ZONE_CONTOURS, ZONE_CELLS_AVERAGE, or ZONE_CELLS_CORNER.

	    @see     #setZoneMethod
	    @see     #ZONE_CONTOURS
	    @see     #ZONE_CELLS_AVERAGE
	    @see     #ZONE_CELLS_CORNER
	*/
	public int getZoneMethod() {
		return zoneMethod;
	}

	/** Specifies a JCContourLevels object to control the levels used
	    for drawing contours and/or zones.
	    If null, then a default JCContourLevels object is used.
	    @see    JCContourLevels
	*/
	public void setContourLevels(JCContourLevels newLevels) {
		if (contourLevels == newLevels)
			return;
		contourLevels = newLevels;
		if (contourLevels == null)
			contourLevels = new JCContourLevels();
		contourLevels.clearParents();
		// The levels object gets the data view as its parent, in place of any parents it had
		// before.
		contourLevels.addParent(dataView);
		callParentSetChanged(true, 34);
	}

	/** Returns the JCContourLevels object that is controlling the contour
	    levels, Returns null if not in use.
	*/
	public JCContourLevels getContourLevels() {
		return contourLevels;
	}

	/** Specifies an object to call when needing to map contour levels to
	    style objects.  The default mapper implements the contourIndex
	    method to somewhat evenly distribute fill colors of levels among
	    the number of specified contour styles.
	    If null, the default mapper is used.
	    @see JCContourMapping
	    @see #getContourMapping
	*/
	public void setContourMapping(JCContourMapping newMapping) {
		if (contourMapping == newMapping)
			return;
		contourMapping = newMapping;
		// null restores this contour's own contourIndex mapping.
		if (contourMapping == null)
			contourMapping = (JCContourMapping) this;
		callParentSetChanged(true, 34);
	}

	/** Returns the object currently called when routines need to map
	    contour levels to style objects.
	    @see JCContourMapping
	    @see #setContourMapping
	*/
	public JCContourMapping getContourMapping() {
		return contourMapping;
	}

	/** Specifies a list of JCContourStyle objects to determine
	    the line picture attributes and/or the fill color of
	    contour/zone levels.

	    @param newStyles ArrayList of JCContourStyles used to draw
	                        the contour lines. if <tt>null</tt> or empty then
	                        a set of default contours/fills are used.
	    @see    JCContourStyle
	    @see    #getContourStyles
	    @see    #resetContourStyles
	   */
	public void setContourStyles(ArrayList newStyles) {
		// Passing an empty list gives default styles, the same as passing null.
		if (newStyles==null || newStyles.size()==0) {
			defaultContourStyles();
		} else
			contourStyles = newStyles;
		callParentSetChanged(true, 34);
	}

	/** Returns the ArrayList of contour styles used when this
	    contour is rendered to the data view. If no contour
	    styles are defined, then default contour styles are created
	    automatically.
	    @see   ArrayList
	    @see   #setContourStyles
	    @see   #resetContourStyles
	    @return An ArrayList of JCContourStyle objects.
	    */
	public ArrayList getContourStyles() {
		if (contourStyles == null) {
			defaultContourStyles();
			callParentSetChanged(true, 34);
		}
		return contourStyles;
	}

	/** Resets contour styles to the default colors.

	    @see #setContourStyles
	*/
	public void resetContourStyles() {
		defaultContourStyles();
		callParentSetChanged(true, 34);
	}

	// Allows internal classes to get resource when created.
	protected DefaultColors getDefaultColors() {
		return defaultColors;
	}

	/** Returns the calculated contour lines, or null if not calculated. */
	public ArrayList getContourLines() {
		return contourLines;
	}

	/** Returns the calculated contour cells, or null if not calculated. */
	public ContourCell[] getContourCells() {
		return contourCells;
	}

	///////////////////////////////////////////////////////////////////////////
	//   Routines called only by contouring                                  //
	///////////////////////////////////////////////////////////////////////////

	// Returns whether the side (segment) is vertical
	protected boolean verticalSide(int side) {
		// Side codes within a cell are 0 = right, 1 = top, 2 = left, 3 = bottom, so even codes are
		// the vertical sides.
		if (side % 2 == 0)
			return true;
		return false;
	}

	// Returns whether the side (segment) is horizontal
	protected boolean horizontalSide(int side) {
		if (side % 2 == 1)
			return true;
		return false;
	}

	// Returns which left side index used by Intersection and CellSide
	protected int leftSide(int x, int y) {
		// Vertical sides are stored first, row by row, with numX sides per row. For numX = 4, cell
		// (1,1) has left side 5 and right side 6.
		return y*numX+x;
	}

	// Returns which right side index used by Intersection and CellSide
	protected int rightSide(int x, int y) {
		return leftSide(x,y) + 1;
	}

	// Returns which bottom side index used by Intersection and CellSide
	protected int bottomSide(int x, int y) {
		// Horizontal sides follow the nVerticalSides vertical ones, column by column, with numY
		// sides per column. For numX = 4 and numY = 3, nVerticalSides is 8, so cell (1,1) has
		// bottom side 8 + 3 + 1 = 12 and top side 13.
		return nVerticalSides+x*numY+y;
	}

	// Returns which top side index used by Intersection and CellSide
	protected int topSide(int x, int y) {
		return bottomSide(x,y) + 1;
	}

	// Returns the index into the sides array of the given side of cell x,y
	protected int getSide(int x, int y, int side) {
		// Side 0 gives the right side and 2 the left side (right - 1). Side 1 gives the top and 3
		// the bottom (top - 1).
		int index;
		if (verticalSide(side))
			index=rightSide(x,y)-side/2;
		else
			index=topSide(x,y)-side/2;
		return index;
	}

	// Returns contour cell index used by ContourCell
	protected int cellIndex(int x, int y) {
		// Cells are numbered column by column. draw2dZones depends on this when it steps index by
		// numY-1 for each skipped column.
		return x * (numY-1) + y;
	}

	// Gets data shared by this object's code
	protected void setInternalValues() {
		if (dataView == null)
			return;
		// The elevation data must be grid data. recalcContours checks this before calling.
		data     = (Chart3dGridData) dataView.getElevationData();
		zoneData = dataView.getZoneData();
		// Zone data that is not usable falls back to the elevation data. Later code uses zoneData
		// == data to tell the two cases apart.
		if (!zoneData.isDataOK() )
		    zoneData = data;
		dataHoleValue = data.getHoleValue();
		zoneHoleValue = zoneData.getHoleValue();

		GridLimits gridLimit = data.getGridLimits();
		xOffset = gridLimit.getXOffset();
		yOffset = gridLimit.getYOffset();
		numX = gridLimit.getNumX();
		numY = gridLimit.getNumY();
	}

	// Returns whether a side (segment) is crossed by the contour level requested
	protected boolean avail(int x, int y, int side, int level,
							double v1, double v2) {
		int index=getSide(x,y,side);
		// The starting side is always accepted. This is how a closed line ends once it returns to
		// where it began, even though the side may already be marked used.
		if (index==firstIndex)
			return true;
		double levels[] = contourLevels.getLevels();

		double c = levels[level];
		// The product is zero or negative only when the level lies between v1 and v2, ends
		// included.
		if (!sides[index].isUsed(level) && (((v1-c) * (v2-c)) <= 0.0))
			return true;

		return false;
	}

	// Performs linear interpolation
	protected double interp(double oldMin, double oldMax, double newMin,
							double newMax, double value) {
		if (oldMin == oldMax)
			return newMin;
		// For example, interp(0, 10, 100, 200, 5) = 150. A zero-width old range returns newMin
		// rather than dividing by zero.
		return newMin + ((value-oldMin)*(newMax-newMin))/(oldMax-oldMin);
	}

	// Starts a new intersection in the contour cell at index x,y with level,
	// using the current segment for the side.
	protected void addContourCell(int x, int y, int level, int side) {
		ContourCell c= contourCells[cellIndex(x, y)];
		c.setNewIntersection(new Intersection(level, side, curSegment));
	}

	// Completes the intersection started on side1 to the intersection side,
	// and sets it into its proper position in the intersection list of the cell.
	protected void modifyContourCell(int x, int y, int side) {

		ContourCell c= contourCells[cellIndex(x, y)];
		Intersection intersection = c.getNewIntersection();
		int side1 = intersection.getSide1();
		ContourSegment segment1 = intersection.getSegment1();
		// Corner numbers: corner 0 joins bottom and right, 1 joins right and top, 2 joins top and
		// left, 3 joins left and bottom, and 4 marks a line between opposite sides. Equal parity
		// of the two side codes means opposite sides. Otherwise the larger code is the corner,
		// except sides 3 and 0, which meet at corner 0.
		int thisCorner;

		Point3d p1 = segment1.getPoint();     // First point of segment
		Point3d p2 = curSegment.getPoint();  // Second point of segment

		// Get the corner that this segment belongs to.
		// If opposite sides, use the corner at 4
		thisCorner = ((side1 - side) % 2 == 0 ? 4:Math.max(side1,side));

		// Sides 3 and 0 meet at corner 0
		if (thisCorner == 3 && (side == 0 || side1==0))
		 	thisCorner=0;

		// Invariant after this step: for a corner c, segment2 lies on side c and segment1 on the
		// side before it (c-1, or 3 for corner 0). For a crossing between opposite sides, segment1
		// is the end with the smaller x (left/right sides) or smaller y (bottom/top sides).
		// zoneMeshCell picks endpoints by these rules.
		boolean change;
		if (thisCorner == 4) {
			if (verticalSide(side))
				change = p2.x < p1.x;
			else
				change = p2.y < p1.y;
		} else {
			change = (thisCorner != side);  // non-opposite sides
		}

		if (change) {
			intersection.setSide1(side);
			intersection.setSegment1(curSegment);
			intersection.setSide2(side1);
			intersection.setSegment2(segment1);
		} else {
			intersection.setSide2(side);
			intersection.setSegment2(curSegment);
		}

		// Add finished intersection into the list of cell intersections
		c.addIntersection(intersection, thisCorner);
		c.setNewIntersection(null);
	}


	// Reverses the first n elements of an array, ends-to-center.
	protected void reverseArray(Object objs[], int n) {
		// When the array is shorter than n, it is left unchanged.
		if (objs.length < n)
			return;

		int half = n/2;
		n--;
		Object tmp;
		for (int i = 0; i < half; i++) {
			tmp = objs[i];
			objs[i] = objs[n-i];
			objs[n-i] = tmp;
		}
	}

	// Rotates the first four elements of the array n times.
	protected void cycleArray(Object objs[], int n) {
		if (objs.length < 4)
			return;

		Object tmp;
		// Rotates right: element 0 moves to 1 and element 3 moves to 0. Only the first four
		// elements take part.
		n = n % 4;
		for (int i = 0; i < n % 4; i++) {
			tmp = objs[3];
			objs[3] = objs[2];
			objs[2] = objs[1];
			objs[1] = objs[0];
			objs[0] = tmp;
		}
	}

	// Adds point xx,yy to the last contour line, for the cell x,y
	protected void addPoint(int x, int y, double xx, double yy) {
		int nLines = contourLines.size();
		ContourLine cLine = (ContourLine) contourLines.get(nLines-1);

		curSegment = new ContourSegment();
		cLine.addContourSegment(curSegment);

		double Z=0.0;

		double levels[] = contourLevels.getLevels();
		Point3d segPt = new Point3d();
		segPt.x = xx; segPt.y = yy;
		// When zone and elevation data are the same, a point on the line has exactly the level's
		// value. Otherwise the elevation is taken from the elevation grid at the point.
		if ( zoneData == data )
		{   // In this case, we know that Z value is that of line.
		    // No need to interpolate.
		   Z = levels[cLine.getLevel()];
		   segPt.z = Z;
		}
		else {
		  // Interpolate the elevation from the corners of the cell
		  x += xOffset; y += yOffset;
		  // A point on a cell edge is interpolated along that edge only. A hole at either end of
		  // the edge makes the result a hole.
		  double X1 = data.getX(x), Y1 = data.getY(y), Z1 = data.getZValue(x,y);
		  double X2 = X1, Y2 = data.getY(y+1), Z2 = data.getZValue(x,y+1);
		  double X3 = data.getX(x+1), Y3 = Y2, Z3 = data.getZValue(x+1,y+1);
		  double X4 = X3, Y4 = Y1, Z4 = data.getZValue(x+1,y);
		  if (xx == X1) {
			 if (Z1 == dataHoleValue || Z2 == dataHoleValue)
				Z = dataHoleValue;
			 else  // interp Y1...Y2
			   Z = interp(Y1, Y2, Z1, Z2, yy);
		  } else if (xx == X3) {
			 if (Z3 == dataHoleValue || Z4 == dataHoleValue)
				Z = dataHoleValue;
			 else // interp Y3...Y4
			   Z = interp(Y3, Y4, Z3, Z4, yy);
		  } else if (yy == Y1) {
			 if (Z1 == dataHoleValue || Z4 == dataHoleValue)
				Z = dataHoleValue;
			 else // interp X1...X4
			   Z = interp(X1, X4, Z1, Z4, xx);
		  } else if (yy == Y2) {
			 if (Z2 == dataHoleValue || Z3 == dataHoleValue)
				Z = dataHoleValue;
			 else // interp X2...X3
			   Z = interp(X2, X3, Z2, Z3, xx);
		  }

		  else if (Z1 == dataHoleValue || Z2 == dataHoleValue || Z3 == dataHoleValue || Z4 == dataHoleValue) {
			Z = dataHoleValue;
		  } else {
			// Average of interpolating along x first and along y first
			double T1 = 	interp(X1, X4,
	interp(Y1, Y2, Z1, Z2, yy),
	interp(Y3, Y4, Z3, Z4, yy),
	xx);
			// Interpolating x-then-y and y-then-x and averaging the two keeps the result
			// independent of axis order.
			double T2 =
	interp(Y1, Y2,
	interp(X1, X4, Z1, Z4, xx),
	interp(X2, X3, Z2, Z3, xx),
	yy);
			Z = (T1 + T2)/2.0;
		  }
		segPt.z = Z;
	  }
	  curSegment.setPoint(segPt);
	}

	// Starts a new contour line at level on side.
	protected void startContour(int x, int y, int level, Point3d pt0,
								Point3d pt1) {
		if (contourLines == null)
			contourLines = new ArrayList();
		ContourLine cLine=new ContourLine(level);
		contourLines.add(cLine);

		// Interpolate the contour value to form the first point.
		double X=0.0,Y=0.0,Z=0.0;

		double levels[] = contourLevels.getLevels();
		Z = levels[level];

		// Linear interpolation along the entry side. For x0 = 0, x1 = 2, z0 = 0, z1 = 10 and level
		// 5, X = (2*5 - 0*(5-10))/10 = 1. Callers only start where the level lies in [zMin, zMax)
		// with zMin < zMax, so z1 - z0 is never zero.
		X = (pt1.x * (Z - pt0.z) - pt0.x * (Z - pt1.z));
		Y = (pt1.y * (Z - pt0.z) - pt0.y * (Z - pt1.z));
		X = X / (pt1.z - pt0.z);
		Y = Y / (pt1.z - pt0.z);

		addPoint(x,y,X,Y);
	}

	// Goes around the contour cell and adds all contour points
	// until reaches a dead end or closed line.
	// Also marks the CellSide for each side visited as used.
	protected void contour(int cycle, int x, int y, int level, int side) {

		final int nSides=4;
		Integer listPtr[] = new Integer[nSides];
		Point3d pts[] = new Point3d[nSides];
		int n;

		for (int i=0; i < pts.length; i++)
			pts[i] = new Point3d();

		boolean finished = false;
		boolean isFirst = true;
		int xOne, yOne;

		// The trace stays inside the numX-1 by numY-1 cells. It also stops at a cell that has any
		// hole corner, so open lines end at the grid edge or at holes.
		while (!finished && x >= 0 && y >= 0 && x < numX-1 && y < numY-1) {
			xOne = xOffset + x;
			yOne = yOffset + y;
			pts[3].z = zoneData.getZValue(xOne, yOne);
			pts[0].z = zoneData.getZValue(xOne +1, yOne);
			pts[1].z = zoneData.getZValue(xOne +1, yOne +1);
			pts[2].z = zoneData.getZValue(xOne, yOne +1);
			if (pts[0].z == zoneHoleValue || pts[1].z == zoneHoleValue || pts[2].z == zoneHoleValue || pts[3].z == zoneHoleValue)
				break;

			pts[2].x = pts[3].x = zoneData.getX( xOne );
			pts[0].y = pts[3].y = zoneData.getY( yOne );
			pts[0].x = pts[1].x = zoneData.getX( xOne +1);
			pts[2].y = pts[1].y = zoneData.getY( yOne +1);

			for (int i = 0; i < listPtr.length; i++)
				listPtr[i] = new Integer(i);

			// Rotating by 3-side moves the entry side's ends to pts[3] and pts[0]. For every n,
			// pts[n] and pts[n+1] are then the ends of side listPtr[n]. With side = 3 nothing
			// moves, and the loop tests right, top and left in that order.
			cycleArray(pts, 3-side);
			cycleArray(listPtr, 3-side);

			// Reversing all four points and only the first three side codes keeps side listPtr[n]
			// between pts[n] and pts[n+1]. The entry side stays between pts[3] and pts[0].
			if( cycle == CYCLE_CLOCKWISE ) {
				// switch order of points so contours are drawn in same direction as quadrant directions
				reverseArray( pts, nSides);
				reverseArray( listPtr, 3); //reverse the corners but not the side list
			}
			// Create a new line segment for the start point of contour.
			if (isFirst) {
			  isFirst =false;
			  startContour(x,y,level,pts[3],pts[0]);
			}

			int quad;
			for (n=0; n < 3; n++) {
				quad = listPtr[n].intValue();
				if (avail(x,y,quad,level, pts[n].z,pts[n+1].z)) {
					// addContourCell must come before addPoint. It records curSegment, the entry
					// point, and addPoint replaces curSegment with the exit point.
					addContourCell(x,y,level,side);

					double X=0.0,Y=0.0;//two coordinates of intersection
					// Equal corner values would divide by zero in the interpolation, so the side's
					// midpoint is used instead.
					if (pts[n].z == pts[n+1].z) {
						X = (pts[n+1].x + pts[n].x)/2.0;
						Y = (pts[n+1].y + pts[n].y)/2.0;
					} else {
						double Z;
						double levels[] = contourLevels.getLevels();

						Z = levels[level];

						X = (pts[n+1].x * (Z - pts[n].z) - pts[n].x * (Z - pts[n+1].z));
						Y = (pts[n+1].y * (Z - pts[n].z) - pts[n].y * (Z - pts[n+1].z));
						X = X / (pts[n+1].z - pts[n].z);
						Y = Y / (pts[n+1].z - pts[n].z);
					}
					addPoint(x,y,X,Y);
					modifyContourCell(x,y,quad);
						// Mark the segment as used
					int segindex = getSide(x,y,quad);
					sides[segindex].setUsed(level);
					// Leaving through the side the trace started on closes the loop and ends it.
					// Any other side moves the trace into the neighbouring cell, which it enters
					// through the opposite side code.
					if(segindex != firstIndex) //unless reach the first segment
						switch (quad) {
							case 0: x++; side =2; break;
							case 1: y++; side =3; break;
							case 2: x--; side =0; break;
							case 3: y--; side =1; break;
							default:
								break;
						}
					else
						finished=true;
					break;
				}
			}
			// No other side of this cell carries the level, so the line ends here.
			if (n==3) {
				finished=true;
			}
		} /*  Outer while loop */
		curSegment = null;
	}

	// Sets the specified contour cell to a hole. Sets the adjacent cells
	// in the x, y direction to a hole if the corner of the cell is at a
	// boundary.
	protected void setContourCellHole(int x, int y) {
		// x,y are a grid point, not a cell. The hole is marked in every cell that has this point
		// as a corner: up to four inside the grid, two on an edge, and one at a corner.
		int testBoundary=0;
		if (x == 0)
			testBoundary |= LEFT_EDGE;
		else if (x == numX-1)
			testBoundary |= RIGHT_EDGE;

		if (y == 0)
			testBoundary |= BOTTOM_EDGE;
		else if (y == numY-1)
			testBoundary |= TOP_EDGE;

		// Edge codes combine by OR, so a corner code is the sum of its two edges: bottom-left 5 =
		// 1|4 and top-right 10 = 2|8.
		switch (testBoundary) {
			case 0:                  // totally interior cell
				contourCells[cellIndex(x,y)].setHole(true);
				contourCells[cellIndex(x,y-1)].setHole(true);
				contourCells[cellIndex(x-1,y)].setHole(true);
				contourCells[cellIndex(x-1,y-1)].setHole(true);
				break;
			case BOTTOM_LEFT_CORNER:
				contourCells[cellIndex(x,y)].setHole(true);
				break;
			case TOP_LEFT_CORNER:
				contourCells[cellIndex(x,y-1)].setHole(true);
				break;
			case BOTTOM_RIGHT_CORNER:
				contourCells[cellIndex(x-1,y)].setHole(true);
				break;
			case TOP_RIGHT_CORNER:
				contourCells[cellIndex(x-1,y-1)].setHole(true);
				break;
			case LEFT_EDGE:
				contourCells[cellIndex(x,y)].setHole(true);
				contourCells[cellIndex(x,y-1)].setHole(true);
				break;
			case RIGHT_EDGE:
				contourCells[cellIndex(x-1,y)].setHole(true);
				contourCells[cellIndex(x-1,y-1)].setHole(true);
				break;
			case BOTTOM_EDGE:
				contourCells[cellIndex(x-1,y)].setHole(true);
				contourCells[cellIndex(x,y)].setHole(true);
				break;
			case TOP_EDGE:
				contourCells[cellIndex(x-1,y-1)].setHole(true);
				contourCells[cellIndex(x,y-1)].setHole(true);
				break;
		}
	}

	/** Calculates line contours for the dataView to which this
	    contour belongs.
	    Contour is calculated using the data of the dataView.
	*/
	public void calcContours() {
		destroyContours();
		if (dataView == null)
			return;
		setInternalValues();
		if (!data.isDataOK())
			return;

		if (dataView.getChartType() != JCChart3d.SURFACE)
			return;
		JCChart3dArea chart3dArea = dataView.getChart3d().getChart3dArea();
		JCProjection floor = chart3dArea.getPlotCube().getFloor();
		JCProjection ceiling = chart3dArea.getPlotCube().getCeiling();
		boolean contourUs = contoured || floor.isContoured() ||
							ceiling.isContoured();
		boolean zoneUs =  zoned || floor.isZoned() || ceiling.isZoned();
		// Zoning by contours also needs the traced intersections, so tracing runs for it even when
		// no lines are drawn.
		boolean doContours = contourUs ||
							(zoneUs && zoneMethod == ZONE_CONTOURS);
		int right, left, bottom, top;
		int side;
		int cycle;
		int nLevels= contourLevels.getNumLevelsInternal();
		double levels[] = contourLevels.getLevels();
		double zleft, zright;

		if (doContours) {
			// For a 4 by 3 grid this gives 8 vertical and 9 horizontal sides. Each side keeps one
			// used flag per level, and the flags are needed only while tracing.
			nVerticalSides=(numY-1)*numX;
			nHorizontalSides=(numX-1)*numY;
			sides = new CellSide[nVerticalSides + nHorizontalSides];
			int k;
			for (k = 0; k < nVerticalSides + nHorizontalSides; k++) {
				sides[k] = new CellSide(nLevels);
			}
		}

		// Cells are built even without tracing, because the cell zone methods and rendering still
		// read the hole flags.
		contourCells = new ContourCell[(numX-1) * (numY-1)];
		int k;
		for (k = 0; k < contourCells.length; k++)
			contourCells[k] = new ContourCell();

		// Do calculations for whole array, considering holes.
		left = 0;
		right =  numX - 1;
		bottom = 0;
		top = numY - 1;
		for (int j = bottom; j <= top; j++) {
			// zright from one point becomes zleft for the next. At the last point of a row, zright
			// keeps its old value because that point has no right neighbour.
			zleft = zoneData.getZValue(left+xOffset, j+yOffset);
			zright = zleft;
			for (int i = left; i <= right; i++) {
				if (i != right)  // the last point of a row has no right neighbour
					zright = zoneData.getZValue(i+xOffset+1, j+yOffset);

				if (zleft != zoneHoleValue) {
					 //first cell point is valid
					if (i != right &&  // not right edge AND
							doContours &&
									 // doing contours AND
							zright != zoneHoleValue) {
						 //second cycle point is valid
						final double zMax, zMin;
						// The trace direction depends on which end of the side is higher. The left
						// side below uses the opposite pairing for the same condition.
						if (zleft <= zright) {
							zMax = zright;
							zMin = zleft;
							cycle = CYCLE_COUNTER_CLOCKWISE;
						} else {
							zMax = zleft;
							zMin = zright;
							cycle = CYCLE_CLOCKWISE;
						}
						// Contour all levels crossing the bottom side of cell i,j
						side = bottomSide(i,j);
						// Levels in [zMin, zMax) are traced: one equal to the lower end is
						// included, one equal to the upper end is not. With ends 2 and 5 and
						// levels {1, 2, 3, 5}, levels 2 and 3 are traced. Equal ends trace
						// nothing.
						k = 0;  //search for first level above min value
						while (k < nLevels &&  levels[k] < zMin)
							k++;
						// Contour the side
						while (k < nLevels && levels[k] < zMax) {
							if (!sides[side].isUsed(k)) {	// Only contour if not used.
								// Must be set before each trace, because avail and contour compare
								// against it to detect a closed line.
								firstIndex = side;
								contour(cycle, i,j, k, 3);
								// If the first trace came back around to this side, the side is
								// now marked used. If not, the line is open, and the other half is
								// traced from the neighbouring cell below, entering through its
								// top side. That half becomes a separate ContourLine. For j == 0
								// that cell is y = -1, so the loop guard in contour adds nothing.
								if (!sides[side].isUsed(k)) {
									contour(1 - cycle, i,j-1, k, 1);
								}
							}
							k++;
						}  //contour this level
					}
					if (j != top &&  // not top edge AND
							doContours) { // doingContours
						double zLower = zleft;
						double zUpper = zoneData.getZValue(i+xOffset, j+yOffset+1);
						if (zUpper != zoneHoleValue) {
							// second cycle point is valid
							final double zMax, zMin;
							if (zLower <= zUpper) {
								zMax = zUpper;
								zMin = zLower;
								cycle = CYCLE_CLOCKWISE;
							} else {
								zMax = zLower;
								zMin = zUpper;
								cycle = CYCLE_COUNTER_CLOCKWISE;
							}

							// Contour all levels crossing the left side.
							k = 0;
							side = leftSide(i,j);
							// Find first level that exceeds minimum value.
							while (k < nLevels && levels[k] < zMin)
								k++;
							// Find first contour that crosses this cell side.
							while (k < nLevels && levels[k] < zMax) {
								 // Only contour if not used.
								if (!sides[side].isUsed(k)) {
									firstIndex = side;
									contour(cycle, i,j, k, 2);
									if (!sides[side].isUsed(k)) {
										contour(1 - cycle, i-1,j, k, 0);
									}
								}
								k++;      // get next level.
							}
						}
					}
				} else {  // set the current cell as a hole.
					// A hole point marks its cells but adds no traced lines. contour never enters
					// a cell with a hole corner.
					setContourCellHole(i,j);
				}
				zleft = zright;
			}
		}
		if (doContours) {
			// Sort intersections in each cell, so they are in order
			// for the fill and interpolation code.
			for (k = 0; k < contourCells.length; k++) {
				// Fill and mesh code walk these lists in sorted order, so sorting must follow all
				// tracing.
				contourCells[k].sortIntersectionLists();
			}
		}

		// Free intersection lists, and return.
		nVerticalSides=0;
		nHorizontalSides=0;
		// The used flags are needed only during tracing and are dropped here.
		sides = null;

		return;
	}

	/** Calculates the contours if contours or zones are drawn and the
	    needed contour information is missing. Destroys the contour
	    information if neither contours nor zones are drawn.
	*/
	public void recalcContours() {
		if (dataView == null)
			return;
		if (!dataView.isDataDrawn() ||
			 !(dataView.getElevationData() instanceof Chart3dGridData))
			return;
		JCChart3dArea area = dataView.getChart3d().getChart3dArea();
		JCProjection floor = area.getPlotCube().getFloor();
		JCProjection ceiling = area.getPlotCube().getCeiling();
		boolean contourUs = contoured || floor.isContoured() ||
							ceiling.isContoured();
		boolean zoneUs = zoned || floor.isZoned() || ceiling.isZoned();
		boolean needCalc = false;

		if (!contourUs && !zoneUs) {
			destroyContours();
			return;
		}

		// Drawn lines need both the lines and the cells. Zoning by cells needs only the cells.
		if (contourUs)
			needCalc = contourLines==null || contourCells==null;
		if (!needCalc && zoneUs) {
			if (zoneMethod == ZONE_CONTOURS)
				needCalc =  contourLines==null || contourCells==null;
			else
				needCalc = contourCells==null;
		}

		if (needCalc)
			calcContours();
	}


	/** Erases allocated information for this contour.
	    This gives up memory, but requires recalculation of the
	    contour.
	*/
	public void destroyContours() {
		contourLines = null;
		contourCells = null;
	}

	// Computes the screen pixels of all contour segments.
	protected void precompContours() {
		if (contourLines == null || dataView == null)
			return;

		ListIterator lIter, sIter;
		ContourLine cLine;
		ContourSegment seg;
		Point4d pt = new Point4d();
		Transform tran = dataView.getChart3d().getChart3dArea().getTransform();

		lIter = contourLines.listIterator();
		while (lIter.hasNext()) {
			cLine = (ContourLine) lIter.next();
			LinkedList list = cLine.getSegments();
			sIter = list.listIterator();
			while (sIter.hasNext()) {
				seg = (ContourSegment) sIter.next();
				Point3d p = seg.getPoint();

				pt.set(p);
				Matrix4d abs = tran.getAbsolute();
				// When the absolute matrix has a zero m22, segments are projected at z = 0.
				// processPolygon applies the same test to decide between direct filling and color
				// bins.
				if (abs.m22 == 0.0)
					pt.z = 0.0;
				Transform.transformPoint(tran.getView(), pt);
				seg.setXPixel((int) Math.round(pt.x));
				seg.setYPixel((int) Math.round(pt.y));
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//    Routines called by rendering code                                    //
	/////////////////////////////////////////////////////////////////////////////

	// allocate space
	protected void allocatePoints(int nPoints) {
		// The arrays only grow, and both are replaced together, so they always have the same
		// length.
		if ( xPoints == null || xPoints.length < nPoints) {
			xPoints = new int[nPoints];
			yPoints = new int[nPoints];
		}
	}

	// *** Contour Styles ***

	// Creates a set of level styles using the default colors

	protected void defaultContourStyles() {
		contourStyles = new ArrayList();
		for (int i=0; i < defaultColors.getNumColors(); i++) {
			contourStyles.add( new JCContourStyle(defaultColors.getColor(i)));
		}
	}

	///////////////////
	//  Color Bins   //
	///////////////////

	// Manages the bins for drawing polygons and polylines based on z info.
	protected void allocColorBins(Graphics g) {
		// There is one bin for each index from 0 to nLevels, so a bin exists for every level index
		// used by fillChain, fillRectangle and processPolygon.
		int nbins = contourLevels.getNumLevelsInternal() + 1;
		bins = new ColorBin[nbins];

		for (int i= 0; i < nbins; i++)
			bins[i] = new ColorBin(this, g, i);
	}

	// Manages the bins for drawing polygons and polylines based on z info.
	protected void flushColorBins() {
		if (bins==null)
			return;
		int i;
		for (i = 0; i < bins.length; i++)
			bins[i].flushBin();
		bins=null;
	}


	///////////////////////////////////////////////////////////////////////////
	//   Methods for resolving styles given levels or z values                //
	///////////////////////////////////////////////////////////////////////////
	//

	/** This method maps internal contour levels to contour
	    styles in the contourStyles ArrayList. It is the default
	    method of JCContourMapping.
	    The method just associates the level to the style by
	    dividing the number of levels by the number of styles,
	    and picking the style that best fits given the number
	    of levels.<p>
	    The user can override with his own method by providing
	    a different class implementing this interface and passing
	    the mapping object to the contour.
	    @see JCContourMapping
	    @see #setContourMapping
	    @see JCContourStyle
	*/
	@Override
	public int contourIndex(int level) {
		int nLevels = contourLevels.getNumLevelsInternal();
		int index = 0;

		if( nLevels > 0 ) {
			// For example, with 10 levels and 5 styles, level 5 maps to round(5*4/10) = 2 and
			// level 10 maps to 4. With no levels, every level maps to style 0.
			double d = level * (contourStyles.size()-1);
			d = d / nLevels;
			index = (int) Math.round(d);
		}
		return index;
	}

	/** Returns the contour style associated with the level.
	    If this is not found, then a null contour style is returned.
	    The level is the level index for the contourLevels
	    object found in the contourLevels property of this contour.<p>
	    The contour mapping object maps the level to an index into
	    the contour style list.
	*/
	public JCContourStyle getContourStyleFromLevel(int level) {
		int index;
		if (contourStyles == null || contourStyles.size() == 0)
			return null;

		index = contourMapping.contourIndex(level);

		// The mapping must return an index within contourStyles, or the ArrayList throws
		// IndexOutOfBoundsException.
		JCContourStyle style = (JCContourStyle) contourStyles.get(index);
		if ( style == null)
			return null;
		style.initialize(this, index);
		return style;
	}
	///////////////////////////////////////////////////////////////////////////
	//   Methods for setting various Graphics objects for rendering           //
	///////////////////////////////////////////////////////////////////////////

	// Sets the line color and style by finding the associated contour style
	protected boolean setLineStyle(Graphics g, int level) {
		JCContourStyle style = getContourStyleFromLevel(level);
		if (style == null)
			return false;
		JCLineStyle lineStyle = style.getLineStyle();
		return lineStyle.updateGraphics(g);
	}

	// Sets the Zone color and style by finding the associated
	// contour style
	protected void setFillStyle(Graphics g, int level) {
		JCContourStyle style = getContourStyleFromLevel(level);
		if (style == null)
			return;
		JCFillStyle fillStyle = style.getFillStyle();
		fillStyle.updateGraphics(g);
	}

	// Sets the Zone Line color and style by finding the associated
	// contour fill style, and using the color found to set the line
	// color to the fill color.
	protected void setZLineColor(Graphics g, int level) {
		JCContourStyle style = getContourStyleFromLevel(level);
		if (style == null)
			return;
		g.setColor(style.getFillStyle().getColor() );
	}

	// Finds the contour level of a zone rectangle using the value
	// at the first grid point of the cell or the average of the four
	// grid points.
	protected void fillRectangle(int xx,int yy,boolean averaging) {
		int x = xx + xOffset;
		int y = yy + yOffset;
		ScreenPoint[][] sPoints = data.getScreenPoints();
		double Z = 0.0;
		if ( averaging )
			Z=(zoneData.getZValue(x,y)+zoneData.getZValue(x+1,y)+zoneData.getZValue(x,y+1)+zoneData.getZValue(x+1,y+1))/4.0;
		else
			Z=zoneData.getZValue(x,y);
		int loc_x = sPoints[x][y].getXPixel();
		int tmp = sPoints[x][y+1].getYPixel();
		// Screen y grows downward, so the rectangle's top comes from the upper grid row (y+1), and
		// its height is the lower row's pixel y minus that top.
		int width = (int)Math.rint(sPoints[x+1][y].getXPixel()-loc_x);
		int height = (int)Math.rint(sPoints[x][y].getYPixel())-tmp;
		Rectangle r = new Rectangle(loc_x,tmp,width,height);
		int cFill = contourLevels.getLevelFromValue(Z);
		bins[cFill].addObjectToBin(r);
	}

	// Takes a chain link from the free list and sets it to the values given.
	// The free list is created on first use.
	protected PolygonChain makePChain(int x, int y, double z, double cValue) {
		// The pool holds 20 links, built once and chained into the free list. Every link taken
		// here must go back through destroyChain.
		if (fixedChain == null) {
			final int startBlockSize = 10;
			fixedChain = new PolygonChain[startBlockSize*2];
			int i=0;
			while (i < (startBlockSize*2)) {
				PolygonChain newChain = new PolygonChain();
				fixedChain[i] = newChain;
				if (i > 0) {
					fixedChain[i-1].setNext(newChain);
				}
				i++;
			}
			freeList = fixedChain[0];
		}

		// Take the first link and advance the free list.
		PolygonChain returnMe = freeList;
		freeList = freeList.getNext();

		// Fill in data for this point.
		returnMe.setValues(x, y, z, cValue);
		returnMe.setNext(null);
		// pCount is the number of links currently taken from the pool. destroyChain lowers it
		// again.
		pCount++;
		return returnMe;
	}

	// Copys the point chain
	// if you call this function remember to destroy the chain
	// e.g. call destroyChain(copyChain);
	protected PolygonChain copyChain(PolygonChain pChain) {
		if( pChain == null )
		  return null;
		PolygonChain curChain = pChain;
		PolygonChain returnMe = null;
		PolygonChain tmp;

		if (pChain != null) {
			// first polygon chain
			returnMe = makePChain(curChain.getXPixel(), curChain.getYPixel(),
								  curChain.getZValue(), curChain.getCValue());
			tmp = returnMe;
			curChain = pChain.getNext();
			while (curChain != null) {
				// make new chain and point ptr to it
				tmp.setNext( makePChain(curChain.getXPixel(),
										curChain.getYPixel(),
										curChain.getZValue(),
										curChain.getCValue()));
				// set ptr at next point in list
				tmp = tmp.getNext();

				// go on to get the follow member of the chain if there is one
				curChain = curChain.getNext();
			}
		}
		return returnMe;
	}

	// Appends chain 2 to chain 1, returns 'appended' chain
	protected PolygonChain appendChain(PolygonChain pChain1, PolygonChain pChain2) {
		// pChain1 is changed in place, and its tail is linked to pChain2. Afterwards the two share
		// links, so only the result should be destroyed.
		PolygonChain curChain = pChain1, returnMe = null;

		if( pChain1 == null )
			return pChain2;
		if( pChain2 == null )
			return pChain1;

		// return pChain1 with pChain2 appended too it
		returnMe = pChain1;
		while( curChain.getNext() != null )
			curChain = curChain.getNext();

		curChain.setNext( pChain2 );

		return returnMe;
	}

	// Reverses the order of the chain, returns reversed chain
	protected PolygonChain reverseChain( PolygonChain pChain ) {
		PolygonChain prev = null, curChain=null, nextChain=null;

		curChain = pChain;
		while( curChain != null ) {
			nextChain = curChain.getNext();
			curChain.setNext( prev );
			prev = curChain;

			curChain = nextChain;
		}
		return prev;
	}

	// Returns all links of a chain to the free list
	protected void destroyChain(PolygonChain pChain ) {

		PolygonChain curChain = pChain, topChain = pChain, bottmChain = null;
		// pChain must not be null. The whole chain goes back to the front of the free list.
		while (curChain != null) {
			bottmChain = curChain;
			curChain = bottmChain.getNext();
			pCount--;
		}
		bottmChain.setNext(freeList);
		freeList = topChain;
	}

	// Fills the polygon in xPoints/yPoints, directly or through the color bins
	public void processPolygon(Graphics g, int nPoints,
							   int level) {
		Transform trans = dataView.getChart3d().getChart3dArea().getTransform();
		Matrix4d map = trans.getAbsolute();

		// With a nonzero m22, polygons are filled at once. Otherwise they are collected by level
		// in the color bins and drawn when the bins are flushed.
		if (map.m22 != 0.0) {
			setFillStyle(g, level);
			g.fillPolygon(xPoints, yPoints, nPoints);
		} else
			bins[level].addObjectToBin(new Polygon(xPoints,yPoints,nPoints));
	}

	// Fills a chain
	protected void fillChain(Graphics g, PolygonChain pChain) {
		// allocate points
		allocatePoints(9);

		// this next part fills the polygon
		double zSum = 0;
		// xPoints has nine slots. The largest chain built by the fill code is the closing polygon
		// in fillCell, with at most two links from each of the four corners.
		int i = 0;

		PolygonChain p = pChain;

		while( p != null ) {
			xPoints[i] = p.getXPixel();
			yPoints[i] = p.getYPixel();
			// With ZONE_CELLS_CORNER, the color comes from the second link. In fillCell's closing
			// chain (corners 2, 3, 0, 1) that is corner 3, the cell's lower-left grid point, the
			// same point fillRectangle uses.
			if (zoneMethod == ZONE_CELLS_CORNER) {
				// Take the color from the second point of the chain.
				if (i == 1) zSum = p.getCValue();
			} else
				zSum = zSum + p.getCValue();
			i++;
			p = p.getNext();
		}

		// Other methods average the values. For a corner value 8 cut off by two crossings of level
		// 5, z = (8+5+5)/3 = 6.
		if( i > 2) { // one point and one line segment can't be filled
			double z;
			if (zoneMethod == ZONE_CELLS_CORNER)
				z = zSum;
			else if (zoneMethod == ZONE_CONTOURS)
				z = zSum/i;
			else
				z = zSum/i;

			final int level = contourLevels.getLevelFromValue(z);
			processPolygon( g, i, level);
		}
	}


	// used for ZONE_CONTOURS, fills the areas cut off at the cell corners.
	protected void fillCellCorners(Graphics g, PolygonChain chain[], int index) {
		double levels[] = contourLevels.getLevels();
		PolygonChain pChain, fChain, cIter;
		ContourCell cell = contourCells[index];
		Intersection intersection;
		ContourSegment seg;
		int i, j;

		for (i=0; i < 4; i++) {
			ArrayList list = cell.getIntersectionList(i);
			if (list==null)
				continue;

			for (j=0; j < list.size(); j++) {
				intersection = (Intersection) list.get(j);
				seg = intersection.getSegment1();

				// Each intersection near corner i yields a two-point chain. The first fill is a
				// triangle with the corner. Later fills are the band between this line and the
				// previous one, which depends on the sorted order.
				pChain= makePChain(seg.getXPixel(), seg.getYPixel(),
						   seg.getPoint().z, levels[intersection.getLevel()]);
				seg = intersection.getSegment2();
				pChain.setNext( makePChain(seg.getXPixel(), seg.getYPixel(),
						   seg.getPoint().z, levels[intersection.getLevel()]));

				//invert the chain and add the leading chain
				cIter = reverseChain(chain[i]);

				// Append a copy of pChain to the cIter chain
				fChain = appendChain(cIter, copyChain(pChain));
				// Destroying fChain returns the old corner chain and the copy. pChain itself lives
				// on as the new corner chain.
				fillChain( g,fChain);
				destroyChain(fChain);

				// Now set new chain to this point on cell side.
				chain[i] = pChain;
			}
		}
	}

	// Fills the areas cut off by contours crossing the cell between
	// opposite sides.
	protected void fillCellSide(Graphics g, PolygonChain chain[],int corner1, int corner2, int index) {
		PolygonChain pChain, pCopy1, pCopy2, pChain1, pChain2, pChain3;
		double levels[] = contourLevels.getLevels();
		ContourCell cell = contourCells[index];
		int i;
		ArrayList list = cell.getIntersectionList(4);
		Intersection intersection;
		ContourSegment seg;

		if (list==null)  // no contour crosses between opposite sides
			return;

		for (i=0; i < list.size(); i++) {
			intersection= (Intersection) list.get(i);

			seg = intersection.getSegment1();

			pChain1 = makePChain(seg.getXPixel(), seg.getYPixel(),
					 seg.getPoint().z, levels[intersection.getLevel()]);
			seg = intersection.getSegment2();

			pChain2 = makePChain(seg.getXPixel(), seg.getYPixel(),
					 seg.getPoint().z,levels[intersection.getLevel()]);

			// pCopy -- don't destroy this chain.
			pCopy1 = copyChain(pChain1);
			pCopy2 = copyChain(pChain2);
			// The polygon runs segment2, segment1, then the chains of corner1 and corner2. Copies
			// are used because pChain1 and pChain2 are kept as the next corner chains.
			pChain3 = appendChain( pCopy2, pCopy1 );
			pChain = appendChain(chain[corner1], chain[corner2]);
			pChain = appendChain( pChain3, pChain );

			fillChain(g,pChain);
			destroyChain(pChain);

			// The segment ends become the partial chains of the corners.
			chain[corner1] = pChain1;
			chain[corner2] = pChain2;
		}
	}

	// Fills a cell by sorting the intersections.
	protected boolean fillCell(Graphics g, int i, int j) {
		int index = cellIndex(i,j);
		ContourCell cell = contourCells[index];

		// Check if hole
		if (cell.isHole())
			return false;

		// Chains for the four corners of the cell
		int k = i + xOffset;
		int l = j + yOffset;
		int q0 , q1, q2, q3;
		// Corner chains follow the corner numbering: 0 = (k+1, l), 1 = (k+1, l+1), 2 = (k, l+1), 3
		// = (k, l).
		q0 = k + 1;
		q1 = l + 1;
		q2 = k + 0;
		q3 = l + 0;
		ScreenPoint[][] sPoints = data.getScreenPoints();
		PolygonChain corners[] = new PolygonChain[4];
		corners[0] = makePChain(sPoints[q0][q3].getXPixel(),
							 sPoints[q0][q3].getYPixel(),
							 data.getZValue(q0,q3),
							 zoneData.getZValue(q0,q3) );
		corners[1] = makePChain(sPoints[q0][q1].getXPixel(),
							 sPoints[q0][q1].getYPixel(),
							 data.getZValue(q0,q1),
							 zoneData.getZValue(q0,q1));
		corners[2] = makePChain(sPoints[q2][q1].getXPixel(),
							 sPoints[q2][q1].getYPixel(),
							 data.getZValue(q2,q1),
							 zoneData.getZValue(q2,q1));
		corners[3] = makePChain(sPoints[q2][q3].getXPixel(),
							 sPoints[q2][q3].getYPixel(),
							 data.getZValue(q2,q3),
							 zoneData.getZValue(q2,q3));

		if (zoneMethod == ZONE_CONTOURS) {
			// Terminate the partial contours at the four corners, calculating
			// the fill color
			fillCellCorners(g, corners, index);

			// Terminate each partial contour that cross the cell edges.
			ArrayList list = cell.getIntersectionList(4);  // edge sides
			Intersection intersection =
				(list==null || list.size() <= 0 ? null:(Intersection) list.get(0));
			// Lines between opposite sides in one cell all run the same way, so the first one
			// decides the orientation. Left-right lines cut off corners 3 and 0, and bottom-top
			// lines cut off corners 0 and 1.
			if (intersection != null) {
				if (verticalSide(intersection.getSide1()))
					fillCellSide(g, corners,3,0,index);
				else
					fillCellSide(g, corners,0,1,index);
			}
		}

		// Finally, close the area by appending to the remaining side1 and 2.
		PolygonChain fChain2, fChain3, fChain1;
		// Whatever the corner chains still hold closes the remaining area. With no intersections,
		// this is the four-corner cell.
		fChain1 = appendChain(corners[2], corners[3]);
		fChain2 = appendChain(corners[0], corners[1]);
		fChain3 = appendChain(fChain1, fChain2);
		fillChain(g, fChain3);
		destroyChain(fChain3);
		return true;
	}

	// Draw a contour cell
	protected void drawCellContours(Graphics g, int i, int j) {
		int index = cellIndex(i, j);
		ContourCell cell = contourCells[index];

		// Lists 0 to 3 hold lines near each corner, and list 4 holds lines between opposite sides.
		for (int t=0; t < 5; t++) {
			ArrayList list = cell.getIntersectionList(t);
			if (list==null)
				continue;

			for (int k=0; k < list.size(); k++) {
				Intersection intersection = (Intersection) list.get(k);
				setLineStyle(g,intersection.getLevel());
				g.drawLine(intersection.getSegment1().getXPixel(),
						   intersection.getSegment1().getYPixel(),
						   intersection.getSegment2().getXPixel(),
						   intersection.getSegment2().getYPixel());
			}
		}
	}

	// Finds the points of the cell side and draws lines between them.
	protected double zoneMeshIntersection(Graphics g,
							 ArrayList list, Point pCurrent,
							 double zLeft, boolean end1, boolean forward) {
		Point pNext = new Point();
		double levels[] = contourLevels.getLevels();

		if (list != null) {
			double zRight;
			int k, last;
			if (forward) {
				k = 0;
				last = list.size();
			} else {
				k = list.size()-1;
				last = -1;
			}

			while (k != last) {
				Intersection intersection = (Intersection) list.get(k);
				// end1 selects segment1, otherwise segment2. By the ordering set in
				// modifyContourCell, callers pick the endpoint that lies on the side being walked.
				ContourSegment seg = (end1 ? intersection.getSegment1():
										   intersection.getSegment2());
				pNext.x = seg.getXPixel();
				pNext.y = seg.getYPixel();

				// Use the level color for the segment.
				final double zCurrent = levels[intersection.getLevel()];
				// Each piece is colored by the midpoint between the previous value and this
				// crossing's level. The returned value is the last level, used for the next piece.
				zRight = (zCurrent + zLeft)/2.0;
				setZLineColor(g,contourLevels.getLevelFromValue(zRight));
				zLeft = zCurrent;
				g.drawLine(pNext.x, pNext.y, pCurrent.x, pCurrent.y);
				pCurrent.setLocation(pNext);
				if (forward)
					k++;
				else
					k--;
			}
		}

		// Return the current z value for the next segment.
		return zLeft;
	}

	// Draws mesh color zoning. Uses color code same as cell.
	// Returns true if colored, false if hole.
	protected boolean zoneMeshCell(Graphics g, int i, int j) {
		// Draw color zones of both x and y meshes.
		JCChart3dArea a = data.getDataView().getChart3d().getChart3dArea();
		JCSurface surface = a.getSurface();

		int index = cellIndex(i,j);
		ContourCell cell = contourCells[index];

		// Check if hole.
		if (cell.isHole())
			return false;

		int q0 = i + xOffset;
		int q1 = j + yOffset;
		Point pT1 = new Point();
		Point pT2 = new Point();
		ScreenPoint[][] sPoints = data.getScreenPoints();
		double zOutside= 0;

		boolean fillContour = (zoneMethod==ZONE_CONTOURS);

		// Draw the x Mesh
		boolean[] xMesh;
		boolean[] yMesh;
		if (surface.isXMeshShowing()) {
			xMesh = surface.getXMesh();

			double z;

			if (xMesh[q1]) {
				pT1.x = (int)Math.rint(sPoints[q0+1][q1].getXPixel());
				pT1.y = (int)Math.rint(sPoints[q0+1][q1].getYPixel());
				z=zoneData.getZValue(q0+1,q1);
				zOutside = z;
				if (fillContour) {
					// The bottom edge is walked from its right end: corner 0 crossings lie on
					// segment1, bottom-top crossings on segment1 (lower y), and corner 3 crossings
					// on segment2, walked backwards.
					zOutside= zoneMeshIntersection(g, cell.getIntersectionList(0), pT1,
									zOutside, true, true);

					ArrayList list = cell.getIntersectionList(4);
					Intersection intersection = (list == null ? null:(Intersection) list.get(0));
					if ( intersection!=null  && horizontalSide(intersection.getSide1())) {
						zOutside=zoneMeshIntersection(g, list, pT1, zOutside, true, true);
					}

					zOutside=zoneMeshIntersection(g, cell.getIntersectionList(3), pT1,
									zOutside, false, false);

				}
				// Now draw last segment
				pT2.x = (int)Math.rint(sPoints[q0][q1].getXPixel());
				pT2.y = (int)Math.rint(sPoints[q0][q1].getYPixel());

				z = zoneData.getZValue(q0, q1);
				// The last piece runs to the left grid point and is colored by the midpoint of
				// that point's value and the last crossing's level.
				double zInside = (zOutside + z)/2.0;
				setZLineColor(g, contourLevels.getLevelFromValue(zInside));
				g.drawLine(pT2.x,pT2.y,pT1.x,pT1.y);
			}

			if (xMesh[q1+1]) {
				pT1.x = (int)Math.rint(sPoints[q0+1][q1+1].getXPixel());
				pT1.y = (int)Math.rint(sPoints[q0+1][q1+1].getYPixel());
				z = zoneData.getZValue(q0+1, q1+1);
				zOutside = z;
				if (fillContour) {
					// On the top edge the roles are mirrored: corner 1 and bottom-top crossings
					// use segment2 (higher y), and corner 2 uses segment1.
					zOutside=zoneMeshIntersection(g, cell.getIntersectionList(1), pT1,
									  zOutside, false, true);

					ArrayList list = cell.getIntersectionList(4);
					Intersection intersection = (list == null ? null:(Intersection) list.get(0));
					if (intersection != null &&
							horizontalSide(intersection.getSide1())) {
						zOutside=zoneMeshIntersection(g, list, pT1, zOutside, false, true);
					}

					zOutside=zoneMeshIntersection(g, cell.getIntersectionList(2), pT1,
										zOutside, true, false);
				}

				pT2.x = (int)Math.rint(sPoints[q0][q1+1].getXPixel());
				pT2.y = (int)Math.rint(sPoints[q0][q1+1].getYPixel());
				z = zoneData.getZValue(q0, q1+1);

				double zInside = (zOutside + z)/2.0;
				setZLineColor(g, contourLevels.getLevelFromValue(zInside));
				g.drawLine(pT2.x,pT2.y,pT1.x,pT1.y);
			}
		}
		// Draw the y mesh
		if (surface.isYMeshShowing()) {
			yMesh = surface.getYMesh();
			double z;

			if (yMesh[q0+1]) {
				pT1.x = (int)Math.rint(sPoints[q0+1][q1].getXPixel());
				pT1.y = (int)Math.rint(sPoints[q0+1][q1].getYPixel());
				z = zoneData.getZValue(q0+1, q1);
				zOutside = z;
				if (fillContour) {
					zOutside = zoneMeshIntersection(g, cell.getIntersectionList(0), pT1,
									zOutside, false, true);

					ArrayList list = cell.getIntersectionList(4);
					Intersection intersection = (list == null ? null:(Intersection) list.get(0));
					if (intersection != null && verticalSide(intersection.getSide1()) ) {
						zOutside=zoneMeshIntersection(g, list, pT1, zOutside, false, true);
					}

					zOutside=zoneMeshIntersection(g, cell.getIntersectionList(1), pT1,
									zOutside, true, false);
				}

				pT2.x = (int)Math.rint(sPoints[q0+1][q1+1].getXPixel());
				pT2.y = (int)Math.rint(sPoints[q0+1][q1+1].getYPixel());
				z = zoneData.getZValue(q0+1, q1+1);

				double zInside = (zOutside + z)/2.0;
				setZLineColor(g, contourLevels.getLevelFromValue(zInside));
				g.drawLine(pT2.x,pT2.y, pT1.x,pT1.y);
			}

			if (yMesh[q0]) {
				pT1.x = (int)Math.rint(sPoints[q0][q1].getXPixel());
				pT1.y = (int)Math.rint(sPoints[q0][q1].getYPixel());
				z = zoneData.getZValue(q0 ,q1);
				zOutside = z;
				if (fillContour) {
					zOutside = zoneMeshIntersection(g,
								cell.getIntersectionList(3), pT1, zOutside, true, true);

					ArrayList list = cell.getIntersectionList(4);
					Intersection intersection = (list==null ? null:(Intersection) list.get(0));
					if (intersection != null &&
							verticalSide(intersection.getSide1())) {
						zOutside=zoneMeshIntersection(g, list, pT1, zOutside, true,true);
					}

					zOutside=zoneMeshIntersection(g, cell.getIntersectionList(2), pT1,
									zOutside, false, false);
				}

				pT2.x = (int)Math.rint(sPoints[q0][q1+1].getXPixel());
				pT2.y = (int)Math.rint(sPoints[q0][q1+1].getYPixel());
				z = zoneData.getZValue(q0, q1+1);

				double zInside = (zOutside + z)/2.0;
				setZLineColor(g, contourLevels.getLevelFromValue(zInside));
				g.drawLine(pT2.x,pT2.y, pT1.x,pT1.y);
			}
		}
		return true;
	}


	// Zones flat projections. Uses the zoneMethod to do the necessary
	// zoning
	//
	protected void draw2dZones(Graphics g) {
		if ( !zoned || contourCells == null || dataView == null)
			return;

		int i,j,index,x,y,xx,yy,nWide,nHigh;

		ScreenPoint[][] sPoints = data.getScreenPoints();
		JCChart3dArea chart3dArea = dataView.getChart3d().getChart3dArea();
		JCViewport vp = chart3dArea.getViewport();

		// Predetermine which columns and rows have no width on screen.
		boolean[] xSkip = new boolean[numX-1];
		// Cells whose column or row has no width on screen are skipped.
		for (index = 0; index < numX - 1; index++)
			xSkip[index] = sPoints[xOffset + index + 1][yOffset].getXPixel() ==
					   sPoints[xOffset + index][yOffset].getXPixel();

		boolean[] ySkip = new boolean[numY-1];
		for (index = 0; index < numY-1; index++)
			ySkip[index] = sPoints[xOffset][yOffset+index + 1].getYPixel() ==
						sPoints[xOffset][yOffset+index].getYPixel();

		allocColorBins(g);

		index = 0;
		for (i = 0; i < numX - 1; i++) {
			if (xSkip[i]) {
				// index must still advance by a full column so it keeps matching cellIndex(i, j).
				// The continue statements below advance it through the for update.
				index += numY-1;
				continue;               // Vertical xgrid skip
			}
			for (j = 0; j < numY-1; j++, index++) {
				if (ySkip[j])
					continue;       // Horizontal ygrid skip
				if (!vp.isNormalized()) {
					// check that the rect of the cell intersects the plotting area.
					x = xOffset + i;
					y = yOffset + j;
					xx = sPoints[x][y].getXPixel();
					yy = sPoints[x][y +1].getYPixel();
					nWide = (int)Math.rint(sPoints[x+1][y].getXPixel()-xx);
					nHigh = (int)Math.rint((sPoints[x][y].getYPixel())-yy);
					// check the rect of the cell
					Rectangle r = new Rectangle(xx,yy,nWide,nHigh);
					if (!r.intersects(chart3dArea.getBounds())) {
						continue;
					}
				}

				if (zoneMethod == ZONE_CONTOURS) {
					// intersect contour cell
					ContourCell cell = contourCells[index];
					// With no line crossing the cell, all corners lie in one band, so a single
					// rectangle colored by one corner is enough.
					if (cell.getNIntersections() == 0) {
						if (!cell.isHole())
							fillRectangle(i, j, false);
					} else
						fillCell(g, i, j);
				} else if (!contourCells[index].isHole())
					fillRectangle(i,j,zoneMethod==ZONE_CELLS_AVERAGE);
			}
		}
		flushColorBins();
		bins=null;
	}

	// Zones 3d models
	//
	protected void draw3dZones(Graphics g) {
		if (!zoned || contourCells == null || dataView == null)
			return;

		allocColorBins(g);

		int i,j,x,y;
		int x1, y1, x2, y2;
		Rectangle r;
		ScreenPoint corner[];

		corner=new ScreenPoint[4];
		ScreenPoint[][] sPoints = data.getScreenPoints();
		JCChart3dArea chart3dArea = dataView.getChart3d().getChart3dArea();
		JCViewport vp = chart3dArea.getViewport();


		for (i = 0; i < numX - 1; i++) {
			for (j = 0; j < numY-1; j++) {
				if (!vp.isNormalized()) {
					// check that the rect of the cell intersects the plotting area.
					x = xOffset+i;
					y = yOffset + j;
					corner[0] = sPoints[x][y];
					corner[1] = sPoints[x][y +1];
					corner[2] = sPoints[x + 1][y + 1];
					corner[3] = sPoints[x+1][y];

					// The screen bounding box of the four projected corners decides whether the
					// cell can touch the chart area.
					x1 = JCChart3dUtil.min4(corner[0].getXPixel(),
										  corner[1].getXPixel(),
										  corner[2].getXPixel(),
										  corner[3].getXPixel());
					y1 = JCChart3dUtil.min4(corner[0].getYPixel(),
										  corner[1].getYPixel(),
										  corner[2].getYPixel(),
										  corner[3].getYPixel());
					x2 = JCChart3dUtil.max4(corner[0].getXPixel(),
										  corner[1].getXPixel(),
										  corner[2].getXPixel(),
										  corner[3].getXPixel());
					y2 = JCChart3dUtil.max4(corner[0].getYPixel(),
										  corner[1].getYPixel(),
										  corner[2].getYPixel(),
										  corner[3].getYPixel());
					// check the rect of the cell
					r = new Rectangle(x1,y1,x2-x1,y2-y1);
					if (!r.intersects(chart3dArea.getBounds())) {
						continue;
					}
				}
				fillCell(g, i, j);
			}
		}
		flushColorBins();
		bins = null;
	}


	/** Draws the contour lines. Uses contour styles to
	    render contours.
	    Uses polylines for the rendering code.
	*/
	protected void drawContours(Graphics g) {
		if (!contoured || contourLines==null)
			return;

		final int maxPoints=300;
		allocatePoints(maxPoints);

		ListIterator lIter, sIter;
		ContourLine cLine;
		ContourSegment cSeg;
		int n;
		lIter = contourLines.listIterator();
		while (lIter.hasNext()) {
			cLine = (ContourLine) lIter.next();
			// Set the line style
			if (!setLineStyle(g, cLine.getLevel()))
				continue;
			// Get the segments for this line
			LinkedList list = cLine.getSegments();
			// Get an iterator for the linked list
			sIter = list.listIterator();

			while (sIter.hasNext()) {
				// Lines are drawn in chunks of at most 300 points, the size of the point arrays.
				for (n=0; n < maxPoints && sIter.hasNext(); n++) {
					cSeg = (ContourSegment) sIter.next();
					xPoints[n] = cSeg.getXPixel();
					yPoints[n] = cSeg.getYPixel();
				}

				// Render the polyline
				g.drawPolyline(xPoints, yPoints, n);
				// Start the next chunk at this chunk's last point so the line stays joined.
				if (sIter.hasNext())
					sIter.previous();
			}
		}
		// The arrays are dropped, so the next allocatePoints call reallocates them.
		xPoints=null;
		yPoints=null;
	}


/////////////////////////////////////////////////////////////////////////////
//    Support for collecting contour data from 3-d View                    //
/////////////////////////////////////////////////////////////////////////////

	/** Returns a data model containing the points of
		the contours for the specified levels.<p>
		@param firstLevel the first contour level to include in the data model
		@param lastLevel the last contour level to include in the data model
		@param everyLevel the increment of contour levels to skip.<br>
		If <tt>everyLevel</tt> is 1, then every level from <tt>firstLevel</tt>
		to <tt>lastLevel</tt> is included. If two then every other level
		from <tt>firstLevel</tt> to <tt>lastLevel</tt> is included, and so on.
		@param combineSameValue controls whether every contour of the same level
		are concatenated together as one line, or treated as distinct lines.<br>
		If <tt>true</tt> then lines with the same value are concatenated.
		If <tt>false</tt> then each line is a separate series in the data.
		@return a Chart3dPointDataModel with its point data set to the
		contours of the specified levels, or null if there are none.
		@see    Chart3dPointDataModel
		*/
	public Chart3dPointDataModel getDataContours(int firstLevel, int lastLevel,
											  int everyLevel,
											  boolean combineSameValue) {
		Chart3dPointDataModel model;

		// Check if values are legal
		if (contourLines == null)
			recalcContours();
		if (contourLines == null)
			return null;

		if (firstLevel > lastLevel)
			return null;

		// everyLevel below 1 becomes 1, and the range is clipped to the existing levels. With
		// firstLevel 2 and everyLevel 3, levels 2, 5, 8 ... are taken.
		everyLevel= Math.max(1,everyLevel);
		firstLevel = Math.max(0,firstLevel);
		lastLevel= Math.min(getContourLevels().getNumLevelsInternal()-1,
							lastLevel);

		// There can never be more series than lines, so nLines is enough to size the level list.
		int nLines=contourLines.size();

		// Get a conservative number of lines to account for conditions.
		int levels[] = new int[nLines];

		ListIterator it =  contourLines.listIterator();
		int lCount = 0;
		while (it.hasNext()) {
			ContourLine line = (ContourLine) it.next();
			int level= line.getLevel();
			if (level >= firstLevel && level <= lastLevel &&
					(level-firstLevel) % everyLevel ==0) {
				boolean done = false;
				// When lines are combined, each level is listed once, and all its lines share one
				// series.
				if ( combineSameValue) {
					for (int j=0; j < lCount; j++) {
						if (levels[j]==level)
							done = true;
					}
				}
				if (!done) {
					levels[lCount] = level;
					lCount++;
				}
			}
		}
		if (lCount==0)
			return null;

		Point3d points[][] = new Point3d[lCount][];
		it = contourLines.listIterator();
		int index=-1, j=0;
		while (it.hasNext()) {
			ContourLine line = (ContourLine) it.next();
			int level= line.getLevel();
			if (level >= firstLevel && level <= lastLevel &&
					(level-firstLevel) % everyLevel ==0) {

				LinkedList list =line.getSegments();

				if ( combineSameValue) {
					for (index=0; index < lCount; index++) {
						if (levels[index]==level)
							break;
					}
					if (index==lCount)
						return null;
				} else
					index++;

				// Set the list of points from the size of the list
				if (points[index] == null || !combineSameValue) {
					points[index] = new Point3d[list.size()];
					j = 0;
				} else {
					// Need to append new segment to the end.
					Point3d tempPts[] = points[index];
					// Lines of the same level are joined end to start, in the order they appear in
					// contourLines.
					points[index]= new Point3d[tempPts.length+list.size()];
					for (j=0; j < tempPts.length; j++)
						points[index][j] = tempPts[j];
					j = tempPts.length;
				}

				// Now add the points to the list
				ListIterator sIter = list.listIterator();      // Get an iterator for the linked list
				while (sIter.hasNext()) {
					ContourSegment s = (ContourSegment) sIter.next();
					points[index][j] = new Point3d(s.getPoint());
					j++;
				}
			}
		}

		model = new JCDefault3dPointDataSource("dataContours", points);
		return model;
	}
}
