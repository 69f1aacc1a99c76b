/*
 * Provides an axis-aligned rectangle with abstract int, float and double storage, plus shared
 * equality, hashing, bounds, containment and intersection logic. That shared logic reads only
 * through the four getters, so it works the same way for all three nested subclasses. Within this
 * class, the nested Integer, Float and Double names hide the java.lang ones, which is why hashCode
 * spells out java.lang.Double. clone makes a field-by-field copy through Object.clone, and each
 * subclass holds only primitive fields.
 */
package com.klg.jclass.page.util;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * className Rectangle2D
 */
public abstract class Rectangle2D implements Shape, Cloneable
{

    protected Rectangle2D()
    {

    }

    public abstract double getX();
    public abstract double getY();
    public abstract double getWidth();
    public abstract double getHeight();

    public boolean equals(Object o)
    {
        // Rectangles stored with different precisions can be equal: an Integer (1,2,3,4) equals a
        // Double (1.0,2.0,3.0,4.0), because the comparison is made on the double getters.
        if (!(o instanceof Rectangle2D)) return false;
        Rectangle2D r = (Rectangle2D)o;
        if (getX() != r.getX()) return false;
        if (getWidth() != r.getWidth()) return false;
        if (getY() != r.getY()) return false;
        if (getHeight() != r.getHeight()) return false;
        return true;
    }

    public int hashCode()
    {
        // Adding 0.0 maps -0.0 to 0.0, which equals treats as the same value.
        long bits = java.lang.Double.doubleToLongBits(getX() + 0.0);
        // Each coordinate's bits are weighted by a different prime, so swapping x and y values
        // changes the hash.
        bits += java.lang.Double.doubleToLongBits(getY() + 0.0) * 37;
        bits += java.lang.Double.doubleToLongBits(getWidth() + 0.0) * 43;
        bits += java.lang.Double.doubleToLongBits(getHeight() + 0.0) * 47;
        // Folds the 64-bit sum into an int by XOR of its low and high halves.
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    public abstract void setRect(double x, double y, double w, double h);
    public abstract void setRect(Rectangle2D r);

    public Rectangle getBounds()
    {
        // Each (int) cast truncates toward zero, so x = -1.5 with width 2.9 gives x = -1 and width
        // 2.
        return new Rectangle((int)getX(), (int)getY(), (int)getWidth(), (int)getHeight());
    }

    public boolean contains(double x, double y) {
        // All four edges count as inside, and the negated form makes a NaN coordinate fail every
        // test and return false.
        if (!(x >= getX())) return false;
        if (!(x <= getX() + getWidth())) return false;
        if (!(y >= getY())) return false;
        if (!(y <= getY() + getHeight())) return false;
        return true;
	}

    /**
     * Writes the overlap of two rectangles into dest. Because every source value is read before
     * setRect runs, dest may also be src1 or src2. For example, src1 x=0 w=10 and src2 x=4 w=10
     * give destx=4 and w1=10-4=6, so destw=min(6,10)=6. For src1 x=0 w=2 and src2 x=5 w=3, w1
     * becomes -3, so the result has a negative width.
     */
    public static void intersect(Rectangle2D src1, Rectangle2D src2, Rectangle2D dest) {
        double x1 = src1.getX();
        double w1 = src1.getWidth();
        double x2 = src2.getX();
        double w2 = src2.getWidth();
        double destx;
        double desty;
        double destw;
        double desth;

        if (x1 == x2) {
            destx = x1;
        } else if (x1 < x2) {
            destx = x2;
            // Trims the width of the left rectangle by the part that lies before the start of the
            // right one, so the two widths can be compared from the same origin.
            w1 -= (x2 - x1);
        } else {
            destx = x1;
            w2 -= (x1 - x2);
        }

        destw = (w1 < w2) ? w1 : w2;

        // The same procedure runs again on the vertical axis, reusing the x1/w1/x2/w2 locals for y
        // and height.
        x1 = src1.getY();
        w1 = src1.getHeight();
        x2 = src2.getY();
        w2 = src2.getHeight();
        if (x1 == x2) {
            desty = x1;
        } else if (x1 < x2) {
            desty = x2;
            w1 -= (x2 - x1);
        } else {
            desty = x1;
            w2 -= (x1 - x2);
        }
        desth = (w1 < w2) ? w1 : w2;

        dest.setRect(destx, desty, destw, desth);
    }

    /**
 	* Clones the <code>Rectangle2D</code> object.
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
     * Stores the rectangle in int fields, so every double passed in is cut to an int.
     */
    public static class Integer extends Rectangle2D {
        public int x;
        public int y;
        public int width;
        public int height;
        public Integer() {}

        public Integer(int x, int y, int w, int h) {
            // The int arguments select the int overload of setRect, so no cast happens here.
            setRect(x, y, w, h);
        }
        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setRect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            width = w;
            height = h;
        }

        public void setRect(double newX, double newY, double newWidth, double newHeight) {
            // Each (int) cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
            x = (int)newX;
            y = (int)newY;
            width = (int)newWidth;
            height = (int)newHeight;
        }

        public void setRect(Rectangle2D r) {
            // Copying from a Float or Double rectangle truncates each value in the same way.
            x = (int)r.getX();
            y = (int)r.getY();
            width = (int)r.getWidth();
            height = (int)r.getHeight();
        }

        public String toString() {
            return new StringBuffer().append("Rectangle2D.Integer (x ").append(x).append(", y ").append(y).append(", width ").append(width).append(", height ").append(height).append(")").toString();
        }

    }


    /**
     * Stores the rectangle in float fields, which narrows any double passed in.
     */
    public static class Float extends Rectangle2D {
        public float x;
        public float y;
        public float width;
        public float height;
        public Float() {}

        /**
         * Float arguments pick the float overload of setRect over the double one.
         */
        public Float(float x, float y, float w, float h) {
            setRect(x, y, w, h);
        }
        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setRect(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            width = w;
            height = h;
        }

        /**
         * Narrows each double to float, so precision beyond float range is lost.
         */
        public void setRect(double newX, double newY, double newWidth, double newHeight) {
            x = (float)newX;
            y = (float)newY;
            width = (float)newWidth;
            height = (float)newHeight;
        }

        public void setRect(Rectangle2D r) {
            x = (float)r.getX();
            y = (float)r.getY();
            width = (float)r.getWidth();
            height = (float)r.getHeight();
        }

        public String toString() {
            return new StringBuffer().append("Rectangle2D.Float (x ").append(x).append(", y ").append(y).append(", width ").append(width).append(", height ").append(height).append(")").toString();
        }

    }

    /**
     * Stores the rectangle in double fields, so values from the other two kinds are copied without
     * loss.
     */
    public static class Double extends Rectangle2D {
        public double x;
        public double y;
        public double width;
        public double height;
        public Double() {}

        public Double(double x, double y, double w, double h) {
            setRect(x, y, w, h);
        }
        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setRect(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            width = w;
            height = h;
        }

        public void setRect(Rectangle2D r) {
            x = r.getX();
            y = r.getY();
            width = r.getWidth();
            height = r.getHeight();
        }

        public String toString() {
            return new StringBuffer().append("Rectangle2D.Double (x ").append(x).append(", y ").append(y).append(", width ").append(width).append(", height ").append(height).append(")").toString();
        }

    }
}
