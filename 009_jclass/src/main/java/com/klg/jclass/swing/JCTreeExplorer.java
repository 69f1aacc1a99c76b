package com.klg.jclass.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTree;
import com.klg.jclass.cell.swing.JCCellRendererToJTree;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.swing.JCSortableTable;
import com.klg.jclass.util.treetable.BranchTree;
import com.klg.jclass.util.treetable.DefaultTreeIconRenderer;
import com.klg.jclass.util.treetable.EmptyTreeTableModel;
import com.klg.jclass.util.treetable.JCTreeIconRenderer;
import com.klg.jclass.util.treetable.JCTreeTableModel;
import com.klg.jclass.util.treetable.NodeChildrenTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TableUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * JCTreeExplorer represents a common tree viewing idiom. A hierarchy of items
 * is shown on the left hand side and when one is selected, its children are
 * shown on the right hand side in a table.
 * <P>
 *
 * This class should act like any other JSplitPane.
 */
public class JCTreeExplorer 
  extends JSplitPane
{
  /*---------------------------------------------------------------------------
    Instance Variables
   ---------------------------------------------------------------------------*/
  protected JCTreeTableModel      treetableModel;   // the TTableModel for this
  protected TreeModel             treeModel;        // the TreeModel
  protected NodeChildrenTable     tableModel;       // the TableModel
  protected JTree                 tree;             // the tree branch
  protected JCSortableTable       table;          // the table on the RHS
  
  protected TableCellRenderer     firstColumnRenderer;
  protected TableCellEditor       firstColumnEditor;
  
  /**
   * Consulted on every paint of a first-column or tree cell. Setting it to null suppresses node
   * icons entirely.
   */
  protected JCTreeIconRenderer    iconRenderer = new DefaultTreeIconRenderer();
                                                            // how the icons are
                                                            // to be drawn in the
                                                            // table cells.
                                                            
  // these variables are recalcuated for each new look and feel that is
  // encountered.
  protected Icon openIcon;
  protected Icon closedIcon;
  protected Icon leafIcon;  
  protected int iconGap;
  protected int iconWidth;
  protected int cellHeight;
  protected Color tableBackground;

  /*---------------------------------------------------------------------------
    Constructor
   ---------------------------------------------------------------------------*/
  /**
   * Construct a JCTreeExplorer with an EmptyTreeTableModel of the
   * default tree setting.
   */
  public JCTreeExplorer()
  {
    // The explorer starts with a non-empty default tree, so the tree and table have content before
    // any model is set.
    this(new EmptyTreeTableModel(EmptyTreeTableModel.makeDefaultTree()));
  }

  /**
   * Construct a Explorer with the specified model and an intercell spacing
   * of the entered value.
   */
  public JCTreeExplorer(JCTreeTableModel treetable_model, 
                        Dimension intercellSpacing)
  {
    // setModel creates the table, so it must run before the intercell spacing is applied.
    setModel(treetable_model);
    table.setIntercellSpacing(intercellSpacing);
  }
  
  /**
   * Construct a Explorer with the specified model and an intercell spacing
   * of 0x0.
   */
  public JCTreeExplorer(JCTreeTableModel treetable_model)
  {
    this(treetable_model, new Dimension(0, 0));
  }

  /*---------------------------------------------------------------------------
    Accessors/Mutators
   ---------------------------------------------------------------------------*/
  /**
   * Returns the Explorer model.
   */
  public JCTreeTableModel getModel()
  {
    return treetableModel;
  }

  /**
   * Sets the TreeTableModel to use as the model for this Explorer.
   */
  public void setModel(JCTreeTableModel treetable_model)
  {
    if (!(treetable_model instanceof TreeModel) &&
        !(treetable_model instanceof TableModel))
      throw new IllegalArgumentException("TreeTableModel MUST implement both " +
                                         "javax.swing.tree.TreeModel and\n" +
                                         "\tjavax.swing.table.TableModel");
    
    // Icon sizes and colours must be known before the renderers built below are used, and before
    // the row height is adjusted at the end.
    inferLookAndFeelSetVars();
    
    this.treetableModel = treetable_model;
    
    // One listener serves both the tree's selection events and the table model's change events.
    SelectionListener selectionListen = new SelectionListener();
    // create the tree representation between the left component in the split
    // pane
    this.treeModel = new BranchTree(this.treetableModel);
    
    // this is the tableModel for table on the right (i.e. the children contents
    // of the currently selected tree, or subtree that is to be shown)
    this.tableModel = new NodeChildrenTable(this.treetableModel);

    // listen for table model changes to cancel any editing in progress
    tableModel.addTableModelListener(selectionListen);
    
    JScrollPane left_scrollpane = new JScrollPane();
    this.tree = new TreeIconRenderTree(this.treeModel);
    this.tree.addTreeSelectionListener(selectionListen);
    left_scrollpane.setViewportView(tree);
    this.setLeftComponent(left_scrollpane);
    
    JScrollPane right_scrollpane = new JScrollPane();
    // This table sends column 0 to firstColumnRenderer and firstColumnEditor, which are only read
    // at render or edit time. They are assigned on the next lines.
    this.table = new TreeIconRenderTable(this.tableModel);
    
    this.firstColumnRenderer    = new FirstColumnRenderer();
    this.firstColumnEditor      = new FirstColumnEditor();
    
    this.table.addMouseListener(new ClickListener());
    
    right_scrollpane.setViewportView(this.table);
    this.setRightComponent(right_scrollpane);
    
    // Single selection keeps exactly one parent node whose children fill the table.
    // getSelectionPaths depends on that single path.
    TreeSelectionModel tsm = tree.getSelectionModel();
    if (tsm != null)
    	tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    
    // At design time the root is expanded and row 0 selected so the table shows children without
    // user action.
    if (JCEnvironment.isDesignTime())
    {
    	this.setDividerLocation(50);
    	this.tree.expandRow(0);
    	this.tree.addSelectionRow(0);
    }

    // Runs last because it needs the table created above.
    inferLookAndFeelSetupControls();
  }
  
  /**
   * Overriding, because in DESIGN TIME, we want to make
   * sure that the component has some size.
   */
  public Dimension getPreferredSize()
  {
    // At design time the explorer always reports 300x200 so a builder shows it with a usable size.
    if (JCEnvironment.isDesignTime())
      return new Dimension(300, 200);
    else
      return super.getPreferredSize();
  }
  
  //---------- selection
  /**
   * Get the first selection path. If no table rows are selected, the
   * tree's selection path is returned.
   */
  public TreePath getSelectionPath() 
  {
    // When no table rows are selected, the tree's own selection is returned instead, which may be
    // null.
    TreePath[] paths = getSelectionPaths();
    if (paths == null || paths.length == 0)
      return tree.getSelectionPath();
    
    // just return the first one
    return paths[0];
  }
  
  /**
   * Get all the TreePaths that apply to the current table selection. Each
   * path is the tree's selection path extended by the selected child.
   * Returns null if no table rows are selected.
   */
  public TreePath[] getSelectionPaths() 
  {
    // Parent for every returned path; the table's rows are children of this node.
    TreePath parent_path = tree.getSelectionPath();
    int [] rows = table.getSelectedRows();
    
    if (rows == null || rows.length == 0)
      return null;
      
    // One path per selected row, in the order getSelectedRows returns. For example, parent /root/a
    // and rows {0, 2} give two paths of length three.
    TreePath[] paths = new TreePath[rows.length];
    for (int i = 0 ; i < rows.length ; i++)
      paths[i] = parent_path.pathByAddingChild(
             treetableModel.getChild(parent_path.getLastPathComponent(),
                                     rows[i]));
      
    return paths;
  }
  
  //---------- about
  /**
   * Set the about string. The value is ignored; getAbout() always
   * returns the version string.
   */
  public void setAbout(String _about)
    {}  
  public String getAbout()
  { 
    return JCVersion.getVersionString();
  }
  /*---------------------------------------------------------------------------
    Tree Specific Methods
   ---------------------------------------------------------------------------*/
  public JTree getTree()
  {
    return this.tree;
  }
  
  /*---------------------------------------------------------------------------
    Table Specific Methods
   ---------------------------------------------------------------------------*/
  public JTable getTable()
  {
    return this.table;
  }
  
  /*---------------------------------------------------------------------------
    Look and Feel Stuff
   ---------------------------------------------------------------------------*/
  public void inferLookAndFeel()
  {
  	inferLookAndFeelSetVars();
  	inferLookAndFeelSetupControls();
  }
  
  /**
   * This method infers look and feel information and sets up
   * the local instance variables. Nothing is rendered here.
   */
  protected void inferLookAndFeelSetVars()
  {
    // The three tree icons must be present in the current look and feel. Their sizes are read
    // below without a null check.
    openIcon          = (Icon)UIManager.get("Tree.openIcon");
    closedIcon        = (Icon)UIManager.get("Tree.closedIcon");
    leafIcon          = (Icon)UIManager.get("Tree.leafIcon");
  
    // fixed pixel gap between the icon and the cell contents
    this.iconGap  = 2;
    
    // use the widest of the tree icons
    iconWidth         = Math.max(openIcon.getIconWidth(), 
                                      closedIcon.getIconWidth());
    // Widest icon, for example open 16, closed 16, leaf 18 gives 18. Every first-column cell
    // reserves this width plus iconGap.
    iconWidth         = Math.max(iconWidth, leafIcon.getIconWidth());
    
    // Colour used to fill the whole first-column cell, including the icon gap.
    tableBackground   = (Color)UIManager.get("Table.background");
    
    cellHeight        = Math.max(openIcon.getIconHeight(), 
                                        closedIcon.getIconHeight());
    // Tallest icon. Used as the minimum table row height.
    cellHeight        = Math.max(cellHeight, leafIcon.getIconHeight());
  }
  
  protected void inferLookAndFeelSetupControls()
  {
    // Only ever raises the row height. For example, height 16 with a 20-pixel icon becomes 20,
    // while height 24 stays 24.
    if (table.getRowHeight() < cellHeight)
      table.setRowHeight(cellHeight);
  }
 
  public void setUI(TableUI ui)
  {
    // Look-and-feel values are recomputed before the new UI is installed.
    inferLookAndFeel();
    table.setUI(ui);
  }

  public void updateUI()
  {
    super.updateUI();
    if (table != null)
      inferLookAndFeel();
  }
  
  /*---------------------------------------------------------------------------
    Components used to render the first table column.
   ---------------------------------------------------------------------------*/
   
  /**
   * A class that renders the other component renderers in a cell filled
   * with the table background, and paints the node icon to their left.
   */
  class WhiteOutContainer
    extends JComponent
  {
    /**
     * Selects leafIcon or closedIcon as the default icon passed to the icon renderer.
     */
    boolean isLeaf = true;
    TreePath path;
    Object value;
    Class valueClass;
    
    public void doLayout()
    {
      // Only the first child is laid out. Renderers replace or reuse that single child.
      if (getComponentCount() > 0)
      {
        // only allow for one component in this container
        Component c = getComponent(0);
        if (c == null)
          return;
        
        // For example, a width of 100 with iconWidth 16 and iconGap 2 places the child at x 18
        // with width 82.
        Dimension size = getSize();
        
        // place the component to the right of the icon area
        c.setBounds(iconWidth + iconGap, 0, 
          size.width - iconWidth - iconGap, size.height);
      }
      else
        super.doLayout();
    }
  
    public void paint(Graphics gc)
    {
      // fill in the gap with the background colour, painting
      // the entire components background
      Dimension size = getSize();
      
      // Filled before super.paint so the icon area left of the child is not left unpainted.
      gc.setColor(tableBackground);
      gc.fillRect(0, 0, size.width, size.height);
      
      // Children are painted first, so the icon drawn below lands on top of the filled area.
      super.paint(gc);
      
      int height = getSize().height;
        
      if (iconRenderer == null)
        return;
        
      Icon plaf_icon = null;
      if (isLeaf)
        plaf_icon = leafIcon;
      else
        plaf_icon = closedIcon;
      
      // depending on what class is specified as the renderer tell it what
      // object it is working on, so it can base its icon on this.
      Icon icon = iconRenderer.getNodeIcon(treeModel, path, 
                                           value, valueClass,
                                           isLeaf, 
                                           false, plaf_icon);
                                            
      // paint the icon at the left edge, vertically centred
      if (icon != null)
        icon.paintIcon(this, gc, 0, (height - icon.getIconHeight()) / 2);
    }
  
    public Dimension getPreferredSize()
    {
      Component c = getComponent(0);
      if (c == null)
        return new Dimension(10, 10);
      
      // The icon area is added to the width. For example, a 50x16 child with icon 16 and gap 2
      // gives 68x16.
      Dimension size = c.getPreferredSize();
      size.setSize(size.width + iconGap + iconWidth, size.height);
      return size;
    }
  
    public Dimension getMaximumSize()
    {
      Component c = getComponent(0);
      if (c == null)
        return new Dimension(10, 10);
      
      // Returned unchanged from the child, without the icon area.
      return c.getMaximumSize();
    }
  
    public Dimension getMinimumSize()
    {
      Component c = getComponent(0);
      if (c == null)
        return new Dimension(10, 10);
      
      return c.getMinimumSize();
    }
  }

  /**
   * TreeCellRenderer that renders the cell of the JTree. The cell of the JTree
   * is just an aggregate of the WhiteOutContainer class's paint method and 
   * the TreeCellRenderer given by the component registry.
   */
  class TreeRenderer 
    extends WhiteOutContainer 
    implements TreeCellRenderer 
  {
    // cached copy of the renderer
	TreeCellRenderer renderer = null;
    
    TreeRenderer()
      { super(); }
  
    /**
     * Translate the registry cell renderer to a tree cell renderer.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf, int row, 
                                                  boolean hasFocus) 
    {
      this.value = value;
      
      if (value != null)
        this.valueClass = value.getClass();
      else
        // use the data class of the table's first column
        this.valueClass = table.getColumnClass(0);
      
      // The registry renderer is chosen once, from the class of the first value rendered. Later
      // values of other classes reuse it.
      if (this.renderer == null)
      {
	    JCCellRenderer jcRenderer = EditorRendererRegistry.getCentralRegistry().
		  getCellRendererInstance(valueClass, null);
		  
		// check in case there isn't one.
		if (jcRenderer != null)
		  renderer = new JCCellRendererToJTree(jcRenderer);
	  }

      Component c = null;
      if (this.getComponentCount() != 0)
        c = this.getComponent(0);
      
      // Leaf state comes from the tree model rather than from the leaf argument. It controls the
      // default icon.
      this.isLeaf = treeModel.isLeaf(value);
     
      Component rendererC = 
		 renderer.
		   getTreeCellRendererComponent(tree, value, selected, expanded, 
										leaf, row, hasFocus);
     
      // The renderer component is only added when it is not already the first child.
      if (c != rendererC)
        this.add(rendererC);
        
      return this;
    }
  }

  /**
   * TreeCellEditor that renders the cell of the JTree in edit mode. The cell of 
   * the JTree is just an aggregate of the WhiteOutContainer class's paint 
   * method and the TreeCellEditor given by the component registry.
   */
  class TreeEditor 
    extends WhiteOutContainer 
    implements TreeCellEditor
  {
    TreeCellEditor editor = null;
  
    TreeEditor()
      { super(); }
      
    /**
     * Translate the registry cell editor to a tree cell editor.
     */
    public Component 
    getTreeCellEditorComponent(JTree tree, Object value, 
                               boolean isSelected,
                               boolean expanded, boolean leaf, int row) 
    {
      this.value = value;
      
      if (value != null)
        this.valueClass = value.getClass();
      else
        // use the data class of the table's first column
        this.valueClass = table.getColumnClass(0);
        
      // Cached on first use, chosen by the class of the first value edited.
      if (this.editor == null)
      {
	    JCCellEditor jcEditor = EditorRendererRegistry.getCentralRegistry().
		  getCellEditorInstance(valueClass, null);
		  
		// check in case there isn't one.
		if (jcEditor != null)
		  editor = new JCCellEditorToJTree(jcEditor);
	  }
	  
      Component c = null;
      if (this.getComponentCount() != 0)
        c = this.getComponent(0);
      
      this.isLeaf = treeModel.isLeaf(value);

      Component editorC = 
        editor.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
      
      if (c != editorC)
        this.add(editorC);
        
      return this;
    }
  
    /**
     * Get the tree cell editor that is used to edit the object contents
     * of the first column of this component.
     */
    public TreeCellEditor getEditor()
    {
      // While no editor is cached, a new wrapper is built on each call and not stored. Each
      // delegating method below then acts on that fresh wrapper.
      if (this.editor == null)
      {
        JCCellEditor jcEditor = EditorRendererRegistry.getCentralRegistry().
          getCellEditorInstance(table.getColumnClass(0), null);
      
        // check in case there isn't one.
        if (jcEditor != null)
          return new JCCellEditorToJTree(jcEditor);
      }

      return this.editor;
    }
    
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
  
    public void addCellEditorListener(CellEditorListener l) 
    {
      getEditor().addCellEditorListener(l);
    }
  
    public void removeCellEditorListener(CellEditorListener l) 
    {
      getEditor().removeCellEditorListener(l);
    }
  }
  
  /*---------------------------------------------------------------------------
    Render and Edit Components for the first column of the component.
   ---------------------------------------------------------------------------*/
  /**
   * Renderer that is used to render the first column of the explorer's
   * table component.
   */
  class FirstColumnRenderer
    extends WhiteOutContainer
    implements TableCellRenderer
  {
    FirstColumnRenderer()
      { super(); }
      
    /**
     * Wrap the table's own renderer component for this cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                           boolean isSelected, boolean hasFocus, 
                                           int row, int column)
    { 
      // The real renderer is looked up with the view row, before the row is translated.
      TableCellRenderer tcr = 
        ((TreeIconRenderTable)table).getRealCellRenderer(row, column);
        
      // From here on, row is the model row, so getChild and isLeaf address the node actually shown
      // when the table is sorted.
      row = JCTreeExplorer.this.table.getUnsortedRow(row);
        
      TreePath tPath = tableModel.getParentPath();
      Object clicked_node = 
             treetableModel.getChild(tPath.getLastPathComponent(), row);
      path             = tPath.pathByAddingChild(clicked_node);
      this.value  = value;
      
      if (value != null)
        this.valueClass = value.getClass();
      else
        // use the data class of this column
        this.valueClass = table.getColumnClass(column);
      
      isLeaf = tableModel.isLeaf(row);
     
      // replace the previously wrapped component
      removeAll();
      // removeAll above leaves exactly one child, which doLayout and the size methods rely on.
      add(tcr.getTableCellRendererComponent(table, value,
                                            isSelected, hasFocus, row, column));
      return this;
    }
  }
  
  
  /**
   * Editor that is used to edit the first column of the explorer's table 
   * component.
   */
  class FirstColumnEditor
    extends WhiteOutContainer
    implements TableCellEditor
  {
    /** cached editor of the first column */
    protected TableCellEditor editor = null;
  
    /**
     * Construct a FirstColumnEditor.
     */
    FirstColumnEditor()
      { super(); }
    
    /**
     * Wrap the table's own editor component for this cell.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, 
                                                 int row, 
                                                 int column)
    {      
      // Translated to the model row first, so the real editor, getChild and isLeaf all see model
      // order.
      row = JCTreeExplorer.this.table.getUnsortedRow(row);
        
      TableCellEditor ed = 
        ((TreeIconRenderTable)table).getRealCellEditor(row, column);
        
      TreePath tPath = tableModel.getParentPath();
      Object clicked_node = 
          treetableModel.getChild(tPath.getLastPathComponent(), row);
      path = tPath.pathByAddingChild(clicked_node);
      this.value  = value;
      
      if (value != null)
        this.valueClass = value.getClass();
      else
        // use the data class of this column
        this.valueClass = table.getColumnClass(column);
      
      isLeaf = tableModel.isLeaf(row);

      // replace the previously wrapped component
      removeAll();
      add(ed.getTableCellEditorComponent(table, value, isSelected, row, column));

      return this;
    }
  
    /**
     * Get the table cell editor that is used to edit the object contents
     * of the first column of this component.
     */
    public TableCellEditor getEditor()
    {
      // Fetched once from cell (0, 0). All column-0 editor calls then go to that one editor.
      if (editor == null)
        editor = 
          ((TreeIconRenderTable)JCTreeExplorer.this.table).getRealCellEditor(0, 0);
      
      return editor;
    }
    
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
      boolean ret = getEditor().stopCellEditing();
      return ret;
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
  }
  
  /*---------------------------------------------------------------------------
    Tree renderer methods
   ---------------------------------------------------------------------------*/
  public void setTreeIconRenderer(JCTreeIconRenderer renderer)
  {
    this.iconRenderer = renderer;
  }
  
  public JCTreeIconRenderer getTreeIconRenderer()
  {
    return this.iconRenderer;
  }
  
  /*---------------------------------------------------------------------------
    Inner Listener Classes
   ---------------------------------------------------------------------------*/
  /**
   * When the tree selection changes, the table selection is cleared and the
   * table shows the children of the newly selected node. When the table
   * model changes, any editing is cancelled.
   */
  class SelectionListener
    implements TreeSelectionListener, TableModelListener  
  {
    public void valueChanged(TreeSelectionEvent event) 
    {
      TreePath path = event.getPath();
      
      // don't do anything because the new one is the same as the old one.
      if (path != null && path.equals(tableModel.getParentPath()))
        return;
      
      // Cleared before the parent changes, because the old row indices refer to the previous
      // node's children.
      table.clearSelection();
      
      // A null path, when the tree selection is cleared, is passed on as the new parent path.
      tableModel.setParentPath(path);
    }
    
  public void tableChanged(TableModelEvent e) 
  {
    // no longer editing anything (i.e. the edit object is dead)
    table.editingCanceled(null);
  }
  } 
  
  /**
   * Double clicking a non-leaf row of the table selects that node in the
   * tree.
   */
  class ClickListener
    extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      // Only the second press of a double click acts; single presses fall through to normal table
      // handling.
      if (e.getClickCount() != 2) 
        return;
      
      int row = table.rowAtPoint(e.getPoint());
      // rowAtPoint returns -1 when the press is below the last row.
      if (row == -1) 
        return;
      
      TreePath parent = tableModel.getParentPath();
      
      // translate the row of the clicked item into it's unsorted home, so
      // that it's correct child can be fetched using the natual model,
      // rather than whatever rows have been sorted into position.
      row = table.getUnsortedRow(row);
      
      Object clicked_node = 
                treetableModel.getChild(parent.getLastPathComponent(), row);
      
      // Leaves have no children to show, so double clicking them does nothing.
      if (treetableModel.isLeaf(clicked_node))
        return;
      
      TreePath new_path = parent.pathByAddingChild(clicked_node);
      // Selecting in the tree fires SelectionListener, which loads this node's children into the
      // table.
      tree.setSelectionPath(new_path);
	  }
  }
  
  /**
   * Sortable table that uses the icon-painting renderer and editor for
   * its first column.
   */
  class TreeIconRenderTable
    extends JCSortableTable
  {
    public TreeIconRenderTable(TableModel model)
    {
      super(model);
    }
    
    public TableCellRenderer getCellRenderer(int row, int column)
    {     
      // Column 0 is the view column, so whichever model column is displayed first gets the icon
      // wrapper.
      if (column == 0)
        return firstColumnRenderer;
      else
        return super.getCellRenderer(row, column);
    }
  
    public TableCellEditor getCellEditor(int row, int column)
    {      
      if (column == 0)
        return firstColumnEditor;
      else
        return super.getCellEditor(row, column);
    }
    
    // these 2 methods return the renderer and editor the table would use
    // without the first column override.
    public TableCellRenderer getRealCellRenderer(int row, int column)
    {
      // Bypasses the column-0 override. Without it, FirstColumnRenderer would wrap itself and
      // recurse.
      return super.getCellRenderer(row, column);
    }
    
    public TableCellEditor getRealCellEditor(int row, int column)
    {
      return super.getCellEditor(row, column);
    }
  }
  
  class TreeIconRenderTree
    extends JTree
  {
    public TreeIconRenderTree(TreeModel tree)
    {
      super(tree);
    }
  }
}
