package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;

/**
 * A DataSet that gives the fill styles of the series of a area chart and its outline style; a
 * null style leaves the default.
 */
public interface AreaStyleDataSet extends DataSet {
    public JCFillStyle getFillStyle(Object seriesId);

    public JCLineStyle getOutlineStyle();
}
