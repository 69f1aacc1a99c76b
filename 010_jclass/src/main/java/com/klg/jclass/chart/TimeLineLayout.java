package com.klg.jclass.chart;

import java.util.Hashtable;
import java.util.List;

/**
 * Places the intervals of a timeline chart's series on tracks.
 */
public interface TimeLineLayout
{
	/**
	 * Values of JCTimeLineChartFormat's layoutType.
	 */
	public static final int LAYOUT_DEFAULT = 0;
	public static final int LAYOUT_STEPPED = 1;

	public void layoutChart();

	/**
	 * Returns the state that a y value stands for, or null.
	 */
	public TimeLineState getState(double yValue);

	public Hashtable<ChartDataViewSeries, List<TimeLineTrack>> getTracks();
}
