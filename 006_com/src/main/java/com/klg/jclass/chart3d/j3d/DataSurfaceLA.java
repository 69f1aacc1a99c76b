/*
 * Builds Java 3D line geometry for a gridded surface: colored mesh lines along the grid cell edges
 * and, for each contour level, the contour lines that cross the cells. The constructor does all
 * the work once. It reads the grid, the hole value and the mesh flags, runs the contour
 * computation, then walks every cell. Each cell either gets its plain edges or is passed to
 * defineCellSections, which splits its edges where contours cross them. Every segment is
 * transformed by the absolute matrix and appended as a point pair with a matching color pair to
 * shared lists, which are finally packed into LineArray objects for the two getters.
 */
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

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
 * Instances are immutable after construction; all geometry is fixed by the data, mesh flags and
 * contour passed to the constructor.
 */
class DataSurfaceLA {

    /**
     * Null when no mesh segment survived the hole and mesh checks, because createLineArray returns
     * null for an empty list.
     */
    private LineArray meshLineArray = null;
    /**
     * Mesh line endpoints, already transformed, appended two per segment; gridClrList receives one
     * color per point, so both lists always have the same length.
     */
    private ArrayList gridPntList = new ArrayList();
    private ArrayList gridClrList = new ArrayList();

    // Line arrays for contour lines
    private LineArray[] contourLineArray = null;
    /**
     * One point list and one color list per internal contour level, indexed by the level that
     * getLevelFromValue returns for a segment's mean z.
     */
    private ArrayList[] contourPntList = null;
    private ArrayList[] contourClrList = null;

    private JCContour contour = null;
    private JCContourLevels contourLevels = null;
    private ArrayList contourStyles = null;

    private double xGrid[] = null;
    private double yGrid[] = null;
    private double zValues[][] = null;
    /**
     * xMesh is indexed by grid row (y) and says whether lines along x are drawn for that row;
     * yMesh is indexed by grid column (x) for lines along y.
     */
    private boolean xMesh[] = null;
    private boolean yMesh[] = null;
    private Matrix4d absolute = null;
    /**
     * Replaced by the data's hole value in the constructor; z values are compared to it with ==,
     * so only exact matches count as holes.
     */
    private double holeValue = Double.MAX_VALUE;

    public DataSurfaceLA(Matrix4d absolute,
			 Chart3dGridData data,
			 JCContour contour) {
	// Compute mesh line filtering
	data.getDataView().getChart3d().getChart3dArea().
	    getSurface().computeMeshFiltering(data.getDataView());
	// Read after computeMeshFiltering has run, so the flags reflect the current data view.
	xMesh = data.getDataView().getChart3d().getChart3dArea().
	    getSurface().getXMesh();
	yMesh = data.getDataView().getChart3d().getChart3dArea().
	    getSurface().getYMesh();

	GridLimits gridLimits = data.getGridLimits();
	this.absolute = absolute;
	xGrid = data.getXGrid();
	yGrid = data.getYGrid();
	zValues = data.getZValues();
	holeValue = data.getHoleValue();
	// Without filtering flags every entry defaults to false, which suppresses all mesh lines,
	// while contour lines are still produced.
	if (xMesh == null) {
	    xMesh = new boolean[yGrid.length];
	    for (int i = 0; i < yGrid.length; i++)
		xMesh[i] = false;
	}
	if (yMesh == null) {
	    yMesh = new boolean[xGrid.length];
	    for (int i = 0; i < xGrid.length; i++)
		yMesh[i] = false;
	}
		
	// Compute the contours and determine the planes in monotonic cells.
	contour.calcContours();
	// contourLevels and contourStyles must be set before any segment is defined, since
	// getContourColor3f reads them for every line.
	this.contour = contour;
	contourStyles = contour.getContourStyles();
	ContourCell[] contourCells = contour.getContourCells();

	contourLevels = contour.getContourLevels();
	int numLevels = contourLevels.getNumLevelsInternal();
	// Lists are allocated for every level up front so the per-level add calls never meet a null
	// entry.
	contourPntList = new ArrayList[numLevels];
	contourClrList = new ArrayList[numLevels];
	for (int i = 0; i < numLevels; i++) {
	    contourPntList[i] = new ArrayList();
	    contourClrList[i] = new ArrayList();
	}
	
	ContourCell contourCell = null;
	Point3d vertex0 = null, vertex1 = null, vertex2 = null, vertex3 = null;

	int xOffset = gridLimits.getXOffset();
	int yOffset = gridLimits.getYOffset();
	int xLast = gridLimits.getXLast();
	int yLast = gridLimits.getYLast();

	// Cells are consumed from contourCells in the same order as the loops visit them, x outer and
	// y inner; with xOffset 0, xLast 2, yOffset 0 and yLast 3, cell (0,2) is index 2 and cell
	// (1,0) is index 3.
	int cellIndex = 0;
	for (int x = xOffset; x < xLast; x++) {
	    for (int y = yOffset; y < yLast; y++) {
		contourCell = contourCells[cellIndex];

		// Check to see if contours are in this cell.
		int nIntersections = contourCell.getNIntersections();

		// A cell without contour crossings is drawn from its four grid corners; vertex numbering
		// matches getVertex.
		if (nIntersections == 0) {
		    // Get the points of the grid cell.
		    vertex0 = new Point3d(xGrid[x+1], yGrid[y], zValues[x+1][y]);
		    vertex1 = new Point3d(xGrid[x+1], yGrid[y+1], zValues[x+1][y+1]);
		    vertex2 = new Point3d(xGrid[x], yGrid[y+1], zValues[x][y+1]);
		    vertex3 = new Point3d(xGrid[x], yGrid[y], zValues[x][y]);

		    // The right edge (corners 0–1) is drawn when its column is meshed and one of these
		    // holds: the cell is in the last column and has no hole; exactly one of this cell and
		    // the next cell in x has a hole; the cell is in the first column and has no hole; or
		    // the cell is interior and neither it nor the next cell has a hole.
		    if (yMesh[x+1] && ((x+1 == xLast &&
					!containsHoleValue(x, y, zValues,
							   holeValue)) ||
				       (x+1 < xLast &&
					containsHoleValue(x, y, zValues,
							  holeValue) &&
					!containsHoleValue(x+1, y, zValues, 
							   holeValue)) ||
				       (x+1 < xLast && 
					!containsHoleValue(x, y, zValues,
							   holeValue) && 
					containsHoleValue(x+1, y, zValues,
							  holeValue)) ||
				       (x == xOffset &&
					!containsHoleValue(x, y, zValues,
							   holeValue)) ||
				       (x > 0 &&
					x+1 < xLast &&
					!containsHoleValue(x, y, zValues,
							   holeValue) &&
					!containsHoleValue(x+1, y, zValues,
							   holeValue))))
			{
			// Line from corner 0 to corner 1
			defineLineSegment(vertex0, vertex1);
		    } 
		    // The same rule as for the right edge, applied in y to the top edge (corners 1–2)
		    // using the next cell in y and the row flag xMesh[y+1].
		    if (xMesh[y+1] && ((y+1 == yLast &&
					!containsHoleValue(x, y, zValues,
							   holeValue)) ||
				       (y+1 < yLast &&
					containsHoleValue(x, y, zValues,
						  holeValue) &&
					!containsHoleValue(x, y+1, zValues,
						   holeValue)) ||
				       (y+1 < yLast &&
					!containsHoleValue(x, y, zValues,
						   holeValue) &&
					containsHoleValue(x, y+1, zValues,
						  holeValue)) ||
				       (y == yOffset &&
					!containsHoleValue(x, y, zValues,
							   holeValue)) ||
				       (y > 0 &&
					y+1 < yLast &&
					!containsHoleValue(x, y, zValues,
							   holeValue) &&
					!containsHoleValue(x, y+1, zValues,
							   holeValue))))
			{
			// Line from corner 1 to corner 2
			defineLineSegment(vertex1, vertex2);
		    }
		    // The left and bottom edges are shared with the previous cell's right and top edges,
		    // so they are only emitted for the first column or row of the limits, which prevents
		    // drawing each line twice.
		    if (x == xOffset && yMesh[x] &&
			!containsHoleValue(x, y, zValues, holeValue)) {
			// Line from corner 2 to corner 3
			defineLineSegment(vertex2, vertex3);
		    }
		    if (y == yOffset && xMesh[y] &&
			!containsHoleValue(x, y, zValues, holeValue)) {
			// Line from corner 3 to corner 0
			defineLineSegment(vertex3, vertex0);
		    }
		} else {
		    // Contours in this cell
		    defineCellSections(contourCell, contour, x, y);
		}
		// The counter advances for every visited cell, so it stays aligned with the cell array
		// whether or not the cell had intersections.
		cellIndex++;
	    }
	}
		
	// Built only after every cell has been visited, because the arrays are sized from the finished
	// lists.
	meshLineArray = createLineArray(gridPntList, gridClrList);
	contourLineArray = createContourLineArrays(numLevels, contourPntList,
						   contourClrList);
    }

    /*
     * Check to see if a hole value is contained within any
     * of the 4 data values of a cell.
     */
    private boolean containsHoleValue(int x, int y, double[][] zValue,
				      double holeValue) {
	// Tests the four corners (x,y), (x+1,y), (x+1,y+1) and (x,y+1); the caller must keep x+1 and
	// y+1 inside zValue.
	if ((zValue[x][y] == holeValue) ||
	    (zValue[x+1][y] == holeValue) ||
	    (zValue[x+1][y+1] == holeValue) ||
	    (zValue[x][y+1] == holeValue)) {
	    return true;
	} else {
	    return false;
	}
    }
		
    /**
     * Returns null for an empty list instead of a zero-length LineArray. Points and colors are
     * added in matching pairs, so both arrays share the same length.
     */
    private LineArray createLineArray(ArrayList pntList, ArrayList clrList)
    {
	if (pntList.size() == 0)
	    return null;

	Point3d[] pnts = new Point3d[pntList.size()];
	pntList.toArray(pnts);
	Color3f[] clrs = new Color3f[clrList.size()];
	clrList.toArray(clrs);
	
	LineArray lineArray = new LineArray(pnts.length,
					    GeometryArray.COORDINATES |
					    GeometryArray.COLOR_3);
	lineArray.setCoordinates(0, pnts);
	lineArray.setColors(0, clrs);
	
	return lineArray;
    }
		
    // Create the line arrays for the contour lines
    private LineArray[] createContourLineArrays(int numLevels,
						ArrayList[] pntList,
						ArrayList[] clrList)
    {
	// Levels that received no segments get a null slot, so callers of getContourGeometry must skip
	// null entries.
	LineArray[] lineArray = new LineArray[numLevels];
	for (int i = 0; i < numLevels; i++)
	    if (pntList[i].size() > 0) {
		Point3d[] pnts = new Point3d[pntList[i].size()];
		pntList[i].toArray(pnts);
		Color3f[] clrs = new Color3f[clrList[i].size()];
		clrList[i].toArray(clrs);
	
		lineArray[i] = new LineArray(pnts.length,
					     GeometryArray.COORDINATES |
					     GeometryArray.COLOR_3);
		lineArray[i].setCoordinates(0, pnts);
		lineArray[i].setColors(0, clrs);
	    }
	    else 
		lineArray[i] = null;
		   
	return lineArray;
    }
	
    /*
     * Get the Point3d for the requested vertex of the given cell.
     * Vertices are labeled as follows:
     *
     *          2         1
     *            *-------*
     *            |       |
     *            |       |
     *            *-------*
     *          3         0
     */
    private Point3d getVertex(int cornerIndex, int x, int y)
    {
	// Corner 0 is (x+1,y), 1 is (x+1,y+1), 2 is (x,y+1) and 3 is (x,y). An index outside 0..3
	// prints a message and returns null.
	Point3d vertex = null;
	switch (cornerIndex) {
	    case 0:
		vertex = new Point3d(xGrid[x+1], yGrid[y], zValues[x+1][y]);
		break;
	    case 1:
		vertex = new Point3d(xGrid[x+1], yGrid[y+1],
				     zValues[x+1][y+1]);
		break;
	    case 2:
		vertex = new Point3d(xGrid[x], yGrid[y+1], zValues[x][y+1]);
		break;
	    case 3:
		vertex = new Point3d(xGrid[x], yGrid[y], zValues[x][y]);
		break;
	    default:
		System.out.println("DataSurfaceLA.getVertex():  " +
				   "Invalid index for cell corner.");
	}
			
	return vertex;
    }
		

    /**
     * Draws one cell that contours cross. Lists 0 to 3 hold the crossings around each corner, and
     * list 4 holds those in the cell's middle region. Each crossing adds a contour line, plus the
     * mesh edge pieces between it and the previous crossing or the corner. When no list 4 exists,
     * the whole cell outline is drawn between the recorded corner points instead. Unlike the
     * constructor, the left and bottom edges are emitted only when x or y is 0, not the grid
     * offsets.
     */
    private void defineCellSections(ContourCell contourCell,
				    JCContour contour,
				    int x, int y)
    {
	Intersection intersection = null;
	ContourSegment segment1 = null, segment2 = null;
	Corner[] corner = new Corner[4];
	Point3d cornerCoord = null;

	Point3d pnt1 = null, pnt2 = null;
	Point3d lastSegmentPnt1 = null, lastSegmentPnt2 = null;
	Point3d pt0 = null, pt1 = null, pt2 = null, pt3 = null;

	ArrayList cellSection = null;
	int side1 = -1, side2 = -1;
	// The Corner objects are filled in this loop and read by the region code below, so this loop
	// must finish first.
	for (int cornerIndex = 0; cornerIndex < 4; cornerIndex++) {
	    // Store end-points of corner segments in monotonic region.
	    cornerCoord = getVertex(cornerIndex, x, y);
	    corner[cornerIndex] = new Corner(cornerCoord);

	    cellSection = contourCell.getIntersectionList(cornerIndex);
	    if (cellSection != null) {
		for (int k = 0; k < cellSection.size(); k++) {
		    intersection = (Intersection) cellSection.get(k);
		    segment1 = intersection.getSegment1();
		    segment2 = intersection.getSegment2();
		    
		    pnt1 = segment1.getPoint();
		    pnt2 = segment2.getPoint();
		    side1 = intersection.getSide1();
		    side2 = intersection.getSide2();
		    corner[cornerIndex].setEndPoints(side1, side2, pnt1, pnt2);

		    // The first crossing of a corner connects back to the corner itself. Each later
		    // crossing connects to the points of the crossing before it, which walks the edges
		    // outward from the corner.
		    if (k == 0) {
			defineCornerSegments(x, y, side1, side2,
					     pnt1, pnt2,
					     cornerCoord,
					     cornerCoord);
		    } else {
			defineCornerSegments(x, y, side1, side2,
					     pnt1, pnt2,
					     lastSegmentPnt1,
					     lastSegmentPnt2);
		    }
		    // Remembered for the next crossing; after the loop they still hold this corner's last
		    // crossing.
		    lastSegmentPnt1 = pnt1;
		    lastSegmentPnt2 = pnt2;
		}
	    }
	}
		
	// Contour segments in monotonic region
	cellSection = contourCell.getIntersectionList(4);
	// List 4 covers the region between the corner crossings; its first crossing is handled by
	// which side it starts on, later crossings chain to the previous one.
	if (cellSection != null) {
	    for (int k = 0; k < cellSection.size(); k++) {
		intersection = (Intersection) cellSection.get(k);
		segment1 = intersection.getSegment1();
		segment2 = intersection.getSegment2();
		
		pnt1 = segment1.getPoint();
		pnt2 = segment2.getPoint();
		side1 = intersection.getSide1();
		side2 = intersection.getSide2();
	    
		// Define the monotonic region
		if (k == 0) {
		    if (2 == side1) {
			// Monotonic area between segments 2 and 3.
			defineContourLineSegment(pnt1, pnt2);
			// When corner 0 had a crossing, point2 is used rather than point1, so the edge starts
			// where corner 0's own segments stopped.
			if (yMesh[x+1]) {
			    // 0 -- 2
			    if (corner[0].fIntersected) {
				pt0 = corner[0].point2;
			    } else {
				pt0 = corner[0].point1;
			    }
			    defineLineSegment(pnt2, pt0);
			}
			if (x == 0 && yMesh[x]) {
			    // 3 -- 1
			    pt3 = corner[3].point1;
			    defineLineSegment(pnt1, pt3);
			}
			if (y == 0 && xMesh[y]) {
			    // 0 -- 3
			    pt0 = corner[0].point1;
			    if (corner[3].fIntersected) {
				pt3 = corner[3].point2;
			    } else {
				pt3 = corner[3].point1;
			    }
			    defineLineSegment(pt3, pt0);
			}

		    } else {
			// Monotonic area between segments 1 and 2.
			defineContourLineSegment(pnt1, pnt2);

			// Cross monotonic area to find 1 -- 0
			if (corner[1].fIntersected) {
			    pt1 = corner[1].point2;
			} else {
			    pt1 = corner[1].point1;
			}
			if (xMesh[y+1]) {
			    // 1 -- 2
			    defineLineSegment(pnt2, pt1);
			}
			// 1 -- 0
			pt1 = corner[1].point1;
			if (corner[0].fIntersected) {
			    pt0 = corner[0].point2;
			} else {
			    pt0 = corner[0].point1;
			}
			if (yMesh[x+1]) { 
			    defineLineSegment(pt0, pt1);
			}
			if (y == 0) {
			    // 0 -- 3
			    pt0 = corner[0].point1;
			    if (xMesh[y]) {
				defineLineSegment(pnt1, pt0);
			    }
			}
		    }
		} else {
		    // Monotonic area after the first case.
		    defineContourLineSegment(pnt1, pnt2);
		    // An end on side 0 continues the right edge and an end on side 1 continues the top
		    // edge, each only if that column or row is meshed.
		    if ((side2 == 0 && yMesh[x+1]) ||
			(1 == side2 && xMesh[y+1])) {
			// Line along right side
			defineLineSegment(pnt2, lastSegmentPnt2);
		    }
		    if (2 == side1) {
			if (x == 0 && yMesh[x]) {
			    defineLineSegment(pnt1, lastSegmentPnt1);
			}
		    } else {
			if (y == 0 && xMesh[y]) {
			    defineLineSegment(pnt1, lastSegmentPnt1);
			}
		    }
		}
		// After this loop, pnt1, pnt2 and side1 keep the last crossing's values, which the closing
		// edges below rely on.
		lastSegmentPnt1 = pnt1;
		lastSegmentPnt2 = pnt2;
	    }
			
	    // Draw the rest of the cell up to side 0
	    if (2 == side1) {
		if (yMesh[x+1]) {
		    // 1 -- 2
		    pt1 = corner[1].point1;
		    defineLineSegment(pnt2, pt1);
		}
		if (xMesh[y+1]) {
		    // 2 -- 3
		    if (corner[1].fIntersected) {
			pt1 = corner[1].point2;
		    } else {
			pt1 = corner[1].point1;
		    }
		    pt2 = corner[2].point1;
		    defineLineSegment(pt2, pt1);
		}
		if (x == 0 && yMesh[x]) {
		    // 3 -- 1
		    if (corner[2].fIntersected) {
			pt2 = corner[2].point2;
		    } else {
			pt2 = corner[2].point1;
		    }
		    defineLineSegment(pnt1, pt2);
		}
			
	    } else {
		if (xMesh[y+1]) {
		    // 2 -- 3
		    pt2 = corner[2].point1;
		    defineLineSegment(pnt2, pt2);
		}
		if (x == 0 && yMesh[x]) {
		    // 3 -- 1
		    if (corner[2].fIntersected) {
			pt2 = corner[2].point2;
		    } else {
			pt2 = corner[2].point1;
		    }
		    pt3 = corner[3].point1;
		    defineLineSegment(pt2, pt3);
		}
		if (y == 0 && xMesh[y]) {
		    // 0 -- 3
		    if (corner[3].fIntersected) {
			pt3 = corner[3].point2;
		    } else {
			pt3 = corner[3].point1;
		    }
		    defineLineSegment(pt3, pnt1);
		}
	    }
	}
	else {
	    // No region list: the outline is drawn corner to corner, starting each edge at point2 when
	    // that corner was crossed and ending at the next corner's point1.
	    if (yMesh[x+1]) {
	        // Line from corner 0 to corner 1
		if (corner[0].fIntersected) {
		    pnt1 = corner[0].point2;
		} else {
		    pnt1 = corner[0].point1;
		}
		pnt2 = corner[1].point1;
		defineLineSegment(pnt1, pnt2);
	    }
	    if (xMesh[y+1]) {
		// Line from corner 1 to corner 2
		if (corner[1].fIntersected) {
		    pnt1 = corner[1].point2;
		} else {
		    pnt1 = corner[1].point1;
		}
		pnt2 = corner[2].point1;
		defineLineSegment(pnt1, pnt2);
	    }
	    if (x == 0 && yMesh[x]) {
		// Line from corner 2 to corner 3
		if (corner[2].fIntersected) {
		    pnt1 = corner[2].point2;
		} else {
		    pnt1 = corner[2].point1;
		}
		pnt2 = corner[3].point1;
		defineLineSegment(pnt1, pnt2);
	    }
	    if (y == 0 && xMesh[y]) {
		// Line from corner 3 to corner 0
		if (corner[3].fIntersected) {
		    pnt1 = corner[3].point2;
		} else {
		    pnt1 = corner[3].point1;
		}
		pnt2 = corner[0].point1;
		defineLineSegment(pnt1, pnt2);
	    }
	}
    }
		
    /**
     * Always emits the contour line first, then any mesh edge pieces along the sides named by
     * side1 and side2 back to lastPnt1 and lastPnt2. For the first crossing of a corner, both last
     * points are the corner itself.
     */
    private void defineCornerSegments(int cellColumn, int cellRow,
				      int side1, int side2,
				      Point3d pnt1, Point3d pnt2,
				      Point3d lastPnt1, Point3d lastPnt2)
    {
	defineContourLineSegment(pnt1, pnt2);
    
	if (side2 == 0 && yMesh[cellColumn+1]) {
	    // Line along the right side
	    // 0 -- 1
	    defineLineSegment(pnt2, lastPnt2);
	}
		    
	if (1 == side2) {
	    // Line along the top
	    // 3 -- 1
	    if (xMesh[cellRow+1]) {
		defineLineSegment(pnt2, lastPnt2);
	    }
	    if (yMesh[cellColumn+1]) {
		defineLineSegment(pnt1, lastPnt1);
	    }
	}
	if (1 == side1) {
	    // Line along the left side
	    // 1 -- 2, 2 -- 3
	    if (yMesh[cellColumn]) {
		defineLineSegment(pnt2, lastPnt2);
	    }
	    if (xMesh[cellRow+1]) {
		defineLineSegment(pnt1, lastPnt1);
	    }
	}
		    
	// As in defineCellSections, the left edge (side 2) is drawn only in column 0 and the back edge
	// (side 3) only in row 0.
	if (cellColumn == 0) {
	    // Line along the bottom for first cell column
	    // 2 -- 3
	    if (2 == side1 && yMesh[cellColumn]) {
		defineLineSegment(pnt1, lastPnt1);
	    }
	    if (2 == side2 && yMesh[cellColumn]) {
		defineLineSegment(pnt2, lastPnt2);
	    }
	}
	if (cellRow == 0) {
	    // Line along the back
	    // 0 -- 3, 3 -- 1
	    if (3 == side1 && xMesh[cellRow]) {
		defineLineSegment(pnt1, lastPnt1);
	    }
	    if (3 == side2 && xMesh[cellRow]) {
		defineLineSegment(pnt2, lastPnt2);
	    }
	}
    }

    private double getMeanZValue(Point3d vert1, Point3d vert2)
    {
	// For endpoints at z 2.0 and 6.0 this gives 4.0, which picks the contour color for the whole
	// segment.
	return (vert1.z+vert2.z)/2;
    }

    /**
     * The color follows the z level, then the style index that the contour maps it to, then that
     * style's fill color. Mesh and contour lines therefore share the fill palette.
     */
    private Color3f getContourColor3f(double z)
    {
	// 1. Get the contour level for the current mean Z-value.
	// 2. Get a JCContourStyle for this level.
	// 3. Get the color for this contour style.
	// 4. Convert the color to a Color3f
	int level = contourLevels.getLevelFromValue(z);
	int contourStyleIndex = contour.contourIndex(level);
    
	JCContourStyle contourStyle =
	    (JCContourStyle) contourStyles.get(contourStyleIndex);
	JCFillStyle fillStyle = contourStyle.getFillStyle();
	Color color = fillStyle.getColor();
	return new Color3f(color);
    }

    /**
     * A segment touching a hole endpoint is dropped entirely, so no partial line reaches into a
     * hole.
     */
    private void defineLineSegment(Point3d v1, Point3d v2)
    {
	// Don't render around holes.
	if (v1.z == holeValue || v2.z == holeValue) {
	    return;
	}
	// Copies are transformed, so the caller's vertices, which may be corner points reused by other
	// segments, stay in data coordinates.
	Point3d scaledV1 = new Point3d(v1.x, v1.y, v1.z);
	absolute.transform(scaledV1);
	Point3d scaledV2 = new Point3d(v2.x, v2.y, v2.z);
	absolute.transform(scaledV2);
	// Add the vertex points to the list.
	gridPntList.add(scaledV1);
	gridPntList.add(scaledV2);

	// Determine the correct color for the line (mean Z value).
	Color3f clr = getContourColor3f(getMeanZValue(v1, v2));
	// Add the color for the vertices to the list.
	gridClrList.add(clr);
	// Both vertices get the same color, so the segment is drawn in one solid color.
	gridClrList.add(clr);
    }

    // This Contour version is neccessary because contour line
    // rendering is not affected by holeValues and xMesh/yMesh values.
    private void defineContourLineSegment(Point3d v1, Point3d v2)
    {
	// No hole or mesh filtering here: every contour crossing produces a line.
	Point3d scaledV1 = new Point3d(v1.x, v1.y, v1.z);
	absolute.transform(scaledV1);
	Point3d scaledV2 = new Point3d(v2.x, v2.y, v2.z);
	absolute.transform(scaledV2);
	// The mean is taken from the untransformed points, so the level reflects data values, not
	// scaled coordinates.
	double zValue = getMeanZValue(v1, v2);
	// Get the contour level for this line of the contour.
	int level = contourLevels.getLevelFromValue(zValue);

	// Add the vertex points to the list.
	contourPntList[level].add(scaledV1);
	// contourPntList[level] throws if the level is outside 0..numLevels-1, since the array was
	// sized from getNumLevelsInternal.
	contourPntList[level].add(scaledV2);
	Color3f clr = getContourColor3f(zValue);

	// Add the color for the vertices to the list.
	contourClrList[level].add(clr);
	contourClrList[level].add(clr);
    }
		
    // Returns null if the mesh contains no lines.
    public Geometry getMeshGeometry() {
	return meshLineArray;
    }

    public LineArray[] getContourGeometry() {
	// Entries are null for levels that have no segments.
	return contourLineArray;
    }
}
