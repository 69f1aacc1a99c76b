/*
 * Copies per-axis settings between an array of JCAxis and a subclass's own storage, one index per
 * axis. Subclasses supply the storage through setWrapperArraySize and the per-index transfer
 * through setWrapperValue and setPropertyValue.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

public abstract class RadioAxisWrapper
		extends RadioWrapper
{
	public RadioAxisWrapper()
	{
		radioIds = MultiChart.AXIS_RADIO_IDS;
	}

	public void setWrapperValues(JCAxis[] axisList)
	{
		if (axisList == null) {
			return;
		}
		// Sizes the storage before filling it, so index i in the loop matches axisList[i].
		setWrapperArraySize(axisList.length);

		for (int i = 0; i < axisList.length; i++) {
			setWrapperValue(i, axisList[i]);
		}
	}

	public abstract void setWrapperValue(int index, JCAxis axis);

	public abstract void setWrapperArraySize(int size);

	/**
	 * Does not resize, so the storage must already cover axisList.length entries; a null list does
	 * nothing.
	 */
	public void setPropertyValues(JCAxis[] axisList)
	{
		if (axisList == null) {
			return;
		}

		for (int i = 0; i < axisList.length; i++) {
			setPropertyValue(i, axisList[i]);
		}
	}

	public abstract void setPropertyValue(int index, JCAxis axis);
}
