package com.klg.jclass.chart;

/**
*  Interface for data models providing time series data.
*/
public interface TimeSeriesDataModel
{
	/**
	*  Returns the number of the time series data sets contained in this model.
	*  Each such data set is referred to by an index.
	*  
	*  @return the number of the time series data sets in the model.
	*/
	public int getNumTimeSeries();
	
	
	
	/**
    *  Returns the array of values associated with a time series data set.
    * 
    *  @param  set  the data set whose values are to be returned
    *  @return the time series value array for the specified set.
    */
    public double[] getTimeSeriesValues (int set);
}
