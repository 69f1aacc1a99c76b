/*
 * Reads start and stop times, the two omitted flags, the recurrence pattern and the active flag
 * into the JCTimeExclusion given to setSource. Each setter is called only when its key is present,
 * so missing keys keep the current values.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCTimeExclusion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

import java.util.Calendar;
import java.util.Date;

public class JCTimeExclusionPropertyLoad implements PropertyLoadModel
{
	protected JCTimeExclusion	exclusion = null;

	// standard property get/set methods
	public void setSource(Object o)
	{
		if (o instanceof JCTimeExclusion) {
			exclusion = (JCTimeExclusion)o;
		}
	}

	public void loadProperties(PropertyAccessModel prop, String name)
		throws JCIOException
	{
		if (exclusion == null) {
			System.out.println("FAILURE: No exclusion set");
			return;
		}
		// The current time is taken once and used as the fallback for either date that fails to
		// parse.
		Date curTime = Calendar.getInstance().getTime();

		// start time
		String pval = prop.getProperty(name + "startTime");
		if (pval != null) {
			exclusion.setStartTime(JCTypeConverter.toDate(pval, curTime));
		}
		
		// stop time
		pval = prop.getProperty(name + "stopTime");
		if (pval != null) {
			exclusion.setStopTime(JCTypeConverter.toDate(pval, curTime));
		}

		// start omitted
		pval = prop.getProperty(name + "startTimeOmitted");
		if (pval != null) {
			// Unparsable values fall back to false for the omitted flags and to true for active.
			exclusion.setStartTimeOmitted(JCTypeConverter.toBoolean(pval, false));
		}

		// stop omitted
		pval = prop.getProperty(name + "stopTimeOmitted");
		if (pval != null) {
			exclusion.setStopTimeOmitted(JCTypeConverter.toBoolean(pval, false));
		}

		// recurrence
		pval = prop.getProperty(name + "recurrencePattern");
		if(pval != null) {
			try {
				// Enum.valueOf needs the exact, case-sensitive constant name. Any other text
				// throws IllegalArgumentException, which is caught and leaves the pattern
				// unchanged.
				JCTimeExclusion.RecurrencePattern recurrence = Enum.valueOf(JCTimeExclusion.RecurrencePattern.class, pval);
				exclusion.setRecurrencePattern(recurrence);
			}
			catch(IllegalArgumentException iae) {
			}
		}

		// active
		pval = prop.getProperty(name + "active");
		if (pval != null) {
			exclusion.setActive(JCTypeConverter.toBoolean(pval, true));
		}

	}
}
