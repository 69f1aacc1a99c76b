package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCIntComparator;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCMappingSort;
import com.klg.jclass.util.swing.DefaultRowComparator;
import com.klg.jclass.util.swing.JCComparableRow;
import com.klg.jclass.util.swing.JCRowComparator;
import com.klg.jclass.util.swing.JCRowSortModel;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A tree model which sorts its nodes.
 * @see JCTreeTableModel
 * @see JCTreeTable
 */
public class TreeWithSortableChildren implements JCTreeTableModel, JCRowSortModel, Serializable {

    protected JCTreeTableModel treetable = null;
    protected int sortColumn = -1;
    protected int sortOrder = 1;
    protected JCRowComparator   rowComparator = new DefaultRowComparator( 1 ); //ascending sort
    protected int[][]           keyColumnsArray;
    protected RowIntComparator rowIntComparator = new RowIntComparator();
    protected HashMap nodeChildIndexMaps = null;
    protected boolean autoSort = true;
    protected boolean needsResorting = true;
    protected boolean needsReordering = false;
    protected JCListenerList listeners = null;
	protected Listener l = new Listener();

    /**
     * Create an auto-sorting tree model.
     * @param rowComparator the comparator
     */
    public TreeWithSortableChildren( JCTreeTableModel treetable, JCRowComparator rowComparator ) {
		this(treetable);
		// Runs after this(treetable), so it replaces the default ascending comparator.
		this.rowComparator = rowComparator;
    }
    /**
     * Create an auto-sorting tree model.
     * @param treetable the model to sort
     */
    public TreeWithSortableChildren( JCTreeTableModel treetable ) {
		setModel(treetable);
    }

    /**
     * Get the JCTreeTableModel.
     */
	public JCTreeTableModel getModel() {
		return treetable;
	}

    /**
     * Set the JCTreeTableModel.
     */
	public void setModel(JCTreeTableModel treetable) {
		// The same listener instance l must be removed from the old model, so it is never
		// replaced.
		if (treetable == this.treetable) return;
		if (this.treetable != null) {
			this.treetable.removeTreeModelListener(l);
		}
		this.treetable = treetable;
		if (this.treetable != null) {
			this.treetable.addTreeModelListener(l);
		}
		needsResorting = true;
		needsReordering = false;
		// A model change drops all cached orders and the sort column.
		nodeChildIndexMaps = autoSort? new HashMap() : null;
		sortColumn = -1;
		// Update the key columns array
		if (this.treetable == null) {
			keyColumnsArray = null;
		}
		else {
			int nCols = this.treetable.getColumnCount();	
			int nKeyCols = keyColumnsArray == null? 0 : keyColumnsArray.length;
			if (nKeyCols != nCols) {
				// Resized to the new column count, keeping existing key columns for the columns
				// both sizes share.
				int [][]newArray = new int[nCols][];	
				for (int i = 0; i < Math.min(nCols,nKeyCols); i++) {
					newArray[i] = keyColumnsArray[i];
				}
				keyColumnsArray = newArray;
			}
		}		
	}

    /**
     * Test if auto sort is enabled.
	 * @return true if auto sort is enabled; false otherwise
     */
    public boolean getAutoSort() {
		return autoSort;
    }
    /**
     * Enable auto sort.
     * @param autoSort set to true to enable auto sort
     */
    public void setAutoSort(boolean autoSort) {
	if (this.autoSort == autoSort) return;
		this.autoSort = autoSort;
		// Turning auto sort off does not clear the current order.
		if (autoSort) setDataSorted(true);
    }
    /**
     * Sets the columns to base the sort on when sorting for this column.
     * @param col column to set
     * @param keyColumns column
     */
    public void setKeyColumns(int col, int[] keyColumns) {
		if (keyColumnsArray == null) {
			keyColumnsArray = new int[treetable.getColumnCount()][];
		}
		// col must be below the array length. No event is posted here; the new keys apply on the
		// next setDataSorted(true).
		keyColumnsArray[ col ] = keyColumns;
		needsResorting = true;
    }
    /**
     * Return the columns to base the sort on when sorting for this column.
     * @param col column to get
     * @return the key columns for the column
     */
    public int[] getKeyColumns(int col) {
		return keyColumnsArray[col];
    }

    public boolean isDataSorted() {
        // A non-null cache map is the sign of sorted state.
        if ( nodeChildIndexMaps != null )
            return true;
        else
            return false;
    }

    /**
     * True will sort the data, false will unsort it.
     * @param sorted true to set the data sorted; false to unsort it
     */
    public void setDataSorted(boolean sorted) {
		// Sorting is not possible until a sort column has been chosen.
		if ( sorted && sortColumn == -1 )
			return;
		if ( !sorted && isDataSorted() ) {
			needsReordering = true;
			// Clearing the cache map makes getIndices return null, which shows the children in
			// model order.
			nodeChildIndexMaps = null;
		}
		if ( needsResorting || needsReordering ) {
			if ( needsResorting ) {
				// A new map drops every cached order. Reordering alone keeps the cache, because
				// direction is applied when reading.
				this.nodeChildIndexMaps = sorted? new HashMap() : null;
				needsReordering = false;
			}
			// Passes false so the map just built is not replaced a second time.
			postTreeStructureChanged( null, false );
			needsResorting = !sorted;
			needsReordering = false;
		}
	}

    /**
     * Return the sort column.
     */
    public int getSortColumn() {return sortColumn;}

    /**
     * Set the sort column.
     * @param col the column
     */
    public void setSortColumn(int col) {
		if (sortColumn == col) return;
		else if (treetable != null && treetable.getColumnCount() <= col)
			throw new IllegalArgumentException( "index value greater " +
							    "than number of columns");
		sortColumn = col;
		needsResorting = true;
		if (autoSort) setDataSorted(true);
    }

    /**
     * Get the current sort order.
     * @return the sort order
     */
    public int getSortOrder() {return sortOrder;}

    /**
     * Set the sort order.
     * @param order 1 for ascending, -1 for descending
     */
    public void setSortOrder(int order) {
		this.sortOrder = order;
		// Only the direction changes, so cached index arrays stay valid.
		needsReordering = true;
		if (autoSort) setDataSorted(true);
    }

    /**
     * Toggle the current sort order.
     */
    public void toggleSortOrder() {
		// Any value other than 1 toggles to 1.
		sortOrder = sortOrder == 1? -1 : 1;
		needsReordering = true;
		if (autoSort) setDataSorted(true);
    }

    // Returns the ascending order of the parent's children as unsorted indices, or null if not sorted.
    protected int[] getIndices(Object parent) {
	int num_kids = treetable.getChildCount(parent);
	if (sortColumn == -1 || num_kids == 0) return null;
        if (nodeChildIndexMaps == null) return null;
	// Keys hold the parent weakly and match by identity. A new key is built per call, so lookup
	// depends on HashObject's equals and hashCode.
	HashObject ho = new HashObject(parent);
	int[] indices = (int[])nodeChildIndexMaps.get(ho);
	if (indices == null) {
	    indices = new int[num_kids];
	    for (int i = 0; i < indices.length; i++) indices[i] = i;
	    // The comparator is shared, so its parent must be set before each sort.
	    rowIntComparator.parent = parent;
	    if (keyColumnsArray == null) keyColumnsArray = new int[treetable.getColumnCount()][]; 
	    int[] keyColumns = {sortColumn};
	    // With no key columns set for the sort column, the sort column alone is the key.
	    rowComparator.setKeyColumns(keyColumnsArray[ sortColumn ] != null? keyColumnsArray[ sortColumn ] : keyColumns );
	    JCMappingSort.sort(rowIntComparator, indices);
 	    nodeChildIndexMaps.put(ho, indices);
	    return indices;
	} else {
	    return indices;
	}
    }

    /**
     * Adds a listener for the treeNodesChanged, treeNodesInserted, treeNodesRemoved
     * and treeStructureChanged events
     */
    public void addTreeModelListener(TreeModelListener l) {
        listeners = JCListenerList.add(listeners, l);
    }

    /**
     * Removes a listener previously added with addTreeModelListener().
     */
    public void removeTreeModelListener(TreeModelListener l) {
        listeners = JCListenerList.remove(listeners, l);
    }

    // overrides from JCTreeTableModel
    /**
     * @param parent some node in this model
     * @param index the index of the node to return
     * @return the child of the <B>parent</B> node at index <B>index</B> of the parents child node array
     */
    public Object getChild(Object parent, int index) {
        int[] indices = getIndices(parent);
        if (indices != null) {
            // Any sortOrder other than 1 is treated as descending. With [1, 2, 0], descending
            // position 0 gives indices[2], which is 0.
            if (sortOrder == 1) index = indices[index];
            else index = indices[indices.length - index - 1];
        }
        return treetable.getChild(parent, index);
    }

    /**
     * @return the number of children the <B>parent</B> node has in the tree
     * @param parent some node in this model
     */
    public int getChildCount(Object parent) {
        return treetable.getChildCount(parent);
    }

    /**
     * @param parent some node in this model
     * @param child some node in this model
     * @return The index of <B>node</B> in the parents child nodearray.
     */
    public int getIndexOfChild(Object parent, Object child) {
       int unsortedIndex = treetable.getIndexOfChild(parent, child);
       if (unsortedIndex < 0) return unsortedIndex;
       int[] indices = getIndices(parent);
       if (indices == null) return unsortedIndex;
       // Inverse of getChild. A linear search finds the sorted slot and then mirrors it for
       // descending. For [1, 2, 0], unsorted 2 is at slot 1, which is slot 1 descending as well.
       for (int i = 0; i < indices.length; i++)
           if (indices[i] == unsortedIndex)
               if (sortOrder == 1) return i;
               else return indices.length - i - 1;
       throw new IllegalArgumentException("Node not child of specified parent");
    }

    /**
     * @return the root node of this model
     */
    public Object getRoot() {
        return treetable.getRoot();
    }

    /**
     * @return true if <B>node</B> is a leaf node in the tree, false otherwise
     */
    public boolean isLeaf(Object node) {
        return treetable.isLeaf(node);
    }

    /**
     * @param path identifies a node
     * @param value a new value to place in node identified by <B>path</B>
     */
    public void valueForPathChanged(TreePath path, Object value) {
        treetable.valueForPathChanged(path, value);
    }

    /**
     * Returns the value at the particular node and column
     * @param node the node
     * @param col the column
     */
    public Object getValueAt(Object node, int col) {
        return treetable.getValueAt(node, col);
    }

    /**
    * Get is cell editable for the destination node/column
    * @param node the node
    * @param col the column
    * @return true if the cell is editable; false otherwise
    */
    public boolean isCellEditable(Object node, int col) {
        return treetable.isCellEditable(node, col);
    }

    /**
     * Set the data in the data structure for the destination node/column
     * @param node the node
     * @param col the column
     */
    public void setValueAt (Object value, Object node, int col) {
        treetable. setValueAt(value, node, col);
    }

    /**
     * Return the data class of a particular column.
     * @param col the column
     */
    public Class getColumnClass(int col) {
        return treetable.getColumnClass(col);
    }

    /**
     * Return the number of columns.
     */
    public int getColumnCount() {
        return treetable.getColumnCount();
    }

    /**
     * Return the name of a particular column.
     * @param col the column
     */
    public String getColumnName(int col) {
        return treetable.getColumnName(col);
    }

    protected static Object getNode(TreePath path) {
        return path.getLastPathComponent();
    }

    protected void postTreeStructureChanged(TreeModelEvent tme) {
		postTreeStructureChanged(tme, true);
	}

    protected void postTreeStructureChanged(TreeModelEvent tme, boolean reset) {
		if (tme == null) {
	    	// With no event given, the root is reported as changed.
	    	tme = new TreeModelEvent(this, new TreePath(treetable.getRoot()), null, null);
		}
		if (reset) {
			// Without autoSort the map is null, so isDataSorted is false until setDataSorted(true)
			// rebuilds it.
			nodeChildIndexMaps = autoSort? new HashMap() : null;
			needsResorting = true;
		}
		for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.treeStructureChanged( tme );
		}
	}

    class Listener implements TreeModelListener {

		// Map events coming from the JCTreeTableModel to this model
		protected TreeModelEvent convertTreeEvent(TreeModelEvent e) {
			if (e == null) return null;
			return new TreeModelEvent(TreeWithSortableChildren.this, e.getTreePath(), 
										   e.getChildIndices(), e.getChildren());
		}

		public void treeNodesChanged( TreeModelEvent tme )
		{
			TreeModelEvent ntme = null;
			if ( tme == null ) {
				ntme = new TreeModelEvent( TreeWithSortableChildren.this, new TreePath( treetable.getRoot() ), null, null );
			}
			if (nodeChildIndexMaps == null && tme != null) {
				ntme = convertTreeEvent(tme);
				if ( ntme == null ) return;		
			}
			if (ntme != null) {
				for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
					TreeModelListener listener = (TreeModelListener)e.nextElement();
					listener.treeNodesChanged( ntme );
				}		
			} else {
				// With a sort active, a value change may move siblings. The cache is dropped, and
				// the parent is reported as restructured.
				postTreeStructureChanged( new TreeModelEvent( TreeWithSortableChildren.this, tme.getTreePath() ) );
			}
		}
		// While sorted, the wrapped model's child indices are not this model's, so the parent is
		// reported as restructured instead.
		private boolean postSortedChange(TreeModelEvent tme) {
			if (nodeChildIndexMaps == null || sortColumn == -1) return false;
			postTreeStructureChanged(new TreeModelEvent(TreeWithSortableChildren.this, tme.getTreePath()), false);
			return true;
		}
		public void treeNodesInserted( TreeModelEvent tme )
		{
			TreeModelEvent ntme = convertTreeEvent(tme);
			if ( ntme == null ) return;		
			// Child counts change, so cached arrays would have the wrong length. Child indices are
			// forwarded as the wrapped model reports them only while unsorted.
			nodeChildIndexMaps = autoSort? new HashMap() : null;
			needsResorting = true;
			if (postSortedChange(ntme)) return;
			for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
				TreeModelListener listener = (TreeModelListener)e.nextElement();
				listener.treeNodesInserted( ntme );
			}
		}
		public void treeNodesRemoved( TreeModelEvent tme )
		{
			TreeModelEvent ntme = convertTreeEvent(tme);
			if ( ntme == null ) return;		
			// Same as for inserts: cached arrays no longer match the child count.
			nodeChildIndexMaps = autoSort? new HashMap() : null;
			needsResorting = true;
			if (postSortedChange(ntme)) return;
			for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
				TreeModelListener listener = (TreeModelListener)e.nextElement();
				listener.treeNodesRemoved( ntme );
			}
		}
		public void treeStructureChanged( TreeModelEvent tme ) {
			postTreeStructureChanged(convertTreeEvent(tme));
		}
	}

    static public class HashObject
    {
	WeakReference weak;

	public HashObject( Object obj )
	{
	    weak = new WeakReference( obj );
	}

	/**
	 * A cleared referent is never equal, not even to itself, so stale entries can no longer be
	 * found.
	 */
	public boolean equals( Object ho )
	{
	    Object obj1 = weak.get();
	    Object obj2 = null;
	    if ( ho != null )
		obj2 = ((HashObject)ho).weak.get();
	    if ( obj1 == null )
		return false;
	    if ( obj1 == obj2 )
		return true;
	    else
		return false;
	}

	public int hashCode()
	{
	    Object obj = weak.get();
	    // A cleared referent hashes to 0, so the hash of an entry already in the map can change
	    // after collection.
	    if ( obj == null )
		return 0;
	    else
		return obj.hashCode();
	}
    }

    class ComparableRow implements JCComparableRow
    {
	public Object node = null;
	public int row;

	public Object getValueAt( int column )
	{
	    return treetable.getValueAt( node, column );
	}

	public int getRowIndex() { return row; }
    }

    class RowIntComparator implements JCIntComparator {

		protected ComparableRow r1;
		protected ComparableRow r2;
		public Object parent;

		RowIntComparator() {
			r1 = new ComparableRow();
			r2 = new ComparableRow();
			parent = null;
		}

	    public int compare( int index1, int index2 ) {
			// row holds the unsorted child index, which the row comparator may use to break ties.
			r1.row = index1;
			r1.node = treetable.getChild(parent, index1);
			r2.row = index2;
			r2.node = treetable.getChild(parent, index2);
			return rowComparator.compare(r1, r2);
	    }
    }
}
