/*
 * Base for items placed on a page. Each item holds an origin, a size and a layout status that
 * moves through four ordered passes. The setters store copies of the given point and size, but the
 * getters return the live objects, so changes made through a getter's result move or resize the
 * item. Subclasses supply isAtomic and usually override draw. clone deep-copies origin and size so
 * that copies can be laid out independently.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.JCUnit.Dimension;
import com.klg.jclass.page.JCUnit.Point;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class Render implements Cloneable {

// fields
    protected Point origin;
    protected Dimension bounds;
    /**
     * Always one of the four LAYOUT constants below, because setLayoutStatus enforces the 1 to 4
     * range.
     */
    protected int layoutStatus;

// layout values
// In hierarchical order
    public static final int LAYOUT_PASS_0 = 1;
    public static final int LAYOUT_PASS_1 = 2;
    public static final int LAYOUT_PASS_2 = 3;
    public static final int LAYOUT_COMPLETE = 4;

// constructors
    public Render() {
      origin = new Point();
      bounds = new Dimension();
      layoutStatus = LAYOUT_PASS_0;
    }

// properties
    public Point getLocation() {
       return origin;
    }

    public void setLocation(Point location) {
      origin = (Point)location.clone();
    }

    public Dimension getSize() {
      return bounds;
    }

    public void setSize(Dimension size) {
      bounds = (Dimension)size.clone();
    }

    public int getLayoutStatus() {
      return layoutStatus;
    }

    public void setLayoutStatus(int new_status) {
      if (new_status > 0 && new_status <= LAYOUT_COMPLETE) {
        layoutStatus = new_status;
      } else {
        throw new IllegalArgumentException("Layout status not valid");
      }
    }

    public abstract boolean isAtomic();

// Cloneable interface
    public Object clone() {
      Render new_render;

      try {
        new_render = (Render)super.clone();
      } catch (CloneNotSupportedException e) {
        // Render implements Cloneable, so this path is not taken for it or any subclass.
        return null;
      }
    // deep copy origin and bounds
      new_render.bounds = (Dimension)this.bounds.clone();
      new_render.origin = (Point)this.origin.clone();

      return new_render;
    }

// Layout status methods
// true when layout_base is a later layout pass than layout_test
    public static boolean isLayoutLower(int layout_base, int layout_test) {
      // Both arguments must be 1 to 4. A base of LAYOUT_COMPLETE with a test of LAYOUT_PASS_1
      // gives true, and equal values give false.
      if (layout_base > 0 && layout_base <= LAYOUT_COMPLETE &&
          layout_test > 0 && layout_test <= LAYOUT_COMPLETE) {
        if (layout_base > layout_test) {
          return true;
        }
        return false;
      }
      throw new IllegalArgumentException("Layout status not valid");
    }

// Other useful methods
// simple display: fills the bounds in grey
    public void draw(Graphics2D gc) {

      double x = JCUnit.getAsPoints(origin.units, origin.x);
      double y = JCUnit.getAsPoints(origin.units, origin.y);
      double width = JCUnit.getAsPoints(bounds.units, bounds.width);
      double height = JCUnit.getAsPoints(bounds.units, bounds.height);
      // The grey rectangle shows the space an item takes when a subclass has no drawing of its
      // own.
      Rectangle2D.Double rect = new Rectangle2D.Double(x, y, width, height);
      gc.setColor(Color.gray);
      gc.fill(rect);
    }
}
