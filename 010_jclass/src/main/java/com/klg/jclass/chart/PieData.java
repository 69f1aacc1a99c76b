package com.klg.jclass.chart;

/**
 * The slices of one pie: the points sorted for drawing, the share of each slice, which slices
 * are exploded, and where the "other" slice is.
 */
public class PieData
{
	public PieSortPoint[] sortPoints;
	public PiePercent[] percents;
	public boolean[] exploded;
	public int num_slices_pie;
	public int other_slice;
	public int other_flag;
	public int lastDrawnSlice;
	/**
	 * True when all the values of the pie sum to zero.
	 */
	public boolean zero_pie;
}
