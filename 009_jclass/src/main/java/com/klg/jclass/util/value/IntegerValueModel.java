/*
 * Holds a value reported as Integer; the constructor stores it through inherited setValue.
 */
package com.klg.jclass.util.value;

public class IntegerValueModel extends AbstractValueModel {
    public IntegerValueModel() {
    }

    public IntegerValueModel(Integer value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Integer.class;
    }
}
