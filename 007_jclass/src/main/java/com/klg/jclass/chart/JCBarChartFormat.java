package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The JCBarChartFormat class provides the overlap and width for
 * bars to determine how they will be rendered in a bar, cumulative
 * bar or 100 percent bar chart.
 * @see JCChartTypeFormat
 */
public class JCBarChartFormat
    implements JCChartTypeFormat, Serializable
{

    /**
     * The maximum value that clusterWidth can be set to.
     */
    public static final int BAR_CLUSTER_WIDTH_MAX = 100;
    /**
    * The minimum value that clusterOverlap can be set to.
    */
    public static final int BAR_CLUSTER_OVERLAP_MIN = -100;
    /**
    * The maximum value that clusterOverlap can be set to.
    */
    public static final int BAR_CLUSTER_OVERLAP_MAX = 100;

    //The amount of overlap of bars in a cluster.
    //The value must be between -100 and 100.

    protected int clusterOverlap = 0;

    //The width of a bar cluster as a percentage of the range occupied by each value.
    //The value must be between 0 and 100.

    protected int clusterWidth = 80;

    //true if should be rendered as a 100 percent chart.

    protected boolean is100Percent = false;

    //The parent object to propagate any general changes to.

    protected com.klg.jclass.chart.Changeable parent = null;

    /**
    * Create a new JCBarChartFormat formatter object with default values.
    */
    public JCBarChartFormat()
    {
        ;
    }

    /**
    * Create a new JCBarChartFormat formatter object with default values
    * whose parent is specified.
    */
    public JCBarChartFormat( Changeable c )
    {
        // The parent may be null, and changes are then not propagated.
        parent = c;
    }

    /**
    * Returns the percentage of overlap allowed
    * between the cluster bars.
    *
    * @return the percentage of overlap
    */
    public int getClusterOverlap()
    {
        return clusterOverlap;
    }

    /**
    * Returns the percent of the data area dedicated to containing
    * the grouped bars.
    * @return percent width of bar cluster
    */
    public int getClusterWidth()
    {
        return clusterWidth;
    }

    /**
     * Returns whether to cause a bar and cumulative bar chart
     * to be rendered as 100 percent bar chart.
     * @return whether to render a bar representing each value in a chart as 100 percent of the bar.
     */
    public boolean is100Percent()
    {
        return is100Percent;
    }

    /**
     * Set to true to cause a bar and cumulative bar chart to
     * be rendered as 100 percent bar chart.
     * By default this value is false.
     * @param is100Percent whether to render each value as 100 percent
     */
    public void set100Percent( boolean is100Percent )
    {
        if( this.is100Percent == is100Percent )
            return;
        this.is100Percent = is100Percent;
        if( parent != null )
            parent.setChanged( true, 2 );
    }

    /**
    * Sets the the overlap of bars within
    * a cluster. This value must always be between -100 and 100.
    * @param overlap percentage bar cluster overlap
    */
    public void setClusterOverlap( int overlap )
        throws IllegalArgumentException
    {
        // The range is checked before the equality test, so an out-of-range value always throws.
        if( overlap < BAR_CLUSTER_OVERLAP_MIN ||
            overlap > BAR_CLUSTER_OVERLAP_MAX )
        {
            throw new IllegalArgumentException(
                "ClusterOverlap must be between " +
                BAR_CLUSTER_OVERLAP_MIN + " and " +
                BAR_CLUSTER_OVERLAP_MAX );
        }
        // An unchanged value skips the parent notification.
        if( overlap == clusterOverlap )
            return;
        clusterOverlap = overlap;
        if( parent != null )
            parent.setChanged( true, 2 );
    }

    /**
    * Sets the percent of the data area dedicated
    * to containing the grouped bars. This value, in percent must always be between 0 and 100.
    * @param width percent width of bar cluster
    */
    public void setClusterWidth( int width )
        throws IllegalArgumentException
    {
        // Both 0 and 100 are accepted as widths.
        if( width < 0 || width > BAR_CLUSTER_WIDTH_MAX )
        {
            throw new IllegalArgumentException(
                "ClusterWidth must be between 0 and " +
                BAR_CLUSTER_WIDTH_MAX );
        }
        if( width == clusterWidth )
            return;
        clusterWidth = width;
        if( parent != null )
            parent.setChanged( true, 2 );
    }

    /**
    * Set the optional parent of this object to
    * propagate general changes to.
    * @see JCChartTypeFormat
    * @see JCBarChartFormat#JCBarChartFormat(Changeable)
    */
    public void setParent( ChartDataView cdv )
    {
        // Only a ChartDataView can be set here, although the constructor accepts any Changeable.
        parent = cdv;
    }
}
