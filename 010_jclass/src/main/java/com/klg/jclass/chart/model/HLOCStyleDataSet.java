package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCLineStyle;

/**
 * A DataSet that gives the line styles and tick sizes of the series of a hi-lo-open-close chart;
 * null leaves the default.
 */
public interface HLOCStyleDataSet extends DataSet {
    public JCLineStyle getLineStyle(Object seriesId);

    public Integer getTickSize(Object seriesId);
}
