package com.klg.jclass.chart;

/**
*  Interface for classes which deal with time series data. Classes which
*  implement this interface (a) register time series data listeners and
*  (b) inform all registered listeners about data changes in the managed
*  data model by passing them a ChartDataEvent.
*/
public interface TimeSeriesDataManager
{
    /**
    *  Adds the specified listener to this object's TimeSeries Data listener list.
    * 
    *  @param l  the object to be added to the TimeSeries Data listener list
    */
    public void addTimeSeriesDataListener (TimeSeriesDataListener l);
    
    /**
    *  Removes the specified listener from this object's Time Series Data listener list.
    * 
    *  @param l  the object to remove from the TimeSeries Data listener list
    */
    public void removeTimeSeriesDataListener (TimeSeriesDataListener l);
    
    /**
    *  Informs all of this object's registered listeners about the given event.
    * 
    *  @param evt  a ChartDataEvent object describing the event that occurred
    */
    public void fireTimeSeriesDataEvent (ChartDataEvent evt);
}
