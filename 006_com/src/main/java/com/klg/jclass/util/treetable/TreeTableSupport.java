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
import java.awt.Dimension;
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
 * An object which implements all of the <code>TableModel</code> methods
 * and needed by the <code>JCTreeTable</code>. This is
 * like the <code>TreeModel</code> but displays a two-dimensional structure.
 * The children of the root are displayed and may be expanded by clicking on the
 * expand/collapse icons (or by clicking on the graph icons).
 *
 * The TreeTableSupport object may also switch its view to an equivalent
 * TableModel by calling setView with the argument TreeTableSupport.TABLE. This
 * is useful when shifting a focus to a cell or performing a sort by
 * column. User programs should note that when switching views, the cell
 * editors will be invalidated, so it is the responsibility of the user
 * program to terminate the editing of the nodes so that underlying values are
 * not changed.
 * 
 * <B>NOTE:</B> This class is for use with JCTreeTable only. Most methods are
 * public to allow JCTreeTable classes to use them throughout other classes.
 * Ordinary programs should not use this class. It is intended only as a means for
 * JCTreeTable users to extend their derived classes.
 */
public class TreeTableSupport implements TableModel, JCRowSortTableModel, TableModelListener, RowMapper, Serializable {
    /**
     * Use TREE to specify that the view is a tree view
     */
    public static final int TREE = 1;
    /**
     * Use TABLE to specify that the view is a table view
     */
    public static final int TABLE = 2;

    /**
     * Constant for specifying that tree node lines are to be shown with a solid line
     */
    public static final int NODE_LINES_SHOW = 1;

    /**
     * Constant for specifying that tree node lines are not to be displayed
     */
    public static final int NODE_LINES_HIDE = 2;

    /**
     * Constant for specifying that tree node lines are to be shown with the
     * current Look&amp;Feel default. This is the default.
     */
    public static final int NODE_LINES_USE_PLAF = 3;

    // Properties
    protected boolean sortable = true;
    protected int sortColumn = -1;
    protected int sortOrder = 1;
    protected int[][] keyColumnsArray;
    protected boolean autoSort = true;
    protected int showNodeLines = NODE_LINES_USE_PLAF;

    /* Model for the tree */
    protected JComponent visualComponent;
    protected int view = TREE;
    protected JCTreeTableModel treetable = null;
    protected TableModel table;
    protected TreeModelListener treeListener = new TreeListener();
    protected JCListenerList tableListeners = null; // <TableModelListener>

    /* Support fields for rendering trees */
    protected int treeColumn = 0;

    /* Event listeners */
    protected JCListenerList treeExpansionListeners;
    protected JCListenerList treeSelectionListeners; // NOT USED
    protected JCListenerList treeWillExpandListeners;

    /* Rendering elements */
    protected boolean rootVisible = true;
    protected boolean showsRootHandles = false;
    protected JCTreeIconRenderer iconRenderer = new DefaultTreeIconRenderer();

    /* Styles for tree rendering */
    protected boolean scrollsOnExpand;
    protected Icon expandedIcon;
    protected Icon collapsedIcon;
    protected int leftLevelSpacing;
    protected int rightLevelSpacing;
    protected int levelIndent;
    protected Icon openIcon;
    protected Icon closedIcon;
    protected Icon leafIcon;
    protected Color lineColor;
    protected int lineThickness;
    protected Stroke lineStroke;
    protected boolean drawLines;
    protected Color tableBackground;
    private boolean isMotif = false;

    /** The height of the tallest image, e.g. icon -- used to stretch all the 
     * rows to the same height. */
    protected int cellHeight;

    /** The list of rows, used by TREE view */
    protected RemovableVector rowMap = null;

    /** The list of expanded nodes, indexed by their TreePaths */
    protected Hashtable expandedState = null;

    /**
     * Creates a tree table with the given JTable visual component and TreeModel data.
     * @param visual_component the JTable which will hold this custom table viewer
     */
    public TreeTableSupport(JComponent visual_component, JCTreeTableModel model) {
	this(visual_component);
	setTreeTableModel(model);
    }

    /**
     * Create an empty support object.
     */
    public TreeTableSupport(JComponent visual_component) {
	visualComponent = visual_component;
	inferLookAndFeel();
    }

    /**
     * Infer the look and feel
     */
    public void inferLookAndFeel() {
	expandedIcon = (Icon)UIManager.get("Tree.expandedIcon");
	if (expandedIcon == null)
	    expandedIcon = new DefaultIcon(false);

	collapsedIcon = (Icon)UIManager.get("Tree.collapsedIcon");
	if (collapsedIcon == null)
	    collapsedIcon = new DefaultIcon(true);

	// These defaults are unboxed, so the look and feel must supply them.
	leftLevelSpacing = ((Integer)UIManager.get("Tree.leftChildIndent"));
	rightLevelSpacing = ((Integer)UIManager.get("Tree.rightChildIndent"));

	openIcon = (Icon)UIManager.get("Tree.openIcon");
	closedIcon = (Icon)UIManager.get("Tree.closedIcon");
	leafIcon = (Icon)UIManager.get("Tree.leafIcon");
	lineColor = (Color)UIManager.get("Tree.hash");
	scrollsOnExpand = ((Boolean)UIManager.get("Tree.scrollsOnExpand")).booleanValue();
	// One level step is both indents together: indents of 7 and 11 give 18 pixels.
	levelIndent = leftLevelSpacing + rightLevelSpacing;
	tableBackground = (Color)UIManager.get("Table.background");

	// The open, closed and leaf icons must be present in the UI defaults. cellHeight is the
	// tallest of the three.
	cellHeight = Math.max(openIcon.getIconHeight(), closedIcon.getIconHeight());
	cellHeight = Math.max(cellHeight, leafIcon.getIconHeight());

	String laf = UIManager.getLookAndFeel().getClass().getName();
	// The look and feel is matched by class name substring. Metal draws no lines, Motif a solid 2
	// pixel line, and any other a dotted 1 pixel line with 1 pixel on and 1 off.
	if(laf.indexOf("metal.MetalLookAndFeel") != -1) {
	    drawLines = false;
	} else if(laf.indexOf("MotifLookAndFeel") != -1) {
	    drawLines = true;
            lineThickness=2;
	    isMotif = true;
            lineStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 5.0f, null, 0.0f);
	} else {
	    drawLines = true;
            lineThickness=1;
	    float [] dashes = {lineThickness, lineThickness};
            lineStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 5.0f, dashes, 0.0f);
	}

	// This runs after the look-and-feel choice, so an explicit SHOW or HIDE overrides it.
	if (showNodeLines != NODE_LINES_USE_PLAF) {
	    if (showNodeLines == NODE_LINES_SHOW) {
		drawLines = true;
	    } else {
		drawLines = false;
	    }
	}
    }

    /**
     * Translates the paths to their corresponding row numbers in the view. If a
     * path cannot be mapped to a corresponding row, it will be skipped.
     */
    public int[] getRowsForPaths(TreePath[]paths) {
	// A null array gives null. Unmapped paths are dropped, so with three paths and the middle one
	// unmapped the result has two rows and indices no longer line up with the input.
	if (paths == null) return null;
	int[] rows = new int[paths.length];
	int i = 0, j = 0;
	for (; i < paths.length; i++) {
	    int row = getRowForPath(paths[i]);
	    if (row >= 0) rows[j++] = row;
	}
	if (i != j) {
	    // Make a short array and copy over only mapped rows
	    int[] new_rows = new int[j];
	    for (int k = 0; k < j; k++) new_rows[k] = rows[k];
	    rows = new_rows;
	}
	return rows;
    }

    /**
     * Sets whether or not tree lines should be drawn.
     * @param lines the style of drawing tree node lines. One of
     * {@link #NODE_LINES_SHOW}, {@link #NODE_LINES_HIDE}, or
     * {@link #NODE_LINES_USE_PLAF}.
     */
    public void setShowNodeLines(int lines) {
	// An unchanged value returns before it is validated.
	if (showNodeLines == lines) return;
	if (lines != NODE_LINES_SHOW && lines != NODE_LINES_HIDE &&
	    lines != NODE_LINES_USE_PLAF)
	    throw new IllegalArgumentException("Invalid value for showNodeLines");

	showNodeLines = lines;
	if (showNodeLines == NODE_LINES_USE_PLAF ) {
	    inferLookAndFeel(); // force update
	} else if (showNodeLines == NODE_LINES_SHOW) {
	    drawLines = true;
	} else {
	    drawLines = false;
	}
    }

    /**
     * Returns the style of drawing tree node lines.
     * @return one of {@link #NODE_LINES_SHOW}, {@link #NODE_LINES_HIDE}, or
     * {@link #NODE_LINES_USE_PLAF}
     */
    public int getShowNodeLines() { return showNodeLines; }

    public int getMaxIconHeight() {
	return cellHeight;
    }

    /**
     * Returns whether or not this table supports column sorting. The same flag
     * affects both TREE and TABLE views.
     */
    public boolean isSortable() { return sortable; }
    public void setSortable(boolean sortable) { this.sortable = sortable; }

    /**
     * Converts the TreeTable to a TableTableModel
     */
    protected void initTableViewModels() {
	// The old table is detached first, so its events stop reaching this model.
	if (table != null) table.removeTableModelListener(this);
	table = new TableFromTreeTable(treetable);
	/*
	 * The TableModel should be JCRowSortTableModel if sortable which 
	 * enables sorting of tables created by applying the default
	 * model
	 */
	if (!(table instanceof JCRowSortTableModel)) 
	    table = new DefaultRowSortTableModel(table);
	// Events from the table view reach listeners through tableChanged.
	table.addTableModelListener(this);
    }
    
    /**
     * Sets the view of this table to one of TREE or TABLE.
     * @param view One of {@link #TREE}, or {@link #TABLE}
     */
    public void setView(int view) {
	// Every actual switch posts a whole-table change. Switching to TABLE rebuilds the table from
	// the current tree model; TREE reuses rowMap.
	if (this.view == view) return;
	if (view != TABLE && view != TREE)
	    throw new IllegalArgumentException("view must be one of TREE or TABLE");
	this.view = view;
        if (view == TABLE) initTableViewModels();
	postTableModelChanged(new TableModelEvent(this));
    }

    /**
     * Returns the current view.
     */
    public int getView() { return view; }

    /**
     * Sets a new model for this component. The <code>JCTreeTable</code> can
     * support a tree based data model.
     */
    public void setTreeTableModel(JCTreeTableModel treetable) {
	// A null model is replaced by an empty default tree, so treetable is never null after this.
	// Sorting in TREE view needs a JCRowSortModel, so other models are wrapped while sortable.
	if (treetable == null)
	    treetable = new EmptyTreeTableModel(EmptyTreeTableModel.makeDefaultTree());
	if (sortable && view == TREE && !(treetable instanceof JCRowSortModel))
	    treetable = new TreeWithSortableChildren(treetable);

        if (this.treetable == treetable) return;
	if (this.treetable != null) this.treetable.removeTreeModelListener(treeListener);
	this.treetable = treetable;
	treetable.addTreeModelListener(treeListener);
	// In TABLE view the table is rebuilt from the new tree. Expansion state is reset in either
	// view.
	if (view == TABLE) initTableViewModels();
	clearExpandedState();
    }

    /**
     * Clears the expanded node list and collapses the tree
     */
    public void clearExpandedState() {
	// Replacing the table drops every remembered expansion. mapTreeTable(false) rebuilds the rows
	// and posts no event.
	expandedState = new Hashtable();
	mapTreeTable(false);
    }

    /**
     * Create a mapping from rows to cells from the current JCTreeTableModel model
     * and expanded map.  This walks recursively from the root, gathering the
     * paths based on whether they are expanded or not.
     * @param post_change_event is true if a tableChanged() event with new data should be
     * fired
     */
    protected void mapTreeTable(boolean post_change_event) {
	/* Add a tree node to the path and then check whether any children
	 * are expanded and insert those as well. Move down the row to
	 * the next sibling to the tree node.
	 */

	/* Map the root */
	Object root = treetable.getRoot();

	// The rowMap holds the TreePath of each visible row
	rowMap = new RemovableVector();
	TreePath root_path = new TreePath(root);
	// A hidden root gets no row, but a non-leaf root is recorded as expanded. getExpandedKids
	// below stops at any collapsed path, so without this entry no rows at all would be mapped. A
	// hidden leaf root leaves the table empty.
	if (rootVisible) {
	    rowMap.add(root_path);
	} else if (!treetable.isLeaf(root)) {
	    expandedState.put(root_path, Boolean.TRUE);
	}

	// Add any other root children that are expanded
	Vector expanded_kids = new Vector();
	getExpandedKids(root_path, expanded_kids);
	rowMap.addAll(expanded_kids);
	// Place call to TableFromTreeTable.resetMappings() after mapping the 
        // TreeTable
	if (table instanceof DefaultRowSortTableModel) {
	    DefaultRowSortTableModel rowTable = (DefaultRowSortTableModel) table;
	    TableModel rowTableModel = rowTable.getModel();
	    if (rowTableModel instanceof TableFromTreeTable) {
		TableFromTreeTable tableFromTreeTable = 
		    (TableFromTreeTable) rowTableModel;
		tableFromTreeTable.resetMappings();
	    }
	}
    	if (post_change_event)
	    postTableModelChanged(new TableModelEvent(this));
    }

    /**
     * Returns the model associated with this component.
     * @return the <code>JCTreeTable</code> model
     * @see #setTreeTableModel
     */
    public JCTreeTableModel getTreeTableModel() { return treetable; }

    /**
     * Returns the current table model
     * @return the current <code>TableModel</code> in use. If the table
     * is not initialized, this is a null return value.
     */
    public TableModel getTableModel() {
	return table;
    }

    /**
     * Returns true if the value for the specified path has ever been expanded.
     * @param path	the path to be checked for expansion
     * @return		true if the path has been expanded
     */
    public boolean hasBeenExpanded(TreePath path) {
	// Any entry counts here. A node that was expanded and later collapsed holds FALSE and still
	// returns true.
	if (path != null && expandedState.get(path) != null)
	    return true;
	return false;
    }

    /**
     * Posts a TableModelEvent to all of the listeners of this TableModel.
     * The TableModelEvent is received by any listeners that have
     * added themselves as TableModelListeners.
     * Used internally to notify TableModel.
     * @see #addTableModelListener
     * @see #removeTableModelListener
     */
    protected void postTableModelChanged(TableModelEvent event) {
	if (event == null) return;
	Enumeration e = JCListenerList.elements(tableListeners);
	while(e.hasMoreElements()) {
	    TableModelListener listener = (TableModelListener)e.nextElement();
	    listener.tableChanged(event);
	}
    }

    /**
     * Sets the object that should draw the node hierarchy icon such as the guidelines.
     */
    public void setTreeIconRenderer(JCTreeIconRenderer renderer) {
	iconRenderer = renderer;
    }

    /**
     * Returns the current icon renderer used for the node hierarchy display.
     * Returns null if no renderer is installed.
     */
    public JCTreeIconRenderer getTreeIconRenderer() {
	return iconRenderer;
    }

    /* RowMapper implementation */

    /**
     * Returns a path for the given cell, depending on the viewing state of the cell.
     * @param row	row to be mapped to a path
     * @return		TreePath for that row
     */
    public TreePath getPathForRow(int row) {
	return getPathForRow(view, row);
    }

    /**
     * In TREE view the row indexes rowMap directly and must be in range. In TABLE view the sorted
     * row is mapped back to its unsorted row before becoming a path. The result is null when the
     * table is not a wrapped TableFromTreeTable.
     */
    protected TreePath getPathForRow(int viewType, int row) {
	if (viewType == TREE) {
	    // Find the row
	    return (TreePath)rowMap.elementAt(row);
        } else if (table instanceof DefaultRowSortTableModel) {
	    DefaultRowSortTableModel rowTable = (DefaultRowSortTableModel) table;
	    TableModel rowTableModel = rowTable.getModel();
            if (rowTableModel instanceof TableFromTreeTable) {
		TableFromTreeTable tableFromTreeTable = 
		    (TableFromTreeTable) rowTableModel;
		int mapped_row = rowTable.getUnsortedRow(row);
		return tableFromTreeTable.rowToTreePath(mapped_row);
	    }
        }
	return null;
    }

    /**
     * Returns a row for the given cell, depending on the viewing positions.
     * @param path	path of this component
     * @return		the row number for the given path
     */
    public int getRowForPath(TreePath path) {
	return getRowForPath(view, path);
    }

    /**
     * This is a linear search, and -1 means the path has no visible row. In TABLE view the path
     * gives its unsorted row, which is then mapped to its sorted position.
     */
    protected int getRowForPath(int viewType, TreePath path) {
	if (viewType == TREE) {
	    // Find the row
	    for (int i = 0; i < rowMap.size(); i++) {
		if (rowMap.elementAt(i).equals(path))
		    return i;
	    }
	    return -1;
        } else if (table instanceof DefaultRowSortTableModel) {
	    DefaultRowSortTableModel rowTable = (DefaultRowSortTableModel) table;
	    TableModel rowTableModel = rowTable.getModel();
            if (rowTableModel instanceof TableFromTreeTable) {
		TableFromTreeTable tableFromTreeTable = 
		    (TableFromTreeTable) rowTableModel;
		int row = tableFromTreeTable.treePathToRow(path);
		return rowTable.getSortedRow(row);
	    }
        }
	return -1;
    }

    /**
     * Convenience method for checking the expanded state of the node.  It
     * queries the expandedState variable for the path and all its ancestors.
     */
    public boolean isExpanded(TreePath path) {
	// A path counts as expanded only when it and every ancestor hold TRUE. For root/a/b all three
	// entries must be TRUE; collapsing a hides b while b keeps its own entry.
	if (path == null) return false;
	Object state = expandedState.get(path);
	if (state == null) return false;
	if (!((Boolean)state).booleanValue()) return false;

	TreePath parent_path = path.getParentPath();
	if (parent_path != null)
	    return isExpanded(parent_path);
	else
	    return true; // We are the root
    }

    /* Implementation for JCRowSortModel */
    public boolean getAutoSort() {
	// If this is a TreeModel and auto sorting should be on.
	if (!sortable) autoSort = false;
	// Reading this while not sortable clears autoSort. It then stays false after sortable is set
	// again, until setAutoSort(true) is called.
	return autoSort;
    }

    public void setAutoSort(boolean autoSort) {
        if (this.autoSort == autoSort) return;
	this.autoSort = autoSort;
	JCRowSortModel rsm = getRowSortModel();
	if (rsm != null) rsm.setAutoSort(autoSort);
    }

    public void setKeyColumns(int column, int[] keyColumns) {
	if (keyColumnsArray == null)
	    keyColumnsArray = new int[treetable.getColumnCount()][];
	keyColumnsArray[column] = keyColumns;
	JCRowSortModel rsm = getRowSortModel();
	if (rsm != null) rsm.setKeyColumns(column, keyColumns);
    }

    public int[] getKeyColumns(int column) {
	return keyColumnsArray == null ? null : keyColumnsArray[column];
    }

    /**
     * The sort model follows the view: the tree model in TREE view, the table in TABLE view. It is
     * null when not sortable or when there is nothing to delegate to.
     */
    protected JCRowSortModel getRowSortModel() {
	if (sortable && view == TREE && treetable instanceof JCRowSortModel)
	    return (JCRowSortModel)treetable;
	else if (sortable && view == TABLE && table != null)
	    return (JCRowSortModel)table;
	else return null;
    }

    public boolean isDataSorted() {
	JCRowSortModel rsm = getRowSortModel();
	if (rsm != null) return rsm.isDataSorted();
	return false;
    }

    public void setDataSorted(boolean sorted) {
	JCRowSortModel rsm = getRowSortModel();
	if (rsm != null) rsm.setDataSorted(sorted);
    }

    public int getSortColumn() { return sortColumn; }

    public void setSortColumn(int column) {
	if (!sortable) return;
	if (sortColumn == column) return;
	JCRowSortModel rsm = getRowSortModel();
	// The column is stored even without a sort model, so it is remembered; setSortOrder does the
	// same for the order.
	sortColumn = column;
	if (rsm != null) rsm.setSortColumn(column);
    }

    public int getSortOrder() { return sortOrder; }

    public void setSortOrder(int order) {
	if (sortOrder == order) return;
	JCRowSortModel rsm = getRowSortModel();
	if (rsm != null) rsm.setSortOrder(order);
	sortOrder = order;
    }

    public void toggleSortOrder() {
	// 1 flips to -1, and every other value, -1 included, becomes 1.
	sortOrder = sortOrder == 1 ? -1 : 1;
	JCRowSortModel rsm = getRowSortModel();
	if (rsm != null) rsm.setSortOrder(sortOrder);
    }

    public int getUnsortedRow(int sortRow) {
	// This returns -1 until the table view has been built once.
	if (table == null) return -1;
	JCRowSortTableModel sortedModel = (JCRowSortTableModel)table;
	return sortedModel.getUnsortedRow(sortRow);
    }

    public int getSortedRow(int row) {
	if (table == null) return -1;
	JCRowSortTableModel sortedModel = (JCRowSortTableModel)table;
	return sortedModel.getSortedRow(row);
    }

    /* Implementation for TableModelListener */
    public void tableChanged(TableModelEvent e) {
	// Forward event to all in customized table
	TableModelEvent ne = 
	    new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), 
				e.getColumn(), e.getType());
	// The event is re-sourced, so listeners see this object as its source. Its rows are those of
	// the table view.
	Enumeration listeners = JCListenerList.elements(tableListeners);
	while (listeners.hasMoreElements()) {
	    TableModelListener listener = 
		(TableModelListener)listeners.nextElement();
	    listener.tableChanged(ne);
	}
    }

    class TreeListener implements TreeModelListener, Serializable {
	/**
	 * Any tree change rebuilds all rows and posts a whole-table change; expansion entries are
	 * kept.
	 */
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
     * Action class for toggling between tree and table view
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

    /**
     * Adds a table model listener.
     */
    public void addTableModelListener(TableModelListener l) {
	tableListeners = JCListenerList.add(tableListeners, l);
    }

    /**
     * Removes a table model listener
     */
    public void removeTableModelListener(TableModelListener l) {
	tableListeners = JCListenerList.remove(tableListeners, l);
    }

    /**
     * Returns the common ancestor class of the TreePath or the ancestor of the column
     */
    public Class getColumnClass(int column) {
	// In TREE view the tree column reports TreePath, matching getValueAt, which returns the row's
	// path for that column.
	Class column_class = null;

	/* If we are trying to return the common ancestor class of
	 * the TreePath column, return TreePath.class.
	 */
	if (view == TREE && column == getTreeColumn())
	    column_class = TreePath.class;
	else 
	    column_class = treetable.getColumnClass(column);
	return column_class;
    }

    /**
     * Returns the current number of columns in col model.
     */
    public int getColumnCount() {
	return treetable.getColumnCount();
    }

    /**
     * Returns the name of the given column.
     */
    public String getColumnName(int column) {
	return treetable.getColumnName(column);
    }

    /**
     * Returns the current number of rows.
     */
    public int getRowCount() {
	if (view == TREE)
	    return rowMap.size();
	else if (table != null)
	    return table.getRowCount();
	return 0;
    }

    /**
     * Returns TreePath if TreeColumn and the path type matches the column 
     * class, else the result of <code>JCTreeTableModel.getValueAt()</code>.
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

    /**
     * Returns whether or not a cell is editable depending on the view
     */
    public boolean isCellEditable(int row, int column) {
	if (view == TREE)
	    return treetable.isCellEditable(getNode(row), column);
	else if (table != null)
	    return table.isCellEditable(row, column);
	return false;
    }

    /**
     * Sets the new node, depending on the view.
     */
    public void setValueAt(Object value, int row, int column) {
	if (view == TREE)
	    treetable.setValueAt(value, getNode(row), column);
	else if (table != null)
	    table.setValueAt(value, row, column);
    }

    /**
     * Returns the parent node of the last element in the path
     * @param path the <code>TreePath</code> whose parent node is desired
     * @return the parent node, or null for the root
     */
    protected static Object getParent(TreePath path) {
	// A path with a single component is the root.
	if (path.getPathCount() == 1) return null; // Root
	return path.getPathComponent(path.getPathCount() - 2);
    }

    /**
     * The tree node is the last element in the path
     */
    protected static Object getNode(TreePath path) {
	return path.getLastPathComponent();
    }

    /**
     * The tree node is the last element in the path
     */
    protected Object getNode(int row) {
	TreePath path = (TreePath)rowMap.elementAt(row);
	if (path == null) return null;
	return path.getLastPathComponent();
    }

    /**
     * Level 1 is root, 2 is child of root, etc...
     */
    protected int getLevel(int row) {
	// This uses the current view; the root is level 1.
	TreePath path = getPathForRow(row);
	return path.getPathCount();
    }

    protected void toggleState(int row) {
	if (isExpanded(getPathForRow(TREE, row)))
	    collapseRow(row);
	else 
	    expandRow(row);
    }

    /**
     * Process a click in the tree column. The first approximation to the row
     * should be supplied the <code>row</code> parameter and the first approximation
     * to the nearest multiple of the cell height should be supplied by the
     * <code>cell_height</code> parameter
     */
    public boolean processClickInTreeColumn(MouseEvent ev, int row, int column, Point p, int cell_height) {
	// Any failing check returns false and leaves the click to the table. On a non-leaf row a
	// double click toggles anywhere in the cell, not only on the box.
	if (row < 0 || column < 0) return false;

	/* Process only in TREE view */
	if (view != TREE) return false;

	/* Perform an action only on left click */
	if (!SwingUtilities.isLeftMouseButton(ev)) return false;

	/* Perform an action only for non-leaf nodes. If the leaf is clicked, do nothing */
	if (treetable.isLeaf(getNode(row))) return false;

	/* Test whether the click is in the correct column */
	if (visualComponent instanceof JCTreeTable) {
	    JCTreeTable jctreetable = (JCTreeTable)visualComponent;
	    if (jctreetable.isExpandInTreeColumnOnly() && jctreetable.getTreeColumn() != column)
		return false;
	}

	/* Test whether the point is within the control box. If not */
	if (!isPointInControlBox(p, row, column, cell_height, getLevel(row))) {
	    /* If a double click, then position within the cell box is not necessary */
	    if (ev.getClickCount() <= 1)
		return false;
	}

	/* Ok - we are clicking the expand button */
	toggleState(row);
	// The event is marked consumed once the node has been toggled.
	ev.consume();
	return true;
    }

    /**
     * Test whether the point is within the control box.
     * @param p Point of mouse click
     * @param row row number of component clicked
     * @param column column number of component clicked
     * @param cell_height cell height, or first approximation
     * @param level level of indentation of this mouse click
     */
    protected boolean isPointInControlBox(Point p, int row, int column, int cell_height, int level) {
	// level arrives as the path count, which is 1 for the root. It is made 0-based, then lowered
	// once more for a hidden root and once for missing root handles, matching getNodeIndent.
	level--;
	if (!showsRootHandles) level--;
	if (!rootVisible) level--;
	int iconWidth = expandedIcon.getIconWidth();
	int iconHeight = expandedIcon.getIconHeight();
	// The box is centred in its level slot. With levelIndent 20, level 2 and a 9 pixel icon, x =
	// 10 + 40 - 4 = 46 and the box spans 46 to 54. For a 16 pixel cell, y = 8 - 4 = 4.
	int x = levelIndent/2 + level*levelIndent - iconWidth/2;
	int y = cell_height/2 - iconHeight/2;
	if (visualComponent instanceof JCTreeTable) {
	    JCTreeTable jctreetable = (JCTreeTable)visualComponent;
	    /* Make sure we are manipulating the correct column */
	    if (column != jctreetable.getTreeColumn()) return false;

	    // p is changed in place so that it becomes relative to the top of the clicked row. This
	    // assumes every row has the table's single row height.
	    p.y -= row * jctreetable.getRowHeight();
	    TableColumnModel model = jctreetable.getColumnModel();
	    if (JCEnvironment.getJavaVersion() < 130) {
		/* JDK 1.2 */
		Dimension spacing = jctreetable.getIntercellSpacing();
		x += spacing.width/2; // In JDK 1.2, the icons are placed further left
		for (int i = 0; i < column; i++) {
		    x += model.getColumn(i).getWidth() + spacing.width;
		}
		p.y -= row * spacing.height;
	    } else {
		// x is shifted by the widths of all columns left of the tree column, because p is in table
		// coordinates.
		for (int i = 0; i < column; i++) {
		    x += model.getColumn(i).getWidth();
		}
	    }
	}

	boolean statusX = p.x >= x && p.x < x + iconWidth;
	boolean statusY = p.y >= y && p.y < y + iconHeight;
	if (statusX && statusY)
	    return true;

	return false;
    }

    /**
     * Add sub-children of the parent.
     */
    protected void addKids(Object parent, TreePath parent_path, Vector new_kids) {
	int num_kids = treetable.getChildCount(parent);
	for (int i = 0; i < num_kids; i ++) {
	    Object child = treetable.getChild(parent, i);
	    TreePath child_path = parent_path.pathByAddingChild(child);
	    new_kids.add(child_path);
	    // This uses isExpanded, so descendants that were expanded before an earlier collapse come
	    // back with their own children.
	    if (isExpanded(child_path))
		addKids(child, child_path, new_kids);
	}
    }

    /**
     * Expands the node at the specified row.
     * @param row	0-based row
     */
    public void expandRow(int row) {
	expandPathRow(getPathForRow(TREE, row), row);
    }

    /**
     * Returns number of children to remove in the given branch, indicated by the parent path
     */
    protected int countKidsToRemove(Object parent, TreePath parent_path) {
	// The count is the direct children plus, recursively, the rows under every expanded child.
	// Three children, one of them expanded with 2 leaves, gives 5.
	int num_kids = treetable.getChildCount(parent);
	int total_kids = num_kids;
	for (int i = 0; i < num_kids; i ++) {
	    Object child = treetable.getChild(parent, i);
	    TreePath child_path = parent_path.pathByAddingChild(child);
	    if (isExpanded(child_path))
		total_kids += countKidsToRemove(child, child_path);
	}
	return total_kids;
    }

    /**
     * Collapses a node at the specified row.
     * @param row	0-based row
     */
    public void collapseRow(int row) {
	collapsePathRow(getPathForRow(TREE, row), row);
    }

    /**
     * Collapse a path at the specified row. This method requires the TreePath to
     * match exactly the row that is passed in (for efficiency purposes).
     */
    public void collapsePathRow(TreePath path, int row) {
	if (!isExpanded(path)) return;

	// Fire a pre-collapsed event
	TreeExpansionEvent event = new TreeExpansionEvent(visualComponent, path);
	Enumeration e = JCListenerList.elements(treeWillExpandListeners);
	while (e.hasMoreElements()) {
	    TreeWillExpandListener listener = (TreeWillExpandListener)e.nextElement();
	    try {
		listener.treeWillCollapse(event);
	    } catch (ExpandVetoException eve) {
		/* Cancel */
		return;
	    }
	}

	// This must be counted before the node is marked collapsed. countKidsToRemove relies on
	// isExpanded, which checks every ancestor, so after the FALSE entry every descendant would
	// read as collapsed and only the direct children would be counted.
	int deletion_count = countKidsToRemove(getNode(row), path);

	// Mark this node as collapsed, delete all its expanded descendants
	expandedState.put(path, Boolean.FALSE);
	// removeRange excludes its upper bound, but the event range is inclusive. Collapsing row 2
	// with 4 visible descendants removes rows 3 to 6 and reports rows 3 to 6.
	rowMap.remove(row + 1, row + 1 + deletion_count);
	TableModelEvent tme = new TableModelEvent(this, row + 1, row + deletion_count, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
	postTableModelChanged(tme);

	// Fire a collapsed event
	e = JCListenerList.elements(treeExpansionListeners);
	while(e.hasMoreElements()) {
	    TreeExpansionListener listener = (TreeExpansionListener)e.nextElement();
	    listener.treeCollapsed(event);
	}
    }

    /**
     * Determine if the path is the last child of its parent
     */
    protected static boolean isLastChild(JCTreeTableModel treetable, TreePath path) {
	Object parent = getParent(path);
	if (parent == null) return true; // Root
	if (treetable.getIndexOfChild(parent, getNode(path)) == treetable.getChildCount(parent) - 1) return true;
	return false;
    }

    public void prepareCellForRender(java.awt.Graphics gc, int width, int height) {
	/* Fill in the background */
	gc.setColor(tableBackground);
	gc.fillRect(0, 0, width, height);
    }

    public void renderHierarchy(java.awt.Graphics gc, Rectangle drawing_area, TreePath path, Object value, Class value_class) {
	// The previous stroke is saved so it can be restored before the icons are painted.
	gc.setColor(lineColor);
	Stroke saved_stroke = null;
        if (lineStroke != null && gc instanceof Graphics2D) {
            saved_stroke = ((Graphics2D)gc).getStroke();
            ((Graphics2D)gc).setStroke(lineStroke);
        }

	// level here is 0 for the root, one less than the path count.
	int level = path.getPathCount() - 1;
	boolean is_expanded = isExpanded(path);
	boolean is_leaf = treetable.isLeaf(getNode(path));
	int finish_at = 0;
	if (rootVisible)
	    finish_at = 0;
	else if (!showsRootHandles) // Don't show root handles
	    finish_at = 1; // Don't render the root

	int top_y = drawing_area.y;
	int halfway_y = drawing_area.height/2 + top_y;
	int bottom_y = drawing_area.height + top_y;
	int x = -1;

	// Draw lines from all levels, by testing which parents have following siblings.
	TreePath parent_path = path;
	int node_indent = getNodeIndent(path);
	// Each pass moves up one ancestor. Every ancestor with a later sibling gets a full-height line
	// at the centre of its level. With levelIndent 20 and node_indent 60, the first such line is
	// at x = 60 - 20 - 10 = 30. finish_at stops the walk before levels that have no handle column.
	for (int i = 1; i < level - finish_at; i++) {
	    parent_path = parent_path.getParentPath();
	    if (!isLastChild(treetable, parent_path)) {
		x = node_indent - i*levelIndent - levelIndent/2;
		if (drawLines) gc.drawLine(x, top_y, x, bottom_y);
	    }
	}

	// Draw the vertical line for the graph
	if ((level != 0 || showsRootHandles) && (level != 1 || rootVisible || showsRootHandles)) {
	    // This vertical line sits at the centre of the node's own slot. For a last child it stops
	    // halfway, so the branch ends at the horizontal stub.
	    x = node_indent - levelIndent/2;
	    if (drawLines) {
		if (isLastChild(treetable, path))
		    gc.drawLine(x, top_y, x, halfway_y);
		else
		    gc.drawLine(x, top_y, x, bottom_y);
	    }
	    // Draw the horizontal line for the graph
	    if (drawLines) gc.drawLine(x, halfway_y, x + levelIndent/2, halfway_y);

            // Restore the Stroke
            if (lineStroke != null && gc instanceof Graphics2D)
                ((Graphics2D)gc).setStroke(saved_stroke);

	    // Draw the expand icons
	    if (!is_leaf) {
		if (is_expanded)
		    expandedIcon.paintIcon(visualComponent, gc, x - expandedIcon.getIconWidth()/2, halfway_y - expandedIcon.getIconHeight()/2);
		else
		    collapsedIcon.paintIcon(visualComponent, gc, x - expandedIcon.getIconWidth()/2, halfway_y - collapsedIcon.getIconHeight()/2);
	    }
	}

	/* DRAW ICONS */
	/* Test whether a renderer has been installed to display icons */
	if (iconRenderer == null) return;

	Icon icon = null;
	Icon plaf_icon = null;
	if (is_leaf)
	    plaf_icon = leafIcon;
	else if (is_expanded) 
	    plaf_icon = openIcon;
	else
	    plaf_icon = closedIcon;

	// The look-and-feel icon for the node's state is offered to the renderer. A null result paints
	// no node icon.
	icon = iconRenderer.getNodeIcon(treetable, getNode(path), value, value_class, is_leaf, is_expanded, plaf_icon);

	if (icon != null) {
	    boolean icon_bug = false;
	    String treeLeaf = "MotifTreeLeafIcon";
	    if (isMotif && is_leaf && JCEnvironment.isWorking(treeLeaf) == 2) {
		/* Clear and re-move to fix a rendering problem */
		icon_bug = true;
		gc.translate(getNodeIndent(path), 0);
	    }
	    // The node icon starts right at the node indent, at the top of the cell.
	    icon.paintIcon(visualComponent, gc, getNodeIndent(path), drawing_area.y);
	    if (icon_bug) gc.translate(-getNodeIndent(path), 0);
	}
    }

    /**
     * Returns the number of pixels from the left side of the component where
     * the node indent begins for the hierarchy display. This includes indents
     * from the root node, if the root is visible.
     */
    public int getNodeIndent(TreePath path) {
	if (path == null) return 0;
	int levels = path.getPath().length;
	// With the root visible and no root handles, a path of 3 components yields 2 levels, 40 pixels
	// at a level indent of 20. A hidden root removes one more level.
	if (!rootVisible) levels--; // Don't consider root for computation
	if (!showsRootHandles) levels--; // Don't consider root for computation
	return levels * getLevelIndent();
    }

    /**
     * Returns the number of pixels from the left side of the component where
     * the renderer should start drawing the item value. This includes the
     * width of the icon hierarchy plus the width of the icon drawn next to the
     * renderer on the display.
     */
    public int getRendererIndent(TreePath path) { 
	if (path == null) return 0;
	int indent = getNodeIndent(path);
	// The open icon width is added for every node, leaves included, whenever a renderer is
	// installed.
	if (iconRenderer != null) {
	    /* Since a renderer is installed, we add the width of the open
	     * icon. Open and closed icons are usually of the same width.
	     */
	    indent += openIcon.getIconWidth();
	}
	return indent;
    }


    /**
     * Returns the number of pixels between nodes on the same level.
     */
    public int getLevelIndent() { return levelIndent; }

    /**
     * Returns the common ancestor class.
     */
    public Class getTreeColumnClass() {
	return treetable.getColumnClass(getTreeColumn());
    }

    /**
     * Returns the node value for the given tree node object.
     */
    public Object getTreeColumnValue(Object node) {
	return treetable.getValueAt(node, getTreeColumn());
    }

    /**
     * Returns the column number of the tree column.
     */
    public int getTreeColumn() { return treeColumn; }

    /**
     * Treat this Vector as a List instead, so we can get the List.removeRange()
     * method!
     */
    class RemovableVector extends Vector {
	public void remove(int from, int to) {
	    // removeRange is protected in Vector, and this makes it callable; to is exclusive.
	    removeRange(from, to);
	}
    }

    /**
     * Returns an Enumeration of the descendants of the path parent that have
     * been expanded.
     * @param parent	the path which is to be examined
     * @return		an Enumeration of the descendants of parent
     */
    public Enumeration getExpandedDescendants(TreePath parent) {
	if (!isExpanded(parent)) return null;
	Vector expanded_kids = new Vector();
	getExpandedKids(parent, expanded_kids);
	return expanded_kids.elements();
    }

    /**
     * Calculate the expanded nodes starting from parent recursively.
     * The parent node itself is not added.
     */
    protected void getExpandedKids(TreePath parent, Vector kids) {
	// The walk stops at collapsed nodes. Leaf children are added but not descended into.
	if (!isExpanded(parent)) return; // We have a collapsed node
	Object node = parent.getLastPathComponent();
	int nkids = treetable.getChildCount(node);
	for (int i = 0; i < nkids; i++) {
	    Object childNode = treetable.getChild(node, i);
	    TreePath child = parent.pathByAddingChild(childNode);
	    kids.add(child);

	    // Get the children's kids
	    if (!treetable.isLeaf(childNode))
		getExpandedKids(child, kids);
	}
    }

    /**
     * Adds a tree expansion listener.
     * @param l	TreeExpansionListener
     */
    public void addTreeExpansionListener(TreeExpansionListener l) {
	treeExpansionListeners = JCListenerList.add(treeExpansionListeners, l);
    }

    /**
     * Removes a tree expansion listener.
     * @param l	TreeExpansionListener
     */
    public void removeTreeExpansionListener(TreeExpansionListener l) {
	treeExpansionListeners = JCListenerList.remove(treeExpansionListeners, l);
    }

    /**
     * Adds a tree will expand listener.
     * @param l	TreeWillExpandListener
     */
    public void addTreeWillExpandListener(TreeWillExpandListener l) {
	treeWillExpandListeners = JCListenerList.add(treeWillExpandListeners, l);
    }

    /**
     * Removes a tree will expand listener.
     * @param l	TreeWillExpandListener
     */
    public void removeTreeWillExpandListener(TreeWillExpandListener l) {
	treeWillExpandListeners = JCListenerList.remove(treeWillExpandListeners, l);
    }

    /////////////////
    // Public methods equivalent to JTree, mostly handled in JCTreeTable
    /////////////////

    /**
     * Collapses the node identified by the specified path.
     */
    public void collapsePath(TreePath path) {
	collapsePathRow(path, getRowForPath(TREE, path));
    }

    /**
     * Expands the node identified by the specified path.
     * @param path	the TreePath identifying a node
     */
    public void expandPath(TreePath path) {
	isExpanded(path);
	expandPathRow(path, getRowForPath(TREE, path));
    }

    /**
     * Expands the parent path at the specified row as well as all the subpaths. This method requires the TreePath to
     * match exactly the row that is passed in (for efficiency purposes). The
     * row parameter should be -1 if it is not known, in which case a search
     * will be made.
     */
    protected void expandPathRow(TreePath path, int row) {
	if (isExpanded(path)) return;

	// Obtain the row for the path
	// A -1 row indicates it was not found, so it is computed from the parent's row
	if (row == -1) {
	    TreePath parent_path = null;
	    int row_of_parent = -1;
	    // Expand the parent path first, if necessary
	    for (int i = rootVisible ? 0 : 1; i < path.getPathCount() - 1; i++) {
		Object child_node = path.getPathComponent(i);
		if (parent_path == null) {
		    // On the first pass the parent path is the root alone, or, when the walk starts at
		    // index 1, the root plus that first child.
		    parent_path = new TreePath(path.getPathComponent(0));
		    if (i != 0) parent_path = parent_path.pathByAddingChild(child_node);
		    row_of_parent = getRowForPath(TREE, parent_path);
		}
		else {
		    parent_path = parent_path.pathByAddingChild(path.getPathComponent(i));
		    row_of_parent = getRowForPath(TREE, parent_path);
		}

		// Expand the parent before proceeding
		if (!isExpanded(parent_path)) {
		    // Ancestors are expanded from the top down, so each parent has a row by the time its
		    // child's row is computed.
		    expandPathRow(parent_path, row_of_parent);
		}
	    }

	    // The ancestors are now expanded, so the path has its own row.
	    if (path.getPathCount() > 1)
		row = getRowForPath(TREE, path);
	}
	int nextRow = row + 1;

	// Fire a pre-expanded event
	TreeExpansionEvent event = new TreeExpansionEvent(visualComponent, path);
	Enumeration e = JCListenerList.elements(treeWillExpandListeners);
	while(e.hasMoreElements()) {
	    TreeWillExpandListener listener = (TreeWillExpandListener)e.nextElement();
	    try {
		listener.treeWillExpand(event);
	    } catch (ExpandVetoException eve) {
		return;
	    }
	}

	//////////////////////////////////////////////////////////////////
	// This is the normal case, and fire the TableModelEvent
	Object node = getNode(path);
	// The entry is stored before the check below. Expanding a node under a collapsed ancestor is
	// therefore remembered without adding rows, and addKids brings its children in once the
	// ancestor is expanded.
	expandedState.put(path, Boolean.TRUE);

	// Stop if the node is still not expanded (e.g. an ancestor is collapsed)
	if (!isExpanded(path)) return;

        //////////////////////////////////////////////////////////////////
        // Selection correction:
        //
        // If the given row is selected correct the new row location. For example, if you expand
        // on the 2nd row selected, the new selected row will be the 4th row. If you expand the
        // 5th row, then it stays the 5th row.
        TreePath selectedPath = null;
        boolean singleSelectionCorrection = false;
        boolean multiSelectionCorrection = false;
        JTable vcTable = null;
        ListSelectionModel lsm = null;
        if (visualComponent instanceof JTable) {
            vcTable = (JTable) visualComponent;
            lsm = vcTable.getSelectionModel();
        }

        // The selection is sampled before rows are inserted, because afterwards nextRow holds the
        // first new child instead of the row that was there. The path is kept so its new row can
        // be looked up after the insert.
        if (vcTable != null && view == TREE && lsm.isSelectedIndex(nextRow)) {
            selectedPath = getPathForRow(nextRow);
            if (lsm.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
                singleSelectionCorrection = true;
            else
                multiSelectionCorrection = true;
        }
        
	// Calculation of the new rows is easy - we only need to take
	// the nextRow we are expanding, and add the new list of kids
	Vector new_kids = new Vector();
	addKids(node, path, new_kids);
	rowMap.addAll(nextRow, new_kids);
	// This is the inclusive range of inserted rows, nextRow to row + size. Expanding row 4 with 3
	// new rows reports rows 5 to 7.
	TableModelEvent tme = new TableModelEvent(this, nextRow, row + new_kids.size(), TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
	postTableModelChanged(tme);

	// Fire an expanded event
	e = JCListenerList.elements(treeExpansionListeners);
	while(e.hasMoreElements()) {
	    TreeExpansionListener listener = (TreeExpansionListener)e.nextElement();
	    listener.treeExpanded(event);
	}

        //////////////////////////////////////////////////////////////////
        // Selection correction: Correct the selection model if changed
        if (vcTable != null && view == TREE) {
            int selectedPathRow = getRowForPath(selectedPath);
            if (singleSelectionCorrection) {
                // In single selection the remembered path is reselected on its new row, which now
                // lies size rows further down.
                vcTable.setRowSelectionInterval(selectedPathRow, selectedPathRow);
            } else if (multiSelectionCorrection) {
                // The difference between the selected path and old row
                int diff = selectedPathRow - nextRow;
           
                // diff is the number of rows inserted above the remembered path; with none there
                // is nothing to undo.
                if (diff > 0) {
                    int anchor = lsm.getAnchorSelectionIndex();
                    int lead = lsm.getLeadSelectionIndex();
                    if (anchor >= selectedPathRow && lead >= selectedPathRow) {
                        // When the row at the insertion point was selected, JTable carries that
                        // selection onto the inserted child rows. This clears them from nextRow up
                        // to the row just above the shifted selection. Removing an interval moves
                        // anchor and lead, so both are put back. This only happens when both lie
                        // at or below the shifted row.
                        lsm.removeSelectionInterval(nextRow, selectedPathRow - 1);
                        lsm.setAnchorSelectionIndex(anchor);
                        lsm.setLeadSelectionIndex(lead);
                    }
                }
            }
        }

	////////////////////////////////////////////
	// Scroll the expanded node to the bottom
	//
	// Note that column and row headers will throw off
	// the viewport's coordinates.  This is worse than
	// JTree because JTree expands to fill the viewport,
	// meaning that the ViewportPosition is always 0,0.
	// With a table, that is not the case.
	if (getScrollsOnExpand() && vcTable != null && visualComponent.getParent() instanceof JViewport) {
	    // Scrolls the subtree ending at this node so that all the
	    // children are as close to the display area as possible.
	    JViewport viewport = (JViewport)visualComponent.getParent();
	    // Returning here ends expandPathRow. Rows, events and selection are already updated; only
	    // the scroll is skipped.
	    if (!(viewport.getParent() instanceof JScrollPane)) return;
	    Point p = viewport.getViewPosition();
	    int viewportHeight = viewport.getExtentSize().height;

	    // If the last child is in view, then return.
	    Rectangle lastChildRect = vcTable.getCellRect(row + new_kids.size(), 0, true);
	    // Nothing is scrolled when the bottom of the last new child already lies above the
	    // viewport's bottom edge.
	    if (lastChildRect.y + lastChildRect.height <= p.y + viewportHeight) return;

	    // Unfortunately, we don't want to scroll up beyond the first child
	    //
	    /*
	     * TODO: This only works if the cell height and heights of all the
	     * row heights are equal. Otherwise compute the heights of each
	     * of the children rows separately.
	     */
	    Rectangle originalRowRect = vcTable.getCellRect(row, 0, true);
	    Rectangle rect = new Rectangle(lastChildRect);
	    rect.height = viewportHeight;
	    // This is the height from the top of the expanded row to the bottom of its last child. A
	    // row at y 100 and a last child at y 160 with height 20 gives 80. The rectangle is in
	    // viewport coordinates, hence the p.y subtractions below.
	    int totalHeight = lastChildRect.y - originalRowRect.y + lastChildRect.height;
	    if (totalHeight <= viewportHeight)
		// Show all the children of the node
		rect.y = lastChildRect.y + lastChildRect.height - viewportHeight - p.y;
	    else
		// Leave the top of the expanded node as the top of the viewport
		rect.y = originalRowRect.y - p.y;
	    viewport.scrollRectToVisible(rect);
	}
    }

    /**
     * Returns whether the tree should scroll when a node is expanded.
     * @return	true if tree should scroll on an expand
     */
    public boolean getScrollsOnExpand() {
	return scrollsOnExpand;
    }

    /**
     * Determines whether or not the tree scrolls to show an expanded node when
     * it is expanded.
     * @param newValue		true if tree should scroll on an expand
     */
    public void setScrollsOnExpand(boolean newValue) {
	boolean old_value = scrollsOnExpand;
	scrollsOnExpand = newValue;
	visualComponent.firePropertyChange("scrollsOnExpand", old_value, newValue);
    }

    /**
     * Returns whether the root node is visible or not.
     * @return	true if the root is visible
     */
    public boolean isRootVisible() {
	return rootVisible;
    }

    /**
     * Determines whether or not the root node from the TreeModel is visible.
     */
    public void setRootVisible(boolean rootVisible) {
	boolean oldValue = this.rootVisible;
	this.rootVisible = rootVisible;
	visualComponent.firePropertyChange("rootVisible", oldValue, rootVisible);
	
	// Always generated a new mapping, because the tree may already be expanded if not visible
	if (treetable != null) mapTreeTable(true);
    }

    /**
     * Returns whether tree handles are displayed at the root level.
     * @return	true if handles should be displayed at the root level
     */
    public boolean getShowsRootHandles() {
	return showsRootHandles;
    }

    /**
     * Determines whether or not to show the handles at the root level. If 
     * this property is false, then tree nodes at the root of the hierarchy
     * will not have handles.
     */
    public void setShowsRootHandles(boolean newValue) {
	if (newValue == showsRootHandles) return;
	boolean oldValue = showsRootHandles;
	showsRootHandles = newValue;
	// Force an update because the getNodeIndent() computations change
	visualComponent.firePropertyChange("showsRootHandles", oldValue, showsRootHandles);
	// Rows do not change here, only indents, so there is no remap; invalidate forces a new layout.
	visualComponent.invalidate();
    }

    // ===========================================================

    /**
     * Intended to make the row identified by <code>path</code> viewable.
     * Currently does nothing.
     */
    public void scrollPathToVisible(TreePath path) {
    }

    // ===========================================================

    class DefaultIcon implements Icon {
	protected final int size = 9;
	protected final int halfsize = size / 2;
	protected boolean collapsed;

	public DefaultIcon(boolean collapsed) {
	    this.collapsed = collapsed;
	}

	public int getIconHeight() { return size; }
	public int getIconWidth() { return size; }

	public void paintIcon(Component c, Graphics gc, int x, int y) {
	    // x is the icon's horizontal centre and y its top. It paints an 8 pixel square from x - 4,
	    // a minus bar from x - 2 to x + 2 at y + 4, and, when collapsed, a vertical bar from y + 2
	    // to y + 6.
	    gc.clearRect(x - halfsize, y, 2*halfsize, 2*halfsize);
	    gc.drawRect(x - halfsize, y, 2*halfsize, 2*halfsize);
	    gc.drawLine(x - halfsize + 2, y + halfsize, x + halfsize - 2, y + halfsize); // horizontal
	    if (collapsed) {
		gc.drawLine(x, y + 2, x, y + size - 3); // vertical
	    }
	}
    }
}
