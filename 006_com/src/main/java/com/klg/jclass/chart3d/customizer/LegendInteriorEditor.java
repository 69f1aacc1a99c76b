/*
 * Points the inherited interior editor at the chart's legend component, which getInteriorComponent
 * fetches from the chart on every call.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the colors of the legend.
 */
public class LegendInteriorEditor extends InteriorEditor
{
    private static final String nameKey = "Interior";

    public LegendInteriorEditor()
    {
        super(nameKey);
    }

    public JComponent getInteriorComponent()
    {
        return getChart().getLegend();
    }
}
