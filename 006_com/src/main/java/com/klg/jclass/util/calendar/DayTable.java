package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This class implements a table of the days of a month. The column
 * headers contain the days of the week and the cells are populated
 * by dates.
 * @see com.klg.jclass.util.value.JCValueModel
 */

public class DayTable extends JScrollPane implements CalendarComponent, MouseListener, MouseMotionListener
{
    transient JCLocaleManager li = JCLocaleManager.getDefault();

    /**
     * The selected date.
     */
    protected JCValueModel selectedDate;

    /**
     * The special dates contained in this calendar.
     */
    protected JCCalendar specialDates;

    /**
     * Amount of space (in pixels) to add around
     * the calendar day cells to make sure they
     * do not get clipped. The default value is
     * <code>4</code>.
     */
    protected int componentSpacing = 4;

    /**
     * The color of cell backgrounds used for days
     * not contained in the current month.
     * <br>default value: the color specified by the
     * <b>Label.background</b> key in the
     * defaults table for the current look and feel
     * @see #setOtherDateBackground
     */
    protected Color otherBackground;

    /**
     * The color of cell foreground text used for days
     * not contained in the current month.
     * <br>default value: the color specified by the
     * <b>Label.disabledForeground</b> key in the defaults
     * table for the current look and feel
     * @see #setOtherDateForeground
     */
    protected Color otherForeground;

    /**
     * The color of cell backgrounds used for special dates.
     * <br>default value: the color specified by the
     * <b>Label.background</b> key in the
     * defaults table for the current look and feel
     * @see #setSpecialDateBackground
     */
    protected Color specialBackground;

    /**
     * The color of cell foreground text used for special dates.
     * <br>default value: blue
     * @see #setSpecialDateForeground
     */
    protected Color specialForeground;

    /**
     * The color of cell background used for the selected date.
     * <br>default value: the color specified by the
     * <b>TextField.selectionBackground</b> key in the
     * defaults table for the current look and feel
     * @see #setSelectedDateBackground
     */
    protected Color selectionBackground;

    /**
     * The color of cell foreground text used for the selected date.
     * <br>default value: the color specified by the
     * <b>TextField.selectionForeground</b> key in the
     * defaults table for the current look and feel
     * @see #setSelectedDateForeground
     */
    protected Color selectionForeground;

    /**
     * The size of calendar cells in this component (in pixels).
     */
    protected int tableCellSize;

    /**
     * The size of calendar cells in this component (in pixels).
     * the default value is 0 which indicates that the cell size
     * will be calculated automatically.
     * @see #setCellSize
     * @see #getCellSize
     */
    protected int cellSize = 0;

    /**
     * The Locale for the calendar.
     */
    protected Locale locale;

    /**
     * The titles of the days of the week.
     */
    protected String[] days = null;

    /**
     * Set to true if the user set the days.
     * This is used when the locale is changed.
     */
    protected boolean userSetDays = false;

    /**
     * The beginning day of the week. This and the titles of the days of the week are
     * independent.
     */
    protected int firstDayOfWeek;

    /**
     * The current year of the month being shown.
     */
    protected int year;

    /**
     * The current month being shown.
     */
    protected int month;

    /**
     * The current day of the month.
     */
    protected int day;

    /**
     * The column of the first day of the current month.
     */
    protected int startingCell;

    /**
     * The number of rows in the day table
     */
    protected static int NUM_ROWS = 6;

    /**
     * The number of columns in the day table
     */
    protected static int NUM_DAYS = 7;

    /**
     * The component contained in the JScroll pane
     * which implements the day table
     */
    protected JTable table;

    /**
     * Indicates whether or not the user can edit the date in the
     * DayTable by changing the selected date with the mouse.
     * @see #isEditable
     * @see #setEditable
     */
    protected boolean editable = true;

    /**
     * The listener list to notify if the selected date
     * in the DayTable has been edited.
     */
    protected JCListenerList actionListeners = null;

    /**
     * A temporary calendar object used when the date
     * in the table has been changed, but the change
     * has not been set in the value model. This variable
     * is used so that the repainting can show temporary
     * selecting of the date.
     */
    protected Calendar intermediateDate = null;

    /**
     * The model which describes the days
     * contained in this DayTable.
     */
    protected DayModel dayModel;

    /**
     * Calculate the calendar variables - year, month, day and
     * starting cell. Do this after the selectedDate has been initialized,
     * or changed.
     * @see #year
     * @see #month
     * @see #day
     * @see #startingCell
     */
    protected void calculateCalendar() {
        // compute the necessary calendar information from the date supplied
        // from the value model
        Calendar c = (Calendar)selectedDate.getValue();
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        day = c.get(Calendar.DAY_OF_MONTH);
        // dayOfWeek counts 0 for Sunday through 6 for Saturday, so this is the Sunday-based column
        // of day 1 of the shown month.
        startingCell = JCCalendar.dayOfWeek(1, month, year);
        if (firstDayOfWeek != 0) {
            // Shifts the column so the week starts at firstDayOfWeek. Adding NUM_DAYS keeps the
            // left side non-negative before the modulo. Example: day 1 on a Wednesday (3) with
            // Monday first (1) gives (3 - 1 + 7) % 7 = 2.
            startingCell = (startingCell - firstDayOfWeek + NUM_DAYS) % NUM_DAYS;
        }
    }

    /**
     * Creates a DayTable with the given date object
     * as the default selected date.
     * @param date The default selected date for the given
     * day table.
     */
    public DayTable(JCValueModel date, JCCalendar special_dates, Locale locale) {
        this(date, special_dates, locale, null);
    }

    public DayTable(JCValueModel date, JCCalendar special_dates, Locale locale, String[] days) {
        // Must be set before setLocale below, because the DayModel constructor reads userSetDays
        // and otherwise replaces days with the locale's names.
        this.days = days;
        if (this.days != null) {
            userSetDays = true;
        }
        // The table must exist before setLocale so the new DayModel is installed on it, and before
        // calculateCellSize, which reads its fonts.
        table = new JTable();
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
        setViewportView(table);
        // Zero spacing keeps every cell exactly tableCellSize pixels wide and high.
        table.setIntercellSpacing(new Dimension(0, 0));
        // Registered for Integer because DayModel reports Integer as the class of every column.
        table.setDefaultRenderer(Integer.class, new Renderer());
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        // Creates dayModel and, unless days were supplied, fills days. selectedDate is still null
        // here, so no value listener is added yet.
        setLocale(locale);
        selectedDate = date;
        specialDates = special_dates;
        // This fallback calendar only supplies firstDayOfWeek; calculateCalendar still reads the
        // model's own value.
        Calendar c = (Calendar)selectedDate.getValue();
        if (c == null) {
            c = Calendar.getInstance(locale);
        }
        // Calendar numbers days from 1 (Sunday) to 7 (Saturday); this converts them to the 0 to 6
        // scheme of JCCalendar.dayOfWeek. Example: Monday, 2, becomes (2 + 6) % 7 = 1.
        firstDayOfWeek = (c.getFirstDayOfWeek() + 6) % NUM_DAYS;
        // Rebuilds the columns so the header names follow firstDayOfWeek.
        table.createDefaultColumnsFromModel();
        // Attaches dayModel to the value model, so later value changes recompute the calendar and
        // refresh the table.
        setCalendarModel(date);
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
        // after firstDayOfWeek is set
        calculateCalendar();
        // Needs days, which setLocale filled, and the table's fonts.
        calculateCellSize();
    }

    /**
     * Sets the DayTable to be editable or not. If the DayTable
     * is editable, then the user can change the selected date
     * field with the mouse.
     * <br>default value: true
     * @param e True if the DayTable should be editable.
     * @see #isEditable
     */
    public void setEditable(boolean e) {
        editable = e;
    }

    /**
     * Is the DayTable editable?
     * @return True indicates that the user can change the selected date
     * with the mouse.
     * @see #setEditable
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets the background color of the selected date.
     * <br>default value: the color specified by the <b>TextField.selectionBackground</b>
     * key in the defaults table for the current look and feel.
     * @param c The new color for the background
     * the selected date.
     * @exception IllegalArgumentException if the color is null
     */
    public void setSelectedDateBackground(Color c) {
        // The identity test means an equal but distinct Color still fires an event. Because this
        // test comes before the null check, null is ignored while the field is still null and
        // rejected once a color is set. The event fires before the field changes.
        if (selectionBackground == c)
            return;
        if (c == null)
            throw new IllegalArgumentException("null is an invalid color");
        firePropertyChange("selectionBackground", selectionBackground, c);
        selectionBackground = c;
        repaint();
    }

    /**
     * Sets the foreground (text) color of the selected date.
     * <br>default value: the color specified by the <b>TextField.selectionForeground</b>
     * key in the defaults table for the current look and feel.
     * @param c The new color for the foreground text of
     * the selected date.
     * @exception IllegalArgumentException if the color is null
     */
    public void setSelectedDateForeground(Color c) {
        // Same identity and null rules as setSelectedDateBackground.
        if (selectionForeground == c)
            return;
        if (c == null)
            throw new IllegalArgumentException("null is an invalid color");
        firePropertyChange("selectionForeground", selectionForeground, c);
        selectionForeground = c;
        repaint();
    }

    /**
     * Sets the background color of the special dates.
     * <br>default value: the color specified by the <b>Label.background</b>
     * key in the defaults table for the current look and feel.
     * @param c The new color for the background of
     * the special dates.
     * @exception IllegalArgumentException if the color is null
     */
    public void setSpecialDateBackground(Color c) {
        // Same identity and null rules as setSelectedDateBackground.
        if (specialBackground == c)
            return;
        if (c == null)
            throw new IllegalArgumentException("null is an invalid color");
        firePropertyChange("specialBackground", specialBackground, c);
        specialBackground = c;
        repaint();
    }

    /**
     * Sets the foreground (text) color of the special dates.
     * <br>default value: blue
     * @param c The new color for the foreground text of
     * the special dates.
     * @exception IllegalArgumentException if the color is null
     */
    public void setSpecialDateForeground(Color c) {
        // Same identity and null rules as setSelectedDateBackground.
        if (specialForeground == c)
            return;
        if (c == null)
            throw new IllegalArgumentException("null is an invalid color");
        firePropertyChange("specialForeground", specialForeground, c);
        specialForeground = c;
        repaint();
    }

    /**
     * Sets the background color of the days not contained in
     * the current month. For example, previous and next month days.
     * <br>default value: the color specified by the <b>Label.background</b>
     * key in the defaults table for the current look and feel.
     * @param c The new color for the background of
     * the days not contained in the current month
     * @exception IllegalArgumentException if the color is null
     */
    public void setOtherDateBackground(Color c) {
        // Same identity and null rules as setSelectedDateBackground.
        if (otherBackground == c)
            return;
        if (c == null)
            throw new IllegalArgumentException("null is an invalid color");
        firePropertyChange("otherBackground", otherBackground, c);
        otherBackground = c;
        repaint();
    }

    /**
     * Sets the foreground (text) color of the days not contained in
     * the current month. For example, previous and next month days.
     * <br>default value: the color specified by the <b>Label.disabledForeground</b>
     * key in the defaults table for the current look and feel.
     * @param c The new color for the foreground text of
     * the days not contained in the current month.
     * @exception IllegalArgumentException if the color is null
     */
    public void setOtherDateForeground(Color c) {
        // Same identity and null rules as setSelectedDateBackground.
        if (otherForeground == c)
            return;
        if (c == null)
            throw new IllegalArgumentException("null is an invalid color");
        firePropertyChange("otherForeground", otherForeground, c);
        otherForeground = c;
        repaint();
    }

    /**
     * Sets the locale of the <i>DayTable</i> object.
     * Refer to the <i>Locale</i> class for complete definitions of the
     * valid local names.
     * @param l the locale of the calendar, for example,
     * <b>Locale.ENGLISH</b> for English.
     * @see java.util.Calendar
     * @see java.util.Locale
     * @see #getLocale
     */
    public void setLocale(Locale l) {
        // Compared by reference, so a distinct but equal Locale still rebuilds the model.
        if (locale == l)
            return;
        firePropertyChange("locale", locale, l);
        this.locale = l;
        // The old DayModel is detached before a new one is built, so only the current model
        // listens to selectedDate.
        if (dayModel != null && selectedDate != null)
            selectedDate.removeValueListener(dayModel);
        // A new DayModel reloads the weekday names for l unless the caller supplied them.
        this.dayModel = new DayModel(l);
        if (selectedDate != null)
            selectedDate.addValueListener(dayModel);
        if (this.table != null) {
            table.setLocale(l);
            // Replacing the model makes the table rebuild its columns and header names from the
            // new model.
            table.setModel(dayModel);
        }
    }

    /**
     * Returns the locale that has been set for this component.
     * @return the locale of the DayTable -- the locale used for
     * translating value into text
     * @see #setLocale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Indicate a new model that will indicate the current date.
     * @see #getCalendarModel
     */
    public void setCalendarModel(JCValueModel model) {
        if (dayModel != null && selectedDate != null)
            selectedDate.removeValueListener(dayModel);
        this.selectedDate = model;
        // The model must not be null. Because calculateCalendar casts its value to Calendar, it
        // must also hold a non-null Calendar.
        this.selectedDate.addValueListener(dayModel);
        // after selectedDate is initialized
        calculateCalendar();
        table.repaint();
    }

    /**
     * Get a pointer to the internal model indicating the current date.
     * @return the selectedDate value model
     * @see #setCalendarModel
     */
    public JCValueModel getCalendarModel() {
        return selectedDate;
    }

    /**
     * Sets the data set of special days for a given calendar.
     * @param sd The JCCalendar whose special dates specify days
     * that should be treated differently from other days. For example
     * the first Monday of every January could be treated specially.
     * @see JCCalendar#isSpecialDate
     */
    public void setSpecialDates(JCCalendar sd) {
        specialDates = sd;
    }

    /**
     * Returns the data set of special days for a given calendar.
     * @param sd ignored -- use getSpecialDates with no parameters
     * @see #getSpecialDates
     */
    public JCCalendar getSpecialDates(JCCalendar sd) {
        return getSpecialDates();
    }

    /**
     * Returns the data set of special days for a given calendar.
     * @see #setSpecialDates
     */
    public JCCalendar getSpecialDates() {
        return specialDates;
    }


    /**
     * Add an <code>ActionListener</code>, and be notified when the
     * DayTable changes.
     * @param l the listener to be notified
     */
    public void addActionListener(ActionListener l) {
        // actionListeners starts as null; the list returned by add replaces the field.
        actionListeners = JCListenerList.add(actionListeners, l);
    }

    /**
     * Remove an <code>ActionListener</code> so that it
     * will no longer be notified when the DayTable changes.
     * @param l the listener to be removed
     */
    public void removeActionListener(ActionListener l) {
        actionListeners = JCListenerList.remove(actionListeners, l);
    }

    /**
     * Recalculates the cell size and resizes the table
     * when the component is added to a container.
     */
    public void addNotify() {
        super.addNotify();
        // This also picks up a cellSize set after construction, since setCellSize does not
        // recompute anything.
        calculateCellSize();
        // The table is 7 cells wide and 6 cells high. With 24-pixel cells that is 168 by 144
        // pixels.
        table.setPreferredSize(new Dimension(NUM_DAYS * tableCellSize,
                                             NUM_ROWS * tableCellSize));
    }

    /**
     * Sets the cell size of the table.
     * @param cellSize the cell size of the table in pixels.
     * If this is set to a non-positive number then the
     * cellSize will be calculated by the DayTable.
     * @see #getCellSize
     */
    public void setCellSize(int cellSize) {
        // Takes effect only at the next calculateCellSize, which runs in the constructor and in
        // addNotify.
        this.cellSize = cellSize;
    }

    /**
     * Gets the current calculated cell size.
     * @return the cell size of the table in pixels.
     * The return value is the cell size that has been
     * set for the DayTable, or the calculated cell size
     * if none has been set.
     * @see #setCellSize(int)
     */
    public int getCellSize() {
        // A positive explicit size wins; otherwise the computed size is reported.
        return cellSize > 0 ? cellSize : tableCellSize;
    }

    /**
     * Called to re-calculate tableCellSize and to set
     * all the widths in the column model to
     * tableCellSize.
     */
    protected void calculateCellSize() {
        if (cellSize <= 0) {
            // Starts from the widest weekday title in the header font. days must not be null here.
            FontMetrics metrics = getFontMetrics(table.getTableHeader().getFont());
            tableCellSize = 0;
            for (int i=0; i < days.length; i++) {
                tableCellSize = Math.max(tableCellSize, metrics.stringWidth(days[i]));
            }
            // make sure the width can display "00"
            metrics = getFontMetrics(table.getFont());
            tableCellSize = Math.max(tableCellSize, metrics.stringWidth("00"));
            tableCellSize = Math.max(tableCellSize, metrics.getHeight() -
                                     metrics.getDescent());
            // Example: widest title 20, "00" 14, and height 16 with descent 4 give max(20, 14, 12)
            // = 20, and 20 + 4 spacing = 24.
            tableCellSize += componentSpacing;
        } else {
            tableCellSize = cellSize;
        }
        // Row height and column width use the same value, so the cells are square.
        table.setRowHeight(tableCellSize);
        for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
            TableColumn column = (TableColumn)e.nextElement();
            column.setWidth(tableCellSize);
        }
    }

    /**
     * Called to notify all listeners that
     * the date has been set.
     */
    public void fireActionEvent() {
        ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DateSelected");
        for (Enumeration e = JCListenerList.elements(actionListeners); e.hasMoreElements();) {
            ActionListener listener = (ActionListener)e.nextElement();
            listener.actionPerformed(ae);
        }
    }

    /**
     * Returns a new calendar object which represents the current
     * value model, but with the date set to the date represented
     * by point.
     * @param point the point containing the date
     * @return calendar object set to the date represented
     * by the point.
     */
    protected Calendar getCalendarFromPoint(Point point) {
        // rowAtPoint and columnAtPoint return -1 for points outside the table.
        int row = table.rowAtPoint(point);
        int column = table.columnAtPoint(point);
        int day = dayFromRowColumn(row, column);
        // Works on a copy so the model's own Calendar is not changed before setValue.
        Calendar c = JCCalendar.copyCalendar((Calendar)selectedDate.getValue());
        if (row == -1 || column == -1) {
            return c;
        }
        // Day numbers outside the month are not clamped. A lenient Calendar rolls them over, so 0
        // gives the last day of the previous month, and 32 in a 31-day month gives day 1 of the
        // next.
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    public void mousePressed(MouseEvent e) {
        if (!editable) {
            return;
        }
        // This is only a preview for painting; the model keeps its value until the button is
        // released.
        intermediateDate = getCalendarFromPoint(e.getPoint());
        table.repaint();
    }

    public void mouseClicked(MouseEvent e) {
        // ignore for now
    }

    public void mouseReleased(MouseEvent ev) {
        if (!editable) {
            return;
        }
        // Cleared first so that painting after the update highlights the model's value instead of
        // the preview.
        intermediateDate = null;
        selectedDate.setValue(getCalendarFromPoint(ev.getPoint()));
        // Fires on every release while editable, even when the chosen day equals the previous one.
        fireActionEvent();
        table.repaint();
    }

    public void mouseEntered(MouseEvent e) {
        // ignore for now
    }

    public void mouseExited(MouseEvent e) {
        // ignore for now
    }


    /**
     * Called when a mouse button is pressed and then dragged.
     * Shows the day under the mouse as the temporarily selected day.
     */
    public void mouseDragged(MouseEvent e) {
        if (!editable) {
            return;
        }
        intermediateDate = getCalendarFromPoint(e.getPoint());
        table.repaint();
    }

    public void mouseMoved(MouseEvent e) {
        // ignore for now
    }

    public Dimension getPreferredSize() {
        // The height adds the header row to the six day rows.
        return new Dimension((NUM_DAYS * tableCellSize),
                             (NUM_ROWS * tableCellSize) + table.getTableHeader().getPreferredSize().height);
    }

    /**
     * Turns a row and column for a date into
     * a day value.
     * @param row the row in the DayTable
     * @param column the column in the DayTable
     * @return the day of the month
     */
    public int dayFromRowColumn(int row, int column) {
        // Day 1 falls in column startingCell of row 0. Example: with startingCell 3, cell (0, 3)
        // gives 3 - 2 + 0 = 1 and cell (1, 0) gives 0 - 2 + 7 = 5. Results below 1 or past the
        // month's length belong to neighbouring months.
        return column - (startingCell-1) + (row * NUM_DAYS);
    }

    /**
     * Returns true if the date for the given row and column
     * is the currently selected date. Note that if the
     * date is being modified on screen but not yet set in the
     * date value model, that intermediateDate will be set
     * to the temporary date and cause the correct date to
     * be highlighted.
     * @param row the row in the DayTable
     * @param column the column in the DayTable
     * @return true if the day specified by the row and column
     * is the day to be highlighted.
     */
    public boolean isSelectedDate(int row, int column) {
        int value = dayFromRowColumn(row, column);
        // During a press or drag, the cell's date is compared with the preview.
        if (intermediateDate != null) {
            Calendar c = intermediateDate;
            Calendar cell = JCCalendar.copyCalendar((Calendar)selectedDate.getValue());
            cell.set(Calendar.DAY_OF_MONTH, value);
            if (cell.get(Calendar.YEAR) == c.get(Calendar.YEAR) &&
                cell.get(Calendar.MONTH) == c.get(Calendar.MONTH) &&
                cell.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
                return true;
            } else {
                return false;
            }
        }
        // A cell from a neighbouring month never matches, since its value lies outside 1 to the
        // month length while day lies inside it.
        if (value != day) {
            return false;
        }
        return true;
    }

    /**
     * Returns true if the date for the given row and column
     * is contained in the currently selected month.
     * @param row the row in the DayTable
     * @param column the column in the DayTable
     * @return true if the day specified by the row and column
     * is in the current month.
     */
    public boolean isSelectedMonth(int row, int column) {
        int value = dayFromRowColumn(row, column);
        if (value < 1 ||
            value > JCCalendar.daysInMonth(month, year)) {
            return false;
        }
        return true;
    }

    /**
     * Overloaded to set the LookAndFeel dependent properties
     * when changing LookAndFeels.
     */
    protected void setUI(ComponentUI ui) {
        // A look-and-feel change resets all six date colors and the component colors, replacing
        // any colors the caller set.
        super.setUI(ui);
        inferLookAndFeel();
    }

    /**
     * Overloaded to set the LookAndFeel dependent properties
     * when changing LookAndFeels.
     */
    public void updateUI() {
        // Same reset as setUI, replacing colors set by the caller.
        super.updateUI();
        inferLookAndFeel();
    }

    /**
     * Set default properties. Called when component is initialized or LookAndFeel is changed.
     */
    protected void inferLookAndFeel() {
        // updateUI may run from the JScrollPane constructor, before this class's field
        // initializers run. The color fields have no initializer, so values stored then are kept.
        // A key missing from a new look and feel makes its setter throw once that field already
        // holds a color.
        setBackground(UIManager.getColor("Label.background"));
        setForeground(UIManager.getColor("Label.foreground"));
        setSpecialDateBackground(UIManager.getColor("Label.background"));
        setSpecialDateForeground(Color.blue);
        setSelectedDateBackground(UIManager.getColor("TextField.selectionBackground"));
        setSelectedDateForeground(UIManager.getColor("TextField.selectionForeground"));
        setOtherDateBackground(UIManager.getColor("Label.background"));
        setOtherDateForeground(UIManager.getColor("Label.disabledForeground"));
    }

    /**
     * This class provides the renderer for the day table cells.
     */
    protected class Renderer extends JLabel implements TableCellRenderer, Serializable
    {
        /**
         * The border drawn around the selected day.
         */
        protected Border bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);

        /**
         * The empty border to draw around non-current days
         */
        protected Border empty = new EmptyBorder(0, 0, 0, 0);

        /**
         * Returns the Component that will render single cell.
         * @param table the table
         * @param value the value of the element
         * @param isSelected if cell is selected
         * @param hasFocus if cell has focus
         * @param row the row position of the element being rendered
         * @param column the column position of the element being rendered
         * @return the cell renderer, which is just the DayTable.Renderer
         */
        public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column) {
            // One label paints every cell, so each branch below sets foreground, background,
            // border and opacity; otherwise a setting from the previous cell would carry over. The
            // selected date takes priority over special-date colors, which apply only to days of
            // the shown month.
            setHorizontalAlignment(SwingConstants.CENTER);
            if (isSelectedDate(row, column)) {
                // if the date contains the selected date
                setForeground(selectionForeground);
                setBackground(selectionBackground);
                setBorder(bevel);
                setOpaque(true);
            } else if (isSelectedMonth(row, column)) {
                // if the date is in the selecting month
                int current_day = dayFromRowColumn(row, column);
                // The table row plus one is passed as the week, so the first row counts as week 1
                // whatever day it starts on. month is 0-based.
                if (specialDates != null &&
                    specialDates.isSpecialDate(year, month, current_day, row+1)) {
                    setForeground(specialForeground);
                    setBackground(specialBackground);
                } else {
                    setForeground(DayTable.this.getForeground());
                    setBackground(DayTable.this.getBackground());
                }
                setBorder(empty);
                setOpaque(true);
            } else {
                // if the date is not in the selected month
                setForeground(otherForeground);
                setBackground(otherBackground);
                setBorder(empty);
                setOpaque(true);
            }
            if (value == null) {
                setText("");
            } else {
                setText(value.toString());
            }
            return this;
        }
    }

    protected class DayModel implements TableModel, JCValueListener, Serializable {

        /**
         * The listeners for listening for changes in the day model.
         */
        protected JCListenerList tableListeners = null;

        public DayModel(Locale l) {
            // Writes the outer days field. userSetDays has to be set before this runs.
            if (!userSetDays) {
                days = JCCalendar.getDays(l);
            }
        }

        /**
         * Returns the number of rows in the model.
         */
        public int getRowCount() {
            return NUM_ROWS;
        }

        /**
         * Returns the number of columns in the model.
         */
        public int getColumnCount() {
            return NUM_DAYS;
        }

        /**
         * Returns the name of a column in the model.
         * @param columnIndex the column being queried
         * @return the column name.
         */
        public String getColumnName(int columnIndex) {
            // days must start with Sunday and hold at least 7 entries, as getDays returns.
            // Example: with Monday first (1), column 0 shows days[1] and column 6 wraps to
            // days[0].
            return days[(columnIndex + firstDayOfWeek) % 7];
        }

        /**
         * Returns the most specific superclass for
         * all the cell values in the column.
         * Since all cells are Integer values, this
         * always returns Integer.class
         * @param columnIndex the index of the column
         * @return Integer.class always
         */
        public Class getColumnClass(int columnIndex) {
            return Integer.class;
        }

        /**
         * Returns false for all cells.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        /**
         * Returns the value for the specified cell. The row and
         * column specify the cell. Cells before or after the current
         * month hold the day numbers of the previous or next month.
         * @param rowIndex the row index
         * @param columnIndex the column index
         * @return an Integer value representing a day number
         * for that cell.
         */
        public Object getValueAt (int rowIndex, int columnIndex) {
            // Only row 0 can fall below 1, since startingCell is at most 6.
            int value = dayFromRowColumn(rowIndex, columnIndex);
            if (value < 1) {
                int prev_month;
                int prev_year;
                // Months run from 0 to 11, so January looks back to December of the previous year.
                if (month - 1 < 0) {
                    prev_month = 11;
                    prev_year = year-1;
                } else {
                    prev_month = month-1;
                    prev_year = year;
                }
                // Example: startingCell 3 and a 30-day previous month give 30 - 2 = 28, then 29
                // and 30 in columns 0 to 2.
                return new Integer(JCCalendar.daysInMonth(prev_month, prev_year) - (startingCell - columnIndex - 1));
            } else if (value > JCCalendar.daysInMonth(month, year)) {
                // Example: value 33 in a 31-day month shows 2. Six rows of seven cells (42) hold
                // every day even when day 1 sits in the last column (6 + 31 = 37).
                return new Integer(value - JCCalendar.daysInMonth(month, year));
            }
            return new Integer(value);
        }

        /**
         * Throws an IllegalArgumentException since
         * this is a read only table model.
         * @param aValue the new value
         * @param rowIndex the row index
         * @param columnIndex the column index
         * @exception IllegalArgumentException always
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            throw new IllegalArgumentException("This TableModel is READ ONLY");
        }

        /**
         * Add a table model listener.
         * @param l the listener to add to the list
         */
        public void addTableModelListener(TableModelListener l) {
            tableListeners = JCListenerList.add(tableListeners, l);
        }

        /**
         * Remove a table model listener.
         */
        public void removeTableModelListener(TableModelListener l) {
            tableListeners = JCListenerList.remove(tableListeners, l);
        }

        protected Calendar copyCalendar(Calendar cal) {
            if (cal == null) {
                return null;
            }
            return (Calendar)cal.clone();
        }

        /**
         * Called before a change is modified.
         * dayModel does not need to perform any action prior
         * to the value changing, so this method is
         * empty.
         */
        public void valueChanging(JCValueEvent event) {
            // ignore this
        }

        /**
         * Called after the value has been modified.
         * This will recalculate the calendar variables
         * and notify all listeners that the model
         * has changed.
         */
        public void valueChanged(JCValueEvent event) {
            // A null event is ignored and leaves the calendar variables unchanged.
            if (event == null) {
                return;
            }
            // Calculate the calendar before any type of updating
            // occurs to the model.
            calculateCalendar();
            // An event built from the model alone marks every row as changed, so the table
            // refreshes every cell.
            TableModelEvent tableEvent = new TableModelEvent(this);
            for (Enumeration e = JCListenerList.elements(tableListeners); e.hasMoreElements();) {
                TableModelListener listener = (TableModelListener)e.nextElement();
                listener.tableChanged(tableEvent);
            }
        }

    }

}
