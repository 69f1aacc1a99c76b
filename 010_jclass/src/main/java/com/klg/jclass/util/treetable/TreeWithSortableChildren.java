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
*JCTreeTableModel wrapper with built-in ability to sort its contents based on values
*in any column of a {@link JCTreeTableModel tree table model}. The
*table (in this case, a {@link TreeTable} and this class's
*{@link JCRowComparator row comparator} compare nodes based
*on the contents of one or more (or none) columns,
*resulting in a view of the data that is sorted
*by row. This class is also responsible for telling a {@link com.klg.jclass.util.swing.JCExpandableTable}
*which column contents to compare and which sort order to use.
*The children of each node are sorted separately using {@link JCMappingSort}.
*<P>
*Data is sorted according to an entire row of
*data instead of a single column
*All comparisons are performed on the basis of one or more "key" columns.
*A group of keys
*is specified using the {@link #setKeyColumns setKeyColumns()}
*method. If no keys are specified explicitly, the sort column is used as the only key column.
*<P>
*In some cases, especially where rows contain values of several types, Java's built-in sort is not sufficiently
*rigid and complete. For this purpose, you can configure this model to use a custom {@link
*JCRowComparator}
*or a JCRowComparator that extends {@link DefaultRowComparator} .
*A custom comparator contains
*a {@link JCRowComparator#compare compare()}
*method, which compares two rows based on the contents of a key column or on some
*other designated criterion.
*<p>
*<img src="doc-files/TreeWithSortableChildren-1.gif">
*
*@see TableWithSortableRows
*@see TreeTable
*@see JCTreeTableModel
*@see JCRowComparator
**/
public class TreeWithSortableChildren implements JCTreeTableModel, JCRowSortModel, Serializable {
	protected JCTreeTableModel treeTableModel = null;
	protected int sortColumn = -1;
	/**
	 * The value is 1 for ascending and -1 for descending. Any value other than 1 is read as
	 * descending by getChild() and getIndexOfChild().
	 */
	protected int sortOrder = 1;
	/**
	 * The array is indexed by sort column. A null entry means that column's own index is the only
	 * key.
	 */
	protected int keyColumnsArray[][];
	protected RowIntComparator rowIntComparator = new RowIntComparator();
	protected boolean autoSort = true;
	protected boolean needsResorting = true;
	protected boolean needsReordering = false;
	protected JCListenerList listeners = null;
	protected Listener l = new Listener();
	/**
	 * The map goes from each parent node to its children's model indices in ascending order. A
	 * null map means the data is not sorted.
	 */
	protected HashMap<HashObject,int[]> nodeChildIndexMaps = null;
	protected JCRowComparator rowComparator = new DefaultRowComparator(1);

	/**
	*Create a TreeWithSortableChildren wrapping a JCTreeTableModel.
	*Row contents are compared using the given comparator.
	*@param	model	The default model supplying the tree data.
	*@param	comparator	The JCRowComparator to use in sorting rows.
	*@see com.klg.jclass.util.swing.JCRowComparator
	**/
	public TreeWithSortableChildren(JCTreeTableModel model, JCRowComparator comparator) {
		this(model);
		// The comparator is replaced after this(model), so setModel() runs with the default
		// comparator installed.
		rowComparator = comparator;
	}

	/**
	*Create a TreeWithSortableChildren wrapping a JCTreeTableModel.
	*Row contents are compared using the built-in DefaultRowComparator.
	*@param	model	The JCTreeTableModel that will supply tree data.
	**/
	public TreeWithSortableChildren(JCTreeTableModel model) {
		setModel(model);
	}

	/**
	* Return the model associated with this TreeWithSortableChildren.
	* @return The model associated with this TreeWithSortableChildren.
	*/
	public JCTreeTableModel getModel() {
		return treeTableModel;
	}

	/**
	*Set the model for this TreeWithSortableChildren.  The model
	*is what provides the data to be sorted. This call will force a re-sort.
	*@param treeTableModel The model to get the data from.
	**/
	public void setModel(JCTreeTableModel treeTableModel) {
		if (treeTableModel == this.treeTableModel)
			return;
		// The listener is moved from the old model to the new one so that events from the old
		// model stop reaching this wrapper.
		if (this.treeTableModel != null)
			this.treeTableModel.removeTreeModelListener(l);
		this.treeTableModel = treeTableModel;
		if (this.treeTableModel != null)
			this.treeTableModel.addTreeModelListener(l);
		
		needsResorting = true;
		needsReordering = false;
		// The map is null while autoSort is off, so isDataSorted() reports false until
		// setDataSorted(true) is called.
		nodeChildIndexMaps = autoSort ? new HashMap<HashObject,int[]>(): null;
		sortColumn = -1;

		if (this.treeTableModel == null)
			keyColumnsArray = null;
		else {
			// Check to see if the key columns array is the right size
			int columns = this.treeTableModel.getColumnCount();
			int keyColumns = (keyColumnsArray == null) ? 0: keyColumnsArray.length;
			// The array is resized to the new column count, and entries for columns that still
			// exist are kept. For example, going from 5 to 3 columns keeps entries 0 to 2.
			if (keyColumns != columns) {
				int tempArray[][] = new int[columns][];
				if (keyColumnsArray != null)
					System.arraycopy(keyColumnsArray, 0, tempArray, 0, Math.min(columns, keyColumns));
				keyColumnsArray = tempArray;
			}
		}
	}

	/**
	*Get the auto-sort property.
	*/
	public boolean getAutoSort() {
		return autoSort;
	}

	/**
	*Determine whether or not sorting is performed automatically.
	*If <code>autoSort</code> is false, then the
	*{@link JCRowSortModel#setSortColumn setSortColumn()} and
	*{@link  JCRowSortModel#setDataSorted setDataSorted()}
	*methods turn sorting on and off, respectively.
	*<code>autoSort</code> is set to true by default.
	*@param autoSort Whether to automatically sort the data on appropriate changes.
	**/
	public void setAutoSort(boolean autoSort) {
		if (this.autoSort == autoSort)
			return;
		this.autoSort = autoSort;
		// Only switching on acts immediately. Switching off leaves the current order in place.
		if (autoSort)
			setDataSorted(true);
	}
	
	/**
	*Specify key columns to use during row comparison.
	*If the <code>column</code>
	*parameter is 3 and the <code>keyColumns</code> parameter is {1, 3},
	*then when sorting by column 3, rows are compared using the contents
	*of columns 1 and 3.
	*<p>
	* By default, the key column list does not contain an entry. In this case,
	* the key column defaults to being the sort column.
	* Key columns must be specified for
	* the {@link DefaultRowComparator} class to be used
	* (if any columns are hidden, for instance).
	*
	* @param column The column index in the model.
	* @param keyColumns The columns to compare rows by when sorting by <code>column</code>.
	*
	**/
	public void setKeyColumns(int column, int keyColumns[]) {
		if (keyColumnsArray == null) {
			// This creates the array lazily if no model was present when setModel() ran.
			keyColumnsArray = new int[treeTableModel.getColumnCount()][];
		}
		keyColumnsArray[column] = keyColumns;
		needsResorting = true;
	}
	
	/**
	*Get the key columns specified in setKeyColumns for a column,
	*or null if none were specified.
	*
	* @param column The column index in the model. Must be less than getColumnCount.
	*/
	public int[] getKeyColumns(int column) {
		return keyColumnsArray[column];
	}

	/**
	*Return true if the data is sorted.
	*@return true if the data is sorted, false otherwise.
	*/
	public boolean isDataSorted() {
		return nodeChildIndexMaps != null;
	}

	/**
	*Resort the data.  This call will do nothing if the data is already sorted.
	*@param sorted Whether or not the data needs sorting.
	**/
	public void setDataSorted(boolean sorted) {
		// Sorting cannot be turned on until a sort column has been chosen.
		if (sorted && (sortColumn == -1))
			return;
		// Turning sorting off clears the sort column, which makes getIndices() return null so the
		// model order shows through.
		if (!sorted && isDataSorted()) {
			needsReordering = true;
			sortColumn = -1;
			nodeChildIndexMaps = null;
			needsResorting = false;
		}
		if (!needsResorting && !needsReordering)
			return;

		// A resort replaces the cache so each parent's order is rebuilt on demand. A reorder alone
		// keeps the cache, because only the reading direction changes.
		if (needsResorting) {
			nodeChildIndexMaps = new HashMap<HashObject,int[]>();
			needsReordering = false;
		}
		// Passes false so the cache just built or kept here is not discarded again.
		postTreeStructureChanged(null, false);
		needsResorting = false;
	}

	/**
	*Return the current sort column, -1 if not set.
	*@return the column this model is sorting by, -1 if it's not sorting.
	**/
	public int getSortColumn() {
		return sortColumn;
	}

	/**
	* Set which column is the sort column.
	* @param column The index in the table model to sort by
	*/
	public void setSortColumn(int column) {
		if (sortColumn == column)
			return;
		// An index at or beyond the model's column count is rejected before any state changes.
		if (treeTableModel != null && treeTableModel.getColumnCount() <= column)
			throw new IllegalArgumentException("index value greater than number of columns");
		sortColumn = column;
		needsResorting = true;
		if (autoSort)
			setDataSorted(true);
	}
	
	/**
	* Get the sort order.
	* @return 1 for ascending or -1 for descending order
	*/
	public int getSortOrder() {
		return sortOrder;
	}

	/**
	*Sets the sort order by which to sort this model's contents.
	*The sort order can be ascending (1) or descending (-1).
	*@param sortOrder The sort order to use when sorting this model.
	**/
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
		// Only the reading direction of the cached arrays changes, so this is a reorder, not a
		// resort.
		needsReordering = true;
		if (autoSort)
			setDataSorted(true);
	}

	/**
	*Toggle between ascending and	descending sort order.
	*This method changes the sort order from ascending to descending
	*or from descending to ascending. It is useful if, for example, you'd like to
	*put up a button that lets the user toggle the sort order.
	*To set the sort order explicitly, use the
	*{@link #setSortOrder(int) setSortOrder()} method.
	*@see #setSortOrder
	*/
	public void toggleSortOrder() {
		sortOrder = (sortOrder == 1) ? -1: 1;
		needsReordering = true;
		if (autoSort)
			setDataSorted(true);
	}

	/**
	*Return an array of the child indices of a parent node in ascending sorted order,
	*or null if the data is not being sorted.
	*<P>
	*The array is computed on first request and cached for each parent node.
	*Descending order is handled by reading the array from the end.
	*/
	protected int[] getIndices(Object parent) {
		int childCount = treeTableModel.getChildCount(parent);
		if (sortColumn == -1 || childCount == 0)
			return null;
		if (nodeChildIndexMaps == null)
			return null;

		// The key wraps the parent in a weak reference and matches on identity, so only the same
		// node object finds its cached order, and equal but distinct nodes never do.
		HashObject key = new HashObject(parent);
		int indices[] = nodeChildIndexMaps.get(key);
		// The cache holds the ascending order only. Descending is read from the end of the same
		// array, so changing the sort order does not require a re-sort.
		if (indices == null) {
			indices = new int[childCount];
			for (int i = 0; i < indices.length; i++)
				indices[i] = i;

			// One RowIntComparator and its two ComparableRow holders are reused for every sort.
			// The parent must be set here before sorting so that compare() fetches children of the
			// right node.
			rowIntComparator.parent = parent;
			if (keyColumnsArray == null)
				keyColumnsArray = new int[treeTableModel.getColumnCount()][];
			int keyColumns[] = new int[] {sortColumn};
			// An empty entry in keyColumnsArray means the sort column is the only key. For
			// example, with sortColumn 2 and no entry, the keys are {2}.
			rowComparator.setKeyColumns(keyColumnsArray[sortColumn] != null ? keyColumnsArray[sortColumn]: keyColumns);
			JCMappingSort.sort(rowIntComparator, indices);
			nodeChildIndexMaps.put(key, indices);
		}
		return indices;
	}
	
	/**
	* Adds a listener for the TreeModelEvents posted by this model.
	* @param l the TreeModelListener to add
	*/
	public void addTreeModelListener(TreeModelListener l) {
		listeners = JCListenerList.add(listeners, l);
	}
	
	/**
	*Removes a listener previously added with
	*{@link #addTreeModelListener addTreeModelListener()}.
	* @param l the TreeModelListener added with #addTreeModelListener 
	*/
	public void removeTreeModelListener(TreeModelListener l) {
		listeners = JCListenerList.remove(listeners, l);
	}

	/**
	* Return the child node of a specific index, of a specific node.
	* @param parent
	* @param index
	* @return the child node
	*/
	public Object getChild(Object parent, int index) {
		int indices[] = getIndices(parent);
		if (indices != null) {
			// Maps a view index to a model index. Suppose three children with values c, a, b give
			// indices {1, 2, 0}. Ascending, view 0 is model child 1. Descending, view 0 is
			// indices[2], which is model child 0.
			if (sortOrder == 1)
				index = indices[index];
			else
				index = indices[indices.length - index - 1];
		}
		return treeTableModel.getChild(parent, index);
	}

	/**
	* Return the number of children of this specific parent node.
	* @param parent
	* @return the number of children
	*/
	public int getChildCount(Object parent) {
		return treeTableModel.getChildCount(parent);
	}

	/**
	* Return the index of the specific child node of a parent node.
	* @param parent The parent node.
	* @param child The node to get the index of.
	* @return the index of node relative to parent.
	*/
	public int getIndexOfChild(Object parent, Object child) {
		int index = treeTableModel.getIndexOfChild(parent, child);
		if (index < 0)
			return index;
		int indices[] = getIndices(parent);
		if (indices == null)
			return index;
		// This is a linear search from the model index back to the view position, mirrored for
		// descending order. With indices {1, 2, 0}, model child 0 is found at i = 2, so it is at
		// view 2 ascending and view 0 descending.
		for (int i = 0; i < indices.length; i++) {
			if (indices[i] == index) {
				return (sortOrder == 1) ? i: indices.length - i - 1;
			}
		}
		throw new IllegalArgumentException("Node not child of specified parent");
	}

	/**
	*Return the root of the tree-table.
	* @return the root node
	*/
	public Object getRoot() {
		return treeTableModel.getRoot();
	}

	/**
	* Return whether or not the node is a leaf node.
	* @param node The node this method returns information about.
	* @return <code>true</code> if <code>node</code> is a leaf, <code>false</code> otherwise.
	*/
	public boolean isLeaf(Object node) {
		return treeTableModel.isLeaf(node);
	}

	/**
	* Called when the value for item identified by the path changes.
	* The change is passed on to the wrapped model.
	*/
	public void valueForPathChanged(javax.swing.tree.TreePath path, Object value) {
		treeTableModel.valueForPathChanged(path, value);
	}

	/**
	* Get the value of a specific node/column cell
	* @param node the node of the row
	* @param column the cell's column index
	* @return the value at the specific column of the node
	*/
	public Object getValueAt(Object node, int column) {
		return treeTableModel.getValueAt(node, column);
	}

	/**
	* Return whether a specific node/column is editable
	* @param node the node of the row
	* @param column the cell's column index
	* @return whether the cell is editable
	*/
	public boolean isCellEditable(Object node, int column) {
		return treeTableModel.isCellEditable(node, column);
	}

	/**
	* Set value of a Object/column cell
	* @param value the new Object value
	* @param node the Object of the row to be set
	* @param col the cell's column index
	*/
	public void setValueAt(Object value, Object node, int col) {
		treeTableModel.setValueAt(value, node, col);
	}

	/**
	*Return the class of the column requested.
	*@param columnIndex The column whose class to return
	*@return The class of the requested column
	*/
	public Class<?> getColumnClass(int columnIndex) {
		return treeTableModel.getColumnClass(columnIndex);
	}

	/**
	*Get the number of columns.
	*@return the number of columns this model has
	*/
	public int getColumnCount() {
		return treeTableModel.getColumnCount();
	}

	/**
	*Get the name of a specific column, as given by the
	*underlying model.
	*@param column The index of the column
	*@return The name of the column
	*/
	public String getColumnName(int column) {
		return treeTableModel.getColumnName(column);
	}

	/**
	 * Return the node at the end of a tree path.
	 * @param path
	 * @return the last component of the path.
	 */
	protected static Object getNode(TreePath path) {
		return path.getLastPathComponent();
	}

	/**
	*Subclasses can call this method if this model's data has changed sufficiently
	*to warrant a re-sort. This method will post the resort,
	*as opposed to doing it immediately.
	*@param evt The event that represents the change.
	*/
	protected void postTreeStructureChanged(TreeModelEvent evt) {
		postTreeStructureChanged(evt, true);
	}

	/**
	 * Internal convenience method to send out a structure changed event.
	 * @param evt The event to send, or null to send one that means the root node changed.
	 * @param resetIndices Whether or not to reset our internal index cache.
	 */
	protected void postTreeStructureChanged(TreeModelEvent evt, boolean resetIndices) {
		if (evt == null)
			evt = new TreeModelEvent(this, new TreePath(treeTableModel.getRoot()), null, null);
		if (resetIndices) {
			// This discards all cached orders. Each parent is sorted again the next time its
			// children are requested.
			nodeChildIndexMaps = autoSort ? new HashMap<HashObject,int[]>(): null;
			needsResorting = true;
		}

		// Send the message to listeners.
		Enumeration list = JCListenerList.elements(listeners);
		while (list.hasMoreElements()) {
			((TreeModelListener)list.nextElement()).treeStructureChanged(evt);
		}
	}

	/**
	 * A JCComparableRow for the ability to compare rows.
	 */
	class ComparableRow implements JCComparableRow {
		public Object node = null;
		/**
		 * This is the child's index in the wrapped model, not its sorted position.
		 */
		public int row;
		
		public Object getValueAt(int column) {
			return treeTableModel.getValueAt(node, column);
		}
		
		public int getRowIndex() {
			return row;
		}
	}
	
	/**
	 * A JCIntComparator that can compare rows on the basis of a {@link JCRowComparator}.
	 * @see JCRowComparator
	 */
	class RowIntComparator implements JCIntComparator {
		protected ComparableRow r1 = new ComparableRow(), r2 = new ComparableRow();
		public Object parent = null;
		
		/**
		 * Compare two indices in a list.
		 * {@link JCMappingSort} uses this implementation of
		 * compare() when sorting to get the row comparisons it needs.
		 */
		public int compare(int index1, int index2) {
			r1.row = index1;
			r1.node = treeTableModel.getChild(parent, index1);
			r2.row = index2;
			r2.node = treeTableModel.getChild(parent, index2);
			return rowComparator.compare(r1, r2);
		}
	}
	
	/**
	 * A class to make an Object weak, so it works with a HashMap.
	 */
	public static class HashObject {
		WeakReference<Object> weak;
 		
		public HashObject(Object obj) {
			this.weak = new WeakReference<Object>(obj);
		}
		
		public boolean equals(Object obj) {
			Object thisObj = weak.get();
			Object thatObj = null;
			if (obj != null)
				thatObj = ((HashObject)obj).weak.get();
			// A cleared referent is equal to nothing, not even to itself, so once a node is
			// collected its entry can no longer be looked up.
			return thisObj != null && thisObj == thatObj;
		}
		
		public int hashCode() {
			Object obj = weak.get();
			// A collected referent hashes to 0, so the key's hash can change after it has been
			// stored in the map.
			if (obj == null)
				return 0;
			return obj.hashCode();
		}
	}

	/**
	 * Forwards events of the wrapped model to this model's listeners,
	 * clearing the sort cache where needed.
	 */
	class Listener implements TreeModelListener {
		protected TreeModelEvent convertTreeEvent(TreeModelEvent evt) {
			if (evt == null)
				return null;
			// The event is copied with this wrapper as its source, and the path, indices and
			// children are kept as the wrapped model gave them.
			return new TreeModelEvent(TreeWithSortableChildren.this, evt.getTreePath(), evt.getChildIndices(), evt.getChildren());
		}
		
		/**
		* Called after nodes have changed.
		*/
		public void treeNodesChanged(TreeModelEvent e) {
			TreeModelEvent convertedEvent = null;
			if (e == null) {
				convertedEvent = new TreeModelEvent(TreeWithSortableChildren.this, new TreePath(treeTableModel.getRoot()), null, null);
			}
			// When nodeChildIndexMaps is null no sorting is active, and the event is forwarded
			// with this model as its source.
			if (nodeChildIndexMaps == null) {
				convertedEvent = convertTreeEvent(e);
				if (convertedEvent == null)
					return;
			}

			if (convertedEvent != null) {
				// Send the message to listeners.
				Enumeration list = JCListenerList.elements(listeners);
				while (list.hasMoreElements()) {
					((TreeModelListener)list.nextElement()).treeNodesChanged(convertedEvent);
				}
			} else {
				// While sorting, a changed value may move a node among its siblings. The cache is
				// dropped, and a structure change for the parent path is posted instead of the
				// original one.
				postTreeStructureChanged(new TreeModelEvent(TreeWithSortableChildren.this, e.getTreePath()));
			}
		}

		/**
		* Called after nodes have been added to the model.
		*/
		public void treeNodesInserted(TreeModelEvent e) {
			TreeModelEvent convertedEvent = convertTreeEvent(e);
			if (convertedEvent == null)
				return;
			// While sorting, model child indices are not view positions, so a structure change
			// for the parent path is posted instead.
			if (nodeChildIndexMaps != null && sortColumn != -1) {
				postTreeStructureChanged(new TreeModelEvent(TreeWithSortableChildren.this, e.getTreePath()));
				return;
			}
			// Inserted children change child counts, so every cached index array may have the
			// wrong length and is dropped.
			nodeChildIndexMaps = autoSort ? new HashMap<HashObject,int[]>(): null;
			needsResorting = true;
			// Send the message to listeners.
			Enumeration list = JCListenerList.elements(listeners);
			while (list.hasMoreElements()) {
				((TreeModelListener)list.nextElement()).treeNodesInserted(convertedEvent);
			}
		}

		/**
		* Called after nodes have been removed from the model.
		*/
		public void treeNodesRemoved(TreeModelEvent e) {
			TreeModelEvent convertedEvent = convertTreeEvent(e);
			if (convertedEvent == null)
				return;
			// While sorting, model child indices are not view positions, so a structure change
			// for the parent path is posted instead.
			if (nodeChildIndexMaps != null && sortColumn != -1) {
				postTreeStructureChanged(new TreeModelEvent(TreeWithSortableChildren.this, e.getTreePath()));
				return;
			}
			// Removed children change child counts, so every cached index array may have the wrong
			// length and is dropped.
			nodeChildIndexMaps = autoSort ? new HashMap<HashObject,int[]>(): null;
			needsResorting = true;
			// Send the message to listeners.
			Enumeration list = JCListenerList.elements(listeners);
			while (list.hasMoreElements()) {
				((TreeModelListener)list.nextElement()).treeNodesRemoved(convertedEvent);
			}
		}

		/**
		* Called after node structure has changed.
		*/
		public void treeStructureChanged(TreeModelEvent e) {
			postTreeStructureChanged(e);
		}
	}	

}
