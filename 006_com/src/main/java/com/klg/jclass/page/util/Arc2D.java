package com.klg.jclass.page.util;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The Arc2D class describes an arc that is specified by a framing rectangle,
 * start angle, angular extent (length of the arc), and a closure type (OPEN,
 * CHORD, or PIE). An Arc2D object is a shape defined with floating-point or
 * double-precision coordinates.
 *
 */
public abstract class Arc2D implements Shape, Cloneable {

    /**
     * Meant to be one of OPEN, CHORD or PIE. The setters store any int without checking it.
     */
    protected int type;

    /**
     * The closure type for an open arc with no path segments connecting the two
     * ends of the arc segment.
     */
    public static final int OPEN = 1;

    /**
     * The closure type for an arc closed by drawing a straight line segment
     * from the start of the arc segment to the end of the arc segment.
     */
    public static final int CHORD = 2;

    /**
     * The closure type for an arc closed by drawing straight line segments from
     * the start of the arc segment to the center of the framing rectangle and
     * from that point to the end of the arc segment.
     */
    public static final int PIE = 3;

    /**
     * The Arc2D constructor is defined so that subclasses can be defined
     * without a public constructor.
     */
     protected Arc2D() {
        // Subclass constructors call setArc, which sets the closure again.
        this.type = OPEN;
    }

    /**
     * The Arc2D constructor is defined so that subclasses can be defined
     * with an internally known closure type.
     */
     protected Arc2D(int type) {
        this.type = type;
    }

    public abstract double getAngleExtent();

    public abstract double getAngleStart();

    public int getArcType() {
        return type;
    }

    public Point2D getEndPoint() {
        return new Point2D.Double();
    }

    public Point2D getStartPoint() {
        return new Point2D.Double();
    }

    public abstract double getHeight();

    public abstract double getWidth();

    public abstract double getX();

    public abstract double getY();

    /**
     * The int casts truncate toward zero. For example, x 1.7 and width 2.6 give x 1 and width 2.
     */
    public Rectangle getBounds() {
        return new Rectangle((int)getX(), (int)getY(), (int)getWidth(),
            (int)getHeight());
    }

    public abstract void setAngleExtent(double angleExt);

    public void setAngles(double x1, double y1, double x2, double y2) {
    }

    public void setAngles(Point2D p1, Point2D p2) {
    }

    public abstract void setAngleStart(double angleSt);

    public void setAngleStart(Point2D p) {
    }

    /**
     * Copies the frame, both angles and the closure type from a, through the subclass setArc.
     */
    public void setArc(Arc2D a) {
        setArc(a.getX(), a.getY(), a.getWidth(), a.getHeight(), a.getAngleStart(),
            a.getAngleExtent(), a.getArcType());
    }

    public abstract void setArc(double x, double y, double width, double height,
        double angleSt, double angleExt, int closure);

    public void setArc(Rectangle2D rect, double angleSt, double angleExt,
        int closure) {
        setArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
            angleSt, angleExt, closure);
    }

    public void setArcByCenter(double x, double y, double radius, double angleSt,
        double angleExt, int closure) {
        // The frame is the square around the circle. Center (10, 10) with radius 5 gives x 5, y 5,
        // width 10 and height 10.
        setArc(x - radius, y - radius, radius * 2, radius * 2, angleSt, angleExt,
            closure);
    }

    public void setArcByTangent(Point2D p1, Point2D p2, Point2D p3, double radius) {
    }

    public void setArcType(int type) {
        this.type = type;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            return null;
        }
    }


    /**
     * The Float class defines an arc specified in float coordinates.
     */
    public static class Float extends Arc2D {

        public float extent;
        public float height;
        public float start;
        public float width;
        public float x;
        public float y;

        public Float() {
            // Zero frame, zero angles, open closure.
            setArc(0, 0, 0, 0, 0, 0, OPEN);
        }

        public Float(float x, float y, float w, float h, float startAngle,
            float extent, int type) {
            setArc(x, y, w, h, startAngle, extent, type);
        }

        public Float(int type) {
            setArc(0, 0, 0, 0, 0, 0, type);
        }

        public Float(Rectangle2D rect, float startAngle, float extent, int type) {
            setArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                startAngle, extent, type);
        }

        public double getAngleExtent() {
            return extent;
        }

        public double getAngleStart() {
            return start;
        }

        public double getHeight() {
            return height;
        }

        public double getWidth() {
            return width;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setAngleExtent(double angleExt) {
            this.extent = (float)angleExt;
        }

        public void setAngleStart(double angleSt) {
            this.start = (float)angleSt;
        }

        /**
         * Every value is narrowed to float, so precision beyond float is lost. Angles are kept as
         * given, with no wrapping into 0 to 360.
         */
        public void setArc(double x, double y, double width, double height,
            double angleSt, double angleExt, int closure) {
            this.extent = (float)angleExt;
            this.height = (float)height;
            this.start = (float)angleSt;
            this.width = (float)width;
            this.x = (float)x;
            this.y = (float)y;
            setArcType(closure);
        }
    }

    /**
     * The Double class defines an arc specified in double coordinates.
     */
    public static class Double extends Arc2D {

        public double extent;
        public double height;
        public double start;
        public double width;
        public double x;
        public double y;

        public Double() {
            setArc(0, 0, 0, 0, 0, 0, OPEN);
        }

        public Double(double x, double y, double w, double h, double startAngle,
            double extent, int type) {
            setArc(x, y, w, h, startAngle, extent, type);
        }

        public Double(int type) {
            setArc(0, 0, 0, 0, 0, 0, type);
        }

        public Double(Rectangle2D rect, double startAngle, double extent, int type) {
            setArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                startAngle, extent, type);
        }

        public double getAngleExtent() {
            return extent;
        }

        public double getAngleStart() {
            return start;
        }

        public double getHeight() {
            return height;
        }

        public double getWidth() {
            return width;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setAngleExtent(double angleExt) {
            this.extent = angleExt;
        }

        public void setAngleStart(double angleSt) {
            this.start = angleSt;
        }

        /**
         * Values are stored unchanged. Negative sizes and angles outside 0 to 360 are kept as they
         * are.
         */
        public void setArc(double x, double y, double width, double height,
            double angleSt, double angleExt, int closure) {
            this.extent = angleExt;
            this.height = height;
            this.start = angleSt;
            this.width = width;
            this.x = x;
            this.y = y;
            setArcType(closure);
        }
    }

}
