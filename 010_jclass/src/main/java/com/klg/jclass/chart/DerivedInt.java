package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Container class for int that might possibly have derived values.
 */

class DerivedInt implements Serializable{
    protected int value;
    protected boolean isDefault = true;

    DerivedInt(int value, boolean isDefault) {
       this.value = value;
       this.isDefault = isDefault;
    }

    /**
     * String representation for this object.
     */
    public String toString() {
        // Example: value 3 with isDefault false gives "value:3 isDefault:false".
        return "value:" + value + " isDefault:" + isDefault;
    }
}
