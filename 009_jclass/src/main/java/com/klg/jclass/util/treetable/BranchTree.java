/*
 * Presents another TreeModel with every leaf hidden. Each query walks the wrapped model's
 * children, skips those it reports as leaves, and turns positions among all children into
 * positions among branches only. Node objects and paths belong to the wrapped model, so edits pass
 * straight through. A Listener, registered on the wrapped model at construction, rewrites that
 * model's events into branch positions and forwards them to the listeners added here. Nothing is
 * cached; every call queries the wrapped model live.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A TreeModel wrapper that shows only the branch (non-leaf) nodes
 * of another tree model.
 */
public class BranchTree implements TreeModel, Serializable {
     
     protected TreeModel tree;
     
     public BranchTree(TreeModel tree) {
          this.tree = tree;
          // This listener is registered once per wrapper and never removed here, so the wrapped
          // model keeps a reference to this wrapper.
          tree.addTreeModelListener(new Listener());
     }
     
     protected JCListenerList listeners = null;
     
     @Override
    public void addTreeModelListener(TreeModelListener l) {
          listeners = JCListenerList.add(listeners, l);
     }
     
     /**
      * Scans the children in order and counts index down at each branch. For example, index 1 of
      * [leaf, branch, leaf, branch] returns the fourth child. Returns null when index is not below
      * the branch count.
      */
     @Override
    public Object getChild(Object parent, int index) {
          int num_kids = tree.getChildCount(parent);
          for (int i = 0; i < num_kids; i++) {
               Object child = tree.getChild(parent, i);
               if (!tree.isLeaf(child)) {
                    if (index == 0) return child;
                    index--;
               }
          }
          return null;
     }
     
     @Override
    public int getChildCount(Object parent) {
          int count = 0;
          int num_kids = tree.getChildCount(parent);
          for (int i = 0; i < num_kids; i++) {
               Object child = tree.getChild(parent, i);
               if (!tree.isLeaf(child))
                    count++;
          }
          return count;
     }
     
     /**
      * Matches by identity (==), not equals. Returns -1 when child is absent or is a leaf.
      */
     @Override
    public int getIndexOfChild(Object parent, Object child) {
          int count = 0;
          int num_kids = tree.getChildCount(parent);
          for (int i = 0; i < num_kids; i++) {
               Object node = tree.getChild(parent, i);
               if (!tree.isLeaf(node)) {
                    if (child == node) {
                         return count;
                    }
                    count++;
               }
          }
          return -1;
     }
     
     @Override
    public Object getRoot() {
          return tree.getRoot();
     }
     
     @Override
    public boolean isLeaf(Object node) {
          // Every node shown here is a branch, so none is a leaf. This holds even for a node whose
          // children are all leaves, which reports a child count of 0.
          return false;
     }
     
     @Override
    public void removeTreeModelListener(TreeModelListener l) {
          listeners = JCListenerList.remove(listeners, l);
     }
     
     @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
          tree.valueForPathChanged(path, newValue);
     }
     
     protected static Object getNode(TreePath path) {
          return path.getLastPathComponent();
     }
     
     class Listener implements TreeModelListener {
          /**
           * Keeps only the indices whose child is a branch, or whose child can no longer be
           * fetched. Returns null when none remain, so the caller sends nothing. The kept indices
           * are positions among branches.
           */
          protected TreeModelEvent convertTreeEvent(TreeModelEvent e) {
               return convertTreeEvent(e, false);
          }
          
          /**
           * Counts the branches among the first n children of node as they stand now. n is clamped
           * to the current child count, so a stale index cannot run past the end.
           */
          private int countBranches(Object node, int n) {
               int count = 0;
               int num_kids = Math.min(n, BranchTree.this.tree.getChildCount(node));
               for (int i = 0; i < num_kids; i++) {
                    if (!BranchTree.this.tree.isLeaf(BranchTree.this.tree.getChild(node, i)))
                         count++;
               }
               return count;
          }
          
          private TreeModelEvent convertTreeEvent(TreeModelEvent e, boolean removed) {
               Object node = BranchTree.getNode(e.getTreePath());
               BranchTree.this.tree.getChildCount(node);
               int[] child_indices = e.getChildIndices();
               // Without child indices the event names only a path, so it is passed on with just
               // its source replaced.
               if (child_indices == null) return new TreeModelEvent(BranchTree.this, e.getTreePath());
               Object[] children = e.getChildren();
               int[] branch_indices = new int[child_indices.length];
               int branch_count = 0;
               for (int i = 0; i < child_indices.length; i++) {
                    Object child;
                    if (removed) {
                         // Removed children are already gone from the wrapped model, so the
                         // event's own children array is the only way to tell a leaf from a
                         // branch. If that array is missing, the child counts as a branch.
                         child = (children != null && i < children.length) ? children[i] : null;
                    }
                    else {
                         try {
                              child = BranchTree.this.tree.getChild(node, child_indices[i]);
                         }
                         catch (ArrayIndexOutOfBoundsException e1) {
                              child = null;
                         }
                    }
                    if (child == null || !BranchTree.this.tree.isLeaf(child)) {
                         // After a removal, child_indices[i] - i (with indices ascending) is the
                         // number of surviving children before the removed child, and branch_count
                         // adds back the branches removed ahead of it. Example: children [leaf A,
                         // B, C, leaf D, E], with B and C removed at {1,2}, leaving [A, D, E]. B
                         // gives countBranches(1)+0=0 and C gives countBranches(1)+1=1, so the
                         // result is {0,1}, matching the places of B and C in [B, C, E].
                         if (removed)
                              branch_indices[branch_count] = countBranches(node, child_indices[i] - i) + branch_count;
                         else
                              branch_indices[branch_count] = countBranches(node, child_indices[i]);
                         branch_count++;
                    }
               }
               if (branch_count == 0) return null;
               int[] indices = new int[branch_count];
               for (int j = 0; j < branch_count; j++)
                    indices[j] = branch_indices[j];
               // The children array is not carried over, so listeners receive only the path and
               // the branch indices.
               return new TreeModelEvent(BranchTree.this, e.getTreePath(),
                                         indices, null);
          }
          
          @Override
        public void treeNodesChanged(TreeModelEvent tme) {
               TreeModelEvent ntme = convertTreeEvent(tme);
               if (ntme == null) return;
               TreeModelListener listener;
               for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    listener = (TreeModelListener)e.nextElement();
                    listener.treeNodesChanged(ntme);
               }
          }
          
          @Override
        public void treeNodesInserted(TreeModelEvent tme) {
               TreeModelEvent ntme = convertTreeEvent(tme);
               if (ntme == null) return;
               TreeModelListener listener;
               for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    listener = (TreeModelListener)e.nextElement();
                    listener.treeNodesInserted(ntme);
               }
          }
          
          @Override
        public void treeNodesRemoved(TreeModelEvent tme) {
               TreeModelEvent ntme = convertTreeEvent(tme, true);
               if (ntme == null) return;
               TreeModelListener listener;
               for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    listener = (TreeModelListener)e.nextElement();
                    listener.treeNodesRemoved(ntme);
               }
          }
          
          @Override
        public void treeStructureChanged(TreeModelEvent tme) {
               // A structure change carries no indices to filter, so it is always forwarded with
               // just the path.
               TreeModelEvent ntme = new TreeModelEvent(BranchTree.this,
                                                        tme.getTreePath());
               TreeModelListener listener;
               for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    listener = (TreeModelListener)e.nextElement();
                    listener.treeStructureChanged(ntme);
               }
          }
     }
}
