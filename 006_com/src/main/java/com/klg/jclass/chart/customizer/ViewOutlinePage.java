/*
 * Edits the outline colour of a ChartDataView through one colour editor. setObject remembers the
 * view and loads its colour into the editor, and propertyChanged writes each chosen colour back to
 * that view. Until a view has been set, edits are ignored.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViewOutlinePage extends JPropertyPage
{
	private JColorEditor outlineColor;
	private ChartDataView view = null;

	// initialize page
	public void init()
	{
		super.init();
		setToolTipText( getPageTitle() );
		setLayout(new GridLayout(1,1));

		JPanel outlinePanel = new JPanel();
		outlinePanel.setBorder( BorderFactory . createTitledBorder( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83") + " " ) );
		outlinePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
		outlinePanel.add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key153") + ":" ) );
		outlineColor = new JColorEditor();
		outlineColor . addPropertyChangeListener( this );
		outlinePanel.add(outlineColor);

		add(outlinePanel);
	}// end init

	// set the object being customized by this page
	public void setObject( Object object )
	{
		if(object instanceof ChartDataView)
			view =(ChartDataView)object;
		if(view != null)
			outlineColor.setValue( view . getOutlineColor() );
	}// end setObject

	// callback on event
	public void propertyChanged( Object source, Object value )
	{
		// The main preview never sets an object, so its colour edits stop here.
		if(view == null)
			return;
		if(source == outlineColor )
			view . setOutlineColor( (Color)value );
	}//end propertyChanged

	// local debug
	public static void main( String args[] )
	{
		JFrame frame;
		try
		{
			Class refClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)refClass.newInstance();
		}catch(Exception e)
		{
			System.out.println(e);
			frame = new JFrame();
		}
		frame . setTitle( getPageTitle() );

		ViewOutlinePage viewOutlinePage = new ViewOutlinePage();
		viewOutlinePage . setBackground( Color . lightGray );
		viewOutlinePage . init();

		frame . getContentPane() . add( viewOutlinePage );
		frame . pack();
		Dimension d = viewOutlinePage . getPreferredSize();
		// Leaves room around the packed page: 200 pixels wider and 100 taller than its preferred
		// size.
		frame . setSize(d.width + 200, d.height + 100);
		frame . show();
	}//end main

	public static String getPageTitle()
	{
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key154");
	}//end getPageTitle()

	public static String getPageName()
	{
		return "ViewOutlinePage";
	}// end getPageName
}// end class ViewOutlinePage
