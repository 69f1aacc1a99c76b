package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Told when a chart changes (an axis is rescaled, zoomed, translated...) and when it is painted.
 */
public interface JCChartListener extends EventListener
{
	public void changeChart(JCChartEvent evt);

	public void paintChart(JCChart chart);
}
