package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

/**
 * One bar of a bar chart as laid out for drawing: its data values, its front face, the top and
 * side faces of a 3D bar, and the pieces that its thresholds cut it into.
 */
public class BarPoint
{
	public double x;
	public double y;
	public Rectangle front;
	public Point[] top;
	public Point[] side;
	/**
	 * True when the bar grows towards the opposite side of its axis.
	 */
	public boolean opposite;
	/**
	 * What the piece stands for, such as the JCDataThreshold that fills it.
	 */
	public Object work;
	public List<BarPoint> thresholds;

	public BarPoint()
	{
	}

	public BarPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
