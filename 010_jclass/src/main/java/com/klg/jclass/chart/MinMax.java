package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Manage MinMax ranges.
 */
public class MinMax 
	implements	Serializable
{
	/**
	 * The minimum; starts at Double.MAX_VALUE.
	 */
    public double	min = Double.MAX_VALUE;
	/**
	 * The maximum; starts at -Double.MAX_VALUE.
	 */
    public double	max = -min;

	/**
	 * Starts as an empty range (min above max), so the first accepted value sets both bounds.
	 */
	MinMax(double ar[], double hv)
	{
		setMinMax(ar, hv);
	}
    /**
     * Create an empty range that any value will widen.
     */
    MinMax()
	{
        }

    /**
     * Create a MinMax Object.
     * @param source the object whose min and max are copied
     */
    MinMax(MinMax source)
	{
		min = source.min;
		max = source.max;
	}
    /**
     * Create a MinMax Object.
     * @param newMin the new minimum for this object 
     * @param newMax the new maximum for this object
     */
    MinMax(double newMin, double newMax) {
        min = newMin;
        max = newMax;
    }

	/* 
	* Updates a set of min max from the array, taking into account the hole
	* value;  If hole value is defined, it is NOT calculated
	*
	* @param ar  the double array where the minMax will be taken from
	* @param hv  the hole value (if known)
	*/
	void 	setMinMax(double ar[], double hv)
	{
		setMinMax(ar, hv, false);
	}

	void 	setMinMax(double ar[], double hv, boolean isLog)
	{
		if(ar == null) return;
		for (double d : ar) {
			setMinMax(d, hv, isLog);
		}
	}
	
	/* 
	* Updates a set of min max from the value (taking into account hole values)
	*
	* @param val  the double value for the minMax
	* @param hv   the hole value (if known)
	*/
	void	setMinMax(double val, double hv)
	{
		setMinMax(val, hv, false);
	}
	void	setMinMax(double val, double hv, boolean isLog)
	{
		// Hole values are skipped, and with isLog so are values at or below zero. NaN fails every
		// comparison and never changes a bound.
		if(val == hv || (isLog && val <= 0)) return;
		if (val < this.min)
			this.min = val;
		if(val > this.max)
			this.max = val;
	}
    /**
     * An empty range on either side leaves the other's bounds.
     */
    void union(MinMax mm)
	{
		this.min = Math.min(this.min, mm.min);
		this.max = Math.max(this.max, mm.max);
	}

	void reset(MinMax mm)
	{
		this.min = mm.min;
		this.max = mm.max;
	}
    /**
     * Replace the min and/or max of this object.  A min of -Double.MAX_VALUE
     * or a max of Double.MAX_VALUE leaves the corresponding bound unchanged.
     *
     * @param min the new minimum, or -Double.MAX_VALUE to keep the current one
     * @param max the new maximum, or Double.MAX_VALUE to keep the current one
     */
    void	overRide(double min, double max)
	{
		// The sentinels let a caller replace one bound alone; no other value is ignored.
		if (min != -Double.MAX_VALUE) this.min = min;
		if (max != Double.MAX_VALUE) this.max = max;
	}

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("min= ");
        sb.append(min);
        sb.append(" max=");
        sb.append(max);
        return sb.toString();
    }
}
