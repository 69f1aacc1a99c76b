package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * This class is the base for hot-spot indexes. It holds the data view, an attached object and the
 * last computed viewing distance.
 */
public class JCData3dIndex implements Serializable {

    /**
     * ALL is returned if more than one element in the dataview
     * contains the data value.
     */
    public final static int ALL = -100;

    /**
     * Object to store in a HotSpot object
     */
    protected Object obj = null;

    /**
     * The dataview that the hot object (point, grid square, etc) is in.
     */
    protected Chart3dDataView dataView = null;

    /**
     *  parent Color object.
     */
    protected JCGridColor parent = null;
    
    /**
     * last calculated distance from a perspective View point
     */
    protected double distance = Double.MAX_VALUE;

    /**
     * getDistance returns Double.MAX_VALUE until setDistance is called.
     */
    public JCData3dIndex() {
    }

    public JCData3dIndex(Chart3dDataView view) {
        dataView = view;
    }
    
    /**
     * Returns the dataview that the hot object (point, grid square, etc) is in.
     */
    public Chart3dDataView getDataView() {
        return dataView;
    }

    /**
     * getDistance
     * Returns the last distance from a viewing point
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Returns the object stored in a HotSpot object
     */
    public Object getObject() {
        return obj;
    }

    /**
     * setChanged
     * passes the change on to the parent, if there is one
     */
    protected void setChanged(boolean flags, int changeType) {
        // Without a parent the change is dropped.
        if (parent != null) {
            parent.setChanged(flags, changeType);
        }
    }

    /**
     * Sets the dataview that the hot object (point, grid square, etc) is in
     */
    public void setDataView(Chart3dDataView view) {
        // Changing the view or the distance reports no change.
        dataView = view;
    }

    /**
     * setDistance
     * Sets the last distance from a viewing point
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Sets an object to store in a HotSpot object
     */
    public void setObject(Object obj) {
        // The object is stored by reference.
        this.obj = obj;
    }
}
