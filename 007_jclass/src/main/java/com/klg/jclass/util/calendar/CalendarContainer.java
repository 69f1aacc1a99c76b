package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JPanel;

/**
 *	This is a container to put CalendarComponents in so they all have the
 *	same selectedDate and Calendar object and can register for ActionEvents
 */

public class CalendarContainer extends JPanel
					implements CalendarComponent, ContainerListener, ActionListener
{
	protected JCValueModel	model;
	protected JCCalendar	specialDates;
	protected Locale 		locale;
	protected JCListenerList	actionListeners = null;

	public CalendarContainer()
	{
		// locale starts null, so the setLocale call below passes its equality guard and sets the
		// default before any child is added.
		super();

		// start with the default locale - our children will use
		// ours.
		setLocale(Locale.getDefault());

		// register for components so we can set their models
		this.addContainerListener(this);
	}


	/**
	 * The event is rebuilt so listeners see the container, not the child, as its source. ID,
	 * command and modifiers are kept.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// we should pass ourselves as the source
		ActionEvent newEvt = new ActionEvent(this, evt.getID(), evt.getActionCommand(), evt.getModifiers());

		// notify all listeners
		Enumeration elems = JCListenerList.elements(actionListeners);
		while (elems.hasMoreElements())
		{
			ActionListener l = (ActionListener)elems.nextElement();
			l.actionPerformed(newEvt);
		}
	}


	public void addActionListener(ActionListener l)
	{
		actionListeners = JCListenerList.add(actionListeners, l);
	}


	public void componentAdded(ContainerEvent evt)
	{
		// add action listeners and pass on models
		if (evt.getChild() instanceof CalendarComponent)
		{
			CalendarComponent cc = (CalendarComponent)evt.getChild();
			// Locale is pushed before the model. A DayTable rebuilds its table model on a new
			// locale and registers it with whatever model it holds at that moment.
			cc.setLocale(locale);
			cc.addActionListener(this);
			// The model is created for the first child added, so every child shares one Calendar
			// model unless setCalendarModel replaces it.
			if (model == null)
				model = new CalendarValueModel(Calendar.getInstance());
			cc.setCalendarModel(model);
			cc.setSpecialDates(specialDates);
		}
	}


	public void componentRemoved(ContainerEvent evt)
	{
		if (evt.getChild() instanceof CalendarComponent)
		{
			CalendarComponent cc = (CalendarComponent)evt.getChild();
			// Only the action link is cut. The removed child keeps the shared model and locale.
			cc.removeActionListener(this);
		}
	}


	public void removeActionListener(ActionListener l)
	{
		actionListeners = JCListenerList.remove(actionListeners, l);
	}


	/**
	 *	Sets the selectedDate Calendar model for this component.
	 */
	public void setCalendarModel(JCValueModel m)
	{
		if (model == m)
			return;

		firePropertyChange("calendarmodel", model, m);
		model = m;

		// Every CalendarComponent child gets the same instance, which keeps them all on one
		// selected date.
		Component[] components = getComponents();
		for (int i=0; i<components.length; i++)
		{
			if (components[i] instanceof CalendarComponent)
			{
				((CalendarComponent)components[i]).setCalendarModel(m);
			}
		}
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

		Component[] components = getComponents();
		for (int i=0; i<components.length; i++)
		{
			if (components[i] instanceof CalendarComponent)
				((CalendarComponent)components[i]).setLocale(l);
		}
	}


	public void setSpecialDates(JCCalendar c)
	{
		if (specialDates == c)
			return;

		firePropertyChange("specialdates", specialDates, c);
		specialDates = c;

		Component[] components = getComponents();
		for (int i=0; i<components.length; i++)
		{
			if (components[i] instanceof CalendarComponent)
			{
				((CalendarComponent)components[i]).setSpecialDates(c);
			}
		}
	}
}
