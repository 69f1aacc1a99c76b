package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 This tree model adapter will filter out leaf nodes from the model it is
 adapting.  So a child count calculation will only return counts for non-leaf
 (directory) nodes.  getChild will return directory children and will adjust
 the index to filter out file children.  getIndexOfChild is adjusted similarly.
 <p>Event child indices are adjusted likewise, but event Node lists are NOT adjusted.
*/
public class BranchTree
	implements TreeModel, Serializable
{
    protected TreeModel		tree;
    protected JCListenerList	listeners = null;

    /**
     * tree must not be null. The inner Listener stays registered on the wrapped model, which keeps
     * this adapter reachable from it.
     */
    public BranchTree(TreeModel tree)
    {
	this.tree = tree;
	tree.addTreeModelListener(new Listener());
    }

    public void addTreeModelListener(TreeModelListener l)
    {
	listeners = JCListenerList.add(listeners, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listeners = JCListenerList.remove(listeners, l);
    }




    /**
     * Returns the child of node at index.
     */
    public Object getChild(Object parent, int index)
    {
	// index counts only non-leaf children: for [leaf A, dir B, leaf C, dir D], index 1 returns D.
	// An index past the last branch returns null.
	int count = tree.getChildCount(parent);
	for (int i = 0; i < count; i++) {
	    Object child = tree.getChild(parent, i);
	    if (tree.isLeaf(child)) continue;
	    if (index == 0) return child;
	    index--;
	}
	return null;
    }


    /**
     * Returns the number of children of node.
     */
    public int getChildCount(Object parent)
    {
	// Rescans all children on every call; the same example gives 2.
	int count = 0;
	int dirCount = tree.getChildCount(parent);
	for (int i = 0; i < dirCount; i++) {
	    Object child = tree.getChild(parent, i);
	    if (tree.isLeaf(child)) continue;
	    count++;
	}
	return count;
    }


    /**
     * Returns the index of child in parent.
     */
    public int getIndexOfChild(Object parent, Object child)
    {
	// Matches by identity, not equals. For the example above, D gives 1; a leaf or absent child
	// gives -1.
	int index = 0;
	int count = tree.getChildCount(parent);
	for (int i = 0; i < count; i++) {
	    Object dir = tree.getChild(parent, i);
	    if (tree.isLeaf(dir)) continue;
	    if (child == dir) return index;
	    index++;
	}
	return -1;
    }


    /**
     * Returns the root of the tree.  Returns null
     * only if the tree has no nodes.
     */
    public Object getRoot()
    {
	return tree.getRoot();
    }


    /**
     * Always returns false, since only branch nodes are shown.
     */
    public boolean isLeaf(Object node)
    {
	// Every node is reported as a branch, even one with no branch children.
	return false;
    }


    /**
     * Messaged when the user has altered the value for the item identified
     * by path to newValue.
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
	tree.valueForPathChanged(path, newValue);
    }


    protected static Object getNode(TreePath path)
    {
	return path.getLastPathComponent();
    }
    

    class Listener
        implements TreeModelListener
    {
	private int countBranches(Object parent, int end)
	{
	    int count = 0;
	    int num = Math.min(end, tree.getChildCount(parent));
	    for (int i = 0; i < num; i++) {
		if (!tree.isLeaf(tree.getChild(parent, i))) count++;
	    }
	    return count;
	}

	/**
	 * Keeps the non-leaf children and numbers their indices among branches only, as getChild does;
	 * the children array is dropped.
	 */
	protected TreeModelEvent convertTreeEvent(TreeModelEvent e)
	{
	    Object node = getNode(e.getTreePath());
	    int count = tree.getChildCount(node);
	    
	    int[] oldIndices = e.getChildIndices();
	    if (oldIndices == null) return new TreeModelEvent(BranchTree.this, e.getTreePath());
	    Object[] oldChildren = e.getChildren();
	    int[] newIndices = new int[oldIndices.length];
	    int newCount = 0;
	    int gone = 0;
	    int goneBranches = 0;
	    for (int i = 0; i < oldIndices.length; i++) {
		Object child;
		// After a removal the old index can be past the end of the wrapped model; such a child
		// counts as null and is kept.
		try {
		    child = (oldChildren != null && i < oldChildren.length)
			? oldChildren[i] : tree.getChild(node, oldIndices[i]);
		} catch (ArrayIndexOutOfBoundsException ex) {
		    child = null;
		}
		// A removed child is no longer in the wrapped model, so the branches before it are counted
		// at its index less the children removed ahead of it, plus the branches among those.
		boolean absent = oldChildren != null && tree.getIndexOfChild(node, child) < 0;
		if (child == null || !tree.isLeaf(child)) {
		    newIndices[newCount++] = countBranches(node, oldIndices[i] - gone) + goneBranches;
		    if (absent) goneBranches++;
		}
		if (absent) gone++;
	    }
	    // Null means every affected child was a leaf, and the caller sends nothing.
	    if (newCount == 0) return null;

	    int[] indices = new int[newCount];
	    System.arraycopy(newIndices, 0, indices, 0, newCount);

	    TreeModelEvent ev =
		new TreeModelEvent(BranchTree.this, e.getTreePath(), indices, null);
	    return ev;
	}

	public void treeNodesChanged(TreeModelEvent e)
	{
	    TreeModelEvent ev = convertTreeEvent(e);
	    if (ev == null) return;

	    Enumeration it = JCListenerList.elements(listeners);
	    while (it.hasMoreElements()) {
		TreeModelListener l = (TreeModelListener)it.nextElement();
		l.treeNodesChanged(ev);
	    }
	}

	public void treeNodesInserted(TreeModelEvent e) {
	    TreeModelEvent ev = convertTreeEvent(e);
	    if (ev == null) return;

	    Enumeration it = JCListenerList.elements(listeners);
	    while (it.hasMoreElements()) {
		TreeModelListener l = (TreeModelListener)it.nextElement();
		l.treeNodesInserted(ev);
	    }
	}

	public void treeNodesRemoved(TreeModelEvent e) {
	    TreeModelEvent ev = convertTreeEvent(e);
	    if (ev == null) return;

	    Enumeration it = JCListenerList.elements(listeners);
	    while (it.hasMoreElements()) {
		TreeModelListener l = (TreeModelListener)it.nextElement();
		l.treeNodesRemoved(ev);
	    }
	}

	/**
	 * Passed through unfiltered, because listeners re-read the whole subtree under the path
	 * anyway.
	 */
	public void treeStructureChanged(TreeModelEvent e) {
	    TreeModelEvent ev =
		new TreeModelEvent(BranchTree.this, e.getTreePath());
	    Enumeration it = JCListenerList.elements(listeners);
	    while (it.hasMoreElements()) {
		TreeModelListener l = (TreeModelListener)it.nextElement();
		l.treeStructureChanged(ev);
	    }
	}
    }
}
