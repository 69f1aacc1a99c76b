package com.klg.jclass.swing.plaf;

import javax.swing.ComboBoxEditor;

/**
 * The combo box UI of a JCPopupCalendar, one per look and feel, whose popup holds the calendar
 * editor instead of a list.
 */
public interface CalendarPopupUI
{
	public CalendarPopup getPopup();
	/**
	 * A new editor of the look and feel, from which the calendar takes its border.
	 */
	public ComboBoxEditor getEditor();
}
