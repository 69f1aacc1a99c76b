/*
 * Tab set of pages that depend on the chart type; on setObject it selects the tab that matches the
 * bound view's chart type.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class ChartTypeTabs extends DataViewTabs implements ChangeListener {

    /**
     * Get the pages array. The first entry of each item is the tab title.
     */    
    public String[][] getPages() {
	return typeSpecificPages;
    }

    // Select the proper tab based on the view's chart type.
    public void setObject(Object source) {
	// view is checked only after the superclass has processed source; with no view, the selection
	// is left alone.
	super.setObject(source);
	if (view != null) {
	    int type = view.getChartType();
	    // The chart type picks a row of getPages(), and that row's title is looked up among the
	    // tabs: 9 or 10 give row 1, 11 row 2, 7 row 3, 6 row 4, 8 or 12 row 5, and 2, 3 or 4 row
	    // 6. Any other type keeps the current tab. For type 11, the tab titled getPages()[2][0] is
	    // selected.
	    if (type == 9 || type == 10) {
		tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[1][0]));
	    } else if (type == 11) {
		tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[2][0]));	
	    } else if (type == 7) {
		tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[3][0]));	
	    } else if (type == 6) {
		tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[4][0]));	
	    } else if (type == 8 || type == 12) {
		tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[5][0]));	
	    } else if (type == 2 || type == 3 || type == 4) {
		tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[6][0]));	
	    }
	}
    }
    
    /**
     * Standalone launcher; no object is set, so no tab is chosen by type.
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

	ChartTypeTabs chartTypeTabs = new ChartTypeTabs();
	chartTypeTabs.setBackground(Color.lightGray);
	chartTypeTabs.init();
	frame.getContentPane().add(chartTypeTabs);
	frame.pack();
	Dimension bigness = chartTypeTabs.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }

    /**
     * Get the title.
     */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key41");
    }
    
    /**
     * Get the Page Name.
     */
    public static String getPageName() {
	return "ChartTypeTabs";
    }
}
