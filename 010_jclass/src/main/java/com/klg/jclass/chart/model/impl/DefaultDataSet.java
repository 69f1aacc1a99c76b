/*
 * Abstract base for data sets with fixed defaults: no name or legend image map, chart type 0, and
 * ascending order. Subclasses need only supply the data iterator.
 */
package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.model.DataIterator;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;

public abstract class DefaultDataSet implements DataSet, Serializable 
{

	public String getName() { return null; }
	public int getChartType() { return 0; }
	public abstract DataIterator getDataIterator();

	public Number getHoleValue() { return new Double(Double.MAX_VALUE); }
	public DataOrder getDataOrder() { return DataOrder.ASCENDING; }
	
	public ImageMapInfo getLegendImageMap() { return null; }

}
