package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year Label displays the year in a simple form on a label.
 */
public class YearLabel extends AbstractLabel {
    
    /** Creates a new instance of YearLabel */
    public YearLabel(JCValueModel model, Locale l) {
        setLocale(l);

        // setCalendarModel reads the value at once, so the model must be non-null and hold a
        // Calendar.
        setCalendarModel(model);
    }
    
    /**
     * The data model for this component.  If this is null, it will throw a 
     * null pointer exception when reading the value.
     */
    public void setCalendarModel(JCValueModel model) {
        super.setCalendarModel(model);
        Calendar c = (Calendar) model.getValue();
        setText(c.get(Calendar.YEAR) + "");
    }
    
    /**
     * Reads the model rather than the event. The year is shown as a plain decimal number with no
     * digit grouping.
     */
    public void valueChanged(JCValueEvent event) {
        Calendar c = (Calendar) model.getValue();
        setText(c.get(Calendar.YEAR) + "");
    }
}
