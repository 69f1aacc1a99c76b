/*
 * Holds a value reported as Byte; the constructor stores it through setValue.
 */
package com.klg.jclass.util.value;

public class ByteValueModel extends AbstractValueModel {
    public ByteValueModel() {
    }

    public ByteValueModel(Byte value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Byte.class;
    }
}
