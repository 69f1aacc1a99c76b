/*
 * Shows month names in a two-row JTable grid, highlights the month of the Calendar held in a
 * shared JCValueModel, and on a mouse press writes a Calendar with the pressed month back to that
 * model. The inner MonthModel serves names from the months array and listens to the calendar
 * model. On each value change it fires a whole-table event so the table repaints. Renderer reads
 * the calendar model directly to choose the highlighted cell. The constructor stores any supplied
 * names before setLocale builds MonthModel, and setLocale must run before setCalendarModel so
 * there is a listener to register.
 */
package com.klg.jclass.util.calendar;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class MonthTable extends JTable implements CalendarComponent, MouseListener {

    transient JCLocaleManager        li            = JCLocaleManager.getDefault();
    protected Locale                 locale        = null;
    protected JCValueModel           calendarModel;
    protected MonthModel             monthModel;
    protected int                    selectedMonth = 0;
    /**
     * Shared by the table and MonthModel; its length sets the grid, e.g. 12 names over 2 rows give
     * 6 columns.
     */
    protected String[]               months        = null;
    /**
     * When true, MonthModel keeps the supplied names instead of fetching the locale's names.
     */
    protected boolean                userSetMonths = false;
    protected JCListenerList         actionListeners = null;


    /**
     * One label instance paints every cell, so each call must reset colors, border and opacity.
     */
    protected class Renderer extends JLabel implements TableCellRenderer {
	protected Border bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
	protected Border empty = new EmptyBorder(0,0,0,0);

        public Component getTableCellRendererComponent(JTable table, Object value, 
						       boolean isSelected, boolean hasFocus, int row, int column) {
	    setHorizontalAlignment(JLabel.CENTER);

	    Calendar c = (Calendar)calendarModel.getValue();
	    int m = c.get(Calendar.MONTH);
            	    
            // Calendar.MONTH is zero-based and cells are numbered row by row: March (2) with 6
            // columns lights row 0, column 2, and November (10) lights row 1, column 4.
            if (m == column + row * getColumnCount()) {
                setForeground(UIManager.getColor("TextField.selectionForeground"));
                setBackground(UIManager.getColor("TextField.selectionBackground"));
		setBorder(bevel);
		setOpaque(true);
	    } else {
                // This branch also resets the border; without it the bevel of the highlighted cell
                // would carry over to the cells painted after it.
                setBackground(UIManager.getColor("Label.background"));
                setForeground(UIManager.getColor("Label.foreground"));
                setBorder(empty);
		setOpaque(true);
            }

            setText((String)value);
            return this;
        }
    }

    protected class MonthModel implements TableModel, JCValueListener, java.io.Serializable {
	protected JCListenerList tableListeners = null;
	protected int            numRows = 2;

	public MonthModel(Locale l) {
	    // only fetch the locale's month names when the user didn't supply them
	    if (!userSetMonths)
		months = JCCalendar.getMonths(l, true);
	}

	public int getRowCount() {
	    return(numRows);
	}

	public int getColumnCount() {
	    // Integer division: 13 names over 2 rows give 6 columns, so the 13th name is never shown.
	    return(months.length/numRows);
	}

	public String getColumnName(int columnIndex) {
	    return(null);
	}
	
	public Class getColumnClass(int columnIndex) {
	    return(String.class);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
	    return(false);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
	    // Row-major index, the same one the renderer and mousePressed use.
	    return(months[columnIndex + rowIndex * getColumnCount()]);
	}
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	    // Cells are display-only; isCellEditable returns false, so JTable does not start an edit
	    // here.
	    throw new IllegalArgumentException("This TableModel is READ ONLY");
	}
	
	public void addTableModelListener(TableModelListener l) {
	    tableListeners = JCListenerList.add(tableListeners, l);
	}
	
	public void removeTableModelListener(TableModelListener l) {
	    tableListeners = JCListenerList.remove(tableListeners, l);
	}

	private Calendar copyCalendar(Calendar cal) {
	    if (cal == null)
		return(null);

	    return((Calendar)cal.clone());
	}

	public void valueChanging(JCValueEvent event) {
	}

	/**
	 * A null event is ignored. Otherwise a TableModelEvent built from only the source marks every
	 * row as changed, and the table repaints with the new month highlighted.
	 */
	public void valueChanged(JCValueEvent event) {
	    if (event == null)
		return;

	    TableModelEvent tableEvent = new TableModelEvent(this);
	    for (Enumeration e = JCListenerList.elements(tableListeners); e.hasMoreElements();) {
		TableModelListener listener = (TableModelListener)e.nextElement();
		listener.tableChanged(tableEvent);
	    }
	}
    }


    public MonthTable(JCValueModel model, Locale l) {
	this(model, l, null);
    }

    public MonthTable(JCValueModel model, Locale l, String[] months) {
	// Stored before setLocale so the MonthModel built there sees userSetMonths and keeps these
	// names.
	this.months = months;
	if (this.months != null)
	    userSetMonths = true;

	// Zero spacing makes the highlighted cell's bevel fill its whole cell.
	setIntercellSpacing(new java.awt.Dimension(0,0));
	// Registered for String.class, which getColumnClass reports for every column.
	setDefaultRenderer(String.class, new Renderer());

	setLocale(l);
	setCalendarModel(model);

	addMouseListener(this);
    }

    /**
     * A null locale falls back to the JVM default. The early return compares references, so an
     * equal but distinct Locale still rebuilds the model.
     */
    public void setLocale(Locale l) {
        if (l == null)
            l = Locale.getDefault();

        if (locale == l)
            return;

        firePropertyChange("locale", locale, l);
        locale = l;

	// The old MonthModel is detached before it is replaced, so the calendar model does not keep
	// notifying a discarded model.
	if (monthModel != null && calendarModel != null)
	    calendarModel.removeValueListener(monthModel);

	monthModel = new MonthModel(locale);
	
	if (calendarModel != null)
	    calendarModel.addValueListener(monthModel);

	setModel(monthModel);
        repaint();
    }

    public Locale getLocale() {
        return(locale);
    }

    /**
     * A null model throws at addValueListener. Any previous model stops notifying monthModel
     * first.
     */
    public void setCalendarModel(JCValueModel model) {
	if (monthModel != null && calendarModel != null)
	    calendarModel.removeValueListener(monthModel);

	calendarModel = model;
	calendarModel.addValueListener(monthModel);

	repaint();
    }

    public JCValueModel getCalendarModel() {
	return(calendarModel);
    }

    /**
     * Special dates are not supported: the setter ignores its argument and both getters return
     * null.
     */
    public void setSpecialDates(JCCalendar sd) {
    }

    public JCCalendar getSpecialDates(JCCalendar sd) {
	 return(getSpecialDates());
    }

    public JCCalendar getSpecialDates() {
	return(null);
    }

    public void addActionListener(ActionListener l) {
	actionListeners = JCListenerList.add(actionListeners, l);

    }

    public void removeActionListener(ActionListener l) {
	actionListeners = JCListenerList.remove(actionListeners, l);
    }

    /**
     * Row height is twice the text line height, e.g. ascent 12 plus descent 3 gives 30 pixels.
     */
    public void addNotify() {
	super.addNotify();

	FontMetrics fm = getFontMetrics(getFont());
	setRowHeight((fm.getAscent() + fm.getDescent()) * 2);
    }

    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	int width = 0;
	for(int i=0;i<months.length;i++)
	    width = Math.max(width, fm.stringWidth(months[i]));

	// Sized as six columns of the widest name by two rows, whatever the length of months; a widest
	// name of 20 pixels gives a width of 120.
	return(new java.awt.Dimension(width * 6, getRowHeight() * 2));
    }
    
    public void mousePressed(MouseEvent e) {
	// rowAtPoint and columnAtPoint return -1 outside the cells, which the check below catches.
	int r = rowAtPoint(e.getPoint());
	int c = columnAtPoint(e.getPoint());

	// ignore presses outside the month cells
	if (r < 0 || c < 0)
	    return;

	// This uses the table's column count per row. With six columns, row 1, column 3 gives month
	// index 9.
	int month = r * getColumnCount() + c;
        Calendar c2 = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
	// A day past the end of the chosen month is cut to its last day, so the 31st moved to a
	// 30-day month lands on the 30th.
	int day = c2.get(Calendar.DAY_OF_MONTH);
	// The day is set to 1 before the month so a lenient Calendar does not roll over: January 31
	// moved straight to February would land in March.
	c2.set(Calendar.DAY_OF_MONTH, 1);
	c2.set(Calendar.MONTH, month);
	c2.set(Calendar.DAY_OF_MONTH, Math.min(day, c2.getActualMaximum(Calendar.DAY_OF_MONTH)));
	// setValue notifies MonthModel, whose table event repaints the new highlight.
	calendarModel.setValue(c2);
    }

    /**
     * Only mousePressed changes the month; the other mouse callbacks do nothing.
     */
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
}
