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
 * The default JCTreeExplorer is two linked controls: a JTree showing only branch
 * nodes from the specified tree model and a JTable providing details of the
 * child nodes underneath the branch node selected in the tree.
 */
public
class JCTreeExplorer extends JSplitPane {
    protected JCTreeTableModel treetableModel;
    protected TreeModel treeModel;
    protected NodeChildrenTable tableModel;
    protected JTree tree;
    protected JCSortableTable table;
    
    protected TableCellRenderer firstColumnRenderer;
    protected TableCellEditor firstColumnEditor;
    
    // renders the node icons in the first column of the table
    protected JCTreeIconRenderer iconRenderer =
    new DefaultTreeIconRenderer();
    
    
    protected Icon openIcon;
    protected Icon closedIcon;
    protected Icon leafIcon;
    protected int iconGap;
    protected int iconWidth;
    protected int cellHeight;
    protected Color tableBackground;
    
    
    
    public JCTreeExplorer() {
        // Starts with a default tree so the explorer has content before a model is set.
        this(new EmptyTreeTableModel(EmptyTreeTableModel.makeDefaultTree()));
    }

    public JCTreeExplorer(JCTreeTableModel treetable_model, Dimension intercellSpacing) {
        setModel(treetable_model);
        // The table only exists once setModel has built it, so the spacing can only be applied
        // after that call.
        table.setIntercellSpacing(intercellSpacing);
    }
    
    public JCTreeExplorer(JCTreeTableModel treetable_model) {
        // Zero spacing lets adjacent cells touch.
        this(treetable_model, new Dimension(0,0));
    }
    
    public JCTreeTableModel getModel() {
        return treetableModel;
    }
    

    public void setModel(JCTreeTableModel treetable_model) {
        if(!(treetable_model instanceof TreeModel) &&
                   !(treetable_model instanceof TableModel)) {
            throw new IllegalArgumentException("TreeTableModel MUST implement " +
                                               "both javax.swing.tree.TreeModel and\n\t" +
                                               "javax.swing.table.TableModel");
        }
        // The icon sizes must be read before the renderers and row height depend on them.
        inferLookAndFeelSetVars();
        treetableModel = treetable_model;
        
        // A single listener follows both tree selection and table model changes.
        SelectionListener selectionListen = new SelectionListener();
        
        // setup the JTree and related bits
        treeModel = new BranchTree(treetableModel); // filters out only those tree nodes that are branch nodes
        tableModel = new NodeChildrenTable(treetableModel);
        tableModel.addTableModelListener(selectionListen);
        JScrollPane left_scrollpane = new JScrollPane();
        tree = new TreeIconRenderTree(treeModel);
        tree.addTreeSelectionListener(selectionListen);
        left_scrollpane.setViewportView(tree); // scrollpane needs tree
        setLeftComponent(left_scrollpane);
        
        // setup the JTable and related bits
        JScrollPane right_scrollpane = new JScrollPane();
        table = new TreeIconRenderTable(tableModel);
        firstColumnRenderer = new FirstColumnRenderer();
        firstColumnEditor = new FirstColumnEditor();
        table.addMouseListener(new ClickListener());
        right_scrollpane.setViewportView(table);
        setRightComponent(right_scrollpane);
       
        // force the tree to have a single path selected
        TreeSelectionModel tsm = tree.getSelectionModel();
        // Single selection keeps one parent path for the table.
        if(tsm != null) tsm.setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        if(JCEnvironment.isDesignTime()) {
            // Design-time layout: a fixed divider position and, below, the root opened and
            // selected.
            setDividerLocation(50);
            
            // open the root & select it
            tree.expandRow(0);
            // Selecting the root fires the selection listener, which fills the table with the
            // root's children.
            tree.addSelectionRow(0);
        }
        
        // configure for the Look & Feel
        inferLookAndFeelSetupControls();
    }
    
    public Dimension getPreferredSize() {
        // Design time uses a fixed 300x200 size; otherwise the split pane decides.
        if(JCEnvironment.isDesignTime()) return new Dimension(300,200);
        else return super.getPreferredSize();
    }

    // Returns the path to the first selected row in the table if there is a
    // table selection; otherwise returns the tree selection (only one node
    // is ever selected in the tree).
    public TreePath getSelectionPath() {
        TreePath [] paths = getSelectionPaths();
        // With no table selection, this falls back to the tree's path, which is null when the tree
        // has none either.
        if (paths == null || paths.length == 0) {
            return tree.getSelectionPath();
        } else {
            return paths[0];
        }
    }

    public TreePath [] getSelectionPaths() {
        // The tree's single selected path is the parent of every row in the table.
        TreePath parent_path = tree.getSelectionPath();
        // These are view rows; each is mapped back to the model row before asking for the child.
        // For example, with a reversed sort, view row 0 of five rows is model row 4.
        int [] rows = table.getSelectedRows(); // returns sorted order
        // Returns null rather than an empty array when nothing is selected in the table.
        if(rows == null || rows.length == 0) return null;
        TreePath [] paths = new TreePath[rows.length];
        for(int i = 0; i < rows.length; ++i) {
            // convert to the unsorted index in case sorting was done
            Object child = treetableModel.getChild(parent_path.
                                              getLastPathComponent(), table.getUnsortedRow(rows[i]));
            paths[i] = parent_path.pathByAddingChild(child);
        }
        return paths;
    }
    
    /**
     * Ignores its argument; getAbout always reports JCVersion's string.
     */
    public void setAbout(String s) {
        // Can't overwrite the version
    }
    
    public String getAbout() {
        return JCVersion.getVersionString();
    }
    
    public JTree getTree() {
        return tree;
    }
    
    public JTable getTable() {
        return table;
    }
    
    // re-reads the Look & Feel icons and colours and updates the table
    public void inferLookAndFeel() {
        inferLookAndFeelSetVars();
        inferLookAndFeelSetupControls();
    }
    
    protected void inferLookAndFeelSetVars() {
        openIcon = (Icon)javax.swing.UIManager.get("Tree.openIcon");
        closedIcon = (Icon)javax.swing.UIManager.get("Tree.closedIcon");
        leafIcon = (Icon)javax.swing.UIManager.get("Tree.leafIcon");
        // Pixels between the icon and the cell content.
        iconGap = 2;
        // The widest of the three icons is used so the content column lines up whichever icon is
        // drawn. The height is taken the same way, from the tallest.
        iconWidth = Math.max(openIcon.getIconWidth(), closedIcon.getIconWidth());
        iconWidth = Math.max(iconWidth, leafIcon.getIconWidth());
        tableBackground = (Color)javax.swing.UIManager.get("Table.background");
        cellHeight = Math.max(openIcon.getIconHeight(), closedIcon.getIconHeight());
        cellHeight = Math.max(cellHeight, leafIcon.getIconHeight());
    }

    protected void inferLookAndFeelSetupControls() {
        // The row height is only ever raised to fit the icons, never lowered. For example, a
        // 16-pixel row with 18-pixel icons becomes 18.
        if(table.getRowHeight() < cellHeight) table.setRowHeight(cellHeight);
    }
    
    public void setUI(TableUI ui) {
        // The look and feel values are re-read before the new UI is installed, so the row height
        // fits its icons.
        inferLookAndFeel();
        table.setUI(ui);
    }

    public void updateUI() {
        super.updateUI();
        if(table != null) inferLookAndFeel();
    }
    
    
    
    // Container that paints the table background, lays out its first child
    // to the right of the icon area and paints the node icon in front of it.
    // The state needed for the icon is set on the object before the child is
    // added.
    protected class WhiteOutContainer extends JComponent {
        boolean isLeaf = true;
        TreePath path;
        Object value;
        Class valueClass;

        public void doLayout() {
            if(getComponentCount() > 0) {
                Component c = getComponent(0);
                if(c == null) return;
                Dimension s = getSize();
                // For example, with iconWidth 16 and iconGap 2, a 100-wide cell puts the child at
                // x = 18 with width 82.
                c.setBounds(iconWidth + iconGap, 0, s.width - iconWidth - iconGap, s.height);
            } else {
                super.doLayout();
            }
        }
	
        public void paint(Graphics gc) {
            Dimension size = getSize();
            // The child does not cover the icon area, so the whole cell is filled first; the icon
            // is painted last, on top.
            gc.setColor(tableBackground); // whiteout
            gc.fillRect(0, 0, size.width, size.height); 
            super.paint(gc); // have to paint or no kids will paint
	    
            // do icon stuff
            int height = getSize().height;
            // With no icon renderer, the background and child are painted but no icon is drawn.
            if(iconRenderer == null) return;
            Icon plaf_icon = null;
            // Table cells are never shown expanded, so a branch always gets the closed icon.
            if(isLeaf) plaf_icon = leafIcon;
            else plaf_icon = closedIcon;
            Icon icon = iconRenderer.getNodeIcon(treeModel, path, value, valueClass, isLeaf, false /* isExpanded*/, plaf_icon);
            // The icon is centred on its own height. For example, a 20-pixel cell with a 16-pixel
            // icon paints at y = 2.
            if(icon != null) icon.paintIcon(this, gc, 0, (height - icon.getIconHeight())/2);
        }
	
        // ask the first child for the preferred size and then add in the space
        // for the tree icon
        public Dimension getPreferredSize() {
            Component c = getComponent(0);
            if(c == null) return new Dimension(10, 10);
            Dimension size = c.getPreferredSize();
            // For example, a child preferring 80x16 gives 98x16 with iconWidth 16 and iconGap 2.
            size.setSize(size.width + iconGap + iconWidth, size.height);
            return size;
        }
    
        public Dimension getMaximumSize() {
            Component c = getComponent(0);
            if(c == null) return new Dimension(10, 10);
            return c.getMaximumSize();
        }
    
        public Dimension getMinimumSize() {
            Component c = getComponent(0);
            if(c == null) return new Dimension(10, 10);
            return c.getMinimumSize();
        }
    }
    
    
    
    // Renders a row in a JTree with a leading node icon.  The renderer is
    // looked up in the central EditorRendererRegistry by the value's class.
    protected class TreeRenderer extends WhiteOutContainer implements TreeCellRenderer {
        TreeCellRenderer renderer = null;
        
        protected TreeRenderer() {
            super();
        }
        
	public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded, boolean leaf, int row, 
                                                  boolean hasFocus) {
            this.value = value;
            if(value != null) valueClass = value.getClass();
            else valueClass = JCTreeExplorer.this.table.getColumnClass(0);
            // The renderer is looked up once, by the class of the first value seen, and then
            // reused for values of every class.
            if(renderer == null) {
                EditorRendererRegistry registry =  EditorRendererRegistry.getCentralRegistry();
                JCCellRenderer jcRenderer = registry.getCellRendererInstance(valueClass, null);
                if(jcRenderer != null) {
                    renderer = new JCCellRendererToJTree(jcRenderer);
                }
            }
	    
            Component c = null;
            if(getComponentCount() != 0) c = this.getComponent(0);
            // The icon choice comes from the branch-only tree model, not the leaf argument passed
            // in.
            isLeaf = treeModel.isLeaf(value);
            Component rendererC = renderer.getTreeCellRendererComponent(tree, value, selected,
                expanded, leaf, row, hasFocus);
            // A renderer that returns the same component on every call is added only once.
            if(c != rendererC) {
                removeAll();
                this.add(rendererC);
            }
            return this;
        }

    }
    
    
    
    
    // Edits a cell in a JTree with a leading node icon.  The editor is
    // looked up in the central EditorRendererRegistry by the value's class.
    protected class TreeEditor extends WhiteOutContainer implements TreeCellEditor {
        TreeCellEditor editor = null;
        
        protected TreeEditor() {
            super();
        }
        
	public Component getTreeCellEditorComponent(JTree tree,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean expanded,
                                                    boolean leaf,
                                                    int row) {
            this.value = value;
            if(value != null) valueClass = value.getClass();
            else valueClass = JCTreeExplorer.this.table.getColumnClass(0);
            if(editor == null) {
                EditorRendererRegistry registry =  EditorRendererRegistry.getCentralRegistry();
                JCCellEditor jcEditor = registry.getCellEditorInstance(valueClass, null);
                if(jcEditor != null) {
                    editor = new JCCellEditorToJTree(jcEditor);
                }
            }
	    
            Component c = null;
            if(getComponentCount() != 0) c = this.getComponent(0);
            // The icon choice comes from the branch-only tree model, not the leaf argument passed
            // in.
            isLeaf = treeModel.isLeaf(value);

            Component editorC =  editor.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
            if(c != editorC) {
                removeAll();
                this.add(editorC);
            }
            return this;
        }
        
        
        public TreeCellEditor getEditor() {
            if(editor == null) {
                EditorRendererRegistry registry =  EditorRendererRegistry.getCentralRegistry();
                JCCellEditor jcEditor = registry.getCellEditorInstance(
                    JCTreeExplorer.this.table.getColumnClass(0), null);
                if(jcEditor != null) {
                    editor = new JCCellEditorToJTree(jcEditor);
                }
            }
            return editor;
        }
    
        // move to the editor
        public Object getCellEditorValue() {
            return getEditor().getCellEditorValue();
        }
        
        public boolean isCellEditable(EventObject anEvent) {
            return getEditor().isCellEditable(anEvent);
        }
        
        public boolean shouldSelectCell(EventObject anEvent) {
            return getEditor().shouldSelectCell(anEvent);
        }
        
        public boolean stopCellEditing() {
            return getEditor().stopCellEditing();
        }
        
        public void cancelCellEditing() {
            getEditor().cancelCellEditing();
        }
        
        public void addCellEditorListener(CellEditorListener l) {
            getEditor().addCellEditorListener(l);
        }
        
        public void removeCellEditorListener(CellEditorListener l) {
            getEditor().removeCellEditorListener(l);
        }
    }
    
    
    
    
    // local class for rendering a cell in a JTable that is in the leading
    // node-based column and as such, it should show any node nesting by
    // rendering the icon from the attached JCTreeIconRenderer and rely on the
    // regular JTable rendering for all other row renderings.
    protected class FirstColumnRenderer
	    extends WhiteOutContainer implements TableCellRenderer {
                
        protected FirstColumnRenderer() {
            super();
        }
	
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            
            TableCellRenderer tcr = ((TreeIconRenderTable)table).getRealCellRenderer(row, column);
            
            // convert to the unsorted index incase of sorting was done
            row = JCTreeExplorer.this.table.getUnsortedRow(row);
            // The parent path is the branch whose children the table lists.
            TreePath tPath = tableModel.getParentPath();	    
            Object clicked_node = treetableModel.getChild(tPath.getLastPathComponent(), row);
            this.path = tPath.pathByAddingChild(clicked_node);
	    
            // let it get and store these since the branch/leaf data is not
            // direct
            this.value = value;
            if(value != null) valueClass = value.getClass();
            else valueClass = table.getColumnClass(column);
	    
            isLeaf = tableModel.isLeaf(row);
	    
            // free it if it is already done...
            removeAll();
	    
            // add rendering component
            this.add(tcr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
            return this;
        }
    }
    
    
    
    //
    // Editor for the first table column: wraps the table's real cell editor
    // so the node icon is shown beside it.  Finding the node for a row
    // requires unsorting the row first.
    // 
    protected class FirstColumnEditor extends WhiteOutContainer
        implements TableCellEditor {
            
        protected TableCellEditor editor = null;
	        
        protected FirstColumnEditor() {
            super();
        }
        
        
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     int row,
                                                     int column) {
                                                         
            // convert to the unsorted index incase of sorting was done
            row = JCTreeExplorer.this.table.getUnsortedRow(row);
            TableCellEditor ed =  ((TreeIconRenderTable)table).getRealCellEditor(row, column);

            TreePath tPath = tableModel.getParentPath();	    
            Object clicked_node = treetableModel.getChild(tPath.getLastPathComponent(), row);
            path = tPath.pathByAddingChild(clicked_node);
	    
            // let it get and store these since the branch/leaf data is not
            // direct
            this.value = value;
            if(value != null) valueClass = value.getClass();
            else valueClass = table.getColumnClass(column);
	    
            isLeaf = tableModel.isLeaf(row);
	    
            // free it if it is already done...
            removeAll();
            
            // Use original row (unsorted)
            add(ed.getTableCellEditorComponent(table, value, isSelected, row, column));
            return this;
        }
    
        
        /**
         * The editor is taken once from cell (0,0) and cached. All of the CellEditor calls below
         * go to that editor, whatever row is being edited.
         */
        public TableCellEditor getEditor() {
            if(editor == null) {
                TreeIconRenderTable treeIconRenderTable = (TreeIconRenderTable)table;
                editor = treeIconRenderTable.getRealCellEditor(0, 0);
            }
            return editor;
        }
        
        // move to the editor
        public Object getCellEditorValue() {
            return getEditor().getCellEditorValue();
        }
        
        public boolean isCellEditable(EventObject anEvent) {
            return getEditor().isCellEditable(anEvent);
        }
        
        public boolean shouldSelectCell(EventObject anEvent) {
            return getEditor().shouldSelectCell(anEvent);
        }
        
        public boolean stopCellEditing() {
            return getEditor().stopCellEditing();
        }

        public void cancelCellEditing() {
            getEditor().cancelCellEditing();
        }
        
        public void addCellEditorListener(CellEditorListener l) {
            getEditor().addCellEditorListener(l);
        }

        public void removeCellEditorListener(CellEditorListener l) {
            getEditor().removeCellEditorListener(l);
        }
    }    
    
    
    
    
    public void setTreeIconRenderer(JCTreeIconRenderer renderer) {
        iconRenderer = renderer;
    }
    
    public JCTreeIconRenderer getTreeIconRenderer() {
        return iconRenderer;
    }
    
    
    
    // keeps the table in step with the tree selection and cancels editing
    // when the table changes
    protected class SelectionListener implements TreeSelectionListener, TableModelListener {
        public void valueChanged(TreeSelectionEvent event) {
            TreePath path = event.getPath(); //  will return null if no valid selections in a single node selection
            // Reselecting the current parent returns early so the table selection is kept.
            if(path != null && path.equals(tableModel.getParentPath())) return; // no change in path; single selection
            // Old row indices would point into the new parent's children, so the selection is
            // cleared before the parent is switched.
            table.clearSelection();
            tableModel.setParentPath(path);
        }
        
        public void tableChanged(TableModelEvent e) {
            // Any change to the table rows cancels an edit in progress, since the edited row index
            // may now name another child.
            table.editingCanceled(null);
        }
    }
    
    
    // an inner class to listen for double-clicks in the table and change the
    // location of the selection in the tree appropriately.  Note that this
    // should only do that if the node clicked in the table is a branch node
    // in the tree
    protected class ClickListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            // Only double clicks are handled; the second press carries a click count of 2.
            if(e.getClickCount() != 2) return;  // don't deal with it
            int row = table.rowAtPoint(e.getPoint());
            // -1 means the press fell below the last row.
            if(row == -1) return;
            
            // need the node this selection corresponds to and see if it is a
            // branch or a leaf
            TreePath parent = tableModel.getParentPath();
            // Map the view row back to the model row before looking up the child.
            row = table.getUnsortedRow(row);
            Object clicked_node = treetableModel.getChild(parent.getLastPathComponent(), row);
            // Leaves are ignored. For a branch, selecting it in the tree repopulates the table
            // through the selection listener.
            if(treetableModel.isLeaf(clicked_node)) return;
            
            // it is a branch, so use that node for the update
            TreePath new_path = parent.pathByAddingChild(clicked_node);
            tree.setSelectionPath(new_path);
        }
    }
    

    
    
    
    // sortable table whose first column uses the icon-drawing renderer and
    // editor, while still giving access to the real ones
    protected class TreeIconRenderTable extends JCSortableTable {
        public TreeIconRenderTable(TableModel model) {
            super(model);
        }
        
        /**
         * Column is a view index, so the icon renderer follows whichever column is displayed
         * first, even after columns are reordered.
         */
        public TableCellRenderer getCellRenderer(int row, int column) {
            if(column == 0) return firstColumnRenderer;
            else return super.getCellRenderer(row, column);
        }
	
        public TableCellEditor getCellEditor(int row, int column) {
            if(column == 0) return firstColumnEditor;
            else return super.getCellEditor(row, column);
        }

        /**
         * These bypass the column-0 override so the wrappers can reach the table's own renderer
         * and editor without returning themselves.
         */
        public TableCellRenderer getRealCellRenderer(int row, int column) {
            return super.getCellRenderer(row, column);
        }
	
        public TableCellEditor getRealCellEditor(int row, int column) {
            return super.getCellEditor(row, column);
        }

    }


    // the JTree showing the branch nodes
    protected class TreeIconRenderTree extends JTree {
        public TreeIconRenderTree(TreeModel model) {
            super(model);
        }

    }


}
