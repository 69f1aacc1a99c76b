/*
 * Holds a value reported as java.sql.Timestamp; the Timestamp constructor stores its argument
 * through the inherited setValue.
 */
package com.klg.jclass.util.value;

import java.sql.Timestamp;

public class SqlTimestampValueModel extends AbstractValueModel {
    public SqlTimestampValueModel() {
    }

    public SqlTimestampValueModel(Timestamp value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return Timestamp.class;
    }
}
