package com.klg.jclass.chart;

/**
 * Defines a threshold line above and below which the data is rendered
 * using different graphical properties.
 * JCDataThreshold encloses a set of Y values in an associated
 * <code>ChartDataViewSeries</code>, held in an array, and is displayed
 * using a <code>JCChartStyle</code>.
 *
 */
public class JCDataThreshold extends JCAbstractThreshold {

    /**
     * This is an array of Y values used to mark the position of the threshold 
     * line on the Y axis. The array is indexed by axis over 0 to n-1, where 
     * n is the number of Y axes in the chart. Default value is <code>null</code>.
     */
    protected double[] yValues = null;

    /**
     * Set only through setSeries; every constructor leaves it null.
     */
    protected ChartDataViewSeries series;

    /**
     * Default constructor, creates a Threshold with some common default values. 
     */
    public JCDataThreshold() {
    }

    /**
     * Constructor, creates a Threshold with a set of Y values and some 
     * common default values.
     * @param yValues An array of values, one for each axis, that is used 
     * to determine the positioning of this threshold line.
     */
    public JCDataThreshold(double[] yValues) {
        this.yValues = yValues;
    }

    /**
     * Constructor, creates a Threshold with a set of Y values, a Label, and a style. 
     * @param yValues An array of values, one for each axis, that 
     * is used to place the line on the axis at the given values.
     * @param label A description of the threshold.
     * @param chartStyle The style to be used to display this threshold line.
     * @see #setYValues
     */
    public JCDataThreshold(double[] yValues, String label, JCChartStyle chartStyle) {
        this.yValues = yValues;
        this.label = label;
        this.chartStyle = chartStyle;
        // Passing a style clears chartStyleDefault. The default and one-argument constructors
        // leave it as inherited.
        chartStyleDefault = false;
    }

    /**
     * Constructor, creates a Threshold with a set of Y values and all the common attributes. 
     * @param yValues An array of values, one for each axis, that is used 
     * to determine the positioning of this threshold line.
     * @param label A description of the threshold.
     * @param chartStyle The style to be used to display this threshold line.
     * @param includedInDataBounds If <code>true</code>, this threshold 
     * is considered when calculating the minimum and maximum extents for this 
     * series, and adjusts the data bounds for this series to ensure the threshold 
     * value is in the bounds.
     * @param visibleInLegend If <code>true</code>, the data series 
     * represented by this threshold appears in the legend, and the behavior 
     * of this series in the legend is the same as that of normal data.
     * @see #setYValues
     */
    public JCDataThreshold(double[] yValues, String label, JCChartStyle chartStyle, boolean includedInDataBounds, boolean visibleInLegend) {
        this.yValues = yValues;
        this.label = label;
        this.chartStyle = chartStyle;
        chartStyleDefault = false;
        this.includedInDataBounds = includedInDataBounds;
        this.visibleInLegend = visibleInLegend;     
    }

    /**
     * Get the <code>ChartDataViewSeries</code> object for which this
     * threshold is applied. 
     * @return The series associated with this threshold is applied
     */
    public ChartDataViewSeries getSeries() {
        return series;
    }

    /**
     * Set the series for which this threshold is applied.
     * @exclude
     */
    protected void setSeries(ChartDataViewSeries series) {
        this.series = series;
    }

    /**
     * Get the values that positions the threshold line on the Y axis.
     * @return An array of values, one for each axis,  and 
     * that are used to place the line on the Y axis.
     * @see #setYValues
     */
    public double[] getYValues() {
        return yValues;
    }

    /**
     * Set the values that positions the threshold line on the Y axis.
     * @param yValues An array of values, one for each axis, that 
     * is used to place the line on the Y axis.
     * @see #getYValues
     */
    public void setYValues(double[] yValues) {
        // The caller's array itself is stored, and getYValues returns that same array. Later edits
        // to its elements change the threshold without any change notification.
        this.yValues = yValues;
        // The change is reported only once the threshold is attached to a parent.
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    /**
     * Return the Y value when given the index of a Y axis.
     */
    protected double getYValue(int index) {
        // A negative index throws, and a null or empty array yields the hole value. An index past
        // the end reuses the last value, so {3, 7} at index 4 gives 7.
        if (index < 0) {
            throw new IllegalArgumentException("Illegal Y value index");
        } else if (yValues == null || yValues.length == 0) {
            return getHoleValue();
        } 
        int length = yValues.length;
        if (index < length) {
            return yValues[index];
        } else {
            return yValues[length-1];
        }
    }

    /**
     * Adjusts the given <code>MinMax</code> object using this threshold's
     * Y values, if called for the Y axis.
     * @param minMax A MinMax object for which this method needs to be called.
     */
    protected void adjustMinMax(MinMax minMax, boolean isYAxis) {
        // Acts only for the Y axis and only once attached to a parent. It also needs the parent's
        // Y axis for the logarithmic flag.
        if (isYAxis && yValues != null && minMax != null && parent != null) {
            minMax.setMinMax(yValues, getHoleValue(), parent.getYAxis().isLogarithmic());
        }
    }

}
