package com.klg.jclass.chart;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This support class can be delegated to for "fire" functions (the firing of
 * ChartDataEvents, basically).
 * <p>
 * Listeners for interesting observed changes in the ChartData can register.
 */
public class ChartDataSupport implements ChartDataManager, Serializable
{
    /**
     * Null until the first listener is added. JCListenerList add and remove return the list to
     * keep, so their result must be stored back here.
     */
    private JCListenerList listeners;
    protected Object source;

    /**
     *Creates a new ChartDataSupport object.
     */
    public ChartDataSupport() {
        // default source --set to the manager
        source = this;
    }

    /**
     * Creates a new ChartDataSupport object.
     */
    public ChartDataSupport(Object source) {
        // This object becomes the source of every event this support fires.
        this.source = source;
    }

    
    /**
     * Add a listener for data changes to the chart.
     *
     * @param listener The ChartDataListener implementation to add as a
     * ChartDataListener.
     */
    public void addChartDataListener(ChartDataListener listener) {
        listeners = JCListenerList.add(listeners, listener);
    }


   /**
    * Fire a data change event.
    *
    * @see ChartDataEvent
    */
    public void fireChartDataEvent(int type, int seriesIndex, int pointIndex) {

        // The event's source is "source", not the caller, so listeners see the owning object.
        fireChartDataEvent(new ChartDataEvent(source, type, seriesIndex, pointIndex));
    }

    /**
     * Fire a data change event.
     *
     * @see ChartDataEvent
     */
    public void fireChartDataEvent(ChartDataEvent ch) {
        Enumeration e;

        // Listeners run synchronously on the caller's thread, in list order. An exception from one
        // stops delivery to the rest.
        for (e = JCListenerList.elements(listeners); e.hasMoreElements();) {
            ChartDataListener listener = (ChartDataListener)e.nextElement();
            listener.chartDataChange(ch);
        }
    }

    
    /**
     * Remove a ChartDataListener from the list.
     *
     * @param listener The ChartDataListener to remove.
     */
    public void removeChartDataListener(ChartDataListener listener) {
        listeners = JCListenerList.remove(listeners, listener);
    }

}// ChartDataSupport
