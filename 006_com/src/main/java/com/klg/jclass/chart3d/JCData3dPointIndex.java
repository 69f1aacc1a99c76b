package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * The <code>JCData3dPointIndex</code> contains a record of a particular
 * point in a 3D chart of JCChart. It contains the index of a 
 * data point
 * in its <code>Series</code>, and the index of the <code>Series</code> in 
 * its <code>DataView</code>.
 * @see JCData3dIndex
 * @see JCData3dLabelIndex
 */
public class JCData3dPointIndex extends JCData3dIndex implements Serializable {

	/**
	 * Default constructor. Does nothing.
	 */
	public JCData3dPointIndex() {}

	/**
	 * Creates <code>JCData3dPointIndex</code> object for the give dataview,
	 * series and point.
	 * @param dataView The dataview.
	 * @param series The series.
	 * @param point The point.
	 */
	public JCData3dPointIndex(Chart3dDataView dataView, int series, int point) {
		super(dataView);
		this.series = series;
		this.point = point;
	}

	/**
	 * Creates <code>JCData3dPointIndex</code> object for the give series
     * and point.
	 * @param series The series.
	 * @param point The point.
	 */
	public JCData3dPointIndex(int series, int point) {
		// No data view is given here, so equals matches only indexes that also lack one.
		this.series = series;
		this.point = point;
	}

	/**
	 * Get the index of a series within the DataView
	 */
	public int getSeries() {
		return series;
	}

	/**
	 * Set the series index within the DataView
	 * @param series  The series to set.
	 */
	public void setSeries(int series) {
		// The series and point setters record no change, so nothing is notified when they are
		// updated.
		this.series = series;
	}

	/**
	 * Get the index of the point within the series.
	 */
	public int getPoint() {
		return point;
	}

	/**
	 * Set the point index within the series.
	 * @param point The point to set.
	 */
	public void setPoint(int point) {
		this.point = point;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if ( obj instanceof JCData3dPointIndex) {
			JCData3dPointIndex di = (JCData3dPointIndex)obj;
			// All three parts must agree, with the data view compared by reference.
			if (dataView == di.dataView 
				&& series == di.series
			    && point == di.point)
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * -1 marks a series or point that is not set.
	 */
	protected int series = -1;
	protected int point = -1;
}
