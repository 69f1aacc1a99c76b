package com.klg.jclass.chart;

/**
 * One interval of a timeline chart: the point that starts it, its state and label, and where it
 * and its label lie on the x axis, in pixels.
 */
public class TimeLineInterval
{
	public JCDataIndex dataIndex;
	public TimeLineState timeLineState;
	public String label;
	public double startX;
	public double endX;
	public double labelStartX;
	public double labelEndX;
	public boolean timeExclusionAtStart;
	public boolean timeExclusionAtEnd;
	public boolean startsAndStopsOnSameTimeExclusion;

	public TimeLineInterval(JCDataIndex dataIndex, TimeLineState timeLineState, String label)
	{
		this.dataIndex = dataIndex;
		this.timeLineState = timeLineState;
		this.label = label;
	}
}
