package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.JCSpinNumberBox;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Number spin box for the year, kept in step with a Calendar value model through ModelConduit.
 * ignoreChange stops each side from echoing the other's update.
 */
public class YearSpin extends JCSpinNumberBox
        implements CalendarComponent {
    
    /**
     * This is the calendar model object for this component.
     */
    protected JCValueModel  calendarModel;

    /**
     * This set of special dates to highlight.
     * @serial
     */
    protected JCCalendar  	specialDates;

    /**
     * The current locale object used by this component.
     */
    protected Locale		    locale = null;
    
    /**
     * Trap in case the user has opted to ignore changes to the model.
     * Can occur if the component containing this component is rejecting
     * a change, or a model is doing its thing.
     */
    protected boolean ignoreChange = false;

    /**
     * A ModelConduit for calendar requests from this component.
     * @serial
     */
    protected JCValueListener  l = new ModelConduit();

    /**
     * Holds ActionListeners.
     * @serial
     */
    protected JCListenerList		actionListeners = null;		// Property: ActionListeners
    
    
    //---------------------------------------------------
    // Constructors and init methods.
    //---------------------------------------------------

    /**
     * Creates a new year spin box for the given calendar model and locale.
     */
    public YearSpin(JCValueModel cal, Locale loc) {

	setLocale(loc);

	// Years are limited to the range 0 to 9999.
	setValueRange(new Range(new Integer(0), new Integer(9999)));

	setCalendarModel(cal);

	// "#" has no grouping, so a year shows as 1999 rather than 1,999.
	setNumberFormat(new DecimalFormat("#"));
    }
    
    /**
     * The method associates this or any JCCalendar compound component with
     * the provided model.  All other models are inherited from this
     * model and updated whenever this component is changed.  If you
     * want the currently selected date, retrieve it from this model.
     * @param cal the calendar model.
     */
    public void setCalendarModel(JCValueModel cal) {
	// cal must be non-null; a null value leaves the spin box empty.
	Calendar localCal = (Calendar)cal.getValue();

	if(localCal != null) {
	    int localCalYear = localCal.get(Calendar.YEAR);

	    // The flag keeps this update from being written by the conduit into the previous calendar
	    // model.
	    ignoreChange = true;
	    setValue(new Integer(localCalYear));
	    ignoreChange = false;
	} else {
	    ignoreChange = true;
	    setValue(null);
	    ignoreChange = false;
	}

	// Free up the old calendarModel reference from this and the
	// spin box's own value model.
	if(calendarModel != null) {
	    calendarModel.removeValueListener(l);
	}
	// Removing first keeps the conduit from being registered twice on the spin box's own model.
	if(valueModel != null) {
	    valueModel.removeValueListener(l);
	}

	calendarModel = cal;
	calendarModel.addValueListener(l);
	valueModel.addValueListener(l);
    }
     
    /**
     * Returns component's assigned calendar model.
     * @return the value model assigned to this component.
     */    
    public JCValueModel getCalendarModel() {
	return calendarModel;
    }

    /**
     * Sets the array of special dates and ranges of the Calendar to be
     * highlighted.
     */
    public void setSpecialDates(JCCalendar specialDates) {
	this.specialDates = specialDates;
    }

    /**
     * Set the locale used by the component.
     * @param loc The locale; null uses Locale.getDefault().
     * @see #getLocale
     */
    public void setLocale(Locale loc) {
	if(loc == null) {
	    loc = Locale.getDefault();
	}
	if(locale == loc) {
	    return;
	}
	super.setLocale(loc);
	
	this.locale = loc;
    }
    
    /**
     * Returns the current Locale object used by this component.  If no locale
     * has been set, it defaults to the value of Locale.getDefault().
     * @see #setLocale
     */
    public Locale getLocale() {
	return locale;
    }

    /**
     * Register a listener for Action events.
     * post condition: adds an ActionListener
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

    //==================================================
    // Value Model conduit between the top-level model
    // and this spinbox.  Changes made in the spinbox
    // are validated against a date chooser parent
    // before they reach the calendar model.
    //==================================================
    class ModelConduit implements JCValueListener, Serializable {
	public ModelConduit() { }

	private Calendar getUpdatedCalendar(int yearVal) {
	    // Works on a copy, so the model's Calendar isn't changed before setValue.
	    Calendar cal = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
	    cal.set(Calendar.YEAR, yearVal);
	    return cal;
	}

	/**
	 * Method that gets called when a related component changes.  If
	 * the change is rejected, set the allow_change property of the
	 * value event to false.
	 * @param event The value event containing old/new values and properties.
	 * @see #valueChanged
	 */
	public void valueChanging(JCValueEvent event) {
	    // Only edits made in the spin box are validated; updates coming from the calendar model
	    // pass.
	    if(ignoreChange || event.getSource() == calendarModel) {
		return;
	    }

	    // A date chooser parent validates the new year against its bounds.
	    Container cont = getParent();
	    // Without a date chooser parent, any year in the value range is accepted.
	    if(cont instanceof JCDateChooser) {
		JCDateChooser dateChooser = (JCDateChooser)cont;
		Calendar cal = getUpdatedCalendar(((Number)event.getNewValue()).intValue());
		if(!dateChooser.boundsValidator.isValid(cal)) {
		    event.setAllowChange(false);
		    Toolkit tk = getToolkit();
		    if(tk != null) {
			tk.beep();
		    }
		}
	    }
	}

	public void valueChanged(JCValueEvent event) {
	    if(ignoreChange) {
		return;
	    }

	    if(event.getSource() == calendarModel) {
		// If the change came from the model, reflect the model's new
		// date in this component.
		int val = ((Calendar)event.getNewValue()).get(Calendar.YEAR);
		if(getValue() == null || getValue().intValue() != val) {
		    ignoreChange = true;
		    setValue(new Integer(val));
		    ignoreChange = false;
		}
	    } else if(event.getSource() == getValueModel()) {
		// If the change came from this component, reflect the new
		// date in the model.
		Calendar cal = getUpdatedCalendar(getValue().intValue());
		// The flag keeps the calendar model's resulting event from being written back into the
		// spin box.
		ignoreChange = true;
		calendarModel.setValue(cal);
		ignoreChange = false;
	    }
	}
    }

}
