package com.klg.jclass.chart3d.customizer;

/** 
 * This <code>Chart3dPropertyEditor</code> handles the <code>JCProjections</code>
 * for the <code>JCPlotCube</code>.
 * @see JCPlotCube
 * @see JCProjection
 */
public class PlotCubeProjectionEditor 
	extends Chart3dPropertyEditor {
    
    /**
     * Child editors are named by fully qualified class name. Renaming either class requires
     * changing the string here.
     */
    private static String[] children = {
	"com.klg.jclass.chart3d.customizer.PlotCubeFloorEditor",
	"com.klg.jclass.chart3d.customizer.PlotCubeCeilingEditor"
    };
    private static final String nameKey = "Projection";
    
    /**
     * Construct a new <code>PlotCubeProjectionEditor</code>.
     */
    public PlotCubeProjectionEditor() {
	super(nameKey, children);
    }
	
    /**
     * The parent is passed through to the base editor along with the child list.
     */
    public PlotCubeProjectionEditor(PropertyEditor parent) {
	super(nameKey, parent, children);
    }
}
