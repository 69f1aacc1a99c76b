package com.klg.jclass.chart;

/**
 * A ChartDataModel for timeline charts: its states and the labels of its tracks.
 */
public interface TimelineChartDataModel extends ChartDataModel
{
	public TimeLineState[] getTimelineStates();

	public String[] getTrackLabels();
}
