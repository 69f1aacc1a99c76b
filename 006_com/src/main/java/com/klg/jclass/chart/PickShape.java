package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * This class implements the calculation for hotspots on an image for a
 * JCChart component.
 */
public class PickShape implements com.klg.jclass.chart.ProcessShapeModel {

    /**
     * Each fill call measures the distance from picker.pix_x and pix_y to the shape. When that is
     * no greater than picker.distance, it stores the distance and copies tag_set and tag_point
     * into set and point. Outline calls are ignored.
     */
    protected Picker picker = null;
    
    /**
     * Constructs a shape model for a picker.
     * @param picker The picker.
     */
    public PickShape(Picker picker) {
        super();
        this.picker = picker;
    }

    /**
     * Updates the fill orientation for the filled polygon.
     * @param shape The filled shape.
     * @param newOrient The new orientation.
     */
    public void updateFillOrientation(Rectangle shape, int newOrient) {
    }

    /**
     * Resets the fill orientation of the filled polygon.
     */
     
    public void resetFillOrientation() {
    }
    
    /**
     * Fills a polygon representing a bar.
     * @param shape The shape of the bar.
     */
    public void fillPolygon(Shape shape) {
        int distance = -1;

        // Return the distance between the point clicked on and this bar
        distance = getDistanceToShape(shape, picker.pix_x, picker.pix_y, 3);

        // If the point is under the shape then distance will be 0
        // which will always be less than maxdistance

        if (distance <= picker.distance) {
            picker.distance = distance;
            picker.set = picker.tag_set;
            picker.point = picker.tag_point;
        }
        
    }

    /**
     * Fill in the shadow.
     * @param shape The shape of the shadow.
     */ 
    public void fillPolygonShadow(Shape shape) {
        // Shadows count as part of the hit area.
        fillPolygon(shape);
    }
    
    /**
     * Fills an arc for Polar and pie charts.
     *
     * @param x left of the bounding box
     * @param y top of the bounding box
     * @param width width
     * @param height height
     * @param startAngle starting angle
     * @param arcAngle sweep angle
     */
    public void fillArc(double x, double y, double width, double height,
                  double startAngle, double arcAngle) {

        double xRadius   = width/2.;
        double yRadius   = height/2.;

        double xCenter = x + xRadius;
        double yCenter = y + yRadius;

        double angle;

        // An arc with zero width or height is never picked; the atan2 below divides by both.
        if  (!(width == 0 || height == 0)) {
            // A pick on the rounded center pixel is a hit whatever the sweep.
            if (picker.pix_x == (int)Math.round(xCenter) &&
                picker.pix_y == (int)Math.round(yCenter)) {
                // This is the origin
                picker.distance = 0;
                picker.set = picker.tag_set;
                picker.point = picker.tag_point;
            } else {
                double xDiff = picker.pix_x - xCenter;
                double yDiff = picker.pix_y - yCenter;
                                
                // Distance between the arc's center and the picker.
                
                double distanceCenterPick = Math.sqrt(xDiff*xDiff + yDiff*yDiff);

                // The angle between the XAxis (3 o'clock) and the pick.
                
                double pickAngle       = Math.atan2(-yDiff/height, xDiff/width);
                // Unit code 1 is the one the 360-based wrapping below works in.
                pickAngle    = JCChartUtil.convertAngle(2, 1, pickAngle);
                
                if (pickAngle < 0.) pickAngle+= 360.;
                // Moves the pick into the same turn as startAngle. For startAngle 400, 400 / 360
                // is 1, so a pick of 50 becomes 410. For -30, integer division gives 0, then -1,
                // so 350 becomes -10.
                if (startAngle < 0) 
                    pickAngle += (((int)Math.round(startAngle))/360 - 1) * 360.;
                else
                    pickAngle += ((int)Math.round(startAngle))/360 * 360.;
                
                double distance = -1;
                double endAngle = startAngle + arcAngle;

                if (withinRange (pickAngle, startAngle, arcAngle)) {
                    // Back to unit code 2 for cos and sin.
                    pickAngle = JCChartUtil.convertAngle(1, 2, pickAngle);

                    // Find a match between the picker along the pickAngle and 
                    // the perimeter of the circular shape of radius xRadius at
                    // the (xCenter, yCenter) coordinate...

                    double xIntersect = xCenter + Math.cos(pickAngle) * xRadius;
                    double yIntersect = yCenter - Math.sin(pickAngle) * yRadius;

                    xDiff     = xIntersect - xCenter;
                    yDiff     = yIntersect - yCenter;
 
                    double distanceCenterIntersection = 
                        Math.sqrt(xDiff*xDiff + yDiff*yDiff);
                    
                    // Inside the sweep, distance is how far the pick lies beyond the edge along
                    // its ray; inside the edge it is 0.
                    if (distanceCenterPick > distanceCenterIntersection) {
                        // The pick is outside of the arc
                        distance = distanceCenterPick - 
                            distanceCenterIntersection;
                    } else {
                        distance = 0;
                    }
                } else {
                    // Take the distance from the pick to the closest
                    // "spoke" of the pie (converting the startAngle and
                    // endAngle to the standard coordinates)

                    angle = JCChartUtil.convertAngle(1, 2, startAngle);
                    double xStart = xCenter + Math.cos(angle) * xRadius;
                    double yStart = yCenter - Math.sin(angle) * yRadius;
                    
                    angle = JCChartUtil.convertAngle(1, 2, endAngle);
                    double xEnd = xCenter + Math.cos(angle) * xRadius;
                    double yEnd = yCenter - Math.sin(angle) * yRadius;

                    double xPick = picker.pix_x;
                    double yPick = picker.pix_y;

                    double distancePickStart = 
                        JCChartUtil.getDistanceToVector(
                            new Point2D.Double(xCenter, yCenter),
                            new Point2D.Double(xStart, yStart),
                            new Point2D.Double(xPick, yPick));

                    double distancePickEnd = 
                        JCChartUtil.getDistanceToVector(
                            new Point2D.Double(xCenter, yCenter),
                            new Point2D.Double(xEnd, yEnd),
                            new Point2D.Double(xPick, yPick));

                    distance = Math.min(distancePickStart, distancePickEnd);
                }
                if (distance <= picker.distance) {
                    // The rounded distance is stored, though the comparison above used the
                    // unrounded one.
                    picker.distance = (int)Math.round(distance);
                    picker.set = picker.tag_set;
                    picker.point = picker.tag_point;
                }
            }
        }
    }

    /**
     * Used to implement the shadow for the arc along with the fillArc() method.
     * @param x left of the bounding box
     * @param y top of the bounding box
     * @param width width
     * @param height height
     * @param startAngle starting angle
     * @param arcAngle sweep angle
     */
    public void fillArcShadow(double x, double y, double width, double height,
                  double startAngle, double arcAngle) {
        fillArc(x, y, width, height, startAngle, arcAngle);
    }

    /**
     * Draws a line; picking ignores lines.
     */
    public void drawLine(double x1, double y1, double x2, double y2) {
    }

    /**
     * Draws an arc for Polar/Pie charts; picking ignores outlines.
     * @param x x point
     * @param y y point
     * @param width width of shape
     * @param height height of shape
     * @param startAngle start angle
     * @param arcAngle arc angle
     */
    public void drawArc(double x, double y, double width, double height,
                  double startAngle, double arcAngle) {
    }

     /**
     * Returns the distance in pixels from the pick to the shape.
     * @param shape The shape to check.
     * @param x The x pick pixel.
     * @param y The y pick pixel.
     * @param focus 1 for the x distance to the bounds, 2 for the y
     *              distance to the bounds, otherwise the distance to the shape.
     */
    protected int getDistanceToShape(Shape shape, int x, int y, int focus) {
        int distance = -1;
        switch (focus) {
            // Return the x pixel distance from the bounds
            case 1: 
                // Only the horizontal gap to the bounding box counts. For bounds x 10, width 20
                // and a pick at 35, distance is 5. Anywhere inside the x-span gives 0 regardless
                // of y.
                Rectangle bounds = shape.getBounds();
                int right = bounds.x+bounds.width;
                if (x < bounds.x) {
                    distance = bounds.x - x;
                } else if (x > right) {
                    distance = x - right;
                } else {
                    distance = 0;
                }
                break;
                
            // Return the y pixel distance from the bounds
            case 2: 
                // The same check as above, along y.
                bounds = shape.getBounds();
                int bottom = bounds.y+bounds.height;
                if (y < bounds.y) {
                    distance = bounds.y - y;
                } else if (y > bottom) {
                    distance = y - bottom;
                } else {
                    distance = 0;
                }
                break;
            default:
                distance = 
                    (int)Math.round(JCChartUtil.getShapeDistance(new Point2D.Double(x, y), shape, 2.0));
                break;
        }
            
        return distance;
    } // getDistanceToShape
    
    private double boundAngle(double angle) {
        // Angles outside 0..360 are wrapped into that range by whole turns.
        // For example, 370 gives 10 and -10 gives 350.
        if (angle < 0. || angle > 360.) {
            angle %= 360.;
            if (angle < 0.)
                angle += 360.;
        }
        return angle;
    }
    
    /* Returns true if the pickAngle is found in the arc specified
     * by the startAngle and arcAngle parameters.  
     * Returns false otherwise.
     */
    
    protected boolean withinRange(double pickAngle, 
                               double startAngle,
                               double arcAngle) {
        boolean fWithinRange = false;
        pickAngle = boundAngle(pickAngle); 
        startAngle = boundAngle(startAngle);
        double endAngle = startAngle + arcAngle;
        
        // A negative arcAngle sweeps downward from startAngle. For start 30 and arc -60, the end
        // wraps to 330, so a pick at or below 30 or at or above 330 is inside.
        if (arcAngle < 0) {
            if (endAngle >= 0) {
                if (pickAngle <= startAngle &&  
                    pickAngle >= endAngle) {
                    fWithinRange = true;
                }
            } else {
                endAngle += 360.;
                if (pickAngle <= startAngle ||
                    pickAngle >= endAngle) {
                    fWithinRange = true;
                }
            }
        } else {
            if (endAngle <= 360) {
                if (pickAngle >= startAngle &&  
                    pickAngle <= endAngle) {
                    fWithinRange = true;
                }
            } else {
                // A sweep past 360 wraps. For start 300 and arc 90, the end is 30, so a pick at or
                // above 300 or at or below 30 is inside.
                endAngle = boundAngle(endAngle);
                if (pickAngle >= startAngle ||
                        pickAngle <= endAngle) {
                    fWithinRange = true;
                }            
            }
        }    
        return fWithinRange;
    }

} // class PickShape
