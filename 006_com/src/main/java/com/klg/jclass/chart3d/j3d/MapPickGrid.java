package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.Transform;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickIntersection;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.Point;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

/**
 * Maps screen pixels to grid data for surface, bar and point charts using Java 3D picking, and
 * maps grid indices back to pixels. Only Chart3dGridData is handled; any other data gives null or
 * (-1,-1).
 */
public class MapPickGrid extends MapPick {
	/**
	 * When true, mapSurface snaps the hit to the nearest grid node; when false it returns the raw
	 * intersection in data space. pickSurface always snaps. Every constructor sets this to true.
	 */
	private boolean fPickClosestDataPoint;

    /**
     * Constructs a new <code>MapPickGrid</code> object with default values.
     */
    public MapPickGrid() {
    	// No data is passed here, so map and pick return null until data is set.
    	fPickClosestDataPoint = true;
    }

    /**
     * Constructs a new <code>MapPickGrid</code> object.
     *
     * @param data  <code>Chart3dData</code> object.
     */
    public MapPickGrid(Chart3dData data) {
        super(data);
        fPickClosestDataPoint = true;
    }


    /**
     * Constructs a new <code>MapPickGrid</code> object.
     *
     * @param data <code>Chart3dData</code> object.
     * @param canvas3D <code>Canvas3D</code> object.
     * @param branchGroup <code>BranchGroup</code> object.
     */
    public MapPickGrid(Chart3dData data, Canvas3D canvas3D, BranchGroup branchGroup) {
        super(data, canvas3D, branchGroup);
        fPickClosestDataPoint = true;
    }

	/**
	 * Sets whether to return the picked location exactly or to round off to 
	 * relative data point.
	 * 
	 * @param flag If true, the map method returns a closest data point to where 
	 * the mouse is. Default is true.
	 */
	public void enablePickClosestDataPoint(boolean flag) {
		fPickClosestDataPoint = flag;
	}

    /**
     * Converts the specified (x,y) coordinates on the screen into
     * coordinates which map onto the plot area in the 3d graph.
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     * @return a <code>Point3d</code> object.
     */
    public Point3d map(int xPixel, int yPixel) {
        // instanceof is false for null, so a missing data object also returns null here.
        if (!(data instanceof Chart3dGridData)) {
            return null;
        }

        // Pixels outside the canvas are rejected before any picking is done.
        if (!isWithinCanvas3DLimits(xPixel, yPixel)) {
            return null;
        }

        Chart3dGridData gridData = (Chart3dGridData) data;
        if (gridData == null || !gridData.isDataOK()) {
            return null;
        }

        Point3d pt = null;

        // figure out the chart type (should all be the same)
        dataView = gridData.getDataView();
        // The map and pick helpers read the inherited dataView field refreshed on the previous
        // line, so calling them directly relies on an earlier map or pick having set it.
        if(dataView != null) {
            int chartType = dataView.getChartType();

            // Chart types 0, 1 and 2 go to surface, bar and point mapping; any other type leaves
            // pt null.
            switch(chartType) {
            case 0: // surface
                pt = mapSurface(xPixel,yPixel);
                break;
            case 1: // bar
                pt = mapBars(xPixel,yPixel);
                break;
            case 2: // point
                pt = mapPoints(xPixel,yPixel);
                break;
            default:
            	break;
            }
        }
        return pt;
    }

    /**
     * Converts the specified (x,y) coordinates on the screen into
     * coordinates which map onto the plot area in the 3d graph.
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     * @return a <code>JCData3dIndex</code> object.
     */
    public JCData3dIndex pick(int xPixel, int yPixel) {
        JCData3dIndex data3dIndex = null;

        if (!(data instanceof Chart3dGridData))
            return null;

        if (!isWithinCanvas3DLimits(xPixel, yPixel))
            return null;

        Chart3dGridData gridData = (Chart3dGridData) data;
        if (gridData == null || !gridData.isDataOK()) {
            return null;
        }

        // figure out the chart type (should all be the same)
        dataView = gridData.getDataView();
        if(dataView != null) {
            int chartType = dataView.getChartType();

            // Same dispatch as map; an unknown chart type returns null.
            switch(chartType) {
            case 0: // surface
                data3dIndex = pickSurface(xPixel,yPixel);
                break;
            case 1: // bar
                data3dIndex = pickBars(xPixel,yPixel);
                break;
            case 2: // point
                data3dIndex = pickPoints(xPixel,yPixel);
                break;
            default:
            	break;
            }
        }
        return data3dIndex;
    }

    /**
     * Converts the data in 3d coordinates back to 2d coordinates
     *
     * @param pick a point represented as GridIndex defining a location.
     * @return a <code>point</code> location on the x,y pixel location on the screen.
     */
    public Point unpick(JCData3dIndex pick) {
        // Return a -1,-1 point if the index cannot be mapped
        Point pickPoint =  new Point(-1,-1);

        // Every early exit returns (-1,-1), which callers can test for.
        if(!(data instanceof Chart3dGridData))
            return pickPoint;
        if(!(pick instanceof JCData3dGridIndex))
        	return pickPoint;

        Chart3dGridData gridData = (Chart3dGridData) data;
        JCData3dGridIndex gridIndex = (JCData3dGridIndex)pick;

        if (gridData == null || !gridData.isDataOK() || gridIndex == null) {
            return pickPoint;
        }

        // Get the correct point's x and y indices and find its co-ordinates
        int xIndex = gridIndex.getX();
        int yIndex = gridIndex.getY();
        // Grid indices are absolute because the pick methods already add the GridLimits offsets,
        // so they index getX, getY and getZValue directly.
        Point3d pt = new Point3d(gridData.getX(xIndex),
                                 gridData.getY(yIndex),
                                 gridData.getZValue(xIndex,yIndex));

                                 // figure out the corresponding screen coordinates
                                 JCChart3dAreaJava3d area =
                                 (JCChart3dAreaJava3d)dataView.getChart3d().getChart3dArea();

        // dataView here is the inherited field that map and pick set; this method does not refresh
        // it. The point goes data space, then chart absolute matrix, then plot cube transform,
        // then image plate, then pixels. Each step transforms pt in place, so the order must stay.
        Matrix4d absolute = area.getTransform().getAbsolute();
        absolute.transform(pt);

        Transform3D t3d = new Transform3D();
        JCPlotCubeJava3d plotCube =
        (JCPlotCubeJava3d)area.getPlotCube();
        TransformGroup currTransform = plotCube.getTransformGroup();
        // Without a plot cube TransformGroup the point is taken as already in virtual world
        // coordinates.
        if(currTransform != null) {
            currTransform.getTransform(t3d);
            t3d.transform(pt);
        }

        Transform3D t3dVWtoIP = new Transform3D();
        canvas3D.getVworldToImagePlate(t3dVWtoIP);

        t3dVWtoIP.transform(pt);
        Point2d pixelLocation = new Point2d();
        canvas3D.getPixelLocationFromImagePlate(pt, pixelLocation);

        // Adding 0.5 before the int cast rounds to the nearest pixel for positive coordinates:
        // 12.6 becomes 13, 12.4 becomes 12.
        pickPoint = new Point((int)(pixelLocation.x + 0.5D),
                              (int)(pixelLocation.y + 0.5D));
        return pickPoint;
    }

    /**
     * map for surface, isoSurface and SpectralSurface charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public Point3d mapSurface(int xPixel, int yPixel) {

        // Returns the data-space point under the pixel on a surface shape, or null if no surface
        // shape is hit.
        Point3d pntIntersect = null;
        Point3d pt = null;

        // Create a PickCanvas to Pick on the specified canvas and
        // sub tree.
        PickCanvas pickCanvas = new PickCanvas(canvas3D,branchGroup);
        pickCanvas.setTolerance(tolerance);

        // set the pickmode to look for surface,bar and point shape nodes
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pickCanvas.setShapeLocation(xPixel, yPixel);

        // get the start point for the intersection ray
        Point3d eyePos = pickCanvas.getStartPosition();

        PickResult[] pickResult;
        // pickAllSorted orders hits nearest to the eye first and gives null when nothing is hit,
        // so the first matching shape is the front-most one.
        pickResult = pickCanvas.pickAllSorted();  // Get intersections of the pick point

        if (pickResult != null) {

            // Look through the pickResult for our intersections with the surface chart plotted.
            for(int index=0; index < pickResult.length; index++) {

                Node node = pickResult[index].getNode(PickResult.SHAPE3D);

                // Only JCShape3D nodes carry an object type; other shapes are skipped and the next
                // hit is tried.
                if(node != null && node instanceof JCShape3D) {
                    int objectType = ((JCShape3D)node).getObjectType();

                    // Only object types 100 and 102 count as surface hits here.
                    if(objectType == 100
                            || objectType == 102) {

                        // A ray can cross the same shape more than once, so the intersection
                        // nearest the eye is used.
                        PickIntersection pi =
                            pickResult[index].getClosestIntersection(eyePos);
                        pt = pi.getPointCoordinates();
                        JCChart3dAreaJava3d area =
                            (JCChart3dAreaJava3d)dataView.getChart3d().getChart3dArea();

                        // getPointCoordinates gives the hit in the shape's local coordinates, so
                        // only the inverse of the chart's absolute matrix is needed to get back to
                        // data space, with no plot cube or view transform.
                        Transform transform = area.getTransform();
                        Matrix4d iAbsolute = transform.getInverseAbsolute();
                        iAbsolute.transform(pt);

                        // Snapping replaces x and y with the nearest grid values and reads z from
                        // the data at that node, so the result lies on a data point rather than
                        // between points.
                        if (fPickClosestDataPoint){
                        	Chart3dGridData gd = (Chart3dGridData) data;
	                        int xIndex = gd.getXClosest(pt.x);
	                        int yIndex = gd.getYClosest(pt.y);
	                        pt = new Point3d(gd.getX(xIndex), gd.getY(yIndex), gd.getZValue(xIndex,yIndex));
                        }
                        return pt;
                    } 
                }
            }
        }
        // Reached only when no surface shape was hit; pt is still null.
        return pt;
    }

    /**
     * map for bar charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public Point3d mapBars(int xPixel, int yPixel) {

        // Returns the data point of the front-most bar under the pixel, or null if no bar is hit.
        Point3d point = null;
        Chart3dGridData gridData = (Chart3dGridData)data;

        // Create a PickCanvas to Pick on the specified canvas and
        // sub tree.
        PickCanvas pickCanvas = new PickCanvas(canvas3D, branchGroup);

        // set the pickmode to look for surface,bar and point shape nodes
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pickCanvas.setShapeLocation(xPixel, yPixel);
        pickCanvas.setTolerance(tolerance);

        // get the start point for the intersection ray
        Point3d eyePos = pickCanvas.getStartPosition();

        // Intersect the point in 3D space with the bar nodes
        // created. Return the first.
        PickResult[] pickResult;
        pickResult = pickCanvas.pickAllSorted();

        // Return if there are no intersections
        if (pickResult == null) {
            return point;
        }

        // Look through the pickResult for our intersections with the bar chart plotted.
        Integer userData;
        for(int index=0; index < pickResult.length; index++){

            int barIndex = -1;
            Node node = pickResult[index].getNode(PickResult.SHAPE3D);
            if(node != null){
                // the bar index is stored as the node's user data
                userData = (Integer)((Shape3D)node).getUserData();
                if (userData != null) {
                    barIndex = userData.intValue();
                    JCChart3dAreaJava3d area =
                        (JCChart3dAreaJava3d)dataView.getChart3d().getChart3dArea();
                    JCBar barFormat = area.getBar();
                    int nXBars;
                    // With x format 2 each row has one bar fewer than there are x values, e.g. 5 x
                    // values give 4 bars per row.
                    if( barFormat.getXFormat() == 2 ) {
                        nXBars = gridData.getNumX() - 1 ;
                    } else {
                        nXBars = gridData.getNumX() ;
                    }

                    GridLimits gridLimits = gridData.getGridLimits();
                    // Bars are numbered row by row. With nXBars 4 and barIndex 9, column is 9 % 4
                    // = 1 and row is 9 / 4 = 2; offsets of 3 and 0 give grid index (4, 2). nXBars
                    // must be positive, as zero makes % throw ArithmeticException.
                    int xIndex = gridLimits.getXOffset() + barIndex % nXBars;
                    int yIndex = gridLimits.getYOffset() + barIndex / nXBars;
                    // The z value comes from the data, not from the bar geometry that was hit.
                    point = new Point3d(gridData.getX(xIndex),
                                        gridData.getY(yIndex),
                                        gridData.getZValue(xIndex, yIndex));
                    return point;
                }
            }
        }
        return point;
    }

    /**
     * map for point charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public Point3d mapPoints(int xPixel, int yPixel) {

        // Returns the data point of the front-most point shape under the pixel, or null if none is
        // hit.
        Chart3dGridData gridData = (Chart3dGridData)data;

        // Create a PickCanvas to Pick on the specified canvas and
        // sub tree.
        PickCanvas pickCanvas = new PickCanvas(canvas3D, branchGroup);


        // set the pickmode to look for surface,bar and point shape nodes
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pickCanvas.setShapeLocation(xPixel, yPixel);
        pickCanvas.setTolerance(tolerance);

        // get the start point for the intersection ray
        Point3d eyePos = pickCanvas.getStartPosition();

        // Intersect the point in 3D space with the sub tree containing
        // the 3D shapes and return the first matching intersection
        PickResult[] pickResult;
        pickResult = pickCanvas.pickAllSorted();

        // Return if there are no intersections
        if (pickResult == null) {
            return null;
        }

        // Look through the pickResult for our intersections with the point chart plotted.
        for(int index=0; index < pickResult.length; index++){

            Node node = pickResult[index].getNode(PickResult.SHAPE3D);
            if(node != null){
                Integer userData = (Integer)((Shape3D)node).getUserData();
                if (userData != null) {
                    int pointIndex = userData.intValue();
                    GridLimits gridLimits = gridData.getGridLimits();
                    // Point shapes are numbered row by row over all getNumX() x values; with 5 x
                    // values, index 12 is column 2, row 2 before the offsets are added.
                    int xIndex = gridLimits.getXOffset() + pointIndex % gridData.getNumX();
                    int yIndex = gridLimits.getYOffset() + pointIndex / gridData.getNumX();
                    Point3d pt = new Point3d(gridData.getX(xIndex),
                                             gridData.getY(yIndex),
                                             gridData.getZValue(xIndex, yIndex));
                    return pt;
                }
            }
        }
        return (null);
    }

    /**
     * pick for surface,isoSurface, and spectralSurface charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public JCData3dIndex pickSurface(int xPixel, int yPixel) {

        // Create a PickCanvas to Pick on the specified canvas and
        // sub tree.
        PickCanvas pickCanvas = new PickCanvas(canvas3D, branchGroup);
        pickCanvas.setTolerance(tolerance);
        // set the pickmode to look for surface,bar and point shape nodes
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pickCanvas.setShapeLocation(xPixel, yPixel);

        // get the start point for the intersection ray
        Point3d eyePos = pickCanvas.getStartPosition();

        PickResult[] pickResult;
        pickResult = pickCanvas.pickAllSorted();  // Get intersections of the pick point

        if (pickResult != null) {

            // Look through the pickResult for our intersections with the surface chart plotted.
            for(int index=0; index < pickResult.length; index++){

                Node node = pickResult[index].getNode(PickResult.SHAPE3D);

                if(node != null && node instanceof JCShape3D) {
                    int objectType = ((JCShape3D)node).getObjectType();
                    if(objectType == 100
                            || objectType == 102) {

                        PickIntersection pi = pickResult[index].getClosestIntersection(eyePos);
                        Point3d pt = pi.getPointCoordinates();
                        JCChart3dAreaJava3d area = (JCChart3dAreaJava3d)dataView.getChart3d().getChart3dArea();
                        Transform transform = area.getTransform();
                        Matrix4d iAbsolute = transform.getInverseAbsolute();
                        iAbsolute.transform(pt);

                        // Unlike mapSurface, the hit is always snapped to the nearest grid
                        // indices, whatever fPickClosestDataPoint says.
                        int xIndex = ((Chart3dGridData) data).getXClosest(pt.x);
                        int yIndex = ((Chart3dGridData) data).getYClosest(pt.y);
                        return new JCData3dGridIndex(xIndex,yIndex);
                    }
                }
            }
        }
        return null;
    }

    /**
     * pick for bar charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public JCData3dIndex pickBars(int xPixel, int yPixel) {

        Chart3dGridData gridData = (Chart3dGridData)data;

        // Create a PickCanvas to Pick on the specified canvas and
        // sub tree.
        PickCanvas pickCanvas = new PickCanvas(canvas3D, branchGroup);

        // set the pickmode to look for surface,bar and point shape nodes
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pickCanvas.setShapeLocation(xPixel, yPixel);
        pickCanvas.setTolerance(tolerance);

        // get the start point for the intersection ray
        Point3d eyePos = pickCanvas.getStartPosition();

        PickResult[] pickResult;
        pickResult = pickCanvas.pickAllSorted();

        if (pickResult != null) {

            // Look through the pickResult for our intersections with the bar chart plotted.
            for(int index=0; index < pickResult.length; index++){

                int barIndex = -1;
                Node node = pickResult[index].getNode(PickResult.SHAPE3D);

                if( node != null ) {
                    // the bar index is stored as the node's user data
                    Integer userData = (Integer)((Shape3D)node).getUserData();
                    if (userData != null) {
                        barIndex = userData.intValue();

                        JCChart3dAreaJava3d area = (JCChart3dAreaJava3d)dataView.getChart3d().getChart3dArea();
                        JCBar barFormat = area.getBar();

                        int nXBars;
                        if( barFormat.getXFormat() == 2 )
                            nXBars = gridData.getNumX() - 1 ;
                        else
                            nXBars = gridData.getNumX() ;

                        GridLimits gridLimits = gridData.getGridLimits();
                        // Same row-by-row decoding as mapBars, so the returned index is absolute
                        // and unpick can use it directly.
                        int xIndex = gridLimits.getXOffset() + barIndex % nXBars;
                        int yIndex = gridLimits.getYOffset() + barIndex / nXBars;
                        return new JCData3dGridIndex(xIndex, yIndex);
                    }
                }
            }
        }
        return null;
    }

    /**
     * pick for point charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public JCData3dIndex pickPoints(int xPixel, int yPixel) {

        Chart3dGridData gridData = (Chart3dGridData)data;

        // Create a PickCanvas to Pick on the specified canvas and
        // sub tree.
        PickCanvas pickCanvas = new PickCanvas(canvas3D, branchGroup);

        // set the pickmode to look for surface,bar and point shape nodes
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pickCanvas.setShapeLocation(xPixel, yPixel);
        pickCanvas.setTolerance(tolerance);
        
        // get the start point for the intersection ray
        Point3d eyePos = pickCanvas.getStartPosition();

        // Intersect the point in 3D space with the sub tree containing
        // the 3D shapes and return the first matching intersection
        PickResult[] pickResult;
        pickResult = pickCanvas.pickAllSorted();    

        if (pickResult != null) {

            // Look through the pickResult for our intersections with the point chart plotted.
            for(int index=0; index < pickResult.length; index++){

                Node node = pickResult[index].getNode(PickResult.SHAPE3D);
                if(node != null){
                    Integer userData = (Integer)((Shape3D)node).getUserData();
                    if (userData != null) {
                        int pointIndex = userData.intValue();
                        GridLimits gridLimits = gridData.getGridLimits();
                        // Same decoding as mapPoints; the row width is all x values, not the bar
                        // count.
                        int xIndex = gridLimits.getXOffset() + pointIndex % gridData.getNumX();
                        int yIndex = gridLimits.getYOffset() + pointIndex / gridData.getNumX();
                        return new JCData3dGridIndex(xIndex,yIndex);
                    }
                }
            }
        }
        return (null);
    }
}
