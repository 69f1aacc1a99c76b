/*
 * A layout manager that sizes the container from its first child and stretches that child over the
 * whole container. The preferred and minimum sizes are the first child's own sizes, or 10 by 10
 * when the container is empty. Any further children are neither sized nor placed. The add, remove
 * and invalidate callbacks do nothing, so no per-component state is kept, and each call reads the
 * container's children afresh.
 */
package com.klg.jclass.swing.util;

import com.klg.jclass.util.JCDebug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class ShrinkWrapLayout implements LayoutManager2, Serializable {
    /**
     * Every maximumLayoutSize call returns this same instance, 32767 by 32767, so callers must not
     * modify it.
     */
    protected static final Dimension MAX = new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
    
    public ShrinkWrapLayout() {}

    public void addLayoutComponent(String name,Component comp) {}
    public void removeLayoutComponent(Component comp) {}

    public Dimension preferredLayoutSize(Container parent) {
        JCDebug.println("swl", "preferredLayoutSize()");
        int n = parent.getComponentCount();
        if (n == 0) {
            // Fixed fallback for an empty container, the same value that minimumLayoutSize uses.
            return new Dimension(10, 10);
        }
        Component c = parent.getComponent(0);
        return c.getPreferredSize();

    }
    public Dimension minimumLayoutSize(Container parent) {
        JCDebug.println("swl", "minimumLayoutSize()");
        int n = parent.getComponentCount();
        if (n == 0) {
            return new Dimension(10, 10);
        }
        Component c = parent.getComponent(0);
        return c.getMinimumSize();
    }

    public void layoutContainer(Container parent) {
        JCDebug.println("swl", "layoutContainer()");
        int n = parent.getComponentCount();
        if (n == 0) {
            return;
        }
        Dimension size = parent.getSize();
        Component c = parent.getComponent(0);
        // The child starts at the container's origin and takes its full size; insets are not
        // subtracted from the bounds.
        c.setBounds(0,0,size.width,size.height);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public Dimension maximumLayoutSize(Container target) {
        JCDebug.println("swl", "maximumLayoutSize()");
        return MAX;
    }

    public float getLayoutAlignmentX(Container target) {
        // Both axes report zero alignment, so a box-style parent aligns this container at its left
        // and top edges.
        return 0.0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.0f;
    }

    public void invalidateLayout(Container target) {
    }
}
