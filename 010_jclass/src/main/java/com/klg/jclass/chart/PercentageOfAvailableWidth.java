package com.klg.jclass.chart;

/**
 * A chart format whose items can take a percentage of the width available to them.
 */
public interface PercentageOfAvailableWidth
{
	public int getPercentageWidth();

	public void setPercentageWidth(int percentageWidth);
}
