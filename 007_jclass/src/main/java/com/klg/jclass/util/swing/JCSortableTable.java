package com.klg.jclass.util.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.cell.swing.JCCellRendererToJTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Subclass of JTable supporting sorting of its rows by clicking on
 * the column headers.
 * <P>
 * The data model of a JCSortableTable is always an implementation of
 * {@link JCRowSortTableModel}. A model that does not implement
 * {@link JCRowSortTableModel} is wrapped in a
 * <code>DefaultRowSortTableModel</code>.
 * <P>
 * Use {@link #getUnsortedRow} to translate sorted (viewed) row indexes
 * into unsorted row indexes.
 */

public class JCSortableTable extends JTable
{

	/**
	 * Reacts only to a single click that is not a popup trigger. columnAtPoint returns -1 outside
	 * any column, and such clicks are ignored.
	 */
	class TableHeaderMouseListener extends MouseAdapter implements Serializable
	{
		public void mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() == 1 && !e.isPopupTrigger())
			{
				int pos = JCSortableTable.this.columnAtPoint(e.getPoint());
				if (pos >= 0)
					JCSortableTable.this.sort(pos);
			}
		}
	}

	/**
	 * A filled 6x6 triangle outlined in gray. paintIcon always fills black, whatever color is set.
	 */
	private class SortIcon implements Icon, Serializable
	{
		SortIcon(boolean b)
		{
			isUp = b;
		}
		public Color getColor()
		{
			return color;
		}
		public int getIconHeight()
		{
			return height;
		}
		public int getIconWidth()
		{
			return width;
		}
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			if (isUp)
			{
				// Apex at the top. For x=10, y=4 the points are (10,10), (13,4), (16,10).
				xpoints[0] = x; ypoints[0] = y + height;
				xpoints[1] = x + width/2; ypoints[1] = y;
				xpoints[2] = x + width; ypoints[2] = y + height;
			}
			else
			{
				// Apex at the bottom. For x=10, y=4 the points are (10,4), (16,4), (13,10).
				xpoints[0] = x; ypoints[0] = y;
				xpoints[2] = x + width; ypoints[2] = y;
				xpoints[1] = x + width/2; ypoints[1] = y + height;
			}
			g.setColor(Color.black);
			g.fillPolygon(xpoints, ypoints, 3);

			g.setColor(Color.gray);
			g.drawPolygon(xpoints, ypoints, 3);
		}
		public void setColor(Color c)
		{
			color = c;
		}
		protected Color color = Color.black;
		protected int width = 6;
		protected int height = 6;
		protected boolean isUp;

		protected int[] xpoints = new int[3];
		protected int[] ypoints = new int[3];
	}

	class SortableTableColumn extends JCTableColumn implements Serializable
	{
		public SortableTableColumn(int position)
		{
			super(position);
			setHeaderRenderer(createDefaultHeaderRenderer());
		}

		protected TableCellRenderer createDefaultHeaderRenderer()
		{
			return new SortableHeaderRenderer();
		}
	}

	/**
	 * Each SortableTableColumn creates its own instance. The sort icon lives in the renderer, so a
	 * shared renderer would show the icon on every column.
	 */
	class SortableHeaderRenderer extends JPanel implements TableCellRenderer, SortableColumnHeader, Serializable
	{
		public SortableHeaderRenderer()
		{
			JCElasticLayout eLayout = new JCElasticLayout(JCElasticLayout.HORIZONTAL);
			eLayout.setAlignment(SwingConstants.CENTER);
			setLayout(eLayout);

			// The button gets no border, so only its icon takes up room next to the label.
			sortButton.setBorder(emptyBorder);

			// Only the label is added here; the sort button and brace are added later by
			// setSortIcon.
			add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			//configure label at least
			if (table != null)
			{
				JTableHeader header = table.getTableHeader();
				if (header != null)
				{
					label.setForeground(header.getForeground());
					label.setBackground(header.getBackground());
					label.setFont(header.getFont());
				}
			}

			// A null header value is shown as empty text.
			label.setText((value == null) ? "" : value.toString());
			// The border is read from UIManager on every render, so the current look-and-feel's
			// header border is used.
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}

		/**
		 * A null icon removes the button and brace only when they are present. A non-null icon
		 * adds them only when absent, so repeated calls never add duplicates.
		 */
		public void setSortIcon(Icon icon)
		{
			if (icon == null && sortButton.getParent() != null)
			{
				remove(sortButton);
				remove(brace);
			}
			else if (icon != null)
			{
				sortButton.setIcon(icon);
				if (sortButton.getParent() == null)
				{
					add(sortButton);
					add(brace);
				}
			}
		}

		protected JLabel label = new JLabel("label");
		protected JButton sortButton = new JButton();
		protected JCBrace brace = JCBrace.createHorizontalBrace(3);
	}

	/**
	* <P>
	* This interface is used for customizing sort icons in column
	* headers. A header renderer component that implements
	* SortableColumnHeader is given the sort icon directly.
	* You will provide this Object as part of a custom header renderer.
	* <P>
	* <code>\\{@example com.klg.jclass.util.swing, JCSortableTable}</code>
	* 
	* @see com.klg.jclass.util.swing.JCSortableTable
	*/

	public interface SortableColumnHeader 
	{
		public void setSortIcon(Icon icon);
	}

	/**
	 * Constructs a JCSortableTable using
	 * a default <code>DefaultRowSortTableModel</code> as its data model.
	 */
	public JCSortableTable()
	{
		super();
		// Design-time sample of 2 rows by 2 columns. It goes through the overridden setModel, so
		// it is wrapped in a DefaultRowSortTableModel.
		if(JCEnvironment.isDesignTime()) {
			Vector		rowd1 = new Vector(),
						rowd2 = new Vector(),
						rowv = new Vector(),
						colv = new Vector();
			rowd1.addElement("Row 1, Column 1"); 
			rowd1.addElement("Row 1, Column 2");
			rowd2.addElement("Row 2, Column 1"); 
			rowd2.addElement("Row 2, Column 2");
			rowv.addElement(rowd1); 	
			rowv.addElement(rowd2);
			colv.addElement("Column 1");
			colv.addElement("Column 2");
			setModel(new DefaultTableModel(rowv, colv));
		}
	}

	/**
	 * Constructs a JCSortableTable using
	 * a default <code>DefaultRowSortTableModel</code> as its data model and initialized
	 * with the number of rows and columns specified in the constructor.
	 *
	 * @param numRows	the number of rows for the table
	 * @param numColumns	the number of columns for the table
	 */

	public JCSortableTable(int numRows, int numColumns)
	{
		super(numRows, numColumns);
	}

	/**
	 * Constructs a JCSortableTable using
	 * a default <code>DefaultRowSortTableModel</code> as its data model.
	 *
	 * @param rowData	the data for the new table
	 * @param columnNames	names of each column
	 */

	public JCSortableTable(Vector rowData, Vector columnNames)
	{
		super(rowData, columnNames);
	}

	/**
	 * Constructs a JCSortableTable to display the values in the
	 * TableModel, using
	 * the model supplied as a data model and
	 * a default column model.
	 *
	 * @see com.klg.jclass.util.swing.JCRowSortTableModel
	 * @param model the model for the JCSortableTable
	 */

	public JCSortableTable(TableModel model)
	{
		super(model);
	}
	/**
	 * Constructs a JCSortableTable to display the values in the
	 * TableModel, using
	 * the model supplied as a data model and the column model as
	 * a column model.
	 *
	 * @see com.klg.jclass.util.swing.JCRowSortTableModel
	 * @param dm the model for the table
	 * @param cm	identifies the columns to include in the table
	 */
	public JCSortableTable(TableModel dm, TableColumnModel cm)
	{
		super(dm, cm);
	}
	/**
	 * Constructs a JCSortableTable to display the values in the
	 * TableModel, using
	 * the model supplied as a data model and the column model as
	 * a column model, and sets the selectionModel
	 * as specified.
	 *
	 * @see com.klg.jclass.util.swing.JCRowSortTableModel
	 * @param dm the model for the table
	 * @param cm	identifies the columns to include in the table
	 * @param sm	identifies selected rows and columns
	 */
	public JCSortableTable(TableModel dm, TableColumnModel cm,
			ListSelectionModel sm)
	{
		super(dm, cm, sm);
	}
	/**
	 * Constructs a JCSortableTable using
	 * a default <code>DefaultRowSortTableModel</code> as its data model.
	 *
	 * @param rowData	the data for the new table
	 * @param columnNames	names of each column
	 */
	public JCSortableTable(final Object[][] rowData, final Object[] columnNames)
	{
		super(rowData, columnNames);
	}

	protected void addTableHeaderMouseListener()
	{
		if (getTableHeader() != null) {
			// The listener is created once and reused, so each later remove finds the same
			// instance that was added.
			if (getTableHeaderMouseListener() == null)
				setTableHeaderMouseListener(createTableHeaderMouseListener());
			getTableHeader().addMouseListener(getTableHeaderMouseListener());
		}
	}

	protected void clearSortIcons()
	{
		// Clears the icon of every column currently in the column model.
		for (int i=0; i<columnModel.getColumnCount(); i++)
			setSortIcon(i, 0);
	}

	protected void configureEnclosingScrollPane()
	{
		// Removing before the superclass call and adding after it keeps exactly one registration
		// on the header.
		removeTableHeaderMouseListener();
		super.configureEnclosingScrollPane();
		addTableHeaderMouseListener();
	}

	/**
	 * Creates default columns for the table from
	 * the data model using the <code>getColumnCount</code> method
	 * defined in the <code>TableModel</code> interface.
	 * <p>
	 * Clears any existing columns before creating the
	 * new columns based on information from the model.
	 * 
	 * @see #getAutoCreateColumnsFromModel
	 * @see #createSortableTableColumn
	 */
	public void createDefaultColumnsFromModel()
	{
		TableModel m = getModel();
		if (m != null)
		{
			// Remove any current columns
			TableColumnModel cm = getColumnModel();
			// The table stops listening while columns are rebuilt, so it gets no event for each
			// column removed or added. It listens again afterwards.
			cm.removeColumnModelListener(this);
			while (cm.getColumnCount() > 0)
			{
				cm.removeColumn(cm.getColumn(0));
			}

			// Create new columns from the data model info
			for (int i = 0; i < m.getColumnCount(); i++)
			{
				// Each column gets its own SortableTableColumn bound to model index i, and so its
				// own sort-aware header renderer.
				TableColumn newColumn = this.createSortableTableColumn(i);
				addColumn(newColumn);
			}
			cm.addColumnModelListener(this);
		}
	}

	protected TableColumn createSortableTableColumn(int modelColumn)
	{
		return new SortableTableColumn(modelColumn);
	}

	protected MouseAdapter createTableHeaderMouseListener()
	{
		return new TableHeaderMouseListener();
	}

	public String getAbout()
	{
		return Version.getVersionString();
	}

	/**
	 * Returns the auto sort setting of the sort model.
	 *
	 * @return 	<code>true</code> if automatic sorting is on,
	 *		otherwise <code>false</code>
	 */
	public boolean getAutoSort()
	{
		return sortModel.getAutoSort();
	}

	/**
	 * Returns a TableCellEditor for the cell.
	 * <p>
	 * The search for the 
	 * TableCellEditor objects runs like this:
	 * <UL>
	 * <LI> We query the column for an assigned editor, if there is one, use it
	 * 	[TableColumn.setCellEditor was used]
	 * <LI> If the column is a JCTableColumn, we look up an appropriate editor
	 * 	in the central EditorRendererRegistry using its registry type
	 * <LI> Then we query for default editor registered with JTable.setDefaultEditor
	 * <LI> Give up and there is no editor for the cell
	 * </UL>
	 *
	 * @param row - the row of the cell to return a TableCellEditor for
	 * @param column - the column of the cell to return a TableCellEditor for
	 */
	public TableCellEditor getCellEditor(int row, int column)
	{
		TableColumn tc = getColumnModel().getColumn(column);
		Object tce = tc.getCellEditor();
		// The central registry is consulted only when the column has no editor of its own. A null
		// result falls through to the JTable default for the column class.
		if (tce == null && tc instanceof JCTableColumn) {
			JCCellEditor e = EditorRendererRegistry.getCentralRegistry(
						).getCellEditorInstance(
						getColumnClass(column),
						((JCTableColumn)tc).getRegistryType());
			if (e == null)
				tce = null;
			else
				tce = new JCCellEditorToJTable(e);
		}
		
		if (tce == null)
			tce = getDefaultEditor(getColumnClass(column));
		return (TableCellEditor)tce;
	}

	/**
	 * Similiar to getCellEditor above. Returns a TableCellRenderer for
	 * the cell.
	 * <p>
	 * The search for the 
	 * TableCellRenderer objects runs like this:
	 * <UL>
	 * <LI> We query the column for an assigned renderer, if there is one, use it
	 * 	[TableColumn.setCellRenderer was used]
	 * <LI> If the column is a JCTableColumn, we look up an appropriate renderer
	 * 	in the central EditorRendererRegistry using its registry type
	 * <LI> Then we query for default renderer registered with JTable.setDefaultRenderer
	 * <LI> Give up and there is no renderer for the cell
	 * </UL>
	 *
	 * @param row - the row of the cell to return a TableCellRenderer for
	 * @param column - the column of the cell to return a TableCellRenderer for
	 */
	public TableCellRenderer getCellRenderer(int row, int column)
	{
		TableColumn tc = getColumnModel().getColumn(column);
		Object tcr = tc.getCellRenderer();
		// Same lookup order as getCellEditor: column renderer, then registry for a JCTableColumn,
		// then the JTable default for the column class.
		if (tcr == null && tc instanceof JCTableColumn) {
			JCCellRenderer r = EditorRendererRegistry.getCentralRegistry(
						).getCellRendererInstance(
						getColumnClass(column),
						((JCTableColumn)tc).getRegistryType());
			if (r == null)
				tcr = null;
			else
				tcr = new JCCellRendererToJTable(r);
		}
		
		if (tcr == null)
			tcr = getDefaultRenderer(getColumnClass(column));
		return (TableCellRenderer)tcr;
	}

	/**
	 * Returns the key colummns associated to the specified level. 
	 * <P> 
	 * The table model <code>dataModel</code> must have been
	 * assigned before the method is invoked.
	 *
	 * @param level		A key level in <code>dataModel</code>
	 * @return		the key columns
	 */
	public int[] getKeyColumns(int level)
	{
		// Casts dataModel. setModel always stores a JCRowSortTableModel there, so this holds once
		// a model has been set.
		return ((JCRowSortTableModel) dataModel).getKeyColumns(level);
	}

	/**
	 * Returns a fixed size at design time, otherwise the JTable's
	 * preferred size.
	 */

	public Dimension getPreferredSize()
	{
		if(JCEnvironment.isDesignTime())
			return new Dimension(200,200);
		else	
			return super.getPreferredSize();
	}

	// the listener registered with the table header
	protected MouseListener getTableHeaderMouseListener()
	{
		return tableHeaderMouseListener;
	}

	/**
	 * Returns the table row corresponding to the sorted
	 * view of the viewed row specified.
	 *
	 * @param viewRowIdx	view row index
	 */
	public int getUnsortedRow(int viewRowIdx)
	{
		return sortModel.getUnsortedRow(viewRowIdx);
	}

	protected void removeTableHeaderMouseListener()
	{
		if (getTableHeader() != null)
			getTableHeader().removeMouseListener(getTableHeaderMouseListener());
	}

	public void setAbout(String about)
	{
	}

	/**
	 * Sets the auto sort setting of the sort model.
	 */
	public void setAutoSort(boolean autoSort)
	{
		sortModel.setAutoSort(autoSort);
	}

	/**
	 * Sets one or more columns to be treated as key columns for a specific
	 * level in the table model (<code>dataModel</code>).
	 * <P> 
	 * The table model <code>dataModel</code> must have been
	 * assigned before the method is invoked.
	 *
	 * @param level 	a level valid within the range of <code>dataModel</code>
	 * @param cols 		the columns
	 */
	public void setKeyColumns(int level, int[] cols)
	{
		((JCRowSortTableModel) dataModel).setKeyColumns(level, cols);
	}

	/**
	 * Sets the data model for this table to
	 * <code>model</code> and registers for listener
	 * notifications from the new data model. A model that is not a
	 * <code>JCRowSortTableModel</code> is wrapped in a
	 * <code>DefaultRowSortTableModel</code>.
	 * 
	 * @param model	the new data source for this table
	 */
	public void setModel(TableModel model)
	{
		// dataModel and sortModel always refer to the same JCRowSortTableModel, which the casts
		// elsewhere rely on.
		if (model instanceof JCRowSortTableModel) {
			sortModel = (JCRowSortTableModel) model;
			super.setModel(model);
		} else {
			sortModel = new DefaultRowSortTableModel(model);
			super.setModel((TableModel)sortModel);
		}

		// Re-registering after a model change leaves one listener on the header.
		removeTableHeaderMouseListener();
		addTableHeaderMouseListener();
	}

	protected void setSortIcon(int viewColumn)
	{
		setSortIcon(viewColumn, ((JCRowSortTableModel)dataModel).getSortOrder());
	}

	protected void setSortIcon(int viewColumn, int order)
	{
		//set sort icon. If column header renderer is a JLabel, we can do it directly,
		//if it isn't we make the assumption that it is a JPanel (containing a Jlabel)
		//and recurisvely search for a JLabel to set the icon.

		Icon icon = null;
		// Order 1 shows the downward triangle and -1 the upward one. Any other value, including 0
		// from clearSortIcons, removes the icon.
		switch (order)
		{
			case 1:
				icon = downIcon;
				break;
			case -1:
				icon = upIcon;
				break;
			default:
				icon = null;
				break;
		}

		// The icon is set on the component the header renderer hands out for this column. Row -1
		// is the JTable convention for a header cell.
		TableCellRenderer renderer = columnModel.getColumn(viewColumn).getHeaderRenderer();
		if (renderer == null)
			return;
		Component cell = renderer.
				getTableCellRendererComponent(this, columnModel.getColumn(viewColumn).
				getHeaderValue(), false, false, -1, viewColumn);

		setSortIcon(cell, icon);
	}

	protected void setSortIcon(Component cell, Icon icon)
	{

		// SortableColumnHeader must be tested before the Container branch. SortableHeaderRenderer
		// is a JPanel, and recursing into it would put the icon on its inner JLabel instead of its
		// sort button.
		if (cell instanceof SortableColumnHeader) {
			((SortableColumnHeader)cell).setSortIcon(icon);
			tableHeader.repaint();
		}

		else if (cell instanceof JLabel)
		{
			((JLabel)cell).setHorizontalTextPosition(SwingConstants.LEADING);
			((JLabel)cell).setIcon(icon);
			tableHeader.repaint();
		}
		
		// header renderers may also be JButtons
		else if (cell instanceof JButton)
		{
			((JButton)cell).setHorizontalTextPosition(SwingConstants.LEADING);
			((JButton)cell).setIcon(icon);
			tableHeader.repaint();
		}

		else if (cell instanceof Container && ((Container)cell).getComponentCount() != 0)
		{
			//assume (search for) JLabel components
			Component[] c = ((Container)cell).getComponents();
			// Every child is visited, so each matching descendant gets the same icon, not just the
			// first one found.
			for (int i=0; i<c.length; i++)
				setSortIcon(c[i], icon);
		}
	}

	/**
	 * Sets a new <code>TableHeader tableHeader</code>.
	 * Reregister with listener notifications from the new table
	 * header.
	 * 
	 * @param newHeader	the new tableHeader to be used
	 */
	public void setTableHeader(JTableHeader newHeader)
	{
		
		// The listener comes off the old header before it is replaced and goes onto the new one
		// afterwards.
		if (getTableHeaderMouseListener() != null)
			removeTableHeaderMouseListener();
		super.setTableHeader(newHeader);
		addTableHeaderMouseListener();
	}

	/**
	 * <p>
	 * This method allows a subclass to set a pointer to a user defined
	 * class that implements the MouseListener interface. The MouseListener
	 * should then be able to respond to TableHeader clicks and call
	 * JCSortableTable sort() appropriately.
	 *
	 * @param mouseListener	the user defined MouseListener
	 * @see	#sort(int)
	 */
	protected void setTableHeaderMouseListener(MouseListener mouseListener)
	{
		this.tableHeaderMouseListener = mouseListener;
	}

	/**
	 * Sorts the table on the given displayed column. If the column is
	 * already the sort column, its sort order is toggled.
	 *
	 * @param displayedColumn	displayed column (may be different than the one in the model)
	 * @exception		IllegalArgumentException thrown when <code>dataModel</code>
	 *				is not an instance of <code>JCRowSortTableModel</code>.
	 */
	public void sort(int displayedColumn)
	{
		if (!(dataModel instanceof JCRowSortTableModel))
			throw new IllegalArgumentException("TableModel is not an instance of JCRowSortTableModel");

		// Any edit in progress is committed first, because sorting moves rows under the editor. If
		// the editor refuses to stop, an error is shown and the table stays unsorted.
		if (isEditing() && cellEditor != null && !cellEditor.stopCellEditing())
		{ // didn't stop the edit
			JCMessageHelper.showError("Error", "Sort cannot be performed while a cell is editing.");
			return;
		}

		// The click arrives as a view index, and the model is sorted by model index. After columns
		// are dragged, view 0 may be model 2, and model column 2 is the one sorted.
		displayedColumn = convertColumnIndexToModel(displayedColumn);

		// Clicking the current sort column flips its order. Clicking any other column makes it the
		// sort column with whatever order the model chooses.
		if (((JCRowSortTableModel)dataModel).getSortColumn() == displayedColumn)
			((JCRowSortTableModel)dataModel).toggleSortOrder();
		else
			((JCRowSortTableModel)dataModel).setSortColumn(displayedColumn);

		// Sorting is switched on if it was off, so the first click on a column sorts the data.
		if (!((JCRowSortTableModel)dataModel).isDataSorted())
			((JCRowSortTableModel)dataModel).setDataSorted(true);
	}

	/**
	 * Updates the sort icons in the column headers, then forwards
	 * the event received from the <code>TableModel</code>.
	 *
	 * @param e the event received
	 * @see javax.swing.event.TableModelListener
	 */
	public void tableChanged(TableModelEvent e)
	{
		// Clear sort icon
		clearSortIcons();

		// Reset sort icon
		if (sortModel.isDataSorted())
		{
			//Table has been sorted.
			int templ = ((JCRowSortTableModel)dataModel).getSortColumn();
			int view = (templ >= 0) ? this.convertColumnIndexToView(templ) : -1;
			// A negative sort column means none is set, and a negative view index means the
			// column is not shown, so no icon is shown.
			if (view >= 0)
				setSortIcon(view,
					((JCRowSortTableModel)dataModel).getSortOrder());
		}
		// Icons are updated before JTable handles the event itself.
		super.tableChanged(e);
	}

	/**
	 * Unsorts the table data.
	 *
	 * @exception		IllegalArgumentException thrown when <code>dataModel</code>
	 *				is not an instance of <code>JCRowSortTableModel</code>.
	 */
	public void unsort()
	{
		if (!(dataModel instanceof JCRowSortTableModel))
			throw new IllegalArgumentException("TableModel is not an instance of JCRowSortTableModel");

		((JCRowSortTableModel)dataModel).setDataSorted(false);
	}

	// icons shown in the header of the sorted column
	protected SortIcon upIcon = new SortIcon(true);
	/**
	 * These initializers run only after the JTable constructor returns. So setModel and
	 * tableChanged, reached from that constructor, see both icons as null.
	 * tableHeaderMouseListener and sortModel have no initializer, so values set during
	 * construction survive; adding "= null" would wipe them.
	 */
	protected SortIcon downIcon = new SortIcon(false);
	// a listener receiving events whenever a table header is clicked
	protected MouseListener tableHeaderMouseListener;

	/** Local reference to the row sorter model **/
	protected JCRowSortTableModel sortModel;

	/**
	 * One empty border shared by every renderer's sort button.
	 */
	private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
}
