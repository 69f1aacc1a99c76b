package com.klg.jclass.chart3d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point3d;

/**
 * Chart3dPointData is a subclass of Chart3dData with special processing for
 * Chart3dPointDataModel. The chart3d_package contains many classes used in the
 * process of creating the representation for 2d displays of 3d data. <p>
 * 
 * Chart3dData contains a series of subclasses to define the data for a particular
 * model. This class contains a list of Chart3dPointSeries which contain the data.
 * It also contains the screen points and hide/show information pertaining to these data. 
 *
 * 
 */

public class Chart3dPointData extends Chart3dData implements Comparator{

    /**
     * Invariant: numSeries equals series.size(), or 0 when series is null. Every add, remove and
     * rebuild resets it, and the loops and range checks below use numSeries rather than the list
     * size.
     */
    protected ArrayList series = null;
    protected int numSeries;

    /**
     * SortPoint entries ordered farthest-first. The sorted flag is cleared only by
     * precomputePoints, so sortPoints() rebuilds this list only after new screen points exist.
     */
    protected ArrayList sortPoints = null;
    protected boolean sorted = false;

    /**
     * Create a Chart3dPointData instance. This is the default constructor
     * for this class.
     */
    public Chart3dPointData(){
	super();
	// The handler must exist before setDataSource, because setDataSource returns without loading
	// anything when dataHandler is null.
	dataHandler = new Chart3dPointDataHandler(this);
	setDataSource(null);
    }

    /**
     * Create a Chart3dPointData instance.
     * @param d3v The dataview to reference back to.
     * @param dataSource The data source to add to this Chart3dPointData
     */
    public Chart3dPointData (Chart3dDataView d3v, Chart3dPointDataModel dataSource){
	super(d3v);
	dataHandler = new Chart3dPointDataHandler(this);
	setDataSource(dataSource);
    }

    /**
     * Return the 3D point requested by the user
     * @param series The series number to extract from.
     * @param point The point number in the requested series to extract.
     * @return The point requested
     */
    public Point3d getPoint(int series,int point){
	// Only the series index is checked here. A bad point index fails inside the series on the
	// array access.
	if (series < 0 || series >= numSeries) throw new IllegalArgumentException("Series number out of range.");
	Chart3dPointSeries s = (Chart3dPointSeries)this.series.get(series);
	return s.getPoint(point);
    }

    /**
     * Return the Chart3dPointSeries requested by the user
     * @param series The series to extract.
     * @return The requested series.
     */
    public Chart3dPointSeries getSeries(int series){
	if (series < 0 || series >= numSeries) throw new IllegalArgumentException("Series number out of range.");
	Chart3dPointSeries s = (Chart3dPointSeries)this.series.get(series);
	return s;
    }

    /**
     * Return the series ArrayList
     */
    public ArrayList getSeries(){
    	return series;
    }

    /**
     * Returns the number of data series currently plotted by this data
     * view.
     */
    public int getNumSeries(){
	return numSeries;
    }

    /**
     * add a 3d series to the data
     * @param s The series to add into this group of series
     */
    protected void addSeries(Point3d[] s){
    	// A null array is ignored, and the count and dataOK are left as they were.
    	if(s == null) {
    		return;
    	}

    	if(series == null) {
    		series = new ArrayList();
    	}
    	series.add (new Chart3dPointSeries(this,s));
    	numSeries = series.size();
    	processData();
    }

    /**
     * add a 3d series to the data
     * @param s The series to add into this group of series
     * @param ndx The index at which to add the given series
     */
    protected void addSeries(Point3d[] s, int ndx){
    	// The list is created even if the index or the array is rejected below.
    	if(series == null) {
    		series = new ArrayList();
    	}

    	// series index off the grid at one end or the other, so drop it
    	if(ndx < 0 || ndx > series.size()) {
    		return;
    	}

    	// didn't get a series to add, so preserve current list
    	if(s == null) {
    		return;
    	}
    	series.add (ndx, new Chart3dPointSeries(this,s));
    	numSeries = series.size();
    	processData();
    }

    /**
     * remove the given series from the data
     * @param ndx The index at which to remove the series
     */
    protected void removeSeries(int ndx){
    	// nothing to remove, just leave
    	if(series == null) {
    		return;
    	}

    	// series index is off the grid at one end or the other, so drop it
    	if(ndx < 0 || ndx >= series.size()) {
    		return;
    	}

    	series.remove (ndx);
    	numSeries = series.size();
    	processData();
    }

    /**
     * Exctract a list of points from the data source.
     */
    protected void makePointSeriesList(Point3d[][] pSriesList){
	// The old series are discarded even when the new list is null. numSeries then stays 0 and
	// processData marks the data as not OK.
	series = null;
	numSeries = 0;

	if(pSriesList != null){
	    numSeries = pSriesList.length;
	    series = new ArrayList();

	    for(int i=0; i<numSeries; i++){
		// A null inner array becomes a series with zero points, which processData treats as not
		// OK.
		series.add(new Chart3dPointSeries(this,pSriesList[i]));
	    }
	}

	processData();
    }

    /**
     * Refresh all DataSeries objects from the points in the given source.
     * If the new source does not have the same number of series as the
     * original the series will not be refreshed.<p>
     * 
     * This method is driven off of an expected paradigm to predictably add
     * or delete points, keeping the data identical. If the modifications make
     * the data different in any way the makePointSeriesList() method
     * should be used instead.
     * @param pSriesList the new source data.
     * @see Chart3dPointData#makePointSeriesList(Point3d[][])
     */
    protected void refreshPointSeriesList(Point3d[][] pSriesList){
	// Make sure the array sizes are the same so new points can be
	// added painlessly. If they are not, leave the series untouched
	if(pSriesList == null || series == null || pSriesList.length != numSeries) {
		// processData is not called on this path, so dataOK keeps its previous value.
		return;
	}

	for(int i=0; i<numSeries; i++){
	    Chart3dPointSeries s = (Chart3dPointSeries)series.get(i);
	    Point3d[] p = pSriesList[i];
	    // Only the point arrays are swapped. The series objects, with their styles and labels, are
	    // kept.
	    s.setPoints(p);
	}

	 processData();
    }

    /**
     * Make sure we have legal values to work with.
     */
    protected void processData(){
	// The loop checks every series without stopping early. For example, series of 5 and 0 points
	// give dataOK false.
	dataOK = true;

	if(numSeries < 1)
	    dataOK = false;

	for(int i=0; i<numSeries; i++){
	    Chart3dPointSeries sData = (Chart3dPointSeries)series.get(i);

	    if(sData == null || sData.getNumPoints() < 1)
		    dataOK = false;
	}

    }

    /**
     * Set the data source for this data object. This data source may be null.
     * If the source is null now the series list is nulled out.
     */
    protected void setDataSource(Chart3dPointDataModel source){
	dataSource = source;
	
	// A null source clears all series, which leaves dataOK false.
	if(source == null){
	    makePointSeriesList((Point3d[][])null);
	    return;
	}
	
	// XXX: If the data handler is null, how can it later be used?
	// It would have to be retrieved by the calling data model before
	// calling events on it.
	if (dataHandler == null) {
		return;
	}
	
	// Do the model thing to capture the data
	dataHandler.reset(source);
    }

    public ArrayList getSortPoints(){
	return sortPoints;
    }

    /**
     * Compute the limits for the 3d extents of the point data series.
     */
    protected void computePointLimits(){
	Extents ext = new Extents();
	int i,j;
		
	for(i=0; i<numSeries; i++){
	    Chart3dPointSeries s = (Chart3dPointSeries)series.get(i);
	    
	    for(j=0; j<s.getNumPoints(); j++){
		Point3d point = s.getPoint(j);
			
		// Only z is compared with the hole value when collecting extents.
		if(point.z != getHoleValue())
		    ext.checkXYZExtents(point.x,point.y,point.z);
	    }
	}
	
	// An x minimum still at Double.MAX_VALUE means no point reached the extents, for example all
	// holes or no points. All three axes then fall back to 0..1.
	if(ext.getXMin() == Double.MAX_VALUE){
	    ext.setXMin(0.0);
	    ext.setXMax(1.0);
	    ext.setYMin(0.0);
	    ext.setYMax(1.0);
	    ext.setZMin(0.0);
	    ext.setZMax(1.0);
	}
	
	JCChart3dArea ca = dataView.getChart3d().getChart3dArea();
	// axes 1, 2 and 3 are the x, y and z axes
	JCAxis axis = ca.getAxis(1);
	axis.setExtents(ext.getXMin(),ext.getXMax());
	axis = ca.getAxis(2);
	axis.setExtents(ext.getYMin(),ext.getYMax());
	axis = ca.getAxis(3);
	axis.setExtents(ext.getZMin(),ext.getZMax());
	
	// dataMin and dataMax carry the z range only.
	dataMin = ext.getZMin();
	dataMax = ext.getZMax();
    }
     
     /**
      * Calculate all the data limits.
      */
    protected void calcLimits(){
	// When the data is not OK, the axis extents from the previous run are left untouched.
	if(!dataOK) return;
	computePointLimits();
	checkValidZExtents();
     }

    protected void calcAnnoLimits(){
	// Need to check to make sure extents all ok.
	JCChart3dArea conArea = dataView.getChart3d().getChart3dArea();
	JCAxis xAxis = conArea.getAxis(1);
	JCAxis yAxis = conArea.getAxis(2);
	JCAxis zAxis = conArea.getAxis(3);

	xAxis.setAnnoMin(xAxis.getMin());
	xAxis.setAnnoMax(xAxis.getMax());
	xAxis.setAnnoStep(0);
	yAxis.setAnnoMin(yAxis.getMin());
	yAxis.setAnnoMax(yAxis.getMax());
	yAxis.setAnnoStep(0);
	
	double zmin = zAxis.getMin(), zmax = zAxis.getMax();
	// Changes so that log axis show values along Z
	// even if axis value is negative when drop lines are turned on
	if (!conArea.getChart3d().isProjection()) {   	    
	    // With drop lines and no projection, the z annotation range is widened to include the axis
	    // origin. For example, z 2..8 with origin 0 gives 0..8.
	    if (conArea.getScatter().hasDropLines()) {
		zmin = Math.min(zmin, zAxis.getOrigin());
		zmax = Math.max(zmax, zAxis.getOrigin());
	    }
	}

	// Z Axis log values will be zmin and zmax unless dropLines
	// are turned on
	
	zAxis.setAnnoMin(zmin);
	zAxis.setAnnoMax(zmax);
	zAxis.setAnnoStep(0);
    }


    /**
     * Computes the screen points for this point data.
     */
    public void precomputePoints(){
	Chart3dPointSeries pSeries;
	Point3d point3d;
	int k,j;
	ScreenPoint sPoint;
	boolean reallocateSeries, reallocateData;
	
	JCChart3dArea conArea = dataView.getChart3d().getChart3dArea();
		
	reallocateData = false;

	// Arrays are reused when the counts match. A new outer array forces every series to be
	// reallocated.
	if(screenPoints == null || screenPoints.length != numSeries) {
	    screenPoints = new ScreenPoint[numSeries][];
	    reallocateData = true;
	}
	
	for(k=0; k<numSeries; k++){
	    // Get one series
	    pSeries = ((Chart3dPointSeries)series.get(k));
	    
	    int numPoints = pSeries.getNumPoints();
	    reallocateSeries = false;
	    
	    // When reallocateData is true, the short-circuit avoids reading the length of a still-null
	    // inner array.
	    if(reallocateData || screenPoints[k].length != numPoints){
		screenPoints[k] = new ScreenPoint[numPoints];
		reallocateSeries = true;
	    } 
	    
	    for(j=0; j<numPoints; j++){
		// Get one point
		point3d = pSeries.getPoint(j);
		
		sPoint=null;
		
		if(reallocateSeries){
		    sPoint = new ScreenPoint();
		}else{
		    sPoint = screenPoints[k][j];
		    // A reused point is reset so that hole and hidden flags from the previous pass do not
		    // carry over.
		    sPoint.reset();
		}
		
		// A match on any one coordinate marks the point as a hole.
		if(point3d.x == holeValue || point3d.y == holeValue || point3d.z == holeValue){
		    sPoint.setHoleValue(true);
		}
		
		JCAxis xAxis = conArea.getAxis(1);
		JCAxis yAxis = conArea.getAxis(2);
		JCAxis zAxis = conArea.getAxis(3);

		// A point outside any axis range is hidden but is still projected below.
		if(point3d.x>xAxis.getMax() || point3d.x < xAxis.getMin() ||
		   point3d.y>yAxis.getMax() || point3d.y < yAxis.getMin() ||
		   point3d.z>zAxis.getMax() || point3d.z < zAxis.getMin()){
		    sPoint.setHidden(true);
		}
		
		
		JCChart3dUtil.getScreenPoint(dataView.getChart3d(), 
					     (double)point3d.x, 
					     (double)point3d.y, 
					     (double)point3d.z, 
					     zAxis.getMin(), 
					     sPoint);
		
		screenPoints[k][j]=sPoint;
	    }
	}
	
	// New screen positions invalidate the depth order.
	sorted = false;

    }
    
    /**
     * sort points according to their distance to the eye, farthest first
     */
    public void sortPoints(){
	if(sorted)
	    return;

	if(!isDataOK())
	    return;

	if(sortPoints==null){
	    sortPoints = new ArrayList();
	}else{
	    sortPoints.clear();
	}

	int k,j;

	// for every series
	for(k=0; k<numSeries; k++){
	    // get the series
	    Chart3dPointSeries pSeries = (Chart3dPointSeries) series.get(k);
 
	    // for every point in the series
	    for(j=0; j<pSeries.getNumPoints(); j++){
		Point3d point = pSeries.getPoint(j);
		
		// get the distance to the current view point
		double distanceToEye = 
		    JCChart3dUtil.distanceToEye(dataView.getChart3d(),
						point.x,
						point.y,
						point.z);
		
		// add a new entry for this point to the sort array
		SortPoint sPoint = new SortPoint(k,j,distanceToEye);
		sortPoints.add(sPoint);
	    }
	    
	}
	
	// sort the array in descending order so we can render farthest first
	Collections.sort(sortPoints,this);
	sorted=true;

    }
    
    /**
     * implementation of the Comparator interface method to 
     * sort our arraylist in descending order
     * @param o0 The object to be compared
     * @param o1 The object to compare to
     * @return -1 if o0 is farther from the eye than o1, 1 if it is nearer, 0 otherwise
     */
    public int compare(Object o0, Object o1){
	SortPoint sp0 = (SortPoint) o0;
	SortPoint sp1 = (SortPoint) o1;
	
	int returnVal = 0;
	
	// A greater distance sorts first. For example, distances 3 and 7 order as 7 and then 3. NaN
	// distances compare as 0.
	if(sp0.getDistanceToEye() > sp1.getDistanceToEye())
	    returnVal=-1;
	else if(sp0.getDistanceToEye() < sp1.getDistanceToEye())
	    returnVal=1;
	
	return returnVal;
	
    }



}
