/*
 * Top-level chart customizer tabs, listing chartPages through JCChartTabs, plus a standalone
 * launcher.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class ChartTabs extends JCChartTabs implements ChangeListener {

    /**
     * Adds nothing to the inherited setup; it only delegates.
     */
    public void init() {
	super.init();
    }

    /**
     * Get the pages array. The first entry of each item is the tab title.
     */    
    public String[][] getPages() {
	return chartPages;	
    }

    /**
     * Unlike the other launchers, this one does not print the exception when the customizer frame
     * fails to load; it just falls back to a plain JFrame.
     */
    public static void main(String[] args) {
        JFrame frame;

	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception ex) {
	    frame = new JFrame();
	}
	frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key10"));
	ChartTabs chartTabs = new ChartTabs();
	chartTabs.setBackground(Color.lightGray);
	chartTabs.init();
	frame.getContentPane().add(chartTabs);
	frame.pack();
	Dimension bigness = chartTabs.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }
}
