/*
 * Points the inherited border editor at the chart's legend component, which getBorderComponent
 * fetches from the chart on every call.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the border of the legend.
 */
public class LegendBorderEditor extends BorderEditor
{
    private static final String nameKey = "Border";

    public LegendBorderEditor()
    {
        super(nameKey);
    }

    public JComponent getBorderComponent()
    {
        return getChart().getLegend();
    }
}
