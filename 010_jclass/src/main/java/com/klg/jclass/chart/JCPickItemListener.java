package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Told of the item (point, label, marker, threshold, envelope...) that a mouse event picks in a
 * chart.
 */
public interface JCPickItemListener extends EventListener
{
	public void pickItem(JCPickItemEvent e);
}
