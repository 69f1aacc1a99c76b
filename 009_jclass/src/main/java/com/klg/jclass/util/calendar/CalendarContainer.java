/*
 * Groups calendar components in one panel so they share a value model, a special-dates calendar
 * and a locale, and re-sends their action events as coming from the panel. When a
 * CalendarComponent child is added, componentAdded gives it the current locale, model and special
 * dates and registers the panel as its action listener. The three setters push later changes to
 * each direct CalendarComponent child present at that moment. actionPerformed rebuilds each child
 * event with the panel as source and forwards it to the panel's own action listeners.
 */
package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * CalendarContainer is used to bundle calendar components together
 * so they behave as one unit.
 */
public class CalendarContainer extends JPanel implements CalendarComponent, ContainerListener, ActionListener {

    protected JCValueModel model;
    protected JCCalendar specialDates;

    protected Locale locale;

    protected JCListenerList actionListeners = null;

    public CalendarContainer() {
        super();
        // On a new instance the locale field is still null, so this call stores the default
        // locale. No children exist yet, so nothing is propagated.
        setLocale(Locale.getDefault());
        // Registering before any child is added means every CalendarComponent added later is
        // configured by componentAdded.
        addContainerListener(this);
    }

    public void setCalendarModel( JCValueModel model) {
        // Identity check: setting the same model again fires no property change and does not touch
        // the children.
        if (this.model == model)
            return;

        firePropertyChange("calendarmodel", this.model, model);
        this.model = model;

        // Only direct children are updated. A nested CalendarContainer is itself a
        // CalendarComponent, so its own setter carries the model further down.
        Component [] kids = getComponents();
        for (int i=0; i<kids.length; i++) {
            if (kids[i] instanceof CalendarComponent) {
                ((CalendarComponent)kids[i]).setCalendarModel(model);
            }
        }
    }

    public void setSpecialDates(JCCalendar special_dates) {
        if (specialDates == special_dates)
            return;

        firePropertyChange("specialdates", specialDates, special_dates);
        specialDates = special_dates;

        Component [] kids = getComponents();
        for (int i=0; i<kids.length; i++) {
            if (kids[i] instanceof CalendarComponent) {
                ((CalendarComponent)kids[i]).setSpecialDates(special_dates);
            }
        }
    }

    public void setLocale(Locale locale) {
        // Locales are compared by identity. An equal but distinct Locale object still fires a
        // change and is re-propagated.
        if (this.locale == locale) {
            return;
        } else if (locale == null) {
            throw new IllegalArgumentException("null is an invalid value for locale");
        }

        firePropertyChange("locale", this.locale, locale);

        this.locale = locale;
        Component [] kids = getComponents();
        for (int i=0; i<kids.length; i++) {
            if (kids[i] instanceof CalendarComponent) {
                ((CalendarComponent)kids[i]).setLocale(locale);
            }
        }
    }

    public Locale getLocale(){
        return locale;
    }

    public void addActionListener( ActionListener l ){
        actionListeners = JCListenerList.add(actionListeners, l);
    }

    public void removeActionListener( ActionListener l ){
        actionListeners = JCListenerList.remove(actionListeners, l);
    }

    @Override
    public void componentAdded( ContainerEvent e) {
        if (e.getChild() instanceof CalendarComponent) {
            CalendarComponent cal = (CalendarComponent)e.getChild();
            cal.setLocale(locale);
            cal.addActionListener(this);
            // The first CalendarComponent child creates a model for the current time. Every later
            // child shares that same instance.
            if ( model == null ){
                model = new CalendarValueModel(Calendar.getInstance());
            }
            cal.setCalendarModel(model);
            // specialDates may still be null here, and it is passed on as is.
            cal.setSpecialDates(specialDates);
        }
    }

    @Override
    public void componentRemoved( ContainerEvent e){
        if(e.getChild() instanceof CalendarComponent) {
            CalendarComponent cal = (CalendarComponent)e.getChild();
            // Only the action listener is detached. The removed child keeps the model and locale
            // it was given.
            cal.removeActionListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // A new event names this panel as its source, so outside listeners see the group and not
        // the individual child. The id, command and modifiers are copied from the child's event.
        ActionEvent actionEvent = new ActionEvent(this,
                                                  event.getID(),
                                                  event.getActionCommand(),
                                                  event.getModifiers());

        for (Enumeration e = JCListenerList.elements(actionListeners);
             e.hasMoreElements(); ) {
          ActionListener listener = (ActionListener)e.nextElement();
          listener.actionPerformed(actionEvent);
        }
    }
}
