/*
 * Swing tree of JCustomNode items that keeps its own DefaultTreeModel and single-selection model
 * in fields, so structural changes go through treeModel and fire its model events. Nodes are added
 * by label or as ready-made nodes, and they are removed singly or by clearing a subtree. findNode
 * locates a node by the identity of its attached user data with a depth-first search.
 * initSelection opens the first branch down to a leaf, optionally selecting it.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

 /**
   * <code>JCustomTree</code> is a general Tree component class that
   * uses JCustomNode objects as nodes in the tree.
   * This class allows for easy insertion, removal, and navigation
   * of nodes and the data mapped to them.
   */
public class JCustomTree extends JTree {
	/**
	 * The same model that setModel installs; inserts and removals use it directly so the view is
	 * notified.
	 */
	private DefaultTreeModel treeModel = null;
	/**
	 * Shadows JTree's inherited selectionModel field, which is still set through
	 * setSelectionModel.
	 */
	private DefaultTreeSelectionModel selectionModel = null;

	public JCustomTree(JCustomNode rootNode) {
		// The model built by the superclass is replaced straight after by treeModel over the same
		// root.
		super(rootNode);
		treeModel = new DefaultTreeModel(rootNode);
		selectionModel = new DefaultTreeSelectionModel();
		selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION );
		setModel(treeModel);
		setSelectionModel(selectionModel);
		setRootVisible(true);
		setBackground(Color.white);
	}

	public JCustomNode getRoot() {
		return (JCustomNode)treeModel.getRoot();
	}

	/**
	 * Null when nothing is selected; under single selection the path's last component is the one
	 * selected node.
	 */
	public JCustomNode getSelectedNode() {
		JCustomNode node = null;
		TreePath path = getSelectionPath();
		if(path != null) {
			node = (JCustomNode)path.getLastPathComponent();
		}
		return node;
	}

	public void removeNode(JCustomNode _nodeToRemove) {
		// The root is skipped because removeNodeFromParent needs a node with a parent.
		if(_nodeToRemove != null && _nodeToRemove != getRoot()) {
			treeModel.removeNodeFromParent(_nodeToRemove);
		}
	}

	/**
	 * Makes JTree's protected selection-event firing callable from outside.
	 */
	public void fireValueChanged(TreeSelectionEvent event) {
		super.fireValueChanged(event);
	}

	/**
	 * Returns null for a null source. For example, with 2 children, index 1 relabels child 1 and
	 * index 2 appends a new node, while a larger index makes insertNodeInto throw.
	 */
	public JCustomNode addNode(JCustomNode _sourceNode, String _label, int _insertAtIndex) {
		JCustomNode newNode = null;
		int childrenCount = 0;
		if(_sourceNode != null) {
			Enumeration children = _sourceNode.children();
			childrenCount = _sourceNode.getChildCount();
			if(children != null) {
				// An existing child at the index is relabelled instead of inserting a new one
				if(_insertAtIndex < childrenCount) {
					newNode = (JCustomNode)_sourceNode.getChildAt(_insertAtIndex);
					newNode.setUserObject(new String(_label));
					// nodeChanged is needed because relabelling alone sends no model event, so the
					// display would not update.
					treeModel.nodeChanged(newNode);
				} else {
					newNode = new JCustomNode(_label);
					treeModel.insertNodeInto(newNode, _sourceNode, _insertAtIndex);
				}
			} else {
				newNode = new JCustomNode(_label);
				treeModel.insertNodeInto(newNode, _sourceNode, _insertAtIndex);
			}
		}
		return newNode;
	}

	public void addNode(JCustomNode _nodeToAdd, JCustomNode _sourceNode, int _insertAtIndex) {
		int childrenCount = 0;
		if(_sourceNode != null && _nodeToAdd != null) {
			childrenCount = _sourceNode.getChildCount();
			// An index above the child count is silently ignored, for example index 3 with 2
			// children, while an index equal to the count appends.
			if(_insertAtIndex <= childrenCount) {
				treeModel.insertNodeInto(_nodeToAdd, _sourceNode, _insertAtIndex);
			}
		}
	}

	public void addNode(JCustomNode _nodeToAdd, JCustomNode _sourceNode) {
		if(_sourceNode != null && _nodeToAdd != null) {
			int currentCount = _sourceNode.getChildCount();
			treeModel.insertNodeInto(_nodeToAdd, _sourceNode, currentCount);
		}
	}

	// Expands along the first children down to the first leaf, optionally selecting it
	public void initSelection(boolean doSelection) {
		// Row numbers track depth because each step goes to the first child, the row just below
		// the expanded one. With root, A and a leaf under A, rows 0 and 1 are expanded and row 2
		// is selected. This relies on the root being visible, and an empty root does nothing.
		JCustomNode leaf = null;
		JCustomNode nextNode = getRoot();
		int expandIndex = 0;
		while(treeModel.getChildCount(nextNode) > 0) {
			leaf = (JCustomNode)treeModel.getChild(nextNode, 0);
			expandRow(expandIndex);
			if(!treeModel.isLeaf(leaf)) {
				nextNode = leaf;
				expandIndex ++;
			} else {
				if(doSelection)
					setSelectionRow(expandIndex + 1);
				break;
			}
		}
	}

	/**
	 * The child count is read once, and each child's subtree is emptied before the child is
	 * removed. Passing the root clears everything below it but keeps the root.
	 */
	public void removeAllChildren(JCustomNode _rootNode) {
		JCustomNode nextNode = _rootNode;
		int childrenCount = treeModel.getChildCount(nextNode);
		for(int i = 0; i < childrenCount; i++) {
			// Each removal shifts the remaining children down to index 0
			nextNode = (JCustomNode)treeModel.getChild(_rootNode, 0);
			if(!treeModel.isLeaf(nextNode)) {
				removeAllChildren(nextNode);
			}
			removeNode(nextNode);
		}
	}

	/**
	 * Compares user data by identity, not equals, and returns the first pre-order match below
	 * startNode, never startNode itself. Null user data never matches, so a search for null
	 * returns null.
	 */
	public JCustomNode findNode(JCustomNode startNode, Object _idObject) {
		JCustomNode nextNode = null;
		JCustomNode prevNode = startNode;
		int childrenCount = treeModel.getChildCount(prevNode);
		for (int i = 0; i < childrenCount; i++) {
			nextNode = (JCustomNode)treeModel.getChild(prevNode, i);
			Object userData = nextNode.getUserData();
			if(userData != null) {
				if(userData == _idObject) {
					return nextNode;
				}
			}
			if(!treeModel.isLeaf(nextNode)) {
				nextNode = findNode(nextNode, _idObject);
				if(nextNode != null) {
					return nextNode;
				}
			}
		}
		return null;
	}

	/**
	 * Post-order dump to standard output in which a child's descendants print before the child,
	 * and startNode itself is not printed.
	 */
	protected void printTree(JCustomNode startNode) {
		JCustomNode nextNode = startNode;
		int childrenCount = treeModel.getChildCount(startNode);
		for(int i = 0; i < childrenCount; i++) {
			nextNode = (JCustomNode)treeModel.getChild(startNode, i);
			if(!treeModel.isLeaf(nextNode)) {
				printTree(nextNode);
			}
			System.out.println(nextNode);
		}

	}

}
