/*
 * Adapts a JCTreeTableModel into a TableModel that one table component can show either as an
 * indented tree or as a flat, sortable table, chosen by the view field. In TREE view, rowMap holds
 * the TreePath of each visible row in display order. mapTreeTable builds it from expandedState,
 * and expandPathRow and collapsePathRow splice child paths into or out of it, posting INSERT or
 * DELETE TableModelEvents to the registered listeners. In TABLE view, row calls go to a
 * TableFromTreeTable, wrapped in a DefaultRowSortTableModel when it is not sortable itself, and
 * its events are re-sent with this object as source. Sort settings are stored locally and
 * forwarded to whichever JCRowSortModel the current view exposes. Painting helpers turn path depth
 * into pixel indents and draw connector lines, expand/collapse boxes and node icons from
 * look-and-feel values read by inferLookAndFeel.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.DefaultRowSortTableModel;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCRowSortModel;
import com.klg.jclass.util.swing.JCRowSortTableModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;

/**
 * Besides serving as the table's model, it implements RowMapper, so getRowsForPaths can turn
 * selected TreePaths into row indexes for the current view.
 */
public class TreeTableSupport implements TableModel, JCRowSortTableModel, 
	TableModelListener, RowMapper, Serializable
{
	/**
	 * The only two legal values of view; setView rejects anything else with
	 * IllegalArgumentException.
	 */
	static public final int TREE = 1;
	static public final int TABLE = 2;

	protected boolean	sortable = true;
	/**
	 * Stays -1 until setSortColumn stores a column; sortOrder is 1 or -1, as flipped by
	 * toggleSortOrder.
	 */
	protected int		sortColumn = -1;
	protected int		sortOrder = 1;

	/**
	 * Key columns for each sort column, indexed by column; allocated on the first setKeyColumns
	 * call, sized to the model's column count at that moment.
	 */
	protected int[][]	keyColumnsArray;
	protected boolean	autoSort = true;
    
    static public final int NODE_LINES_SHOW		= 1;
    static public final int NODE_LINES_HIDE		= 2;
    static public final int NODE_LINES_USE_PLAF = 3;
    
    /**
     * NODE_LINES_USE_PLAF lets inferLookAndFeel decide drawLines; the other two values force it on
     * or off after the look-and-feel pass.
     */
    protected int		showNodeLines = NODE_LINES_USE_PLAF;

	protected JComponent visualComponent;

	protected int view = TREE;
	protected JCTreeTableModel	treetable = null;
	protected TableModel	table;

	/**
	 * Any tree model change rebuilds the whole row map and posts a full table change; expansion
	 * state is kept.
	 */
	protected TreeModelListener treeListener = new TreeListener();
	/**
	 * Stays null until the first addTableModelListener call; JCListenerList's static helpers
	 * return the list to store back here.
	 */
	protected JCListenerList tableListeners = null;

	/**
	 * In TREE view, getValueAt returns the row's TreePath for this column, and getColumnClass
	 * reports TreePath for it.
	 */
	protected int		treeColumn = 0;

	protected JCListenerList	treeExpansionListeners,
					treeSelectionListeners,
					treeWillExpandListeners;

	protected boolean rootVisible = true;
	protected boolean showsRootHandles = false;

	protected JCTreeIconRenderer	iconRenderer = new DefaultTreeIconRenderer();

	protected boolean	scrollsOnExpand;
	protected Icon		expandedIcon;
	protected Icon		collapsedIcon;
	protected int 		leftLevelSpacing;
	protected int		rightLevelSpacing;
	protected int		levelIndent;	// leftLevelSpacing + rightLevelSpacing
	protected Icon		openIcon, closedIcon;
	protected Icon		leafIcon;
	protected Color		lineColor;
	protected int		lineThickness;
	protected Stroke	lineStroke;
	protected boolean	drawLines;
	protected Color		tableBackground;

	/**
	 * Set only for the Motif look and feel, and read by renderHierarchy to shift leaf icons.
	 */
	private boolean		isMotif = false;

	/**
	 * Height of the tallest of the open, closed and leaf icons, computed in inferLookAndFeel.
	 */
	protected int		cellHeight;

	/**
	 * In TREE view, element i is the TreePath shown at row i, in depth-first order of the visible
	 * nodes.
	 */
	protected RemovableVector rowMap		= null;
	/**
	 * Maps TreePath to Boolean; a missing key counts as collapsed, and a FALSE entry marks a path
	 * that has been collapsed. setTreeTableModel replaces it, so changing the model forgets all
	 * expansion.
	 */
	protected Hashtable	expandedState	= null;

	/**
	 * The look-and-feel values are read in the other constructor before the model is installed and
	 * its rows are mapped.
	 */
	public TreeTableSupport(JComponent visual_component, JCTreeTableModel model) {
		this (visual_component);
		
		setTreeTableModel(model);
	}

	/**
	 * Leaves treetable, rowMap and expandedState null, so setTreeTableModel has to run before any
	 * row, path or expansion query.
	 */
	public TreeTableSupport(JComponent visual_component) {
		this.visualComponent = visual_component;
		inferLookAndFeel();
	}

	public void inferLookAndFeel()
	{
		// When the look and feel has no expand/collapse icons, DefaultIcon boxes are used instead;
		// the collapsed one adds a vertical bar to form a plus sign.
		expandedIcon = (Icon)UIManager.get("Tree.expandedIcon");
		if (expandedIcon == null)
			expandedIcon = new DefaultIcon(false);
		collapsedIcon = (Icon)UIManager.get("Tree.collapsedIcon");
		if (collapsedIcon == null)
			collapsedIcon = new DefaultIcon(true);
		leftLevelSpacing = ((Integer)UIManager.get("Tree.leftChildIndent")).intValue();
		rightLevelSpacing = ((Integer)UIManager.get("Tree.rightChildIndent")).intValue();
		openIcon = (Icon)UIManager.get("Tree.openIcon");
		closedIcon = (Icon)UIManager.get("Tree.closedIcon");
		leafIcon = (Icon)UIManager.get("Tree.leafIcon");
		lineColor = (Color)UIManager.get("Tree.hash");
		scrollsOnExpand = ((Boolean)UIManager.get("Tree.scrollsOnExpand")).booleanValue();
		// Width of one tree level in pixels; for example, a left indent of 7 and a right indent of
		// 13 make each deeper level start 20 pixels further right.
		levelIndent = leftLevelSpacing + rightLevelSpacing;
		tableBackground = (Color)UIManager.get("Table.background");

		// Three icons of heights 16, 16 and 18 give a cellHeight of 18.
		cellHeight = Math.max(openIcon.getIconHeight(), closedIcon.getIconHeight());
		cellHeight = Math.max(cellHeight, leafIcon.getIconHeight());

		// Line style is chosen from the look-and-feel class name: Metal draws no connector lines,
		// Motif draws solid 2-pixel lines, and any other look and feel draws 1-pixel lines dashed
		// one pixel on, one pixel off.
		String laf = UIManager.getLookAndFeel().getClass().getName();
		if (laf.indexOf("metal.MetalLookAndFeel") != -1) {
			drawLines = false;
		} else if (laf.indexOf("MotifLookAndFeel") != -1) {
			drawLines = true;
			lineThickness = 2;
			isMotif = true;
			lineStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 5f, null, 0f);
		} else {
			drawLines = true;
			lineThickness = 1;
			float[] dashes = {lineThickness, lineThickness};
			lineStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 5f,
										 dashes, 0f);
		}
        
        // an explicit call by an app is overridden by the setShowNodeLines method.
        if (showNodeLines != NODE_LINES_USE_PLAF) {
            // This runs after the look-and-feel branch on purpose, so a forced SHOW or HIDE
            // replaces whatever drawLines that branch chose.
            if (showNodeLines == NODE_LINES_SHOW)
                drawLines = true;
            else
                drawLines = false;
        }
	}

	/**
	 * Paths that have no row in the current view, for which getRowForPath gives -1, are dropped.
	 * For example, three paths whose middle one is collapsed away give an array of two rows, not
	 * three.
	 */
	public int[] getRowsForPaths(TreePath[] paths) {
		if (paths == null)
			return null;

		int[]	rows = new int[paths.length];
		int i = 0, j;
		for (i = 0, j = 0; i < paths.length; i++) {
			int row = getRowForPath(paths[i]);
			if (row >= 0)
				rows[j++] = row;
		}

		// After the loop i equals paths.length, so a shorter copy is made only when at least one
		// path was dropped.
		if (i != j) {
			int[]	new_rows = new int[j];
			for (int k = 0; k < j; k++)
				new_rows[k] = rows[k];
			rows = new_rows;
		}

		return rows;
	}
    
    public void setShowNodeLines(int lines) {
        // The equality check runs before validation, so passing the current value never throws,
        // even if it is one of the three constants.
        if (this.showNodeLines == lines)
            return;
        
        if (lines != NODE_LINES_SHOW && lines != NODE_LINES_HIDE && 
            lines != NODE_LINES_USE_PLAF)
            throw new IllegalArgumentException("Invalid value for showNodeLines");
        
        this.showNodeLines = lines;        
        
        // Going back to USE_PLAF re-reads every look-and-feel value, icons and indents included,
        // not only drawLines.
        if (showNodeLines == NODE_LINES_USE_PLAF)
            inferLookAndFeel();
        else if (showNodeLines == NODE_LINES_SHOW)
            drawLines = true;
        else
            drawLines = false;
    }
    
    public int getShowNodeLines() {
        return this.showNodeLines;
    }

	public int getMaxIconHeight() { return cellHeight; }

	public boolean isSortable() { return this.sortable; }
	
	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	/**
	 * Detaches from the previous flat model first so its events are no longer forwarded, then
	 * builds a fresh adapter over the current tree model and registers for its events.
	 */
	protected void initTableViewModels() {
		if (table != null) 
			table.removeTableModelListener(this);

		table = new TableFromTreeTable(treetable);
		if (!(table instanceof JCRowSortTableModel))
			table = new DefaultRowSortTableModel(table);
		table.addTableModelListener(this);
	}

	/**
	 * Every switch to TABLE rebuilds the flat models; a switch to TREE reuses rowMap as it stands.
	 * Either way listeners receive an event covering the whole table.
	 */
	public void setView(int view) {
		if (this.view == view)
			return;

		if (view != TABLE && view != TREE)
			throw new IllegalArgumentException("view must be one of TREE or TABLE");

		this.view = view;
		if (view == TABLE)
			initTableViewModels();

		postTableModelChanged(new TableModelEvent(this));
	}
	public int getView() { return view; }

	/**
	 * A null model becomes an empty default tree. In sortable TREE view, a model that is not a
	 * JCRowSortModel is wrapped, and because the wrapper is a new object, the identity check below
	 * never short-circuits after wrapping.
	 */
	public void setTreeTableModel(JCTreeTableModel treetable) {
		if (treetable == null)
			treetable = new EmptyTreeTableModel(
				EmptyTreeTableModel.makeDefaultTree());

		if (sortable && view == TREE && !(treetable instanceof JCRowSortModel)) 
			treetable = new TreeWithSortableChildren(treetable);

		if (this.treetable == treetable)
			return;

		// The tree listener moves from the old model to the new one so only the current model can
		// trigger remapping.
		if (this.treetable != null)
			this.treetable.removeTreeModelListener(treeListener);
		this.treetable = treetable;
		treetable.addTreeModelListener(treeListener);

		if (view == TABLE)
			initTableViewModels();

		Object root = treetable.getRoot();

		TreePath root_path = new TreePath(root);

		// Expansion state starts empty for the new model, so only the root row (or, with the root
		// hidden, its children) is visible afterwards.
		expandedState = new Hashtable();

        // false: the rows are rebuilt without posting an event to table listeners.
        mapTreeTable(false);
    }

    /**
     * Rebuilds rowMap from scratch: the root row if it is visible, then the pre-order list of
     * descendants under expanded paths. For example, with R and A marked expanded, R having
     * children A and B, and A having child A1, the rows are R, A, A1, B.
     */
    protected void mapTreeTable(boolean post_change_event) {

        Object root = treetable.getRoot();

		// update (or create) the row mapping table
		rowMap = new RemovableVector();
		
        TreePath root_path = new TreePath(root);
		
		// given a model and assuming the root node isn't displayed, in order
		// to reuse the code, we can still say the root node is expanded. All
		// the code should then DTRT
		if (rootVisible)
			rowMap.add(root_path);
		else {
			// don't let the root node be displayed
			if (!treetable.isLeaf(root))
				expandedState.put(root_path, Boolean.TRUE);
		}

		Vector expanded_kids = new Vector();

		getExpandedKids(root_path, expanded_kids);

		rowMap.addAll(expanded_kids);

		// get the underlying TableFromTreeTable to reset the row mapping
		// arrays. This is cheaper than recreating the whole table component
		// which would then require other components to be reset etc
		// the assumption is that TableFromTreeTable is being mapped over by 
		// TreeTable
		if (table instanceof DefaultRowSortTableModel && 
			((DefaultRowSortTableModel)table).getModel() instanceof TableFromTreeTable) {
			DefaultRowSortTableModel rowTable = 
				(DefaultRowSortTableModel)table;
			TableFromTreeTable tableFromTreeTable = 
				(TableFromTreeTable)rowTable.getModel();
			tableFromTreeTable.resetRowMap();
		}

		if (post_change_event)
			postTableModelChanged(new TableModelEvent(TreeTableSupport.this));
	}

	public JCTreeTableModel getTreeTableModel() {
		return treetable;
	}

	/**
	 * True for any path that has an entry, including one marked FALSE after a collapse, so it
	 * reports past expansion rather than the current state.
	 */
	public boolean hasBeenExpanded(TreePath path) {
		if (path != null && expandedState.get(path) != null)
			return true;
		return false;
	}

	/**
	 * A null event is ignored; otherwise each table listener gets the same event object in list
	 * order.
	 */
	protected void postTableModelChanged(TableModelEvent event) {
		if (event == null)
			return;
		Enumeration e = JCListenerList.elements(tableListeners);
		while (e.hasMoreElements()) {
			TableModelListener listener = (TableModelListener)e.nextElement();
			listener.tableChanged(event);
		}
	}

	public void setTreeIconRenderer(JCTreeIconRenderer renderer) {
		this.iconRenderer = renderer;
	}
	public JCTreeIconRenderer getTreeIconRenderer() {
		return this.iconRenderer;
	}

	public TreePath getPathForRow(int row) {
		return getPathForRow(view, row);
	}
	/**
	 * TREE view indexes rowMap directly, so an out-of-range row throws from Vector.elementAt.
	 * TABLE view first converts the displayed sorted row to the adapter's unsorted row, then to a
	 * path. Any other table model yields null.
	 */
	protected TreePath getPathForRow(int view, int row) {
		if (view == TREE) {
			return (TreePath)rowMap.elementAt(row);
		} else if (table instanceof DefaultRowSortTableModel &&
				   ((DefaultRowSortTableModel)table).getModel() 
				   instanceof TableFromTreeTable) {
			DefaultRowSortTableModel rowTable = 
				(DefaultRowSortTableModel)table;
			TableFromTreeTable tableFromTreeTable = 
				(TableFromTreeTable)rowTable.getModel();

			int mapped_row = rowTable.getUnsortedRow(row);
			return tableFromTreeTable.rowToTreePath(mapped_row);
		} else {
			return null;
		}
	}

	public int getRowForPath(TreePath path) {
		return getRowForPath(view, path);
	}
	/**
	 * TREE view is a linear scan comparing with TreePath.equals, so the cost grows with the number
	 * of visible rows. TABLE view maps path to unsorted row, then to the sorted position. -1 means
	 * the path is not shown.
	 */
	protected int getRowForPath(int view, TreePath path) {
		if (view == TREE) {
			for (int i = 0; i < rowMap.size(); i++)
				if (((TreePath)rowMap.elementAt(i)).equals(path))
					return i;
		} else if (table instanceof DefaultRowSortTableModel &&
				   ((DefaultRowSortTableModel)table).getModel() 
				   instanceof TableFromTreeTable) {
			DefaultRowSortTableModel rowTable = 
				(DefaultRowSortTableModel)table;
			TableFromTreeTable tableFromTreeTable = 
				(TableFromTreeTable)rowTable.getModel();
			int row = tableFromTreeTable.treePathToRow(path);
			return rowTable.getSortedRow(row);
		}
		return -1;
	}

	/**
	 * A path counts as expanded only if it and every ancestor are stored as TRUE. For example,
	 * with A/B set to TRUE but A set to FALSE, A/B reports false. The recursion ends at the
	 * single-component root path.
	 */
	public boolean isExpanded(TreePath path) {
		if (path == null)
			return false;

		Object state = expandedState.get(path);
		if (state == null)
			return false;
		if (!((Boolean)state).booleanValue())
			return false;

		TreePath parent_path = path.getParentPath();
		if (parent_path != null)
			return isExpanded(parent_path);

		return true;
	}

	public boolean getAutoSort() {
		// When sorting is disabled, this also clears the stored flag, so autoSort stays false even
		// if sorting is enabled again later.
		if (!sortable) autoSort = false;
		return autoSort;
	}
	
	/**
	 * Forwarded only when the current view has a sort model; the local flag is updated either way.
	 */
	public void setAutoSort(boolean autoSort) {
		if (this.autoSort == autoSort)
			return;
		this.autoSort = autoSort;
		JCRowSortModel rsm = getRowSortModel();
		if (rsm != null)
			rsm.setAutoSort(autoSort);
	}
    
	/**
	 * column must be below the column count at the time of the first call, because the array is
	 * never resized here.
	 */
	public void setKeyColumns(int column, int[] keyColumns) {
		if (keyColumnsArray == null)
			keyColumnsArray = new int[treetable.getColumnCount()][];
		keyColumnsArray[column] = keyColumns;
		JCRowSortModel rsm = getRowSortModel();
		if (rsm != null)
			rsm.setKeyColumns(column, keyColumns);
	}

	public int[] getKeyColumns(int column) {
		return keyColumnsArray == null ? null : keyColumnsArray[column];
	}
	
	/**
	 * In TREE view, the tree model is the sort model only if it implements JCRowSortModel, as the
	 * TreeWithSortableChildren wrapper is expected to. In TABLE view, the flat table is cast
	 * directly. With sorting disabled, there is none.
	 */
	protected JCRowSortModel getRowSortModel() {
		if (sortable && view == TREE && treetable instanceof JCRowSortModel) {
			return (JCRowSortModel)treetable;
		} else if (sortable && view == TABLE && table != null) {
			return (JCRowSortModel)table;
		} else {
			return null;
		}
	}

	public boolean isDataSorted() {
		JCRowSortModel rsm = getRowSortModel();
		return (rsm != null) ? rsm.isDataSorted() : false;
	}

	public void setDataSorted(boolean sorted) {
		JCRowSortModel rsm = getRowSortModel();
		if (rsm != null)
			rsm.setDataSorted(sorted);
	}

	public int getSortColumn() { return sortColumn; }
	/**
	 * Ignored while sorting is disabled; otherwise the column is stored even when the current view
	 * has no sort model to receive it.
	 */
	public void setSortColumn(int column) {
		if (!sortable) return;
		
		if (sortColumn == column)
			return;
		JCRowSortModel rsm = getRowSortModel();
		sortColumn = column;
		if (rsm != null)
			rsm.setSortColumn(column);
	}

	public int getSortOrder() { return sortOrder; }

	/**
	 * The sort model, if any, is told before the local value changes; the equality check compares
	 * against the local value only.
	 */
	public void setSortOrder(int order)
	{
		if (sortOrder == order)
			return;
		JCRowSortModel rsm = getRowSortModel();
		if (rsm != null)
			rsm.setSortOrder(order);
		sortOrder = order;
	}

	public void toggleSortOrder()
	{
		// Flips 1 to -1 and -1 to 1; any other stored value becomes 1.
		sortOrder = sortOrder == 1 ? -1 : 1;
		JCRowSortModel rsm = getRowSortModel();
		if (rsm != null)
			rsm.setSortOrder(sortOrder);
	}

	public int getUnsortedRow(int sortRow) {
		throw new IllegalArgumentException("Not Implemented");
	}

	public int getSortedRow(int row) {
		throw new IllegalArgumentException("Not Implemented");
	}
	
	/**
	 * Re-issues the flat table's event with this object as source, keeping the row range, column
	 * and type, so listeners always see this model as the sender.
	 */
	public void tableChanged(TableModelEvent e) {
		TableModelEvent ne = new TableModelEvent(this, 
												 e.getFirstRow(),
												 e.getLastRow(),
												 e.getColumn(),
												 e.getType());
		Enumeration en = JCListenerList.elements(tableListeners);
		while (en.hasMoreElements()) {
			TableModelListener listener = (TableModelListener)en.nextElement();
			listener.tableChanged(ne);
		}
	}

	class TreeListener implements TreeModelListener, Serializable {
		public void treeNodesChanged(TreeModelEvent e) {
			mapTreeTable(true);
		}
	
		public void treeNodesInserted(TreeModelEvent e) {
			mapTreeTable(true);
		}
	
		public void treeNodesRemoved(TreeModelEvent e) {
			mapTreeTable(true);
		}

		public void treeStructureChanged(TreeModelEvent e) {
			mapTreeTable(true);
		}	
	}

	/**
	 * Flips between TREE and TABLE; the empty name is passed to JCAction's constructor.
	 */
	class ToggleViewAction extends JCAction {
		public ToggleViewAction() {
			super("");
		}

		public void actionPerformed(ActionEvent e) {
			if (view == TABLE)
				setView(TREE);
			else
				setView(TABLE);
		}
	}

	public void addTableModelListener(TableModelListener l) {
		tableListeners = JCListenerList.add(tableListeners, l);
	}

	public void removeTableModelListener(TableModelListener l) {
		tableListeners = JCListenerList.remove(tableListeners, l);
	}   

	//--------------------------------------------------------------------------
	// TableModel implementation - TABLE and TREE mixed
	//--------------------------------------------------------------------------

	public Class getColumnClass(int column) {
		// In TREE view, getValueAt returns a TreePath for the tree column, so the reported class
		// matches that value instead of the model's column class.
		Class column_class = null;
		if (view == TREE && column == getTreeColumn())
			column_class = TreePath.class;
		else
			column_class = treetable.getColumnClass(column);

		return column_class;
	}
	public int getColumnCount() {
		return treetable.getColumnCount();
	}
	public String getColumnName(int column) {
		return treetable.getColumnName(column);
	}
	/**
	 * In TABLE view, before initTableViewModels has created the flat model, the row count is 0.
	 */
	public int getRowCount() {
		if (view == TREE)
			return rowMap.size();
		else if (table != null)
			return table.getRowCount();
		return 0;
	}
	/**
	 * The tree column returns the TreePath itself; other columns ask the tree model for the row's
	 * node.
	 */
	public Object getValueAt(int row, int column) {
		if (view == TREE)
			if (column == getTreeColumn())
				return rowMap.elementAt(row);
			else
				return treetable.getValueAt(getNode(row), column);
		else if (table != null)
			return table.getValueAt(row, column);
		return null;
	}
	public boolean isCellEditable(int row, int column) {
		if (view == TREE)
			return treetable.isCellEditable(getNode(row), column);
		else if (table != null)
			return table.isCellEditable(row, column);
		else
			return false;
	}
	public void setValueAt(Object value, int row, int column) {
		if (view == TREE)
			treetable.setValueAt(value, getNode(row), column);
		else if (table != null)
			table.setValueAt(value, row, column);
	}

	/**
	 * Returns null for a single-component path, otherwise the next-to-last component.
	 */
	static protected Object getParent(TreePath path) {
		if (path.getPathCount() == 1)
			return null;
		return path.getPathComponent(path.getPathCount() - 2);
	}

	static protected Object getNode(TreePath path) {
		return path.getLastPathComponent();
	}

	/**
	 * Reads rowMap whatever the view is, so row must be a TREE-view row.
	 */
	protected Object getNode(int row) {
		TreePath path = (TreePath)rowMap.elementAt(row);
		if (path == null) 
			return null;
		return path.getLastPathComponent();
	}

	/**
	 * The root path gives 1 and each deeper level adds 1; the row is looked up in the current
	 * view.
	 */
	protected int getLevel(int row) {
		TreePath path = getPathForRow(row);
		return path.getPathCount();
	}

	protected void toggleState(int row) {
		// Uses the TREE mapping explicitly, since expand and collapse only apply to tree rows.
		if (isExpanded(getPathForRow(TREE, row)))
			collapseRow(row);
		else
			expandRow(row);
	}

	//--------------------------------------------------------------------------
	// Event handling
	//--------------------------------------------------------------------------

	public boolean processClickInTreeColumn(MouseEvent ev, int row, int column, 
										 Point p, int cell_height)
	{
		// Returns true only when the click toggled a node and the event was consumed. Only left
		// clicks on inner nodes in TREE view count: a click on the expand box toggles at once,
		// while elsewhere in the cell a double click is needed.
		if (row < 0 || column < 0)
			return false;

		if (view != TREE)
			return false;

		if (!SwingUtilities.isLeftMouseButton(ev))
			return false;

		if (treetable.isLeaf(getNode(row)))
			return false;

		if (isPointInControlBox(p, row, column, cell_height, getLevel(row))) {
			// let the component do the expand/collapse
			toggleState(row);
			ev.consume();
		} else if (ev.getClickCount() == 2) {
			toggleState(row);
			ev.consume();
		} else 
			return false;

		return true;
	}

	/**
	 * Appends each child's path and, for children that are themselves expanded, their visible
	 * subtree right after them, giving the same pre-order as rowMap.
	 */
	protected void addKids(Object parent, TreePath parent_path, Vector new_kids) {
		int num_kids = treetable.getChildCount(parent);
		for (int i = 0; i < num_kids; i++) {
			Object child = treetable.getChild(parent, i);
			TreePath child_path = parent_path.pathByAddingChild(child);
			new_kids.add(child_path);
			if (isExpanded(child_path))
				addKids(child, child_path, new_kids);
		}
	}

	public void expandRow(int row) {
		expandPathRow(getPathForRow(TREE, row), row);
	}

	/**
	 * Counts the rows a collapse will remove. For example, three children where the second is
	 * expanded with two children of its own give 3 + 2 = 5.
	 */
	protected int countKidsToRemove(Object parent, TreePath parent_path) {
		int num_kids = treetable.getChildCount(parent);
		int total_kids = num_kids;
		for (int i = 0; i < num_kids; i++) {
			Object child = treetable.getChild(parent, i);
			TreePath child_path = parent_path.pathByAddingChild(child);
			if (isExpanded(child_path))
				total_kids += countKidsToRemove(child, child_path);
		}
		return total_kids;
	}

	public void collapseRow(int row) {
		collapsePathRow(getPathForRow(TREE, row), row);
	}

	/**
	 * Counting happens before the path is marked FALSE, because countKidsToRemove checks expansion
	 * through isExpanded, which would report every descendant collapsed once this path is.
	 */
	public void collapsePathRow(TreePath path, int row) {
		if (!isExpanded(path))
			return;

		TreeExpansionEvent event =new TreeExpansionEvent(this.visualComponent, path);
		Enumeration e = JCListenerList.elements(treeWillExpandListeners);
		while (e.hasMoreElements()) {
			TreeWillExpandListener listener = (TreeWillExpandListener)e.nextElement();
			try {
				listener.treeWillCollapse(event);
			} catch (ExpandVetoException eve) {
				// A veto leaves state and rows untouched and sends no events; listeners after the
				// vetoing one are not called.
				return;
			}
		}

		int deletion_count = countKidsToRemove(getNode(row), path);

		expandedState.put(path, Boolean.FALSE);

		// removeRange's end is exclusive. For example, collapsing row 4 with 5 visible descendants
		// removes rows 5 to 9, and the event reports the inclusive range 5..9.
		rowMap.remove(row + 1, row + 1 + deletion_count);

		TableModelEvent tme = new TableModelEvent(this, 
							  row + 1, row + deletion_count, TableModelEvent.ALL_COLUMNS, 
							  TableModelEvent.DELETE);
		postTableModelChanged(tme);

		// Expansion listeners are told only after the rows are gone and table listeners have been
		// notified.
		e = JCListenerList.elements(treeExpansionListeners);
		while (e.hasMoreElements()) {
			TreeExpansionListener listener = (TreeExpansionListener)e.nextElement();
			listener.treeCollapsed(event);
		}
	}

	// returns true if the point is within the control box area of the given cell
	// ExpandedIcon.getIconWidth()/ExpandedIcon.getIconHeights() are used in the
	// computations so it shouldn't require THAT many changes to get tree to work
	protected boolean isPointInControlBox(Point p, 
										  int row, int column,
										  int cell_height, 
										  int level) 
	{
		// The three decrements turn path depth into the handle's column. For example, depth 3 with
		// the root visible and no root handles gives level 1.
		level--;	// JTrees usually have one invisible root node

		if (!showsRootHandles)	// level is off by one as root node is visible but has no handle
			level--;

		if (!rootVisible)
			level--;

		// The box is centered in the cell. For example, cell height 18, icon 9, level indent 20
		// and level 1 give y = 9 - 4 = 5 and x = 10 + 20 - 4 = 26, so hits fall in x 26..34 and y
		// 5..13.
		int y = cell_height / 2 - expandedIcon.getIconHeight() / 2;
		int x = levelIndent / 2 + level * levelIndent - expandedIcon.getIconWidth() / 2;

		// otherwise use JTable cell size
		if (visualComponent instanceof JCTreeTable) {
			JCTreeTable treeTable = (JCTreeTable)visualComponent;
			if (column != treeTable.getTreeColumn())
				return false;

			// point has, of course, been transformed into cell coordinates
			// hence the need to subtract off any outstanding height that
			// contains a cell. If the drawn box is being clicked heightwise
			// it should stay within the x boundaries so no such transformation
			// for point.x is needed.

			// cover Java 1.2 updates on intercell width
			double d = 0.0;
			// The version is reduced to its first three characters when it has a later dot, so
			// "1.2.2" becomes 1.2. If parsing fails, d stays 0.0 and the older branch is taken.
			String ver = System.getProperty("java.version");
			ver.trim();
			if (ver.lastIndexOf(".") > 2)
				ver = ver.substring(0, 3);
			try {
				d = Double.valueOf(ver.trim()).doubleValue();
			} catch (NumberFormatException e) {
			}

			// This changes the caller's Point, turning a component-wide y into a y inside the row.
			p.y -= row * treeTable.getRowHeight();
			if (d < 1.3) {
				// using the old behaviour of JCTreeTable containing a header
				TableColumnModel model = treeTable.getColumnModel();
				// Under the older branch, x also moves right past the widths and intercell gaps of
				// every column left of this one.
				x += treeTable.getIntercellSpacing().width / 2;
				for (int i = 0; i < column; i++) {
					x += model.getColumn(i).getWidth() + 
						 treeTable.getIntercellSpacing().width;
				}

				p.y -= row * treeTable.getIntercellSpacing().height;
			}
		}

		// Both ranges are half-open, so the pixel just past the icon's width or height is outside.
		boolean statusX = (p.x >= x && p.x < x + expandedIcon.getIconWidth());
		boolean statusY = (p.y >= y && p.y < y + expandedIcon.getIconHeight());

		return statusX && statusY;
	}

	/**
	 * A single-component path has no parent and counts as a last child; renderHierarchy uses the
	 * result to stop a vertical connector at mid-row.
	 */
	protected static boolean isLastChild(JCTreeTableModel treetable, TreePath path)
	{
		Object parent = getParent(path);
		if (parent == null)
			return true;
		if (treetable.getIndexOfChild(parent, getNode(path)) == treetable.getChildCount(parent) - 1)
			return true;
		return false;
	}

	//--------------------------------------------------------------------------
	// Rendering methods
	//--------------------------------------------------------------------------

	public void prepareCellForRender(Graphics gc,
									 int width, 
									 int height)
	{
		// Clears the cell to the table background before the hierarchy is drawn over it.
		gc.setColor(tableBackground);
		gc.fillRect(0, 0, width, height);
	}

	/**
	 * Paints in this order: vertical guides for each ancestor that has later siblings, then this
	 * node's connector and horizontal stub, then the expand or collapse box for inner nodes, and
	 * finally the node icon at the node indent.
	 */
	public void renderHierarchy(Graphics gc,
								Rectangle drawing_area,
								TreePath path, 
								Object value, 
								Class value_class)
	{
		gc.setColor(lineColor);

		Stroke saved_stroke = null;
		// The line stroke is swapped in only on Graphics2D; the saved stroke is put back before
		// the boxes are painted so the icons do not use the dashed pattern.
		if (lineStroke != null && gc instanceof Graphics2D) {
			saved_stroke = ((Graphics2D)gc).getStroke();
			((Graphics2D)gc).setStroke(lineStroke);
		}

		int level = path.getPathCount() - 1;	// 0 = invisible root
		boolean is_expanded = isExpanded(path);
		boolean is_leaf = treetable.isLeaf(getNode(path));

		int finish_at = 0;
		if (rootVisible)
			finish_at = 0;
		else {
			// don't paint the root level stuff
			if (!showsRootHandles)
				finish_at = 1;
		}

		int top_y      = drawing_area.y;
		int halfway_y  = drawing_area.height / 2 + top_y;
		int bottom_y   = drawing_area.height + top_y;
		int x = -1;

		TreePath parent_path = path;
		int node_indent = getNodeIndent(path);
		// Each step moves one ancestor up and one level left. For example, node indent 60 and
		// level indent 20 put the guide for i = 1 at x = 30 and for i = 2 at x = 10; ancestors
		// that are last children get no guide.
		for (int i = 1; i < level - finish_at; i++) {
			parent_path = parent_path.getParentPath();
			if (!isLastChild(treetable, parent_path)) {
				x = node_indent - i * levelIndent - levelIndent / 2;
				if (drawLines)
					gc.drawLine(x, top_y, x, bottom_y);
			}
		}

		// JTree has an invisible root node with level 0
		// Ugly, but need to get things lined up... hence, a level of 1
		// means the node is at level 0
		if (level == 0 && !showsRootHandles) {
			// don't paint root node handle
		} else if (level == 1 && !rootVisible && !showsRootHandles) {
			// don't paint root node handle
		} else {
			// The handle column sits half a level left of the node indent, matching the x that
			// isPointInControlBox tests.
			x = node_indent - levelIndent / 2;
			if (drawLines) {
				if (isLastChild(treetable, path))
					gc.drawLine(x, top_y, x, halfway_y);
				else
					gc.drawLine(x, top_y, x, bottom_y);
			}
			if (drawLines)
				gc.drawLine(x, halfway_y, x + levelIndent / 2, halfway_y);

			if (lineStroke != null && gc instanceof Graphics2D)
				((Graphics2D)gc).setStroke(saved_stroke);

			// only paint stateboxes on inner nodes
			if (!is_leaf) {
				// Boxes are drawn centered on the connector's x and the row's mid-height.
				if (is_expanded)
					expandedIcon.paintIcon(visualComponent, gc, x - expandedIcon.getIconWidth() / 2, halfway_y - expandedIcon.getIconHeight() / 2);
				else
					collapsedIcon.paintIcon(visualComponent, gc, x - expandedIcon.getIconWidth() / 2, halfway_y - collapsedIcon.getIconHeight() / 2);
			}
		}

		if (iconRenderer == null)
			return;

		// The look-and-feel icon is only a suggestion; the renderer may return another icon or
		// null to paint none.
		Icon plaf_icon = null;
		if (is_leaf)
			plaf_icon = leafIcon;
		else if (is_expanded)
			plaf_icon = openIcon;
		else
			plaf_icon = closedIcon;

		Icon icon = iconRenderer.getNodeIcon(treetable, getNode(path), value, value_class, is_leaf, is_expanded, plaf_icon);
		if (icon != null) {
			// Motif JTree has a LineStyle=Dash|Both leafIcon which
			// is moved to 0,0 which produces gross rendering of the
			// data and in TreeTable this
			// horrible leafIcon position is made more apparent
			boolean icon_bug = false;
			// When the environment check for this key returns 2, the origin is shifted by the node
			// indent for a Motif leaf and shifted back after painting.
			if (isMotif && is_leaf && 
				JCEnvironment.isWorking("MotifTreeLeafIcon") == 2) {
				// bug is in place, go ahead and fix it   
				icon_bug = true;
				// using icon.translate or whatnot doesn't work, so
				// use the following hack
				gc.translate(getNodeIndent(path), 0);
			}
			icon.paintIcon(visualComponent, gc, getNodeIndent(path),
				drawing_area.y);
			if (icon_bug)
				gc.translate(-getNodeIndent(path), 0);
		}
	}

	/**
	 * Get the pixel indentation of the given tree path node.
	 */
	public int getNodeIndent(TreePath path) 
	{
		if (path == null)
			return 0;
		
		// One indent per path component, less one for a hidden root and one more when root handles
		// are off. For example, depth 3 with the root visible, no root handles and level indent 20
		// gives 2 * 20 = 40.
		int levels = path.getPath().length;

		// hidden root node and/or root handle
		if (!rootVisible)
			levels--;
		if (!showsRootHandles)
			levels--;

		return levels * getLevelIndent();
	}

	/**
	 * Get the pixel indentation for the tree-specific renderer, eg. where
	 * the folder icon is.
	 */
	public int getRendererIndent(TreePath path) 
	{
		if (path == null)
			return 0;
		
		// When an icon renderer is set, the renderer's text starts after one open-icon width.
		int indent = getNodeIndent(path);
		if (iconRenderer != null)
			indent += openIcon.getIconWidth();
		
		return indent;
	}

	public int getLevelIndent()
	{ return levelIndent; }

	/**
	 * Get the class type of the tree column we're working on
	 */
	public Class getTreeColumnClass()
	{ return treetable.getColumnClass(getTreeColumn()); }

	/**
	 * Get the tree column's value for the given node
	 */
	public Object getTreeColumnValue(Object node)
	{ return treetable.getValueAt(node, getTreeColumn()); }

	/**
	 * Get the column which is in fact a tree (table column).
	 */
	public int getTreeColumn()
	{ return treeColumn; }

	/**
	 * Exposes Vector's protected removeRange; from is inclusive and to is exclusive.
	 */
	class RemovableVector extends Vector {
		public void remove(int from, int to) {
			removeRange(from, to);
		}
	}

	/**
	 * Returns null when parent is not expanded. Otherwise the enumeration lists every visible
	 * descendant in row order, both expanded and collapsed ones.
	 */
	public Enumeration getExpandedDescendants(TreePath parent) {
		if (!isExpanded(parent))
			return null;

		Vector expanded_kids = new Vector();
		getExpandedKids(parent, expanded_kids);
		return expanded_kids.elements();
	}

	/**
	 * Recurses only into non-leaf children, and the isExpanded check at the top stops at collapsed
	 * ones, so only visible rows are collected.
	 */
	protected void getExpandedKids(TreePath parent, Vector kids) {
		if (!isExpanded(parent))
			return;

		Object node = parent.getLastPathComponent();
		int nkids = treetable.getChildCount(node);
		for (int i = 0; i < nkids; i++) {
			TreePath child = parent.pathByAddingChild(treetable.getChild(node, i));
			kids.add(child);
			if (!treetable.isLeaf(treetable.getChild(node, i)))
				getExpandedKids(child, kids);
		}
	}

	public void addTreeExpansionListener(TreeExpansionListener l) {
		treeExpansionListeners = JCListenerList.add(treeExpansionListeners, l);
	}
	public void removeTreeExpansionListener(TreeExpansionListener l) {
		treeExpansionListeners = JCListenerList.remove(treeExpansionListeners, l);
	}

	public void addTreeWillExpandListener(TreeWillExpandListener l) {
		treeWillExpandListeners = JCListenerList.add(treeWillExpandListeners, l);
	}
	public void removeTreeWillExpandListener(TreeWillExpandListener l) {
		treeWillExpandListeners = JCListenerList.remove(treeWillExpandListeners, l);
	}

	public void collapsePath(TreePath path) {
		// A path that is not visible gets row -1 here.
		collapsePathRow(path, getRowForPath(TREE, path));
	}

	public void expandPath(TreePath path) {
		expandPathRow(path, getRowForPath(TREE, path));
	}

	/**
	 * With row -1 the path is not visible, so each ancestor is expanded first, top-down, which
	 * gives the path its own row. For example, R/A/B with the root hidden starts at i = 1, expands
	 * R/A if needed, then looks up the row of R/A/B.
	 */
	protected void expandPathRow(TreePath path, int row) {
		if (isExpanded(path))
			return;

		if (row == -1) { // need to include all intermediary nodes
			TreePath parent_path = null;
			int row_of_parent = -1;
			int i = rootVisible ? 0 : 1;
			for (; i < path.getPathCount() - 1; i++) {
				Object child_node = path.getPathComponent(i);
				if (parent_path == null) {
					parent_path = new TreePath(path.getPathComponent(0));
					if (i != 0)
						parent_path = parent_path.pathByAddingChild(child_node);
					row_of_parent = getRowForPath(TREE, parent_path);
				} else {
					parent_path = parent_path.pathByAddingChild(path.getPathComponent(i));
					row_of_parent = getRowForPath(TREE, parent_path);
				}
				if (!isExpanded(parent_path))
					expandPathRow(parent_path, row_of_parent);
			}
			if (path.getPathCount() > 1) {
				// the ancestors are now expanded, so the path has its own row
				row = getRowForPath(TREE, path);
			}
		}

		TreeExpansionEvent event =new TreeExpansionEvent(this.visualComponent, path);

		// inform listeners that an expansion is about to take place
		Enumeration e = JCListenerList.elements(treeWillExpandListeners);
		while (e.hasMoreElements()) {
			TreeWillExpandListener listener = (TreeWillExpandListener)e.nextElement();
			try {
				listener.treeWillExpand(event);
			} catch (ExpandVetoException eve) {
				return;
			}
		}

		Object node = getNode(path);
		int new_rows = 0;

		// The state is recorded before rows are added. If an ancestor is still collapsed, for
		// instance because its expansion was vetoed, the method stops here; the TRUE entry stays,
		// so these children appear once the ancestors are expanded.
		expandedState.put(path, Boolean.TRUE);

		if (!isExpanded(path)) // someone messed with it...
			return;

		// When a new node is expanded, JTable will lose the address of
		// the selected path. This is quite undesireable, so I will attempt
		// to correct this here.
		TreePath selectedPath = null;
		int      selectedPathRow;
		boolean  singleSelectionCorrection = false, multiSelectionCorrection = false;

		JTable vcTable = null;
		ListSelectionModel lsm = null;

		// only support this for JTable in expandPathRow
		if (visualComponent instanceof JTable) {
			vcTable = (JTable)visualComponent;
			lsm = vcTable.getSelectionModel();
		}

		// Only the row just below the expanded node is checked, since the inserted children push
		// it down and the table would otherwise keep the selection on the old index.
		if (vcTable != null && view == TREE && lsm.isSelectedIndex(row + 1)) {
			selectedPath = getPathForRow(row + 1);
			// this will ensure that a selection isn't lost upon resorts etc
			if (lsm.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
				singleSelectionCorrection = true;
			else
				multiSelectionCorrection = true;
		}

		Vector new_kids = new Vector();
		addKids(node, path, new_kids);
		// Children go right after the expanded row, and the event reports the inclusive range
		// row+1..row+n.
		rowMap.addAll(row + 1, new_kids);

		TableModelEvent tme = new TableModelEvent(this, row + 1, 
				row + new_kids.size(), TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		postTableModelChanged(tme);

		// inform listeners that an expansion has actually occurred
		e = JCListenerList.elements(treeExpansionListeners);
		while (e.hasMoreElements()) {
			TreeExpansionListener listener = (TreeExpansionListener)e.nextElement();
			listener.treeExpanded(event);
		}


		// restore selection
		if (vcTable != null && view == TREE) {
			// The previously selected path is selected again at its new row. For example,
			// expanding row 3 with four children moves a selection on row 4 to row 8; in
			// multi-selection mode rows 4..8 are cleared first, then 8 is added.
			selectedPathRow = getRowForPath(selectedPath);
			if (singleSelectionCorrection)
				vcTable.setRowSelectionInterval(selectedPathRow, selectedPathRow);
			else if (multiSelectionCorrection) {
				// In multi-selection mode the inserted rows are deselected before the moved row
				// is added, so the other selected rows stay as they were.
				lsm.removeSelectionInterval(row + 1, selectedPathRow);
				vcTable.addRowSelectionInterval(selectedPathRow, selectedPathRow);
			}

			// DON'T bother "restoring" lead selection here
		}

		// determine if the view has to be scrolled to display the node
		if (getScrollsOnExpand() && vcTable != null) {
			if( visualComponent.getParent() instanceof JViewport ) {
				JViewport viewport = (JViewport)(JViewport)visualComponent.getParent();
				if( !(viewport.getParent() instanceof JScrollPane ) )
					return;

				Point p = viewport.getViewPosition();
				int viewportHeight = viewport.getExtentSize().height;
		
				Rectangle lastChildRect = vcTable.getCellRect(row + new_kids.size(), 0, true);
				// the child is already visible, so no need to scroll
				if( lastChildRect.y + lastChildRect.height <= p.y + viewportHeight)
					return;
					
				// total shown area is bigger than the viewport height:
				// scroll so that the expanded row is at the top
				Rectangle originalRowRect = vcTable.getCellRect(row, 0, true);
				// If the expanded block fits in the viewport, the rectangle is placed so the last
				// child ends at the bottom; otherwise it starts at the expanded row. Both y values
				// are made relative to the current view position. For example, a row at y 100,
				// last child at y 200, row height 20 and viewport height 200 give a block height
				// of 120, which fits.
				Rectangle rect = new Rectangle(lastChildRect);
				rect.height = viewportHeight;		
				int totalHeight = lastChildRect.y - originalRowRect.y + lastChildRect.height;
				if (totalHeight <= viewportHeight)
					rect.y = lastChildRect.y + lastChildRect.height - viewportHeight - p.y;
				else
					rect.y = originalRowRect.y - p.y;
			
				viewport.scrollRectToVisible(rect);        
			}
		}
	}

	public boolean getScrollsOnExpand()
	{ return scrollsOnExpand; }

	public void setScrollsOnExpand(boolean newValue)
	{
		boolean old_value = scrollsOnExpand;
		scrollsOnExpand = newValue;
		// The property change is fired through the visual component, so listeners see that
		// component as the event source.
		visualComponent.firePropertyChange("scrollsOnExpand", old_value, newValue);
	}

	public boolean isRootVisible()
	{ return rootVisible; }

	/**
	 * Fires and remaps every time, even if the value is unchanged, because whether the root is
	 * shown changes which rows exist.
	 */
	public void setRootVisible(boolean rootVisible) {
		boolean oldValue = this.rootVisible;
		this.rootVisible = rootVisible;
		visualComponent.firePropertyChange("rootVisible", oldValue, rootVisible);
		if (treetable != null) {
			mapTreeTable(true);
		}
	}

	public boolean	getShowsRootHandles()
	{ return showsRootHandles; }

	/**
	 * Root handles only change indents and painting, not which rows exist, so no remapping is
	 * needed.
	 */
	public void setShowsRootHandles(boolean newValue) {
		if (newValue == showsRootHandles)
			return;

		boolean oldValue = showsRootHandles;
		showsRootHandles = newValue;
		visualComponent.firePropertyChange("showsRootHandles", oldValue, showsRootHandles);
		visualComponent.invalidate();
	}

	public void scrollPathToVisible(TreePath path) {
	}

	/**
	 * A 9-pixel square expand box: x is taken as the horizontal center and y as the top. A
	 * horizontal bar is always drawn, and a vertical bar is added when collapsed.
	 */
	class DefaultIcon implements Icon {
	
		protected final int  size = 9;
		protected final int  halfsize = size / 2;
		protected boolean collapsed;
		
		public DefaultIcon(boolean collapsed) { this.collapsed = collapsed; }
	
		public int getIconHeight() { return size; }
		public int getIconWidth() { return size; }
		public void paintIcon(Component c, Graphics gc, int x, int y) {
			gc.clearRect(x - halfsize, y, size - 1, size - 1);
			gc.drawRect(x - halfsize, y, size - 1, size - 1);
			gc.drawLine(x - halfsize + 2, y + halfsize, x + halfsize - 2, y + halfsize);
			if (collapsed)	// vertical line
				gc.drawLine(x, y + 2, x, y + size - 3);
		}
	}
}
