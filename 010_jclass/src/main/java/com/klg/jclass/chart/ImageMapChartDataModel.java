package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

/**
 * A ChartDataModel that holds the image map information of its points, clusters, series and
 * legend entries.
 */
public interface ImageMapChartDataModel extends ChartDataModel
{
	public ImageMapInfo[] getPointImageMapInfo(int series);

	public ImageMapInfo[] getClusterImageMapInfo();

	public ImageMapInfo[] getSeriesImageMapInfo();

	public ImageMapInfo[] getLegendImageMapInfo();
}
