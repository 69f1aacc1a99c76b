package com.klg.jclass.chart;

/**
 * A ChartDataModel that holds a label for each point of a series.
 */
public interface DataLabelChartDataModel extends ChartDataModel
{
	/**
	 * Returns the labels of the points of the given series.
	 */
	public String[] getDataLabel(int series);
}
