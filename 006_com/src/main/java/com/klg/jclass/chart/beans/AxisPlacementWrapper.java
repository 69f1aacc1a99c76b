/*
 * Stores axis placement settings as parallel arrays with one slot per axis radio index: placement
 * code, default flag, related axis index and location. setWrapperValue reads a JCAxis into a slot,
 * and setPropertyValue writes a slot back to an axis. toString and the three-String constructor
 * convert all slots to and from text in the order placement, related axis, location, using
 * inherited helpers to parse and format each part. equals compares placements only where neither
 * side uses the default.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* Holds values for customization of <code>JCAxis</code> for placement properties.
* @see AxisPlacementEditor
* @see RadioEditor
*/

public class AxisPlacementWrapper extends RadioAxisWrapper {

    /**
     * Placement of Axis.
     */

    public int[] placement;

    /**
     * Each Axis' Relationship with other Axes.
     */

    public int[] paxis;

    /**
     * Location Value of Axis.
     */

    public double[] location;


    /**
     * Used to determine if Axis Placement Values are set to default.
     */

    public boolean[] placement_isdef;


    /**
     * Default for the location slots; AxisPlacementEditor passes it to setDoubleProperty along
     * with the location array.
     */
    public double location_def = 0.0;


    /**
     * Leaves every array null; equals treats two null arrays as equal.
     */
    public AxisPlacementWrapper() {}

    public AxisPlacementWrapper(int nsize) {
        setWrapperArraySize(nsize);
    }

    public AxisPlacementWrapper(String placement_values,
                                   String paxis_values,
                                   String location_values) {
        // Always sized to AXIS_RADIO_NAMES.length, whatever the strings contain.
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperEnumIsDefValues(placement,
                                  placement_isdef,
                                  new RadioSeries(placement_values),
                                  JCChartEnumMappings.placement_strings,
                                  JCChartEnumMappings.placement_values,
                                  "AxisPlacement", 0);
        setWrapperRadioIDValues(paxis,
                                new RadioSeries(paxis_values));
        setWrapperDoubleValues(location, new RadioSeries(location_values));
    }

    /**
     * Initializes <code>AxisPlacementWrapper</code> arrays.
     * Sets size of the parameter <tt>nsize</tt>.
     */

    public void setWrapperArraySize(int nsize) {
        // Replaces all four arrays and discards earlier values. New slots hold 0, 0.0 and false,
        // so paxis starts at 0 rather than -1.
        placement = new int[nsize];
        paxis = new int[nsize];
        location = new double[nsize];
        placement_isdef = new boolean[nsize];
    }

    /**
     * Copies values of <i>axis</i> to <code>AxisPlacementWrapper</code>.
     */

    public void setWrapperValue(int arraypos, JCAxis axis) {
        // Only placement, location and the default flag are read from the axis; paxis keeps its
        // value.
        placement[arraypos] = axis.getPlacement();
        location[arraypos] = axis.getPlacementLocation();
        placement_isdef[arraypos] = axis.getPlacementIsDefault();
    }

    /**
     * Copies values of <code>AxisPlacementWrapper</code> to <i>axis</i>.
     */

    public void setPropertyValue(int arraypos, JCAxis axis) {
        // With the default flag set, only setPlacementIsDefault(true) is applied and the stored
        // placement is ignored.
        if (placement_isdef[arraypos]) {
            axis.setPlacementIsDefault(placement_isdef[arraypos]);
        }
        else {
            try {
                axis.setPlacement(placement[arraypos]);
            }
            catch (Exception e) {
                // If the axis rejects the code, the slot takes the axis's current placement, so
                // the wrapper matches the axis again.
                placement[arraypos] = axis.getPlacement();
            }
        }
        // Location is applied in both cases; paxis is never applied here.
        axis.setPlacementLocation(location[arraypos]);
    }

    /**
     * Returns parameters of <code>AxisPlacementWrapper</code> as a delimited <tt>String</tt>.
     */

    public String toString() {
        String s = "";
        // Layout is placementPart,paxisPart,locationPart, which is the field order the
        // three-String constructor and AxisPlacementEditor.setAsText expect.
        s += enumIsDefValuesToString(placement,
                                     placement_isdef,
                                     JCChartEnumMappings.placement_strings,
                                     JCChartEnumMappings.placement_values);
        s += ",";
        s += radioIDValuesToString(paxis);
        s += "," ;
        s += doubleValuesToString(location);
        return s;
    }

    /**
     * Returns if this <code>AxisPlacementWrapper</code> is equal to
     * <code>AxisPlacementWrapper</code> <i> obj</i>.
     */

    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj instanceof AxisPlacementWrapper) {
            AxisPlacementWrapper compareWrap = (AxisPlacementWrapper)obj;
            // objects are not null at this point
            if (compareWrap.placement != null && placement != null) {
                for (int i = 0; i < compareWrap.placement.length; i++) {
                    // Where either side is default, only the flags must match; for example, two
                    // default slots holding placements 1 and 3 compare equal.
                    if (compareWrap.placement_isdef[i] || placement_isdef[i]) {
                        if (compareWrap.placement_isdef[i] != placement_isdef[i]) {
                            eq = false;
                        }
                    }
                    else {
                        if (compareWrap.placement[i] != placement[i]) {
                            eq = false;
                        }
                    }
                }
            }
            else if (compareWrap.placement != placement) {
                eq = false;
            }
            // A null array equals only another null array; this check is repeated for paxis and
            // location.
            if (compareWrap.paxis != null && paxis != null) {
                for (int i = 0; i < compareWrap.paxis.length; i++) {
                    if (compareWrap.paxis[i] != paxis[i]) {
                        eq = false;
                    }
                }
            }
            else if (compareWrap.paxis != paxis) {
                eq = false;
            }
            if (compareWrap.location != null && location != null) {
                for (int i = 0; i < compareWrap.location.length; i++) {
                    // Locations compare exactly with !=, with no tolerance.
                    if (compareWrap.location[i] != location[i]) {
                        eq = false;
                    }
                }
            }
            else if (compareWrap.location != location) {
                eq = false;
            }
        }
        else {
            eq = false;
        }
        return eq;
    }
}
