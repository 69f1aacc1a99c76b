/*
 * Edits the chart footer with the same tab pages as the header editor. Everything, including
 * getPages and its header page table, is inherited from HeaderTabs, and only setObject is replaced
 * to take the chart's footer instead of its header.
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
 * The FooterTabs property page allows customization of the chart footer.
 */
public class FooterTabs extends HeaderTabs implements ChangeListener {


    /**
     * Accepts either a footer label or a chart whose footer is a label.
     */
    public void setObject(Object source) {
        if(source instanceof JLabel){
	    title = (JLabel)source;
	    updateCurrentPage();
	} else if(source instanceof JCChart) {
	    // A footer that is not a JLabel is ignored, leaving title and the current page unchanged.
	    JComponent ftr = ((JCChart)source).getFooter();
	    if(ftr instanceof JLabel) {
		title = ftr;
		updateCurrentPage();
	    }
	}
    }
	
    public static void main(String[] args) {
	JFrame frame;
	try {
	    // Falls back to a plain JFrame if the custom frame cannot be loaded or built.
	    Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key47"));
	
	FooterTabs fooTabs = new FooterTabs();
	fooTabs.setBackground(Color.lightGray);
	fooTabs.init();
	frame.getContentPane().add(fooTabs);
	frame.pack();
	Dimension bigness = fooTabs.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.setVisible(true);
    }
}
