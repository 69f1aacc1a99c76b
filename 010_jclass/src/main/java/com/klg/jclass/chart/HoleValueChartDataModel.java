package com.klg.jclass.chart;

/**
 * A ChartDataModel that names the value which marks a hole in its data.
 */
public interface HoleValueChartDataModel extends ChartDataModel
{
	public double getHoleValue();
}
