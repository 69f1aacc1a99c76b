package com.klg.jclass.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.PathIterator;

/**
 * Records each filled area as a map region so it can be hit-tested later; strokes and orientation
 * changes record nothing.
 */
public class ImageMapShape
        implements ProcessShapeModel {
    ///////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////
    protected Mapper mapper = null;

    public ImageMapShape(Mapper mapper) {
        this.mapper = mapper;
    }


    ///////////////////////////////////////////
    // Shape processing
    ///////////////////////////////////////////
    public void updateFillOrientation(Rectangle r, int o) {
    }
    public void resetFillOrientation() {
    }

    /**
     * Outlines add no map region, so a line or an unfilled arc cannot be selected.
     */
    public void drawLine(double x0, double y0, double x1, double y1) {
    }
    public void drawArc(double x, double y, double w, double h, double arcStart, double arcAngle) {
    }

    public void fillPolygon(Shape s) {
        // With no mapper, nothing is recorded.
        if (mapper != null) {
            mapper.shapesInDrawingOrder.add(s);
            mapper.addToHash(s);
        }
    }
    /**
     * Shadows are recorded as regions too, in drawing order along with the shapes.
     */
    public void fillPolygonShadow(Shape s) {
        fillPolygon(s);
    }

    public void fillArc(double x, double y, double w, double h, double ang1, double ang2) {
        // Check to make sure we have a valid mapper object before trying to calculate the shape map region
        if (mapper != null) {
            // Need to create a polygon that approximates the area occupied by the arc for
            // selections.
            // Use the arc's flattened path iterator to walk the points along the path and create a map
            // region from them.
            // PATH ITERATION starts here
            // Set a flatness parameter (2% of the smaller dimension)
            double flatness = Math.min(w, h) * 0.02;

            // Create the arc (enlarged by 2%) and get its path
            w *= (1.0 + 0.02);
            h *= (1.0 + 0.02);
            // The offset is half the added size of the enlarged w and h, so the arc stays about
            // centred: w 100 becomes 102 and x moves left by 1.02.
            x -= w * 0.02 / 2.0;
            y -= h * 0.02 / 2.0;
            // PIE closes through the centre, so the polygon covers the whole wedge and not just
            // the band under the curve.
            Arc2D.Double shape = new Arc2D.Double(x, y, w, h, ang1, ang2, Arc2D.PIE);
            // Flatness comes from the size before enlarging; for a 100 by 60 arc it is 1.2.
            PathIterator pathIterator = shape.getPathIterator(null, flatness);
            // Iterate through the segments of this path, grab the points and add
            // them to the equivalent polygon
            Polygon polygon = new Polygon();
            while (!pathIterator.isDone()) {
                double[] coordinates = new double[6];
                int segmentType = pathIterator.currentSegment(coordinates);

                switch (segmentType) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    // Polygon holds ints, so each point is rounded to the nearest pixel.
                    polygon.addPoint((int) Math.round(coordinates[0]), (int) Math.round(coordinates[1]));
                    break;

                case PathIterator.SEG_CLOSE:		// Ignore this point as it coincides with the first SEG_MOVETO
                    break;

                default:		// A flattened path only has SEG_MOVETO, SEG_LINETO and SEG_CLOSE segments
                    System.out.println("ImageMapShape.fillArc()  Bad PathIterator enum!");
                    break;
                }
                pathIterator.next();
            }
            // PATH ITERATION ENDS HERE
            mapper.shapesInDrawingOrder.add(polygon);
            // The list and the hash both receive this same polygon object.
            mapper.addToHash(polygon);
        }
    }
    public void fillArcShadow(double x, double y, double w, double h, double ang1, double ang2) {
        fillArc(x, y, w, h, ang1, ang2);
    }

}
