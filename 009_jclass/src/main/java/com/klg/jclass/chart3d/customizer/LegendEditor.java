package com.klg.jclass.chart3d.customizer;

/**
 * Customizer for modifying the properties of a chart legend. It groups the
 * general, border, interior, location, font and spacing subeditors.
 */
public class LegendEditor extends Chart3dPropertyEditor {
  /**
   * Fully qualified subeditor class names, passed as strings to the superclass, so renaming or
   * moving one of these classes means updating it here too.
   */
  private static String[] children = {
    "com.klg.jclass.chart3d.customizer.LegendGeneralEditor", 
    "com.klg.jclass.chart3d.customizer.LegendBorderEditor",
    "com.klg.jclass.chart3d.customizer.LegendInteriorEditor",
    "com.klg.jclass.chart3d.customizer.LegendLocationEditor",
    "com.klg.jclass.chart3d.customizer.LegendFontEditor",
    "com.klg.jclass.chart3d.customizer.LegendSpacingEditor",
  };
  private final static String nameKey = "Legend";
   
  /**
   * Creates the root editor associated with this customizer.
   */
  public LegendEditor() {
    super(nameKey, children);
  }

  /**
   * Creates a child editor with the specified parent editor.
   * @param parent parent editor of the editor that is the child
   */
  public LegendEditor(PropertyEditor parent) {
    super(nameKey, parent, children);
  }
}
