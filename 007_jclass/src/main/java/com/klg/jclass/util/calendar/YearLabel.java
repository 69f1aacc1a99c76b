/*
 * Shows the Calendar.YEAR field of the calendar in a value model as the label text, set when a
 * model is assigned and again on each valueChanged call.
 */
package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.util.Calendar;
import java.util.Locale;

public class YearLabel extends AbstractLabel {
    public YearLabel(JCValueModel model, Locale locale) {
        setLocale(locale);
        setCalendarModel(model);
    }

    public void setCalendarModel(JCValueModel model) {
        super.setCalendarModel(model);
        Calendar cal = (Calendar) model.getValue();
        // String.valueOf gives plain digits with no grouping separator.
        setText(String.valueOf(cal.get(Calendar.YEAR)));
    }

    public void valueChanged(JCValueEvent e) {
        Calendar cal = (Calendar) model.getValue();
        setText(String.valueOf(cal.get(Calendar.YEAR)));
    }
}
