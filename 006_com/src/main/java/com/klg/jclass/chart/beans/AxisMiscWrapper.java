/*
 * Keeps the visible, editable and logarithmic flags of several axes in three parallel boolean
 * arrays, one slot per axis radio entry. setWrapperValue copies one axis's flags into a slot, and
 * setPropertyValue pushes a slot's flags back onto an axis. toString and the three-string
 * constructor convert all flags to and from text, in the same showing, editable, logarithmic
 * order. The arrays exist only after setWrapperArraySize runs, so that call must come before any
 * per-index access.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

public class AxisMiscWrapper extends RadioAxisWrapper {
    /**
     * Parallel arrays of equal length, indexed by axis radio slot; each is null until
     * setWrapperArraySize is called.
     */
    public boolean[] showing, editable, logarithmic;
    
    public AxisMiscWrapper() {
        super();
    }
    
    public AxisMiscWrapper(int size) {
        super();
        setWrapperArraySize(size);
    }
    
    /**
     * The arrays are sized to the axis radio count first because setWrapperBooleanValues fills
     * arrays that must already exist; each string is parsed into a RadioSeries for its own array.
     */
    public AxisMiscWrapper(String showingString, String editableString, String logarithmicString) {
        super();
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperBooleanValues(showing, new RadioSeries(showingString));
        setWrapperBooleanValues(editable, new RadioSeries(editableString));
        setWrapperBooleanValues(logarithmic, new RadioSeries(logarithmicString));
    }
    
    /**
     * Replaces all three arrays with new all-false arrays, so any values held before are
     * discarded.
     */
    public void setWrapperArraySize(int size) {
        showing = new boolean [size];
        editable = new boolean [size];
        logarithmic = new boolean [size];
    }
    
    /**
     * Reads the axis into slot index; an index outside the array size throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setWrapperValue(int index, JCAxis axis) {
        showing[index] = axis.isVisible();
        editable[index] = axis.isEditable();
        logarithmic[index] = axis.isLogarithmic();
    }
    
    /**
     * Reverse of setWrapperValue: writes slot index back onto the axis in the same three
     * properties.
     */
    public void setPropertyValue(int index, JCAxis axis) {
        axis.setVisible(showing[index]);
        axis.setEditable(editable[index]);
        axis.setLogarithmic(logarithmic[index]);
    }
    
    /**
     * The three groups are joined with commas in the order the three-string constructor reads them
     * back.
     */
    public String toString() {
        String s = "";
        s += booleanValuesToString(showing);
        s += ",";
        s += booleanValuesToString(editable);
        s += ",";
        s += booleanValuesToString(logarithmic);
        return s;
    }
    
    /**
     * Arrays that are both non-null are compared element by element over the other wrapper's
     * length; otherwise they match only when both are null; any non-AxisMiscWrapper is unequal.
     */
    public boolean equals(Object obj) {
        boolean eq = true;
        if(obj instanceof AxisMiscWrapper) {
            AxisMiscWrapper compareWrap = (AxisMiscWrapper)obj;
            if(compareWrap.showing != null && showing != null) {
                for(int i = 0; i < compareWrap.showing.length; i++) {
                    if(compareWrap.showing[i] != showing[i]) {
                        eq = false;
                    }
                }
            }
            else {
                // Reached when at least one side is null: both null counts as equal, exactly one
                // null as unequal.
                if(compareWrap.showing != showing) {
                    eq = false;
                }
            }
            
            if(compareWrap.editable != null && editable != null) {
                for(int i = 0; i < compareWrap.editable.length; i++) {
                    if(compareWrap.editable[i] != editable[i]) {
                        eq = false;
                    }
                }
            }
            else {
                if(compareWrap.editable != editable) {
                    eq = false;
                }
            }
            
            if(compareWrap.logarithmic != null && logarithmic != null) {
                for(int i = 0; i < compareWrap.logarithmic.length; i++) {
                    if(compareWrap.logarithmic[i] != logarithmic[i]) {
                        eq = false;
                    }
                }
            }
            else {
                if(compareWrap.logarithmic != logarithmic) {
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
