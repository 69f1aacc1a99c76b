package com.klg.jclass.util.treetable;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * A TableModel that shows every node of a tree table model as one
 * row, in depth-first order starting with the root.
 *
 */
public class TableFromTreeTable implements TableModel {

	protected JCTreeTableModel treetable = null;
	protected ArrayList rowMap = null;
	/**
	 * The next row number to hand out while the map is built. It equals rowMap.size() after each
	 * add.
	 */
	protected int hashInt = 0;
	/**
	 * Reverse lookup from TreePath to row. It relies on TreePath equals and hashCode comparing the
	 * path components.
	 */
	protected Hashtable treeMap = null;

	public TableFromTreeTable(JCTreeTableModel treetable) {
		this.treetable = treetable;
	}

	protected void addKids(TreePath parent_path, Object parent) {
		// Pre-order walk: a node's row comes before its children's rows. For Root with children A
		// (child A1) and B, the rows are Root=0, A=1, A1=2, B=3.
		int num_kids = treetable.getChildCount(parent);
		for(int i = 0; i < num_kids; i++) {
			Object child = treetable.getChild(parent, i);
			TreePath child_path = parent_path.pathByAddingChild(child);
			rowMap.add(child_path);
			// The number stored here always equals the path's index in rowMap, because both are
			// updated in the same step.
			treeMap.put(child_path, new Integer(hashInt++));
			// Leaves are never asked for children.
			if(!treetable.isLeaf(child)) {
				addKids(child_path, child);
			}
		}
	}

	/**
	 * Built lazily on first row access and then kept. It reflects the tree as it was when built,
	 * until resetRowMap clears it.
	 */
	protected void initRowMap() {
		rowMap = new ArrayList();
		treeMap = new Hashtable();
		hashInt = 0;
		TreePath root_path = new TreePath(treetable.getRoot());
		rowMap.add(root_path);
		treeMap.put(root_path, new Integer(hashInt++));
		addKids(root_path, treetable.getRoot());
	}

	protected void resetRowMap() {
		// Clears both maps together so they stay in step. The next row access rebuilds them.
		rowMap = null;
		treeMap = null;
	}

	protected Object rowToNode(int row) {
		return rowToTreePath(row).getLastPathComponent();
	}

	protected TreePath rowToTreePath(int row) {
		if(rowMap == null) initRowMap();
		if(row > rowMap.size()) throw new IndexOutOfBoundsException("row = " + row +
																	" > " +
																	rowMap.size());
		return (TreePath)rowMap.get(row);
	}

	/**
	 * Returns -1 for a null path or a path not in the map.
	 */
	protected int treePathToRow(TreePath path) {
		if(path != null) {
			if(treeMap == null) initRowMap();
			Integer row = (Integer)treeMap.get(path);
			if(row != null) return row.intValue();
		}
		return -1;
	}

    /**
     * Returns the number of rows in the model. A
     * <code>JTable</code> uses this method to determine how many rows it
     * should display.  This method should be quick, as it
     * is called frequently during rendering.
     *
     * @return the number of rows in the model
     * @see #getColumnCount
     */
	@Override
    public int getRowCount() {
		// The first call walks the whole tree, costing time in proportion to the node count. Later
		// calls only read the list size.
		if(rowMap == null) initRowMap();
		return rowMap.size();
	}

    /**
     * Returns the number of columns in the model. A
     * <code>JTable</code> uses this method to determine how many columns it
     * should create and display by default.
     *
     * @return the number of columns in the model
     * @see #getRowCount
     */
	@Override
    public int getColumnCount() {
		return treetable.getColumnCount();
	}

    /**
     * Returns the name of the column at <code>columnIndex</code>.  This is used
     * to initialize the table's column header name.  Note: this name does
     * not need to be unique; two columns in a table can have the same name.
     *
     * @param	columnIndex	the index of the column
     * @return  the name of the column
     */
	@Override
    public String getColumnName(int columnIndex) {
		return treetable.getColumnName(columnIndex);
	}

    /**
     * Returns the most specific superclass for all the cell values
     * in the column.  This is used by the <code>JTable</code> to set up a
     * default renderer and editor for the column.
     *
     * @param columnIndex  the index of the column
     * @return the common ancestor class of the object values in the model.
     */
	@Override
    public Class getColumnClass(int columnIndex) {
		return treetable.getColumnClass(columnIndex);
	}

    /**
     * Returns true if the cell at <code>rowIndex</code> and
     * <code>columnIndex</code>
     * is editable.  Otherwise, <code>setValueAt</code> on the cell will not
     * change the value of that cell.
     *
     * @param	rowIndex	the row whose value to be queried
     * @param	columnIndex	the column whose value to be queried
     * @return	true if the cell is editable
     * @see #setValueAt
     */
	@Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Rows map to nodes through the depth-first order built by initRowMap.
		return treetable.isCellEditable(rowToNode(rowIndex), columnIndex);
	}

    /**
     * Returns the value for the cell at <code>columnIndex</code> and
     * <code>rowIndex</code>.
     *
     * @param	rowIndex	the row whose value is to be queried
     * @param	columnIndex 	the column whose value is to be queried
     * @return	the value Object at the specified cell
     */
	@Override
    public Object getValueAt(int rowIndex, int columnIndex) {
		return treetable.getValueAt(rowToNode(rowIndex), columnIndex);
	}

    /**
     * Sets the value in the cell at <code>columnIndex</code> and
     * <code>rowIndex</code> to <code>aValue</code>.
     *
     * @param	aValue		 the new value
     * @param	rowIndex	 the row whose value is to be changed
     * @param	columnIndex 	 the column whose value is to be changed
     * @see #getValueAt
     * @see #isCellEditable
     */
	@Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		treetable.setValueAt(aValue, rowToNode(rowIndex), columnIndex);
	}

    /**
     * Adds a listener to the list that is notified each time a change
     * to the data model occurs.
     *
     * @param	l		the TableModelListener
     */
	@Override
    public void addTableModelListener(TableModelListener l) {
			// Not implemented
	}

    /**
     * Removes a listener from the list that is notified each time a
     * change to the data model occurs.
     *
     * @param	l		the TableModelListener
     */
	@Override
    public void removeTableModelListener(TableModelListener l) {
			// Not implemented
	}
}
