package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
* This class contains a single series of point data.
*/
public class Chart3dPointSeries implements Serializable {

		/** The array of points. */
		protected Point3d[] points = null;
		/** The number of points in this series. */	
		protected int numPoints = 0;
		/** The parent data object for this series. */	
		protected Chart3dPointData data = null;
		/** The ChartStyle for this series. */	
		protected JCChart3dStyle chartStyle = null;
		/** The label for this series. */	
		protected String label = null; 

	/** Creates a new instance of Chart3dPointSeries */
	public Chart3dPointSeries() {
	}

	/**
	 * Creates a new instance of Chart3dPointSeries
	 * @param d the point data that owns this series.
	 * @param pts the array of points to form the series.
	 */
	public Chart3dPointSeries( Chart3dPointData d, Point3d[] pts ) {
		// set up the parents
		data = d;
		// The array is stored as given, not copied, so later changes to its elements show through.
		points = pts;
		numPoints = ( pts == null ) ? 0 : pts.length;

		// set the defaults
		if( d != null ) {
			Chart3dDataView view = d.getDataView();
			chartStyle = JCChart3dStyle.makeDefault( view.getChart3d(), view );
		} else
			chartStyle = JCChart3dStyle.makeDefault( null );
		
	}

	/**
	 * @return the style for this series.
	 */
	public JCChart3dStyle getChartStyle() {
		// A style set to null is replaced by a default on the next read.
		if( chartStyle == null )
			if( data != null ) {
				Chart3dDataView view = data.getDataView();
				chartStyle = JCChart3dStyle.makeDefault( view.getChart3d(), view );
			} else
				chartStyle = JCChart3dStyle.makeDefault( null );
		return chartStyle;
	}

	/**
	 * @return the parent data object.
	 */
	public Chart3dPointData getData() {
		return data;
	}

	/**
	 * @return the point series label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the number of points in this series.
	 */
	public int getNumPoints() {
		return numPoints;
	}

	/**
	 * @return the <I>n</I>-th point of this series.
	 */
	public Point3d getPoint( int index ) {
		// There is no range check. An index outside 0 to numPoints - 1 throws
		// ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
		return points[ index ];
	}

	/** @return the array of points making up this series. */
	public Point3d[] getPoints() {
		return points;
	}

	/**
	 * @param s the style to use for this series.
	 */
	public void setChartStyle( JCChart3dStyle s ) {
		// Setting the same style again is ignored and reports no change. A new style is attached
		// to the data view and reported with change code 33.
		if( this.chartStyle == s )
			return;
		this.chartStyle = s;
		if( this.data != null ) {
			if( this.chartStyle != null )
				this.chartStyle.addParent(this.data.getDataView());
			this.data.setChanged( true, 33 );
		}
	}

	/**
	 * @param d the point data parent.
	 */
	public void setData( Chart3dPointData d )	{
		this.data = d;
		if( this.data != null )
			this.data.setChanged( true, 34 );
	}

	/**
	 * Set the label for this point series.
	 * @param s the label for this point series.
	 */
	public void setLabel( String s ) {
		// Compares by reference, so an equal but distinct string still reports a change.
		if( this.label == s )
			return;
		this.label = s;
		if( this.data != null )
			this.data.setChanged( true, 34 );
	}

	/** Set the entire point series.
	 * @param pts the points that this series contains.
	 */
	protected void setPoints( Point3d[] pts ) {
		this.points = pts;
		this.numPoints = ( pts == null ) ? 0 : pts.length;
	}

}
