package com.klg.jclass.chart;

import com.klg.jclass.util.calendar.ICalendar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Base for the per-axis handlers. It maps a data value to a pixel as value * scale + shift, and it
 * handles time exclusions and daylight saving for time axes.
 */
abstract class AxisHandler
{
	protected static final int ANNO_PADDING = 2;

	protected JCAxis parent = null;			// back pointer
	protected double shift;					// shift applied to axis positioning
	protected double scale = 1;				// scale applied to axis positioning
	protected boolean transformComputed = false; // indicates whether scale and shift have been computed

	protected AxisScaleHandler axisScaleHandler = null;	// main handler for linear, date and tod scaling
	protected ICalendar gCalendar = null;
	protected int nDaysInWeekend = 2;

	/**
	 * axisScaleHandler must already be set before this runs, or it throws a NullPointerException.
	 * The calendar is rebuilt from the new axis's time zone and locale.
	 */
	protected void setParent(JCAxis axis) {
		parent = axis;
		axisScaleHandler.setParent(axis);
		updateCalendarObject(parent.hasTimeExclusions());
	}

	abstract protected void calcTransformation();
	abstract protected void calcParams();
	abstract protected void drawTickMark(Graphics gc, JCValueLabel vl, int axisLoc);

	/**
	 * Creates the appropriate AxisHandler based on the axis' type.
	 * Returns the handler, or null if none was found.
	 */
	static AxisHandler makeAxisHandler(JCAxis ax) {
		AxisHandler rval;

		try {
			String name;

			// The log variant of a circular handler applies only to a vertical axis; a
			// non-vertical polar or radar axis always gets the linear handler.
			if (!ax.isPolar() && !ax.isRadar()) {
				if (ax.logarithmic)
					name = "com.klg.jclass.chart.RectangularChartLogAxisHandler";
				else
					name = "com.klg.jclass.chart.RectangularChartLinearAxisHandler";

			} else {
				// polar and radar charts
				if (ax.logarithmic && ax.i_vertical)
					name = "com.klg.jclass.chart.CircularChartLogAxisHandler";
				else
					name = "com.klg.jclass.chart.CircularChartLinearAxisHandler";
			}

			// Each named class needs a public no-argument constructor. Any failure, including a
			// bad cast, is logged when the chart can be reached, and then null is returned.
			rval = (AxisHandler) Class.forName(name).newInstance();

		} catch (Exception e) {
			rval = null;

			if (ax.chartArea != null) {
				JCChart chart = (JCChart)ax.chartArea.getParent();

				if (chart != null)
					chart.getErrorLog().logErrorMessage("makeAxisHandler", e);
			}
		}

		if (rval != null)
			rval.setParent(ax);

		return rval;
	}

	protected FontMetrics getFontMetrics() {
		JCChart chart = parent.getParentChart();

		// Any exception while getting metrics is swallowed, so callers must treat null as "size
		// unknown".
		FontMetrics pFont = null;

		try {
			// Get the GraphicsContext from the Chart, because this needs to work on both
			// client and server
			Graphics queryGC = chart.getQueryGraphics();

			if (queryGC != null)
				pFont = queryGC.getFontMetrics(parent.getFont());
			else
				pFont = chart.getToolkit().getFontMetrics(parent.getFont());

		} catch (Exception e) {
		}

		return pFont;
	}

	protected Dimension getAnnoDimension(double value, int precision) {
		FontMetrics pFont = getFontMetrics();

		// Returns null when metrics are missing or the label generator gives null; callers then
		// skip this label.
		if (pFont == null)
			return null;

		Dimension dim;

		// allow for user-specified annotation labels w/ precision dependent on data rather than axis
		if (parent.labelGenerator != null) {
			Object o = parent.labelGenerator.makeLabel(value, precision);

			if (o == null) {
				return null;

			} else if (o instanceof ChartText) {
				ChartText c = (ChartText) o;

				// make sure ChartText knows what parent chart it is under
				c.setParentChart(parent.getParentChart());

				dim = new Dimension(c.getWidth(), c.getHeight());

			} else {
				String s = (o instanceof String) ? (String) o : o.toString();
				dim = new Dimension(pFont.stringWidth(s), pFont.getHeight());
			}

		} else {
			// otherwise, ask the scale handler for anno text
			String s = axisScaleHandler.format(value, precision);
			dim = new Dimension(pFont.stringWidth(s), pFont.getHeight());
		}

		return dim;
	}

	// get maximal extents of this annotation on this axis
	protected void getAnnotationExtent(Dimension p, double value, int precision) {
		Dimension dim = getAnnoDimension(value, precision);

		if (dim == null)
			return;

		// p only ever grows. Callers reuse one Dimension across several values to collect the
		// largest extent.
		int annotationRotation = parent.getAnnotationRotation();

		// rotations 1 and 3 swap width and height
		if (annotationRotation == 1 || annotationRotation == 3) {
			if (p.width < dim.height)
				p.width = dim.height;
			if (p.height < dim.width)
				p.height = dim.width;

		} else {
			if (p.width < dim.width)
				p.width = dim.width;
			if (p.height < dim.height)
				p.height = dim.height;
		}
	}

	/**
	* Determine where to put the origin on the axis.
	*/
	protected double calcOrigin(double min, double max) {
		// The 100% setting forces the origin to 0. An explicit origin beats any placement.
		// Placement 0 gives 0 when the range spans zero, else min: with min -3 and max 20 that is
		// 0, with min 5 and max 20 it is 5. Unknown placements also give 0.
		double rval = 0;

		if (parent.is100Percent)
			return rval;

		if (parent.origin.isDefault) {
			switch(parent.originPlacement.value) {
				case 1:
					rval = min;
					break;
				case 2:
					rval = max;
					break;
				case 0:
					if (min <= 0 && max >= 0)
						rval = 0;
					else
						rval = min;
					break;
				case 3:
					rval = 0;
					break;
				default:
					break;
			}
		} else
			rval = parent.origin.value;

		return rval;
	}

	/**
	* This routine is called to calculate label spacing for annotations
	* @param lmin The min value on the axis
	* @param lmax The max value on the axis
	*/
	protected int calcRotatedAnnoSpacing(double lmin, double lmax) {
		int maxAnnoSpacing = 0;

		double theta = parent.getAnnotationRotationAngle(2);

		AnnotationHandler handler = parent.getAnnotationHandler();
		Vector<JCValueLabel> userValueLabels = handler.userValueLabels;

		// User labels are measured only when the annotation method is nonzero. Otherwise only the
		// labels at lmin and lmax are measured, not those in between.
		if (parent.getAnnotationMethod() != 0 && userValueLabels != null && userValueLabels.size() > 0) {
			for (int i = 0; i < userValueLabels.size(); i++) {
				JCValueLabel vl = userValueLabels.elementAt(i);
				ChartText cl = vl.getChartText();
				int annoSpacing = handler.calcRotatedAnnoSpacing(cl.width.value, cl.height.value, theta);
				maxAnnoSpacing = Math.max(annoSpacing, maxAnnoSpacing);
			}
		} else {
			int annoSpacing1 = 0;
			int annoSpacing2 = 0;

			Dimension d = getAnnoDimension(lmin, parent.getPrecision());
			if (d != null)
				annoSpacing1 = handler.calcRotatedAnnoSpacing(d.width, d.height, theta);

			d = getAnnoDimension(lmax, parent.getPrecision());
			if (d != null)
				annoSpacing2 = handler.calcRotatedAnnoSpacing(d.width, d.height, theta);

			maxAnnoSpacing = Math.max(annoSpacing1, annoSpacing2);
		}
		return maxAnnoSpacing;
	}

	protected void drawTicks(Graphics gc) {
		if (parent == null)
			return;

		int axisLoc = parent.linePosition();

		Vector<JCValueLabel> ans = parent.getAnnotations();

		for (int i = 0 ; i < ans.size() ; ++i) {
			JCValueLabel vl = ans.elementAt(i);

			if (!vl.isDrawTick())
				continue;

			drawTickMark(gc, vl, axisLoc);
		}
	}

	/**
	 * gCalendar and nDaysInWeekend are refreshed only here. Call this again after the axis time
	 * zone or locale changes.
	 */
	protected void updateCalendarObject(boolean isICU) {
		gCalendar = JCChartUtil.getGregorianCalendar(isICU, parent.getTimeZone(), parent.getLocale());
		nDaysInWeekend = gCalendar.getNumberOfDaysInWeekend();
	}

	/**
	 * Adjust a value by forwarding it past any time exclusions.
	 * If value is after forwardLimit, no adjustment will be made.
	 */
	protected double adjustValueForward(double value, double forwardLimit) {
		// optimization -- no exclusions or we're beyond the forward limit
        if (parent.getNumTimeExclusions() == 0 || value >= forwardLimit)
            return value;

		// Axis values are data units; dataToTime turns them into Dates using the axis time unit.
		long unit = parent.getTimeUnit();
		AnnotationHandler annotationHandler = parent.getAnnotationHandler();
		Date valDate = annotationHandler.dataToTime(value, unit);
		Date forwardEndDate = annotationHandler.dataToTime(forwardLimit, unit);

		// gets the next available time so that we can account for its daylight savings
		Date avail = findNextAvailableTime(valDate, forwardEndDate);

		// The value moves only when the next available time lies strictly before the limit.
		// Reaching or passing the limit leaves it unchanged.
		if (avail != null && avail.before(forwardEndDate)) {
			if (avail.equals(valDate))
				return value;
			// This is the new data value, measured from the time base, with a daylight saving
			// correction for units of a day or more.
			return getDelta(parent.getTimeBase(), avail, unit, true);

		} else {
			return value;
		}
   	}

	/**
	 * Adjust a value by backing it up past any time exclusions.
	 * If value is before backwardLimit, no adjustment will be made.
	 */
	protected double adjustValueBackward(double value, double backwardLimit) {

		// optimization -- no exclusions or we're beyond the backward limit
        if (parent.getNumTimeExclusions() == 0 || value <= backwardLimit)
            return value;

		long unit = parent.getTimeUnit();
		AnnotationHandler annotationHandler = parent.getAnnotationHandler();
		Date valDate = annotationHandler.dataToTime(value, unit);
		Date backwardEndDate = annotationHandler.dataToTime(backwardLimit, unit);

		// gets the previous available time so that we can account for its daylight savings
		Date avail = findPrevAvailableTime(valDate, backwardEndDate);

		if (avail != null && avail.after(backwardEndDate)) {
			if (avail.equals(valDate))
				return value;
			return getDelta(parent.getTimeBase(), avail, unit, true);

		} else {
			return value;
		}
   	}

	/**
	 * Returns whether the specific Date falls within any time exclusion
	 */
	protected boolean isTimeExcluded(Date d) {
		List<JCTimeExclusion> timeExclusions = parent.getTimeExclusions();
		boolean excluded = false;

		// Null, inactive or unusable exclusions are ignored here and in every search below.
		for (JCTimeExclusion exclusion : timeExclusions) {
			if (	exclusion != null
				&&	exclusion.isActive()
				&&	exclusion.isUseable()
				&&	exclusion.isTimeExcluded(d)) {
					excluded = true;
					break;
			}
		}

		return excluded;
	}

	/**
	 * Gets the delta between the two dates, in terms of the timeUnit
	 */
	protected double getDelta(Date start, Date end, long unit, boolean subtractingOutTime) {
		// With an hour unit (3600000 ms), dates two days apart give 48. With a day unit, 25 hours
		// across the autumn change give 25/24 - 1/24 = 1 day.
		double delta = (double) (end.getTime() - start.getTime()) / unit;

		// units of a day or more need a daylight savings correction
		if (unit >= 86400000L)
			delta += getDaylightSavingsTimeCorrection(start, end, unit, subtractingOutTime);

		return delta;
	}

	/**
	 * Adjust the value up by any time exclusions before reaching it.
	   * If the adjusted value would be after originalValue, or there are no more exclusions to process, no adjustment will be made.
	 */
	protected double adjustValueAddExclusions(double axisMin, double axisMax, double value) {
        // This maps a value with exclusions removed back to real time. Each exclusion that starts
        // before the value is reached adds its full length to the value. The walk stops at the
        // first exclusion starting at or after the value, or when none remain.
        if (parent.getNumTimeExclusions() > 0) {
			double originalValue = value;

			double v = adjustValueForward(axisMin, axisMax);
			long unit = parent.getTimeUnit();

			AnnotationHandler annotationHandler = parent.getAnnotationHandler();
			Date minDate = annotationHandler.dataToTime(v, unit);
         	Date maxDate = annotationHandler.dataToTime(axisMax, unit);

			JCTimeExclusion nextExclusion = findNextExclusion(minDate, maxDate);

         	while (nextExclusion != null && v < originalValue){
                Date nextStart = nextExclusion.getNextExcludedTime(minDate);
				Date nextEnd   = nextExclusion.getNextAvailableTime(nextStart);

				// adjust axisMin to the start of next exclusion
	            v += getDelta(minDate, nextStart, unit, true);

				// going to be after our value in question, so break
            	if (v >= originalValue)
               		break;

				// adjust the value to be after the next exclusion
				value += getDelta(nextStart, nextEnd, unit, true);
				minDate = nextEnd;

				nextExclusion = findNextExclusion(minDate, maxDate);
         	}
		}
      	return value;
  	}

	/**
	 * Subtract all exclusions from a range beginning at axisMin to value.
	 */
   	protected double adjustValueRemExclusions(double axisMin, double value, ClusterAdjustment adjust) {
         // This is the inverse: it subtracts the length of each exclusion between axisMin and
         // value. When the value falls inside the last exclusion, NONE removes only the part up to
         // the value, LEFT removes the whole exclusion, and RIGHT removes none of it.
         if (parent.getNumTimeExclusions() > 0) {
            long unit = parent.getTimeUnit();

            AnnotationHandler annotationHandler = parent.getAnnotationHandler();
            Date minDate   = annotationHandler.dataToTime(axisMin, unit);
            Date valueDate = annotationHandler.dataToTime(value, unit);

            JCTimeExclusion nextExclusion = findNextExclusion(minDate, valueDate);
            while (nextExclusion != null) {
               Date nextStart = nextExclusion.getNextExcludedTime(minDate);
               Date nextEnd   = nextExclusion.getNextAvailableTime(nextStart);

               boolean atEnd = false;

               // going to be after our value, so break
               // make sure that 'end' falls on the nearest available point
               if (!valueDate.after(nextEnd)) {
                  if (adjust == ClusterAdjustment.NONE)
                     nextEnd = valueDate;
                  atEnd = true;
               }

               // if cluster is RIGHT, stop here
               if (!atEnd || adjust != ClusterAdjustment.RIGHT)
                  value -= getDelta(nextStart, nextEnd, unit, true);

               if (atEnd)
                  break;

               minDate = nextEnd;

               nextExclusion = findNextExclusion(minDate, valueDate);
            }
         }
         return value;
   	}

	/**
	 * Returns the exclusion that approaches this date range first
	 */
	protected JCTimeExclusion findNextExclusion(Date start, Date end) {
		// An empty or reversed range has no exclusion. Only exclusions whose next start lies in
		// [start, end) count; when two start together, the one ending later wins.
		if (start == null || end == null || start.equals(end) || start.after(end))
			return null;

		List<JCTimeExclusion> timeExclusions = parent.getTimeExclusions();

		if (timeExclusions.size() == 0)
			return null;

		Date min = null;
		JCTimeExclusion minExclusion = null;

		for (JCTimeExclusion exclusion : timeExclusions) {
			if (	exclusion == null
				||	!exclusion.isActive()
				||	!exclusion.isUseable())
					continue;

			// looks for next start between [start, end), since on switch boundary
			// we want to use the next even on the boundary
			Date next = exclusion.getNextExcludedTime(start);

			// if next is after endDate, then there are no more exclusions to take care of
			if (next == null || !next.before(end))
				continue;

			if (min != null && !min.after(next)) {
				// If equal start dates, use the one that ends later
				if (!min.equals(next)) {
					continue;

				} else {
					// whichever ends later, we want its end
					Date minEnd = minExclusion.getNextAvailableTime(min);
					Date nextEnd = exclusion.getNextAvailableTime(next);

					if (!minEnd.before(nextEnd))
						continue;
				}
			}

			// got the next start point
			min = next;
			minExclusion = exclusion;
		}
		return minExclusion;
	}

	/**
	 * Returns the closest excluded time to a given date
	 */
	protected Date findNextExcludedTime(Date d){
		// Gives the earliest next excluded time among all exclusions, with no upper bound, or null
		// if none.
		if (d == null)
			return null;

		List<JCTimeExclusion > timeExclusions = parent.getTimeExclusions();

		if (timeExclusions.size() == 0)
			return null;

		Date min = null;

		for (JCTimeExclusion exclusion : timeExclusions) {
			if (	exclusion == null
				||	!exclusion.isActive()
				||	!exclusion.isUseable())
					continue;

			Date next = exclusion.getNextExcludedTime(d);

			if (next == null)
				continue;

			// first date found
			if (min == null) {
				min = next;

			} else if (min.after(next)) {
				// min was greater than next start date
				min = next;
			}
		}
		return min;
	}

	/**
	 * Finds the next first available time starting at start up to the forwardLimit.
	 */
	protected Date findNextAvailableTime(Date start, Date forwardLimit) {
		// A start past the limit is clamped to the limit. Exclusions can overlap or abut, so this
		// keeps jumping to the latest next-available time until no exclusion moves the date, the
		// limit is reached, or the landing point is not excluded.
		if (start == null || forwardLimit == null)
			return null;

		if (start.after(forwardLimit))
			return forwardLimit;

		List<JCTimeExclusion> timeExclusions = parent.getTimeExclusions();

		if (timeExclusions.size() == 0)
			return start;

		boolean done = false;

		while (!done) {
			Date max = null;

			// from all the possible times that we can jump to, take the latest one
			for (JCTimeExclusion exclusion : timeExclusions) {
				if (exclusion == null || !exclusion.isActive() || !exclusion.isUseable())
					continue;

				Date next = exclusion.getNextAvailableTime(start);

				if (next == null)
					continue;

				if (max == null || max.before(next))
					max = next;
			}

			if (max == null || max.equals(start)) {
				done = true;

			} else if (!max.before(forwardLimit)) {
				// found one past endDate, so take endDate and break out
				start = forwardLimit;
				done = true;

			} else {
				// next available time is somewhere in the middle
				// however, we need to make sure it is not within another exclusion

				start = max;
				// The landing point may lie inside a different exclusion, so the loop runs again
				// from there.
				done = !isTimeExcluded(start);
			}
		}

		return start;
	}

	/**
	 * Finds the previous first available time starting at start up to the backwardLimit.
	 */
	protected Date findPrevAvailableTime(Date start, Date backwardLimit) {
		// Mirror of findNextAvailableTime: it clamps to backwardLimit and jumps to the earliest
		// previous-available time until stable.
		if (start == null || backwardLimit == null)
			return null;

		if (start.before(backwardLimit))
			return backwardLimit;

		List<JCTimeExclusion> timeExclusions = parent.getTimeExclusions();

		if (timeExclusions.size() == 0)
			return start;

		boolean done = false;

		while (!done) {
			Date min = null;

			// from all the possible times that we can jump to, take the earliest one
			for (JCTimeExclusion exclusion : timeExclusions) {
				if (exclusion == null || !exclusion.isActive() || !exclusion.isUseable())
					continue;

				Date prev = exclusion.getPrevAvailableTime(start);

				if (prev == null)
					continue;

				if (min == null || min.after(prev))
					min = prev;
			}

			if (min == null || min.equals(start)) {
				done = true;

			} else if (!min.after(backwardLimit)) {
				// found one past beginDate, so take beginDate and break out
				start = backwardLimit;
				done = true;

			} else {
				// previous available time is somewhere in the middle
				// however, we need to make sure it is not within another exclusion

				start = min;
				done = !isTimeExcluded(start);
			}
		}

		return start;
	}

	/**
	 * Retrieves the daylight savings associated with this date.
	 */
	protected int getDaylightSavings(Date date) {
      	// Returns the zone's DST amount only for dates inside daylight time, else 0.
      	TimeZone timeZone = gCalendar.getTZone();

      	if (timeZone.useDaylightTime() && timeZone.inDaylightTime(date))
         	return timeZone.getDSTSavings();

      	return 0;
   	}

	/**
	 * Correct the time difference for daylight savings time changes.
	 */
	protected double getDaylightSavingsTimeCorrection(Date date0, Date date1, long unit, boolean subtractingOutTime){
		double correction = 0.0;

		if (date0 != null && date1 != null) {
         	TimeZone timeZone = gCalendar.getTZone();

         	if (timeZone.useDaylightTime()) {
            	int savings = timeZone.getDSTSavings();

				// flip the savings sign unless subtracting out time
				if (!subtractingOutTime)
					savings *= -1;

				boolean dst0 = timeZone.inDaylightTime(date0);
				boolean dst1 = timeZone.inDaylightTime(date1);

				// the start date is in daylight savings but the end date is not
				if (dst0 && !dst1) {
	            	correction = -(double) savings / unit;

				// the start date is not in daylight savings but the end date is
				} else if (!dst0 && dst1) {
					correction = (double) savings / unit;
				}
			}
		}
		return correction;
	}

	/**
	 * Correct the time difference for daylight savings time changes.
	 */
	protected double getDaylightSavingsTimeCorrection(double v0, double v1, long unit, boolean subtractingOutTime){
		Date date0 = parent.getAnnotationHandler().dataToTime(v0, unit);
		Date date1 = parent.getAnnotationHandler().dataToTime(v1, unit);
		return getDaylightSavingsTimeCorrection(date0, date1, unit, subtractingOutTime);
	}

	/**
	 * A range narrower than the precision error on a non-log axis gives scale 1 and shift 0, and
	 * returns without setting transformComputed.
	 */
	protected void computeTransformation(double amin, double amax, int length) {
		// include epsilon to correct for rounding errors during calculation,
		// calculated off of the precision and not the range of values
		double err = JCChartUtil.calcError(parent.getPrecision());

		// handle reverse axis by inverting the length
		if (parent.isReversed())
			length = -length;

		if (!parent.logarithmic && Math.abs(amax - amin) < err) {
			scale = 1.0;
			shift = 0.0;
			return;
		}

		// adjust shift and scale to handle time exclusions
		if (parent.hasTimeExclusions()) {
			// Order matters. amin moves forward first, because amax then backs up with the moved
			// amin as its limit.
			parent.computeExclusionSwitchList(amin,amax);
			// move amin forward past any exclusions
			amin = adjustValueForward(amin, amax);
			// move amax back past any exclusions
			amax = adjustValueBackward(amax, amin);

			// now calc DST correction before removing exclusions from [amin, amax]
			double DSTcorrection = getDaylightSavingsTimeCorrection(amin, amax, parent.getTimeUnit(), true);

			amax = adjustValueRemExclusions(amin, amax, ClusterAdjustment.NONE);
			amax += DSTcorrection;
		}

		double diff = amax - amin;
		// A zero span gives scale 0. For amin 0, amax 100, length 500 and pixelStart 50: scale 5,
		// shift 50, and value 20 lands at 150. Reversed, length is -500: shift is 550, so 100
		// lands at 50 and 0 lands at 550.
		scale = (diff != 0.0) ? (double)length/diff : 0;

		int start = parent.pixelStart();

		if (length < 0)
			shift = start - (amax * scale);
		else
			shift = start - (amin * scale);

		transformComputed = true;
	}

	void calcPrecision() {
		axisScaleHandler.calcPrecision();
	}

	double range() {
		return axisScaleHandler.range();
	}

	void translate(double t) {
		axisScaleHandler.translate(t);
	}

	// make tick labels in the given tick
	protected void makeTickLabels(JCAnno tick) {
		axisScaleHandler.makeTickLabels(tick);
	}

	protected double getInnerExtent(JCAnno tick) {
		// Without a tick object, both extents default to 2.
		return (tick == null) ? 2 : tick.getInnerExtent();
	}

	protected double getOuterExtent(JCAnno tick) {
		return (tick == null) ? 2 : tick.getOuterExtent();
	}

	protected Color getTickColor(JCAnno tick) {
		// Falls back to black when neither the tick nor the axis gives a colour.
		Color tickColor = (tick == null) ? parent.getForeground() : tick.getTickColor();
		if (tickColor == null)
			tickColor = Color.black;

		return tickColor;
	}

	protected void updateAnnoObject(JCAnno anno) {
		axisScaleHandler.updateAnnoObject(anno);
	}

	/**
	 * Convenience function to access the calendar object
	 */
	protected ICalendar getCalendar() {
		return gCalendar;
	}

	/**
	 * Tells adjustValueRemExclusions how much of the exclusion that holds the end value to remove.
	 */
	public enum ClusterAdjustment {
		LEFT,
		NONE,
		RIGHT,
	}
}
