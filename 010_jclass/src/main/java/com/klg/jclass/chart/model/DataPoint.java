package com.klg.jclass.chart.model;

import java.io.Serializable;

/**
 * One point handed out by a DataIterator. The subclasses hold the values of each kind of chart;
 * every point may carry image map information for itself and for its series' legend entry.
 */
public abstract class DataPoint implements Cloneable, Serializable {
    public String imageMapURL;
    public String imageMapExtra;
    public String legendImageMapURL;
    public String legendImageMapExtra;

    /**
     * Resets every field; subclasses reset their own fields after calling this.
     */
    public void clear() {
        imageMapURL = null;
        imageMapExtra = null;
        legendImageMapURL = null;
        legendImageMapExtra = null;
    }

    /**
     * Returns a shallow copy, so that a point reused by its iterator can be kept.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
