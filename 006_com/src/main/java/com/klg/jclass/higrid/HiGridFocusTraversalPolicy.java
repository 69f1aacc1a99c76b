/*
 * Focus traversal policy that cycles between the grid area and at most one other component, as
 * HiGridFocusNew installs it to keep focus moving gridArea -> component -> gridArea. Forward and
 * backward moves give the same answer, so the cycle has two stops; with no component every query
 * lands on the grid area.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.util.JCUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

public class HiGridFocusTraversalPolicy extends FocusTraversalPolicy {

    protected GridArea gridArea = null;
    protected Component component = null;

    /**
     * The component may be null, leaving the grid area as the only stop in the cycle.
     */
    HiGridFocusTraversalPolicy(GridArea gridArea, Component component) {
        this.gridArea = gridArea;
        this.component = component;
    }

	/**
	 * Returns the Component that should receive the focus after aComponent.
	 * focusCycleRoot must be a focus cycle root of aComponent.
	 */
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
		// Rejects a null root, a null component, or a root that is not a focus cycle root of
		// aComponent, before choosing.
		if (focusCycleRoot == null)
            throw new IllegalArgumentException("Null focusCycleRoot");
        if (aComponent == null)
            throw new IllegalArgumentException("Null aComponent");
        if (!aComponent.isFocusCycleRoot(focusCycleRoot))
            throw new IllegalArgumentException("focusCyleRoot:" + JCUtil.getComponentName(focusCycleRoot)
                    + " is not a focus cycle root of aComponent:" + JCUtil.getComponentName(aComponent));

        // From the grid area the next stop is the component if set; from any other component, that
        // one included, focus returns to the grid area.
        if (aComponent==gridArea && component!=null)
            return component;
        else
            return gridArea;
	}

	public Component 	getComponentBefore(Container focusCycleRoot, Component aComponent) {
		if (focusCycleRoot == null)
            throw new IllegalArgumentException("Null focusCycleRoot");
        if (aComponent == null)
            throw new IllegalArgumentException("Null aComponent");
        if (!aComponent.isFocusCycleRoot(focusCycleRoot))
            throw new IllegalArgumentException("focusCyleRoot:" + JCUtil.getComponentName(focusCycleRoot)
                    + " is not a focus cycle root of aComponent:" + JCUtil.getComponentName(aComponent));


        if (aComponent==gridArea && component!=null)
            return component;
        else
            return gridArea;
	}

	public Component 	getFirstComponent(Container focusCycleRoot) {
		if (focusCycleRoot == null)
            throw new IllegalArgumentException("Null focusCycleRoot");

        return gridArea;
	}
	/**
	 * The last stop is the component when one is set, otherwise the grid area, which is also the
	 * first and default stop.
	 */
	public Component 	getLastComponent(Container focusCycleRoot) {
		if (focusCycleRoot == null)
            throw new IllegalArgumentException("Null focusCycleRoot");

        return (component!=null) ? component : gridArea;
	}

        public Component 	getDefaultComponent(Container focusCycleRoot) {
		if (focusCycleRoot == null)
            throw new IllegalArgumentException("Null focusCycleRoot");

        return gridArea;
	}

}
