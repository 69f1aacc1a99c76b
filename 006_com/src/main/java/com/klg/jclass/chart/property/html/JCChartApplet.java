/*
 * Swing applet whose content pane holds one chart, built by JCChartAppletFactory for this applet
 * under the name "chart".
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;

import java.awt.GridLayout;

import javax.swing.JApplet;

/**
 * An applet wrapper for the JCChart
 */
public class JCChartApplet extends JApplet
{
    public JCChartApplet()
    {
    }

    public void init()
    {
	// A 1x1 GridLayout makes the chart fill the whole content pane.
	getContentPane().setLayout(new GridLayout(1,1));
	
	JCChart chart = JCChartAppletFactory.makeChartApplet(this, "chart");
	
	getContentPane().add(chart);
    }

    public void destroy()
    {
    }

    public String getAppletInfo()
    {
	return "Quest Software JClass Chart Applet";
    }    
}
