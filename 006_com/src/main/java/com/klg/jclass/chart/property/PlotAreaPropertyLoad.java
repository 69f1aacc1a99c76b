package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class PlotAreaPropertyLoad
		implements PropertyLoadModel
{
	protected PlotArea plotArea = null;

	/**
	* @param source Set the source Object on which the PropertyLoadModel
	* will operate. If this is not set, the PropertyLoadModel will assume
	* that there are no properties to be saved.
	*/
	public void setSource(Object source)
	{
		if (source instanceof PlotArea) {
			this.plotArea = (PlotArea)source;
		}
	}

	/**
	* Load properties for the object set to be the source for this PropertyLoadModel
	*/
	public void loadProperties(PropertyAccessModel model, String tag)
		throws DataFileException
	{
		if (plotArea == null) {
			System.out.println("FAILURE: No plot area set");
			return;
		}

		String strValue;

		// Colors are set only when present; no fallback color is passed.
		strValue = model.getProperty(tag+"foreground");
		if(strValue != null)
			plotArea.setForeground(JCSwingTypeConverter.toColor(strValue));

		strValue = model.getProperty(tag+"background");
		if(strValue != null)
			plotArea.setBackground(JCSwingTypeConverter.toColor(strValue));

		// When we check if value is 0
		// then this means that 0 was set during saving
		// this value can no longer be just assumed to be the default value

		strValue = model.getProperty(tag+"left");
		// A saved 0 is applied and also clears the default flag, so it stays fixed instead of
		// counting as unset. Non-numeric text throws from Integer.valueOf and leaves left
		// unchanged.
		if(strValue != null) {
			try {
				int value = (Integer.valueOf(strValue)).intValue();
				if (value == 0) {
					plotArea.setLeft(0);
					plotArea.setLeftIsDefault(false);
				}
				else {
					plotArea.setLeft(JCTypeConverter.toInt(strValue, plotArea.getLeft()));
				}
			} catch (NumberFormatException e) { }
		}

		strValue = model.getProperty(tag+"right");
		// Same rule as left: 0 clears the default flag, unparsable text is ignored.
		if(strValue != null) {
			try {
				int value = (Integer.valueOf(strValue)).intValue();
				if (value == 0) {
					plotArea.setRight(0);
					plotArea.setRightIsDefault(false);
				}
				else {
					plotArea.setRight(JCTypeConverter.toInt(strValue, plotArea.getRight()));
				}
			} catch (NumberFormatException e) { }
		}

		strValue = model.getProperty(tag+"top");
		// Same rule as left: 0 clears the default flag, unparsable text is ignored.
		if(strValue != null) {
			try {
				int value = (Integer.valueOf(strValue)).intValue();
				if (value == 0) {
					plotArea.setTop(0);
					plotArea.setTopIsDefault(false);
				}
				else {
					plotArea.setTop(JCTypeConverter.toInt(strValue, plotArea.getTop()));
				}
			} catch (NumberFormatException e) { }
		}

		strValue = model.getProperty(tag+"bottom");
		// Same rule as left: 0 clears the default flag, unparsable text is ignored.
		if(strValue != null) {
			try {
				int value = (Integer.valueOf(strValue)).intValue();
				if (value == 0) {
					plotArea.setBottom(0);
					plotArea.setBottomIsDefault(false);
				}
				else {
					plotArea.setBottom(JCTypeConverter.toInt(strValue, plotArea.getBottom()));
				}
			} catch (NumberFormatException e) { }
		}
	}
}
