package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCLineStyle;

/**
 * A DataSet that gives the line styles of the series of a hi-lo chart; a null style leaves the
 * default.
 */
public interface HiloStyleDataSet extends DataSet {
    public JCLineStyle getLineStyle(Object seriesId);
}
