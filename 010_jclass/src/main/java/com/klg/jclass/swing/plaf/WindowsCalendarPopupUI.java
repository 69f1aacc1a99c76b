/*
 * Windows combo box UI that puts a CalendarPopup with the calendar editor in place of the standard
 * list popup. createPopup, called by the base UI, passes the stored editor to the new popup.
 * setPopupCalendarEditor updates both the field and that popup, so it must follow createPopup.
 */
package com.klg.jclass.swing.plaf;

import com.klg.jclass.swing.JCPopupCalendarEditor;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.io.Serializable;

import javax.swing.ComboBoxEditor;
import javax.swing.plaf.basic.ComboPopup;

public class WindowsCalendarPopupUI extends WindowsComboBoxUI implements Serializable, CalendarPopupUI
{
    transient JCPopupCalendarEditor popupEditor = null;
    
    transient CalendarPopup popup = null;

    
    public WindowsCalendarPopupUI(JCPopupCalendarEditor popupEditor){
	super();
	this.popupEditor = popupEditor;
    }
    
    protected ComboPopup createPopup()
    {
	popup = new CalendarPopup(comboBox, popupEditor);
	return popup;
    }

    
    public void setPopupCalendarEditor(JCPopupCalendarEditor popupEditor){
	this.popupEditor = popupEditor;
	popup.setPopupCalendarEditor(popupEditor);
    }

    
    public CalendarPopup getPopup(){
	return popup;
    }

    
    /**
     * Returns a newly created editor on every call.
     */
    public ComboBoxEditor getEditor() {
        return createEditor();
    }
}
