/*
 * Presents the children of one tree node as table rows, with columns and cells taken from a
 * JCTreeTableModel: row n is child n of the last node on the current parent path. setParentPath
 * switches that node and tells every registered listener that the whole table changed. The other
 * methods read through to the model on each call, so nothing is cached. Until a path is set,
 * getRowCount reports zero rows, and the cell and isLeaf methods need a path before they are
 * called.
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
 This table model shows all the children of a particular node in a tree,
 one child per row.
 The particular node can be changed at any time, but is defaulted to null.
*/
public class NodeChildrenTable
    implements TableModel, Serializable
{
    protected JCListenerList	    listeners = null;

    protected TreePath				 path = null;

    protected JCTreeTableModel treetable;

    public NodeChildrenTable(JCTreeTableModel treetable)
    {
	this.treetable = treetable;
    }

    public NodeChildrenTable(JCTreeTableModel treetable, TreePath path)
    {
	this(treetable);
	setParentPath(path);
    }

    /**
     * Return the path of the parent node whose children are shown.
     */
    public TreePath getParentPath()
    {
	return path;
    }

    public void setParentPath(TreePath p)
    {
	// The same path object, or an equal path, is a no-op, so listeners are notified only when the
	// shown node really changes.
	if (path == p) return;
	if (path != null && path.equals(p)) return; // Optimize!

	path = p;

	// A TableModelEvent that carries only the source tells listeners that all rows, and the row
	// count, may have changed, so they must query the table again.
	TableModelEvent ev = new TableModelEvent(this);	 // Don't really know what part has changed
	Enumeration it = JCListenerList.elements(listeners);
	while (it.hasMoreElements()) {
	    TableModelListener l = (TableModelListener)it.nextElement();
	    l.tableChanged(ev);
	}
    }

    /**
     * Takes the row as a child index of the current parent; a parent path must be set.
     */
    public boolean isLeaf(int row)
    {
	Object node;
	Object parent = path.getLastPathComponent();

	node = treetable.getChild(parent, row);
	return treetable.isLeaf(node);
    }

    public void addTableModelListener(TableModelListener l)
    {
	listeners = JCListenerList.add(listeners, l);
    }

    public void removeTableModelListener(TableModelListener l)
    {
        listeners = JCListenerList.remove(listeners, l);
    }


    public Class<?> getColumnClass(int column)
    {
	return treetable.getColumnClass(column);
    }

    public int getColumnCount()
    {
	return treetable.getColumnCount();
    }

    public String getColumnName(int column)
    {
	return treetable.getColumnName(column);
    }

    public int getRowCount()
    {
	// A null path gives an empty table. Otherwise the count follows the parent's current child
	// count on each call.
	if (path == null) return 0;
	return treetable.getChildCount(path.getLastPathComponent());
    }
    
    public Object getValueAt(int row, int column)
    {
	// The row is passed straight to the model as a child index, so it must lie within the parent's
	// child count.
	Object parent = path.getLastPathComponent();
	return treetable.getValueAt(treetable.getChild(parent, row), column);
    }
 
    public boolean isCellEditable(int row, int col)
    {
	Object parent = path.getLastPathComponent();
	return treetable.isCellEditable(treetable.getChild(parent, row), col);
    }

    public void setValueAt(Object value, int row, int col)
    {
	Object parent = path.getLastPathComponent();
	treetable.setValueAt(value, treetable.getChild(parent, row), col);
    }


}
