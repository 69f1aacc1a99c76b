/*
 * Copies per-series settings between an array of ChartDataView and a subclass's storage, one index
 * per view. Subclasses define the storage size and the per-index transfer in each direction.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;

public abstract class RadioDataWrapper
		extends RadioWrapper
{
	public RadioDataWrapper()
	{
		radioIds = MultiChart.DATA_RADIO_IDS;
	}

	public void setWrapperValues(ChartDataView[] dataList)
	{
		if (dataList == null) {
			return;
		}
		// Resizes before the loop so that each dataList[i] has a slot at index i.
		setWrapperArraySize(dataList.length);

		for (int i = 0; i < dataList.length; i++) {
			setWrapperValue(i, dataList[i]);
		}
	}

	public abstract void setWrapperValue(int index, ChartDataView dataView);

	public abstract void setWrapperArraySize(int size);

	/**
	 * Writes back without resizing, so the storage must already hold dataList.length entries; a
	 * null list is ignored.
	 */
	public void setPropertyValues(ChartDataView[] dataList)
	{
		if (dataList == null)
			return;

		for (int i = 0; i < dataList.length; i++) {
			setPropertyValue(i, dataList[i]);
		}
	}
	public abstract void setPropertyValue(int index, ChartDataView dataView);

}
