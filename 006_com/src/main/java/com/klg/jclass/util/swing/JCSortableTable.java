/*
 * Extends JTable so that every model it is given is wrapped in a row-sorting model, and a single
 * click on a header column sorts by that column or reverses its order. setModel installs the
 * sorting model and attaches a header mouse listener that calls sort. sort changes the sort column
 * or order held by the sorting model. On each model change event, tableChanged clears every header
 * icon and draws an up or down triangle on the current sort column. Cell editors and renderers
 * come from the column, then from a central registry for JCTableColumn columns, then from the
 * table defaults. Column models are accepted only if every column is a JCTableColumn.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.cell.swing.JCCellRendererToJTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCVersion;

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

public class JCSortableTable extends JTable {

	/**
	 * Used by setSortIcon(int, int) for sort order -1; upIcon and downIcon reach the header only
	 * on the next setSortIcon call, so a new icon appears after the next tableChanged.
	 */
	protected Icon upIcon = new SortIcon(true); // up
	protected Icon downIcon = new SortIcon(false); // down
	/**
	 * Has no field initializer, so the value assigned while the JTable constructor runs the
	 * overridden setModel survives; it holds the same object as dataModel.
	 */
	protected JCRowSortTableModel sortModel;

	/**
	 * Created once and reused on each header, so it can be removed from an old header and added to
	 * a new one; also has no initializer so a value set during super construction is kept.
	 */
	protected MouseListener tableHeaderMouseListener;

	/**
	 * At design time, fills the table with a small two-by-two sample model.
	 */
	public JCSortableTable() {
		if (JCEnvironment.isDesignTime()) {
			Vector row1 = new Vector();
			row1.addElement("Row 1, Column 1");
			row1.addElement("Row 1, Column 2");
			Vector row2 = new Vector();
			row2.addElement("Row 2, Column 1");
			row2.addElement("Row 2, Column 2");
			Vector table = new Vector();
			table.addElement(row1);
			table.addElement(row2);
			Vector columns = new Vector();
			columns.addElement("Column 1");
			columns.addElement("Column 2");
			// Goes through the overridden setModel, so even this sample model is wrapped for
			// sorting.
			setModel(new DefaultTableModel(table, columns));
		}
	}

	public JCSortableTable(TableModel dm) {
		super(dm);
	}

	/**
	 * The JTable constructor already routes cm through the overridden setColumnModel, and this
	 * check applies the same rule again: any column that is not a JCTableColumn is rejected.
	 */
	public JCSortableTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		if (!checkColumnModel(cm)) {
			throw new IllegalArgumentException("Column model incompatible with JCSortableTable.  Use createSortableTableColumn() to create table columns.");
		}
	}

	public JCSortableTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		if (!checkColumnModel(cm)) {
			throw new IllegalArgumentException("Column model incompatible with JCSortableTable.  Use createSortableTableColumn() to create table columns.");
		}
	}

	public JCSortableTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public JCSortableTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public JCSortableTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	/**
	 * A fixed 200 by 200 size keeps the design-time sample visible whatever its content.
	 */
	public Dimension getPreferredSize() {
		if (JCEnvironment.isDesignTime()) {
			return new Dimension(200, 200);
		}
		return super.getPreferredSize();
	}

	// ----------------------------------------------------------------------
	// About
	// ----------------------------------------------------------------------

	public void setAbout(String s) {
		// ignored
	}

	public String getAbout() {
		return JCVersion.getVersionString();
	}

	/**
	 * Every model ends up as a JCRowSortTableModel: one that already is one is used directly, and
	 * any other is wrapped in DefaultRowSortTableModel. The casts in the other methods rely on
	 * this.
	 */
	public void setModel(TableModel newModel) {
		if (newModel instanceof JCRowSortTableModel) {
			sortModel = (JCRowSortTableModel)newModel;
			super.setModel(newModel);
		} else {
			sortModel = new DefaultRowSortTableModel(newModel);
			super.setModel((TableModel)sortModel);
		}
		// Remove before add because AWT registers the same listener twice if added twice, so one
		// click would sort twice and toggle the order back.
		removeTableHeaderMouseListener();
		addTableHeaderMouseListener();
	}

	/**
	 * Delegates to the sorting model set by setModel; mapping rows between sorted and unsorted
	 * positions is left entirely to that model.
	 */
	public int getSortedRow(int row) {
		return sortModel.getSortedRow(row);
	}

	public int getUnsortedRow(int sortedRow) {
		return sortModel.getUnsortedRow(sortedRow);
	}

	public boolean getAutoSort() {
		return sortModel.getAutoSort();
	}

	public void setAutoSort(boolean autoSort) {
		sortModel.setAutoSort(autoSort);
	}

	/**
	 * The cast relies on setModel having installed a JCRowSortTableModel.
	 */
	public void setKeyColumns(int column, int[] keyColumns) {
		((JCRowSortTableModel)dataModel).setKeyColumns(column, keyColumns);
	}

	public int[] getKeyColumns(int column) {
		return ((JCRowSortTableModel)dataModel).getKeyColumns(column);
	}

	public Icon getUpIcon() {
		return upIcon;
	}

	public void setUpIcon(Icon upIcon) {
		this.upIcon = upIcon;
	}

	public Icon getDownIcon() {
		return downIcon;
	}

	public void setDownIcon(Icon downIcon) {
		this.downIcon = downIcon;
	}

	/**
	 * The listener is detached from the old header before super replaces it, then attached to the
	 * new one, so only the current header responds to clicks.
	 */
	public void setTableHeader(JTableHeader newHeader) {
		if (getTableHeaderMouseListener() != null) {
			removeTableHeaderMouseListener();
		}
		super.setTableHeader(newHeader);
		addTableHeaderMouseListener();
	}

	/**
	 * Overridden here so we can hook in our JCCellEditor support
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		// Lookup order: the column's own editor, then the registry entry for the column class and
		// the JCTableColumn registry type, wrapped for JTable, then the table default for the
		// column class. The column argument is a view index.
		TableColumn tableColumn = getColumnModel().getColumn(column);
		TableCellEditor editor = tableColumn.getCellEditor();

		if (editor == null && tableColumn instanceof JCTableColumn) {
			EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
			Class c = getColumnClass(column);
			String type = ((JCTableColumn)tableColumn).getRegistryType();
			JCCellEditor jcEditor = registry.getCellEditorInstance(c, type);

			if (jcEditor == null) {
				editor = null;
			} else {
				// A new wrapper is built on each call; nothing is cached.
				editor = new JCCellEditorToJTable(jcEditor);
			}
		}

		if (editor == null) {
			editor = getDefaultEditor(getColumnClass(column));
		}
		return editor;
	}

	/**
	 * Overridden here so we can hook in our JCCellRenderer support
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Follows the same three-step lookup as getCellEditor, with renderers in place of editors.
		TableColumn tableColumn = getColumnModel().getColumn(column);
		TableCellRenderer renderer = tableColumn.getCellRenderer();

		if (renderer == null && tableColumn instanceof JCTableColumn) {
			EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
			Class c = getColumnClass(column);
			String type = ((JCTableColumn)tableColumn).getRegistryType();
			JCCellRenderer jcRenderer = registry.getCellRendererInstance(c, type);

			if (jcRenderer == null) {
				renderer = null;
			} else {
				renderer = new JCCellRendererToJTable(jcRenderer);
			}
		}

		if (renderer == null) {
			renderer = getDefaultRenderer(getColumnClass(column));
		}
		return renderer;
	}

	/**
	 * super may change which header is shown, so the listener is detached first and attached again
	 * after, keeping exactly one registration.
	 */
	protected void configureEnclosingScrollPane() {
		removeTableHeaderMouseListener();
		super.configureEnclosingScrollPane();
		addTableHeaderMouseListener();
	}

	/**
	 * Does nothing when there is no header; otherwise creates the shared listener on first use.
	 */
	protected void addTableHeaderMouseListener() {
		if (getTableHeader() != null) {
			if (getTableHeaderMouseListener() == null) {
				setTableHeaderMouseListener(createTableHeaderMouseListener());
			}
			getTableHeader().addMouseListener(getTableHeaderMouseListener());
		}
	}

	/**
	 * When no listener exists yet, the remove call gets null, which AWT ignores.
	 */
	protected void removeTableHeaderMouseListener() {
		if (getTableHeader() != null) {
			getTableHeader().removeMouseListener(getTableHeaderMouseListener());
		}
	}

	protected MouseListener getTableHeaderMouseListener() {
		return tableHeaderMouseListener;
	}

	protected void setTableHeaderMouseListener(MouseListener l) {
		tableHeaderMouseListener = l;
	}

	protected MouseAdapter createTableHeaderMouseListener() {
		return new TableHeaderMouseListener();
	}

	protected class TableHeaderMouseListener extends MouseAdapter implements Serializable {

		public void mouseClicked(MouseEvent e) {
			// Only single, non-popup clicks sort; a double click reports a count of 2 and is
			// ignored. columnAtPoint returns -1 outside any column, hence the check.
			if (e.getClickCount() == 1 && !e.isPopupTrigger()) {
				int column = columnAtPoint(e.getPoint());
				if (column >= 0) {
					sort(column);
				}
			}
		}
	}

	/**
	 * The column argument is a view index.
	 */
	public void sort(int column) {
		if (!(dataModel instanceof JCRowSortTableModel)) {
			String s = "TableModel is not an instance of JCRowSortTableModel";
			throw new IllegalArgumentException(s);
		}
		// A cell being edited must be committed first; if its editor refuses, an error message is
		// shown and the sort is abandoned, leaving the order unchanged.
		if (isEditing() && cellEditor != null) {
			if (!cellEditor.stopCellEditing()) {
				String s = "Sort cannot be performed while a cell is editing.";
				JCMessageHelper.showError("Error", s);
				return;
			}
		}
		// The sorting model works in model indexes. For example, a click on view column 2 that
		// maps to model column 0, while model column 0 is already the sort column, toggles the
		// order instead of choosing a new column.
		column = convertColumnIndexToModel(column);
		JCRowSortTableModel jcRowSortTableModel = (JCRowSortTableModel)dataModel;
		if (jcRowSortTableModel.getSortColumn() == column) {
			jcRowSortTableModel.toggleSortOrder();
		} else {
			jcRowSortTableModel.setSortColumn(column);
		}
		// Turns sorting on if it was off, for example after unsort.
		if (!jcRowSortTableModel.isDataSorted()) {
			jcRowSortTableModel.setDataSorted(true);
		}
	}

	public void unsort() {
		if (!(dataModel instanceof JCRowSortTableModel)) {
			String s = "TableModel is not an instance of JCRowSortTableModel";
			throw new IllegalArgumentException(s);
		}
		((JCRowSortTableModel)dataModel).setDataSorted(false);
	}

	/**
	 * Icons are reset before super handles the event, so a sort column that has moved or gone
	 * never keeps a stale triangle.
	 */
	public void tableChanged(TableModelEvent e) {
		clearSortIcons();
		if (sortModel.isDataSorted()) {
			int sortColumn = ((JCRowSortTableModel)dataModel).getSortColumn();
			// The sort column is a model index; it is converted to a view index. -1 means there is
			// no sort column or it is not shown, and then no icon is set.
			int viewColumn = (sortColumn >= 0) ? convertColumnIndexToView(sortColumn) : -1;
			if (viewColumn >= 0) {
				setSortIcon(
					viewColumn,
					((JCRowSortTableModel)dataModel).getSortOrder());
			}
		}
		super.tableChanged(e);
	}

	/**
	 * Rebuilds the columns so that each one is a SortableTableColumn, which always satisfies
	 * checkColumnModel.
	 */
	public void createDefaultColumnsFromModel() {
		TableModel m = getModel();
		if (m != null) {
			// Remove any current columns
			TableColumnModel cm = getColumnModel();
			// The table stops listening while columns are removed and added, so it is not notified
			// of each single change; listening resumes at the end.
			cm.removeColumnModelListener(this);
			while (cm.getColumnCount() > 0) {
				cm.removeColumn(cm.getColumn(0));
			}

			// Create new columns from the data model info
			for (int i = 0; i < m.getColumnCount(); i++) {
				TableColumn newColumn = createSortableTableColumn(i);
				addColumn(newColumn);
			}
			cm.addColumnModelListener(this);
		}
	}

	/**
	 * Returns true for a null model. The first pass rejects the whole model if any column is not a
	 * JCTableColumn, before anything is changed.
	 */
	protected boolean checkColumnModel(TableColumnModel cm) {
		if (cm != null) {
			int i;
			for (i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				if (!(column instanceof JCTableColumn)) {
					return false;
				}
			}
			// Second pass, as a side effect: a JCTableColumn with no header renderer gets a
			// SortableHeaderRenderer so that it can show sort icons.
			for (i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				if (!(column instanceof SortableTableColumn)) {
					if (column.getHeaderRenderer() == null) {
						column.setHeaderRenderer(new SortableHeaderRenderer());
					}
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * If this call uses an incompatible column model, a
	 * <code>IllegalArgumentException</code> will be thrown.
	 */
	public void setColumnModel(TableColumnModel columnModel) {
		if (!checkColumnModel(columnModel)) {
			throw new IllegalArgumentException("Column model incompatible with JCSortableTable.  Use createSortableTableColumn() to create table columns.");
		}
		super.setColumnModel(columnModel);
	}

	public TableColumn createSortableTableColumn(int column) {
		return new SortableTableColumn(column);
	}

	/**
	 * Order 0 maps to a null icon, which removes the triangle from every view column.
	 */
	protected void clearSortIcons() {
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			setSortIcon(i, 0);
		}
	}

	protected void setSortIcon(int column) {
		setSortIcon(column, ((JCRowSortTableModel)dataModel).getSortOrder());
	}

	/**
	 * Applies the icon to the component returned by a header renderer. The icon persists only if
	 * that renderer returns the same component on later calls and does not reset its icon;
	 * SortableHeaderRenderer returns itself and keeps its button.
	 */
	protected void setSortIcon(Component renderer, Icon sortIcon) {
		if (renderer instanceof JCSortableTable.SortableColumnHeader) {
			((SortableColumnHeader)renderer).setSortIcon(sortIcon);
			tableHeader.repaint();
		} else if (renderer != null && renderer instanceof JLabel) {
			((JLabel)renderer).setHorizontalTextPosition(SwingConstants.LEADING);
			((JLabel)renderer).setIcon(sortIcon);
			tableHeader.repaint();
		} else if (renderer != null && renderer instanceof JButton) {
			((JButton)renderer).setHorizontalTextPosition(SwingConstants.LEADING);
			((JButton)renderer).setIcon(sortIcon);
			tableHeader.repaint();
		} else if (renderer != null && renderer instanceof Container && ((Container)renderer).getComponentCount() != 0) {
			Component[] kids = ((Container)renderer).getComponents();
			for (int i = 0; i < kids.length; i++) {
				setSortIcon(kids[i], sortIcon);
			}
		}
	}

	/**
	 * Shows the down icon for order 1, the up icon for order -1 and no icon otherwise.
	 */
	protected void setSortIcon(int column, int order) {
		Icon sortIcon = null;
		if (order == 1) {
			sortIcon = getDownIcon();
		} else if (order == -1) {
			sortIcon = getUpIcon();
		}
		// The column is a view index into the column model; row -1 is passed because this is a
		// header cell.
		TableColumn tableColumn = columnModel.getColumn(column);
		TableCellRenderer renderer = tableColumn.getHeaderRenderer();
		if (renderer != null) {
			Component comp = renderer.getTableCellRendererComponent(
				this, tableColumn.getHeaderValue(), false, false, -1, column);
			setSortIcon(comp, sortIcon);
		}
	}

	/**
	 * Paints a filled and outlined triangle in a fixed 6 by 6 pixel box, pointing up or down.
	 */
	public class SortIcon implements Icon, Serializable {

		protected boolean isUp;
		protected Color color = Color.black;
		protected Color outlineColor = Color.gray;
		protected int width = 6, height = 6;
		protected int[] xpoints = new int[3];
		protected int[] ypoints = new int[3];

		public SortIcon(boolean isUp) {
			this.isUp = isUp;
		}

		public SortIcon(boolean isUp, Color fillColor, Color outlineColor) {
			this.isUp = isUp;
			this.color = fillColor;
			this.outlineColor = outlineColor;
		}

		public Color getColor() {
			return color;
		}

		public void setColor(Color color) {
			if (color != null) {
				this.color = color;
			}
		}

		public Color getOutlineColor() {
			return outlineColor;
		}

		public void setOutlineColor(Color color) {
			if (color != null) {
				this.outlineColor = color;
			}
		}

		/**
		 * Up example with x 10 and y 20: points (10,26), (13,20) and (16,26), with the base at the
		 * bottom. The point arrays are reused on each paint.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (isUp) {
				xpoints[0] = x;
				ypoints[0] = y + height;
				xpoints[1] = x + width / 2;
				ypoints[1] = y;
				xpoints[2] = x + width;
				ypoints[2] = y + height;
			} else {
				xpoints[0] = x;
				ypoints[0] = y;
				xpoints[1] = x + width / 2;
				ypoints[1] = y + height;
				xpoints[2] = x + width;
				ypoints[2] = y;
			}

			// The fill is painted first and the outline over it, so the edge stays visible.
			g.setColor(color);
			g.fillPolygon(xpoints, ypoints, 3);

			g.setColor(outlineColor);
			g.drawPolygon(xpoints, ypoints, 3);
		}

		public int getIconWidth() {
			return width;
		}

		public int getIconHeight() {
			return height;
		}
	}

	/**
	 * Installs a SortableHeaderRenderer as soon as it is constructed, so a column with no header
	 * renderer can't come from createSortableTableColumn.
	 */
	protected class SortableTableColumn extends JCTableColumn implements Serializable {

		public SortableTableColumn(int column) {
			super(column);
			setHeaderRenderer(createDefaultHeaderRenderer());
		}

		protected TableCellRenderer createDefaultHeaderRenderer() {
			TableCellRenderer renderer = new SortableHeaderRenderer();
			return renderer;
		}
	}

	/**
	 * A header panel with a label that stretches horizontally; a sort button and a brace are
	 * appended on the right only while a sort icon is set.
	 */
	protected class SortableHeaderRenderer extends JPanel implements TableCellRenderer, SortableColumnHeader, Serializable {

		protected JLabel label = new JLabel("label");
		protected JButton sortButton = new JButton();
		protected JCBrace brace = JCBrace.createHorizontalBrace(3);

		public SortableHeaderRenderer() {
			JCElasticLayout l = new JCElasticLayout(0);
			l.setAlignment(0);
			setLayout(l);
			// The borderless button shows only its icon; emptyBorder is static, so it already
			// exists when this runs.
			sortButton.setBorder(emptyBorder);
			add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
			if (table != null) {
				TableColumn tableColumn = table.getColumnModel().getColumn(column);
				if (tableColumn != null && tableColumn instanceof JCTableColumn) {
					JCTableColumn jcTableColumn = (JCTableColumn)tableColumn;

					int alignment = jcTableColumn.getHeaderLabelHorizontalAlignment();
					// A negative alignment leaves the label's current alignment unchanged.
					if (alignment >= 0) {
						label.setHorizontalAlignment(alignment);
					}
				}
				JTableHeader header = table.getTableHeader();
				if (header != null) {
					label.setForeground(header.getForeground());
					label.setBackground(header.getBackground());
					label.setFont(header.getFont());
					sortButton.setBackground(header.getBackground());
					sortButton.setForeground(header.getForeground());
					this.setBackground(header.getBackground());
					this.setForeground(header.getForeground());
				}
			}
			label.setText((value == null) ? "" : value.toString());
			// The border is read from UIManager on each call, so it follows the current look and
			// feel.
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}

		/**
		 * The parent check keeps the button and brace from being added twice; a null icon removes
		 * both, and the label then fills the header.
		 */
		public void setSortIcon(Icon sortIcon) {
			if (sortIcon == null && sortButton.getParent() != null) {
				remove(sortButton);
				remove(brace);
			} else if (sortIcon != null) {
				sortButton.setIcon(sortIcon);
				if (sortButton.getParent() == null) {
					add(sortButton);
					add(brace);
				}
			}
		}
	}

    /**
     * Header components that manage their own sort icon; setSortIcon(Component, Icon) checks for
     * this type before it tries labels or buttons.
     */
    public static interface SortableColumnHeader {

        public void setSortIcon(Icon sortIcon);

    }

	private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

}
