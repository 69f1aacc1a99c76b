package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * The basis for the month and year labels, JCCalMonthLabel and
 * JCCalYearLabel. You should never instantiate this class directly.
 */
public abstract class AbstractLabel
        extends JLabel
        implements CalendarComponent, JCValueListener {

    /**
     * The model that backs this instance.
     */
    protected JCValueModel model;
    protected Locale locale = null;

    /**
     * Sets the model backing this instance. This method is called from
     * the parent container when the container's model is set. You
     * should not call this method directly. It is however
     * user-accessible in order to facilitate the creation of dynamic
     * calendars.
     */
    public void setCalendarModel(JCValueModel model) {
        // Returning early on the same model keeps this label from being registered with it twice.
        if (this.model == model) {
            return;
        }
        // Detach from the old model first so this label stops receiving its value events.
        if (this.model != null) {
            this.model.removeValueListener(this);
        }
        firePropertyChange("calendarmodel", this.model, model);
        this.model = model;
        // The new model must be non-null, since a listener is added to it unconditionally.
        this.model.addValueListener(this);
    }

    /**
     * Sets the container calendar that dictates which
     * dates are represented by special date renderers. This method is
     * called from the parent container when the container's special
     * dates are set. You should not call this method directly. It is
     * however user-accessible in order to facilitate the creation of
     * dynamic calendars.
     */
    public void setSpecialDates(JCCalendar infoCal) {}

    /**
     * Sets the locale used for all date and time information.
     *
     * @exception IllegalArgumentException if <code>locale</code> is
     * <code>null</code>.
     */
    public void setLocale(Locale locale) {
        // Identity is tested before null, so passing null while the locale is still null returns
        // without throwing.
        if (this.locale == locale) {
            return;
        }
        if (locale == null) {
            throw new IllegalArgumentException(
                    "null is an invalid value for locale");
        }
        firePropertyChange("locale", this.locale, locale);
        this.locale = locale;
    }

    /**
     * Returns the locale used for all date and time
     * information, as set via <code>setLocale(Locale)</code>.
     */
    public Locale getLocale() {
        // Returns only the field, which is null until setLocale is called. There is no fallback to
        // the parent's locale.
        return locale;
    }

    /**
     * Adds an ActionListener to this instance. AbstractLabel labels don't
     * launch action events, and therefore the method is obsolete.
     */
    public void addActionListener(ActionListener l) {}

    /**
     * Removes a previously registered <code>ActionListener</code> from
     * this instance. AbstractLabel labels don't launch action events, and
     * therefore the method is obsolete.
     */
    public void removeActionListener(ActionListener l) {}

    /**
     * Subclasses update the label here when the model commits a new value.
     */
    public abstract void valueChanged(JCValueEvent e);

    public void valueChanging(JCValueEvent e) {}

}
