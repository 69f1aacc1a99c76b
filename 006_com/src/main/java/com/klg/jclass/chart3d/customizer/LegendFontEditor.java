/*
 * Points the inherited font editor at the chart's legend, which getFontComponent fetches from
 * getChart on every call.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the font of the legend.
 */
public class LegendFontEditor extends FontEditor
{
    private static final String nameKey = "Font";

    public LegendFontEditor()
    {
        super(nameKey);
    }

    public JComponent getFontComponent()
    {
        return getChart().getLegend();
    }
}
