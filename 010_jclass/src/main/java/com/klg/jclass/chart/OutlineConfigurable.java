package com.klg.jclass.chart;

/**
 * A chart format whose filled shapes can be outlined in one of three ways.
 */
public interface OutlineConfigurable
{
	/**
	 * Outline with the data view's outline style.
	 */
	public static final int OUTLINE_STYLE = 0;
	/**
	 * Outline with the line style of each series.
	 */
	public static final int SERIES_LINE_STYLE = 1;
	/**
	 * Outline with a one-pixel line in the chart area's foreground color.
	 */
	public static final int CHART_AREA_FOREGROUND = 2;

	public int getOutlineStyle();

	public void setOutlineStyle(int style);
}
