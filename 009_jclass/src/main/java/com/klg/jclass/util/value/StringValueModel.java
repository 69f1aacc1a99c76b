/*
 * Holds a value reported as String; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class StringValueModel extends AbstractValueModel {
    public StringValueModel() {
    }

    public StringValueModel(String value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return String.class;
    }
}
