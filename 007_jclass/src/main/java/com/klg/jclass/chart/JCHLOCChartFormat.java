package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Holds the HLOC display options for one data view. Each HLOC item spans getNumSeriesPerData()
 * series, and its style lives on the first series of that group. By default open and close are
 * shown at half width.
 */
public class JCHLOCChartFormat implements JCChartTypeFormat, Serializable
{
    protected boolean isShowingOpen = true;
    protected boolean isShowingClose = true;
    protected boolean isOpenCloseFullWidth = false;
    protected ChartDataView parent = null;
    /** 
     * Creates a <code>JCHLOCChartFormat</code> with no parent.
     */
    public JCHLOCChartFormat()
    {}
    /** 
     * Creates a JCHLOCChartFormat with a given parent.
     */
    public JCHLOCChartFormat(ChartDataView cdv)
    {
        parent = cdv;
    }
    /** 
     * Gets the style data for a particular HLOC series.
     */
    public JCChartStyle getHiloStyle(int hloc)
    {
        JCChartStyle style = null;
        if(parent != null)
        {
            // With 4 series per item, hloc 2 maps to series 8.
            int series = hloc * parent.getNumSeriesPerData();
            style = parent.getChartStyle(series);
        }
        return style;
    }
    public ChartDataView getParent()
    {
        return parent;
    }
    /** 
     * Determines the width of the tick
     * for the open and close lines.
     */
    public int getTickSize(int hloc)
    {
        // The tick width is the symbol size of the item's style. It is 0 when there is no parent
        // or no style.
        int ret = 0;
        if(parent != null)
        {
            int series = hloc * parent.getNumSeriesPerData();
            JCChartStyle style = parent.getChartStyle(series);
            if(style != null)
                ret = style.getSymbolSize();
        }
        return ret;
    }
    /** 
     * Are the open and close lines full width or half width.
     */
    public boolean isOpenCloseFullWidth()
    {
        return isOpenCloseFullWidth;
    }
    /** 
     * Is the close being used in OPEN-HI-LO-CLOSE charts.
     */
    public boolean isShowingClose()
    {
        return isShowingClose;
    }
    /** 
     * Is the open being used in OPEN-HI-LO-CLOSE charts.
     */
    public boolean isShowingOpen()
    {
        return isShowingOpen;
    }
    /** 
     * Sets the style for a particular HLOC series.
     * @param hloc Number of the HLOC series to be used.
     * @param cs User defined style to be put on the HLOC series.
     */
    public void setHiloStyle(int hloc, JCChartStyle cs)
    {
        if(parent != null)
        {
            int series = hloc * parent.getNumSeriesPerData();
            parent.setChartStyle(series, cs);
        }
    }
    /** 
     * Sets whether the open and close lines
     * use the full width.
     */
    public void setOpenCloseFullWidth(boolean fullwidth)
    {
        // Unchanged values return early so the view is not marked changed without a reason.
        if(isOpenCloseFullWidth == fullwidth)
            return;
        isOpenCloseFullWidth = fullwidth;
        if(parent != null)
            parent.setChanged(true, 34);
    }
    /** 
     * Sets the parent ChartDataView of this formatter.
     */
    public void setParent(ChartDataView chartdataview)
    {
        parent = chartdataview;
    }
    /** 
     * Set the close to be used in open-hi-low-close charts.
     */
    public void setShowingClose(boolean flag)
    {
        if(isShowingClose == flag)
            return;
        isShowingClose = flag;
        if(parent != null)
            parent.setChanged(true, 34);
    }
    /** 
     * Set the open to be used in open-hi-low-close charts.
     */
    public void setShowingOpen(boolean flag)
    {
        if(isShowingOpen == flag)
            return;
        isShowingOpen = flag;
        if(parent != null)
            parent.setChanged(true, 34);
    }
    /** 
     * Determines the width of the tick
     * for the open and close lines.
     */
    public void setTickSize(int hloc, int ts)
    {
        // Changes the symbol size on the shared style object.
        if(parent != null)
        {
            int series = hloc * parent.getNumSeriesPerData();
            JCChartStyle style = parent.getChartStyle(series);
            if(style != null)
                style.setSymbolSize(ts);
        }
    }
}
