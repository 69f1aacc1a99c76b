package com.klg.jclass.chart.model;

/**
 * This class is a specific implementation of Pie Data.
 */
public class PieDataPoint extends DataPoint {
    public Object pieId;
    public Object sliceValue;
    public Object sliceId;
    public String dataLabel;
    public String pieLabel;
    public String sliceLabel;
    public boolean explode;

    public PieDataPoint() {
        // clear() is overridable and runs from this constructor. A subclass override runs before
        // that subclass's own field initializers.
        clear();
    }

    /**
     * Sets the pie id for this point.
     */
    public void setPieId(Object val) {
        pieId = val;
    }

    /**
     * Returns the pie id for this point.
     */
    public Object getPieId() {
        return pieId;
    }


    /**
     * Sets the slice value of this point.
     */
    public void setSliceValue(Object val) {
        sliceValue = val;
    }

    /**
     * Returns the slice value of this point.
     */
    public Object getSliceValue() {
        return sliceValue;
    }


    /**
     * Sets the slice id for this point.
     */
    public void setSliceId(Object val) {
        sliceId = val;
    }

    /**
     * Returns the slice id for this point.
     */
    public Object getSliceId() {
        return sliceId;
    }


    /**
    * Returns the data label for the current slice.
    */
    public String getDataLabel() {
        return dataLabel;
    }

    /**
    * Sets the data label for the current slice.
    */
    public void setDataLabel(String dataLabel) {
        this.dataLabel = dataLabel;   
    }


    /**
    * Set the pie label for the current pie chart.
    */
    public void setPieLabel(String pieLabel) {
        this.pieLabel = pieLabel;
        
    }

    /**
    * Get the pie label for the current pie chart.
    */
    public String getPieLabel() {
        return pieLabel;
        
    }


    /**
    * Set the slice label for the current slice.
    */
    public void setSliceLabel(String sliceLabel) {
        this.sliceLabel = sliceLabel;
        
    }


    /**
    * Get the slice label for the current slice.
    */
    public String getSliceLabel() {
        return sliceLabel;
    }

    /**
    * Returns the flag telling whether this slice should be exploded.
    */
    public boolean isExploded() {
        return explode;
    }


    /**
    * Sets a flag for this slice to know if the pie chart should be exploded.
    */
    public void setExploded(boolean b) {
        // The flag is per point, so each slice is exploded on its own. clear() resets it to false.
        explode = b;
    }


    /**
     * Clears all data for this instance.
     */
    @Override
    public void clear() {
        // The DataPoint state is reset first, then each field declared here. A new field must be
        // added to this list or it survives reuse of the point.
        super.clear();
        pieId = null;
        sliceValue = null;
        sliceId = null;
        dataLabel = null;
        pieLabel = null;
        sliceLabel = null;
        // The one primitive field is reset to false, so a cleared slice is not exploded.
        explode = false;
    }

}
