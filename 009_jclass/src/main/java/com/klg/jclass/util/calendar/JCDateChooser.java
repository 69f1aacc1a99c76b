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
* The <code>JCDateChooser</code> consists of three {@link CalendarComponent}s: 
* year, month, and day components. These components allow a java Calendar 
* object to be graphically changed.
* <p>
* The following components are supported:
* <UL type=disc>
* <LI>{@link YearSpin}, {@link YearLabel}
* <LI>{@link MonthTable}, {@link MonthSpin}, {@link MonthPopdown}, 
* {@link MonthLabel}
* <LI>{@link DayTable}
* </UL>
*/
public class JCDateChooser extends CalendarContainer implements Serializable {

    /**
     * Chooser setting that allows a user to modify the year using a spin 
     * box and the month using a month table, then select a day from a grid.
     */
    public static final int QUICK_SELECT = 1;

    /**
     * Chooser setting that allows a user to modify the year and the 
     * month using two separate spin boxes.
     */
    public static final int DUAL_SPIN = 2;
    
    /**
     * Chooser setting that allows a user to modify the year and the month 
     * using a spin box and pop-down menu.
     */
    public static final int SPIN_POPDOWN = 3;

    /**
     * Chooser setting that displays the year and month as labels and the days in a non-editable table. The user cannot change the displayed values.
     */
    public static final int READ_ONLY = 4;


    /**
     * Starts at 0, which matches no chooser constant, so the first setChooserType call always
     * builds the components.
     */
    protected int chooserType;

    protected CalendarComponent year;
    protected CalendarComponent month;
    protected CalendarComponent day;

    protected Calendar maximumDate;
    protected Calendar minimumDate;

    protected String[] months = null;
    protected String[] shortMonths = null;
    protected String[] days = null;

    protected int componentSpacing = 4;

    /**
     * Created by the field initializer, so it already exists when the constructor registers it
     * through setCalendarModel.
     */
    private BoundsValidator boundsValidator = new BoundsValidator();


    /**
     * Construct a <code>JCDateChooser</code> component.
     * Initialize it with a default <code>Calendar</code> for the default locale with the QUICK_SELECT layout.
     * @see #JCDateChooser(JCValueModel,Locale,int,String[],String[],String[])
     */
    public JCDateChooser() {
        this(new CalendarValueModel(Calendar.getInstance()), Locale.getDefault(), QUICK_SELECT, null, null, null);
    }

    /**
     * Construct a <code>JCDateChooser</code> component. Initialize it with the 
     * specified <code>Calendar</code> and locale.
     * @param current_date  the value model holding the calendar to use as the basis of the chooser
     * @param locale    used to determine the locale settings of languages and dates it uses
     * @see #JCDateChooser(JCValueModel,Locale,int,String[],String[],String[])
     */
    public JCDateChooser(JCValueModel current_date, Locale locale) {
        this(current_date, locale, QUICK_SELECT, null, null, null);
    }

    /**
     * Construct a <code>JCDateChooser</code> component. Initialize it with the 
     * specified <code>Calendar</code>, locale, and chooser type.
     * @param current_date  the value model holding the calendar to use as the basis of the chooser
     * @param locale    used to determine the locale settings of languages and dates it uses
     * @param chooser_type  (may be one of <code>QUICK_SELECT</code>, <code>DUAL_SPIN</code>, <code>SPIN_POPDOWN</code> or <code>READ_ONLY</code>)
     * @see #JCDateChooser(JCValueModel,Locale,int,String[],String[],String[])
     */
    public JCDateChooser(JCValueModel current_date, Locale locale, int chooser_type) {
        this(current_date, locale, chooser_type, null, null, null);
    }

     /**
     * Construct a <code>JCDateChooser</code> component. Initialize it with the 
     * specified <code>CalendarModel</code>, locale, and chooser type.
     * If the name of the months or days is different than the standard (based on locale), it is advised to pass in a new array with the appropriate names.
     * @param current_date  the value model holding the calendar to use as the basis of the chooser
     * @param locale    used to determine the locale settings of languages and dates it uses
     * @param chooser_type  (may be one of <code>QUICK_SELECT</code>, <code>DUAL_SPIN</code>, or <code>SPIN_POPDOWN</code> or <code>READ_ONLY</code>)
     * @param months    An array of <code>String</code>s that will be used as the names of the months in the chooser
     * @param shortMonths   An array of <code>String</code>s that will be used as abbreviations of the months in the chooser
     * @param days  An array of <code>String</code>s that will be used as the names of the days in the table.
     */
    public JCDateChooser(JCValueModel current_date, Locale locale, int chooser_type, 
            String[] months, String[] shortMonths, String[] days) {

        // Stored before any component exists because createComponents reads these arrays. Unlike
        // the setters, the constructor does not check their lengths against the locale.
        this.months = months;
        this.shortMonths = shortMonths;
        this.days = days;
     
        // Must come before setChooserType because every component is built on the model. This call
        // also attaches the bounds validator.
        setCalendarModel(current_date);

        // createComponents passes the locale to each component, so the locale is set before they
        // are built.
        setLocale(locale);

        // The layout places the components held in the year, month and day fields, not the
        // container's child list.
        setLayout(new Layout());
        setChooserType(chooser_type);
    }


    /**
     * Get the type of date chooser currently needed. See Constants section.
     *
     * @see JCDateChooser
     */
    public int getChooserType() {
        return chooserType;
    }


    /**
     * Set the type of chooser needed: QUICK_SELECT, DUAL_SPIN, SPIN_POPDOWN, READ_ONLY.
     * This method creates three components: {@link YearSpin}, {@link MonthTable}, 
     * {@link DayTable}, {@link YearSpin}, 
     * {@link MonthSpin}, {@link DayTable}, {@link YearSpin}, {@link MonthPopdown}, 
     * {@link DayTable}, or {@link YearLabel}, {@link MonthLabel}, 
     * {@link DayTable} with a readonly setting. This method may be 
     * called to switch between two different types of JCDateChoosers using 
     * the same current date.
     * @param type  The type of chooser wanted
     * @exception IllegalArgumentException  thrown if it is not of the
     * chooser type
     */
    public void setChooserType(int type) {
        // Passing the current type keeps the existing components. createComponents throws on an
        // unknown type before chooserType is updated, so a failed call leaves the old type and the
        // old components in place.
        if (chooserType == type) {
            return;
        }
        createComponents(type);
        chooserType = type;

    }

    /*
     * Invalidate the parent container so that it lays its children out again.
     */
    protected void forceRelayout() {
        // Without a parent there is nothing to invalidate.
        if (getParent() != null) {
            getParent().invalidate();
        }
    }


    /** 
     *  Get the version (release number) of the class.
     * @return the version number of the class
     */
    public String getVersion() {
        return JCVersion.getVersionString();
    }


    /**
     * Ignored; the version always comes from JCVersion.
     */
    public void setVersion(String s) { }


    /** 
     *  Get information about this class. 
     * @return a string of information about the class
     */
    public String getAbout() {
       return JCVersion.getVersionString();
    }


    /** 
     *  Set information about this class. Ignored.
     */
    public synchronized void setAbout(String s) { }

    /**
     * Determine the date set in this chooser.
     */
    public Calendar getValue() {
        // The model is expected to hold a Calendar; any other value fails this cast.
        return (Calendar)model.getValue();
    }

    /**
     * Set the date represented by this chooser.
     */
    public void setValue(Calendar calendar) {
        // Goes through the model, so BoundsValidator sees the change first and can disallow a date
        // outside the minimum and maximum.
        model.setValue(calendar);
    }


    /**
     * Get the minimum date allowed as a return from a choice in the date chooser.
     */
    public Calendar getMinimumDate() {
        return minimumDate;
    }


    /**
     * Set the minimum date allowed as a return from a choice in the date chooser.
     */
    public void setMinimumDate(Calendar min_date) {
        // Null means no lower bound. The date is kept by reference and is not compared with the
        // maximum. The current value is not re-validated; only later changes are checked.
        minimumDate = min_date;
    }


    /**
     * Get the maximum date allowed as a return from a choice in the date chooser.
     */
    public Calendar getMaximumDate() {
        return maximumDate;
    }


    /**
     * Set the maximum date allowed as a return from a choice in the date chooser.
     */
    public void setMaximumDate(Calendar max_date) {
        // Null means no upper bound. As with the minimum, only later changes are checked.
        maximumDate = max_date;
    }


    /*
     * Check the specified months against the current locale.
     */
    protected boolean checkMonths(String[] months, boolean isShort) {

        // A null array passes. An array shorter than the locale's month list throws, so this
        // either returns true or throws. Longer arrays are accepted.
        String[] localeMonths;
        boolean ret = true;
        // Checked against the chooser's current locale, so the result depends on which locale was
        // set last.
        localeMonths = JCCalendar.getMonths(getLocale(), isShort);

        if (months != null && months.length < localeMonths.length) {
            ret = false;
            throw new IllegalArgumentException("The months array must be at "
                                                 + "least " + localeMonths.length 
                                                 + " in size.");
        }
        return ret;
    }


    /**
     * Get the months array for this chooser. This array is used to populate
     * the Month selector for {@link JCDateChooser#DUAL_SPIN}, 
     * {@link JCDateChooser#SPIN_POPDOWN} and {@link JCDateChooser#READ_ONLY}.
     */
    public String[] getMonths() {
        return months;
    }


    /**
     * Set the months array for this chooser. This array is used to populate
     * the Month selector or the chooser label.
     */
    public void setMonths(String[] months) {
        // Null makes the month components fall back to the locale's names. The components are
        // rebuilt even though the chooser type is unchanged.
        if (checkMonths(months,false)) {
            this.months = months;
            createComponents(chooserType);
        }
    }

    /**
     * Get the array of months used to display short date descriptions.
     */
    public String[] getShortMonths()
    {
        return shortMonths;
    }

    /**
     * Set the array of months used for short date descriptions.
     */
    public void setShortMonths(String[] shortMonths)
    {
        // Only MonthTable, used by QUICK_SELECT, receives the short names.
        if (checkMonths(shortMonths, true)) {
            this.shortMonths = shortMonths;
            createComponents(chooserType);
        }
    }

    /**
     * Get the days array for this chooser. This array is used to populate
     * the Day selector.
     */
    public String[] getDays() {
        return days;
    }

    /**
     * Set the days array for this chooser. This array is used to populate
     * the Day selector.
     */
    public void setDays(String[] days) {
        String[] localeDays;
        localeDays = JCCalendar.getDays(getLocale());

        // Null is accepted. A too-short array throws before anything is stored.
        if (days != null && days.length < localeDays.length) {
            throw new IllegalArgumentException("The days array must be at "
                                                 + "least " + localeDays.length 
                                                 + " in size.");
        }
        this.days = days;
        createComponents(chooserType);
    }
    
    /**
     * Set the UI for this chooser.
     */
    public void setUI(ComponentUI ui) {
        super.setUI(ui);
    }


    /**
     * Set the value model of this chooser. The model only allows values 
     * that do not exceed the current minimum and maximum set on this chooser.
     */
    public void setCalendarModel(JCValueModel model) {
        // Captured before super replaces model, so the validator can be moved off the old model.
        JCValueModel old_model = this.model;
        super.setCalendarModel(model);
        
        // Detaching stops the validator from vetoing changes on a model the chooser no longer
        // uses.
        if (old_model != null) {
            old_model.removeValueListener(boundsValidator);
        }
        if (model != null) {
            model.addValueListener(boundsValidator);
        }
    }


    /**
     * Get the {@link CalendarComponent} containing the day-of-month selector.
     */
    public CalendarComponent getDayComponent() {
        return day;
    }


    /**
     * Get the {@link CalendarComponent} containing the month selector.
     */
    public CalendarComponent getMonthComponent() {
        return month;
    }


    /**
     * Get the {@link CalendarComponent} containing the year selector.
     */
    public CalendarComponent getYearComponent() {
        return year;
    }


    /*
     * Create the components of the chooser for the given chooser type.
     */
    protected void createComponents(int type) {
        // The old components are kept so they can be removed after the new ones are built.
        JComponent old_year = (JComponent)year;
        JComponent old_month = (JComponent)month;
        JComponent old_day = (JComponent)day;

        // These case literals must stay in step with the chooser constants above.
        switch (type) {
          case 1:
            //Test for QUICK_SELECT
            year = new YearSpin(model,locale);
            month = new MonthTable(model,locale, shortMonths);
            day = new DayTable(model, specialDates, locale, days);
            break;
          case 2:
            //Test for DUAL_SPIN
            year = new YearSpin(model,locale);
            month = new MonthSpin(model,locale, months);
            day = new DayTable(model, specialDates, locale, days);
            break;
          case 3:
            //Test for SPIN_POPDOWN
            year = new YearSpin(model,locale);
            month = new MonthPopdown(model,locale, months);
            day = new DayTable(model, specialDates, locale, days);
            break;
          case 4:
            //Test for READ_ONLY
            year = new YearLabel(model,locale);
            month = new MonthLabel(model,locale, months);
            day = new DayTable(model, specialDates, locale, days);
            ((DayTable)day).setEditable(false);
            break;
          default:
            // Thrown before any field is assigned, so year, month and day still refer to the
            // previous components.
            throw new IllegalArgumentException("Invalid value for"
                                               + " ChooserType");
        }
        
        // Clears every child, so the container ends up holding exactly the three new components.
        if (getComponentCount() != 0) {
            removeAll();
        }
        // Add order does not affect placement; Layout positions each component from its field.
        add((Component)year);
        add((Component)month);
        add((Component)day);

        if (old_year != null) {
            remove(old_year);
        }
        if (old_month != null) {
            remove(old_month);
        }
        if (old_day != null) {
            remove(old_day);
        }
        // A chooser already on screen lays out and draws its new components.
        revalidate();
        repaint();
    }


    /*
     * Listener that vetoes attempts to set values outside of the min and max
     * value bounds, and beeps if it does veto a change.
     */
    private class BoundsValidator implements JCValueListener, Serializable {
        public void valueChanging(JCValueEvent e) {
            // Bounds are inclusive. With a maximum of 10 March, a new value of 10 March passes and
            // 11 March is vetoed. Calendar.before and after return false for a non-Calendar
            // argument, so such a value is never vetoed here.
            if ((maximumDate != null && maximumDate.before(e.getNewValue())) ||
                (minimumDate != null && minimumDate.after(e.getNewValue()))) {
                e.setAllowChange(false);
                Toolkit t = JCDateChooser.this.getToolkit();
                // Beeps only when a toolkit is available; the veto applies either way.
                if (t != null) {
                    t.beep();
                }
            }
        }

        public void valueChanged(JCValueEvent e) {
        }
    }


    /*
     * Lays out the three components that make up a chooser
     */
    private class Layout implements LayoutManager2, Serializable {

        /**
         * Components are not tracked by name or constraint, because the layout reads the fields
         * directly.
         */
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

            // Based on the type of chooser, return the preferred height and width.
            if (chooserType == QUICK_SELECT) {
                // Year, month and day are stacked. The three spacings are the top margin and the
                // two gaps between rows. For example, year 100x20, month 150x60, day 200x120 and
                // spacing 4 give 200 x (20+60+120+12) = 200 x 212. That is exactly where
                // layoutContainer ends the day table.
                return new Dimension(Math.max(ds.width, Math.max(ys.width, 
                                                                 ms.width)),
                                     ms.height + ys.height + ds.height +
                                     3 * componentSpacing);
            } else { //DUAL_SPIN, SPIN_POPDOWN and READ_ONLY
                // Year and month sit side by side above the day table, with one spacing between
                // them and two vertically. For example, year 80x24, month 100x20 and day 200x120
                // give max(200, 184) = 200 wide and 24+8+120 = 152 high.
                return new Dimension(Math.max(ds.width, 
                                              ys.width + ms.width + componentSpacing),
                                     Math.max(ms.height, ys.height) +
                                     2 * componentSpacing + ds.height );
            }
        }

        public Dimension minimumLayoutSize(Container parent) {
            Component y = (Component) year;
            Component m = (Component) month;
            Component d = (Component) day;

            Dimension ys = y.getMinimumSize();
            Dimension ms = m.getMinimumSize();
            Dimension ds = d.getMinimumSize();

            //Based on the type of chooser, return the minimum size.
            if (chooserType == QUICK_SELECT) {
                // The minimum size allows only one spacing in total, against three in the
                // preferred size.
                return new Dimension(Math.max(ds.width,
                                              Math.max(ys.width, ms.width)),
                                     ms.height + ys.height + ds.height +
                                     componentSpacing);
            } else { //DUAL_SPIN, SPIN_POPDOWN and READ_ONLY
                // The minimum width leaves no gap between year and month.
                return new Dimension(Math.max(ds.width, ys.width + ms.width),
                                     Math.max(ms.height, ys.height) + ds.height +
                                     componentSpacing);
            }
        }

        public void layoutContainer(Container parent) {
            Component yr = (Component) year;
            Component m = (Component) month;
            Component d = (Component) day;

            Dimension yps = yr.getPreferredSize();
            Dimension mps = m.getPreferredSize();
            Dimension dps = d.getPreferredSize();

            Dimension ps = parent.getSize();
            int x, y, w, h;

            if (chooserType == QUICK_SELECT) {
                // use preferred height
                y = componentSpacing;    
                h = yps.height;

                // The year keeps its preferred width and is centred when the parent is wider;
                // otherwise it fills the width. For example, a 200-wide parent and a 100-wide year
                // give x = 50.
                if (ps.width > yps.width) {
                    x = (ps.width - yps.width)/2;
                    w = yps.width;
                } else {
                    x = 0;
                    w = ps.width;
                }

                yr.setBounds(x, y, w, h);

                y += h; 
                y += componentSpacing;  // move down
                h = mps.height;     // use preferred height
                x = 0;              // use full width available
                w = ps.width;

                m.setBounds(x, y, w, h);
            } else { //DUAL_SPIN, SPIN_POPDOWN and READ_ONLY

                y = componentSpacing;

                // Both components share one row as tall as the taller of them.
                h = Math.max(yps.height, mps.height);

                // w == -1 means both components fit at their preferred widths
                if (ps.width > (yps.width + mps.width)) {
                    // Centring uses the two widths without the spacing. For example, parent 200,
                    // year 80 and month 100 give x = 10, so the year spans 10 to 90 and the month
                    // spans 94 to 194.
                    x = (ps.width - (yps.width + mps.width))/2;
                    w = -1;
                } else {
                    x = 0;
                    // When the parent is too narrow, the year gets half the width and the month
                    // gets the remainder.
                    w = ps.width/2;
                }

                yr.setBounds(x, y, (w == -1) ? yps.width : w, h);

                x += ((w == -1) ? yps.width : w);
                x += componentSpacing;
                // w is reused from here on as the month's width.
                w = (w == -1) ? mps.width : (ps.width - w);

                m.setBounds(x, y, w, h);
            }

            // In both branches y + h is the bottom of the last row placed, so the day table starts
            // one spacing below it.
            y += h; 
            y += componentSpacing;  // move down
            h = dps.height;     // use preferred height
            x = 0;              // use full width available
            w = ps.width;
            // The day table keeps its preferred height and is not shrunk to fit the parent.
            d.setBounds(x, y, w, h);
        }

        public void addLayoutComponent(Component comp, Object constraints) {}

        public Dimension maximumLayoutSize(Container parent) {
            // The container never asks to grow beyond its preferred size.
            return preferredLayoutSize(parent);
        }

        public float getLayoutAlignmentX(Container target) {
            return 0;
        }

        public float getLayoutAlignmentY(Container target) {
            return 0;
        }

        /**
         * Nothing is cached; every size is recomputed from the components on each call.
         */
        public void invalidateLayout(Container target) {
        }
    }
}
