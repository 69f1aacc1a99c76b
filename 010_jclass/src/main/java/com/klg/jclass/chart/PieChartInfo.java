package com.klg.jclass.chart;

/**
 * The layout of the pies of a pie chart: their size, position and slices.
 */
public class PieChartInfo
{
	public int num_pies;
	public int width;
	public int height;
	public int other_flag;
	public PiePosition[] pos;
	public PieData[] data;
}
