package com.klg.jclass.chart;

/** 
 * Specifies an event listener interface to be informed of changes in a 
 * TimeSeriesDataView or data source.
 * @see TimeSeriesDataManageable
 */

public abstract interface TimeSeriesDataListener {

	/**
	 * This method is called when the time series data has changed.
	 * @param e        The reason for this call (and how to respond)
	 */
	public abstract void timeSeriesDataChange(ChartDataEvent e);

}
