/*
 * Holds the polar axis geometry (radius and center point), an origin base angle, and flags for
 * half range and circular grid lines. The origin base is converted between the caller's angle
 * units and one stored unit on each set and get.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

public class PolarAxisParams implements Serializable {
    
    protected double radius = 0.0;
    protected double xCenter = 0.0;
    protected double yCenter = 0.0;
    /**
     * Always stored in angle unit 2 of JCChartUtil.convertAngle. Callers must pass the same unit
     * code to setOriginBase and getOriginBase to get their value back.
     */
    protected double originBase = 0.0;
    protected boolean fHalfRange = false;
    protected boolean circularGridLines = true;
    
    protected void setOriginBase(int units, double angle) {
        originBase = JCChartUtil.convertAngle(units, 2, angle);
    }
    
    protected double getOriginBase(int units) {
        return JCChartUtil.convertAngle(2, units, originBase);
    }
    
    protected void setPolarHalfRange(boolean halfRange) {
        fHalfRange = halfRange;
    }
    
    protected boolean isPolarHalfRange() {
        return fHalfRange;
    }
    
    protected void setCircularGrid(boolean fCircular) {
        circularGridLines = fCircular;
    }
    
    protected boolean isCircularGrid() {
        return circularGridLines;
    }
}
