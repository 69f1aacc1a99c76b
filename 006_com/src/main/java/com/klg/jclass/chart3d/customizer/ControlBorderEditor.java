/*
 * Points the inherited border editor at the chart component itself, not one of its parts, through
 * getBorderComponent.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the border of the chart.
 */
public class ControlBorderEditor extends BorderEditor
{
    private static final String nameKey = "Border";

    public ControlBorderEditor()
    {
        super(nameKey);
    }

    public JComponent getBorderComponent()
    {
        return getChart();
    }
}
