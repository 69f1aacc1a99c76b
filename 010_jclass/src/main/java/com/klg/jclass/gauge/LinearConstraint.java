/*
 * Layout constraint giving a component's position along a linear scale as a percentage of the
 * range, alongside the extent held by GaugeConstraint; LinearLayout reads both to place labels.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.io.Serializable;

public class LinearConstraint extends GaugeConstraint implements Serializable
{
    static final long serialVersionUID = -6188065325759569415L;

    protected double    position = 0;        /// percentage
    public LinearConstraint(JCGauge gauge, double extent, int position)
    {
        super(gauge, extent);
        this.position = position;
    }
    
    public LinearConstraint(JCGauge gauge, double extent, double position)
    {
        super(gauge, extent);
        this.position = position;
    }
    
    /**
     * The int view truncates, so 37.8 reads back as 37; LinearLayout uses getPositionAsDouble to
     * keep the fraction.
     */
    public int getPosition()                                {return (int)position;}
    public void setPosition(int position)                {this.position = position;}
    
    public double getPositionAsDouble()                {return this.position;}
    public void setPositionAsDouble(double position)    {this.position = position;}
    
    public String toString()
    {
        return LocaleBundle.string("LinearConstraint: extent = ") + extent
                +LocaleBundle.string("position = ") + position;
    }
}
