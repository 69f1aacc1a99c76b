/*
 * Holds one orientation value per axis radio slot, together with the index of each axis's paired
 * axis and the slot that last triggered a change. Its setWrapperValue and setPropertyValue are
 * empty, so it never reads from or writes to a JCAxis itself. Only the orientation array is
 * written by toString and compared by equals.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

public class AxisOrientationWrapper extends RadioAxisWrapper {
    public int[] orientation;
    /**
     * Index of the paired axis for each slot; AxisOrientationEditor treats a negative entry as no
     * pair.
     */
    public int[] other_axis_index;
    /**
     * Written by AxisOrientationEditor.setProperty with the radio slot that changed the
     * orientation.
     */
    public int trigger_index;
    
    public AxisOrientationWrapper() {
        super();
    }
    
    public AxisOrientationWrapper(int size) {
        super();
        setWrapperArraySize(size);
    }
    
    /**
     * Parses the orientation text against BaseChart's orientation string and value tables;
     * other_axis_index keeps its zero defaults.
     */
    public AxisOrientationWrapper(String orientationString) {
        super();
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperEnumValues(orientation, new RadioSeries(orientationString),
                                            BaseChart.axesOrientationStrings,
                                            BaseChart.axesOrientationValues,
                                            "AxisOrientation", 0);
    }
    
    /**
     * Both arrays become new zero-filled arrays; trigger_index is left as it was.
     */
    public void setWrapperArraySize(int size) {
        orientation = new int [size];
        other_axis_index = new int [size];
    }
    
    public void setWrapperValue(int index, JCAxis axis) {}
    
    public void setPropertyValue(int index, JCAxis axis) {}
    
    /**
     * Pairing and trigger_index are not written, so rebuilding a wrapper from this text keeps only
     * the orientations.
     */
    public String toString() {
        String s = "";
        s += enumValuesToString(orientation, BaseChart.axesOrientationStrings,
                                             BaseChart.axesOrientationValues);
        return s;
    }
    
    /**
     * Compares orientations alone: element by element when both arrays exist, otherwise equal only
     * if both are null.
     */
    public boolean equals(Object obj) {
        boolean eq = true;
        if(obj instanceof AxisOrientationWrapper) {
            AxisOrientationWrapper compareWrap = (AxisOrientationWrapper)obj;
            if(compareWrap.orientation != null && orientation != null) {
                for(int i = 0; i < compareWrap.orientation.length; i++) {
                    if(compareWrap.orientation[i] != orientation[i]) {
                        eq = false;
                    }
                }
            }
            else {
                if(compareWrap.orientation != orientation) {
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
