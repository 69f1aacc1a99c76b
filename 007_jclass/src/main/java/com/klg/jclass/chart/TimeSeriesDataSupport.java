package com.klg.jclass.chart;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
*  The TimeSeries Data Support class provides a default implementation of
*  <I>TimeSeriesDataManager</I>. It keeps a list of TimeSeries Data Listeners
*  and passes ChartDataEvents on to them.
*/
public class TimeSeriesDataSupport implements TimeSeriesDataManager, Serializable {
    
	private static final long serialVersionUID = -2027950189494107378L;

	private JCListenerList listeners;

    protected Object source;

    public TimeSeriesDataSupport () {
        // With no source given, the support object itself is the source of events built by
        // fireTimeSeriesDataEvent(int, int, int).
        this.source = this;
    }

    public TimeSeriesDataSupport (Object dataSrc) {
        this.source = dataSrc;
    }

    /**
    *  Adds the specified listener to this object's time series data listener list.
    */
    public void addTimeSeriesDataListener (TimeSeriesDataListener l) {
        // The list is replaced by the value add returns, so the field must always be reassigned
        // from the result.
        listeners = JCListenerList.add (listeners, l);
    }

    /**
    *  Removes the specified listener from this object's time series data listener list.
    */
    public void removeTimeSeriesDataListener (TimeSeriesDataListener l) {
        listeners = JCListenerList.remove (listeners, l);
    }

    /**
    *  Creates a ChartDataEvent with this object's source and the given values
    *  and passes it to all registered listeners.
    */
    public void fireTimeSeriesDataEvent(int message, int row, int column) {
        // The event names the source given to the constructor, not necessarily this object.
        fireTimeSeriesDataEvent(new ChartDataEvent(source, message, row, column));
    }
    
    /**
    *  @param evt  a ChartDataEvent object
    */
    public void fireTimeSeriesDataEvent(ChartDataEvent evt) {
    	
    	// Listeners are called one after another in the order the enumeration yields them, each
    	// with the same event object.
    	Enumeration e = JCListenerList.elements(listeners);
    	while (e.hasMoreElements()) {
    		((TimeSeriesDataListener) e.nextElement()).timeSeriesDataChange(evt);
    	}
        
    }

}
