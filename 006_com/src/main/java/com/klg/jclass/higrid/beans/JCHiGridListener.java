package com.klg.jclass.higrid.beans;

/**
 * Is told when the properties of a grid bean (GridProperties, a JCHiGridNode) change.
 */
public interface JCHiGridListener extends java.util.EventListener {

    public void JCHiGridValueChanged(JCHiGridEvent e);
}
