/*
 * Extends DateTimeEditor with a link to a JCPopupCalendarEditor, so that the editor can be told
 * when a popup value should be committed. Every constructor ends in the nine-argument one, which
 * passes all settings but the editor to the superclass and then stores the editor. firePopupEvent
 * forwards to that editor and does nothing when none was given.
 */
package com.klg.jclass.swing;

import com.klg.jclass.util.calendar.DateTimeEditor;

import java.util.Calendar;
import java.util.Locale;

public class DateTimeChooser extends DateTimeEditor
{
  
	protected JCPopupCalendarEditor popupEditor = null; 

  
  public DateTimeChooser ()
  {
    // Defaults are chooser type 2, time component shown, no apply button, and null locale,
    // calendar and name arrays, all passed on unchanged.
    this(null, 2, true, false, null, null, null, null, null);
  }  
  
  public DateTimeChooser (JCPopupCalendarEditor popupEditor)
  {
    this(popupEditor, 2, true, false, null, null, null, null, null);
  }  
  
  /**
   * Constructor.
   */
  public DateTimeChooser(JCPopupCalendarEditor popupEditor, 
                         int chooserType, 
                         boolean showTimeComponent,
                         boolean showApplyButton,
                         Locale l, 
                         Calendar c)
  {
    this(popupEditor, chooserType, showTimeComponent, showApplyButton, l, c, null, null, null);
  }
  
  public DateTimeChooser(JCPopupCalendarEditor popupEditor, 
                         int chooserType, 
                         boolean showTimeComponent,
                         boolean showApplyButton,
                         Locale l, 
                         Calendar c,
                         String [] months,
                         String [] shortMonths,
                         String [] days)
  {
	
    super(chooserType, showTimeComponent, showApplyButton, l, c, months, shortMonths, days); 
    // Assigned only after the superclass constructor returns, so a firePopupEvent call made during
    // that constructor would find no editor and be skipped.
    this.popupEditor = popupEditor;
  }
  
  // for internal use only to fire value changed events
  protected void firePopupEvent ()
  {
    if (popupEditor != null)
      popupEditor.firePopupEvent();
  }
	
}
