package com.klg.jclass.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.cell.swing.JCCellRendererToJTable;
import com.klg.jclass.swing.resources.LocaleBundle;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.graphics.UIDComponent;
import com.klg.jclass.util.graphics.UIResourceUtil;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCSortableTable;
import com.klg.jclass.util.swing.JCTableColumn;
import com.klg.jclass.util.treetable.EmptyTreeTableModel;
import com.klg.jclass.util.treetable.JCTreeIconRenderer;
import com.klg.jclass.util.treetable.JCTreeTableColumnModel;
import com.klg.jclass.util.treetable.JCTreeTableModel;
import com.klg.jclass.util.treetable.TreeTableSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TableUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* The <code>JCTreeTable</code> component's purpose is to provide a view
* of hierarchical data. <code>JCTreeTable</code> is similar to
* <code>JTree</code> as it displays hierarchical data in one
* column with expansion handles.
* However, <code>JCTreeTable</code> also supports the display of other 
* non-hierarchical data in additional columns. This is enforced by 
* the <code>JCTreeTableModel</code> which provides access to the
* hierarchical data as well as other non-hierarchical data in additional columns.
* Clicking on the column headers allows a user to sort the table.
* <p>
* The <code>JCTreeTable</code> supports the display of data in two 
* <i>views</i>.  The first view is the <i>hierarchical view</i> which will show the hierarchical
* data in one column.  However, depending on the <code>switchPolicy</code>, 
* the <code>JCTreeTable</code> will display the data in a <i>tabular view</i>
* Tabular view does not show the hierarchical data, but instead shows the data in a flat manner.
* <p>
* The <code>JCTreeTable</code> has a switch button which is the view indicator 
* and is responsible for actually switching between the views.
* The <code>JCTreeTable.switchPolicy</code> property is responsible for
* dictating when the switch button will cause a switch between the views.  The four switch policies are:
* <ul>
*
* <li><code>SWITCH_VIEW_ON_ICON_ONLY:</code> The switch only occurs when the user clicks on the button</li> 
* 
* <li><p><code>SWITCH_VIEW_NEVER:</code> The switch never occurs, the view will always remain in tree view.
* 
* <li><p><code>SWITCH_VIEW_TO_TABLE_ON_SORT:</code> The switch occurs only when the column is sorted (if sorting is enabled), otherwise the switch does nothing.
* 
* <li><p><code>SWITCH_BUTTON_DONT_SHOW:</code> The switch button is not shown.
* </ul>
*
* <P>The <code>JCTreeTable</code> is used to display the data within a tree-like
* structure, however the user can specify how the task of expansion should be performed on the <code>JCTreeTable</code>:
* <ul>
*
* <li><p><code>expandInTreeColumnOnly</code>: the expansion handle can only be expanded/collapsed when it is in the so-called 
* <i>tree column</i>.
* <p>
*
* <li><p><code>treeColumnMoveable</code>: allows the tree column to be moved by the 
* user just like any other column in the <code>JCTreeTable</code>.  
* </ul>  
* <P> 
* <center><b>Defaults</b></center>
* <br>
* <TABLE BORDER=1>
*<TR> <TH>Property</TH> <TH>Default</TH> </TR>
*<TR> 
*	<TD>switchPolicy</TD> 
*	<TD>JCTreeTable.SWITCH_VIEW_ON_ICON_ONLY</TD> 
*</TR>
*<TR> 
*	<TD>sortable</TD> 
*	<TD>true</TD> 
*</TR>
*<TR> 
*	<TD>expandInTreeColumnOnly</TD> 
*	<TD>false</TD> 
*</TR>
*<TR> 
*	<TD>treeColumnMoveable</TD> 
*	<TD>false</TD> 
*</TR>
*</TABLE>
* 
*/
public class JCTreeTable extends JCSortableTable
{
    public static final int TREE = 1;
    public static final int TABLE = 2;

    /**
     * Policy values overlap TREE and TABLE numerically, so a view constant passes the policy range
     * check.
     */
    public static final int SWITCH_VIEW_NEVER = 1;
    public static final int SWITCH_VIEW_TO_TABLE_ON_SORT = 2;
    public static final int SWITCH_VIEW_ON_ICON_ONLY=3;
    public static final int SWITCH_BUTTON_DONT_SHOW=4;

    public static final int NODE_LINES_SHOW=1;
    public static final int NODE_LINES_HIDE=2;
    public static final int NODE_LINES_USE_PLAF=3;

    /**
     * The switch icon is a square of this size, and its paint loops step within it.
     */
    protected static final int ICON_SIZE = 16;
    protected int switchPolicy = JCTreeTable.SWITCH_VIEW_ON_ICON_ONLY;
    protected TreeTableSupport support;

	private static final Border emptyBorder = new EmptyBorder(0,0,0,0);

	protected JCTreeTableSelectionModel treeSelectionModel;
    protected boolean sortable = true;
    protected boolean expandInTreeColumnOnly = false;
    protected boolean treeColumnMoveable = false;


	/**
	* Default constructor
	*/
    public JCTreeTable ()
    {
        this(null);
    }

    /**
    * Constructs a JCTreeTable with the specified JCTreeTableModel
    */
    public JCTreeTable (JCTreeTableModel model)
    {
		this(model, new Dimension(0, 0));
    }


	 /**
	 * Constructs a JCTreeTable with the specified JCTreeTableModel and 
	 * the spacing between the cells to a specified Dimension.
	 */
    public JCTreeTable(JCTreeTableModel model, Dimension intercellSpacing)
    {
		this.setDefaultRenderer(TreePath.class, new Renderer());
		this.setDefaultEditor(TreePath.class, new Editor());

        // support stays null until here. setUI and getView check for that, so calls that arrive
        // earlier still work.
        support = new TreeTableSupport(this);
		this.setIntercellSpacing(intercellSpacing);
		setColumnModel(new JCTreeTableColumnModel(this));
        if (model == null)
			model = new EmptyTreeTableModel(EmptyTreeTableModel.makeDefaultTree());

        support.setTreeTableModel(model);
        // This needs support, which becomes the selection model's row mapper. The table's list
        // selection model is taken from the new tree selection model.
        setTreeTableSelectionModel(new DefaultTreeTableSelectionModel());
        // support is both the tree adapter and the TableModel the table displays.
        setModel(support);
        // This runs after support exists, so setUI can let it infer the look and feel.
        updateUI();

        // Rows are made at least as tall as the tallest tree icon.
        if (support.getMaxIconHeight() > getRowHeight())
            setRowHeight(support.getMaxIconHeight());
        return;
    }


	/**
	* Overrides <code>JComponent.setUI</code>. This setter method
	* exists so that the TableUI supplied by the PLAF objects may indicate
	* what Look and Feel they support and therefore what they can do, etc.
	* @param ui  The new look and feel of this component.
	* @beaninfo
	*  hidden: true
	*/
	public void setUI(TableUI ui) {
		// let the support know which LaF it is running under
		if (support != null)
			support.inferLookAndFeel();
		// The support learns the look and feel before the UI is installed.
		super.setUI(ui);
	}

	public void updateUI() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		boolean isSynthetic = (laf != null && "Synth".equals(laf.getID()));
		
		SynthContext ctx = null;
		if (isSynthetic) {
			// we are running under Synth - get a context
			UIDComponent comp = new UIDComponent("TableUI");
			Region id = SynthLookAndFeel.getRegion(comp);
			SynthStyle style = SynthLookAndFeel.getStyle(comp, id);
			ctx = new SynthContext(comp, id, style, 
						SynthConstants.ENABLED);
			style.installDefaults(ctx);
		}
		Color bg;
		Color fg;
		
		bg = UIResourceUtil.getUIResourceColor("Table.background", ctx, ColorType.BACKGROUND, Color.white);
		fg = UIResourceUtil.getUIResourceColor("Table.foreground", ctx, ColorType.FOREGROUND, Color.black);
		
		Color tmp = null;
		Object gridColorObj = UIResourceUtil.getUIResourceObject("Table.gridColor", ctx, Color.black);
		// If the look and feel stores something other than a Color under this key, the grid falls
		// back to black.
		if (gridColorObj instanceof Color){
			tmp = (Color)gridColorObj;
		}else{
			tmp = Color.black;
		}
		final Color gc = tmp;
		
		if (isSynthetic) {
			// This is the same style component, now in the SELECTED state, so the selection
			// colours come from Synth's selected state rather than the enabled one.
			UIDComponent comp = (UIDComponent)ctx.getComponent(); // use the same component but change the "state"
			Region id = SynthLookAndFeel.getRegion(comp);
			SynthStyle style = SynthLookAndFeel.getStyle(comp, id);
			ctx = new SynthContext(comp, id, style, 
						SynthConstants.SELECTED);
			style.installDefaults(ctx);
		}
		Color selectedBG = UIResourceUtil.getUIResourceColor("Table.selectionBackground", ctx, ColorType.BACKGROUND, Color.gray);
		Color selectedFG = UIResourceUtil.getUIResourceColor("Table.selectionForeground", ctx, ColorType.FOREGROUND, Color.white);
		
		// These puts go into UIManager's shared defaults, so they apply to every table that reads
		// these keys afterwards, not only this one.
		UIManager.put("Table.background", bg);
		UIManager.put("Table.foreground", fg);
		UIManager.put("Table.selectionBackground", selectedBG);
		UIManager.put("Table.selectionForeground", selectedFG);
		UIManager.put("Table.gridColor", gc);
		// TreeTableUI is installed whatever table UI class the look and feel names, so the
		// tree-handle mouse handling is always present.
		setUI(new TreeTableUI());
	}


	/**
	 * Returns the preferred size of the <code>JCTreeTable</code>. At design
	 * time the first row is expanded and a fixed size of 200x200 is returned.
	 */
    public Dimension getPreferredSize ()
    {
        if (JCEnvironment.isDesignTime())
        {
            // At design time, asking for the size also expands the first row.
            expandRow(0);
            return new Dimension(200,200);
        }
        else
            return super.getPreferredSize();
    }

	/**
	* Does nothing; the about string is read-only.
	* @see JCTreeTable#getAbout
	*/
	public void setAbout(String about) { }

	/** 
	* returns About string data for this class
	* @return A String containing version info, etc.
	*/
	public String getAbout() {
		return JCVersion.getVersionString(); 
	}

	/**
	 * Returns whether or not this table will sort (to resort the nodes in the table).
	 */
    public boolean isSortable()
    {
        return sortable;
    }

	/**
	* setSortable
	* Turns sorting on and off.
	* Default: true
	*/
	public void setSortable(boolean sort) {
        support.setSortable(sort);
		// The support is updated before the flag that isSortable reports.
		sortable = sort;
	}

	/**
	* Sets the policy that indicates when the view should be swapped from tree view to table view.
	*/
    public void setSwitchPolicy(int policy)
    {
        // This check relies on the four policy constants being the contiguous values 1 to 4.
        if (policy < SWITCH_VIEW_NEVER || policy > SWITCH_BUTTON_DONT_SHOW)
        {
            String s=LocaleBundle.string("Invalid switch policy.  Must be one of: SWITCH_VIEW_NEVER,  SWITCH_VIEW_TO_TABLE_ON_SORT, SWITCH_VIEW_ON_ICON_ONLY, or SWITCH_BUTTON_DONT_SHOW");
            throw new IllegalArgumentException(s);
        }
        switchPolicy = policy;
        Enumeration<TableColumn> e = getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn column = e.nextElement();
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer instanceof SwitchRenderer)
            {
                SwitchRenderer switchRenderer = (SwitchRenderer) renderer;
                switchRenderer.setSwitchPolicy(switchPolicy);
                boolean left = getComponentOrientation().isLeftToRight();
                switchRenderer.reLayout(left);
                // The header is repainted so the changed button shows at once.
                getTableHeader().repaint();
            }
        }
    }

	/**
	* Returns the policy that indicates when the view should be swapped from tree view to table view.
	*/
    public int getSwitchPolicy()
    {
        return switchPolicy;
    }

    /**
    * Sets the view of the tree table to either TREE or TABLE.  Once
    * switched to table view, the tree hierarchy will not be shown and the data will
    * be displayed as a flat table of values.
    */
    public void setView(int view)
    {
        Enumeration<TableColumn> e = getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn column = e.nextElement();
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer instanceof SwitchRenderer)
            {
                SwitchRenderer switchRenderer = (SwitchRenderer) renderer;
                // Icons are updated before the support changes view. SwitchIcon.setView throws for
                // anything but TREE or TABLE, so when a switch column exists a bad value fails
                // before the view changes.
                switchRenderer.setView(view);
            }
        }
        support.setView(view);
    }

    /**
    * Returns either TREE or TABLE, indicating the current view for this
    * JCTreeTable.
    */
    public int getView()
    {
        // support is null during construction, and TREE is reported until it exists.
        if (support != null)
            return support.getView();
        return TREE;
    }

    /**
    * Returns the TreeTableSupport instance being used by this JCTreeTable.
    */
    public TreeTableSupport getTreeTableSupport()
    {
        return support;
    }


    /**
    * Sets the algorithm that will be used to determine whether or not to draw the node lines
    */
    public void setShowNodeLines(int lines)
    {
        support.setShowNodeLines(lines);
    }

    /**
    * Gets the algorithm that will be used to determine whether or not to draw the node lines
    */
    public int getShowNodeLines()
    {
        return support.getShowNodeLines();
    }

    /**
    * Returns whether the <i>expand in tree column only</i> policy is in effect.
    */
    public boolean isExpandInTreeColumnOnly()
    {
        return expandInTreeColumnOnly;
    }

    /**
    * Sets the expansion policy to the <i>expand in tree column only policy</i>
    */
    public void setExpandInTreeColumnOnly(boolean expandInTreeColumnOnly)
    {
        this.expandInTreeColumnOnly = expandInTreeColumnOnly;
    }

    /**
    * Indicates whether or not the tree column can be moved by the user.
    */
    public boolean isTreeColumnMoveable()
    {
        return treeColumnMoveable;
    }

    /**
    * Sets whether or not the tree column can be moved by the user.
    */
    public void setTreeColumnMoveable(boolean treeColumnMoveable)
    {
        this.treeColumnMoveable = treeColumnMoveable;
    }




    /**
    * Returns the column for the default tree-like view.
    */
    public int getTreeColumn()
    {
		TableColumnModel model = getColumnModel();
		int count = model.getColumnCount();
		for (int i=0; i<count; i++)
		{
			TableColumn column = model.getColumn(i);
			// The tree column is the view index of the first SwitchTableColumn. With none present,
			// column 0 is reported.
			if (column instanceof SwitchTableColumn)
				return i;
		}
		return 0;
    }



    /**
    * Return the cell renderer to use when rendering this column.  If
    * the view is TREE, and the given column is the tree column, then the
    * default renderer registered for TreePath.class is used.  In all other cases,
    * the call is delegated to the super class.
    */
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer renderer;
        // In TABLE view the tree column uses its ordinary renderer and shows flat values without
        // handles.
        if (support.getView() == TREE && column == getTreeColumn())
            renderer = getDefaultRenderer(TreePath.class);
        else
            renderer = super.getCellRenderer(row,column);
        return renderer;
    }

    /**
    * Return the cell editor to use when editing this column.  If
    * the view is TREE, and the given column is the tree column, then the
    * default editor registered for TreePath.class is used.  In all other cases,
    * the call is delegated to the super class.
    */
    public TableCellEditor getCellEditor(int row, int column)
    {
        TableCellEditor editor;
        // In TABLE view the tree column is edited like any other column.
        if (support.getView() == TREE && column == getTreeColumn())
            editor = getDefaultEditor(TreePath.class);
        else
            editor = super.getCellEditor(row,column);
        return editor;
    }

    /**
    * Add the given listener to the list of listeners receiving
    * TreeExpansion events.
    */
    public void addTreeExpansionListener(TreeExpansionListener l)
    {
        support.addTreeExpansionListener(l);
    }

    /**
    * Remove the given listener to the list of listeners receiving
    * TreeExpansion events.
    */
    public void removeTreeExpansionListener(TreeExpansionListener l)
    {
        support.removeTreeExpansionListener(l);
    }

    /**
    * Add the given listener to the list of listeners receiving
    * TreeWillExpand events.
    */
    public void addTreeWillExpandListener(TreeWillExpandListener l)
    {
        support.addTreeWillExpandListener(l);
    }

    /**
    * Remove the given listener to the list of listeners receiving
    * TreeWillExpand events.
    */
    public void removeTreeWillExpandListener(TreeWillExpandListener l)
    {
        support.removeTreeWillExpandListener(l);
    }

    /**
    * Sets the tree render icon's used when rendering the TREE view.
    * See the JCTreeIconRenderer class for more information.
    */
    public void setTreeIconRenderer(JCTreeIconRenderer renderer)
    {
        support.setTreeIconRenderer(renderer);
    }

    /**
    * Gets the tree render icon's used when rendering the TREE view.
    * See the JCTreeIconRenderer class for more information.
    */
    public JCTreeIconRenderer getTreeIconRenderer()
    {
        return support.getTreeIconRenderer();
    }

    /**
    * Collapse the node in the rows specified.
    */
    public void collapseRow(int row)
    {
        support.collapseRow(row);
    }

    /**
    * Collapse the node in the path specified.
    */
    public void collapsePath(TreePath path)
    {
        support.collapsePath(path);
    }

    /**
    * Expand the nodes in the rows specified.
    */
    public void expandRow(int row)
    {
        support.expandRow(row);
    }

    /**
    * Expand the nodes in the path specified.
    */
    public void expandPath(TreePath path)
    {
        support.expandPath(path);
    }


    /**
    * Make the passed in path visible by expanding its parent path.
    */
    public void makeVisible(TreePath path)
    {
        if (path != null)
        {
            // Only the parent is expanded; the node itself stays as it was. A root path has no
            // parent, so nothing happens.
            TreePath parent_path = path.getParentPath();
            if (parent_path != null)
                expandPath(parent_path);
        }
    }

    /**
    * Returns the tree path at the x,y location specified.
    */
    public TreePath getClosestPathForLocation(int x, int y)
    {
        int row = rowAtPoint(new Point(x,y));
        return support.getPathForRow(row);
    }

    /**
    * Returns the row representing the node in the tree at the x,y location specified.
    */
    public int getClosestRowForLocation(int x, int y)
    {
        return rowAtPoint(new Point(x,y));
    }

    /**
    * Returns the path to the node in edit mode.
    */
    public TreePath getEditingPath()
    {
        int edit_row = getEditingRow();
        // When no cell is being edited, this returns null.
        if (edit_row == -1)
            return null;
        else
            return support.getPathForRow(edit_row);
    }
    /**
    * Returns an enumeration of the descendants of the path
    * parent that are currently expanded.
    */
    public Enumeration<TreePath> getExpandedDescendants(TreePath parent)
    {
        return support.getExpandedDescendants(parent);
    }

	//////////////////////////////////////////////////////////
	// JTree's interface
	//
    
	/**
	 * Returns the tree model for this component.
	 */
    public JCTreeTableModel getTreeTableModel()
    {
        return support.getTreeTableModel();
    }

    /**
    * Sets the tree model for this component.
    */
    public void setTreeTableModel(JCTreeTableModel model)
    {
        support.setTreeTableModel(model);
		// JTable.setModel does nothing when handed the model it already holds, and support is
		// still the same object. A throwaway model is installed first so the table drops and
		// re-adds its listener and rebuilds its columns for the new tree model.
		setModel(new DefaultTableModel());
        setModel(support);
		revalidate();
    }

    /**
    * @hidden Works only for JTree.
    */
    public Rectangle getPathBounds(TreePath path) { return null; }

    /**<p>Returns the path for location <code>(x,y)</code> in the tree
     *    <code>(x,y)</code> must be in the <code>JCTreeTable</code>s coordinate space.
     * @return The tree path or <b>null</b> if no tree paths at the location.
     */
    public TreePath getPathForLocation(int x, int y) 
	{
		return getClosestPathForLocation(x, y);
	}
    /**<p>Returns the row for location <code>(x,y)</code> in the tree
     *    <code>(x,y)</code> must be in the <code>JCTreeTable</code>s coordinate space.
     * @return The tree row or <b>-1</b> if no tree rows at the location.
     */
    public int getRowForLocation(int x, int y) 
	{
		return getClosestRowForLocation(x, y);
	}
    /**
     * @hidden Works only for JTree.
     */
    public Rectangle getRowBounds(int row) { return null; }
    /**
     * @return The row for the given path. Returns -1 if the row is not currently displayed.
     */
    public int getRowForPath(TreePath path)
    {
        return support.getRowForPath(path);
    }
    /**
     * @return The path for the given row. Returns null if not currently visible.
     */
    public TreePath getPathForRow(int row)
    {
        return support.getPathForRow(row);
    }
    /**
     * Determines if the tree should scroll to reveal nodes when they are expanded.
     */
    public boolean getScrollsOnExpand() {
        return support.getScrollsOnExpand();
    }
    /**
     * Determines if the tree should scroll to reveal nodes when they are expanded.
     */
    public void setScrollsOnExpand(boolean newValue) {
        support.setScrollsOnExpand(newValue);
    }
    /**
     * Determines if the tree displays the root node.
     */
    public boolean isRootVisible()
    {
        return support.isRootVisible();
    }
    /**
     * Determines if the tree displays the root node.
     */
    public void setRootVisible(boolean rootVisible)
    {
        support.setRootVisible(rootVisible);
    }
    /**
     * Returns true if the root node handle should be displayed.
     */
    public boolean getShowsRootHandles() {
        return support.getShowsRootHandles();
    }
    /**
     * Determines if the root node handle should be displayed.
     */
    public void setShowsRootHandles(boolean newValue) {
        support.setShowsRootHandles(newValue);
    }
    public int[] getRowsForPaths(TreePath[] paths)
    {
        return support.getRowsForPaths(paths);
    }

    /**
     * Add a selection path. first make it visible.
     */
    public void addSelectionPath(TreePath path) 
	{
		makeVisible(path);
		treeSelectionModel.addSelectionPath(path);
	}
       /**
        * Adds the paths to the current selection.
        */
	public void addSelectionPaths(TreePath [] paths) 
	{
		// Each path is made visible before the selection model sees it. A null array skips this
		// and goes straight to the model.
		if(paths != null) { for (int i = paths.length - 1; i >= 0; i--) { makeVisible(paths[i]); } }
		treeSelectionModel.addSelectionPaths(paths);
    }
       /**
        * Sets the selection to path.
        */
	public void setSelectionPath(TreePath path) 
	{
		makeVisible(path);
		treeSelectionModel.setSelectionPath(path);
	}
       /**
        * Sets the selection to paths.
        */
	public void setSelectionPaths(TreePath[] paths) 
	{
		// Paths are made visible before the selection is replaced.
		if(paths != null) { for (int i = paths.length - 1; i >= 0; i--) { makeVisible(paths[i]); } }
		treeSelectionModel.setSelectionPaths(paths);
	}

    /**
     * Returns true if paths is a selected path.
     */
    public boolean isPathSelected(TreePath path)
    {
        // The selection model is still null while the constructor runs.
        if (treeSelectionModel == null)
            return false;
    
        return treeSelectionModel.isPathSelected(path);
    }
    
	/**
	* Returns the first selected path
	*/
	public TreePath getSelectionPath() {
		// getSelectedRow gives the lowest selected row, so this is the topmost selected path.
		int row = getSelectedRow();
		if (row < 0)
			return null;
		return support.getPathForRow(row);
	}
       /**
        * Returns the paths of all selected values
        */

     public TreePath [] getSelectionPaths() {
		int [] rows = getSelectedRows();
		// With nothing selected this returns null, not an empty array.
		if((rows == null) || (rows.length == 0)) {return null;}
		TreePath[] paths = new TreePath[rows.length];
		for (int i=0; i<rows.length; i++) {paths[i] = support.getPathForRow(rows[i]);}
		return paths;
	}

    /**
     * Sets the treeSelectionModel. A null model is replaced by a
     * shared empty selection model.
     */
    public void setTreeTableSelectionModel(JCTreeTableSelectionModel newModel)
    {
		// A null model is replaced by one shared instance that ignores path changes. Every table
		// that passes null shares it.
		if (newModel == null)
			newModel = EmptyTreeSelectionModel.getSharedInstance();
        TreeSelectionModel old = treeSelectionModel;
        this.treeSelectionModel = newModel;
        // The row mapper is set before the list selection model is taken, so rows and paths map
        // through support.
        this.treeSelectionModel.setRowMapper(support);
        setSelectionModel(this.treeSelectionModel.getListSelectionModel());
        firePropertyChange("treeSelectionModel", old, this.treeSelectionModel);
    }
    /**
     * Gets the treeselection model
     */
    public JCTreeTableSelectionModel getTreeSelectionModel()
    {
        return treeSelectionModel;
    }



    /////////////////////////////////////////////////////////////////////
	// Protected/private classes for using in this object
	//
    


	/** Returns true if point is over the switch button */
    protected boolean isPointOverSwitch(Point p)
    {
        /*
         * Is my point inside one of the columns?
         * If it is inside one of the columns, is it the switch column?
         * If so, is it over the switch button?
         */
        Enumeration<TableColumn> e = getColumnModel().getColumns();
        boolean left = getComponentOrientation().isLeftToRight();
        int x = (left)?0:getWidth();
        while (e.hasMoreElements())
        {
            TableColumn column = e.nextElement();
            int width = column.getWidth();
			
            // Columns are walked in view order from the leading edge (0 for left-to-right, the
            // table width otherwise). The first column whose far edge lies past p.x is the one
            // under the point. p.y is never used.
            boolean inColumn = ((left && x+width > p.x)
                                || (!left && x-width < p.x));
            if (inColumn)
            {
                TableCellRenderer renderer = column.getHeaderRenderer();
                if (renderer instanceof SwitchRenderer)
                {
                    SwitchRenderer switchRenderer = (SwitchRenderer) renderer;
                    boolean isSwitchLeft = switchRenderer.isCurrentLayoutLeft();
                    Insets insets = switchRenderer.getInsets();
                    int sbWidth = switchRenderer.getSwitchButton().getSize().width;

                    int leftEdge = left?x:x-width;
                    int rightEdge = left?x+width:x;
                    int diff = isSwitchLeft?(p.x-leftEdge):(rightEdge-p.x);
                    // The hit zone runs from the edge the button sits on, across the inset and the
                    // button. With a 16 pixel button and a left inset of 2, a click up to 18
                    // pixels from the left edge counts. On the right side one more pixel is
                    // allowed, for the one-pixel brace reLayout adds after the button.
                    int size = isSwitchLeft?(sbWidth+insets.left):(sbWidth+insets.right+1);
                    if (diff <= size)
                    {
                        return true;
                    }
                }
                // Only the column under the point is tested, so a point in any other column is
                // never over the switch.
                return false;
            }
            x = (left)?x+width:x-width;
        }
        return false;
    }

	/** Toggles between tree view and table view */
    protected void toggleView()
    {
        if (getView() == TREE)
            setView(TABLE);
        else
            setView(TREE);
    }



    ///////////////////////////////////////////////////////////////////////////



    /** Create and return a TableHeaderMouseListener */
    protected MouseAdapter createTableHeaderMouseListener()
    {
        return new TableHeaderMouseAdapter();
    }


    protected class TableHeaderMouseAdapter extends TableHeaderMouseListener
    {
        protected TableHeaderMouseAdapter()
        {
            super();
        }

        public void mouseClicked(MouseEvent e)
        {
            Point point = e.getPoint();
            // Popup-trigger clicks neither switch nor sort.
            if (isPopupTrigger)
                return;
			
            int column = columnAtPoint(point);
            boolean switch_clicked = false;
            // Under SWITCH_VIEW_NEVER and SWITCH_BUTTON_DONT_SHOW, a click over the switch area
            // just sorts.
            if (switchPolicy == SWITCH_VIEW_ON_ICON_ONLY || switchPolicy == SWITCH_VIEW_TO_TABLE_ON_SORT)
                switch_clicked = isPointOverSwitch(point);

            if (switch_clicked)
                toggleView();

            else if ( isSortable() && 
                     (switchPolicy == SWITCH_VIEW_TO_TABLE_ON_SORT) && 
                     getView() == TREE)
            {
                // The view switches first, so the sort runs on the flat table view.
                setView(TABLE);
                sort(column);
            }

            else if (isSortable())
                sort(column);  //else just sort
        }
    }


    /**
    * TreeTable's UI
    */
    protected class TreeTableUI extends BasicTableUI
	{

		protected MouseInputListener createMouseInputListener() 
		{
			return new TreeTableMouseInputHandler();
		}

		protected class TreeTableMouseInputHandler extends MouseInputHandler
		{
			protected boolean	mousePressedInControlBox	= false;

			protected TreeTableMouseInputHandler() 
			{
				super();
			}

			/**
			 * Recreate the same effect you get with a JTree, if you click in the
			 * control box, you should not select the row.
			 */
			public void mousePressed(MouseEvent e) 
			{
				Point point = e.getPoint();
				int row = rowAtPoint(point);
				int column = columnAtPoint(point);
				// A copy is handed on so support can change it without moving the event's point.
				Point p = new Point(point);

			    // A press that support handles in the tree column is not passed on, so the row is
			    // not selected, as in JTree, and any open editor is removed.
			    if (!support.processClickInTreeColumn(e, row, column, p, getRowHeight()))
				{
					mousePressedInControlBox = false;
					super.mousePressed(e);
				}
				else
				{
					mousePressedInControlBox = true;
					removeEditor();
				}
			}
		    public void mouseDragged(MouseEvent e)
		    {
				// Drags that began on a handle are not forwarded, so they cannot extend a
				// selection.
				if (!mousePressedInControlBox)
					super.mouseDragged(e);
		    }
		    public void mouseReleased(MouseEvent e)
		    {
				if ((JCEnvironment.getJavaVersion() < 140) || (!mousePressedInControlBox))
					super.mouseReleased(e);
		    }

		}
	}
	
	protected void reLayoutColumnRenderers() {
		super.reLayoutColumnRenderers();
		TableCellRenderer renderer = this.getDefaultRenderer(TreePath.class);
		// Only a registry-made renderer wrapped as JCCellRendererToJTable is realigned. Until the
		// first tree cell is rendered the delegate is null, and nothing changes.
		if (renderer instanceof Renderer) {
			TableCellRenderer r = ((Renderer)renderer).renderer;
			if (r instanceof JCCellRendererToJTable ) {
				boolean isLeft = this.getComponentOrientation().isLeftToRight();
				int align = isLeft ? SwingConstants.LEFT : SwingConstants.RIGHT;
				((JCCellRendererToJTable)r).setHorizontalAlignment(align);				
				
			} 
		}
		
	}

    /**
    * Class that combines the shared behavior between the Renderer and 
    * Editor since they both the JPanel.  A component's insets is moved
    * in each paint by how much the handles are indented based on whether they
    * are expanded, collapsed etc.
    */
    protected class TreeRendererEditor extends JPanel
    {
        protected Insets insets = new Insets(0,0,0,0);
        protected TreePath path = null;
        protected Object value;
		protected Class<?> value_class;

        public Insets getInsets()
        {
            return insets;
        }

        public void doLayout()
        {
            // Layout needs the delegate child and a tree path. If either is missing, the assertion
            // trips.
            if (getComponentCount() == 0 || path == null)
                JCDebug.assertThat(false);
            else
            {
                Component c = getComponent(0);
                final Dimension s = this.getSize();
				boolean isLeft = JCTreeTable.this.getComponentOrientation().isLeftToRight();
                final int rendererIndent = support.getRendererIndent(path, value, value_class);
				// In left-to-right the child is shifted by the indent. In right-to-left it starts
				// at 0 and the indent stays on the right. With a 100 pixel cell and an indent of
				// 32, the child is 68 wide, at x 32 or x 0.
				final int x = isLeft ? rendererIndent : 0;
                c.setBounds(x, 0, s.width - rendererIndent, s.height);
            }
        }
        /**
        * Render the hierarchical icons. At this point we are past the start of the inset.  
		* Call support.prepareCellForRender(g) so it can munge the colours.
        */
		public void paint(final Graphics gc)
		{
			final Dimension size = this.getSize();
			// Colours are prepared before the child paints. The hierarchy is drawn after it, so
			// handles and lines sit on top.
			support.prepareCellForRender(gc, size.width, size.height);
			super.paint(gc);
			support.renderHierarchy(gc, new Rectangle(new Point(0,0), size), path, value, value_class);
		}
        /**
        * Sub class from JPanel so that this getter can be overridden so that
        * we don't have to do any painting.
        */
        public boolean isOpaque()
        {
            // Not opaque, so the table's background and selection show through.
            return false;
        }
    }


	/**
	* The worker class handling the rendering.  This panel handles
	* moving the insets for the expansion handle and rendering of the
	* hierarchical icons as well as delegating to the renderer used
	* for the tree column.
	*/
	protected class Renderer extends TreeRendererEditor implements TableCellRenderer
	{
		protected TableCellRenderer renderer;

		public Renderer()
		{
			super();
		}

		/**
		* Checks to see if it can use the renderer from <it>this</it> column, 
		* or if it has to use the <i>tree column</i>'s renderer.  Then tracks the 
		* cell renderer component so that it is 
		* only added if it is not already a child of this component.
		*/
		public Component getTableCellRendererComponent( JTable table,
			Object valueObject, //can be a treepath or actual value, need to check at runtime
			boolean isSelected, boolean hasFocus, 
			int row, int column )
		{
			// table may be null; nothing to render then
			if (table == null)
				return this;
			final ComponentOrientation o = JCTreeTable.this.getComponentOrientation();
				
			// The renderer is looked up once: the column's own renderer, then one
			// from the registry for a JCTableColumn, then the default renderer.
			if (renderer == null)
			{
				// The delegate renderer is chosen from whichever column is passed on the first
				// call, then reused for every later cell.
				TableColumn tableColumn = table.getColumnModel().getColumn(column);
				if (tableColumn != null)
				{
					TableCellRenderer cellRenderer = tableColumn.getCellRenderer();
					if (cellRenderer != null)
						renderer = cellRenderer;
				}
				if (renderer == null && tableColumn instanceof JCTableColumn)
				{
					JCTableColumn jcTableColumn = (JCTableColumn)tableColumn;
					EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
					Class<?> c = support.getTreeColumnClass();  
					String type = jcTableColumn.getRegistryType();
					JCCellRenderer jcRenderer = registry.getCellRendererInstance(c, type);
					if (jcRenderer != null){
						JCCellRendererToJTable jcCellRen = new JCCellRendererToJTable(jcRenderer);
						if (!o.isLeftToRight()){
							jcCellRen.setHorizontalAlignment(SwingConstants.RIGHT);
						}
						renderer = jcCellRen;
					}
				}
				if (renderer == null)
					renderer = getDefaultRenderer(support.getTreeColumnClass());
			}

			// A TreePath is reduced to the tree-column value of its last node. Any other value is
			// rendered as is and leaves path null.
			if (valueObject instanceof TreePath) 
			{
				path = (TreePath) valueObject;
				value = support.getTreeColumnValue(path.getLastPathComponent());
			} 
			else {
				path = null;
				value = valueObject;
			}
			//save the class of the object so we don't need to use reflection for each paint.
			if (value != null)
				value_class = value.getClass();
			else
				value_class = null; 
				
			Component rc = renderer.getTableCellRendererComponent( table, value,
				isSelected, hasFocus, row, column); 
			JCTreeTable.setComponentOrientation(rc, o, false);
			// The delegate's component is re-added only when it changes, so reusing one component
			// for every cell does not rebuild the panel.
			if (rc.getParent() != this) 
			{
				removeAll();
				//this is a simple layout this can always occupy the 'entire' space
				add(rc);
			}
	  		// The wrapper panel is returned, not the delegate's component.
	  		return this;
		}

		/**
		 * Calculates the preferred size of the component - width being the right most
		 * edge of the inset.
		 */
		public Dimension getPreferredSize() 
		{
			if (this.getComponentCount() == 0)
				return super.getPreferredSize();
			final Component c = this.getComponent(0); 	// can only occupy the "entire space"
			final Dimension dim = c.getPreferredSize();
			final int rendererIndent = support.getRendererIndent(path, value, value_class);
			// For example, a child wanting 80 pixels under an indent of 32 gives a preferred width
			// of 112.
			return new Dimension(dim.width+rendererIndent, dim.height);
		}
	}

	/**
	* The worker class handling the editing.  This panel handles
	* moving the insets for the expansion handle and rendering of the
	* hierarchical icons as well as delegating to the editor used
	* for the tree column.
	*/
	protected class Editor extends TreeRendererEditor implements TableCellEditor
	{
		protected TableCellEditor editor;
		public Editor()
		{
			super();
		}
		protected TableCellEditor getEditor()
		{
			return getEditor(JCTreeTable.this);
		}
		protected TableCellEditor getEditor( JTable table )
		{
			// the editor is looked up once and then cached
			if(editor == null)
			{
				TableColumn tableColumn = JCTreeTable.this.getColumnModel().getColumn(getTreeColumn());
				editor = tableColumn.getCellEditor();
				if (editor == null && tableColumn instanceof JCTableColumn)
				{
					EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
					Class<?> c = support.getTreeColumnClass();
					String type = ((JCTableColumn)tableColumn).getRegistryType();
					JCCellEditor jcEditor = registry.getCellEditorInstance(c, type);
					if (jcEditor != null)
						editor = new JCCellEditorToJTable(jcEditor);
				}
				if (editor == null)
					editor = getDefaultEditor(support.getTreeColumnClass());
			}
			return editor;
		}
		public Component getTableCellEditorComponent(
			JTable table, Object value, boolean isSelected, int row, int column)
		{
			// value must be a non-null TreePath; anything else throws here.
			path = (TreePath)value;
			Object obj = support.getTreeColumnValue(path.getLastPathComponent());
			Component ec = getEditor(table).getTableCellEditorComponent(table,
									obj,
									isSelected, row, column);
			final ComponentOrientation o = JCTreeTable.this.getComponentOrientation(); 
			JCTreeTable.setComponentOrientation(ec, o, false);
			if (ec.getParent() != this) 
			{
				removeAll();
				//this is a simple layout this can always occupy the 'entire' space
				add(ec);
			}
			return this;
		}
		/**
		 * All CellEditor calls go to the cached delegate. Listeners the table adds are registered
		 * on it, so its stop and cancel events reach the table directly.
		 */
		public Object getCellEditorValue()
		{
			return getEditor().getCellEditorValue();
		}
		public boolean isCellEditable(EventObject anEvent)
		{
			return getEditor().isCellEditable(anEvent);
		}
		public boolean shouldSelectCell(EventObject anEvent)
		{
			return getEditor().shouldSelectCell(anEvent);
		}
		public boolean stopCellEditing()
		{
			return getEditor().stopCellEditing();
		}
		public void cancelCellEditing()
		{
			getEditor().cancelCellEditing();
		}
		public void addCellEditorListener( CellEditorListener l )
		{
			getEditor().addCellEditorListener(l);
		}
		public void removeCellEditorListener( CellEditorListener l )
		{
			getEditor().removeCellEditorListener(l);
		}
	}

	////////////////////////////////////////////////////////////////////////////

	
    public TableColumn createSortableTableColumn (int column)
    {
        // While no SwitchTableColumn is in the column model yet, getTreeColumn returns 0, so the
        // column created for index 0 becomes the tree column.
        if (column == getTreeColumn())
            return new SwitchTableColumn(column);
        return super.createSortableTableColumn(column);
    }

    protected class SwitchTableColumn extends JCTableColumn
    {
        public SwitchTableColumn (int column)
        {
            super(column);
            setHeaderRenderer(createDefaultHeaderRenderer());
            return;
        }

        protected TableCellRenderer createDefaultHeaderRenderer ()
        {
            boolean is_left_to_right = ComponentOrientation.UNKNOWN.isLeftToRight();
            int swPolicy=SWITCH_VIEW_ON_ICON_ONLY;

            if (JCTreeTable.this != null)
            {
                is_left_to_right = JCTreeTable.this.getComponentOrientation().isLeftToRight();
                // Policy and orientation are read from the table when the header renderer is made.
                // Later changes reach it through setSwitchPolicy and reLayout.
                swPolicy = JCTreeTable.this.switchPolicy;
            }
            return new SwitchRenderer(swPolicy, is_left_to_right);
        }
    }



    protected class SwitchRenderer extends SortableHeaderRenderer implements TableCellRenderer, SortableColumnHeader
    {
        protected int switchPolicy = SWITCH_VIEW_ON_ICON_ONLY;
        protected JButton switchButton = null;
        protected Icon icon = null;
        protected boolean initialized = false;

        public SwitchRenderer ()
        {
            this(SWITCH_VIEW_ON_ICON_ONLY, true);
        }

        public SwitchRenderer (int switchPolicy)
        {
            this(switchPolicy, true);
        }

        public SwitchRenderer (int switchPolicy, boolean orientation_left)
        {
            super(orientation_left);
            setSwitchPolicy(switchPolicy);
            int view = (JCTreeTable.this != null)?JCTreeTable.this.getView():TREE;
            setSwitchIcon(new SwitchIcon(orientation_left,view));
            // This is set just before reLayout, which returns early while it is false.
            initialized = true;
            reLayout(orientation_left);
            return;
        }

        public void setView(int view)
        {
            if (icon instanceof SwitchIcon)
                ((SwitchIcon) icon).setView(view);
            return;
        }

        public void setSwitchPolicy (int switchPolicy)
        {
            // This only stores the policy. The header changes on the next reLayout, as
            // JCTreeTable.setSwitchPolicy does.
            this.switchPolicy = switchPolicy;
            return;
        }

        public void setSwitchIcon (Icon icon)
        {
            if (icon == null)
            {
                // A null icon is rejected. A valid one also replaces the icon on an existing
                // button.
                throw(new IllegalArgumentException(LocaleBundle.string("Icon cannot be null.")));
            }
            else
                this.icon = icon;

            if (switchButton != null)
                switchButton.setIcon(icon);
            return;
        }

        protected JButton getSwitchButton ()
        {
            return switchButton;
        }

        protected void setProperties (JTable table)
        {
            if (table == null)
                return;
            super.setProperties(table);
            JTableHeader header = table.getTableHeader();
            if (header != null && icon instanceof SwitchIcon)
            {
                SwitchIcon switchIcon = (SwitchIcon) icon;
                // Header colours are copied onto the switch icon each time properties are applied,
                // so the icon follows the header.
                switchIcon.setBackground(header.getBackground());
                switchIcon.setForeground(header.getForeground());
            }
            return;
        }

        public void reLayout(boolean orientation_left)
        {
            // Until the constructor sets initialized, this does nothing, so a call that comes
            // before the icon and policy are in place builds no header.
            if (!initialized)
                return;
            // Children are removed first so each reLayout starts from an empty header.
            removeAll();

            // A SwitchIcon drawn for the other orientation is replaced by a mirrored one. The
            // button is dropped so a new one is built around it. Any other Icon type is kept.
            if (icon instanceof SwitchIcon && orientation_left != ((SwitchIcon) icon).isOrientationLeft())
            {
                int v = (JCTreeTable.this != null) ? JCTreeTable.this.getView() : TREE;
                icon = new SwitchIcon(orientation_left,v);
                switchButton = null;
            }

            if(orientation_left != currentLayoutLeft)
            {
                ComponentOrientation o = (orientation_left) ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT;
                JCTreeTable.setComponentOrientation(label, o, true);
            }

            // SWITCH_BUTTON_DONT_SHOW drops the button, so nothing is added for it. Switching back
            // to another policy builds a new button.
            if(switchPolicy == SWITCH_BUTTON_DONT_SHOW)
                switchButton = null;
            else if (switchButton == null)
            {
                switchButton = new JButton(icon);
                switchButton.setBorder(emptyBorder);
            }
			// Left-to-right order is switch button, separator, elastic label, then sort button and
			// brace. Right-to-left mirrors it and ends with the switch button and a one-pixel
			// brace.
			if (orientation_left){
				if (switchButton != null)
				{    
	                this.add(switchButton);
					this.add(new JSeparator(SwingConstants.VERTICAL));
				}
			   	this.add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
			}    
            if (sortIcon != null)
            {    
                add(sortButton);
	            add(brace);
            }    
			if (!orientation_left){
			   	this.add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
				if (switchButton != null)
				{    
					this.add(new JSeparator(SwingConstants.VERTICAL));
	                this.add(switchButton);
	                this.add(JCBrace.createHorizontalBrace(1));
				}
			}    
            this.currentLayoutLeft = orientation_left;
            return;
        }
    }



    protected static class SwitchIcon implements Icon, Serializable
    {
        protected boolean orientationLeft = true;
        protected int view = TREE;
        protected Color background = null;
        protected Color foreground = Color.black;

        public SwitchIcon ()
        {
            return;
        }

        public SwitchIcon (boolean orientationLeft, int view)
        {
            setOrientationLeft(orientationLeft);
            setView(view);
            return;
        }

        public boolean isOrientationLeft ()
        {
            return orientationLeft;
        }

        public void setOrientationLeft (boolean orientationLeft)
        {
            this.orientationLeft = orientationLeft;
            return;
        }

        public void setView (int view)
        {
            // Only TREE or TABLE are accepted; anything else throws before the view changes.
            if (view != TREE && view != TABLE)
            {
                throw(new IllegalArgumentException(LocaleBundle.string("View must be one of JCTreeTable.TREE or JCTreeTable.Table")));
            }
            else
                this.view = view;
            return;
        }

        public int getView ()
        {
            return view;
        }

        public int getIconWidth ()
        {
            return ICON_SIZE;
        }

        public int getIconHeight ()
        {
            return ICON_SIZE;
        }

        public Color getBackground ()
        {
            return background;
        }

        public void setBackground (Color background)
        {
            this.background = background;
            return;
        }

        public Color getForeground ()
        {
            return foreground;
        }

        public void setForeground (Color foreground)
        {
            // A null foreground falls back to black, so paintIcon always has a colour.
            this.foreground = (foreground == null)?Color.black:foreground;
            return;
        }

        public void paintIcon (Component c, Graphics g, int x, int y)
        {
            // A null background skips the fill and leaves whatever is behind the icon.
            if (background != null)
            {
                g.setColor(background);
                g.fillRect(x,y,getIconWidth(),getIconHeight());
            }

            g.setColor(foreground);
            // Rows at i = 0, 3, 6, 9 and 12 and columns at j = 0, 4, 8 and 12 give a 5 by 4 grid
            // of 3 pixel dashes, each 2 pixels thick.
            if (view == TABLE)
            {
                for (int i=0;i<ICON_SIZE-1;i+=3)
                {
                    for (int j=0;j<ICON_SIZE;j+=4)
                    {
                        g.drawLine(x + j, y + i + 1, x + j + 2, y + i + 1);
                        g.drawLine(x + j, y + i + 1 + 1, x + j + 2, y + i + 1 + 1);
                    }
                }
            }
            else
            {
                // Four 2 pixel bars at y+1, y+4, y+7 and y+10 end at x+6. The middle two start 3
                // pixels in. In right-to-left the same shapes are mirrored about x+14.
                final int size = ICON_SIZE-2;

                int y0 = y + 1;
                int x1 = (orientationLeft)?x:(x + size);
                int x2 = (orientationLeft)?(x + 4 + 2):(x + size - 6);
                g.drawLine(x1, y0, x2, y0);
                g.drawLine(x1, y0+1, x2, y0+1);
                y0 += 3;
                x1 = (orientationLeft)?(x + 3):(x + size - 3);
                g.drawLine(x1, y0, x2, y0);
                g.drawLine(x1, y0+1, x2, y0+1);
                y0 += 3;
                g.drawLine(x1, y0, x2, y0);
                g.drawLine(x1, y0+1, x2, y0+1);
                y0 += 3;
                x1 = (orientationLeft)?x:(x+size);
                g.drawLine(x1, y0, x2, y0);
                g.drawLine(x1, y0+1, x2, y0+1);

                for (int i=0;i<ICON_SIZE-1;i+=3)
                {
                    // The dashes fill only the half from j = 8: x+8 to x+10 and x+12 to x+14 in
                    // left-to-right, and x+6 to x+4 and x+2 to x+0 in right-to-left.
                    for (int j=ICON_SIZE/2;j<ICON_SIZE;j+=4)
                    {
                        x1 = (orientationLeft)?(x+j):(x + size - j);
                        x2 = (orientationLeft)?(x + j + 2):(x + size - (j + 2));
                        y0 = y + i + 1;
                        g.drawLine(x1, y0, x2, y0);
                        g.drawLine(x1,y0+1,x2,y0+1);
                    }
                }
            }
            return;
        }
    }

	/**
	* This model is used when a user sets the selection model to null.
	* It ignores all changes to the selection.
	*/
    protected static class EmptyTreeSelectionModel extends DefaultTreeTableSelectionModel
    {
	    /**
	     * A single instance is shared by every table that sets a null selection model.
	     */
	    protected static EmptyTreeSelectionModel emptyModel = new EmptyTreeSelectionModel();
	    
	    public static EmptyTreeSelectionModel getSharedInstance(){
			return emptyModel;
	    }
	    
	    /**
	     * Path changes through these methods are dropped.
	     */
	    public void addSelectionPaths(TreePath [] paths) { }
	    public void removeSelectionPaths(TreePath[] paths) {}
		public void setSelectionPaths(TreePath[] paths){}
    }
 
    

}
