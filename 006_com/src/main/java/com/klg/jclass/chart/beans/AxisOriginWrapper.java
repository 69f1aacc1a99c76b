/*
 * Holds origin settings for several axes in parallel arrays: the origin value, the placement enum
 * value, and a flag for each saying the axis default applies. setWrapperValue copies one axis's
 * settings into a slot and setPropertyValue applies a slot back to an axis, where a set default
 * flag takes precedence over the stored value. toString writes two comma-separated groups that the
 * two-string constructor reads back. setWrapperArraySize must run before any per-index access.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

public class AxisOriginWrapper extends RadioAxisWrapper {
    public double[] origin;
    public int[] placement;
    /**
     * One flag per slot; when set, the matching origin or placement value is not applied to the
     * axis and is ignored by equals.
     */
    public boolean[] origin_isdef, placement_isdef;
    
    public AxisOriginWrapper() {
        super();
    }
    public AxisOriginWrapper(int size) {
        super();
        setWrapperArraySize(size);
    }
    
    /**
     * Sizes the arrays to the axis radio count, then parses the origin text into values and
     * default flags and the placement text against the origin placement string and value tables.
     */
    public AxisOriginWrapper(String originString, String placementString) {
        super();
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperDoubleIsDefValues(origin, origin_isdef, new RadioSeries(originString));
        setWrapperEnumIsDefValues(placement, placement_isdef, new RadioSeries(placementString),
                                                    JCChartEnumMappings.originPlacement_strings,
                                                    JCChartEnumMappings.originPlacement_values,
                                                "AxisOriginPlacement", 0);
    }
    
    public void setWrapperArraySize(int size) {
        origin = new double [size];
        placement = new int [size];
        origin_isdef = new boolean[size];
        placement_isdef = new boolean[size];
    }
    
    /**
     * Reads value and default flag separately, so a slot keeps the axis's current value even when
     * its default flag is set.
     */
    public void setWrapperValue(int index, JCAxis axis) {
        origin[index] = axis.getOrigin();
        placement[index] = axis.getOriginPlacement();
        origin_isdef[index] = axis.getOriginIsDefault();
        placement_isdef[index] = axis.getOriginPlacementIsDefault();
    }
    
    /**
     * A default slot only sets the axis's default flag and the stored origin is not applied;
     * otherwise the origin value is set.
     */
    public void setPropertyValue(int index, JCAxis axis) {
        if(origin_isdef[index]) {
            axis.setOriginIsDefault(origin_isdef[index]);
        }
        else {
            axis.setOrigin(origin[index]);
        }
        if(placement_isdef[index]) {
            axis.setOriginPlacementIsDefault(placement_isdef[index]);
        }
        else {
            try {
                axis.setOriginPlacement(placement[index]);
            }
            catch(Exception e) {
                placement[index] = axis.getOriginPlacement();
            }
        }
    }
    
    /**
     * Origins come first and placements second, the order the two-string constructor reads them
     * back.
     */
    public String toString() {
        String s = "";
        s += doubleIsDefValuesToString(origin, origin_isdef);
        s += ",";
        s += enumIsDefValuesToString(placement, placement_isdef,
                                                JCChartEnumMappings.originPlacement_strings,
                                                JCChartEnumMappings.originPlacement_values);
        return s;
    }
    
    /**
     * For each slot where either side is default, only the default flags are compared: origins 1.0
     * and 5.0 with both default are equal, but one default and one not are unequal. Otherwise the
     * values themselves are compared.
     */
    public boolean equals(Object obj) {
        boolean eq = true;
        if(obj instanceof AxisOriginWrapper) {
            AxisOriginWrapper compareWrap = (AxisOriginWrapper)obj;
            if(compareWrap.origin != null && origin != null) {
                for(int i = 0; i < compareWrap.origin.length; i++) {
                    if(compareWrap.origin_isdef[i] || origin_isdef[i]) {
                        if(compareWrap.origin_isdef[i] != origin_isdef[i]) {
                            eq = false;
                        }
                    }
                    else {
                        if(compareWrap.origin[i] != origin[i]) {
                            eq = false;
                        }
                    }
                }
            }
            else {
                if(compareWrap.origin != origin) {
                    eq = false;
                }
            }
            if(compareWrap.placement != null && placement != null) {
                for(int i = 0; i < compareWrap.placement.length; i++) {
                    if(compareWrap.placement_isdef[i] || placement_isdef[i]) {
                        if(compareWrap.placement_isdef[i] != placement_isdef[i]) {
                            eq = false;
                        }
                    }
                    else {
                        if(compareWrap.placement[i] != placement[i]) {
                            eq = false;
                        }
                    }
                }
            }
            else {
                if(compareWrap.placement != placement) {
                    eq = false;
                }
            }
        }
        else {
            eq = false;
        }
        return eq;
    }
}
