package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Defines a set of properties for polar axes.  This class is for internal 
 * use only. It should not be used directly.
 * This class holds the following data:
 * <ul>
 * <li>The x and y center of the circle in which the polar axis is defined
 * <li>The axis radius
 * <li>The angle offset from the right horizontal position which 
 * is the starting or base point of the polar axis
 * <li>Whether or not the axis is half range 
 * (i.e.range of 0 => 180 degrees instead of 0 => 360 degrees)
 * <li>Whether or not to display circular grid lines (i.e. default is to display)
 * </ul>
 *
 */
public class PolarAxisParams implements Serializable  {
    /**
     * Centre and radius stay 0 until set.
     */
    protected double xCenter = 0;
    protected double yCenter = 0;
    protected double radius = 0;
    /**
     * The angle position about which the X and Y axis lie.
     */
    protected double originBase = 0d;
    /**
     * Full range and circular grid lines are the defaults.
     */
    protected boolean fHalfRange = false;
    protected boolean circularGridLines = true;

    protected void setOriginBase (int units, double angle) {
        // originBase is always held in unit code 2. The caller's units are converted on the way
        // in.
        originBase = JCChartUtil.convertAngle(units, 2, angle);
    }

    protected double getOriginBase (int units) {
        // Converts back from unit code 2, so a value set in the same units reads back the same.
        return JCChartUtil.convertAngle (2, units, originBase);
    }

    protected void setPolarHalfRange (boolean halfRange) {
        fHalfRange = halfRange;
    }
    protected boolean isPolarHalfRange () {
        return fHalfRange;
    }
    protected void setCircularGrid (boolean fCircular) {
        circularGridLines = fCircular;
    }
    protected boolean isCircularGrid () {
        return circularGridLines;
    }
}
