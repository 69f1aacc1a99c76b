package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.beans.NodeProperties;

/**
 * A node of an editor tree that holds the NodeProperties of a level inside another object.
 */
public interface NodePropertiesWrapper {

    public NodeProperties getNodeProperties();
}
