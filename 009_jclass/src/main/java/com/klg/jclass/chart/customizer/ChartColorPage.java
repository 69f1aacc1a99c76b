/*
 * Edits the opacity, background colour and foreground colour of either a Swing component (given
 * directly or through a JCChartLabel) or a PlotArea. init builds an opacity check box and two
 * colour editors, each reporting back to this page, so init must run before setObject. setObject
 * reads the target's current values into the editors, and propertyChanged writes the one changed
 * value back to the target. Whenever plotArea is set it takes priority over component, and the
 * opacity editor is hidden and ignored for it.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.PlotArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chart plot color page.
 */
public class ChartColorPage
		extends JPropertyPage
{

	private
		JColorEditor		backgroundColor = null;
	private
		JColorEditor		foregroundColor = null;
	private
		JBooleanEditor		opaqueCheck = null;

	/**
	 * Set from a JComponent or from a label's component; it keeps its old value when a PlotArea is
	 * given, but plotArea then wins.
	 */
	private
		JComponent	component = null;
	/**
	 * setObject resets this when a component is given. While set, it takes priority over component
	 * in getObject and propertyChanged.
	 */
	private
		PlotArea	plotArea = null;

	/**
	 * Initialize the components in this page.
	 */
	public void init()
	{
		super.init();

		setToolTipText( getPageTitle() );

		GridBagConstraints	constraints = new GridBagConstraints();
		GridBagLayout		gridbag = new GridBagLayout();
		setLayout( gridbag );

		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets( 20, 10, 10, 10 );
		constraints.weightx = 1.0;

		opaqueCheck = new JBooleanEditor( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key123" ) );
		opaqueCheck.addPropertyChangeListener( this );
		gridbag.setConstraints( opaqueCheck, constraints );
		add( opaqueCheck );

		JPanel	backgroundPanel = new JPanel();
		backgroundPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

		JPanel	foregroundPanel = new JPanel();
		foregroundPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

		// Both colour editors share the inherited textBG value as their constructor argument.
		backgroundColor = new JColorEditor( textBG );
		backgroundColor.addPropertyChangeListener( this );

		foregroundColor = new JColorEditor( textBG );
		foregroundColor.addPropertyChangeListener( this );

		backgroundPanel.add( new JLabel( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key20" ) ) );
		backgroundPanel.add( backgroundColor );

		foregroundPanel.add( new JLabel( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key21" ) ) );
		foregroundPanel.add( foregroundColor );

		gridbag.setConstraints( backgroundPanel, constraints );
		add( backgroundPanel );

		gridbag.setConstraints( foregroundPanel, constraints );
		add( foregroundPanel );
	}

	/**
	 * Sets the component to be edited.  Can be a JComponent,
	 * JCChartLabel or PlotArea.
	 */
	public void setObject( Object source )
	{
		// Sources of any other type are ignored, which leaves the previous target and editor
		// values unchanged.
		if( source instanceof JComponent || source instanceof JCChartLabel )
		{
			if( source instanceof JComponent )
			{
				component = (JComponent)source;
			}
			else if( source instanceof JCChartLabel )
			{
				component = ((JCChartLabel)source).getComponent();
			}

			// Clearing plotArea sends later edits and getObject to component instead of a
			// previously set plot area.
			plotArea = null;
			opaqueCheck.setVisible( true );
			opaqueCheck.setValue( new Boolean( component.isOpaque() ) );
			backgroundColor.setValue( component.getBackground() );
			foregroundColor.setValue( component.getForeground() );
		}
		else if( source instanceof PlotArea )
		{
			plotArea = (PlotArea)source;

			// The check box is reset to false and hidden because opacity is not applied to a
			// PlotArea; propertyChanged also skips opacity in this case.
			opaqueCheck.setValue( new Boolean( false ) );
			opaqueCheck.setVisible( false );
			backgroundColor.setValue( plotArea.getBackground() );
			foregroundColor.setValue( plotArea.getForeground() );
		}
	}

	/**
	 * Returns the component being edited.
	 */
	public Object getObject()
	{
		if( plotArea == null )
		{
			return component;
		}
		else
		{
			return plotArea;
		}
	}

	/**
	 * Called when the user changes one of the editors.
	 */
	public void propertyChanged( Object source, Object value )
	{
		// The editor that fired is identified by reference; events from any other source are
		// ignored.
		if( source == opaqueCheck )
		{
			// opaque doesnt apply to plot area
			if( plotArea == null && component != null )
			{
				component.setOpaque( ( (Boolean)value ).booleanValue() );

				// relayout components other than the chart area
				if( !(component instanceof JCChartArea) )
				{
					component.invalidate();
					// A component with no parent is only invalidated; otherwise the parent is
					// validated so it lays out again.
					if( component.getParent() != null )
					{
						component.getParent().validate();
					}
				}
			}
		}
		else if( source == backgroundColor )
		{
			if( plotArea != null )
			{
				// The colour is read back from the editor rather than from the value argument.
				plotArea.setBackground( (Color)backgroundColor.getValue() );
			}
			else if( component != null )
			{
				component.setBackground( (Color)backgroundColor.getValue() );
			}
		}
		else if( source == foregroundColor )
		{
			if( plotArea != null )
			{
				plotArea.setForeground( (Color)foregroundColor.getValue() );
			}
			else if( component != null )
			{
				component.setForeground( (Color)foregroundColor.getValue() );
			}
		}
	}

	public static void main( String[] args )
	{
		JFrame frame;
		try
		{
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)newclass.newInstance();
		}
		catch( Exception ex )
		{
			System.out.println(ex);
			frame = new JFrame();
		}
		// The frame is sized to the page's preferred size plus 200 by 100 pixels.
		frame.setTitle( getPageTitle() );
		ChartColorPage	chartColorPage = new ChartColorPage();
		chartColorPage.setBackground( Color.lightGray );
		chartColorPage.init();
		frame.getContentPane().add( chartColorPage );
		frame.pack();
		Dimension	bigness = chartColorPage.getPreferredSize();
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key22" );
	}

	public static String getPageName()
	{
		return "ChartColorPage";
	}
}
