/*
 * Edits a chart header held as a JLabel, using the page table that getPages returns. setObject
 * takes the label either directly or from a JCChart and then refreshes the current page.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

/**
 * The HeaderTabs property page allows customization of the chart header.
 */
public class HeaderTabs extends JCTitleTabs implements ChangeListener {


    /**
     * FooterTabs inherits this, so header and footer share the same pages.
     */
    public String[][] getPages() {
	return headerPages;
    }

    
    /**
     * Accepts either a header label or a chart whose header is a label.
     */
    public void setObject(Object source) {
        if(source instanceof JLabel){
	    title = (JLabel)source;
	    updateCurrentPage();
	} else if(source instanceof JCChart) {
	    JComponent hdr = ((JCChart)source).getHeader();
	    // A header that is not a JLabel is ignored and the previous title stays.
	    if(hdr instanceof JLabel) {
		title = hdr;
		updateCurrentPage();
	    }
	}
    }
	
    public static void main(String[] args) {
	JFrame frame;
	try {
	    // Any failure to create the custom frame falls back to a plain JFrame.
	    Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key46"));
	HeaderTabs headerTabs = new HeaderTabs();
	headerTabs.setBackground(Color.lightGray);
	headerTabs.init();
	frame.getContentPane().add(headerTabs);
	frame.pack();
	Dimension bigness = headerTabs.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.setVisible(true);
    }
}
