/*
 * Holds a value reported as Calendar; the Calendar constructor stores the initial value through
 * the inherited setValue.
 */
package com.klg.jclass.util.value;

import java.util.Calendar;

public class CalendarValueModel extends AbstractValueModel {
    public CalendarValueModel() {
    }

    public CalendarValueModel(Calendar value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return java.util.Calendar.class;
    }
}
