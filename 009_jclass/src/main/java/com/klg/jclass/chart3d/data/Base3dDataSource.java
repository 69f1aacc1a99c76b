/*
 * Abstract base for 3D chart data sources that holds a hole value, starting at Double.MAX_VALUE,
 * and tells listeners through the inherited event support whenever it is set.
 */
package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.Chart3dDataModel;
import com.klg.jclass.chart3d.HoleValueChart3dDataModel;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.event.Chart3dDataEvent;
import com.klg.jclass.chart3d.event.Chart3dDataSupport;

public abstract class Base3dDataSource 
		extends Chart3dDataSupport 
		implements	Chart3dDataModel, 
					HoleValueChart3dDataModel {
	protected double holeValue = Double.MAX_VALUE;

	public Base3dDataSource() {
		super();
	}

	public Base3dDataSource(Object chart) {
	    super(chart);
    }

	public double getHoleValue() {
		return holeValue;
	}

	public void setHoleValue(double newval) {
		holeValue = newval;
		int type = 4;
		JCData3dIndex	index = new JCData3dIndex();
		// Fired after the field is assigned, so listeners calling getHoleValue see the new value;
		// it fires even when the value is unchanged.
		fireChart3dDataEvent(new Chart3dDataEvent(this,type, index));
	}

}
