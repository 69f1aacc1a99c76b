package com.klg.jclass.chart;

/**
 * A ChartDataModel that holds the thresholds of each series.
 */
public interface ThresholdChartDataModel extends ChartDataModel
{
	public JCDataThreshold[] getDataThreshold(int series);
}
