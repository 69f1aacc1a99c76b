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
 * This class is a shadow model to complement an object that implements
 * the JCTreeTableModel interface. It sorts the children of any node within
 * the model on demand and provides a modified view of the children. The data
 * is not necessarily sorted, and HashMap is tracking the re-ordered children
 * so that node lookups can be translated from their reported index to the actual
 * index in the data model.
 */
public class TreeWithSortableChildren implements JCTreeTableModel, JCRowSortModel, Serializable {
    /**
     * Shadowed model; every call not about child order is passed straight through to it.
     */
    protected JCTreeTableModel treetable;
    /**
     * -1 means no sort column, so getIndices returns null and children keep model order.
     */
    protected int sortColumn = -1;
    /**
     * 1 is ascending; getChild reads any other value as descending.
     */
    protected int sortOrder = 1;
    protected JCRowComparator rowComparator = new DefaultRowComparator(1);
    protected int[][] keyColumnsArray;
    protected RowIntComparator rowIntComparator = new RowIntComparator();
    /**
     * Maps a HashObject for each parent to its cached child permutation; null means sorting is
     * off.
     */
    protected HashMap nodeChildIndexMaps = null;
    protected boolean autoSort = true;
    /**
     * Set when cached permutations must be discarded and rebuilt on the next setDataSorted(true).
     */
    protected boolean needsResorting = true;
    /**
     * Set when only the direction changed, so cached permutations stay valid and listeners just
     * need a refresh.
     */
    protected boolean needsReordering = false;
    protected JCListenerList listeners = null;
    private transient TreeModelListener modelListener;

    public TreeWithSortableChildren(JCTreeTableModel treetable, JCRowComparator comparator) {
        this(treetable);
        rowComparator = comparator;
    }

    public TreeWithSortableChildren(JCTreeTableModel treetable) {
        setModel(treetable);
    }

    public JCTreeTableModel getModel(){
        return treetable;
    }

    public void setModel(JCTreeTableModel newModel){
        // Returning early for the same model keeps a second listener from being registered on it.
        if(newModel == treetable){
            return;
        }
        if(treetable != null && modelListener != null){
            treetable.removeTreeModelListener(modelListener);
        }
        treetable = newModel;
        modelListener = new TreeWithSortableChildren.Listener();
        newModel.addTreeModelListener(modelListener);
    }

    /**
     * Is the automatic sorting enabled?
     */
    public boolean getAutoSort() {
        return autoSort;
    }

    /**
     * Turn automatic sorting on or off.
     */
    public void setAutoSort(boolean autoSort) {
        if (this.autoSort == autoSort)
            return;

        this.autoSort = autoSort;
        // Turning auto sort back on applies any column or order change made while it was off.
        if (autoSort) {
            setDataSorted(true);
        }
    }

    /**
     * Specify which columns in a column are needed while
     * comparing rows.
     */
    public void setKeyColumns(int column, int[] keyColumns) {
        // Sized on first use from the current column count, so column must be below that count.
        if (keyColumnsArray == null) {
            keyColumnsArray = new int[treetable.getColumnCount()][];
        }
        keyColumnsArray[column] = keyColumns;
        // Key columns change the comparison, so every cached permutation must be rebuilt.
        needsResorting = true;
    }

    /**
     * Return which columns in a column are needed while
     * comparing rows.
     */
    public int[] getKeyColumns(int column) {
        return keyColumnsArray[column];
    }


    public boolean isDataSorted(){
        return nodeChildIndexMaps != null;
    }

    public void setDataSorted(boolean sorted){
        // ignore call if sortColumn == -1, otherwise you create a nodeChildIndexMaps object
        if (sorted && sortColumn == -1)
            return;

        if (!sorted && isDataSorted()){
            // this check ensures we don't reset the sortColumn for a non-sorted object
            needsReordering = true;
            sortColumn = -1;
            nodeChildIndexMaps = null;
        }

        // A direction change alone keeps the old permutations, because getChild reads them from
        // the far end.
        if (needsResorting || needsReordering){
            if ((needsResorting)) {
                // Dropping the map discards every cached permutation; getIndices rebuilds each
                // parent's lazily on next access.
                nodeChildIndexMaps = sorted ? new HashMap() : null;
                needsReordering = false;
            }
            postTreeStructureChanged(null);
            needsResorting = false;
        }
    }

    public int getSortColumn(){
        return sortColumn;
    }

    public void setSortColumn(int column) {
        if (sortColumn == column) {
            return;
        }

        // Only the upper bound is checked here.
        if (treetable != null && treetable.getColumnCount() <= column)
            throw new IllegalArgumentException("index value greater than number of columns");
        sortColumn = column;
        needsResorting = true;

        // With auto sort off, the new column takes effect only on the next setDataSorted(true).
        if (autoSort){
            setDataSorted(true);
        }
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int order) {
        sortOrder = order;
        needsReordering = true;
        if (autoSort){
            setDataSorted(true);
        }
    }

    public void toggleSortOrder(){
        // Flips between 1 and -1 whatever value sortOrder held before.
        sortOrder = (sortOrder == 1) ? -1 : 1;
        needsReordering = true;
        if (autoSort){
            setDataSorted(true);
        }
    }

    /**
     * Returns null when unsorted or childless, telling callers to use model indices directly.
     */
    protected int[] getIndices(Object parent) {
        int num_kids = treetable.getChildCount(parent);
        if (sortColumn == -1 || num_kids == 0 || nodeChildIndexMaps == null)
            return null;

        HashObject ho = new TreeWithSortableChildren.HashObject(parent);
        int[] indices = (int[])nodeChildIndexMaps.get(ho);
        // Built once per parent and cached: indices[i] is the model index of the i-th child in
        // ascending order. Model children valued C, A, B give indices {1, 2, 0}.
        if (indices == null) {
            indices = new int[num_kids];
            for (int i=0; i < indices.length; i++)  indices[i] = i;

            // The shared comparator reads children from this parent, so it must be set before
            // sorting.
            rowIntComparator.parent = parent;
            if (keyColumnsArray == null)
                keyColumnsArray = new int[treetable.getColumnCount()][];

            // Use default order even if no keys are specified
            int[] keyColumns = { sortColumn };
            // With no key columns set for the sort column, the sort column alone is the key.
            rowComparator.setKeyColumns(keyColumnsArray[sortColumn] != null
                    ? keyColumnsArray[sortColumn]
                    : keyColumns);

            // The actual sort
            JCMappingSort.sort(rowIntComparator, indices);

            nodeChildIndexMaps.put(ho, indices);
        }
        return indices;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners = JCListenerList.add(listeners, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners = JCListenerList.remove(listeners, l);
    }


    /**
     * If the parent node is sorted, and it needs to be sorted,
     * then sort it. After sorting, the lookup
     * array is created or updated to reflect the new position. We use getIndices to determine this.
     *
     * @param parent  Parent node whose child is to be obtained.
     * @param index   Index of child to be returned from parent node's list of children.
     * @return Child at index position, after sorting.
     */
    public Object getChild(Object parent, int index){
        int[] indices = getIndices(parent);
        if (indices != null) {
            // Maps a view index to a model index.
            if (sortOrder == 1) {
                index = indices[index];
            } else { // DECREASING
                // Descending reads the permutation backwards: with {1, 2, 0}, view index 0 gives
                // indices[2], model child 0.
                index = indices[indices.length - index - 1];
            }
        }
        return treetable.getChild(parent, index);
    }

    public int getChildCount(Object parent){
        return treetable.getChildCount(parent);
    }

    /**
     * Return position of child object in sorted container.
     * @param parent The parent container (from which the child is found)
     * @param child The object to find in the child set
     * @return The sorted position.
     */
    public int getIndexOfChild(Object parent, Object child){
        // if we don't know the maps don't proceed
        if(nodeChildIndexMaps == null)
            return treetable.getIndexOfChild(parent,child);

        int[]  indices = getIndices(parent);
        // if there are no indices, try to get them unsorted
        if(indices == null)
            return treetable.getIndexOfChild(parent,child);

        // Matches by identity and returns the sorted position, as getChild uses.
        for(int i = 0; i < indices.length; i++)

            if(treetable.getChild(parent, indices[i]) == child)
                return sortOrder == 1 ? i : indices.length - i - 1;

        // Reached when no child of parent is the same object as child.
        throw new IllegalArgumentException("Node not child of specified parent");

    }


    /**
     * return the underlying root object.
     */
    public Object getRoot(){
        return treetable.getRoot();
    }

    /**
     * @return Whether or not the node is a leaf.
     */
    public boolean isLeaf(Object node){
        return treetable.isLeaf(node);
    }

    /**
     * Passes the new value for the path on to the data model.
     *
     * @param path  Path of object referenced to get the value for.
     * @param newValue  New value at that path.
     */
    public void valueForPathChanged(TreePath path, Object newValue){
        treetable.valueForPathChanged(path, newValue);
    }

    public Object getValueAt(Object node, int column){
        return treetable.getValueAt(node, column);
    }

    public boolean isCellEditable (Object node, int column){
        return treetable.isCellEditable(node, column);
    }

    public void setValueAt(Object value, Object node, int column){
        treetable.setValueAt(value, node, column);
    }


    /**
     * Return value in <code>Class</code> form that is stored
     * at a specific column.
     *
     * @param column the column being queried
     */
    @Override
    public Class getColumnClass(int column){
        return treetable.getColumnClass(column);
    }

    public int getColumnCount(){
        return treetable.getColumnCount();
    }

    public String getColumnName(int column){
        return treetable.getColumnName(column);
    }


    protected static Object getNode(TreePath path){
        return path.getLastPathComponent();
    }


    /**
     * Notifies listeners that the tree structure has changed.
     * @param event The Tree model event, or null for a change starting at the root
     */
    protected void postTreeStructureChanged(TreeModelEvent event) {
        // A null event becomes one rooted at the model root with no child indices, covering the
        // whole tree.
        if (event == null){
             // treat as a new root node
            event = new TreeModelEvent(this, new TreePath(treetable.getRoot()), null, null);
        }

        Enumeration e = JCListenerList.elements(listeners);
        while(e.hasMoreElements()) {
            TreeModelListener listener = (TreeModelListener) e.nextElement();
            listener.treeStructureChanged(event);
        }
    }

    class Listener implements TreeModelListener {

        protected TreeModelEvent convertTreeEvent(TreeModelEvent e) {
            // Keeps path, indices and children but makes this wrapper the event source.
            return new TreeModelEvent(TreeWithSortableChildren.this,
                    e.getTreePath(), e.getChildIndices(), e.getChildren());
        }

        public void treeNodesChanged(TreeModelEvent tme){
            TreeModelEvent ntme = null;
            if (tme == null){
                // treat as a new root node
                ntme = new TreeModelEvent(TreeWithSortableChildren.this, new TreePath(treetable.getRoot()), null, null);
            }
            // Only the unsorted case forwards the event; when sorted, ntme stays null and the else
            // branch runs.
            if (tme != null && nodeChildIndexMaps == null){
                // not sorted, so the event can be passed on as it is
                ntme = convertTreeEvent(tme);
                if (ntme == null){
                    return;
                }
            }

            if(ntme != null) {
                Enumeration e = JCListenerList.elements(listeners);
                while(e.hasMoreElements()) {
                    TreeModelListener listener = (TreeModelListener) e.nextElement();
                    listener.treeNodesChanged(ntme);
                }
            } else {
                // always rerun the sort
                if(autoSort){
                    // Any node change may alter sort keys, so all permutations are dropped, or
                    // sorting is switched off when auto sort is off.
                    nodeChildIndexMaps = new HashMap();
                }else{
                    nodeChildIndexMaps = null;
                }
                // The recursive call takes the null branch above and sends listeners a whole-tree
                // change.
                treeNodesChanged(null);
            }
        }

        private boolean postSortedChange(TreeModelEvent tme) {
            if (nodeChildIndexMaps == null)
                return false;
            nodeChildIndexMaps.remove(new TreeWithSortableChildren.HashObject(getNode(tme.getTreePath())));
            postTreeStructureChanged(new TreeModelEvent(TreeWithSortableChildren.this, tme.getTreePath()));
            return true;
        }

        public void treeNodesInserted(TreeModelEvent tme) {
            TreeModelEvent ntme = convertTreeEvent(tme);
            if (ntme == null || postSortedChange(ntme))
                return;

            Enumeration e = JCListenerList.elements(listeners);
            while(e.hasMoreElements()) {
                TreeModelListener listener = (TreeModelListener) e.nextElement();
                listener.treeNodesInserted(ntme);
            }
        }

        public void treeNodesRemoved(TreeModelEvent tme) {
            TreeModelEvent ntme = convertTreeEvent(tme);
            if (ntme == null || postSortedChange(ntme))
                return;

            Enumeration e = JCListenerList.elements(listeners);
            while(e.hasMoreElements()) {
                TreeModelListener listener = (TreeModelListener) e.nextElement();
                listener.treeNodesRemoved(ntme);
            }
        }

        public void treeStructureChanged(TreeModelEvent tme) {
            TreeModelEvent ntme = new TreeModelEvent(TreeWithSortableChildren.this, tme.getTreePath());
            if (nodeChildIndexMaps != null)
                nodeChildIndexMaps = new HashMap();
            // Forwarded as received, with the model as its source.
            postTreeStructureChanged(tme);
        }
    }


    /**
     * HashObject only exists to implement a working equals method over an object.
     * Implements Weak Reference for hash of any kind of object.
     */
    public static class HashObject{

        WeakReference weak;

        public HashObject(Object obj){
            this.weak = new WeakReference(obj);
        }

        @Override
        public boolean equals(Object other)  {
            Object obj1 = weak.get();  Object obj2 = null;
            if (other != null) { obj2 = ((HashObject)other).weak.get(); }

            // A cleared referent is never equal to anything, not even its own key.
            if (obj1 == null) { return false; }
            // Identity, not equals(): distinct nodes that compare equal get separate permutations.
            if (obj1 == obj2) { return true; }

            return false;
        }


        @Override
        public int hashCode()  {
            Object obj = weak.get();
            // Falls back to 0 once the referent is collected.
            if (obj == null) { return 0; }
            return obj.hashCode();
        }
    }

    // ************************* RowIntComparator for Sorting Array

    class ComparableRow implements JCComparableRow {
        public Object node = null;
        /**
         * Model index of the child, not its sorted position.
         */
        public int row;

        public Object getValueAt(int column){
            return treetable.getValueAt(node, column);
        }

        public int getRowIndex(){
            return row;
        }
    }

    class RowIntComparator implements JCIntComparator {
        /**
         * Two reused rows avoid allocation on every comparison; each compare overwrites the
         * previous pair.
         */
        protected ComparableRow r1 = new ComparableRow();
        protected ComparableRow r2 = new ComparableRow();
        public Object parent = null;

        /**
         * Both arguments are model indices of children of parent.
         */
        public int compare(int index1, int index2){
            r1.row = index1;
            r1.node = treetable.getChild(parent, index1);

            r2.row = index2;
            r2.node = treetable.getChild(parent, index2);

            return rowComparator.compare(r1, r2);
        }
    }
}
