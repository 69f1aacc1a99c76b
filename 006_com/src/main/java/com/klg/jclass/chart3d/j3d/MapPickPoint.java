package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.sun.j3d.utils.picking.PickCanvas;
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
 * Maps screen pixels to series/point entries of a Chart3dPointData and maps those entries back to
 * pixels. Other data types give null or (-1,-1).
 */
public class MapPickPoint extends MapPick {

    /**
     * Constructs a new <code>MapPickPoint</code> object.
     */
    public MapPickPoint() {
    }

    /**
     * Constructs a new <code>MapPickPoint</code> object.
     */
    public MapPickPoint(Chart3dData data) {
        super(data);
    }

    /**
     * Constructs a new <code>MapPickPoint</code> object.
     *
     * @param data <code>Chart3dData</code> object.
     * @param canvas3D <code>Canvas3D</code> object.
     * @param branchGroup <code>BranchGroup</code> object.
     */
    public MapPickPoint(Chart3dData data, Canvas3D canvas3D, BranchGroup branchGroup) {
        super(data, canvas3D, branchGroup);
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
        // instanceof is false for null, so missing data also returns null here.
        if (!(data instanceof Chart3dPointData)) {
            return null;
        }

        Chart3dPointData pointData = (Chart3dPointData) data;
        if (pointData == null || !pointData.isDataOK())
            return null;

        if (!isWithinCanvas3DLimits(xPixel, yPixel))
            return null;

        Point3d pt = mapPoints(xPixel,yPixel);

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
        if (!(data instanceof Chart3dPointData))
            return null;

        Chart3dPointData pointData = (Chart3dPointData) data;
        if (pointData == null || !pointData.isDataOK()) {
            return null;
        }

        if (!isWithinCanvas3DLimits(xPixel, yPixel))
            return null;

        return pickPoints(xPixel,yPixel);
    }

    /**
     * Converts the data in 3d coordinates back to 2d coordinates
     *
     * @param pick a point represented as Chart3dPointIndex defining a location.
     * @return a <code>point</code> location on the x,y pixel location on the screen.
     */
    public Point unpick(JCData3dIndex pick) {

        // Return a -1,-1 point if the index cannot be mapped
        Point pickPoint =  new Point(-1,-1);
        // Every early exit returns (-1,-1), which callers can test for.
        if( !(data instanceof Chart3dPointData) ) {
            return pickPoint;
        }
        if(!(pick instanceof JCData3dPointIndex)) {
        	return pickPoint;
        }

        Chart3dPointData pointData = (Chart3dPointData) data;
        JCData3dPointIndex pointIndex = (JCData3dPointIndex)pick;
        if (pointData == null || !pointData.isDataOK() || pointIndex == null) {
            return pickPoint;
        }


        // Get the correct point's index and find corresponding 3D coors
        int series = pointIndex.getSeries();
        int point = pointIndex.getPoint();
        // The stored point is copied so the in-place transforms below leave the data unchanged.
        Point3d pt = new Point3d(pointData.getPoint(series,point));

        // The data view comes from the data itself, so this works without an earlier map or pick.
        Chart3dDataView dataView = pointData.getDataView();
        // figure out the corresponding screen coordinates
        JCChart3dAreaJava3d area =
            (JCChart3dAreaJava3d)dataView.getChart3d().getChart3dArea();
        // Data space, then chart absolute matrix, then plot cube transform, then image plate, then
        // pixels. Each step transforms pt in place, so the order must stay.
        Matrix4d absolute = area.getTransform().getAbsolute();
        absolute.transform(pt);

        Transform3D t3d = new Transform3D();
        JCPlotCubeJava3d plotCube =
            (JCPlotCubeJava3d)area.getPlotCube();
        TransformGroup currTransform = plotCube.getTransformGroup();
        if(currTransform != null) {
            currTransform.getTransform(t3d);
            t3d.transform(pt);
        }

        Transform3D t3dVWtoIP = new Transform3D();
        canvas3D.getVworldToImagePlate(t3dVWtoIP);

        t3dVWtoIP.transform(pt);
        Point2d pixelLocation = new Point2d();
        canvas3D.getPixelLocationFromImagePlate(pt, pixelLocation);

        // Rounds to the nearest pixel for positive coordinates: 40.5 becomes 41.
        pickPoint = new Point((int)(pixelLocation.x + 0.5D),
                              (int)(pixelLocation.y + 0.5D));
        return pickPoint;
    }

    /**
     * map for point charts
     *
     * @param xPixel x coordinate on the screen
     * @param yPixel y coordinate on the screen
     */
    public Point3d mapPoints(int xPixel, int yPixel) {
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

                // Point shapes carry a Data3dPointIndex as user data; any other non-null user data
                // makes this cast throw ClassCastException.
                Data3dPointIndex pointIndex= (Data3dPointIndex)((Shape3D)node).getUserData();
                if (pointIndex != null) {

                    Chart3dPointData pointData = (Chart3dPointData) data;
                    // The returned point is a copy of the data point, not the hit location on the
                    // shape.
                    return new Point3d(pointData.getPoint(pointIndex.getSeries(), pointIndex.getPoint()));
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

                    Data3dPointIndex pointIndex= (Data3dPointIndex)((Shape3D)node).getUserData();

                    if (pointIndex != null) {
                        JCData3dPointIndex dataIndex = new JCData3dPointIndex(pointIndex.getSeries(), pointIndex.getPoint());
                        // The hit point is projected back to pixels to record its distance from
                        // the mouse. For example, mouse (100, 50) and point at (103, 54) give
                        // distance 5. If unpick fails, the distance is measured to (-1, -1).
                        Point pt = unpick(dataIndex);

                        double deltaX = xPixel - pt.x;
                        double deltaY = yPixel - pt.y;

                        double distance = Math.sqrt(deltaX*deltaX + deltaY*deltaY);
                        dataIndex.setDistance(distance);

                        return dataIndex;
                    }
                }
            }
        }
        return null;
    }
}
