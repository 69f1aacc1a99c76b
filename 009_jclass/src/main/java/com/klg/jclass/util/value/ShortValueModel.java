/*
 * Holds a value reported as Short; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class ShortValueModel extends AbstractValueModel {
    public ShortValueModel() {
    }

    public ShortValueModel(Short value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Short.class;
    }
}
