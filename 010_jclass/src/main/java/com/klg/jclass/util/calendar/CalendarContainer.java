package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * The panel container used to group together two or more calendar components.
 * This class is used to simplify the creation of complex calendars. Calendar
 * components must be added to this class in order to allow them to
 * interact with each other. For instance, if a <code>CalendarContainer</code>
 * is built with a <code>JCCalMonthLabel</code>, two <code>JCCalNavButton</code>'s and a
 * <code>JCCalMonthChoice</code>, the buttons and choice will automatically become
 * connected to the month label and will interact accordingly.
 * <p>
 * This class also acts as a pseudo-component. Any panel added to the
 * <code>CalendarContainer</code> will find itself tied to other components in the
 * container, and action events from its calendar components are forwarded
 * to the container's listeners.
 * <p>
 * Initially, the <code>CalendarContainer</code> does not have a model
 * associated with it. If one is not added via <code>setCalendarModel(JCValueModel)</code>,
 * one will be created by the <code>CalendarContainer</code> as soon as a
 * CalendarComponent is added. CalendarComponents can be added in either
 * the constructor or via the container's <code>add()</code> methods.
 */
public class CalendarContainer extends JPanel implements CalendarComponent,
                                                         ContainerListener,
                                                         ActionListener {

    /**
     * setFont only passes the font to child components once this flag is true, which happens only
     * after the JPanel constructor has finished.
     */
    protected boolean initialized = false;
    protected JCValueModel model;
    protected JCCalendar specialDates;
    protected Locale locale;
    protected JCListenerList actionListeners = null;
    /**
     * This initializer runs after the superclass constructor, so any font set during JPanel
     * construction is not kept as the user font.
     */
    protected Font userFont = null;

    /**
     * Creates a new <code>CalendarContainer</code>. Components added to
     * this container will be tied to all other components within the
     * container.
     */
    public CalendarContainer() {
        super();
        // Set first so that later setFont calls reach the child components.
        initialized = true;
        // The locale must be in place before children are added, because componentAdded passes it
        // to each child and uses it to create the default model.
        setLocale(Locale.getDefault());
        // The container listens to itself, so every CalendarComponent added, through a constructor
        // or add(), is wired up in componentAdded.
        addContainerListener(this);
    }

    /**
     * Sets the model backing this <code>CalendarContainer</code>. This method sets
     * the model for every calendar components previously placed in the
     * container, and future model association will be done
     * automatically. The container's model should never change.
     */
    public void setCalendarModel(JCValueModel model) {
        // The identity check avoids a redundant event and a repeated push to children. A null
        // model is passed on as well, but children such as AbstractLabel need a non-null one.
        if (this.model == model) {
            return;
        }
        firePropertyChange("calendarmodel", this.model, model);
        this.model = model;
        Component[] components = getComponents();
        for (int i = 0; i < components.length; ++i) {
            // Only direct children are updated. CalendarComponents nested inside other panels are
            // not searched.
            if (components[i] instanceof CalendarComponent) {
                ((CalendarComponent)components[i]).setCalendarModel(model);
            }
        }
    }

    /**
     * Retrieves the model backing this <code>CalendarContainer</code>.
     */
    public JCValueModel getCalendarModel() {
        return model;
    }

    /**
     * Sets the calendar that tells the CalendarContainer which dates
     * are considered special. This method sets the calendar
     * for every calendar component previously placed in the
     * container, and future calendar association will be done
     * automatically. The calendar containers calendar should never be
     * changed.<p>
     *
     * A JCCalendar governs whether or not a specific day should be
     * displayed as a "special day".
     * Default implementation assumes that customization is done
     * within custom <code>JCCalendar</code>.
     * A textual description for each "special day" might
     * be displayed by the <code>JCSpecialDateRenderer</code>.
     * The <code>JCCalendar</code>'s content is not
     * accessed directly by the different calendar components,
     * instead the value of the current selected day is checked
     * against the special dates and a write-back of the special day
     * count and the description is done.
     */
    public void setSpecialDates(JCCalendar cal) {
        if (specialDates == cal) {
            return;
        }
        firePropertyChange("specialdates", specialDates, cal);
        specialDates = cal;
        Component[] components = getComponents();
        for (int i = 0; i < components.length; ++i) {
            // Direct CalendarComponent children receive the new calendar, which may be null.
            if (components[i] instanceof CalendarComponent) {
                ((CalendarComponent)components[i]).setSpecialDates(cal);
            }
        }
    }

    /**
     * Sets the locale used for all date and time information. The
     * container's calendar panels' locales will be set automatically
     * as soon as they are added to the container. This property is
     * bound.
     *
     * @exception IllegalArgumentException if <code>locale</code> is
     * <code>null</code>.
     */
    public void setLocale(Locale locale) {
        // After construction the locale is never null, so passing null always reaches the
        // exception below.
        if (this.locale == locale) {
            return;
        }
        if (locale == null) {
            throw new IllegalArgumentException(
                    "null is an invalid value for locale");
        }
        firePropertyChange("locale", this.locale, locale);
        this.locale = locale;
        Component[] components = getComponents();
        for (int i = 0; i < components.length; ++i) {
            if (components[i] instanceof CalendarComponent) {
                // Only direct CalendarComponent children receive the locale.
                components[i].setLocale(locale);
            }
        }
    }

    /**
     * Returns the locale used for all date and time
     * information, as set via <code>setLocale(Locale)</code>.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Sets the font to be used when rendering the component. This method
     * updates the fonts of the calendar components in the container.
     * Overrides <code>Component.setFont</code> so that the user's font
     * is remembered.
     * <p>
     * The <code>font</code> can be <code>null</code>, which activates
     * default font behaviour.
     *
     * @see Component#setFont
     */
    public void setFont(Font font) {
        // userFont keeps exactly what the caller passed, including null, while getFont may return
        // an inherited font.
        super.setFont(font);
        userFont = font;
        // Skipped during JPanel construction, when the flag is still false.
        if (initialized) {
            Component[] components = getComponents();
            for (int i = 0; i < components.length; ++i) {
                if (components[i] instanceof CalendarComponent) {
                    components[i].setFont(font);
                }
            }
        }
    }

    /**
     * Retrieve font previously set via <code>setFont</code>.
     * This call is distinct from <code>getFont</code>,
     * which may return a different font depending on
     * whether a custom renderer exists.
     * Returns <code>null</code>, if the calendar
     * decides which font to use.
     *
     * @see Component#setFont
     */
    public Font getUserFont() {
        return userFont;
    }

    /**
     * Adds an <code>ActionListener</code> to this <code>CalendarContainer</code>.
     */
    public void addActionListener(ActionListener l) {
        // The list returned by JCListenerList replaces the field, so the assignment is required
        // for the listener to be kept.
        actionListeners = JCListenerList.add(actionListeners, l);
    }

    /**
     * Removes a previously registered <code>ActionListener</code> from this
     * <code>CalendarContainer</code>.
     */
    public void removeActionListener(ActionListener l) {
        actionListeners = JCListenerList.remove(actionListeners, l);
    }

    /**
     * @param event The <code>ContainerEvent</code> to take action on
     */
    public void componentAdded(ContainerEvent event) {
        // Steps for each new CalendarComponent: set the locale, forward its action events, then
        // give it the shared model and the special dates. Other children are ignored.
        if (event.getChild() instanceof CalendarComponent) {
            CalendarComponent comp =
                    (CalendarComponent)event.getChild();
            comp.setLocale(locale);
            comp.addActionListener(this);
            if (model == null) {
                // The first CalendarComponent added creates the model when none has been set,
                // starting at the current date in the container's locale. No property change event
                // is fired for this.
                model = new CalendarValueModel(Calendar.getInstance(locale));
            }
            comp.setCalendarModel(model);
            // May pass null when no special dates have been set.
            comp.setSpecialDates(specialDates);
        }
    }

    /**
     * @param event The <code>ContainerEvent</code> to take action on
     */
    public void componentRemoved(ContainerEvent event) {
        if (event.getChild() instanceof CalendarComponent) {
            CalendarComponent comp =
                    (CalendarComponent)event.getChild();
            // Removal only stops the forwarding of action events. The child keeps the model,
            // locale and special dates it was given.
            comp.removeActionListener(this);
        }
    }

    /**
     * Forwards <code>ActionEvent</code>s thrown by any of the
     * calendar components in the <code>CalendarContainer</code> to any
     * <code>ActionListener</code>'s previously added.
     */
    public void actionPerformed(ActionEvent evt) {
        // The event is re-sent with the container as its source, keeping the id, command and
        // modifiers. This constructor does not carry over the timestamp.
        ActionEvent calEvent = new ActionEvent(this,
                                               evt.getID(),
                                               evt.getActionCommand(),
                                               evt.getModifiers());
        // Every registered listener receives the same rebuilt event.
        Enumeration e = JCListenerList.elements(actionListeners);
        while (e.hasMoreElements()) {
            ((ActionListener)e.nextElement()).actionPerformed(calEvent);
        }
    }
}
