/*
 * Tabbed editor for a chart header label, built on JCTitleTabs with the headerPages set of pages.
 * setObject takes a JLabel as is or the header of a JCChart and stores it in the inherited title
 * before refreshing the current page; any other object is ignored.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

public class HeaderTabs extends JCTitleTabs implements ChangeListener
{
	/**
	 * FooterTabs inherits this, so header and footer share the same pages.
	 */
	public String[][] getPages()
    {
		return headerPages;
	}

	public void setObject(Object o)
	{
        if( o instanceof JLabel )
        {
            title = o;
            updateCurrentPage();
        }
        else if( o instanceof com.klg.jclass.chart.JCChart )
        {
            JComponent hdr = ((JCChart)o).getHeader();
            if( hdr instanceof JLabel )
            {
                title = hdr;
                updateCurrentPage();
            }
        }
	}

    /**
     * Test launcher: uses the customizer frame class when it can be created by reflection, else a
     * plain JFrame, and pads the preferred size by 200 by 100.
     */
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

		jcframe.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key46"));

		HeaderTabs headerTabs = new HeaderTabs() ;
		headerTabs.setBackground(Color.lightGray);
        headerTabs.init();

		jcframe.getContentPane().add(headerTabs);
		jcframe.pack();
		Dimension d = headerTabs.getPreferredSize();
		jcframe.setSize(d.width + 200, d.height + 100);
		jcframe.show();
	}
}
