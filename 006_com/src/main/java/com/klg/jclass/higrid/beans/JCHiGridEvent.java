package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.beans.NodeProperties;

import java.util.EventObject;

/**
 * Tells JCHiGridListeners that the properties of a grid bean changed: the GridProperties
 * itself, the level (JCHiGridNode) whose settings changed, and the kind of change in the value:
 * 1 the level's format, 2 its data source (so that its columns are read again), 3 a format
 * change passed on while another event is being sent.
 */
public class JCHiGridEvent extends EventObject {

    static final long serialVersionUID = -2755117446637808880L;

    protected int value;
    protected JCHiGridNode node;
    protected NodeProperties nodeProperties;

    /** A format change of the level. */
    public JCHiGridEvent(Object source, JCHiGridNode node) {
        this(source, 1, node, node == null ? null : node.getNodeProperties());
    }

    public JCHiGridEvent(Object source, int value, JCHiGridNode node,
                         NodeProperties nodeProperties) {
        super(source);
        this.value = value;
        this.node = node;
        this.nodeProperties = nodeProperties;
    }

    /** The kind of change, 1 to 3 as above. */
    public int getValue() {
        return value;
    }

    /** The level that changed, or null. */
    public JCHiGridNode getJCHiGridNode() {
        return node;
    }

    /** The data source properties of the level, or null. */
    public NodeProperties getNodeProperties() {
        return nodeProperties;
    }
}
