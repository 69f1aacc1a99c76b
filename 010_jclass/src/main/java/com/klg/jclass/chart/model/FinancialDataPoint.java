package com.klg.jclass.chart.model;

/**
 * This class represents a data point with an x value, high, low, open and close
 * values, and labels for each value.
 * An optional id value can be used to signify a series id.
 */
public class FinancialDataPoint extends DataPoint {
    /**
     * All fields are public and the accessors only read or assign them. Values are plain Objects
     * with no type check, and any of them may be null.
     */
    public Object xValue;
    public Object highValue;
    public String highDataLabel;
    public Object lowValue;
    public String lowDataLabel;
    public Object openValue;
    public String openDataLabel;
    public Object closeValue;
    public String closeDataLabel;
    public Object seriesId;
    public String xLabel;
    public String seriesLabel;

    public FinancialDataPoint() {
        // clear() is overridable and runs from this constructor. A subclass override therefore
        // runs before that subclass's own field initializers have been applied.
        clear();
    }

    /**
     * Sets the x value of this point.
     */
    public void setXValue(Object x) {
        xValue = x;
    }

    /**
     * Returns the x value of this point.
     */
    public Object getXValue() {
        return xValue;
    }


    /**
     * Sets the high value of this point.
     */
    public void setHighValue(Object val) {
        highValue = val;
    }

    /**
     * Returns the high value of this point.
     */
    public Object getHighValue() {
        return highValue;
    }

    /**
     * Returns the High Data Label as a String.
     */
    public String getHighDataLabel() {
        return highDataLabel;
    }

    /**
     * Sets the String to be used for the High Data Label.
     */
    public void setHighDataLabel(String lab) {
        highDataLabel = lab;
    }


    /**
     * Sets the low value of this point.
     */
    public void setLowValue(Object val) {
        lowValue = val;
    }

    /**
     * Returns the low value of this point.
     */
    public Object getLowValue() {
        return lowValue;
    }


    /**
     * Returns the String to be used for the Low Data Label.
     */
    public String getLowDataLabel() {
        return lowDataLabel;
    }

    /**
     * Sets the String to be used for the Low Data Label.
     */
    public void setLowDataLabel(String lab) {
        lowDataLabel = lab;
    }


    /**
     * Sets the open value of this point.
     */
    public void setOpenValue(Object val) {
        openValue = val;
    }

    /**
     * Returns the open value of this point.
     */
    public Object getOpenValue() {
        return openValue;
    }


    /**
     * Returns the String to be used for the Open Data Label.
     */
    public String getOpenDataLabel() {
        return openDataLabel;
    }

    /**
     * Sets the String to be used for the Open Data Label.
     */
    public void setOpenDataLabel(String lab) {
        openDataLabel = lab;
    }


    /**
     * Sets the close value of this point.
     */
    public void setCloseValue(Object val) {
        closeValue = val;
    }

    /**
     * Returns the close value of this point.
     */
    public Object getCloseValue() {
        return closeValue;
    }


    /**
     * Returns the String to be used for the Close Data Label.
     */
    public String getCloseDataLabel() {
        return closeDataLabel;
    }

    /**
     * Sets the String to be used for the Close Data Label.
     */
    public void setCloseDataLabel(String lab) {
        closeDataLabel = lab;
    }


    /**
     * Sets the series id for this point.
     */
    public void setSeriesId(Object val) {
        // Optional: null means the point carries no series id. clear() resets it to null.
        seriesId = val;
    }

    /**
     * Returns the series id for this point.
     */
    public Object getSeriesId() {
        return seriesId;
    }


    /**
    * Set the x label for the current x value.
    */
    public void setXLabel(String xLabel) {
        this.xLabel = xLabel;
    }


    /**
    * Return the x label for the current x value.
    */
    public String getXLabel() {
        return xLabel;
    }

    /**
    * Set the series label for the current series.
    */
    public void setSeriesLabel(String seriesLabel) {
        this.seriesLabel = seriesLabel;

    }

    /**
    * Return the series label for the current series, or null if the series has no label.
    */
    public String getSeriesLabel() {
        // Null when never set or after clear().
        return seriesLabel;
    }


    /**
     * Clears all data for this instance.
     */
    @Override
    public void clear() {
        // The DataPoint state is reset first, then every field declared here. A field added to
        // this class must also be reset here, or it will keep its old value when the point is
        // cleared and reused.
        super.clear();
        xValue = null;
        highValue = null;
        highDataLabel = null;
        lowValue = null;
        lowDataLabel = null;
        openValue = null;
        openDataLabel = null;
        closeValue = null;
        closeDataLabel = null;
        seriesId = null;
        xLabel = null;
        // After this every value, label and id is null. That matches the state of a newly built
        // point.
        seriesLabel = null;
    }

}
