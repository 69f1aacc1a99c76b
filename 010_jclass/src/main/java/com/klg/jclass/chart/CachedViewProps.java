package com.klg.jclass.chart;

import java.awt.Color;
import java.util.List;

/**
 * The properties of a data view as they stood when the legend was laid out.
 */
class CachedViewProps
{
	ChartDataView view;
	boolean visible;
	boolean visibleInLegend;
	int chartType;
	int seriesPerData;
	boolean inverted;
	Color outlineColor;
	List<ChartDataViewSeries> seriesList;
	CachedSeriesProps[] seriesProps;
}
