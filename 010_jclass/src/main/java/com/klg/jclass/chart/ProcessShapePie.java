package com.klg.jclass.chart;

/**
 * A ProcessShape that needs the slices of the pie it is handed.
 */
public interface ProcessShapePie extends ProcessShape
{
	public PieData getPieData();

	public void setPieData(PieData pieData);
}
