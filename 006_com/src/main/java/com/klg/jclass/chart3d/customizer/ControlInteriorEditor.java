/*
 * Gives the inherited interior editor the whole chart component as its target, returned by
 * getInteriorComponent, and passes the key to the superclass.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the colors of the chart.
 */
public class ControlInteriorEditor extends InteriorEditor
{
    private static final String nameKey = "Interior";

    public ControlInteriorEditor()
    {
        super(nameKey);
    }

    public JComponent getInteriorComponent()
    {
        return getChart();
    }
}
