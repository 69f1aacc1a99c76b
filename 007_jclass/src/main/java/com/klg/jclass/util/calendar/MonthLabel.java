package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.util.Calendar;
import java.util.Locale;

/**
 * Read only label showing the month of a JCValueModel's Calendar.
 */
public class MonthLabel extends AbstractLabel {

    //------------------------------------------------------------------------------
    // Class Variables
    //------------------------------------------------------------------------------
    protected String months[] = {
        "January", "February", "March", "April", "May", "June", 
        "July", "August", "September", "October", "November", "December"
    };

    /**
     * Constructs a MonthLabel object with
     * the specified <code>JCValueModel</code> and
     * the specified <code>Locale</code>.
     *
     * @param model the JCValueModel to be used
     * @param locale the Locale to be used
     *
     * @see #setCalendarModel
     */
    public MonthLabel(JCValueModel model, Locale locale) {
        // The locale is set before the model, so the first text is computed with both in place.
        super();
        setLocale(locale);
        setCalendarModel(model);
    }


    /**
     * Assign the given JCValueModel for this component's data.
     *
     * @param model JCValueModel which holds the Calendar data
     *
     */
    public void setCalendarModel(JCValueModel model) {
        super.setCalendarModel(model);

        // model must be non-null and hold a Calendar. Calendar.MONTH (0-11 for a Gregorian
        // calendar) indexes months directly. The names stay the same whatever the locale.
        Calendar c = (Calendar) model.getValue();
        int mnth = c.get(Calendar.MONTH);
        setText(months[mnth]);

    }

    /** 
     * JCValueListener interface.
     *
     * @param evt a JCValueEvent type when a change in such an object occurs
     */
    public void valueChanged(JCValueEvent evt) {
        // Reads the model rather than evt.
        Calendar c = (Calendar) model.getValue();
        int mnth = c.get(Calendar.MONTH);
        setText(months[mnth]);
    }
}
