package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.Chart3dPointDataModel;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.LabelledChart3dPointDataModel;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * This class is the point data source that implements
 * all the necessary items required by <code>Chart3dPointDataModel</code>.
 * This may be subclassed if you want to write your own
 * specific data model or you can simply use the instance of
 * this class.
 */

public class Base3dPointDataSource 
		extends Base3dDataSource 
		implements	Chart3dPointDataModel, 
					LabelledChart3dPointDataModel,
					Cloneable,
					Serializable {

	/**
	 *	The array that contains the 3D points of the data.
	 */
	protected Point3d		points[][];
	protected String		dataSourceName;
	protected JCListenerList chartDataListeners;
	protected String[] 	seriesLabels;

	/**
	 * Constructs a <code>Base3dPointDataSource</code> object using the
	 * name and points array passed in as arguments.
	 */
	public Base3dPointDataSource(String name, Point3d points[][]){
		super();

		if(name != null)
			this.dataSourceName = name;

		// Stored as given; changes the caller makes to this array later fire no event.
		this.points = points;

		int type = 2;
		JCData3dPointIndex	index = new JCData3dPointIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dPointDataEvent(this,type, index));
	}

	/**
	 *	Set the name of the data set.
	 */
	public void setDataSourceName(String name){
		this.dataSourceName = name;
		int type = 1;
		JCData3dPointIndex	index = new JCData3dPointIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dPointDataEvent(this,type, index));
	}

	/**
	 *	Return the name of the data set.
	 */
	public String getDataSourceName(){
		return dataSourceName;
	}

	/**
	 * Set the array of 3D points.
	 */
	public void setPoints(Point3d points[][]){
		this.points = points;
		int type = 3;
		JCData3dPointIndex	index = new JCData3dPointIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dPointDataEvent(this,type, index));
	}

	/**
	 * Return the array of 3D points.
	 */
	public Point3d[][] getPoints(){
		return points;
	}

	/**
	 * Return the number of series.
	 */
	public int getNumSeries() {
		if(points == null)
			return 0;
		// Each outer row of points is one series.
		return points.length;
	}

	/**
	 * Return the array of series labels.
	 */
	public String[] getSeriesLabels(){
		return seriesLabels;
	}

	/**
	 * Set the array of series labels.
	 */
	public void setSeriesLabels(String[] seriesLabels){
		this.seriesLabels = seriesLabels;
		int type = 11;
		JCData3dPointIndex	index = new JCData3dPointIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dPointDataEvent(this,type, index));
	}


	/**
	 * Point3d is mutable, so each point is copied with new Point3d; a cloned array alone would
	 * share the points with this source.
	 */
	public Object clone() {
		Base3dPointDataSource newModel = null;
		try {
			newModel = (Base3dPointDataSource)super.clone();

			if (points != null) {
				newModel.points = (Point3d[][])points.clone();
				for(int i = 0; i< points.length; i++) {
					if (points[i] != null) {
						// The row clone gives an array of the right length, and its elements are
						// replaced with copies below.
						newModel.points[i] = (Point3d[])points[i].clone();
						for(int j = 0; j< points[i].length; j++) {
							newModel.points[i][j] = new Point3d(points[i][j]);
						}
					}
				}
			}

			if (seriesLabels != null) {
				newModel.seriesLabels = (String[])seriesLabels.clone();
			}					
			// The copy starts without this source's chartDataListeners.
			newModel.chartDataListeners = null;

			return(newModel);
		} catch (CloneNotSupportedException ex){
			throw new RuntimeException("Base3dPointDataSource" 
									+ " does not support cloneable.");
		}
	}
}
