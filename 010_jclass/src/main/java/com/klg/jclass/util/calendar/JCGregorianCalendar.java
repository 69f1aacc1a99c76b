package com.klg.jclass.util.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The JDK's GregorianCalendar as an ICalendar, with Saturday and Sunday as the weekend. The
 * chart loads it by name when no ICU calendar is needed.
 */
public class JCGregorianCalendar extends GregorianCalendar implements ICalendar {

    public JCGregorianCalendar() {
	super();
    }

    public JCGregorianCalendar(Locale locale) {
	super(locale);
    }

    public boolean isWeekend() {
	int day = get(Calendar.DAY_OF_WEEK);
	return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public int getNumberOfDaysInWeekend() {
	return 2;
    }

    public TimeZone getTZone() {
	return getTimeZone();
    }
}
