/*
 * Steps, snaps and labels dates for time-based chart axes. The constructor or setLocale builds one
 * Calendar and two SimpleDateFormat objects that the instance methods share. addToUnit, roundTime
 * and calculateLargestTimeLabel move that calendar and then reset it to the current time. niceInc
 * turns a raw increment and a format pattern into a rounded step, and timeIncUnits maps a step
 * onto the same unit thresholds that addToUnit and roundTime test. addToUnit clamps its results to
 * a static, lazily built minimum and maximum date, and label widths are estimated by formatting a
 * date that has the longest month and weekday names.
 */
package com.klg.jclass.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date utilities for time based chart axes: choosing tick increments,
 * rounding times to reasonable boundaries and formatting labels.
 */
class JCChartDateFormat {

    /**
     * Built once by getMinTime and shared by all instances; addToUnit never moves a date below it.
     */
    private static Date minTime = null;

    /**
     * Built once by getMaxTime; it is addToUnit's upper clamp, and niceInc uses its millisecond
     * value to mean that no pattern field was found.
     */
    private static Date maxTime = null;

    /**
     * This field and the five below hold the locale forms of the eng*Sym letter sets; niceInc
     * tests a localized pattern against them to find its finest field.
     */
    private String secondSym = null;

    private String minuteSym = null;

    private String hourSym = null;

    private String daySym = null;

    private String monthSym = null;

    private String yearSym = null;;

    /**
     * Shared by both formatters, so setting it to a date in one method would leak into the others
     * unless that method resets it afterwards.
     */
    private Calendar calendar = null; // for date incrementing

    private TimeZone timeZone = null; // for date incrementing

    /**
     * Every getLocalizedPattern or timeLabel(String, Date) call replaces this object's pattern, so
     * timeLabel(Date) formats with whichever pattern was applied last.
     */
    private SimpleDateFormat formatter = null; // for label formatting

    /**
     * Uses the FULL date and time style; its pattern and its month and weekday names feed the
     * widest-label estimate.
     */
    private SimpleDateFormat longFormatter = null;

    /**
     * Cached output of calculateLargestTimeLabel for currentPattern.
     */
    private String largestTimeLabel = null;

    /**
     * calculateLargestTimeLabel compares against this to skip work; setLocale clears it so that
     * the next call recomputes.
     */
    private String currentPattern = "";

    JCChartDateFormat() {
        calendar = Calendar.getInstance();
        formatter = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        // Saved before getLocalizedPattern overwrites the formatter's pattern, and restored as the
        // last step.
        String stylePattern = formatter.toPattern();

        timeZone = TimeZone.getDefault();
        calendar.setTimeZone(timeZone);
        formatter.setCalendar(calendar);
        formatter.setTimeZone(timeZone);

        longFormatter = (SimpleDateFormat) DateFormat
                .getDateTimeInstance(0, 0);
        longFormatter.setCalendar(calendar);
        longFormatter.setTimeZone(timeZone);

        // Must run after both formatters share the calendar, because the estimate formats through
        // formatter using calendar.
        largestTimeLabel = getLargestLocaleTimeLabel();

        // Each call applies the English letters to formatter and reads them back in the locale's
        // pattern alphabet.
        secondSym = getLocalizedPattern(engSecondSym);
        minuteSym = getLocalizedPattern(engMinuteSym);
        hourSym = getLocalizedPattern(engHourSym);
        daySym = getLocalizedPattern(engDaySym);
        monthSym = getLocalizedPattern(engMonthSym);
        yearSym = getLocalizedPattern(engYearSym);
        formatter.applyPattern(stylePattern);
    }

    // Pattern symbols in their non-localized form

    private static final String engEraSym = "G";

    private static final String engYearSym = "y";

    private static final String engMonthSym = "M";

    /**
     * The day-level letters: day of month, weekday, day of year, weekday in month, week of year
     * and week of month.
     */
    private static final String engDaySym = "dEDFwW";

    /**
     * Also counts the am/pm marker and the time zone as hour-level letters.
     */
    private static final String engHourSym = "ahHkKz";

    private static final String engMinuteSym = "m";

    private static final String engSecondSym = "s";

    private static final String engMillisecondSym = "S";

    /**
     * Moves date in place by inc of the calendar field that unit falls into; the bounds are 1
     * second, 1 minute, 1 hour, 1 day, 31 days and 365 days. For example, unit 3600000 is not
     * below 3600000, so inc 2 adds two days' worth of hours only if unit were 86400000; here it
     * adds 2 hours. Calendar.add handles month lengths and year changes.
     */
    void addToUnit(Date date, long unit, int inc) {
        calendar.setTime(date);
        if (unit < 1000) {
            calendar.add(Calendar.MILLISECOND, inc);
        } else if (unit < 60000) {
            calendar.add(Calendar.SECOND, inc);
        } else if (unit < 3600000) {
            calendar.add(Calendar.MINUTE, inc);
        } else if (unit < 86400000) {
            calendar.add(Calendar.HOUR_OF_DAY, inc);
        } else if (unit < 2678400000L) {
            calendar.add(Calendar.DAY_OF_MONTH, inc);
        } else if (unit < 31536000000L) {
            calendar.add(Calendar.MONTH, inc);
        } else {
            calendar.add(Calendar.YEAR, inc);
        }
        // Keeps stepping from leaving the range that getMinTime and getMaxTime define.
        if (calendar.getTime().getTime() < getMinTime().getTime()) {
            calendar.setTime(getMinTime());
        }
        if (calendar.getTime().getTime() > getMaxTime().getTime()) {
            calendar.setTime(getMaxTime());
        }
        date.setTime(calendar.getTime().getTime());
        // Returns the shared calendar to the current time so the next user does not start from
        // this date.
        calendar.setTime(new Date()); // reset the calendar
    }

    void calculateLargestTimeLabel(String pattern) {
        // The same pattern again returns the cached label without formatting.
        if (pattern.compareTo(currentPattern) == 0) {
            return;
        }
        currentPattern = pattern;
        // The strict less-than keeps the first month when two names have the same length.
        String months[] = longFormatter.getDateFormatSymbols().getMonths();

        int contenderLength = 0;
        int contenderMonth = 0;
        for (int i = 0; i < 12; i++) {
            if (contenderLength < months[i].length()) {
                contenderLength = months[i].length();
                contenderMonth = i;
            }
        }
        // The weekday array is indexed by Calendar.SUNDAY through Calendar.SATURDAY, so slot 0 is
        // skipped.
        String[] days = longFormatter.getDateFormatSymbols().getWeekdays();
        contenderLength = 0;
        int contenderDay = 0;
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            if (contenderLength < days[i].length()) {
                contenderLength = days[i].length();
                contenderDay = i;
            }
        }
        // Starts at day 1 of the longest month in the current year. roll stays inside the month,
        // and every weekday occurs within its first seven days, so the loop ends within seven
        // steps.
        calendar.set(Calendar.MONTH, contenderMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        while (calendar.get(Calendar.DAY_OF_WEEK) != contenderDay) {
            calendar.roll(Calendar.DAY_OF_MONTH, true);
        }

        formatter.applyLocalizedPattern(getLocalizedPattern(pattern));
        // The formatted date combines the widest month and the widest weekday, which approximates
        // the widest label this pattern can produce.
        largestTimeLabel = formatter.format(calendar.getTime());
        calendar.setTime(new Date());
    }

    /**
     * dataLength is the span in milliseconds. For example, 10 days is 8.64E8, which is above
     * 1.728E8 but not above 1.2096E9, so the result is "EE dd"; spans of 1 hour or less get
     * "HH:mm:ss".
     */
    static String getDefaultTimeFormat(double dataLength) {
        String formatString = null;
        if (dataLength > 6.3072E10) { // > 2 years total
            formatString = "yyyy";
        } else if (dataLength > 3.1536E10) { // > 1 year total
            formatString = "MMM yy";
        } else if (dataLength > 8.0352E09) { // > 93 days total
            formatString = "MMM";
        } else if (dataLength > 1.2096E09) { // > 2 weeks total
            formatString = "MMM dd";
        } else if (dataLength > 1.728E08) { // > 2 days total
            formatString = "EE dd";
        } else if (dataLength > 8.64E07) { // > 1 day total
            formatString = "EE HH:mm";
        } else if (dataLength > 3.6E06) { // > 1 hour total
            formatString = "HH:mm";
        } else {
            formatString = "HH:mm:ss";
        }

        return formatString;
    }

    String getLargestLocaleTimeLabel() {
        // Uses the FULL-style pattern as the reference format.
        return getLargestTimeLabel(longFormatter.toPattern());
    }

    String getLargestTimeLabel(String timeFormat) {
        calculateLargestTimeLabel(timeFormat);
        return largestTimeLabel;
    }

    /**
     * This also leaves pattern applied to formatter, and callers rely on that or restore the
     * pattern themselves.
     */
    private String getLocalizedPattern(String pattern) {
        formatter.applyPattern(pattern);
        return formatter.toLocalizedPattern();
    }

    static Date getMaxTime() {
        if (maxTime == null) {
            Calendar temp = Calendar.getInstance();
            // Uses the largest field values with the year reduced by one. MILLISECOND is not set,
            // so it keeps the value from the moment the calendar was created.
            temp.set(temp.getMaximum(Calendar.YEAR) - 1, temp
                    .getMaximum(Calendar.MONTH), temp
                    .getMaximum(Calendar.DATE), temp
                    .getMaximum(Calendar.HOUR_OF_DAY), temp
                    .getMaximum(Calendar.MINUTE), temp
                    .getMaximum(Calendar.SECOND));
            maxTime = temp.getTime();
        }
        return maxTime;
    }

    static Date getMinTime() {
        if (minTime == null) {
            Calendar temp = Calendar.getInstance();
            // Uses the smallest value of each field; as in getMaxTime, milliseconds come from the
            // creation instant.
            temp.set(temp.getMinimum(Calendar.YEAR), temp
                    .getMinimum(Calendar.MONTH), temp
                    .getMinimum(Calendar.DATE), temp
                    .getMinimum(Calendar.HOUR_OF_DAY), temp
                    .getMinimum(Calendar.MINUTE), temp
                    .getMinimum(Calendar.SECOND));
            minTime = temp.getTime();
        }
        return minTime;
    }

    /**
     * Returns true as soon as any character of chars occurs in pattern; an empty chars string
     * gives false.
     */
    private boolean matchPattern(String pattern, String chars) {
        boolean found = false;
        for (int i = 0; i < chars.length(); i++) {
            if (pattern.indexOf(chars.charAt(i)) >= 0) {
                found = true;
                break;
            }
        }
        return found;
    }

    long niceInc(long inc, String pattern) {
        // Starts at the sentinel value so that a pattern with none of the symbol letters can be
        // detected below.
        long unit = getMaxTime().getTime();

        // Translate pattern to localized form
        pattern = getLocalizedPattern(pattern);

        // Takes the first matching tier from seconds to years, which is the pattern's finest
        // field; a seconds match sets 1000 directly.
        if (matchPattern(pattern, secondSym)) {
            unit = 1000;
        } else if (matchPattern(pattern, minuteSym)) {
            unit = Math.min(unit, 60000L);
        } else if (matchPattern(pattern, hourSym)) {
            unit = Math.min(unit, 3600000L);
        } else if (matchPattern(pattern, daySym)) {
            unit = Math.min(unit, 86400000L);
        } else if (matchPattern(pattern, monthSym)) {
            unit = Math.min(unit, 86400000L * 31);
        } else if (matchPattern(pattern, yearSym)) {
            unit = Math.min(unit, 86400000L * 365);
        }

        // With no field matched, unit becomes 1 and the seconds ladder below applies.
        if (unit == getMaxTime().getTime()) {
            unit = 1;
        }
        // Each tier offers a few multiples of its unit and otherwise raises unit to the next tier.
        // For example, pattern "HH:mm" with inc 420000 (7 minutes) sets unit 60000, misses the
        // 5-minute step of 300000 and returns 600000.
        if (unit < 60000) {
            if (inc <= 1000) {
                return 1000;
            } else if (inc <= 5000) {
                return 5000;
            } else if (inc <= 10000) {
                return 10000;
            } else if (inc <= 15000) {
                return 15000;
            } else if (inc <= 30000) {
                return 30000;
            }
            unit = 60000;
        }
        if (unit < 3600000) {
            if (inc <= unit) {
                return unit;
            } else if (inc <= 5 * unit) {
                return 5 * unit;
            } else if (inc <= 10 * unit) {
                return 10 * unit;
            } else if (inc <= 15 * unit) {
                return 15 * unit;
            } else if (inc <= 30 * unit) {
                return 30 * unit;
            }
            unit = 3600000;
        }
        if (unit < 86400000) {
            if (inc <= unit) {
                return unit;
            } else if (inc <= 3 * unit) {
                return 3 * unit;
            } else if (inc <= 6 * unit) {
                return 6 * unit;
            } else if (inc <= 12 * unit) {
                return 12 * unit;
            }
            unit = 86400000;
        }
        // Day tier: 1, 2, 7 or 14 days before moving on to 31-day months.
        if (unit < 2678400000L) { // 31 days per month
            if (inc <= unit) {
                return unit;
            } else if (inc <= 2 * unit) {
                return 2 * unit;
            } else if (inc <= 7 * unit) {
                return 7 * unit;
            } else if (inc <= 14 * unit) {
                return 14 * unit;
            }
            unit = 2678400000L;
        }
        // Month tier: 1, 2, 3, 4 or 6 months of 31 days, and otherwise years.
        if (unit < 31536000000L) { // 365 days
            if (inc <= unit) {
                return unit;
            } else if (inc <= 2 * unit) {
                return 2 * unit;
            } else if (inc <= 3 * unit) {
                return 3 * unit;
            } else if (inc <= 4 * unit) {
                return 4 * unit;
            } else if (inc <= 6 * unit) {
                return 6 * unit;
            } else {
                unit = 31536000000L;
            }
        }
        // Year multiples 1, 2, 5, 10 and 20. For example, pattern "yyyy" with inc 5E10 returns 2 ×
        // 31536000000 = 63072000000.
        if (inc <= unit) {
            return unit;
        } else if (inc <= 2 * unit) {
            return 2 * unit;
        } else if (inc <= 5 * unit) {
            return 5 * unit;
        } else if (inc <= 10 * unit) {
            return 10 * unit;
        } else {
            return 20 * unit;
        }
    }

    /**
     * Truncates date in place to a multiple of unit in the matching field and zeroes every finer
     * field; increase adds one more unit. For example, unit 900000 and 10:37:22 give 15-minute
     * steps, 37/15 = 2, and 10:45:00.000, or 10:30 without increase. At day level and above there
     * is no multiple rounding: the date goes to midnight, the first of the month or January 1, and
     * increase adds unit divided by one day, 31 days or 365 days.
     */
    void roundTime(Date date, long unit, boolean increase) {
        // Added to the integer quotient, so it selects the next boundary above instead of the one
        // at or below.
        int inc = increase ? 1 : 0;

        calendar.setTime(date);
        if (unit < 1000) {
            // A result of 1000 or more carries into the next second.
            calendar.set(Calendar.MILLISECOND, (int) ((calendar
                    .get(Calendar.MILLISECOND) / unit + inc) * unit));
        } else {
            calendar.set(Calendar.MILLISECOND, 0);
            if (unit < 60000) {
                unit = unit / 1000;
                // A lenient calendar carries an out-of-range value such as 60 seconds into the
                // next minute.
                calendar.set(Calendar.SECOND, (int) ((calendar
                        .get(Calendar.SECOND) / unit + inc) * unit));
            } else {
                calendar.set(Calendar.SECOND, 0);
                if (unit < 3600000) {
                    unit = unit / 60000;
                    calendar.set(Calendar.MINUTE, (int) ((calendar
                            .get(Calendar.MINUTE) / unit + inc) * unit));
                } else {
                    calendar.set(Calendar.MINUTE, 0);
                    if (unit < 86400000) {
                        unit = unit / 3600000;
                        calendar.set(Calendar.HOUR_OF_DAY, (int) ((calendar
                                .get(Calendar.HOUR_OF_DAY) / unit + inc) * unit));
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        if (unit < 2678400000L) {
                            if (increase) {
                                // Adds whole days, for example unit 172800000 moves the date
                                // forward two days from midnight.
                                calendar.set(Calendar.DAY_OF_MONTH,
                                        (int) (calendar
                                                .get(Calendar.DAY_OF_MONTH) + unit / 86400000));
                            }
                        } else {
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            if (unit < 31536000000L) {
                                if (increase) {
                                    calendar.set(Calendar.MONTH,
                                            (int) (calendar.get(Calendar.MONTH) + unit
                                                    / 2678400000L));
                                }
                            } else {
                                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                                if (increase) {
                                    calendar.set(Calendar.YEAR, (int) (calendar
                                            .get(Calendar.YEAR) + unit
                                            / 31536000000L));
                                }
                            }
                        }
                    }
                }
            }
        }
        date.setTime(calendar.getTime().getTime());
        calendar.setTime(new Date()); // reset the calendar
    }

    /**
     * Rebuilds the calendar and both formatters for locale l, using the SHORT style for labels and
     * FULL for the width estimate; the time zone stays the default.
     */
    void setLocale(Locale l) {
        calendar = Calendar.getInstance(l);
        formatter = (SimpleDateFormat) DateFormat.getDateTimeInstance(3, 3, l);
        String stylePattern = formatter.toPattern();
        timeZone = TimeZone.getDefault();
        calendar.setTimeZone(timeZone);
        formatter.setCalendar(calendar);
        formatter.setTimeZone(timeZone);

        longFormatter = (SimpleDateFormat) DateFormat.getDateTimeInstance(0, 0,
                l);
        longFormatter.setCalendar(calendar);
        longFormatter.setTimeZone(timeZone);
        // Cleared before the estimate so that the cache check cannot return a label from the old
        // locale.
        currentPattern = "";
        largestTimeLabel = getLargestLocaleTimeLabel();

        secondSym = getLocalizedPattern(engSecondSym);
        minuteSym = getLocalizedPattern(engMinuteSym);
        hourSym = getLocalizedPattern(engHourSym);
        daySym = getLocalizedPattern(engDaySym);
        monthSym = getLocalizedPattern(engMonthSym);
        yearSym = getLocalizedPattern(engYearSym);
        formatter.applyPattern(stylePattern);
    }

    /**
     * Maps a step to its unit by the same bounds that addToUnit and roundTime test. For example,
     * 172800000 (2 days) gives 86400000 and 40 days gives the 31-day month; steps of 365 days or
     * more give one 365-day year.
     */
    static long timeIncUnits(long inc) {
        if (inc < 60000) {
            return 1000;
        } else if (inc < 3600000) {
            return 60000;
        } else if (inc < 86400000) {
            return 3600000;
        } else if (inc < 2678400000L) {
            return 24 * 3600000L;
        }
        if (inc >= 31536000000L) {
            return 31536000000L;
        }
        return (31 * 24 * 3600000L);

    }

    // Formats the date with one of the DateFormat styles; any other style
    // falls back to Date.toString().
    static String timeLabel(int style, Date date, Locale locale) {
        String timeLabel = null;
        Calendar calendar = Calendar.getInstance(locale);
        switch (style) {
        case DateFormat.FULL:
        case DateFormat.MEDIUM:
        case DateFormat.SHORT:
        case DateFormat.LONG:
            // Builds a new formatter and calendar on each call, so the static method leaves every
            // instance's shared objects untouched.
            DateFormat df = DateFormat.getDateTimeInstance(style, style, locale);
            df.setCalendar(calendar);
            timeLabel = df.format(date);
            break;
        default:
            timeLabel = date.toString();
        }
        return timeLabel;
    }

    String timeLabel(String format, Date date) {
        String timeLabel = null;
        try {
            // The English pattern is translated first, because applyLocalizedPattern expects
            // locale letters; the new pattern stays on formatter afterwards.
            formatter.applyLocalizedPattern(getLocalizedPattern(format));
            timeLabel = formatter.format(date);
        } catch (Exception e) {
            // Any failure, such as an unknown pattern letter, is printed, and the method then
            // returns null.
            e.printStackTrace();
        }
        return timeLabel;
    }

    String timeLabel(Date date) {
        // Formats with whatever pattern formatter last held, which is the locale style pattern
        // until a pattern call replaces it.
        return formatter.format(date);
    }

}
