package com.klg.jclass.chart;

/**
 * Identifies a point within a series of a time series data view.
 */
public class JCTimeSeriesDataIndex 
{
	/**
	 * An opaque object which may be set and queried by users of this index
	 */
	protected Object obj = null;
	protected TimeSeriesDataView dataView = null;
	protected TimeSeriesDataViewSeries series = null;
	/**
	 * -1 marks an unset series index or point.
	 */
	protected int seriesIndex = -1, point = -1;
	protected int distance = Integer.MAX_VALUE;

	/**
	 * Default constructor.  The point and series index are both set to -1; distance is set to the max value of an int.
	 */
	public JCTimeSeriesDataIndex() {}

	/**
	 * With a null series the index stays -1 and dataView stays null. Otherwise both come from the
	 * series' parent.
	 */
	public JCTimeSeriesDataIndex(int p, TimeSeriesDataViewSeries s) {
		point = p;
		series = s;
		if(s != null) 
		{
			seriesIndex = s.getParent().getSeriesIndex(s);
			dataView = s.getParent();
		}
	}

	/**
	 * Stored as given; nothing checks that s sits at index i in dv.
	 */
	public JCTimeSeriesDataIndex(TimeSeriesDataView dv, TimeSeriesDataViewSeries s, int i, int p) {
		dataView = dv;
		point = p;
		series = s;
		seriesIndex = i;
	}

	/**
	 * setSeries derives the index from s and then i overrides it. s must not be null here.
	 */
	JCTimeSeriesDataIndex(int p, TimeSeriesDataViewSeries s, int i) {
		point = p;
		setSeries(s);
		seriesIndex = i;
	}

	/**
	 * Get the series associated with this index
	 */
	public TimeSeriesDataViewSeries getSeries() { return series; }
	/**
	 * Set the series associated with this index
	 */
	public void setSeries(TimeSeriesDataViewSeries s) { 
		// Unlike the two-argument constructor, a null series throws NullPointerException.
		series = s;
		seriesIndex = s.getParent().getSeriesIndex(s);
		dataView = s.getParent();
	}

	public TimeSeriesDataView getDataView() { return dataView; }
	public void setDataView(TimeSeriesDataView view) { 
		dataView = view;
		// The series is looked up again by index in the new view. A null view or negative index
		// keeps the old series reference.
		if(dataView != null && seriesIndex >= 0) {
			series = dataView.getSeries(seriesIndex);
		}
	}

	/**
	 * Get the index of the series associated with this index
	 */
	public int getSeriesIndex() { return seriesIndex; }
	/**
	 * Set the series associated with this index by providing an index into the data view's series
	 */
	public void setSeriesIndex(int index) {
		seriesIndex = index;
		// With no data view only the number is stored, and series is left as it was.
		if(dataView != null && index >= 0) {
			series = dataView.getSeries(index);
		}
	}

	/**
	 * Get the point index associated with this index.
	 */
	public int getPoint() { return point; }
	/**
	 * Set the point index associated with this index
	 */
	public void setPoint(int p) { point = p; }

	public int getDistance() { return distance; }
	public void setDistance(int dist) { distance = dist; }

	/**
	 * Return the <i>host</i> object associated with this index.
	 *
	 *@return	The <i>host</i> object of this index
	 */
	public Object getObject() { return obj; }
	/**
	 * Set the <i>host</i> object associated with this index.
	 *
	 */
	public void setObject(Object object) {
		obj = object;
	}

	/**
	 * Equality: data view, series index and point must be equal. Other properties are 
	 * not considered in the equality test.
	 *
	 *@param	o	The object to evaluate
	 */
	public boolean equals(Object o) {
		// The data view is compared by identity. The series object, distance and host object are
		// ignored.
		if(o == null) return false;

		if(o instanceof JCTimeSeriesDataIndex) {
			JCTimeSeriesDataIndex di = (JCTimeSeriesDataIndex )o;
			return (dataView == di.dataView) && (seriesIndex == di.seriesIndex)
				&& (point == di.point);
		}
		else return false;
	}

	/**
	 * Hash code consistent with equals: data view identity, series index and point.
	 */
	public int hashCode() {
		int h = System.identityHashCode(dataView);
		h = 31 * h + seriesIndex;
		h = 31 * h + point;
		return h;
	}
}
