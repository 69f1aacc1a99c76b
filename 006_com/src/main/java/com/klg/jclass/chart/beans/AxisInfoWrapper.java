package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
  * An information wrapper class to store the relationship an axis
  * has within the chart.
  */
public class AxisInfoWrapper implements java.io.Serializable
{
	public ChartDataView axis_cdv;					// the axis's ChartDataView
	public JCAxis axis_other_axis;				// the axis opposite the one managed by this tab
	public boolean axis_xory;						// true if the axis is on the x side
	
	/**
	 * Finds the correct ChartDataView, opposite axis and axis side
	 * based on the axis.
	 */
	public void getAxisInformation(JCAxis axis)
	{
		ChartDataView cdv = null;
		JCAxis otherAxis = null;
		boolean xOrY = true;
		boolean axisFound = false;

		// The loop does not stop at a match, so when several data views use the axis, the last one
		// in the list wins.
		List cdvList=axis.getParentChart().getDataView();
		for (Iterator iterator=cdvList.iterator();iterator.hasNext();)
		{
			ChartDataView thisCDV=(ChartDataView) iterator.next();
			if (thisCDV.getXAxis()==axis)
			{
				cdv=thisCDV;
				otherAxis=thisCDV.getYAxis();
				xOrY=true;
				axisFound=true;
			}
			else if (thisCDV.getYAxis()==axis)
			{
				cdv=thisCDV;
				otherAxis=thisCDV.getXAxis();
				xOrY=false;
				axisFound=true;
			}
		}
		
		// if no data view uses the axis, determine its side from the
		// chart area's axis lists.
		if (!axisFound)		
		{
			// No data view uses the axis, so the data view and the opposite axis stay null. If the
			// axis is in both lists, y wins; if in neither, the side stays x.
			List xAxisList = axis.getParentChart().getChartArea().getXAxes();
			List yAxisList = axis.getParentChart().getChartArea().getYAxes();

			if (xAxisList.contains(axis))
			{
				xOrY = true;
				axisFound = true;
			}
			if (yAxisList.contains(axis))
			{
				xOrY = false;
				axisFound = true;
			}
		}
		
		this.axis_cdv			= cdv;
		this.axis_other_axis	= otherAxis;
		this.axis_xory			= xOrY;
	}
}
