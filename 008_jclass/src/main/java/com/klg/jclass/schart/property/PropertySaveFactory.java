package com.klg.jclass.schart.property;

/**
 * The chart property save factory, looking for savers in the server chart packages first.
 */
public class PropertySaveFactory extends com.klg.jclass.chart.property.PropertySaveFactory
{
	private static final String server_pkg = "com.klg.jclass.schart.property";

	public static String getPackage()
	{
		return server_pkg;
	}
}
