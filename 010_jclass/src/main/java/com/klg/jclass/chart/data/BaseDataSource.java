/*
 * A chart data model that keeps x and y values, labels, a hole value, thresholds, timeline states
 * and image map info in plain arrays, and serves them through the chart data interfaces. The
 * getters only read the protected fields. When cloneArrays is set, each array they return is a
 * shallow copy made by cloneCheck, so a caller can change the returned array without touching the
 * stored one. Otherwise the stored array itself is handed out.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.DataLabelChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.ImageMapChartDataModel;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.ThresholdChartDataModel;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.chart.TimelineChartDataModel;
import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;

public class BaseDataSource extends ChartDataSupport implements 
								  ChartDataModel, LabelledChartDataModel, 
								  HoleValueChartDataModel,  
								  ChartDataManageable, Serializable,
								  ImageMapChartDataModel, ThresholdChartDataModel, 
								  DataLabelChartDataModel, TimelineChartDataModel {
    /**
     * Indexed by series and then by point; one x row can serve every series, as getXSeries shows.
     */
    protected double[][] xvalues = (double[][])null;
    protected double[][] yvalues = (double[][])null;
    protected String[][] dataLabels = (String[][])null;
    protected String name = null;
    protected String[] seriesLabels = null;
    protected String[] pointLabels = null;
    /**
     * Returned by getHoleValue; defaults to Double.MAX_VALUE.
     */
    protected double holeValue = Double.MAX_VALUE;
    protected JCDataThreshold[][] dataThresholds = (JCDataThreshold[][])null;
    protected TimeLineState[] timelineStates = null;
    protected String[] trackLabels = null;
    protected ImageMapInfo[][] pointImageMapInfo = (ImageMapInfo[][])null;
    protected ImageMapInfo[] clusterImageMapInfo = null;
    protected ImageMapInfo[] seriesImageMapInfo = null;
    protected ImageMapInfo[] legendImageMapInfo = null;
    /**
     * When true, array getters return copies instead of the stored arrays; it is false by default.
     */
    protected boolean cloneArrays =  false;

    public BaseDataSource(){}

    public double[] getXSeries(int series) 
    {
	if (xvalues == null) {
	    return null;
	}

	if (xvalues.length <= 0) {
	  return null;
	}

        // A series index past the x rows falls back to row 0, so one x row is shared by every
        // series. With 1 x row and 3 y rows, series 2 gets row 0. A negative index still throws.
        if (series >= xvalues.length) {
	    return cloneCheck (xvalues[0]);
        } else {
	    return cloneCheck(xvalues[series]);
	}
    }

    public double[] getYSeries(int series) 
    {
	if (yvalues == null) return null;
	// Unlike x, a y series past the end gives null rather than a fallback row.
	if (series >= yvalues.length) return null;
	return cloneCheck (yvalues[series]);
    }

    public int getNumSeries() 
    {
	// The series count comes from the y rows alone; there may be fewer x rows.
	if (yvalues == null) {
	    return 0;
	}

	return yvalues.length;
    }

    public String [] getPointLabels()
    {
	return cloneCheck (pointLabels);
    }

    public String [] getSeriesLabels()
    {
	return cloneCheck (seriesLabels);
    }

    public String getDataSourceName()
    {
        return name;
    }

    public double getHoleValue()
    {
	return holeValue;
    }

    public ImageMapInfo[] getPointImageMapInfo (int series)
    {
	// A series at or past the end gives null instead of an exception.
	if ((pointImageMapInfo != null) && (series < pointImageMapInfo.length)) {
	    return cloneCheck(pointImageMapInfo[series] );
	}
	return null;
    }

    public ImageMapInfo[] getClusterImageMapInfo()
    {
	return cloneCheck(clusterImageMapInfo);
    }

    public ImageMapInfo[] getSeriesImageMapInfo()
    {
	return cloneCheck(seriesImageMapInfo);
    }

    public ImageMapInfo[] getLegendImageMapInfo()
    {
	return cloneCheck(legendImageMapInfo);
    }

    public JCDataThreshold[] getDataThreshold(int series) 
    {
	if ((dataThresholds != null) && (series < dataThresholds.length)) {
	    return cloneCheck (dataThresholds[series]);
	}
	return null;
    }

    public JCDataThreshold[][] getDataThresholds() 
    {
	// The outer array is rebuilt and each row is copied by cloneCheck, so both levels are new
	// arrays while the JCDataThreshold objects stay shared. A null or empty outer array is
	// returned as it is.
	if ((cloneArrays) && (dataThresholds != null) && (dataThresholds.length > 0)) {
	    JCDataThreshold[][] newDataThresholds = new JCDataThreshold [dataThresholds.length][];
	    for (int i = 0; i < dataThresholds.length; i++) {
		newDataThresholds [i] = cloneCheck (dataThresholds[i]);
	    }
	    return newDataThresholds;
	}

	return dataThresholds;
    }

    public String [] getDataLabel (int series) {
	if ((dataLabels != null) && (series < dataLabels.length)) {
	    return cloneCheck(dataLabels[series]);
	} else {
	    return null;
	}
    }

    public String [][] getDataLabels () {
	// Same two-level copy as getDataThresholds; a null or empty outer array is returned uncopied.
	if ((cloneArrays) && (dataLabels != null) && (dataLabels.length > 0)) {
	    String [][] newDataLabels = new String [dataLabels.length] [];
	    for (int i = 0; i < dataLabels.length; i++) {
		newDataLabels [i] = cloneCheck (dataLabels[i]); 
	    }
	    return newDataLabels;
	}
	return dataLabels;
    }

    public TimeLineState[] getTimelineStates () 
    {
	return cloneCheck(timelineStates);
    }
    public String[] getTrackLabels()
    {    
	return cloneCheck (trackLabels);
    }

    /**
     * Returns itself, so this object serves as its own ChartDataManager.
     */
    public ChartDataManager getChartDataManager()
    {
	return this;
    }
    
    public void setCloneArrays (boolean ca)
    {
	cloneArrays = ca;
    }

    public boolean getCloneArrays ()
    {
	return cloneArrays;
    }

    /**
     * Copies only when cloning is on and the array exists; a null array always comes back as null.
     * The copy is shallow, so its elements are shared.
     */
    protected double[] cloneCheck (double [] a)
    {
	if (cloneArrays && (a != null)) {
	    return a.clone();
	} else {
	    return a;
	}
    }

    /**
     * Same rule for string arrays; the copy shares the String elements.
     */
    protected String[] cloneCheck (String [] a)
    {
	if (cloneArrays && (a != null)) {
	    return a.clone();
	} else {
	    return a;
	}
    }

    /**
     * Same rule; the ImageMapInfo objects are shared between copy and original.
     */
    protected ImageMapInfo[] cloneCheck (ImageMapInfo [] a)
    {
	if (cloneArrays && (a != null)) {
	    return a.clone();
	} else {
	    return a;
	}
    }

    protected JCDataThreshold[] cloneCheck (JCDataThreshold [] a)
    {
	if (cloneArrays && (a != null)) {
	    return a.clone();
	} else {
	    return a;
	}
    }

    /**
     * Same rule for timeline states; only the array is new, not the TimeLineState objects.
     */
    protected TimeLineState[] cloneCheck(TimeLineState[] a)
    {
	if (cloneArrays && (a != null)) {
	    return a.clone();
	} else {
	    return a;
	}
    }

}
