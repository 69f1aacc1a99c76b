/*
 * Binds a spin number box two ways to the year of the Calendar held in a JCValueModel.
 * ModelConduit listens to both the calendar model and the box's own value model. It copies the
 * year in whichever direction the change came from. The ignoreChange flag is raised around each
 * write made on the other side's behalf, so that write's notification is not sent back again.
 */
package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.JCSpinNumberBox;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class YearSpin extends JCSpinNumberBox implements CalendarComponent {

    protected JCValueModel calendarModel;
    protected JCCalendar   specialDates;

    protected Locale         locale = null;

    /**
     * Set true around each programmatic write so the conduit does not echo that change back.
     */
    protected boolean        ignoreChange = false;
    protected JCValueListener l = new ModelConduit();

	// Listeners
    protected JCListenerList actionListeners = null;


    class ModelConduit implements com.klg.jclass.util.value.JCValueListener, java.io.Serializable {
	public ModelConduit() {
	}

	public void valueChanging( com.klg.jclass.util.value.JCValueEvent event ) {
	}
	public void valueChanged(com.klg.jclass.util.value.JCValueEvent event) {
	    // From calendar to box: the box is updated only when its value is null or holds a
	    // different year.
	    if (!ignoreChange && event.getSource() == calendarModel) {		
		Calendar c = (Calendar)event.getNewValue();
		int year = c.get(Calendar.YEAR);
		if (YearSpin.this.getValue() == null || YearSpin.this.getValue().intValue() != year) {
		    ignoreChange = true;
		    YearSpin.this.setValue(new Integer(year));
		    ignoreChange = false;
		}
	    } else if (!ignoreChange && event.getSource() == YearSpin.this.getValueModel()) {
		Calendar c = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
		c.set(Calendar.YEAR, YearSpin.this.getValue().intValue());

		ignoreChange = true;
		calendarModel.setValue(c);
		ignoreChange = false;
	    }
	}
    }


    public YearSpin(JCValueModel model, Locale locale) {
	setLocale(locale);

	// Years outside 0 to 9999 are outside the box's value range.
	setValueRange(new Range(new Integer(0), new Integer(9999)));

	setCalendarModel(model);
	// The "#" pattern has no grouping, so 2024 shows as 2024 rather than 2,024.
	setNumberFormat(new java.text.DecimalFormat("#"));
    }


    public void setCalendarModel(com.klg.jclass.util.value.JCValueModel model) {

	// A null Calendar clears the box instead of setting a year.
	Calendar c = (Calendar)model.getValue();
	if (c != null) {
	    int year = c.get(Calendar.YEAR);

	    ignoreChange = true;
	    setValue(new Integer(year));
	    ignoreChange = false;
	} else {
	    ignoreChange = true;
	    setValue(null);
	    ignoreChange = false;
	}

	// The previous calendar model is detached before the new one is attached.
	if (calendarModel != null)
	    calendarModel.removeValueListener(l);
	model.addValueListener(l);
	valueModel.addValueListener(l);

	calendarModel = model;
    }

    public com.klg.jclass.util.value.JCValueModel getCalendarModel() {
	return(calendarModel);
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    public void setSpecialDates(com.klg.jclass.util.calendar.JCCalendar special_dates) {
	specialDates = special_dates;
    }

    public void setLocale(java.util.Locale l) {
	if (l == null)
	    l = Locale.getDefault();

	if (locale == l)
	    return;

	firePropertyChange("locale", locale, l);
	this.locale = l;
    }

    public java.util.Locale getLocale() {
	return(locale);
    }

    public void addActionListener(java.awt.event.ActionListener l) {
	actionListeners = JCListenerList.add(actionListeners, l);
    }

    public void removeActionListener(java.awt.event.ActionListener l) {
	actionListeners = JCListenerList.remove(actionListeners, l);
    }
}
