package com.klg.jclass.util.legend;

import java.awt.FontMetrics;
import java.util.List;

/**
 * Supplies the items a JCLegend shows.
 */
public interface JCLegendPopulator {

    /**
     * Returns the items, one list per group (such as a chart data view), sized with the metrics
     * of the legend's font.
     */
    public List<List<JCLegendItem>> getLegendItems(FontMetrics fm);

    /**
     * True if the item is a group title, drawn as text only.
     */
    public boolean isTitleItem(JCLegendItem item);
}
