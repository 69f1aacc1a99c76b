package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChart;

import java.applet.Applet;

/** Factory class to configure a JCChart from the applet's parameters.
  */
public class JCChartAppletFactory	{

	/** Make a JCChart and load its properties from the applet's parameters.
	  * @return the new chart; unconfigured if the applet has no context
	  */
	public static JCChart makeChartApplet( Applet applet, String paramName )	{
		JCChart		chart	= new JCChart();
		// See if the applet is still in a valid state before trying to init
		if ( applet == null || applet.getAppletContext() == null )	{
			return chart;
		}

		// Set the properties object and create an accessor
		chart.setName( paramName );
		// The chart is named before the accessor is built and any property is loaded.
		JCAppletAccessor	accessor	= new JCAppletAccessor( applet, chart );

		// Instantiate a loader and load in info from param tag
		PropertyLoadModel	loader = PropertyLoadFactory.makeLoader( chart );
			loader.loadProperties( accessor,  null );

		return chart;
	}

}

/* JCChartAppletFactory */
