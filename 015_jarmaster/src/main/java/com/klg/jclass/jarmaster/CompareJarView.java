package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.zip.ZipFile;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The differences of two archives in a tree table by package: each file that is only in the
 * first, only in the second, or in both with another size or time, marked under the archives
 * that hold it.
 */
public class CompareJarView extends JPanel {

    protected GUI gui;
    protected String jar1, jar2;
    protected JCTreeTable treeTable = null;

    /** Reads both archives here; they may be closed afterwards. */
    public CompareJarView(GUI gui, ZipFile first, ZipFile second) {
        super(new BorderLayout());
        this.gui = gui;
        jar1 = first.getName();
        jar2 = second.getName();
        CompareNode root = new CompareNode(jar1 + " / " + jar2, false);
        new JarUtils(gui).compareJars(first, second, new Hashtable(), root);
        if (root.getChildCount() > 0) {
            treeTable = new JCTreeTable(new CompareModel(root));
            treeTable.expandRow(0);
            JScrollPane scroll = new JScrollPane(treeTable);
            scroll.setPreferredSize(new Dimension(500, 300));
            add(scroll);
        }
    }

    /** The tree table of the differences, or null when there are none. */
    public JCTreeTable getTreeTable() {
        return treeTable;
    }

    /** A frame that shows the differences, or null when there are none. */
    public JCMDIFrame getCompareJarViewFrame() {
        if (treeTable == null) {
            return null;
        }
        JarMasterLocaleManager lm = gui.getLocaleManager();
        JCMDIFrame frame = new JCMDIFrame(lm.getString("Compare JARs Menu Item") + ": " + jar1 + " / " + jar2,
                true, true, true, true);
        frame.getContentPane().add(this);
        frame.pack();
        return frame;
    }

    /** Column 0 the tree, 1 and 2 whether the first and the second archive hold the file. */
    protected class CompareModel extends DefaultTreeModel implements JCTreeTableModel {
        CompareModel(CompareNode root) {
            super(root);
        }

        public Class getColumnClass(int column) {
            return column == 0 ? TreePath.class : Boolean.class;
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int column) {
            String[] keys = {"FileNameTitle", "Jar1ColumnTitle", "Jar2ColumnTitle"};
            return gui.getLocaleManager().getString(keys[column]);
        }

        public Object getValueAt(Object node, int column) {
            CompareNode n = (CompareNode) node;
            if (column == 0) {
                String name = n.getFileName();
                if (n.isRoot()) {
                    return name;
                }
                if (name.endsWith("/")) {
                    name = name.substring(0, name.length() - 1);
                }
                return name.substring(name.lastIndexOf('/') + 1);
            }
            if (!n.isLeaf()) {
                return null;
            }
            return Boolean.valueOf(column == 1 ? n.getJar1() : n.getJar2());
        }

        public boolean isCellEditable(Object node, int column) {
            return false;
        }

        public void setValueAt(Object value, Object node, int column) {
        }
    }
}
