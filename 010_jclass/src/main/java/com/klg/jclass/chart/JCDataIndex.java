package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * An object that represents an index into the chart data.
 * This object holds an index into a current <code>ChartDataView</code>
 * or <code>ChartDataViewSeries</code>.
 */
public class JCDataIndex implements Serializable {

    protected Object obj = null;
    protected ChartDataView dataView = null;
    protected ChartDataViewSeries series = null;
    protected int seriesIndex = -1;
    protected int point = -1;
    /**
     * distance starts at Integer.MAX_VALUE so any measured distance is nearer. A value of -1 in
     * seriesIndex or point means unset.
     */
    protected int distance = Integer.MAX_VALUE;

    /**
     * Create a JCDataIndex that is not set to anything unique.
     */
    public JCDataIndex() {}

    /**
     * Create a JCDataIndex that points to an specific series and point of data.
     * Note: when using this constuctor, the point index is not checked against the 
     * actual size of the series,
     * the index is just set.
     * @param point the index of an actual data point
     * @param series the data series
     */
    public JCDataIndex(int point, ChartDataViewSeries series) {
        this.point = point;
        this.series = series;
        if (series != null) {
	    // dataView always comes from the series' parent. seriesIndex is -1 when the series has no
	    // parent view.
	    ChartDataView dataView = series.getParent();
	    this.seriesIndex = (dataView != null ? dataView.getSeriesIndex(series) : -1);
	    this.dataView = dataView;
        }
    }

    /**
     * Create a JCDataIndex that points to a series and point of data.
     * @param dataView the parent ChartDataView
     * @param series the ChartDataViewSeries
     * @param seriesIndex the index of the series in the chart data model.
     * @param point the index of the point in the series.
     */
    public JCDataIndex(ChartDataView dataView, ChartDataViewSeries series, int seriesIndex, int point) {
	// The given seriesIndex is stored without checking it against dataView or series.
	this.dataView = dataView;
	this.point = point;
        this.series = series;
        this.seriesIndex = seriesIndex;
    }

    /**
     * Package method for internal use of JCDataIndex.
     * @exclude from public API
     */
    JCDataIndex(int point, ChartDataViewSeries series, int seriesIndex) {
        this.point = point;
        this.series = series;
        if (series != null) {
	    // seriesIndex is taken as given, not looked up, while dataView still comes from the
	    // series' parent.
	    this.dataView = series.getParent();
        }
        this.seriesIndex = seriesIndex;
    }

    /**
     * Returns the series.
     * @return the series.
     */
    public ChartDataViewSeries getSeries() {
        // Resolves the series lazily when only dataView and seriesIndex were set. If the lookup
        // throws, series stays null and the lookup runs again on the next call.
        if (series == null && dataView != null && seriesIndex >= 0) {
            try {
                series = dataView.getSeries(seriesIndex);
            } catch (Exception e) {
                series = null;
            }
        }
        return series;
    }

    /**
     * Sets the series.
     * @param series the data series to associate to this JCDataIndex
     */
    public void setSeries(ChartDataViewSeries series) {
        this.series = series;
	// A null series leaves dataView and seriesIndex untouched, so a later getSeries call can
	// resolve a series again from them.
	if (series != null) {
	    ChartDataView dataView = series.getParent();
	    this.seriesIndex = (dataView != null ? dataView.getSeriesIndex(series) : -1);
	    this.dataView = dataView;
	}
    }

    /**
     * Returns the dataView this JCDataIndex is in.
     * @return the dataView this JCDataIndex is in
     */
    public ChartDataView getDataView() {
        return dataView;
    }

    /**
     * Sets the dataView this JCDataIndex is in.
     * @param dataView the dataView this JCDataIndex is in
     */
    public void setDataView(ChartDataView dataView) {
        this.dataView = dataView;
        // The series is refreshed only for an in-range index. Otherwise the previously held series
        // is kept.
        if (dataView != null && seriesIndex >= 0 && seriesIndex < dataView.getNumSeries()) {
            series = dataView.getSeries(seriesIndex);
        }
    }

    /**
     * Returns the index number of the data series.
     * @return the index number of the data series
     */
    public int getSeriesIndex() {
        return seriesIndex;
    }

    /**
     * Sets the index number of the data series.
     * @param index the index number of the data series
     */
    public void setSeriesIndex(int index) {
        this.seriesIndex = index;
        // Only a negative index is screened here. The upper bound is left to dataView.getSeries.
        if (dataView != null && index >= 0) {
            series = dataView.getSeries(index);
        } else {
            series = null;
        }
    }

    /**
     * Returns the index number of the data point (-1 if unspecified).
     * @return the index number of the data point (-1 if unspecified)
     */
    public int getPoint() {
        return point;
    }

    /**
     * Sets the index number of the data point.
     * @param point the index number of the data point
     */
    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * Returns the distance in screen pixels of the data index from some point on the screen.
     * @return the distance in screen pixels of the data index from some point on the screen
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Sets the distance in screen pixels of the data index from some point on the screen.
     * @param distance the distance in screen pixels of the data index from some point on the screen
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns the object being index.
     * @return the object being indexed
     */
    public Object getObject() {
        return obj;
    }

    /**
     * Sets the object being indexed.
     * @param object the object being indexed
     */
    public void setObject(Object object) {
        this.obj = object;
    }

    /**
     * Checks whether two JCDataIndex's are equal.
     * @param o the JCDataIndex to compare two
     * @return true if the two JCDataIndex's are equal
     */
    public boolean equals(Object o) {

        if (o == null) {
	    return false;
	}
	// Equality uses dataView identity, seriesIndex and point only. series and obj are ignored as
	// well as distance.
	if (o instanceof JCDataIndex) {
            JCDataIndex di = (JCDataIndex)o;

            // don't compare distance

            // must be in the same dataView, if specified, AND be in the same series with the same index
            return (dataView == di.dataView && 
                    seriesIndex == di.seriesIndex &&
                    point == di.point);
        }
        return false;
    }

    /**
     * Checks whether two JCDataIndex's are equal.
     * @param o the JCDataIndex to compare two
     * @return true if the two JCDataIndex's are equal
     */
    public boolean equalsDataIndex(Object o) {
        // Same result as equals.
        return equals(o);
    }

    /**
     * @exclude From public API
     */
    public int hashCode() {
        // seems like the minimum constraints for hash uniqueness:
        //   - dataview, series index, point index all used
        int dvCode = (dataView == null ? 29 : dataView.hashCode());
        // Built from the same three fields equals compares. For example, seriesIndex 2, point 5
        // and a null view give 20000 + 5 + 29 = 20034. Large indexes wrap on int overflow, which
        // keeps the value deterministic.
        return (10000 * seriesIndex) + point + dvCode;
    }

    /**
     *
     * @exclude From public API
     */
    public String toString() {
        return "JCDataIndex: point " + point + " series " + seriesIndex + " dataview " + this.dataView;
    }

}
