package com.klg.jclass.chart.data;

import com.klg.jclass.chart.EditableChartDataModel;

/**
 * The JCEditableDataSource presents an easy way to define an 
 * EditableChartDataModel. It does very little in the way of
 * error handling when editing. Use with care.
 *
 *@see com.klg.jclass.chart.EditableChartDataModel
 */

public class JCEditableDataSource 
extends JCDefaultDataSource implements EditableChartDataModel
{
	public JCEditableDataSource() 
	{
		super();
	}
	public JCEditableDataSource(double[][] x, double[][] y, String[] pointLabels, String[] seriesLabels, String name)
	{
		super(x, y, pointLabels, seriesLabels, name);
	}
    /**
     * Sets the data item at the specified series and point to the 
     * specified value.
     * Returns true if the data item value has been set successfully.
     * Returns false if the data item has not been set.
     *
     * @param seriesIndex The index of the series to change.
     * @param ptIndex The index of the point to change
     * @param value the new value of the y value
     */
	public boolean setDataItem(int seriesIndex, int ptIndex, double value)
	{
		if (yvalues.length <= seriesIndex)
		{
			return false;
		}
		if (yvalues[seriesIndex].length <= ptIndex)
		{
			return false;
		}
		yvalues[seriesIndex][ptIndex] = value;
		return true;
	}
}
