package com.klg.jclass.chart;

/**
 * The properties that belong to one chart type of a data view (bar, pie, area...).
 */
public interface JCChartTypeFormat
{
	public void setParent(ChartDataView cdv);
}
