package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The JCDateChooser is a component that allows users to select a date from a 
 * set of components divided between Day, Month, and Year.  The 
 * JCDateChooser provides a few different styles for choosing dates.
 * <p>
 * JCDateChooser works with a JCValueModel whose value is a Calendar.
 * <p>
 * A JCDateChooser can be localized through one of its constructors.  For information 
 * on setting up a locale, see the <code>java.util.Locale</code> class.
 * <p>
 * The no-argument constructor uses
 * <blockquote><pre>
 *    Locale.getDefault()
 * </pre></blockquote>
 * The other constructors use the locale passed in.
 * <p>
 * Using localization and the JCDateChooser
 * <blockquote><pre>
 * JCDateChooser es = new JCDateChooser(new CalendarValueModel(Calendar.getInstance()), 
 *                                      new Locale("es"));
 * panel.add(es);
 * </pre></blockquote>
 * The data model passed in should be a CalendarValueModel.
 * @see com.klg.jclass.util.value.JCValueModel
 * @see com.klg.jclass.util.value.JCValueListener
 * @see com.klg.jclass.util.value.CalendarValueModel
 * @see com.klg.jclass.util.calendar.DayTable
 * @see com.klg.jclass.util.calendar.MonthSpin
 * @see com.klg.jclass.util.calendar.MonthPopdown
 * @see com.klg.jclass.util.calendar.MonthTable
 * @see com.klg.jclass.util.calendar.YearSpin
 * @see com.klg.jclass.util.calendar.YearLabel
 * @see com.klg.jclass.util.calendar.MonthLabel
 */
public class JCDateChooser extends CalendarContainer implements Serializable {
    
    /**
     * The general default styling for the date chooser is with a year spin
     * component, a month table and a day chooser table.
     */
    public static final int QUICK_SELECT = 1;
    
    /** 
     * The dual spin is similar to the general default.  The month component 
     * is a spin button instead of a table. 
     */
    public static final int DUAL_SPIN = 2;
    
    /**
     * The spin popdown styling is commonly used to select years and months
     * in a compact form while still keeping a separate table for days.
     */
    public static final int SPIN_POPDOWN = 3;

    /**
     * A read-only date chooser style. 
     */
    public static final int READ_ONLY = 4;
    
    /**
     * Starts at 0, which matches none of the four styles, so the first setChooserType call with a
     * valid style always builds the subcomponents.
     */
    protected int chooserType;

    protected CalendarComponent year;
    protected CalendarComponent month;
    protected CalendarComponent day;

    /**
     * Either bound may be null for no limit. Only BoundsValidator reads them, and a value equal to
     * a bound is still accepted.
     */
    protected Calendar maximumDate;
    protected Calendar minimumDate;
    
    /**
     * Null means the subcomponents fall back to the locale's names. createComponents passes these
     * arrays to every new set of subcomponents.
     */
    protected String[] months = null;
    protected String[] shortMonths = null;
    protected String[] days = null;
    
    /**
     * The number of pixels between each of the subcomponents.
     */
    protected int componentSpacing = 4;

    
    /**
     * A single instance, so setCalendarModel can detach it from the previous model.
     */
    private BoundsValidator boundsValidator = new BoundsValidator();
    
    /**
     * Creates a new instance of JCDateChooser
     */
    public JCDateChooser() {
        this(new CalendarValueModel(Calendar.getInstance()), Locale.getDefault(), 
             QUICK_SELECT, null, null, null);
    }
    
    /**
     * Creates a new instance of JCDateChooser
     * @param current_date An instance of the model to be used.
     * @param locale The localization information to use.
     */
    public JCDateChooser(JCValueModel current_date, Locale locale) {
        this(current_date, locale, QUICK_SELECT, null, null, null);
    }

    /**
     * Creates a new instance of JCDateChooser
     * @param current_date An instance of the model to be used.
     * @param locale The localization information to use.
     * @param chooser_type The styling to use for the JCDateChooser.
     */
    public JCDateChooser(JCValueModel current_date, Locale locale, int chooser_type) {
        this(current_date, locale, chooser_type, null, null, null);
    }
    
    /**
     * Creates a new instance of JCDateChooser
     * @param current_date An instance of the model to be used.
     * @param locale The localization information to use.
     * @param chooser_type The styling to use for the JCDateChooser.
     * @param months An user-defined array of Strings used as the names of the 
     * months for this component.
     * @param shortMonths An user-defined array of String used as the shortened 
     * names of the months for this component.  These will be used in the QUICK_SELECT 
     * styling.
     * @param days An user-defined array of String used as the day of the week names.
     */
    public JCDateChooser(JCValueModel current_date, Locale locale, int chooser_type,
                         String[] months, String[] shortMonths, String[] days) {
        // The name arrays are assigned before setChooserType because createComponents passes them
        // to the new subcomponents.
        this.months = months;
        this.shortMonths = shortMonths;
        this.days = days;
        // The model and locale are set before setChooserType because createComponents builds every
        // subcomponent from them. BoundsValidator is also listening before any subcomponent can
        // change the value.
        setCalendarModel(current_date);
        setLocale(locale);
        setLayout(new Layout());
        setChooserType(chooser_type);
    }
    /**
     * Returns the styling of the date chooser.
     */
    public int getChooserType() {
        return chooserType;
    }

    /**
     * Displays as one of the supported types of date choosers.
     */
    public void setChooserType(int type) {
        // Selecting the current style again keeps the existing subcomponents and their state.
        if (chooserType == type)
            return;
        // chooserType is assigned only after createComponents succeeds. An unknown type throws and
        // leaves the previous style and children in place.
        createComponents(type);
        chooserType = type;
    }

    /**
     * Invalidates the parent, if there is one.
     */
    protected void forceRelayout() {
        if (getParent() != null)
            getParent().invalidate();
    }

    /**
     * Returns the current version of the JClass component.
     */
    public String getVersion() {
        return JCVersion.getVersionString();
    }

    /**
     * Does not set the version of the software.  Does nothing.
     */
    public void setVersion(String version) {
    }

    /**
     * Returns the current version of the JClass component.
     */
    public String getAbout() {
        return JCVersion.getVersionString();
    }

    /**
     * Does nothing.
     */
    public synchronized void setAbout(String about) {
    }

    /**
     * Returns the current date from the JCDateChooser.
     */
    public Calendar getValue() {
        // The model's value must be a Calendar. Any other value fails here with a
        // ClassCastException.
        return (Calendar) model.getValue();
    }

    /**
     * Sets the current value of the JCDateChooser.  If the date falls outside 
     * the boundaries of the Minimum and Maximum dates, the value will not set.
     */
    public void setValue(Calendar calendar) {
        // No bounds check is made here. BoundsValidator vetoes an out-of-range value when the
        // model reports the pending change, so the model keeps its old value.
        model.setValue(calendar);
    }
    
    /**
     * Returns the lowest date that can be selected from this component.
     */
    public Calendar getMinimumDate() {
        return minimumDate;
    }

    /**
     * Sets the minimum date that can be used with this component.  If set to null, 
     * no limits will be put on the selection.
     */
    public void setMinimumDate(Calendar min_date) {
        // Only later value changes are checked against the new bound. The current value is not
        // re-examined.
        minimumDate = min_date;
    }

    /**
     * Returns the highest date that can be selected from this component.
     */
    public Calendar getMaximumDate() {
        return maximumDate;
    }

    /**
     * Sets the maximum date that can be used with this component.  If set to null, 
     * no limits will be put on the selection.
     */
    public void setMaximumDate(Calendar max_date) {
        // As with the minimum, the current value is not re-checked against the new bound.
        maximumDate = max_date;
    }
    
    /**
     * Throws if the given month names are fewer than the locale's months.
     */
    protected boolean checkMonths(String[] months, boolean isShort) {
        boolean ret = true;
        String[] localeMonths = com.klg.jclass.util.calendar.JCCalendar.getMonths(getLocale(), isShort);
        // This either returns true or throws. A null array is always accepted and means the
        // locale's names. For a locale with 12 months, an 11-entry array throws and a 13-entry
        // array is accepted.
        if (months != null && months.length < localeMonths.length) {
            ret = false;
            throw new IllegalArgumentException("The months array must be at least " + localeMonths.length + " in size.");
        }
        return ret;
    }
    
    /**
     * Returns the array of Strings used to represent the month names 
     * that are used for the month chooser.
     */
    public String[] getMonths() {
        return months;
    }

    /**
     * The array of months used for this component.  If null, the months will
     * default to the Locale.  The array must have at least as many entries
     * as the Locale has months.
     */
    public void setMonths(String[] months) {
        // The components are rebuilt only after validation, so a rejected array changes nothing.
        if (checkMonths(months, false)) {
            this.months = months;
            createComponents(chooserType);
        }
    }

    /**
     * Returns the array of Strings used to represent the month names 
     * that are used for the month chooser.
     */
    public String[] getShortMonths() {
        return shortMonths;
    }
    
    /**
     * The array of short month names used for this component.  
     * If null, the months will default to the Locale.  The array must 
     * have at least as many entries as the Locale has short months.
     */
    public void setShortMonths(String[] shortMonths) {
        if (checkMonths(shortMonths, true)) {
            this.shortMonths = shortMonths;
            createComponents(chooserType);
        }
    }
    
    /**
     * Returns the array of Strings used to represent the names
     * of the days that are used for the day chooser.
     */
    public String[] getDays() {
        return days;
    }

    /**
     * The array days used for this component.  If null, the days 
     * will default to the Locale.  The array must have at least as 
     * many entries as the Locale has days of the week.
     */
    public void setDays(String[] days) {
        String[] localeDays = com.klg.jclass.util.calendar.JCCalendar.getDays(getLocale());
        // This follows the same rule as checkMonths. Null is accepted, and an array shorter than
        // the locale's weekday list throws before any state changes.
        if (days != null && days.length < localeDays.length) {
            throw new IllegalArgumentException("The days array must be at least " + localeDays.length + " in size.");
        }
        this.days = days;
        createComponents(chooserType);
    }
    
    /**
     * The glue between the look and feel and the component itself.
     */
    public void setUI(ComponentUI ui) {
        super.setUI(ui);
    }

    /**
     * The data model for this component.
     */
    public void setCalendarModel(JCValueModel model) {
        // Captured before the superclass replaces the model field, so the bounds listener can move
        // from the old model to the new one.
        JCValueModel old_model = this.model;
        
        super.setCalendarModel(model);
        
        if (old_model != null)
            old_model.removeValueListener(boundsValidator);
        if (model != null)
            model.addValueListener(boundsValidator);
    }
    
    /**
     * Returns the day chooser component.
     */
    public CalendarComponent getDayComponent() {
        return day;
    }

    /**
     * Returns the month chooser component.
     */
    public CalendarComponent getMonthComponent() {
        return month;
    }

    /**
     * Returns the year chooser component.
     */
    public CalendarComponent getYearComponent() {
        return year;
    }

    protected void createComponents(int type) {
        JComponent old_year = (JComponent) year;
        JComponent old_month = (JComponent) month;
        JComponent old_day = (JComponent) day;
        
        // All three new subcomponents are created before any old child is removed. An unknown type
        // therefore throws while the current children are still shown.
        switch (type) {
            case QUICK_SELECT:
                year = new YearSpin(model, locale);
                month = new MonthTable(model, locale, shortMonths);
                day = new DayTable(model, specialDates, locale, days);
                break;
            case DUAL_SPIN:
                year = new YearSpin(model, locale);
                month = new MonthSpin(model, locale, months);
                day = new DayTable(model, specialDates, locale, days);
                break;
            case SPIN_POPDOWN:
                year = new YearSpin(model, locale);
                month = new MonthPopdown(model, locale, months);
                day = new DayTable(model, specialDates, locale, days);
                break;
            case READ_ONLY:
                year = new YearLabel(model, locale);
                month = new MonthLabel(model, locale, months);
                day = new DayTable(model, specialDates, locale, days);
                ((DayTable) day).setEditable(false);
                break;
            default:
                throw new IllegalArgumentException("Invalid value for ChooserType");
        }

        // removeAll drops every child, including the old subcomponents. Afterwards the children
        // are always year, month and day, in that order.
        if (getComponentCount() != 0)
            removeAll();
        add((Component) year);
        add((Component) month);
        add((Component) day);
        if (old_year != null)
            remove(old_year);
        if (old_month != null)
            remove(old_month);
        if (old_day != null)
            remove(old_day);
        // A chooser already on screen lays out and draws its new components.
        revalidate();
        repaint();
    }
    
    /**
     * Enforces minimumDate and maximumDate on every model change, whether a subcomponent or a
     * caller makes it.
     */
    private class BoundsValidator implements JCValueListener, Serializable {
        
        public void valueChanging(JCValueEvent e) {
            // && binds tighter than ||, so each bound is tested only when it is set. Both
            // comparisons are strict, so a value equal to a bound passes.
            if (maximumDate != null && maximumDate.before(e.getNewValue()) || minimumDate != null && minimumDate.after(e.getNewValue())) {
                e.setAllowChange(false);
                // A rejected change is signalled only by this beep.
                Toolkit t = getToolkit();
                if (t != null)
                    t.beep();
            }
        }
        
        public void valueChanged(JCValueEvent e) {
            // Ignore...don't need to know about this one
        }
    }
    
    /**
     * Positions the three subcomponents by reading the year, month and day fields directly, so the
     * add and remove callbacks need no bookkeeping.
     */
    private class Layout implements LayoutManager2, Serializable {
        
        public void addLayoutComponent(String name, Component comp) {
        }
        
        public void removeLayoutComponent(Component comp) {
        }
        
        public Dimension preferredLayoutSize(Container parent) {
            Component y = (Component) year;
            Component m = (Component) month;
            Component d = (Component) day;
            Dimension ys = y.getPreferredSize();
            Dimension ms = m.getPreferredSize();
            Dimension ds = d.getPreferredSize();
            
            // Quick select stacks year, month and day, with one spacing gap above each. For
            // example, year 100x20, month 150x60, day 180x120 and spacing 4 give 180x212. The
            // other styles put year and month in one row. With year 60x24, month 100x20 and day
            // 180x120, the size is max(180, 164)=180 wide and 24+8+120=152 high.
            if (chooserType == QUICK_SELECT) {
                return new Dimension(Math.max(ds.width, Math.max(ys.width, ms.width)),
                                     ms.height + ys.height + ds.height + (3 * componentSpacing));
            } else {
                // year and month side by side above the days
                return new Dimension(Math.max(ds.width, ys.width + ms.width + componentSpacing), 
                                     Math.max(ms.height, ys.height) + (2 * componentSpacing) + ds.height);
            }
        }
        
        public Dimension minimumLayoutSize(Container parent) {
            Component y = (Component) year;
            Component m = (Component) month;
            Component d = (Component) day;
            Dimension ys = y.getMinimumSize();
            Dimension ms = m.getMinimumSize();
            Dimension ds = d.getMinimumSize();
            
            // The minimum counts a single spacing gap in height, and no gap between year and month
            // in width.
            if (chooserType == QUICK_SELECT) {
                return new Dimension(Math.max(ds.width, Math.max(ys.width, ms.width)),
                                     ms.height + ys.height + ds.height + componentSpacing);
            } else {
                // year and month side by side above the days
                return new Dimension(Math.max(ds.width, ys.width + ms.width), 
                                     Math.max(ms.height, ys.height) + ds.height + componentSpacing);
            }
        }
        
        public void layoutContainer(Container parent) {
            Component yr = (Component)year;
            Component m = (Component)month;
            Component d = (Component)day;
            Dimension yps = yr.getPreferredSize();
            Dimension mps = m.getPreferredSize();
            Dimension dps = d.getPreferredSize();
            Dimension ps = parent.getSize();
            int x, y, w, h;

            // Heights always follow preferred sizes and the parent's height is never used. Only
            // widths adapt to the parent, and the parent's insets are not subtracted.
            if (chooserType == QUICK_SELECT) {
                y = componentSpacing;

                h = yps.height;
                // The year is centred at its preferred width when there is room. Otherwise it is
                // placed at the left edge and narrowed to the parent width.
                if (ps.width > yps.width) {
                    x = (ps.width - yps.width) / 2;
                    w = yps.width;
                } else {
                    x = 0;
                    w = ps.width;
                }
                yr.setBounds(x, y, w, h);

                y += h;
                y += componentSpacing;

                h = mps.height;
                x = 0;
                w = ps.width;
                m.setBounds(x, y, w, h);
            } else {
                y = componentSpacing;
                h = Math.max(yps.height, mps.height);
                
                // w == -1 means both fit at their preferred widths
                if (ps.width > yps.width + mps.width) {
                    // The pair is centred at preferred widths, and the offset does not include the
                    // spacing gap. With parent width 200, year 60, month 100 and spacing 4, the
                    // year starts at 20 and the month at 84.
                    x = (ps.width - (yps.width + mps.width)) / 2;
                    w = -1;
                } else {
                    x = 0;
                    // When the pair does not fit, the year takes half the width and the month
                    // starts after it plus the gap. With width 100 and spacing 4, the year spans 0
                    // to 50 and the month starts at 54 with width 46.
                    w = ps.width / 2;
                }
                yr.setBounds(x, y, ((w == -1) ? yps.width : w), h);
                x += (w == -1) ? yps.width : w;
                x += componentSpacing;
                m.setBounds(x, y, ((w == -1) ? mps.width : ps.width - w - componentSpacing), h);
            }

            // y carries on from whichever branch ran, so the day table sits one gap below the
            // tallest item above it.
            y += h;
            y += componentSpacing;

            h = dps.height;
            x = 0;
            w = ps.width;
            d.setBounds(x, y, w, h);
        }
        
        public void addLayoutComponent(Component  comp, Object constraints) {
        }
        
        /**
         * The chooser never asks for more than its preferred size.
         */
        public Dimension maximumLayoutSize(Container target) {
            return preferredLayoutSize(target);
        }
        
        public float getLayoutAlignmentX(Container target) {
            return 0.0f;
        }
        
        public float getLayoutAlignmentY(Container target) {
            return 0.0f;
        }
        
        public void invalidateLayout(Container target) {
        }
    }

    /**
     * Enables or disables this component and its year, month and day components.
     */
    public void setEnabled(boolean enabled) {
        // The day table is toggled with setEditable rather than setEnabled. All three
        // subcomponents must already exist, which holds once a style has been set.
        super.setEnabled(enabled);
        ((JComponent)getYearComponent()).setEnabled(enabled);
        ((DayTable)getDayComponent()).setEditable(enabled && chooserType != READ_ONLY);
        ((JComponent)getMonthComponent()).setEnabled(enabled);
    }
    
}
