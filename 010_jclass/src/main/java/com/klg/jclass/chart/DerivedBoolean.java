package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Container class for booleans that might possibly have derived values.
 */

class DerivedBoolean implements Serializable{
    protected boolean value;
    protected boolean isDefault = true;

    /**
     * The field initializer for isDefault is always overwritten here.
     */
    DerivedBoolean(boolean value, boolean isDefault) {
       this.value = value;
       this.isDefault = isDefault;
    }
}
