package com.klg.jclass.swing.gauge;

import java.io.Serializable;

/**
 * The base of the constraints with which the gauge layouts place components: the gauge and the
 * extent, a fraction of the scale's radius or height.
 *
 * @see RadialConstraint
 * @see LinearConstraint
 */
public abstract class GaugeConstraint implements Serializable
{
    protected JCGauge gauge;
    protected double  extent;

    public GaugeConstraint(JCGauge gauge, double extent)
    {
        this.gauge  = gauge;
        this.extent = extent;
    }

    public JCGauge getGauge()                  {return gauge;}

    public double getExtent()                  {return extent;}
    public void setExtent(double extent)       {this.extent = extent;}
}
