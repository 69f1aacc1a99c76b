package com.klg.jclass.chart3d;

import java.util.List;

/**
 * Allows a legend to be more appropriate for 3D. If interface JCChart3dLegendTemplate
 * is implemented on a legend, special 3D characteristics are used. A
 * Legend class does not have to implement this interface.
 */
public interface JCChart3dLegendTemplate {
    /**
     * Values indicating the manner in which the legend is ordered
     */
    // Draw the legend as a continuous bar
    public static final int CONTINUOUS         = 0;
    // Draw the legend as a series of boxes
    public static final int STEPPED            = 1;

    /**
     * Values indicating what range of data may be included in the legend.
     */
    // All legend entries are used
    public static final int RANGE_ALL = 0;
    // All labels outside data range are ignored
    public static final int RANGE_DATA = 1;

    /**
     * Get the gap (in pixels) between legend items and title items when the
     * stacking order is set to CONTINUOUS.
     * @return the size of the gap between continuous representation legend items in pixels
     */
    int getItemGap();

    /**
     * Checks whether the legend is of a continuous type.
     * @return true if the legend stacking order uses continuous type
     */
    boolean isContinuousLayout();
     
    /**
     * Lets the legend manager indicate to the legend when it should be drawn
     * as a continuous bar as opposed to a set of boxes. This method will only be
     * called by the Legend Manager when the legend needs to switch between the 2 modes.
     * @param b true if the legend should be set to CONTINUOUS
     */
    void setContinuousLayout(boolean b);

    /**
     * Get the distribution range (RANGE_ALL or RANGE_DATA). When set to
     * RANGE_DATA, the legend should only include legend items that are
     * inside the data range.
     * @return the distribution range setting for the legend
     * @see #RANGE_DATA
     * @see #RANGE_ALL
     */
    int getDistributionRange();

    /**
     * Return a List of manually generated labels for legend entries.
     * @return a List of manually notated labels of the legend entries
     */
    List getLabels();

    /**
     * Get the layout of the legend (such as STEPPED or CONTINUOUS).
     * @return the code for the layout of the legend
     * @see #CONTINUOUS
     * @see #STEPPED
     */
    int getLayoutStyle();

    /**
     * Get the legend label generator
     * @return the legend label generator
     */
    JCChart3dLegendLabelGenerator getLabelGenerator();
}
