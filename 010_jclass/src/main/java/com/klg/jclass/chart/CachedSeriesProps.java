package com.klg.jclass.chart;

/**
 * The properties of a series as they stood when the legend was laid out.
 */
class CachedSeriesProps
{
	ChartDataViewSeries series;
	boolean visible;
	boolean visibleInLegend;
}
