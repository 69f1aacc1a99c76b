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
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
 *	This class displays the days of the month.
 *
 *	<UL>
 *	<LI><CODE>specialBackground</CODE>
 *	<LI><CODE>specialForeground</CODE>
 *	<LI><CODE>selectionBackground</CODE>
 *	<LI><CODE>selectionForeground</CODE>
 *	<LI><CODE>otherBackground</CODE>
 *	<LI><CODE>otherForeground</CODE>
 *	</UL>
 */
public class DayTable extends JScrollPane
		implements CalendarComponent, MouseListener, MouseMotionListener
{
	transient JCLocaleManager		li = JCLocaleManager.getDefault();
	protected JCValueModel			selectedDate;
	protected JCCalendar			specialDates;
	protected int					componentSpacing = 4;
	protected Color					otherBackground;
	protected Color					otherForeground;
	protected Color					specialBackground;
	protected Color					specialForeground;
	protected Color					selectionBackground;
	protected Color					selectionForeground;

	protected int					cellSize;
	protected Locale				locale;
	/**
	 * Index 0 stays empty and indexes 1 to 7 are filled from the "Weekday1".."Weekday7" strings,
	 * so lookups add 1 to a zero-based weekday.
	 */
	protected String[]				days = {"","","","","","","",""};
	protected int					firstDayOfWeek;	// zero-based, 0 is Sunday

	protected int					year;
	protected int					month;
	protected int					day;
	protected int					startingCell;   // Starting cell

	/**
	 * 6 rows of 7 hold any month: a start offset of at most 6 plus 31 days uses at most 37 of the
	 * 42 cells.
	 */
	protected static int			NUM_ROWS = 6;
	protected static int			NUM_DAYS = 7;

	protected JTable				table;
	protected boolean				editable = true;
	protected JCListenerList		actionListeners = null;

	protected Calendar				intermediateDate = null;

	protected DayModel				dayModel; // this is not set until setLocale is called.


	/**
	 * One label instance paints every cell, so each branch sets foreground, background, border and
	 * opacity. A skipped setting would carry over from the previous cell. The label must be opaque
	 * for its background to be painted.
	 */
	class Renderer extends JLabel implements TableCellRenderer, Serializable
	{
		protected Border bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		protected Border empty = new EmptyBorder(0,0,0,0);


		public Component getTableCellRendererComponent(
					JTable t, Object o, boolean boo, boolean boo2,
					int row, int col)
		{
			setHorizontalAlignment(CENTER);

			// The selected-date test runs first, so the selected day's colours win over
			// special-date colours.
			if (isSelectedDate(row, col))
			{
				setForeground(selectionForeground);
				setBackground(selectionBackground);
				setBorder(bevel);
				setOpaque(true);
			}
			else if (isSelectedMonth(row, col))
			{
				int dom = dayFromRowColumn(row, col);

				if (specialDates != null &&
					specialDates.isSpecialDate(year, month, dom, row+1))
				{
					setForeground(specialForeground);
					setBackground(specialBackground);
				}
				else
				{
					setForeground(DayTable.this.getForeground());
					setBackground(DayTable.this.getBackground());
				}

				setBorder(empty);
				setOpaque(true);
			}
			else
			{
				setForeground(otherForeground);
				setBackground(otherBackground);

				setBorder(empty);
				setOpaque(true);
			}

			if (o == null)
				setText("");
			else
				setText(((Integer)o).toString());

			return this;
		}
	}


	/**
	 *	Model for the day table.  This model is READ ONLY.  It fires
	 *	a tableChanged event when the selectedDate model changes.
	 */
	class DayModel implements TableModel, JCValueListener, Serializable
	{
		protected JCListenerList	tableListeners = null;


		public DayModel(java.util.Locale l)
		{
		}


		public void addTableModelListener(TableModelListener l)
		{
			tableListeners = JCListenerList.add(tableListeners, l);
		}


		private Calendar copyCalendar(Calendar c)
		{
			return (c == null) ? null : (Calendar)c.clone();
		}


		public Class getColumnClass(int c)
		{
			return Integer.class;
		}


		public int getColumnCount()
		{
			return NUM_DAYS;
		}


		/**
		 * With firstDayOfWeek 1, column 0 shows days[2] and column 6 wraps to days[1].
		 */
		public String getColumnName(int c)
		{
			// the +1 is because the "days" array starts with a ""
			return days[((c + firstDayOfWeek) % NUM_DAYS) + 1];
		}


		public int getRowCount()
		{
			return NUM_ROWS;
		}


		public Object getValueAt(int r, int c)
		{
			// what day in the current month is this?
			int date = dayFromRowColumn(r, c);

			// Only row 0 can give a date below 1, which is why c alone fixes the previous month's
			// day. Example: startingCell 2 and a 30-day previous month give 29 in column 0 and 30
			// in column 1.
			if (date < 1)
			{
				// if we're at the beginning, we need to set the previous month
				int lastM;
				int lastY;

				// Calendar months are zero-based, so January (0) wraps to December (11) of the
				// prior year.
				if (month - 1 < 0)
				{
					lastM = 11;
					lastY = year - 1;
				}
				else
				{
					lastM = month - 1;
					lastY = year;
				}

				return new Integer(JCCalendar.daysInMonth(lastM, lastY) - (startingCell - c - 1));
			}
			else if (date > JCCalendar.daysInMonth(month, year))
			{
				// Cells past the month's end count the next month from 1.
				return new Integer(date - JCCalendar.daysInMonth(month, year));
			}

			return new Integer(date);
		}


		public boolean isCellEditable(int r, int c)
		{
			return false; //we don't let the user change this
		}


		public void removeTableModelListener(TableModelListener l)
		{
			tableListeners = JCListenerList.remove(tableListeners, l);
		}


		public void setValueAt(Object o, int r, int c)
		{
			throw new IllegalArgumentException("This TableModel is READ ONLY");
		}


		public void valueChanged(JCValueEvent evt)
		{
			if (evt == null)
				return;

			// when the Calendar model changes, our model has changed
			calculateCalendar();

			Enumeration	elems;

			// calculateCalendar has already run, so listeners re-read values built from the new
			// month, year and startingCell.
			TableModelEvent m = new TableModelEvent(this);

			// notify all listeners
			elems = JCListenerList.elements(tableListeners);
			while (elems.hasMoreElements())
			{
				TableModelListener l = (TableModelListener)elems.nextElement();

				l.tableChanged(m);
			}
		}


		public void valueChanging(JCValueEvent evt)
		{
		}
	}



	public DayTable(JCValueModel m, JCCalendar c, Locale l)
	{
		table = new JTable();

		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		setViewportView(table);

		// we need to set intercellspacing to 0 to make our background truly the background
		table.setIntercellSpacing(new Dimension(0,0));
		// Registered for Integer because getColumnClass returns Integer for every column.
		table.setDefaultRenderer(Integer.class, new Renderer());

		// set up some of the table model stuff
		table.getTableHeader().setReorderingAllowed(false);
		// Fixed column widths keep each cell at cellSize, so the cells stay square.
		table.getTableHeader().setResizingAllowed(false);

		// setLocale must come before setCalendarModel. It creates dayModel, which setCalendarModel
		// registers on the model. selectedDate is still null at this point, so the registration
		// happens in setCalendarModel.
		setLocale(l);

		for (int i=1; i<days.length; i++)
			days[i] = li.getString("Weekday" + i);

		selectedDate = m;
		specialDates = c;

		new DateFormatSymbols(l);

		// convert the Calendar first day of the week to a zero-based offset
		firstDayOfWeek = (((Calendar)selectedDate.getValue()).getFirstDayOfWeek() + 6) % NUM_DAYS;
		// Rebuilds the columns so the header names follow days and firstDayOfWeek.
		table.createDefaultColumnsFromModel();

		// firstDayOfWeek must be set before this call, because setCalendarModel runs
		// calculateCalendar, which shifts startingCell by it. Calendar numbers weekdays 1 (Sunday)
		// to 7, so (x + 6) % 7 maps Sunday to 0 and Saturday to 6. m must hold a Calendar.
		setCalendarModel(m);

		// register for events.
		table.addMouseListener(this);
		table.addMouseMotionListener(this);

		calculateCalendar();
		// This runs after days is filled, because the cell width depends on the weekday names.
		calculateCellSize();
	}


	public void addActionListener(ActionListener l)
	{
		actionListeners = JCListenerList.add(actionListeners, l);
	}


	public void addNotify()
	{
		super.addNotify();

		// Recomputed when the component is displayed, so font changes made after construction
		// count. The table's preferred size covers only the 7 by 6 grid, not the header.
		calculateCellSize();
		table.setPreferredSize(new Dimension(cellSize*NUM_DAYS, cellSize*NUM_ROWS));
	}


	/**
	 *	Queries information about the selectedDate object to
	 *	determine how to render the table.  We'll store that information
	 *	here for now.
	 */
	protected void calculateCalendar()
	{
		// set up some internal calculations for drawing
		Calendar c = (Calendar)selectedDate.getValue();
		month = c.get(Calendar.MONTH);
		year = c.get(Calendar.YEAR);
		day = c.get(Calendar.DAY_OF_MONTH);
		// After the shift below, startingCell is the column of day 1 when weeks start at
		// firstDayOfWeek. Example: a zero-based start of 3 with firstDayOfWeek 1 gives (3 - 1 + 7)
		// % 7 = 2.
		startingCell = JCCalendar.dayOfWeek(1, month, year);

		// if you don't use Sunday as the first day of the week, we
		// have to make some changes to startingCell
		if (firstDayOfWeek != 0)
			startingCell = (startingCell - firstDayOfWeek + NUM_DAYS) % NUM_DAYS;
	}


	/**
	 *	Sets the size of each cell in the table.  We make the assumption
	 *	that each cell will be square which means that all of the row
	 *	heights will be the same and all of the column widths will be
	 *	the same as well.
	 */
	protected void calculateCellSize()
	{
		FontMetrics fm = getFontMetrics(table.getTableHeader().getFont());

		// The cell side is the largest of three sizes: the widest weekday name, the width of "00"
		// for two-digit days, and the font height less its descent. componentSpacing is then
		// added.
		cellSize = 0;

		// schlep through the day list to find the cell size
		for (int i=1; i<days.length; i++)
			cellSize = Math.max(cellSize, fm.stringWidth(days[i]));

		fm = getFontMetrics(table.getFont());
		cellSize = Math.max(cellSize, fm.stringWidth("00"));
		cellSize = Math.max(cellSize, fm.getHeight() - fm.getDescent());

		cellSize += componentSpacing;

		// Row height and every column width get the same value, which keeps the cells square.
		table.setRowHeight(cellSize);
		Enumeration cols = table.getColumnModel().getColumns();
        while (cols.hasMoreElements())
		{
			TableColumn tmpCol = (TableColumn)cols.nextElement();
			tmpCol.setWidth(cellSize);
		}
	}


	/**
	 *	Returns the day that corresponds to the row/col pair
	 *	for the current month.  For example, if the month starts
	 *	on a Sunday, calling this with 0,0 will return 1.
	 */
	public int dayFromRowColumn(int r, int c)
	{
		// Example: with startingCell 2, (0,2) is 1, (0,0) is -1 and (1,0) is 6. Values below 1 or
		// above the month length fall in neighbouring months.
		return (c - (startingCell - 1)) + (r * NUM_DAYS);
	}


	public void fireActionEvent()
	{
		ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DateSelected");

		Enumeration elems = JCListenerList.elements(actionListeners);
		while (elems.hasMoreElements())
		{
			ActionListener l = (ActionListener)elems.nextElement();
			l.actionPerformed(evt);
		}
	}


	protected Calendar getCalendarFromPoint(Point p)
	{
		// Both calls return -1 for a point outside the table, as when a drag runs past its edge.
		int row = table.rowAtPoint(p);
		int col = table.columnAtPoint(p);
		if (row < 0 || col < 0)
			return null;

		// get the day of the month for that square given the current month
		int domForToday = (col - (startingCell - 1)) + (row * NUM_DAYS);

		// The day can be below 1 or past the month end for edge cells. A lenient Calendar rolls
		// such a day into the adjacent month.
		Calendar theDate = JCCalendar.copyCalendar((Calendar)selectedDate.getValue());
		theDate.set(Calendar.DAY_OF_MONTH, domForToday);
		return theDate;
	}


	public JCValueModel getCalendarModel()
	{
		return selectedDate;
	}


	public java.util.Locale getLocale()
	{
		return locale;
	}


	/**
	 *	Returns a size large enough for the day grid plus the
	 *	table header.
	 */
	public Dimension getPreferredSize()
	{
		// The header height is added because the scroll pane shows the table header above the 7 by
		// 6 grid. Scroll bars are never shown.
		return new Dimension(cellSize * NUM_DAYS, (cellSize * NUM_ROWS)
									+ table.getTableHeader().getPreferredSize().height);
	}


	public JCCalendar getSpecialDates(JCCalendar c)
	{
		return specialDates;
	}


	protected void inferLookAndFeel()
	{
		// This is called from setUI and updateUI, so the colours follow a look-and-feel change.
		// Each setter rejects null, so a UIManager key with no colour throws.
		setBackground(UIManager.getColor("Label.background"));
		setForeground(UIManager.getColor("Label.foreground"));

		setSpecialDateBackground(UIManager.getColor("Label.background"));
		setSpecialDateForeground(UIManager.getColor("TextField.foreground"));

		setSelectedDateBackground(UIManager.getColor("TextField.selectionBackground"));
		setSelectedDateForeground(UIManager.getColor("TextField.selectionForeground"));

		setOtherDateBackground(UIManager.getColor("Label.background"));
		setOtherDateForeground(UIManager.getColor("Label.disabledForeground"));
	}


	public boolean isEditable()
	{
		return editable;
	}


	public boolean isSelectedDate(int r, int c)
	{
		int daysOfMonth = dayFromRowColumn(r, c);

		// While the mouse is down, the day under the pointer replaces the committed day. The
		// cell's full date is compared, so adjacent-month cells match correctly.
		if (intermediateDate != null)
		{
			Calendar cellDate = JCCalendar.copyCalendar((Calendar)selectedDate.getValue());
			cellDate.set(Calendar.DAY_OF_MONTH, daysOfMonth);
			if (cellDate.get(Calendar.YEAR) == intermediateDate.get(Calendar.YEAR)
				&& cellDate.get(Calendar.MONTH) == intermediateDate.get(Calendar.MONTH)
				&& cellDate.get(Calendar.DAY_OF_MONTH) == intermediateDate.get(Calendar.DAY_OF_MONTH))
				return true;
		}
		else
		{
			if (daysOfMonth == day)
				return true;
		}

		return false;
	}


	public boolean isSelectedMonth(int r, int c)
	{
		int daysOfMonth = dayFromRowColumn(r, c);

		// Cells before day 1 or after the month's last day belong to adjacent months.
		if (daysOfMonth < 1 || daysOfMonth > JCCalendar.daysInMonth(month, year))
			return false;

		return true;
	}


	public void mouseClicked(MouseEvent evt)
	{
	}


	public void mouseDragged(MouseEvent evt)
	{
		// Press and drag only preview a date. The model changes only on release.
		if (!editable)
			return;

		intermediateDate = getCalendarFromPoint(evt.getPoint());
		table.repaint();
	}


	public void mouseEntered(MouseEvent evt)
	{
	}


	public void mouseExited(MouseEvent evt)
	{
	}


	public void mouseMoved(MouseEvent evt)
	{
	}


	public void mousePressed(MouseEvent evt)
	{
		if (!editable)
			return;

		intermediateDate = getCalendarFromPoint(evt.getPoint());
		table.repaint();
	}


	public void mouseReleased(MouseEvent evt)
	{
		if (!editable)
			return;

		// Cleared before setValue so the repaint shows the committed day. setValue notifies
		// dayModel, which recalculates and refreshes the table. The action event follows, so
		// listeners read the new date.
		intermediateDate = null;
		Calendar picked = getCalendarFromPoint(evt.getPoint());
		if (picked != null)
		{
			selectedDate.setValue(picked);
			fireActionEvent();
		}
		table.repaint();
	}


	public void removeActionListener(ActionListener l)
	{
		actionListeners = JCListenerList.remove(actionListeners, l);
	}


	public void setCalendarModel(JCValueModel m)
	{
		// The listener moves from the old model to the new one, so only the current model drives
		// the table.
		if (dayModel != null && selectedDate != null)
			selectedDate.removeValueListener(dayModel);

		selectedDate = m;
		selectedDate.addValueListener(dayModel);
		calculateCalendar();
		table.repaint();
	}


	public void setEditable(boolean e)
	{
		editable = e;
	}


	public void setLocale(java.util.Locale l)
	{
		// The comparison is by identity, so only a different Locale object rebuilds the table
		// model.
		if (locale != l)
		{
			locale = l;
			if (dayModel != null && selectedDate != null)
				selectedDate.removeValueListener(dayModel);

			dayModel = new DayModel(l);
			if (selectedDate != null)
				selectedDate.addValueListener(dayModel);
			table.setModel(dayModel);
		}
	}


	public void setOtherDateBackground(Color b)
	{
		// The same-object check runs first, so setting the current colour again fires no property
		// change.
		if (otherBackground == b)
			return;

		if (b == null)
			throw new IllegalArgumentException("null is an invalid color");

		firePropertyChange("otherBackground", otherBackground, b);
		otherBackground = b;
		repaint();
	}


	public void setOtherDateForeground(Color f)
	{
		if (otherForeground == f)
			return;

		if (f == null)
			throw new IllegalArgumentException("null is an invalid color");

		firePropertyChange("otherForeground", otherForeground, f);
		otherForeground = f;
		repaint();
	}


	public void setSelectedDateBackground(Color b)
	{
		if (selectionBackground == b)
			return;

		if (b == null)
			throw new IllegalArgumentException("null is an invalid color");

		firePropertyChange("selectionBackground", selectionBackground, b);
		selectionBackground = b;
		repaint();
	}


	public void setSelectedDateForeground(Color f)
	{
		if (selectionForeground == f)
			return;

		if (f == null)
			throw new IllegalArgumentException("null is an invalid color");

		firePropertyChange("selectionForeground", selectionForeground, f);
		selectionForeground = f;
		repaint();
	}


	public void setSpecialDateBackground(Color b)
	{
		if (specialBackground == b)
			return;

		if (b == null)
			throw new IllegalArgumentException("null is an invalid color");

		firePropertyChange("specialBackground", specialBackground, b);

		specialBackground = b;

		repaint();
	}


	public void setSpecialDateForeground(Color f)
	{
		if (specialForeground == f)
			return;

		if (f == null)
			throw new IllegalArgumentException("null is an invalid color");

		firePropertyChange("specialForeground", specialForeground, f);

		specialForeground = f;

		repaint();
	}


	public void setSpecialDates(JCCalendar dates)
	{
		specialDates = dates;
	}


	/**
	 * Sets the UI delegate of the DayTable object and reapplies the
	 * look and feel colors.
	 *
	 * @param uiDelegate  The new UI delegate
	 */
	protected void setUI(ComponentUI uiDelegate)
	{
		super.setUI(uiDelegate);
		inferLookAndFeel();
	}


	/**
	 * Updates the LookAndFeel property of the DayTable object
	 */
	public void updateUI()
	{
		super.updateUI();
		inferLookAndFeel();
	}
}
