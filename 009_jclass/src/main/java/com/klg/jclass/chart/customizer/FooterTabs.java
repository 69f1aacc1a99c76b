/*
 * Reuses the header title tabs to edit a chart footer: it inherits the pages and layout of
 * HeaderTabs and changes only where the edited label comes from. setObject accepts a JLabel
 * directly or takes the footer of a JCChart, stores it as title and refreshes the current page;
 * main shows the tabs in a test frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

public class FooterTabs extends HeaderTabs implements ChangeListener
{
	public void setObject(Object obj)
	{
        if( obj instanceof JLabel )
        {
            title = obj;
            updateCurrentPage();
        }
        else if( obj instanceof com.klg.jclass.chart.JCChart )
        {
            // A footer that is not a JLabel leaves the title and page unchanged.
            JComponent ftr = ((JCChart)obj).getFooter();
            if( ftr instanceof JLabel )
            {
                title = ftr;
                updateCurrentPage();
            }
        }
	}

    static public void main( String args[])
	{
        JFrame jcframe;

        try
        {
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            jcframe = (JFrame)frameClass.newInstance();
        } catch (Exception e)
        {
            System.out.println(e);
            jcframe = new JFrame();
        }

		jcframe.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key47"));

		FooterTabs footerTabs = new FooterTabs() ;
		footerTabs.setBackground(Color.lightGray);
        footerTabs.init();

		jcframe.getContentPane().add(footerTabs);
		jcframe.pack();
		Dimension d = footerTabs.getPreferredSize();
		jcframe.setSize(d.width + 200, d.height + 100);
		jcframe.show();
	}
}
