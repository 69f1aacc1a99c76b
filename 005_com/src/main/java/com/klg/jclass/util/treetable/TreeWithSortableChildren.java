/*
 * Presents a JCTreeTableModel with each parent's children reordered by one column, while leaving
 * the wrapped model untouched. getIndices lazily builds, per parent, an array of model child
 * indices sorted through RowIntComparator and the row comparator, and caches it in
 * nodeChildIndexMaps under a weakly referenced HashObject key. getChild maps a view index through
 * that array, reading it backwards when sortOrder is not 1. The sort setters only raise
 * needsResorting or needsReordering; setDataSorted consumes those flags, discards the cache if
 * needed and fires a structure change. The inner Listener relays the wrapped model's events,
 * clearing the cache when children are inserted or removed.
 */
package com.klg.jclass.util.treetable;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class TreeWithSortableChildren implements JCTreeTableModel, com.klg.jclass.util.swing.JCRowSortModel, java.io.Serializable {    
    protected JCTreeTableModel treetable;

    /**
     * -1 means no sort column, so getIndices returns null and children pass through in model
     * order.
     */
    protected int sortColumn = -1;
    /**
     * 1 is ascending; any other value makes getChild read the sorted array from its end.
     */
    protected int sortOrder = 1;
    protected com.klg.jclass.util.swing.JCRowComparator rowComparator = new com.klg.jclass.util.swing.DefaultRowComparator(1);
    /**
     * Per-column override of the columns compared when sorting by that column; a null entry means
     * sort by that column alone. Allocated with one slot per column on first use.
     */
    protected int[][] keyColumnsArray;

    /**
     * One shared comparator whose parent field is set just before each sort.
     */
    protected RowIntComparator rowIntComparator = new RowIntComparator();

    /**
     * The set of listeners for a tree.
     */
    protected com.klg.jclass.util.JCListenerList listeners = null;

    /**
     * Null means unsorted, which isDataSorted reports; otherwise maps HashObject keys to arrays of
     * model child indices in ascending order.
     */
    protected HashMap nodeChildIndexMaps = null;

    /**
     * Transient, so it is not serialized; only setModel creates and registers one.
     */
    private transient Listener listener = null;

    protected boolean autoSort = true;
    /**
     * needsResorting means cached arrays are stale and must be discarded; needsReordering means
     * only the direction changed, so the arrays stay valid and only an event is needed.
     */
    protected boolean needsResorting = true;
    protected boolean needsReordering = false;


    public TreeWithSortableChildren(JCTreeTableModel model) {
	super();
	setModel(model);
    }

    public TreeWithSortableChildren(JCTreeTableModel model, com.klg.jclass.util.swing.JCRowComparator comparator) {
	this(model);
	this.rowComparator = comparator;
    }

    /**
     * Adds a TreeModelListener.
     */
    public void addTreeModelListener(TreeModelListener tml) {
	listeners = com.klg.jclass.util.JCListenerList.add(listeners, tml);
    }

    public boolean getAutoSort() {
	return autoSort;
    }

    /**
     * Returns the child of node at index.
     */
    public Object getChild(Object node, int index) {
        // Example: indices {2,0,1} with sortOrder 1 maps view index 0 to model child 2; with
        // sortOrder -1 it maps to indices[2], model child 1.
        int[] indices = getIndices(node);
        if(indices != null)
	  if (sortOrder == 1)
	    index = indices[index];
	  else index = indices[indices.length-index-1];
	return treetable.getChild(node, index);
    }

    /**
     * Returns the number of children of a node.
     */
    public int getChildCount(Object node) {
	// Sorting only permutes children, so the count comes straight from the wrapped model.
	return treetable.getChildCount(node);
    }

    /**
     * Returns the column class for the given column.
     */
    public Class getColumnClass(int column) {
	return treetable.getColumnClass(column);
    }

    /**
     * Returns the number of columns.
     */
    public int getColumnCount() {
	return treetable.getColumnCount();
    }

    /**
     * Returns the textual column name.
     */
    public String getColumnName(int column) {
	return treetable.getColumnName(column);
    }

    /**
     * Returns the index of a child in a parent.
     */
    public int getIndexOfChild(Object parent, Object child) {
	if(nodeChildIndexMaps==null)
	  return treetable.getIndexOfChild(parent, child);
	
	int[] indices = getIndices(parent);
	if(indices == null)
	  return treetable.getIndexOfChild(parent, child);
	else
	{
	  // Linear search by identity through the sorted view, so the result is a view index; -1 when
	  // the child is not found.
	  for(int i=0; i<indices.length; i++) {
	    if(getChild(parent,i) == child) {
	      return i;
	    }
	  }
	}
	
	return -1;
    }
    
    /**
     * Returns the sorted indices of a node's children, or null if there is
     * no sort column or the node has no children.
     */
    protected int[] getIndices(Object node) {
	int count = treetable.getChildCount(node);
        if (sortColumn == -1 || count == 0 || nodeChildIndexMaps == null)
	  return null;

	// A fresh key per lookup finds the cached entry because HashObject equality compares the
	// referents by identity.
	HashObject key = new HashObject(node);
	int[] indices = (int[])nodeChildIndexMaps.get(key);
	if (indices == null) {
	    // map not cached
	    indices = new int[count];
	    for (int i = 0; i < indices.length; i++) {
		indices[i] = i;
	    }
	    rowIntComparator.parent = node;
	    // need to set the key columns

      if(keyColumnsArray == null)
        keyColumnsArray = new int[treetable.getColumnCount()][];
      
      int[] sortColumnArray = new int[1];
      sortColumnArray[0] = sortColumn;
       
	    // Must be set on the shared rowComparator before sorting, since compare reads the key
	    // columns during the sort.
	    rowComparator.setKeyColumns(keyColumnsArray[sortColumn]!=null?keyColumnsArray[sortColumn]:sortColumnArray);

	    // Sorts the index array in place; the comparator compares the children at those model
	    // positions under rowIntComparator.parent.
	    com.klg.jclass.util.JCMappingSort.sort(rowIntComparator, indices);

	    nodeChildIndexMaps.put(key, indices);
	}

        return indices;
    }

    public int[] getKeyColumns(int colNum) {
      // Returns null before any key columns were set; otherwise colNum must be within the column
      // count.
      return keyColumnsArray == null ? null : keyColumnsArray[colNum];
    }

    /**
     * Returns the model.
     */
    public JCTreeTableModel getModel() {
	return treetable;
    }

    /**
     * Returns the last path component.
     */
    protected static Object getNode(TreePath tp) {
	return tp.getLastPathComponent();
    }

    /**
     * Returns the root.
     */
    public Object getRoot() {
	return treetable.getRoot();
    }

    public int getSortColumn() {
	return sortColumn;
    }

    public int getSortOrder() {
	return sortOrder;
    }

    /**
     * Returns the value for a node and column.
     */
    public Object getValueAt(Object node, int column) {
	return treetable.getValueAt(node, column);
    }

    /**
     * Returns whether cell is editable or not.
     */
    public boolean isCellEditable(Object node, int column) {
	return treetable.isCellEditable(node,column);
    }

    /**
     * Returns if this model is currently sorted.
     */
    public boolean isDataSorted() {
	return (nodeChildIndexMaps != null);
    }

    /**
     * Returns whether this node is a leaf.
     */
    public boolean isLeaf(Object node) {
	return treetable.isLeaf(node);
    }

    /**
     * Causes the structure changed event to fire.
     */
    protected void postTreeStructureChanged(TreeModelEvent te) {
        // A null event is replaced by one covering the whole tree from the root.
        if(te == null)
	  te = new TreeModelEvent(this, new TreePath(treetable.getRoot()), null, null);

	for (Enumeration i = com.klg.jclass.util.JCListenerList.elements(listeners); i.hasMoreElements(); ) {
	    ((TreeModelListener)i.nextElement()).treeStructureChanged(te);
	}
    }

    /**
     * Removes a listener.
     */
    public void removeTreeModelListener(TreeModelListener tml) {
	listeners = com.klg.jclass.util.JCListenerList.remove(listeners, tml);
    }

    public void setAutoSort(boolean autoSort) {
	if (this.autoSort == autoSort) {
	    return;
	}
	this.autoSort = autoSort;
	if (autoSort) {
	    // Turning auto-sort back on applies any change queued while it was off.
	    setDataSorted(true);
	}
    }

    public void setDataSorted(boolean sorted) {
	// Sorting cannot be enabled without a column.
	if (sorted && sortColumn == -1)
	  return;

        // Clearing sortColumn makes getIndices return null, so the view reverts to model order
        // though the map stays; needsReordering forces the event below.
        if(!sorted && isDataSorted()) {
	  needsReordering = true;
          sortColumn = -1;
	}

	if (needsResorting || needsReordering) {
	    if (needsResorting) {
		// A new empty map drops all cached arrays; they are rebuilt one parent at a time as
		// getChild is called.
		nodeChildIndexMaps = new HashMap();
		needsReordering = false;
	    }
            postTreeStructureChanged(null);
	    needsResorting = false;
	    needsReordering = false;
	}
    }

    public void setKeyColumns(int column, int[] values) {
      if(keyColumnsArray == null)
        keyColumnsArray = new int[treetable.getColumnCount()][];
      
      keyColumnsArray[column] = values;
      
      // Only flags a resort; unlike the other setters it does not call setDataSorted even when
      // autoSort is on.
      this.needsResorting = true;
    }

    public void setModel(JCTreeTableModel model) {
	if (model == treetable) {
	    return;
	}

	// Detaches from the previous model so its events stop reaching this wrapper.
	if (treetable != null && listener != null) {
	    treetable.removeTreeModelListener(listener);
	}
	treetable = model;
	listener = new Listener();
	treetable.addTreeModelListener(listener);
    }

    public void setSortColumn(int sortColumn) {
	if (this.sortColumn == sortColumn) {
	    return;
	}

	// Columns at or past the column count are rejected with IllegalArgumentException.
	if (treetable.getColumnCount() <= sortColumn)
	    throw new IllegalArgumentException("index value greater than number of columns");

        this.sortColumn = sortColumn;

	needsResorting = true;
	if (autoSort) {
	    setDataSorted(true);
	}
    }

    public void setSortOrder(int order) {
	// The cache is kept because getChild reverses the same ascending arrays for descending order.
	sortOrder = order;

	needsReordering = true;
	if (autoSort) {
	    setDataSorted(true);
	}
    }

    public void setValueAt(Object value, Object node, int column) {
	treetable.setValueAt(value, node,column);
    }

    public void toggleSortOrder() {
      // Flips 1 to -1 and -1 to 1; any other value becomes 1.
      sortOrder = sortOrder==1?-1:1;
	needsReordering = true;
	if (autoSort) {
	    setDataSorted(true);
	}
    }

    public void valueForPathChanged(TreePath path, Object value) {
	treetable.valueForPathChanged(path, value);
    }

    /**
     * Adapter exposing one child, with its model index, to the row comparator.
     */
    class ComparableRow implements com.klg.jclass.util.swing.JCComparableRow {
      public Object getValueAt(int columnNumber)
      {
        return treetable.getValueAt(node,columnNumber);
      }

      public int getRowIndex()
      {
        return row;
      }

      public Object node = null;
      public int row;
    }

    /**
     * Map key that holds its node only weakly. Once the node is collected, equals always returns
     * false and hashCode returns 0, so that entry can no longer be looked up.
     */
    public static class HashObject {
      WeakReference weak = null;
      public HashObject(Object obj) {
        weak = new WeakReference(obj);
      }

      /**
       * Equal only when both referents are the same live object; a non-HashObject argument causes
       * a ClassCastException.
       */
      public boolean equals(Object obj) {
        Object mine = this.weak.get();
        Object other = null;
        if(obj != null)
          other = ((HashObject)obj).weak.get();

        if(mine == null) {
          return false;
        }
        else {
          if(mine == other)
            return true;
          else
            return false;
        }
      }

      public int hashCode() {
         Object obj = weak.get();
    
         if(obj == null) {
            return 0;
         }
         else {
            return obj.hashCode();
         }
      }
    }

    /**
     * Re-sources the wrapped model's events so listeners see this wrapper as their source.
     */
    class Listener implements TreeModelListener {
	/**
	 * Convert the event.
	 */
	protected TreeModelEvent convertTreeEvent(TreeModelEvent src) {
	   return new TreeModelEvent(TreeWithSortableChildren.this, src.getTreePath(), src.getChildIndices(), src.getChildren());
	}

	/**
	 * Called when nodes change.
	 */
	public void treeNodesChanged(TreeModelEvent e) {
          // When sorted and given a real event, newE stays null, so the else branch resets the
          // cache (an empty map under auto-sort, otherwise null) and recurses with null, which
          // then sends a root-wide change event.
          TreeModelEvent newE = null;
	  if(e==null)
	    newE = new TreeModelEvent(TreeWithSortableChildren.this, new TreePath(treetable.getRoot()), null, null);

	  if(nodeChildIndexMaps == null && e != null) {
	    newE = convertTreeEvent(e);
	    if (newE == null) {
		return;
	    }
	  }

	  if(newE != null) {
	    for (Enumeration i = com.klg.jclass.util.JCListenerList.elements(listeners); i.hasMoreElements(); ) {
		((TreeModelListener)i.nextElement()).treeNodesChanged(newE);
	    }
	  }
	  else {
	    if(autoSort) {
	      nodeChildIndexMaps = new HashMap();
	    }
	    else {
	      nodeChildIndexMaps = null;
	    }

	    treeNodesChanged(null);
	  }
	}

	/**
	 * Called when nodes are inserted.
	 */
	public void treeNodesInserted(TreeModelEvent e) {
	    // Child positions shift on insertion, so every cached array is discarded; child indices in
	    // the event are forwarded unchanged.
	    if (nodeChildIndexMaps != null) nodeChildIndexMaps.clear();
	    TreeModelEvent newE = convertTreeEvent(e);
	    if (newE == null) {
		return;
	    }

	    for (Enumeration i = com.klg.jclass.util.JCListenerList.elements(listeners); i.hasMoreElements(); ) {
		    ((TreeModelListener)i.nextElement()).treeNodesInserted(newE);
	    }
	}

	/**
	 * Called when nodes are removed.
	 */
	public void treeNodesRemoved(TreeModelEvent e) {
	    // Removal shifts positions the same way, so the cache is cleared before forwarding.
	    if (nodeChildIndexMaps != null) nodeChildIndexMaps.clear();
	    TreeModelEvent newE = convertTreeEvent(e);
	    if (newE == null) {
		return;
	    }

	    for (Enumeration i = com.klg.jclass.util.JCListenerList.elements(listeners); i.hasMoreElements(); ) {
		    ((TreeModelListener)i.nextElement()).treeNodesRemoved(newE);
	    }
	}

	/**
	 * Called when the structure changed.
	 */
	public void treeStructureChanged(TreeModelEvent e) {
	    // Forwards only the path, dropping child indices and children.
	    TreeModelEvent newE = new TreeModelEvent(TreeWithSortableChildren.this, e.getTreePath());
	    postTreeStructureChanged(newE);
	}
    }

    /**
     * A class to compare two indexes.
     */
    class RowIntComparator implements com.klg.jclass.util.JCIntComparator {
	/**
	 * Two rows reused across every comparison instead of allocating per call.
	 */
	protected ComparableRow r1 = new ComparableRow();
	protected ComparableRow r2 = new ComparableRow();

	public Object parent = null;

	/**
	 * Compare two nodes of children of a parent(specified in parent).
	 */
	public int compare(int row1, int row2) {
            // Rows are model indices, so children come from the wrapped model rather than from the
            // sorted view.
            r1.row = row1;
            r1.node = treetable.getChild(parent,row1);
	    r2.row = row2;
            r2.node = treetable.getChild(parent,row2);

	    return rowComparator.compare(r1, r2);
	}
    }
};
