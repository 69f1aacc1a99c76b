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
 * Spin box for choosing the month of a JCValueModel's Calendar.
 */
public class MonthSpin extends JCSpinBox 
    implements CalendarComponent, JCValueListener, ItemListener {

    //------------------------------------------------------------------------------
    // Class Variables
    //------------------------------------------------------------------------------
    protected Locale locale = null;
    protected JCValueModel calendarModel;
    protected String months[] = {
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    };

    protected int selectedMonth = 0;
    protected JCListenerList actionListeners = null;

    /**
     * Constructs a MonthSpin object with 
     * the specified JCValueModel and 
     * the specified Locale.
     *
     * @param model the JCValueModel to be used
     * @param locale the Locale to be used
     *
     * @see #setCalendarModel
     */
    public MonthSpin(JCValueModel model, Locale locale) {
        super();
        setLocale(locale);
        setCalendarModel(model);
        addItemListener(this);
    }

    /**
     * Add the specified ActionListener to this component's listener list.
     */
    public void addActionListener(ActionListener l) {
        // Kept in actionListeners, which itemStateChanged fires when the user picks a month.
        actionListeners = JCListenerList.add(actionListeners, l);
    }

    /**
     * @return the Calendar Model for this component.
     */
    public JCValueModel getCalendarModel() {
        return calendarModel;
    }

    /** 
     * @return the locale for this component
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @return always null; this component shows no special dates
     *
     * @param d the JCCalendar instance to return the Special dates from
     */
    public JCCalendar getSpecialDates(JCCalendar d) {
        return null;
    }

    /** 
     * ItemListener interface.
     *
     * @param evt an event when a change in such an object occurs
     */
    public void itemStateChanged(ItemEvent evt) {
        // Writing the model calls back into valueChanged. The flag stops that echo from resetting
        // the spin box.
        if(ignoreChange) 
            return;
        ignoreChange = true;
        // Reads the current selection rather than evt. The cast holds while setLocale is the only
        // place a model is installed.
        selectedMonth = ((DefaultSpinBoxModel) getModel()).getIndexOf(getModel().getSelectedItem());

        // Working on a copy leaves the model's Calendar unchanged until setValue. A lenient
        // Calendar rolls days over: 31 January set to February becomes 3 March in a non-leap year.
        Calendar c = JCCalendar.copyCalendar((Calendar) calendarModel.getValue());
        c.set(Calendar.MONTH, selectedMonth);
        calendarModel.setValue(c);
        ignoreChange = false;
        // Only the SELECTED event of a user's choice is passed on, once, after the model is set.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MonthSelected");
            Enumeration e = JCListenerList.elements(actionListeners);
            while (e.hasMoreElements())
                ((ActionListener) e.nextElement()).actionPerformed(ae);
        }
    }

    /**
     * Remove the specified ActionListener from this component's listener list.
     *
     */
    public void removeActionListener(ActionListener l) {
        actionListeners = JCListenerList.remove(actionListeners, l);
    }

    /**
     * Assign the given JCValueModel for this component's data.
     *
     * @param model JCValueModel which holds the Calendar data
     *
     */
    public void setCalendarModel(JCValueModel model) {
        // The old model stops notifying this component before the new one is attached.
        if (calendarModel != null)
            calendarModel.removeValueListener(this);

        // The next call syncs the selection from the model and ignores its event. A null model
        // throws there. The listener is added after the sync.
        calendarModel = model;
        // Update model.
        valueChanged(null);
        calendarModel.addValueListener(this);
        repaint();
    }

    /**
     * Sets the locale of this Component and reloads the month names,
     * keeping the current selection.
     *
     * @param l The Locale for this component
     */
    public void setLocale(Locale l) {
        // Compares by identity, so an equal but distinct Locale still rebuilds the model.
        if(locale == l)
            return;
        locale = l;
        int i = 0;
        boolean wasSelected = false;
        if(getModel() != null) {
            // Only a nonzero index is reapplied after the new model is installed. Index 0 is left
            // as the new model has it.
            if((i = getSelectedIndex()) != 0)
                wasSelected = true;
        }
        setModel(new DefaultSpinBoxModel(months));
        if(wasSelected) {
            // Selecting 0 first makes setSelectedIndex(i) a move from a known index.
            setSelectedIndex(0);
            setSelectedIndex(i);
        }
        repaint();
    }

    /**
     * Ignored; this component shows no special dates.
     *
     * @param d the JCCalendar holding the special dates
     */
    public void setSpecialDates(JCCalendar d) {
    }

    /** 
     * JCValueListener interface.
     * Called when the value has been changed
     *
     * @param evt Event containing data about the change
     */
    public void valueChanged(JCValueEvent evt) {
        if(ignoreChange) 
            return;
        ignoreChange = true;
        // The flag makes itemStateChanged skip the events fired here, so the model is not written
        // back.
        setSelectedIndex(((Calendar)calendarModel.getValue()).get(Calendar.MONTH));
        ignoreChange = false;
    }

    /**
     * Called before the value is changed
     *
     * @param evt the JCValueEvent when a change occurs
     */
    public void valueChanging(JCValueEvent evt) {
    }

    /**
     * Set while this component updates itself or the model, so the resulting
     * events are ignored.
     */
    protected boolean ignoreChange = false;
}
