package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the position and size of the legend.
 */
public class LegendLocationEditor extends LocationEditor
{
    private static final String nameKey = "Location";

    public LegendLocationEditor()
    {
        super(nameKey);
    }

    public JComponent getLocationComponent()
    {
        return getChart().getLegend();
    }
}
