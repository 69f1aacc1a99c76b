package com.klg.jclass.chart;

/**
 * Something that the chart legend lists: a series, marker, threshold or timeline state.
 */
public interface LegendEntry
{
	/**
	 * Returns the data view the entry belongs to.
	 */
	public ChartDataView getParent();

	public String getLabel();

	public boolean isVisibleInLegend();

	/**
	 * Returns how the legend draws the entry's symbol: the JCLegendItem draw type.
	 */
	public int getDrawType();
}
