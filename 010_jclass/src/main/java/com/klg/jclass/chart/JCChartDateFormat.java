/*
 * Formats time-axis labels and picks rounded tick steps for millisecond date values, in the
 * configured locale, time zone and date/time styles. Each instance keeps a Calendar, a style-based
 * SimpleDateFormat and a FULL-style formatter, and init rebuilds all three whenever locale, zone
 * or a style changes. These are shared scratch state: getLocalizedPattern re-patterns formatter,
 * and roundTime, addToUnit and calculateLargestTimeLabel load the calendar, work on it, then reset
 * it to the current time. Units are milliseconds, with a month taken as 31 days (2678400000) and a
 * year as 365 days (31536000000).
 */
package com.klg.jclass.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class JCChartDateFormat {

    /**
     * Picks the step roundTime applies after truncating: -1, 0 or +1 of the unit.
     */
    public static enum AdjustType { NEGATIVE, ZERO, POSITIVE };

    /**
     * US English pattern letters grouped by the field they imply; matchPattern treats any one
     * letter of a group as that field being shown, so "a" and "z" count as hour fields.
     */
    private static final String engYearSym       = "y";
    private static final String engMonthSym      = "M";
    private static final String engDaySym        = "dEDFwW";
    private static final String engHourSym       = "ahHkKz";
    private static final String engMinuteSym     = "m";
    private static final String engSecondSym     = "s";

    /**
     * Localized forms of the English groups, filled by init through the current formatter and read
     * by niceInc.
     */
    private String secondSym      = null;
    private String minuteSym     = null;
    private String hourSym       = null;
    private String daySym        = null;
    private String monthSym      = null;
    private String yearSym       = null;

    private Calendar          calendar      = null;
    private Locale            locale        = Locale.getDefault();
    private TimeZone          timeZone      = TimeZone.getDefault();
    private int               dateStyle     = DateFormat.SHORT;
    private int               timeStyle     = DateFormat.SHORT;
    private SimpleDateFormat  formatter     = null;
    private SimpleDateFormat  longFormatter = null;
    private String            largestTimeLabel = null;
    /**
     * Pattern for which largestTimeLabel was last computed; init clears it so a new locale forces
     * recomputation.
     */
    private String            currentPattern = "";
    /**
     * Static and lazily built from the default Calendar, so these bounds are shared by all
     * instances whatever their locale or zone.
     */
    private static Date minTime = null;
    private static Date maxTime = null;
    private boolean           skipWeekends = false;
    /**
     * Range in ms at or below which getDefaultTimeFormat shows seconds; 3600000 is one hour.
     */
    private double            secondsThreshold = 3600000.;


    public JCChartDateFormat() {
	init();
    }

    protected void setLocale(Locale locale) {
	if (locale == null) locale = Locale.getDefault();
	this.locale = locale;
	init();
    }

    protected void setTimeZone(TimeZone timeZone) {
	if (timeZone == null) timeZone = TimeZone.getDefault();
	this.timeZone = timeZone;
	init();
    }

    public void setDateStyle(int dateStyle) {
	if (dateStyle < 0 || dateStyle > 3)
	    throw new IllegalArgumentException("Illegal date style " + dateStyle);
	this.dateStyle = dateStyle;
	init();
    }

    public int getDateStyle() {
	return dateStyle;
    }

    public void setTimeStyle(int timeStyle) {
	if (timeStyle < 0 || timeStyle > 3)
	    throw new IllegalArgumentException("Illegal time style " + timeStyle);
	this.timeStyle = timeStyle;
	init();
    }

    public int getTimeStyle() {
	return timeStyle;
    }

    /**
     * formatter must exist before getLargestLocaleTimeLabel and the getLocalizedPattern calls,
     * because both apply patterns to it. The style pattern is captured first and re-applied at the
     * end because those calls overwrite it.
     */
    private void init() {
	// Create a calendar
	calendar = Calendar.getInstance(timeZone, locale);

	// Create formatter with the configured date and time styles
	formatter = (SimpleDateFormat) DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
	String stylePattern = formatter.toPattern();
	formatter.setCalendar(calendar);

	// Create full style formatter in order to determine the largest time label
	longFormatter = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
	longFormatter.setCalendar(calendar);

	// Reset pattern and largest label
	currentPattern = "";
	largestTimeLabel = getLargestLocaleTimeLabel();

	// Determine symbols used in different locales for year, month, day, etc
	secondSym    = getLocalizedPattern(engSecondSym);
	minuteSym    = getLocalizedPattern(engMinuteSym);
	hourSym      = getLocalizedPattern(engHourSym);
	daySym       = getLocalizedPattern(engDaySym);
	monthSym     = getLocalizedPattern(engMonthSym);
	yearSym      = getLocalizedPattern(engYearSym);
	formatter.applyPattern(stylePattern);
    }

    /**
     * Uses whatever pattern formatter holds last, which may be one left by timeLabel(pattern,
     * date) or calculateLargestTimeLabel.
     */
    protected String timeLabel(Date date) {
	return formatter.format(date);
    }

    /**
     * Styles 0 to 3 are the DateFormat constants FULL to SHORT, used for both the date and the
     * time part; any other value falls back to Date.toString.
     */
    protected static String timeLabel(int style, Date date, Locale locale) {
	Calendar cal = Calendar.getInstance(locale);
	String formattedTime;

	switch ( style ) {
	    case 0:
	    case 1:
	    case 2:
	    case 3: {
		DateFormat styleFormatter = DateFormat.getDateTimeInstance(style, style, locale);
		styleFormatter.setCalendar(cal);
		formattedTime = styleFormatter.format(date);
		break;
	    }
	    default:
		formattedTime = date.toString();
		break;
	}

	return formattedTime;
    }

    /**
     * The pattern is written in US English letters and is translated to the locale's letters
     * before use; formatter keeps this pattern afterwards.
     */
    protected String timeLabel(String pattern, Date date) {
	formatter.applyLocalizedPattern(getLocalizedPattern(pattern));
	return formatter.format(date);
    }

    /**
     * Sets each field to its minimum; MILLISECOND is not passed to set, so it keeps the value from
     * the moment of the first call, which is then cached.
     */
    protected static Date getMinTime() {
	if (minTime == null) {
	    Calendar cal = Calendar.getInstance();
	    cal.set(cal.getMinimum(Calendar.YEAR),
			cal.getMinimum(Calendar.MONTH),
			cal.getMinimum(Calendar.DATE),
			cal.getMinimum(Calendar.HOUR_OF_DAY),
			cal.getMinimum(Calendar.MINUTE),
			cal.getMinimum(Calendar.SECOND)); 
	    minTime = cal.getTime();
	}
	return minTime;
    }

    protected static Date getMaxTime() {
	if (maxTime == null) {
	    Calendar cal = Calendar.getInstance();
	    // Uses the year one below the calendar's maximum, with December 31 23:59:59.
	    cal.set(cal.getMaximum(Calendar.YEAR) - 1,
			cal.getMaximum(Calendar.MONTH),
			cal.getMaximum(Calendar.DATE),
			cal.getMaximum(Calendar.HOUR_OF_DAY),
			cal.getMaximum(Calendar.MINUTE),
			cal.getMaximum(Calendar.SECOND));
	    maxTime = cal.getTime();
	}
	return maxTime;
    }

    protected String getLargestTimeLabel(String pattern) {
	calculateLargestTimeLabel(pattern);
	return largestTimeLabel;
    }

    /**
     * Returns early when the pattern is unchanged. Otherwise it takes the month and weekday with
     * the longest FULL names, ties keeping the earliest because the test is strict, and formats
     * the first day of that month that falls on that weekday.
     */
    protected void calculateLargestTimeLabel(String pattern) {
	// Only calculate if pattern has changed
	if (pattern.compareTo(currentPattern) == 0) return;
	currentPattern = pattern;

	// Find longest month
	String months[] = longFormatter.getDateFormatSymbols().getMonths();
	int longmonth = 0, len, maxlen = 0;
	// Stops at DECEMBER, so a thirteenth month entry in the symbols array is never read.
	for (int m=Calendar.JANUARY; m<=Calendar.DECEMBER; m++)
	    if (maxlen < (len = months[m].length())) {
		maxlen = len; longmonth = m;
	    }

	// Find longest day
	String weekdays[] = longFormatter.getDateFormatSymbols().getWeekdays();
	int longday = 0;
	maxlen = 0;
	for (int dy=Calendar.SUNDAY; dy<=Calendar.SATURDAY; dy++)
	    if (maxlen < (len = weekdays[dy].length())) {
		maxlen = len; longday = dy;
	    }

	// Format a date with the longest month and weekday as the largest label
	calendar.set(Calendar.MONTH, longmonth);
	calendar.set(Calendar.DATE, 1);
	// roll moves the day inside the month without changing month or year, so at most six steps
	// find the weekday; the year is whatever the calendar held.
	while (calendar.get(Calendar.DAY_OF_WEEK) != longday)
	    calendar.roll(Calendar.DATE, true);
	formatter.applyLocalizedPattern(getLocalizedPattern(pattern));
	largestTimeLabel = formatter.format(calendar.getTime());
	// Restores the calendar to now so the next caller does not start from the synthetic date.
	calendar.setTime(new Date());
    }

    protected String getLargestLocaleTimeLabel() {
	return getLargestTimeLabel(longFormatter.toPattern());
    }

    /**
     * Truncates d in place to a multiple of the field chosen by unit, then shifts by adjust units.
     * For example, 18:22:32 with unit 300000 and POSITIVE clears seconds, then 22/5=4 and (4+1)*5
     * gives 18:25:00. At a day or more, ZERO only truncates, while other types add adjust*unit
     * whole days, months or years.
     */
    protected void roundTime(Date d, long unit, AdjustType adjustType) {
	if (d == null) return;

	int adjust = 0;
	switch ( adjustType ) {
	    case NEGATIVE:
		adjust = -1;
		break;
	    case ZERO:
		adjust = 0;
		break;
	    case POSITIVE:
		adjust = 1;
		break;
	    default:
		break;
	}

	// Set calendar to date
	calendar.setTime(d);

	// Adjust as needed
	if (unit < 1000) {
	    int val = calendar.get(Calendar.MILLISECOND);
	    // A result of 1000 ms or more carries into the next second in the lenient calendar.
	    calendar.set(Calendar.MILLISECOND, (int)((val / unit + adjust) * unit));
	} else {
	    calendar.set(Calendar.MILLISECOND, 0);
	    if (unit < 60000) {
		unit /= 1000;
		int val = calendar.get(Calendar.SECOND);
		// A result of 60 carries into the next minute in the same lenient way; the same holds for
		// minutes and hours below.
		calendar.set(Calendar.SECOND, (int)((val / unit + adjust) * unit));
	    } else {
		calendar.set(Calendar.SECOND, 0);
		if (unit < 3600000) {
		    unit /= 60000;
		    int val = calendar.get(Calendar.MINUTE);
		    calendar.set(Calendar.MINUTE, (int)((val / unit + adjust) * unit));
		} else {
		    calendar.set(Calendar.MINUTE, 0);
		    if (unit < 86400000) {
			unit /= 3600000;
			int val = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.set(Calendar.HOUR_OF_DAY, (int)((val / unit + adjust) * unit));
		    } else {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			// incr divided by the day, month or year length gives a field count; a two-day unit
			// with POSITIVE adds 2 to DATE without snapping to an even day.
			long incr = (long) adjust * unit;
			if (unit < 2678400000L) {
			    if (adjustType != AdjustType.ZERO) {
				int val = calendar.get(Calendar.DATE);
				calendar.set(Calendar.DATE, (int)(val + incr / 86400000L));
			    }
			} else {
			    calendar.set(Calendar.DATE, 1);
			    if (unit < 31536000000L) {
				if (adjustType != AdjustType.ZERO) {
				    int val = calendar.get(Calendar.MONTH);
				    calendar.set(Calendar.MONTH, (int)(val + incr / 2678400000L));
				}
			    } else {
				calendar.set(Calendar.MONTH, 0);
				if (adjustType != AdjustType.ZERO) {
				    int val = calendar.get(Calendar.YEAR);
				    calendar.set(Calendar.YEAR, (int)(val + incr / 31536000000L));
				}
			    }
			}
		    }
		}
	    }
	}
	// Writes the result back into the caller's Date, then resets the shared calendar.
	d.setTime(calendar.getTime().getTime());
	calendar.setTime(new Date());
    }

    /**
     * Takes the finest field present in the localized pattern as the base step, or 1 ms when none
     * matches (maxTime serves as the no-match value). It then climbs fixed ladders of multiples
     * per unit and returns the first one not below incr. For "HH:mm" and incr 420000, mult is
     * 60000; 7 minutes exceeds 5*60000 but not 10*60000, so 600000 is returned.
     */
    protected long niceInc(long incr, String pattern) {
	long mult = getMaxTime().getTime();
	String localizedPattern = getLocalizedPattern(pattern);
	if (matchPattern(localizedPattern, secondSym))
	    mult = 1000;
	else if (matchPattern(localizedPattern, minuteSym))
	    mult = Math.min(mult, 60000);
	else if (matchPattern(localizedPattern, hourSym))
	    mult = Math.min(mult, 3600000);
	else if (matchPattern(localizedPattern, daySym))
	    mult = Math.min(mult, 86400000);
	else if (matchPattern(localizedPattern, monthSym))
	    mult = Math.min(mult, 2678400000L);
	else if (matchPattern(localizedPattern, yearSym))
	    mult = Math.min(mult, 31536000000L);

	// Fall back to the smallest multiplier if no time field matched
	if (mult == getMaxTime().getTime())
	    mult = 1;

	// Calculate specific multiples for series less than 60 seconds
	if (mult < 60000) {
	    // Reached for second patterns and for the 1 ms fallback, so both snap to 1, 5, 10, 15 or
	    // 30 seconds.
	    if (incr <= 1000) return 1000;
	    if (incr <= 5000) return 5000;
	    if (incr <= 10000) return 10000;
	    if (incr <= 15000) return 15000;
	    if (incr <= 30000) return 30000;
	    mult = 60000;
	}

	// Calculate specific multiples for series less than 60 minutes
	if (mult < 3600000) {
	    if (incr <= mult) return mult;
	    if (incr <= 5 * mult) return 5 * mult;
	    if (incr <= 10 * mult) return 10 * mult;
	    if (incr <= 15 * mult) return 15 * mult;
	    if (incr <= 30 * mult) return 30 * mult;
	    mult = 3600000;
	}

	// Calculate specific multiples for series less than 24 hours
	if (mult < 86400000) {
	    if (incr <= mult) return mult;
	    if (incr <= 3 * mult) return 3 * mult;
	    if (incr <= 6 * mult) return 6 * mult;
	    if (incr <= 12 * mult) return 12 * mult;
	    mult = 86400000;
	}

	// Calculate specific multiples for series less than 31 days
	if (mult < 2678400000L) {
	    if (incr <= mult) return mult;
	    if (incr <= 2 * mult) return 2 * mult;
	    // With weekends skipped, the week-sized steps are 5 and 10 days instead of 7 and 14.
	    if (skipWeekends) {
		if (incr <= 5 * mult) return 5 * mult;
		if (incr <= 10 * mult) return 10 * mult;
	    } else {
		if (incr <= 7 * mult) return 7 * mult;
		if (incr <= 14 * mult) return 14 * mult;
	    }
	    mult = 2678400000L;
	}

	// Calculate specific multiples for series less than a year
	if (mult < 31536000000L) {
	    if (incr <= mult) return mult;
	    if (incr <= 2 * mult) return 2 * mult;
	    if (incr <= 3 * mult) return 3 * mult;
	    if (incr <= 4 * mult) return 4 * mult;
	    if (incr <= 6 * mult) return 6 * mult;
	    mult = 31536000000L;
	}

	// Calculate specific multiples for series of a year or more
	if (incr <= mult) return mult;
	if (incr <= 2 * mult) return 2 * mult;
	if (incr <= 5 * mult) return 5 * mult;
	if (incr <= 10 * mult) return 10 * mult;
	return 20 * mult;
    }

    /**
     * Maps an increment to its enclosing unit; 900000 (15 minutes) maps to 60000.
     */
    protected static long timeIncUnits(long inc) {
	if (inc < 60000)
	    return 1000;
	else if (inc < 3600000)
	    return 60000;
	else if (inc < 86400000)
	    return 3600000;
	else if (inc < 2678400000L)
	    return 86400000;
	else if (inc < 31536000000L)
	    return 2678400000L;
	else
	    return 31536000000L;
    }

    /**
     * Adds value to the field chosen by the same thresholds as roundTime, so value is a field
     * count rather than a multiple of unit; Calendar.add carries overflow. The result is clamped
     * to [getMinTime, getMaxTime] before being written back into d.
     */
    protected void addToUnit(Date d, long unit, int value) {
	if (d == null) return;
	calendar.setTime(d);
	if (unit < 1000) {
	    calendar.add(Calendar.MILLISECOND, value);
	} else if (unit < 60000) {
	    calendar.add(Calendar.SECOND, value);
	} else if (unit < 3600000) {
	    calendar.add(Calendar.MINUTE, value);
	} else if (unit < 86400000) {
	    calendar.add(Calendar.HOUR_OF_DAY, value);
	} else if (unit < 2678400000L) {
	    calendar.add(Calendar.DATE, value);
	} else if (unit < 31536000000L) {
	    calendar.add(Calendar.MONTH, value);
	} else {
	    calendar.add(Calendar.YEAR, value);
	}
	if (calendar.getTime().getTime() < getMinTime().getTime()) {
	    calendar.setTime(getMinTime());
	}
	if (calendar.getTime().getTime() > getMaxTime().getTime()) {
	    calendar.setTime(getMaxTime());
	}
	d.setTime(calendar.getTime().getTime());
	calendar.setTime(new Date());
    }

    public void setSecondsThreshold(double threshold) {
	secondsThreshold = threshold;
    }

    public double getSecondsThreshold() {
	return secondsThreshold;
    }

    /**
     * range is in ms; ten days (864000000) exceeds 48 hours but not 14 days, so it gives "EE dd".
     */
    protected String getDefaultTimeFormat(double range) {
	String format;
	if (range > 2. * 365. * 24. * 3600. * 1000.) {
	    format = "yyyy";
	} else if (range > 365. * 24. * 3600. * 1000.) {
	    format = "MMM yy";
	} else if (range > 93. * 24. * 3600. * 1000.) {
	    format = "MMM";
	} else if (range > 14. * 24. * 3600. * 1000.) {
	    format = "MMM dd";
	} else if (range > 48. * 3600. * 1000.) {
	    format = "EE dd";
	} else if (range > 24. * 3600. * 1000.) {
	    format = "EE HH:mm";
	} else if (range > secondsThreshold) {
	    format = "HH:mm";
	} else {
	    format = "HH:mm:ss";
	}
	return format;
    }

    /**
     * Leaves formatter on the given pattern as a side effect, so callers that need its own pattern
     * must re-apply it, as init does.
     */
    private String getLocalizedPattern(String englishUSPattern) {
	formatter.applyPattern(englishUSPattern);
	return formatter.toLocalizedPattern();
    }

    /**
     * True when any one character of specificPattern appears anywhere in pattern; an empty
     * specificPattern gives false.
     */
    private boolean matchPattern(String pattern, String specificPattern) {
	boolean match = false;
	for (int i=0; i<specificPattern.length(); i++) {
	    if (pattern.indexOf(specificPattern.charAt(i)) >= 0) {
		match = true;
		break;
	    }
	}
	return match;
    }

    public void skipWeekends(boolean skip) {
	skipWeekends = skip;
    }

    public boolean skippingWeekends() {
	return skipWeekends;
    }

    /**
     * Rounds one fixed date up to each unit with POSITIVE and prints the results, using the
     * default locale and time zone.
     */
    public static void main(String arg[]) {
	GregorianCalendar gcal = new GregorianCalendar(2004, Calendar.MARCH, 29, 18, 22, 32);
	Date d = gcal.getTime(); long time = d.getTime();
	System.out.println("Original Date:" + d.toString() + " msecs=" + time);

	JCChartDateFormat dateFormatter = new JCChartDateFormat();
	AdjustType adjustType = AdjustType.POSITIVE;

	d.setTime(time); dateFormatter.roundTime(d,     1000L, adjustType); System.out.println("Date(seconds):" + d.toString() + " msecs=" + d.getTime());
	d.setTime(time); dateFormatter.roundTime(d,    60000L, adjustType); System.out.println("Date(minutes):" + d.toString() + " msecs=" + d.getTime());
	d.setTime(time); dateFormatter.roundTime(d,  3600000L, adjustType); System.out.println("Date(hours):" + d.toString() + " msecs=" + d.getTime());
	d.setTime(time); dateFormatter.roundTime(d, 86400000L, adjustType); System.out.println("Date(days):" + d.toString() + " msecs=" + d.getTime());
	d.setTime(time); dateFormatter.roundTime(d, 2678400000L, adjustType); System.out.println("Date(months):" + d.toString() + " msecs=" + d.getTime());
	d.setTime(time); dateFormatter.roundTime(d, 31536000000L, adjustType); System.out.println("Date(years):" + d.toString() + " msecs=" + d.getTime());
    }

}
