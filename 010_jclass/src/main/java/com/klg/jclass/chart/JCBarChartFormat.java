package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * This class deals with bar specific overrides.
 * The default configuration is set to a full bar chart. A bar is drawn beside every other bar. (clusterWidth = 80, no overlap)
 * The height of the bars are proportional to their data points values.
 */
public class JCBarChartFormat implements JCChartTypeFormat, OutlineConfigurable, Serializable {   

    public static final int BAR_CLUSTER_WIDTH_MAX = 100;
    public static final int BAR_CLUSTER_OVERLAP_MIN = -100;
    public static final int BAR_CLUSTER_OVERLAP_MAX = 100;

    protected int clusterWidth = 80;
    protected int clusterOverlap = 0;
    protected boolean is100Percent = false;
    /**
     * Stays null until the constructor or setParent supplies one. Every setter skips notification
     * while it is null, so values set before attaching are kept without any change report.
     */
    protected Changeable parent = null;

    protected int outlineStyle = 0;

    public JCBarChartFormat() {}

    public JCBarChartFormat(Changeable parent) {
        this.parent = parent;
    }

    @Override
    public void setParent(ChartDataView cdv) {
        // The view is kept only through its Changeable side, for the setChanged calls.
        parent = cdv;
    }

   /**
    * Returns the percentage width of the group of bars.<P>
    */
    public int getClusterWidth() { 
        return clusterWidth;
    }

    /**
     * Sets the total width of a cluster of bars. This property
     * defines the width of a group of bars as a percentage of the total cluster area.<P>
     * <DL>
     * <DT><B>Valid Values</B></DT>
     * <DD><TT>0 to <CODE>BAR_CLUSTER_WIDTH_MAX</CODE> (100)</TT></DD>
     * <DT><B>Default Value</B></DT>
     * <DD><TT>80</TT></DD>
     * </DL>
     * @param per A percentage between <TT>0</TT> and {@link
     * #BAR_CLUSTER_WIDTH_MAX BAR_CLUSTER_WIDTH_MAX}.
     */
    public void setClusterWidth(int per) {
        // Both ends are inclusive. A rejected value throws before any field or parent is touched.
        if (per < 0 || per > BAR_CLUSTER_WIDTH_MAX) {
            throw new IllegalArgumentException("ClusterWidth must be between 0 and " +
                                                                BAR_CLUSTER_WIDTH_MAX);
        }
        // An unchanged value returns early, so setChanged is called only on a real change.
        if (per == clusterWidth)
            return;
        clusterWidth = per;
        if (parent != null)
            parent.setChanged(true, 2);
    }

    /**
     * Returns the percentage that two adjacent hidden bars should overlap.<P>
     */
    public int getClusterOverlap() {
        return clusterOverlap;
    }

   /**
     * Sets the amount of overlap between two series of bars.
     * A positive number indicates that only small portions of the bars 
     * whose data points have lower values will always be visible.<P>
     * <DL>
     * <DT><B>Valid Values</B></DT>
     * <DD><TT> -<CODE>BAR_CLUSTER_OVERLAP_MAX</CODE> (-100) to <CODE>BAR_CLUSTER_OVERLAP_MAX</CODE> (100)</TT></DD>
     * <DT><B>Default Value</B></DT>
     * <DD><TT>0</TT></DD>
     * </DL>
     * @param per A percentage between {@link #BAR_CLUSTER_OVERLAP_MIN BAR_CLUSTER_OVERLAP_MIN} 
     * and {@link #BAR_CLUSTER_OVERLAP_MAX BAR_CLUSTER_OVERLAP_MAX}.
     */
    public void setClusterOverlap(int per) {
        // Both ends are inclusive. Out-of-range values throw before any state changes.
        if (per < BAR_CLUSTER_OVERLAP_MIN || per > BAR_CLUSTER_OVERLAP_MAX) {
            throw new IllegalArgumentException("ClusterOverlap must be between " +
                BAR_CLUSTER_OVERLAP_MIN + " and " + BAR_CLUSTER_OVERLAP_MAX);
        }
        if (per == clusterOverlap)
            return;
        clusterOverlap = per;
        if (parent != null)
            parent.setChanged(true, 2);
    }

   /**
    * Reports whether the percentage drawing style for bar charts is turned on or off.<P>
    */
    public boolean is100Percent() { 
        return  is100Percent; 
    }

   /**
    * Turns the percentage drawing style for bar charts on or off.<P>
    * <DL>
    * <DT><B>Valid Values</B></DT>
    * <DD><TT>true</TT> or <TT>false</TT></DD>
    * <DT><B>Default Value</B></DT>
    * <DD><TT>false</TT></DD>
    * </DL>
    * @param b If <TT>true</TT>, each bar will have the same height for its data points.
    */
    public void set100Percent(boolean b) { 
        if (is100Percent == b)
            return;
        is100Percent = b;
        if (parent != null)
            parent.setChanged(true, 2);
    }
   /**
    * Gets where the outline of the series is drawn.
    */
    @Override
    public int getOutlineStyle() {
        return outlineStyle;
    }
   /**
    * Indicates where the series is drawn.<P>
    *<DL>
    *<DT><B>Valid Values</B></DT>
    *<DD><TT>OUTLINE_STYLE</TT>, <TT>SERIES_LINE_STYLE</TT>,
    *or <TT>CHART_AREA_FOREGROUND</TT><BR>
    *See the base class for details.</DD>
    *<DT><B>Default Value</B></DT>
    *<DD><TT>OUTLINE_STYLE</TT></DD>
    *</DL> 
    *@param style An integer indicating where the Series is drawn
    */
    @Override
    public void setOutlineStyle(int style) {
        // Only 0, 1 and 2 are accepted, and the default is 0. There is no equality check, so the
        // parent is notified on every valid call, with 34 rather than the 2 used by the other
        // setters.
        if (style < 0 || style > 2) {
            throw new IllegalArgumentException("OutlineStyle must be one of OUTLINE_STYLE, SERIES_LINE_STYLE, or CHART_AREA_FOREGROUND.");
        }
        outlineStyle = style;
        if (parent != null)
            parent.setChanged(true, 34);
    }
}
