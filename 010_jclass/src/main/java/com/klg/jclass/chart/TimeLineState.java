package com.klg.jclass.chart;

import com.klg.jclass.util.JCUtil;

/**
 * <p>A state of a time line. It holds the chart style used to draw the
 * state, its label and the data ranges that map data values to it.</p>
 *
 * <blockquote><pre>{@code
 * TimeLineState ts = new TimeLineState();
 * ts.setLabel("My State");
 * ts.setChartStyle(style);
 * }</pre></blockquote>
 *
 * A state is shown in the legend if {@link #setVisibleInLegend(boolean)} is true
 * and it is not the "clear" state.
 */
public class TimeLineState implements LegendEntry, Cloneable, java.io.Serializable
{
    /**
     * the label
     */
    protected String label = null;

    /**
     * the {@link JCChartStyle}
     */
    protected JCChartStyle chartStyle = null;

    /**
     * whether or not to show a legend entry for this time line state
     */
    protected boolean visibleInLegend = false;

    /**
     * the {@link ChartDataView} that owns this state; it is notified when anything changes
     */
    protected ChartDataView dataView = null;

    /**
     * indicates whether or not this state is the "clear" state
     */
    protected boolean clearState = false;

    /**
     * the {@link JCDataRange} list
     */
    protected java.util.List<JCDataRange> dataRanges = new java.util.Vector<>();


    /**
     * Constructs a TimeLineState with the default values
     */
    public TimeLineState() {
        this(null, null, null, false, false, null);
    }

    /**
     * Constructs a TimeLineState with the specified dataview and label.
     *
     * @param dataView the {@link ChartDataView}
     * @param label the label
     * @param chartStyle the {@link JCChartStyle}
     * @param visibleInLegend whether to show a label for this state
     */
    public TimeLineState(ChartDataView dataView, String label, JCChartStyle chartStyle, boolean visibleInLegend)
    {
        this(dataView, label, chartStyle, visibleInLegend, false, null);
    }

    /**
     * Constructs a TimeLineState with the specified dataview and label.
     *
     * @param dataView           the {@link ChartDataView}
     * @param label              the label
     * @param chartStyle         the {@link JCChartStyle}
     * @param visibleInLegend    whether to show a label for this state
     * @param clearState         whether this state represents the "clear" state
     * @param dataRange          the initial {@link JCDataRange} to add.
     *                           Any other ranges will need to be added later.
     */
    public TimeLineState(ChartDataView dataView, String label, JCChartStyle chartStyle, boolean visibleInLegend, boolean clearState, JCDataRange dataRange)
    {
        // The view is stored before the default style and range are made, because both of those
        // read it.
        this.dataView = dataView;
        this.label = label;


        // A clear state given no style keeps a null style. Any other state always gets one.
        if (chartStyle == null && !clearState)
            chartStyle = createDefaultChartStyle();

        this.chartStyle = chartStyle;

        this.visibleInLegend = visibleInLegend;

        this.clearState = clearState;

        // Without a view there is no default range, and the null is then ignored by addDataRange.
        // A state made with the no-argument constructor therefore starts with no ranges.
        if (dataRange == null)
            dataRange = createDefaultDataRange();


        addDataRange(dataRange);
    }


    /**
     * Returns the label.
     */
    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label for this state.
     */
    public void setLabel(String label) {
        this.label = label;

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    /**
     * Returns chartStyle.
     * This returns the actual {@link JCChartStyle} object, NOT a clone.
     */
    public JCChartStyle getChartStyle() {
        return chartStyle;
    }

    /**
     * Sets the chartStyle for this state.
     * NOTE: if chartStyle is null, then the default chart style will
     * be used. If you do NOT want to draw a particular state, then
     * call setClearState(true);
     *
     * @see #setClearState(boolean)
     */
    public void setChartStyle(JCChartStyle chartStyle) {
        // A null style is never stored here. To leave a state undrawn, use setClearState(true).
        if (chartStyle == null){
            this.chartStyle = createDefaultChartStyle();
        } else {
            this.chartStyle = chartStyle;
        }

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    /**
     * Sets the whether or not this state is shown in the legend.
     */
    public void setVisibleInLegend(boolean visibleInLegend)
    {
        this.visibleInLegend = visibleInLegend;

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    @Override
    public boolean isVisibleInLegend() {
        // A clear state is never shown in the legend, whatever the stored flag says.
        return !clearState && visibleInLegend;
    }

    /**
     * Indicates whether or not this represents the "clear" state in the timeline.
     */
    public boolean isClearState() {
        return clearState;
    }

    /**
     * Sets whether or not this state represents the "clear" state of the timeline.
     */
    public void setClearState(boolean clearState) {
        this.clearState = clearState;

        // Leaving the clear state makes sure a style exists. Entering it keeps the current style.
        if (!clearState && chartStyle == null) {
            chartStyle = createDefaultChartStyle();
        }


        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    @Override
    public int getDrawType() {
        return 4;
    }

    /**
     * Gets all Data Ranges contained within this state.
     *
     * @see #getDataValue()
     */
    public java.util.List<JCDataRange> getDataRanges() {
        // This is the list itself. Changes made through it skip setParent and the view
        // notification.
        return dataRanges;
    }

    /**
     * Gets Data Range at specified index.
     */
    public JCDataRange getDataRange(int index) {
        if (index < 0 || index >= dataRanges.size())
            throw new IllegalArgumentException("Invalid data range index");

        return dataRanges.get(index);
    }

    /**
     * Gets the number of Data Ranges in this state
     */
    public int getNumDataRanges() {
        return dataRanges.size();
    }

    /**
     * Adds a Data Range to this state
     *
     * @see #getDataValue()
     */
    public void addDataRange(JCDataRange dataRange) {
        // A null range is ignored. The same range may be added more than once.
        if (dataRange == null)
            return;

        dataRanges.add(dataRange);
        dataRange.setParent(this);

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    /**
     * Inserts a DataRange into this state
     * at the specified index in the list.
     *
     * @param index the index to insert at
     * @param dataRange the {@link JCDataRange}
     * @see #getDataValue()
     */
    public void addDataRange(int index, JCDataRange dataRange) {
        if (dataRange == null)
            return;

        // An index equal to the size is allowed and appends at the end.
        if (index < 0 || index > dataRanges.size())
            throw new IllegalArgumentException("Invalid data range index");

        dataRanges.add(index, dataRange);
        dataRange.setParent(this);

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    /**
     * Removes the specified DataRange from this state
     */
    public void removeDataRange(JCDataRange dataRange) {
        if (dataRange == null)
            return;

        // Only the first equal entry is removed. The parent is cleared even if the range was not
        // in the list.
        dataRanges.remove(dataRange);
        dataRange.setParent(null);

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    /**
     * Removes the DataRange at the specified index
     */
    public JCDataRange removeDataRange(int index) {
        if (index < 0 || index >= dataRanges.size())
            throw new IllegalArgumentException("Invalid data range index");

        JCDataRange dataRange = dataRanges.remove(index);
        if (dataRange != null) {
            dataRange.setParent(null);
        }

        if (dataView != null)
            dataView.setChanged(true, 34);

        return dataRange;
    }

    /**
     * Removes all DataRanges in this state
     */
    public void removeAllDataRanges() {
        // Each range's parent is cleared before the list is emptied.
        for (JCDataRange jcDataRange : dataRanges) {
            if (jcDataRange != null) {
                jcDataRange.setParent(null);
            }
        }

        dataRanges.clear();

        if (dataView != null)
            dataView.setChanged(true, 34);
    }

    // @exclude
    protected JCDataRange createDefaultDataRange() {
        // The value is the number of states the view holds at this moment. With 3 states it gives
        // the range [3, 3].
        if (dataView != null) {
            double dataValue = dataView.getNumTimeLineStates();
            return new JCDataRange(dataValue, dataValue);
        }

        return null;
    }

    // @exclude
    protected JCChartStyle createDefaultChartStyle() {
        if (dataView != null) {
            return JCChartStyle.makeDefault(dataView.getParent());
        } else
            return JCChartStyle.makeDefault(null);
    }


    /**
     * Returns the parent ChartDataView.
     */
    @Override
    public ChartDataView getParent(){
        return dataView;
    }

    // @exclude
    public void setParent(ChartDataView parent) {
        this.dataView = parent;
    }

    /**
     * Helper method to return the data value of this state.
     * This returns the first encountered {@link JCDataRange#getValueInRange()} in this state
     * that is not NaN.
     *
     * @see #addDataRange(int, JCDataRange)
     *
     * @return the data value
     */
    public double getDataValue() {
        // List order matters: the first range whose value is not NaN wins. An empty list, or one
        // holding only NaN values, gives NaN.
        for (JCDataRange dataRange : dataRanges) {
            if (dataRange != null) {
                double value = dataRange.getValueInRange();
                if (!Double.isNaN(value)) {
                    return value;
                }
            }
        }

        return Double.NaN;
    }


    /**
     * Returns the hash code for this TimeLineState.
     */
    @Override
    public int hashCode() {
        // This uses the same fields as equals. 1231 and 1237 are the values Boolean.hashCode uses.
        int result  = 17;
        int chartStyleHashCode = this.chartStyle == null ? 0 : this.chartStyle.hashCode();
        result = 37 * result + chartStyleHashCode;
        result = 37 * result + dataRanges.hashCode();
        int labelHashCode = this.label == null ? 0 : this.label.hashCode();
        result = 37 * result + labelHashCode;
        result = 37 * result + (clearState ? 1231 : 1237);
        result = 37 * result + (visibleInLegend ? 1231 : 1237);

        return result;
    }

    /**
     * Returns a boolean value indicating whether or not this TimeLineState is the same as
     * another TimeLineState.
     */
    @Override
    public boolean equals(Object obj) {
        boolean eq = false;

        // The classes must match exactly, so an instance of a subclass never equals a plain
        // TimeLineState.
        if (obj != null && obj.getClass().equals(this.getClass())) {
            TimeLineState tls = (TimeLineState)obj;
            if (this == tls) {
                eq = true;
            } else if ((JCChartStyle.equalChartStyles(this.chartStyle, tls.getChartStyle())) &&
                    (this.clearState == tls.isClearState()) &&
                    (this.visibleInLegend == tls.visibleInLegend) &&
                    (this.dataRanges.equals(tls.getDataRanges())) &&
                    JCUtil.equalStrings(this.label, tls.getLabel())) {
                eq = true;
            }
        }
        return eq;
    }

    /**
     * Returns a copy of the this {@link TimeLineState}.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        // super.clone copies fields shallowly. The style and each range are then cloned, so the
        // copy and the original share none of them. Each cloned range is given the copy as its
        // parent.
        TimeLineState newTimelineState = (TimeLineState)super.clone();
        newTimelineState.label = this.label;
        newTimelineState.chartStyle = this.chartStyle == null ? null : (JCChartStyle)this.chartStyle.clone();
        newTimelineState.visibleInLegend = this.visibleInLegend;

        java.util.List<JCDataRange> rangeList = new java.util.Vector<>();
        for (JCDataRange dataRange : this.dataRanges) {
            JCDataRange dr = (JCDataRange)dataRange.clone();
            dr.setParent(newTimelineState);
            rangeList.add(dr);
        }
        newTimelineState.dataRanges = rangeList;
        newTimelineState.clearState = this.clearState;


        // the copy is not attached to any data view
        newTimelineState.dataView = null;

        return newTimelineState;
    }

    @Override
    public String toString() {
        return "TimeLineState: " +
                "label=" + label + ", " +
                "chartStyle=" + chartStyle + ", " +
                "visibleInLegend=" + visibleInLegend + ", " +
                "dataView=" + dataView + ", " +
                "clearState=" + clearState + ", " +
                "dataRanges=" + dataRanges;
    }
}
