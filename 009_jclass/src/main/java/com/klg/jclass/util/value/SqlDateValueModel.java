/*
 * Holds a value reported as java.sql.Date; the constructor stores it through the inherited
 * setValue.
 */
package com.klg.jclass.util.value;

import java.sql.Date;

public class SqlDateValueModel extends AbstractValueModel {
    public SqlDateValueModel() {
    }

    public SqlDateValueModel(Date value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return java.sql.Date.class;
    }
}
