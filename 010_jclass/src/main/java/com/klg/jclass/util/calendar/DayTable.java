package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JCDateChooser's JTable used for day selection.
 * Property change events are fired with the following property names:<br>
 * <code>selectionBackground</code> - Passes in two Colors<br>
 * <code>selectionForeground</code> - Passes in two Colors<br>
 * <code>specialBackground</code> - Passes in two Colors<br>
 * <code>specialForeground</code> - Passes in two Colors<br>
 * <code>otherBackground</code> - Passes in two Colors<br>
 * <code>otherForeground</code> - Passes in two Colors<br>
 * <code>locale</code> - Passes in two Locales<br>
 */
@SuppressWarnings("serial")
public class DayTable extends JScrollPane implements CalendarComponent, MouseListener, MouseMotionListener {
    transient JCLocaleManager localeManager;
    /**
     * List used for registering ActionListeners
     */
    protected JCListenerList actionListeners;

    /**
     * The Value Model used to notify this DayTable when the selected date changes.  
     * It is also used to notify other models who need to be notified when this DayTable 
     * causes the selected date to change.
     */
    protected JCValueModel selectedDate;

    /**
     * The JCCalendar used to specify special Dates.
     */
    protected JCCalendar specialDates;

    /* member variables */
    protected int componentSpacing;
    protected Color otherBackground;
    protected Color otherForeground;
    protected Color specialBackground;
    protected Color specialForeground;
    protected Color selectionBackground;
    protected Color selectionForeground;

    /* month variables */
    protected int tableCellSize;
    protected int cellSize;

    protected Locale locale;
    protected String[] days;
    protected boolean userSetDays;
    protected int firstDayOfWeek;
    protected int year;
    protected int month;
    protected int day;
    protected int startingCell;

    /** 
     * Used as a flag, if the user is dragging the mouse.
     */
    protected boolean isDragging;

    /**
     * Number of week rows shown for a month
     */
    static protected int NUM_ROWS = 6;
    /**
     * Number of days per Week
     */
    static protected int NUM_DAYS = 7;
    /**
     * Minimum allowable cell size of the JTable
     */
    static protected int MIN_CELL_SIZE = 25;

    /**
     * Controls If a user can change the selected date.
     */
    protected boolean editable;

    protected JTable table;
    /**
     * The calendar to be used until the user selects a new date.
     */
    protected Calendar intermediateDate;

    /**
     * Creates the DayTable
     */
    public DayTable(JCValueModel selectedDate, JCCalendar specialDates, Locale locale) {
    	this(selectedDate, specialDates, locale, null);
    }
    
    /**
     * Order matters: selectedDate is assigned before setLocale because calculateCalendar reads it,
     * and setLocale creates dayModel before setCalendarModel registers it.
     */
    public DayTable(JCValueModel selectedDate,  JCCalendar specialDates, Locale locale, String[] days) {
    	localeManager = JCLocaleManager.getDefault();
    	componentSpacing = 4;
    	cellSize = 0;
    	this.days = null;
    	userSetDays = false;
    	isDragging = false;
    	editable = true;
    	actionListeners = null;
    	intermediateDate = null;

        this.days = days;
        // Caller-supplied names are kept across locale changes; otherwise each new DayModel
        // replaces them with the locale's names.
        if(this.days!=null) userSetDays=true;
        
        table = new JTable();
        // Scrollbars never show; preferred sizes are computed to fit all six rows exactly.
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        setViewportView(table);
        // With no spacing each cell occupies exactly tableCellSize, which the size arithmetic
        // assumes.
        table.setIntercellSpacing(new Dimension(0, 0));
        // DayModel reports Integer for every column, so this renderer paints every cell.
        table.setDefaultRenderer(Integer.class, new Renderer());
        JTableHeader tableHeader = table.getTableHeader();
        // Column positions are turned straight into day numbers, so columns must stay in model
        // order and keep one shared width.
        tableHeader.setReorderingAllowed(false);
        tableHeader.setResizingAllowed(false);

        // A missing model is replaced by one holding the current date, so selectedDate is not null
        // from here on.
        if (selectedDate == null) {
            selectedDate = new CalendarValueModel(Calendar.getInstance());
        }
        this.selectedDate = selectedDate;
        this.specialDates = specialDates;
		// setLocale rejects null, so the default locale is used instead.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		setLocale(locale);
		
        setCalendarModel(selectedDate);

        table.addMouseListener(this);
        table.addMouseMotionListener(this);
    }

    /**
     * Sets whether a user can select a date.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
    /**
     * Determines if a user can select a date.
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Set the selected Date Background color.
     */
    public void setSelectedDateBackground(Color background) {
        // The identity check runs before the null check, so null passes silently while the color
        // is still unset and throws otherwise; the other color setters behave the same.
        if (selectionBackground == background) {
            return;
        }
        if (background == null) {
            throw new IllegalArgumentException("null is an invalid color");
        }
        firePropertyChange("selectionBackground", selectionBackground,  background);
        selectionBackground = background;
        repaint();
    }
    /**
     * Set the selected Date Foreground color.
     */
    public void setSelectedDateForeground(Color foreground) {
        if (selectionForeground == foreground) {
            return;
        }
        if (foreground == null) {
            throw new IllegalArgumentException("null is an invalid color");
        }
        firePropertyChange("selectionForeground", selectionForeground,  foreground);
        selectionForeground = foreground;
        repaint();
    }
    /**
     * Set the special date Background color.
     */
    public void setSpecialDateBackground(Color background) {
        if (specialBackground == background) {
            return;
        }
        if (background == null) {
            throw new IllegalArgumentException("null is an invalid color");
        }
        firePropertyChange("specialBackground", specialBackground,  background);
        specialBackground = background;
        repaint();
    }
    /**
     * Set the special date Foreground color.
     */
    public void setSpecialDateForeground(Color foreground) {
        if (specialForeground == foreground) {
            return;
        }
        if (foreground == null) {
            throw new IllegalArgumentException("null is an invalid color");
        }
        firePropertyChange("specialForeground", specialForeground,  foreground);
        specialForeground = foreground;
        repaint();
    }
    /**
     * Set the other date Background color.
     */
    public void setOtherDateBackground(Color background) {
        if (otherBackground == background) {
            return;
        }
        if (background == null) {
            throw new IllegalArgumentException("null is an invalid color");
        }
        firePropertyChange("otherBackground", otherBackground,  background);
        otherBackground = background;
        repaint();
    }
    /**
     * Set the other date Foreground color.
     */
    public void setOtherDateForeground(Color foreground) {
        if (otherForeground == foreground) {
            return;
        }
        if (foreground == null) {
            throw new IllegalArgumentException("null is an invalid color");
        }
        firePropertyChange("otherForeground", otherForeground,  foreground);
        otherForeground = foreground;
        repaint();
    }

    /**
     * Sets the locale of the DayTable.  
     * Specifies the locale that the DayTable will use to display itself.  
     * The locale needs to be valid.  
     * This will call calculateCalendar(), understandably, 
     * so if you calculated anything prior it will be reset.
     */
    public void setLocale(final Locale locale) {
        // A superclass constructor can call this override before table exists; the locale is then
        // applied later from this class's constructor.
        if (table == null) { // if in constructor...
            return;
        }
        if (locale == null) {
            throw new IllegalArgumentException("null is an invalid value for locale");
        }
        // Compared by identity, so an equal but distinct Locale still rebuilds the model.
        if (this.locale == locale) {
            return;
        }
        firePropertyChange("locale", this.locale,  locale);
        this.locale = locale;
        // Converts the 1-based Calendar weekday constant to a 0-based index: SUNDAY (1) gives 0,
        // MONDAY (2) gives 1. It must be set before calculateCalendar, which shifts startingCell
        // by it.
        this.firstDayOfWeek = (Calendar.getInstance(this.locale).getFirstDayOfWeek()+6)%NUM_DAYS;

        calculateCalendar();

        // The old model is unregistered so it stops receiving date changes once it is replaced.
        if (dayModel == null || selectedDate == null) {
        } else {
            selectedDate.removeValueListener(dayModel);
        }
        // Constructing a DayModel may overwrite days with this locale's names.
        dayModel = new DayModel(this.locale);	// new model depending on locale!
        if (selectedDate != null) {
            selectedDate.addValueListener(dayModel);
        }

        table.setLocale(this.locale);
        table.setModel(dayModel);
        // Header names may have changed, so cell size is measured again.
        adjustSize();
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Sets the Font of the DayTable.
     */
    public void setFont(Font f) {
        // Also reachable during superclass construction, before table exists, hence the null
        // check.
        super.setFont(f);	// makes the entire table the same
        if (table != null) {
            table.setFont(f);
            table.getTableHeader().setFont(f);
            adjustSize();
        }
    }

    /**
     * Sets the Value models of the DayTable.
     */
    public void setCalendarModel(JCValueModel selectedDate) {
        // In the constructor this removes the listener setLocale just added, so re-adding it below
        // does not register dayModel twice.
        if (dayModel == null || this.selectedDate == null) {
        } else {
            this.selectedDate.removeValueListener(dayModel);
        }
        this.selectedDate = selectedDate;
        // selectedDate must not be null here.
        this.selectedDate.addValueListener(dayModel);
        calculateCalendar();
        table.repaint();
    }

    /**
     * Returns the Value models of the DayTable.
     */
    public JCValueModel getCalendarModel() {
        return selectedDate;
    }

    public void setSpecialDates(JCCalendar specialDates) {
        this.specialDates = specialDates;
    }
    
    public JCCalendar getSpecialDates(JCCalendar ignored) {
        return getSpecialDates();
    }
    public JCCalendar getSpecialDates() {
        return specialDates;
    }

    public void addActionListener(ActionListener listener) {
        actionListeners = JCListenerList.add(actionListeners, listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners = JCListenerList.remove(actionListeners, listener);
    }

    /**
     * Used anytime the font size changes to calculate the appropriate sizes of 
     * the JTable.
     */
    protected void adjustSize() {
        calculateCellSize();
        Dimension header = table.getTableHeader().getPreferredSize();
        // Example: a cell size of 25 and a header height of 20 give 175 x 170.
        table.setPreferredSize(new Dimension(NUM_DAYS * tableCellSize, NUM_ROWS * tableCellSize + header.height ));
    }

    public void addNotify() {
        super.addNotify();
        // Renderer preferred sizes depend on the font in effect, so sizes are measured again when
        // the component becomes displayable.
        adjustSize();
    }

    /**
     * Allows for an odd cell size, or a size other than what is calculated, such as the 
     * size of the other month's JTables.
     */
    public void setCellSize(int size) {
        // Takes effect only at the next adjustSize (font change, locale change or addNotify); zero
        // or less returns to the measured size.
        cellSize  = size;
    }
    /**
     * Returns the size that will be set as the preferred cell size, but does not 
     * return the actual cell size.
     */
    public int getCellSize() {
        return cellSize > 0 ? cellSize : tableCellSize;
    }

    /**
     * Calculates a simple calendar of values:<br>
     * - Starting cell (which allows you to know like the first day of the week of the month)<br>
     * - Year<br>
     * - Month<br>
     * - Day<br>
     */
    protected void calculateCalendar() {
        /* get the starting information */
        Calendar c = (Calendar)selectedDate.getValue();
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        day = c.get(Calendar.DATE);
        startingCell  = JCCalendar.dayOfWeek(1, month, year); // 0-6
        if (firstDayOfWeek!=0) {
            // Adding NUM_DAYS keeps the operand non-negative, because Java's % keeps the sign: 0
            // with firstDayOfWeek 1 gives (0 - 1 + 7) % 7 = 6.
            startingCell = (startingCell - firstDayOfWeek + NUM_DAYS) % NUM_DAYS;
        }
    }

    /**
     * Calculates the cell size of the JTable sub-panels for each month. The cell size 
     * is calculated by finding the preferred size of the header and then each of the 
     * cell column preferred sizes. It then takes the maximum size of those and uses 
     * that as the column/cell widths.
     */
    protected void calculateCellSize() {
        if (table == null) {
            return;
        }
        TableColumnModel colModel = table.getColumnModel();
        // A positive override skips measuring entirely.
        if (cellSize > 0) {
            tableCellSize = cellSize;
        } else {
            /* minimum */
            tableCellSize = MIN_CELL_SIZE;
            TableModel model = table.getModel();
            for(int i = 0; i < colModel.getColumnCount(); i++) { 
                int headerWidth = 0;
                TableColumn column = colModel.getColumn(i);
                TableCellRenderer renderer = column.getHeaderRenderer(); 

                if (renderer == null) {
                    renderer = table.getTableHeader().getDefaultRenderer(); 
                }
                Object value = column.getHeaderValue(); 
                // Row and column -1 because this measures the header, not a cell.
                Component comp = renderer.getTableCellRendererComponent(table, value, false, false, -1, -1);
                headerWidth = comp.getPreferredSize().width + componentSpacing;

                int cellWidth = 0;
                renderer = column.getCellRenderer();
                if (renderer == null) {
                    Class<?> columnClass = model.getColumnClass(i); 
                    renderer = table.getDefaultRenderer(columnClass);
                } 
                // Measures all 42 cells, including those showing the adjacent months' days.
                for(int j = 0; j < table.getRowCount(); j++) {
                    value = model.getValueAt(j, i);
                    comp = renderer.getTableCellRendererComponent(table, value, false, false, j, i);
                    cellWidth = Math.max(cellWidth, comp.getPreferredSize().width);
                }
                cellWidth += componentSpacing;
                int width = Math.max(cellWidth, headerWidth); 

                // keep the largest width over all columns
                tableCellSize = Math.max(tableCellSize, width);
            }
        }

        // Rows as tall as columns are wide keep the cells square; the size never falls below
        // MIN_CELL_SIZE.
        table.setRowHeight(tableCellSize);
        Enumeration<?> e = colModel.getColumns(); 
        while (e.hasMoreElements()) {
            TableColumn c = (TableColumn)e.nextElement();
            c.setMinWidth(tableCellSize);

            if (JCEnvironment.getJavaVersion()<130) {
                c.setWidth(tableCellSize);
            }
        }
    }
    /**
     * Fires an action event - no alteration
     */
    public void fireActionEvent() {
        fireActionEvent(false);
    }
    /**
     * Fires an action event - with alteration - double click
     */
    protected void fireActionEvent(boolean isDoubleClick) {
        // isDoubleClick tells listeners whether the already selected date was double-clicked
        // rather than newly chosen.
        DateActionEvent event  = new DateActionEvent(
            this, ActionEvent.ACTION_PERFORMED, "DateSelected", isDoubleClick);
        for (Enumeration<?> e = JCListenerList.elements(actionListeners); e.hasMoreElements(); ) {
            ((ActionListener)e.nextElement()).actionPerformed(event);
        }
    }

    /**
     * Calculates the day of the month based on a row and a column in the table.
     */
    public int dayFromRowColumn(int row, int column) {
        // Example with startingCell 3: (0,3) gives 1, (0,0) gives -2 and (5,6) gives 39. Results
        // below 1 or above the month's length belong to the adjacent months.
        return  column - (startingCell  - 1) + row * NUM_DAYS;
    }
    /**
     * Calculates the day of the selected month based on a point in the table.
     */
    protected int getDayFromPoint(Point p) {
        // rowAtPoint and columnAtPoint return -1 outside the table, which yields a day number
        // outside the month.
        int row = table.rowAtPoint(p);
        int col = table.columnAtPoint(p);
        return dayFromRowColumn(row, col);
    }
    
    /**
     * Calculates the Calendar for a day of the selected month.  
     * It uses the selected date as a base to get the current month and year.
     */
    protected Calendar getCalendarFromDay(int day) {
        Calendar c = JCCalendar.copyCalendar((Calendar)selectedDate.getValue());
        // Days outside 1..length are resolved by the Calendar; a lenient Calendar moves them into
        // the adjacent month, so 0 becomes the previous month's last day.
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }
    /**
     * Calculates the Calendar of the selected day in a point in the table.  
     * Internally this call <code>getCalendarFromDay</code>;
     */
    protected Calendar getCalendarFromPoint(Point p) {
        return getCalendarFromDay(getDayFromPoint(p));
    }

    /**
     * Allows for different month sizes.
     */
    protected boolean isDayInCurrentMonth(int day) {
        return (day >= 1 && day <= JCCalendar.daysInMonth(month, year));
    }

    /**
     * Returns whether or not that date is a valid date (not out of range). 
     * If the DayTable is contained in a JCDateChooser it checks with that 
     * JCDateChooser else it just returns <code>true</code>.
     */
    protected boolean isValidDate(Calendar c) {
        boolean isValidDate = true;
        Container parent = getParent();
        if (parent instanceof JCDateChooser) {
            isValidDate = ((JCDateChooser)parent).boundsValidator.isValid(c);
        }
        return isValidDate;
    }

    public void mousePressed(MouseEvent event) {
        if (!editable) {
            return;
        }
        Calendar rdate = getCalendarFromPoint(event.getPoint());

        if (isValidDate(rdate)) {
            // Only the highlight changes on press; the model is not set until release.
            intermediateDate = rdate;
            table.repaint();
        }
    }

    public void mouseClicked(MouseEvent event) {}


    public void mouseReleased(MouseEvent event) {
        if (!editable) {
            // When not editable, only a double click does anything: it fires an action flagged as
            // a double click and leaves the model untouched.
            if (event.getClickCount() >= 2) {
                fireActionEvent(true);
            }
            return;
        }
        // Cleared before the checks below so the pressed highlight goes away even when the release
        // is ignored.
        intermediateDate = null;
        
        // drag out of range - don't do anything
        int day = getDayFromPoint(event.getPoint());
        // Only a drag has to end inside the displayed month; a plain click on an adjacent-month
        // cell selects that date.
        boolean goodDrag = (isDragging) ? isDayInCurrentMonth(day) : true;
        isDragging = false;

        if (!goodDrag) {
            return;
        }

        Calendar rDate = getCalendarFromDay(day);
        if (!isValidDate(rDate)) {
            return;
        }
        boolean isDoubleClick = false;
        // A double click on the already selected date fires without setting the value again; any
        // other release sets it, and DayModel recalculates through its value listener.
        if (rDate.equals(selectedDate.getValue()) && event.getClickCount() >= 2) {
            isDoubleClick = true;
        } else {
            selectedDate.setValue(rDate);
        }
        // Listeners get an event on every accepted release, whether or not the date changed.
        fireActionEvent(isDoubleClick);
        table.repaint();
    }


    public void mouseEntered(MouseEvent event) {}


    public void mouseExited(MouseEvent event) {}

    public void mouseDragged(MouseEvent event) {
        if (!editable) {
            return;
        }
        int day = getDayFromPoint(event.getPoint());
        // Points outside the displayed month leave the last valid highlight in place.
        if (!isDayInCurrentMonth(day)) {
            return;
        }
        Calendar rDate = getCalendarFromDay(day);
        if (isValidDate(rDate)) {
            // drag over non out-of-range days only 
            intermediateDate = rDate;
            // Set only once a valid in-month day is reached, so the release check above applies
            // only to such drags.
            isDragging = true;
            table.repaint();
        }
    }


    public void mouseMoved(MouseEvent event) {}


    public Dimension getPreferredSize() {
        Insets insets = getInsets();
        // environment-specific height adjustment
        int h = JCEnvironment.isWorking("MotifPreferedWidthAjustment");
        h = insets.top + insets.bottom + h;
        Dimension headerSize = table.getTableHeader().getPreferredSize();
        // Uses the size from the last adjustSize: seven cells plus side insets wide, six rows plus
        // header, insets and the adjustment above high.
        return  new Dimension(NUM_DAYS * tableCellSize + insets.left + insets.right , NUM_ROWS * tableCellSize + headerSize.height + h);
    }

    public boolean isSelectedDate(int row, int col) {
        int value = dayFromRowColumn(row, col);
        // While the mouse is down, the cell's full date is compared with the pressed date, so a
        // pressed adjacent-month cell does not light up a cell of this month.
        if (intermediateDate != null) {
            Calendar cell = getCalendarFromDay(value);
            if (cell.get(Calendar.YEAR) == intermediateDate.get(Calendar.YEAR)
                && cell.get(Calendar.MONTH) == intermediateDate.get(Calendar.MONTH)
                && cell.get(Calendar.DATE) == intermediateDate.get(Calendar.DATE)) {
                return true;
            }
        } else if (value == day) {
            return true;
        }
        return false;
    }

    public boolean isSelectedMonth(int row, int col) {
        return isDayInCurrentMonth(dayFromRowColumn(row, col));
    }

    protected void setUI(ComponentUI ui) {
        super.setUI(ui);
        inferLookAndFeel();
    }

    public void updateUI() {
        super.updateUI();
        inferLookAndFeel();
    }

    /**
     * Takes the colors from the current look and feel.
     */
    protected void inferLookAndFeel() {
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
     * Primary TableCellRenderer for this table.
     */
    protected class Renderer extends JLabel implements TableCellRenderer, Serializable {
        protected Border bevel;
        protected Border empty;

        public Renderer() {
            bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
            empty = new EmptyBorder(0,0,0,0);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

            setHorizontalAlignment(SwingConstants.CENTER);
            setFont(table.getFont());

            if (isSelectedDate(row,col)) {
                setForeground(selectionForeground);
                setBackground(selectionBackground);
                setBorder(bevel);
                // A JLabel paints its background only when opaque.
                setOpaque(true);
            } else {
                if (isSelectedMonth(row, col)) {
                    int day = dayFromRowColumn(row, col);
                    // row+1 is passed as a 1-based row number.
                    if (specialDates != null && specialDates.isSpecialDate(year, month, day, row+1) ) {
                        setForeground(specialForeground);
                        setBackground(specialBackground);
                    } else {
                        setForeground(DayTable.this.getForeground());
                        setBackground(DayTable.this.getBackground());
                    }
                } else {
                    setForeground(otherForeground);
                    setBackground(otherBackground);
                }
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
    
    protected DayModel dayModel;
    /**
     * Read-only 6x7 model of day-of-month numbers, with the adjacent months filling the cells
     * before the 1st and after the last day. It listens to selectedDate and recomputes on every
     * change.
     */
    protected class DayModel implements TableModel, JCValueListener, Serializable {
        protected JCListenerList tableListeners;

        public DayModel(Locale locale) {
            tableListeners = null;

            /* if the user didn't set it, get it. */
            if (! userSetDays) {
                days = JCCalendar.getDays(locale);
            }
        }

        public int getRowCount() {
            return NUM_ROWS;
        }
        public int getColumnCount() {
            return NUM_DAYS;
        }
        public String getColumnName(int col) {
            // days is indexed by Calendar weekday constant minus one, so it needs seven entries
            // starting with Sunday's; with firstDayOfWeek 1, column 0 shows days[1] and column 6
            // shows days[0].
            return days[(col+firstDayOfWeek)%7];
        }
        public Class<?> getColumnClass(int columnIndex) {
            return Integer.class;
        }
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        public Object getValueAt(int row, int column) {
            int day =  dayFromRowColumn(row, column);
            // Only row 0 can fall below 1, since startingCell is at most 6, so the formula below
            // ignores row.
            if (day < 1) {

                int pMonth,  pYear;
                // MONTH is zero-based, so January wraps to December (11) of the year before.
                if (month-1 < 0) {
                    pMonth = 11;
                    pYear = year - 1;
                } else {
                    pMonth = month-1;
                    pYear = year;
                }
                // Example: startingCell 3 and a 31-day previous month give 29, 30 and 31 in
                // columns 0 to 2.
                int prevDay = JCCalendar.daysInMonth(pMonth, pYear) - ( startingCell - column - 1);
                return new Integer(prevDay);
            } else  if  (day > JCCalendar.daysInMonth(month, year)  ) {

                // Counts on from 1 into the next month: day 33 of a 30-day month shows 3.
                int nextDay =  day   - JCCalendar.daysInMonth(month, year);
                return new Integer(nextDay);
            }
            return new Integer(day);
        }

        public void setValueAt(Object value, int row, int column) {
            // isCellEditable is always false, so JTable does not call this for normal editing.
            throw  new IllegalArgumentException("This TableModel is READ ONLY");
        }

        public void addTableModelListener(javax.swing.event.TableModelListener l) {
            tableListeners = JCListenerList.add(tableListeners, l);
        }
        public void removeTableModelListener(javax.swing.event.TableModelListener l) {
            tableListeners = JCListenerList.remove(tableListeners, l);
        }

        protected Calendar copyCalendar(Calendar c) {
            if (c == null) {
                return null;
            }
            return (Calendar)c.clone();
        }

        public void valueChanging(JCValueEvent event) {
        }
        
        
        public void valueChanged(JCValueEvent event) {
            if (event == null) {
                return;
            }
            calculateCalendar();

            // A TableModelEvent with only a source signals that all row data may have changed.
            TableModelEvent e = new TableModelEvent(this);
            for (Enumeration<?> en = JCListenerList.elements(tableListeners);en.hasMoreElements(); ) {
                ((TableModelListener)en.nextElement()).tableChanged(e);
            }
        }
    }

}
