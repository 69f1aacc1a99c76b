/*
 * Static helpers for linear axis bounds: round data extremes by precision, honour user-set bounds,
 * and move bounds outward to multiples of an increment counted from an origin.
 */
package com.klg.jclass.chart;

class LinearAxisUtil {
    static double calcMaxUsed(JCAxis parent, double lmax, double origin) {
        lmax = JCChartUtil.precCeil(parent.getPrecision(), lmax); // adjust to precision
        // A user-set max replaces the rounded value, and only a default max is widened to reach
        // the origin: lmax 7 with origin 10 gives 10.
        lmax =  parent.max.isDefault ? lmax : parent.max.value;
        return parent.max.isDefault ? JCChartUtil.max(lmax, origin) : lmax;
    }
    static double calcMinUsed(JCAxis parent, double lmin, double origin) {
        lmin =  JCChartUtil.precFloor(parent.getPrecision(), lmin); // adjust to precision
        lmin =  parent.min.isDefault ? lmin : parent.min.value;
        return parent.min.isDefault ? JCChartUtil.min(lmin, origin) : lmin; 
    }
    static void setAxisMinMax(JCAxis parent, double lmin, double lmax, double minReal, double maxReal) {
        // An invisible axis, unless told otherwise, takes the unrounded real limits instead.
        if(parent.visible || parent.usePrecisionCalculatedBoundsForInvisibleAxis) {
            if(parent.min.isDefault) parent.min.value = lmin;
            if(parent.max.isDefault) parent.max.value = lmax;
        }
        else {
            if(parent.min.isDefault) parent.min.value = minReal;
            if(parent.max.isDefault) parent.max.value = maxReal;
        }
    }
    
    static double updateMinValue(double lmin, double origin, double inc) {
        if(inc != 0.0) {
            double tmp = (lmin - origin) / inc;
            // A value between multiples drops one increment below the lower multiple: lmin 7,
            // origin 0, inc 5 gives tmp 1.4, floor(0.4) is 0, so lmin is 0; lmin 5 stays 5.
            if(tmp != Math.floor(tmp))
                lmin = origin + Math.floor(tmp - 1.0) * inc;
            else
                lmin = origin + Math.floor(tmp) * inc;
        }
        return lmin;
    }
    
    static double updateMaxValue(double lmax, double origin, double inc) {
        if(inc != 0.0) {
            double tmp = (lmax - origin)/inc;
            // A value between multiples rounds up to the next multiple: lmax 7, origin 0, inc 5
            // gives floor(2.4) times 5, which is 10.
            if(tmp != Math.floor(tmp))
                lmax = origin + Math.floor(tmp + 1.0) * inc;
            else
                lmax = origin + Math.floor(tmp) * inc;
        }
        return lmax;
    }
}
