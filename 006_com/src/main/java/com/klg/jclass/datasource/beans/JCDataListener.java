package com.klg.jclass.datasource.beans;

/**
 * Is told when the properties of a data bean (NodeProperties, TreeProperties) change.
 */
public interface JCDataListener extends java.util.EventListener {

    public void JCDataValueChanged(JCDataEvent e);
}
