/*
 * Builds the top-level Chart 3D editor from a fixed list of child editor classes and adds no
 * behavior of its own.
 */
package com.klg.jclass.chart3d.customizer;

/**
 * This is the top-level editor for the Chart 3D customizer.
 */
public class ControlEditor extends Chart3dPropertyEditor {

    /**
     * Fully qualified class names, given as strings and passed to the superclass constructor.
     */
    private static String[] children = {
        "com.klg.jclass.chart3d.customizer.ControlGeneralEditor",
        "com.klg.jclass.chart3d.customizer.ControlBorderEditor",
        "com.klg.jclass.chart3d.customizer.ControlInteriorEditor",
        "com.klg.jclass.chart3d.customizer.ControlAboutEditor",};
    private static String nameKey = "Chart 3D";

    public ControlEditor() {
        super(nameKey, children);
    }

    /**
     * Same as the no-argument constructor, but also passes the given parent editor to the
     * superclass.
     */
    public ControlEditor(PropertyEditor parent) {
        super(nameKey, parent, children);
    }
}
