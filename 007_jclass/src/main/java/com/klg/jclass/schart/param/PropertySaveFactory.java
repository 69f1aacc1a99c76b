/*
 * Builds property savers for server charts by handing the base factory this package's name, and
 * offers a main that runs a load, display and save round trip. main loads test.html into a chart
 * named "chart" through the loader factory and shows it in a frame. It then saves the chart to
 * file.txt with a saver whose default is a fresh chart.
 */
package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.JCFileAccessor;
import com.klg.jclass.chart.applet.JCFilePersistor;
import com.klg.jclass.chart.applet.PropertyLoadModel;
import com.klg.jclass.chart.applet.PropertySaveModel;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.util.swing.JCExitFrame;

/**
 * PropertySaveFactory for JCServerChart, with a test driver.
 */
public class PropertySaveFactory extends com.klg.jclass.chart.applet.PropertySaveFactory {

	private static final String server_pkg = "com.klg.jclass.schart.";
	private static final String server_sub = "param";



	public static void main(String[] args) {

		JCServerChart schart = new JCServerChart();

		schart.setName("chart");

		JCFileAccessor jfa = null;

		jfa = new JCFileAccessor("test.html", schart);

		PropertyLoadModel jmap = PropertyLoadFactory.makeLoader(schart);

		jmap.loadProperties(jfa, null);

		JCExitFrame frame = new JCExitFrame("Test");
		frame.getContentPane().add(schart);
		frame.pack();
		frame.show();

		JCFilePersistor jfp = new JCFilePersistor("file.txt", schart);

		// The new JCServerChart acts as the default, so size values equal to a stock chart's are
		// left out of the file.
		PropertySaveModel jmas = makeSaver(
			schart,
			new JCServerChart());

		if (jmas != null) {
			jmas.saveProperties(jfp, null);
		}
	}

	/**
	 * Construct the property saver.
	 */
	public static PropertySaveModel makeSaver(
		Object saveTo,
		Object deflt)
	{
		return
			com.klg.jclass.chart.applet.PropertySaveFactory.makeSaver(
				saveTo,
				deflt,
				server_pkg + server_sub);
	}

}
