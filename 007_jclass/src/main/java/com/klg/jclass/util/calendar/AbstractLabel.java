package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;

/**
 *	This is a superclass for the year-month-day labels for the calendar bean.
 *	It allows for the firing and listening of action events.
 */
public abstract class AbstractLabel extends JLabel implements CalendarComponent, JCValueListener
{
	protected JCValueModel	model;
	protected Locale		locale;

	public AbstractLabel()
	{
	}


	/**
	 * Empty here, so a label forwards no action events unless a subclass overrides these two
	 * methods.
	 */
	public void addActionListener(ActionListener l)
	{
	}


	public void removeActionListener(ActionListener l)
	{
	}


	/**
	 *	Sets the selectedDate Calendar model for this component.
	 */
	public void setCalendarModel(JCValueModel m)
	{
		// The same-model check keeps this listener from being registered twice on one model.
		if (model == m)
			return;

		// Detach from the old model so its changes no longer reach valueChanged.
		if (model != null)
			model.removeValueListener(this);

		firePropertyChange("calendarmodel", model, m);
		model = m;
		model.addValueListener(this);
	}


	public void setLocale(Locale l)
	{
		if (locale == l)
			return;

		// locale can't be null
		if (l == null)
			throw new IllegalArgumentException("null is an invalid value for locale");

		firePropertyChange("locale", locale, l);
		locale = l;
	}


	public void setSpecialDates(JCCalendar c)
	{
	}


	public abstract void valueChanged(JCValueEvent evt);


	public void valueChanging(JCValueEvent evt)
	{
	}
}
