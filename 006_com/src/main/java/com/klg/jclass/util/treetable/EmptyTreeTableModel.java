package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCEnvironment;

import java.beans.Beans;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree-table model with no data columns at run time. In a visual builder it reports two
 * placeholder columns with generated headers and cell text. Its tree structure comes from the
 * DefaultTreeModel it extends.
 */
public class EmptyTreeTableModel extends DefaultTreeModel implements JCTreeTableModel {
    public EmptyTreeTableModel(TreeNode root) {
	super(root);
    }
    public EmptyTreeTableModel(TreeNode root, boolean asksAllowsChildren) {
	super(root, asksAllowsChildren);
    }

    /**
     * Builds a root with two leaf children, which can be passed to either constructor as a sample
     * tree.
     */
    public static MutableTreeNode makeDefaultTree() {
	DefaultMutableTreeNode root = new DefaultMutableTreeNode(
		      new String("Root"));
	root.add(new DefaultMutableTreeNode(new String("Child 1")));
	root.add(new DefaultMutableTreeNode(new String("Child 2")));
	return root;
    }

    /**
     * At design time this returns text carrying the column number, such as "Column 1", for every
     * node; at run time it returns null.
     */
    public Object getValueAt(Object node, int column) {
	if (JCEnvironment.isDesignTime()) {
	    return new String("Column " + column);
	} else {
	    return null;
	}
    }

    public boolean isCellEditable(Object node, int column) {
	return false;
    }

    public void setValueAt(Object value, Object node, int column) {
    }

    public Class getColumnClass(int column) {
	return java.lang.Object.class;
    }

    public int getColumnCount() {
	if (Beans.isDesignTime())
	    return 2;
	else {
	    return 0;
	}
    }

    public String getColumnName(int column) {

	if (Beans.isDesignTime()) {
	    return new String("Column Header " + column);
	} else { 
	    return null;
	}
    }
}
