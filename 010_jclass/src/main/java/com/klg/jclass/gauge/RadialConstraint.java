package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.io.Serializable;

/**
 * Places a component on a circular gauge at an angle, in degrees counterclockwise from the
 * positive x axis, and an extent, a fraction of the scale's radius from its center.
 */
public class RadialConstraint extends GaugeConstraint implements Serializable
{
    protected double angle = 0;

    public RadialConstraint(JCGauge gauge, double extent, double angle)
    {
        super(gauge, extent);
        this.angle = angle;
    }

    public double getAngle()                   {return angle;}
    public void setAngle(double angle)         {this.angle = angle;}

    public String toString()
    {
        return LocaleBundle.string("RadialConstraint: extent = ") + extent
                + LocaleBundle.string(" angle = ") + angle;
    }
}
