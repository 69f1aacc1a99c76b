package com.klg.jclass.util.calendar;

import com.ibm.icu.util.GregorianCalendar;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Adapts ICU's GregorianCalendar to ICalendar, translating time zones by ID in both directions.
 */
public class GregorianCalendarICU extends GregorianCalendar implements ICalendar {
    public GregorianCalendarICU() {
        super();
    }

    public GregorianCalendarICU(Locale locale) {
        super(locale);
    }

    /**
     * Function that returns number of days in weekend for this type of calendar.
     */
    public int getNumberOfDaysInWeekend() {
        int count = 0;
        // Days 1 to 7 are ICU's SUNDAY to SATURDAY constants; WEEKDAY types are not counted.
        for (int day=1; day<=7; day++) {
            int type = getDayOfWeekType(day);
            if (type==com.ibm.icu.util.Calendar.WEEKEND) {
                count++;
            }
            if (type==com.ibm.icu.util.Calendar.WEEKEND_ONSET) {
                /* Not supported: would need the milliseconds past midnight
                 * when the weekend starts.
                 */
                throw new RuntimeException("Day-of-week type WEEKEND_ONSET is unsupported. Error occurred for day-of-week = " + day);
            }
            if (type==com.ibm.icu.util.Calendar.WEEKEND_CEASE) {
                /* Counted as a full weekend day. */
                count++;
            }
        }
        return count;
    }

    public TimeZone getTZone() {
        // Converted by ID; an ID that java.util.TimeZone does not know becomes GMT.
        return TimeZone.getTimeZone(getTimeZone().getID());
    }

    public void setTimeZone(TimeZone timeZone) {
        // Converted by ID; a null timeZone throws NullPointerException.
        super.setTimeZone(com.ibm.icu.util.TimeZone.getTimeZone(timeZone.getID()));
    }
}
