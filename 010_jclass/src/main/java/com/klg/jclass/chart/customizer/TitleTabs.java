package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Tabs for the chart's header, footer and chart labels. The chart is passed on as it is, and each
 * page takes its own title from it.
 */
public class TitleTabs extends JCChartTabs implements ChangeListener {

    public String[][] getPages() {
	return titlePages;
    }

    public static void main(String[] args) {
	JFrame frame;
	try {
	    Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key45"));
	TitleTabs titleTabs = new TitleTabs();
	titleTabs.setBackground(Color.lightGray);
	titleTabs.init();
	frame.getContentPane().add(titleTabs);
	frame.pack();
	Dimension bigness = titleTabs.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.setVisible(true);
    }
}
