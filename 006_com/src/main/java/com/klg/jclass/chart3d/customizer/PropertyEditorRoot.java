package com.klg.jclass.chart3d.customizer;

/**
 * The root of a tree of property editors: the editor that <code>getRoot</code> of the others
 * returns.
 *
 * @see AbstractChart3dCustomizer
 */
public interface PropertyEditorRoot {
}
