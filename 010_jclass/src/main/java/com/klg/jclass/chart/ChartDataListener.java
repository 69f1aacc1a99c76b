package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Told of each change made to the data of a ChartDataModel.
 */
public interface ChartDataListener extends EventListener
{
	public void chartDataChange(ChartDataEvent e);
}
