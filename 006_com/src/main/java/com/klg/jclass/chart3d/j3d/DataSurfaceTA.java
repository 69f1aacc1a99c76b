package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.ContourCell;
import com.klg.jclass.chart3d.ContourSegment;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.Intersection;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCContourStyle;
import com.klg.jclass.chart3d.JCFillStyle;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Stripifier;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
*   Class used to create the surface triangles for the surface models, coloured
*   by contour region.
*/
public class DataSurfaceTA
{	
	/** Store the geometry array as the triangles are added. */
	private TriangleStripArray triangleStripArray     = null;   // A GeometryArray
	/** Arrays for storing the contour points and colors defining the surface. */
	private ArrayList pntList = new ArrayList();      // Point3d
	/** Arrays for storing the contour points and colors defining the surface. */
	private ArrayList clrList = new ArrayList();      // Color3f
	/** The JCContour object */
	private JCContour contour = null;
	/** The contour levels from the JCContour object */
	private JCContourLevels contourLevels = null;	
	/** An ArrayList object that contains JCContourStyle objects */
	private ArrayList contourStyles = null;
	/** The zone data of the data view. */
	private Chart3dGridData zoneData = null;
	
	/** 
	 *  A set of double[] values that give information about where physical data exists. 
	 *  The absolute values for the coordinates for a Matrix4d object are based on the 
	 *  actual data values and NOT on an index into the xGrid and yGrid arrays.
	 */
	private double[] xGrid	      = null;     // The x point values
	/** The y point values */
	private double[] yGrid        = null;
	/** A two-dimensional grid that stores the z value associated with x-y sample points. */
	private double[][] zValues    = null;
	
	/** An instance variable of type double that contains the value used to designate a missing piece of grid data. */
	private double holeValue      = Double.MAX_VALUE;
	/** A Matrix4d object value used to scale the points of the surface */ 
	private Matrix4d absolute     = null;	

	
	/**
	* Creates an object that encapsulates the surface triangles.  This method assumes that the input
	* data requires triangulation as only empty space will remove triangulation.
	* @param absolute An absolute scaling Matrix4d object.
	* @param data The input grid data.
	* @param contour The contour object that supplies the contour cells used to define the surface.
	*/
	public DataSurfaceTA(Matrix4d absolute, Chart3dGridData data, JCContour contour)
	{
		// Need the data for easier access of information.
		GridLimits gridLimits = data.getGridLimits();
		// Get the zone data for this cross reference.
		zoneData	= data.getDataView().getZoneData();
		// Save a local copy of the absolute scaling matrix.
		this.absolute	= absolute;
		// These are kept in fields because getVertex, the hole test and defineTriangle read them
		// for every cell.
		this.xGrid		= data.getXGrid();
		this.yGrid		= data.getYGrid();
		this.zValues	= data.getZValues();
		this.holeValue	= data.getHoleValue();

		/*
		 * Get the contours. Define a triangle at a time and append the triangles 
		 * to an array to be processed later as a triangle array.  Each triangle 
		 * uses the color of its contour region.  At this level of contouring we do 
		 * not handle a partially empty contour segment. Hence, an entire cell that 
		 * contains one or more entries with the hole value will be automatically 
		 * deleted from the model.
		 */
		contour.calcContours();
		this.contour 						= contour;
		this.contourStyles			= contour.getContourStyles();

		// The cells are read only after calcContours has run above.
		ContourCell[] contourCells  = contour.getContourCells();
		this.contourLevels			= contour.getContourLevels();

		ContourCell contourCell	= null;			// Attribute of a class ContourCell
		int nIntersections      = 0;            // Number of intersections in the cell
		Point3d vertex0         = null;         // A point in 3-space
		Point3d vertex1         = null;         // A point in 3-space
		Point3d vertex2         = null;         // A point in 3-space
		Point3d vertex3         = null;         // A point in 3-space

		int xOffset             = gridLimits.getXOffset();  // The x offset for cell limits
		int yOffset             = gridLimits.getYOffset();  // The y offset for cell limits
		int xLast               = gridLimits.getXLast();    // The last x index to show
		int yLast               = gridLimits.getYLast();    // The last y index to show

		// Create the triangles for the cells.
		for(int i = xOffset, k = 0; i < xLast;i++) {
			// k is the cell index in x-major order over (xLast-xOffset)*(yLast-yOffset) cells. It
			// advances in the inner loop's update, so a hole cell skipped by continue still uses
			// up its slot.
			for(int j = yOffset;j < yLast; j++, k++) {   //k is the cell index.
				contourCell = contourCells[k];
				
				// If there is missing data do nothing.
				if (containsHoleValue(i, j, holeValue))	continue;
				
				nIntersections = contourCell.getNIntersections();

				/*
				 * Set up the points forming the square and the triangles forming the square.
				 */
				if( nIntersections == 0 ) {
					// No contour crosses this cell, so it is one band. It is split along the
					// diagonal from corner 3 (i,j) to corner 1 (i+1,j+1), using the same corner
					// numbering as getVertex.
					vertex0 = new Point3d(xGrid[i+1],yGrid[j],zValues[i+1][j]);
					vertex1 = new Point3d(xGrid[i+1],yGrid[j+1],zValues[i+1][j+1]);
					vertex2 = new Point3d(xGrid[i],yGrid[j+1],zValues[i][j+1]);
					vertex3 = new Point3d(xGrid[i],yGrid[j],zValues[i][j]);
					
					defineTriangle(vertex3, vertex0, vertex1);
					defineTriangle(vertex3, vertex1, vertex2);
				} else {
					// There are contour segments to deal with in the cell.
					triangulateCell(contourCell, contour, i, j);
				}
				
			}
		}
		
		// The points array has been loaded. Make a triangle geometry using this info.
		if(pntList.size() == 0)	return;
		
		// Make an array of points for use in defining the triangles.
		Point3d[] pnts = new Point3d[pntList.size()];
		pntList.toArray(pnts);
		
		// Make an array of colors for use in defining the triangles.
		Color3f clrs[] = new Color3f[clrList.size()];
		clrList.toArray(clrs);
		
		// Define the triangles.
		GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_ARRAY);
		// pntList and clrList are parallel, with three entries per triangle, so each triangle has
		// one colour.
		gi.setCoordinates(pnts);
		gi.setColors(clrs);
		
		NormalGenerator ng = new NormalGenerator();
		// Normals are generated before stripify turns the triangles into strips, and the stripify
		// step is what makes the cast below hold.
		ng.generateNormals(gi);
		
		Stripifier st = new Stripifier();
		st.stripify(gi);
		
		this.triangleStripArray = (TriangleStripArray)gi.getGeometryArray();
	}

	/**
	* Determine if the hole value is contained by the x,y index pairs.
	* @param i Index in the x-direction.
	* @param j Index in the y-direction.
	* @param holeValue The 'hole' value used to indicate missing grid data.
	* @return A boolean indicating if the cell contains the hole value.
	*/
	private boolean containsHoleValue(int i, int j, double holeValue)
	{
		// Each of the four corners is compared exactly with the hole value, and any match drops
		// the whole cell.
		Point3d cornerValue = null;
		for (int m = 0; m < 4; m++) {
			cornerValue = getVertex(m, i, j);
			if (cornerValue.z == holeValue) return true;
		}
		return false;
	}

	/**
	* Get the vertex point for the cell corner indicated.
	* @param cornerIndex An integer corner index in the range 0-3 indicating a cell corner.
	* @param i Index in the x-direction.
	* @param j Index in the y-direction.
	* @return A Point3d object representing the vertex for the cell.
	*/
	private Point3d getVertex(int cornerIndex, int i, int j)
	{
		// Corners are numbered 0=(i+1,j), 1=(i+1,j+1), 2=(i,j+1), 3=(i,j). Any other index prints
		// a message and returns null.
		Point3d vertex = null;
		switch (cornerIndex) {
			case 0:
				vertex = new Point3d(xGrid[i+1],yGrid[j],zValues[i+1][j]);
			break;
			case 1:
				vertex = new Point3d(xGrid[i+1],yGrid[j+1],zValues[i+1][j+1]);
			break;
			case 2:
				vertex = new Point3d(xGrid[i],yGrid[j+1],zValues[i][j+1]);
			break;
			case 3:
				vertex = new Point3d(xGrid[i],yGrid[j],zValues[i][j]);
			break;
			default:
				System.out.println("DataSurfaceTA.triangulateCell():  Invalid index for cell corner.");
		}
		return vertex;
	}

	/*
	 * Perform triangulation using the cell attribute information.
	 * @param contourCell A ContourCell object.
	 * @param contour The JCContour object.
	 * @param i Index in the x-direction.
	 * @param j Index in the y-direction.
	 */
	private void triangulateCell(ContourCell contourCell, JCContour contour, int i, int j) 
	{
		Intersection intersection= null;        // A class attribute
		ContourSegment segment1  = null;        // of these classes
		ContourSegment segment2  = null;
				
		Corner corner[]          = new Corner[4]; 
				
		Point3d cornerCoord = null;
		Point3d pnt1 = null, pnt2 = null;
		Point3d lastSegmentPnt1 = null;
		Point3d lastSegmentPnt2 = null;
				
		ArrayList cellSection  = null;      // For a section of the cell
			
		// The first point and last two in the triangulation list.
		Point3d pivot = null, vertex2 = null, vertex3 = null;
		int side1 = -1, side2 = -1;
				
		/*
		 * Handle the corner sides first.
		 */
		for (int m = 0; m < 4; m++) {
			// Intersection lists 0-3 hold the contour pieces cut off around each corner. Corner
			// records the end points that the middle section uses later.
			cornerCoord = getVertex(m, i, j);
			corner[m] = new Corner(cornerCoord);
			cellSection = contourCell.getIntersectionList(m);
					
			// For each corner of the cell.
			if(cellSection != null) {
				for(int k = 0; k < cellSection.size(); k++) {
					intersection = (Intersection)cellSection.get(k);
					segment1     = intersection.getSegment1();
					segment2     = intersection.getSegment2();
							
					pnt1         = segment1.getPoint();
					pnt2         = segment2.getPoint();
							
					side1 = intersection.getSide1();
					side2 = intersection.getSide2();
							
					// The rest of the cell does not depend on the intersection.
					// Hence, a corner can be set up once it is known that a 
					// contour region is present in that corner.
					corner[m].setEndPoints(side1, side2, pnt1, pnt2);
							
					/*
					* Choose the first corner of the corner triangle as the base 
					* handle. The current Corner handle is about the current corner.
					*/
					if( k == 0 ) {
						// The first piece at a corner is the triangle between the corner point and
						// the first segment's end points.
						defineTriangle(pnt1, cornerCoord, pnt2);
					} else {
						// Each further piece is the band between the previous segment and this
						// one, split into two triangles.
						defineTriangle(pnt1, lastSegmentPnt1, pnt2);
						defineTriangle(pnt2, lastSegmentPnt1, lastSegmentPnt2);
					}
							
					// The first intersection of each corner never reads these, so values left over
					// from another corner are not used.
					lastSegmentPnt1 = pnt1;
					lastSegmentPnt2 = pnt2;						
				}
			}
		}
				
		// Now to the middle of the cell.
		cellSection = contourCell.getIntersectionList(4);
				
		// List 4 holds the bands that cross the middle of the cell.
		if(cellSection != null) {
			for(int k = 0; k < cellSection.size(); k++) {
				intersection = (Intersection)cellSection.get(k);
				segment1     = intersection.getSegment1();
				segment2     = intersection.getSegment2();
						
				pnt1         = segment1.getPoint();
				pnt2         = segment2.getPoint();
						
				side1 = intersection.getSide1();
				side2 = intersection.getSide2();
						
				/*
				* Form the middle by using the first corner as a
				* reference and bordering contour surfaces.
				*/
				if( k == 0 ) {
					/*
					* Choose the arbitrary corner as the perimeter
					* starting point (diagonal).
					*/
					ArrayList polygonVertices = new ArrayList();

					// side1 of the first middle segment picks the corners that close the first
					// region: corners 3 then 0 when it is 2, otherwise corners 0 then 1.
					if( 2 == side1) { // Last side.
						for(int m = 3; m >= 0; m -= 3) {
							// Each corner adds its point1, and also its point2 when it is
							// intersected.
							polygonVertices.add(corner[m].point1);
							
							if (corner[m].fIntersected){
								polygonVertices.add(corner[m].point2);}
						}
					} else { // line in non-last corner. Note points are ordered.
						for(int m = 0; m < 2; m++)
						{
							polygonVertices.add(corner[m].point1);
							
							if (corner[m].fIntersected) {
								polygonVertices.add(corner[m].point2);}
						}
					}						
					
					// The fan pivots on the segment's second point and starts from its first
					// point.
					triangulateRegion(pnt2, pnt1, polygonVertices);
				} else {
					// Each later middle segment adds the band to the previous one as two
					// triangles.
					defineTriangle(pnt2, pnt1, lastSegmentPnt1);
					defineTriangle(pnt2, lastSegmentPnt1, lastSegmentPnt2);
				}
						
				lastSegmentPnt1 = pnt1;
				lastSegmentPnt2 = pnt2;				
			}
					
			// side1 now comes from the last middle segment and picks the corners, 1 and 2 or 2 and
			// 3, that close the region beyond it.
			ArrayList polygonVertices = new ArrayList();

			// Fill out the middle region using the vertices of the polygon
			// about the last side of the middle region.
			if(2 == side1) { // Last side.
				for(int m = 1; m <= 2; m++)
				{
					polygonVertices.add(corner[m].point1);

					if (corner[m].fIntersected) {
						polygonVertices.add(corner[m].point2);
					}
				}	
				triangulateRegion(pnt1, pnt2, polygonVertices);
			} else { // line in non-last corner
				for(int m = 2; m <= 3; m++)
				{
					polygonVertices.add(corner[m].point1);

					if (corner[m].fIntersected) {
						polygonVertices.add(corner[m].point2);
					}
				}
				
				triangulateRegion(pnt1, pnt2, polygonVertices);
			}
		} else {	// No middle section: only the corner regions are cut off.
			/*
			* Perform the polygonal triangulation of all vertices.
			* Assemble the list of vertices to triangulate the cell region.
			*/
			ArrayList polygonVertices = new ArrayList();
					
			// Assemble the vertex list from the left point1 in the corner to the
			// right Point2 in the corner if it exists.
			for(int m = 0; m < 4; m++) {
				// With no middle bands, the remaining region is the polygon through the corners'
				// end points in corner order.
				polygonVertices.add(corner[m].point1);

				if (corner[m].fIntersected) {
					polygonVertices.add(corner[m].point2);
				}
			}
					
			pivot = (Point3d)polygonVertices.get(0);
			// Starting at index 1 keeps the pivot, vertex 0, from pairing with itself. Four
			// vertices give (v0,v1,v2) and (v0,v2,v3).
			triangulatePolygon(pivot, polygonVertices, 1);	// Don't count the pivot
		}
	}

	/*
	* Triangulate using the region's internal vertices.
	* @param pivot A Point3d object used as a central point in the fan of triangles.
	* @param vertex2 The second vertex of the first triangle.
	* @param polygonVertices An ArrayList of Point3d objects.
	*/
	private void triangulateRegion(Point3d pivot, Point3d vertex2, ArrayList polygonVertices)
	{
		// The first triangle joins pivot, vertex2 and the first polygon vertex, and the fan then
		// goes on from index 0.
		Point3d vertex3 = (Point3d)polygonVertices.get(0);
				
		// Fan out to the next vertex in the polygon
		defineTriangle(pivot, vertex2, vertex3);
				  
		// Fill the rest of the fan.
		triangulatePolygon(pivot, polygonVertices, 0); 
	}

	/**
	* Triangulate the supplied points (vertices) using the supplied pivot point.
	* @param pivot A Point3d object used as a central point in the fan of triangles.
	* @param polygonVertices An ArrayList of Point3d objects.
	* @param startIndex The index of the first vertex to use.
	*/
	private void triangulatePolygon(Point3d pivot, ArrayList polygonVertices, int startIndex)
	{
		/*
		 * Fill the region. Each triangle is formed from the pivot, vertex m
		 * and vertex m+1.
		 */
		Point3d vertex2= null;
		Point3d vertex3= null;
				
		// One triangle is made per consecutive pair from startIndex, so a list shorter than
		// startIndex+2 adds none.
		for( int m = startIndex;m < (polygonVertices.size()-1); m++ ) {
			vertex2 = (Point3d)polygonVertices.get(m);
			vertex3 = (Point3d)polygonVertices.get(m+1);

			defineTriangle(pivot, vertex2, vertex3);
		}
	}

	// Common processing for a triangle.
	private double getMeanZValue(Point3d vert1, Point3d vert2, Point3d vert3)
	{
		// Mean height of a triangle; for example, 1, 2 and 6 give 3.0.
		return (vert1.z + vert2.z + vert3.z)/3.0;
	}
	
	/**
	* Get the color associated Z/contour value range of the contour.
	*/
	private Color3f getContourColor3f(double z) 
	{
			/*
			*  Get the contour style for the performed algorithm.
			*/
			int level                  = contourLevels.getLevelFromValue(z);
			// There is no null check here because the constructor sets contour, its levels and its
			// styles before any triangle is defined.
			int contourStyleIndex      = contour.contourIndex(level);
			JCContourStyle contourStyle= (JCContourStyle)contourStyles.get(contourStyleIndex);
			JCFillStyle fillStyle      = contourStyle.getFillStyle();
			Color color                = fillStyle.getColor();
			
			return new Color3f(color);
	}

	/**
	 * Common processing for defining a triangle
	 */
	private void defineTriangle(Point3d vertex1, Point3d vertex2, Point3d vertex3)
	{
		Color3f clr   = null;
		Point3d pnt1  = null;
		Point3d pnt2  = null;
		Point3d pnt3  = null;
				
		// The transform works on copies, so the caller's points, which neighbouring triangles
		// share, keep their data values.
		Point3d scaledV1  = new Point3d(vertex1.x, vertex1.y, vertex1.z);
		absolute.transform(scaledV1);
		Point3d scaledV2  = new Point3d(vertex2.x, vertex2.y, vertex2.z);
		absolute.transform(scaledV2);
		Point3d scaledV3  = new Point3d(vertex3.x, vertex3.y, vertex3.z);
		absolute.transform(scaledV3);
				
		pntList.add(scaledV1);            // Point 1 of triangle.
		pntList.add(scaledV2);            // Point 2 of triangle.
		pntList.add(scaledV3);            // Point 3 of triangle.
				
		// Use the zone data for the colours if it is available and zoning is on.
		if((zoneData.isDataOK()) && (contour.isZoned())) {
			// Get the colour value from the zone data. Just use the zValue.
			pnt1 = new Point3d(0,0, getZoneDataZValue(vertex1));
			pnt2 = new Point3d(0,0, getZoneDataZValue(vertex2));
			pnt3 = new Point3d(0,0, getZoneDataZValue(vertex3));
		} else {
			// Use the vertices' z values to get the associated contour for the triangle.
			pnt1 = vertex1;
			pnt2 = vertex2;
			pnt3 = vertex3;
		}
		// The colour comes from unscaled heights, so contour levels are compared with data values.
		// With zoning on and valid zone data, the heights come from the zone grid at each vertex's
		// x,y, and only z of these points is used.
		clr = getContourColor3f(getMeanZValue(pnt1, pnt2, pnt3));

		// The same colour object is added three times, once per vertex.
		for(int i = 0; i < 3; i++) clrList.add(clr);
	}

	/**
	* Return the GeometryArray - the TriangleStripArray.
	*/
	public TriangleStripArray getGeometryArray() 
	{
		// This is null when no cell produced a triangle, because the constructor then returns
		// before building any geometry.
		return this.triangleStripArray;
	}	

	/*
	 * Perform a linear interpolation to determine the z value for the point described by (xValue, xLow, xHigh).
	 */
	private double interpolate(double xValue, double xLow, double xHigh, double zLowValue, double zHighValue)
	{
		// Straight-line interpolation: xLow 0, xHigh 2, z from 10 to 20 and xValue 1 give 15.
		// Equal xLow and xHigh divide by zero in double arithmetic, which gives Infinity or NaN
		// rather than an exception.
		double slope = (zHighValue - zLowValue)/(xHigh - xLow);
		double zValue = slope * (xValue - xLow) + zLowValue;
		return zValue;
	}

	/*
	 * Determine if the calculated value is equal to the grid value within the error tolerance.
	 */
	protected boolean isEqual(double value, double gridValue, double epsilon)
	{
		// The band is inclusive at both ends. With epsilon 0, only an exact match passes.
		boolean isEqual = ((value >= gridValue - epsilon ) && (value <= gridValue + epsilon));
		return isEqual;
	}

	/**
	 * Get the z value from the zone data, interpolating between zone grid points if needed.
	 * @param pnt The cell vertex point to use in the analysis.
	 */
	private double getZoneDataZValue(Point3d pnt)
	{
		double zoneDataZValue = zoneData.getHoleValue();    // Grid hole value
		int xGridLength       = zoneData.getXGrid().length;
		int yGridLength       = zoneData.getYGrid().length;
		double[] zoneXGrid    = zoneData.getXGrid();
		double[] zoneYGrid    = zoneData.getYGrid();
		// A variable to determine if two values are equal.
		double error = 1.0E-9;

		// Determine the closest x and y points.
		int xIndex = zoneData.getPointIndex(pnt.x + Math.abs(pnt.x * error), zoneXGrid, xGridLength);
		// The tolerance is 1e-9 of the coordinate's magnitude, and the lookup value is nudged up
		// by that amount. At a coordinate of 0 the tolerance is 0, so only an exact match counts.
		int yIndex = zoneData.getPointIndex(pnt.y + Math.abs(pnt.y * error), zoneYGrid, yGridLength);
		
		zoneDataZValue = zoneData.getZValue(xIndex, yIndex);
		if (!isEqual(pnt.x, zoneXGrid[xIndex], Math.abs(pnt.x*error)) || !isEqual(pnt.y, zoneYGrid[yIndex], Math.abs(pnt.y*error))) {
			// An interpolation must be performed. (xLow, x, xHigh) or (yLow, y, yHigh)
			if (isEqual(pnt.x, zoneXGrid[xIndex], Math.abs(pnt.x*error))) {
				// Only one axis is interpolated: along y when x lies on a zone grid line,
				// otherwise along x in row yIndex. At the last grid index the grid value is kept
				// as it is.
				if (yIndex < yGridLength - 1) {
					zoneDataZValue = interpolate(pnt.y, zoneYGrid[yIndex], zoneYGrid[yIndex+1], zoneData.getZValue(xIndex, yIndex), zoneData.getZValue(xIndex, yIndex+1));
				}
			} else {
				if (xIndex < xGridLength - 1) {
					zoneDataZValue = interpolate(pnt.x, zoneXGrid[xIndex], zoneXGrid[xIndex+1], zoneData.getZValue(xIndex, yIndex), zoneData.getZValue(xIndex+1, yIndex));
				}
			}
		}
		return zoneDataZValue;
	}
}
