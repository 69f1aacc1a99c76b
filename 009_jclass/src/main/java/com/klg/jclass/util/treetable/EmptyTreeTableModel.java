/*
 * Gives a plain DefaultTreeModel the tree table column methods without any real column data. At
 * run time it reports zero columns, null names and null values. Only at design time does it show
 * two placeholder columns.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCEnvironment;

import java.beans.Beans;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/*
 * A tree table model without column data; placeholder columns
 * are only reported at design time.
 */
public class EmptyTreeTableModel extends DefaultTreeModel implements JCTreeTableModel {
	public EmptyTreeTableModel(TreeNode root) {
		super(root);
	}

	public EmptyTreeTableModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	/**
	 * Builds a root with two leaf children, which can be passed to either constructor.
	 */
	public static MutableTreeNode makeDefaultTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new String("Root"));
		root.add(new DefaultMutableTreeNode(new String("Child 1")));
		root.add(new DefaultMutableTreeNode(new String("Child 2")));

		return root;
	}

	@Override
    public Object getValueAt(Object node, int column) {
		// The design-time test here goes through JCEnvironment, while the column count and names
		// ask java.beans.Beans.
		if(JCEnvironment.isDesignTime())
			return new String("Column " + column);
		else
			return null;
	}
	@Override
    public boolean isCellEditable(Object node, int column) {
		return false;
	}
	@Override
    public void setValueAt(Object value, Object node, int column) {}

	@Override
    public Class getColumnClass(int column) {
		return Object.class;
	}
	@Override
    public int getColumnCount() {
		if(Beans.isDesignTime())
			return 2;
		else
			return 0;
	}
	@Override
    public String getColumnName(int column) {
		if(Beans.isDesignTime())
			return new String("Column Header " + column);
		else
			return null;
	}
}
