package com.klg.jclass.chart;

/**
 * A chart format whose items can take a percentage of the height available to them.
 */
public interface PercentageOfAvailableHeight
{
}
