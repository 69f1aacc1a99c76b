package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Container class for doubles that might possibly have derived values.
 */

class DerivedDouble implements Serializable{
    protected double value;
    protected boolean isDefault = true;

    DerivedDouble(double value, boolean isDefault) {
       this.value = value;
       this.isDefault = isDefault;
    }

    /**
     * String representation of this object.
     */
    public String toString() {
        // Example: value 2.5 with isDefault true gives "value:2.5 isDefault:true".
        return "value:" + value + " isDefault:" + isDefault;
    }
}
