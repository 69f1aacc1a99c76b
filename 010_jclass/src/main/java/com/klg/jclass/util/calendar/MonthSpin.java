package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.DefaultSpinBoxModel;
import com.klg.jclass.util.swing.JCSpinBox;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Spin box over month names kept in step with a Calendar value model. The ignoreChange flag stops
 * item events and value events from feeding each other in a loop.
 */
public class MonthSpin extends JCSpinBox implements CalendarComponent,
JCValueListener, ItemListener {
    
    /**
     * The current locale object used by this component.
     */
    protected Locale          locale = null;

    /**
     * The value model for this component.
     */
    protected JCValueModel		calendarModel;

    /**
     * The currently selected month.
     */
    protected int             selectedMonth = 0;

    /**
     * The array of strings containing the months of a specific locale.
     */
    protected String []       months;

    /**
     * A flag that indicates that a user has explicitly set the months
     * array.  Setting this to true prevents months from being locale
     * dependent.
     */
    protected boolean         userSetMonths = false;
    
    /**
     * Holds ActionListeners. 
     * @serial
     */
    protected JCListenerList	actionListeners = null;		// Property: ActionListeners
    
    /**
     * Flag to set when not to react to an update.
     */
    protected boolean		  ignoreChange = false;


    /**
     * Creates a new popup month select component.
     */
    public MonthSpin(JCValueModel cal, Locale loc) {
	this(cal, loc, null);
    }

    /**
     * Creates a new popup month select component.
     */
    public MonthSpin(JCValueModel cal, Locale loc, String [] newMonths) {
	this.months = newMonths;

	// A non-null array fixes the month names, and setLocale will then never replace them.
	if (this.months != null) this.userSetMonths = true;

	setLocale(loc);

	setCalendarModel(cal);

	addItemListener(this);
    }

    public void setLocale(Locale loc) {
	if(loc == null) {
	    loc = Locale.getDefault();
	}
	if(locale == loc) {
	    return;
	}
	
	super.setLocale(loc);

	this.locale = loc;

	boolean first = false;
	int sel = 0;

	// A model exists only after the first call, so during construction there is no previous
	// selection to restore.
	if(getModel() != null) {
	    sel   = getSelectedIndex();
	    first = true;
	}

	if(!userSetMonths) {
	    this.months = JCCalendar.getMonths(locale, false);
	}

	setModel(new DefaultSpinBoxModel(months));

	if(first) {
	    // Restores the old selection on the new model, stepping to a neighbour first so the final
	    // index is a real change; the modulo wraps the last index, so with 12 months sel 11 goes
	    // to 0 and then back to 11.
	    ignoreChange = true;
	    setSelectedIndex((sel + 1) % months.length);
	    ignoreChange = false;
	    setSelectedIndex(sel);
	}

	repaint();
    }
    
    /**
     * Returns the current Locale object used by this component.  This defaults
     * to Locale.getDefault() if no value is set.
     * @see #setLocale
     */
    public Locale getLocale() {
	return locale;
    }
    
    public void setCalendarModel(JCValueModel cal) {
	if(this.calendarModel != null) {
	    this.calendarModel.removeValueListener(this);
	}

	this.calendarModel = cal;
	// Pulls the month from the new model before listening to it; cal must be non-null, since
	// valueChanged reads it.
	this.valueChanged(null);
	this.calendarModel.addValueListener(this);

	repaint();
    }

    /**
     * Returns component's assigned calendar model.
     * @return The value model assigned to this component.
     */
    public JCValueModel getCalendarModel() {
	return calendarModel;
    }

    /**
     * Set special dates and ranges to highlight, but for MonthSpin this method has no
     * effect.
     */
    public void setSpecialDates(JCCalendar dates) { }

    public JCCalendar getSpecialDates(JCCalendar range) {
	return getSpecialDates();
    }

    public JCCalendar getSpecialDates() {
	return null;
    }
    
    /**
     * Register a listener for Action events.
     * post condition: adds an ActionListener.
     * @param l the listener to add.
     * @see #removeActionListener
     */
    public void addActionListener(ActionListener l) {
	actionListeners = JCListenerList.add(actionListeners, l);
    }

    /**
     * Removes a listener for Action events.
     * post condition: removes the ActionListener.
     * @param l the listener to remove.
     * @see #addActionListener
     */
    public void removeActionListener(ActionListener l) {
	actionListeners = JCListenerList.remove(actionListeners, l);
    }    

    public void itemStateChanged(ItemEvent ie) {
	if(ignoreChange) {
	    return;
	}
	ignoreChange = true;

	// Get the selected month.
	selectedMonth = ((DefaultSpinBoxModel)getModel()).getIndexOf(getModel().getSelectedItem());

	// Change the current calendar, assuming the day we're on is valid for the
	// newly selected month.
	Calendar cal = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
	cal.set(Calendar.MONTH, selectedMonth);
	calendarModel.setValue(cal);

	// The model may not hold the requested month: a lenient Calendar rolls a missing day over, so
	// day 31 moved into a 30-day month lands in the next month. The spinner then follows the month
	// the model really holds.
	int newMonth = ((Calendar)calendarModel.getValue()).get(Calendar.MONTH);
	if(newMonth != selectedMonth) {
	    setSelectedIndex(newMonth);
	    selectedMonth = newMonth;
	}
	ignoreChange = false;
	// Only the SELECTED event of a user's choice is passed on, once, after the model is set.
	if(ie.getStateChange() == ItemEvent.SELECTED) {
	    ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MonthSelected");
	    Enumeration e = JCListenerList.elements(actionListeners);
	    while(e.hasMoreElements())
		((ActionListener)e.nextElement()).actionPerformed(ae);
	}
    }

    public void valueChanging(JCValueEvent ve) { }

    public void valueChanged(JCValueEvent ve) {
	if(ignoreChange) {
	    return;
	}
	ignoreChange = true;
	// The event is ignored and the model is read directly, which is why a null event works.
	setSelectedIndex(((Calendar)calendarModel.getValue()).get(Calendar.MONTH));
	ignoreChange = false;
    }
}
