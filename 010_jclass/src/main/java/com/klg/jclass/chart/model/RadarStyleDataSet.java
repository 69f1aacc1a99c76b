package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;

/**
 * A DataSet that gives the line and symbol styles of the series of a radar chart; a null style
 * leaves the default.
 */
public interface RadarStyleDataSet extends DataSet {
    public JCLineStyle getLineStyle(Object seriesId);

    public JCSymbolStyle getSymbolStyle(Object seriesId);
}
