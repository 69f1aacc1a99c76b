package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The MonthTable class uses JTable to allow selection among months of the
 * year.
 */
public class MonthTable extends JTable implements CalendarComponent, MouseListener {

    /**
     * An object to access methods in the JCLocaleManager Class.
     * Set to the default locale manager when instantitated.
     */
    transient JCLocaleManager     li = JCLocaleManager.getDefault();

    /**
     * The current locale object used by this component.
     */
    protected Locale              locale = null;
    
    /**
     * How wide the table cells should be
     */
    protected int                 tableCellWidth = 0;

    /**
     * The value model for this component.
     */
    protected JCValueModel        calendarModel;

    /**
     * The table model for this JTable.
     */
   protected MonthModel           monthModel;

       /**
     * The currently selected month.
     */
    protected int                 selectedMonth = 0;

    /**
     * The array of strings containing the months of a specific locale.
     */
    protected String []           months = null;

    /**
     * A flag that indicates that a user has explicitly set the months
     * array.  Setting this to true prevents months from being locale
     * dependent.
     */
    protected boolean             userSetMonths = false;
    
    /**
     * Holds ActionListeners.
     * @serial
     */
    protected JCListenerList		actionListeners = null;		// Property: ActionListeners
    

    //---------------------------------------------------
    // public methods
    //---------------------------------------------------

    public MonthTable(JCValueModel cal, Locale loc) {
	this(cal, loc, null);
    }

    public MonthTable(JCValueModel cal, Locale loc, String[] newMonths) {
	super();

	this.months = newMonths;

	// A non-null array fixes the month names; MonthModel then leaves them alone.
	if (this.months != null) this.userSetMonths = true;

	// With no spacing the cells touch, so six cells make exactly the preferred width.
	setIntercellSpacing(new Dimension(0,0));

	setDefaultRenderer(String.class, new Renderer());

	// Must run before setCalendarModel, which registers monthModel and needs it created here.
	setLocale(loc);

	setCalendarModel(cal);

	addMouseListener(this);
    }

    /**
     * Sets the locale used by the component and repaint it.
     */
    public void setLocale(Locale loc) {

	if(loc == null) {
	    loc = Locale.getDefault();
	}
	if(locale == loc) {
	    return;
	}
	// Listeners see the old and new locale before the field changes.
	firePropertyChange("locale", this.locale, loc);

	this.locale = loc;

	// The value listener moves from the old MonthModel to the new one, so only the current table
	// model is notified.
	if(monthModel != null && calendarModel != null) {
	    calendarModel.removeValueListener(monthModel);
	}

	monthModel = new MonthModel(locale);
	if(calendarModel != null) {
	    calendarModel.addValueListener(monthModel);
	}
	setModel(monthModel);

	// During construction calendarModel is still null, so no measuring happens yet; addNotify or
	// setFont measure later.
	adjustSize();

	repaint();
    }
    
    /**
     * Returns the current Locale object used by this component.  This defaults
     * to Locale.getDefault() if no value is set.
     * @see #setLocale
     */
    public Locale getLocale() {
	return locale;
    }

    public void setFont(Font font) {
	super.setFont(font);

	adjustSize();
    }

    public void setCalendarModel(JCValueModel cal) {
	// The value class must be exactly Calendar.class; a model reporting a subclass is rejected.
	if(cal == null || cal.getValueClass() != Calendar.class) {
	    throw new IllegalArgumentException("Model's value class must be of type Calendar.");
	}

	if(monthModel != null && calendarModel != null) {
	    calendarModel.removeValueListener(monthModel);
	}

	this.calendarModel = cal;

	// monthModel is always set by then, because the constructor calls setLocale first.
	calendarModel.addValueListener(monthModel);

	repaint();
    }

    /**
     * Returns component's assigned calendar model.
     * @return The value model assigned to this component.
     */
    public JCValueModel getCalendarModel() {
	return calendarModel;
    }

    public void setSpecialDates(JCCalendar dates) { }

    public JCCalendar getSpecialDates(JCCalendar range) {
	return getSpecialDates();
    }

    public JCCalendar getSpecialDates() {
	return null;
    }
    
    /**
     * Register a listener for Action events.
     * post condition: adds an ActionListener
     * @param l the listener to add.
     * @see #removeActionListener
     */
    public void addActionListener(ActionListener l) {
	actionListeners = JCListenerList.add(actionListeners, l);
    }

    /**
     * Removes a listener for Action events.
     * post condition: removes the ActionListener.
     * @param l the listener to remove.
     * @see #addActionListener
     */
    public void removeActionListener(ActionListener l) {
	actionListeners = JCListenerList.remove(actionListeners, l);
    }

    /**
     * Recomputes the cell size once the component becomes displayable.
     */
    public void addNotify() {
	super.addNotify();

	adjustSize();
    }

    protected void adjustSize() {
	calculateCellSize();

	// The layout is 6 columns by 2 rows, one cell per month.
	setPreferredSize(new Dimension(tableCellWidth * 6, getRowHeight() * 2));
    }

    protected void calculateCellSize() {
	TableModel model = getModel();
	TableColumnModel colMod = getColumnModel();

	// The renderer reads calendarModel, so measuring waits until a model is set.
	if(model != null && colMod != null && calendarModel != null) {

	    // Widest and tallest cell found so far.
	    tableCellWidth = 0;
	    int maxHeight = 0;

	    // Figure out max width of all cells.
	    for(int colIdx = 0; colIdx < colMod.getColumnCount(); colIdx++) {
		TableColumn col = colMod.getColumn(colIdx);
		TableCellRenderer cellRend = col.getCellRenderer();
		if(cellRend == null) {
		    cellRend = getDefaultRenderer(model.getColumnClass(colIdx));
		}

		for(int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
		    Object o = model.getValueAt(rowIdx, colIdx);
		    // The current month renders with a bevel border, so its size, borders included, counts
		    // toward the maximum.
		    Component comp = cellRend.getTableCellRendererComponent(this, o, false, false, rowIdx, colIdx);
		    Dimension prefSize = comp.getPreferredSize();
		    tableCellWidth = Math.max(tableCellWidth, prefSize.width);
		    maxHeight = Math.max(maxHeight, prefSize.height);
		}
	    }
	    // All rows share the tallest cell's height.
	    setRowHeight(maxHeight);

	    // Resize the TableColumns
	    Enumeration<TableColumn> en = colMod.getColumns();
	    while(en.hasMoreElements()) {
	        TableColumn tc = en.nextElement();
		// Columns can't shrink below the widest month name.
		tc.setMinWidth(tableCellWidth);
		// Only set the width explicitly on Java versions before 1.3.
		if (JCEnvironment.getJavaVersion() < 130) {
			tc.setWidth(tableCellWidth);
		}
	    }
	}
    }
    
    /**
     * Before the first measurement tableCellWidth is 0, giving zero width.
     */
    public Dimension getPreferredSize() {
	return new Dimension(tableCellWidth * 6, getRowHeight() * 2);
    }

    /**
     * When a mouse clicks on a month, change the model.
     * @param me Mouse event received.
     */
    public void mousePressed(MouseEvent me) {
	// Row-major index: row 1, column 2 gives 6 + 2 = 8, the ninth month in zero-based
	// Calendar.MONTH.
	int row = rowAtPoint(me.getPoint());
	int col = columnAtPoint(me.getPoint());
	if (row < 0 || col < 0)
	    return;
	int month = row*6 + col;

	// And now you have the month selected.
	Calendar cal = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
	cal.set(Calendar.MONTH, month);
	calendarModel.setValue(cal);
    }

    public void mouseClicked (MouseEvent me) { }
    public void mouseReleased(MouseEvent me) { }
    public void mouseEntered (MouseEvent me) { }
    public void mouseExited  (MouseEvent me) { }

    //==================================================
    // Inner class models and renders the months.
    //==================================================

    protected class MonthModel implements TableModel, JCValueListener, Serializable {

	/**
	 * List of listeners for changes to this table model. 
	 * @serial
	 */
	protected JCListenerList	tableListeners = null;		// Property: TableModelListeners
	
	/**
	 * 2 rows are fine for our purposes.
	 * @serial
	 */
	protected int                numRows = 2;

	/**
	 * This writes the enclosing table's months array, replacing it unless the user supplied one.
	 */
	public MonthModel(Locale loc) {
	    // Set the default values for the string arrays if none was set.
	    if(!userSetMonths) {
		months = JCCalendar.getMonths(loc, true);
	    }
	}

	// TableModel methods
	public int getRowCount() {
	    return numRows;
	}
	public int getColumnCount() {
	    // 12 names give 6 columns; with an odd count the integer division drops the last name.
	    return months.length / numRows;
	}

	public String getColumnName(int col) {
	    return null;
	}

	public Class<?> getColumnClass(int col) {
	    return String.class;
	}

	public boolean isCellEditable(int row, int col) {
	    return false;
	}

	public Object getValueAt(int row, int col) {
	    // Row-major, the same order mousePressed uses: with 6 columns, row 1, column 0 is index 6.
	    return months[col + row * getColumnCount()];
	}

	public void setValueAt(Object value, int row, int col) {
	    throw new IllegalArgumentException("This TableModel is READ ONLY");
	}

	public void addTableModelListener(TableModelListener l){
	    tableListeners = JCListenerList.add(tableListeners, l);
	}
	public void removeTableModelListener(TableModelListener l) {
	    tableListeners = JCListenerList.remove(tableListeners, l);
	}

	public void valueChanging(JCValueEvent ve) { }

	public void valueChanged(JCValueEvent ve) {
	    // A null event carries no change and is ignored.
	    if(ve == null) {
		return;
	    }
	    // A whole-table change event repaints every cell, so the highlight moves to the new month.
	    TableModelEvent tme = new TableModelEvent(this);

	    Enumeration en = JCListenerList.elements(tableListeners);
	    while(en.hasMoreElements()) {
	        ((TableModelListener) en.nextElement()).tableChanged(tme);
	    }
	}
    }

    //==================================================
    // Inner class to render the month column.
    //==================================================

    protected class Renderer  extends JLabel implements TableCellRenderer {

	protected Border  bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
	protected Border  empty = new EmptyBorder(0, 0, 0, 0);

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    setHorizontalAlignment(SwingConstants.CENTER);
	    setFont(table.getFont());

	    // Highlighting follows the calendar model's month, not the JTable selection; isSelected is
	    // ignored.
	    if(((Calendar)calendarModel.getValue()).get(Calendar.MONTH) == column + row * getColumnCount()) {

		setForeground(UIManager.getColor("TextField.selectionForeground"));
		setBackground(UIManager.getColor("TextField.selectionBackground"));

		setBorder(bevel);

		// A JLabel paints its background only when opaque.
		setOpaque(true);
	    } else {
		setBackground(UIManager.getColor("Label.background"));
		setForeground(UIManager.getColor("Label.foreground"));
		setBorder(empty);

		setOpaque(true);
	    }
	    setText((String)value);

	    return this;
	}
    }
}
