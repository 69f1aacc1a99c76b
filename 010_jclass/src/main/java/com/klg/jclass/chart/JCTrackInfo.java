package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The track of a timeline chart that a point lies on: its id, its y position and its height, in
 * pixels.
 */
public class JCTrackInfo implements Serializable
{
	protected int id;
	protected int yPixel;
	protected int height;

	public JCTrackInfo(int id, int yPixel, int height)
	{
		this.id = id;
		this.yPixel = yPixel;
		this.height = height;
	}

	public int getId()
	{
		return id;
	}

	public int getYPixel()
	{
		return yPixel;
	}

	public int getHeight()
	{
		return height;
	}

	public String toString()
	{
		return "JCTrackInfo[id=" + id + ",yPixel=" + yPixel + ",height=" + height + "]";
	}
}
