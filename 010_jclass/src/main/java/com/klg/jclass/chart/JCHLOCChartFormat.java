/*
 * Holds the display options for a high-low-open-close chart type: whether open and close ticks are
 * drawn, whether they span the full width, and how their width is measured. Most setters return
 * early when the value is unchanged, and otherwise mark the owning ChartDataView changed so it can
 * refresh. The hilo line style and tick size are not stored here. They are read and written on the
 * parent's chart style for the first series of each data group. With no parent, the getters return
 * null or 0 and the setters do nothing.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

public class JCHLOCChartFormat
    implements JCChartTypeFormat, PercentageOfAvailableWidth, Serializable
{
    protected boolean isShowingOpen = true;
    protected boolean isShowingClose = true;
    protected boolean isOpenCloseFullWidth = false;

    protected ChartDataView parent = null;
    /**
     * Only 1 or 2 are accepted, as enforced by setOpenCloseWidthMode.
     */
    protected int openCloseWidthMode = 1;
    /**
     * Valid range is 0 to 100 inclusive.
     */
    protected int percentageWidth = 40;

    // constructors

    public JCHLOCChartFormat()
    {
        super();
    }

    public JCHLOCChartFormat(ChartDataView cdv)
    {
        super();
        parent = cdv;
    }

    public void setParent(ChartDataView cdv)
    {
        parent = cdv;
    }

    public ChartDataView getParent()
    {
        return parent;
    }

    // public

    public boolean isShowingOpen()
    {
        return isShowingOpen;
    }

    public void setShowingOpen(boolean showing)
    {
        if (isShowingOpen == showing) {
            return;
        }
        isShowingOpen = showing;

        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    public boolean isShowingClose()
    {
        return isShowingClose;
    }

    public void setShowingClose(boolean showing)
    {
        if (isShowingClose == showing) {
            return;
        }
        isShowingClose = showing;

        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    public boolean isOpenCloseFullWidth()
    {
        return isOpenCloseFullWidth;
    }

    public void setOpenCloseFullWidth(boolean fullWidth)
    {
        if (isOpenCloseFullWidth == fullWidth) {
            return;
        }
        isOpenCloseFullWidth = fullWidth;

        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    /**
     * Return the JCChartStyle for hilo line when linked
     * to single series.
     */
    public JCChartStyle getHiloStyle(int index)
    {
        // The style index is the group index times the series per data point; with 4 series per
        // data point, index 2 maps to chart style 8.
        JCChartStyle cs = null;
        if (parent != null)
            cs = parent.getChartStyle(index * parent.getNumSeriesPerData());
        return cs;
    }

    public void setHiloStyle(int index, JCChartStyle value)
    {
        if (parent != null)
            parent.setChartStyle(index * parent.getNumSeriesPerData(), value);
    }

    /**
     * Return the open/close tick size when linked
     * to single series.
     */
    public int getTickSize(int index)
    {
        int size = 0;
        if (parent != null) {
            // Uses the same group-to-series mapping as getHiloStyle, so the tick size is the
            // symbol size of that first series' style.
            JCChartStyle cs = parent.getChartStyle(index * parent.getNumSeriesPerData());
            if (cs != null)
                size = cs.getSymbolSize();
        }
        return size;
    }

    public void setTickSize(int index, int value)
    {
        if (parent != null) {
            JCChartStyle cs = parent.getChartStyle(index * parent.getNumSeriesPerData());
            if (cs != null)
                cs.setSymbolSize(value);
        }
    }

    public int getOpenCloseWidthMode()
    {
        return openCloseWidthMode;
    }

    public void setOpenCloseWidthMode(int openCloseWidthMode)
    {
        // Unlike the other setters, this one has no early return for an unchanged value, so a
        // valid call notifies the parent every time.
        if (openCloseWidthMode < 1 || openCloseWidthMode > 2) {
            throw new IllegalArgumentException("OpenCloseWidthMode must be one of" + "WIDTH_MODE_PIXEL or WIDTH_MODE_PERCENTAGE");
        }
        this.openCloseWidthMode = openCloseWidthMode;

        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    public int getPercentageWidth()
    {
        return percentageWidth;
    }

    public void setPercentageWidth(int percentageWidth)
    {
        // The range check comes before the equality check, so an out-of-range value throws even
        // when no change would follow.
        if (percentageWidth < 0 || percentageWidth > 100) {
            throw new IllegalArgumentException("PercentageWidth must be between 0 and 100");
        }

        if (this.percentageWidth == percentageWidth) {
            return;
        }

        this.percentageWidth = percentageWidth;

        if (parent != null) {
            // Passes a different change flag than the other setters in this class.
            parent.setChanged(true, 2);
        }
    }
}
