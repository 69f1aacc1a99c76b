/*
 * Lays out a container around its first child: size queries return that child's preferred or
 * minimum size, and layout stretches it over the container's whole area. Empty containers report
 * 10 by 10 and are left untouched. The manager keeps no per-component state, so the add, remove
 * and invalidate calls do nothing.
 */
package com.klg.jclass.swing.util;

import com.klg.jclass.util.JCDebug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

/** ShrinkWrapLayout sizes the container to the first component in it
  * and stretches that component over the whole container, so the
  * container just 'wraps around' it.
  */
public class ShrinkWrapLayout implements LayoutManager2, Serializable {


    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
  protected final static Dimension MAX = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);


    ////////////////////////////////////////////////////////////////////////////
    // Empty implementations of unused methods
    ////////////////////////////////////////////////////////////////////////////
  public void addLayoutComponent(String s, Component c) {
    }

  /**
   * Children are found by index at layout time, so there is no record to drop here.
   */
  public void removeLayoutComponent(Component c) {
    }


    ////////////////////////////////////////////////////////////////////////////
    // Layout Methods
    ////////////////////////////////////////////////////////////////////////////
  public Dimension preferredLayoutSize(Container parent) {
    JCDebug.println("swl", "preferredLayoutSize()");
    if(parent.getComponentCount() == 0) return new Dimension(10, 10);
    // Only child 0 counts; any later children add nothing to the reported size.
    return parent.getComponent(0).getPreferredSize();
    }

  public Dimension minimumLayoutSize(Container parent) {
    JCDebug.println("swl", "minimumLayoutSize()");
    if(parent.getComponentCount() == 0) return new Dimension(10, 10);
    return parent.getComponent(0).getMinimumSize();
    }

  public void layoutContainer(Container parent) {
    JCDebug.println("swl", "layoutContainer()");
    // Without this check, getComponent(0) would fail on an empty container.
    if(parent.getComponentCount() == 0) return;
    Dimension size = parent.getSize();
    // The child starts at the origin and takes the full size, so a 200 by 100 container gives it
    // bounds 0, 0, 200, 100.
    parent.getComponent(0).setBounds(0, 0, size.width, size.height);
    }

   public void addLayoutComponent(Component comp, Object constraints) {
   }

   public Dimension maximumLayoutSize(Container target) {
      JCDebug.println("swl", "maximumLayoutSize()");
      target.getComponentCount();
      // Every container shares this one instance, sized 32767 on each axis.
      return MAX;
   }

   /**
    * Both axes report zero alignment.
    */
   public float getLayoutAlignmentX(Container target) {
      return 0f;
   }

   public float getLayoutAlignmentY(Container target) {
      return 0f;
   }

   public void invalidateLayout(Container target) {
   }

}
