package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

/** The <code>AxisOrientationWrapper</code> class is used by the 
*  <code>AxisOrientationEditor</code> class, for setting axes 
*  orientation property values.
*
* @see AxisOrientationEditor
*/
public class AxisOrientationWrapper extends RadioAxisWrapper {
/**
 * @serial data array containing values from <code>JCAxis</code> objects 
 *		   for "orientation".
 */
        public int[] orientation;
/**
 * @serial data array which is a list of indices of other axes where 
 *		   orientation was changed, for synchronization purposes.
 */
        public int[] other_axis_index;
/**
 * @serial data variable to indicate index of newly changed axis 
 *		   whose orientation was just set.
 */
        public int trigger_index;

/**
 * Constructor for <code>AxisOrientationWrapper</code> class
 */
    public AxisOrientationWrapper() {}

/**
 * Constructor for <code>AxisOrientationWrapper</code> class, specifying
 * the array sizes.
 *
 * @param size   -- array size
 */
    public AxisOrientationWrapper(int size) {
        setWrapperArraySize(size);
    }

/**
 * Constructor for <code>AxisOrientationWrapper</code> class, specifying
 * a string where the enumerated values are specified. The first enumerated
 * value in the string applies to "orientation".
 *
 * @param orientationString    -- first series.
 */
    public AxisOrientationWrapper(String orientationString) {
        // The array is sized to one slot per axis radio name before the orientation series is read
        // into it.
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperEnumValues(orientation, new RadioSeries(orientationString), BaseChart.axesOrientationStrings, BaseChart.axesOrientationValues, "AxisOrientation", 0);
    }

/**
 * Sets all the array sizes in the <code>AxisOrientationWrapper</code>
 * object with a specified limiting size.
 */
    public void setWrapperArraySize(int size) {
        orientation = new int[size];
        // other_axis_index starts at 0 for every axis, and nothing in this class fills it. The
        // editor treats only negative entries as having no linked axis.
        other_axis_index = new int[size];
    }

/**
 * Specifies a wrapper value from <code>JCAxis</code> object.
 * THIS METHOD IS EMPTY FOR THIS WRAPPER CLASS!
 *
 * @param index -- the index of the axes in the array
 * @param axis -- the JCAxis object to get the value from
 */
    public void setWrapperValue(int index, JCAxis axis) { }

/**
 * Sets a property value to a <code>JCAxis</code> object.
 * THIS METHOD IS EMPTY FOR THIS WRAPPER CLASS!
 *
 * @param index -- the index of the axes in the array
 * @param axis -- the JCAxis object to set the value to
 */
    public void setPropertyValue(int index, JCAxis axis) { }

/**
 * Returns a string representation of the AxesOrientation object,
 * which is a bunch of JCAxis' initialized enumerated values.
 */
    public String toString() {
        // Only orientation is written. other_axis_index and trigger_index are not part of the
        // text, so a wrapper built from it starts with its defaults for those.
        String s = "";
	s += enumValuesToString(orientation, BaseChart.axesOrientationStrings, BaseChart.axesOrientationValues);
        return s;
    }

    /**
     * Only orientation is compared; other_axis_index and trigger_index are ignored. Two null
     * arrays match, and a null array never matches a non-null one.
     */
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj instanceof AxisOrientationWrapper) {
            AxisOrientationWrapper compareWrap = (AxisOrientationWrapper)obj;
            if ((compareWrap.orientation != null) && (this.orientation != null)) {
                for (int i = 0; i < compareWrap.orientation.length; i++) {
                    if (compareWrap.orientation[i] != this.orientation[i]) eq = false;
                }
            } else {
                if (compareWrap.orientation != this.orientation) eq = false;
            }
        } else eq = false;
        return eq;
    }
}
