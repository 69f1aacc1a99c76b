/*
 * Provides a rectangle with rounded corners in abstract form, with float and double storage
 * subclasses that keep position, size and two arc sizes. Shared code reads only through the six
 * getters. setRoundRect(rr) copies another instance by passing its getters to the six-argument
 * abstract setter. getBounds uses only position and size and ignores the arcs. clone makes a
 * field-by-field copy, and the subclasses hold only primitive fields.
 */
package com.klg.jclass.page.util;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * className RoundRectangle2D
 *
 */
public abstract class RoundRectangle2D implements Shape, Cloneable
{

    protected RoundRectangle2D()
    {
    }

    public abstract double getArcHeight();
    public abstract double getArcWidth();
    public abstract double getX();
    public abstract double getY();
    public abstract double getWidth();
    public abstract double getHeight();

    public Rectangle getBounds()
    {
        // Each (int) cast truncates toward zero, so x = 3.7 becomes 3 and width 10.9 becomes 10.
        return new Rectangle((int)getX(), (int)getY(), (int)getWidth(), (int)getHeight());
    }

    public abstract void setRoundRect(double x, double y, double width, double height, double arcWidth, double arcHeight);

    public void setRoundRect(RoundRectangle2D rr)
    {
        // The argument order is x, y, width, height, arc width and then arc height, the same order
        // every setRoundRect overload expects.
        setRoundRect(rr.getX(), rr.getY(), rr.getWidth(), rr.getHeight(),
                     rr.getArcWidth(), rr.getArcHeight());
    }

    /**
 	* Clones the <code>RoundRectangle2D</code> object.
 	*/
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            // Should never happen since Cloneable is implemented
        }
        return null;
    }

    /**
     * Keeps every value in float fields, so doubles passed to the setter are narrowed.
     */
    public static class Float extends RoundRectangle2D {
        public float archeight;
        public float arcwidth;
        public float height;
        public float width;
        public float x;
        public float y;
        public Float() {}

        public Float(float x, float y, float w, float h, float arcw, float arch) {
            // Float arguments choose the float overload of setRoundRect, so no narrowing cast is
            // needed.
            setRoundRect(x, y, w, h, arcw, arch);
        }
        public double getArcHeight() {
            return archeight;
        }

        public double getArcWidth() {
            return arcwidth;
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

        public void setRoundRect(float x, float y, float w, float h, float arcw, float arch) {
            archeight = arch;
            arcwidth = arcw;
            height = h;
            width = w;
            this.x = x;
            this.y = y;
        }

        /**
         * Implements the abstract double setter by casting each argument to float; the arc height
         * and arc width parameters are placed into their matching fields.
         */
        public void setRoundRect(double newX, double newY, double newWidth, double newHeight, double newArcWidth, double newArcHeight) {
            archeight = (float)newArcHeight;
            arcwidth = (float)newArcWidth;
            height = (float)newHeight;
            width = (float)newWidth;
            x = (float)newX;
            y = (float)newY;
        }

        public String toString() {
            // r(w) labels the arc width and r(h) labels the arc height.
            return new StringBuffer().append("RoundRectangle2D.Float (x ").append(x).append(", y ").append(y).append(", width ").append(width).append(", height ").append(height).append(", r(w) ").append(arcwidth).append(", r(h) ").append(archeight).append(")").toString()
;        }

    }

    /**
     * Keeps every value in double fields, so copying from a Float instance keeps its values
     * exactly.
     */
    public static class Double extends RoundRectangle2D {
        public double archeight;
        public double arcwidth;
        public double height;
        public double width;
        public double x;
        public double y;
        public Double() {}

        public Double(double x, double y, double w, double h, double arcw, double arch) {
            setRoundRect(x, y, w, h, arcw, arch);
        }
        public double getArcHeight() {
            return archeight;
        }

        public double getArcWidth() {
            return arcwidth;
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

        /**
         * This single overload implements the abstract six-double setter.
         */
        public void setRoundRect(double x, double y, double w, double h, double arcw, double arch) {
            archeight = arch;
            arcwidth = arcw;
            height = h;
            width = w;
            this.x = x;
            this.y = y;
        }

        public String toString() {
            return new StringBuffer().append("RoundRectangle2D.Double (x ").append(x).append(", y ").append(y).append(", width ").append(width).append(", height ").append(height).append(", r(w) ").append(arcwidth).append(", r(h) ").append(archeight).append(")").toString()
;        }

    }
}
