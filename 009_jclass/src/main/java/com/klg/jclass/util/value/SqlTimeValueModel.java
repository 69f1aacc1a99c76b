/*
 * Holds a value reported as java.sql.Time; the constructor stores it through inherited setValue.
 */
package com.klg.jclass.util.value;

import java.sql.Time;

public class SqlTimeValueModel extends AbstractValueModel {
    public SqlTimeValueModel() {
    }

    public SqlTimeValueModel(Time value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Time.class;
    }
}
