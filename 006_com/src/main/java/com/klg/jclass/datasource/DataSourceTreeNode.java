/*
 * Tree node that adds child iterators and sibling lookups to DefaultMutableTreeNode. The
 * getIterator overloads build a ForwardTreeIterator from the first child or a given node, or a
 * ReverseTreeIterator from the last child. getFirstChild and getLastChild return null on a leaf,
 * so iterators made from a leaf get a null start node. Sibling lookups read the children vector by
 * index.
 */
package com.klg.jclass.datasource;

import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A node that offers acccessors relative to position and data management.
 */
public class DataSourceTreeNode 
                        extends javax.swing.tree.DefaultMutableTreeNode 
                        implements java.io.Serializable {
    
    /**
       * The serialVersionUID is the version of this class for serialization purposes.
    */
    static final long serialVersionUID = 7074887604955597029L;
    public DataSourceTreeNode() { super(); }

    public DataSourceTreeNode(Object userObject) { super(userObject); }

    public DataSourceTreeNode(Object userObject, boolean allowsChildren) {super (userObject, allowsChildren); }

    public TreeIterator getIterator() {
        // On a leaf this passes null as the start node.
        return new ForwardTreeIterator((DataSourceTreeNode)getFirstChild());
    }

    public TreeIterator getIterator(boolean isForward) {
        if (isForward) return new ForwardTreeIterator((DataSourceTreeNode)getFirstChild());
        else return new ReverseTreeIterator((DataSourceTreeNode)getLastChild());
    }

    public TreeIterator getIterator(DataSourceTreeNode startNode) {
        return new ForwardTreeIterator(startNode);
    }

    public TreeIterator getIterator(DataSourceTreeNode startNode,
                                    boolean isForward) {
        if (isForward) return new ForwardTreeIterator(startNode);
        else return new ReverseTreeIterator(startNode);
    }

    /**
     * data takes before's index, so before and the children after it shift one place right; with
     * children [a, b], insert(b, x) gives [a, x, b].
     */
    public DataSourceTreeNode insert(DataSourceTreeNode before, DataSourceTreeNode data) {
        if ((before == null) || (data == null)) return null;
        insert(data, children.indexOf(before));
        return data;
    }

    /**
     * Walks up through every ancestor, so a grandchild is a child of the root here; if
     * possibleParent is null, the loop returns true on reaching the root, whose parent is null.
     */
    public boolean isChildOf(DataSourceTreeNode possibleParent) {
        DataSourceTreeNode node = this;
        while (node != null) {
            if (node.getParent() == possibleParent) {
                return true;
            }
            node = (DataSourceTreeNode)node.getParent();
        }
        return false;
    }

    public boolean hasChildren() {
        if (getChildCount() > 0) return true;
        return false;
    }

    /**
     * Returns a shallow copy of the vector, or an empty vector when there are no children, so
     * callers can change the result without changing this node.
     */
    public Vector getChildren() {return (children == null) ? new Vector() : (Vector)children.clone();}

    public DataSourceTreeNode getPreviousChild(DataSourceTreeNode  node) {
        // indexOf returns -1 for a node that is not a child; with children [a, b, c],
        // getPreviousChild(a) moves from 0 to -1 and returns null.
        int current = (children == null) ? -1 : children.indexOf(node);
        if (current < 0) return null;
        current--;
        if (current >= 0) return (DataSourceTreeNode)children.elementAt(current);
        else return null;
    }

    public DataSourceTreeNode getNextChild(DataSourceTreeNode node) {
        int current = (children == null) ? -1 : children.indexOf(node);
        if (current < 0) return null;
        current++;
        // With [a, b, c], getNextChild(c) reaches index 3, which equals the size, so it returns
        // null.
        if (current < children.size()) return (DataSourceTreeNode)children.elementAt(current);
        else return null;
    }

    /**
     * The superclass throws NoSuchElementException on a leaf; this returns null instead.
     */
    public TreeNode getFirstChild() {
        if (hasChildren()) return super.getFirstChild();
        else return null;
    }

    public TreeNode getLastChild() {
        if (hasChildren()) return super.getLastChild();
        else return null;
    }

    public String toString() {
        // Shows the class name and the hash code in hex rather than the user object.
        return new StringBuffer(this.getClass().getName()).append("@").append(Integer.toHexString(hashCode())).toString();
    }

    private void writeObject(java.io.ObjectOutputStream s)
	throws java.io.IOException {
	s.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream s)
	throws java.io.IOException, ClassNotFoundException {
	s.defaultReadObject();
    }
    
} // class DataSourceTreeNode
