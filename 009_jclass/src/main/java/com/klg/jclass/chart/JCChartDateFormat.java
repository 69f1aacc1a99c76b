/*
 * Turns chart time values into text labels and picks time-axis steps. It formats dates by locale,
 * measures the widest label a pattern can produce, snaps and advances dates by units from seconds
 * to years, and chooses round tick increments. One Calendar is shared with both SimpleDateFormat
 * instances, and the methods that set its fields reset it to the current time when done.
 * getLocalizedPattern replaces the main formatter's pattern as a side effect, so timeLabel(Date)
 * formats with whichever pattern was applied last. Unit sizes are fixed millisecond counts, with
 * 31-day months and 365-day years.
 */
package com.klg.jclass.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class JCChartDateFormat
{
	// English US Symbols
    private static final String engEraSym= "G";
    /**
     * Each eng*Sym string holds the non-localized SimpleDateFormat letters that signal one time
     * unit; niceInc tests a pattern against the localized copies made from them.
     */
    private static final String engYearSym= "y";
    private static final String engMonthSym= "M";
    private static final String engDaySym= "dEDFwW";
    /**
     * The am/pm and zone letters are grouped with the hour letters, so a pattern holding only "a"
     * still counts as hour scale in niceInc.
     */
    private static final String engHourSym= "ahHkKz";
    private static final String engMinuteSym= "m";
    private static final String engSecondSym= "s";
    private static final String engMillisecondSym= "S";
    // Localized Symbols
    private String secondSym= null;
    private String minuteSym= null;
    private String hourSym= null;
    private String daySym= null;
    private String monthSym= null;
    private String yearSym= null;
    // Date
    private Calendar calendar= null;
    private TimeZone timeZone= null;
    // Date formatters
    private SimpleDateFormat formatter= null;
    private SimpleDateFormat longFormatter= null;
    // Other
    private String largestTimeLabel= null;
    private String currentPattern= "";
    /**
     * Bounds are built lazily by getMinTime and getMaxTime and shared by all instances; the same
     * Date object is returned each time, so callers must not change it.
     */
    private static Date minTime= null;
    private static Date maxTime= null;

	JCChartDateFormat()
    {
    	calendar= Calendar.getInstance();
		// The no-argument factory uses the default locale and the MEDIUM style; its pattern is
		// saved because the getLocalizedPattern calls below overwrite it.
		formatter= (SimpleDateFormat)DateFormat.getDateTimeInstance();
		String stylePattern= formatter.toPattern();
		timeZone= TimeZone.getDefault();
		calendar.setTimeZone( timeZone );
		formatter.setCalendar( calendar );
		formatter.setTimeZone( timeZone );
		// The FULL formatter supplies the locale's month and weekday names and the pattern used to
		// measure the widest label.
		longFormatter= (SimpleDateFormat)DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL );
		longFormatter.setCalendar( calendar );
		longFormatter.setTimeZone( timeZone );
		largestTimeLabel= getLargestLocaleTimeLabel();
		// Set the time/date patterns to the default locale for the System.
		secondSym= getLocalizedPattern( engSecondSym );
		minuteSym= getLocalizedPattern( engMinuteSym );
		hourSym= getLocalizedPattern( engHourSym );
		daySym= getLocalizedPattern( engDaySym );
		monthSym= getLocalizedPattern( engMonthSym );
		yearSym= getLocalizedPattern( engYearSym );
		// Restores the style pattern the symbol lookups replaced; without it the formatter would
		// be left with the last pattern applied, "y".
		formatter.applyPattern( stylePattern );
	}

	void setLocale( Locale l )
	{
		// Set the Calendar
		calendar= Calendar.getInstance( l );
		// Create a new DateFormatter with the supplied Locale
		formatter= (SimpleDateFormat)DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, l );
		String stylePattern= formatter.toPattern();
		timeZone= TimeZone.getDefault();
		calendar.setTimeZone( timeZone );
		formatter.setCalendar( calendar );
		formatter.setTimeZone( timeZone );
		// The Long Formatter is used for calculations of widths
		longFormatter= (SimpleDateFormat)DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, l );
		longFormatter.setCalendar( calendar );
		longFormatter.setTimeZone( timeZone );
		// Clearing the cache key forces the widest label to be recomputed with the new locale's
		// names even if the FULL pattern text is unchanged.
		currentPattern= "";
		largestTimeLabel= getLargestLocaleTimeLabel();
		// Set the time/date patterns to the supplied locale.
		secondSym= getLocalizedPattern( engSecondSym );
		minuteSym= getLocalizedPattern( engMinuteSym );
		hourSym= getLocalizedPattern( engHourSym );
		daySym= getLocalizedPattern( engDaySym );
		monthSym= getLocalizedPattern( engMonthSym );
		yearSym= getLocalizedPattern( engYearSym );
		formatter.applyPattern( stylePattern );
	}

    /**
     * Formats with whatever pattern the formatter last received; after construction or setLocale
     * that is the date and time style pattern.
     */
    String timeLabel( Date date )
    {
    	return formatter.format( date );
    }

    /**
     * Builds a fresh formatter on each call and touches no instance state. FULL, LONG, MEDIUM and
     * SHORT use the same style for date and time; any other int falls back to Date.toString, which
     * ignores the locale.
     */
    static String timeLabel( int labelStyle, Date date, Locale l )
    {
    	String formattedTime= null;
		Calendar c= Calendar.getInstance( l );
    	switch ( labelStyle )
    	{
    	case DateFormat.FULL:
    	case DateFormat.LONG:
    	case DateFormat.MEDIUM:
    	case DateFormat.SHORT:
    		{
    			DateFormat	f= DateFormat.getDateTimeInstance( labelStyle, labelStyle, l );
				f.setCalendar( c );
				formattedTime= f.format( date );
    		}
    		break;
    	default:
    		formattedTime= date.toString();
    		break;
    	}
    	return formattedTime;
    }

    /**
     * Takes an English-US pattern, applies its localized form to the shared formatter and leaves
     * it there, so later timeLabel(Date) calls keep that pattern. An invalid pattern throws inside
     * the try; the stack trace is printed and null is returned.
     */
    String timeLabel( String format, Date date )
    {
		String parsedDate= null;
		try
		{
			formatter.applyLocalizedPattern( getLocalizedPattern( format ) );
			parsedDate= formatter.format( date );
	    }
	    catch( Exception e )
		{
			e.printStackTrace();
	    }
		return parsedDate;
    }

    static Date getMinTime()
    {
    	if ( minTime == null )
    	{
    		Calendar c= Calendar.getInstance();
    		c.set( c.getMinimum( Calendar.YEAR ),
    			   c.getMinimum( Calendar.MONTH ),
    			   c.getMinimum( Calendar.DAY_OF_MONTH ),
    			   c.getMinimum( Calendar.HOUR_OF_DAY ),
    			   c.getMinimum( Calendar.MINUTE ),
    			   c.getMinimum( Calendar.SECOND ) );
			minTime= c.getTime();
    	}
    	return minTime;
    }

    /**
     * The year is one below the calendar's maximum. niceInc also uses this date's millisecond
     * value as a marker meaning no unit letter was found.
     */
    static Date getMaxTime()
    {
    	if ( maxTime == null )
    	{
    		Calendar c= Calendar.getInstance();
    		c.set( c.getMaximum( Calendar.YEAR ) - 1,
    			   c.getMaximum( Calendar.MONTH ),
    			   c.getMaximum( Calendar.DAY_OF_MONTH ),
    			   c.getMaximum( Calendar.HOUR_OF_DAY ),
    			   c.getMaximum( Calendar.MINUTE ),
    			   c.getMaximum( Calendar.SECOND ) );
			maxTime= c.getTime();
    	}
		return maxTime;
    }

    String getLargestTimeLabel( String pattern )
    {
		calculateLargestTimeLabel( pattern );
    	return largestTimeLabel;
    }

    void calculateLargestTimeLabel( String pattern )
    {
		if ( pattern.compareTo( currentPattern ) == 0 )
		{
			return;
		}
		currentPattern= pattern;
		// Get largest month name
    	String months[]= longFormatter.getDateFormatSymbols().getMonths();
    	int longmonth= 0;
    	int maxlen= 0;
    	for ( int m= 0 ; m < 12 ; m++ )
    	{
    		int len= months[m].length();
    		if ( maxlen < len )
    		{
    			maxlen= len;
    			longmonth= m;
    		}
    	}
		// Get largest day name
    	String weekdays[]= longFormatter.getDateFormatSymbols().getWeekdays();
    	int longday= 0;
    	maxlen= 0;
    	for ( int dy= 1 ; dy <= 7 ; dy++ )
    	{
    		int len= weekdays[dy].length();
    		if ( maxlen < len )
    		{
    			maxlen= len;
    			longday= dy;
    		}
    	}
    	calendar.set( Calendar.MONTH, longmonth );
    	calendar.set( Calendar.DAY_OF_MONTH, 1 );
    	// Rolling day by day from the 1st reaches every weekday within seven days, so the loop
    	// ends before wrapping. The result is a real date that has both the longest month name and
    	// the longest weekday name.
    	while( calendar.get( Calendar.DAY_OF_WEEK ) != longday )
    	{
    		calendar.roll( Calendar.DAY_OF_MONTH, true );
    	}
    	formatter.applyLocalizedPattern( getLocalizedPattern( pattern ) );
    	largestTimeLabel= formatter.format( calendar.getTime() );
    	calendar.setTime( new Date() );
    }

    String getLargestLocaleTimeLabel()
    {
    	return ( getLargestTimeLabel( longFormatter.toPattern() ) );
    }

    /**
     * Snaps d in place to the unit just below timeInc and clears all smaller fields. Below a day
     * it rounds to a multiple of timeInc in that unit, one step later when roundUp is set: timeInc
     * 15000 turns 10:07:22.5 into 10:07:15, or 10:07:30 when rounding up. timeInc must be
     * positive, because zero divides by zero in the first branch.
     */
    void roundTime( Date d, long timeInc, boolean roundUp )
    {
    	int	up= ( roundUp ) ? 1 : 0;
    	calendar.setTime( d );
    	if ( timeInc < 1000 )
    	{
    		// Milliseconds run 0 to 999; a result of 1000 or more carries into the next second
    		// when the calendar resolves its fields.
    		calendar.set( Calendar.MILLISECOND, (int)( ( calendar.get( Calendar.MILLISECOND ) / timeInc + up ) * timeInc ) );
    	}
    	else
    	{
    		calendar.set( Calendar.MILLISECOND, 0 );
    		if ( timeInc < 60000L )
    		{
    			timeInc/= 1000;
    			calendar.set( Calendar.SECOND, (int)( ( calendar.get( Calendar.SECOND ) / timeInc + up ) * timeInc ) );
    		}
    		else
    		{
    			calendar.set( Calendar.SECOND, 0 );
    			if ( timeInc < 3600000L )
    			{
    				// Integer division drops the remainder, so timeInc 90000 becomes 1 and the
    				// time rounds to single minutes.
    				timeInc/= 60000;
    				calendar.set( Calendar.MINUTE, (int)( ( calendar.get( Calendar.MINUTE ) / timeInc + up ) * timeInc ) );
    			}
    			else
    			{
    				calendar.set( Calendar.MINUTE, 0 );
    				if ( timeInc < 86400000L )
    				{
    					timeInc/= 3600000;
    					calendar.set( Calendar.HOUR_OF_DAY, (int)( ( calendar.get( Calendar.HOUR_OF_DAY ) / timeInc + up ) * timeInc ) );
    				}
    				else
    				{
    					calendar.set( Calendar.HOUR_OF_DAY, 0 );
    					if ( timeInc < 2678400000L )
    					{
    						if ( roundUp )
    						{
    							// From days upward there is no rounding to a multiple, only
    							// truncation plus an added count. A 2-day step rounding up moves
    							// day 5 to day 7 at midnight, and a day past the month's end
    							// carries into the next month.
    							calendar.set( Calendar.DAY_OF_MONTH, (int)( calendar.get( Calendar.DAY_OF_MONTH ) + timeInc / 86400000 ) );
    						}
    					}
    					else
    					{
    						calendar.set( Calendar.DAY_OF_MONTH, 1 );
    						if ( timeInc < 31536000000L )
    						{
    							if ( roundUp )
    							{
    								calendar.set( Calendar.MONTH, (int)( calendar.get( Calendar.MONTH ) + timeInc / 2678400000L ) );
    							}
    						}
    						else
    						{
    							calendar.set( Calendar.MONTH, 0 );
    							if ( roundUp )
    							{
    								calendar.set( Calendar.YEAR, (int)( calendar.get( Calendar.YEAR ) + timeInc / 31536000000L ) );
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	d.setTime( calendar.getTime().getTime() );
    	calendar.setTime( new Date() );
    }

	/**
	 * Returns the first rung at least as large as incr, starting from the ladder of the pattern's
	 * smallest unit. The rungs are seconds 1, 5, 10, 15, 30; minutes 1, 5, 10, 15, 30; hours 1, 3,
	 * 6, 12; days 1, 2, 7, 14; months 1, 2, 3, 4, 6; and years 1, 2, 5, 10, 20. Example: for
	 * "HH:mm" and incr 420000, the minute letter matches, and 420000 exceeds 300000 but not
	 * 600000, so ten minutes is returned.
	 */
	long niceInc( long incr, String pattern )
    {
    	long	mult= getMaxTime().getTime();
    	String	localizedPattern= getLocalizedPattern( pattern );
		// Get the smallest multiplier from the time-pattern
    	if ( matchPattern( localizedPattern, secondSym ) ) mult= 1000;
    	else if ( matchPattern( localizedPattern, minuteSym ) ) mult= Math.min( mult, 60000 );
		else if ( matchPattern( localizedPattern, hourSym ) ) mult= Math.min( mult, 60000 * 60 );
		else if ( matchPattern( localizedPattern, daySym ) ) mult= Math.min( mult, 60000 * 60 * 24 );
		else if ( matchPattern( localizedPattern, monthSym ) ) mult= Math.min( mult, 60000L * 60 * 24 * 31 );
		else if ( matchPattern( localizedPattern, yearSym ) ) mult= Math.min( mult, 60000L * 60 * 24 * 365 );
		// With no unit letter found, mult 1 starts the search at the bottom of the second ladder.
		if ( mult == getMaxTime().getTime() ) mult=  1;
		if ( mult < 60000L )	// Use seconds as bases
		{
			if ( incr <= 1000L ) return (1000L);
			else if ( incr <= 5 * 1000L ) return (5 * 1000L);
			else if ( incr <= 10 * 1000L ) return (10 * 1000L);
			else if ( incr <= 15 * 1000L ) return (15 * 1000L);
			else if ( incr <= 30 * 1000L ) return (30 * 1000L);
			else mult= 60000L;
		}
		if ( mult < 3600000L )	// Use minutes as bases
		{
			if ( incr <= mult ) return (mult);
			else if ( incr <= 5 * mult ) return (5 * mult);
			else if ( incr <= 10 * mult ) return (10 * mult);
			else if ( incr <= 15 * mult ) return (15 * mult);
			else if ( incr <= 30 * mult ) return (30 * mult);
			else mult= 3600000L;
		}
		if ( mult < 86400000L )	// Use hours as bases
		{
			if ( incr <= mult ) return (mult);
			else if ( incr <= 3 * mult ) return (3 * mult);
			else if ( incr <= 6 * mult ) return (6 * mult);
			else if ( incr <= 12 * mult ) return (12 * mult);
			else mult= 86400000L;
		}
		if ( mult < 2678400000L )	// Use days as bases
		{
			if ( incr <= mult ) return (mult);
			else if ( incr <= 2 * mult ) return (2 * mult);
			else if ( incr <= 7 * mult ) return (7 * mult);
			else if ( incr <= 14 * mult ) return (14 * mult);
			else mult= 2678400000L;
		}
		// Past six 31-day months the search reaches the year ladder, whose last rung returns 20
		// years for any larger incr.
		if ( mult < 31536000000L )	// Use months as bases
		{
			if ( incr <= mult ) return (mult);
			else if ( incr <= 2 * mult ) return (2 * mult);
			else if ( incr <= 3 * mult ) return (3 * mult);
			else if ( incr <= 4 * mult ) return (4 * mult);
			else if ( incr <= 6 * mult ) return (6 * mult);
			else mult= 31536000000L;
		}
		// Use years as bases
		if ( incr <= mult ) return (mult);
		else if ( incr <= 2 * mult ) return (2 * mult);
		else if ( incr <= 5 * mult ) return (5 * mult);
		else if ( incr <= 10 * mult ) return (10 * mult);
		else return (20 * mult);
    }

	/**
	 * Maps an increment to the unit of its bracket: 90000 is at least a minute but under an hour,
	 * so 60000 is returned.
	 */
	static long timeIncUnits( long incr )
	{
   		if ( incr < 60000L ) return 1000L;							// seconds-Scale
   		if ( incr < 3600000L ) return 60000L;						// minutes-Scale
   		if ( incr < 86400000L ) return 3600000L;					// hours-Scale
   		if ( incr < 2678400000L ) return 86400000L;					// days-Scale
   		if ( incr < 31536000000L ) return 2678400000L;				// months-Scale
   		return 31536000000L;										// years-Scale
	}

	// Adds value units of the given scale to d, clamped to the supported time range.
	void addToUnit( Date d, long units, int value )
	{
		// Calendar.add carries into larger fields: adding 90 minutes crosses the hour, and adding
		// one month to January 31 lands on the last day of February.
		calendar.setTime( d );
		if ( units < 1000L ) calendar.add( Calendar.MILLISECOND, value );
   		else if ( units < 60000L ) calendar.add( Calendar.SECOND, value );			// seconds-Scale
   		else if ( units < 3600000L ) calendar.add( Calendar.MINUTE, value );		// minutes-Scale
   		else if ( units < 86400000L ) calendar.add( Calendar.HOUR_OF_DAY, value );	// hours-Scale
   		else if ( units < 2678400000L ) calendar.add( Calendar.DATE, value );		// days-Scale
   		else if ( units < 31536000000L ) calendar.add( Calendar.MONTH, value );		// months-Scale
   		else calendar.add( Calendar.YEAR, value );									// years-Scale
		if ( calendar.getTime().getTime() < getMinTime().getTime() )
		{
			calendar.setTime( getMinTime() );
		}
		if ( calendar.getTime().getTime() > getMaxTime().getTime() )
		{
			calendar.setTime( getMaxTime() );
		}
		d.setTime( calendar.getTime().getTime() );
		calendar.setTime( new Date() );
	}

	/**
	 * Thresholds are in milliseconds: 2 years, 1 year, 3 months, 14 days, 2 days, 1 day and 1
	 * hour. For example, 432000000 (5 days) exceeds 2 days but not 14, which gives "EE dd".
	 */
	static String getDefaultTimeFormat( double maxAllowedTimeInc )
	{
		String format= null;
		if ( maxAllowedTimeInc > 3153600.0 * 20000 ) format= "yyyy";
		else if ( maxAllowedTimeInc > 3153600.0 * 10000 ) format= "MMM yy";
		else if ( maxAllowedTimeInc > 2678400.0 * 3000 ) format= "MMM";
		else if ( maxAllowedTimeInc > 86400.0 * 14000 ) format= "MMM dd";
		else if ( maxAllowedTimeInc > 86400.0 * 2000 ) format= "EE dd";
		else if ( maxAllowedTimeInc > 3600.0 * 24000 ) format= "EE HH:mm";
		else if ( maxAllowedTimeInc > 3600.0 * 1000 ) format= "HH:mm";
		else format= "HH:mm:ss";
		return format;
	}

    /**
     * Applies the English pattern to the shared formatter and reads it back in localized form,
     * which replaces that formatter's pattern; an invalid pattern throws IllegalArgumentException.
     */
    private String getLocalizedPattern( String englishUSPattern )
    {
    	formatter.applyPattern( englishUSPattern );
    	return formatter.toLocalizedPattern();
    }

    /**
     * True when any character of specificPattern occurs anywhere in pattern; an empty
     * specificPattern gives false.
     */
    private boolean matchPattern( String pattern, String specificPattern )
    {
    	boolean match= false;
    	for ( int i= 0 ; i < specificPattern.length() ; i++ )
    	{
    		char	c= specificPattern.charAt( i );
    		if ( pattern.indexOf( (int)c ) >= 0 )
    		{
    			match= true;
    			break;
    		}
    	}
    	return match;
    }
}
