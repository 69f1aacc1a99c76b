/*
 * Holds a 3D box as a position (x, y, z) plus width, height and depth, all public mutable doubles
 * with no checks on sign or range.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * Convenience class
 */
public class JCBox implements Serializable
{
	public double x;

	public double y;

	public double z;

	public double width;

	public double height;

	public double depth;

	public JCBox()
	{
		this.x = 0;
		this.y = 0;
		this.z = 0;
		this.width = 0;
		this.height = 0;
		this.depth = 0;
	}

	/**
	 * Two-dimensional form: z and depth are set to 0, so the box has no extent along z.
	 */
	public JCBox(double x, double y, double width, double height)
	{
		this.x = x;
		this.y = y;
		this.z = 0;
		this.width = width;
		this.height = height;
		this.depth = 0;
	}

	public JCBox(double x, double y, double z, double width, double height, double depth)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

}
