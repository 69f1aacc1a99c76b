package com.klg.jclass.chart;

import java.awt.Polygon;

/**
 * Defines the point where the user clicked to be in a 
 * stacking area.
 *
 */
public class PickShapeStackingArea extends PickShapeArea {

    /**
     * inverted is kept so copies made by createPickShapeArea build trapezoids the same way as this
     * instance.
     */
    public PickShapeStackingArea (Picker picker, boolean inverted) {
        super (picker, inverted);
    }

    protected PickShapeArea createPickShapeArea (Picker picker) {
        return new PickShapeStackingArea (picker, inverted);
    }

    /**
     * Skips the vertex search when the click is already inside the area. Fewer than three points
     * cannot enclose anything, so such shapes are still searched.
     */
    protected void findClosestVertex () {
        // if the point is already inside a polygon, don't bother
        if (picker.distance == 0 && areaPolygon.poly.npoints > 2) {
            return;
        }
        super.findClosestVertex();
    }

    protected boolean isCloser (boolean containsPickPoint, double distance) {
        // The first containing polygon wins only while pickDistance is still above zero. Once a
        // containing match sets it to zero, later shapes must beat it on distance.
        if (containsPickPoint && picker.pickDistance > 0) {
            // is in a polygon, and point not already in a hole
            return true;
        }
        // compare based on distance only first
        if (distance == picker.pickDistance) {
            // it might be a hole
            // if it is the same size as the current shape being tested
            // the hole takes priority
            if (!picker.isHole && areaPolygon.hole) {
                return true;
            }
            if (picker.isHole && !areaPolygon.hole) {
                return false;
            }
        }
        // Strictly less, so on a tie with the same hole status the earlier candidate is kept.
        return (distance < picker.pickDistance);
    }

    /**
     * Stacking areas use the vertex index unchanged, without remapping.
     */
    protected int getClosestVertex (int vertex) {
        return vertex;
    }

    /**
     * Builds a closed quadrilateral from two top vertices and their bottom counterparts. The first
     * point is repeated last to close it. Example, not inverted: end points (10,20) and (30,25)
     * with bottom y values 50 and 60 give (10,20), (30,25), (30,60), (10,50), (10,20).
     */
    protected Polygon createTrapezoid (int endPoint1, int endPoint2) {
        Polygon poly = areaPolygon.poly;
        // add the verticies to the polygon
        Polygon trapezoid = new Polygon();
        // these points actually define the trapezoid
        if (inverted) {
            trapezoid.addPoint(poly.xpoints[endPoint1], poly.ypoints[endPoint1]);
            // find the next bottom vertex
            int vertex = areaPolygon.getBottomVertex (endPoint1);
            int xBottom = poly.xpoints[vertex];
            trapezoid.addPoint ( xBottom, poly.ypoints[endPoint1]);
            // find the corresponding point on the bottom of the next polygon
            vertex = areaPolygon.getBottomVertex (endPoint2);
            xBottom = poly.xpoints[vertex];
            trapezoid.addPoint ( xBottom, poly.ypoints[endPoint2]);
            trapezoid.addPoint(poly.xpoints[endPoint2], poly.ypoints[endPoint2]);
            trapezoid.addPoint(poly.xpoints[endPoint1], poly.ypoints[endPoint1]);
        } else {
            trapezoid.addPoint(poly.xpoints[endPoint1], poly.ypoints[endPoint1]);
            trapezoid.addPoint(poly.xpoints[endPoint2], poly.ypoints[endPoint2]);
            // find the next bottom vertex
            int vertex = areaPolygon.getBottomVertex (endPoint2);
            int yBottom = poly.ypoints[vertex];
            trapezoid.addPoint (poly.xpoints[endPoint2], yBottom);
            // find the corresponding point on the bottom of the next polygon
            vertex = areaPolygon.getBottomVertex (endPoint1);
            yBottom = poly.ypoints[vertex];
            trapezoid.addPoint (poly.xpoints[endPoint1], yBottom);
            trapezoid.addPoint(poly.xpoints[endPoint1], poly.ypoints[endPoint1]);
        }
        return trapezoid;
    }
}
