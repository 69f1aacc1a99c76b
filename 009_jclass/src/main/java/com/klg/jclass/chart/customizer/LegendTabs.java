/*
 * Tab container for legend pages. getPages supplies the legendPages table, and setObject resolves
 * a JCChart or JCLegend to a legend the same way LegendGeneralPage does, keeping it for getObject.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class LegendTabs extends JCChartTabs  implements ChangeListener
{
	private JCLegend legend = null;

	public LegendTabs()
	{
		super();
	}

	public String[][] getPages()
	{
		return legendPages;
	}

	public Object getObject()
	{
		return legend;
	}
	
	public void setObject(Object source)
	{
		if(source instanceof JCChart)
			legend = ((JCChart)source).getLegend();
		else if(source instanceof JCLegend)
			legend = (JCLegend)source;

		// updateCurrentPage runs only once a legend is known; any other source type keeps the
		// current legend and still triggers a refresh.
		if(legend != null)
		{
			updateCurrentPage();
		}
	}

	public static void main(String[] args)
	{
		JFrame frame = null;

		try
		{
			Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			frame = new JFrame();
		}

		// The demo never calls setObject, so legend stays null.
		frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key12"));
		LegendTabs legendTabs = new LegendTabs();
		legendTabs.setBackground(Color.lightGray);
		legendTabs.init();
		frame.getContentPane().add(legendTabs);
		frame.pack();
		Dimension bigness = legendTabs.getPreferredSize();
		frame.setSize(bigness.width+200,bigness.height+100);
		frame.show();
	}
}
