package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.Serializable;

/**
 * Base class for the built-in ChartDataModel implementations.  It
 * does not do anything other than implement the ChartDataModel methods.
 *
 * @see com.klg.jclass.chart.ChartDataModel
 */

public class BaseDataSource
        extends ChartDataSupport
        implements ChartDataModel, 
        LabelledChartDataModel, HoleValueChartDataModel,
        ChartDataManageable, Serializable {

    protected double [][] xvalues = (double [][])null;
    protected double [][] yvalues = (double [][])null;

    protected String name = null;
    protected String [] seriesLabels = null;
    protected String [] pointLabels = null;
    /**
     * Double.MAX_VALUE means no hole value is set, and the writer in ChartDataSourceUtil then
     * emits no HOLE line.
     */
    protected double holeValue = Double.MAX_VALUE;
    
    /**
     * Gets X values of the series at a particular index or series index.
     * For multiple series return the X values for the given series.
     * For single series, X values are stored at the 0 index.
     * Returns null if there are no series.
     */
    public double[] getXSeries(int index) {

        if(xvalues == null) {
            return null;
        }

        if(xvalues.length <= 0) {
            return null;
        }
        // An index past the last X series returns series 0, so one X series can serve every Y
        // series. Example: one X array and three Y arrays, then getXSeries(2) returns the X array.
        if(index >= xvalues.length) {
            /* handle single series requests to multiSeries data */
            return cloneCheck(xvalues[0]);
        }

        return cloneCheck(xvalues[index]);

    }

    /**
     * Gets Y values of the series at a particular index or series index.
     * Returns null if there are no series or the index is past the
     * last series.
     */
    public double[] getYSeries(int index) {
        // Unlike X, Y has no fallback: an index past the end returns null.
        if(yvalues == null || index >= yvalues.length) {
            return null;
        }

        return cloneCheck(yvalues[index]);
    }

    /** 
     * Gets the number of series in the ChartDataModel.
     * Returns 0 if no series found.
     */
    public int getNumSeries() {
        // The series count comes from Y only; X may hold a single shared series.
        if(yvalues == null) {
            return 0;
        }

        return yvalues.length;
    }

    /*---- methods for LabelledChartDataModel interface -----*/

    public String[] getPointLabels(){
    	return cloneCheck(pointLabels);
    }

    public String[] getSeriesLabels(){
    	return cloneCheck(seriesLabels);
    }

    public String getDataSourceName(){
        return name;
    }

    public double getHoleValue() {
	return holeValue;
    }

    public ChartDataManager getChartDataManager() {
        // Returns this object itself.
        return (ChartDataManager) this;
    }

    //*****************************************************
    // cloneArray value settings and helper methods
    //*****************************************************

    protected boolean cloneArrays = false;

    /**
     * If this flag is set to true the array data structures will
     * be cloned when referenced.
     */
    public void setCloneArrays(boolean b) {
        cloneArrays = b;
    }

    /**
     * gets the cloneArrays value
     */
    public boolean getCloneArrays() {
        return cloneArrays;
    }

    protected double [] cloneCheck(double [] d) {
        // With cloning off, callers receive the internal array, so any change they make alters
        // this source's data.
        if(cloneArrays && d != null) {
            return (double [])d.clone();
        }
        else 
            return d;
    }

    protected String [] cloneCheck(String [] s) {
        if(cloneArrays && s != null) {
            return (String [])s.clone();
        }
        else 
            return s;
    }

}
