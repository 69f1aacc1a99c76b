package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionListener;
import java.util.Locale;

/**
 * A part of a date chooser (a day table, month spin box, year label...) that shows and changes
 * the date of a shared calendar model. A CalendarContainer hands its model, locale and special
 * dates to each component added to it.
 */
public interface CalendarComponent {

    /**
     * Sets the model, holding a Calendar, that the component shows and changes.
     */
    public void setCalendarModel(JCValueModel model);

    /**
     * Sets the dates that the component marks.
     */
    public void setSpecialDates(JCCalendar specialDates);

    public void setLocale(Locale locale);

    /**
     * Adds a listener told when the user picks a date in the component.
     */
    public void addActionListener(ActionListener l);

    public void removeActionListener(ActionListener l);
}
