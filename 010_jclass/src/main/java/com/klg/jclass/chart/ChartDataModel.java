package com.klg.jclass.chart;

/**
 * The data of a chart data view: one or more series of x and y values.
 */
public interface ChartDataModel
{
	/**
	 * Returns the x values of the given series.
	 */
	public double[] getXSeries(int index);

	/**
	 * Returns the y values of the given series.
	 */
	public double[] getYSeries(int index);

	/**
	 * Returns the number of series.
	 */
	public int getNumSeries();
}
