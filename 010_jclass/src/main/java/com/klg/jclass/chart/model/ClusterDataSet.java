package com.klg.jclass.chart.model;

import com.klg.jclass.util.ImageMapInfo;

import java.util.Iterator;

/**
 * A DataSet that names its x values (clusters, pies, spokes...) apart from its points: their
 * values, labels and image maps.
 */
public interface ClusterDataSet extends DataSet {
    public Iterator<Object> getXValues();

    public Iterator<String> getXLabels();

    public ImageMapInfo getClusterImageMap(Object pointId);
}
