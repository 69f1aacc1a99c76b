package com.klg.jclass.chart.model;

import com.klg.jclass.util.ImageMapInfo;

/**
 * A DataSet that holds properties of each series, by series id.
 */
public interface SeriesDataSet extends DataSet {
    public String getSeriesLabel(Object seriesId);

    public String getTrackLabel(Object seriesId);

    public ImageMapInfo getSeriesImageMap(Object seriesId);

    public ImageMapInfo getLegendImageMap(Object seriesId);

    public ThresholdIterator getDataThresholds(Object seriesId);
}
