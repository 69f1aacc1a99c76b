package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.Serializable;

/**
 *  A simple base implementation of ChartDataModel.
 *
 */
public class BaseDataSource extends ChartDataSupport implements ChartDataModel, LabelledChartDataModel, HoleValueChartDataModel, ChartDataManageable, Serializable {

    protected double xvalues[][] = null;
    protected double yvalues[][] = null;
    protected String name = null;
    protected String seriesLabels[] = null;
    protected String pointLabels[] = null;
    protected double holeValue = Double.MAX_VALUE;

    /**
     * Defaults to false, so the getters hand out the stored arrays themselves, and changes made
     * through them alter this source.
     */
    protected boolean cloneArrays = false;

    /**
     * With cloning off, the caller receives the stored array itself.
     */
    protected double[] cloneCheck (double array[]) {
	if (cloneArrays && array != null) {
	    return (double[])array.clone();
	} else {
	    return array;
	}
    }

    protected String[] cloneCheck (String array[]) {
	// A null label array is passed through unchanged even when cloning is on.
	if (cloneArrays && array != null) {
	    return (String[])array.clone();
	} else {
	    return array;
	}
    }

    /**
     * Get the ChartDataManager associated with this data source.
     */
    public ChartDataManager getChartDataManager () {
	// The source acts as its own ChartDataManager through ChartDataSupport.
	return this;
    }

    /**
     * Get cloneArray value.
     * @return true, if arrays are cloned when passed out from this source.
     */
    public boolean getCloneArrays () { return cloneArrays; }

    /**
     * Get the name of this data source.
     */
    public String getDataSourceName () {
	return this.name;
    }

    /**
     * The hole value allows for graceful handling of missing data.
     * In particular, any instances of the hole value are ignored, or
     * considered not to exist, when calculating ranges, etc., and
     * are not plotted.  This allows a line to appear broken, rather
     * than appear to go to 0 (or some other value), when no data is
     * present.
     * <P>This method returns the current hole value which defaults 
     * to Double.MAX_VALUE
     * @return hole value
     */
    public double getHoleValue () {
		return holeValue;
    }

    /**
     * Get the number of y data series in this data source.
     * @return the number of Y data series.
     */
    public int getNumSeries () {
	if (yvalues == null) 
	    return 0;

	return yvalues.length;
    }

    /**
     * Get the optional point labels to use for this data.
     * @return the point labels.
     */
    public String[] getPointLabels () {  
	return cloneCheck(pointLabels);
    }

    /**
     * Get the optional series labels to use for this data.
     * @return the series labels.
     */
    public String[] getSeriesLabels () {  
	return cloneCheck(seriesLabels);
    }

    /**
     * Get the X axis values for the series.
     * @param series the series number
     * @return the array of X values.
     */
    public double[] getXSeries (int series) {
	if (xvalues == null) /* no values for series */
	    return null;
        
	if (xvalues.length <= 0) /* no values for series */
	    return null;
        
	// X values fall back to the first stored array, so a single X array can serve every series.
	// For example, with 1 X array and 3 Y series, series 2 gets xvalues[0].
	if (series >= xvalues.length) {
	    /* use index 0 for any series beyond the stored ones */
	    return cloneCheck(xvalues[0]);
	}

	return cloneCheck(xvalues[series]);
    }

    /**
     * Get the Y axis values for the series.
     * @param series the series number
     * @return the array of Y values.
     */
    public double[] getYSeries (int series) {
	// Y values have no fallback: a series past the stored ones gives null.
	if (yvalues == null || series >= yvalues.length) 
  	    return null; /* no values for series */

	return cloneCheck(yvalues[series]);
    }

    /**
     * Set the cloneArrays property.
     * @param value set to true, if arrays are to be cloned when passed out from this source.
     */
    public void setCloneArrays (boolean value) { 
	cloneArrays = value;
    }

}
