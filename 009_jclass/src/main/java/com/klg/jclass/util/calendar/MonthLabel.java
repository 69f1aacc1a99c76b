package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.util.Calendar;
import java.util.Locale;

/**
* The <code>MonthLabel</code> class extends the {@link AbstractLabel} by adding 
* a {@link JCValueModel} which it looks at to determine its month value.
* <p>
* This component is used in {@link JCDateChooser} when a read-only
* date value needs to be displayed. 
*/
public class MonthLabel extends AbstractLabel {

    /**
     * True when the caller supplied names; a locale change then leaves them alone.
     */
    protected boolean userSetMonths = false;
    protected String[] months = null;


    /**
     * Construct a  month label with a JCValueModel and 
     * specified Locale.
     */
    public MonthLabel(JCValueModel model, Locale l) {
        this(model, l, null);
    }


    /**
     * Construct a  month label with a JCValueModel, locale, and 
     * array of months to associate with the values in the model.
     * If the months array is null, the months will default to the locale's
     * setting.
     */
    public MonthLabel(JCValueModel model, Locale l, String[] months) {
        this.months = months;
        if (this.months != null) {
            userSetMonths = true;
        }
        // setLocale runs before setCalendarModel, which indexes into months.
        setLocale(l);
        setCalendarModel(model);
    }

    /**
     * Sets the locale for this label. This method also sets the month list
     * to show month names for the given locale.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (!userSetMonths) { 
            //if the user didn't set array of months manually
            months = JCCalendar.getMonths(locale, false);
        }
    }


    /**
     *  Set the JCValueModel for this label.
     */
    public void setCalendarModel(JCValueModel model) {
        super.setCalendarModel(model); //setModel of this component first
        Calendar c = (Calendar)model.getValue();
        // Calendar.MONTH is zero-based, so months[0] names January. The model must be non-null and
        // hold a Calendar.
        int month = c.get(Calendar.MONTH);
        setText(months[month]);  
    }


    /*
     * Called when the date value changes.
     */
    public void valueChanged(JCValueEvent event) {
        // The event is not read; the label always shows the model's current month.
        Calendar c = (Calendar)model.getValue();
        int month = c.get(Calendar.MONTH);
        setText(months[month]);
    }
}
