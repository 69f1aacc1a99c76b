package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Represents a range of data values.
 * The range can be inclusive or exclusive of the endpoints.
 * It is used to test an arbitrary value to see if it is within this range.
 *
 */
public class JCDataRange implements Serializable, Cloneable {
    /**
     * The minimum value in this range. Default is `-MAX_VALUE'.
     */
    protected double min = -Double.MAX_VALUE;
    /**
     * The maximum value in this range. Default is `MAX_VALUE'.
     */
    protected double max = Double.MAX_VALUE;
    /**
     * If `true', the minimum value is included in the range. `true' by default. 
     */
    protected boolean minValueIncluded = true;
    /**
     * If `true', the maximum value is included in the range. `true' by default. 
     */
    protected boolean maxValueIncluded = true;
    /**
     * The object containing this DataRange.
     */
    protected Object parent = null;

    /**
     * Default constructor. Makes a data range from `-MAX_VALUE' to
     * `MAX_VALUE'.
     */
    public JCDataRange() {
    }

    /**
     * Constructor, setting the min and max values.
     * @param min The minimum range value (if larger than max, min and 
     * max are switched).
     * @param max The maximum range value (if smaller than min, min and 
     * max are switched).
     */
    public JCDataRange(double min, double max) {
	// Arguments in either order are normalized so that min <= max; (5, 2) yields min 2 and max 5.
	this.min = Math.min(min, max);
	this.max = Math.max(min, max);
    }

    /**
     * Constructor, setting the min and max range values and whether one of these
     * values is included in the range or not.
     * @param min The minimum range value. (if larger than max, min and max are switched)
     * @param max The maximum range value. (if smaller than min, min and max are switched)
     * @param minValueIncluded <code>true</code> if the min range value is included in the range, <code>false</code> otherwise.
     * @param maxValueIncluded <code>true</code> if the max range value is included in the range, <code>false</code> otherwise.
     */
    public JCDataRange(double min, double max, boolean minValueIncluded, boolean maxValueIncluded) {
	this.min = Math.min(min, max);
	this.max = Math.max(min, max);
	this.minValueIncluded = minValueIncluded;
	this.maxValueIncluded = maxValueIncluded;
    }

    /**
     * Get the parent of this JCDataRange (<code>TimeLineState</code>,
     * for example).
     */
    public Object getParent() {
	return parent;
    }

    /** 
     * Set the parent of this DataRange.
     * The parent can be any object, but is usually a <code>TimeLineState</code> object.
     * @param parent The object that contains this DataRange object.
     */
    public void setParent(Object parent) {
	this.parent = parent;
    }
	
    /**
     * Get the minimum data value in this range.
     */
    public double getMin() {
	return min;
    }

    /**
     * Set the minimum data value in this range.
     * @param min The new range minimum (if larger than max, min and max are switched).
     */
    public void setMin(double min) {
	// A new min above max swaps the ends. With range [0,10], setMin(15) gives [10,15], and the old
	// max becomes the new min.
	if (min > max) {
	    this.min = max;
	    this.max = min;
	} else {
	    this.min = min;
	}
	// Only a TimeLineState parent with a data view triggers a change notification. It uses the
	// same change code as setMax and setYValues in JCDataThreshold.
	if (parent instanceof TimeLineState) {
	    TimeLineState state = (TimeLineState)parent;
	    ChartDataView dataView = state.getParent();
	    if (dataView != null) {
		dataView.setChanged(true, 34);
	    }
	}
    }

    /**
     * Get the maximum data value in this range.
     */
    public double getMax() {
	return max;
    }

    /**
     * Set the maximum data value in this range.
     * @param max The new range maximum (if smaller than min, the min and max values are switched).
     */
    public void setMax(double max) {
	// A new max below min swaps the ends. With range [5,10], setMax(2) gives [2,5].
	if (max < min) {
	    this.max = min;
	    this.min = max;
	} else {
	    this.max = max;
	}
	// Notifies the data view of a TimeLineState parent exactly as setMin does.
	if (parent instanceof TimeLineState) {
	    TimeLineState state = (TimeLineState)parent;
	    ChartDataView dataView = state.getParent();
	    if (dataView != null) {
		dataView.setChanged(true, 34);
	    }
	}
    }

    /**
     * Get whether the min value is included in the range or not.
     * @return <code>true</code> if the min value is included in the
     * range, <code>false</code> otherwise.
     */
    public boolean isMinValueIncluded() {
	return minValueIncluded;
    }

    /**
     * Set whether the min value is included in the range or not.
     * @param minValueIncluded <code>true</code> if the min value is included in
     * the range, <code>false</code> otherwise.
     */
    public void setMinValueIncluded(boolean minValueIncluded) {
	// Changing either inclusion flag sends no change notification, unlike setMin and setMax.
	this.minValueIncluded = minValueIncluded;
    }

    /**
     * Get whether the max value is included in the range or not.
     * @return <code>true</code> if the max value is included in the
     * range, <code>false</code> otherwise.
     */
    public boolean isMaxValueIncluded() {
	return maxValueIncluded;
    }

    /**
     * Set whether the max value is included in the range or not.
     * @param maxValueIncluded <code>true</code> if the max value is included in
     * the range, <code>false</code> otherwise.
     */
    public void setMaxValueIncluded(boolean maxValueIncluded) {
	this.maxValueIncluded = maxValueIncluded;
    }

    /**
     * Programmatically determine if a value falls in this range.
     * @param value The value to check.
     * @return <code>true</code> if the value falls in the range
     * <code>getMin()</code> to <code>getMax()</code>,
     * <code>false</code> otherwise.
     */
    public boolean isIncluded(double value) {
	// Comparisons with NaN are false, so NaN passes this test and the two equality tests below.
	// isIncluded(NaN) therefore returns true.
	if (value > max || value < min) {
	    return false;
	}

	boolean isIncluded = true;
	if (value == max && !maxValueIncluded) {
	    isIncluded = false;
	}
	// When min == max and either end is excluded, the single value in the range is excluded.
	if (value == min && !minValueIncluded) {
	    isIncluded = false;
	}
	return isIncluded;
    }

    /**
     * Return any value in the range that is actually included in the range based on 
     * the min/max included values. This function will give a valid value for 
     * isIncluded() if min != max.
     */
    public double getValueInRange() {
	// Prefers an included endpoint. With both ends excluded it returns the midpoint, so (2,6)
	// gives 4. When min == max no value qualifies and NaN is returned.
	if (minValueIncluded) {
	    return min;
	}
	if (maxValueIncluded) {
	    return max;
	}
	if (max == min) {
	    return Double.NaN;
	}
	return min + (max - min) / 2;
    }

    /**
     * Return a <code>String</code> representation of this object.
     * The string consists of the min/max values and whether they are inclusive.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("min= ");
	sb.append(min);
	sb.append(" max=");
	sb.append(max);
	sb.append(" minValueIncluded=");
	sb.append(minValueIncluded);
	sb.append(" maxValueIncluded=");
	sb.append(maxValueIncluded);
	return sb.toString();
    }

    /**
     * Compute a hash code for use in hash tables.
     */
    public int hashCode() {
	int result = 17;
	// Combines the same four fields equals compares, using the 17/37 multiply-and-add scheme.
	result = 37 * result + new Double(min).hashCode();
	result = 37 * result + new Double(max).hashCode();
	result = 37 * result + (minValueIncluded ? 1231 : 1237);
	result = 37 * result + (maxValueIncluded ? 11 : 43);
	return result;
    }

    /**
     * Check two <code>JCDataRange</code> objects for equality.
     */
    public boolean equals(Object obj) {
	boolean eq = false;
	// Requires the exact same class, so a subclass instance never equals a plain JCDataRange.
	// parent is not compared.
	if (obj != null && (obj.getClass()).equals(getClass())) {
	    JCDataRange dr = (JCDataRange)obj;
	    if ((this == dr)
		|| (min == dr.min
		    && max == dr.max
		    && minValueIncluded == dr.minValueIncluded
		    && maxValueIncluded == dr.maxValueIncluded)) {
		eq = true;
	    }
	}
	return eq;
    }

    /**
     * @exclude From public API
     */
    public Object clone() throws CloneNotSupportedException {
        JCDataRange newDataRange = (JCDataRange)super.clone();
        newDataRange.min = this.min;
	newDataRange.max = this.max;
	newDataRange.minValueIncluded = this.minValueIncluded;
	newDataRange.maxValueIncluded = this.maxValueIncluded;
        // The copy drops the parent, so later edits to it send no change notification to the
        // original's data view.
        newDataRange.parent = null;
        return newDataRange;
    }

}
