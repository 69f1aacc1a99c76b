package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.LabelledChart3dGridDataModel;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;

/**
 * This class is the grid data source that implements
 * all the necessary items required by <code>Chart3dGridDataModel</code>.
 * This may be subclassed if you want to write your own
 * specific data model or you can simply use the instance of
 * this class.
 */

public class Base3dGridDataSource 
		extends Base3dDataSource 
		implements	Chart3dGridDataModel, 
					LabelledChart3dGridDataModel,
					Cloneable,
					Serializable {

	/**
	 *	The array that contains the x and y coordinates of the data.
	 */
	protected double		xGrid[] = null;
	protected double		yGrid[] = null;
	/**
	 *	The array that contains the z values of the data.
	 */
	protected double 		zValues[][] = null;
	protected String		dataSourceName = null;
	protected JCListenerList chartDataListeners;
	protected String[] 	xLabels;
	protected String[]  yLabels;

	/**
	 * Constructs a <code>Base3dGridDataSource</code> object using the
	 * name, xGrid points, yGrid points, and zValues
	 * passed in as arguments.
	 */
	public Base3dGridDataSource(String name, 
								double xGrid[], 
								double yGrid[], 
								double zValues[][]){
		super();
		if(name != null)
			this.dataSourceName = name;
		// The arrays are stored as given; later changes made by the caller to them fire no event.
		this.xGrid = xGrid;
		this.yGrid = yGrid;
		this.zValues = zValues;
		int type = 2;
		// Every event in this class carries index (-100,-100) rather than a cell position.
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));
	}

	/**
	 *	Set the name of the data set.
	 */
	public void setDataSourceName(String name){
		this.dataSourceName = name;
		int type = 1;
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));
	}

	/**
	 *	Return the name of the data set.
	 */
	public String getDataSourceName(){
		return dataSourceName;
	}

	/**
	 * Set the array of x values.
	 */
	public void setXGrid(double[] xGrid){
		this.xGrid = xGrid;
		int type = 6;
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));

	}

	/**
	 * Return the array of x values.
	 */
	public double[] getXGrid(){
		// Fills xGrid with 0..n-1 on first use and caches it; for example, 3 rows of zValues give
		// {0,1,2}. A later setZValues of a different length does not rebuild it.
		if(xGrid == null && zValues != null){
			xGrid = new double[zValues.length];
			for(int i = 0; i < xGrid.length; i++){
				xGrid[i] = i;
			}
		}
		return xGrid;
	}

	/**
	 * Set the array of y values.
	 */
	 public void setYGrid(double[] yGrid){
		this.yGrid = yGrid;
		int type = 8;
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));

	}

	/**
	 * Return the array of y values.
	 */
	public double[] getYGrid(){
		// Sized by the longest row, while getNumY uses the shortest: rows of lengths 4 and 2 give
		// yGrid {0,1,2,3} but a getNumY of 2. Once filled, it is cached like xGrid.
		if(yGrid == null && zValues != null){
			int size = 0;
			for(int i = 0; i <  zValues.length; i++){
				if(zValues[i].length > size)
					size = zValues[i].length;
			}
			yGrid = new double[size];
			for(int i = 0; i < size; i++){
				yGrid[i] = i;
			}
		}
		return yGrid;
	}

	/**
	 * Set the array of z values.
	 */
	public void setZValues(double[][] zValues){
		this.zValues = zValues;
		int type = 11;
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));
	}

	/**
	 * Return the array of z values.
	 */
	public double[][] getZValues() {
		return zValues;
	}

	public int getNumX() {
		if(zValues == null)
			return 0;
		return zValues.length;
	}

	/**
	 * Get the number of Y in the shortest series.
	 */
	public int getNumY() {
		// Counts Y values in the shortest row; if any row is null, the count is 0.
		if (zValues == null || zValues.length == 0)
			return 0;
		int yLength = Integer.MAX_VALUE;
		for ( int i = 0; i < zValues.length ; i++ ) {
			if ( zValues[i] == null )
				return 0;
			if ( zValues[i].length < yLength )
				yLength = zValues[i].length;
		}

		return yLength;
	}

	public String[] getXLabels(){
		return xLabels;
	}

	public void setXLabels(String[] xlabels){
		this.xLabels = xlabels;
		int type = 13;
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));
	}
	public String[] getYLabels(){
		return yLabels;
	}
	public void setYLabels(String[] ylabels){
		this.yLabels = ylabels;
		int type = 15;
		JCData3dGridIndex	index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this,type, index));
	}

	/**
	 * Array clone is shallow, so each z row is cloned separately, and edits to the copy do not
	 * reach this source. Label strings are shared.
	 */
	public Object clone() {
		Base3dGridDataSource newModel = null;
		try {
			newModel = (Base3dGridDataSource)super.clone();
			
			if (xGrid != null) {
				newModel.xGrid = (double[])xGrid.clone();
			}
			
			if (yGrid != null) {
				newModel.yGrid = (double[])yGrid.clone();
			}
			
			if (zValues != null) {
				newModel.zValues = (double[][])zValues.clone();
				for(int i = 0; i< zValues.length; i++) {
					if (zValues[i] != null) {
						newModel.zValues[i] = (double[])zValues[i].clone();
					}
				}
			}
			
			if (xLabels != null) {
				newModel.xLabels = (String[])xLabels.clone();
			}					
			if (yLabels != null) {
				newModel.yLabels = (String[])yLabels.clone();
			}
			// The copy starts without this source's chartDataListeners.
			newModel.chartDataListeners = null;

			return(newModel);
		} catch (CloneNotSupportedException ex){
			throw new RuntimeException("Base3dGridDataSource" 
									+ " does not support cloneable.");
		}
	}
}
