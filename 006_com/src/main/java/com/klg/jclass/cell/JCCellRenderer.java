package com.klg.jclass.cell;

/**
 * Common type of the cell renderers: a JCLightCellRenderer draws the value itself, a
 * JCComponentCellRenderer hands back a component that draws it.
 */
public interface JCCellRenderer {
}
