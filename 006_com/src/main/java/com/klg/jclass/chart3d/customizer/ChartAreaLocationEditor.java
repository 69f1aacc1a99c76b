package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the position and size of the chart area.
 */
public class ChartAreaLocationEditor extends LocationEditor
{
    private static final String nameKey = "Location";

    public ChartAreaLocationEditor()
    {
        super(nameKey);
    }

    public JComponent getLocationComponent()
    {
        return getChart().getChart3dArea();
    }
}
