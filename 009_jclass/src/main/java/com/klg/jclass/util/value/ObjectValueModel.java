/*
 * Holds any value, reporting Object as its class; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class ObjectValueModel extends AbstractValueModel {
    public ObjectValueModel() {
    }

    public ObjectValueModel(Object value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Object.class;
    }
}
