/*
 * Presents another TreeModel with its leaves hidden, so only branch nodes appear as children.
 * Child lookups walk the wrapped model's children and count only the non-leaf ones, so every index
 * here is a position among branches. A Listener registered on the wrapped model rewrites each
 * event's child indices into these branch positions. It then forwards the event to listeners added
 * on this wrapper and drops events that touch only leaves.
 */
package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

// the purpose of this is to filter out the leaves of the
// hierarchy we've built.
public class BranchTree implements TreeModel, Serializable {
    protected TreeModel tree;
    protected JCListenerList listeners = null;

    /**
     * The listener is attached once here and never removed, so the wrapped model keeps this
     * wrapper reachable for as long as the model lives.
     */
    public BranchTree(TreeModel tree) {
	this.tree = tree;
	tree.addTreeModelListener(new Listener());
    }

    public void addTreeModelListener(TreeModelListener l) {
	listeners = JCListenerList.add(listeners, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
	listeners = JCListenerList.remove(listeners, l);
    }

    /**
     * Returns the index-th branch child by decrementing index at each branch it passes. For
     * children [leaf, X, leaf, Y], index 1 skips X and returns Y; an index past the last branch
     * gives null.
     */
    public Object getChild(Object parent, int index) {
	int num_kids = tree.getChildCount(parent);
	for (int i = 0; i < num_kids; i++) {
	    Object child = tree.getChild(parent, i);
	    if (!tree.isLeaf(child)) {
		if (index == 0) {
		    return child;
		}
		index--;
	    }
	}
	return null;
    }

    public int getChildCount(Object parent) {
	int count = 0;
	int num_kids = tree.getChildCount(parent);
	for (int i = 0; i < num_kids; i++) {
	    Object child = tree.getChild(parent, i);
	    if (!tree.isLeaf(child)) {
		count++;
	    }
	}
	return count;
    }

    /**
     * Matches by identity, not equals, and returns -1 when the child is a leaf or is not under
     * parent. Otherwise the result is the number of branches up to and including the match, minus
     * one.
     */
    public int getIndexOfChild(Object parent, Object child) {
	int count = 0;
	int num_kids = tree.getChildCount(parent);
	for (int i = 0; i < num_kids; i++) {
	    Object node = tree.getChild(parent, i);
	    if (!tree.isLeaf(node)) {
		count++;
		if (child == node) {
		    return count - 1;
		}
	    }
	}
	return -1;
    }

    public Object getRoot() {
	return tree.getRoot();
    }

    /**
     * Every node reports as a non-leaf, so a branch whose children are all leaves still shows as
     * expandable, with zero children.
     */
    public boolean isLeaf(Object node) {
	return false;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
	tree.valueForPathChanged(path, newValue);
    }

    protected static Object getNode(TreePath path) {
	return path.getLastPathComponent();
    }

    class Listener implements TreeModelListener {
	/**
	 * Counts the branch children among the first end children of parent in the wrapped model's
	 * current state, which is the branch position a child at index end would take.
	 */
	private int countBranches(Object parent, int end) {
	    int count = 0;
	    int num_kids = Math.min(end, tree.getChildCount(parent));
	    for (int i = 0; i < num_kids; i++) {
		if (!tree.isLeaf(tree.getChild(parent, i))) {
		    count++;
		}
	    }
	    return count;
	}

	protected TreeModelEvent convertTreeEvent(TreeModelEvent e) {
	    // keep only the indices of children that are branches
	    // (or can no longer be looked up)
	    Object node = getNode(e.getTreePath());
	    tree.getChildCount(node);
	    int[] child_indices = e.getChildIndices();
	    if (child_indices == null) {
		return new TreeModelEvent(BranchTree.this, e.getTreePath());
	    }
	    int[] branch_indices = new int[child_indices.length];
	    int branch_count = 0;
	    Object[] children = e.getChildren();
	    int gone = 0;
	    int gone_branches = 0;
	    // gone counts listed children that are already absent from the wrapped model, and
	    // gone_branches counts the absent ones that are branches. Subtracting gone maps an old
	    // index into the current model, and adding gone_branches restores the branches removed
	    // before it. Example: children [A, b, C, D], where A, C and D are branches, and b and C
	    // are removed at indices 1 and 2. b is a leaf and only raises gone to 1; C then gives
	    // countBranches(node, 1) + 0 = 1, its old branch position.
	    for (int i = 0; i < child_indices.length; i++) {
		Object child = null;
		try {
		    child = children != null ? children[i]
			: tree.getChild(node, child_indices[i]);
		} catch (ArrayIndexOutOfBoundsException e1) {
		    // child no longer exists
		    child = null;
		}
		boolean absent = children != null
		    && tree.getIndexOfChild(node, child) < 0;
		// A child that could not be found is kept as if it were a branch, since its kind is
		// unknown.
		if (child == null || !tree.isLeaf(child)) {
		    branch_indices[branch_count++] =
			countBranches(node, child_indices[i] - gone) + gone_branches;
		    if (absent) {
			gone_branches++;
		    }
		}
		if (absent) {
		    gone++;
		}
	    }
	    // Null tells the callers to fire nothing, because no branch was affected.
	    if (branch_count == 0) {
		return null;
	    }
	    int[] indices = new int[branch_count];
	    for (int j = 0; j < branch_count; j++) {
		indices[j] = branch_indices[j];
	    }
	    return new TreeModelEvent(BranchTree.this, e.getTreePath(),
				      indices, null);
	}

	public void treeNodesChanged(TreeModelEvent tme) {
	    TreeModelEvent ntme = convertTreeEvent(tme);
	    if (ntme == null) {
		return;
	    }
	    // fire this off
	    Enumeration e = JCListenerList.elements(listeners);
	    while (e.hasMoreElements()) {
		TreeModelListener listener =
		    (TreeModelListener)e.nextElement();
		listener.treeNodesChanged(ntme);
	    }
	}

	public void treeNodesInserted(TreeModelEvent tme) {
	    TreeModelEvent ntme = convertTreeEvent(tme);
	    if (ntme == null) {
		return;
	    }
	    // fire this off
	    Enumeration e = JCListenerList.elements(listeners);
	    while (e.hasMoreElements()) {
		TreeModelListener listener =
		    (TreeModelListener)e.nextElement();
		listener.treeNodesInserted(ntme);
	    }
	}

	public void treeNodesRemoved(TreeModelEvent tme) {
	    TreeModelEvent ntme = convertTreeEvent(tme);
	    if (ntme == null) {
		return;
	    }
	    // fire this off
	    Enumeration e = JCListenerList.elements(listeners);
	    while (e.hasMoreElements()) {
		TreeModelListener listener =
		    (TreeModelListener)e.nextElement();
		listener.treeNodesRemoved(ntme);
	    }
	}

	/**
	 * The new event carries only the path, so listeners treat everything below that node as
	 * changed.
	 */
	public void treeStructureChanged(TreeModelEvent tme) {
	    // XXXX assume the path is a branch for now
	    TreeModelEvent ntme = new TreeModelEvent(BranchTree.this,
						     tme.getTreePath());
	    // fire this off
	    Enumeration e = JCListenerList.elements(listeners);
	    while (e.hasMoreElements()) {
		TreeModelListener listener =
		    (TreeModelListener)e.nextElement();
		listener.treeStructureChanged(ntme);
	    }
	}
    }
}
