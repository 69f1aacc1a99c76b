package com.klg.jclass.gauge;

import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

/**
 * An item that the gauge legend lists, such as a range.
 *
 * @see DefaultLegendPopulatorRenderer
 */
public interface JCGaugeLegendEntry
{
    /**
     * Returns the text shown for the entry.
     */
    public String getLegendLabel();

    /**
     * Returns the color of the entry's swatch.
     */
    public Color getLegendColor();

    /**
     * Returns the fill of the entry's swatch, or null for a plain color.
     */
    public JCFillStyle getLegendFillStyle();

    /**
     * Returns whether the entry is listed in the legend.
     */
    public boolean isVisibleInLegend();
}
