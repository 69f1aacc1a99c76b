package com.klg.jclass.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.cell.swing.JCCellRendererToJTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCSortableTable;
import com.klg.jclass.util.swing.JCTableColumn;
import com.klg.jclass.util.treetable.EmptyTreeTableModel;
import com.klg.jclass.util.treetable.JCTreeIconRenderer;
import com.klg.jclass.util.treetable.JCTreeTableModel;
import com.klg.jclass.util.treetable.TreeTableSupport;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * <code>JCTreeTable</code> combines the capabilities of a <code>JTable</code>
 * with those of a <code>JTree</code>.
 *
 *
 * <p>In addition to the familiar <code>JTable</code> and <code>JTree</code> properties,
 * <code>JCTreeTable</code> provides public properties that allow the user to toggle
 * the view between a tree structure and a table.  The view can also be switched
 * with the switch button in the header of the tree column.</p>
 *
 * <p>
 * In tree view, the nodes in the tree column that have children can be
 * collapsed or expanded by clicking on the collapse/expand controls.
 * </p>
 *
 * <p>Methods similar to those in <code>JTree</code> are provided.  For
 * example, to expand every node in the tree, we can say:</p>
 * <pre>
 * for (int i = 0; i &lt; tree.getRowCount(); i++) tree.expandRow(i);
 * </pre>
 *
 * <p> To show/hide/change <code>JTree</code> properties, the respective 'set/get'
 * methods are provided.  So to display the root handle of the tree
 * hierarchy, and to hide the root node, we can say:
 * <pre>
 * tree.setShowsRootHandles(true);
 * tree.setRootVisible(false);
 * </pre>
 * </p>
 *
 * <p><code>JCTreeTable</code> also supports sorting.  To sort any column using
 * the column-header, you can set the Sortable property to <code>true</code>.</p>
 *
 * <p>
 * <code>JCTreeTable</code> allows you to modify values inside cells - as with
 * normal <code>JTable</code> objects.</p>
 *
 *
 */
public class JCTreeTable extends JCSortableTable
{
  /**
   * View-setting indicating that the user is currently in tree-view.
   */
  public static final int TREE = 1;
  /**
   * View-setting indicating that the user is currently in table-view.
   */
  public static final int TABLE = 2;
  /**
   * Policy setting indicating that TreeTable is never to switch views.
   */
  public static final int SWITCH_VIEW_NEVER = 1;
  /**
   * Policy setting indicating that TreeTable is to switch views to a table view
   * when the user sorts a column.
   */
  public static final int SWITCH_VIEW_TO_TABLE_ON_SORT = 2;
  /**
   * Policy setting indicating that TreeTable is to change views only when the user clicks
   * on the switch icon.
   */
  public static final int SWITCH_VIEW_ON_ICON_ONLY = 3;
  /**
   * Policy setting indicating that TreeTable is to never show the switch icon.
   * The user is not permitted to change views (unless you do it in code).
   */
  public static final int SWITCH_BUTTON_DONT_SHOW = 4;
  /**
   * Node lines always show, despite the PLAF setting
   */
  public static final int NODE_LINES_SHOW = 1;
  /**
   * Node lines never show, despite the PLAF setting
   */
  public static final int NODE_LINES_HIDE = 2;
  /**
   * Use the PLAF setting
   */
  public static final int NODE_LINES_USE_PLAF = 3;

  /**
   * Width of the switch icon; also the width of the header hit area tested in isPointOverSwitch.
   */
  protected static final int ICON_SIZE = 16;

  protected int switchPolicy = SWITCH_VIEW_ON_ICON_ONLY;

  //
  //  TreeTable variables
  //
  protected TreeTableSupport support;

  private static final Border emptyBorder = new EmptyBorder(0,0,0,0);

  //
  //  TreeSelectionModel:
  //
  protected JCTreeTableSelectionModel treeSelectionModel;

  protected boolean sortable = true;

  protected boolean expandInTreeColumnOnly = false;

  /**
   * Constructs a new JCTreeTable with an empty model.
   */
  public JCTreeTable()
  {
    this(null);
  }

  /**
   * Constructs a new JCTreeTable with the model passed in.
   * @param model the model
   */
  public JCTreeTable(JCTreeTableModel model)
  {
    this(model, new Dimension(0,0));
  }

  /**
   * Constructs a new JCTreeTable with the model and intercell spacing
   * <code>Dimension</code> passed in.
   * @param model the model
   * @param intercellSpacing provides padding space around cell contents
   */
  public JCTreeTable(JCTreeTableModel model, Dimension intercellSpacing)
  {
    super();

    setDefaultRenderer(TreePath.class, new Renderer());
    setDefaultEditor(TreePath.class, new Editor());

    // support must exist before the tree table model, selection model and table model are set,
    // since each of these steps uses it.
    support = new TreeTableSupport(this);

    setIntercellSpacing(intercellSpacing);
    if (model == null)
    {
      // Fall back to a model wrapping the default sample tree.
      model = (JCTreeTableModel) new EmptyTreeTableModel(
                              EmptyTreeTableModel.makeDefaultTree());
    }

    support.setTreeTableModel(model);

    // Set before setModel, so the row mapper (support) is in place when the table model is
    // installed.
    setTreeTableSelectionModel(new DefaultTreeTableSelectionModel());

    // support itself is the JTable model that the table displays.
    setModel(support);
    setUI(new TreeTableUI());

    // Row height only grows to fit the tallest tree icon; it is never reduced here.
    if (support.getMaxIconHeight() > getRowHeight())
    {
      setRowHeight(support.getMaxIconHeight());
    }
  }

  //
  // JTable overrides
  //
  public void setUI(TableUI ui)
  {
    // support is still null if a UI is installed before this constructor has created it, so the
    // look and feel is inferred only once support exists.
    if (support!=null)
    {
      support.inferLookAndFeel();
    }
    super.setUI(ui);
  }

  public void updateUI()
  {
    // A look-and-feel change still installs TreeTableUI, so node handle clicks keep reaching the
    // tree.
    setUI(new JCTreeTable.TreeTableUI());
  }

  /**
   * If DesignTime is in effect, returns a dimension of (200,200) and expands
   * the root node of the tree model.  If it's runtime, the preferredSize is
   * dependent on the current layout manager.
   */
  public Dimension getPreferredSize()
  {
    if (JCEnvironment.isDesignTime())
    {
      // Side effect: at design time every size query expands row 0.
      expandRow(0);
      return new Dimension(200,200);
    }
    else
    {
      return super.getPreferredSize();
    }
  }

  /**
   * Ignored; the about text cannot be changed.
   */
  public void setAbout(String s)
  {
  }

  /**
   * Returns the current version of JClass.
   */
  public String getAbout()
  {
      return JCVersion.getVersionString();
  }


  //
  // Properties
  //

  /**
   * Determines if JCTreeTable columns are to be sortable.
   */
  public boolean isSortable()
  {
    return sortable;
  }
  /**
   * Get/Set the 'Sortable' property.
   * @see #isSortable
   * @param sortable a boolean value
   */

  public void setSortable(boolean sortable)
  {
    // support is updated first; isSortable reports only the field.
    support.setSortable(sortable);
    this.sortable = sortable;
  }

  /**
   * Get/Set the switch policy for this tree-table. Since a JCTreeTable can be
   * used either as a regular table or as a tree, it is necessary to
   * determine at what point the application should switch from a tree view to
   * a table view (or vice versa) depending on whether the user clicks on icons
   * or sorts columns.
   * <p>The possible policies are:</p>
   * <UL>
   * <LI>SWITCH_VIEW_NEVER - never switch views</LI>
   * <LI>SWITCH_VIEW_TO_TABLE_ON_SORT - switch to a table-view when a column is sorted</LI>
   * <LI>SWITCH_VIEW_ON_ICON_ONLY - switch views only when the user clicks on the switch header-icon</LI>
   * <LI>SWITCH_BUTTON_DONT_SHOW - don't show the switch button</LI>
   * </UL>
   * The default is SWITCH_VIEW_ON_ICON_ONLY.
   * @param policy the policy setting
   * @see #getSwitchPolicy
   */
  public void setSwitchPolicy(int policy)
  {
    // Valid policies are the contiguous range 1 to 4.
    if (policy < SWITCH_VIEW_NEVER || policy > SWITCH_BUTTON_DONT_SHOW) {
      throw new IllegalArgumentException("Invalid switch policy.  Must be"+
        "one of: "+
        "SWITCH_VIEW_NEVER, SWITCH_VIEW_TO_TABLE_ON_SORT, "+
        "SWITCH_VIEW_ON_ICON_ONLY, or SWITCH_BUTTON_DONT_SHOW");
    }

    switchPolicy = policy;

    // Adjust the header on the treecolumn
    Enumeration e=getColumnModel().getColumns();
    TableColumn column;

    while (e.hasMoreElements())
    {
      column = (TableColumn)e.nextElement();
      TableCellRenderer renderer = column.getHeaderRenderer();
      if (renderer instanceof SwitchRenderer)
      {
        ((SwitchRenderer)renderer).reLayout(switchPolicy);
        getTableHeader().repaint();
      }
    }
  }
  /**
   * Returns the switchPolicy.  Default value: SWITCH_VIEW_ON_ICON_ONLY.
   * @see #setSwitchPolicy
   */
  public int getSwitchPolicy()
  {
    return switchPolicy;
  }

  /**
   * Triggers an explicit view switch.  One can use the switchPolicy to change
   * the circumstances under which a view switch is performed.  '<code>view</code>'
   * should be set to one of two values:  TREE or TABLE.
   * @param view the view to go to
   * @see #setSwitchPolicy
   */
  public void setView(int view)
  {
    // Adjust the header on the treecolumn
    Enumeration e = getColumnModel().getColumns();
    TableColumn column;
    TableCellRenderer renderer;

    while (e.hasMoreElements())
    {
      column = (TableColumn)e.nextElement();
      renderer = column.getHeaderRenderer();
      if (renderer instanceof SwitchRenderer)
      {
        ((SwitchRenderer)renderer).setView(view);
      }
    }
    support.setView(view);
  }

  /**
   * Gets the current view setting.
   * @see #setView
   */
  public int getView()
  {
    return support.getView();
  }

  /**
   * Determines whether or not node lines should show along child and parent
   * nodes.
   * @see #getShowNodeLines
   */
  public void setShowNodeLines(int lines)
  {
    support.setShowNodeLines(lines);
  }

  public int getShowNodeLines()
  {
    return support.getShowNodeLines();
  }

  /**
   * If true, then expansion of nodes can take place only if the mouse-click
   * that is responsible for the expansion action was inside the tree-column.
   * Default: <code>false</code>.
   */
  public boolean isExpandInTreeColumnOnly()
  {
    return expandInTreeColumnOnly;
  }

  /**
   * Set the expandInTreeColumnOnly property.
   * @see #isExpandInTreeColumnOnly
   */
  public void setExpandInTreeColumnOnly(boolean expandInTreeColumnOnly)
  {
    this.expandInTreeColumnOnly = expandInTreeColumnOnly;
  }

  /**
   * Returns the index of the tree column, or 0 if there is none.
   */
  public int getTreeColumn()
  {
    // The tree column is the first SwitchTableColumn in view order, so it is still found after
    // columns are moved. A result of 0 cannot tell "none" apart from "first column".
    TableColumnModel model = getColumnModel();
    int count = model.getColumnCount();
    for (int i=0; i < count; i++)
    {
      if (model.getColumn(i) instanceof SwitchTableColumn)
        return i;
    }
    return 0;
  }

  //
  // JTable Overrides
  //
  public TableCellRenderer getCellRenderer(int row, int column)
  {
    TableCellRenderer renderer = null;

    // In tree view the tree column always uses the TreePath renderer, whatever the column's class.
    // In table view it falls back to normal JTable lookup.
    if (support.getView() == TREE && column ==  getTreeColumn())
    {
      renderer = getDefaultRenderer(TreePath.class); // Always use tree renderer
    }
    else
    {
      renderer = super.getCellRenderer(row, column);
    }
    return renderer;
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    TableCellEditor editor = null;

    // Same rule as getCellRenderer: the tree editor is used only in tree view on the tree column.
    if (support.getView() == TREE && column ==  getTreeColumn())
    {
      editor = getDefaultEditor(TreePath.class);
    }
    else
    {
      editor = super.getCellEditor(row, column);
    }
    return editor;
  }

  //
  // Add tree related event listener
  //
  public void addTreeExpansionListener(TreeExpansionListener l)
  {
    support.addTreeExpansionListener(l);
  }

  public void removeTreeExpansionListener(TreeExpansionListener l)
  {
    support.removeTreeExpansionListener(l);
  }

  public void addTreeWillExpandListener(TreeWillExpandListener l)
  {
    support.addTreeWillExpandListener(l);
  }

  public void removeTreeWillExpandListener(TreeWillExpandListener l)
  {
    support.removeTreeWillExpandListener(l);
  }

  /**
   * Add a custom <code>JCTreeIconRenderer</code> to retrieve expandable and
   * leaf icons to show in the Tree of this tree-table.
   * @see com.klg.jclass.util.treetable.JCTreeIconRenderer
   * @see #getTreeIconRenderer
   */
  public void setTreeIconRenderer(JCTreeIconRenderer renderer)
  {
    support.setTreeIconRenderer(renderer);
  }

  /**
   * Returns the current icon-renderer for the model.
   * @see #setTreeIconRenderer
   */
  public JCTreeIconRenderer getTreeIconRenderer()
  {
    return support.getTreeIconRenderer();
  }

  //
  // TreeTable APIs
  //
  //
  // Tree-related methods
  //
  public void collapseRow(int row)
  {
    support.collapseRow(row);
  }

  public void collapsePath(TreePath path)
  {
    support.collapsePath(path);
  }

  public void expandRow(int row)
  {
    support.expandRow(row);
  }

  public void expandPath(TreePath path)
  {
    support.expandPath(path);
  }

  public void makeVisible(TreePath path)
  {
    // Only the parent path is expanded. A null path, or a root with no parent, does nothing.
    if (path != null )
    {
      TreePath parent_path = path.getParentPath();

      if (parent_path != null)
      {
        expandPath(parent_path);
      }
    }
  }

  public TreePath getClosestPathForLocation(int x, int y)
  {
    // rowAtPoint gives -1 outside all rows; that -1 is passed straight to support.
    int row = rowAtPoint(new Point(x, y));

    return support.getPathForRow(row);
  }

  public int getClosestRowForLocation(int x, int y)
  {
    return rowAtPoint(new Point(x, y));
  }

  public TreePath getEditingPath()
  {
    int edit_row = getEditingRow();

    if (edit_row == -1)
    {
      return null;
    }
    else
    {
      return support.getPathForRow(edit_row);
    }
  }

  public Enumeration getExpandedDescendants(TreePath parent)
  {
    return support.getExpandedDescendants(parent);
  }

  public JCTreeTableModel getTreeTableModel()
  {
    return support.getTreeTableModel();
  }

  public void setTreeTableModel(JCTreeTableModel model)
  {
    support.setTreeTableModel(model);

    //
    // Setting the DefaultTable to get the UI to reinitialize itself -
    // this causes the column header to reset.
    //
    setModel(new DefaultTableModel());
    setModel(support);
  }

  public Rectangle getPathBounds(TreePath path)
  {
    // Not supported; always returns null.
    return null;
  }

  public TreePath getPathForLocation(int x, int y)
  {
    return getClosestPathForLocation(x, y);
  }

  public int getRowForLocation(int x, int y)
  {
    return getClosestRowForLocation(x, y);
  }

  public Rectangle getRowBounds(int row)
  {
    // Not supported; always returns null.
    return null;
  }

  public int getRowForPath(TreePath path)
  {
    return support.getRowForPath(path);
  }

  public TreePath getPathForRow(int row)
  {
    return support.getPathForRow(row);
  }

  //
  // Scrolls to path if it is not currently visible
  //
  public boolean getScrollsOnExpand()
  {
    return support.getScrollsOnExpand();
  }

  public void setScrollsOnExpand(boolean newValue)
  {
    support.setScrollsOnExpand(newValue);
  }

  public boolean isRootVisible()
  {
    return support.isRootVisible();
  }

  public void setRootVisible(boolean rootVisible)
  {
    support.setRootVisible(rootVisible);
  }

  public boolean getShowsRootHandles()
  {
    return support.getShowsRootHandles();
  }

  public void setShowsRootHandles(boolean newValue)
  {
    support.setShowsRootHandles(newValue);
  }

  public int[] getRowsForPaths(TreePath [] paths)
  {
    return support.getRowsForPaths(paths);
  }

  public void addSelectionPath(TreePath path)
  {
    makeVisible(path);
    treeSelectionModel.addSelectionPath(path);
  }

    /**
   * Adds the paths in the given array to the set of selected paths.
   * If any of the paths in the array are not visible, this operation attempts
   * to make them visible.
   * @see #addSelectionPath
   */
  public void addSelectionPaths(TreePath [] paths)
  {
    if (paths != null)
    {
      // Each path is made visible, last to first, before the whole array, null included, is handed
      // to the selection model.
      int counter = paths.length -1;
      for (; counter >= 0; counter--)
      {
        makeVisible(paths[counter]);
      }
    }
    treeSelectionModel.addSelectionPaths(paths);
  }

  public void setSelectionPath(TreePath path)
  {
    makeVisible(path);
    treeSelectionModel.setSelectionPath(path);
  }

  public void setSelectionPaths(TreePath[] paths)
  {
    if (paths != null)
    {
      int counter = paths.length -1;
      for (; counter >= 0; counter--)
      {
        makeVisible(paths[counter]);
      }
    }
    treeSelectionModel.setSelectionPaths(paths);
  }

  public boolean isPathSelected(TreePath path)
  {
    if(treeSelectionModel != null)
    {
      return treeSelectionModel.isPathSelected(path);
    }
    else
    {
      return false;
    }
  }

  public TreePath getSelectionPath()
  {
    int row = getSelectedRow();

    if(row < 0)
    {
      return null;
    }
    return support.getPathForRow(row);
  }

  public TreePath [] getSelectionPaths()
  {
    int [] rows = getSelectedRows();

    // With nothing selected this returns null, not an empty array.
    if(rows == null || rows.length == 0)
    {
      return null;
    }

    TreePath [] paths = new TreePath[rows.length];

    for (int i=0; i < rows.length; i++)
    {
      paths[i] = support.getPathForRow(rows[i]);
    }
    return paths;
  }

  public void setTreeTableSelectionModel(JCTreeTableSelectionModel treeSelectionModel)
  {
    // A null model is replaced by the shared no-op model, so the field is never null after this
    // call.
    if(treeSelectionModel == null)
    {
      treeSelectionModel = EmptyTreeSelectionModel.getSharedInstance();
    }

    TreeSelectionModel old = this.treeSelectionModel;

    this.treeSelectionModel = treeSelectionModel;
    this.treeSelectionModel.setRowMapper(support);
    // The table's row selection model is taken from the tree selection model, so row selection and
    // path selection stay in step.
    setSelectionModel(this.treeSelectionModel.getListSelectionModel());
    firePropertyChange("treeSelectionModel", old, this.treeSelectionModel);
  }

  public JCTreeTableSelectionModel getTreeSelectionModel()
  {
    return treeSelectionModel;
  }

  protected boolean isPointOverSwitch(Point p)
  {
    // Detect if events are anywhere around the switch button
    Enumeration e = getColumnModel().getColumns();
    TableColumn column;
    int x = 0;

    // Walks the columns left to right, summing widths to find the column under p.x. For widths 100
    // and 80, x = 105 falls in the second column at offset 5, which is under ICON_SIZE (16), so it
    // is a switch hit if that column's header is a SwitchRenderer. A point past the last column
    // gives false.
    while (e.hasMoreElements())
    {
      column = (TableColumn)e.nextElement();
      int width = column.getWidth();
      if (x + width > p.x)
      {
        // Found the column the point is in
        if (p.x - x < ICON_SIZE &&
          column.getHeaderRenderer() instanceof SwitchRenderer)
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      x += width;
    }
    return false;
  }

  protected void toggleView()
  {
    if (getView() == TREE)
    {
      setView(TABLE);
    }
    else
    {
      setView(TREE);
    }
  }

  // Called by Superclass - need to access and override so we add a MouseListener
  protected MouseAdapter createTableHeaderMouseListener()
  {
    return new TableHeaderMouseAdapter();
  }

  protected class TableHeaderMouseAdapter extends MouseAdapter implements Serializable
  {
    public void mouseClicked(MouseEvent e)
    {
      //
      // Switching views is done through a button in the header
      // of the tree column.  We need to add a listener to detect
      // clicks on the treetable header.
      //
      if (e.getClickCount() == 1 && !e.isPopupTrigger())
      {
        int column = columnAtPoint(e.getPoint());
        boolean switch_clicked = false;

        // Under SWITCH_VIEW_NEVER and SWITCH_BUTTON_DONT_SHOW, switch_clicked stays false, so a
        // click over the icon area sorts like any other header click.
        if (switchPolicy == SWITCH_VIEW_ON_ICON_ONLY ||
            switchPolicy == SWITCH_VIEW_TO_TABLE_ON_SORT)
        {
          switch_clicked = isPointOverSwitch(e.getPoint());
        }        
        
        if (switch_clicked)
        {
          toggleView();
        }
        else if (isSortable() && switchPolicy == SWITCH_VIEW_TO_TABLE_ON_SORT)
        {
          // The view is moved to table before sorting, so the sort is shown as a flat table.
          if (getView() == TREE) setView(TABLE);
          sort(column);
        }
        else if(isSortable())
        {
          // default case: sort only.
          sort(column);
        }
      }
    }
  } // end of TableHeaderMouseAdapter class

  protected class TreeTableUI extends BasicTableUI
  {
    protected MouseInputListener createMouseInputListener()
    {
      return new TreeTableMouseInputHandler();
    }

    //
    //  Extends BasicTableUI.MouseInputHandler so that clicks on the
    //  node handles of the tree column are handled by the tree.
    //
    protected class TreeTableMouseInputHandler extends BasicTableUI.MouseInputHandler
    {
      /**
       * True while a press that began on a node handle is in progress.
       */
      protected boolean mousePressedInControlBox = false;

      public void mousePressed(MouseEvent e)
      {
        //
        //  Determine if this event was on a node handle
        //
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        Point p = new Point(e.getPoint());

        // A true result means the press hit a node handle and was handled by the tree. The table's
        // own press handling (selection, editing) is then skipped and any open editor is removed.
        if (!support.processClickInTreeColumn(e,row,column,p,getRowHeight()))
        {
          mousePressedInControlBox = false;
          super.mousePressed(e);
        }
        else
        {
          // Remembered so that the drag and release following the same press are treated the same
          // way.
          mousePressedInControlBox = true;
          removeEditor();
        }
      }

      /**
       * Drags that started on a node handle are not passed on, so that they
       * do not change the row selection.
       */
      public void mouseDragged(MouseEvent e)
      {
        if (!mousePressedInControlBox)
        {
          super.mouseDragged(e);
        }
      }

      /*
      * On Java 1.4 and later, releases after a press on a node handle
      * are not passed on either.
      */
      public void mouseReleased(MouseEvent e)
      {
        if ((JCEnvironment.getJavaVersion() < 140) || 
            !mousePressedInControlBox)
        {
          super.mouseReleased(e);
        }
      }
    } // protected class TreeTableMouseInputHandler extends BasicTableUI.MouseInputHandler
  } // protected class TreeTableUI extends BasicTableUI {

  //
  //  Renderer and Editor - decorate cells with other widgets.
  //
  /**
   * Base panel for the tree column's renderer and editor.  It indents the
   * wrapped component past the node hierarchy and paints the hierarchy.
   */
  protected class TreeRendererEditor extends JPanel
  {
    protected Insets insets = new Insets(0,0,0,0);
    protected TreePath path = null;
    protected Object value;
    protected Class value_class;

    /**
     * @see JPanel#getInsets
     */
    public Insets getInsets()
    {
      return insets;
    }

    /**
     * @see JPanel#doLayout
     */
    public void doLayout()
    {
      // Nothing is laid out until a child exists and a path is set; with a null path the child
      // keeps its previous bounds.
      if (!(getComponentCount() == 0 || path == null))
      {
        // If we have a component (from the application),
        // we want it to be indented beyond the nodes
        Component c = getComponent(0);
        Dimension s = getSize();
        // The child starts past the hierarchy indent. For a 200-pixel-wide cell and an indent of
        // 40, it gets x = 40 and width 160.
        int x = support.getRendererIndent(path);

        // Put in extra space for renderers
        c.setBounds(x, 0, s.width - x, s.height);
      }
    }

    /**
     * Paints the component, then the hierarchical lines of the
     * tree area.
     * @see JPanel#paint
     */
    public void paint(Graphics gc)
    {
      // Order matters: the cell is prepared, then the wrapped component paints, then the hierarchy
      // lines are drawn on top of it.
      Dimension size = getSize();
      support.prepareCellForRender(gc, size.width, size.height);
      super.paint(gc);
      support.renderHierarchy(gc, new Rectangle(new Point(0, 0), size),
                              path, value, value_class);
    }

    /**
     * This method makes TreeRendererEditor non-opaque.
     */
    public boolean isOpaque()
    {
      // Reported as non-opaque so that areas the child does not cover show what lies beneath.
      return false;
    }
  } // protected class TreeRendererEditor extends JPanel {

  protected class Renderer extends TreeRendererEditor implements TableCellRenderer
  {
    protected TableCellRenderer renderer;

    public Renderer()
    {
    }

    //
    //  The wrapped renderer is looked up once: the column's renderer, then
    //  the central registry, then the default renderer for the tree column class.
    //
    public Component getTableCellRendererComponent(JTable table,
                                                   Object valueObject,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      if (table != null)
      {
        // The wrapped renderer is resolved on the first call and then cached for the life of this
        // Renderer. The order is the column's own renderer, then the central registry
        // (JCTableColumn only), then the default renderer for the tree column class. Later changes
        // to the column's renderer are not picked up.
        if (renderer == null)
        {
          TableColumn tableColumn = table.getColumnModel().getColumn(column);

          if (tableColumn != null)
          {
            TableCellRenderer cellRenderer = tableColumn.getCellRenderer();
            if (cellRenderer != null)
              renderer = cellRenderer;
          }

          if (renderer == null && tableColumn instanceof JCTableColumn)
          {
            // Still nothing?  Lets query the central registry..
            EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
            Class c = support.getTreeColumnClass();
            String type = ((JCTableColumn)tableColumn).getRegistryType();
            JCCellRenderer jcRenderer = registry.getCellRendererInstance(c, type);
            if (jcRenderer != null)
            {
              renderer = new JCCellRendererToJTable(jcRenderer);
            }
          }

          if (renderer==null)
          {
            renderer = getDefaultRenderer(support.getTreeColumnClass());
          }
        }

        // A TreePath is unwrapped to the tree column value of its last node. Any other value is
        // passed as is, with path set to null, so doLayout gives it no indent.
        if (valueObject instanceof TreePath)
        {
          path = (TreePath)valueObject;
          value = support.getTreeColumnValue(path.getLastPathComponent());
        }
        else
        {
          path = null;
          value = valueObject;
        }

        if (value != null)
        {
          value_class = value.getClass();
        }
        else
        {
          value_class = null;
        }

        Component rc = renderer.getTableCellRendererComponent(table,
                                                              value,
                                                              isSelected,
                                                              hasFocus,
                                                              row,
                                                              column);
        // The wrapped component is added only once; later calls reuse it as child 0, which
        // doLayout and getPreferredSize rely on.
        if (rc.getParent() != this)
        {
          add(rc);
        }
      }
      return this;
    }

    public Dimension getPreferredSize()
    {
      if (getComponentCount() == 0)
      {
        return super.getPreferredSize();
      }

      // Replace editor preferred size with PreferredSize + indent
      Component c = getComponent(0);
      Dimension dim = c.getPreferredSize();
      // Preferred width is the child's width plus the indent for this path; for example, 120 + 32
      // = 152. The height is the child's height.
      return new Dimension(dim.width + support.getRendererIndent(path),
                           dim.height);
    }
  } // protected class Renderer extends TreeRendererEditor implements TableCellRenderer {

  //
  //  Delegates editing of the tree column to the column's editor
  //
  protected class Editor extends TreeRendererEditor implements TableCellEditor
  {
    protected TableCellEditor editor;

    public Editor()
    {
    }

    protected TableCellEditor getEditor()
    {
      return getEditor(JCTreeTable.this);
    }

    protected TableCellEditor getEditor(JTable table)
    {
      if (editor == null) {
        // The editor is taken from the tree column's view position and cached on first use. The
        // lookup order is the column's editor, then the registry, then the default editor for the
        // tree column class.
        TableColumn tableColumn = getColumnModel().getColumn(getTreeColumn());
        editor = tableColumn.getCellEditor();
        if (editor==null && tableColumn instanceof JCTableColumn)
        {
          // Still nothing?  Lets query the central registry..
          EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
          Class c = support.getTreeColumnClass();
          String type = ((JCTableColumn)tableColumn).getRegistryType();
          JCCellEditor jcEditor = registry.getCellEditorInstance(c, type);
          if (jcEditor!=null)
          {
            editor = new JCCellEditorToJTable(jcEditor);
          }
        }
        if (editor==null)
        {
          editor = getDefaultEditor(support.getTreeColumnClass());
        }
      }
      return editor;
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column)
    {
      // Precondition: value must be a TreePath; any other type fails the cast here.
      path = (TreePath)value;
      Object obj = support.getTreeColumnValue(path.getLastPathComponent());
      Component ec = getEditor(table).getTableCellEditorComponent(table,
                                                                  obj,
                                                                  isSelected,
                                                                  row,
                                                                  column);
      if (ec.getParent()!=this) add(ec);
      return this;
    }

    public Object getCellEditorValue()
    {
      // Every CellEditor call goes to the same cached wrapped editor, so listeners and stop or
      // cancel requests reach the component that is actually editing.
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

    public void addCellEditorListener(CellEditorListener l)
    {
      getEditor().addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
      getEditor().removeCellEditorListener(l);
    }
  } // class Editor extends TreeRendererEditor implements TableCellEditor {

  //
  //  Overriding the TableHeader setup code to create one of our SwitchTableColumns
  //  instead of a regular JCSortableTableColumn.
  //

  public TableColumn createSortableTableColumn(int column)
  {
    // Model column 0 always becomes the tree column, with the switch header.
    if (column == 0)
    {
      return new SwitchTableColumn(column);
    }
    else
    {
      return super.createSortableTableColumn(column);
    }
  }

  protected class SwitchTableColumn extends JCTableColumn
  {
    public SwitchTableColumn(int column)
    {
      super(column);
      setHeaderRenderer(createDefaultHeaderRenderer());
    }

    protected TableCellRenderer createDefaultHeaderRenderer()
    {
      TableCellRenderer renderer = null;
      // If building the renderer with the current policy throws, the header falls back to
      // SWITCH_VIEW_ON_ICON_ONLY.
      try
      {
        renderer = new SwitchRenderer(switchPolicy);
      }
      catch (Exception ee)
      {
        // Fall back to the default switch policy
        renderer = new SwitchRenderer(SWITCH_VIEW_ON_ICON_ONLY);
      }
      return renderer;
    }
  }

  protected static class SwitchRenderer extends JPanel implements TableCellRenderer,
    SortableColumnHeader
  {
    protected JButton switchButton = null;
    /**
     * Placeholder text, replaced on every render.
     */
    protected JLabel label = new JLabel("label");
    protected JButton sortButton = new JButton();
    protected JCBrace rightBrace = JCBrace.createHorizontalBrace(3);
    protected SwitchIcon icon = new SwitchIcon();
    protected Icon sortIcon = null;

    protected void setView(int view)
    {
      icon.setView(view);
    }

    public SwitchRenderer()
    {
      this(SWITCH_VIEW_ON_ICON_ONLY);
    }

    /**
   		  * @param switchPolicy The switch policy (
   		  * SWITCH_VIEW_NEVER,
   		  * SWITCH_VIEW_TO_TABLE_ON_SORT,
   		  * SWITCH_VIEW_ON_ICON_ONLY,
   		  * SWITCH_BUTTON_DONT_SHOW)
   */
    public SwitchRenderer(int switchPolicy)
    {
      JCElasticLayout l = new JCElasticLayout(JCElasticLayout.HORIZONTAL);
      l.setAlignment(SwingConstants.CENTER);
      setLayout(l);
      sortButton.setBorder(emptyBorder);
      sortButton.setVerticalAlignment(SwingConstants.CENTER);

      // Children are ordered as switch button and separator, then the elastic label. The sort
      // button and brace are appended after them by setSortIcon.
      if (switchPolicy != SWITCH_BUTTON_DONT_SHOW)
      {
        switchButton = new JButton(icon);
        switchButton.setBorder(emptyBorder);
        add(switchButton);
        add(new JSeparator(JSeparator.VERTICAL));
      }
      add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
    }

    public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column)
    {
      if (table != null) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        if (tableColumn != null && tableColumn instanceof JCTableColumn)
        {
          JCTableColumn jcTableColumn = (JCTableColumn)tableColumn;
          int alignment = jcTableColumn.getHeaderLabelHorizontalAlignment();
          // A negative alignment leaves the label's current alignment unchanged.
          if (alignment >= 0)
            label.setHorizontalAlignment(alignment);
        }

        JTableHeader header = table.getTableHeader();
        if (header != null) {
          label.setForeground(header.getForeground());
          label.setBackground(header.getBackground());
          label.setFont(header.getFont());
          sortButton.setBackground(header.getBackground());
          sortButton.setForeground(header.getForeground());
          setBackground(header.getBackground());
          setForeground(header.getForeground());
          icon.setBackground(header.getBackground());
          icon.setForeground(header.getForeground());
        }
      }
      // A null header value shows as empty text.
      label.setText(value == null ? "" : value.toString());
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      return this;
    }

    /**
   * Sets the icon shown in the sort button.  A non-null icon adds the sort
   * button to the header; a null icon removes it.
   */
    public void setSortIcon(Icon sortIcon)
    {
      this.sortIcon = sortIcon;

      // The sort button and right brace are always added or removed together; repeated calls with
      // the same kind of icon change nothing.
      if (sortIcon == null && sortButton.getParent() != null)
      {
        remove(sortButton);
        remove(rightBrace);
      }
      else if (sortIcon != null)
      {
        sortButton.setIcon(sortIcon);

        if (sortButton.getParent() == null)
        {
          add(sortButton);
          add(rightBrace);
        }
      }
    }

    /**
     * Called to re-layout the panel if the switch display policy changes
     */
    public void reLayout(int switchPolicy)
    {
      // The panel is rebuilt in the same order as the constructor, reusing the existing switch
      // button when there is one.
      removeAll();
      if (switchPolicy == SWITCH_BUTTON_DONT_SHOW)
      {
        switchButton = null;
      }
      else
      {
        if (switchButton == null)
        {
          switchButton = new JButton(icon);
          switchButton.setBorder(emptyBorder);
        }
        add(switchButton);
        add(new JSeparator(JSeparator.VERTICAL));
      }
      add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
      // removeAll detached the sort button, so this re-adds it and the brace when a sort icon is
      // set.
      setSortIcon(sortIcon);
    }
  } // protected static class SwitchRenderer extends JPanel implements TableCellRenderer {

  protected static class SwitchIcon implements Icon, Serializable
  {
    protected int view = TREE;
    protected Color background = null;
    protected Color foreground = Color.black;

    public SwitchIcon() {
    }

    public void setView(int view)
    {
      this.view = view;
    }

    public int getView()
    {
      return view;
    }

    public int getIconWidth()
    {
      return ICON_SIZE;
    }

    public int getIconHeight()
    {
      // Fixed at 16, matching ICON_SIZE, so the icon is square.
      return 16;
    }

    public Color getBackground()
    {
      return background;
    }

    public void setBackground(Color background)
    {
      this.background = background;
    }

    public Color getForeground()
    {
      return foreground;
    }

    public void setForeground(Color foreground)
    {
      // A null foreground becomes black; a null background skips the fill in paintIcon.
      this.foreground = foreground == null ? Color.black : foreground;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      if (background != null)
      {
        g.setColor(background);
        g.fillRect(x,y,getIconWidth(),getIconHeight());
      }
      g.setColor(foreground);
      if (view == TABLE)
      {
        // Paint views as a grid
        for (int i=0; i < getIconHeight()-1; i+=3)
        {
          for (int j=0; j < getIconWidth(); j+=4)
          {
            g.drawLine(j+x, y+i+1, j+x+2,  y+i+1);
            g.drawLine(j+x, y+i+1+1, j+x+2,  y+i+1+1);
          }
        }
      }
      else
      {
        // Tree view draws four 2-pixel bars at y+1, y+4, y+7 and y+10. The middle two are indented
        // by 3 pixels to suggest child nodes.
        int y0 = y+1;
        g.drawLine(x,y0, x+4+2, y0);
        g.drawLine(x,y0+1, x+4+2, y0+1);
        y0+=3;
        g.drawLine(x+3,y0, x+4+2, y0);
        g.drawLine(x+3,y0+1, x+4+2, y0+1);
        y0+=3;
        g.drawLine(x+3,y0, x+4+2, y0);
        g.drawLine(x+3,y0+1, x+4+2, y0+1);
        y0+=3;
        g.drawLine(x,y0, x+4+2, y0);
        g.drawLine(x,y0+1, x+4+2, y0+1);
        for (int i=0; i < getIconHeight()-1; i+=3)
        {
          // The right half (j = 8, 12) gets the same dash grid as table view.
          for (int j=ICON_SIZE/2; j < getIconWidth(); j+=4)
          {
            g.drawLine(j+x, 1+y+i,   j+x+2, y+i+1);
            g.drawLine(j+x, 1+y+i+1, j+x+2, y+i+1+1);
          }
        }
      }
    }
  } // protected static class SwitchIcon implements Icon, Serializable {

  protected static class EmptyTreeSelectionModel
    extends  DefaultTreeTableSelectionModel
  {
    /**
     * One instance is shared by all tables, and its overrides drop every path selection change.
     */
    protected static EmptyTreeSelectionModel emptyModel = new EmptyTreeSelectionModel();

    public static EmptyTreeSelectionModel getSharedInstance()
    {
      return emptyModel;
    }

    /**
     * No-op implementation of this method.
     */
    public void setSelectionPaths(TreePath[] paths)
    {
    }

    /**
     * No-op implementation of this method.
     */
    public void addSelectionPaths(TreePath[] paths)
    {
    }

    /**
     * No-op implementation of this method.
     */
    public void removeSelectionPaths(TreePath[] paths)
    {
    }
  }
}
