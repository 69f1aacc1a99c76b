/*
 * Tabbed property page that holds a JCChart. setObject keeps the chart only when it is given one
 * and then refreshes the current page through updateCurrentPage, and getObject hands the kept
 * chart back.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
  * <code>JCChartTabs</code> is a tabbed pane dialog class which configures a JCChart.
  */
public class JCChartTabs extends TabbedPropertyPage implements ChangeListener {
	private JCChart chart = null;
  	public JCChartTabs() {
	 }

	/**
	 * Null and any other type are ignored without a refresh, so the previous chart stays.
	 */
	public void setObject(Object _object) {
		if(_object instanceof JCChart) {
			chart = (JCChart)_object;
			updateCurrentPage();
		}
	}

	public Object getObject() {
		return chart;
	}

	/**
	 * Demo launcher that sets no chart, so getObject stays null; the frame is made 10 by 30 pixels
	 * larger than the preferred size.
	 */
	public static void main(String[] args) {
		JFrame frame;
		try {
			Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)customFrameClass.newInstance();
		} catch (Exception e) {
			frame = new JFrame();
		}
		frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key9"));
		JCChartTabs tabs = new JCChartTabs();
		tabs.setBackground(Color.lightGray);
		tabs.init();
		frame.getContentPane().add(tabs);
		frame.pack();
		Dimension d = tabs.getPreferredSize();
		frame.setSize(d.width + 10, d.height + 30);
		frame.show();
	}

}
