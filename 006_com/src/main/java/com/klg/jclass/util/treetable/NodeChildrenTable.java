/*
 * Shows the direct children of one tree-table node as the rows of a table. setParentPath selects
 * the node and tells registered table listeners that the whole table changed. Every row lookup
 * then takes the last component of that path and asks the tree-table model for its row-th child.
 * Column metadata passes straight through to the tree-table model.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class NodeChildrenTable implements TableModel, Serializable {
    protected JCListenerList listeners = null;
    protected TreePath path = null;
    protected JCTreeTableModel treetable;

    public NodeChildrenTable(JCTreeTableModel treetable) {
	this.treetable = treetable;
    }

    public NodeChildrenTable(JCTreeTableModel treetable, TreePath path) {
	this(treetable);
	setParentPath(path);
    }

    public TreePath getParentPath() {
	return path;
    }

    /**
     * The identity check and the equals check both skip notification when the path is unchanged. A
     * null path is accepted and empties the table.
     */
    public void setParentPath(TreePath path) {
	if (this.path == path) {
	    return;
	}
	if (this.path != null && this.path.equals(path)) {
	    return;
	}
	this.path = path;

	// Built with only a source, the event marks all rows as changed, so listeners reread the row
	// count and values.
	TableModelEvent tme = new TableModelEvent(this);
	Enumeration e = JCListenerList.elements(listeners);
	while (e.hasMoreElements()) {
	    TableModelListener listener = 
			(TableModelListener)e.nextElement();
	    listener.tableChanged(tme);
	}
    }

    /**
     * Like the cell methods below, this needs a parent path to be set; with a null path it throws
     * a NullPointerException.
     */
    public boolean isLeaf(int row) {
	Object last = path.getLastPathComponent();
	return treetable.isLeaf(treetable.getChild(last, row));
    }

    // TableModel interface
    public void addTableModelListener(TableModelListener l) {
	listeners = JCListenerList.add(listeners, l);
    }
    public Class getColumnClass(int column) {
	return treetable.getColumnClass(column);
    }
    public int getColumnCount() {
	return treetable.getColumnCount();
    }
    public String getColumnName(int column) {
	return treetable.getColumnName(column);
    }
    /**
     * Only this method handles a missing path, reporting zero rows.
     */
    public int getRowCount() {
	if (path == null) {
	    return 0;
	}
	return treetable.getChildCount(path.getLastPathComponent());
    }
    public Object getValueAt(int row, int column) {
	Object last = path.getLastPathComponent();
	return treetable.getValueAt(treetable.getChild(last, row), column);
    }
    public boolean isCellEditable(int row, int column) {
	Object last = path.getLastPathComponent();
	return treetable.isCellEditable(treetable.getChild(last, row), column);
    }
    public void removeTableModelListener(TableModelListener l) {
	listeners = JCListenerList.remove(listeners, l);
    }
    public void setValueAt(Object value, int row, int column) {
	Object last = path.getLastPathComponent();
	treetable.setValueAt(value, treetable.getChild(last, row), column);
    }

}
