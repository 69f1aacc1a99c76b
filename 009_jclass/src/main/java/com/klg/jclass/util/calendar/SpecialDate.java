package com.klg.jclass.util.calendar;

/**
 * A rule for dates that a JCCalendar marks, such as a holiday or every Sunday.
 */
public interface SpecialDate {

    /**
     * True if the date matches the rule.
     * @param year the year
     * @param month the month, from 0 as in java.util.Calendar
     * @param day the day of the month
     * @param weekOfMonth the week of the month, from 1
     */
    public boolean isSpecialDate(int year, int month, int day, int weekOfMonth);
}
