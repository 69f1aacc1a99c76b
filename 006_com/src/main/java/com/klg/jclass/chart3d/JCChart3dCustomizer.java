package com.klg.jclass.chart3d;

import java.awt.Point;

/**
 * The customizer that <code>JCChart3d.launchPropertyPage</code> opens: the class named by the
 * chart's customizer name, made by reflection.
 *
 * @see com.klg.jclass.chart3d.customizer.AbstractChart3dCustomizer
 */
public interface JCChart3dCustomizer {
    /**
     * Set the chart that the customizer edits.
     *
     * @param target the chart
     */
    public void setTarget(JCChart3d target);

    /**
     * Show the customizer at the given point on the screen.
     *
     * @param point where to show the customizer
     */
    public void showCustomizer(Point point);
}
