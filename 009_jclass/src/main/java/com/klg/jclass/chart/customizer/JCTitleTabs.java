/*
 * Tabbed property page for a chart title. setObject accepts either of two unrelated label types,
 * keeps it, and refreshes the current page, while getObject returns the kept title.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

 /** <code>JCTitleTabs</code> is a tabbed pane dialog class which configures
   * titles in JCChart, given either as a JLabel or a JCChartLabel.
   */
public class JCTitleTabs extends TabbedPropertyPage implements ChangeListener {
	/**
	 * Untyped and protected, so users must check for JLabel or JCChartLabel before casting; null
	 * until a title is accepted.
	 */
	protected Object title = null;
	public JCTitleTabs() {
 	}

 	public void init() {
 		super.init();
 	}

	/**
	 * Null and other types are ignored without refreshing the page.
	 */
	public void setObject(Object _object) {
		if(_object instanceof JLabel || _object instanceof JCChartLabel) {
			title = _object;
			updateCurrentPage();
		}
	}

	public Object getObject() {
		return title;
	}


	/**
	 * Demo launcher with no title set; the frame is sized 200 by 100 pixels beyond the page's
	 * preferred size.
	 */
	public static void main(String[] args) {
		JFrame frame;
		try {
			Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)customFrameClass.newInstance();
		} catch (Exception e) {
			System.out.println(e);
			frame = new JFrame();
		}
		frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key45"));
		JCTitleTabs tabs = new JCTitleTabs();
		tabs.setBackground(Color.lightGray);
		tabs.init();
		frame.getContentPane().add(tabs);
		frame.pack();
		Dimension d = tabs.getPreferredSize();
		frame.setSize(d.width + 200, d.height + 100);
		frame.show();
	}
}
