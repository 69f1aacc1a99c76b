package com.klg.jclass.chart.applet;

/**
 * Loads the properties of one kind of object (chart, axis, data view...) from an accessor.
 * Instances are made by PropertyLoadFactory through Class.newInstance.
 */
public interface PropertyLoadModel
{
    public void setSource(Object source);

    /**
     * Reads the properties under a name prefix (such as "Graph.y1.") into the source object.
     */
    public void loadProperties(PropertyAccessModel accessor, String prefix);
}
