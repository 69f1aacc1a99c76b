package com.klg.jclass.util.calendar;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * An utility class for producing special calendar objects
 *
 */
public class JCCalendar {

    protected Vector specialDates = new Vector(0);

    /**
     * Row 0 holds common-year lengths and row 1 leap-year lengths. The column is the month, from 0
     * (January) to 11.
     */
    protected static final byte daytable[][] = {{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}, {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}};

    /**
     * Return whether or not the given year is a leap year.
     * @param year the year to check
     * @return true if it is a leap year
     */
    public static boolean isLeapYear(int year) {
        boolean leap_year = false;
        // handle the years that are divisible by 100 (the century years)
        if ((year % 100) == 0) {
            // if year is divisible by 400 then it is a leap year, otherwise
            // it is not
            if ((year % 400) == 0) {
                leap_year = true;
            }
        } else if ((year % 4) == 0) {
            // if the year is not divisible by 100 then check to see it its
            // divisible by 4 (if so, leap year, if not, non-leap year)
            leap_year = true;
        }
        return leap_year;
    }

    /**
     * Returns the day of the week for this date.
     * @param date the date within the month
     * @param month the month
     * @param year the year
     * @return the day of the week
     *         0 = Sunday
     *         1 = Monday
     *         2 = Tuesday
     *         3 = Wednesday
     *         4 = Thursday
     *         5 = Friday
     *         6 = Saturday
     */
    public static int dayOfWeek(int date, int month, int year) {
        // January and February count as the last two months of the previous year, as the formula
        // requires.
        if ((month == 0) || (month == 1)) {
            year--;
        }
        int Y = year % 100;
        int C = year / 100;
        // Renumbers the 0-based month so that March is 1 and February is 12.
        int M = ((month + 10) % 12) + 1;
        // The cast applies before % 7, and the -2C term can make the sum negative. Example:
        // dayOfWeek(1, 2, 2000) has Y 0, C 20 and M 1, and sums 1 + 2 - 40 + 0 + 0 + 5 = -32,
        // giving -4 here. The next step turns that into 3, Wednesday.
        int day = (int)(date + Math.floor((2.6 * M) - 0.2) - (2 * C) + Y + Math.floor(Y / 4) + Math.floor(C / 4)) % 7;
        // work around for negative number mod
        day = (day + 7) % 7;
        return day;
    }

    /**
     * Calculates the number of days in a month, taking leap years into
     * account. Refer to the <i>isLeapYear</i> method for a description
     * of leap year calculation.
     * @param month the month number in the year (0-11)
     * @param year the year
     * @return the number of days in that month (28, 29, 30, 31)
     */
    public static int daysInMonth(int month, int year) {
        // determine if the current year is a leap year
        int leap = isLeapYear(year) ? 1 : 0;
        // A month outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return daytable[leap][month];
    }

    /**
     * Convert the given array into another one with the null and
     * empty strings taken out.
     * @param input the input array of strings
     * @return the input array with any null or empty strings taken out
     */
    protected static String[] processArray(String[] input) {
        if (input == null) {
            return null;
        }
        // Counting first sizes the result exactly, with no trailing nulls. The order of entries is
        // kept.
        int count = 0;
        for (int i = 0; i < input.length; i++) {
            if ((input[i] != null) &&
                (input[i].length() > 0)) {
                count++;
            }
        }
        String[] output = new String[count];
        count = 0;
        for (int i = 0; i < input.length; i++) {
            if ((input[i] != null) &&
                (input[i].length() > 0)) {
                output[count] = input[i];
                count++;
            }
        }
        return output;
    }

    /**
     * Returns an array of 7 days beginning with Sunday for
     * a given locale.
     */
    public static String[] getDays(Locale l) {
        if(l==null)
            l = Locale.getDefault();
        DateFormatSymbols symbols = new DateFormatSymbols(l);
        // getShortWeekdays is indexed by Calendar.SUNDAY to SATURDAY and leaves index 0 empty.
        // Dropping it leaves 7 names, starting with Sunday.
        return processArray(symbols.getShortWeekdays());
    }

    /**
     * Returns an array of 12 months beginning with January for
     * a given locale.
     */
    public static String[] getMonths(Locale l, boolean isShort) {
        if(l==null)
            l = Locale.getDefault();
        DateFormatSymbols symbols = new DateFormatSymbols(l);
        String[] symbolMonths = (String[])null;
        if (isShort) {
            symbolMonths = symbols.getShortMonths();
        } else {
            symbolMonths = symbols.getMonths();
        }
        // The month arrays carry a 13th entry, usually empty. Dropping empty strings leaves 12
        // months for the Gregorian calendar.
        return processArray(symbolMonths);
    }


    /**
     * Add a special date to the special dates list.
     */
    public void addSpecialDate(SpecialDate sd) {
        // Duplicates are kept. removeSpecialDate drops only the first entry equal to sd, which for
        // the shown classes means the same instance.
        specialDates.add(sd);
    }

    /**
     * Remove a special date from the special dates list.
     */
    public void removeSpecialDate(SpecialDate sd) {
        specialDates.remove(sd);
    }

    /**
     * Returns true if the given date is a special date
     * stored in the JCCalendar object.
     */
    public boolean isSpecialDate(int year, int month, int date, int week) {
        if (isInSpecialDateList(year, month, date, week) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Return whether the given date is a special date.
     */
    public boolean isSpecialDate(Calendar c) {
        // Calendar.DATE is the day of month. WEEK_OF_MONTH depends on the calendar's
        // first-day-of-week and minimal-days settings.
        return isSpecialDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                             c.get(Calendar.DATE), c.get(Calendar.WEEK_OF_MONTH));
    }

    /**
     * Check to see if the given date should be marked.
     * @return the index at which the object was found, or -1
     * indicating that the date is not in the list
     */
    protected int isInSpecialDateList(int year, int month, int date, int week) {
        // The first matching entry decides; later entries are not checked.
        for (int i = 0; i<specialDates.size(); i++) {
            SpecialDate sd = (SpecialDate)specialDates.elementAt(i);
            if (sd.isSpecialDate(year, month, date, week)) {
                return i;
            }
        }
        // not found in special date list, so it isn't special
        return -1;
    }


    /*
     * Predefined classes for defining special dates.
     */

    // For a particular date.
    public static class DateMonthYear implements SpecialDate {

        public int year;
        public int month;
        public int date;

        public DateMonthYear(int date, int month, int year)
        {
            this.year = year;
            this.month = month;
            this.date = date;
        }
        public DateMonthYear(Calendar c) {
            this(c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
        }
        public DateMonthYear(Date d)
        {
            // Splits the Date using the default time zone and locale.
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            date = c.get(Calendar.DATE);
        }

        public boolean isSpecialDate(int year, int month, int date, int week) {
            if((this.year==year) && (this.month==month) && (this.date==date)) {
                return true;
            }
            return false;
        }
    }

    // Same day of every week.
    public static class DayOfWeek implements SpecialDate {
        public int day_of_week;

        /**
         * Uses the 0 (Sunday) to 6 (Saturday) scheme of dayOfWeek, not the Calendar constants 1 to
         * 7, so Calendar.SATURDAY is rejected.
         */
        public DayOfWeek(int day_of_week) {
            if ((day_of_week >= 0) &&
                (day_of_week <= 6)) {
                this.day_of_week = day_of_week;
            } else {
                throw new IllegalArgumentException("invalid value for dayOfWeek");
            }
        }

        public boolean isSpecialDate(int year, int month, int date, int week) {
            int day = JCCalendar.dayOfWeek(date, month, year);

            if(day_of_week==day)
                return true;
            return false;
        }
    }

    // Same date in the given month of every year.
    public static class MonthDayOfMonth implements SpecialDate {

        public int month;        // one of the Calendar constants, e.g. Calendar.JANUARY
        public int day_of_month;

        public MonthDayOfMonth(int month, int day_of_month) {
            this.month = month;
            this.day_of_month = day_of_month;
        }

        /**
         * The year and week are ignored, so this matches in every year.
         */
        public boolean isSpecialDate(int year, int month, int date, int week) {
            if((this.month==month) && (day_of_month==date)) {
                return true;
            }
            return false;
        }
    }

    // A day of the week in a given week of a month, e.g. the first Monday in November every year.
    public class MonthWeekDayOfWeek implements SpecialDate {
        public int month;
        public int week;
        public int day_of_week;

        /**
         * As an inner class, it must be created through a JCCalendar instance, as in cal.new
         * MonthWeekDayOfWeek(...). month is 0-based, day_of_week uses the 0 to 6 scheme, and week
         * must equal the caller's week exactly.
         */
        public MonthWeekDayOfWeek(int month, int week, int day_of_week) {
            this.month = month;
            this.week = week;
            this.day_of_week = day_of_week;
        }

        public boolean isSpecialDate(int year, int month, int date, int week) {
            int day = JCCalendar.dayOfWeek(date, month, year);
            if((this.month==month) && (this.day_of_week==day) && (this.week==week)) {
                return true;
            }
            return false;
        }
    }


    /**
     * Returns a copied Calendar object.
     * @param cal the object to copy
     * @return the new copy of calendar
     */
    public static Calendar copyCalendar(Calendar cal) {
        // A null calendar yields null.
        if (cal == null) {
            return null;
        }
        return (Calendar)cal.clone();
    }


    /**
     * Returns a Calendar of the locale set to the value: a Calendar (copied), a Date (java.util
     * or java.sql) or a Number of milliseconds. Null gives null.
     * @exception IllegalArgumentException for any other value
     */
    public static Calendar convertObjectToCalendar(Object value, Locale l) {
        if (value == null) {
            return null;
        }
        if (value instanceof Calendar) {
            return copyCalendar((Calendar) value);
        }
        Calendar c = (l == null) ? Calendar.getInstance() : Calendar.getInstance(l);
        if (value instanceof Date) {
            c.setTime((Date) value);
        } else if (value instanceof Number) {
            c.setTimeInMillis(((Number) value).longValue());
        } else {
            throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to a Calendar");
        }
        return c;
    }

    /**
     * Returns the calendar's time as the given class: Calendar, java.util.Date, java.sql.Date,
     * java.sql.Time, java.sql.Timestamp or Long. Null gives null.
     * @exception IllegalArgumentException for any other class
     */
    public static Object convertCalendarToObject(Calendar c, Class type) {
        if (c == null) {
            return null;
        }
        long millis = c.getTimeInMillis();
        if (type == null || type == Calendar.class || type.isInstance(c)) {
            return c;
        } else if (type == Date.class) {
            return c.getTime();
        } else if (type == java.sql.Date.class) {
            return new java.sql.Date(millis);
        } else if (type == java.sql.Time.class) {
            return new java.sql.Time(millis);
        } else if (type == java.sql.Timestamp.class) {
            return new java.sql.Timestamp(millis);
        } else if (type == Long.class) {
            return Long.valueOf(millis);
        }
        throw new IllegalArgumentException("Cannot convert a Calendar to " + type.getName());
    }
}
