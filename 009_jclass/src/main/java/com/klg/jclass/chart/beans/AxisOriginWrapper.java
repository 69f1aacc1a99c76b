package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* The <code>AxisOriginWrapper</code> class is used by 
* the <code>AxisOriginEditor</code> class, for setting 
* various axis property values. The values stored by this 
* wrapper class are for "origin" and "placement".
*
* @see com.klg.jclass.chart.beans.AxisOriginEditor
*
*/
public class AxisOriginWrapper extends RadioAxisWrapper {
/**
 * @serial data member containing arrays of values from 
 *		   <code>JCAxis</code> objects for "origin".
 */
        public double[] origin;
/**
 * @serial data member containing arrays of values from 
 *		   <code>JCAxis</code> objects for "placement".
 */
        public int[] placement;
/**
 * @serial data member containing arrays of true/false 
 *		   values from <code>JCAxis</code> objects for "origin".
 */
        public boolean[] origin_isdef;
/**
 * @serial data member containing arrays of true/false 
 *		   values from <code>JCAxis</code> objects for "placement".
 */
        public boolean[] placement_isdef;


/**
 * Constructor for <code>AxisOriginWrapper</code> class
 */
    public AxisOriginWrapper() {}

/**
 * Constructor for <code>AxisOriginWrapper</code> class, specifying
 * the array sizes.
 *
 * @param size -- array size
 */
    public AxisOriginWrapper(int size) {
        setWrapperArraySize(size);
    }

/**
 * Constructor for <code>AxisOriginWrapper</code> class, specifying
 * a string where the "origin" values are specified, followed by
 * "placement" values.
 *
 * @param originString    -- value of origin
 * @param placementString   -- value of placement
 */
    public AxisOriginWrapper(String originString, String placementString) {
        // The arrays are sized to one slot per axis radio name. The origin series is read first,
        // then the placement series.
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperDoubleIsDefValues(origin, origin_isdef, new RadioSeries(originString));
        setWrapperEnumIsDefValues(placement, placement_isdef, new RadioSeries(placementString), JCChartEnumMappings.originPlacement_strings, JCChartEnumMappings.originPlacement_values, "AxisOriginPlacement", 0);
    }

/**
 * Sets all the array sizes in the <code>AxisOriginWrapper</code> 
 * object with a specified limiting size.
 */
    public void setWrapperArraySize(int size) {
        // All origins start at 0.0 and both default flags start out false.
        origin = new double[size];
        placement = new int[size];
        origin_isdef = new boolean[size];
        placement_isdef = new boolean[size];
    }

/**
 * Specifies a wrapper value from <code>JCAxis</code> object.
 *
 * @param index -- the index of the axes in the array
 * @param axis -- the JCAxis object to get the value from
 */
    public void setWrapperValue(int index, JCAxis axis) {
        // The default flags are copied as well, so setPropertyValue can tell a default setting
        // from an explicit one.
        origin[index] = axis.getOrigin();
        placement[index] = axis.getOriginPlacement();
        origin_isdef[index] = axis.getOriginIsDefault();
        placement_isdef[index] = axis.getOriginPlacementIsDefault();
    }

/**
 * Sets a property value to a <code>JCAxis</code> object.
 *
 * @param index -- the index of the axes in the array
 * @param axis -- the JCAxis object to set the value to
 */
    public void setPropertyValue(int index, JCAxis axis) {
        // When a default flag is set, the stored value is not applied. Only one of the two setters
        // runs for each property.
        if (origin_isdef[index]) {
            axis.setOriginIsDefault(origin_isdef[index]);
        } else {
            axis.setOrigin(origin[index]);
        }
        if (placement_isdef[index]) {
            axis.setOriginPlacementIsDefault(placement_isdef[index]);
        } else {
          try {
            axis.setOriginPlacement(placement[index]);
            } catch (Exception e1) {
                // If the axis rejects the placement, the wrapper takes the axis's current
                // placement, so both hold the same value afterwards.
                placement[index]=axis.getOriginPlacement();
          }
        }
        return;
    }

/**
 * Returns a string representation of the AxisOrigin object 
 * separated by a comma.
 */
    public String toString() {
        String s = "";
	// This gives the origin series, a comma, then the placement series, which is the argument
	// order of the two-string constructor.
	s += doubleIsDefValuesToString(origin, origin_isdef);
	s += ",";
	s += enumIsDefValuesToString(placement, placement_isdef, JCChartEnumMappings.originPlacement_strings, JCChartEnumMappings.originPlacement_values);
        return s;
    }

    /**
     * Explicit values are compared only when neither side is default. Otherwise only the default
     * flags must agree. For example, origin 5.0 marked default equals origin 7.0 marked default.
     */
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj instanceof AxisOriginWrapper) {
            AxisOriginWrapper compareWrap = (AxisOriginWrapper)obj;
            if ((compareWrap.origin != null) && (this.origin != null)) {
                for (int i = 0; i < compareWrap.origin.length; i++) {
                   	if (!compareWrap.origin_isdef[i] && !this.origin_isdef[i]) {
                        	if (compareWrap.origin[i] != this.origin[i]) eq = false;
                   	 } else {
                        	if (compareWrap.origin_isdef[i] != this.origin_isdef[i]) eq = false;
            		}
                }
            } else {
                // Reached when at least one side is null, so two null arrays match and a null
                // array never matches a non-null one.
                if (compareWrap.origin != this.origin) eq = false;
            }
            if ((compareWrap.placement != null) && (this.placement != null)) {
                for (int i = 0; i < compareWrap.placement.length; i++) {
                    if (!compareWrap.placement_isdef[i] && !this.placement_isdef[i]) {
                        if (compareWrap.placement[i] != this.placement[i]) eq = false;
                    } else {
                        if (compareWrap.placement_isdef[i] != this.placement_isdef[i]) eq = false;
                    }
                }
            } else {
                if (compareWrap.placement != this.placement) eq = false;
            }
        } else eq = false;
        return eq;
    }
}
