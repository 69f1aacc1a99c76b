/*
 * Shows the twelve month names as a two-row, six-column Swing table and lets the user pick a month
 * by pressing a cell. The names come from the locale manager keys "Month0" to "Month11". A shared
 * calendar value model holds the current date, and a press writes a date with the chosen month
 * back into it. The inner MonthModel listens to that model and fires a whole-table change, so the
 * renderer repaints with the model's current month highlighted. The constructor calls setLocale
 * before setCalendarModel so that a MonthModel exists to register as the listener.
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class MonthTable extends JTable implements 
												 CalendarComponent,
												 MouseListener {
	protected JCLocaleManager li = JCLocaleManager.getDefault(); 
	protected Locale locale = null;
	protected JCValueModel calendarModel;
	protected MonthModel monthModel;
	protected int selectedMonth = 0;
	/**
	 * Twelve slots indexed like Calendar.MONTH (0 to 11); the constructor fills them from the
	 * locale manager.
	 */
	protected String[] months = new String[]{"",  "",  "",  "",  "",  "", "",  "",  "", "",  "",  ""};
	protected JCListenerList actionListeners = null;

	static Class classString;

	public MonthTable (JCValueModel calendarModel, Locale newLocale) {
		setIntercellSpacing(new Dimension(0, 0));
		// The String class is loaded once and cached in the static field; because MonthModel
		// reports String for every column, this renderer draws every cell.
		setDefaultRenderer((classString != null) ? classString : (classString = classForName("java.lang.String")), new Renderer(this));
		setLocale(newLocale);
		for (int i = 0; i < months.length; i++) {
			months[i] = li.getString("Month" + i);
		}
		setCalendarModel(calendarModel);
		
		addMouseListener(this);
	}
	public void addActionListener(ActionListener l) {
	    actionListeners = JCListenerList.add(actionListeners, l);
	}
	public void addNotify() {
		super.addNotify();
		FontMetrics f = getFontMetrics(getFont());
		// Each row is as tall as two lines of text in the table's current font.
		setRowHeight(2*(f.getAscent() + f.getDescent()));
	}
	/**
	 * Loads the named class, turning a missing class into a NoClassDefFoundError.
	 * @param className
	 */
	static Class classForName(String className) {
		Class theClass = null; 
		try { 
			theClass = Class.forName(className); 
		} 
		catch (ClassNotFoundException e) { 
			throw new NoClassDefFoundError(e.getMessage()); 
		} 
		return theClass;
	}
	public JCValueModel getCalendarModel() {
		return calendarModel;
	}
	public Locale getLocale() {
		return locale;
	}
	public Dimension getPreferredSize() {
		FontMetrics f = getFontMetrics(getFont());
		int w = 0;
		for (int i = 0; i < months.length; i++) {
			w = Math.max(w, f.stringWidth(months[i]));
		}
		// The width allows six columns of the widest month name, and the height allows the model's
		// two rows.
		return new Dimension(6*w, getRowHeight()*2);
	}
    /**
     * Special dates are not supported by this component; always returns null.
     * @param calendar
     */
    public JCCalendar getSpecialDates(JCCalendar calendar) {
        return null;
    }

	public void mouseClicked (MouseEvent e) {
	}
	public void mouseEntered (MouseEvent e) {
	}
	public void mouseExited (MouseEvent e) {
	}
	public void mousePressed (MouseEvent e) {
		int row = rowAtPoint(e.getPoint());
		int col = columnAtPoint(e.getPoint());
		if (row < 0 || col < 0) {
			return;
		}
		// Turns the cell into a month index using the same six-column layout as the model; for
		// example, row 1, column 2 gives 8.
		int sm = (row*6) + col;
		// The model's calendar is copied before it is changed, so the value already held by the
		// model is not altered in place.
		Calendar d = JCCalendar.copyCalendar((Calendar)calendarModel.getValue());
		int day = d.get(Calendar.DAY_OF_MONTH);
		// The day is set to 1 before the month changes so that a lenient calendar cannot overflow
		// into the next month. For example, with January 31 and February pressed, the month
		// changes while the day is 1, and the day is then clamped to min(31, 28) = 28.
		d.set(Calendar.DAY_OF_MONTH, 1);
		d.set(Calendar.MONTH, sm);
		d.set(Calendar.DAY_OF_MONTH, Math.min(day, d.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// Storing the new date notifies monthModel, which makes the table repaint and move the
		// highlight.
		calendarModel.setValue(d);
	}
	public void mouseReleased (MouseEvent e) {
	}
	public void removeActionListener(ActionListener l) {
	    actionListeners = JCListenerList.remove(actionListeners, l);
	}
	public void setCalendarModel(JCValueModel newCalendarModel) {
	 	// Unregisters the current MonthModel from the old calendar model first, so the old model
	 	// stops triggering repaints of this table.
	 	if (monthModel != null) {
	 		if (calendarModel != null) {
	 			calendarModel.removeValueListener(monthModel);
	 		}
	 	}
		calendarModel = newCalendarModel;
		calendarModel.addValueListener(monthModel);
		repaint();
	}
	public void setLocale(Locale newLocale) {
	 	// This is an identity comparison, so passing the same Locale object does nothing.
	 	if (locale == newLocale) {
	 		return;
	 	}
	 	locale = newLocale;
	 	if (monthModel != null) {
	 		if (calendarModel != null) {
	 			calendarModel.removeValueListener(monthModel);
	 		}
	 	}
		// Builds a new MonthModel, moves the calendar-model registration from the old model to it,
		// and installs it as the table's model.
		monthModel = new MonthModel(newLocale);
		if (calendarModel != null) {
			calendarModel.addValueListener(monthModel);
		}
		setModel(monthModel);
		repaint();
	}
    /** 
     * Special dates are not supported by this component; does nothing.
     * @param calendar
     */
    public void setSpecialDates(JCCalendar calendar) {
    }


	/**
	 * Lays out the shared months array as numRows rows; the column count is 12 / numRows, which is
	 * 6 here.
	 */
	class MonthModel implements TableModel, JCValueListener, Serializable {
		protected JCListenerList tableListeners = null;
		protected int numRows;
		public MonthModel(Locale newLocale) {
			numRows = 2;
		}
	    /**
	     * Add a TableModelListener for the JCMonthModel.
	     * @param l
	     */
	    public void addTableModelListener(TableModelListener l) {
		    tableListeners = JCListenerList.add(tableListeners, l);
	    }
		private Calendar copyCalendar(Calendar d) {
			if (d == null) {
				return null;
			}
			Calendar newd = (Calendar)d.clone();
			return newd;
		}
		public Class getColumnClass(int columnIndex) {
		    return (classString != null) ? classString : (classString = classForName("java.lang.String"));
		}
		public int getColumnCount () {
			return  months.length/numRows;
		}
		public String getColumnName(int columnIndex) {
			return null;
		}
		public int getRowCount() {
			return numRows;
		}
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Maps a cell to its month row by row; for example, cell (1, 3) gives months[3 + 1*6]
			// = months[9].
			return  months[columnIndex + rowIndex * getColumnCount()];
		}
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
	    /**
	     * Remove a TableModelListener for the JCMonthModel.
	     * @param l
	     */
	    public void removeTableModelListener(TableModelListener l) {
		    tableListeners = JCListenerList.remove(tableListeners, l);
	    }
		public void setValueAt(Object val, int rowIndex, int columnIndex) {
			// isCellEditable always returns false, so the table never starts an edit that would
			// reach this method.
			throw new IllegalArgumentException("This TableModel is READ ONLY");
		}
		/**
		 * Tells all table listeners that the table data has changed.
		 * @param evt
		 */
		public void valueChanged(JCValueEvent evt) {
			if (evt == null) {
				return;
			}
			// An event built with only the source marks every cell as changed, so the whole grid
			// is redrawn.
			TableModelEvent tet = new TableModelEvent (this);
			for (Enumeration e=JCListenerList.elements(tableListeners);
			     e.hasMoreElements();){
		        ((TableModelListener)e.nextElement()).tableChanged(tet);
			}
		}
		/**
		 * Does nothing.
		 * @param evt
		 */
		public void valueChanging(JCValueEvent evt) {
		}
	}
	/**
	 * A single JLabel is reused for every cell, so both branches reset the colours, the border and
	 * the opacity.
	 */
	static class Renderer extends JLabel implements TableCellRenderer {
		private final MonthTable monthTable;
		protected Border bevel;
		protected Border empty;
		Renderer(MonthTable component) {
			monthTable = component;
			bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
			empty = new EmptyBorder(0, 0, 0, 0);
		}
		public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {
			setHorizontalAlignment(SwingConstants.CENTER);
			// This uses the same cell-to-month mapping as getValueAt and highlights the cell whose
			// index equals the calendar model's current month.
			if(((Calendar)monthTable.calendarModel.getValue()).get(Calendar.MONTH) == (colIndex + rowIndex * monthTable.getColumnCount())) {
				setForeground( UIManager.getColor("TextField.selectionForeground"));
				setBackground( UIManager.getColor("TextField.selectionBackground"));
				setBorder(bevel);
				setOpaque(true);
			} else {
				setBackground(UIManager.getColor("Label.background"));
				setForeground( UIManager.getColor("Label.foreground"));
				setBorder(empty);
				setOpaque(true);
			}
			setText((String)color);
			return this;
		}
	}
}
