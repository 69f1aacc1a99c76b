/*
 * A DefaultTreeModel that also fills the JCTreeTableModel column methods without holding any
 * column data. At run time it reports no columns, null values and no editing. In a design tool it
 * shows two generated columns with numbered labels. makeDefaultTree builds a small root with two
 * children that can be passed to a constructor.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCEnvironment;

import java.beans.Beans;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class EmptyTreeTableModel
    extends DefaultTreeModel
    implements JCTreeTableModel
{

    public EmptyTreeTableModel(TreeNode root)
    {
	super(root);
    }

    public EmptyTreeTableModel(TreeNode root, boolean asksAllowsChildren)
    {
	super(root, asksAllowsChildren);
    }

    public static MutableTreeNode makeDefaultTree()
    {
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
	MutableTreeNode firstChild = new DefaultMutableTreeNode("Child 1");
	MutableTreeNode secondChild = new DefaultMutableTreeNode("Child 2");

	root.add(firstChild);
	root.add(secondChild);
	return root;
    }

    public Object getValueAt(Object node, int column) 
    {
	// The value depends only on the column, so every node shows the same text in a column; for
	// example, column 1 reads "Column 1".
	if ( JCEnvironment.isDesignTime() )
	    return "Column "+column;
	else 
	    return null;
    }
 

    public boolean isCellEditable(Object node, int column)
    {
	return false;
    }

    /**
     * Edits are discarded, which matches isCellEditable always returning false.
     */
    public void setValueAt(Object value, Object node, int column)
    {}

    
    public Class<?> getColumnClass(int column)
    {
	return Object.class;
    }

    public int getColumnCount()
    {
	// Two columns at design time give the generated headers and values room to appear; zero at run
	// time leaves only the tree.
	if ( Beans.isDesignTime() )
	    return 2;
	else
	    return 0;
    }

    public String getColumnName(int column)
    {
	if ( Beans.isDesignTime() )
	    return "Column Header "+column;
	else
	    return null;
    }


}
