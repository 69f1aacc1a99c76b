package com.klg.jclass.chart;

import java.io.Serializable;

/**
*  The TimeSeriesDataViewSeries class represents a single series of
*  a TimeSeriesDataView. The data is just an array of values rather
*  than X/Y pairs.
* 
*  @see com.klg.jclass.chart.TimeSeriesDataView
*/
public class TimeSeriesDataViewSeries implements Serializable {
	
	private static final long serialVersionUID = 7507639523953001899L;
	// Identify the parent dataview.
	protected TimeSeriesDataView parent = null;

	// The data.
	private double[] values;

	// Index of the first point to draw.
	protected int firstPoint;

	// Index of the last point to draw, and whether it is the default
	protected DerivedInt lastPoint = new DerivedInt (0, true);

	// The (internal) name of this group of points
	protected String name;

	// flag to say if this series should be drawn before/after series i-1
	protected int drawingOrder = -1;

	// flag to say if this series is visible
	protected boolean visible = true;

	// whether this series will be shown in the legend
	protected boolean visibleInLegend = true;

	// label used in the legend
	protected String label;

	protected static int timeSeriesDataViewSeriesNum = 0;

	/**
	 * Without data, first and last point are set to Integer.MAX_VALUE. With data, last point holds
	 * values.length - 1, and getLastPoint reports length - 1 while the default flag is set; 5 values
	 * give 4 stored and 4 returned.
	 */
	void init (double[] data, TimeSeriesDataView view) {
	    parent = view;
	    values = data;

	    if (values == null) {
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
	 * Starts with no data and no parent, keeping the field initial values for first and last
	 * point.
	 */
	public TimeSeriesDataViewSeries() {
		parent = null;
		values  = null;
	}


	TimeSeriesDataViewSeries(double[] data, TimeSeriesDataView view) {
		parent = view;
		values = data;
		if (values == null) {
			firstPoint = Integer.MAX_VALUE;
	        lastPoint.value = Integer.MAX_VALUE;
	        lastPoint.isDefault = true;
	    } else {
	        firstPoint = 0;
	        lastPoint.value = maxIndex();
	        lastPoint.isDefault = true;
	    }
	}


	public void editPoint (int index, double newValue) {
	}

	public int getFirstPoint () {
	    // Replaces the no-data marker with 0 once values exist.
	    if (firstPoint == Integer.MAX_VALUE && getValues() != null) {
	        firstPoint = 0;
	    }
	    return firstPoint;
	}

	/**
	*  Specifies the index of the first point in the series to draw,
	*  allowing portions of the collection of points to be treated as a series.
	*
	*  @see #getFirstPoint
	*  @see #setLastPoint
	*  @see #getLastPoint
	*  @see #getLastPointIsDefault
	*/
	public void setFirstPoint (int point) {
	    // maxIndex() is values.length - 1, so for 5 values 0 through 4 pass. Without values maxIndex()
	    // throws NullPointerException.
	    if (point < 0 || point > maxIndex()) {
	        throw new IllegalArgumentException ("FirstPoint value does not address a point in the data series");
	    }

	    if (firstPoint == point) {
	        return;
	    }

	    firstPoint = point;

	    if (parent != null) {
	        parent.setChanged (true, 2);
	    }
	}

	/**
	*  Returns the index of the last data point in the series to draw.
	* 
	*  @see #setLastPoint
	*  @see #getFirstPoint
	*  @see #setFirstPoint
	*  @see #getLastPointIsDefault
	*/
	public int getLastPoint () {
	    double[] valuesArray = getValues();
	    // While the default flag is set, the last point follows the current array length,
	    // including after setValues.
	    if (lastPoint.isDefault && valuesArray != null) {
	        return valuesArray.length - 1;
	    } else {
	        return lastPoint.value;
	    }
	}

	/**
	*  Getter for the boolean value, specifying whether the last point to
	*  draw is the default or user set value.
	*/
	public boolean getLastPointIsDefault () {
	    return lastPoint.isDefault;
	}

	/**
	*  Setter for the last point in a series to draw.
	*
	*  @see #getLastPoint
	*  @see #getFirstPoint
	*  @see #setFirstPoint
	*  @see #getLastPointIsDefault
	*/
	public void setLastPoint (int point) {
	    if (point < 0 || point > maxIndex()) {
	        throw new IllegalArgumentException ("LastPoint value does not address a point in the data series");
	    }

	    // When the value is equal to a user set value, nothing changes.
	    if (lastPoint.value == point && !lastPoint.isDefault) {
	        return;
	    }

	    lastPoint.value = point;
	    lastPoint.isDefault = false;

	    if (parent != null) {
	        parent.setChanged (true, 2);
	    }
	}

	/*
	* Setter for the boolean value, specifying whether the last point to
	* draw is the default or user set value.
	*
	* @see #getLastPoint
	* @see #setLastPoint
	* @see #getLastPointIsDefault
	*/
	public void setLastPointIsDefault (boolean b) {
	    // Marks the parent changed even when the flag keeps its value.
	    lastPoint.isDefault = b;
	    if (parent != null) {
	        parent.setChanged (true, 2);
	    }
	}

	// Setter / getter for TimeSeriesDataViewSeries Identifier

	public String getName () { return this.name; }
	public void setName (String n) { this.name = n; }

	public TimeSeriesDataView getParent () { return parent; }

	public JCChartStyle getStyle () {
	    if (parent == null) return null;
	    // Styles are looked up by the series' current position in the parent. Null is returned
	    // without a parent or when the series is not in its list.
	    int i = parent.getSeriesIndex (this);
	    if (i < 0) return null;

	    return parent.getChartStyle (i);
	}

	public void setStyle (JCChartStyle st) {
	    if (parent == null) return;
	    int i = parent.getSeriesIndex (this);

	    // A series missing from the parent's list gives -1 here, which setChartStyle rejects with
	    // IllegalArgumentException.
	    parent.setChartStyle (i, st);
	}

	public int getDrawingOrder () { return drawingOrder; }
	public void setDrawingOrder (int newOrder) {
	    if (drawingOrder == newOrder) {
	        return;
	    }

	    drawingOrder = newOrder;
	    if (parent != null) {
	        parent.setChanged (true, 18);
	    }
	}

	public boolean isVisible () { return visible; }
	public void setVisible (boolean sv) {
	    if (sv == visible) {
	        return;
	    }

	    visible = sv;
	    if (parent != null) {
	        parent.setChanged (true, 34);
	    }
	}

	/**
	*  Method to retrieve whether or not this series will be shown in the legend.
	*
	*  @return Whether this series will be shown in the legend or not.
	*/
	public boolean isVisibleInLegend () {
	    return visibleInLegend;
	}

	/**
	*  Method to set whether or not this series will be shown in the legend.
	*
	*  @param sv Whether this series can be shown in the legend or not.
	*/
	public void setVisibleInLegend (boolean sv) {
	    if (sv == visibleInLegend) {
	        return;
	    }

	    visibleInLegend = sv;
	    if (parent != null) {
	        parent.setChanged (true, 32);
	    }
	}

	// Setter for the legend label.

	public void setLabel (String l) {
	    // Compared by reference, so an equal but distinct string still replaces the label and
	    // marks the parent changed.
	    if (l == label) {
	        return;
	    }

	    label = l;
	    if (parent != null) {
	        parent.setChanged (true, 32);
	    }
	}

	public String getLabel () {
	    if (label == null) {
	    }

	    return label;
	}


	public String toString() {
	    String s = getName();
	    return s;
	}


	/**
	 * The last valid index.
	 */
	int maxIndex () { return values.length - 1; }



	public double getValue (int i) {
		// An index at or beyond the end, or missing data, yields 0; a negative index still reaches
		// the array and throws.
		if (values==null || values.length <= i) return 0;
		else return values[i];
	}

	double[] getValues() {
		return values;
	}

	/**
	 * First point, last point and the parent are left untouched.
	 */
	void setValues(double[] newValues) {
		this.values = newValues;
	}

	public int getValue (double position) {
		// Returns the index of the nearest value, not a value.
		return getPoint (position, getValues());
	}



	/**
	* Returns the index of the point whose value is closest to the
	* given target, or 0 if there are no points.
	*/
	int getPoint (double target, double points[]) {
		if (points == null) return 0;

		double dist = Double.MAX_VALUE;
		int match = 0;
		for (int i=0; i<points.length; ++i) {
			double newDist = Math.abs (points[i] - target);

			// The strict comparison keeps the earliest index on ties, and NaN values never match.
			// For values {1, 3, 5} and target 4, the distances 3, 1, 1 give index 1.
			if (newDist < dist) {
				dist = newDist;
				match = i;
			}
		}
		return match;
	}
}
