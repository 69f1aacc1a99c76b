package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.PieChartDraw;

import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Builds image-map shapes for pies. mapType 0 gives one polygon per slice and mapType 1 one
 * rectangle per pie; any other mapType gives an empty list.
 */
public class SSPieChartDraw
        extends PieChartDraw implements DrawableBounding, Serializable {

    // Edge positions
    protected static final int LEFT = 0;
    protected static final int TOP = 1;
    protected static final int RIGHT = 2;
    protected static final int BOTTOM = 3;
    protected static final int FAR_LEFT = 4; // LEFT again after a full turn
    protected static final int FAR_TOP = 5; // TOP again after a full turn


    /**
     * Adds to poly the rectangle corners lying between p1 and p2, going clockwise. Leaving edge j
     * adds the corner at its clockwise end: LEFT adds (left,top), TOP adds (right,top), RIGHT adds
     * (right,bottom), BOTTOM adds (left,bottom).
     */
    protected void connectExtendPoints(Polygon poly, Point p1, Point p2, int left, int right,
                                       int top, int bottom, int x1, int y1, int x2, int y2) {
        // Find edges on which p1, p2 reside
        int edge1, edge2;

        // Fill in the current polygon a line (or lines) from p1 to p2 that
        // follow the edges of the outside rectangle

        // Find the edges p1, p2 is on
        if (p1.x == left)
            edge1 = LEFT;
        else if (p1.y == top)
            edge1 = TOP;
        else if (p1.x == right)
            edge1 = RIGHT;
        else if (p1.y == bottom)
            edge1 = BOTTOM;
        else
            edge1 = -1;

        if (p2.x == left) {
            // p2 stays on LEFT only when p1 is also on LEFT and p2 is not below it. Otherwise the
            // walk must also pass BOTTOM, so FAR_LEFT is used.
            if ((edge1 == LEFT) && (y2 <= y1)) {  // p1, p2 on same edge, CW as necessary
                edge2 = LEFT;
            } else {
                edge2 = FAR_LEFT;
            }
        } else if (p2.y == top) {
            // Stay on TOP only when p1 is on LEFT or TOP and p2 lies to its right,
            // otherwise come all the way around
            if (((edge1 == TOP) || (edge1 == LEFT)) && (x2 > x1)) {
                edge2 = TOP;
            } else {
                edge2 = FAR_TOP;
            }
        } else if (p2.x == right) {
            edge2 = RIGHT;
        } else if (p2.y == bottom) {
            edge2 = BOTTOM;
        } else {
            edge2 = -1;
        }

        // Example: p1 on BOTTOM and p2 on RIGHT gives j = 3, 4, 5. That adds (left,bottom),
        // (left,top) and (right,top), then the j < 6 bound stops the loop. The bound caps any walk
        // below two full turns.
        for (int j = edge1; (edge2 != j) && (j < 6); j++) {
            if ((j == LEFT) || (j == FAR_LEFT)) {
                poly.addPoint(left, top);
            } else if ((j == TOP) || (j == FAR_TOP)) {
                poly.addPoint(right, top);
            } else if (j == RIGHT) {
                poly.addPoint(right, bottom);
            } else if (j == BOTTOM) {
                poly.addPoint(left, bottom);
            }
        }
    }


    // Given a point in a rectangle, outside a certain radius,
    // extend a line from a given center which creates an intersection with
    // the edge of the rectangle.  Need to find which edge this intersection
    // takes place at.
    protected Point extendPoint(int x, int y, int cx, int cy,
                                int left, int right, int top, int bottom, int delta_y) {
        // Start with 2 edges, find which one
        // the line takes care

        int x_ext = -1, y_ext = -1;

        // Points in the lower half drop straight down to bottom when delta_y is nonzero, instead
        // of following the ray from the center.
        if ((y >= cy) && (delta_y != 0)) {   // Lower right or lower left

            // Pop up to bottom edge
            x_ext = x;
            y_ext = bottom;
        } else if (x < cx) {
            // Left side of circumscribing rectangle

            if (y < cy) {   // Upper left

                // The nearer edge is picked, then the ray from (cx,cy) through (x,y) is scaled to
                // reach it. Example: cx=cy=100, left=0, x=50, y=80 gives y_ext = 100 - (20*100)/50
                // = 60. Integer division truncates.
                if ((x - left) < (y - top)) {  // Left edge of rect
                    x_ext = left;
                    y_ext = cy - (((cy - y) * (cx - left)) / (cx - x));
                } else {                    // Top edge of rect
                    x_ext = cx - (((cx - x) * (cy - top)) / (cy - y));
                    y_ext = top;
                }
            } else {        // Lower left

                // If close to bottom, pick bottom, else pick left
                if ((x - left) < (bottom - y)) {  // Left edge of rect
                    x_ext = left;
                    y_ext = cy + (((y - cy) * (cx - left)) / (cx - x));
                } else {                    // Bottom edge of rect
                    x_ext = cx - (((cx - x) * (bottom - cy)) / (y - cy));
                    y_ext = bottom;
                }

            }
        } else {      // Right side of rectangle

            if (y < cy) {   // Upper Right

                // If close to TOP, pick it, else pick RIGHT

                if ((right - x) < (y - top)) { // Right Edge
                    x_ext = right;
                    y_ext = cy - (((cy - y) * (right - cx)) / (x - cx));
                } else {                        // Top Edge
                    x_ext = cx + (((x - cx) * (cy - top)) / (cy - y));
                    y_ext = top;
                }

            } else {        // Lower right


                // If close to BOTTOM, pick it, else pick RIGHT
                if ((right - x) < (bottom - y)) { // Right Edge
                    x_ext = right;
                    y_ext = cy + (((y - cy) * (right - cx)) / (x - cx));
                } else {                        // Bottom Edge
                    x_ext = cx + (((x - cx) * (bottom - cy)) / (y - cy));
                    y_ext = bottom;
                }
            }
        }

        // A result with a negative coordinate is returned as null rather than as a point.
        if ((x_ext >= 0) && (y_ext >= 0)) {
            return new Point(x_ext, y_ext);
        }
        return null;
    }

    /**
     * Returns null when imPos is null or there are no pies. Each shape is translated to chart
     * coordinates and, when shapeIndexMap is given, mapped to its JCDataIndex.
     */
    public List getBoundingShapeList(ImageMapRules imPos, Map shapeIndexMap) {

        if (imPos == null) {
            return null;
        }

        //  Need to translate, like back in Draw.draw() to chart coords

        if (pieInfo == null) {
            // pieInfo is filled lazily, so shapes can be asked for before drawing.
            recalc();
        }

        if (num_pies == 0)
            return null;

        int mapType = imPos.getMapType();
        imPos.getDataView();
        ChartDataViewSeries lastS = imPos.getSeries();
        int point = imPos.getPoint();

        Vector shapeList = new Vector();

        // Half sizes truncate, e.g. width 101 gives a = 50.
        int a = (int) (pieInfo.width / 2.0);
        int b = (int) (pieInfo.height / 2.0);
        int cx, cy, left, right, top, bottom;

        for (int i = 0; i < num_pies; i++) {

            if (pieInfo.data[i].zero_pie) {
                continue;
            }

            cx = pieInfo.pos[i].cx;
            cy = pieInfo.pos[i].cy;
            left = cx - a;
            right = cx + a;
            top = cy - b;
            // The bottom edge is pushed down by delta_y, so the rectangle covers that extra depth
            // below the ellipse.
            bottom = cy + b + delta_y;

            if (mapType == 0) {
                // One shape per slice

                if ((point >= 0) && (point != i)) {
                    continue;
                }

                for (int j = 0; j < pieInfo.pos[i].order.length; j++) {
                    int series = pieInfo.pos[i].order[j];
                    // Entries -1 and -2 are not series. Because order[j + 1] is read below, a real
                    // series entry must never be last in order.
                    if ((series == -1) || (series == -2)) {
                        continue;
                    }
                    if ((lastS != null) && (lastS != seriesList.get(series))) {
                        continue;
                    }

                    int x1 = pieInfo.pos[i].coord[j].x;
                    int y1 = pieInfo.pos[i].coord[j].y;
                    int x2;
                    int y2;

                    // A -1 after a slice marks the last one, whose arc closes back at coord[0].
                    if (pieInfo.pos[i].order[j + 1] == -1) {
                        x2 = pieInfo.pos[i].coord[0].x;
                        y2 = pieInfo.pos[i].coord[0].y;
                    } else {
                        x2 = pieInfo.pos[i].coord[j + 1].x;
                        y2 = pieInfo.pos[i].coord[j + 1].y;
                    }

                    Polygon shapeY = new Polygon();

                    // Coincident arc ends mean the slice takes the whole circumscribing rectangle.
                    if ((x1 == x2) && (y1 == y2)) {
                        shapeY.addPoint(left, top);
                        shapeY.addPoint(right, top);
                        shapeY.addPoint(right, bottom);
                        shapeY.addPoint(left, bottom);
                    } else {
                        // Extend points from p1 to the edge of the circumscribed rectangle
                        shapeY.addPoint(cx, cy);
                        shapeY.addPoint(x1, y1);

                        Point p1 = extendPoint(x1, y1, cx, cy, left, right, top, bottom, delta_y);
                        Point p2 = extendPoint(x2, y2, cx, cy, left, right, top, bottom, delta_y);

                        shapeY.addPoint(p1.x, p1.y);
                        connectExtendPoints(shapeY, p1, p2, left, right, top, bottom, x1, y1, x2, y2);
                        shapeY.addPoint(p2.x, p2.y);
                        shapeY.addPoint(x2, y2);

                    }

                    shapeY = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea, shapeY);

                    JCDataIndex astyle = null;
                    if (series >= 0) {
                        astyle = new JCDataIndex(dataObject, seriesList.get(series),
                                series, i);
                    } else {
                        astyle = new JCDataIndex(dataObject, null, series, i);
                    }

                    if (shapeIndexMap != null) {
                        shapeIndexMap.put(shapeY, astyle);
                    }

                    shapeList.addElement(shapeY);
                }
            } else if (mapType == 1) {
                // One shape for the whole pie
                if ((point >= 0) && (point != i)) {
                    continue;
                }

                Polygon shape = new Polygon();

                shape.addPoint(left, top);
                shape.addPoint(right, top);
                shape.addPoint(right, bottom);
                shape.addPoint(left, bottom);

                shape = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea, shape);

                // The whole-pie shape carries series index -1 and no series.
                JCDataIndex astyle = new JCDataIndex(dataObject, null, -1, i);

                if (shapeIndexMap != null) {
                    shapeIndexMap.put(shape, astyle);
                }
                shapeList.addElement(shape);
            }

        }

        return shapeList;
    }

    /**
     * Nothing is precomputed; all work happens in getBoundingShapeList.
     */
    public void initializeBoundingCalcs() {
    }
}
