/*
 * Holds a value reported as java.util.Date, stored initially through the inherited setValue.
 */
package com.klg.jclass.util.value;

import java.util.Date;

public class DateValueModel extends AbstractValueModel {
    public DateValueModel() {
    }

    public DateValueModel(Date value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return java.util.Date.class;
    }
}
