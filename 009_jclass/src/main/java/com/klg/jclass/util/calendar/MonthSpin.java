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
* The <code>MonthSpin</code> extends the <code>JCSpinBox</code> to 
* provide an intuitive input component for selecting a month of the year.
* <p>This component is used with {@link JCDateChooser} when the <i>DUAL_SPIN</i> value is 
* set.
*/
public class MonthSpin extends JCSpinBox implements CalendarComponent, 
    JCValueListener, ItemListener {

    protected Locale locale = null;         // locale to use for gui
    protected JCValueModel calendarModel;     // model for this class
    protected int selectedMonth = 0;    // individual month
    protected String[] months;              // set of strings for months
    /**
     * Set only in the constructor when names are passed; a later setLocale then keeps them.
     */
    protected boolean userSetMonths = false;
    protected JCListenerList actionListeners = null; 
    /**
     * Breaks the loop between the spin selection and the model: each handler returns while the
     * other one is writing.
     */
    protected boolean ignoreChange = false;

    /**
     * Construct a month spin box with a <code>JCValueModel</code> and specified locale, and no array of months specified.
     */
    public MonthSpin(JCValueModel model, Locale l) {
        this(model, l, null);
    }


    /**
     * Construct a month spin box with a <code>JCValueModel</code> and specified locale, and array of months.
     */
    public MonthSpin(JCValueModel model, Locale l, String[] months) {
        this.months = months;
        if (this.months != null) {
            userSetMonths = true;
        }
        setLocale(l);
        // Builds the spin items, which must exist before setCalendarModel selects the current
        // month by index.
        setCalendarModel(model);
        // Added last, so the initial selection made during construction does not write back to the
        // model.
        addItemListener(this);
    }


    /**
     * Set the locale to use for the names of the months.
     */
    public void setLocale(Locale l) {
        if (l == null) {
            l = Locale.getDefault();
        }

        // This is a reference comparison, so an equal but distinct Locale still rebuilds the
        // items.
        if (locale == l) {
            return;
        }

        firePropertyChange("locale", locale, l);
        locale = l;

        int oldIndex = 0;
        boolean savedIndex = false;
        if (getModel() != null) {
            // Read from the old spin model before it is replaced.
            oldIndex = getSelectedIndex();
            // Index 0 is not saved, so only a later month is restored.
            if (oldIndex != 0) {
                savedIndex = true;
            }
        }

        if (!userSetMonths) { //if the user didn't set array of months manually
            months = JCCalendar.getMonths(locale,false);
        }

        setModel(new DefaultSpinBoxModel(months));

        // attempt to reset the index to where it was before changing the locale
        if (savedIndex) {
            setSelectedIndex(0);
            // Months sit at the same positions in every locale, so the old index selects the same
            // month under the new names.
            setSelectedIndex(oldIndex);
        }

        repaint();
    }


    /**
     * Return the locale used for the months.
     */
    public Locale getLocale() {
        return locale;
    }


    /**
     * Set this component's calendar model. Changes in the value of this
     * component update the model, so other components on the chooser follow.
     */
    public void setCalendarModel(JCValueModel model) {
        if (calendarModel != null) {
            calendarModel.removeValueListener(this);
        }
        calendarModel = model;
        // Pulls the current month from the new model; the null event is never read. The model must
        // not be null.
        valueChanged(null);  // force update from model
        calendarModel.addValueListener(this);    
        repaint();
    }


    /**
     * Get this component's calendar model.
     */
    public JCValueModel getCalendarModel() {
        return calendarModel;
    }


    /**
     * Placeholder method. This component does not have a calendar.
     */
    public void setSpecialDates(JCCalendar sd) {    }

    /**
     * Placeholder method. This component does not have a calendar.
     */
    public JCCalendar getSpecialDates(JCCalendar sd) {
        // The argument is ignored.
        return getSpecialDates();
    }

    /**
     * Placeholder method. This component does not have a calendar.
     */
    public JCCalendar getSpecialDates() {
        return null;
    }


    /**
     * Add an <code>ActionListener</code> to this <code>CalendarComponent</code>.
     */
    public void addActionListener(ActionListener l) {
        actionListeners = JCListenerList.add(actionListeners, l);
    }


    /**
     * Remove an <code>ActionListener</code> from this <code>CalendarComponent</code>.
     */
    public void removeActionListener(ActionListener l) {
        actionListeners = JCListenerList.remove(actionListeners, l);
    }

    
    /*
     * This method is called when this component's choice changes. Attempts to change the value of the model.
     */
    public void itemStateChanged(ItemEvent e) {
        if (ignoreChange) {
            return;
        }
        ignoreChange = true;

        DefaultSpinBoxModel spinModel = (DefaultSpinBoxModel)getModel();

        // If two names are equal, the index of the first one wins.
        selectedMonth = spinModel.getIndexOf(getModel().getSelectedItem());

        // Change month in calendar model to match selected month
        Calendar c = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
        // A day past the end of the selected month is cut to its last day. For example, 31
        // January with February selected in a non-leap year becomes 28 February.
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, selectedMonth); 
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A value listener may veto this, leaving the model unchanged.
        calendarModel.setValue(c);
        ignoreChange = false;
        // Only the SELECTED event of a user's choice is passed on, once, after the model is set.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MonthSelected");
            Enumeration en = JCListenerList.elements(actionListeners);
            while (en.hasMoreElements())
                ((ActionListener) en.nextElement()).actionPerformed(ae);
        }

    }


    /*
     * Ignored.
     */
    public void valueChanging(JCValueEvent event) {
    }


    /*
     * Called when the date value changes.
     */
    public void valueChanged(JCValueEvent event) {
        if (ignoreChange) {
            return;
        }
        ignoreChange = true;
        // Calendar.MONTH is zero-based and the items start with January, so the month number is
        // the item index.
        setSelectedIndex(((Calendar)calendarModel.getValue()).get(Calendar.MONTH));
        ignoreChange = false;
    }
}
