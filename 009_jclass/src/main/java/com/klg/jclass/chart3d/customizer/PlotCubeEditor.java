package com.klg.jclass.chart3d.customizer;

/** 
 * This <code>Chart3dPropertyEditor</code> handles all the properties of a 
 * <code>JCPlotCube</code>.
 * @see JCPlotCube
 */
public class PlotCubeEditor
extends Chart3dPropertyEditor {
	
	/**
	 * Child editors are named by fully qualified class name. Renaming any of these classes
	 * requires changing the string here.
	 */
	private static String[] children = {
		"com.klg.jclass.chart3d.customizer.PlotCubeGeneralEditor",
		"com.klg.jclass.chart3d.customizer.PlotCubeViewportEditor",
		"com.klg.jclass.chart3d.customizer.PlotCubeInteriorEditor",
		"com.klg.jclass.chart3d.customizer.PlotCubeProjectionEditor",
	};
	private static String nameKey   = "Plot Cube";

	/**
	 * Construct a new <code>PlotCubeEditor</code>
	 */
	public PlotCubeEditor() {
	    super(nameKey, children);
	}
	
	/**
	 * The parent is passed through to the base editor along with the child list.
	 */
	public PlotCubeEditor(PropertyEditor parent) {
	    super(nameKey, parent, children);
	}
}
