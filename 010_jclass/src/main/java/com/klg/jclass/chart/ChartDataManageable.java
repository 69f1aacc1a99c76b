package com.klg.jclass.chart;

/**
 * A data source that tells its listeners of changes through a ChartDataManager.
 */
public interface ChartDataManageable
{
	public ChartDataManager getChartDataManager();
}
