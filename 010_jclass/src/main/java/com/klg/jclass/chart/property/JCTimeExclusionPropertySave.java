/*
 * Writes a JCTimeExclusion as a "time-exclusion" element. Start and stop times are written
 * whenever they are non-null, regardless of the default. The omitted flags, the recurrence pattern
 * and the active flag are written only when they differ from the default exclusion.
 * checkProperties always returns true, so the check after the null test never stops the save.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCTimeExclusion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

import java.util.Calendar;
import java.util.Date;

public class JCTimeExclusionPropertySave implements PropertySaveModel
{
	protected JCTimeExclusion	exclusion		= null;
	protected JCTimeExclusion	defaultExclusion	= null;

	// standard property get/set methods
	public void setSource(Object o)
	{
		if (o instanceof JCTimeExclusion) {
			exclusion = (JCTimeExclusion)o;
		}
	}

	public void setDefault(Object def)
	{
		if (def instanceof JCTimeExclusion) {
			defaultExclusion = (JCTimeExclusion)def;
		}
	}

	public boolean checkProperties(PropertyPersistorModel prop)
	{
		return true;
	}

	public void saveProperties(PropertyPersistorModel prop, String name,
		int tab) throws JCIOException
	{
		if ((exclusion == null) || (defaultExclusion == null)) {
			System.out.println("FAILURE: No exclusion set");
			return;
		}
		if (!checkProperties(prop)) {
			return;
		}
		// begin element
		String elementName = "time-exclusion";
		int newTab = prop.writeBegin(elementName, tab);

		// current time, used as the fallback date text
		Date curTime = Calendar.getInstance().getTime();

		// write start time
		if (exclusion.getStartTime() != null) {
			// The fallback text is the current time's toString, and the resulting text passes
			// through expandText before it is written.
			String dateString = JCTypeConverter.fromDate(exclusion.getStartTime(), "" + curTime);
			prop.writeProperty(name, "startTime", newTab, prop.expandText(dateString));
		}
	
		// write stop time
		if (exclusion.getStopTime() != null) {
			String dateString = JCTypeConverter.fromDate(exclusion.getStopTime(), "" + curTime);
			prop.writeProperty(name, "stopTime", newTab, prop.expandText(dateString));
		}

		// start omitted
		boolean startTimeOmitted = exclusion.isStartTimeOmitted();
		if (startTimeOmitted != defaultExclusion.isStartTimeOmitted()) {
			prop.writeProperty(name, "startTimeOmitted", newTab, startTimeOmitted);
		}

		// stop omitted
		boolean stopTimeOmitted = exclusion.isStopTimeOmitted();
		if (stopTimeOmitted != defaultExclusion.isStopTimeOmitted()) {
			prop.writeProperty(name, "stopTimeOmitted", newTab, stopTimeOmitted);
		}

		// recurrence
		JCTimeExclusion.RecurrencePattern p = exclusion.getRecurrencePattern();
		// The patterns are compared by identity. For a constant without an overridden toString,
		// the text written is its name, which is what the loader's Enum.valueOf accepts.
		if(p != defaultExclusion.getRecurrencePattern()) {
			prop.writeProperty(name, "recurrencePattern", newTab, p.toString());
		}

		// active
		boolean active = exclusion.isActive();
		// The default's active value decides whether the flag is written, and the loader falls
		// back to true when it reads an unparsable value.
		if (active != defaultExclusion.isActive()) {
			prop.writeProperty(name, "active", newTab, active);
		}
	
		// end element
		prop.writeEnd(null, tab, true, false);
	}
}
