/*
 * Flattens a whole JCTreeTableModel into table rows in depth-first pre-order: row 0 is the root,
 * and each child is followed by its descendants before the next sibling. The first call that needs
 * the layout builds rowMap (row to path) and treeMap (path to row) together. These maps are kept
 * until resetMappings clears them, so later changes to the tree are not seen until then. Listener
 * registration is accepted but ignored, so no change events are sent.
 */
package com.klg.jclass.util.treetable;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 This model adapts a TreeTable to a Table model.
 <p>Note that the implementation caches parts of the tree's state.
 This may cause problems with dynamically changing trees.
*/
public class TableFromTreeTable
    implements TableModel
{
    protected JCTreeTableModel	treetable = null;

    protected ArrayList<TreePath>			rowMap = null;
    protected int						hashInt = 0;
    protected Hashtable<TreePath, Integer>		treeMap = null;

    public TableFromTreeTable(JCTreeTableModel treetable)
    {
	this.treetable = treetable;
    }

    /**
     * Recurses into every non-leaf, so all branches appear expanded. Each path gets the next
     * hashInt, which keeps its treeMap value equal to its index in rowMap. For example, root R
     * with children A (having child a1) and B gives rows R=0, A=1, a1=2, B=3.
     */
    protected void addKids(TreePath path, Object parent)
    {
	int count = treetable.getChildCount(parent);
	for (int i = 0; i < count; i++) {
	    Object kid = treetable.getChild(parent, i);
	    TreePath kidPath = path.pathByAddingChild(kid);
	    rowMap.add(kidPath);
	    treeMap.put(kidPath, new Integer(hashInt++));
	    if (!treetable.isLeaf(kid)) addKids(kidPath, kid);
	}
    }

    protected void initMappings()
    {
	rowMap = new ArrayList<TreePath>();
	treeMap = new Hashtable<TreePath, Integer>();
	// The counter restarts at 0 so the root's number matches its index in rowMap.
	hashInt = 0;
	TreePath rootPath = new TreePath(treetable.getRoot());
	rowMap.add(rootPath);
	treeMap.put(rootPath, new Integer(hashInt++));
	addKids(rootPath, treetable.getRoot());
    }

    protected void resetMappings()
    {
	rowMap = null;
	treeMap = null;
	hashInt = 0;
    }

    protected Object rowToNode(int row)
    {
	return rowToTreePath(row).getLastPathComponent();
    }

    protected TreePath rowToTreePath(int row)
    {
	// Both maps are built on first use by whichever accessor runs first.
	if (rowMap == null) initMappings();
	if (row > rowMap.size()) throw new IndexOutOfBoundsException("row = " + row + " > " + rowMap.size());
	return rowMap.get(row);
    }

    protected int treePathToRow(TreePath p)
    {
	if (treeMap == null) initMappings();
	if (p != null) {
	    Integer iRow = treeMap.get(p);
	    // Lookup uses TreePath equality, so an equal path built elsewhere finds the same row; a
	    // null or unknown path gives -1.
	    if (iRow != null) return iRow.intValue();
	}
	return -1;
    }

    /**
     * Listeners are not stored, so the cached rows stay as built until resetMappings runs.
     */
    public void addTableModelListener(TableModelListener l)
    {}

    public void removeTableModelListener(TableModelListener l)
    {}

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
	// The first call walks the whole tree to build the maps; later calls return the cached size.
	if (rowMap == null) initMappings();
	return rowMap.size();
    }
    
    public Object getValueAt(int row, int column)
    {
	return treetable.getValueAt(rowToNode(row), column);
    }
 
    public boolean isCellEditable(int row, int col)
    {
	return treetable.isCellEditable(rowToNode(row), col);
    }

    public void setValueAt(Object value, int row, int col)
    {
	treetable.setValueAt(value, rowToNode(row), col);
    }
}
