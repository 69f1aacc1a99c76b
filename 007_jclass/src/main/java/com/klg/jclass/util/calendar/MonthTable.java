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

/**
 * This widget is designed to display months of a year in a tabular format.
 * Pressing a cell sets the month of the calendar held in the calendar model.
 * 
 */
public class MonthTable extends JTable implements CalendarComponent, 
			MouseListener {

	/**
	 * Transient, so it is not written when the table is serialized.
	 */
	transient JCLocaleManager localeManager = JCLocaleManager.getDefault();

	/**
	 * Holds the locale which the calendar model works for.
	 * 
	 */
	protected Locale locale = null;

	/**
	 * The JCValueModel which contains a reference to the calendar which this
	 * panel is displaying.
	 * 
	 */
	protected JCValueModel calendarModel;

	/**
	 * This is the model of the widget, which contains the tableListeners and
	 * whatnot.
	 * 
	 */
	protected MonthModel monthModel;
	protected int selectedMonth = 0;

	/**
	 * One entry per Calendar.MONTH value, 0 to 11. The constructor fills entry i from the resource
	 * key "Month" + i, so entry 0 holds the "Month0" text.
	 */
	protected String[] months = new String[] { "", "", "", "", "", "", "", "",
			"", "", "", "" };
	protected JCListenerList actionListeners = null;

	/**
	 * This is an inner class for a TableModel for a MonthTable.
	 * 
	 * This read only table model lays the month names out in numRows rows
	 * and notifies its listeners whenever the calendar value changes.
	 * 
	 */
	class MonthModel implements TableModel, JCValueListener, Serializable {
		protected JCListenerList tableListeners = null;
		/**
		 * Columns are derived as 12 / numRows with integer division, so numRows must divide 12. A
		 * value of 2 gives 6 columns, while 5 would give 2 columns and show only 10 months.
		 */
		protected int numRows = 2;

		public MonthModel(Locale l) {
		}

		public void addTableModelListener(TableModelListener l) {
			tableListeners = JCListenerList.add(tableListeners, l);
		}

		private Calendar copyCalendar(Calendar c) {
			if (c == null) {
				return null;
			} else {
				return (Calendar) c.clone();
			}
		}

		public Class getColumnClass(int c) {
			return String.class;
		}

		public int getColumnCount() {
			return months.length / numRows;
		}

		public String getColumnName(int c) {
			return null;
		}

		public int getRowCount() {
			return numRows;
		}

		public Object getValueAt(int r, int c) {
			// The layout is row-major. With 6 columns, row 1 column 2 reads months[1 * 6 + 2] =
			// months[8].
			return months[(r * getColumnCount()) + c];
		}

		/**
		 * No cell is ever editable, so JTable's editing never reaches setValueAt.
		 */
		public boolean isCellEditable(int r, int c) {
			return false;
		}

		public void removeTableModelListener(TableModelListener l) {
			tableListeners = JCListenerList.remove(tableListeners, l);
		}

		public void setValueAt(Object v, int r, int c) {
			// Read only model!
			throw new IllegalArgumentException("This TableModel is READ ONLY");
		}

		/**
		 * Any non-null calendar change fires a whole-table event, because the highlighted cell may
		 * move to any position. A null event is ignored.
		 */
		public void valueChanged(JCValueEvent e) {
			if (e != null) {
				TableModelEvent event = new TableModelEvent(this);
				Enumeration en = JCListenerList.elements(tableListeners);
				while (en.hasMoreElements()) {
					TableModelListener l = (TableModelListener) en.nextElement();
					l.tableChanged(event);
				}
			}
		}

		/**
		 * Intermediate changes are ignored; only committed values repaint the table.
		 */
		public void valueChanging(JCValueEvent e) {
		}
	}

	/**
	 * Constructs a new MonthTable displaying the months of a calendar.
	 * 
	 */
	public MonthTable(JCValueModel model, Locale l) {
		super();
		setIntercellSpacing(new Dimension(0, 0));
		// Every column reports String.class, so this renderer draws every cell.
		setDefaultRenderer(String.class, new Renderer());
		// This must run before setCalendarModel, because it creates monthModel, which
		// setCalendarModel then registers on the calendar model. The locale field starts null, so
		// a null argument builds no MonthModel.
		setLocale(l);

		for (int i = 0; i < months.length; i++) {
			months[i] = localeManager.getString("Month" + i);
		}

		// The model must be non-null and hold a Calendar, as the renderer and the mouse handler
		// read its value directly.
		setCalendarModel(model);
		addMouseListener(this);
	}

	public void addActionListener(ActionListener l) {
		actionListeners = JCListenerList.add(actionListeners, l);
	}

	public void addNotify() {
		super.addNotify();
		FontMetrics fontmetrics = getFontMetrics(getFont());
		// Rows are twice the text line height, so an ascent of 12 and a descent of 3 give 30
		// pixels. It is set here so it follows the font in use once the table becomes displayable.
		// Later font changes do not update it.
		setRowHeight(2 * (fontmetrics.getAscent() + fontmetrics.getDescent()));
	}

	public JCValueModel getCalendarModel() {
		return calendarModel;
	}

	/**
	 * Gets the locale for the calendar which this panel represents.
	 * 
	 * @return the locale for the calendar.
	 */
	public Locale getLocale() {
		return locale;
	}

	public Dimension getPreferredSize() {
		FontMetrics fontmetrics = getFontMetrics(getFont());
		int wid = 0;
		for (int i = 0; i < months.length; i++) {
			wid = Math.max(wid, fontmetrics.stringWidth(months[i]));
		}
		// This assumes the 2 x 6 layout: six columns as wide as the widest name, so a 40 pixel
		// name gives 240, and two rows.
		return new Dimension(wid * 6, getRowHeight() * 2);
	}

	public JCCalendar getSpecialDates(JCCalendar calendar) {
		return null;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * A press, not a full click, selects the month.
	 */
	public void mousePressed(MouseEvent e) {
		/*
		 * Figure out the month which was pressed
		 */
		int row = rowAtPoint(e.getPoint());
		// The month index follows the same row-major order as getValueAt, so row 1 column 3 gives
		// 9.
		int col = columnAtPoint(e.getPoint());
		if (row < 0 || col < 0) {
			return;
		}

		/*
		 * Figure out the month of the year (six months per row)
		 */
		int month = col + (row * 6);

		/*
		 * Get the old calendar and set its month
		 */
		Calendar cal = JCCalendar
				.copyCalendar((Calendar) calendarModel.getValue());
		// cal is a copy of the model value, so the model's Calendar is not altered before setValue
		// hands over the new month.
		cal.set(Calendar.MONTH, month);

		/*
		 * set the new value.
		 */
		calendarModel.setValue(cal);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void removeActionListener(ActionListener l) {
		actionListeners = JCListenerList.remove(actionListeners, l);
	}

	/**
	 * sets the JCValueModel which this widget uses as its calendar to display.
	 */
	public void setCalendarModel(JCValueModel model) {
		// The old model is detached first so it no longer drives this table's refresh.
		if (monthModel != null && calendarModel != null) {
			calendarModel.removeValueListener(monthModel);
		}
		calendarModel = model;

		// Add ourself as a listener to this new model.
		calendarModel.addValueListener(monthModel);

		// Repaint ourself.
		repaint();
	}

	/**
	 * Sets the locale for which the calendar should be made up of.
	 * 
	 * @param l the locale to use
	 */
	public void setLocale(Locale l) {
		// Locales are compared by identity. A new MonthModel replaces the old one, and the
		// calendar listener moves with it so only the installed model is notified.
		if (locale != l) {
			locale = l;
			if (monthModel != null && calendarModel != null) {
				calendarModel.removeValueListener(monthModel);
			}
			monthModel = new MonthModel(l);
			if (calendarModel != null) {
				calendarModel.addValueListener(monthModel);
			}
			setModel(monthModel);
			repaint();
		}
	}

	public void setSpecialDates(JCCalendar calendar) {
	}

	/**
	 * This is the cell renderer for the MonthTable. It shows the month name
	 * of each cell, putting a border around the current month.
	 * 
	 */

	class Renderer extends JLabel implements TableCellRenderer {
		protected Border bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		protected Border empty = new EmptyBorder(0, 0, 0, 0);

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setHorizontalAlignment(SwingConstants.CENTER);
			// The model value is read for every cell painted and must be a non-null Calendar.
			Calendar cal = (Calendar) calendarModel.getValue();
			int month = cal.get(Calendar.MONTH);
			// getColumnCount resolves to the enclosing table's, since JLabel has none. With 6
			// columns, a MONTH of 7 highlights row 1 column 1.
			if (month == column + (row * getColumnCount())) {
				setForeground(UIManager.getColor("TextField.selectionForeground"));
				setBackground(UIManager.getColor("TextField.selectionBackground"));
				setBorder(bevel);
				// One label is reused for every cell, so each branch sets foreground, background,
				// border and opacity anew to avoid carrying state over from the previous cell.
				setOpaque(true);
			} else {
				setBackground(UIManager.getColor("Label.background"));
				setForeground(UIManager.getColor("Label.foreground"));
				setBorder(empty);
				setOpaque(true);
			}
			setText((String) value);
			return this;
		}

	}

}
