/*
 * Provides an abstract Swing panel that acts as a bean PropertyEditor, pairing a
 * PropertyEditorTable with controls for picking a cell region and for setting the table's row and
 * column counts. Subclasses build the property panel in makePropertyPanel and refresh it in
 * updatePropertyPanel whenever the selected range changes. Changes flow both ways: table selection
 * events reach changeSelection, which copies the range into the choices and text fields, and edits
 * to those controls go through updateSelection back into the table. The size fields update the
 * editor dimensions held in LiveTable and, for a JCVectorDataSource, add or delete rows and
 * columns.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCSelection;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.JCBeanFileDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The panel is itself the listener for every control and table event it registers, and it tells
 * the events apart by comparing the event source with its fields.
 */
public abstract class TablePropertyEditor extends JPanel
	implements PropertyEditor,
	ActionListener,
	ItemListener,
	JCSelectListener,
	FocusListener
	{

	/**
	 * Created first in init, because the panels built afterwards and updateSizePanel read its data
	 * source.
	 */
	protected PropertyEditorTable tableView = null;

	protected PropertyChangeSupport support = new PropertyChangeSupport (this);

	/**
	 * Holds the first non-null value given to setValue; the Reset All button restores it.
	 */
	protected Object initValue = null;

	protected String nl = " ";

	/**
	 * Holds one of the SELECT_ constants or SHOW_COLUMNS, fixed at construction. It decides which
	 * choice items exist, whether the selection panel is built at all, and whether
	 * PropertyEditorSelection narrows full spans.
	 */
	protected int selectionPolicy;
	protected static final int SELECT_NONE = 0;
	protected static final int SELECT_CELLS = 1;
	protected static final int SELECT_ALL = 2;
	protected static final int SELECT_COLUMNS = 3;

	protected static final int SHOW_COLUMNS = 4;
	protected JComboBox choiceRow = null;
	protected JComboBox choiceColumn = null;
	protected JTextField textRow = null;
	protected JTextField textColumn = null;
	protected JTextField textWidth = null;
	protected JTextField textHeight = null;
	protected JButton buttonResetAll = null;
	/**
	 * Characters that split range text into its two ends, so 2,5 and 2:5 and 2-5 and 2 5 all give
	 * the same two tokens.
	 */
	protected static String numberDelimiters = ",:- ";
	protected static final String ALLCELLS = "allcells";
	protected static final String ALL_CELLS = "all cells";
	protected static final String ALL = "all";
	protected static final String LABEL = "label";
	protected static final String MAXINT = "maxint";
	protected static final String NOVALUE = "novalue";
	protected static final String RANGE = "range";
	/**
	 * Codes for the region choices: -998 for all, -997 for all cells, and -1 for the label.
	 * updateSelection later expands -998 to the span -1..MAX_VALUE and -997 to the span
	 * 0..count-1.
	 */
	protected static EnumString[] EnumCells = {
		new EnumString(-998, ALL), 
		new EnumString(-997, ALL_CELLS),
		new EnumString(-1, LABEL)
	};
	/**
	 * Range text also accepts maxint and novalue. A -999 end is replaced by the start in
	 * updateSelection(int, int, int, int).
	 */
	protected static EnumString[] EnumRange = {
		new EnumString(-998, ALL), 
		new EnumString(-997, ALL_CELLS),
		new EnumString(-1, LABEL),
		new EnumString(Integer.MAX_VALUE, MAXINT),
		new EnumString(-999, NOVALUE)
	};
//  cleared while the selection controls are being synchronised with the table
	protected boolean updateComponents = true;

	/**
	 * Set while an error dialog is open, so a call made during that time shows nothing.
	 */
	private boolean messageBoxExposed = false;


	/**
	 * Under SELECT_CELLS, changes a span that runs from the label (-1) to MAX_VALUE so that it
	 * starts at 0, leaving the label row or column out of a whole-row or whole-column pick. The
	 * passed range is changed in place before the superclass stores it.
	 */
	class PropertyEditorSelection extends JCSelection {

		protected boolean labelSelection = false;

		public PropertyEditorSelection() 
		{ 
			super(); 
		}
		public PropertyEditorSelection(JCTable t) { 
			super(t);
		}

		public boolean isSelected(int row, int col) {
			return super.isSelected(row, col);
		}

		public boolean setSelection(JCCellRange cr) {
			if (selectionPolicy == SELECT_CELLS) 
			{
				if (cr.start_row == -1 && cr.end_row == Integer.MAX_VALUE) {
					cr.start_row = 0;
				}
				if (cr.start_column == -1 && cr.end_column == Integer.MAX_VALUE) {
					cr.start_column = 0;
				}
			}
			return super.setSelection(cr);
		}
	}


	public TablePropertyEditor() { 
	 	this(SELECT_ALL);
	}

	/**
	 * The policy is assigned before init runs, because init builds the choice lists and panels
	 * from it.
	 */
	public TablePropertyEditor(int policy) {
		selectionPolicy = policy;
		init();
	}

	protected void init() {
		init(false);
	}
	/**
	 * Builds the parts in a fixed order. The table and its selection model come before the panels,
	 * and updateSizePanel and the width and height listeners come after makeControlPanel, since
	 * that call is what creates textWidth and textHeight.
	 */
	protected void init(boolean edit) {
		tableView = new PropertyEditorTable(edit);
		tableView.setName("tableView");
		tableView.clearSelectedCells();
		tableView.setAllowCellResize(0);
		tableView.setColumnLabelDisplay(true);
		tableView.setRowLabelDisplay(true);
		tableView.setPixelWidth(-998, 33001);
		tableView.setPixelHeight(-998, 33001);
		
		
		PropertyEditorSelection sm = new PropertyEditorSelection(tableView);
		tableView.setSelectionModel(sm);
		tableView.setSelectionPolicy(selectionPolicy == SELECT_NONE ? 0
																 : 2);
		BorderLayout mainLayout = new BorderLayout();
		mainLayout.setVgap(6);
		mainLayout.setHgap(6);
		setLayout(mainLayout);
		add("North", makePropertyPanel());
		add("Center", tableView);
		add("East", makeControlPanel());
		updateSizePanel();
		tableView.addSelectListener(this);
		textWidth.addFocusListener(this);
		textHeight.addFocusListener(this);
		textWidth.addActionListener(this);
		textHeight.addActionListener(this);
	}

	public PropertyEditorTable getTableView() {
		return tableView;
	}
	
	/**
	 * Stores the value only while initValue is still null, so later calls leave the first non-null
	 * value in place.
	 */
	public void setValue(Object value) {
		if (initValue == null) {
			initValue = value;
		}
	}

	public Component getCustomEditor() {
		return (Component)this;
	}

	public String[] getTags()  {
		return null;
	}

	public boolean isPaintable() {
		return true;
	}

	public void setAsText(String text) {
		setValue(text);
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	 * Centres the text vertically. With a 20-pixel box and an ascent of 12, vpad is 4, so the
	 * baseline lands 16 pixels below the box top.
	 */
	public void paintValue(Graphics gc, java.awt.Rectangle Box) {
		String s = getAsText();
		if (s==null) s = new String("");
		FontMetrics fm = gc.getFontMetrics();
		int vpad = (Box.height - fm.getAscent()) / 2;
		gc.drawString(s, Box.x+2, Box.y+Box.height-vpad);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener( l );
	}

	/**
	 * The Reset All button restores the initial value. Pressing Enter in any registered text field
	 * goes to textChanged, which finds the field from the event source.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(buttonResetAll)) {
			resetValue();
		} else {
			textChanged(e);
		}
	}

	public void focusGained(FocusEvent e)
	{
	}
	
	/**
	 * Leaving a text field applies its contents the same way pressing Enter does.
	 */
	public void focusLost(FocusEvent e)
	{
		textChanged(e);
	}
	
	public void itemStateChanged(ItemEvent e) {
		itemChanged(e);
		
	}
	
	public void beforeSelect(JCSelectEvent e) {
	}
	
	public void select(JCSelectEvent e) 
	{	
	}
	
	/**
	 * Only the finished selection is acted on, because beforeSelect and select do nothing.
	 */
	public void afterSelect(JCSelectEvent e)  {
		selectionChanged(e);
	}

	protected static int toIntValue(EnumString[] EnumStrings, String value) {
		return PropertyEditorTable.toIntValue(EnumStrings,value);
	}

	protected static String toString(EnumString[] EnumStrings, int value) {
		return PropertyEditorTable.toString(EnumStrings, value);
	}

	protected static void initComboBox(JComboBox cb, EnumString[] EnumStrings) {
		for (int i = 0; i < EnumStrings.length; i++) {
			cb.addItem(EnumStrings[i].name);
		}
	}

	/**
	 * Maps the all code -998 to the label index -1 and the all cells code -997 to 0. Any other
	 * value passes through unchanged, so 5 stays 5.
	 */
	protected static int getFirstCell(int value) {
		if (value == -998) value = -1;
		else if (value == -997) value = 0;
		return value;
	}

	public Frame findParent()
	{
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
	}
	
	/**
	 * Does nothing if no value was ever set. Otherwise it passes initValue back through setValue
	 * and refreshes the property panel for the current selection.
	 */
	private void resetValue() {
		if (initValue != null) {
			setValue(initValue);
			updatePropertyPanel(tableView.getSelectedRange());
		}
	}

	protected abstract JComponent makePropertyPanel();

	protected abstract void updatePropertyPanel(JCCellRange range);
	/**
	 * Under SELECT_COLUMNS the row choice offers only all, so only whole columns can be chosen.
	 * Other policies offer range and all cells, add all under SELECT_ALL, and add label under
	 * SELECT_ALL or SELECT_CELLS.
	 */
	protected JComponent makeSelectionPanel() {
		choiceRow = new JComboBox();
		choiceColumn = new JComboBox();
		textRow = new JTextField("0",5);
		textColumn = new JTextField("0",5);
		if (selectionPolicy == SELECT_COLUMNS) {
			choiceRow.addItem(ALL);
		} else {
			choiceRow.addItem(RANGE);
			choiceRow.addItem(ALL_CELLS);
			if (selectionPolicy == SELECT_ALL) {
				choiceRow.addItem(ALL);
			}
			if (selectionPolicy == SELECT_ALL || selectionPolicy == SELECT_CELLS) {
				choiceRow.addItem(LABEL);
			}
		}
		choiceColumn.addItem(RANGE);
		choiceColumn.addItem(ALL_CELLS);
		if (selectionPolicy == SELECT_ALL || selectionPolicy == SELECT_COLUMNS) {
			choiceColumn.addItem(ALL);
		}
		if (selectionPolicy == SELECT_ALL || selectionPolicy == SELECT_CELLS 
			|| selectionPolicy == SELECT_COLUMNS) {
			choiceColumn.addItem(LABEL);
		}
		GroupPanel panelRange = new GroupPanel("Selected region");	
		panelRange.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// A gridx of -1 is GridBagConstraints.RELATIVE, so each add places its component to the
		// right of the previous one in the same gridy row.
		c.gridx = -1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(4,4,4,4);
		panelRange.add(new JLabel("Row"),c);
		panelRange.add(choiceRow,c);
		panelRange.add(textRow,c);
		c.gridy++;  // next row
		panelRange.add(new JLabel("Column"),c);
		panelRange.add(choiceColumn,c);
		panelRange.add(textColumn,c);
		choiceRow.addItemListener(this);
		choiceColumn.addItemListener(this);
		textRow.addFocusListener(this);
		textColumn.addFocusListener(this);
		textRow.addActionListener(this);
		textColumn.addActionListener(this);
		return panelRange;
	}

	protected JComponent makeSizeResetPanel() {
		textWidth = new JTextField(3);
		textHeight = new JTextField(3);
		buttonResetAll = new JButton("Reset All");
		GroupPanel panelSize = new GroupPanel("Table size");
		panelSize.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = -1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(4,4,4,4);
		// Height is added before width so that the panel reads as rows, then columns.
		panelSize.add(textHeight,c);
		panelSize.add(new JLabel("rows"), c);
		panelSize.add(textWidth, c);
		panelSize.add(new JLabel("columns"), c);
		
		c.fill = c.HORIZONTAL;
		JPanel panelButtons = new JPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonResetAll);
		
		JPanel panelSizeReset = new JPanel();
		BorderLayout layout = new BorderLayout();
		layout.setVgap(6);
		panelSizeReset.setLayout(layout);
		panelSizeReset.add("Center", panelSize);
		panelSizeReset.add("South", panelButtons);
		buttonResetAll.addActionListener(this);
		return panelSizeReset;
	}

	protected JComponent makeControlPanel() {
		JPanel panelControl = new JPanel();
		BorderLayout layoutSelection = new BorderLayout();
		layoutSelection.setVgap(10);
		panelControl.setLayout(layoutSelection);
		// The selection controls exist only under SELECT_CELLS, SELECT_ALL and SELECT_COLUMNS.
		// Under other policies choiceRow, choiceColumn, textRow and textColumn stay null, which
		// changeSelection checks before using them.
		if (selectionPolicy != SELECT_NONE && selectionPolicy != SHOW_COLUMNS) {
	  		panelControl.add("North", makeSelectionPanel());
		}
		panelControl.add("South", makeSizeResetPanel());
		return panelControl;
	}

	protected void updateSize() {
		// The size fields are refreshed only when updateTableSize actually resized the data
		// source.
		if (updateTableSize()) updateSizePanel();
	}
	
	/**
	 * For a JCBeanFileDataSource both fields are disabled and blanked. For any other source they
	 * show its row and column counts, and each field is rewritten only when its text differs.
	 */
	protected void updateSizePanel()
	{
		TableDataModel dataSource = tableView.getDataSource();
		boolean table = !(dataSource instanceof JCBeanFileDataSource);
		enable(textWidth, table,0,0);
		enable(textHeight, table,0,0);
		if (table)
		{
			String height = "" + dataSource.getNumRows();
			String width = "" + dataSource.getNumColumns(); 
			if (height.compareTo(textHeight.getText()) != 0)
				textHeight.setText(height);
			if (width.compareTo(textWidth.getText()) != 0)
				textWidth.setText(width);
		}
	}
	
	/**
	 * Resizes a JCVectorDataSource to the editor row and column counts held in LiveTable, and
	 * reports whether either dimension changed. Any other data source is left alone and gives
	 * false.
	 */
	protected boolean updateTableSize()
	{
		boolean changed = false;
		TableDataModel dataSource = tableView.getDataSource();
		if (dataSource instanceof JCVectorDataSource)
		{
			int w = LiveTable.getNumEditorColumns();
			if (dataSource.getNumColumns() != w)
			{
				((JCVectorDataSource)dataSource).setNumColumns(w);
				changed = true;
			}
			
			int h = LiveTable.getNumEditorRows();
			if (dataSource.getNumRows() != h)
			{
				((JCVectorDataSource)dataSource).setNumRows(h);
				changed = true;
			}
		}
		return changed;
	}

	protected void errorMessageBox(String msg)
	{
		if (messageBoxExposed) return;

		messageBoxExposed = true;
		JCMessageHelper.showError("LiveTable Bean Error",msg);
		messageBoxExposed = false;
	}
	

	/**
	 * Reads both choices with their text, where MIN_VALUE marks text that could not be parsed. It
	 * also rejects the case where both starts are -1, which would pick only the corner label. On
	 * rejection it reports the error and resets the controls from the table's current selection.
	 */
	protected void updateSelection() {
		int startRow = getStart(
			(String)choiceRow.getSelectedItem(),
			textRow.getText());
		int endRow = getEnd(
			(String)choiceRow.getSelectedItem(),
			textRow.getText());
		int startColumn = getStart((String)choiceColumn.getSelectedItem(), 
			textColumn.getText());
		int endColumn = getEnd((String)choiceColumn.getSelectedItem(), 
			textColumn.getText());
		if (startRow != Integer.MIN_VALUE
			&& startRow != Integer.MIN_VALUE
			&& startColumn != Integer.MIN_VALUE
			&& endColumn != Integer.MIN_VALUE
			&& (startRow != -1 || startColumn != -1)) {
			updateSelection(startRow, startColumn, endRow, endColumn);
		} else {
			errorMessageBox("The selected region is invalid.");
			changeSelection();
		}
	}

	/**
	 * Turns choice codes into a concrete JCCellRange. A -999 end copies its start, -998 spans -1
	 * to MAX_VALUE, and -997 spans 0 to the last index, so a row start of -997 on a 10-row table
	 * gives rows 0 to 9. A -999 start in either dimension clears the selection instead.
	 */
	protected void updateSelection(int startRow, int startColumn, int endRow, int endColumn) {
		if (endRow == -999) {
			endRow = startRow;
		}
		if (endColumn == -999) {
			endColumn = startColumn;
		}

		if (startRow != -999 && startColumn != -999) {
			// check whether selection has changed
			tableView.clearSelectedCells();
			JCCellRange c = new JCCellRange(startRow, startColumn, endRow, endColumn);
			if (c.start_row == -998) {
				c.start_row = -1;
				c.end_row = Integer.MAX_VALUE;
			}
			if (c.start_column == -998) {
				c.start_column = -1;
				c.end_column = Integer.MAX_VALUE;
			}
			if (c.start_row == -997) {
				c.start_row = 0;
				c.end_row = tableView.getNumRows() - 1;
			}
			if (c.start_column == -997) {
				c.start_column = 0;
				c.end_column = tableView.getNumColumns() - 1;
			}
			JCCellRange range = tableView.getSelectedRange();
			if (range == null || !c.equals(range)) {
				tableView.setSelectedCells(c);
				updatePropertyPanel(tableView.getSelectedRange());
			}
		} else {
			tableView.clearSelectedCells();
		}
	}

	/**
	 * Unparsable or empty text gives 0 rather than an error, so clearing the rows field sets the
	 * editor row count to 0.
	 */
	protected static int getInt(String value) {
		try {
			return Integer.valueOf(value).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Writes one number when both ends match, and otherwise low,high in ascending order, so start
	 * 5 and end 2 show as 2,5. A disabled field is blanked instead.
	 */
	protected void enable(JTextField tf, boolean enable, int start, int end) {
		String s;
		if (start == end) {
			s = "" + start;
		} else {
			if (start < end) {
				s = "" + start + "," + end;
			} else {
				s = "" + end + "," + start;
			}
		}
		tf.setEnabled(enable);
		tf.setText((enable ? s : ""));
	}

	/**
	 * Picks all, all cells or label for -998, -997 or -1, and range for any other value. It
	 * returns true only in the range case, which tells the caller to enable the matching text
	 * field.
	 */
	protected boolean setChoice(JComboBox choice, int value) {
		if (value == -998) {
			setSelectedItem(choice,ALL);
		} else if (value == -997) {
			setSelectedItem(choice, ALL_CELLS);
		} else if (value == -1) {
			setSelectedItem(choice,LABEL);
		} else {
			setSelectedItem(choice, RANGE);
			return true;
		}
		return false;
	}

	protected static void setSelectedItem(JComboBox choice, String select) {
		if (!select.equals(choice.getSelectedItem())) {
			choice.setSelectedItem(select);
		}
	}

	protected static void setSelected(JRadioButton button, boolean selected) {
		if (!button.isSelected()) {
			button.setSelected(selected);
		}
	}

	protected static void setSelected(JCheckBox check, boolean selected) {
		if (check.isSelected() != selected) {
			check.setSelected(selected);
		}
	}

	/**
	 * For range, takes the first number of the text and returns MIN_VALUE when the text cannot be
	 * parsed. Any other choice maps through EnumCells, so all cells gives -997.
	 */
	protected static int getStart(String s, String range) {
		if (s.equals(RANGE)) {
			try {
				return getRangeValue(range).start;
			} catch (IllegalArgumentException e) {
				return Integer.MIN_VALUE;
			}
		} else {
			return toIntValue(EnumCells, s);
		}
	}

	/**
	 * Works like getStart but takes the second number, which equals the first when only one is
	 * given, so the text 4 gives 4 for both ends.
	 */
	private static int getEnd(String s, String range) {
		if (s.equals(RANGE)) {
			try {
				return getRangeValue(range).end;
			} catch (IllegalArgumentException e) {
				return Integer.MIN_VALUE;
			}
		} else {
			return toIntValue(EnumCells, s);
		}
	}

	/**
	 * Ignored while changeSelection is writing to the controls. Otherwise, switching a choice
	 * enables its text field only for range, fills that field from the current table range, and
	 * reapplies the whole selection.
	 */
	private void itemChanged(ItemEvent e) {
		if (!updateComponents) {
			return;
		}
		Object o = e.getSource();
		if (o.equals(choiceRow) || o.equals(choiceColumn)) {
			JCCellRange range = tableView.getSelectedRange();
			if (range == null) {
				return;
			}
			if (o.equals(choiceRow)) {
				enable(textRow,choiceRow.getSelectedItem().equals(RANGE), range.start_row, range.end_row); 
			} else if (o.equals(choiceColumn)) {
				enable(textColumn, choiceColumn.getSelectedItem().equals(RANGE), range.start_column, range.end_column);
			}
			updateSelection();
		}
	}

	/**
	 * Copies the table's ranged selection into the controls with updateComponents cleared, so the
	 * item events raised by setSelectedItem do not feed back into updateSelection. The property
	 * panel is refreshed in any case.
	 */
	private void changeSelection() {
		JCCellRange range = tableView.getRangedSelection();
		if (range == null) {
			return;
		}
		updateComponents = false;
		if (choiceColumn != null && choiceRow != null) {
			enable(textColumn, setChoice(choiceColumn,range.start_column), range.start_column,range.end_column);
			enable(textRow, setChoice(choiceRow,range.start_row), range.start_row, range.end_row);
		}
		updatePropertyPanel(range);
		updateComponents = true;
	}

	private void selectionChanged(JCSelectEvent e) {
		if (e.getAction() == 3) {
 			return;
 		}
		changeSelection();
	}

	/**
	 * A new count is first stored in LiveTable. A JCVectorDataSource is then trimmed from the end,
	 * or padded with rows or columns of Cell values named by index, so growing from 3 rows to 5
	 * adds Row: 3 and Row: 4.
	 */
	private void textChanged(EventObject e) {
		Object source = e.getSource();
				
		if ( source.equals(textHeight))
		{
			int height = getInt(textHeight.getText());
			if (height == LiveTable.getNumEditorRows())
				return;
			
			LiveTable.setNumEditorRows(height);
			TableDataModel dataSource = tableView.getDataSource();
			int sourceHeight = dataSource.getNumRows();
			if (dataSource instanceof JCVectorDataSource && height != sourceHeight)
			{
				if ( height < sourceHeight)
				{
					// The deletion starts at sourceHeight - dif, which equals the new height, so
					// going from 5 rows to 3 removes 2 rows starting at index 3.
					int dif = sourceHeight - height;
					((JCVectorDataSource)dataSource).deleteRows(sourceHeight - dif, dif);
				}
				else if (height > sourceHeight)
				{
					int dif = height - sourceHeight;
					Vector rowVector = new Vector();
					// The same vector, with one Cell per current column, is passed for every added
					// row.
					for (int i = 0; i < dataSource.getNumColumns(); i++)
					{
						rowVector.addElement("Cell");
					}
					for (int i = 0; i < dif; i++)
					{
						((JCVectorDataSource)dataSource).addRow(Integer.MAX_VALUE,
							"Row: " + (sourceHeight + i), rowVector);
					}
					return;
				}
			}
		}
		else if ( source.equals(textWidth))
		{
			int width = getInt(textWidth.getText());
			if ( width == LiveTable.getNumEditorColumns())
				return;
				
			LiveTable.setNumEditorColumns(width);
			TableDataModel dataSource = tableView.getDataSource();
			int sourceWidth = dataSource.getNumColumns();
			if (dataSource instanceof JCVectorDataSource && width != sourceWidth)
			{
				if ( width < sourceWidth)
				{
					// Columns follow the same rule: the surplus columns are deleted starting at
					// index width, and each new column gets one Cell per row.
					int dif = sourceWidth - width;
					((JCVectorDataSource)dataSource).deleteColumns(sourceWidth - dif, dif);
				}
				else if (width > sourceWidth)
				{
				   	int dif = width - sourceWidth;
					Vector vector = new Vector();
					for (int i = 0; i < dataSource.getNumRows(); i++)
					{
						vector.addElement("Cell");
					}
					for (int i = 0; i < dif; i++)
					{
						((JCVectorDataSource)dataSource).addColumn(Integer.MAX_VALUE,
							"Col: " + (sourceWidth+ i), vector);
					}
					return;
				}
			}
		}
		else if (source.equals(textRow) || source.equals(textColumn)) 
		{
			// Edited row or column text reapplies the whole selection through updateSelection.
			updateSelection();
		}
	}

	protected static RangeValue getRangeValue(String value) {
		return getRangeValue(value,numberDelimiters);
	}

	/**
	 * Maps one or two tokens through EnumRange; a single token gives equal ends, and any tokens
	 * after the second are ignored. Empty text or a MIN_VALUE result throws
	 * IllegalArgumentException, which getStart and getEnd turn into MIN_VALUE.
	 */
	protected static RangeValue getRangeValue(String value, String delims) {
		int start, end;
		value = value.trim();
		if (value.length() > 0) {
			StringTokenizer st = new StringTokenizer(value, delims);
			if (st.hasMoreTokens()) {
				start = toIntValue(EnumRange, st.nextToken());
				end = (st.hasMoreTokens() ? toIntValue(EnumRange, st.nextToken()) : start);
				if (start != Integer.MIN_VALUE && end != Integer.MIN_VALUE) {
					return new RangeValue(start,end);
				}
			}
		} 
		throw new IllegalArgumentException("Invalid style property string value: " + value);
	}

	/**
	 * Holds a parsed start and end; nothing here requires start to be no greater than end.
	 */
	protected static class RangeValue {
		int start, end;
		RangeValue(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}

//  panel with a titled border
	protected class GroupPanel extends JPanel {
		GroupPanel(String title) {
			setBorder(BorderFactory.createTitledBorder(title));
		}
	}

}  // TablePropertyEditor
