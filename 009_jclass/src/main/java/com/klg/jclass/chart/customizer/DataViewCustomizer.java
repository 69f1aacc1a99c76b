/*
 * Tabbed customizer page built from the dataViewPages table, with all other behaviour inherited
 * from DataViewTabs; main shows it in a frame for a new JCChart.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Customizer page that shows the data view pages in tabs.
 */

public class DataViewCustomizer extends DataViewTabs implements ChangeListener {

	public String[][] getPages() {
		return dataViewPages;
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

		DataViewCustomizer dataViewCustomizer = new DataViewCustomizer();
		dataViewCustomizer.setBackground(Color.lightGray);
		dataViewCustomizer.init();
		// A new chart is passed so the pages have an object to show before the frame opens.
		dataViewCustomizer.setObject(new JCChart());
		frame.getContentPane().add(dataViewCustomizer);
		
		frame.pack();
		Dimension bigness = dataViewCustomizer.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key152"); 
	}

	public static String getPageName() {
		return "DataViewCustomizer";
	}

}
