/*
 * Shows the year of the Calendar in a JCValueModel as label text, setting it when a model is
 * attached and again on each valueChanged; a null model or null Calendar value throws.
 */
package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.util.Calendar;
import java.util.Locale;

public class YearLabel extends AbstractLabel {

    public YearLabel( JCValueModel model, Locale l ) {
        setLocale(l);
        setCalendarModel(model);
    }
    
    public void setCalendarModel( JCValueModel model ) {
        super.setCalendarModel(model);
        Calendar c = (Calendar)model.getValue();
        setText(""+c.get(Calendar.YEAR));
    }
    
    public void valueChanged(JCValueEvent event) {
        Calendar c = (Calendar)model.getValue();
        setText(""+c.get(Calendar.YEAR));
    }
}
