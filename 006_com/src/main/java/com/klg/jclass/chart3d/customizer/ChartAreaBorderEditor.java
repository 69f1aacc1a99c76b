/*
 * Points the shared border editor at the chart's 3D area component, under the "Border" name key.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the border of the chart area.
 */
public class ChartAreaBorderEditor extends BorderEditor
{
    private static final String nameKey = "Border";

    public ChartAreaBorderEditor()
    {
        super(nameKey);
    }

    public JComponent getBorderComponent()
    {
        return getChart().getChart3dArea();
    }
}
