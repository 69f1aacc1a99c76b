/*
 * Builds a panel of editors for a line's color, width, pattern, join and cap, and keeps them in
 * step with one JCChartStyle. setObject copies the style's values into the editors, and each edit
 * comes back through propertyChanged, which writes it into that style. init must run before
 * setObject, since the editors are created in init. main shows the page alone in a frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A panel which is used to set the line-specific properties of a JCChartStyle
 * object.
 * <p>
 * The page listens for changes in value from its editors and applies them to
 * the style object being edited.
 * <p>
 * Note that when an instance of this page is created, the reference to the style
 * object being edited is set to null. The first action performed
 * after creation should be setObject().
 */
public class LineStylePage extends JPropertyPage
{
	protected JColorEditor		lineColor;
	protected JIntegerEditor	lineWidth;

	protected JEnumEditor		linePattern, lineJoin, lineCap;

	/**
	 * Stays null until setObject receives a JCChartStyle, and while it is null propertyChanged
	 * changes nothing.
	 */
	private JCChartStyle		chartStyle = null;

	public LineStylePage()
	{
	}

	public void init()
	{
		super.init();

		setToolTipText( getPageTitle() );

		GridBagConstraints constraints = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout( gridbag );

		setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

		// One constraints object serves every editor. REMAINDER ends the grid row after each
		// editor, so each label, added with default constraints, starts a row and its editor
		// finishes it.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets( 10, 10, 5, 10 );
		constraints.weightx = 1.0f;

		// Add LineStyle properties
		JLabel sample = new JLabel ( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key115" ) + ":" );
		add ( sample );
		lineColor = new JColorEditor();
		// Registering the page as listener routes every user edit into propertyChanged below.
		lineColor.addPropertyChangeListener( this );
		gridbag.setConstraints( lineColor, constraints );
		add( lineColor );

		sample = new JLabel ( JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key116" ) + ":" );
		add ( sample );
		lineWidth = new JIntegerEditor();
		lineWidth.addPropertyChangeListener( this );
		gridbag.setConstraints( lineWidth, constraints );
		add( lineWidth );

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117") + ":"));
		// The editor gets parallel arrays of display strings and values; propertyChanged treats
		// what it reports as an Integer.
		linePattern = new JEnumEditor( JCChartEnumMappings.linePattern_i18n_strings, JCChartEnumMappings.linePattern_values );
		linePattern.addPropertyChangeListener( this );
		gridbag.setConstraints( linePattern, constraints );
		add( linePattern );

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key54") + ":"));
		lineJoin = new JEnumEditor( JCChartEnumMappings.lineJoin_i18n_strings, JCChartEnumMappings.lineJoin_values );
		lineJoin.addPropertyChangeListener( this );
		gridbag.setConstraints( lineJoin, constraints );
		add( lineJoin );

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key55") + ":"));
		lineCap = new JEnumEditor( JCChartEnumMappings.lineCap_i18n_strings, JCChartEnumMappings.lineCap_values );
		lineCap.addPropertyChangeListener( this );
		gridbag.setConstraints( lineCap, constraints );
		add( lineCap );
	}

	/*
	 * Loads the line properties of the given JCChartStyle into the editors.
	 * Objects that are not a JCChartStyle are ignored and nothing is modified.
	 */
	public void setObject ( Object object )
	{
		// A null or non-style argument fails this test, so the previously edited style and the
		// editor contents stay as they were.
		if ( object instanceof JCChartStyle )
		{
			chartStyle = (JCChartStyle)object;
			lineColor.setValue( chartStyle.getLineColor() );
			lineWidth.setValue( new Integer( chartStyle.getLineWidth() ) );
			linePattern.setValue( new Integer( chartStyle.getLinePattern() ) );
			lineJoin.setValue( new Integer( chartStyle.getLineJoin() ) );
			lineCap.setValue( new Integer( chartStyle.getLineCap() ) );
		}
	}

	public Object getObject()
	{
		return chartStyle;
	}

	public void propertyChanged ( Object source, Object value )
	{
		// A null value is ignored, so an editor that reports null never writes into the style.
		if ( value == null )
			return;

		// Sources are matched by identity against the five editors; a source matching none of them
		// is ignored.
		if ( source == lineColor )
		{
			if ( chartStyle != null )
				chartStyle.setLineColor( (Color)value );
		}
		else if ( source == lineWidth )
		{
			if ( chartStyle != null )
				chartStyle.setLineWidth( ( (Integer)value ).intValue() );
		}
		else if ( source == linePattern )
		{
			if ( chartStyle != null )
				chartStyle.setLinePattern( ( (Integer)value ).intValue() );
		}
		else if ( source == lineJoin )
		{
			if ( chartStyle != null )
				chartStyle.setLineJoin( ( (Integer)value ).intValue() );
		}
		else if ( source == lineCap )
		{
			if ( chartStyle != null )
				chartStyle.setLineCap( ( (Integer)value ).intValue() );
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
			// The frame class is loaded reflectively; if that fails for any reason, the exception
			// is printed and a plain JFrame is used instead.
			Class newclass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame = (JFrame)newclass.newInstance();
		}
		catch ( Exception ex )
		{
			System.out.println( ex );
			frame = new JFrame();
		}

		frame.setTitle( getPageTitle() );

		LineStylePage lineStylePage = new LineStylePage();
		lineStylePage.setBackground( Color.lightGray );
		// No setObject call follows, so chartStyle stays null and edits in this stand-alone frame
		// change nothing.
		lineStylePage.init();
		frame.getContentPane().add( lineStylePage );
		frame.pack();
		Dimension bigness = lineStylePage.getPreferredSize();
		// The frame is the preferred size plus 200 by 100 pixels; for example, a 300x200 page
		// gives a 500x300 frame.
		frame.setSize( bigness.width + 200, bigness.height + 100 );
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key118" );
	}

	public static String getPageName()
	{
		// Unlike the title, this name is a fixed string and is not looked up in the bundle.
		return "LineStylePage";
	}

}
