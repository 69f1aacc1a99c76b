package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Container class for Strings that might possibly have derived values.
 */

class DerivedString implements Serializable{
    protected String value = null;
    protected boolean isDefault = true;

    /**
     * value may be null, and the field initializers are overwritten here.
     */
    DerivedString(String value, boolean isDefault) {
       this.value = value;
       this.isDefault = isDefault;
    }
}
