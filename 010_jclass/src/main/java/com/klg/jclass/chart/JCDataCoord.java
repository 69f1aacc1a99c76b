package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A position in data coordinates: x and y values (theta and r on a polar chart).
 */
public class JCDataCoord implements Serializable
{
	public double x;
	public double y;

	public JCDataCoord(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public String toString()
	{
		return "JCDataCoord[x=" + x + ",y=" + y + "]";
	}
}
