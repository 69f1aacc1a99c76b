package com.klg.jclass.chart.customizer;

import javax.swing.tree.DefaultMutableTreeNode;

 /**
   * <code>JCustomNode</code> is node data object that is used in
   * JCustomTrees. This is a general class that extends
   * DefaultMutableTreeNode. It allows a separate object to be
   * mapped to the node in the <code>Object userData</code> member.
   */
public class JCustomNode extends DefaultMutableTreeNode {
	/**
	 * Kept apart from the user object, which the tree displays; JCustomTree.findNode matches on
	 * this value by identity.
	 */
	private Object userData = null;
	public JCustomNode() {
		this(null);
	}


	public JCustomNode(Object userObject) {
		this(userObject,null);
	}

	/**
	 * Either argument may be null.
	 */
	public JCustomNode(Object userObject, Object _userData) {
		super(userObject);
		userData = _userData;
	}

	public void setUserData(Object _userData) {
		userData = _userData;
	}
	public Object getUserData() {
		return userData;
	}

}
