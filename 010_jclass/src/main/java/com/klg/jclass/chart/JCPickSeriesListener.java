package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Told of the series that a mouse event picks in a chart.
 */
public interface JCPickSeriesListener extends EventListener
{
	public void pickSeries(JCPickEvent e);
}
