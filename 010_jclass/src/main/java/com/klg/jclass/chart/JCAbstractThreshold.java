package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;

/**
 * This is the base class for holding the different chart data
 * based limiters.
 * @see JCThreshold
 */
public abstract class JCAbstractThreshold implements LegendEntry, Serializable
{
    /** The parent <b>ChartDataView</b> */
    protected ChartDataView parent = null;

    /** The label for this threshold */
    protected String label = null;
    /** Whether to include this in data bounds determination */
    protected boolean includedInDataBounds = false;

    protected JCChartStyle chartStyle = null;
    protected boolean chartStyleDefault = true;

    /** Whether this threshold should be included in the legend */
    protected boolean visibleInLegend = false;

    /** ImageMap info if this threshold is displayed in a legend */
    protected ImageMapInfo legendImageMapInfo = null;
    /** The pickFocus for this threshold. One of PICK_FOCUS_XY, PICK_FOCUS_X, PICK_FOCUS_Y, and
     * PICK_FOCUS_NONE.
     * @see ChartDataView */
    protected int pickFocus = 0;

    /**
     * NaN means not yet cached. The value is filled from the parent in setParent or on the first
     * getHoleValue.
     */
    private double holeValue = Double.NaN;

    public JCAbstractThreshold() {
    }

    public JCAbstractThreshold(String label) {
        this.label = label;
    }

    public ChartDataView getParent()
    {
        return parent;
    }

    /*
     * Set the <b>ChartDataView</b> parent.
     * @param parent The <b>ChartDataView</b> that is this threshold's parent.
     */
    protected void setParent(ChartDataView parent)
    {
        // Reassigning the same parent does nothing, so the style is not registered twice.
        if(this.parent == parent)
            return;

        ChartDataView oldParent = this.parent;
        this.parent = parent;
        // A style already present moves its parent registration from the old view to the new one.
        if(chartStyle != null)
        {
            if(oldParent != null)
                chartStyle.removeParent(oldParent);
            if(parent != null)
                chartStyle.addParent(parent);
        }
        // The cache is reset on every parent change, and set to NaN when detached.
        holeValue = (parent == null)? Double.NaN : parent.getHoleValue();
    }

    public double getHoleValue()
    {
        // Without a parent, MAX_VALUE is returned but not cached, so a parent attached later
        // supplies its own value.
        if(Double.isNaN(holeValue))
        {
            if(parent == null)
            {
                return Double.MAX_VALUE;
            }
            else
                holeValue = parent.getHoleValue();
        }

        return holeValue;
    }

    /**
     * Get the label for this threshold.
     * @return The String label for this threshold.
     */
    public String getLabel()
    { return label; }

    /**
     * Set the label for this threshold.
     * @param label the new String label for this threshold.
     */
    public void setLabel(String label)
    {
        this.label = label;
        // Each setter reports the same change code to the parent. Without a parent the change is
        // only stored.
        if(parent != null)
            parent.setChanged(true, 34);
    }

    /**
     * Whether this threshold influences the bounds of the data.
     * @return True if this threshold influences the data bounds, false otherwise.
     */
    public boolean isIncludedInDataBounds()
    { return includedInDataBounds; }

    /**
     * Set whether this threshold influences the bounds of the data.
     * If set to true this threshold will be considered when the <b>ChartDataView</b>
     * determines the maximum and minimum data values which will be used to set the
     * bounds of visible data.
     * <p>
     * Note: If more than one item in a context or a single context
     * is set to be included in data bounds determinations than the overall maximum
     * and minimum values of all the data plus all the values set to be included will
     * be used.
     *
     * @param includedInDataBounds whether to influence the bounds of the data
     */
    public void setIncludedInDataBounds(boolean includedInDataBounds)
    {
        this.includedInDataBounds = includedInDataBounds;
        if(parent != null)
            parent.setChanged(true, 34);
    }

    /**
     * Whether this threshold should display in the legend.
     * @return True if this threshold should display in the legend, false otherwise.
     */
    public boolean isVisibleInLegend()
    { return visibleInLegend && getChartStyle() != null; }

    /**
     * Set whether this threshold should display in the legend.
     * By default a threshold does not show up in the legend, this allows it to.
     * @param visibleInLegend whether this threshold should display in the legend.
     */
    public void setVisibleInLegend(boolean visibleInLegend)
    {
        this.visibleInLegend = visibleInLegend;
        if(parent != null)
            parent.setChanged(true, 34);
    }

    public ImageMapInfo getLegendImageMapInfo()
    { return legendImageMapInfo; }

    public void setLegendImageMapInfo(ImageMapInfo legendImageMapInfo)
    { this.legendImageMapInfo = legendImageMapInfo; }

    /**
     * Set which axis to focus on when picking.  Valid values are PICK_FOCUS_X, PICK_FOCUS_Y,
     * PICK_FOCUS_NONE and PICK_FOCUS_XY.
     * @param focus which axis to focus on when picking: PICK_FOCUS_X, PICK_FOCUS_Y,
     * PICK_FOCUS_NONE or PICK_FOCUS_XY.
     * @see ChartDataView
     */
    public void setPickFocus(int focus) {
        // Only 0 to 3 is accepted. Any other value throws and leaves pickFocus unchanged.
        if (focus < 0 || focus > 3)
           throw new IllegalArgumentException("pickFocus must be one of " +
	       "ChartDataView.PICK_FOCUS_XY, ChartDataView.PICK_FOCUS_X, " +
	       "ChartDataView.PICK_FOCUS_Y, or ChartDataView.PICK_FOCUS_NONE");
	pickFocus = focus;
    }

    /**
     * Return which axis to focus on when picking.  Valid values are PICK_FOCUS_X, PICK_FOCUS_Y,
     * PICK_FOCUS_NONE and PICK_FOCUS_XY.
     * @return int which axis to focus on when picking: PICK_FOCUS_X, PICK_FOCUS_Y,
     * PICK_FOCUS_NONE or PICK_FOCUS_XY.
     * @see ChartDataView
     */
    public int getPickFocus() {
	return pickFocus;
    }

    /**
     * Gets the legend drawing type for this threshold.
     * @return the legend drawing type
     */
    public int getDrawType()
    { return 1; }

    public JCChartStyle getChartStyle()
    {
        // The default is built lazily and then kept. After setChartStyle(null) this returns null,
        // which also keeps the threshold out of the legend.
        if(chartStyle == null && chartStyleDefault)
            chartStyle = calcDefaultChartStyle();
        return chartStyle;
    }

    public void setChartStyle(JCChartStyle chartStyle)
    {
        if(parent != null && this.chartStyle != null)
            this.chartStyle.removeParent(parent);
        this.chartStyle = chartStyle;
        // An explicit style, even null, turns the default off.
        chartStyleDefault = false;
        if(parent != null)
        {
            if(chartStyle != null)
                chartStyle.addParent(parent);
            parent.setChanged(true, 34);
        }
    }

    public boolean isChartStyleDefault()
    { return chartStyleDefault; }

    public void setChartStyleDefault(boolean chartStyleDefault)
    {
        if(this.chartStyleDefault == chartStyleDefault)
            return;

        this.chartStyleDefault = chartStyleDefault;
        // Turning the default back on replaces any explicit style at once. Turning it off keeps
        // the current style.
        if(chartStyleDefault)
            chartStyle = calcDefaultChartStyle();
        if(parent != null)
            parent.setChanged(true, 34);
    }

    /**
     * Returns default chart style.  The default behavior is to return
     * the result of <code>JCChartStyle.makeDefault</code> for the parent's chart, or a new
     * <code>JCChartStyle</code> if there is no parent; subclasses may override this to return
     * different defaults depending on their type.
     *
     * @return The default <code>JCChartStyle</code> for this threshold.
     */
    protected JCChartStyle calcDefaultChartStyle() {
	// The result is kept by getChartStyle. A later setParent moves its registration to the new
	// view instead of recomputing it.
	return parent == null? new JCChartStyle() : JCChartStyle.makeDefault(parent.getParent());
    }

    /** Calculates (if necessary) and adjusts the appropriate min and max value if the
     * supplied value is lower or higher.
     * @param minMax A MinMax object to adjust based on the values of this threshold.
     * @param onlyIncluded Whether to adjust the MinMax using all values or only those marked
     * as included in data bounds determination.
     */
    protected abstract void adjustMinMax(MinMax minMax, boolean onlyIncluded);

    /**
     * Whether a double is neither the hole value nor one of the extreme
     * values that also represent a hole.
     */
    public boolean isValid(double val) { return isValid(val, getHoleValue()); }

    /**
     * Whether a double is neither the hole value nor one of the extreme
     * values that also represent a hole.
     */
    public static boolean isValid(double val, double holeValue) {
        // Only exact equality counts, so a NaN value never matches a NaN hole value.
        return val != holeValue &&
               val != Double.MAX_VALUE &&
               val != -Double.MAX_VALUE;
    }

    protected int transform(double n, JCAxis ax, boolean drawFront) {
	int curPixel;
	if (ax != null) {
	    if (parent != null && parent.isUsingDoublePixels())
		curPixel = (int)ax.toPixelDouble(n, drawFront);
	    else
		curPixel = ax.toPixel(n, drawFront);
	} else {
	    // Integer.MAX_VALUE stands for "no pixel" when there is no axis.
	    curPixel = Integer.MAX_VALUE;
	}
	return curPixel;
    }

    /**
     * Unlike transform, the fast variants ignore the parent setting. The caller chooses the
     * integer or double path, and the double path truncates toward zero.
     */
    protected int fastTransformInt(double n, JCAxis ax, boolean drawFront) {
        return ax != null ? ax.toPixel(n, drawFront) : Integer.MAX_VALUE;
    }

    protected int fastTransformDouble(double n, JCAxis ax, boolean drawFront) {
        return ax != null ? (int)ax.toPixelDouble(n, drawFront) : Integer.MAX_VALUE;
    }
}
