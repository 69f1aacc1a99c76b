package com.klg.jclass.util.calendar;

import java.util.Date;
import java.util.TimeZone;

/**
 * A Gregorian calendar as the chart's time axes use it, whether it comes from the JDK
 * (JCGregorianCalendar) or from ICU (GregorianCalendarICU), which knows the weekend of each
 * locale. The fields are those of java.util.Calendar.
 */
public interface ICalendar {

    public int get(int field);

    public void set(int year, int month, int date);

    public void set(int year, int month, int date, int hourOfDay, int minute, int second);

    public void add(int field, int amount);

    public void clear();

    public Date getTime();

    public void setTime(Date date);

    public int getFirstDayOfWeek();

    public int getMinimum(int field);

    public int getMaximum(int field);

    /**
     * True if this calendar's time is after that of the given calendar of the same kind.
     */
    public boolean after(Object when);

    /**
     * True if this calendar's time is before that of the given calendar of the same kind.
     */
    public boolean before(Object when);

    /**
     * True if the calendar's date falls on a weekend.
     */
    public boolean isWeekend();

    /**
     * Returns the number of days in a weekend.
     */
    public int getNumberOfDaysInWeekend();

    public TimeZone getTZone();

    public void setTimeZone(TimeZone timeZone);
}
