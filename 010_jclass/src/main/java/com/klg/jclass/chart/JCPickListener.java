package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Told of the point that a mouse event picks in a chart.
 */
public interface JCPickListener extends EventListener
{
	public void pick(JCPickEvent e);
}
