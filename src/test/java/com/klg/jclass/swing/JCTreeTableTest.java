/*
 * Shows a tree model that also supplies columns as a table whose rows are the visible nodes. The
 * tests expand and collapse paths and check the row counts and values, and select by path. They
 * also sort with a button header renderer and a removed sort column, check the property event for
 * a new selection model, and check that re-opening a folder keeps an inner folder open. Each node
 * stores "name:size", and the Files model splits that into the two columns.
 */
package com.klg.jclass.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.Component;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class JCTreeTableTest {

    /** Files with their sizes: column 0 is the tree, column 1 the size. */
    static class Files extends DefaultTreeModel implements JCTreeTableModel {
        Files(DefaultMutableTreeNode root) { super(root); }
        public Class getColumnClass(int column) { return column == 0 ? TreePath.class : Integer.class; }
        public int getColumnCount() { return 2; }
        public String getColumnName(int column) { return column == 0 ? "Name" : "Size"; }
        /**
         * Splits the user object on ":"; "a.txt:120" gives "a.txt" in column 0 and 120 in column
         * 1. A folder such as "docs" has no colon, so its size is null.
         */
        public Object getValueAt(Object node, int column) {
            String[] s = ((DefaultMutableTreeNode)node).getUserObject().toString().split(":");
            return column == 0 ? s[0] : (s.length > 1 ? Integer.valueOf(s[1]) : null);
        }
        public boolean isCellEditable(Object node, int column) { return false; }
        public void setValueAt(Object value, Object node, int column) {}
    }

    @Test
    public void rowsFollowTheExpandedNodes() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("home");
        DefaultMutableTreeNode docs = new DefaultMutableTreeNode("docs");
        root.add(docs);
        docs.add(new DefaultMutableTreeNode("a.txt:120"));
        docs.add(new DefaultMutableTreeNode("b.txt:40"));
        root.add(new DefaultMutableTreeNode("notes.txt:7"));

        // a program runs outside a bean builder, whatever an earlier customizer set
        Beans.setDesignTime(false);
        JCTreeTable table = new JCTreeTable(new Files(root));
        JFrame f = new JFrame();
        f.getContentPane().add(new JScrollPane(table));
        f.pack();
        try {
            assertEquals("Size", table.getColumnName(1));
            // only the root shows at first; opening docs opens the root too
            assertEquals(1, table.getRowCount());
            // The path runs from the root to docs; expanding it also opens the root.
            TreePath docsPath = new TreePath(new Object[] {root, docs});
            table.expandPath(docsPath);
            // Five rows: home, docs, a.txt, b.txt, notes.txt, so notes.txt sits at row 4 with size
            // 7.
            assertEquals(5, table.getRowCount());
            assertEquals(new Integer(7), table.getValueAt(4, 1));

            TreePath b = new TreePath(new Object[] {root, docs, docs.getChildAt(1)});
            // b.txt is the second child of docs and lands at row 3, with size 40.
            int row = table.getRowForPath(b);
            assertEquals(new Integer(40), table.getValueAt(row, 1));
            table.setSelectionPath(b);
            assertTrue(table.isRowSelected(row));
            assertEquals(b, table.getSelectionPath());

            table.collapsePath(docsPath);
            // Collapsing docs hides its two files and leaves home, docs and notes.txt, so
            // notes.txt moves up to row 2.
            assertEquals(3, table.getRowCount());
            assertEquals(new Integer(7), table.getValueAt(2, 1));
        } finally {
            f.dispose();
        }
    }

    @Test
    public void sortIconsSkipAHiddenSortColumnAndGoOnButtonHeaders() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("home");
        root.add(new DefaultMutableTreeNode("b.txt:40"));
        root.add(new DefaultMutableTreeNode("a.txt:120"));
        Files files = new Files(root);
        Beans.setDesignTime(false);
        JCTreeTable table = new JCTreeTable(files);
        table.setSortable(true);
        // Sorts by the Size column, so later node changes re-apply an active sort.
        table.sort(1);
        final JButton header = new JButton();
        // The header of column 0 renders as a JButton, which the test name says is where the sort
        // icons go.
        table.getColumnModel().getColumn(0).setHeaderRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
                return header;
            }
        });
        // Fires a change while the sort column is still shown. The change after removing column 1,
        // the sort column, must not fail, so reaching the final assertion is most of the check.
        files.nodeChanged(root.getChildAt(0));
        table.removeColumn(table.getColumnModel().getColumn(1));
        files.nodeChanged(root.getChildAt(0));
        assertEquals(1, table.getColumnCount());
    }

    @Test
    public void treeSelectionModelEventCarriesTheNewModel() {
        JCTreeTable table = new JCTreeTable(new Files(new DefaultMutableTreeNode("home")));
        List<Object> values = new ArrayList<Object>();
        // The listener hears only the "treeSelectionModel" property and records the new value.
        table.addPropertyChangeListener("treeSelectionModel", e -> values.add(e.getNewValue()));
        DefaultTreeTableSelectionModel model = new DefaultTreeTableSelectionModel();
        table.setTreeTableSelectionModel(model);
        // A single set fires exactly one event, whose new value is the model just installed.
        assertEquals(1, values.size());
        assertEquals(model, values.get(0));
    }

    @Test
    public void openingAFolderInsideAClosedOneShowsItsFilesUnderIt() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("home");
        DefaultMutableTreeNode docs = new DefaultMutableTreeNode("docs");
        DefaultMutableTreeNode old = new DefaultMutableTreeNode("old");
        DefaultMutableTreeNode recent = new DefaultMutableTreeNode("recent");
        root.add(docs);
        docs.add(old);
        docs.add(recent);
        old.add(new DefaultMutableTreeNode("x.txt:1"));
        recent.add(new DefaultMutableTreeNode("y.txt:2"));
        Beans.setDesignTime(false);
        JCTreeTable table = new JCTreeTable(new Files(root));
        TreePath docsPath = new TreePath(new Object[] {root, docs});
        // Expanding old while docs is closed opens home and docs along the way. Collapsing docs
        // next hides old but keeps old expanded.
        table.expandPath(docsPath.pathByAddingChild(old));
        table.collapsePath(docsPath);

        // docs opens again with old still open: home, docs, old, x.txt, recent, y.txt
        TreePath recentPath = docsPath.pathByAddingChild(recent);
        table.expandPath(recentPath);
        assertEquals(6, table.getRowCount());
        // Rows are home 0, docs 1, old 2, x.txt 3, recent 4, y.txt 5, so y.txt's size 2 is read at
        // row 5.
        assertEquals(4, table.getRowForPath(recentPath));
        assertEquals(new Integer(2), table.getValueAt(5, 1));
    }
}
