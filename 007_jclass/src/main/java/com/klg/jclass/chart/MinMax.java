package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A class to keep track of maximum and minimum values.
 */
public class MinMax implements Serializable
{
    /** The minimum value. */
    public double min = Double.MAX_VALUE;

    /** The maximum value. */
    public double max = -min;

    /** Default constructor. */
    MinMax()
    {
    }

    MinMax(double a, double b)
    {
        min = a;
        max = b;
    }

    MinMax(MinMax other)
    {
        min = other.min;
        max = other.max;
    }

    /**
     * Starts from the empty state, min MAX_VALUE and max -MAX_VALUE, so input with no usable
     * values leaves min above max.
     */
    MinMax(double[] values, double noData)
    {
        setMinMax(values,noData);
    }
    
    /**
     * Reset the MinMax to the values of another MinMax.
     */
    void reset(MinMax other)
    {
        min = other.min;
        max = other.max;
    }

    /**
     * Compute a minimum and maximum for the given values.
     */
    void setMinMax(double y, double noData)
    {
	setMinMax(y,noData,false);
    }

    /**
     * Compute a minimum and maximum for the given values,
     * with the option of ignoring non-positive numbers.
     */
    void setMinMax(double y, double noData, boolean ignoreNonPositive)
    {
        // Skip no data values and, if instructed, non-positive values
        if (y == noData 
	    || (ignoreNonPositive && (y <= 0)) )
	{
	    // Values equal to noData never widen the range; with ignoreNonPositive, zero and negatives
	    // are skipped too, keeping the range positive.
	    return;
	}
	
        // Compute the min and the max values
        if (y < min)
            min = y;
        // This is a separate if, not an else, so the first value sets both min and max.
        if (y > max)
            max = y;
    }

    /**
     * Compute a minimum and maximum value for an array of numbers.
     */
    void setMinMax(double[] values, double noData)
    {
	setMinMax(values,noData,false);
    }

    /**
     * Compute a minimum and maximum for the given values,
     * with the option of ignoring non-positive numbers.
     */
    void setMinMax(double[] values, double noData, boolean ignoreNonPositive)
    {
        if (values == null)
            return;
        for (int i = 0; i < values.length; i++)
            setMinMax(values[i],noData, ignoreNonPositive);
    }

    /**
     * Change the current MinMax to reflect the union of it and another
     * MinMax.
     */
    void union(MinMax other)
    {
	// An empty MinMax is neutral here, because its min MAX_VALUE and max -MAX_VALUE lose both
	// comparisons.
	min = Math.min(min,other.min);
	max = Math.max(max,other.max);
    }

}
