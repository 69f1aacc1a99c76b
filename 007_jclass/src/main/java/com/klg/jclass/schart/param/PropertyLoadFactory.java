package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.PropertyLoadModel;

/**
 * Utility for dynamically loading classes that implement
 * the PropertyLoadModel interface.
 */
public class PropertyLoadFactory extends com.klg.jclass.chart.applet.PropertyLoadFactory {

	private static final String server_pkg = "com.klg.jclass.schart.";
	private static final String server_sub = "param";

	/**
	 * Construct the property loader.
	 */
	public static PropertyLoadModel makeLoader(Object loadFrom) {
		// A null source returns null without consulting the base factory.
		if (loadFrom == null) {
			return null;
		}

		// The concatenation gives "com.klg.jclass.schart.param", the package holding this class,
		// which is handed to the base factory.
		return
			com.klg.jclass.chart.applet.PropertyLoadFactory.makeLoader(
				loadFrom,
				server_pkg + server_sub);
	}

}
