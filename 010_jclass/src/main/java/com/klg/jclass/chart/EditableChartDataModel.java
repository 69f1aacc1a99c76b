package com.klg.jclass.chart;

/**
 * A ChartDataModel whose values can be changed from the chart.
 */
public interface EditableChartDataModel extends ChartDataModel
{
	/**
	 * Changes one value; returns true if the change was made.
	 */
	public boolean setDataItem(int seriesIndex, int pointIndex, double newValue);
}
