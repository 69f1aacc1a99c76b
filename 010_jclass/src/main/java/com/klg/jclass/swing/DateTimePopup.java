/*
 * Wraps a DateTimeChooser as the editor of a popup calendar and ties it to a CalendarValueModel
 * and to popup listeners. The popup registers itself as the chooser's popup editor, so the
 * chooser's firePopupEvent calls back here and sends a cloned date value to each JCPopupListener's
 * commit. It also listens to the model, so value changes are pushed into a parent
 * JCPopupCalendar's combo box. setValue replaces the model rather than updating it and moves this
 * listener to the new one. Most property accessors forward to the chooser and are skipped when it
 * is null.
 */
package com.klg.jclass.swing;

import com.klg.jclass.field.validate.JCPopupEvent;
import com.klg.jclass.field.validate.JCPopupListener;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.calendar.JCCalendar;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JComponent;

public class DateTimePopup implements JCPopupCalendarEditor, JCValueListener
{
	protected Component parent = null;
	protected DateTimeChooser chooser = null;
	protected JCListenerList popupListeners = null;
	protected JCValueModel model = null;

	/**
	 * Constructors
	 */
	public DateTimePopup()
	{
		this(null, 2, true, false, null, null, null, null, null);
	}

	public DateTimePopup(Component parent)
	{
		this(parent, 2, true, false, null, null, null, null, null);
	}

	public DateTimePopup(Component parent, Calendar c)
	{
		this(parent, 2, true, false, null, c, null, null, null);
	}

	public DateTimePopup(Component parent, int chooserType, boolean showTimeComponent,
						 boolean showApplyButton, Locale l, Calendar c)
	{
		this(parent, chooserType, showTimeComponent, showApplyButton, l, c, null, null, null);
	}

	public DateTimePopup(Component parent, int chooserType, boolean showTimeComponent,
						 boolean showApplyButton, Locale l, Calendar c,
						 String [] months, String [] shortMonths, String [] days)
	{
		this.parent = parent;

		// Passing this popup makes the chooser's popup events reach firePopupEvent; the model is
		// then seeded from the chooser's initial value and installed back into the chooser with
		// this popup listening to it.
		chooser = new DateTimeChooser(this, chooserType, showTimeComponent, showApplyButton,
									  l, c, months, shortMonths, days);
		model = new CalendarValueModel(chooser.getValue());
		model.addValueListener(this);
		chooser.setCalendarModel(model);
	}

	public DateTimeChooser getDateTimeChooser()
	{
		return chooser;
	}

	public JComponent getEditorComponent()
	{
		return getDateTimeChooser();
	}

	public void addPopupListener(JCPopupListener l)
	{
		popupListeners = JCListenerList.add(popupListeners, l);
	}

	public void removePopupListener(JCPopupListener l)
	{
		popupListeners = JCListenerList.remove(popupListeners, l);
	}

	public void firePopupEvent()
	{
		// A clone of the date chooser's value is sent, so listeners are not handed the object the
		// chooser keeps editing.
		Object value = chooser.getDateChooser().getValue().clone();
		JCPopupEvent popupEvent = new JCPopupEvent(this, value);


		// Every registered listener receives the same event object, in the order the list
		// enumerates them.
		Enumeration e = JCListenerList.elements(popupListeners);
		while (e.hasMoreElements())
		{
			JCPopupListener listener = (JCPopupListener)e.nextElement();

			listener.commit(popupEvent);
		}
	}

	public void setValue(Object value)
	{
		// The value is converted using the chooser's locale, and the listener is removed from the
		// old model first so that model no longer reports into this popup.
		Calendar val = JCCalendar.convertObjectToCalendar(value, chooser.getLocale());

		if (model != null)
			model.removeValueListener(this);
		model = new CalendarValueModel(val);
		model.addValueListener(this);

		chooser.setCalendarModel(model);
	}

	public void setMinimumDate(Object minDate)
	{
		// Both limits are converted with the chooser's current locale before being passed on.
		Calendar min = JCCalendar.convertObjectToCalendar(minDate, chooser.getLocale());
		chooser.setMinimumDate(min);
	}

	public void setMaximumDate(Object maxDate)
	{
		Calendar max = JCCalendar.convertObjectToCalendar(maxDate, chooser.getLocale());
		chooser.setMaximumDate(max);
	}

	public void setLocale(java.util.Locale l)
	{
		if (chooser != null)
		   chooser.setLocale(l);
	}
  
	public void setFont( Font f )
	{
                if (chooser != null)
		{
		   chooser.setFont(f);
                   // Invalidated so the chooser's layout is recomputed for the new font.
                   chooser.invalidate();
		}
	}

	public void setShowTimeComponent(boolean showTimeComponent)
	{
		if (chooser != null)
			chooser.setShowTimeComponent(showTimeComponent);
	}


	public boolean getShowTimeComponent()
	{
		// Reports true when no chooser exists, while the apply-button and day-click getters report
		// false in that case.
		return((chooser==null || chooser.getShowTimeComponent()));
	}


	public void setShowApplyButton(boolean showApplyButton)
	{
		if (chooser != null)
			chooser.setShowApplyButton(showApplyButton);
	}


	public boolean getShowApplyButton()
	{
		return((chooser != null && chooser.getShowApplyButton()));
	}

	public void setHidePopupOnDayTableClick(boolean hidePopupOnDayTableClick)
	{
		if (chooser != null)
			chooser.setHidePopupOnDayTableClick(hidePopupOnDayTableClick);
	}


	public boolean getHidePopupOnDayTableClick()
	{
		return((chooser != null && chooser.getHidePopupOnDayTableClick()));
	}
	//JCValueListener
	public void valueChanging(JCValueEvent event)
	{
	}

	public void valueChanged(JCValueEvent event)
	{
		// Only a JCPopupCalendar parent is updated; the model's Calendar is converted to a Date
		// and pushed into the combo box model, editor and renderer in that order.
		if (parent instanceof JCPopupCalendar)
		{
			JCPopupCalendar popupCalendar = (JCPopupCalendar)parent;
			Calendar c = (Calendar)model.getValue();
			Date d = (Date)JCCalendar.convertCalendarToObject(c, Date.class);

			popupCalendar.updateComboBoxModel(d);
			
			popupCalendar.updateComboBoxEditor(d);

			popupCalendar.updateComboBoxRenderer();
		}
	}
}
