package com.klg.jclass.chart;

/**
 * A ChartDataModel that names its points, its series and itself.
 */
public interface LabelledChartDataModel extends ChartDataModel
{
	public String[] getPointLabels();

	public String[] getSeriesLabels();

	public String getDataSourceName();
}
