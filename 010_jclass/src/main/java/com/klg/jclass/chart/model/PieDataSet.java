package com.klg.jclass.chart.model;

import com.klg.jclass.util.ImageMapInfo;

/**
 * A DataSet of PieDataPoint values, with the properties of the "other" slice of each pie.
 */
public interface PieDataSet extends DataSet {
    public String getOtherSliceLabel();

    public boolean getOtherSliceExploded(Object pieId);

    public ImageMapInfo getOtherSliceImageMap(Object pieId);

    public ImageMapInfo getOtherSliceLegendImageMap();
}
