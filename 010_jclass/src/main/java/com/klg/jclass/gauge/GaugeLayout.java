package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Vector;

/**
 * Defines the layout and alignment for gauge components.
 */
public abstract class GaugeLayout implements LayoutManager2, Serializable {
    static final long serialVersionUID = -4103888973148853800L;

    /**
     * These two vectors are parallel: index i of one belongs to index i of the other, and add and
     * remove keep them in step.
     */
    protected Vector<Object> constraints = new Vector<Object>();
    protected Vector<Component> components = new Vector<Component>();

    /**
     * A null constraint throws a RuntimeException before anything is stored, so neither vector is
     * changed.
     */
    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint == null) {
            String s = LocaleBundle.string("Radial or Linear Constraint cannot be null");
            throw new RuntimeException(s);
        }

        constraints.addElement(constraint);
        components.addElement(comp);
    }

    /**
     * Implement as required by LayoutManager2 interface.
     *
     * @param c the container.
     * @return always return 1.0f.
     */
    public float getLayoutAlignmentX(Container c) {
        return 1.0f;
    }

    /**
     * Implement as required by LayoutManager2 interface.
     *
     * @param c the container.
     * @return always return 1.0f.
     */
    public float getLayoutAlignmentY(Container c) {
        return 1.0f;
    }

    /**
     * Implement as required by LayoutManager2 interface.
     *
     * @param c the container.
     */
    public void invalidateLayout(Container c) {
    }

    /**
     * Implement as required by LayoutManager2 interface.
     *
     * @param c the container.
     * @return always <code>null</code>.
     */
    public Dimension maximumLayoutSize(Container c) {
        return null;
    }

    /**
     * This passes a null constraint, so this form always throws a RuntimeException.
     */
    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        // Only the first match is removed, and a component that was never added is ignored.
        int i = components.indexOf(comp);

        if (i != -1) {
            constraints.removeElementAt(i);
            components.removeElementAt(i);
        }
    }

    /**
     * Preferred and minimum sizes are both just the target's current size.
     */
    public Dimension preferredLayoutSize(Container target) {
        return target.getSize();
    }

    public Dimension minimumLayoutSize(Container target) {
        return target.getSize();
    }

    public abstract void layoutContainer(Container target);

    public String toString() {
        return getClass().getName();
    }
}
