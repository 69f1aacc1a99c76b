package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChart;

import java.awt.GridLayout;

import javax.swing.JApplet;

/** JApplet that contains a JCChart, configured from the applet tag.
  */
public class JCChartApplet extends JApplet {

	public void destroy()	{}

	/** Return applet info string.
	  */
	public String getAppletInfo()	{
		return "Obnero Software JClass Chart Applet";
	}

	/** Initialize the applet by creating a chart.
	  */
	public void init()	{
		// A 1x1 grid makes the chart fill the whole content pane.
		getContentPane().setLayout( new GridLayout( 1, 1 ) );
		// "chart" is passed as the parameter name, which the factory sets as the chart's name.
		JCChart		chart = JCChartAppletFactory.makeChartApplet( this, "chart" );
		getContentPane().add( chart );
	}

}

/* JCChartApplet */
