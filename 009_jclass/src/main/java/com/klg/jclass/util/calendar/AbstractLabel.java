package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * Abstract label sub class which will be notified of value change events.
 */
public abstract class AbstractLabel extends JLabel implements CalendarComponent, JCValueListener {


    protected JCValueModel model ;

    protected Locale locale = null;

    public AbstractLabel(){
    }

    /**
     * Setting the same model does nothing. The label stops listening to the old model before it
     * starts listening to the new one.
     */
    public void setCalendarModel( JCValueModel model){
	if ( this.model == model ){
	    return;
	} else {
	    if (this.model != null) {
		this.model.removeValueListener(this);
	    }
	    firePropertyChange("calendarmodel", this.model, model);
	    this.model = model;
	    this.model.addValueListener(this);
	}
    }

    public void setSpecialDates( JCCalendar special_dates ){
	/* we do not do anything with the special dates */
    }



    public void setLocale(Locale locale) {

	// The equality check runs before the null check. While no locale has been set, setLocale(null)
	// returns without throwing.
	if (this.locale == locale) {
	    return;
	} else if (locale == null) {
	    throw new IllegalArgumentException("null is an invalid value for locale");
	}


	firePropertyChange("locale", this.locale, locale);

	// The locale is kept only in this field. JLabel's own locale is not changed.
	this.locale = locale;

    }

    public void addActionListener( ActionListener l){
	/* we do not do anything with the action listener */
    }

    public void removeActionListener( ActionListener l){
	/* we do not do anything with the action listener */
    }

    public void valueChanging( JCValueEvent event) {
    }

    public abstract void valueChanged( JCValueEvent event );

}
