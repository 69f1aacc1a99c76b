package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * A LineStylePage whose Object is a ChartDataView; it lets the user set the
 * line pattern, color, width, join and cap of the outline of the view.
 *
 * @see com.klg.jclass.chart.customizer.LineStylePage
 */
public class OutlineStylePage extends LineStylePage
{
	/**
	 * Holds the edited view. The inherited chartStyle stays null, so only these overrides touch
	 * the view.
	 */
	private ChartDataView		view = null;

	public OutlineStylePage()
	{
	}

	/**
	 * Sets-up the GUI based on the current state of the given ChartDataView.
	 */
	public void setObject ( Object object )
	{
		// A null or non-view object leaves the previous view and editor values in place. The
		// editors come from the inherited init(), which must run first.
		if ( object == null || ! ( object instanceof ChartDataView ) )
			return;

		view = (ChartDataView)object;

		lineColor.setValue( view.getOutlineColor() );
		lineWidth.setValue( new Integer( view.getOutlineWidth() ) );
		linePattern.setValue( new Integer( view.getOutlinePattern() ) );
		lineJoin.setValue( new Integer( view.getOutlineJoin() ) );
		lineCap.setValue( new Integer( view.getOutlineCap() ) );
	}

	public Object getObject()
	{
		return view;
	}

	/**
	 * Adjusts the ChartDataView outline properties in response to a 
	 * change by the user.
	 */
	public void propertyChanged(Object source, Object value)
	{
		if (value==null)
			return;

		// Editor changes are dropped until setObject() supplies a view. Color arrives as a Color
		// and the rest as Integer.
		if ( view != null )
		{
			if ( source == lineColor )
				view.setOutlineColor( (Color)value );
			else if ( source == lineWidth )
				view.setOutlineWidth( ( (Integer)value ).intValue() );
			else if ( source == linePattern )
				view.setOutlinePattern( ( (Integer)value ).intValue() );
			else if ( source == lineJoin )
				view.setOutlineJoin( ( (Integer)value ).intValue() );
			else if ( source == lineCap )
				view.setOutlineCap( ( (Integer)value ).intValue() );
		}
	}

		/*
		 * Stand-alone Runnable
		 */
	static public void main ( String[] args )
	{
		JFrame frame;

		try
		{
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)newclass.newInstance();
		}
		catch ( Exception ex )
		{
			System.out.println( ex );
			frame = new JFrame();
		}

		frame.setTitle( getPageTitle() );

		OutlineStylePage outlineStylePage = new OutlineStylePage();
		outlineStylePage.setBackground( Color.lightGray );
		outlineStylePage.init();
		frame.getContentPane().add( outlineStylePage );
		frame.pack();
		Dimension bigness = outlineStylePage.getPreferredSize();
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key154" );
	}

	public static String getPageName()
	{
		return "OutlineStylePage";
	}

}
