package com.klg.jclass.swing.gauge;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.image.ImageObserver;
import java.io.Serializable;

import javax.swing.JLabel;

public class JCCircularRange extends JCAbstractRange implements Serializable {
    static final long serialVersionUID = -3498488049576531605L;
    protected int innerArcStartCompensator = 0;
    protected int innerArcStopCompensator = 0;

    /**
     * Creates a range on a circular scale.
     * 
     * @param foreground The foreground color
     * @param scale The scale
     * @param innerExtent The inner extent of the range
     * @param outerExtent The outer extent of the range
     * @param startValue The range start value
     * @param stopValue The range stop value
     */
    public JCCircularRange(Color foreground, JCCircularScale scale, double innerExtent, double outerExtent, double startValue,
            double stopValue) {

        super(foreground, scale, innerExtent, outerExtent, startValue, stopValue);
    }

    /**
     * Returns the circular scale of this range.
     * 
     * @return The JCCircularScale instance
     */
    public JCCircularScale getCircularScale() {
        return (JCCircularScale) getScale();
    }

    /**
     * Returns the preferred size of the circular scale.
     * 
     * @return The preferred size
     */
    @Override
    public Dimension getPreferredSize() {
        return getCircularScale().getPreferredSize();
    }

    public int getInnerArcStartCompensator() {
        return innerArcStartCompensator;
    }

    public void setInnerArcStartCompensator(int innerArcStartCompensator) {
        this.innerArcStartCompensator = innerArcStartCompensator;
        redraw();
    }

    public int getInnerArcStopCompensator() {
        return innerArcStopCompensator;
    }

    public void setInnerArcStopCompensator(int innerArcStopCompensator) {
        this.innerArcStopCompensator = innerArcStopCompensator;
        redraw();
    }

    /**
     * Performs the necessary paint operations to get this range rendered as a part on the circular scale
     * 
     * @param g The Graphics object
     */
    @Override
    public void paintComponent(Graphics g) {
        JCCircularScale cscale = getCircularScale();

        // Sanity checks.
        double circ_min = cscale.getMin();
        double circ_max = cscale.getMax();
        double radius_size = cscale.getRadius();
        double circ_start = GaugeUtil.normalizeAngle(cscale.getStartAngle());
        double circ_stop = GaugeUtil.normalizeAngle(cscale.getStopAngle());
        // Values outside the scale are clamped to min or max before the emptiness check below.
        double start_value = GaugeUtil.clamp(startValue, circ_min, circ_max);
        double stop_value = GaugeUtil.clamp(stopValue, circ_min, circ_max);

        // Check to see if range should be drawn
        if (!isVisible() || (circ_min >= circ_max) || (innerExtent >= outerExtent) || (start_value >= stop_value)) {
            return;
        }

        // Reverse the start and stop values for display if needed
        if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
            // BACKWARD swaps and mirrors the values about the scale so the range covers the
            // mirrored span. On 0..100 a range 20..30 becomes 70..80: stop = 100 − 20 = 80, start
            // = 100 − 30 = 70.
            double temp = start_value;
            start_value = stop_value;
            stop_value = temp;

            stop_value = circ_max - stop_value + circ_min;
            start_value = circ_max - start_value + circ_min;
        }

        // Calculate relative start and stop angles for drawing image range
        double start_angle = GaugeUtil.valueToAngle(start_value, circ_min, circ_max, circ_start, circ_stop);
        double stop_angle = GaugeUtil.valueToAngle(stop_value, circ_min, circ_max, circ_start, circ_stop);

        // Calculate absolute inner and outer extents
        double inner_extent = innerExtent * radius_size;
        double outer_extent = outerExtent * radius_size;

        // Draw the range on the JCCircularScale
        if (start_angle >= stop_angle) {
            stop_angle += 360;
        }

        double arcAngle = stop_angle - start_angle;

        // Position the arc
        Graphics gc = g.create();
        Rectangle bounds = cscale.getCircularGauge().getArcBounds();
        // The arc bounds are 2 × radius square, so corner + radius is the circle's centre.
        double xOrigin = (bounds.x + radius_size);
        double yOrigin = (bounds.y + radius_size);
        int x = (int) (xOrigin - outer_extent);
        int y = (int) (yOrigin - outer_extent);
        int w = (int) (2 * outer_extent);
        int h = (int) (2 * outer_extent);

        int x1 = (int) (xOrigin - inner_extent);
        int y1 = (int) (yOrigin - inner_extent);
        int h1 = (int) (2 * inner_extent);

        Graphics2D g2d = (Graphics2D) gc;

        if (image != null) { // draw the image
            if (scaleImage) {
                // save the current shape (Clip)
                Shape oldClip = g2d.getClip();

                // The image is clipped to the ring segment between the inner and outer extents.
                // The polygon approximates it in 2-degree steps.
                Shape clip = getCircularRangeShape(start_angle, stop_angle, radius_size, inner_extent, outer_extent);

                // apply new clip
                g2d.setClip(clip);

                // draw image, clip is in effect
                drawImage(g2d, image, bounds);

                // restore clip
                g2d.setClip(oldClip);
            } else {
                drawImage(g2d, image, bounds);
            }

        } else {

            // Stroke width is the distance between the outer and inner arcs
            int width = Math.abs(y - y1);
            g2d.setStroke(new BasicStroke(width));

            // Trace the outer arc path
            GeneralPath pie = traceArcPath(xOrigin * 2 - xOrigin, yOrigin, w / 2, h / 2, -start_angle, -arcAngle);
            // close arc path to form a pie and clip to it
            pie.lineTo((int) ((xOrigin * 2 - xOrigin)), (int) yOrigin);
            pie.closePath();
            // The wedge clip trims the stroke ends at the range's start and stop radii.
            // BasicStroke's default square caps would otherwise stick out past them.
            g2d.clip(pie);

            // Draw the arc midway between the inner and outer extents
            g2d.draw(new Arc2D.Double((x + ((x1 - x) / 2)), (y + ((y1 - y) / 2)), (h
                    - ((h - h1) / 2)), (h - ((h - h1) / 2)), start_angle, stop_angle - start_angle,
                    Arc2D.OPEN));

        }

        // Only the copy made by g.create() is clipped, and it is disposed here, so the caller's
        // Graphics keeps its clip and stroke.
        gc.dispose();
    }

    /**
     * Conditionally repaints the entire gauge. Occurs if the scale repaints are enabled.
     */
    @Override
    public void redraw() {
        // The repaint is suppressed while the owning gauge has repaints disabled.
        if (getCircularScale().getGauge().getRepaintEnabled()) {
            repaint();
        }
    }

    // Trace a path that corresponds to a inner or outer arc
    private GeneralPath traceArcPath(double x, double y, double semiMajorX, double semiMajorY, double startAngle, double arcAngle) {
        GeneralPath generalPath = new GeneralPath();

        // cubic Bezier control point coordinates
        double x0 = 0, x1 = 0, x2 = 0, x3 = 0;
        double y0 = 0, y1 = 0, y2 = 0, y3 = 0;

        // (x, y) is the centre of the ellipse
        // First start with the required start angle
        double rad;

        // With a negative sweep the path starts at the far end, so the curve is always traced
        // toward increasing angle.
        if (arcAngle < 0) {
            // start angle will be on the opposite side of the arc
            rad = (startAngle + arcAngle) / 180.0 * Math.PI;
        } else {
            // typical case
            rad = (startAngle) / 180.0 * Math.PI;
        }

        x0 = x + (semiMajorX * Math.cos(rad));
        y0 = y + (semiMajorY * Math.sin(rad));
        generalPath.moveTo((float) x0, (float) y0);

        // Check for a zero-length arc
        if (Math.abs(arcAngle) < 0.001) {
            rad = (startAngle + arcAngle) / 180.0 * Math.PI;
            x0 = x + (semiMajorX * Math.cos(rad));
            y0 = y + (semiMajorY * Math.sin(rad));
        }

        // If the arc angle is negative, change starting point accordingly
        if (arcAngle < 0) {
            startAngle += arcAngle;
            arcAngle = -arcAngle;
        }

        // x_cp_offset and y_cp_offset are the lengths of the control point edges in a curve segment generated for an
        // arc that is exactly 90 degree
        double x_cp_offset = 0.5522848 * semiMajorX;
        double y_cp_offset = 0.5522848 * semiMajorY;

        // Create a cubic Bezier curve segment for the range from start angle specified
        // to the multiple of 90 degree that immediately follows it

        // start angle parameter point on the curve
        rad = (startAngle) / 180.0 * Math.PI;
        x0 = x + (semiMajorX * Math.cos(rad));
        y0 = y + (semiMajorY * Math.sin(rad));

        // The int cast and division truncate toward zero, giving a multiple of 90. For 100 this is
        // 90, and the +90 below makes 180, the next multiple up. For -100 it is already -90, the
        // next multiple up, so no +90 is added.
        double theta = (int) (startAngle) / 90 * 90;

        // generate a curve segment up to the next multiple of 90 degree
        if (Math.abs(theta - startAngle) > 0.001) {
            if (startAngle > 0) {
                theta += 90;
            }

            double endAngle = startAngle + arcAngle;

            // If the whole arc ends before the next multiple of 90, this first segment stops at
            // the arc end.
            if (endAngle > theta) {
                endAngle = theta;
            }

            // arc angle at the end of the curve segment
            rad = (endAngle) / 180.0 * Math.PI;
            x3 = x + (semiMajorX * Math.cos(rad));
            y3 = y + (semiMajorY * Math.sin(rad));

            // compute control points
            double angle = endAngle - startAngle;
            double cp_factor = computeControlPointFactor(angle);

            // Handles lie along the tangent, which is the radius vector (x0−x, y0−y) turned 90
            // degrees and scaled by cp_factor. This is exact for a circle, which is what the
            // caller passes (w/2 == h/2).
            x1 = (x0 - (cp_factor * (y0 - y)));
            y1 = (y0 + (cp_factor * (x0 - x)));
            x2 = (x3 + (cp_factor * (y3 - y)));
            y2 = (y3 - (cp_factor * (x3 - x)));

            generalPath.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);

            x0 = x3;
            y0 = y3;
        }

        // Generate a curve segment for every 90 degree interval
        double endAngle = (startAngle) + (arcAngle);

        while ((theta + 90.0) <= endAngle) {
            // Java's % keeps the sign of theta, so negative starts give -90, -180 and -270. Those
            // share branches with 270, 180 and 90.
            int modulus = (int) theta % 360;

            // Each branch sets the tangent offsets at the two ends of one quarter. For theta 0 the
            // start (x+rx, y) gets a handle along +y. The end (x, y+ry) gets a handle along +x.
            if (modulus == 0) {
                x1 = 0;
                y1 = y_cp_offset;
                x2 = x_cp_offset;
                y2 = 0;
            } else if ((modulus == 90) || (modulus == -270)) {
                x1 = -x_cp_offset;
                y1 = 0;
                x2 = 0;
                y2 = y_cp_offset;
            } else if ((modulus == 180) || (modulus == -180)) {
                x1 = 0;
                y1 = -y_cp_offset;
                x2 = -x_cp_offset;
                y2 = 0;

            } else if ((modulus == 270) || (modulus == -90)) {
                x1 = x_cp_offset;
                y1 = 0;
                x2 = 0;
                y2 = -y_cp_offset;
            }

            theta += 90.0;

            // arc angle at the end of the curve segment to be generated
            rad = theta / 180.0 * Math.PI;
            x3 = x + (semiMajorX * Math.cos(rad));
            y3 = y + (semiMajorY * Math.sin(rad));

            x1 += x0;
            y1 += y0;
            x2 += x3;
            y2 += y3;

            generalPath.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);

            x0 = x3;
            y0 = y3;
        }

        // Generate a curve segment for the final portion of the arc range if necessary.
        // Start of the curve segment to be generated is the end of the segment created by the loop
        // just above. The values of x0, y0 and theta remain valid
        if ((theta < endAngle) && (Math.abs(theta - endAngle) > 0.001)) {
            // arc angle at the end of the curve segment
            rad = endAngle / 180.0 * Math.PI;
            x3 = x + (semiMajorX * Math.cos(rad));
            y3 = y + (semiMajorY * Math.sin(rad));

            // compute control points
            double angle = endAngle - theta;
            double cp_factor = computeControlPointFactor(angle);

            x1 = x0 - (cp_factor * (y0 - y));
            y1 = y0 + (cp_factor * (x0 - x));

            x2 = x3 + (cp_factor * (y3 - y));
            y2 = y3 - (cp_factor * (x3 - x));

            generalPath.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);

            x0 = x3;
            y0 = y3;
        }

        return generalPath;
    }

    private double computeControlPointFactor(double angle) {
        double rad = (angle / 2.0) / 180.0 * Math.PI;
        // The factor equals 4/3 times tan(angle/4), the Bezier handle length as a fraction of the
        // radius. For 90 degrees it is 4/3 × (1 − cos 45°) / sin 45° ≈ 0.5523. The angle must be
        // non-zero, because sin(0) would be the divisor.
        double factor = ((4.0 / 3.0) * (1 - Math.cos(rad))) / (Math.sin(rad));

        return factor;
    }

    // Get the shape of this range in a generic polar coordinate system and then
    // convert it into the shape in the x-y coordinate system using the center and radius of the gauge.
    protected Polygon getCircularRangeShape(double startAngle, double stopAngle, double radiusSize, double innerRadius,
            double outerRadius) {
        // Use this polygon to store points calculated from the inner range
        Polygon ip = new Polygon();
        double df = 2.0; // delta change in angle while calculating points
        double angle = 0;

        // Points are stored as (radius, angle) pairs in the int x and y slots, truncating both.
        // Inner points go from start to stop and outer points from stop back to start, so the
        // contour goes around the ring without crossing. For 10..15 the inner angles are 10, 12,
        // 14, 15 and the outer are 15, 13, 11, 10.
        for (angle = startAngle; angle < stopAngle; angle += df) {
            ip.addPoint((int) innerRadius, (int) angle);
        }

        ip.addPoint((int) innerRadius, (int) stopAngle);

        // Use this polygon to store points calculated from the outer range
        Polygon op = new Polygon();

        for (angle = stopAngle; angle > startAngle; angle -= df) {
            op.addPoint((int) outerRadius, (int) angle);
        }

        op.addPoint((int) outerRadius, (int) startAngle);

        // Get the center of the JCCircularGauge on which range exists
        JCCircularScale cscale = getCircularScale();
        Rectangle bounds = cscale.getCircularGauge().getArcBounds();

        // x,y coordinates of center of circle[bounding box for the arc]. Note W & H of bounding box for arc is 2*radiusSize
        double xOrigin = bounds.x + radiusSize;
        double yOrigin = bounds.y + radiusSize;

        // Add all the points, that are computed from inner range points to the xy polygon
        Polygon xyContour = new Polygon();

        for (int i = 0; i < ip.npoints; i++) {
            double radians = GaugeUtil.toRadians(ip.ypoints[i]);
            int x = (int) (xOrigin + ip.xpoints[i] * Math.cos(radians));
            // y is subtracted because screen y grows downward while angles run counterclockwise.
            int y = (int) (yOrigin - ip.xpoints[i] * Math.sin(radians));

            xyContour.addPoint(x, y);
        }

        // Add all the points, that are computed from outer range points to the xy polygon
        // This will create a range that is closed

        for (int i = 0; i < op.npoints; i++) {
            double radians = GaugeUtil.toRadians(op.ypoints[i]);
            int x = (int) (xOrigin + op.xpoints[i] * Math.cos(radians));
            int y = (int) (yOrigin - op.xpoints[i] * Math.sin(radians));

            xyContour.addPoint(x, y);
        }

        return xyContour;
    }

    /**
     * Draws a scaled image. Used internally by the object - you can use it to help with your own coding.
     * 
     * @param g The Graphics object
     * @param image The Image Instance
     * @param bounds The Rectangle specifying the location/width/height
     */
    protected void drawImage(Graphics g, Image image, Rectangle bounds) {
        ImageObserver observer = this;

        // When scaleImage is true the image is stretched to the bounds. Otherwise it is drawn at
        // its natural size at the bounds' corner. Transparent pixels take the foreground colour.
        if (super.getScaleImage()) {
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, getForeground(), observer);
        } else {
            g.drawImage(image, bounds.x, bounds.y, getForeground(), observer);
        }
    }
}
