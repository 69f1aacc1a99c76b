/*
 * Tabbed customizer for a chart label: it supplies the chartLabelPages table to JCTitleTabs and
 * offers a standalone launcher.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class ChartLabelTabs extends JCTitleTabs implements ChangeListener {

    /**
     * Get the pages array. The first entry of each item is the tab title.
     */    
    public String[][] getPages() {
	// Each row's first entry is the tab title; the array itself is returned, so changes made
	// through it reach every user of the table.
	return chartLabelPages;	
    }

    /**
     * Shows the tabs in the customizer frame when that class can be loaded by name, else in a
     * plain JFrame, padded 200 by 100 pixels around the preferred size.
     */
    public static void main(String[] args) {
        JFrame frame;

	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception e) {
	    System.out.println(e);
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
	ChartLabelTabs chartLabelTabs = new ChartLabelTabs();
	chartLabelTabs.setBackground(Color.lightGray);
	chartLabelTabs.init();
	frame.getContentPane().add(chartLabelTabs);
	frame.pack();
	Dimension bigness = chartLabelTabs.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }
    
    /**
     * Get the title.
     */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key50");
    }
    
    /**
     * Get the Page Name.
     */
    public static String getPageName() {
	return "ChartLabelTabs";
    }
}
