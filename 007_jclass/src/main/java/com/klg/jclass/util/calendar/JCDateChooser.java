package com.klg.jclass.util.calendar;

import com.klg.jclass.util.Version;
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
 * JCDateChooser is a container class that is used to display GUI date elements.
 * 
 */
public class JCDateChooser extends CalendarContainer implements Serializable {
    /*-----------------------------------------------------------------------------------*
     *  Constants
     *-----------------------------------------------------------------------------------*/

    // Type of DateChooser to render.
    public static final int QUICK_SELECT = 1;
    /**
     * Any type other than QUICK_SELECT lays year and month side by side.
     */
    public static final int DUAL_SPIN = 2;
    public static final int SPIN_POPDOWN = 3;
    public static final int READ_ONLY = 4;

    /*-----------------------------------------------------------------------------------*
     *  Variables
     *-----------------------------------------------------------------------------------*/
    // the type of this chooser
    protected int chooserType;

    /**
     * setChooserType replaces these three as a set. Layout reads these fields directly, not the
     * container's child list.
     */
    protected CalendarComponent year;
    protected CalendarComponent month;
    protected CalendarComponent day;
    /**
     * Gap in pixels above each row and between year and month.
     */
    protected int componentSpacing = 4;

    /**
     * Null means no bound on that side. The Calendar is stored by reference, so later changes to
     * the passed object move the bound.
     */
    protected Calendar maximumDate;
    protected Calendar minimumDate;


    // Version Information
    protected String version = "????";
    protected String about = "????";


    private class BoundsValidator implements JCValueListener, Serializable {
        public void valueChanged (JCValueEvent evt) {}

        public void valueChanging (JCValueEvent evt) {
            Toolkit tlkt;
            // && binds tighter than ||, so this reads (maximum set and new value after it) or
            // (minimum set and new value before it). A value equal to a bound is allowed.
            // Calendar.before and after return false for a value that is not a Calendar.
            if (maximumDate != null &&
                    maximumDate.before(evt.getNewValue()) ||
                    minimumDate != null &&
                    minimumDate.after(evt.getNewValue())) {
                // Vetoes the pending change and beeps.
                evt.setAllowChange(false);
                tlkt = getToolkit();
                if (tlkt != null) tlkt.beep();
            }
        }
    }
    private BoundsValidator boundsValidator = new BoundsValidator();

    private class Layout implements LayoutManager2, Serializable {
        public void addLayoutComponent(Component comp, Object constraints) {}
        public void addLayoutComponent(String name, Component comp) {}

        public float getLayoutAlignmentX(Container target) { return 0; }
        public float getLayoutAlignmentY(Container target) { return 0; }

        public void invalidateLayout(Container target) {}

        public void layoutContainer(Container cont) {
            // Rows are placed top-down. yOffset grows by each row's height plus componentSpacing.
            Component yearComponent = (Component) year;
            Component monthComponent = (Component) month;
            Component dayComponent = (Component) day;

            Dimension yearDim = yearComponent.getPreferredSize();
            Dimension monthDim = monthComponent.getPreferredSize();
            Dimension dayDim = dayComponent.getPreferredSize();

            Dimension chooserDim = cont.getSize();

            int xOffset;
            int yOffset;

            int xDim;
            int yDim;
            int xSplit;

            switch (chooserType) {
            // Year is centered at its preferred width, or fills the width if the chooser is
            // narrower. Month goes below it at full width.
            case QUICK_SELECT:
                yOffset = componentSpacing;
                yDim = yearDim.height;
                if (chooserDim.width > yearDim.width) {
                    xOffset = (chooserDim.width - yearDim.width) / 2;
                    xDim = yearDim.width;
                } else {
                    xOffset = 0;
                    xDim = chooserDim.width;
                }
                yearComponent.setBounds(xOffset, yOffset, xDim, yDim);

                yOffset += yDim;
                yOffset += componentSpacing;
                yDim = monthDim.height;
                xOffset = 0;
                xDim = chooserDim.width;
                monthComponent.setBounds(xOffset, yOffset, xDim, yDim);
                break;
            default:
                yOffset = componentSpacing;
                yDim = Math.max(yearDim.height, monthDim.height);
                // If both fit, the pair keeps preferred widths and is centered, and xSplit -1
                // marks this case. Example: width 300, year 80 and month 100 put year at x 60 and
                // month at 60 + 80 + 4 = 144. Otherwise each takes half the width.
                if (chooserDim.width > (yearDim.width + monthDim.width)) {
                    xOffset = (chooserDim.width -
                               (yearDim.width + monthDim.width)) / 2;
                    xSplit = -1;
                } else {
                    xOffset = 0;
                    xSplit = chooserDim.width / 2;
                }
                xDim = (xSplit == -1) ? yearDim.width : xSplit;
                yearComponent.setBounds(xOffset, yOffset, xDim, yDim);

                xOffset += xDim;
                xOffset += componentSpacing; // spacing between
                xDim = (xSplit == -1) ? monthDim.width : chooserDim.width - xSplit;
                monthComponent.setBounds(xOffset, yOffset, xDim, yDim);
            }

            // Day always spans the full width below the other rows.
            yOffset += yDim;
            yOffset += componentSpacing;
            yDim = dayDim.height;
            xOffset = 0;
            xDim = chooserDim.width;
            dayComponent.setBounds(xOffset, yOffset, xDim, yDim);
        }

        public Dimension maximumLayoutSize(Container cont) {
            // Maximum equals preferred, so layouts that honour maximum size do not stretch the
            // chooser.
            return preferredLayoutSize(cont);
        }

        public Dimension minimumLayoutSize(Container cont) {
            Component yearComponent = (Component) year;
            Component monthComponent = (Component) month;
            Component dayComponent = (Component) day;

            Dimension yearDim = yearComponent.getMinimumSize();
            Dimension monthDim = monthComponent.getMinimumSize();
            Dimension dayDim = dayComponent.getMinimumSize();

            switch (chooserType) {
            case QUICK_SELECT:
                return new Dimension(
                    Math.max(dayDim.width, Math.max(yearDim.width, monthDim.width)),
                    yearDim.height + monthDim.height + dayDim.height + componentSpacing);
            default:
                return new Dimension(
                    Math.max(dayDim.width, yearDim.width + monthDim.width),
                    Math.max(yearDim.height, monthDim.height) + dayDim.height + componentSpacing);
            }
        }

        public Dimension preferredLayoutSize(Container cont) {
            Component yearComponent = (Component) year;
            Component monthComponent = (Component) month;
            Component dayComponent = (Component) day;

            Dimension yearDim = yearComponent.getPreferredSize();
            Dimension monthDim = monthComponent.getPreferredSize();
            Dimension dayDim = dayComponent.getPreferredSize();

            switch (chooserType) {
            case QUICK_SELECT:
                // Three gaps are counted: above year, above month and above day, as
                // layoutContainer places them.
                return new Dimension(
                    Math.max(dayDim.width, Math.max(yearDim.width, monthDim.width)),
                    yearDim.height + monthDim.height + dayDim.height + 3 * componentSpacing);
            default:
                // Width adds the gap between year and month. Height adds the gaps above the top
                // row and above day.
                return new Dimension(
                    Math.max(dayDim.width, yearDim.width + monthDim.width + componentSpacing),
                    Math.max(yearDim.height, monthDim.height) + 2 * componentSpacing +  dayDim.height);
            }
        }

        public void removeLayoutComponent(Component comp) {}
    }

    /*-----------------------------------------------------------------------------------*
     *  Functions
     *-----------------------------------------------------------------------------------*/

    /**
     * Constructs a QUICK_SELECT JCDateChooser object showing the current date
     * in the default <code>Locale</code>.
     *
     * @see #JCDateChooser(JCValueModel, Locale)
     */
    public JCDateChooser() {
        this(new CalendarValueModel(Calendar.getInstance()), Locale.getDefault(), QUICK_SELECT);
    }

    /**
     * Constructs a QUICK_SELECT JCDateChooser object with
     * the specified <code>JCValueModel</code> and
     * the specified <code>Locale</code>.
     *
     * @param model the JCValueModel to be used
     * @param locale the Locale to be used
     *
     * @see #setCalendarModel
     * @see #JCDateChooser()
     */
    public JCDateChooser(JCValueModel model, Locale locale) {
        this(model, locale, QUICK_SELECT);
    }

    /**
     * Constructs a JCDateChooser object with
     * the specified <code>JCValueModel</code>,
     * the specified <code>Locale</code> and the specified chooser type.
     *
     * @param model the JCValueModel to be used
     * @param locale the Locale to be used
     * @param chooserType the type of chooser to render
     *
     * @see #setCalendarModel
     * @see #JCDateChooser()
     */
    public JCDateChooser(JCValueModel model, Locale locale, int chooserType) {
        // setChooserType builds the children from the model and locale, so both are set first. The
        // layout is installed before any child is added.
        setCalendarModel(model);
        setLocale(locale);
        setLayout(new Layout());
        setChooserType(chooserType);
    }

    /**
     * If child components change in sizes, this method should be called
     */
    protected void forceRelayout() {
        // Only marks the parent invalid. The new sizes apply at its next validate.
        Container parent = this.getParent();
        if (parent == null) return;
        parent.invalidate();
    }

    /**
     * @return the version string of the library
     */
    public String getAbout() {
        return Version.getVersionString();
    }

    /**
     * @return a constant representing the different chooser types
     */
    public int getChooserType() { return chooserType; }

    /**
     * @return the CalendarComponent for the day UI element
     */
    public CalendarComponent getDayComponent() { return day; }

    /**
     * @return a Calendar instance representing the latest allowable date
     */
    public Calendar getMaximumDate() { return maximumDate; }

    /**
     * @return a Calendar instance representing the earliest allowable date
     */
    public Calendar getMinimumDate() { return minimumDate; }

    /**
     * @return the CalendarComponent for the month UI element
     */
    public CalendarComponent getMonthComponent() { return month; }

    /**
     * @return a Calendar instance representing the current date in this component
     */
    public Calendar getValue() { return (Calendar) model.getValue(); }

    /**
     * @return the version number
     */
    public String getVersion() { return version; }

    /**
     * @return the CalendarComponent for the year UI element
     */
    public CalendarComponent getYearComponent() { return year; }

    /**
     * Ignored; the about text is read only.
     */
    public synchronized void setAbout(String about) {
    }

    /**
     * Associate this Calendar with a JCValueModel
     *
     * @param model the JCValueModel to be associated with this Calendar component
     */
    public void setCalendarModel(JCValueModel model) {
        // The old model is read before super replaces it, so the bounds validator moves from the
        // old model to the new one. A null model only drops the validator.
        JCValueModel oldModel = this.model;
        super.setCalendarModel(model);
        if (oldModel != null)
            oldModel.removeValueListener(boundsValidator);
        if (model != null)
            model.addValueListener(boundsValidator);
    }


    /**
     * Sets the type of this Calendar component
     */
    public void setChooserType(int type) {
        // chooserType starts at 0, which matches no constant, so the first call with a valid type
        // builds the children.
        if (chooserType == type) return;

        JComponent oldYear = (JComponent) year;
        JComponent oldMonth = (JComponent) month;
        JComponent oldDay = (JComponent) day;

        // New components are built before anything is removed, so an invalid type throws and
        // leaves the current children in place.
        switch (type) {
        case QUICK_SELECT:
            year = new YearSpin(model, locale);
            month = new MonthTable(model, locale);
            day = new DayTable(model, specialDates, locale);
            break;
        case DUAL_SPIN:
            year = new YearSpin(model, locale);
            month = new MonthSpin(model, locale);
            day = new DayTable(model, specialDates, locale);
            break;
        case SPIN_POPDOWN:
            year = new YearSpin(model, locale);
            month = new MonthPopdown(model, locale);
            day = new DayTable(model, specialDates, locale);
            break;
        case READ_ONLY:
            year = new YearLabel(model, locale);
            month = new MonthLabel(model, locale);
            // READ_ONLY uses labels for year and month and a DayTable set non-editable.
            day = new DayTable(model, specialDates, locale);
            ((DayTable)day).setEditable(false);
            break;
        default:
            throw new IllegalArgumentException("invalid value for ChooserType");
        }

        // remove anything that is already present
        if (getComponentCount() != 0) {
            removeAll();
        }

        add((Component) year);
        add((Component) month);
        add((Component) day);

        // remove the previous defaults, unless they were never created
        if (oldYear != null) remove(oldYear);
        if (oldMonth != null) remove(oldMonth);
        if (oldDay != null) remove(oldDay);

        // Recorded only after the new children are in place.
        chooserType = type;
        // A chooser already on screen lays out and draws its new components.
        revalidate();
        repaint();
    }

    /**
     * Sets the maximum date
     *
     * @param cal the latest allowable date for this component
     */
    public void setMaximumDate(Calendar cal) {
        // Null removes the upper bound. The current value is not checked against the new bound.
        maximumDate = cal;
    }

    /**
     * Sets the minimum date
     *
     * @param cal the earliest allowable date for this component
     */
    public void setMinimumDate(Calendar cal) {
        minimumDate = cal;
    }

    /**
     * Sets the UI for this object
     *
     * @param ui the new ui used for this component.
     */
    public void setUI(ComponentUI ui) {
        super.setUI(ui);
    }

    /**
     * Sets the value of this JCDateChooser based on the passed in Calendar instance
     *
     * @param cal the date to set this component
     */
    public void setValue(Calendar cal) {
        // The change goes through the model, so the bounds validator can veto it.
        model.setValue(cal);
    }

    /**
     * Ignored; the version number is read only.
     */
    public void setVersion(String versionNumber) {
    }
}
