package com.klg.jclass.chart;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Class providing support for ChartDataListeners.
 * Useful for implementing a ChartDataManager.
 * Stores the ChartDataListeners.
 * Fires ChartDataEvents to all of the registered listeners.
 */
public class ChartDataSupport implements ChartDataManager, Serializable
{
	/**
	 * Stays null until the first listener is added. add and remove return the list to keep, so the
	 * field is always reassigned.
	 */
	private JCListenerList listeners;
	protected Object source;

	/**
	 * Constructs DataSupport with itself as its source.
	 */
	public ChartDataSupport() {
		// The support object itself becomes the source of every event it fires.
		source = this;
	}

	/**
	 * Constructs DataSupport with a source object.
	 */
	public ChartDataSupport(Object dataSrc) {
		source = dataSrc;
	}

	/**
	 * Adds a ChartDataListener.
	 */
	public void addChartDataListener(ChartDataListener l) {
		listeners = JCListenerList.add(listeners, l);
	}

	/**
	 * Removes a ChartDataListener.
	 */
	public void removeChartDataListener(ChartDataListener l) {
		listeners = JCListenerList.remove(listeners, l);
	}

	/**
	 * Creates and fires the ChartDataEvent containing the given information.
	 * The source of the event is the source object of this support.
	 */
	public void fireChartDataEvent(int type, int seriesIndex, int pointIndex) {
		fireChartDataEvent(new ChartDataEvent(source, type, seriesIndex, pointIndex));
	}

	/**
	 * Fires a ChartDataEvent.
	 * @param evt The event to fire.
	 */
	public void fireChartDataEvent(ChartDataEvent evt) {
		// Listeners are called on the calling thread. An exception from one listener stops
		// delivery to the rest.
		for (Enumeration<Object> e = JCListenerList.elements(listeners); e.hasMoreElements(); )
			((ChartDataListener)e.nextElement()).chartDataChange(evt);
	}
}
