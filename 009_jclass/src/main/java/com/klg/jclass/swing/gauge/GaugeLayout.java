/*
 * Base for gauge layout managers that keep two parallel vectors: the constraint at index i belongs
 * to the component at index i. Subclasses read these vectors in layoutContainer. Adding and
 * removing keep both vectors the same length. The preferred and minimum sizes simply echo the
 * container's current size.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Vector;

/**
 * Abstract base class for gauge layout managers that place
 * components according to their constraints.
 */
public abstract class GaugeLayout implements LayoutManager2, Serializable
{
    static final long serialVersionUID = -4103888973148853800L;
    protected Vector constraints = new Vector();
    protected Vector components = new Vector();

    /**
     * Lays out the components; supplied by subclasses.
     */
    @Override
    public abstract void layoutContainer(Container target);

    @Override
    public void addLayoutComponent(Component comp, Object constraint)
    {
        // A null constraint is refused. The string form of addLayoutComponent passes null, so
        // components added by name alone throw here.
        if (constraint == null)
        {
            throw new RuntimeException("Radial or Linear Constraint cannot be null");
        }
        // Both appends must happen together to keep the indices aligned. Adding the same component
        // twice gives two pairs.
        constraints.addElement(constraint);
        components.addElement(comp);
    }

    @Override
    public float getLayoutAlignmentX(Container target)
    {
        return 1.0f;
    }

    @Override
    public float getLayoutAlignmentY(Container target)
    {
        return 1.0f;
    }

    @Override
    public void invalidateLayout(Container target)
    {
    }

    @Override
    public Dimension maximumLayoutSize(Container target)
    {
        return null;
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
        addLayoutComponent(comp, null);
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
        // indexOf uses equals and finds the first match, so each call removes only one pair. A
        // component that is not present is ignored.
        int i = components.indexOf(comp);
        if (i != -1)
        {
            constraints.removeElementAt(i);
            components.removeElementAt(i);
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container target)
    {
        return target.getSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container target)
    {
        return target.getSize();
    }

    @Override
    public String toString()
    {
        return getClass().getName();
    }
}
