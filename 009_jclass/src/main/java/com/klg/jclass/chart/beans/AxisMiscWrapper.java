package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

/**
* The <code>AxisMiscWrapper</code> class is used for setting various
* axis property values. The values stored by this wrapper class
* are for "showing", "editable", and "logarithmic".
*/
public class AxisMiscWrapper extends RadioAxisWrapper {
/**
 * @serial data member containing true/false values, for a
 *		   series of <code>JCAxis</code> values, for
 *		   "showing".
 */
        public boolean[] showing;
/**
 * @serial data member containing true/false values, for a
 *		   series of <code>JCAxis</code> values, for
 *		   "editable".
 */
        public boolean[] editable;
/**
 * @serial data member containing true/false values, for a
 *		   series of <code>JCAxis</code> values, for
 *		   "logarithmic".
 */
        public boolean[] logarithmic;


/**
 * Constructor for <code>AxisMiscWrapper</code> class.
 */
    public AxisMiscWrapper() {}
/**
 * Constructor for <code>AxisMiscWrapper</code> class, specifying
 * the array sizes.
 *
 * @param size -- array size
 */
    public AxisMiscWrapper(int size) {
        setWrapperArraySize(size);
    }
/**
 * Constructor for <code>AxisMiscWrapper</code> class, specifying
 * a string where the boolean values are specified. The first boolean
 * value in the string applies to "showing". The second series in
 * the string applies to "editable". The third series in the string
 * applies to "logarithmic".
 *
 * @param showingString    -- value of first series
 * @param editableString   -- value of second series
 * @param logarithmicString -- value of third series
 */
    public AxisMiscWrapper(String showingString, String editableString, String logarithmicString) {
        // Sizing must come first because the series are written into these arrays. There is one
        // slot per name in MultiChart.AXIS_RADIO_NAMES, whatever the strings hold.
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperBooleanValues(showing, new RadioSeries(showingString));
        setWrapperBooleanValues(editable, new RadioSeries(editableString));
        setWrapperBooleanValues(logarithmic, new RadioSeries(logarithmicString));
    }

/**
 * Sets all the array sizes in the <code>AxisMiscWrapper</code>
 * object with a specified limiting size.
 */
    public void setWrapperArraySize(int size) {
        // Replacing the arrays discards all earlier values, and every slot starts out false. The
        // no-argument constructor leaves all three arrays null until this runs.
        showing = new boolean[size];
        editable = new boolean[size];
        logarithmic = new boolean[size];
    }

/**
 * Specifies a wrapper value from <code>JCAxis</code> object.
 *
 * @param index -- the index of the axes in the array
 * @param axis -- the JCAxis object to get the value from
 */
    public void setWrapperValue(int index, JCAxis axis) {
        // The index must lie within the size set by setWrapperArraySize, or an
        // ArrayIndexOutOfBoundsException is thrown.
        showing[index] = axis.isVisible();
        editable[index] = axis.isEditable();
        logarithmic[index] = axis.isLogarithmic();
    }

/**
 * Sets a property value to a <code>JCAxis</code> object.
 *
 * @param index -- the index of the axes in the array
 * @param axis -- the JCAxis object to set the value to
 */
    public void setPropertyValue(int index, JCAxis axis) {
        // This is the reverse of setWrapperValue: each stored flag goes back to the axis at the
        // same index.
        axis.setVisible(showing[index]);
        axis.setEditable(editable[index]);
        axis.setLogarithmic(logarithmic[index]);
        return;
    }

/**
 * Returns a string representation of the AxisMisc object,
 * which is a bunch of true/false values.
 */
    public String toString() {
        // The three series are joined by commas in the order showing, editable, logarithmic, which
        // is the argument order of the three-string constructor.
        String s = "";
	s += booleanValuesToString(showing);
	s += ",";
	s += booleanValuesToString(editable);
	s += ",";
	s += booleanValuesToString(logarithmic);
        return s;
    }

    /**
     * Each series is compared separately over the indices of the argument's array. A mismatch
     * clears eq, but the remaining series are still checked.
     */
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj instanceof AxisMiscWrapper) {
            AxisMiscWrapper compareWrap = (AxisMiscWrapper)obj;
            if ((compareWrap.showing != null) && (this.showing != null)) {
                for (int i = 0; i < compareWrap.showing.length; i++) {
                    if (compareWrap.showing[i] != this.showing[i]) eq = false;
                }
            } else {
                // Reached when at least one side is null, so two null arrays match and a null
                // array never matches a non-null one.
                if (compareWrap.showing != this.showing) eq = false;
            }
            if ((compareWrap.editable != null) && (this.editable != null)) {
                for (int i = 0; i < compareWrap.editable.length; i++) {
                    if (compareWrap.editable[i] != this.editable[i]) eq = false;
                }
            } else {
                if (compareWrap.editable != this.editable) eq = false;
            }
            if ((compareWrap.logarithmic != null) && (this.logarithmic != null)) {
                for (int i = 0; i < compareWrap.logarithmic.length; i++) {
                    if (compareWrap.logarithmic[i] != this.logarithmic[i]) eq = false;
                }
            } else {
                if (compareWrap.logarithmic != this.logarithmic) eq = false;
            }
        } else eq = false;
        return eq;
    }
}
