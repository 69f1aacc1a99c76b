/*
 * Keeps a shared sentinel node as the Swing tree root whenever the root is set to null, and hides
 * it again on read. setRoot swaps null for NullRoot, and getRoot maps NullRoot back to null, so
 * callers see null while the superclass holds a non-null node. getRootNode casts whatever getRoot
 * yields, so it returns null while the sentinel is installed.
 */
package com.klg.jclass.datasource;

/**
 * A tree model with DataSource accessors.
 */
public class DataSourceTreeModel 
                        extends javax.swing.tree.DefaultTreeModel
                        implements java.io.Serializable {

    /**
     * One static node shared by every model of this class; it is compared by identity in getRoot.
     */
    public static javax.swing.tree.TreeNode NullRoot = new DataSourceTreeNode();
    /**
       * The serialVersionUID is the version of this class for serialization purposes.
    */
    static final long serialVersionUID = -975539598350089098L;
 public DataSourceTreeModel(javax.swing.tree.TreeNode root) { super(root); }
 public DataSourceTreeModel(javax.swing.tree.TreeNode root,
                            boolean asksAllowsChildren) { super(root, asksAllowsChildren); }
 public DataSourceTreeNode getRootNode () {return (DataSourceTreeNode)getRoot();}
 public void setRoot(javax.swing.tree.TreeNode root) {
   // The substitution happens only through this method, not through the constructors.
   if (root == null) root = NullRoot;
   super.setRoot(root);
 }

 public Object getRoot() {
   Object possibleRoot = super.getRoot(); 
   // An identity test, so a different empty node is still returned as a real root.
   if (possibleRoot == NullRoot) possibleRoot = null;
   return possibleRoot;
 }

    /**
     * Writes the fields with default serialization only.
     */
    private void writeObject(java.io.ObjectOutputStream s)
	throws java.io.IOException {
	s.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream s)
	throws java.io.IOException, ClassNotFoundException {
	s.defaultReadObject();
    }
} // class DataSourceTreeModel
