/*
 * Turns the children of one node in a tree table model into table rows: row r is the r-th child of
 * the node at the end of the parent path. Every column question is passed to the tree table model
 * along with that child. Setting the parent path is the only thing that fires an event here, and
 * it is a whole-table change that tells listeners to requery every row.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * A read/write table model whose rows are the children of a
 * tree table node.
 *
 * <code>NodeChildrenTable</code> implements the <code>TableModel</code>
 * interface.  This can be used directly as the model for a
 * <code>JTable</code>.
 *
 */
public class NodeChildrenTable implements TableModel, Serializable {
     
     protected JCListenerList listeners = null;
     /**
      * Null until a path is set. Only getRowCount accepts a null path, so the other row methods
      * need a path set first.
      */
     protected TreePath path = null;
     protected JCTreeTableModel treetable;
     
     /**
      * Starts with no parent path, so the table has zero rows until setParentPath is called.
      */
     public NodeChildrenTable(JCTreeTableModel treetable) {
          this.treetable = treetable;
     }
     
     public NodeChildrenTable(JCTreeTableModel treetable, TreePath path) {
          this(treetable);
          setParentPath(path);
     }
     
     /**
      * Return the TreePath for the node whose children we are currently
      * displaying.
      */
     public TreePath getParentPath() {
          return path;
     }
     
     /**
      * Set the path to the parent.
      */
     public void setParentPath(TreePath path) {
          // Skips the event when the same path object, or an equal path, is set again, so
          // selecting the same node twice does not refresh listeners.
          if (this.path == path) return;
          if (this.path != null && this.path.equals(path)) return;
          this.path = path;
          TableModelListener listener;
          // An event with only a source marks all rows as changed, so a JTable rereads the row
          // count and every value.
          TableModelEvent tme = new TableModelEvent(this);
          for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
               listener = (TableModelListener)e.nextElement();
               listener.tableChanged(tme);
          }
     }
     
     public boolean isLeaf(int row) {
          return treetable.isLeaf(treetable.getChild(path.getLastPathComponent(), row));
     }
     @Override
    public void addTableModelListener(TableModelListener l) {
          listeners = JCListenerList.add(listeners, l);
     }
     @Override
    public Class getColumnClass(int column) {
          return treetable.getColumnClass(column);
     }
     @Override
    public int getColumnCount() {
          return treetable.getColumnCount();
     }
     @Override
    public String getColumnName(int column) {
          return treetable.getColumnName(column);
     }
     @Override
    public int getRowCount() {
          if (path == null) return 0;
          return treetable.getChildCount(path.getLastPathComponent());
     }
     @Override
    public Object getValueAt(int row, int column) {
          return treetable.getValueAt(treetable.getChild(path.getLastPathComponent(),
                                                         row),
                                      column);
     }
     @Override
    public boolean isCellEditable(int row, int column) {
          return treetable.isCellEditable(treetable.getChild(path.getLastPathComponent(),
                                                             row),
                                          column);
     }
     @Override
    public void removeTableModelListener(TableModelListener l) {
          listeners = JCListenerList.remove(listeners, l);
     }
     @Override
    public void setValueAt(Object value, int row, int column) {
          // Edits go straight to the tree table model, and this class fires no event for them.
          treetable.setValueAt(value, treetable.getChild(path.getLastPathComponent(),
                                                         row),
                               column);
     }
}
