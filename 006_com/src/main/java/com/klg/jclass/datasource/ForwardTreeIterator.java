package com.klg.jclass.datasource;

/**
 * This input iterator moves forward through a list
 * of children in a DataSourceTreeNode.
 */
public class ForwardTreeIterator
    extends TreeIterator {

    /**
       * The serialVersionUID is the version of this class for serialization purposes.
    */
    static final long serialVersionUID = -3246997801699391556L;
    public ForwardTreeIterator(DataSourceTreeNode startNode) { super(startNode); }

    /**
     * One past the last child marks the end. advance stops there, so the position never exceeds
     * children.size().
     */
    public boolean atEnd() {
        if (currentNode == children.size()) return true;
        else return false;
    }

    public void advance() {
        if (!atEnd()) currentNode++;
    }

    /**
     * The copy starts again at the first node, not at this iterator's current position.
     */
    public Object clone() {
        DataSourceTreeNode startNode = (DataSourceTreeNode)children.elementAt(firstNode);
        ForwardTreeIterator iterator = new ForwardTreeIterator(startNode);
        return (Object)iterator;
    }
    
} // class ForwardTreeIterator
