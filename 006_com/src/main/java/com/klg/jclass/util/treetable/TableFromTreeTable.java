/*
 * Flattens a whole tree-table into table rows in depth-first preorder: the root comes first and
 * each node's descendants follow directly after it. The first access builds two caches together:
 * rowMap lists the TreePath for each row, and treeMap maps each path back to its row. Cell reads
 * and writes turn the row into its node and pass the column through to the tree-table model. The
 * caches stay until resetMappings clears them, so a later change to the tree shows only after a
 * reset.
 */
package com.klg.jclass.util.treetable;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class TableFromTreeTable implements TableModel {
    protected JCTreeTableModel treetable = null;
    protected java.util.ArrayList rowMap = null;
    /**
     * The next row number to hand out; it always equals rowMap's size, which keeps both maps in
     * step.
     */
    protected int hashInt = 0;
    protected java.util.Hashtable treeMap = null;

    public TableFromTreeTable(JCTreeTableModel treetable) {
	this.treetable = treetable;
    }

    /**
     * Recursing into non-leaf children gives the preorder. For root R with children A (which has
     * child a1) and B, the rows are R=0, A=1, a1=2, B=3.
     */
    protected void addKids(TreePath parent_path, Object parent) {
	int num_kids = treetable.getChildCount(parent);
	for (int i = 0; i < num_kids; i++) {
	    Object child = treetable.getChild(parent, i);
	    TreePath child_path = parent_path.pathByAddingChild(child);
	    rowMap.add(child_path);
	    treeMap.put(child_path, new Integer(hashInt++));
	    if (!treetable.isLeaf(child)) {
		addKids(child_path, child);
	    }
	}
    }

    protected void initMappings() {
	rowMap = new java.util.ArrayList();
	treeMap = new java.util.Hashtable();
	hashInt = 0;
	TreePath root_path = new TreePath(treetable.getRoot());
	rowMap.add(root_path);
	treeMap.put(root_path, new Integer(hashInt++));
	addKids(root_path, treetable.getRoot());
    }

    protected void resetMappings() {
	rowMap = null;
	treeMap = null;
	hashInt = 0;
    }

    protected Object rowToNode(int row) {
	return rowToTreePath(row).getLastPathComponent();
    }

    protected TreePath rowToTreePath(int row) {
	if (rowMap == null) {
	    initMappings();
	}
	// Only rows that are too large are checked here; a negative row fails inside ArrayList.get
	// with an IndexOutOfBoundsException.
	if (row >= rowMap.size()) {
	    throw new IndexOutOfBoundsException(
			"row = " + row + " >= " + rowMap.size());
	}
	return (TreePath)rowMap.get(row);
    }

    protected int treePathToRow(TreePath path) {
	if (treeMap == null) {
	    initMappings();
	}
	// The lookup uses TreePath equality, so an equal path built elsewhere finds the same row; an
	// unknown or null path gives -1.
	if (path != null) {
	    Integer row = (Integer)treeMap.get(path);
	    if (row != null) { 
		return row.intValue();
	    }
	}
	return -1;
    }

    public int getRowCount() {
	if (rowMap == null) {
	    initMappings();
	}
	return rowMap.size();
    }

    public int getColumnCount() {
	return treetable.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
	return treetable.getColumnName(columnIndex);
    }

    public Class  getColumnClass(  int columnIndex ) {
	return treetable.getColumnClass(columnIndex);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
	return treetable.isCellEditable(rowToNode(rowIndex), columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
	return treetable.getValueAt(rowToNode(rowIndex), columnIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	treetable.setValueAt(aValue, rowToNode(rowIndex), columnIndex);
    }

    public void addTableModelListener(TableModelListener l) {
    }

    public void removeTableModelListener(TableModelListener l) {
    }
}
