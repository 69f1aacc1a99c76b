package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
* A double value with a flag telling whether it is still a default,
* used when tracking minima and maxima.
*/
class DerivedDouble implements Serializable {

    double value;
    boolean isDefault = true;

    DerivedDouble(double newValue, boolean defaultFlag) {
        value = newValue;
        isDefault = defaultFlag;
    }

    protected void setValue(double newValue) {
        // Only a default value, or one still at the MAX_VALUE sentinel, is replaced. A non-default
        // value holds.
        if (isDefault || value == java.lang.Double.MAX_VALUE) value = newValue;
    }

    /**
    * If the value is a default, takes newValue and returns true.
    * Otherwise keeps the current value and returns true, unless it is
    * greater than newValue (doGreater) or less than newValue (otherwise),
    * or unset; then takes newValue, marks it as default and returns false.
    */
    protected boolean setValidValue(double newValue, boolean doGreater) {
        if (isDefault){
            value = newValue;
            return true;
        } else {
            // Example with doGreater true and value 5: newValue 3 replaces it and returns false,
            // while newValue 8 keeps 5 and returns true.
            boolean valueBad = doGreater?value > newValue:value < newValue;
            if (valueBad || value == java.lang.Double.MAX_VALUE){
                value = newValue;
                isDefault = true;
                return false;
            }
            return true;
        }
    }
}
