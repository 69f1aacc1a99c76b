package com.klg.jclass.chart;

import java.io.Serializable;

/**
* Holds a min. and a max. value for data.  Used to quickly keep track of
* data minimums and maximums.
*/
public class MinMax implements Serializable {

    /**
    * Minimum value of data.
    */
    public double min;
    /**
    * Maximum value of data.
    */
    public double max;

    /** initialize a MinMax with the min/max for this array of values */
    MinMax(double ar[], double hv) {
	// Starts inverted so the first value sets both ends. With no accepted values, min stays above
	// max.
	this.min = Double.MAX_VALUE;
	this.max = - this.min;

	setMinMax(ar, hv);
    }

    /**
     * Default constructor.  Min is set to a large positive number, 
       and max to a large negative number.
     */ 
    MinMax() {
	this.min = Double.MAX_VALUE;
	this.max = - this.min;
    }

    /**
    * Copy constructor.
    */
    MinMax(MinMax source) {
        min = source.min;
        max = source.max;
    }

    /** initialize a MinMax with this pair of values */
    MinMax(double newMin, double newMax) {
	min = newMin;
	max = newMax;
    }
	
    /** figure out the min/max for this array and adjust this object */ 
    void setMinMax(double ar[], double holeValue) {
        setMinMax(ar, holeValue, false);
    }

    /** figure out the min/max for this array and adjust this object,
	skipping values <= 0 when isLog is set */ 
    void setMinMax(double ar[], double holeValue, boolean isLog) {
        // A null array leaves the bounds unchanged.
        if (ar == null)
            return;

        for (int i = 0; i <ar.length; i++) {
            setMinMax(ar[i], holeValue, isLog);
        }
    }


    /** update the current minmax if this value is outside it */
    void setMinMax(double val, double holeValue) {
        setMinMax(val, holeValue, false);
    }

    /** update the current minmax if this value is outside it, skipping
	holes and, when isLog is set, values <= 0.
    */
    void setMinMax(double val, double holeValue, boolean isLog) {
          // check whether this is a "hole"
        if (val == holeValue || (isLog && val <= 0)) {
            // Holes match by exact equality; a NaN hole value never matches anything.
            return;
        }
	if (val < min)
	    min = val;
	if (val > max)
	    max = val;
    }

    /** take this minmax, and expand it to accomodate mm */
    void union(MinMax mm) {
	// The union of an empty (inverted) MinMax leaves the other's bounds unchanged.
	min = Math.min (min, mm.min);
	max = Math.max (max, mm.max);
    }
    
    /** make this minmax the same as mm's */
    void reset (MinMax mm) {
	min = mm.min;
	max = mm.max;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("min= ");

        sb.append(min);
        sb.append(" max=");
        sb.append(max);
        return sb.toString();
    }
}
