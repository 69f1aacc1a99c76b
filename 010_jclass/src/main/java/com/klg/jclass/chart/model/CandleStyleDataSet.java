package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCChartStyle;

/**
 * A DataSet that gives the four styles of the series of a candle chart; a null style leaves the
 * default.
 */
public interface CandleStyleDataSet extends DataSet {
    public JCChartStyle getHiloStyle(Object seriesId);

    public JCChartStyle getRisingCandleStyle(Object seriesId);

    public JCChartStyle getFallingCandleStyle(Object seriesId);

    public JCChartStyle getCandleOutlineStyle(Object seriesId);
}
