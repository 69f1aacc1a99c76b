package com.klg.jclass.util.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * JCCalendar is a base class for the JClass Calendar components
 * and contains some useful Calendar functions used by the Calendar components
 */
public class JCCalendar {
    /**
     * Used to create a special date on one specific day of a specific month
     * in a specific year.
     */
    public static class DateMonthYear implements SpecialDate {
        /**
         * Fields are compared as given against Calendar-style values, so month is zero based (0 =
         * January) and date is the day of month.
         */
        public int year;
        public int month;     /* 0-11         */
        public int date;      /* 1-31			*/

        public DateMonthYear(int date, int month, int year) {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        public DateMonthYear(Calendar c) {
            this(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
        }

        /**
         * Calendar.getInstance() uses the default time zone and locale, so the fields show the
         * Date as seen there.
         */
        public DateMonthYear(Date d) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            date = c.get(Calendar.DATE);
        }
        
        public boolean isSpecialDate(int targetYear, int targetMonth,
                int targetDay, int targetWeekOfMonth) {
            // Matches exactly one day. targetWeekOfMonth is not used.
            if((this.year == targetYear) && (this.month == targetMonth)
                    && (this.date == targetDay))
                return true;
            return false;
        }
    }

    /**
     * Used to create a day of week that reoccurs every week. Sunday would be day_of_week = 0.
     * For example, Sunday could be shaded in each month. 
     */
    public static class DayOfWeek implements SpecialDate {
        /**
         * Uses 0-6 like dayOfWeek(). Calendar.DAY_OF_WEEK runs 1-7 with Sunday = 1, so its values
         * cannot be passed in directly.
         */
        public int day_of_week; /* 0-6  with sunday = 0*/

        public DayOfWeek(int day_of_week) {
            if (day_of_week < 0 || day_of_week > 6) {
                throw new IllegalArgumentException("invalid value for dayOfWeek");
            }
            this.day_of_week = day_of_week;
        }

        public boolean isSpecialDate(int targetYear, int targetMonth,
                int targetDay, int targetWeekOfMonth) {
            // Matches this weekday in every week of every month and year.
            int day = JCCalendar.dayOfWeek(targetDay, targetMonth, targetYear);
            if (this.day_of_week == day)
                return true;
            return false;
        }
    }

    /**
     * Used to create a date that reoccurs on a specific day of a specific month
     * every year.
     */
    public static class MonthDayOfMonth implements SpecialDate {
        /**
         * Matches in every year. targetYear and targetWeekOfMonth are ignored.
         */
        public int month;        /* 0-11        */
        public int day_of_month; /* 1-31       */

        public MonthDayOfMonth(int month, int day_of_month) {
            this.month = month;
            this.day_of_month = day_of_month;
        }

        public boolean isSpecialDate(int targetYear, int targetMonth,
                int targetDay, int targetWeekOfMonth) {
            if((this.month == targetMonth)
                    && (this.day_of_month == targetDay))
                return true;
            return false;
        }
    }

    /**
     * Used to create a date that reoccurs on a specific day of week in a specific
     * week of a specific month every year.
     */
    public class MonthWeekDayOfWeek implements SpecialDate {
        /**
         * This is a non-static inner class, so an instance needs an enclosing JCCalendar. week is
         * compared with targetWeekOfMonth. isSpecialDate(Calendar) takes that value from
         * Calendar.WEEK_OF_MONTH, so its numbering follows the calendar's first day of week.
         */
        public int month;
        public int week;
        public int day_of_week;

        public MonthWeekDayOfWeek(int month, int week, int day_of_week) {
            this.month = month;
            this.week = week;
            this.day_of_week = day_of_week;
        }

        public boolean isSpecialDate(int targetYear, int targetMonth,
                int targetDay, int targetWeekOfMonth) {
            int day = JCCalendar.dayOfWeek(targetDay, targetMonth, targetYear);
            if((this.month == targetMonth) && (this.day_of_week == day)
                    && (this.week == targetWeekOfMonth))
                return true;
            return false;
        }
    }

    /**
     * The order of addition decides which entry isInSpecialDateList finds first. JCDateChooser
     * hands this Vector to every DayTable it builds.
     */
    protected Vector specialDates = new Vector(0);

    /**
     * Add the SpecialDate to the list of SpecialDates managed by this JCCalendar.
     */
    public void addSpecialDate(SpecialDate d) {
        specialDates.add(d);
    }

    /**
     * Returns a copy of the given Calendar, or null if it is null.
     */
    public static Calendar copyCalendar (Calendar aCalendar) {
        if (aCalendar == null) {
            return null;
        }
        // A clone lets callers change fields without altering the Calendar they were given.
        return (Calendar) aCalendar.clone();
    }

    /**
     * Returns the day of week (0 = Sunday) of the given date; the month is zero based.
     */
    public static int dayOfWeek(final int day, int month, int year) 
    {
        int mm;
        int x, y, z;

        // The count treats March as month 1, so January and February become months 11 and 12 of
        // the previous year.
        if(month == 1 || month == 0) 
            /* If month is JAN or FEB count as part of last year */
            --year;

        // x/4 and y/4 below are integer divisions, so Math.floor leaves them unchanged.
        x = year % 100;
        y = year / 100;

        /*
         * translate Month
         *      0, 1, 2, 3, 4, ..., 11  -> 11, 12, 1, 2, 3, ..., 10
         */
        mm = (month + 10) % 12;
        mm = mm + 1;

        // Example: 1 Jan 2000 gives year 1999, x 99, y 19, mm 11, and 1 + 28 - 38 + 99 + 24 + 4 =
        // 118, so 118 % 7 = 6, a Saturday. The -2 * y term can make the sum negative, and Java's %
        // keeps the sign, which is why the result is shifted into 0-6 afterwards.
        z = (int) (day +
                Math.floor(2.6 * mm - 0.2) -
                2 * y +
                x +
                Math.floor(x/4) +
                Math.floor(y/4)) % 7;

        /*
         * adjust for negative dates
         */
        z = (z + 7) % 7;		
        return(z);
    }

    /**
     * Returns the number of days in the specified month
     */
    public static int daysInMonth(int month, int year) {
        int leap;
   
        leap = (isLeapYear(year)) ? 1:0;
        // month must be 0-11; any other value throws ArrayIndexOutOfBoundsException. Example:
        // daysInMonth(1, 2024) is 29.
        return daytable[leap][month];
    }

    /**
     * This method determines if the date passed in is in the list of special dates. If it is, the
     * position of the date in the Vector is returned, -1 otherwise.
     */
    protected int isInSpecialDateList(int year, int month, int day, int weekOfMonth) {
        int i = 0;
        // Returns the first match. An empty list gives -1.
        while (i < specialDates.size()) {
            SpecialDate sd = (SpecialDate) (SpecialDate) specialDates.elementAt(i);
            if (sd.isSpecialDate(year, month, day, weekOfMonth)) {
                return i;
                
            }
            i++;
        }
        return -1;
    }

    /**
     * Determines if the year is a leap year or not.
     */
    public static boolean isLeapYear(int year) {
        boolean leap = false;
        // 1900 is not a leap year, while 2000 and 2024 are.
        if (year % 100 == 0) {
            if (year % 400 == 0) { 
                leap = true;
            }
        } else if (year % 4 == 0) {
            leap = true;
        }
        return leap;
    }

    /**
     * This method is called by the Calendar components to determine if the day passed in is a
     * special date or not.
     * @param year The year of the date
     * @param month The month of the date
     * @param day The day of month of the date
     * @param weekOfMonth The week of month of the date
     */
    public boolean isSpecialDate(int year, int month, int day, int weekOfMonth) {
        if (isInSpecialDateList(year, month, day, weekOfMonth) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is called by the Calendar components to determine if the day passed in is a
     * special date or not.
     *
     * @param c The calendar to check for a special date. 
     */
    public boolean isSpecialDate(Calendar c) {
        return isSpecialDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.WEEK_OF_MONTH));
    }

    /**
     * This method removes a SpecialDate from the list of SpecialDates
     */
    public void removeSpecialDate(SpecialDate d) {
        // Vector.remove drops only the first element equal to d. The SpecialDate classes above
        // keep Object.equals, so for them only the same instance is removed.
        specialDates.remove(d);
    }

    /**
     * Days in each month.
     */
    protected final static byte[][] daytable = {
        { 31,28,31,30,31,30,31,31,30,31,30,31 }, /* normal year */
        { 31,29,31,30,31,30,31,31,30,31,30,31 } /* leap year */
    };

}
