package com.klg.jclass.chart;

import com.klg.jclass.util.calendar.ICalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

/**
* The JCTimeExclusion class provides the ability to exclude various date/time ranges
* from the axis.  This can be used to "remove" ranges like weekends, and holidays.
*/
public class JCTimeExclusion implements Serializable {
	
	
	/**
	* RecurrencePattern query
	*/

	public enum RecurrencePattern {
		None, Daily, Weekly
    }


	protected JCAxis parent;
	protected Date startTime;
	protected boolean startTimeOmitted = false;
	protected Date stopTime;
	protected boolean stopTimeOmitted = false;
	protected boolean active = true;	// If the Time Exclusion should be applied.
	protected RecurrencePattern recurrencePattern = RecurrencePattern.None;	// Used to 'Exclude' all designated weekly/daily (relative to beginning of time period) periods.
	protected TimeZone timeZone;
	protected Locale locale;
	/**
	 * Derived by getInternalTime from the start, stop, pattern, time zone and locale.
	 */
	protected Date startInternal = null;
	protected Date stopInternal = null;
	protected Date switchListBegin = null;	// used to know if switchList has the correct range.
	protected Date switchListEnd = null;
	/**
	 * Null for non-recurring patterns or before computeExcludeSwitchList runs.
	 */
	protected List<ExcludeSwitch> switchList = null;
	protected boolean skipWeekend = false;
	protected boolean useable = true;
	protected Stack<ICalendar> calendars = new Stack<>();
	
	/**
	* Creates an empty exclusion range.  
	* <BR> Set the appropriate values, then set the parent, to activate it.
	*/	
	public JCTimeExclusion() {
		this(null, null, RecurrencePattern.None);
	}
	
	/**
	* Creates an exclusion range using the provided times.
	* @param startTime the beginning of the exclusion range.
	* @param stopTime the end of the exclusion range.
	*/	
	public JCTimeExclusion(Date startTime, Date stopTime) {
		this(startTime, stopTime, RecurrencePattern.None);
	}

	/**
	* Creates an exclusion range using the provided times and the provided recurrence pattern.
	* Note: the default locale and the default time zone are used.
	* @param startTime the beginning of the exclusion range.
	* @param stopTime the end of the exclusion range.
	* @param recurrencePattern - none (no recurrence),
	*				daily (every day during the period represented by the values of startTime and stopTime)
	*				weekly (every week on the day of week and during the period represented by the values of startTime and stopTime)
	*/
	public JCTimeExclusion(Date startTime, Date stopTime,
						   RecurrencePattern recurrencePattern) {
		this(startTime, stopTime, false, false, recurrencePattern, Locale.getDefault(), TimeZone.getDefault());
	}

	/**
	* Creates an exclusion range using the provided times and the provided recurrence pattern flags.
	* Note: the default locale and the default time zone are used.
	* @param startTime the beginning of the exclusion range.
	* @param stopTime the end of the exclusion range.
	* @param startTimeOmitted false indicates that startTime should be included in the exclusion range, true otherwise.
	*								note: If startTime and stopTime are the same and either is omitted,
	*											the exclusion range is considered to be nil.
	* @param stopTimeOmitted false indicates that stopTime should be included in the exclusion range, true otherwise.
	* @param recurrencePattern - none (no recurrence),
	*				daily (every day during the period represented by the values of startTime and stopTime)
	*				weekly (every week on the day of week and during the period represented by the values of startTime and stopTime)
	*/
	public JCTimeExclusion(Date startTime, Date stopTime, 
						   boolean startTimeOmitted, boolean stopTimeOmitted,
						   RecurrencePattern recurrencePattern) {
		this(startTime, stopTime, startTimeOmitted, stopTimeOmitted, recurrencePattern, Locale.getDefault(), TimeZone.getDefault());
	}
	
	/**
	* Creates an exclusion range using the provided times and the provided recurrence pattern flags. 
	* @param startTime the beginning of the exclusion range.
	* @param stopTime the end of the exclusion range.
	* @param startTimeOmitted false indicates that startTime should be included in the exclusion range, true otherwise.
	*								note: If startTime and stopTime are the same and either is omitted,
	*											the exclusion range is considered to be nil.
	* @param stopTimeOmitted false indicates that stopTime should be included in the exclusion range, true otherwise.
	* @param recurrencePattern - none (no recurrence),
	*				daily (every day during the period represented by the values of startTime and stopTime)
	*				weekly (every week on the day of week and during the period represented by the values of startTime and stopTime)
	* @param locale the locale.
	* @param timeZone the time zone.
	*/
	public JCTimeExclusion(Date startTime, Date stopTime, 
						   boolean startTimeOmitted, boolean stopTimeOmitted,
						   RecurrencePattern recurrencePattern, Locale locale, TimeZone timeZone) {
		this(startTime, stopTime, startTimeOmitted, stopTimeOmitted, recurrencePattern, locale, timeZone, true);
	}

	/**
	* Creates an exclusion range using the provided times and the provided recurrence pattern flags. 
	* @param startTime the beginning of the exclusion range.
	* @param stopTime the end of the exclusion range.
	* @param startTimeOmitted false indicates that startTime should be included in the exclusion range, true otherwise.
	*								note: If startTime and stopTime are the same and either is omitted,
	*											the exclusion range is considered to be nil.
	* @param stopTimeOmitted false indicates that stopTime should be included in the exclusion range, true otherwise.
	* @param recurrencePattern - none (no recurrence),
	*				daily (every day during the period represented by the values of startTime and stopTime)
	*				weekly (every week on the day of week and during the period represented by the values of startTime and stopTime)
	* @param locale the locale.
	* @param timeZone the time zone.
	* @param active indicates the active state by this TimeExclusion
	*/
	public JCTimeExclusion(Date startTime, Date stopTime, 
						   boolean startTimeOmitted, boolean stopTimeOmitted,
						   RecurrencePattern recurrencePattern, Locale locale, TimeZone timeZone, boolean active) {
		
		this.startTime = startTime;
		this.stopTime = stopTime;
		this.startTimeOmitted = startTimeOmitted;
		this.stopTimeOmitted = stopTimeOmitted;
		this.recurrencePattern = recurrencePattern;
		this.locale = locale;
		this.timeZone = timeZone;
		this.active = active;
		// The internal times are derived at once so the lookups work before any setter runs.
		getInternalTime();
	}



	/**
	* Returns parent axis used in rendering the time exclusion
	* @return   Parent axis.
	*/
	public JCAxis getParent() {
		return this.parent;
	}

	/**
	* Set this Time Exclusion's parent JCAxis.
	* @param   parent  a JCAxis object.
	*/
	public void setParent(JCAxis parent) {
		this.parent = parent;
	}

	
	/**
	* Returns start time (begin of range)
	* @return   startTime.
	*/
	public Date getStartTime() {
		return this.startTime;
	}
	
	/**
	* Set the start time (used in exclusion range)
	* @param startTime Start time
	*/
	public void setStartTime(Date startTime) {
		if (this.startTime != null && this.startTime.equals(startTime))
			return;
		this.startTime = startTime;
		// Cached switches are dropped and internal times recomputed before the parent is notified.
		// The early return needs a non-null current value, so setting null again still resets.
		resetSwitchList();
		getInternalTime();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}
	
	/**
	* Returns start time omitted flag
	* @return  isStartTimeOmitted status.
	*/
	public boolean isStartTimeOmitted() {
		return this.startTimeOmitted;
	}
	
	/**
	* Set the start time omitted flag
	*/
	public void setStartTimeOmitted(boolean startTimeOmitted) {
		if (this.startTimeOmitted == startTimeOmitted)
			return;
		this.startTimeOmitted = startTimeOmitted;
		// The omit flags do not change the internal times, so only the switch list is reset.
		resetSwitchList();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}
	
	/**
	* Get the internal start time (used in calculations) this will reflect the values of the begin range in the exclusion
	*/
	public Date getStartInternal() {
		return this.startInternal;
	}
	
	/**
	* Returns stop time value
	* @return   stop time.
	*/
	public Date getStopTime() {
		return this.stopTime;
	}
	
	/**
	* Set the stop time value (used in exclusion range)
	* @param   stopTime Stop time value
	*/
	public void setStopTime(Date stopTime) {
		if (this.stopTime != null && this.stopTime.equals(stopTime))
			return;
		this.stopTime = stopTime;
		resetSwitchList();
		getInternalTime();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}
	
	/**
	* Returns stop time omitted status
	* @return   isStopTimeOmitted status.
	*/
	public boolean isStopTimeOmitted() {
		return this.stopTimeOmitted;
	}
	
	/**
	* Set the stop time omitted flag
	*/
	public void setStopTimeOmitted(boolean stopTimeOmitted) {
		if (this.stopTimeOmitted == stopTimeOmitted)
			return;
		this.stopTimeOmitted = stopTimeOmitted;
		resetSwitchList();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}
	
	/**
	* Get the internal stop time (used in calculations) this will reflect the values of the stop range of the exclusion.
	*/
	public Date getStopInternal () {
		return this.stopInternal;
	}
	
	
	/**
	* Compute the exclude switchList used in getNextExcludedTime and isTimeExcluded.
	* @param begin The lowest date that needs to be considered.
	* @param end The highest date that needs to be considered.
	*/
	public void computeExcludeSwitchList (Date begin, Date end) {
		if (!this.useable || begin == null || end == null || begin.after(end))
			return;
		// See if we already have what we need.
		if (this.switchList != null && this.switchListBegin != null &&
			this.switchListBegin.equals(begin) && this.switchListEnd != null &&
			this.switchListEnd.equals(end))
			return;
		this.switchListBegin = begin;
		this.switchListEnd = end;
		this.switchList = null;
		// Non-recurring exclusions leave switchList null, and the lookups go straight to the range
		// test.
		if (this.recurrencePattern == RecurrencePattern.None)
			// No recurrence means the switchList is empty.
			return;
		this.switchList = new java.util.ArrayList<>();
		boolean beginTimeExcluded;
		// Collect the switch times for recurring exclusions.
		while (begin != null && begin.before(end)) {
			beginTimeExcluded = this.isTimeExcluded(begin, this.startTimeOmitted,
													this.stopTimeOmitted, false);
			if (beginTimeExcluded)
				begin = getNextAvailableTime(begin, this.startTimeOmitted,
											 this.stopTimeOmitted, false);
			else
				begin = getNextExcludedTime(begin, this.startTimeOmitted,
											this.stopTimeOmitted, false);
			if (begin != null)
				this.switchList.add(this.new ExcludeSwitch(begin, !beginTimeExcluded));
		}
	}
	
	/**
	* Reset The switch List information.
	*/
	protected void resetSwitchList() {
		this.switchListBegin = null;
		this.switchListEnd = null;
		this.switchList = null;
	}
	
	/**
	* A helper to find the switch-entry that begins after the specified date
	* @param d Start looking here.
	* @param included The state that has to differ from.
	* @return The appropiate ExcludeSwitch.
	*/
	protected ExcludeSwitch findSwitch (Date d, boolean included) {
		// Returns the first switch strictly after d if it enters the state named by included (true
		// means available). If d is already in that state, it returns a new switch at d. Returns
		// null when d is at or after the last switch. Null entries are skipped only on the linear
		// path.
		ExcludeSwitch s, sMin;
		int n = 0;
		int min = 0, max = 0;
		if (this.switchList == null || switchList.size() == 0 || d == null)
			return null;
		n = this.switchList.size();
		if (n < 3) {
			for (int i = 0; i < n; i++) {
				s = switchList.get(i);
				if (s == null)
					continue;
				if (d.before(s.getSwitchTime()))
				{
					// States alternate, so d is in the state opposite to the first switch after
					// it.
					if (included ^ s.isExcluded())
						return s;
					else
						return new ExcludeSwitch(d, included);
				}
			}
			return null;
		}
		// Binary search, relying on switch times ascending as computeExcludeSwitchList appends
		// them. With times 1 to 5 and d = 2.5: mid 2 (time 3) sets max to 2, mid 1 (time 2) sets
		// min to 1, and time 3 is the answer.
		max = n - 1;
		int mid;
		while (min < max - 1) {
			//		Split the range starting at min, ending before max
			//		There is always at least one entry left to evaluate (min)
			//		Never eliminate min since it might still be good
			//		Always eliminate mid since it's been evaluated
			//		If max is eliminated, we can find min beyond it
			mid = (min + max ) / 2;
			s = switchList.get(mid);
			if (d.before(s.getSwitchTime()))
				max = mid;	// We've ruled out the top, though mid may be the answer
			else
				min = mid;	// We've ruled out the bottom
		}
		s = switchList.get(max);	// The potential answer
		sMin = switchList.get(min);	// The "don't know" if this is the answer
		// Only the first entry can lie after d while still at min, since min moves only onto
		// entries at or before d.
		if (min == 0 && d.before(sMin.getSwitchTime()))
			s = sMin;	// If we started at the begining and are still there, we have our answer
		if (s == sMin || d.before(s.getSwitchTime()))
		// If we've not invalidated min, we have our answer
		{
			if (included ^ s.isExcluded())
				return s;
			else
				return this.new ExcludeSwitch(d, included);
		}
		return null;
	}

	
	/**
	* Returns this time exclusion's RecurrencePattern flag 
	* @return   RecurrencePattern value.
	*/
	public RecurrencePattern getRecurrencePattern() {
		return this.recurrencePattern;
	}
	
	/**
	* Set the RecurrencePattern flag
	* @param recurrencePattern - none, daily, weekly,
	*/
	public void setRecurrencePattern(RecurrencePattern recurrencePattern) {
		if (this.recurrencePattern == recurrencePattern)
			return;
		this.recurrencePattern = recurrencePattern;
		resetSwitchList();
		getInternalTime();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}

	
	/**
	* Returns time zone
	* @return   time zone.
	*/
	public TimeZone getTimeZone() {
		return this.timeZone;
	}
	
	/**
	* Set the time zone
	* @param timeZone 
	*/
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
		// Pooled calendars were built with the old time zone, so they are dropped.
		this.calendars.clear();
		resetSwitchList();
		getInternalTime();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}
	
	/**
	* Returns locale
	* @return   Locale.
	*/
	public Locale getLocale() {
		return this.locale;
	}

	/**
	* Set the locale
	* @param locale
	*/
	public void setLocale(Locale locale) {
		this.locale = locale;
		// Pooled calendars were built with the old locale, so they are dropped.
		this.calendars.clear();
		resetSwitchList();
		getInternalTime();
		if (this.parent != null)
			this.parent.setChanged(true, 2);
	}

	
	/**
	* Returns the active state of this time exclusion object
	*/
	public boolean isActive() {
		return this.active;
	}
	
	/**
	* Set active state of this time exclusion object. This can be used to deactivate the time exclusion
	*	allowing the user to not completely remove the instance and then add it back in.
	* @param active active state of this
	*/
	public void setActive(boolean active) {
		if (this.active == active)
			return;
		// Neither the switch list nor the internal times depend on the active state.
		this.active = active;
		if (this.parent != null)		
			this.parent.setChanged(true, 2);
	}

	
	/**
	* Check if this Time exclusion range is usable.
	* @return true if the range is non-empty, false otherwise.
	*/
	public boolean isUseable() {
		return this.useable;
	}

	/**
	* Returns whether this exclusion is a weekend skip.
	* @return If weekendSkip is set.
	*/
	public boolean isSkipWeekend() {
		return this.skipWeekend;
	}

	
	/**
	* Set the skip weekend flag
	* @param skipWeekend true if this time exclusion skips weekends
	*/
	protected void setSkipWeekend(boolean skipWeekend) {
		this.skipWeekend = skipWeekend;
	}
	

	/**
	* Returns text representation of class.
	* @return   Human (debug) readable string representation of class.
	*/
	public String toString() {
		return "Start Time:" + startTime + " Stop time:" + stopTime + " Start Time Omitted:" + startTimeOmitted + " Stop Time Omitted:" + stopTimeOmitted + " Recurrence Pattern:" + recurrencePattern;
	}
	
	/**
	* Checks to see if the passed in time is in an excluded area or in the included area
	* 	by this exclusion.
	*  @param d Date to check.
	*  @return Whether or not the passed in time is excluded by this exclusion
	*/
	public boolean isTimeExcluded (Date d) {
		return this.isTimeExcluded(d, this.startTimeOmitted, this.stopTimeOmitted, true);
	}
	
	/**
	* Checks to see if the passed in time is in an excluded area or in the included area
	* 	by this exclusion using the passed in omitted flags for the start and stop.  For
	*	normal maintenance these startTimeOmitted and stopTimeOmitted flags should be passed
	*	in to determine the time exclusion inclusion and exclusion of the begin and end
	*	time slices.  <BR>This is so the calling method can do its own thing if need be, 
	*	such as is done in the computeExcludeSwitchList method.
	*  @param d Date to check.
	*	@param omitStartPoint If the start point should be omitted.
	*	@param omitStopPoint If the stop point should be omitted.
	*   @param useSwitchList Whether or not the current switchList should be used
	*			(it must not be used while the switchList is being set up).
	*  @return Whether or not the passed in time is excluded by this exclusion
	*/
	public boolean isTimeExcluded (Date d, boolean omitStartPoint, boolean omitStopPoint, boolean useSwitchList) {
		if (d == null)
			return false;
		// The switch list answers only inside the range it was built for.
		if (useSwitchList && this.switchList != null && this.recurrencePattern != RecurrencePattern.None &&
			!d.before(this.switchListBegin) && !d.after(this.switchListEnd))
		{
			ExcludeSwitch s;
			s = this.findSwitch(d, false);
			// findSwitch returns an existing switch only when d lies strictly before it and that
			// switch leads into exclusion, so d is available and the equality fails. Otherwise it
			// builds a switch at d itself, and the equality reports d as excluded. A null result
			// means d is at or past the last switch, so the calendar check below decides.
			if (s != null)
				return d.equals(s.getSwitchTime());
		}
		boolean excluded = true;
		Date curDate = null; // used for calendar computation
		ICalendar c = null;
		switch (this.recurrencePattern) {
			case None :
				if (d.before(this.startInternal) || d.after(this.stopInternal))
					excluded = false;
				else if (omitStartPoint && d.equals(this.startInternal))
					excluded = false;
				else if (omitStopPoint && d.equals(this.stopInternal))
					excluded = false;
				break;
			case Daily :
				c = this.getCalendar();
				// Only d's time of day is kept; its date becomes that of startInternal, so it
				// compares directly against the internal range.
				c.setTime(d);
				this.setCalToDate(c, this.startInternal);
				curDate = c.getTime();
				break;
			case Weekly :
				c = this.getCalendar();
				c.setTime(d);
				// The weekday is read before d's date is replaced, then restored within
				// startInternal's week, so day and time of week are compared.
				int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				this.setCalToDate(c, this.startInternal);
				JCChartUtil.setToGivenDayOfWeek(c, dayOfWeek);
				curDate = c.getTime();
				break;
		}
		this.releaseCalendar(c);
		if (this.recurrencePattern != RecurrencePattern.None && curDate != null)
		{
			// When start is after stop, the range wraps past midnight (or past the end of the
			// week), and only the gap between stop and start is available. With Daily 22:00 to
			// 06:00, 23:00 and 03:00 are excluded while 12:00 is not.
			if(this.startInternal.before(this.stopInternal))
			{
				if (curDate.before(this.startInternal) || curDate.after(this.stopInternal))
					excluded = false;
			}
			else if (this.startInternal.after(this.stopInternal))
			{
				if (curDate.before(this.startInternal) && curDate.after(this.stopInternal))
					excluded = false;
			}
			if (excluded && omitStartPoint)
			{
				if(curDate.equals(this.startInternal))
					excluded = false;
			}
			if (excluded && omitStopPoint)
			{
				if(curDate.equals(this.stopInternal))
					excluded = false;
			}
		}
		return excluded; 
	}

	/**
	* Gets the next available time value by this excluded time object given the input time value,
	* 	using this exclusion's omitted flags for the start and stop.
	* @param d Date to start from.
	*	@return The next available time at or after d, or null if there is none.
	*/
	public Date getNextAvailableTime(Date d) {
		return this.getNextAvailableTime(d, this.startTimeOmitted, this.stopTimeOmitted, true);
	}
	
	
	/**
	* Gets the next available time value by this excluded time object given the input time value.
	* 	using the passed in omitted flags for the start and stop
	* @param d Date to start from.
	*	@param omitStartPoint If the start point should be omitted.
	*	@param omitStopPoint If the stop point should be omitted.
	*	@param useSwitchList If the switch list should be used.
	*	@return The next available time at or after d, or null if there is none.
	*/
	public Date getNextAvailableTime (Date d, boolean omitStartPoint, boolean omitStopPoint, boolean useSwitchList) {
		// An unusable exclusion has no next available time.
		if (d == null || !this.useable)
			return null;
		// If its not excluded, return it.
		if (!this.isTimeExcluded(d, omitStartPoint, omitStopPoint, useSwitchList))
			return d;
		if (useSwitchList && this.switchList != null && this.recurrencePattern != RecurrencePattern.None &&
			!d.before(this.switchListBegin) && !d.after(this.switchListEnd))
			{
			ExcludeSwitch s;
			s = this.findSwitch(d, true);
			if (s != null)
				return s.getSwitchTime();
			}
		ICalendar c = null;
		ICalendar cStop = null;
		switch (this.recurrencePattern) {
			case None :
				if (!d.before(this.startInternal) && !d.after(this.stopInternal))
				{
					// If the date is the start point and omitStartPoint is on, then the date is available.
					if (d.equals(this.startInternal) && omitStartPoint)
						return d;
					// A copy, so that the rounding in adjustDate never works on the stopInternal
					// object itself.
					d = new Date(this.stopInternal.getTime());
					// An included stop point is itself excluded, so the result is rounded in the
					// positive direction to a 1000 ms step.
					if (!omitStopPoint)
						d = this.adjustDate(d, true);
				}
				else
					// Outside the range, so the date is available.
				return d;
				break;
			case Daily :
				// advance to the next day, since current day was excluded.
				cStop = this.getCalendar();
				cStop.setTime(this.stopInternal);
				c = this.getCalendar();
				c.setTime(d);
				// No reason to go any further when this set is at the end of the day.
				if (JCChartUtil.isEndOfDay(cStop) && !omitStopPoint)
				{
					c.add(Calendar.DATE, 1);
					JCChartUtil.setToStartOfDay(c);
					d = c.getTime();
				}
				else
				{
					// The stop time of day is moved onto d's date. In a wrapped range that stop
					// can already be behind d. With 22:00 to 06:00 and d at 23:30 Monday, Monday
					// 06:00 becomes Tuesday 06:00.
					this.setCalToDate(cStop, d);
					// Want the next date to be greater than the original date.
					if (this.startInternal.after(this.stopInternal) && cStop.before(c))
						cStop.add(Calendar.DATE, 1);
					d = cStop.getTime();
					// No reason to adjust if the stop point is omitted.
					if (!omitStopPoint)
						d = this.adjustDate(d, true);
				}
				break;
			case Weekly :
				cStop = this.getCalendar();
				cStop.setTime(this.stopInternal);
				c = this.getCalendar();
				c.setTime(d);
				// No reason to go any further when this set is at the end of the week.
				if (JCChartUtil.isEndOfWeek(cStop) && !omitStopPoint)
				{
					c.add(Calendar.DATE, 1);
					// Walks forward to the calendar's first day of week, which depends on its
					// locale.
					while (c.get (Calendar.DAY_OF_WEEK) != c.getFirstDayOfWeek())
						c.add(Calendar.DATE, 1);
					// Now we are at the next start of week.
					JCChartUtil.setToStartOfDay(c);
					d = c.getTime();
				}
				else
				{
					// The stop weekday is kept while its date moves into d's week. A wrapped range
					// whose stop is already behind d moves a week ahead.
					int dayOfWeek = cStop.get(Calendar.DAY_OF_WEEK);
					this.setCalToDate(cStop, d);
					JCChartUtil.setToGivenDayOfWeek(cStop, dayOfWeek);
					// Want the next date to be greater than the original date.
					if (this.startInternal.after(this.stopInternal) && cStop.before(c))
						cStop.add(Calendar.DATE, 7);
					boolean done = false;
					// If we are at the end of the day, just return the start of the next day, unless omit stop point.
					if (JCChartUtil.isEndOfDay(cStop) && !omitStopPoint)
					{
						cStop.add(Calendar.DATE, 1);
						JCChartUtil.setToStartOfDay(cStop);
						done = true;
					}
					d = cStop.getTime();
					// If the current time is good, leave it alone, unless we already set it.
					if (!omitStopPoint && !done)
						d = this.adjustDate(d, true);
				}
				break;
		}
		this.releaseCalendar(c);
		this.releaseCalendar(cStop);
		return d;
	}
	
	
	/**
	* Gets the previous available time value by this excluded time object given the input time value,
	*	using this exclusion's omitted flags for the start and stop.
	* @param d Date to start from.
	* @return Previous available time, or null if d is null or the exclusion is not usable.
	*/
	public Date getPrevAvailableTime(Date d) {	
		if (d == null || !this.useable)
			return null;
		// If its not excluded, return it.
		if (!this.isTimeExcluded(d))
			return d;
		ICalendar c = null;
		ICalendar cStart = null;
		switch (this.recurrencePattern) {
			case None :
				if (!d.before(this.startInternal) && !d.after(this.stopInternal))
				{
					// If the date is the stop point and stopTimeOmitted is on, then the date is available.
					if (d.equals(this.stopInternal) && this.stopTimeOmitted)
						return d;
					// A copy, so the rounding never works on the startInternal object.
					d = new Date(this.startInternal.getTime());
					// An included start point is excluded, so the result is rounded in the
					// negative direction to a 1000 ms step.
					if (!this.startTimeOmitted)
						d = this.adjustDate(d, false);
				} 
				else
					// Outside the range, so the date is available.
				return d;
				break;
			case Daily :
				// advance to the previous day, since current day was excluded
				cStart = this.getCalendar();
				cStart.setTime(this.startInternal);
				c = this.getCalendar();
				c.setTime(d);
				// No reason to go any further when this set is at the front of the day.
				if (JCChartUtil.isStartOfDay(cStart) && !this.startTimeOmitted)
				{
					c.add(Calendar.DATE, -1);
					JCChartUtil.setToEndOfDay(c);
					d = c.getTime();
				}
				else
				{
					// Mirror of the forward search. In a wrapped range a start already ahead of d
					// moves back a day.
					this.setCalToDate(cStart, d);
					// Want the next date to be less than the original date, so subtract 1.
					if (this.startInternal.after(this.stopInternal) && cStart.after(c))
						cStart.add(Calendar.DATE, -1);
					d = cStart.getTime();
					// No reason to adjust if the start point is omitted.
					if (!this.startTimeOmitted)
						d = this.adjustDate(d, false);
				}
				break;
			case Weekly :
				cStart = this.getCalendar();
				cStart.setTime(this.startInternal);
				c = this.getCalendar();
				c.setTime(d);
				// No reason to go any further if this set is at the start of the week, unless omit start point.
				if (JCChartUtil.isStartOfWeek(cStart) && !this.startTimeOmitted)
				{
					// Walks back to the first day of the current week, then one more day into the
					// previous week.
					while (c.get (Calendar.DAY_OF_WEEK) != c.getFirstDayOfWeek())
						c.add(Calendar.DATE, -1);
					// Now at start of current week, subtract one to get previous week.
					c.add(Calendar.DATE, -1);
					// Set to end of the day, and return it.
					JCChartUtil.setToEndOfDay(c);
					d = c.getTime();
				}
				else
				{
					int dayOfWeek = cStart.get(Calendar.DAY_OF_WEEK);
					this.setCalToDate(cStart, d);
					JCChartUtil.setToGivenDayOfWeek(cStart, dayOfWeek);
					// Want the next date to be less than the original date, so subtract a week.
					if (this.startInternal.after(this.stopInternal) && cStart.after(c))
						cStart.add(Calendar.DATE, -7);
					boolean done = false;
					// if this is the start of the day, try the end of the previous day, unless omit start point
					if (JCChartUtil.isStartOfDay(cStart) && !this.startTimeOmitted)
					{
						cStart.add(Calendar.DATE, -1);
						JCChartUtil.setToEndOfDay(cStart);
						done = true;
					}
					d = cStart.getTime();
					// No reason to adjust if the start point is omitted or the date was already set.
					if (!this.startTimeOmitted && !done)
						d = this.adjustDate(d, false);
				}
				break;
		}
		this.releaseCalendar(c);
		this.releaseCalendar(cStart);
		return d;
	}


	/**
	* Gets the next time at or after the input time value which is in an excluded domain
	*	of this exclusion, using this exclusion's omitted flags for the start and stop.
	* @param d Date to start from.
	*	@return The next excluded time, or null if there is none.
	*/
	public Date getNextExcludedTime(Date d) {
		return this.getNextExcludedTime(d, this.startTimeOmitted, this.stopTimeOmitted, true);
	}
	
	
	/**
	* Gets the next time at or after the input time value which is in an excluded domain
	*	of this exclusion, using the passed in omitted flags for the start and stop.
	* @param d Date to start from.
	* @param omitStartPoint If the start point should be omitted.
	* @param omitStopPoint If the stop point should be omitted.
	* @param useSwitchList Whether or not the current switchList should be used
	*			(it must not be used while the switchList is being set up).
	*	@return The next excluded time, or null if there is none.
	*/
	public Date getNextExcludedTime (Date d, boolean omitStartPoint, boolean omitStopPoint, boolean useSwitchList) {
		if (d == null || !this.useable)
			return null;
		if (this.isTimeExcluded(d, omitStartPoint, omitStopPoint, useSwitchList))
			return d;
		if (useSwitchList && this.switchList != null && this.recurrencePattern != RecurrencePattern.None &&
			!d.before(this.switchListBegin) && !d.after(this.switchListEnd))
			{
			ExcludeSwitch s;
			s = this.findSwitch(d, false);
			if (s != null)
				return s.getSwitchTime();
			}
		ICalendar c = null;
		ICalendar cStart = null;
		ICalendar cStop = null;
		switch (this.recurrencePattern) {
			case None :
				// If the date falls before the range or on an omitted start point, use the start of the range.
				if (d.before(this.startInternal) || (omitStartPoint && d.equals(this.startInternal)))
				{
					// A copy, so adjustDate never works on the startInternal object itself.
					d = new Date(this.startInternal.getTime());
					break;
				}
				if (d.after(this.stopInternal))
					// Day is past and has no boundary of exclusion, so d is nil
					d = null;
				else if (omitStopPoint && d.equals(this.stopInternal))
					// if its at the stop point and the stop point is omitted, then its not excluded.
					d = null;
				break;
			case Daily:
				cStart = this.getCalendar();
				cStart.setTime(this.startInternal);
				cStop = this.getCalendar();
				cStop.setTime(this.stopInternal);
				c = this.getCalendar();
				c.setTime(d);
				// c holds d's time of day on startInternal's date, so it compares against cStart
				// and cStop on one date.
				this.setCalToDate(c, this.startInternal);
				// If the date falls at or before the start point, set to the start date
				if (c.before(cStart) || (omitStartPoint && c.equals(cStart)))
				{
					this.setCalToDate(cStart, d);
					d = cStart.getTime();
					break;
				}
				// The same for the stop point, using the start on the next day.
				if (c.after(cStop) || (omitStopPoint && c.equals(cStop)))
				{
					c.setTime(this.startInternal);
					this.setCalToDate(c, d);
					c.add(Calendar.DATE, 1);
					d = c.getTime();
					break;
				}
				break;
			case Weekly:
				cStart = this.getCalendar();
				cStart.setTime(this.startInternal);
				cStop = this.getCalendar();
				cStop.setTime(this.stopInternal);
				c = this.getCalendar();
				c.setTime(d);
				// Want to be sure the day checked is for the same day of week as the start and stop times.
				int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				this.setCalToDate(c, this.startInternal);
				JCChartUtil.setToGivenDayOfWeek(c, dayOfWeek);
				// dayOfWeek is reused from here on as the start weekday.
				dayOfWeek = cStart.get(Calendar.DAY_OF_WEEK);
				// If the date falls at or before the start point, set to the start day of the same week.
				if (c.before(cStart) || (omitStartPoint && c.equals(cStart)))
				{
					this.setCalToDate(cStart, d);
					JCChartUtil.setToGivenDayOfWeek(cStart, dayOfWeek);
					d = cStart.getTime();
					break;
				}
				// The same for the stop.
				if (c.after(cStop) || (omitStopPoint && c.equals(cStop)))
				{
					// This will set the date to the start week day of the next week.
					this.setCalToDate(cStart, d);
					JCChartUtil.setToGivenDayOfWeek(cStart, dayOfWeek);
					// After the stop, the next exclusion begins on the start weekday of the
					// following week.
					cStart.add(Calendar.DATE, 7);
					d = cStart.getTime();
					break;
				}
				break;
		}
		this.releaseCalendar(c);
		this.releaseCalendar(cStart);
		this.releaseCalendar(cStop);
		// If omitting the start point, then set it to that point if needed.
		if (omitStartPoint)
			d = this.adjustDate(d, true);
		return d;
	}

	
	// Rounds a date to the second in the given direction, using the parent's date formatter when available.
	private Date adjustDate (Date d, boolean up) {
		// Passes d itself to roundTime and returns that same object, so callers hand in copies or
		// freshly built dates.
		if (d == null)
			return d;
		JCChartDateFormat formatter = null;
		// If there is a parent, then we can get an appropiate formatter.
		if (this.parent != null)
		{
			AnnotationHandler annoHandler = this.parent.getAnnotationHandler();
			if (annoHandler != null)
				formatter = annoHandler.getDateFormatter();
		}
		// Without a formatter from the parent axis, a default JCChartDateFormat does the rounding.
		if (formatter == null)
			formatter = new JCChartDateFormat();
		JCChartDateFormat.AdjustType adjustType = (up) ? 
				JCChartDateFormat.AdjustType.POSITIVE :
				JCChartDateFormat.AdjustType.NEGATIVE;
		formatter.roundTime(d, 1000L, adjustType);
		return d;
	}
	

	// Helper to adjust the start and stop internal values depending upon the recurrence pattern.
	private void getInternalTime () {
		// The internal times are the configured start and stop moved onto the current day (Daily)
		// or the current week (Weekly), keeping time of day and weekday. The lookups move their
		// input onto that same date, so for recurring patterns the calendar date of startTime and
		// stopTime does not matter.
		Date curTime = new Date(System.currentTimeMillis());
		ICalendar cStart = null;
		ICalendar cStop = null;
		this.useable = true;
		switch (this.recurrencePattern) {
			case None :
				this.startInternal = (this.startTime == null) ? curTime : this.startTime;
				this.stopInternal = (this.stopTime == null) ? curTime : this.stopTime;
				// With one end null the range collapses onto the other end, a single instant. With
				// both null, both ends are the current time.
				if (this.startTime == null && this.stopTime != null)
					this.startInternal = this.stopTime;
				if (this.startTime != null && this.stopTime == null)
					this.stopInternal = this.startTime;
				// An inverted non-recurring range is flagged unusable, and the next, previous and
				// excluded-time searches then return null.
				if (this.startInternal.after(this.stopInternal))
					this.useable = false;
				break;
			case Daily :
				// If the start time is null, use the start of the current day.
				cStart = this.getCalendar();
				if (this.startTime == null)
				{
					cStart.setTime(curTime);
					JCChartUtil.setToStartOfDay(cStart);
				}
				else
				{
					cStart.setTime(this.startTime);
					this.setCalToDate(cStart, curTime);
				}
				this.startInternal = cStart.getTime();
				// If the stop time is null, use the end of the current day.
				cStop = this.getCalendar();
				if (this.stopTime == null)
				{
					cStop.setTime(curTime);
					JCChartUtil.setToEndOfDay(cStop);
				}
				else
				{
					cStop.setTime(this.stopTime);
					this.setCalToDate(cStop, curTime);
				}
				this.stopInternal = cStop.getTime();
				// A zero-length range or one spanning the whole day is flagged unusable, so the
				// searches return null for it.
				if (this.startInternal.equals(this.stopInternal) ||
					(JCChartUtil.isStartOfDay(cStart) && JCChartUtil.isEndOfDay(cStop)))
					this.useable = false;
				break;
			case Weekly:
				// If the start time is null, use the start of the current week.
				cStart = this.getCalendar();
				if (this.startTime == null)
				{
					cStart.setTime(curTime);
					JCChartUtil.setToStartOfWeek(cStart);
				}
				else
				{
					cStart.setTime(this.startTime);
					int dayOfWeek = cStart.get(Calendar.DAY_OF_WEEK);
					this.setCalToDate(cStart, curTime);
					JCChartUtil.setToGivenDayOfWeek(cStart, dayOfWeek);
				}
				this.startInternal = cStart.getTime();
				// If the stop time is null, use the end of the current week.
				cStop = this.getCalendar();
				if (this.stopTime == null)
				{
					cStop.setTime(curTime);
					JCChartUtil.setToEndOfWeek(cStop);
				}
				else
				{
					cStop.setTime(this.stopTime);
					int dayOfWeek = cStop.get(Calendar.DAY_OF_WEEK);
					this.setCalToDate(cStop, curTime);
					JCChartUtil.setToGivenDayOfWeek(cStop, dayOfWeek);
				}
				this.stopInternal = cStop.getTime();
				// Likewise for a zero-length range or one spanning the whole week.
				if (this.startInternal.equals(this.stopInternal) ||
					(JCChartUtil.isStartOfWeek(cStart) && JCChartUtil.isEndOfWeek(cStop)))
					this.useable = false;
				break;
		}
		this.releaseCalendar(cStart);
		this.releaseCalendar(cStop);			
	}

	
	/**
	 * Pooled calendars. Each getCalendar should be matched by releaseCalendar, and releaseCalendar
	 * ignores null so unused slots need no check.
	 */
	protected synchronized ICalendar getCalendar() {
		if (this.calendars.isEmpty())
			return JCChartUtil.getGregorianCalendar(true, this.timeZone, this.locale);
		else
			return this.calendars.pop();
	}

	protected synchronized void releaseCalendar(ICalendar c) {
		if (c != null)
			this.calendars.push(c);
	}

	// Helper method to set a calendar to a specific date.
	private void setCalToDate(ICalendar c, Date d) {
		ICalendar dCal = this.getCalendar();
		dCal.setTime(d);
		// Only year, month and day are copied; c keeps its time of day.
		c.set(dCal.get(Calendar.YEAR), dCal.get(Calendar.MONTH), dCal.get(Calendar.DAY_OF_MONTH));
		this.releaseCalendar(dCal);
	}
	
	// used to hold the switching information for use in cross-checking 
	protected class ExcludeSwitch implements Serializable {
		protected Date switchTime = null;
		protected boolean excluded = false;

		protected ExcludeSwitch(Date switchTime, boolean excluded) {
			this.switchTime = switchTime;
			this.excluded = excluded;
		}

		public Date getSwitchTime() {
			return switchTime;
		}

		public void setSwitchTime(Date switchTime) {
			this.switchTime = switchTime;
		}

		public boolean isExcluded() {
			return excluded;
		}
		
		public void setExcluded(boolean excluded) {
			this.excluded = excluded;
		}
	}

	/**
	 * Builds a Weekly exclusion from the start of the first weekend day to the end of the last,
	 * found from the current date, with both endpoints included.
	 */
	public static JCTimeExclusion createWeekendExclusion(TimeZone timeZone, Locale locale, boolean isActive) {
		ICalendar cal = JCChartUtil.getGregorianCalendar(true, timeZone, locale);
		// Need to find the first start of weekend.
		if (cal.isWeekend()) 
		{
			// Already inside a weekend, so step back before it, then forward one day to its first
			// day.
			while(cal.isWeekend()) 
				cal.add(Calendar.DATE, -1);
			cal.add(Calendar.DATE, 1);	// Get back to start day.
		} 
		else
			while (!cal.isWeekend()) 
				cal.add(Calendar.DATE, 1);
		// Now at the start of the weekend.
		JCChartUtil.setToStartOfDay(cal);
		Date start = cal.getTime();
		// Walks to the first non-weekend day, then steps back to the last weekend day.
		while (cal.isWeekend()) 
			cal.add(Calendar.DATE, 1);
		// Now at first day after weekend, back up by a day.
		cal.add(Calendar.DATE, -1);
		JCChartUtil.setToEndOfDay(cal);
		Date stop = cal.getTime();
		JCTimeExclusion timeExclusion = new JCTimeExclusion(start, stop, false, false, 
					JCTimeExclusion.RecurrencePattern.Weekly,
					locale, timeZone, isActive);
		timeExclusion.setSkipWeekend(true);
		return timeExclusion;
	}				
}
