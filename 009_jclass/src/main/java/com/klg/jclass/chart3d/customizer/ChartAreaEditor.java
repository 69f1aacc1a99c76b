/*
 * Tree node with no editing panel of its own that groups the chart area editors. Its six children
 * are the class names below, which the base class instantiates by reflection the first time each
 * one is asked for.
 */
package com.klg.jclass.chart3d.customizer;

/**
 *  PropertyEditor for editing a chart's entire chart area
 */
public class ChartAreaEditor extends Chart3dPropertyEditor {

  /**
   * Array order is the child index order; a name that fails to load becomes a NotFoundEditor.
   */
  private static String[] children = {
                                        "com.klg.jclass.chart3d.customizer.ChartAreaSurfaceEditor",
    "com.klg.jclass.chart3d.customizer.ChartAreaInteriorEditor",
    "com.klg.jclass.chart3d.customizer.ChartAreaBorderEditor",
    "com.klg.jclass.chart3d.customizer.ChartAreaLocationEditor",
    "com.klg.jclass.chart3d.customizer.ChartAreaScatterEditor",
    "com.klg.jclass.chart3d.customizer.ChartAreaBarEditor"
                                      };

  private final static String nameKey = "Chart Area";


  public ChartAreaEditor() {
    super(nameKey, children);
  }


  public ChartAreaEditor(PropertyEditor parent) {
    super(nameKey, parent, children);
  }


}
