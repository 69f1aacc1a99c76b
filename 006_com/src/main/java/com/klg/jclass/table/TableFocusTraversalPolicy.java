/*
 * Keeps keyboard focus alternating between the table and at most one extra component. After and
 * before behave identically: from the table they yield the extra component when one is set, and
 * from anything else they yield the table. The table is first and default, and the extra
 * component, when non-null, is last.
 */
package com.klg.jclass.table;

import com.klg.jclass.util.JCUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * Default table traversal policy. The table is the first component returned in
 * most cases.
 */
public class TableFocusTraversalPolicy extends FocusTraversalPolicy {

    protected JCTable table = null;
    /**
     * May be null, in which case every query here returns the table.
     */
    protected Component component = null;

    TableFocusTraversalPolicy(JCTable table, Component component) {
        super();
        this.table = table;
        this.component = component;
    }

    public Component getComponentAfter(Container root, Component c) {

        if (root == null) {
            throw new IllegalArgumentException("Null focusCycleRoot");
        }

        if (c == null) {
            throw new IllegalArgumentException("Null aComponent");
        }

        // Throws unless root is the focus cycle root of c's traversal cycle, as the
        // FocusTraversalPolicy contract requires.
        if (!c.isFocusCycleRoot(root)) {

            throw new IllegalArgumentException("focusCyleRoot:" + JCUtil.getComponentName(root) +
                    " is not a focus cycle root of aComponent:" + JCUtil.getComponentName(c));
        }


        // With a component set, table goes to component, and component or any other child goes
        // back to table.
        if (c == table && component != null) {
            return component;
        } else {
            return table;
        }
    }


    public Component getComponentBefore(Container root, Component c) {

        if (root == null) {
            throw new IllegalArgumentException("Null focusCycleRoot");
        }

        if (c == null) {
            throw new IllegalArgumentException("Null aComponent");
        }

        if (!c.isFocusCycleRoot(root)) {

            throw new IllegalArgumentException("focusCyleRoot:" + JCUtil.getComponentName(root) +
                    " is not a focus cycle root of aComponent:" + JCUtil.getComponentName(c));
        }

        // Uses the same rule as getComponentAfter, since with only two members the backward order
        // equals the forward one.
        if (c == table && component != null) {
            return component;
        } else {
            return table;
        }
    }


    public Component getFirstComponent(Container root) {
        if (root == null) {
            throw new IllegalArgumentException("Null focusCycleRoot");
        }

        return table;
    }


    public Component getLastComponent(Container root) {
        if (root == null) {
            throw new IllegalArgumentException("Null focusCycleRoot");
        }

        // Falls back to the table, so first and last are the same component when none is set.
        return (component != null) ? component : table;
    }

    public Component getDefaultComponent(Container root) {
        if (root == null) {
            throw new IllegalArgumentException("Null focusCycleRoot");
        }

        return table;
    }

}
