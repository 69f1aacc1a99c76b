/*
 * Points the inherited interior editor at the chart's 3D area component, which
 * getInteriorComponent fetches from the chart on every call.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the colors of the chart area.
 */
public class ChartAreaInteriorEditor extends InteriorEditor
{
    private static final String nameKey = "Interior";

    public ChartAreaInteriorEditor()
    {
        super(nameKey);
    }

    public JComponent getInteriorComponent()
    {
        return getChart().getChart3dArea();
    }
}
