package com.klg.jclass.chart;

import java.util.List;

/**
 * Identify a specific point within an area chart. The point is
 * specified as a series and point within a series.
 * The data index can specify if it is an abstract hole polygon within the
 * series (which is a representation of how the JCAreaChartFormat displays the
 * data).
 */
public class JCAreaDataIndex extends JCDataIndex {
	/**
	 * Separates the hole polygon from the ordinary point at the same series and index. It takes
	 * part in equals and hashCode.
	 */
	protected boolean hole = false;

	/**
	 * Construct a <code>JCAreaDataIndex</code>
	 */
	public JCAreaDataIndex() {
		super();
	}

	/**
	 * Initialize a <code>JCAreaDataIndex</code>.
	 * 
	 * @param pointIndex
	 *            the point-th point in the series
	 * @param series
	 *            the series object
	 */
	public JCAreaDataIndex(int pointIndex, ChartDataViewSeries series) {
		super(pointIndex, series);
	}

	/**
	 * Initialize a <code>JCAreaDataIndex</code>.
	 * 
	 * @param dv
	 *            the data view containing the series
	 * @param series
	 *            the series object
	 * @param seriesIndex
	 *            the index of the series within the data view
	 * @param pointIndex
	 *            the point-th point in the series
	 */
	public JCAreaDataIndex(ChartDataView dv, ChartDataViewSeries series,
			int seriesIndex, int pointIndex) {
		super(dv, series, seriesIndex, pointIndex);
	}

	/**
	 * Initialize a <code>JCAreaDataIndex</code>.
	 * 
	 * @param pointIndex
	 *            the point-th point in the series
	 * @param series
	 *            the series object
	 * @param dvIndex
	 *            the third index passed on to the data index
	 */
	public JCAreaDataIndex(int pointIndex, ChartDataViewSeries series,
			int dvIndex) {
		super(pointIndex, series, dvIndex);
	}

	/**
	 * Initialize a <code>JCAreaDataIndex</code>.
	 * 
	 * @param dv
	 *            the data view containing the series
	 * @param seriesIndex
	 *            the index of the series within the data view
	 * @param pointIndex
	 *            the point-th point in the series
	 * @param hole
	 *            identifies if the index represents a hole area polygon
	 */
	public JCAreaDataIndex(ChartDataView dv, int seriesIndex,
			int pointIndex, boolean hole) {
		// The series is looked up from the view only when seriesIndex is within the view's series
		// list. Otherwise no lookup is made.
		super(dv, null, seriesIndex, pointIndex);
		this.hole = hole;
		if (dv != null) {
			List<ChartDataViewSeries> series = dv.getSeries();
			if (seriesIndex >= 0 && seriesIndex < series.size()) {
				this.series = dv.getSeries(seriesIndex);
			}
		}
	}

	/**
	 * Initialize a <code>JCAreaDataIndex</code>.
	 * 
	 * @param dv
	 *            the data view containing the series
	 * @param series
	 *            the series object
	 * @param seriesIndex
	 *            the index of the series within the data view
	 * @param pointIndex
	 *            the point-th point in the series
	 * @param hole
	 *            identifies if the index represents a hole area polygon
	 */
	public JCAreaDataIndex(ChartDataView dv, ChartDataViewSeries series,
			int seriesIndex, int pointIndex, boolean hole) {
		super(dv, series, seriesIndex, pointIndex);
		this.hole = hole;
	}

	/**
	 * Initialize a <code>JCAreaDataIndex</code>.
	 * 
	 * @param pointIndex
	 *            the point-th point in the series
	 * @param series
	 *            the series object
	 * @param hole
	 *            identifies if the index represents a hole area polygon
	 */
	public JCAreaDataIndex(int pointIndex, ChartDataViewSeries series,
			boolean hole) {
		super(pointIndex, series);
		this.hole = hole;
	}

	/**
	 * Is this data index of an abstract hole area polygon.
	 * 
	 * @return Does this data index an abstract hole area polygon
	 */
	public boolean isHole() {
		return hole;
	}

	/**
	 * Set if this data index represents an abstract hole area polygon.
	 * 
	 * @param hole
	 *            Does this data index represents an abstract hole
	 *            area polygon
	 */
	public void setHolePolygon(boolean hole) {
		this.hole = hole;
	}

	/**
	 * Compares this object against the specific object.
	 * 
	 * @param o
	 *            the Object with which to compare
	 * @return true if the objects are the same; returns false otherwise
	 */
	public boolean equals(Object o) {
		// Both objects must be JCAreaDataIndex and agree on hole, so a point and its hole polygon
		// never compare equal here.
		if (o == null || !(o instanceof JCAreaDataIndex))
			return false;
		JCAreaDataIndex di = (JCAreaDataIndex) o;
		return super.equals(o) && hole == di.hole;
	}

	/**
	 * Compares this object against the specific object.
	 * 
	 * @param o
	 *            the Object with which to compare
	 * @return true if the objects are the same in regards to the series point;
	 *         returns false otherwise
	 * @see #equals
	 */
	public boolean equalsDataIndex(Object o) {
		// Ignores the hole flag and does not require o to be a JCAreaDataIndex. Use it to match a
		// series point whether or not it is a hole.
		return super.equals(o);
	}

	/**
	 * Returns a hash code value for the object to simplify its use in
	 * <code>HashMap</code> or <code>HashSet</code> . This method follows the
	 * general contract for <code>Object.hashCode()</code> , which states that
	 * equal objects must have the same hash code value.
	 * 
	 * @return a hash value for this object
	 */
	public int hashCode() {
		// The hole flag adds a fixed offset. Equal objects still hash alike, and indexes that
		// differ only in hole usually hash apart.
		int i = (hole) ? 1 : 0;
		return super.hashCode() + 2900 * i + 29029;
	}

	/**
	 * Returns the String form.
	 */
	public String toString() {
		return "JCAreaDataIndex: point=" + point + " series=" + seriesIndex
				+ " hole=" + hole + " dataview=" + dataView;
	}
}
