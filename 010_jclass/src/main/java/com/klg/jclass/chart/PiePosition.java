package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Where one pie lies: its center, the edge point and explode offset of each slice, and the order
 * in which the slices are drawn.
 */
public class PiePosition
{
	public int cx;
	public int cy;
	public Point[] coord;
	public Point[] offset;
	public short[] order;
}
