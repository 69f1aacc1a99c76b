/*
 * Extends a chart data index with the timeline state it refers to. Each constructor passes its
 * position arguments to the matching JCDataIndex constructor and then stores the state, which can
 * also be set later.
 */
package com.klg.jclass.chart;

public class JCTimelineDataIndex extends JCDataIndex {

	protected TimeLineState state = null;

	public JCTimelineDataIndex() {
		super();
	}

	public JCTimelineDataIndex(int point, ChartDataViewSeries series, TimeLineState state)
	{
		super(point, series);
		this.state = state;
	}

	public JCTimelineDataIndex (int point, ChartDataViewSeries series, int index, TimeLineState state) {
		super(point, series, index);
		this.state = state;
	}

	public JCTimelineDataIndex (ChartDataView dataView, ChartDataViewSeries series, int index, int point, TimeLineState state) {
		super(dataView, series, index, point);
		this.state = state;
	}

	public void setState(TimeLineState state) {
		this.state = state;
	}

	public TimeLineState getState() {
		return this.state;
	}

	/**
	 * Appends the state to the base description, printing null when none is set.
	 */
	public String toString() {

		String str = super.toString();
		str += " state={" + this.state + "}";

		return str;
	}
}
