package com.klg.jclass.chart;

import java.awt.Component;
import java.io.Serializable;

/**
 * The result of a pick: the item under the point (a JCDataIndex, JCChartLabel, JCMarker,
 * JCThreshold, JCEnvelope, legend item, chart area or the chart itself; a List of such results
 * when all matches were asked for), the component it lies in and its distance in pixels from the
 * point.
 */
public class JCPickItem implements Serializable
{
	protected Object item = null;
	protected Component component = null;
	protected int distance = Integer.MAX_VALUE;

	public JCPickItem()
	{
	}

	public JCPickItem(Object item, Component component, int distance)
	{
		this.item = item;
		this.component = component;
		this.distance = distance;
	}

	/**
	 * Holds all the items that matched a pick, as a List of JCPickItem.
	 */
	public JCPickItem(java.util.List<JCPickItem> items, Component component)
	{
		this(items, component, 0);
	}

	public Object getItem()
	{
		return item;
	}

	public void setItem(Object item)
	{
		this.item = item;
	}

	public Component getComponent()
	{
		return component;
	}

	public void setComponent(Component component)
	{
		this.component = component;
	}

	public int getDistance()
	{
		return distance;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}
}
