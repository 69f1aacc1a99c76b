package com.klg.jclass.util;

/**
 * A <code>Circle</code> represents a circular image map area.
 */
public class Circle
{

	/**
	 * Center x, y and radius, written in that order into circle area tags.
	 */
	public int x;
	public int y;
	public int radius;

	public Circle( int x, int y, int radius )
	{
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

}
