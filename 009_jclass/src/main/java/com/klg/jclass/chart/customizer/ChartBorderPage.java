/*
 * Edits the border of a Swing component, or of the component behind a JCChartLabel, through a
 * BorderEditorPanel. init builds the panel and registers this page as its listener, so init must
 * run before setObject, which uses the panel. setObject picks the target and loads its border into
 * the panel. propertyChanged applies each edited Border and then refreshes the chart in a way that
 * depends on what kind of component was edited.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.beans.BorderEditorPanel;
import com.klg.jclass.chart.ChartRegion;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;

/**
 * Customizer page for choosing the border of a chart component.
 */
public class ChartBorderPage
		extends JPropertyPage
{
	/**
	 * Created in init; setObject and propertyChanged compare against or call it, so neither works
	 * before init.
	 */
	private
		BorderEditorPanel	borderEditor;

	private
		JComponent		comp = null;
	/**
	 * Non-null only when the target came from a JCChartLabel; propertyChanged then reports the
	 * change to the label instead of relaying out the component.
	 */
	private
		JCChartLabel		chartLabel = null;

	public void init()
	{
		super.init();

		setToolTipText( getPageTitle() );

		GridBagConstraints	constraints = new GridBagConstraints();
		GridBagLayout		gridbag = new GridBagLayout();
		setLayout( gridbag );
		setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets( 10, 10, 5, 10 );
		constraints.weightx = 1.0;

		borderEditor = new BorderEditorPanel();
		borderEditor.addPropertyChangeListener( this );
		gridbag.setConstraints( borderEditor, constraints );
		add( borderEditor );
	}

	public void setObject( Object source )
	{
		// Any other source type leaves comp and chartLabel as they were, so the previous target
		// stays in effect.
		if( source instanceof JComponent )
		{
			comp = (JComponent)source;
			// Cleared so that a later border edit is not reported to a label that was set earlier.
			chartLabel = null;
		}
		else if( source instanceof JCChartLabel )
		{
			chartLabel = (JCChartLabel)source;
			comp = chartLabel.getComponent();
		}

		if( comp != null )
		{
			borderEditor.setValue( comp );
		}
	}

	public Object getObject()
	{
		return comp;
	}

	public void propertyChanged( Object source, Object value )
	{
		// Null values are ignored, so the current border is never replaced with null.
		if( value == null )
		{
			return;
		}

		if( comp != null && source == borderEditor )
		{
			comp.setBorder( (Border)value );

			// Read before the checks below but used only by the last branch, for a component
			// placed directly in a JCChart.
			Container parent = comp.getParent();
			
			// Checked in order: label, then ChartRegion, then the chart itself, then a direct
			// child of a chart; only the first match runs, and other components just get the new
			// border.
			if( chartLabel != null )
			{
				chartLabel.setChanged( true, 2 );
			}
			else if( comp instanceof ChartRegion )
			{
				((ChartRegion)comp).setChanged( true, 2 );
			}
			else if( comp instanceof JCChart )
			{
				comp.invalidate();
				comp.validate();
			}
			else if( parent != null && parent instanceof JCChart )
			{
				// Invalidating both the component and its parent before validating the parent
				// makes the chart lay out again for the new border insets.
				comp.invalidate();
				parent.invalidate();
				parent.validate();
			}
		}
	}

	public static void main( String[] args )
	{
		JFrame frame ;
		try
		{
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)newclass.newInstance();
		}
		catch( Exception ex )
		{
			// If the custom frame class cannot be loaded or created, the error is printed and a
			// plain JFrame is used.
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle( getPageTitle() );
		ChartBorderPage	chartBorderPage = new ChartBorderPage();
		chartBorderPage.setBackground( Color.lightGray );
		chartBorderPage.init();
		frame.getContentPane().add( chartBorderPage );
		frame.pack();
		Dimension	bigness = chartBorderPage.getPreferredSize();
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key165" );
	}

	public static String getPageName()
	{
		return "ChartBorderPage";
	}

}
