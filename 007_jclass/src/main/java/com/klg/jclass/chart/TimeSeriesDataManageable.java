package com.klg.jclass.chart;

/** 
 * Specifies the interface to be implemented by a TimeSeriesDataModel that 
 * fires its events through a TimeSeriesDataManager.
 * @see TimeSeriesDataManager 
 * @see TimeSeriesDataModel 
 */

public abstract interface TimeSeriesDataManageable
{
	/**
	 * Return the TimeSeriesDataManager used to fire time series data events.
	 */
	public abstract TimeSeriesDataManager getTimeSeriesDataManager();
	
}
