/*
 * Tabbed page that holds the chart style being edited and picks which tab to show from a data
 * view's chart type. setObject takes the style either directly or from a series, and then
 * refreshes the current page. Given a data view, it stores the view and only switches tabs,
 * leaving the style as it was.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class DataStyleTabs extends DataViewTabs implements ChangeListener {
    
	protected JCChartStyle style = null;

	public String[][] getPages() {
		return dataStylePages;
	}
	
	public Object getObject() {
		return style;
	}

	/**
	 * Receives a ChartDataViewSeries, JCChartStyle or ChartDataView object
	 */
	public void setObject(Object source) {
		if (source instanceof ChartDataViewSeries) {
			// A series gives its own style, and the open page is refreshed to show it.
			style = ((ChartDataViewSeries) source).getStyle();
			updateCurrentPage();
		} else if (source instanceof JCChartStyle) {
			style = (JCChartStyle) source;
			updateCurrentPage();
		} else if (source instanceof ChartDataView) {
			view = (ChartDataView) source;
			int type = view.getChartType();
			// select the tab matching the chart type
			switch (type) {
				case 0:
				case 2:
				case 3:
				case 5:
				case 6:
					tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[1][0]));
					break;
			    case 1:
					tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[2][0]));
					break;
				default:
					tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[0][0]));
					break;
			}
		}
	}

	public static void main(String[] args) {
		JFrame frame = null;
		try {
			// Uses the customizer frame class if it loads by name, and falls back to a plain
			// JFrame otherwise.
			Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)frameClass.newInstance();
		}
		catch(Exception ex) {
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());

		DataStyleTabs dataStyleTabs = new DataStyleTabs();
		dataStyleTabs.setBackground(Color.lightGray);
		dataStyleTabs.init();
		frame.getContentPane().add(dataStyleTabs);
		
		frame.pack();
		// The frame gets the page's preferred size plus 200 by 100 pixels.
		Dimension bigness = dataStyleTabs.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key48");
	}

	public static String getPageName() {
		return "DataStyleTabs";
	}

}
