package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * ChartDataViewSeries encapsulates all the information for one series in a ChartDataView.
 */
 
public class ChartDataViewSeries implements Serializable {

    /**
     * Creates a new <code>ChartDataViewSeries</code> instance.
     */
    public ChartDataViewSeries() {
	// Fields keep their declared defaults (firstPoint 0, lastPoint {0, default}) until init() is
	// called.
	super();
	parent = null;
	xvalues = null;
	yvalues = null;
    }


    /**
     * Creates a new <code>ChartDataViewSeries</code> instance.
     *
     * @param x an array of x values
     * @param y an array of y values
     * @param p a <code>ChartDataView</code> value
     */
    ChartDataViewSeries(double[] x, double[] y, ChartDataView p) {
	super();
        parent = p;
	xvalues = x;
	yvalues = y;
	if (yvalues == null) {
            // Integer.MAX_VALUE marks "no points yet". getFirstPoint turns it back into 0 once
            // both x and y exist.
            firstPoint = Integer.MAX_VALUE;
            lastPoint.value = Integer.MAX_VALUE;
	    lastPoint.isDefault = true;
        } else {
            firstPoint = 0;
	    // For example, an x length of 10 and a y length of 8 give a last point of 7.
	    lastPoint.value = maxIndex();
            lastPoint.isDefault = true;
        }
    }

    /**
     * Stores the parent ChartDataView.
     */
    protected ChartDataView parent;
    /**
     * An array of x values, usually null which means get the values from the
     * parent.
     */
    private double[] xvalues;
    /**
     * An array of y values, required.
     */
    private double[] yvalues;
    /**
     * An index in y values that references the first point.
     */
    protected int firstPoint;
    /**
     * An index in y values that references the last point.
     */
    protected DerivedInt lastPoint = new DerivedInt(0, true);
    /**
     * An internal name associated with this series.
     */
    protected String name;
    /**
     * An index for this series in the parent.
     */
    protected int drawingOrder = -1;
    /**
     * A flag for visibility; series that are not visible are not plotted.
     */
    protected boolean visible = true;

    /**
     * Flag to mark whether this series should appear in the legend.
     */
    protected boolean visibleInLegend = true;
    /**
     * Flag to mark whether this series should be used to calculate the current
     * data range.
     */
    protected boolean included = true;
    /**
     * A <code>String</code> label that may be useful for the presentation of
     * this series in a legend
     */
    protected String label;

    /**
     * Figure out a step value for the data.
     * Give up if we can't get the x values.
     *
     * @param p the <code>ChartData</code> to get the step value
     */  
    void calcStep(ChartDataView p) {
	// The local copy lets the parent's x values be used without overwriting this series' own null
	// xvalues.
	double[] xvalues = this.xvalues;
	if (xvalues == null) {
	    xvalues = parent.getX();
	}
	// With no x values, p.step is left untouched.
	if (xvalues == null || xvalues.length == 0){
	    return;
	}
	double diff;
	// Keeps the smallest non-zero gap between neighbouring x values, merged into whatever p.step
	// already holds. For example, x = {0, 2, 3, 7} gives gaps 2, 1 and 4, so the step is 1.
	for (int point = 1; point < xvalues.length; point++) {
	    diff = xvalues[point] - xvalues[point - 1];
	    if (diff < 0) {
		diff = -diff;
	    }
	    if (diff < p.step && diff != 0) {
		p.step = diff;
	    }
	}
	// Reached when every x is equal or there is only one value, provided p.step started at
	// Double.MAX_VALUE.
	if (p.step == Double.MAX_VALUE) {
	    p.step = 1; // Seems like a sensible default
	}

    }

    /**
     * Change a particular data point's y value.
     *
     * @param index an <code>int</code> index into the y value array
     * @param value a <code>double</code> new value
     */
    public void editPoint(int index, double value) {
        // The parent decides whether the edit is accepted, and the value is stored only then. The
        // index must address yvalues.
        if (parent.editPoint(this, index, value)) {
            yvalues[index] = value;
            parent.setChanged(true, 2);
        }
    }

    /**
     * Get the drawing order.
     *
     * @return an <code>int</code> value
     */
    public int getDrawingOrder() {
        return drawingOrder;
    }

    /**
     * Get the index of the first point in the data series.
     *
     * @return an <code>int</code> value
     */
    public int getFirstPoint() {
        // Lazily clears the MAX_VALUE sentinel set when the series was created without y values.
        if (firstPoint == Integer.MAX_VALUE && getX() != null && getY() != null) {
            firstPoint = 0;
        }
        return firstPoint;
    }

    /**
     * Get the label of this series. If the label is null make up a label using the series
     * index.
     * @return the label of this series.
     */
    public String getLabel() {
	if (label == null) {
	    // Built once and cached, so later drawing-order changes do not update it. With the default
	    // drawingOrder of -1 the suffix is 0.
	    label = JCChartBundle.string("com.klg.jclass.chart.Key127")+ (drawingOrder + 1);
	}
	return label;
    }

    /**
     * Get the index of the last point in the data series.
     *
     * @return an <code>int</code> value
     */
    public int getLastPoint() {
        double[] x = getX();
        double[] y = getY();
        if (lastPoint.isDefault && x != null && y != null) {
            // Tracks the current array lengths. Unlike maxIndex, this is not clamped, so two empty
            // arrays give -1.
            return Math.min(y.length, x.length)-1;
        } else {
            return lastPoint.value;
        }
    }

    /**
     * Get the lastPointIsDefault value.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getLastPointIsDefault() {
        return lastPoint.isDefault;
    }

    /**
     * Get the name assigned to this series'.
     *
     * @return the name
     */
    public String getName() {
	return name;
    }
    
    /**
     * Get the parent data class.
     *
     * @return the <code>ChartDataView</code> that is parent to this series'
     */
    public ChartDataView getParent() {
	return parent;
    }

    

    /**
     * Look for the point in the specified array whose value is
     * closest to the probe point and return the index of that point.
     *
     * @param probe a <code>double</code> num to search for
     * @param values the values to search
     * @return an <code>int</code> index into values
     */
    int getPoint(double probe, double[] values) {
	if (values == null) {
	    return 0;
	}
	// A strict comparison keeps the earliest index on ties. A NaN difference never wins, and an
	// empty array yields 0.
	double minDiff = Double.MAX_VALUE;
	int targetIndex = 0;
	for (int index = 0; index < values.length; index++) {
	    double diff = values[index] - probe;
	    diff = Math.abs(diff);
	    if (diff < minDiff) {
		minDiff = diff;
		targetIndex = index;
	    }
	}
	return targetIndex;
    }

    /**
     * Find the ChartStyle for this series.
     *
     * @return null if not found.
     */
    public JCChartStyle getStyle(){
	if ( parent == null) return null;
        int seriesIndex = parent.getSeriesIndex(this);
        // A negative index means the parent does not hold this series.
        if (seriesIndex < 0) return null;
        return parent.getChartStyle(seriesIndex);
    }

    /**
     * Get the x value array.
     * If the xvalues field in this series is not null, then return the array
     * of x values stored with this data; otherwise return the parent's data.
     *
     * @return a <code>double[]</code> of x values
     */
    double[] getX() {
	// When this series has no x values of its own, parent must be non-null.
	return (xvalues == null)? parent.getX() : xvalues;
    }

    /**
     * Get the index of the data point in the X array that is closest
     * to the specified value.
     *
     * @param probe a <code>double</code> value to search for
     * @return an <code>int</code> index into the x value array
     */
    public int getX(double probe) {
	return getPoint(probe, getX());
    }

    /**
     * Get the x value at a specific index.
     *
     * @param index an <code>int</code> value
     * @return a <code>double</code> x value
     */
    public double getX(int index) {
        return (xvalues == null) ? parent.getX()[index] : xvalues[index];
    }

    
    /**
     * Find the minimum and maximum x values for this series'.
     * @param limits a <code>MinMax</code> which should reflect the
     * minimum and maximum values in the series
     */
    void getXMinMax(MinMax limits) {
	if (limits == null) {
	    return;
	}

	// Are we tracking the logarithm of the value?
	JCAxis axis = parent.getXAxis();
	// A null axis is treated as linear.
	limits.setMinMax(xvalues != null ? xvalues : parent.getX(), parent.getHoleValue(),
			 axis == null ? false : axis.isLogarithmic());
    }

    
    /**
     * This method returns the y value array for this object.
     * @return double[]
     */
    double[] getY() {
        return yvalues;
    }

    /**
     * Get the index of the data point in the Y array that is closest
     * to the specified value.
     *
     * @param probe a <code>double</code> value to search for
     * @return an <code>int</code> index into the y value array
     */
    public int getY(double probe) {
	return getPoint(probe, yvalues);
    }

    /**
     * Get the y value at a specific index.
     *
     * @param index an <code>int</code> value
     * @return a <code>double</code> y value
     */
    public double getY(int index) {
	return yvalues[index];
    }

    
    /**
     * Find the minimum and maximum y values for this series'.
     *
     * @param limits a <code>MinMax</code> which should reflect the
     * minimum and maximum values in the series
     */
    void getYMinMax(MinMax limits) {
	if (limits == null) {
	    return;
	}
	// Are we tracking the logarithm of the value?
	JCAxis axis = parent.getYAxis();
	limits.setMinMax(yvalues, parent.getHoleValue(),
			 axis == null ? false : axis.isLogarithmic());
    }

    /**
     * Initialize the data.
     *
     * @param xArray an <code>double[]</code> of x values
     * @param yArray an <code>double[]</code> of y values
     * @param p a <code>ChartDataView</code> value
     */
    void init(double[] xArray, double[] yArray, ChartDataView p) {
	this.parent = p;
	this.xvalues = xArray;
	this.yvalues = yArray;
	if (yArray == null) {
	    this.firstPoint = Integer.MAX_VALUE;
            lastPoint.value = Integer.MAX_VALUE;
	    lastPoint.isDefault = true;
        } else {
	    this.firstPoint = 0;
            lastPoint.value = maxIndex();
	    lastPoint.isDefault = true;
        }
	// The counter is static, so numbering runs across every series in the class, not per view.
	name = JCChartBundle.string("com.klg.jclass.chart.Key27") + (++dataViewSeriesNum);
    }

    /**
     * Is this series included in calculations of the data range?
     * @return true if calculations of the current X range include points in this series.
     */
    public boolean isIncluded(){
        return included;
    }
    
    /**
     * Returns the visibility of this series'.
     *
     * @return a <code>boolean</code> value. True => visible.
     */
    public boolean isVisible() {
        return visible;
    }

    public boolean isVisibleInLegend(){
        return visibleInLegend;
    }

    /**
     * Get the maximum addressable index into the series. If the x and y
     * arrays have different lengths, return the smallest length -1
     *
     * @return an <code>int</code> index into y data
     */
    public int maxIndex() {
        // Both inputs are lengths, so subtracting one gives an index. For example, lengths 10 and
        // 8 give 7. Empty data gives 0, not -1.
        return Math.max(0, Math.min(maxXIndex(),maxYIndex()) - 1);
    }

    /**
     * Return the maximum addressable index into the x array.
     *
     * @return an <code>int</code> index value
     */
    public int maxXIndex(){
        // Despite the name, this returns a length, not an index.
        int length = 0;
        if ( parent != null) {
            if ( parent.getX() != null){
                length = parent.getX().length;
            }
        }
        return (xvalues != null) ? xvalues.length : length;
    }
    /**
     * <code>maxYIndex</code> returns the max addressable index into the y array. as an int.
     *
     * @return an <code>int</code> value
     */
    public int maxYIndex() {
        return (yvalues != null) ? yvalues.length : 0;
    }

    /**
     * Set the drawing order
     *
     * @param order an <code>int</code> order
     */
    public void setDrawingOrder(int order) {
        // Unchanged values return early, so the parent is not notified.
        if ( drawingOrder == order) return;
        drawingOrder = order;
        if (parent != null ) {
            parent.setChanged(true, 17);
        }
    }

    /**
     * Set the index of the first data point to use for this series'..
     *
     * @param index an <code>int</code> index
     */
    public void setFirstPoint(int index) {
        // For an empty series only 0 passes. firstPoint is not compared with the last point, so
        // first may exceed last.
        if (index < 0 || index > maxIndex()) {
            throw new IllegalArgumentException("FirstPoint value does not address a point in the data series");
        }
	if ( firstPoint == index) return;
        firstPoint = index;

        if (parent != null ) {
            parent.setChanged(true, 130);
        }
    }

    /**
     * Set whether this series should included be used in calculations of the
     * current X range.
     *
     * @param isIncluded a <code>boolean</code> value
     */
    public void setIncluded(boolean isIncluded) {
        if ( isIncluded == included ) return;
        included = isIncluded;
        if ( parent != null ) parent.setChanged(true, 130);
    }

    /**
     * Set a label that may be useful in the presentation of this series in a legend
     *
     * @param label a <code>String</code> value
     */
    public void setLabel(String label) {
        // Reference comparison: an equal but distinct string still notifies the parent.
        if (label == this.label) return;
        this.label = label;
        if ( parent != null ) parent.setChanged(true, 32);
    }

    /**
     * Set the index of the index of the last data point in this series'.
     * 
     * @param index an <code>int</code> index
     */
    public void setLastPoint(int index) {
        if (index < 0 || index > maxIndex()) {
            throw new IllegalArgumentException("LastPoint value does not address a point in the data series");
        }
	// Setting the value already stored returns early only when it is already explicit. Right after
	// construction, setLastPoint(maxIndex()) stops the last point tracking the array length.
	if ( lastPoint.value == index && !lastPoint.isDefault) return;
        lastPoint.value = index;
	// An explicit last point stops length tracking until setLastPointIsDefault(true) is called.
	lastPoint.isDefault = false;
        if (parent != null ) {
            parent.setChanged(true, 130);
        }

    }

    /**
     * Set the lastPointIsDefault flag.
     *
     * @param lastPointIsDefault True => use the series length to figure out
     * the last point.
     */
    public void setLastPointIsDefault(boolean lastPointIsDefault) {
        // Notifies the parent even when the flag does not change.
        lastPoint.isDefault = lastPointIsDefault;
        if ( parent != null ) {
            parent.setChanged(true, 130);
        }
    }
    
    /**
     * Set a name for this series'.
     *
     * @param aName a <code>String</code> value
     */
    public void setName(String aName) {
        // Name is internal no need to inform parent
        if ( name == aName) return;
	name = aName;
    }

    /**
     * Set the ChartStyle for this series.
     *
     * @param style  ChartStyle instance.
     */
    public void setStyle(JCChartStyle style){
        if ( parent == null) return;
        int seriesIndex = parent.getSeriesIndex(this);
        parent.setChartStyle(seriesIndex, style);
    }
    
    /**
     * Set the visibility of this series'. Non-visible series'' are not
     * drawn in charts.
     *
     * @param aFlag a <code>boolean</code> value. true => visible.
     */
    public void setVisible(boolean aFlag) {
        if ( aFlag == visible) return;
	visible = aFlag;
        if ( parent != null ) parent.setChanged(true, 162);
    }

    /**
     * Set whether or not this series should appear in a legend.
     *
     * @param aFlag a <code>boolean</code> value. true => visible.
     */
    public void setVisibleInLegend(boolean aFlag) {
        if (aFlag == visibleInLegend) return;
        visibleInLegend = aFlag;
        if (parent != null) {
            parent.setChanged(true, 32);
        }
    }
    
    /**
     * Set the x values.
     *
     * @param xv a <code>double[]</code> value
     */
    void setX(double[] xv) {
	// firstPoint and lastPoint are not recomputed here, and the parent is not notified.
	xvalues = xv;
    }

    /**
     * Set the y values.
     *
     * @param yv a <code>double[]</code> value
     */
    void setY(double[] yv) {
        yvalues = yv;
    }

      
    /**
     * <code>toString</code> method returns the name of this
     * series, or a default text if it has none.
     *
     * @return a <code>String</code> value
     */
    public String toString(){
	String dname = getName();
	return (dname != null) ? dname : JCChartBundle.string("com.klg.jclass.chart.Key143");
    }

    /**
     * Shared by all instances and only ever incremented, in init().
     */
    protected static int dataViewSeriesNum = 0;

}// ChartDataViewSeries
