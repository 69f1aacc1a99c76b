/*
 * Full chart customizer: a JCChartTabs container that supplies the inherited bigChartPages table
 * as its page list and fixes its size at 740 by 440. The minimum size is the same as the preferred
 * size, so layouts cannot shrink it below that.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Chart customizer showing the full set of chart pages.
 */
public class ChartCustomizer extends JCChartTabs
{
	/**
	 * Initialize this component.
	 */
	public void init()
	{
		super.init();
	}

	/**
	 * Return the preferred size of this component.
	 */
	public Dimension getPreferredSize()
	{
		// With main's extra 200 by 100, the test frame opens at 940 by 540.
		return new Dimension( 740, 440 );
	}

	/**
	 * Return the minimum size of this component.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public String[][] getPages()
	{
		return bigChartPages;
	}

	public static void main( String[] args )
	{
		JFrame frame;
		try
		{
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			// If JCustomizerCustomFrame cannot be created, the error is printed and a plain JFrame
			// is used.
			frame = (JFrame)newclass.newInstance();
		}
		catch( Exception ex )
		{
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle( getPageTitle() );
		ChartCustomizer	chartCustomizer = new ChartCustomizer();
		chartCustomizer.setBackground( Color.lightGray );
		chartCustomizer.init();
		frame.getContentPane().add( chartCustomizer );
		frame.pack();
		Dimension	bigness = chartCustomizer.getPreferredSize();
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key23" );
	}

	public static String getPageName()
	{
		return "ChartCustomizer";
	}
}
