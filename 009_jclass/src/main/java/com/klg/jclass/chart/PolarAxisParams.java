/*
 * Holds the parameters of a polar axis. Each angle is converted by JCChartUtil.convertAngle into
 * one internal unit when set and back into the caller's unit when read, so the unit passed to a
 * getter need not match the one used by the setter.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * This class contains parameters specific to a polar axis.
 */
public class PolarAxisParams implements Serializable
{

    protected double radius = 0.0;
    protected double xCenter = 0.0;
    protected double yCenter = 0.0;

    // angles are stored internally in unit 2 of JCChartUtil.convertAngle
    protected double originBase = 0.0;
    protected double rAxisAngle = 0.0;
    protected boolean fHalfRange = false;
    /**
     * Circular grid lines are on by default, unlike the half-range flag above, which starts off.
     */
    protected boolean circularGridLines = true;

    protected void setOriginBase(int units, double angle)
    { originBase = JCChartUtil.convertAngle(units,
	  2, angle);
    }

    /**
     * The stored angle is converted from the internal unit into the requested units on each call.
     */
    protected double getOriginBase(int units)
    { return JCChartUtil.convertAngle(2,
	  units, originBase);
    }

    protected void setRadialAxisAngle(int units, double angle)
    { rAxisAngle = JCChartUtil.convertAngle(units,
	 2, angle);
    }

    protected double getRadialAxisAngle(int units)
    { return JCChartUtil.convertAngle(2,
	 units, rAxisAngle);
    }

    protected void setPolarHalfRange(boolean halfRange)
    { this.fHalfRange = halfRange; }

    protected boolean isPolarHalfRange()
    { return fHalfRange; }

    protected void setCircularGrid(boolean fCircular)
    { circularGridLines = fCircular; }

    protected boolean isCircularGrid()
    { return circularGridLines; }
}
