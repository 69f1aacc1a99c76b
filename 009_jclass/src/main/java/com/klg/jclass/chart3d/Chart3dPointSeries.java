package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * This is one of the series managed by the Chart3dPointData object. It
 * contains all the information for a given series. <p>
 * 
 * The chart3d_package contains many classes used in the process of creating the
 * representation for 2d displays of 3d data.
 * 
 * @see Chart3dPointData
 */


public class Chart3dPointSeries implements Serializable {

    /**
     * numPoints mirrors points.length, or 0 for a null array.
     */
    protected Point3d[] points = null;
    protected int numPoints = 0;

    protected Chart3dPointData data = null;
    protected JCChart3dStyle chartStyle = null;
    protected String label = null;

    /**
     * Construct a Chart3dPointSeries
     */
    public Chart3dPointSeries() {
	super();
    }

	/**
	 * create a Chart3dPointSeries using the given data
	 * @param data The point data to associate with our new
	 * 		  series
	 * @param points The points that will make up this series
	 */
    public Chart3dPointSeries (Chart3dPointData data,
			       Point3d[] points) {

	super();

	this.data = data;
	this.points = points;
	numPoints = points==null ? 0 : points.length;

	if(data != null) {
	    Chart3dDataView dataView = data.getDataView();
	    // A non-null data object must have a data view, since the view's chart is read here.
	    chartStyle = JCChart3dStyle.makeDefault(dataView.getChart3d(), dataView);
	}else{
	    chartStyle = JCChart3dStyle.makeDefault(null);
	}
    }

	/**
	 * Return the associated Chart3dPointData
	 */
    public Chart3dPointData getData() {
	return data;
    }

    /**
     * Set the Chart3dPointData that this series is associated with.
     * @param data Point data that will be associated with our series
     */
    public void setData (Chart3dPointData data) {

	this.data = data;

	if(this.data != null){
	    this.data.setChanged(true,34);
	}
    }

	/**
	 * Return the point with index point.
	 */
    public Point3d getPoint (int point) {
	// There is no bounds check. A bad index throws from the array access.
	return points[point];
    }

    /**
     * Return the list of points in this series
     */
    public Point3d[] getPoints() {
	return points;
    }

    /**
     * replace the list of points making up this series
     * @param points points that will become our series
     */
    protected void setPoints(Point3d[] points) {
	// The array is stored as given, so later changes by the caller show through.
	this.points = points;
	numPoints = points==null ? 0 : points.length;
    }

    /**
     * Return the number of points in this series
     */
    public int getNumPoints() {
	return numPoints;
    }

    /**
     * Set the JCChart3dStyle for this series. <var>chartStyle</var> can be
     * null, in which case no StyleSheet formatting is applied to the series. <p>
     * 
     * If the style changes the corresponding
     * Chart3dData object is notified.
     * @param chartStyle The style to apply to this series
     */
    public void setChartStyle(JCChart3dStyle chartStyle) {

	// The comparison is by reference.
	if(this.chartStyle == chartStyle)
	    return;

	this.chartStyle = chartStyle;

	if(data != null){
	    // The style is linked to the data view only while this series belongs to a data object.
	    if(this.chartStyle != null)
		this.chartStyle.addParent(data.getDataView());

	    data.setChanged(true,33);
	}
    }

    /**
     * Get the JCChart3dStyle used in rendering this series. The chart style
     * by default will be the default JCChart3dStyle, unless specifically set to
     * something different.
     */
    public JCChart3dStyle getChartStyle() {

	// A null style is replaced by a default on first read, even after setChartStyle(null).
	if(chartStyle == null){
	    if(data != null){
		Chart3dDataView dataView = data.getDataView();
		chartStyle = JCChart3dStyle.makeDefault(dataView.getChart3d(), dataView);
	    }else{
		chartStyle = JCChart3dStyle.makeDefault(null);
	    }
	}

	return chartStyle;
    }

    /**
     * Set the label for this series of data.
     */
    public void setLabel (String label) {

	// The comparison is by reference. An equal but distinct string still counts as a change.
	if(this.label == label)
	    return;
	this.label = label;

	if(data != null){
	    data.setChanged(true,34);
	}
    }

    /**
     * Return the series label.
     */
    public String getLabel() {
	return label;
    }
}
