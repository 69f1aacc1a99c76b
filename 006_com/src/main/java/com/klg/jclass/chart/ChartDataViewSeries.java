package com.klg.jclass.chart;

import com.klg.jclass.util.JCName;

import java.io.Serializable;
import java.util.Locale;

/**
 * A data container for chart data.
 * <p>
 * A ChartDataViewSeries contains x and y data values which will be rendered
 * into a data series in a particular style. 
 */

public class ChartDataViewSeries implements Serializable, JCName
{
    protected ChartDataView     parent          = null;
    private   double[]          xvalues;
    private   double[]          yvalues;
    protected int		firstPoint;
    protected DerivedInt	lastPoint = new DerivedInt(0, true);
    protected String		name;
    protected int		drawingOrder = -1;
    protected boolean		visible = true;
    protected boolean		visibleInLegend = true;
    protected boolean		included = true; // whether to render
    protected String		label;
    protected Locale 		locale = Locale.getDefault();

    protected static int        dataViewSeriesNum = 0;

    void init(double[] x, double[] y, ChartDataView p) {
	parent = p;
	// The locale must be set before the name is built from the bundle below.
	setLocale(parent.getLocale());
	xvalues = x;
	yvalues = y;
	if (yvalues == null) {
 	    // Both ends get the "no data" marker until y values are supplied.
 	    firstPoint = Integer.MAX_VALUE;
	    lastPoint.value = Integer.MAX_VALUE;
	    lastPoint.isDefault = true;
	} else {
	    firstPoint = 0;
	    // maxIndex may read the parent's x array, so parent has to be assigned first.
	    lastPoint.value = maxIndex();
	    lastPoint.isDefault = true;
	}
        // The counter is static, so numbering runs across all series and rises on every init call.
        // The package constructor does not set a name, which leaves it null.
        name = JCChartBundle.string("com.klg.jclass.chart.Key27", locale) + (++dataViewSeriesNum);
    }

    /**
     * Constructs an empty data series.
     */
    public ChartDataViewSeries()
    {
	parent = null;
	xvalues = null;
	yvalues = null;
    }

    /**
     * A constructor for internal use only
     */
    ChartDataViewSeries(double[] x, double[] y, ChartDataView p)
    {
	parent = p;
	setLocale(parent.getLocale());
	xvalues = x;
	yvalues = y;
	if (yvalues == null) {
 	    firstPoint = Integer.MAX_VALUE;
	    lastPoint.value = Integer.MAX_VALUE;
	    lastPoint.isDefault = true;
	} else {
	    firstPoint = 0;
	    lastPoint.value = maxIndex();
	    lastPoint.isDefault = true;
	}
    }

    /**
     * Internal routine for setting locale 
     * @param locale the locale to set or NULL to use the system default
     */    
    protected void setLocale(Locale locale) {
	if (locale == null)
	    locale = Locale.getDefault();
	this.locale = locale;
    }

    /**
     * Internal routine for getting the locale 
     * @return the internal locale
     */    
    protected Locale getLocale() {
	return locale;
    }

    /**
     * Method for editing a single point in the series that activates the parent chart's efficient point editing callback routines
     */
    public void editPoint(int pointIndex, double pointValue) {
	// The parent decides whether the edit is kept; the y array is written in place only when it
	// returns true. A parent and a valid index are required here.
	if (parent.editPoint(this, pointIndex, pointValue)) {
	    yvalues[pointIndex] = pointValue;
	    parent.setChanged(true, 2);
	}
    }

    /** 
     * Get the first point in the data view series
     * @return the value of the first point in the data view series
     */
    public int getFirstPoint() {
	// Integer.MAX_VALUE is the "no data" marker set at construction. It is replaced by 0 once both
	// arrays exist, and the replacement is stored.
	if (firstPoint == Integer.MAX_VALUE && getX() != null && getY() != null)
	    firstPoint = 0;
	return firstPoint;
    }

    /** 
     * Set the first point in the data view series
     * @param firstPoint the value of the first point in the data view series
     */
    public void setFirstPoint(int firstPoint) {
	// 0 is always accepted, even for an empty series, because maxIndex never goes below 0.
	if (firstPoint >= 0 && firstPoint <= maxIndex()) {
	    if (this.firstPoint == firstPoint)
		return;
	    this.firstPoint = firstPoint;
	    if (parent != null)
		parent.setChanged(true, 130);
	} else
	    throw new IllegalArgumentException("FirstPoint value does not address a point in the data series");
    }

    /** 
     * Get the last point in the data view series
     * @return the last point in the series
     */
    public int getLastPoint() {
	double[] xarr = getX();
	double[] yarr = getY();
	int ret = lastPoint.value;
	// While the last point is default, the stored value is ignored and the last point follows the
	// shorter array: 10 x values and 8 y values give 7. It is -1 when either array is missing.
	if (lastPoint.isDefault)
	    if (xarr != null && yarr != null)
		ret = Math.min(yarr.length, xarr.length) - 1;
	    else 
		ret = -1;
	return ret;
    }

    /**
     * Return whether the last point is set by default.
     * @return true if the last point is default
     */
    public boolean getLastPointIsDefault() {
	return lastPoint.isDefault;
    }
    
    /** 
     * Set the last point in the data view series
     * @param lastPoint the value of the last point in the data view series
     */
    public void setLastPoint(int lastPoint) {
	if (lastPoint >= 0 && lastPoint <= maxIndex()) {
	    if (this.lastPoint.value == lastPoint && !this.lastPoint.isDefault)
		return;
	    // An explicit value turns off the default tracking done in getLastPoint.
	    this.lastPoint.value = lastPoint;
	    this.lastPoint.isDefault = false;
	    if (parent != null)
		parent.setChanged(true, 130);
	} else
	    throw new IllegalArgumentException("LastPoint value does not address a point in the data series");
    }

    /**
     * Set whether the last point is the value set by default or not
     * @param setByDefault whether the last point was set automatically
     */
    public void setLastPointIsDefault(boolean setByDefault) {
	lastPoint.isDefault = setByDefault;
	if (parent != null)
	    parent.setChanged(true, 130);
    }

    /**
     * Get the name for this data view series
     * @return the name for this data view series
     */
    public String getName() {
	return name;
    }

    /**
     * Set the name for this data view series
     * @param name the name for this data view series
     */
    public void setName(String name) {
	if (this.name == name)
	    return;
	this.name = name;
	// No redraw is triggered for name changes
    }

    /**
     * Get the parent chart data view (if any) of this data view series
     * @return the parent chart data view (if any) of this data view series
     */
    public ChartDataView getParent() {
	return parent;
    }

    /**
     * Get the JCChartStyle for this series.
     * This method returns null if this series does not belong to a parent.
     */
    public JCChartStyle getStyle() {
	if (parent == null)
	    return null;
	// A series the parent does not list has no style.
	int i = parent.getSeriesIndex(this);
	if (i < 0)
	    return null;
	return parent.getChartStyle(i);
    }

    /**
     * Set the JCChartStyle for this series.
     * No action is taken if this series does not belong to a parent.
     */
    public void setStyle(JCChartStyle style) {
	if (parent == null)
	    return;
	int i = parent.getSeriesIndex(this);
	parent.setChartStyle(i, style);
    }

    /**
     * Get the drawing order for the data view series
     * @return the drawing order
     */
    public int getDrawingOrder() {
	return drawingOrder;
    }
    
    /**
     * Set the drawing order for the data view series
     * @param newOrder the drawing order
     */
    public void setDrawingOrder(int newOrder) {
	if (drawingOrder == newOrder)
	    return;
	drawingOrder = newOrder;
	if (parent != null)
	    parent.setChanged(true, 17);
    }

    /**
     * Get the whether the data view series is visible or invisible
     * @return the visibility state of the data view series
     */
    public boolean isVisible() {
	return visible;
    }

    /**
     * Set the whether the data view series is visible or invisible
     * @param show the visibility state of the data view series
     */
    public void setVisible(boolean show) {
	if (show == visible)
	    return;
	visible = show;
	if (parent != null)
	    parent.setChanged(true, 162);
    }

    /**
     * Get the whether the data view series is included in the legend 
     * @return the legend default visibility state of the data view series
     */
    public boolean isVisibleInLegend() {
	return visibleInLegend;
    }

    /**
     * Set the whether the data view series is included in the legend 
     * @param inLegend the legend default visibility state of the data view series
     */
    public void setVisibleInLegend(boolean inLegend) {
	if (inLegend == visibleInLegend)
	    return;
	visibleInLegend = inLegend;
	if (parent != null)
	    parent.setChanged(true, 32);
    }

    /**
     * Determine whether the series is included in the chart
     * @return whether it is included in the chart
     */
    public boolean isIncluded() {
	return included;
    }

    /**
     * Set whether the series is included in the chart
     * @param included do we include the item in the chart?
     */
    public void setIncluded(boolean included) {
	if (included == this.included)
	    return;
	this.included = included;
	if (parent != null)
	    parent.setChanged(true, 130);
    }

    /**
     * Set the label for this data view series
     * @param label the label for this data view series
     */
    public void setLabel(String label) {
	// Strings are compared by reference, so an equal but distinct string still marks the parent
	// changed.
	if (label == this.label)
	    return;
	this.label = label;
	if (parent != null)
	    parent.setChanged(true, 32);
    }

    /**
     * Get the label for this data view series
     * @return the label for this data view series
     */
    public String getLabel() {
	// The default label is built once from drawingOrder + 1 and kept. With the initial order of -1
	// the suffix is 0, and later order changes do not update it.
	if (label == null)
	    label = JCChartBundle.string("com.klg.jclass.chart.Key127", locale)+(drawingOrder+1);
	return label;
    }

    /**
     * Get the series name or a default one
     * @return the series name (default if null)
     */
    public String toString()
    {
	String s = getName();
	if (s == null)
	    return JCChartBundle.string("com.klg.jclass.chart.Key143", locale);
	return s;
    }

    /**
     * Get the maximum X array index
     * @return the maximum x-axis array index for the series
     */
    public int maxXIndex() {
	int pmax = 0;
	if (parent != null) {
	    double[] xarray = parent.getX();
	    if (xarray != null)
		pmax = xarray.length;
	}
	// A series without its own x array uses the parent's shared x array. If neither exists the
	// length counts as 0.
	return (xvalues == null)
	    ? pmax
	    : xvalues.length;
    }

    /**
     * Get the maximum Y array index
     * @return the maximum y-axis array index for the series
     */
    public int maxYIndex()
    {
	return (yvalues == null)
	    ? 0
	    : yvalues.length;
    }

    /**
     * Get the maximum array index for the series
     * @return the maximum array index for the series
     */
    public int maxIndex() {
	// Index of the last point both arrays can address, never below 0. With 5 x values and 3 y
	// values this gives 2; with empty or missing arrays it also gives 0, so 0 does not prove a
	// point exists.
	return Math.max(0, Math.min(maxXIndex(), maxYIndex()) -  1);
    }

    /**
     * Get the X value range
     * @param x the MinMax range object
     */
    protected void getXMinMax(MinMax x) {
        if (x == null) return;
	JCAxis xaxis = parent.getXAxis();
	// Logarithmic ranging applies only to a log axis that is neither polar nor radar.
	x.setMinMax(xvalues == null ? parent.getX() : xvalues, 
		    parent.getHoleValue(), 
		    xaxis != null ? (xaxis.isLogarithmic() && 
				     !xaxis.isPolar() && 
				     !xaxis.isRadar ()) 
		    : false);
    }

    /**
     * Calc the x step
     */
    protected void calcStep(ChartDataView cdv) {
	// This finds the smallest nonzero gap between neighbouring x values: {0, 2, 3, 3} gives 1. It
	// only ever lowers cdv.step, so across calls it keeps the minimum over all series.
	double [] ar = (xvalues == null ? parent.getX() : xvalues);
	if (ar == null || ar.length == 0) return;
	for (int i=1;i<ar.length;i++) {
	    double diff = ar[i]-ar[i-1];
	    if (diff < 0)
		diff = -diff;
	    if ((diff < cdv.step) && (diff != 0))
		cdv.step = diff;
	}
	// If no nonzero gap lowered the step from Double.MAX_VALUE, a step of 1.0 is used.
	if (cdv.step == Double.MAX_VALUE)
	    cdv.step = 1.0;
    }


    /**
     * Get the Y value range
     * @param y the MinMax range object
     */
    protected void getYMinMax(MinMax y) {
        if (y == null) return;
	JCAxis yaxis = parent.getYAxis();
	y.setMinMax(yvalues, parent.getHoleValue(), yaxis != null ? yaxis.isLogarithmic() : false);
    }

    /**
     * Get the X series value at the specified index
     * @param i the array index
     * @return the X value at the specified index
     */
    public double getX(int i) {
	// An index outside the array yields the parent's hole value instead of throwing.
	double xval = parent.getHoleValue();
	double[] xarray = (xvalues == null ? parent.getX() : xvalues);
	if (i >= 0 && i < xarray.length)
	    xval = xarray[i];
	return xval;
    }

    /**
     * Get the Y series value at the specified index
     * @param i the array index
     * @return the Y value at the specified index
     */
    public double getY(int i) {
	double yval = parent.getHoleValue();
	// This requires y values; unlike x, there is no fallback to the parent.
	if (i >= 0 && i < yvalues.length)
	    yval = yvalues[i];
	return yval;
    }

    /**
     * This method does not return a copy of the X array, watch out!!!
     */
    protected double[] getX() {
	// This may return the parent's shared array, so writes through it affect every series that has
	// no x array of its own.
	return (xvalues == null ? parent.getX() : xvalues);
    }

    /**
     * This method does not return a copy of the Y array, watch out!!!
     */
    protected double[] getY() {
	return yvalues;
    }

    /**
     * Returns a copy of the x data - if it exists.
     * Returns null if it does not exist.
     */
    public double[] getXArrayCopy() {
        // This copies only the series' own x values; it returns null when the parent's shared
        // array is in use.
        if (xvalues == null)
            return null;
        double[] xarr = new double[xvalues.length];
        System.arraycopy(xvalues, 0, xarr, 0, xvalues.length);
        return xarr;
    }
    /**
     * Returns a copy of the y data - if it exists.
     * Returns null if it does not exist.
     */
    public double[] getYArrayCopy() {
        if (yvalues == null)
            return null;
        double[] yarr = new double[yvalues.length];
        System.arraycopy(yvalues, 0, yarr, 0, yvalues.length);
        return yarr;
    }

    protected void setX(double[] x) {
        xvalues = x;
    }

    protected void setY(double[] y) {
	yvalues = y;
    }

    /**
     * Get the index for the specified X value
     * @param x the X value
     * @return the array index for x
     */
    public int getX(double x) {
	return getPoint(x, getX());
    }

    /**
     * Get the index for the specified Y value
     * @param y the Y value 
     * @return the index for y
     */
    public int getY(double y) {
	return getPoint(y, yvalues);
    }

    /**
     * This returns the index of the nearest value, the first one on ties because the test is
     * strict. A null or empty array gives 0.
     */
    protected int getPoint(double v, double[] arr) {
	if (arr == null)
	    return 0;
	double dist = Double.MAX_VALUE;
	int match = 0;
	double newDist;
	for (int i=0;i<arr.length;i++) {
	    newDist = Math.abs(arr[i]-v);
	    if (newDist < dist) {
		dist = newDist;
		match = i;
	    }
	}
	return match;
    }


} // end of ChartDataViewSeries class
