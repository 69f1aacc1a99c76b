/*
 * Holds a value reported as Long; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class LongValueModel extends AbstractValueModel {
    public LongValueModel() {
    }

    public LongValueModel(Long value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Long.class;
    }
}
