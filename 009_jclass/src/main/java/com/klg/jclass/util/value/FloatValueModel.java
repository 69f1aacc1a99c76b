/*
 * Holds a value reported as Float; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class FloatValueModel extends AbstractValueModel {
    public FloatValueModel() {
    }

    public FloatValueModel(Float value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Float.class;
    }
}
