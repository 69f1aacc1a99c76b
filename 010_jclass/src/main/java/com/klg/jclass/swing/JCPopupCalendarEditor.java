package com.klg.jclass.swing;

import com.klg.jclass.field.validate.JCPopupListener;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * The editor that a JCPopupCalendar shows in its popup: a component for choosing a date and time,
 * which tells its popup listeners when the user commits a value.
 * @see DateTimePopup
 */
public interface JCPopupCalendarEditor
{
	/**
	 * The component shown in the popup.
	 */
	public JComponent getEditorComponent();
	/**
	 * Sets the date shown: a Date, Calendar or other form the calendar can convert.
	 */
	public void setValue(Object value);
	public void setMinimumDate(Object minDate);
	public void setMaximumDate(Object maxDate);
	public void setLocale(Locale l);
	public void setShowTimeComponent(boolean showTimeComponent);
	public boolean getShowApplyButton();
	public void setShowApplyButton(boolean showApplyButton);
	public boolean getHidePopupOnDayTableClick();
	public void setHidePopupOnDayTableClick(boolean hidePopupOnDayTableClick);
	public void addPopupListener(JCPopupListener l);
	public void removePopupListener(JCPopupListener l);
	/**
	 * Tells the popup listeners the value the user chose.
	 */
	public void firePopupEvent();
}
