/*
 * Holds a value reported as Double; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class DoubleValueModel extends AbstractValueModel {
    public DoubleValueModel() {
    }

    public DoubleValueModel(Double value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Double.class;
    }
}
