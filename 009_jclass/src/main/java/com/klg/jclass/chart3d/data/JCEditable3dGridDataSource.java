package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.EditableChart3dDataModel;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

/**
 * JCEditable3dGridDataSource is a grid data source implementing
 * EditableChart3dDataModel. It allows one component to set values which another
 * component can obtain (either directly or through JCData3dUtil shade/smooth),
 * modify and then fire events to communicate changes to the chart.
 */

public class JCEditable3dGridDataSource
	extends JCDefault3dGridDataSource
	implements EditableChart3dDataModel {

	public JCEditable3dGridDataSource () {
		super(null, null, null, (double[][])null);
	}

	public JCEditable3dGridDataSource (
		String name, double[] xValues, double[] yValues, double[][] zValues)
	{
		super(name, xValues, yValues, zValues);
	}

	public double getZValue (int xIndex, int yIndex) {

		// Each row's own length is checked, since rows may differ in length. Out-of-range reads
		// return the hole value instead of throwing.
		if (xIndex >= 0 && xIndex < this.zValues.length && yIndex >= 0 && yIndex < this.zValues[xIndex].length) {
			return this.zValues[xIndex][yIndex];
		}
		return getHoleValue();
	}

	public double getZValue (JCData3dIndex indexObj) {
		// A null or non-grid index reads as a hole.
		if ( indexObj != null && indexObj instanceof JCData3dGridIndex) {
			JCData3dGridIndex index = (JCData3dGridIndex)indexObj;
			int xIndex = index.getX();
			int yIndex = index.getY();
			return getZValue(xIndex, yIndex);
		}
		return getHoleValue();
	}

	@Override
	public boolean setZValue (JCData3dIndex indexObj, double newValue) {
		// Non-grid indexes are refused without firing an event.
		if ( indexObj != null && indexObj instanceof JCData3dGridIndex) {
			JCData3dGridIndex index = (JCData3dGridIndex)indexObj;
			int xIndex = index.getX();
			int yIndex = index.getY();
			return setZValue(xIndex, yIndex, newValue);
		}
		return false;
	}

	public boolean setZValue (int xIndex, int yIndex, double newValue) {

		// Set the data.
		if (xIndex >= 0 && xIndex < this.zValues.length && yIndex >= 0 && yIndex < this.zValues[xIndex].length) {
			// The event fires only when a value was stored. Out-of-range writes return false
			// silently.
			this.zValues[xIndex][yIndex] = newValue;
		} else {
			return false;
		}

		// Fire the event.
		int type = 9;
		// The event carries the exact cell that changed.
		fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, new JCData3dGridIndex(xIndex, yIndex)));
		return true;
	}
}
