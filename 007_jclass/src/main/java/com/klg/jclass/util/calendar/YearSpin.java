package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.JCSpinNumberBox;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This class builds on the JCSpinNumberBox component. It displays the
 * Calendar.YEAR field of the calendar held in a JCValueModel and writes
 * changes of the spin box back to that model.
 *  
 */
public class YearSpin extends JCSpinNumberBox implements CalendarComponent
{
    protected JCValueModel calendarModel;
    protected JCCalendar   specialDates;
    protected Locale       locale;
    /**
     * This flag guards the two-way link. While it is set, a change made by this class is not
     * echoed back to the model it came from, which would otherwise loop between the spin box and
     * the calendar model.
     */
    protected boolean      ignoreChange = false;
    protected JCValueListener listener = new ModelConduit();
    protected JCListenerList actionListeners = null;
    
    
    class ModelConduit implements JCValueListener, Serializable{
        public void valueChanged(JCValueEvent e){
            // Events from the calendar model update the spin box. Events from the spin box's own
            // value model write the year back into the calendar.
            if(ignoreChange==false && e.getSource()==calendarModel){
                Calendar cal = (Calendar ) e.getNewValue();
                int year = cal.get(Calendar.YEAR);
                // The value is only set when the year differs, so unrelated calendar changes, such
                // as a new month, leave the spin box alone.
                if(getValue()==null || getValue().intValue()!=year){
                    ignoreChange= true;
                    setValue(new Integer(year));
                    ignoreChange = false;
                }
            }else if(ignoreChange==false && e.getSource()==getValueModel()){
                // This changes a copy that keeps every field but YEAR, so the model's current
                // Calendar is not altered before setValue.
                Calendar c = JCCalendar.copyCalendar((Calendar ) calendarModel.getValue());
                c.set(Calendar.YEAR,getValue().intValue());
                ignoreChange = true;
                calendarModel.setValue(c);
                ignoreChange = false;
            }
        }
        
        public void valueChanging(JCValueEvent e){
        }

        public ModelConduit(){
        }
    }

    /**
     * Constructs a new YearSpin object for the given calendar and locale.
     * @param model who's year to represent inside the year spin box.
     * @param locale specifier to use.
     */
    public YearSpin(JCValueModel model, Locale locale)
    {
        setLocale(locale);
        // Only years 0 to 9999 can be entered.
        setValueRange(new JCSpinNumberBox.Range(new Integer(0), new Integer(9999)));
        setCalendarModel(model);        
        // The "#" pattern drops grouping, so a value shows as 1234 rather than 1,234.
        setNumberFormat( new DecimalFormat("#") );
    }
    
    
    /**
     * Adds an ActionListener to the list of action listeners.
     *
     * @param l The ActionListener to add
     */
    public void addActionListener(ActionListener l) {
	actionListeners = JCListenerList.add(actionListeners, l);
    }
    
    /**
     * Removes an ActionListener from the list of action listeners.
     *
     * @param l The ActionListener to remove
     */
    public void removeActionListener(ActionListener l) {
	actionListeners = JCListenerList.remove(actionListeners, l);
    }
    

    /**
     * Sets which calendar to use for whatever component we are.
     */
    public void setCalendarModel(JCValueModel model){
        // The model must be non-null, and a null Calendar clears the spin box. On later calls the
        // listener is already on valueModel, so the flag is what keeps this initial value from
        // being written into the previous model.
        Calendar cal = (Calendar ) model.getValue();
        if(cal!=null){
            int year = cal.get(Calendar.YEAR);
            ignoreChange = true;
            setValue(new Integer(year));
            ignoreChange = false;
        }else{
            ignoreChange = true;
            setValue(null);
            ignoreChange = false;
        }
        if(calendarModel!=null){
            calendarModel.removeValueListener(listener);
        }
        model.addValueListener(listener);
        valueModel.addValueListener(listener);
        // This is assigned last. ModelConduit tells the two event sources apart by comparing
        // against this field.
        calendarModel = model;
    }
    
    
    /**
     * Sets the locale to be used for this number box.
     */
    public void setLocale(Locale l){
        locale = l;
    }
    
    
    /**
     * Sets the special days displayed by the calendar.
     */
    public void setSpecialDates(JCCalendar calendar){
        specialDates = calendar;
    }

}
