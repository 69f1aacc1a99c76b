/*
 * Captures a start node's sibling list and the start node's index in it, holding a current
 * position that advance(int) can move within the range from that index to the end of the list.
 */
package com.klg.jclass.datasource;

import java.util.NoSuchElementException;
import java.util.Vector;

public class TreeIterator implements TreeIteratorModel {
    static final long serialVersionUID = 5111619483056735618L;

    protected int firstNode;
    protected int currentNode;
    protected Vector children;

    public TreeIterator(DataSourceTreeNode startNode) {
        DataSourceTreeNode parent;

        if (startNode == null) {
            parent = null;
        } else {
            parent = (DataSourceTreeNode) startNode.getParent();
        }

        // A null start node, or one without a parent, gets an empty list and index 0.
        if (parent == null) {
            children = new Vector();
            firstNode = 0;
        } else {
            children = parent.getChildren();
            firstNode = children.indexOf(startNode);
        }

        currentNode = firstNode;
    }

    public Object clone() {
        return null;
    }

    public Object nextElement() {
        Object currentOne = get();

        advance();
        return currentOne;
    }

    public boolean hasMoreElements() {
        return !atEnd();
    }

    public void advance() {
    }

    /**
     * True whenever the position equals the start index, including after advance(int) moves back
     * to it.
     */
    public boolean atBegin() {
        if (currentNode == firstNode) {
            return true;
        }

        return false;
    }

    public boolean atEnd() {
        return true;
    }

    public Object get() {
        if (!atEnd()) {
            return children.elementAt(currentNode);
        }

        throw new NoSuchElementException("TreeIterator");
    }

    public void advance(int offset) {
        // Offsets below the start index or past the last sibling are ignored; with five siblings
        // and a start at 2, advance(4) moves there while advance(1) or advance(5) leaves the
        // position unchanged.
        if ((offset < firstNode) || (offset >= children.size())) {
            return;
        }

        currentNode = offset;
    }
}
