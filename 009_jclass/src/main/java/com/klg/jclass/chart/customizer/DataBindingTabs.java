/*
 * Data-binding tabs for one ChartDataView, taken either directly or as the first view of a
 * JCChart; getObject returns that view rather than the chart passed in.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class DataBindingTabs extends JCChartTabs implements ChangeListener {

    protected ChartDataView dataView = null;

    /**
     * Get the pages array. The first entry of each item is the tab title.
     */    
    public String[][] getPages() {
	return dataBindingPages;
    }

    public void setObject(Object source) {
	// Other source types leave dataView as it was, and the current page is refreshed only once
	// some view is known.
	if (source instanceof JCChart) {
	    dataView = ((JCChart)source).getDataView(0);
	} else if (source instanceof ChartDataView) {
	    dataView = (ChartDataView)source;
	}
	if (dataView != null) {
	    updateCurrentPage();
	}
    }

    public Object getObject() {
	return dataView;
    }

    /**
     * Padding here is 10 by 30 pixels, smaller than the 200 by 100 of the other launchers.
     */
    public static void main(String[] args) {
	JFrame frame;

	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception e) {
	    frame = new JFrame();
	}
	frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key13"));
	DataBindingTabs dataBindingTabs = new DataBindingTabs();
	dataBindingTabs.setBackground(Color.lightGray);
	dataBindingTabs.init();
	frame.getContentPane().add(dataBindingTabs);
	frame.pack();
	Dimension bigness = dataBindingTabs.getPreferredSize();
	frame.setSize(bigness.width + 10, bigness.height + 30);
	frame.show();
    }
}
