/*
 * Tests TreeWithSortableChildren, a view that sorts the children of a JCTreeTableModel, along with
 * TableFromTreeTable and BranchTree. FileTree is a small model whose root has children b (20), c
 * (5) and a (10), with a1 under a. It keeps the one listener the view registers, so tests can fire
 * model events straight at the view. The tests check child order per sort column, that unsorting
 * restores model order, and which events the view passes on, with itself as the source. The
 * BranchTree tests check that inserts and removes are reported by their index among branches only.
 */
package com.klg.jclass.util.treetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class TreeWithSortableChildrenTest {

    /** A caller's tree table: nodes hold {name, size} rows. */
    static class FileTree implements JCTreeTableModel {
        /**
         * Each node's user object is a row array indexed by column: 0 is the name and 1 is the
         * Integer size.
         */
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode(new Object[] { "root", 0 });
        /**
         * Holds only the last listener added, and removeTreeModelListener does nothing; the tests
         * rely on the view being the only one to register.
         */
        TreeModelListener listener;

        FileTree() {
            // Children go in as b, c, a, out of order by both name and size, so any sort has to
            // reorder them; a1 gives the tree a second level.
            root.add(new DefaultMutableTreeNode(new Object[] { "b", 20 }));
            root.add(new DefaultMutableTreeNode(new Object[] { "c", 5 }));
            DefaultMutableTreeNode a = new DefaultMutableTreeNode(new Object[] { "a", 10 });
            a.add(new DefaultMutableTreeNode(new Object[] { "a1", 1 }));
            root.add(a);
        }

        /**
         * Column 1 is declared Integer, and the sorted order expected below is 5, 10, 20; sorting
         * as text would give 10, 20, 5.
         */
        public Class getColumnClass(int column) { return column == 0 ? String.class : Integer.class; }
        public int getColumnCount() { return 2; }
        public String getColumnName(int column) { return column == 0 ? "Name" : "Size"; }
        /**
         * Reads the cell from the node's row array, so column must be 0 or 1.
         */
        public Object getValueAt(Object node, int column) {
            return ((Object[]) ((DefaultMutableTreeNode) node).getUserObject())[column];
        }
        public boolean isCellEditable(Object node, int column) { return false; }
        public void setValueAt(Object value, Object node, int column) { }
        public Object getRoot() { return root; }
        public Object getChild(Object parent, int index) { return ((DefaultMutableTreeNode) parent).getChildAt(index); }
        public int getChildCount(Object parent) { return ((DefaultMutableTreeNode) parent).getChildCount(); }
        public boolean isLeaf(Object node) { return ((DefaultMutableTreeNode) node).isLeaf(); }
        public void valueForPathChanged(TreePath path, Object newValue) { }
        public int getIndexOfChild(Object parent, Object child) { return ((DefaultMutableTreeNode) parent).getIndex((DefaultMutableTreeNode) child); }
        public void addTreeModelListener(TreeModelListener l) { listener = l; }
        public void removeTreeModelListener(TreeModelListener l) { }
    }

    /**
     * Reads the given column of each child through the model passed in, so when given the view it
     * sees the view's order and not the base model's.
     */
    private static String[] names(JCTreeTableModel model, Object parent, int column) {
        String[] out = new String[model.getChildCount(parent)];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(model.getValueAt(model.getChild(parent, i), column));
        }
        return out;
    }

    @Test
    public void sortsChildrenByColumnAndFlattensToATable() {
        FileTree tree = new FileTree();
        TreeWithSortableChildren sorted = new TreeWithSortableChildren(tree);
        sorted.setSortColumn(0);
        // setDataSorted(true) applies the sort column chosen on the line before.
        sorted.setDataSorted(true);
        org.junit.Assert.assertArrayEquals(new String[] { "a", "b", "c" }, names(sorted, sorted.getRoot(), 0));
        sorted.setSortColumn(1);
        sorted.setDataSorted(true);
        org.junit.Assert.assertArrayEquals(new String[] { "5", "10", "20" }, names(sorted, sorted.getRoot(), 1));

        // Built on the base tree, not the sorted view, so rows follow model order.
        TableFromTreeTable table = new TableFromTreeTable(tree);
        assertEquals(2, table.getColumnCount());
        assertEquals("Size", table.getColumnName(1));
        // Rows run depth first from the root: root, b, c, a, a1.
        assertEquals(5, table.getRowCount());
        // a1 is the last row because a is the third child of root and a1 its only child: root 0, b
        // 1, c 2, a 3, a1 4.
        assertEquals("a1", table.getValueAt(4, 0));
    }

    @Test
    public void passesTheModelsEventsOnAsItsOwn() {
        FileTree tree = new FileTree();
        TreeWithSortableChildren sorted = new TreeWithSortableChildren(tree);
        List<TreeModelEvent> changed = new ArrayList<TreeModelEvent>();
        List<TreeModelEvent> restructured = new ArrayList<TreeModelEvent>();
        sorted.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { changed.add(e); }
            public void treeNodesInserted(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { restructured.add(e); }
        });
        sorted.setSortColumn(0);
        // Choosing the column and toggling the order together are expected to give two structure
        // changes.
        sorted.toggleSortOrder();
        assertEquals(2, restructured.size());
        // Already sorted in this order: nothing to tell.
        sorted.setDataSorted(true);
        // The count stays at 2.
        assertEquals(2, restructured.size());

        // Fires a structure change from the base model through its stored listener; the view must
        // pass it on once, naming itself, not tree, as the source.
        tree.listener.treeStructureChanged(new TreeModelEvent(tree, new TreePath(tree.root)));
        assertEquals(3, restructured.size());
        assertSame(sorted, restructured.get(2).getSource());

        // A changed value may break the order: without auto sort the order is dropped and the
        // parent is told as restructured.
        sorted.setAutoSort(false);
        // The children are sorted by name again before the value change.
        sorted.setDataSorted(true);
        // A change to child 0 of the root: the view reports no change event but two more structure
        // changes (3 to 5), the last one from the view.
        tree.listener.treeNodesChanged(new TreeModelEvent(tree, new TreePath(tree.root), new int[] { 0 },
                new Object[] { tree.root.getChildAt(0) }));
        assertEquals(0, changed.size());
        assertEquals(5, restructured.size());
        assertSame(sorted, restructured.get(4).getSource());
        // With the sort dropped, the order falls back to the model's b, c, a.
        org.junit.Assert.assertArrayEquals(new String[] { "b", "c", "a" }, names(sorted, sorted.getRoot(), 0));
    }

    @Test
    public void unsortingShowsModelOrderAndKeepsTheSortColumn() {
        TreeWithSortableChildren sorted = new TreeWithSortableChildren(new FileTree());
        sorted.setSortColumn(0);
        sorted.setDataSorted(true);
        // Turning sorting off keeps 0 as the sort column, so turning it on again sorts by name
        // without setting the column again.
        sorted.setDataSorted(false);
        assertFalse(sorted.isDataSorted());
        assertEquals(0, sorted.getSortColumn());
        org.junit.Assert.assertArrayEquals(new String[] { "b", "c", "a" }, names(sorted, sorted.getRoot(), 0));
        sorted.setDataSorted(true);
        org.junit.Assert.assertArrayEquals(new String[] { "a", "b", "c" }, names(sorted, sorted.getRoot(), 0));
    }

    @Test
    public void branchTreeTellsChangesByTheirPlaceAmongBranches() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode docs = new DefaultMutableTreeNode("docs");
        docs.add(new DefaultMutableTreeNode("a.txt"));
        root.add(new DefaultMutableTreeNode("notes.txt"));
        root.add(docs);
        root.add(new DefaultMutableTreeNode("todo.txt"));
        DefaultTreeModel model = new DefaultTreeModel(root);
        final List<String> told = new ArrayList<String>();
        // The BranchTree is not kept in a variable; only the DefaultTreeModel edits below produce
        // its events.
        new BranchTree(model).addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { }
            // Only the first child index of each event is recorded.
            public void treeNodesInserted(TreeModelEvent e) { told.add("inserted " + e.getChildIndices()[0]); }
            public void treeNodesRemoved(TreeModelEvent e) { told.add("removed " + e.getChildIndices()[0]); }
            public void treeStructureChanged(TreeModelEvent e) { }
        });
        DefaultMutableTreeNode pics = new DefaultMutableTreeNode("pics");
        // Giving pics a child makes it a branch rather than a leaf.
        pics.add(new DefaultMutableTreeNode("b.png"));
        // the second branch, after two leaves and a branch
        model.insertNodeInto(pics, root, 3);
        // the first branch, though a leaf now takes its place
        model.removeNodeFromParent(docs);
        // Model index 3 is branch index 1, after docs at 0; docs is removed at model index 1 but
        // reported at branch index 0.
        assertEquals("[inserted 1, removed 0]", told.toString());
    }

    @Test
    public void branchTreeTellsAChangeOfTheRootItself() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultTreeModel model = new DefaultTreeModel(root);
        final List<TreeModelEvent> changed = new ArrayList<TreeModelEvent>();
        new BranchTree(model).addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { changed.add(e); }
            public void treeNodesInserted(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { }
        });
        root.setUserObject("top");
        // The root has no parent, so the change event carries the root's own path.
        model.nodeChanged(root);
        assertEquals(1, changed.size());
        assertEquals(new TreePath(root), changed.get(0).getTreePath());
    }

    @Test
    public void aChildAddedWhileSortedIsToldAsAChangeOfItsParent() {
        FileTree tree = new FileTree();
        TreeWithSortableChildren sorted = new TreeWithSortableChildren(tree);
        // Only the sort column is set, with no setDataSorted call, yet the children are still
        // expected in name order after the insert.
        sorted.setSortColumn(0);
        final List<TreeModelEvent> inserted = new ArrayList<TreeModelEvent>();
        final List<TreeModelEvent> restructured = new ArrayList<TreeModelEvent>();
        sorted.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesInserted(TreeModelEvent e) { inserted.add(e); }
            public void treeNodesRemoved(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { restructured.add(e); }
        });
        DefaultMutableTreeNode aa = new DefaultMutableTreeNode(new Object[] { "aa", 3 });
        // aa is added at model index 3, after b, c and a.
        tree.root.add(aa);
        // Tells the view of the insert by hand, since adding to a DefaultMutableTreeNode notifies
        // no listener.
        tree.listener.treeNodesInserted(new TreeModelEvent(tree, new TreePath(tree.root), new int[] { 3 },
                new Object[] { aa }));
        // aa sorts between a and b, so it is shown at index 1.
        org.junit.Assert.assertArrayEquals(new String[] { "a", "aa", "b", "c" }, names(sorted, sorted.getRoot(), 0));
        // the model's place 3 is not the shown place 1, so listeners must reread the parent
        assertEquals(0, inserted.size());
        // One structure change on the root path, telling listeners to read the parent's children
        // again.
        assertEquals(1, restructured.size());
        assertEquals(new TreePath(tree.root), restructured.get(0).getTreePath());
    }
}
